/*
 * Builds the XML for the rstconf.xsl page about one controller. It escapes ControllerOID and
 * ControllerName into elements and asks "ssda" for the controller's virtual disks with
 * getVirtualDisksForController. It returns that reply followed by the two elements.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmResetConfWebPlugin  extends OMSMDataAreaWebPlugin {

public ConfirmResetConfWebPlugin() {
   super.xslDocument="rstconf.xsl";
}

public String getHelpContextName(HttpServletRequest req) {
   return "Contrl";
}

/**
 * Escapes the five XML special characters one at a time, so no entity is escaped twice: "R&D"
 * becomes "R&amp;D". Null input returns null.
 */
private static String escapeXml(String s) {
   if (s == null) {
      return null;
   }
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

public String getXMLStringFromWebPlugin(HttpServletRequest req) {
  String controllerOid=null;
  String controllerName=null;
  String vDiskOutput;
  String xmlstring;

  String xmlcontrOid=null;
  String xmlcontrName=null;

  _logger.write(9,"OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");
  controllerOid=req.getParameter("ControllerOID");
  controllerName=req.getParameter("ControllerName");
  // A missing parameter gives null from escapeXml, which concatenation writes as "null" inside the
  // element.
  xmlcontrOid="<ControllerOID>"+escapeXml(controllerOid)+"</ControllerOID>";
  xmlcontrName="<ControllerName>"+escapeXml(controllerName)+"</ControllerName>";
  _logger.write(9,"OMSM: "+this.getClass().getName()+": ControllerOID = " + controllerOid +
                ", ControllerName = " + controllerName);
  // Issue command to DA
  String[] args = {"omacmd=getVirtualDisksForController", "ControllerOID=" + controllerOid };
  // The array from AddInfoToargv replaces args so its request-based additions go out with the
  // command.
  args=new OMSMUtils().AddInfoToargv(req,args);
  vDiskOutput = sendCmdToDA("ssda", args);
  // The returned string is the unchecked agent reply plus the two elements.
  xmlstring = vDiskOutput +xmlcontrOid + xmlcontrName;
  _logger.write(9,"OMSM: "+this.getClass().getName()+
                   ": getVirtualDisksForController() executed. Checking for error status.");
  return xmlstring;

 }
}
