/*
 * Builds the XML for one controller's virtual disk page, rendered with vdinfo.xsl. It sends two
 * ssda agent commands, one for the controller's virtual disks and one for the health of its
 * associated vdisks, and concatenates the replies in that order. The controller OID and name
 * follow as escaped elements.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class VDInfoWebPlugin extends OMSMDataAreaWebPlugin
{
  public VDInfoWebPlugin()
  {    
    xslDocument = "vdinfo.xsl";
  }


   public String getHelpContextName(HttpServletRequest request)
  {
    return "Contrl" ;
  }




  public String getXMLStringFromWebPlugin(HttpServletRequest request)
  {
    String returnxml = "";

    String []argv;

    String   ContrlOID  = request.getParameter("ControllerOID");
    String   ContrlName = request.getParameter("ControllerName");


    String contrlOid    = "<ControllerOID>" + escapeXml(ContrlOID) + "</ControllerOID>";
    String contrlName   = "<ControllerName>" + escapeXml(ContrlName)  + "</ControllerName>";

    CreateReturnLink(request,ContrlOID);

    argv = new String[2];
    argv[0] = "omacmd=getVirtualDisksForController";
    argv[1] = "ControllerOID=" + ContrlOID;
    argv = new OMSMUtils().AddInfoToargv(request,argv);
    returnxml += sendCmdToDA("ssda",argv);

    argv = new String[3];
    argv[0] = "omacmd=getAssocHealth";
    argv[1] = "assoc=vdisks";
    argv[2] = "ObjID=" + ContrlOID;
    argv = new OMSMUtils().AddInfoToargvNoNexusFlag(request,argv);
    returnxml += sendCmdToDA("ssda",argv);

    returnxml += contrlOid + contrlName ;


    return returnxml;
  }

  /**
   * Ampersands are replaced first so that the & introduced by the later replacements is not
   * escaped twice: "a<b" becomes "a&lt;b", not "a&amp;lt;b".
   */
  private static String escapeXml(String s)
  {
    if (s == null) return null;
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;");
  }

 
}
