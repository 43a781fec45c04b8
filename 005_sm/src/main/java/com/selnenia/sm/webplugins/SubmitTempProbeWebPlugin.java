/*
 * Applies submitted minimum and maximum warning thresholds to enclosure temperature probes and
 * returns a forward URL rather than XML. setDataFromForm reads the controller, channel and
 * enclosure identifiers and scans four probe slots in the form. For each selected slot whose
 * current thresholds differ from the submitted ones, it builds a setEnclosureTempProbes argument
 * array and sends it to the "ssda" data agent. An error string from CheckForError is returned in
 * place of the URL. Otherwise the Action parameter picks the page the browser goes to next.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SubmitTempProbeWebPlugin extends OMSMSubmitWebPlugin 
{
	
	
	
	public String setDataFromForm(HttpServletRequest request)
	{
		String s="";
	    
		// Passing false means no session is created here; a request without one gets null back,
		// and no command is sent.
		if (request.getSession(false) == null)
		{
			_logger.write(9,"OMSM: " + getClass().getName() + ": Request passed in does not have a valid HttpSession");
			return null;
		}
		
		_logger.write(9,"OMSM: " + getClass().getName() + ": Retrieving parameters passed into webplugin");

		String ControllerOID = request.getParameter("ControllerOID");
        String ControllerName = request.getParameter("ControllerName");
        String strEncOID = request.getParameter("Name");
		String strCtlOID = request.getParameter("ChannelOID");
		
		String EnclosureOID = request.getParameter("EnclosureOID");		
        String WarnMin = request.getParameter("WarnMinData");
        String WarnMax = request.getParameter("WarnMaxData");
		String action =request.getParameter("Action");
		String Type= request.getParameter("Type");
		
		// When the form posts no WarnMinData or WarnMaxData, the DefaultMin and DefaultMax fields
		// stand in, so the comparison below still has a value.
		if(WarnMin == null)
			WarnMin = request.getParameter("DefaultMin");

		if(WarnMax == null)
			WarnMax = request.getParameter("DefaultMax");

		String strControllerOID = new StringBuffer().append("<ControllerOID>").append(ControllerOID).append("</ControllerOID>").toString();
		String strControllerName = new StringBuffer().append("<ControllerName>").append(ControllerName).append("</ControllerName>").toString();
		String strChannelOID = new StringBuffer().append("<ChannelOID>").append(strCtlOID).append("</ChannelOID>").toString();
		String strEncOID2 = new StringBuffer().append("<EnclosureOID>").append(EnclosureOID).append("</EnclosureOID>").toString();
        

		_logger.write(9,"OMSM: " + getClass().getName() + ": ControllerOID = " + ControllerOID + ", ControllerName = " + ControllerName);
		_logger.write(9,"OMSM: " + getClass().getName() + ": ChannelOID = " + strCtlOID + ", EnclosureOID = " + EnclosureOID);
		_logger.write(9,"OMSM: " + getClass().getName() + ": MinWarning = " + WarnMin + ", MaxWarning = " +WarnMax + ", Action = " + action + ", Type = " + Type);

		// Slots run from 0 to 3; a slot takes part only when its "temp<index>" field is present
		// and "OBJOID<index>" names the probe.
		int Count= 4;
		for(int index=0; index<Count ; index++)
		{
			String tempParam = new StringBuffer().append("temp").append(index).toString();
			int StringLength;
			// Type "1" starts with three entries: command, ControllerOID and EnclosureOID. Other
			// types reserve a fourth entry for TemperatureProbeOID. Each changed threshold adds
			// one more. Example: Type "0" with only the minimum changed gives 4 + 1 = 5 entries,
			// the last being MinWarning.
			if(Type.equals("1")) 
				StringLength = 3;
			else
				StringLength = 4;

			int MinChange=0, MaxChange=0;
			if(request.getParameter(tempParam) != null)
			{
				String TempProbeOID = request.getParameter(new StringBuffer().append("OBJOID").append(index).toString());
				if(TempProbeOID != null)
				{
					String current_min = request.getParameter(new StringBuffer().append("OBJOID").append(index).append("CurrentMin").toString());
					String current_max = request.getParameter(new StringBuffer().append("OBJOID").append(index).append("CurrentMax").toString());
				
					// Each probe's posted current values are compared as strings with the single
					// submitted pair, so "40" and "40.0" count as different.
					if(!current_min.equals(WarnMin))
					{
						StringLength = StringLength + 1;
						MinChange =1;
					}
					if(!current_max.equals(WarnMax))
					{
						StringLength = StringLength + 1;
						MaxChange =1;
					}
					if((MinChange ==1) || (MaxChange==1))
					{
						String[] argv = new String[StringLength];
						argv[0]="omacmd=setEnclosureTempProbes";	
						argv[1] = new StringBuffer().append("ControllerOID=").append(ControllerOID).toString();
						argv[2] = new StringBuffer().append("EnclosureOID=").append(EnclosureOID).toString();
					
						// i is the next free slot, so the optional entries pack in order with no
						// gaps: the probe OID for Type "0" only, then MinWarning, then MaxWarning.
						int i = 3;
					
						if(Type.equals("0")) {
							argv[i] = new StringBuffer().append("TemperatureProbeOID=").append(TempProbeOID).toString();
							i++;
						}
					
						if(MinChange ==1) {
							argv[i] = new StringBuffer().append("MinWarning=").append(WarnMin).toString();
							i++;

						}
					
						if(MaxChange==1) 
							argv[i] = new StringBuffer().append("MaxWarning=").append(WarnMax).toString();

						OMSMUtils Utilities = new OMSMUtils();
						String[] input = Utilities.AddInfoToargv(request, argv);
						// s is overwritten by each command, so only the latest reply reaches
						// CheckForError, and no reply is returned when there is no error.
						s = sendCmdToDA("ssda", input);
						
						s=new StringBuffer().append(s).append(strControllerOID).append(strEncOID2).append(strControllerName).append(strChannelOID).toString();
						_logger.write(9,"OMSM: " + getClass().getName() + ": setEnclosureTempProbe(" + TempProbeOID + ") executed.");
						
						String err = CheckForError(request, argv[0], s, "com.selnenia.sm.webplugins.SetTempProbeWebPlugin", EnclosureOID);
						if(err!=null)
							return err;

						// Type 1 sets the thresholds for the whole enclosure, so one command is enough
						if(Type.equals("1"))
							break;
					}// end of if((MinChange ==1) || (MaxChange==1))
				}//endof if(TempProbeOID != null)
				else
					_logger.write(9,"OMSM: " + getClass().getName() + ": OBJOID" + index + " is null");
			}//end of if(request.getParameter(tempParam) != null)
			else
				_logger.write(9,"OMSM: " + getClass().getName() + ": temp" + index + " is null");
		}// end of for

		String forward;
		// The "tempinfo" branch passes the "Name" parameter on to TempInfoWebPlugin, which echoes
		// it back; the other branch passes ControllerName to EnclosureInfoWebPlugin.
		if(action.equals("tempinfo"))
			forward = new StringBuffer().append("/servlet/DataArea?plugin=com.selnenia.sm.webplugins.TempInfoWebPlugin&ControllerOID=").append(ControllerOID).append("&Name=").append(strEncOID).append("&EnclosureOID=").append(EnclosureOID).append("&ChannelOID=").append(strCtlOID).append("&help=tpprin").toString();
		else
			forward = new StringBuffer().append("/servlet/DataArea?plugin=com.selnenia.sm.webplugins.EnclosureInfoWebPlugin&ControllerOID=").append(ControllerOID).append("&ControllerName=").append(ControllerName).append("&EnclosureOID=").append(EnclosureOID).append("&ChannelOID=").append(strCtlOID).append("&help=enprin").toString();
		return forward;
	}


	public int getRequiredUserRights()
	{
		return 7;
	}


	/**
	 * No XML is produced here; this plugin's result is the forward URL from setDataFromForm.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		return null;
	}
}
