package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Provides the means by which an enclosure action is performed 
 * @see OMSMSubmitWebPlugin
 *
 */
public class EnclosureExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{
    /**
     * Information of how limit access to this webplugin
     * @return user rights
     * 
     * Returns the user rights required to use this webplugin.
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getRequiredUserRights()
     */
    public int getRequiredUserRights()
    {
        return (1);
    }

    /**
     * @param req
     * @return null
     * 
     * Returns null since this webplugin isn't intended to be included in a document.
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getXMLStringFromWebPlugin(javax.servlet.http.HttpServletRequest)
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        return (null);
    }

   	/**
    * @see com.selnenia.oma.webplugins.OMAWebPlugin#setDataFromForm(javax.servlet.http.HttpServletRequest)
    * 
    * This is the listener for actions performed from the Enclosure Information page.
    * based on the action intended for the enclosure it invokes a setXXXX command to the agent
    * then returns the URL of the Enclosure Information page, or the error page if the command failed.
    */
   public String setDataFromForm(HttpServletRequest req)
   {
	   // Every path returns either the string CheckForError gives on a failure or the Enclosure
	   // Information URL built at the end. A non-null CheckForError result wins, and no later
	   // command in the same request is sent.
	   String xml = "";
       String sErrado = "";
	   String xmlControllerOID = "";
	   String xmlEnclosureOID = "";
	   String xmlChannelOID = "";
	   String xmlName = "";
	   String sArgv[];

	   String returnURL = "";

       _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

	   String sControllerOID = req.getParameter("ControllerOID");
           String SEnclosureOID = req.getParameter("EnclosureOID");
           String SChannelOID = req.getParameter("ChannelOID");
           String SEnclosureName = req.getParameter("Name");

           // escapeXml writes a missing parameter as the text "null". Only the asset branch
           // (Action 4) passes these four snippets to CheckForError. The other actions check the
           // agent response alone.
           xmlControllerOID = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
           xmlEnclosureOID = "<EnclosureOID>" + escapeXml(SEnclosureOID) + "</EnclosureOID>";
           xmlChannelOID = "<ChannelOID>" + escapeXml(SChannelOID) + "</ChannelOID>";
           xmlName = "<Name>" + escapeXml(SEnclosureName) + "</Name>"; 

           _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + sControllerOID + ", ControllerName = " + SEnclosureName);
           _logger.write(9, "OMSM: " + this.getClass().getName() + ": ChannelOID = " + SChannelOID + ", EnclosureOID = " + SEnclosureOID);
	
       // Action must be present, because every branch calls equals on it directly. A request
       // without it throws before any command is sent. Values are compared as exact strings, so
       // "01" matches no branch.
       String sAction = req.getParameter("Action");
       _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action = " + sAction);
	   String[] cmd;			// command and its parameters
	   String sResult = "";

