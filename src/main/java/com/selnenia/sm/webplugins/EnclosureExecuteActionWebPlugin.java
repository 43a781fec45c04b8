/*
 * Carries out a form action on one enclosure. setDataFromForm reads the controller, enclosure and
 * channel identifiers plus a numeric Action code, and sends the matching set command to the Data
 * Agent. Each response goes to CheckForError together with the EnclosureInfoWebPlugin name and the
 * enclosure OID. A non-null result from CheckForError is returned at once as the next page;
 * otherwise the method returns a DataArea URL that reloads the enclosure information page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Catches Enclosure actions and calls DA.
 */

public class EnclosureExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{
	public int getRequiredUserRights()
	{
		return (1);
	}

	/**
	 * Turns &, <, >, " and ' into entities so the identifiers can go inside the params elements;
	 * null input yields null.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
		{
			return (null);
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return (sb.toString());
	}

	/**
	 * Not used by this webplugin.
	 * 
	 * @param request
	 *            A HttpServletRequest instance.
	 * 
	 * @return Always null.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		return (null);
	}

	/**
	 * Sends the action given by the "Action" request parameter to the Data Agent. <br>
	 * Handled actions: setEnclosureEnableAlarm, setEnclosureDisableAlarm, setEnclosureAssetName,
	 * setEnclosureAssetTag, setEnclosureBlink and setEnclosureUnBlink. Error handling for the Data Agent responses is
	 * done by the CheckForError() method. <br>
	 * 
	 * @param request
	 *            A HttpServletRequest instance.
	 * @return The result of CheckForError() if it reports an error, otherwise the URL of the enclosure information
	 *         DataArea.
	 */
	public String setDataFromForm(HttpServletRequest request)
	{
		String[] oneArgv;
		String[] argv;
		String temp = "";
		String davalue = "";
		String pluginName = "";
		String params = "";
		String errorFlag = "";
		String daAction = "";
		String controllerOID = "";
		String controllerName = "";
		String channelOID = "";
		String enclosureOID = "";
		String assetName = "";
		String assetTag = "";
		String changeAssetTag = "";
		String changeAssetName = "";
		OMSMUtils _utils;

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

		// None of these are checked; a missing parameter becomes the text "null" in the command
		// arguments and in the returned URL.
		controllerOID = request.getParameter("ControllerOID");
		enclosureOID = request.getParameter("EnclosureOID");
		channelOID = request.getParameter("ChannelOID");
		controllerName = request.getParameter("Name");
		// Action must be present: a null value makes the first equals call throw
		// NullPointerException. Codes other than 1, 2, 4, 8, 64 and 256 skip every branch and go
		// straight to the redirect URL.
		daAction = request.getParameter("Action");

		// Appended to the Data Agent response of the asset commands
		temp = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		params = params + temp;
		temp = "<EnclosureOID>" + escapeXml(enclosureOID) + "</EnclosureOID>";
		params = params + temp;
		temp = "<Name>" + escapeXml(controllerName) + "</Name>";
		params = params + temp;
		temp = "<ChannelOID>" + escapeXml(channelOID) + "</ChannelOID>";
		params = params + temp;

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID
				+ ", ControllerName = " + controllerName);
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ChannelOID = " + channelOID
				+ ", EnclosureOID = " + enclosureOID);
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Action = " + daAction);

		// ACTION TREE FOR THIS WEBPLUGIN
		if (daAction.equals("1")) // ENABLE ALARMS
		{
			// Each single-command branch sends ControllerOID and EnclosureOID with its command and
			// passes argv[0], the bare command string, to CheckForError rather than the augmented
			// oneArgv.
			argv = new String[3];
			argv[0] = "omacmd=setEnclosureEnableAlarm";
			argv[1] = "ControllerOID=" + controllerOID;
			argv[2] = "EnclosureOID=" + enclosureOID;
			_utils = new OMSMUtils();
			oneArgv = _utils.AddInfoToargv(request, argv);
			davalue = davalue + sendCmdToDA("ssda", oneArgv);
			pluginName = "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin";
			// CheckForError returning null lets the method continue to the redirect; any other
			// value is the page to go to and ends the method.
			errorFlag = CheckForError(request, argv[0], davalue, pluginName, enclosureOID);
			if (errorFlag != null)
			{
				return (errorFlag);
			}
		}
		else if (daAction.equals("2")) // DISABLE ALARMS
		{
			argv = new String[3];
			argv[0] = "omacmd=setEnclosureDisableAlarm";
			argv[1] = "ControllerOID=" + controllerOID;
			argv[2] = "EnclosureOID=" + enclosureOID;
			_utils = new OMSMUtils();
			oneArgv = _utils.AddInfoToargv(request, argv);
			davalue = davalue + sendCmdToDA("ssda", oneArgv);
			pluginName = "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin";
			errorFlag = CheckForError(request, argv[0], davalue, pluginName, enclosureOID);
			if (errorFlag != null)
			{
				return (errorFlag);
			}
		}
		else if (daAction.equals("4")) // SET ASSET NAME AND ASSET TAG
		{
			// ChangeAssetName and ChangeAssetTag must be present whenever Action is 4, since
			// equals is called on them directly; the data values themselves may be null or empty
			// and are guarded below.
			assetName = request.getParameter("AssetNameData");
			assetTag = request.getParameter("AssetTagData");
			changeAssetTag = request.getParameter("ChangeAssetTag");
			changeAssetName = request.getParameter("ChangeAssetName");

			_logger.write(9, "OMSM: " + this.getClass().getName() + ": AssetName = " + assetName
					+ ", AssetTag = " + assetTag);
			_logger.write(9, "OMSM: " + this.getClass().getName() + ": ChangeAssetTag = " + changeAssetTag
					+ ", ChangeAssetName = " + changeAssetName);

			// Both asset commands share this four-slot array; the tag step overwrites all four
			// slots, so nothing from the name step carries over.
			argv = new String[4];
			if (changeAssetName.equals("true")) // Asset Name Was changed
			{
				// CHECK LENGTHS FROM WEB INPUT EQUAL ZERO OR NULL
				if ((assetName != null) && (assetName.length() != 0))
				{
					argv[0] = "omacmd=setEnclosureAssetName";
					argv[1] = "ControllerOID=" + controllerOID;
					argv[2] = "EnclosureOID=" + enclosureOID;
					argv[3] = "AssetName=" + assetName;
					_utils = new OMSMUtils();
					oneArgv = _utils.AddInfoToargv(request, argv);
					// Assigned, not appended, so davalue holds only this response plus the params
					// elements when it is checked.
					davalue = sendCmdToDA("ssda", oneArgv);
					davalue = davalue + params;
					_logger.write(9, "OMSM: " + this.getClass().getName()
							+ ": setEnclosureAssetName() executed. Checking for error status.");
					pluginName = "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin";
					errorFlag = CheckForError(request, argv[0], davalue, pluginName, enclosureOID);
					// An error in setting the name returns here, so the tag command is then not
					// sent.
					if (errorFlag != null)
					{
						return (errorFlag);
					}
				}
			}
			if (changeAssetTag.equals("true")) // Asset Tag was changed
			{
				// CHECK LENGTHS FROM WEB INPUT EQUAL ZERO OR NULL
				if ((assetTag != null) && (assetTag.length() != 0))
				{
					argv[0] = "omacmd=setEnclosureAssetTag";
					argv[1] = "ControllerOID=" + controllerOID;
					argv[2] = "EnclosureOID=" + enclosureOID;
					argv[3] = "AssetTag=" + assetTag;
					_utils = new OMSMUtils();
					oneArgv = _utils.AddInfoToargv(request, argv);
					// Again overwrites davalue, so CheckForError sees only the tag response; with
					// both flags "true" and both values non-empty, two commands are sent and each
					// is checked on its own.
					davalue = sendCmdToDA("ssda", oneArgv);
					davalue = davalue + params;
					_logger.write(9, "OMSM: " + this.getClass().getName()
							+ ": setEnclosureAssetTag() executed. Checking for error status.");
					pluginName = "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin";
					errorFlag = CheckForError(request, argv[0], davalue, pluginName, enclosureOID);
					if (errorFlag != null)
					{
						return (errorFlag);
					}
				}
			}
		}
		else if (daAction.equals("8")) // SET TEMP PROBE
		{
			// Code 8 is only logged; no command is sent and the method still returns the redirect
			// URL.
			_logger.write(9, "OMSM: " + this.getClass().getName()
					+ ": Set Temp Probe action called by wrong webplugin");
		}
		else if (daAction.equals("64")) // BLINK THE ENCLOSURE
		{
			argv = new String[3];
			argv[0] = "omacmd=setEnclosureBlink";
			argv[1] = "ControllerOID=" + controllerOID;
			argv[2] = "EnclosureOID=" + enclosureOID;
			_utils = new OMSMUtils();
			oneArgv = _utils.AddInfoToargv(request, argv);
			davalue = davalue + sendCmdToDA("ssda", oneArgv);
			pluginName = "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin";
			errorFlag = CheckForError(request, argv[0], davalue, pluginName, enclosureOID);
			if (errorFlag != null)
			{
				return (errorFlag);
			}
		}
		else if (daAction.equals("256")) // UNBLINK THE ENCLOSURE
		{
			argv = new String[3];
			argv[0] = "omacmd=setEnclosureUnBlink";
			argv[1] = "ControllerOID=" + controllerOID;
			argv[2] = "EnclosureOID=" + enclosureOID;
			_utils = new OMSMUtils();
			oneArgv = _utils.AddInfoToargv(request, argv);
			davalue = davalue + sendCmdToDA("ssda", oneArgv);
			pluginName = "com.selnenia.sm.webplugins.EnclosureInfoWebPlugin";
			errorFlag = CheckForError(request, argv[0], davalue, pluginName, enclosureOID);
			if (errorFlag != null)
			{
				return (errorFlag);
			}
		}
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed.");
		// Reached after a successful command and for unmatched codes; the URL reopens the
		// enclosure page with ControllerOID, EnclosureOID, ChannelOID and the help context
		// "enprin".
		return ("/servlet/DataArea?plugin=com.selnenia.sm.webplugins.EnclosureInfoWebPlugin&ControllerOID=" + controllerOID
				+ "&EnclosureOID=" + enclosureOID + "&ChannelOID=" + channelOID + "&help=enprin");
	}

}
