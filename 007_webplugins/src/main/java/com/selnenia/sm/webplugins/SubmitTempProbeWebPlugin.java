/*
 * Handles a temperature-probe threshold submission. It reads the form parameters, then walks probe
 * indices 0 to 3. For each index whose parameters are present, it builds an argument array, but
 * only when that probe's posted upper or lower value differs from the submitted threshold. It
 * sends that array through sendCmdToDA and checks the reply with CheckForError. The first error
 * result is returned at once; otherwise a final XML string is assembled from escaped parameters,
 * with its fragment order chosen by submitMode. The work is done in setDataFromForm, and
 * getXMLStringFromWebPlugin yields null.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class SubmitTempProbeWebPlugin extends OMSMSubmitWebPlugin {

	/**
	 * Produces no XML here; this plugin's output comes from setDataFromForm.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		return null;
	}

	/**
	 * Reports 7 as the required user-rights value, higher than the 1 reported by the summary and
	 * info plugins in this package.
	 */
	public int getRequiredUserRights() {
		return 7;
	}

	/* (non-Javadoc)
	 * @see com.selnenia.oma.webplugins.OMAWebPlugin#setDataFromForm(javax.servlet.http.HttpServletRequest)
	 */
	public String setDataFromForm(HttpServletRequest request)
	{
		// Stays null for a request with no session, and otherwise holds the latest CheckForError
		// result inside the loop.
		String ReturnXML = null;

		// getSession(false) does not create a session, so a request without one is logged and gets
		// null before any parameter is read.
		if (request.getSession(false) == null)
		{
			_logger.write(9,
				OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
			return ReturnXML;
		}
		_logger.write(9,
			OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
		//Get params
		String updatestringToFw 	   = request.getParameter(OMSMNotification.A_B_C_D(""));
		String tempProbeIdSet         = request.getParameter(OMSMNotification.A_B_C_D(""));
		String OverrideProductWarning = request.getParameter(OMSMNotification.A_B_C_D(""));
		String probeTypeSet		   = request.getParameter(OMSMNotification.A_B_C_D(""));
		String agent				   = request.getParameter(OMSMNotification.A_B_C_D(""));

		String tempupdateCpufreqThresh    = request.getParameter(OMSMNotification.A_B_C_D(""));
		String tempupdateCpuTimeThresh    = request.getParameter(OMSMNotification.A_B_C_D(""));
		String submitMode                 = request.getParameter(OMSMNotification.A_B_C_D(""));
		String probeScope                 = request.getParameter(OMSMNotification.A_B_C_D(""));
		// Each threshold falls back to a second request parameter when its first one is absent;
		// the two checks are independent of each other, whatever the indentation suggests.
		if (tempupdateCpufreqThresh == null)
			tempupdateCpufreqThresh = request.getParameter(OMSMNotification.A_B_C_D(""));
			if (tempupdateCpuTimeThresh==null)
				tempupdateCpuTimeThresh = request.getParameter(OMSMNotification.A_B_C_D(""));

		//Request command
		String TempProbe     = OMSMNotification.A_B_C_D("") + escapeXml(updatestringToFw) + OMSMNotification.A_B_C_D("");
		String probeStatus      = OMSMNotification.A_B_C_D("") + escapeXml(tempProbeIdSet)   + OMSMNotification.A_B_C_D("");
		String probeType        = OMSMNotification.A_B_C_D("") + escapeXml(probeTypeSet)     + OMSMNotification.A_B_C_D("");
		String UpdateAgent      = OMSMNotification.A_B_C_D("") + escapeXml(agent)  + OMSMNotification.A_B_C_D("");

		//XMl String
		String updateXML;
		_logger.write(9,
			OMSMNotification.A_B_C_D("") + this.getClass().getName()
			+ OMSMNotification.A_B_C_D("") + updatestringToFw
			+ OMSMNotification.A_B_C_D("") + tempProbeIdSet);
		_logger.write(9,
			OMSMNotification.A_B_C_D("") + this.getClass().getName()
			+ OMSMNotification.A_B_C_D("") + probeTypeSet
			+ OMSMNotification.A_B_C_D("") + agent);
		_logger.write(9,
			OMSMNotification.A_B_C_D("") + this.getClass().getName()
			+ OMSMNotification.A_B_C_D("") + tempupdateCpufreqThresh
			+ OMSMNotification.A_B_C_D("") + tempupdateCpuTimeThresh
			+ OMSMNotification.A_B_C_D("") + submitMode
			+ OMSMNotification.A_B_C_D("") + probeScope);

		// The loop can also end early, through an error return or the scope break further down.
		int count = 4 ;  // max number of temperature probe can be supported
		for( int i=0; i < count; i++ ) {

			String curPortNumber  = OMSMNotification.A_B_C_D("") + i;

			// length starts at 4, or 3 when probeScope matches the value tested here, and each
			// changed threshold adds one slot; with a start of 4 and both thresholds changed, the
			// array gets 6 slots.
			int length = 4;
			if( (probeScope.equals(OMSMNotification.A_B_C_D("")))) {
				length = 3;
			}
			boolean upperFlag = false;
			boolean lowerFlag = false;

			// The parameter named by curPortNumber must exist for this index to be processed;
			// otherwise the index is only logged.
			if ( (request.getParameter(curPortNumber)) != null) {
				String itemValue = request.getParameter(OMSMNotification.A_B_C_D("") + i);
				if ( itemValue != null )
				{
					String curUppertemp = request.getParameter(OMSMNotification.A_B_C_D("") + i + OMSMNotification.A_B_C_D(""));
					// A threshold counts as changed only when the probe's posted value differs
					// from the submitted one, so unchanged probes send no command.
					if ( !curUppertemp.equals(tempupdateCpufreqThresh) ) {
						upperFlag = true;
						length++;
					}

					String curLowertemp = request.getParameter(OMSMNotification.A_B_C_D("") + i + OMSMNotification.A_B_C_D(""));
					if ( !curLowertemp.equals(tempupdateCpuTimeThresh) ) {
						lowerFlag = true;
						length++;
					}

					if ( upperFlag==true || lowerFlag == true) {
						String[] updateThresholdCommand = new String[length];
						updateThresholdCommand[0] = OMSMNotification.A_B_C_D("");
						updateThresholdCommand[1] = OMSMNotification.A_B_C_D("") + updatestringToFw;
						updateThresholdCommand[2] = OMSMNotification.A_B_C_D("") + agent;
						// After the array is sized, length is reused as a write cursor from index
						// 3: first the optional item value, then upper, then lower, in that order.
						length = 3;
						if (probeScope.equals(OMSMNotification.A_B_C_D(""))){
								updateThresholdCommand[length] = OMSMNotification.A_B_C_D("") + itemValue;

								length++;
						}
						if ( upperFlag == true ) {
							updateThresholdCommand[length] = OMSMNotification.A_B_C_D("") + tempupdateCpufreqThresh;
							length++;
						}
						if ( lowerFlag == true ) {
							updateThresholdCommand[length] = OMSMNotification.A_B_C_D("") + tempupdateCpuTimeThresh;
						}

						OMSMUtils omsmutils = new OMSMUtils();
		       		 	// The array sent to the agent is the one returned by AddInfoToargv, not
		       		 	// updateThresholdCommand itself.
		       		 	String[] updateTPWithInfo =  omsmutils.AddInfoToargv(request,updateThresholdCommand);

						updateXML = this.sendCmdToDA(OMSMNotification.A_B_C_D(""),updateTPWithInfo);
						// The reply is followed by the wrapped fragments; CheckForError then
						// receives it together with the command's first argument and the raw agent
						// value.
						updateXML    += TempProbe + UpdateAgent + probeStatus + probeType;
						_logger.write(9,
							OMSMNotification.A_B_C_D("") + this.getClass().getName()
							+ OMSMNotification.A_B_C_D("") + itemValue
							+ OMSMNotification.A_B_C_D(""));
						ReturnXML = CheckForError(request, updateThresholdCommand[0], updateXML, OMSMNotification.A_B_C_D(""),agent);

						// A non-null CheckForError result ends the whole submission and becomes
						// the response, so the remaining probe indices are not processed.
						if ( ReturnXML != null ) {
							return ReturnXML;
						}

						// When probeScope matches this value, only the first probe that produced a
						// command is handled.
						if (probeScope.equals(OMSMNotification.A_B_C_D(""))) {
							break;
						}
					}
				} else {
					_logger.write(9,
						OMSMNotification.A_B_C_D("") + this.getClass().getName()
						+ OMSMNotification.A_B_C_D("") + i + OMSMNotification.A_B_C_D(""));
				}
			} else {
				_logger.write(9,
					OMSMNotification.A_B_C_D("") + this.getClass().getName()
					+ OMSMNotification.A_B_C_D("") + i + OMSMNotification.A_B_C_D(""));
			}
		}

		// The loop's replies are not part of the returned XML, which is rebuilt from escaped
		// parameters; submitMode decides whether OverrideProductWarning or tempProbeIdSet fills
		// the second position.
		if (submitMode.equals(OMSMNotification.A_B_C_D(""))) {
			/* return appropriate XMl from here   */
			updateXML = OMSMNotification.A_B_C_D("") + escapeXml(updatestringToFw)
			+ OMSMNotification.A_B_C_D("") + escapeXml(OverrideProductWarning)
			+ OMSMNotification.A_B_C_D("") + escapeXml(agent) + OMSMNotification.A_B_C_D("")
			+ escapeXml(probeTypeSet) + OMSMNotification.A_B_C_D("");
		} else {
			updateXML = OMSMNotification.A_B_C_D("") + escapeXml(updatestringToFw)
			+ OMSMNotification.A_B_C_D("") + escapeXml(tempProbeIdSet)
			+ OMSMNotification.A_B_C_D("") + escapeXml(agent) + OMSMNotification.A_B_C_D("")
			+ escapeXml(probeTypeSet) + OMSMNotification.A_B_C_D("");
		}
		return updateXML;
	}

	/**
	 * Replaces the five XML-special characters with entities so request values can be embedded in
	 * XML; null stays null and an empty string stays empty, e.g. a<b&c becomes a&lt;b&amp;c.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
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
