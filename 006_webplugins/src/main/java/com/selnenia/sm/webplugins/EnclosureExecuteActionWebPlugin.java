package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * EnclosureExecuteActionWebPlugin is the OpenSM Web Plugin that executes
 * the actions requested for an enclosure.
 * 
 */
public class EnclosureExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{
    /**
     * getRequiredUserRights returns the required user rights to view the data
     * area.
     * @return the required user rights level (1)
     */
    public int getRequiredUserRights() {
        return 1;
    }

    /**
     * Encodes a value as XML character data.
     */
    private static String escapeXml(String value) {
        // A null value gives null rather than an empty string, so a caller that concatenates it
        // produces the text "null".
        if (value == null)
            return null;
        // The capacity is only the starting size. Each escaped character grows the output, so
        // "a<b" (3 chars) becomes "a&lt;b" (6 chars).
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                // Every character other than these five is copied unchanged, including control
                // characters.
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
    * Not used by this submit plugin.
    * @return always null
    */
   public String getXMLStringFromWebPlugin(HttpServletRequest request)
   {
	      return null;

   }
   /**
     * The browser should send all the data related to an API request as 
     * parameters of the request.  This method uses 
     * String data = request.getParameter is used to retrieve the values.
     * You should validate that all the correct data fields were provided.              
     * @return an error page URL, or the URL of the enclosure information page
     */ 

    public  String setDataFromForm(HttpServletRequest request) 
     { 
       String statusCode ="";
       String ControllerOID = "";
       String EnclosureOID = "";
       String ChannelOID = "";
       String Name = "";
       String Action ="";
       String control ="";
       String enclosureFound = "";
       String controllerNameXML = "";
       String controllerChanged = "";
       String FullURL = "";
       /* User Action */
       // Retrieve the DA command parameters
       _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
       String controllerOIDParam ="ControllerOID";
       String enclosureOIDParam = "EnclosureOID";
       String channelOIDParam = "ChannelOID";
       String nameParam = "Name";
       String actionParam = "Action";

       
       ControllerOID = request.getParameter(controllerOIDParam);
       EnclosureOID = request.getParameter(enclosureOIDParam);
       ChannelOID = request.getParameter(channelOIDParam);
       Name = request.getParameter(nameParam);
       Action = request.getParameter(actionParam);
       // These four escaped fragments are appended only to the asset name and asset tag statuses
       // before CheckForError. The other actions pass the bare DA status. A missing parameter
       // appears as the text "null" inside its element.
       control = "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
       enclosureFound = "<EnclosureOID>" + escapeXml(EnclosureOID) + "</EnclosureOID>";
       controllerNameXML = "<Name>" + escapeXml(Name) + "</Name>";
       controllerChanged = "<ChannelOID>" + escapeXml(ChannelOID) + "</ChannelOID>";
       // Print out debug information for development purposes
       _logger.write(9, "OMSM: " + this.getClass().getName() + ": " + controllerOIDParam + " = " + ControllerOID + ", ControllerName = " + Name);
       _logger.write(9, "OMSM: " + this.getClass().getName() + ": " + channelOIDParam + " = " + ChannelOID + ", " + enclosureOIDParam + " = " + EnclosureOID);
       _logger.write(9, "OMSM: " + this.getClass().getName() + ": " + actionParam + " = " + Action);
        
        // Action codes: 1 enables the alarm, 2 disables it, 4 sets the asset name and/or tag, 8
        // only logs, 64 blinks and 256 unblinks. Any other value sends no command and goes
        // straight to the redirect below.
        if (Action.equals ("1")) {

          /* Set Enclosure Enable Alarm */
          String[] argv = new String[3];
          argv[0] = "omacmd=setEnclosureEnableAlarm";
          argv[1] = controllerOIDParam + "=" + ControllerOID;
          argv[2] = enclosureOIDParam + "=" + EnclosureOID;
          OMSMUtils _omsmUtils = new OMSMUtils();
          // The array returned by AddInfoToargv is what goes to the DA layer. CheckForError still
          // receives argv[0] as the command name.
          String[] argvResult = _omsmUtils.AddInfoToargv(request,argv); 
          // Call the method to send the command to the Data Access layer
          String sendStatus ="";
          sendStatus = sendCmdToDA("ssda",argvResult);
          statusCode += sendStatus;
          // A non-null result is an error page URL. It is returned in place of the enclosure page
          // redirect, so nothing after it runs.
          String errorString = CheckForError(request, argv[0], sendStatus, "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", EnclosureOID); 
          if (errorString != null)
              return errorString;
        }
        else if (Action.equals ("2")) {

          /* Set Enclosure Disable Alarm */
          String[] argv = new String[3];
          argv[0] = "omacmd=setEnclosureDisableAlarm";
          argv[1] = controllerOIDParam + "=" + ControllerOID;
          argv[2] = enclosureOIDParam + "=" + EnclosureOID;
          OMSMUtils _omsmUtils = new OMSMUtils();
          String[] argvResult = _omsmUtils.AddInfoToargv(request,argv); 
          // Call the method to send the command to the Data Access layer
          String sendStatus = "";
          sendStatus = sendCmdToDA("ssda",argvResult);
          statusCode += sendStatus;
          String errorString = CheckForError(request, argv[0], sendStatus, "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", EnclosureOID); 
          if (errorString != null)
              return errorString;
        
        }
        else if (Action.equals ("4")) {

          /* Set Enclosure Asset Name or Tag */
          String AssetName = "";
          String AssetTag = "";
          String assetTagStatus = "";
          String assetNameStatus = "";
          String assetTagChanged = "";
          String assetNameChanged = "";
          String assetNameParam = "AssetNameData";
          String assetTagParam = "AssetTagData";
          String assetTagChangedParam = "ChangeAssetTag";
          String assetNameChangedParam = "ChangeAssetName";
          AssetName = request.getParameter(assetNameParam);
          AssetTag = request.getParameter(assetTagParam);
          assetTagChanged = request.getParameter(assetTagChangedParam);
          assetNameChanged = request.getParameter(assetNameChangedParam);
          // Print out debug information for development purposes
          _logger.write(9, "OMSM: " + this.getClass().getName() + ": AssetName = " + AssetName + ", AssetTag = " + AssetTag);
          _logger.write(9, "OMSM: " + this.getClass().getName() + ": " + assetTagChangedParam + " = " + assetTagChanged + ", " + assetNameChangedParam + " = " + assetNameChanged);
          // One four-slot array serves both asset commands. Every slot is rewritten before each
          // send, so nothing from the name command carries into the tag command.
          String[] argv = new String[4];

          /* Execute the command if the asset name IS filled in */
          if ((assetNameChanged.equals ("true")) && (AssetName != null) && (AssetName.length() != 0)) {
             argv[0] = "omacmd=setEnclosureAssetName";
             argv[1] = controllerOIDParam + "=" + ControllerOID;
             argv[2] = enclosureOIDParam + "=" + EnclosureOID;
             argv[3] = "AssetName=" + AssetName;
             OMSMUtils _omsmUtils = new OMSMUtils();
             String[] argvResult1 = _omsmUtils.AddInfoToargv(request,argv); 
             // Call the method to send the command to the Data Access layer
             assetNameStatus = sendCmdToDA("ssda",argvResult1);
             statusCode += assetNameStatus;
             // Only the copy passed to CheckForError gets the identifying XML. statusCode keeps
             // the bare DA reply.
             assetNameStatus += control;
             assetNameStatus += enclosureFound;
             assetNameStatus += controllerNameXML;
             assetNameStatus += controllerChanged;
             _logger.write(9, "OMSM: " + this.getClass().getName() + ": setEnclosureAssetName() executed. Checking for error status.");
             String errorString = CheckForError(request, argv[0], assetNameStatus, "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", EnclosureOID); 
             // A failed name update returns here, so the tag update is not attempted in the same
             // request.
             if (errorString != null)
                 return errorString; 
          }
          /* Execute the command if the asset tag IS filled in */
          if ((assetTagChanged.equals ("true")) && (AssetTag != null) && (AssetTag.length() != 0)) {
             argv[0] = "omacmd=setEnclosureAssetTag";
             argv[1] = controllerOIDParam + "=" + ControllerOID;
             argv[2] = enclosureOIDParam + "=" + EnclosureOID;
             argv[3] = "AssetTag=" + AssetTag;
             OMSMUtils _omsmUtils = new OMSMUtils();
             String[] argvResult3 = _omsmUtils.AddInfoToargv(request,argv); 
             // Call the method to send the command to the Data Access layer
             assetTagStatus = sendCmdToDA("ssda",argvResult3);
             statusCode += assetTagStatus;
             assetTagStatus += control;
             assetTagStatus += enclosureFound;
             assetTagStatus += controllerNameXML;
             assetTagStatus += controllerChanged;
             _logger.write(9, "OMSM: " + this.getClass().getName() + ": setEnclosureAssetTag() executed. Checking for error status.");
             String errorString = CheckForError(request, argv[0], assetTagStatus, "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", EnclosureOID); 
             if (errorString != null)
                 return errorString;
          }
        }
         
        else if (Action.equals ("8")) {
          // Action 8 sends no command. It is logged and falls through to the redirect like a
          // successful action.
          _logger.write(9, "OMSM: " + this.getClass().getName() + ": Set Temp Probe action called by wrong webplugin");
        
        }
        else if (Action.equals ("64")) {
          /* Set Enclosure Blink */
          String[] argv = new String[3];
          argv[0] = "omacmd=setEnclosureBlink";
          argv[1] = controllerOIDParam + "=" + ControllerOID;
          argv[2] = enclosureOIDParam + "=" + EnclosureOID;
          OMSMUtils _omsmUtils = new OMSMUtils();
          String[] argvResult = _omsmUtils.AddInfoToargv(request,argv); 
          // Call the method to send the command to the Data Access layer
          String sendStatus = "";
          sendStatus = sendCmdToDA("ssda",argvResult);
          statusCode += sendStatus;
          String errorString = CheckForError(request, argv[0], sendStatus, "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", EnclosureOID); 
          if (errorString != null)
              return errorString;
        
        }
        else if (Action.equals ("256")) {
          /* Set Enclosure Unblink */
          String[] argv = new String[3];
          argv[0] = "omacmd=setEnclosureUnBlink";
          argv[1] = controllerOIDParam + "=" + ControllerOID;
          argv[2] = enclosureOIDParam + "=" + EnclosureOID;
          OMSMUtils _omsmUtils = new OMSMUtils();
          String[] argvResult = _omsmUtils.AddInfoToargv(request,argv); 
          // Call the method to send the command to the Data Access layer
          String sendStatus = "";
          sendStatus = sendCmdToDA("ssda",argvResult);
          statusCode += sendStatus;
          String errorString = CheckForError(request, argv[0], sendStatus, "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", EnclosureOID); 
          if (errorString != null)
              return errorString;
        
        }

        /* Go back to the enclosure information page */
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed.");
        // The same controller, enclosure and channel OIDs are passed back, so the information page
        // reopens on the enclosure that was acted on.
        FullURL = "./DataArea?plugin=com.selnenia.sm.webplugins.EnclosureInfoWebPlugin&ControllerOID="+ ControllerOID + "&EnclosureOID=" + EnclosureOID + "&ChannelOID=" + ChannelOID + "&help=enprin";
		return FullURL;
    }
}
