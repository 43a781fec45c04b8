/*
 * Builds the XML for the delvd.xsl page about one virtual disk on one controller.
 * getXMLStringFromWebPlugin reads eight request parameters and wraps each in its own element
 * through xmlEscape. It then sends getArrayDisksForVirtualDisk for the VDiskOID to "ssda" and
 * returns the reply followed by those elements.
 */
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
   // Whitespace and control characters are removed and the text lowercased before the scheme test.
   // So " JavaScript:go()" or "java\tscript:go()" both reduce to "javascript:go()" and are
   // blanked, while any other value is kept and only escaped.
   if (href != null && href.replaceAll("[\\s\\p{Cntrl}]", "").toLowerCase().matches("^(javascript|vbscript|data):.*")) {
     href="";
   }
   String param1,param2,param3,param4,param5,param6,param7,param8;
   // A missing parameter makes xmlEscape return null, and string concatenation then writes the
   // text "null", e.g. "<Blink>null</Blink>".
   param1="<ControllerOID>"+ xmlEscape(controllerOid)+ "</ControllerOID>";
   param2="<ControllerName>" + xmlEscape(controllerName) + "</ControllerName>";
   param3="<VDiskOID>" + xmlEscape(vDiskOid) +	"</VDiskOID>";
   param4="<VDiskName>" + xmlEscape(vDiskName) +"</VDiskName>";
   param5="<VDeviceName>" + xmlEscape(vdeviceName) +"</VDeviceName>";
   param6="<Blink>" + xmlEscape(blink) + "</Blink>";
   param7="<NumBootPart>" + xmlEscape(numBootPar) + "</NumBootPart>";
   param8="<HREF>" + xmlEscape(href) + "</HREF>";
   _logger.write(9,"OMSM: "+this.getClass().getName()+": ControllerOID = " + controllerOid +
                    ", ControllerName = " + controllerName );
   _logger.write(9,"OMSM: "+this.getClass().getName()+": VDiskOID = " + vDiskOid +
                    ", VDiskName = " + vDiskName);
  _logger.write(9,"OMSM: "+this.getClass().getName()+": VDeviceName = " + vdeviceName +
                    ", Blink = " + blink + ", NumBootPart = " + numBootPar );
  vDiskOutput="";
  // Issue command to DA
  String[] args = {"omacmd=getArrayDisksForVirtualDisk", "VirtualDiskOID=" + vDiskOid };
  // The array AddInfoToargv returns replaces args, so anything it adds from the request is sent
  // with the command.
  args=new OMSMUtils().AddInfoToargv(req,args);
  vDiskOutput=vDiskOutput+sendCmdToDA("ssda", args);
  // The agent reply comes first, then the eight elements in a fixed order; nothing here wraps them
  // in one root element.
  xmlstring=vDiskOutput+param1+param2+param3+param4+param5+param6+param7+param8;

  _logger.write(9,"OMSM: "+this.getClass().getName()+": getArrayDisksForVirtualDisk() executed.");

  return xmlstring;
}
/**
 * Escapes one character at a time, so entities it has already written are never escaped again:
 * "a<b&c" becomes "a&lt;b&amp;c". Null input stays null.
 */
private static String xmlEscape(String s) {
  if (s == null) return null;
  StringBuilder sb = new StringBuilder(s.length());
  for (int i = 0; i < s.length(); i++) {
    char c = s.charAt(i);
    switch (c) {
      case '&': sb.append("&amp;"); break;
      case '<': sb.append("&lt;"); break;
      case '>': sb.append("&gt;"); break;
      case '"': sb.append("&quot;"); break;
      case '\'': sb.append("&apos;"); break;
      default: sb.append(c);
    }
  }
  return sb.toString();
}
}