		// An Action value with no branch sends no command and still returns the Enclosure
		// Information URL.
		if(sAction.equals("1"))
		{
			// create comand string and pass the parameter
			cmd = new String[]{"omacmd=setEnclosureEnableAlarm", "ControllerOID=" + sControllerOID, "EnclosureOID=" + SEnclosureOID};

			// For this action the agent response is the only input to the error check. xml starts
			// empty, so += here is the same as assigning.
			sArgv = (new OMSMUtils()).AddInfoToargv(req, cmd);					
	        sResult = sendCmdToDA("ssda", sArgv);	// send command and collect resulting XML for the error check
                xml += sResult;

                // A non-null result is returned in place of the Enclosure Information URL.
                sErrado = CheckForError(req, cmd[0], xml, "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", SEnclosureOID);
                if (sErrado != null)
                {
                    return sErrado;
                }
		}
		else if(sAction.equals("2"))
		{
			// create comand string and pass the parameter			
			cmd = new String[]{"omacmd=setEnclosureDisableAlarm", "ControllerOID=" + sControllerOID, "EnclosureOID=" + SEnclosureOID};
			sArgv = (new OMSMUtils()).AddInfoToargv(req, cmd);
	    sResult = sendCmdToDA("ssda", sArgv);	// send command and collect resulting XML for the error check
            xml += sResult;

            sErrado = CheckForError(req, cmd[0], xml, "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", SEnclosureOID);
            if (sErrado != null)
            {
                return sErrado;
            }
		}
		else if(sAction.equals("4"))
		{
                    // When Action is 4, ChangeAssetTag and ChangeAssetName must both be present,
                    // since each is compared with equals before any null check. A flag other than
                    // exactly "true" skips that update.
                    String sAssetName = req.getParameter("AssetNameData");
                    String sAssetTag = req.getParameter("AssetTagData");
                    String sChangeAssetTag = req.getParameter("ChangeAssetTag");
                    String sChangeAssetName = req.getParameter("ChangeAssetName");
                    
                    _logger.write(9, "OMSM: " + this.getClass().getName() + ": AssetName = " + sAssetName + ", AssetTag = " + sAssetTag);
                    _logger.write(9, "OMSM: " + this.getClass().getName() + ": ChangeAssetTag = " + sChangeAssetTag + ", ChangeAssetName = " + sChangeAssetName);
                    
                    // The name and tag updates share argv. The tag block overwrites all four
                    // entries, so nothing carries over from the name command.
                    String[] argv = new String[4];
                    
                    // The name is set before the tag. If the name update fails, the method returns
                    // and the tag command is never sent. An empty or missing asset name skips the
                    // call silently, and the request still returns the success URL.
                    if(sChangeAssetName.equals("true"))
                    {
                            if(sAssetName != null && sAssetName.length() != 0)
                            {
                                // create comand string and pass the parameter			
                                argv[0] = "omacmd=setEnclosureAssetName";
                                argv[1] = "ControllerOID=" + sControllerOID;
                                argv[2] = "EnclosureOID=" + SEnclosureOID;
                                argv[3] = "AssetName=" + sAssetName;

                                sArgv = (new OMSMUtils()).AddInfoToargv(req, argv);
             	                            sResult = sendCmdToDA("ssda", sArgv);

                                // This assigns rather than appends, so the tag check below sees
                                // only the tag response, not the earlier name response.
                                xml = sResult + xmlControllerOID + xmlEnclosureOID + xmlName + xmlChannelOID;
                                
                                _logger.write(9, "OMSM: " + this.getClass().getName() + ": setEnclosureAssetName() executed. Checking for error status.");
                                sErrado = CheckForError(req, argv[0], xml, "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", SEnclosureOID);
                                if (sErrado != null)
                                {
                                    return sErrado;
                                }               
                            }
                    }

                    if(sChangeAssetTag.equals("true"))
                    {
                            if(sAssetTag != null && sAssetTag.length() != 0)
                            {
                                // create comand string and pass the parameter			
                                argv[0] = "omacmd=setEnclosureAssetTag";
                                argv[1] = "ControllerOID=" + sControllerOID;
                                argv[2] = "EnclosureOID=" + SEnclosureOID;
                                argv[3] = "AssetTag=" + sAssetTag;

                                sArgv = (new OMSMUtils()).AddInfoToargv(req, argv);
		                sResult = sendCmdToDA("ssda", sArgv);

                                xml = sResult + xmlControllerOID + xmlEnclosureOID + xmlName + xmlChannelOID;
                                
                                _logger.write(9, "OMSM: " + this.getClass().getName() + ": setEnclosureAssetTag() executed. Checking for error status.");
                                sErrado = CheckForError(req, argv[0], xml, "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", SEnclosureOID);
                                if (sErrado != null)
                                {
                                    return sErrado;
                                }
                            }
                    }
		}
		else if(sAction.equals("8"))
		{
                    // This only logs. No command is sent and the normal return URL follows.
                    _logger.write(9, "OMSM: " + this.getClass().getName() + ": Set Temp Probe action called by wrong webplugin");
		}
		else if(sAction.equals("64"))
		{
			// create comand string and pass the parameter			
			cmd = new String[]{"omacmd=setEnclosureBlink", "ControllerOID=" + sControllerOID, "EnclosureOID=" + SEnclosureOID};
			sArgv = (new OMSMUtils()).AddInfoToargv(req, cmd);
	    sResult = sendCmdToDA("ssda", sArgv);	// send command and collect resulting XML for the error check
            xml += sResult;

            sErrado = CheckForError(req, cmd[0], xml, "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", SEnclosureOID);
            if (sErrado != null)
            {
                return sErrado;
            }
		}
		else if(sAction.equals("256"))
		{
			// create comand string and pass the parameter
			cmd = new String[]{"omacmd=setEnclosureUnBlink", "ControllerOID=" + sControllerOID, "EnclosureOID=" + SEnclosureOID};
			sArgv = (new OMSMUtils()).AddInfoToargv(req, cmd);
	        sResult = sendCmdToDA("ssda", sArgv);			// send command and collect resulting XML for the error check
            xml += sResult;

            sErrado = CheckForError(req, cmd[0], xml, "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", SEnclosureOID);
            if (sErrado != null)
            {
                return sErrado;
            }
		}

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed.");
		// A missing parameter appears in this URL as the text "null".
		returnURL = "./DataArea?plugin=com.selnenia.sm.webplugins.EnclosureInfoWebPlugin&ControllerOID=" + sControllerOID + "&EnclosureOID=" + SEnclosureOID + "&ChannelOID=" + SChannelOID + "&help=enprin";

		return returnURL;
	}

    /**
     * Escapes the five XML special characters so a value can sit inside an element; for example
     * "A&B" becomes "A&amp;B". Null yields the text "null", not an empty element. The buffer
     * starts at the input length and grows as entities are added.
     */
    private static String escapeXml(String s)
    {
        if (s == null)
        {
            return "null";
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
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
