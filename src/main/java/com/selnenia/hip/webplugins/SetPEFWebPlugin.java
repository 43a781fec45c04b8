/*
 * Saves the actions of one platform event filter. The filter chosen by peftype gets a single
 * setobject on dceda with five action flags: power cycle, reset, power off, alert and OEM. A
 * feature-use entry then goes to hipda, and the browser is sent back to the filter page for the
 * same peftype and pefname.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.SetResponseException;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetPEFWebPlugin extends OMASubmitWebPlugin {
	private static final OMALogging logger = OMALogging.getInstance();

	@Override
	public int getRequiredUserRights() {
		return 3;
	}

	@Override
	public String setDataFromForm(HttpServletRequest request) {

		String oid = "";
		String type ="";
		String peftype = "";
		String pefname = "";
		String setDef = null;
		String pwrCycle ="false";
		String reset="false";
		String pwrOff ="false";
		String oem ="false";
		String shutdownMode = "";
		String generateAlert ="false";

		String ret = null;
		int i = 0;
		String[] cmd = new String[9];

		try {
			type = request.getParameter("type");
			peftype = request.getParameter("peftype");
			pefname = request.getParameter("pefname");
			oid = request.getParameter("oid");
			setDef = request.getParameter("setDef");	
			shutdownMode = request.getParameter("ShutdownMode");
			
			// A missing ShutdownMode is treated as 0, so the parse below never sees null and no
			// shutdown flag is raised.
			if ( shutdownMode == null )
				shutdownMode="0";
			generateAlert = request.getParameter("GenerateAlert")==null?"false":"true";
			
		}
		catch (Exception e) {
			logger.write(1, e.toString());
			
		}

		try {
			i=0;
			cmd[i++] = "omacmd=setobject";
			cmd[i++] = "setid=setempPEFEventFilter";
			cmd[i++] = "ons=Root/MainSystemChassis/EMPObj/EMPPEFConfigObj/EMPPEFEvtFltrListObj";
			cmd[i++] = "filterKey=" + peftype;
			
			// At most one shutdown flag is raised; for example, mode 2 sets only power cycle.
			// Values outside 0 to 4 leave all four flags at their false defaults. A non-numeric
			// mode throws here and is logged, and no command is sent.
			switch (Integer.parseInt(shutdownMode)) 
			{
			case 0:
				pwrCycle="false";
				pwrOff ="false";
				reset="false";
				oem ="false";
				break;
			case 1:
				reset="true";
				break;
			case 2:
				pwrCycle="true";
				break;
			case 3:
				pwrOff="true";
				break;
			case 4:
				oem="true";
				break;
			}
			
			// Restoring defaults overrides the form: every shutdown action is cleared and alerting
			// is forced on, whatever mode or checkbox was posted.
			if ( setDef!= null && setDef.equals("true")) {
				pwrCycle="false";
				pwrOff ="false";
				reset="false";
				oem ="false";
				generateAlert ="true";
			}
			
			cmd[i++] = "evtFltrActionPwrCycl="+ pwrCycle;
			cmd[i++] = "evtFltrActionReset=" + reset;
			cmd[i++] = "evtFltrActionPwrOff="+ pwrOff;
			cmd[i++] = "evtFltrActionAlert="+ generateAlert;
        	cmd[i++] = "evtFltrActionOEM="+ oem;
			
			OMAWPUtil.checkForSetError(sendCmdToDA("dceda", cmd));
		} catch (SetResponseException e) {
			logger.write(1, e.toString());
			throw e;
		} catch (Exception e)
		{
			logger.write(1, e.toString());	
		}
		
		sendCmdToDA("hipda", new String[] {"omacmd=featuretrackinstance", "interface=GUI", "featurename=PlatformEvents", "operation=write"});
		ret = "./DataArea?plugin=com.selnenia.hip.webplugins.PEFWebPlugin&oid="+oid+"&type="+type+"&peftype="+peftype +"&pefname="+pefname;
	
		return ret;
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		return null;

	}

}
