package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmDeleteVDWebPlugin extends OMSMDataAreaWebPlugin {
public ConfirmDeleteVDWebPlugin(){
 super.xslDocument="delvd.xsl";
}
public String getHelpContextName(HttpServletRequest req) {
   return "Contrl";
 }
public String getXMLStringFromWebPlugin(HttpServletRequest req) {
   String controllerOid=null;
   String controllerName=null;
   String vDiskOid=null;
   String vDiskName=null;
   String vdeviceName=null;
   String blink=null;
   String numBootPar=null;
   String href=null;
   String vDiskOutput;
   String xmlstring;
   _logger.write(9,"OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");
   controllerOid=req.getParameter("ControllerOID");
   controllerName=req.getParameter("ControllerName");
   vDiskOid=req.getParameter("VDiskOID");
   vDiskName=req.getParameter("VDiskName");
   vdeviceName=req.getParameter("VDeviceName");
   blink=req.getParameter("Blink");
   numBootPar=req.getParameter("NumBootPart");
   href=req.getParameter("HREF");
   String param1,param2,param3,param4,param5,param6,param7,param8;
   param1="<ControllerOID>"+ controllerOid+ "</ControllerOID>";
   param2="<ControllerName>" + controllerName + "</ControllerName>";
   param3="<VDiskOID>" + vDiskOid +	"</VDiskOID>";
   param4="<VDiskName>" + vDiskName +"</VDiskName>";
   param5="<VDeviceName>" + vdeviceName +"</VDeviceName>";
   param6="<Blink>" + blink + "</Blink>";
   param7="<NumBootPart>" + numBootPar + "</NumBootPart>";
   param8="<HREF>" + href + "</HREF>";
   _logger.write(9,"OMSM: "+this.getClass().getName()+": ControllerOID = " + controllerOid +
                    ", ControllerName = " + controllerName );
   _logger.write(9,"OMSM: "+this.getClass().getName()+": VDiskOID = " + vDiskOid +
                    ", VDiskName = " + vDiskName);
  _logger.write(9,"OMSM: "+this.getClass().getName()+": VDeviceName = " + vdeviceName +
                    ", Blink = " + blink + ", NumBootPart = " + numBootPar );
  vDiskOutput="";
  // Issue command to DA
  String[] args = {"omacmd=getArrayDisksForVirtualDisk", "VirtualDiskOID=" + vDiskOid };
  args=new OMSMUtils().AddInfoToargv(req,args);
  vDiskOutput=vDiskOutput+sendCmdToDA("ssda", args);
  xmlstring=vDiskOutput+param1+param2+param3+param4+param5+param6+param7+param8;

  _logger.write(9,"OMSM: "+this.getClass().getName()+": getArrayDisksForVirtualDisk() executed.");

  return xmlstring;
}
}
