/*
 * Updates one BMC user, chosen by the index parameter, through a fixed sequence of setobject
 * commands to the dceda agent: user name (skipped for index 1), password when enableChangePass is
 * present, enabled state, LAN and serial access levels, then SOL payload access and RAC privileges
 * when their form flags allow it. Each response is checked before the next command is sent. A
 * SetResponseException raised along the way stops the sequence, is logged and rethrown to the
 * caller. Other exceptions are logged or ignored, and the request goes on to record a RACUsers
 * write with hipda and redirect to BMCGetUserEntry with the index and the user string returned by
 * the name command.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.GenericXMLParser;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.SetResponseException;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

/**
 * Updates a BMC user entry: user name, password, state, access levels,
 * SOL payload access and RAC privileges.
 */
public class SetBmcUserEntryWebPlugin extends OMASubmitWebPlugin {
	/**
	 * Shared by every instance; both catch blocks write errors to it at level 1.
	 */
	private static final OMALogging log = OMALogging.getInstance();

	public int getRequiredUserRights()
	{
		return 3;
	}


public String setDataFromForm(HttpServletRequest xmlReq)
{

	// Locals start as empty strings so the redirect can still be built after a failure; ustring
	// stays empty unless the user name command runs.
	String index = "";
	String userName = "";
	String lanAuthType = "";
	String serialAuthType = "";

	GenericXMLParser xmlresp1;
		
	String ustring = "";

	try {
		index = xmlReq.getParameter("index");
		userName = xmlReq.getParameter("uname");

        // Kept as a char array and compared through String.valueOf, like the password buffers that
        // are zeroed together with it after the commands.
        char[] changePass = "true".toCharArray(); 
		if (xmlReq.getParameter("enableChangePass") == null) { changePass = "false".toCharArray();} 

		char[] password = null; 
		if (xmlReq.getParameter("Password") != null) { password = xmlReq.getParameter("Password").toCharArray(); }
		
		char[] confirmpass = null; 
		if (xmlReq.getParameter("ConfirmPassword") != null) { confirmpass = xmlReq.getParameter("ConfirmPassword").toCharArray(); } 

		lanAuthType = xmlReq.getParameter("LANAuthType");
		serialAuthType = xmlReq.getParameter("SerialAuthType");
		// Any submitted value of EnableUser, even an empty one, means enabled; only its absence
		// sends false.
		String currentState = xmlReq.getParameter("EnableUser")==null?"false":"true";
		
		
		String daName = "dceda";

		// Five-slot template shared by the name, password and state commands; each step rewrites
		// slots 1 to 4 before sending, so no value from the previous command is carried over.
		String[] cmds = {
	            "omacmd=setobject",
	            "setid=",
	            "ons=",
	            "userID="+index,
	            ""};
		String response_set = null;
		
		// Set user name command
		try {
			if (!index.equals("1")) { // the user name at index 1 is not changed
				cmds[1] = "setid=setempUserName";
				cmds[2] = "ons=Root/MainSystemChassis/EMPObj/EMPUserListObj";
				cmds[3] = "userID="+index;
				cmds[4] = "userName="+userName;
				
				response_set = sendCmdToDA(daName,cmds);
		
				OMAWPUtil.checkForSetError(response_set);

				xmlresp1 = new GenericXMLParser("ustring",response_set, "SMStatus");
				// Only this response supplies ustring, so for index 1 the redirect ends with an
				// empty uname value.
				ustring = xmlresp1.get_ustring();				
			}
			
			// Set user password command
			if (String.valueOf(changePass).equals("true")) {
				cmds[1] = "setid=setempUserPwd";
				cmds[2] = "ons=Root/MainSystemChassis/EMPObj/EMPUserListObj";
				cmds[3] = "userID="+index;
				cmds[4] = "UserPwd="+String.valueOf(password);
				response_set = sendCmdToDA(daName,cmds);
		
				OMAWPUtil.checkForSetError(response_set);

			}	
           	// Set user state command
				cmds[1] = "setid=setempUserState";
				cmds[2] = "ons=Root/MainSystemChassis/EMPObj/EMPUserListObj";
				cmds[3] = "userID="+index;
				cmds[4] = "currentState="+currentState;
				// The state is sent on every submit, whether or not the name or password branches
				// ran.
				response_set = sendCmdToDA(daName,cmds);
		
				OMAWPUtil.checkForSetError(response_set);

			// Set privileges in access Listobj
				String[] cmds2 = {
			            "omacmd=setobject",
			            "setid=setempUserAccess",
			            "ons=Root/MainSystemChassis/EMPObj/EMPUserAccessListObj",
			            "userID="+index,
			            "channelMediumType=4",
			            "userAccessLevel="+lanAuthType};
			    
				
			    // The same cmds2 array is sent twice: first with medium type 4 and the LAN access
			    // level, then, after slots 4 and 5 are rewritten, with 5 and the serial level.
			    response_set = sendCmdToDA(daName,cmds2);
		
				OMAWPUtil.checkForSetError(response_set);
				
			    cmds2[4] = "channelMediumType=5";
			    cmds2[5] = "userAccessLevel="+serialAuthType;
			    
			    response_set = sendCmdToDA(daName,cmds2);
		
				OMAWPUtil.checkForSetError(response_set);

		
			// SOL access is set only when allowEnableSol is exactly "true"; the EnableSOL box then
			// decides the value sent.
			if(((xmlReq.getParameter("allowEnableSol") != null) 
					&& (xmlReq.getParameter("allowEnableSol").equals("true")))
            ) {
				String enableSol = getCheckBoxValue(xmlReq,"EnableSOL");
			
				String[] cmds1 = {
					            "omacmd=setobject",
					            "setid=setempUserPayloadSettings",
					            "ons=Root/MainSystemChassis/EMPObj/EMPUserAccessListObj",
					            "userID="+index,
					            "userChannelMediumType=4",
					            "payloadAccessSettings.SOL=" + enableSol};
				
				response_set = sendCmdToDA(daName,cmds1);
				
				OMAWPUtil.checkForSetError(response_set);
	
			}
			
			// Set RAC privileges 
			if (xmlReq.getParameter("RacPrivilege") != null) {
			// Runs only when RacPrivilege is present; each of the nine flags is "true" only when
			// its box was posted with its own name as value, so an unticked box sends false.
			String loginUser = getCheckBoxValue(xmlReq,"loginDrac");
			String cardConfigAdmin = getCheckBoxValue(xmlReq,"configureDrac");
			String userConfigAdmin = getCheckBoxValue(xmlReq,"configureDracUsers");
			String logClearAdmin = getCheckBoxValue(xmlReq,"clearDracLogs");
			String serverResetPwrOnOffUser = getCheckBoxValue(xmlReq,"executeDracServerControls");
			String consoleRedirUser = getCheckBoxValue(xmlReq,"accessDracConsole");
			String virtualMediaUser = getCheckBoxValue(xmlReq,"accessDracMedia");
			String testAlertUser = getCheckBoxValue(xmlReq,"testDracAlerts");
			String debugCmdAdmin = getCheckBoxValue(xmlReq,"executeDracDiags");
			
			cmds2 = new String[] {
		            "omacmd=setobject",
		            "setid=setempUserRACPriv",
		            "ons=Root/MainSystemChassis/EMPObj/EMPUserAccessListObj",
		            "userID="+index,
		            "RACPriv.LoginUser="+loginUser,
		            "RACPriv.CardConfigAdmin="+cardConfigAdmin,
		            "RACPriv.UserConfigAdmin="+userConfigAdmin,
		            "RACPriv.LogClearAdmin="+logClearAdmin,
		            "RACPriv.ServerResetPwrOnOffUser="+serverResetPwrOnOffUser,
			    "RACPriv.ConsoleRedirUser="+consoleRedirUser,
			    "RACPriv.VirtualMediaUser="+virtualMediaUser,
			    "RACPriv.TestAlertUser="+testAlertUser,
			    "RACPriv.DebugCmdAdmin="+debugCmdAdmin	    		
			};
		    
			
			response_set = sendCmdToDA(daName,cmds2);
		
			OMAWPUtil.checkForSetError(response_set);
			}

		} catch (SetResponseException e) 
		{
			// Logged here and again by the outer catch before it reaches the caller.
			log.write(1, e.toString());  
			throw e;
		}
		catch (Exception e) {
			// other failures are ignored so the remaining cleanup still runs
		}

		// Clear password data from memory
		Arrays.fill(changePass, '\0');
		Arrays.fill(password, '\0');
		Arrays.fill(confirmpass, '\0');
		
		} catch (SetResponseException e) 
		{
			log.write(1, e.toString());  
			throw e;
		}catch (Exception e) {
		// Failures other than SetResponseException end here with a log entry, and the method still
		// records the feature write and redirects.
		log.write(1, e.toString());
		}

		// Read again from the request so the redirect carries the index even if the try block
		// failed before its first read.
		index = xmlReq.getParameter("index");
		String[] cmdsFT = {
 	            "omacmd=featuretrackinstance",
 	            "interface=GUI",
 	            "featurename=RACUsers",
 	            "operation=write"};
 	 
 	  // Reached only when no SetResponseException escaped the block above.
 	  sendCmdToDA("hipda",cmdsFT);

		return "./DataArea?plugin=com.selnenia.hip.webplugins.BMCGetUserEntry&index="+index+"&uname="+ustring;
}

public String getXMLStringFromWebPlugin(HttpServletRequest xmlReq) 
{
	return null;
}

/**
 * Returns "true" when the named check box was submitted with its own name as value, otherwise "false".
 */
public String getCheckBoxValue(HttpServletRequest xmlReq, String checkBoxName) {
	String checkBoxVal = "false";
	// For example, loginDrac=on gives "false" and loginDrac=loginDrac gives "true".
	if ((xmlReq.getParameter(checkBoxName) != null) && (xmlReq.getParameter(checkBoxName).equals(checkBoxName))){
		checkBoxVal = "true";
	}
	return checkBoxVal;
}
}
