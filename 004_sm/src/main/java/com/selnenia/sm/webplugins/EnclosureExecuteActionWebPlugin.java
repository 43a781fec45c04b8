/*
 * Carries out an enclosure action chosen by the Action request parameter and returns the URL to
 * show next. Each handled action sends one or two "ssda" commands, and each reply is passed to
 * CheckForError; a non-null error URL is returned at once. Otherwise control reaches a redirect to
 * the enclosure information page carrying the controller, enclosure and channel OIDs. Codes 1, 2
 * and 64 send alarm enable, alarm disable and blink, and 4 sets the asset name and/or tag. Code 8
 * only logs, and any other code sends nothing.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class EnclosureExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{

	public int getRequiredUserRights()
	{
		return 1;
	}

	/**
	 * Replaces <, >, &, " and ' with entities, e.g. x&y becomes x&amp;y; null comes back as null.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request) 
	{

		// This plugin produces no data view of its own; its work is done in setDataFromForm.
		return null;
	}
	
	
	public	String setDataFromForm(HttpServletRequest request)
	{
		String msg = "";

		String controllerOID = "";
		String enclosureOID = "";
		String channelOID = "";
		String name = "";
		String action = "";

		String controllerID = "";
		String enclosureID = "";
		String channelID = "";
		String nameXml = "";
		
		String assetName = "";
		String assetTag = "";
		String changeName = "";
		String changeTag = "";
		
		String opName = "";

		String ret = "";
		String errUrl = "";

		/* Retrieve variables passed into this web plugin */
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": Retrieving parameters passed into webplugin");
		// These values are used raw in command arguments and in the redirect URL; only the XML
		// elements built next are escaped.
		controllerOID = request.getParameter("ControllerOID");
		enclosureOID = request.getParameter("EnclosureOID");
		channelOID = request.getParameter("ChannelOID");
		name = request.getParameter("Name");
		action = request.getParameter("Action");

		// These escaped elements are read only in the asset branches, where they are appended
		// after the reply before the error check.
		controllerID = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		enclosureID = "<EnclosureOID>" + escapeXml(enclosureOID) + "</EnclosureOID>";
		channelID = "<ChannelOID>" + escapeXml(channelOID) + "</ChannelOID>";
		nameXml = "<Name>" + escapeXml(name) + "</Name>";

		_logger.write(9, "OMSM: "
				+ this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = "
				+ name);

		_logger.write(9, "OMSM: " 
				+ this.getClass().getName()
				+ ": ChannelOID = " + channelOID + ", EnclosureOID = "
				+ enclosureOID);
		
		_logger.write(9, "OMSM: " 
				+ this.getClass().getName()
				+ ": Action = " + action);
		
		// Codes are matched as exact strings, so a value such as 3 matches no branch and goes
		// straight to the redirect.
		if(action.equals("1"))
		{
			opName = "omacmd=setEnclosureEnableAlarm";

			/* Get arguments to pass to function */
			final OMSMUtils omsmUtils =
					new OMSMUtils();
			String opArgs[] = new String[3];
			opArgs[0] = opName;
			opArgs[1] = "ControllerOID=" + controllerOID;
			opArgs[2] = "EnclosureOID=" + enclosureOID;

			opArgs = omsmUtils.AddInfoToargv(request, opArgs);

			/* Send command to function */
			msg = this.sendCmdToDA("ssda", opArgs);
			// ret starts empty, so it holds exactly this one reply when it is checked.
			ret += msg;

			// CheckForError gets the command name, the reply, the enclosure page class and the
			// enclosure OID; a non-null result replaces the normal redirect.
			errUrl = this.CheckForError(request, opName, ret,
					"com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", enclosureOID);
			if (errUrl != null)
				return errUrl;
		}
		else if(action.equals("2"))
		{
			opName = "omacmd=setEnclosureDisableAlarm";

			/* Get arguments to pass to function */
			final OMSMUtils omsmUtils =
					new OMSMUtils();
			String opArgs[] = new String[3];
			opArgs[0] = opName;
			opArgs[1] = "ControllerOID=" + controllerOID;
			opArgs[2] = "EnclosureOID=" + enclosureOID;

			opArgs = omsmUtils.AddInfoToargv(request, opArgs);

			/* Send command to function */
			msg = this.sendCmdToDA("ssda", opArgs);
			ret += msg;

			errUrl = this.CheckForError(request, opName, ret,
					"com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", enclosureOID);
			if (errUrl != null)
				return errUrl;
		}
		else if(action.equals("4"))
		{
			assetName = request.getParameter("AssetNameData");
			assetTag = request.getParameter("AssetTagData");
			changeTag = request.getParameter("ChangeAssetTag");
			changeName = request.getParameter("ChangeAssetName");

			_logger.write(9, "OMSM: " 
					+ this.getClass().getName()
					+ ": AssetName = " + assetName + ", AssetTag = " + assetTag);

			_logger.write(9, "OMSM: " 
					+ this.getClass().getName()
					+ ": ChangeAssetTag = " + changeTag + ", ChangeAssetName = " + changeName);
			
			
			/* Shared by the asset name and asset tag commands */
			String opArgs[] = new String[4];
			// A change is sent only when its flag is the string true and the new value is
			// non-empty. With both flags set, the name goes first and the tag second, and an error
			// on the name returns before the tag is tried.
			if (	changeName.equals("true")
					&& assetName != null
					&& assetName.length() != 0)
			{
				opName = "omacmd=setEnclosureAssetName";

				/* Get arguments to pass to function */
				final OMSMUtils omsmUtils =
						new OMSMUtils();
				opArgs[0] = opName;
				opArgs[1] = "ControllerOID=" + controllerOID;
				opArgs[2] = "EnclosureOID=" + enclosureOID;
				opArgs[3] = "AssetName=" + assetName;

				/* Send command to function */
				msg = this.sendCmdToDA("ssda", omsmUtils.AddInfoToargv(request, opArgs));
				
				String responseStr;
				// Unlike the alarm and blink branches, the error check here sees the reply
				// followed by the escaped context elements.
				responseStr = msg + controllerID + enclosureID + nameXml + channelID;
				
				_logger.write(9, "OMSM: " + this.getClass().getName()
						+ ": setEnclosureAssetName() executed."
						+ " Checking for error status.");

				errUrl = this.CheckForError(request, opName, responseStr,
						"com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", enclosureOID);
				if (errUrl != null)
					return errUrl;
			}
			if (	changeTag.equals("true")
					&& assetTag != null
					&& assetTag.length() != 0)
			{
				opName = "omacmd=setEnclosureAssetTag";

				/* Get arguments to pass to function */
				opArgs[0] = opName;
				opArgs[1] = "ControllerOID=" + controllerOID;
				opArgs[2] = "EnclosureOID=" + enclosureOID;
				opArgs[3] = "AssetTag=" + assetTag;

				final OMSMUtils omsmUtils =
						new OMSMUtils();

				/* Send command to function */
				msg = this.sendCmdToDA("ssda", omsmUtils.AddInfoToargv(request, opArgs));
				
				String responseStr;
				responseStr = msg + controllerID + enclosureID + nameXml + channelID;
				
				_logger.write(9, "OMSM: " + this.getClass().getName()
						+ ": setEnclosureAssetTag() executed."
						+ " Checking for error status.");

				errUrl = this.CheckForError(request, opName, responseStr,
						"com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", enclosureOID);
				if (errUrl != null)
					return errUrl;
			}
		}
		else if(action.equals("8"))
		{
			/* Temperature probe actions are not handled by this web plugin */
			_logger.write(9, "OMSM: " + this.getClass().getName()
					+ ": " + "Set Temp Probe action called by wrong webplugin");
		}
		else if(action.equals("64"))
		{
			// Blink sends the same two OID arguments as the alarm commands.
			opName = "omacmd=setEnclosureBlink";

			/* Get arguments to pass to function */
			final OMSMUtils omsmUtils =
					new OMSMUtils();
			String opArgs[] = new String[3];
			opArgs[0] = opName;
			opArgs[1] = "ControllerOID=" + controllerOID;
			opArgs[2] = "EnclosureOID=" + enclosureOID;
			
			opArgs = omsmUtils.AddInfoToargv(request, opArgs);

			/* Send command to function */
			msg = this.sendCmdToDA("ssda", opArgs);
			ret += msg;

			errUrl = this.CheckForError(request, opName, ret,
					"com.selnenia.sm.webplugins.EnclosureInfoWebPlugin", enclosureOID);
			if (errUrl != null)
				return errUrl;
		}

		String action2 = "";
		_logger.write(9, "OMSM: " 
				+ this.getClass().getName()
				+ ": Action executed.");
		// Reached after a successful action or when no branch matched; the raw parameter values
		// are concatenated into the query string, and the help topic enprin is fixed.
		action2 = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.EnclosureInfoWebPlugin"
					+ "&ControllerOID=" + controllerOID + "&EnclosureOID=" + enclosureOID + "&ChannelOID=" + channelOID
					+ "&help=enprin";
		return action2;

	}

}
