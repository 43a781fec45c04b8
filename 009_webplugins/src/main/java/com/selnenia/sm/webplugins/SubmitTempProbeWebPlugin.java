/*
 * Applies changed warning thresholds to up to four enclosure temperature probes and returns the
 * page to show next. For each index 0 to 3 whose tempN and OBJOIDN parameters are both present, it
 * compares the probe's current min and max with the submitted ones. If either differs, it sends a
 * setEnclosureTempProbes command holding only the changed values. Type "1" sends no probe OID and
 * stops after the first command, and the first error from CheckForError ends the method. Action
 * "tempinfo" picks the probe page; any other action picks the enclosure page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SubmitTempProbeWebPlugin extends OMSMSubmitWebPlugin {
	
	public int getRequiredUserRights() {
		return 7;
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		return null;
	}
	
	public String setDataFromForm(HttpServletRequest request) {
		// getSession(false) creates no session; without one the method returns null before it
		// reads anything.
		HttpSession response = request.getSession(false);
		if(response == null) {
			_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "Request passed in does not have a valid HttpSession" );
			return null;
		}
		
		String controllerOID = null;
		String controllerName = null;
		String enclosureOID = null;
		String channelOID = null;

		String name = null;
		String action = null;
		String type = null;
		String warnMinData = null;
		String warnMaxData = null;

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
		
		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		name = request.getParameter("Name");
		channelOID = request.getParameter("ChannelOID");
		enclosureOID = request.getParameter("EnclosureOID");
		warnMinData = request.getParameter("WarnMinData");
		warnMaxData = request.getParameter("WarnMaxData");
		action = request.getParameter("Action");
		type = request.getParameter("Type");
		
		// Falls back to the DefaultMin and DefaultMax fields when no threshold was submitted.
		if(warnMinData == null) warnMinData = request.getParameter("DefaultMin");
		if(warnMaxData == null) warnMaxData = request.getParameter("DefaultMax");
		
		// These fragments are appended to each DA reply so that CheckForError gets the controller,
		// enclosure and channel context.
		String controllerOIDXML = "<ControllerOID>" + controllerOID + "</ControllerOID>";
		String controllerNameXML = "<ControllerName>" + controllerName + "</ControllerName>";
		String channelOIDXML = "<ChannelOID>" + channelOID + "</ChannelOID>";
		String encOIDXML = "<EnclosureOID>" + enclosureOID + "</EnclosureOID>";
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ChannelOID = " + channelOID + ", EnclosureOID = " + enclosureOID);
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": MinWarning = " + warnMinData + ", MaxWarning = " + warnMaxData + ", Action = " + action + ", Type = " + type);
		
		//For setEnclosureTempProbes only the changed warning thresholds are passed in;
		//for type "1" only the first changed probe is set.
		for( int  ii = 0; ii < 4; ii++)
		{
			String temp = "temp" + ii;
			int whileNumRows = 0;
			int maxChanged = 0;
			int minChanged = 0;
			
			// The base size counts the fixed slots, plus a probe OID slot for any type other than
			// "1", and each changed threshold adds one. Type "0" with only the min changed gives
			// 4+1=5 slots: command, ControllerOID, EnclosureOID, TemperatureProbeOID and
			// MinWarning. Type "1" with both changed gives 3+2=5: the same without the probe OID,
			// plus MinWarning and MaxWarning.
			if(type.equals("1"))
				whileNumRows = 3;
			else
				whileNumRows = 4;
			
			if ( request.getParameter(temp) != null )
			{
				String enTP = request.getParameter("OBJOID" + ii);
					
				if ( enTP != null )
				{
					// The values are compared as strings, so "40" and "40.0" count as different.
					if(!request.getParameter("OBJOID"+ii+"CurrentMin").equals(warnMinData))
					{
						whileNumRows++; minChanged = 1;
					}
					if(!request.getParameter("OBJOID"+ii+"CurrentMax").equals(warnMaxData))
					{
						whileNumRows++; maxChanged = 1;
					}
					
					if(minChanged == 1 || maxChanged == 1)
					{
						// dynamically create the array sent into sendCmdToDA
						String[] rData = new String[whileNumRows];
						rData[0] = "omacmd=setEnclosureTempProbes";
						rData[1] = "ControllerOID=" + controllerOID; //ControllerOID
						rData[2] = "EnclosureOID=" + enclosureOID; //EnclosureOID
						int next = 3;
						if(type.equals("0"))
						{
							rData[next] = "TemperatureProbeOID=" + enTP; //TemperatureProbeOID
							next++;
						}
						if(minChanged == 1)
						{
							rData[next] = "MinWarning=" + warnMinData; //WarnMinData
							next++;
						}
						if(maxChanged == 1)
							rData[next] = "MaxWarning=" + warnMaxData; //WarnMaxData
						
					    // Each changed probe is its own DA call, so an error on a later probe
					    // leaves the earlier probes already set.
					    String setCtrl = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, rData));
						String xml = setCtrl + controllerOIDXML + encOIDXML + controllerNameXML + channelOIDXML;
						_logger.write(9, "OMSM: " + this.getClass().getName() + ": setEnclosureTempProbe(" + enTP + ") executed."); 
						String error = CheckForError(request, rData[0], xml, "com.selnenia.sm.webplugins.SetTempProbeWebPlugin", enclosureOID);
						if(error != null)
							return error;
						if(type.equals("1")) 
							break;
					}
				}
				else
					_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "OBJOID"+ii+" is null");
			}
			else
				_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + temp+" is null");
		}
		String nextPage;
		if(action.equals("tempinfo"))
			nextPage = "./DataArea?plugin=com.selnenia.sm.webplugins.TempInfoWebPlugin" 
			+ "&ControllerOID=" + controllerOID +
			"&Name=" + name +
			"&EnclosureOID=" + enclosureOID +
			"&ChannelOID=" + channelOID
			+ "&help=tpprin";
		else
			nextPage = "./DataArea?plugin=com.selnenia.sm.webplugins.EnclosureInfoWebPlugin" 
						+ "&ControllerOID=" + controllerOID +
						"&ControllerName=" + controllerName +
						"&EnclosureOID=" + enclosureOID +
						"&ChannelOID=" + channelOID
						+ "&help=enprin";
        return nextPage;
	}
}
