/*
 * Serves the power tracking statistics page. When the request carries resetreading, it first
 * resets one counter set on PowerConsumptionDataObj with a dceda setobject and returns that reply
 * at once if its SMStatus is non-zero. It then fetches the type-40 child list and, if that list is
 * not empty, reads the timezone and five u32 timestamps from it. For each non-zero timestamp it
 * appends a formatted display element, and it also appends a cwFinishTimeDisplay element. The
 * reset is tracked as a PowerTrackingStats write and the listing as a read.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.GenericXMLParser;
import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class ListPowerMonitoringStatsWebPlugin extends OMADataAreaWebPlugin
{
	private static final OMALogging logger = OMALogging.getInstance();

	public int getRequiredUserRights(){
		return 1;
	}
	
	public String getXSLPath() {
		return getXSLDocPath("hip", "common", "PwrMonitoringStats.xsl");
		
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {

		// reset before listing
		if (request.getParameter("resetreading") != null) {
			// countertypevalue 1 selects the cumulative counter set and 2 the peak counters; any
			// other value is only logged, leaving setIDValue empty.
			String counterType = request.getParameter("countertypevalue");
			String setIDValue = "";
			if (true == counterType.equals("1")) {
				setIDValue = "setenvPCDCumulativeCounter";
			} else if (true == counterType.equals("2")) {
				setIDValue = "setenvPCDPeakCounters";
			} else {
				OMALogging.getInstance().write(
						1,
						"ListPowerMonitoringWebPlugin :Invalid counter type:"
								+ counterType);
			}

			String result = "";

			String cmd1 = "omacmd=setobject";
			String cmd2 = "setid=" + setIDValue;
			String cmd3 = "ons=Root/MainSystemChassis/PowerConsumptionDataObj";
			String setObjectResponse;
			// The reply is kept so its SMStatus can be checked once the write has been tracked.
			setObjectResponse = sendCmdToDA("dceda", new String[] { cmd1, cmd2, cmd3 });
			
			String cmd4 = "omacmd=featuretrackinstance";
			String command5 = "interface=GUI";
			String command6 = "featurename=PowerTrackingStats";
			String command7 = "operation=write";

			sendCmdToDA("hipda",
					new String[] { cmd4, command5, command6, command7 });
						

			// A null reply or an SMStatus of zero falls through to the listing; only a non-zero
			// status returns early, and then the raw setobject XML is the whole page data.
			if (setObjectResponse != null) {
				OMACSUtil omacsUtil = new OMACSUtil();
				int respStatus = omacsUtil.getIntFromXML(setObjectResponse, "SMStatus");
				if (0 != respStatus) {
					OMALogging
							.getInstance()
							.write(1,
									"ListPowerMonitoringWebPlugin :Error in resetting values for counter :"
											+ counterType + ". XML :"
											+ setObjectResponse);
					return setObjectResponse;
				}
			}
		}

		// now perform the list
		String result = "";
		String result2 = "";
		// -1 marks an unknown timezone and stays -1 unless a non-empty numeric timezone is parsed;
		// it decides between a live finish time and [N/A].
		int timeZone = -1;
		String timeZoneString =  "";

		String cmd2 = "omacmd=getchildlist";
		String cmd3 = "showbody=true";
		String cmd4 = "showobjhead=true";
		String cmd5 = "byobjtype=40";
		String cmd6 = "debugXMLFile=PowerMonitoring";

		result2 = sendCmdToDA("dceda", new String[] { cmd2, cmd3, cmd4, cmd5,
				cmd6 });

		String cmd1 = "omacmd=featuretrackinstance";
		String command2 = "interface=GUI";
		String command3 = "featurename=PowerTrackingStats";
		String command4 = "operation=read";

		sendCmdToDA("hipda",
					new String[] { cmd1, command2, command3, command4 });

		// An empty list skips all date handling and is returned as is.
		if (false == result2.equals("")) {
		
			try 
			{
				//Get the timezone
				GenericXMLParser objs = new GenericXMLParser("astring", "<OMA>" + result2 + "</OMA>", "timezone");
				timeZoneString = objs.get_astring();
								
				try
				{
					// For example, timezone text -300 gives timeZone -300, while text abc is
					// logged and timeZone stays -1.
					if(null != timeZoneString && false == timeZoneString.equals(""))
					{ 
						timeZone = Integer.parseInt(timeZoneString);
					}
				}
				catch(NumberFormatException nfe)
				{
					OMALogging.getInstance().write(1, "ListPowerMonitoringStatsWebPlugin :Error converting Time Zone :" + nfe.toString());
				}
				
				// Each timestamp is parsed separately from the same wrapped reply; a zero value
				// means no display element is added for it below.
				objs = new GenericXMLParser("u32", "<OMA>" + result2 + "</OMA>", "cwStartTime");
				long cwStartTime = objs.get_u32();				

				objs = new GenericXMLParser("u32", "<OMA>" + result2 + "</OMA>", "pwStartTime");
				long pwStartTime = objs.get_u32();
				
				objs = new GenericXMLParser("u32", "<OMA>" + result2 + "</OMA>", "pwReadingTime");
				long pwReadingTime = objs.get_u32();
				
				objs = new GenericXMLParser("u32", "<OMA>" + result2 + "</OMA>", "paStartTime");
				long paStartTime = objs.get_u32();
				
				objs = new GenericXMLParser("u32", "<OMA>" + result2 + "</OMA>", "paReadingTime");
				long paReadingTime = objs.get_u32();
											 				
				//Convert into formatted date Strings
				String[] formattedDateStrings = OMACSUtil.getFormattedDateinNativeTimezone(new long[]{cwStartTime, pwStartTime, pwReadingTime, paStartTime, paReadingTime},request);				
				
				
				//with a known time zone, the current time is shown as finish time
				if (-1 != timeZone)
				{
					// With a known timezone, the finish time is first requested from csda as a
					// ready display string.
					cmd1 = "omacmd=getcurtimeinastr";
					String getCurtimeInAStrResponse = sendCmdToDA("csda", new String[] { cmd1 });

					// Only when that reply is null or empty does the code fall back to
					// getcurrenttime and format its u32 Time value with the parsed timezone.
					if (null != getCurtimeInAStrResponse && false == getCurtimeInAStrResponse.isEmpty())
					{
						objs = new GenericXMLParser("astring", "<OMA>" + getCurtimeInAStrResponse + "</OMA>", "displaytime");
						String cwFinishTimeString = objs.get_astring();
						
						if (null != cwFinishTimeString)
						{
							result2 += "<cwFinishTimeDisplay>" + cwFinishTimeString + "</cwFinishTimeDisplay>";
						}
					}
					else
					{						
						cmd1 = "omacmd=getcurrenttime";
						String getCurrenttimeResponse = sendCmdToDA("csda", new String[] { cmd1 });					
						
						objs = new GenericXMLParser("u32", "<OMA>" + getCurrenttimeResponse + "</OMA>", "Time");
						long cwFinishTime = objs.get_u32();
						
						// A zero Time adds no finish element at all.
						if (0 != cwFinishTime)
						{											
							result2 += "<cwFinishTimeDisplay>" + OMACSUtil.getFormattedDateinTimezone(cwFinishTime, timeZone) + "</cwFinishTimeDisplay>";
						}
					}
				}				
				else
					result2 += "<cwFinishTimeDisplay>[N/A]</cwFinishTimeDisplay>";
												
				// Indices 0 to 4 follow the order of the array passed to
				// getFormattedDateinNativeTimezone: cw start, pw start, pw reading, pa start, pa
				// reading.
				if (null != formattedDateStrings)
				{						
					if (0 != cwStartTime)
						result2 += "<cwStartTimeDisplay>" + formattedDateStrings[0] + "</cwStartTimeDisplay>";			
				
					if (0 != pwStartTime)
						result2 += "<pwStartTimeDisplay>" + formattedDateStrings[1] + "</pwStartTimeDisplay>";
					
					if (0 != pwReadingTime)
						result2 += "<pwReadingTimeDisplay>" + formattedDateStrings[2] + "</pwReadingTimeDisplay>";
					
					if (0 != paStartTime)
						result2 += "<paStartTimeDisplay>" + formattedDateStrings[3] + "</paStartTimeDisplay>";
					
					if (0 != paReadingTime)
						result2 += "<paReadingTimeDisplay>" + formattedDateStrings[4] + "</paReadingTimeDisplay>";
				}
				else
				{					
					// This is the fallback when the batch formatter returns null: each time is
					// formatted with the parsed timezone, which may still be -1.
					if (0 != cwStartTime)
						result2 += "<cwStartTimeDisplay>" + OMACSUtil.getFormattedDateinTimezone(cwStartTime, timeZone) + "</cwStartTimeDisplay>";			
				
					if (0 != pwStartTime)
						result2 += "<pwStartTimeDisplay>" + OMACSUtil.getFormattedDateinTimezone(pwStartTime, timeZone)+ "</pwStartTimeDisplay>";
					
					if (0 != pwReadingTime)
						result2 += "<pwReadingTimeDisplay>" + OMACSUtil.getFormattedDateinTimezone(pwReadingTime, timeZone) + "</pwReadingTimeDisplay>";
					
					if (0 != paStartTime)
						result2 += "<paStartTimeDisplay>" + OMACSUtil.getFormattedDateinTimezone(paStartTime, timeZone) + "</paStartTimeDisplay>";
					
					if (0 != paReadingTime)
						result2 += "<paReadingTimeDisplay>" + OMACSUtil.getFormattedDateinTimezone(paReadingTime, timeZone) + "</paReadingTimeDisplay>";
				}
				
			} 
			catch (Exception e) 
			{
				// Elements appended before the exception stay in result2, so the page can get only
				// part of the display times.
				OMALogging.getInstance().write(1, "ListPowerMonitoringStatsWebPlugin :Error converting date :" + e.toString());
			} 					

		}

		
		return result2;
	}
	
	/**
	 * Creates the plugin and calls the inherited setWebPlugin without handling any request.
	 */
	static public void main(String[] argv) {
		ListPowerMonitoringStatsWebPlugin lphb = new ListPowerMonitoringStatsWebPlugin();
		lphb.setWebPlugin();
	}

}
