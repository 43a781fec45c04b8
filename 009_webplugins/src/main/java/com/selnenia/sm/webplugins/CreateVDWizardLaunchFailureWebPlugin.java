/*
 * Builds the XML for the page shown when the create virtual disk wizard cannot be launched. It
 * makes no data access call: getXMLStringFromWebPlugin only echoes six request values, escaped, in
 * the order ControllerOID, ControllerName, OrigURL, UninitedAdiskFound, GetCapsResultStatus and
 * Rules, with Rules defaulting to "0". The remaining methods give the rights level, stylesheet,
 * troubleshooting help topic and application name.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class CreateVDWizardLaunchFailureWebPlugin extends OMADataAreaWebPlugin {

  private static final OMALogging logger = OMALogging.getInstance();

  public CreateVDWizardLaunchFailureWebPlugin()
  {
    logger.write(9,"Inside constructor CreateVDWizardLaunchFailureWebPlugin");
  }

  public int getRequiredUserRights() {
    return 1;
  }

  public String getXSLPath() {
    return getXSLDocPath("sm", "common", "vdwizerr.xsl");
  }

  public String getHelpContextName( HttpServletRequest req ) 
  {
    return( "trblsht" ) ;
  }

  public String getApplicationName() {
    return "sm";
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest req) {

    String el_Action = "", el_expressConfigResultStatus="", el_backToTop = "", el_VDErrorDiscard = "", el_naviTitleCR = "", el_Retry="";
    String el_TitleCR = "", el_Center = "", el_ResultDetails = "", el_ResultStartup = "", el_Shutdown = "", el_OutputFileName = "";
    String el_OutputFileName2 = "", el_ControllerName = "", el_Layout = "", el_Length = "", el_VDName = "";
    String strControllerOID = "";
    String strControllerName = "";
    String strOrigURL = "";
    String strFILE = "";
    String GetCapsResultStatus="";
    String strUninitedAdiskFound = "";
    String strRules = "";

    // Missing parameters other than Rules stay null and are echoed as the text null, because
    // escapeXml returns null and string concatenation prints it that way.
    strControllerOID = req.getParameter( "ControllerOID" );
    strControllerName = req.getParameter( "ControllerName" );
    strOrigURL = req.getParameter( "OrigURL" );
    
    GetCapsResultStatus = req.getParameter( "GetCapsResultStatus" );
    strUninitedAdiskFound = req.getParameter( "UninitedAdiskFound" );
    strRules = req.getParameter( "Rules" );
    if ( null == strRules )
    	strRules = "0";
   
    String el_ControllerOID = "<ControllerOID>" + escapeXml(strControllerOID) + "</ControllerOID>";
    el_ControllerName = "<ControllerName>" + escapeXml(strControllerName) + "</ControllerName>";
    el_backToTop = "<OrigURL>" + escapeXml(strOrigURL) + "</OrigURL>";
    // The variable names differ from the tags they hold: el_OutputFileName carries
    // UninitedAdiskFound, el_ResultDetails carries GetCapsResultStatus and el_Layout carries
    // Rules.
    el_OutputFileName = "<UninitedAdiskFound>" + escapeXml(strUninitedAdiskFound) + "</UninitedAdiskFound>";
    el_ResultDetails = "<GetCapsResultStatus>" + escapeXml(GetCapsResultStatus) + "</GetCapsResultStatus>";
    el_Layout = "<Rules>" + escapeXml(strRules) + "</Rules>";

    return el_ControllerOID + el_ControllerName + el_backToTop + el_OutputFileName + el_ResultDetails + el_Layout;
  }

  /**
   * Ampersand is replaced before the other characters so that the entities it inserts are not
   * escaped again.
   */
  private static String escapeXml(String s) {
    if (s == null)
      return null;
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&apos;");
  }

}
