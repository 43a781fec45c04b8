package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

// This webplugin displays information about virtual disks that are connected to a controller.
//
// The data comes from two commands to the DA:
//
//   1 - getVirtualDisksForController - this returns information about all the virtual disks for the controller for this page.  
//   2 - getAssocHealth - this returns the health of the virtual disks on the controller.

public class VDInfoWebPlugin extends OMSMDataAreaWebPlugin {
	
  public VDInfoWebPlugin() {
    super();
    // This is assigned after super() so it replaces any stylesheet the base constructor chose.
    super.xslDocument = "vdinfo.xsl";
  }

  // Set the help context id for the virtual disk informational page
  public String getHelpContextName(HttpServletRequest request) {
  	return("Contrl");      // same as the controller HelpContextID
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest request) {
    String xmlString = "";
    String[] daargv;
    String[] daargvNoNexus;
    
    // pull out the parameters passed in to the .servlet
    String controllerOID = request.getParameter("ControllerOID");
    String controllerName = request.getParameter("ControllerName");
    String controllerOIDXML = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
    String controllerNameXML = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
    
    // Need to setup the return link to the new data area web plugins
    CreateReturnLink(request,controllerOID);
            
    // Fetch information about the virtual disks from the DA
      daargv = new String[2];
      daargv[0] = "omacmd=getVirtualDisksForController";   // this fetches all the data about the virtual disks for the controller
      daargv[1] = ("ControllerOID="+controllerOID);
      daargv = new OMSMUtils().AddInfoToargv(request,daargv);
      // The disk list reply comes first and the health reply second.
      xmlString += sendCmdToDA("ssda",daargv);
     
      // Now lets get the assoc health
      daargvNoNexus = new String[3];
      daargvNoNexus[0] = "omacmd=getAssocHealth";   // this fetchs the health of all the various virtual disks on the controller
      daargvNoNexus[1] = ("assoc=vdisks");                      // Fetch the virtual disks for the controller
      daargvNoNexus[2] = ("ObjID="+controllerOID);
      daargvNoNexus = new OMSMUtils().AddInfoToargvNoNexusFlag(request,daargvNoNexus);
      xmlString += sendCmdToDA("ssda",daargvNoNexus);
      
      // Now add back the controller oid and name for the xsl doc
      xmlString += controllerOIDXML;
      xmlString += controllerNameXML;
      
      return (xmlString);
  }  

  // Escape a value for use as XML element text
  private static String escapeXml(String s) {
    // Null is returned unchanged, so string concatenation with it yields the text "null".
    if (s == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        // Each character is examined once, so the escapes are never escaped again. For example,
        // "A&B" becomes "A&amp;B".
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
