/*
 * Runs one action on an array disk that a form posts, and returns the URL the browser should go to
 * next. setDataFromForm reads the controller, channel, enclosure and disk identifiers and an
 * Action code from the request, then picks a command by that code. It adds request data to the
 * command's arguments with OMSMUtils.AddInfoToargv, sends it through sendCmdToDA("ssda", ...) and
 * passes the reply to CheckForError. A non-null CheckForError result is returned at once;
 * otherwise control reaches the redirect back to ADInfoWebPlugin. Turning on a global hot spare
 * may first run a capability check that diverts to ConfirmGHSWebPlugin.
 */
package com.selnenia.sm.webplugins;

public class ADExecuteActionWebPlugin  extends com.selnenia.sm.webplugins.OMSMSubmitWebPlugin {
	public ADExecuteActionWebPlugin() {
	}
                                                                                
	/**
	 * Reports a fixed rights level of 1 to whatever checks user rights before running this plugin.
	 */
	public int getRequiredUserRights() {
		return 1;
	}

        /**
         * Uses the same "Array" help context as ADInfoWebPlugin, so both disk pages share help.
         */
        public String getHelpContextName(javax.servlet.http.HttpServletRequest request) {
                return "Array";
        }

	/**
	 * No XML is produced here; this plugin's only output is the URL string that setDataFromForm
	 * returns.
	 */
	public String getXMLStringFromWebPlugin (javax.servlet.http.HttpServletRequest request) {
                return null;

        }

        /**
         * Returns one of three kinds of string: the non-null result of CheckForError after a
         * failed command, a redirect to the global hot spare confirmation page, or the default
         * redirect to the disk information page. Every branch that sends a command follows the
         * same steps: build a command array, add request data, send, check for error.
         */
        public String setDataFromForm(javax.servlet.http.HttpServletRequest request) {
                String xmlString = "";
		java.lang.String cmd1;
                java.lang.String[] argv;
                String redirect;

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

		// Parameters are read as given, so a missing one is null and appears as the text "null"
		// wherever it is concatenated into logs or URLs.
		java.lang.String controllerOID = request.getParameter("ControllerOID");
		java.lang.String controllerName = request.getParameter("ControllerName");
		java.lang.String channelOID = request.getParameter("ChannelOID");
		java.lang.String enclosureOID = request.getParameter("EnclosureOID");
		java.lang.String arrayDiskOID = request.getParameter("ADiskOID");
		java.lang.String arrayDiskName = request.getParameter("ADiskName");
		java.lang.String action = request.getParameter("Action");

		String controllerOIDXML = "<ControllerOID>" + controllerOID + "</ControllerOID>";
                String channelOIDXML = "<ChannelOID>" + channelOID + "</ChannelOID>";
                String enclosureOIDXML = "<EnclosureOID>" + enclosureOID + "</EnclosureOID>";
                String controllerNameXML = "<ControllerName>" + controllerName + "</ControllerName>";
                String arrayDiskOIDXML = "<ADiskOID>" + arrayDiskOID + "</ADiskOID>";
                String arrayDiskNameXML = "<ADiskName>" + arrayDiskName + "</ADiskName>";

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName); 
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ChannelOID = " + channelOID + ", EnclosureOID = " + enclosureOID); 
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ADiskOID = " + arrayDiskOID + ", ADiskName = " + arrayDiskName); 
                _logger.write(9,"OMSM: " + this.getClass().getName() + ": Action = " + action); 

