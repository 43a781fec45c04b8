/*
 * Builds the data for the virtual-disk policy page by asking the "ssda" data area for one virtual
 * disk and then for its controller, each request passed through AddInfoToargv. The two replies are
 * joined, disk reply first. The request's controller, disk and device names are appended as XML
 * elements escaped with CharConverter.xmlEscape. The constructor sets vdpolicy.xsl as the
 * stylesheet for this output.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;

import javax.servlet.http.HttpServletRequest;

public class VDChangePolicyWebPlugin extends OMSMDataAreaWebPlugin
{
  public VDChangePolicyWebPlugin()
  {
    super.xslDocument = "vdpolicy.xsl";
  }

  public String getHelpContextName(HttpServletRequest request)
  {
      return "Contrl";
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest request)
  {
    String vdiskInfo = "";
    this._logger.write(9, new StringBuffer().append("OMSM: ").append(getClass().getName()).append(": Retrieving parameters passed into webplugin").toString());

    String controllerOID = request.getParameter("ControllerOID");
    String controllerName = request.getParameter("ControllerName");
    String vdiskOID = request.getParameter("VDiskOID");
    String vdiskName = request.getParameter("VDiskName");
    String vdeviceName = request.getParameter("VDeviceName");
    // Each local now holds its escaped element form, so the logs and command arguments below read
    // the raw parameters from the request again.
    controllerOID = new StringBuffer().append("<ControllerOID>").append(CharConverter.xmlEscape(controllerOID)).append("</ControllerOID>").toString();
    controllerName = new StringBuffer().append("<ControllerName>").append(CharConverter.xmlEscape(controllerName)).append("</ControllerName>").toString();
    vdiskOID = new StringBuffer().append("<VDiskOID>").append(CharConverter.xmlEscape(vdiskOID)).append("</VDiskOID>").toString();
    vdiskName = new StringBuffer().append("<VDiskName>").append(CharConverter.xmlEscape(vdiskName)).append("</VDiskName>").toString();
    vdeviceName = new StringBuffer().append("<VDeviceName>").append(CharConverter.xmlEscape(vdeviceName)).append("</VDeviceName>").toString();

    this._logger.write(9, new StringBuffer().append("OMSM: ").append(getClass().getName()).append(": ControllerOID = ").append(request.getParameter("ControllerOID")).append(", ControllerName = ").append(request.getParameter("ControllerName")).toString());
    this._logger.write(9, new StringBuffer().append("OMSM: ").append(getClass().getName()).append(": VDiskOID = ").append(request.getParameter("VDiskOID")).append(", VDiskName = ").append(request.getParameter("VDiskName")).toString());

    String[] argv =new String[2];
    argv[0] = "omacmd=getVirtualDisk";
    // The command argument uses the unescaped VDiskOID parameter.
    argv[1] = new StringBuffer().append("VirtualDiskOID=").append(request.getParameter("VDiskOID")).toString();

    OMSMUtils argvUtil = new OMSMUtils();
    String[] argv2 = argvUtil.AddInfoToargv(request, argv);
    // This reply is kept apart and placed ahead of the controller reply in the returned string.
    vdiskInfo = sendCmdToDA("ssda", argv2);

    String[] argv1 = new String[2];
    argv1[0] = "omacmd=getController";
    argv1[1] = new StringBuffer().append("ControllerOID=").append(request.getParameter("ControllerOID")).toString();

    String ctrlXMLString = "";

    OMSMUtils argvUtil2 = new OMSMUtils();
    String[] argv3 = argvUtil2.AddInfoToargv(request, argv1);
    ctrlXMLString = sendCmdToDA("ssda", argv3);
    // The echoed elements follow the controller reply, giving the order ControllerOID,
    // ControllerName, VDiskOID, VDiskName, then VDeviceName.
    ctrlXMLString += controllerOID;
    ctrlXMLString += controllerName;
    ctrlXMLString += vdiskOID;
    ctrlXMLString += vdiskName;
    ctrlXMLString += vdeviceName;

    return new StringBuffer().append(vdiskInfo).append(ctrlXMLString).toString();
  }
}
