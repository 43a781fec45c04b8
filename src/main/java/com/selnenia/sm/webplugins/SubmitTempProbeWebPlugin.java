/*
 * Applies new warning thresholds to up to four temperature probes of an enclosure and returns the
 * URL of the next page. The form fields temp0 to temp3 mark checked probes, and OBJOID0 to OBJOID3
 * hold their OIDs. A setEnclosureTempProbes command is sent for a probe only when the new minimum
 * or maximum differs from that probe's current value. The first error page from CheckForError is
 * returned at once and ends the loop. With no error, the Action parameter chooses between the
 * temperature info page and the enclosure info page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SubmitTempProbeWebPlugin extends OMSMSubmitWebPlugin
{
	public int getRequiredUserRights()
	{
		return 7;
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		return null;
	}

	public String setDataFromForm(HttpServletRequest request)
	{
		String ret = null, daRoute = null;
		String daRet = "";
		// getSession(false) does not create a session, so with none present the method returns
		// null before it reads any parameter.
		HttpSession session = request.getSession(false);
		if (session == null)
		{
			_logger.write(9,"OMSM: "+this.getClass().getName()+": Request passed in does not have a valid HttpSession");
			return null;
		}

		_logger.write(9,"OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");
		String controlleroid = request.getParameter("ControllerOID");
		String contname = request.getParameter("ControllerName");
		String enclosurename = request.getParameter("Name");
		String channeloid = request.getParameter("ChannelOID");
		String enclosureoid = request.getParameter("EnclosureOID");

		String newMin = request.getParameter("WarnMinData");
		String newMax = request.getParameter("WarnMaxData");
		String action = request.getParameter("Action");
		String tempType = request.getParameter("Type");
		// if the newMin or newMax is null then their values didnt change from defaults and we should set them to defaults
		if (newMin == null)
		{
			newMin = request.getParameter("DefaultMin");
		}
		if (newMax == null)
		{
			newMax = request.getParameter("DefaultMax");
		}
				

		String controllerxml = "<ControllerOID>"+escapeXml(controlleroid)+"</ControllerOID>";
		String cnamexml = "<ControllerName>"+escapeXml(contname)+"</ControllerName>";
		String channelxml = "<ChannelOID>"+escapeXml(channeloid)+"</ChannelOID>";
		String enlcxml = "<EnclosureOID>"+escapeXml(enclosureoid)+"</EnclosureOID>";

		_logger.write(9,"OMSM: "+this.getClass().getName()+": ControllerOID = " +controlleroid+", ControllerName = "+contname);
		_logger.write(9,"OMSM: "+this.getClass().getName()+": ChannelOID = " +channeloid+", EnclosureOID = "+enclosureoid);
		_logger.write(9,"OMSM: "+this.getClass().getName()+": MinWarning = " +newMin+", MaxWarning = "+ newMax + ", Action = " + action + ", Type = " + tempType);

		String minCmd="MinWarning=";
		String maxCmd="MaxWarning=";

		String oid=null;

		//there can be up to 4 checkboxes devid
		String oidname = "temp";
		String daCmd = "omacmd=";
		String methodName ="setEnclosureTempProbes";
		daCmd += methodName;

		String[] argv;


		// Exactly four probe slots are examined, indexes 0 to 3.
		int cnt =4;

		for(int i=0; i!=cnt; i++)
		{
			String paramName = oidname + i;

			//if a certain OID in the list of ones passed in isnt used, parameter value will be null
			// and this will throw an exception so just ignore it if its null because that means
			// that specific probe didnt get checked

			int argvCnt =0;
			// argvCnt starts with the fixed entries: 3 for Type "1" (command, controller and
			// enclosure) and 4 otherwise, which leaves room for a probe OID. Each changed
			// threshold then adds one, so Type "0" with both thresholds changed needs 6 slots.
			if(tempType.equals("1"))
			{
				argvCnt = 3;
			}
			else
			{
				argvCnt = 4;
			}
			int maxtmpChanged = 0, mintmpChanged = 0;
			if (request.getParameter(paramName) != null)
			{
				oid = request.getParameter("OBJOID"+i);

				if(oid != null) {
					// The slot's CurrentMin and CurrentMax fields must be present, since equals is
					// called on them. The values are compared as strings, so "40" and "40.0" count
					// as different.
					if (!request.getParameter("OBJOID"+i+"CurrentMin").equals(newMin))
					{
						argvCnt++;
						mintmpChanged = 1;
					}

					if (!request.getParameter("OBJOID"+i+"CurrentMax").equals(newMax))
					{
						argvCnt++;
						maxtmpChanged = 1;
					}


					// When neither threshold changed, no command is sent for this probe and the
					// loop moves on.
					if ((maxtmpChanged == 1) || (mintmpChanged == 1))
					{
						argv = new String[argvCnt];
						// checkbox selected, do this one
						argv[0] = daCmd;
						argv[1] = "ControllerOID=" + controlleroid;
						argv[2] = "EnclosureOID=" + enclosureoid;
						int iCount = 3;
						// Only Type "0" names the probe, placing the OID at index 3 with the
						// thresholds after it. For Type "0" with only the maximum changed, argv is
						// command, controller, enclosure, probe OID and MaxWarning, five entries.
						if(tempType.equals("0")) {
							argv[iCount] = "TemperatureProbeOID=" + oid;
							iCount++;
						}
						if (mintmpChanged == 1)
						{
							argv[iCount] = minCmd + newMin;
							iCount++;
						}

						if (maxtmpChanged == 1)
						{
							argv[iCount] = maxCmd + newMax;
						}

						daRet = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,argv));
						daRet += controllerxml+enlcxml+cnamexml+channelxml;

						_logger.write(9,"OMSM: "+this.getClass().getName()+": setEnclosureTempProbe("+oid+") executed.");

						daRoute = "com.selnenia.sm.webplugins.SetTempProbeWebPlugin";
						// CheckForError receives the enclosure OID and routes back to
						// SetTempProbeWebPlugin.
						ret = CheckForError(request, argv[0],daRet,daRoute,enclosureoid);
						if(ret != null)
							return ret;

						// for Type 1 only one command is sent
						if(tempType.equals("1"))
							break;
					}
				} else
					_logger.write(9,"OMSM: "+this.getClass().getName()+": OBJOID"+i+" is null");
			}
			else
			{
				_logger.write(9,"OMSM: "+this.getClass().getName()+": temp" + i + " is null");
			}
		}

		/* get all information for summary page */
		if(action.equals("tempinfo"))
			ret = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.TempInfoWebPlugin&ControllerOID="+controlleroid+"&Name="+enclosurename+"&EnclosureOID="+enclosureoid+"&ChannelOID="+channeloid+"&help=tpprin";
		else
			ret = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.EnclosureInfoWebPlugin&ControllerOID="+controlleroid+"&ControllerName="+contname+"&EnclosureOID="+enclosureoid+"&ChannelOID="+channeloid+"&help=enprin";

		return ret;
	}

	/**
	 * Entity-escapes &, <, >, double and single quotes one character at a time; a null input
	 * returns null.
	 */
	private static String escapeXml(String s)
	{
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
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