		// Action codes are compared as strings, and each code appears in only one branch. For
		// example, "16" matches only the hot spare branch. A code that matches no branch sends no
		// command and falls through to the default redirect.
		if (action.equals("1"))
                {
                        //blink array disk
			
			java.lang.String[] myargv = new java.lang.String[2];
                        // Element 0 names the command and element 1 passes the target disk as
                        // key=value. For example, a disk OID of 7 gives "ArrayDiskOID=7".
                        myargv[0] = "omacmd=setArrayDiskBlink";
			myargv[1] = "ArrayDiskOID=" + arrayDiskOID;
                        
			// myargv is kept apart from the extended argv, so that CheckForError receives only the
			// bare command name in myargv[0].
			argv = new OMSMUtils().AddInfoToargv(request,myargv);

			//send the command and get the result
			cmd1 = xmlString + this.sendCmdToDA("ssda",argv);
                        _logger.write(9,"OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

                        // CheckForError receives the command name, the raw reply, the plugin to
                        // return to, and the channel OID. Any non-null result replaces the normal
                        // redirect.
                        String errorOut = CheckForError(request, myargv[0], cmd1, "com.selnenia.sm.webplugins.ADInfoWebPlugin", channelOID);
                        if (errorOut != null) {
                                return errorOut;
                        }

                } else if (action.equals("2"))
                        { //unblink array disk
			
			// Built the same way as the blink command; only the command name differs.
			java.lang.String[] myargvunblink = new java.lang.String[2];
                        myargvunblink[0] = "omacmd=setArrayDiskUnBlink";
                        myargvunblink[1] = "ArrayDiskOID=" + arrayDiskOID;
			
			 argv = new OMSMUtils().AddInfoToargv(request,myargvunblink);
                      
			cmd1 = xmlString + this.sendCmdToDA("ssda",argv);
                        _logger.write(9,"OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

                        String errorOut = CheckForError(request, myargvunblink[0], cmd1, "com.selnenia.sm.webplugins.ADInfoWebPlugin", channelOID);
                        if (errorOut != null) {
                                return errorOut;
                        }

                } else if (action.equals("16"))
                        { //set array disk global hotspare to yes 
			
			
			String enableGHSCaps = "";

			// Only the exact string "false" triggers the capability check. Any other Force value
			// skips the check and goes straight to setting the hot spare, which is how the
			// confirmation page can force the change.
			java.lang.String goOnToSetting = request.getParameter("Force");
			_logger.write(9,"OMSM: " + this.getClass().getName() + ": Force = " + goOnToSetting); 

			if (goOnToSetting.equals("false")) {
				_logger.write(9,"OMSM: " + this.getClass().getName() + ": Calling getCapsForGlobalHotspare( )");
				//go make sure this is ok to do.
				java.lang.String[] myargvcapsghs = new java.lang.String[3];
                                // The capability query needs the controller as well as the disk,
                                // unlike the set command that follows.
                                myargvcapsghs[0] = "omacmd=getCapsForGlobalHotspare";
				myargvcapsghs[1] = "ControllerOID=" + controllerOID;
                        	myargvcapsghs[2] = "ArrayDiskOID=" + arrayDiskOID;

				argv = new OMSMUtils().AddInfoToargv(request,myargvcapsghs);

				// The reply is read for its status here. It is not passed to CheckForError.
				cmd1 = enableGHSCaps + this.sendCmdToDA("ssda",argv);

				_logger.write(9,"OMSM: " + this.getClass().getName() + ": Command completed.  Checking status.");

				OMSMUtils utils = new OMSMUtils();

				// Takes the value of the first SMStatus node in the reply. A null result, meaning
				// no status was found, is treated the same as "0" and allows the set to go ahead.
				String valueQuery = utils.queryNodeNameValue(cmd1, "SMStatus", 0);

				// Any non-zero status diverts to confirmation. For example, SMStatus "3" produces
				// a redirect with RetCode=3, and no set command is sent.
				if (valueQuery != null && !valueQuery.equals("0")) {
					_logger.write(9,"OMSM: " + this.getClass().getName() + ": getCapsForGlobalHotspare returned " + valueQuery);
					//failed somehow, go to confirmation page
					redirect = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.ConfirmGHSWebPlugin&" +
             				"ControllerOID=" + controllerOID + "&" +
             				"ChannelOID=" + channelOID + "&" +
             				"EnclosureOID=" + enclosureOID + "&" +
             				"ADiskOID=" + arrayDiskOID + "&" +
             				"ADiskName=" + arrayDiskName + "&" +
					"RetCode=" + valueQuery + "&" + 
             				"help=adprin";
					
					// The confirmation URL carries every identifier the set needs, plus RetCode.
					// It does not carry ControllerName.
					return redirect;
				} else {
					_logger.write(9,"OMSM: " + this.getClass().getName() + ": getCapsForGlobalHotspare returned success, proceed");
				}
			}

                        // Reached when Force is not "false", or when the capability check returned
                        // "0" or no status. The "yes" and "no" hot spare actions use the same
                        // command and differ only in the set= argument.
                        java.lang.String[] myargvset = new java.lang.String[3];
                        myargvset[0] = "omacmd=setArrayDiskGlobalHotSpare";
			myargvset[1] = "ArrayDiskOID=" + arrayDiskOID;
			myargvset[2] = "set=yes";

                        argv = new OMSMUtils().AddInfoToargv(request,myargvset);
			cmd1 = xmlString + this.sendCmdToDA("ssda",argv);
                        _logger.write(9,"OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

                        String errorOut = CheckForError(request, myargvset[0], cmd1, "com.selnenia.sm.webplugins.ADInfoWebPlugin", channelOID);
                        if (errorOut != null) {
                                return errorOut;
                        }

		} else if (action.equals("32"))
                        { //set array disk global hotspare to no 
                        
                        java.lang.String[] myargvset = new java.lang.String[3];
                        myargvset[0] = "omacmd=setArrayDiskGlobalHotSpare";
			myargvset[1] = "ArrayDiskOID=" + arrayDiskOID;
			// Unassigning a global hot spare skips the capability check and sends set=no directly.
			myargvset[2] = "set=no";

			argv = new OMSMUtils().AddInfoToargv(request,myargvset);
                                               
			cmd1 = xmlString + this.sendCmdToDA("ssda",argv);
                        _logger.write(9,"OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

                        String errorOut = CheckForError(request, myargvset[0], cmd1, "com.selnenia.sm.webplugins.ADInfoWebPlugin", channelOID);
                        if (errorOut != null) {
                                return errorOut;
                        }
		} else if (action.equals("4") || action.equals("8")) { //enable / disable this array disk 

                } else if (action.equals("64"))
                        { // bring array disk online
			
			java.lang.String[] myargvonline = new java.lang.String[2];
                        // Online, offline, prepare-to-remove, format, rebuild, cancel rebuild,
                        // initialize and remove dead segments each send a two-element command: the
                        // command name and the disk OID.
                        myargvonline[0] = "omacmd=setArrayDiskOnline";
			myargvonline[1] = "ArrayDiskOID=" + arrayDiskOID;

				argv = new OMSMUtils().AddInfoToargv(request,myargvonline);
				cmd1 = xmlString + this.sendCmdToDA("ssda",argv);
                        	_logger.write(9,"OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

                        	String errorOut = CheckForError(request, myargvonline[0], cmd1, "com.selnenia.sm.webplugins.ADInfoWebPlugin", channelOID);
                        	if (errorOut != null) {
                                	return errorOut;
                        	}

                } else if (action.equals("128"))
                        { // bring array disk offline
			
			java.lang.String[] myargvoffline = new java.lang.String[2];
                        myargvoffline[0] = "omacmd=setArrayDiskOffline";
			myargvoffline[1] = "ArrayDiskOID=" + arrayDiskOID;
			
			argv = new OMSMUtils().AddInfoToargv(request,myargvoffline);
                                               
			cmd1 = xmlString + this.sendCmdToDA("ssda",argv);
                        _logger.write(9,"OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

                        String errorOut = CheckForError(request, myargvoffline[0], cmd1, "com.selnenia.sm.webplugins.ADInfoWebPlugin", channelOID);
                        if (errorOut != null) {
                                return errorOut;
                        }

                } else if (action.equals("256"))
                        { // prepare to remove array disk
			
			java.lang.String[] myargvremove = new java.lang.String[2];
			// Like the other single-disk actions, this only sends the command and reports errors.
			// The page then returns to the disk list.
			myargvremove[0] = "omacmd=setArrayDiskPrepareToRemove";
			myargvremove[1] = "ArrayDiskOID=" + arrayDiskOID;

                        argv = new OMSMUtils().AddInfoToargv(request,myargvremove);
                        
			cmd1 = xmlString + this.sendCmdToDA("ssda",argv);
                        _logger.write(9,"OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

                        String errorOut = CheckForError(request, myargvremove[0], cmd1, "com.selnenia.sm.webplugins.ADInfoWebPlugin", channelOID);
                        if (errorOut != null) {
                                return errorOut;
                        }

                } else if (action.equals("512"))
                        { // format array disk
			
			java.lang.String[] myargvformat = new java.lang.String[2];
			myargvformat[0] = "omacmd=setArrayDiskFormat";
			myargvformat[1] = "ArrayDiskOID=" + arrayDiskOID;
			
                        argv = new OMSMUtils().AddInfoToargv(request,myargvformat);
 
 			cmd1 = xmlString + this.sendCmdToDA("ssda",argv);
                        _logger.write(9,"OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

			String errorOut = CheckForError(request, myargvformat[0], cmd1, "com.selnenia.sm.webplugins.ADInfoWebPlugin", channelOID);
                        if (errorOut != null) {
                                return errorOut;
                        }

                } else if (action.equals("1024"))
                        { // rebuild array disk

			
			java.lang.String[] myargvrebuild = new java.lang.String[2];
			myargvrebuild[0] = "omacmd=setArrayDiskRebuild";
			myargvrebuild[1] = "ArrayDiskOID=" + arrayDiskOID;

                        argv = new OMSMUtils().AddInfoToargv(request,myargvrebuild);
                                               
			cmd1 = xmlString + this.sendCmdToDA("ssda",argv);
                        _logger.write(9,"OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

                        String errorOut = CheckForError(request, myargvrebuild[0], cmd1, "com.selnenia.sm.webplugins.ADInfoWebPlugin", channelOID);
                        if (errorOut != null) {
                                return errorOut;
                        }

                } else if (action.equals("2048"))
                        { // cancel rebuild array disk

			java.lang.String[] myargvcancel = new java.lang.String[2];
			myargvcancel[0] = "omacmd=setArrayDiskCancelRebuild";
			myargvcancel[1] = "ArrayDiskOID=" + arrayDiskOID;
			
                        argv = new OMSMUtils().AddInfoToargv(request,myargvcancel);
                        
			cmd1 = xmlString + this.sendCmdToDA("ssda",argv);
                        _logger.write(9,"OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

                        String errorOut = CheckForError(request, myargvcancel[0], cmd1, "com.selnenia.sm.webplugins.ADInfoWebPlugin", channelOID);
                        if (errorOut != null) {
                                return errorOut;
                        }

                } else if (action.equals("4096"))
                        { // initialize array disk
			
			java.lang.String[] myargvinitialize = new java.lang.String[2];
			myargvinitialize[0] = "omacmd=setArrayDiskInitialize";
			myargvinitialize[1] = "ArrayDiskOID=" + arrayDiskOID;

			argv = new OMSMUtils().AddInfoToargv(request,myargvinitialize);

			cmd1 = xmlString + this.sendCmdToDA("ssda",argv);
                        _logger.write(9,"OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

                        String errorOut = CheckForError(request, myargvinitialize[0], cmd1, "com.selnenia.sm.webplugins.ADInfoWebPlugin", channelOID);
                        if (errorOut != null) {
                                return errorOut;
                        }

                } else if (action.equals("8192")) { // replace pd
                        

                } else if (action.equals("16384"))
                        { // force offline

                } else if (action.equals("32768"))
                        { // remove dead segments

			java.lang.String[] myargvremoveseg = new java.lang.String[2];
			myargvremoveseg[0] = "omacmd=setArrayDiskRemoveDeadSegments";
			myargvremoveseg[1] = "ArrayDiskOID=" + arrayDiskOID;

			argv = new OMSMUtils().AddInfoToargv(request,myargvremoveseg);
                                               
			cmd1 = xmlString + this.sendCmdToDA("ssda",argv);
                        _logger.write(9,"OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

                        String errorOut = CheckForError(request, myargvremoveseg[0], cmd1, "com.selnenia.sm.webplugins.ADInfoWebPlugin", channelOID);
                        if (errorOut != null) {
                                return errorOut;
                        }


                } else if (action.equals("65536"))
                        { // clear array disk

                        // Clear and cancel clear are the only disk commands here that add a third
                        // Property argument: 13 for clear and 14 for cancel clear.
                        java.lang.String[] myargvclear = new java.lang.String[3];
			myargvclear[0] = "omacmd=setArrayDiskClear";
			myargvclear[1] = "ArrayDiskOID=" + arrayDiskOID;
			myargvclear[2] = "Property=13";

			argv = new OMSMUtils().AddInfoToargv(request,myargvclear);
                                               
			cmd1 = xmlString + this.sendCmdToDA("ssda",argv);
                        _logger.write(9,"OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

                        String errorOut = CheckForError(request, myargvclear[0], cmd1, "com.selnenia.sm.webplugins.ADInfoWebPlugin", channelOID);
                        if (errorOut != null) {
                                return errorOut;
                        }

                } else if (action.equals("131072"))
                        { // cancel clear array disk

                        java.lang.String[] myargvcancelclear = new java.lang.String[3];

			myargvcancelclear[0] = "omacmd=setArrayDiskCancelClear";
			myargvcancelclear[1] = "ArrayDiskOID=" + arrayDiskOID;
			// Uses the same command shape as clear, with its own command name and property value.
			myargvcancelclear[2] = "Property=14";
			
			argv = new OMSMUtils().AddInfoToargv(request,myargvcancelclear);

                        cmd1 = xmlString + this.sendCmdToDA("ssda",argv);
                        _logger.write(9,"OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

                        String errorOut = CheckForError(request, myargvcancelclear[0], cmd1, "com.selnenia.sm.webplugins.ADInfoWebPlugin", channelOID);
                        if (errorOut != null) {
                                return errorOut;
                        }

                }

		// This is the default destination after a successful action or an unmatched code. It
		// carries ControllerName but no disk OID, so ADInfoWebPlugin lists the disks of the
		// enclosure or channel again. Values are concatenated into the URL without encoding.
		String location = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.ADInfoWebPlugin&" +
			 "ControllerOID=" + controllerOID + "&" +
			 "EnclosureOID=" + enclosureOID + "&" +
         		 "ControllerName=" + controllerName + "&" +
			 "ChannelOID=" + channelOID + "&" +
			 "help=adprin";

		return location;
        }
}
