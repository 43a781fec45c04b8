/*
 * Produces the XML for the clear-foreign-configuration page. It reads request parameters, fills
 * defaults for some missing ones, and fetches the controller and its array disks from the "ssda"
 * data agent. It counts the disks whose state equals a fixed value, then appends every value as a
 * tag after the agent XML. Only the two agent replies and the count come from the system; every
 * other tag echoes request input. The stylesheet named by getXSLPath renders the result.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class DSAClearForeignConfigWebPlugin extends OMADataAreaWebPlugin {

	private static final OMALogging clearForeignLog = OMALogging.getInstance();

	public DSAClearForeignConfigWebPlugin() {
		System.out.println("Inside constructor DSAClearForeignConfigWebPlugin");
	}

	  @Override
	  public int getRequiredUserRights()
	  {
	    return(1);
	  }

	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "dsaclrfg.xsl");
	}

	  public String getHelpContextName(HttpServletRequest request)
	  {
		  return "vdcfc1";
	  }
	  
	  public String getApplicationName(){
		  return "sm";
	  }
	  
	  public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		    String strResult = "";
		    String osDriveXML = "";
		    String arrXML = "";
		      String arraydiskXML = "";
		      String controllerXML = "";
		      String origURL = "";
		      String foreignAdiskFound = "";
		      String retReason = "";
		      String rules = "";
		      String OutputFileName = "";
		      String DisplayVDConfig = "";
		      String minosdrivesize = "";
		      String maxosdrivesize = "";
		      String clearForeignConfigEnable = "";
		      String clearForeignConfigtag = "";
		      String DSARaidModeAndDiskCheckTAG = "";
		      String isFromAdvancedTAG = "";
		     
		      int foreignDrivesCount = 0;

		      request.getSession(false);
		      
		      String ControllerOID = request.getParameter("ControllerOID");
		      String ControllerName = request.getParameter("ControllerName");
		      rules = request.getParameter("Rules");
		      DisplayVDConfig = request.getParameter("DisplayVDConfig");
		      OutputFileName = request.getParameter("OutputFileName");
		      origURL = request.getParameter("OrigURL");
		      foreignAdiskFound = request.getParameter("ForeignAdiskFound");
		      minosdrivesize = request.getParameter("Minosdrivesize");
		      maxosdrivesize = request.getParameter("Maxosdrivesize");

		      clearForeignConfigEnable = request.getParameter("ClearForeignConfigEnable");
		      String dsaRaidMode = request.getParameter("DSARaidModeAndDiskCheck");
		      String isFromAdvanced =  request.getParameter("IsFromAdvanced");
		      
		      // Five missing parameters get fixed defaults: DisplayVDConfig "true",
		      // ForeignAdiskFound "1", ClearForeignConfigEnable "0", Rules "1" and IsFromAdvanced
		      // "0". The remaining parameters stay null and appear as the text "null" in their
		      // tags.
		      if (DisplayVDConfig == null)
		    	  DisplayVDConfig = "true";

		      if (foreignAdiskFound == null) {
		    	  _logger.write(9, "OMSM: " + this.getClass().getName() + "ForeignAdiskFound is NULL, setting it to 1");
		        foreignAdiskFound = "1";
		      }
		    
		      if (clearForeignConfigEnable == null) {
		    	  _logger.write(9, "OMSM: " + this.getClass().getName() + "ClearForeignConfigEnable is NULL, setting it to 0");
		    	  clearForeignConfigEnable = "0";
		      }
		    
		      if (rules == null)
		        rules = "1";
		      
		      // Because of this default, the IsFromAdvanced check further down always passes and
		      // its tag is always appended.
		      if (isFromAdvanced == null)
		    	  isFromAdvanced = "0";

		    
		      _logger.write(9, "OMSM: " + this.getClass().getName() + ": ForeignAdiskFound = " + foreignAdiskFound + ", Rules = " + rules);

		    
		      String[] argv = new String[2];
		      argv[0] = "omacmd=getController";
		      argv[1] = "ControllerOID=" + ControllerOID;
		      // The returned array replaces argv, so the command goes out with whatever
		      // AddInfoToargv adds from the request.
		      argv = new OMSMUtils().AddInfoToargv(request,argv);
		      controllerXML = sendCmdToDA("ssda", argv);
		    
		      argv = new String[2];
		      argv[0] = "omacmd=getArrayDisksForController";
		      argv[1] = "ControllerOID=" + ControllerOID;
		      argv = new OMSMUtils().AddInfoToargv(request,argv);
		      // The controller XML is prepended to the disk XML, so both the ObjState search below
		      // and the page output cover the controller reply as well.
		      arraydiskXML= controllerXML + sendCmdToDA("ssda", argv);
		    
		      // Count the array disks whose state marks them as foreign
		      int y=0;
		      String tstr;
		      // queryNodeNameValue is asked for the y-th ObjState value until it returns null. For
		      // example, with four values of which two equal the constant, the loop runs four
		      // times and the count ends at 2.
		      while ((tstr = new OMSMUtils().queryNodeNameValue(arraydiskXML, "ObjState", y)) != null){
		    	  // A non-numeric ObjState makes parseDouble throw NumberFormatException, which
		    	  // this method does not catch.
		    	  if (Double.parseDouble(tstr) == 274877906944.0)
		    		  foreignDrivesCount++;
		    	  y++;
		      }
		      _logger.write(9, "OMSM: " + this.getClass().getName() + ": ForeignDrivesCount = " + foreignDrivesCount + ", Rules = " + rules);
		      String ControllerOIDTag = "<ControllerOID>" + escapeXml(ControllerOID) +"</ControllerOID>";
		      String ControllerNameTag = "<ControllerName>" + escapeXml(ControllerName) + "</ControllerName>";
		      String RulesTag = "<Rules>" + escapeXml(rules) + "</Rules>";
		      String foreignAdiskFoundTag = "<ForeignAdiskFound>" + escapeXml(foreignAdiskFound) + "</ForeignAdiskFound>";
		      String DisplayVDConfigTag = "<DisplayVDConfig>" + escapeXml(DisplayVDConfig) + "</DisplayVDConfig>";
		      String OutputFileNameTag = "<OutputFileName>" + escapeXml(OutputFileName) + "</OutputFileName>";
		      String origURLTag = "<OrigURL>" + escapeXml(origURL) + "</OrigURL>";
		      String minosdrivesizeTag = "<Minosdrivesize>" + escapeXml(minosdrivesize) + "</Minosdrivesize>";      
		      String maxosdrivesizeTag = "<Maxosdrivesize>" + escapeXml(maxosdrivesize) + "</Maxosdrivesize>";
		      // The count is an int, so it is written without escaping.
		      String foreignDrivesCountTag = "<ForeignDrivesCount>" + foreignDrivesCount + "</ForeignDrivesCount>";
		      clearForeignConfigtag = "<ClearForeignConfigEnable>" + escapeXml(clearForeignConfigEnable) + "</ClearForeignConfigEnable>";
		      // The agent XML comes first, followed by the echoed tags in this fixed order.
		      strResult += arraydiskXML + ControllerOIDTag + ControllerNameTag + foreignAdiskFoundTag + RulesTag + DisplayVDConfigTag + OutputFileNameTag + origURLTag + minosdrivesizeTag + maxosdrivesizeTag + foreignDrivesCountTag + clearForeignConfigtag;
		      
		      // The RAID mode tag is optional and is written only when the request carries
		      // DSARaidModeAndDiskCheck.
		      if( dsaRaidMode != null ){
		    	  DSARaidModeAndDiskCheckTAG = "<DSARaidModeAndDiskCheck>" + escapeXml(dsaRaidMode) + "</DSARaidModeAndDiskCheck>";
		    	  strResult += DSARaidModeAndDiskCheckTAG;
		      }
		      
		      if( isFromAdvanced!= null  ){
		    	  isFromAdvancedTAG = "<IsFromAdvanced>" + escapeXml(isFromAdvanced) + "</IsFromAdvanced>";
		    	  strResult += isFromAdvancedTAG;
		      }
		      

		     _logger.write(9, "OMSM: " + this.getClass().getName() + ": ForeignAdiskFoundTag = "  + foreignAdiskFoundTag + ", RulesTag = " + RulesTag + ", ClearForeignConfigEnableTag = "  + clearForeignConfigtag);

		    return (strResult);
	  }

	  private static String escapeXml(String value) {
		  if (value == null)
			  return null;
		  // Ampersands go first so entities produced by the later replacements are not escaped
		  // twice; "a&b<c" becomes "a&amp;b&lt;c".
		  return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				  .replace("\"", "&quot;").replace("'", "&apos;");
	  }

}
