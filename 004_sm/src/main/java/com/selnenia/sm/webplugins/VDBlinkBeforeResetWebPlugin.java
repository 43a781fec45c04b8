/*
 * Blinks one or more virtual disks on a controller. Each disk OID from the request goes out as a
 * setVDBlink command to the "ssda" data area, and the replies are collected in disk order. The
 * request's identifying parameters are echoed back as escaped XML elements. If GetError reports an
 * error in the combined output, that error XML is returned; otherwise the controller's
 * virtual-disk list is fetched and returned with the same echoed elements.
 */
package com.selnenia.sm.webplugins;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class VDBlinkBeforeResetWebPlugin extends OMSMDataAreaWebPlugin
{
    /**
     * The stylesheet name is stored on the base class, for rendering the XML returned by
     * getXMLStringFromWebPlugin.
     */
    public VDBlinkBeforeResetWebPlugin()
    {
      super.xslDocument = "rstconf.xsl";
    }

    public String getHelpContextName(HttpServletRequest request)
    {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
      // Collects the reply of every blink command, in the order the disks are listed.
      String xmlString = "";
      this._logger.write(9, new StringBuffer().append("OMSM: ").append(getClass().getName()).append(": Retrieving parameters passed into webplugin").toString());
      String controllerOID = request.getParameter("ControllerOID");
      String controllerName = request.getParameter("ControllerName");
      String vdiskOID =request.getParameter("VDiskOID");
      String vdiskName =request.getParameter("VDiskName");
      String blink =request.getParameter("Blink");
      // Each local is overwritten with its escaped element form, so later logging and command
      // arguments read the raw values from the request again.
      controllerOID = new StringBuffer().append("<ControllerOID>").append(escapeXml(controllerOID)).append("</ControllerOID>").toString();
      controllerName = new StringBuffer().append("<ControllerName>").append(escapeXml(controllerName)).append("</ControllerName>").toString();
      vdiskOID = new StringBuffer().append("<VDiskOID>").append(escapeXml(vdiskOID)).append("</VDiskOID>").toString();
      vdiskName = new StringBuffer().append("<VDiskName>").append(escapeXml(vdiskName)).append("</VDiskName>").toString();
      blink = new StringBuffer().append("<Blink>").append(escapeXml(blink)).append("</Blink>").toString();

      String action = request.getParameter("Action");
      // A missing or non-numeric vdcount makes Integer.parseInt throw NumberFormatException before
      // any command is sent.
      int vdcount= Integer.parseInt(request.getParameter("vdcount"));
      // VDiskOID holds a colon-separated list of virtual disk OIDs
      StringTokenizer st2 = new StringTokenizer(request.getParameter("VDiskOID"),":");

      this._logger.write(9, new StringBuffer().append("OMSM: ").append(getClass().getName()).append(": ControllerOID = ").append(request.getParameter("ControllerOID")).append(", ControllerName = ").append(request.getParameter("ControllerName")).toString());
      this._logger.write(9, new StringBuffer().append("OMSM: ").append(getClass().getName()).append(": Action = ").append(action).toString());

      String[] vd_OID;
      vd_OID = new String[vdcount];
      // Takes exactly vdcount tokens, so extra tokens are ignored. Too few makes nextToken throw
      // NoSuchElementException after the earlier commands were sent; for example "4:7" with
      // vdcount 2 sends commands for 4, then 7.
      for(int i=0;i<vdcount;i++)
      {
            vd_OID[i] = st2.nextToken();
            String[] argv = new String[2];

            argv[0] = "omacmd=setVDBlink";
            argv[1] = new StringBuffer().append("VirtualDiskOID=").append(vd_OID[i]).toString();

            OMSMUtils argvUtil = new OMSMUtils();
            // AddInfoToargv adds request-derived information to the two command arguments before
            // they are sent.
            String[] argv2 = argvUtil.AddInfoToargv(request, argv);
            String physicalDiskXML = sendCmdToDA("ssda", argv2);
            xmlString = new StringBuffer().append(xmlString).append(physicalDiskXML).toString();
      }
      // The echoed elements are added before the error check, so GetError sees the whole document.
      xmlString = new StringBuffer().append(xmlString).append(controllerOID).append(controllerName).append(vdiskOID).append(vdiskName).append(blink).toString();
      this._logger.write(9, new StringBuffer().append("OMSM: ").append(getClass().getName()).append(": Action executed. Checking for error status.").toString());
      String errorXML = GetError(xmlString, request);
      // A non-null result replaces the whole response and skips the controller query below.
      if(errorXML != null)
          return errorXML;
      String[] argv1 = new String[2];
      argv1[0] = "omacmd=getVirtualDisksForController";
      argv1[1] = new StringBuffer().append("ControllerOID=").append(request.getParameter("ControllerOID")).toString();

      String ctrlXMLString = "";
      OMSMUtils argvUtil2 = new OMSMUtils();
      String[] argv3 = argvUtil2.AddInfoToargv(request, argv1);
      // The returned page carries only this virtual-disk list and the echoed elements, not the
      // blink replies collected above.
      ctrlXMLString = sendCmdToDA("ssda", argv3);
      ctrlXMLString += controllerOID;
      ctrlXMLString += controllerName;
      ctrlXMLString += vdiskOID;
      ctrlXMLString += vdiskName;
      ctrlXMLString += blink;

      return ctrlXMLString;
    }

    /**
     * Replaces the five XML special characters with entity references, so a<b&c becomes
     * a&lt;b&amp;c. A null argument becomes the text "null" through String.valueOf.
     */
    private static String escapeXml(String s)
    {
      String v = String.valueOf(s);
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < v.length(); i++)
      {
        char c = v.charAt(i);
        switch (c)
        {
          case '<': sb.append("&lt;"); break;
          case '>': sb.append("&gt;"); break;
          case '&': sb.append("&amp;"); break;
          case '"': sb.append("&quot;"); break;
          case '\'': sb.append("&apos;"); break;
          default: sb.append(c);
        }
      }
      return sb.toString();
    }
}
