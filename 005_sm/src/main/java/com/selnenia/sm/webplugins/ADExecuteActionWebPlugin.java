package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/*
Performs the selected action on an array disk and returns the URL of the
page to show next: an error page, the global hot spare confirmation page,
or the array disk information page.
*/
public class ADExecuteActionWebPlugin extends OMSMSubmitWebPlugin {

	public int getRequiredUserRights() {
		return 1;
	}

	public String getHelpContextName(HttpServletRequest request) {
		return "Array";
	}

	/**
	 * Produces no XML; this plugin's result is the URL returned by setDataFromForm.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		return null;
	}

	/**
	 * Runs the command selected by Action and returns the URL of the next page. Action must be
	 * present, because it is compared with equals. Each value is the exact decimal string of a
	 * distinct power of two, so at most one branch runs. Unmatched values send no command and go
	 * straight to the info page.
	 */
	public String setDataFromForm(HttpServletRequest request) {
		String tempXMLString = "";

		_logger.write(9, "OMSM: " + this.getClass().getName() +
					  ": Retrieving parameters passed into webplugin");

		// Retrieve the parameters passed into the plugin
		String ctrlOid = request.getParameter("ControllerOID");
		String ctrlName = request.getParameter("ControllerName");
		String chOid = request.getParameter("ChannelOID");

		String enclOid = request.getParameter("EnclosureOID");
		String diskOid = request.getParameter("ADiskOID");
		String diskName = request.getParameter("ADiskName");
		String action = request.getParameter("Action");

		// Build the XML fragments for the passed-in parameters
		String controllerOidXML = "<ControllerOID>" + ctrlOid +
								  "</ControllerOID>";
		String channelOidXML = "<ChannelOID>" + chOid + "</ChannelOID>";
		String enclosureOidXML = "<EnclosureOID>" + enclOid + "</EnclosureOID>";
		String controllerNameXML = "<ControllerName>" + ctrlName +
								   "</ControllerName>";
		String diskOidXML = "<ADiskOID>" + diskOid + "</ADiskOID>";
		String diskNameXML = "<ADiskName>" + diskName + "</ADiskName>";

		_logger.write(9, "OMSM: " + this.getClass().getName() +
					  ": ControllerOID = " + ctrlOid + ", ControllerName = " +
					  ctrlName);
		_logger.write(9, "OMSM: " + this.getClass().getName() +
					  ": ChannelOID = " + chOid + ", EnclosureOID = " +
					  enclOid);
		_logger.write(9, "OMSM: " + this.getClass().getName() +
					  ": ADiskOID = " + diskOid + ", ADiskName = " + diskName);
		_logger.write(9, "OMSM: " + this.getClass().getName() +
					  ": Action = " + action);

		// Check the Action to see what was selected
		if (action.equals("1")) { // Blink

			// Let's call the set action command	
			String[] argv = new String[2];
			argv[0] = "omacmd=setArrayDiskBlink";
			argv[1] = "ArrayDiskOID=" + diskOid;
			OMSMUtils utl = new OMSMUtils();
			argv = utl.AddInfoToargv(request,argv);
			tempXMLString += sendCmdToDA("ssda", argv);
			_logger.write(9, "OMSM: " +
						  this.getClass().getName() +
						  ": Action executed. Checking for "
						  + "error status.");

			// A non-null result from CheckForError is returned in place of the normal info page
			// URL.
			String errorString = CheckForError(request, argv[0],
											   tempXMLString,
											   "com.selnenia.sm.webplugins.ADInfoWebPlugin",
											   chOid);
			// Check for semantic error messages 
			if (errorString != null) { // An error was returned
				return errorString;
			}
		} else if (action.equals("2")) { // UnBlink

			// Let's call the set action command	
			String[] argv = new String[2];
			argv[0] = "omacmd=setArrayDiskUnBlink";
			argv[1] = "ArrayDiskOID=" + diskOid;
			OMSMUtils utl = new OMSMUtils();
			argv = utl.AddInfoToargv(request,argv);
			tempXMLString += sendCmdToDA("ssda", argv);
			_logger.write(9, "OMSM: " +
						  this.getClass().getName() +
						  ": Action executed. Checking for "
						  + "error status.");

			String errorString = CheckForError(request, argv[0],
											   tempXMLString,
											   "com.selnenia.sm.webplugins.ADInfoWebPlugin",
											   chOid);
			// Check for semantic error messages 
			if (errorString != null) { // An error was returned
				return errorString;
			}
		} else if (action.equals("4")) { // No action taken here
			
		} else if (action.equals("8")) { // No action taken here
			
		} else if (action.equals("16")) { // Assign Global Hot Spare

			// Retrieve the user's selection
			String force = request.getParameter("Force");
			_logger.write(9, "OMSM: " + this.getClass().getName() +
						  ": Force = " + force);
			// Call the DA command that checks to see if caps allow Global, but only
			// If Force == false.	If you are forcing the change regardless of
			// problems, proceed to the call the Global Hot Spare.
			if (force.equals("false")) {
				_logger.write(9, "OMSM: " + 
							  this.getClass().getName() + 
							  ": Calling getCapsForGlobalHotspare( )");
							  
				// Let's check for Global Hot Spare assignability	
				String capsXMLString = "";
				// The capability check needs the controller as well as the disk.
				String[] argv = new String[3];
				argv[0] = "omacmd=getCapsForGlobalHotspare";
				argv[1] = "ControllerOID=" + ctrlOid;
				argv[2] = "ArrayDiskOID=" + diskOid;				
				OMSMUtils utl = new OMSMUtils();
				argv = utl.AddInfoToargv(request,argv);
				capsXMLString += sendCmdToDA( "ssda", argv);				
				_logger.write(9, "OMSM: " +
							  this.getClass().getName() +
							  ": Command completed.  "
							  + "Checking status.");

				// Look for a SMStatus node inside our response
				String smStatusCode = null;
				OMSMUtils tmpUtls = new OMSMUtils();
				smStatusCode =
					tmpUtls.queryNodeNameValue(capsXMLString, "SMStatus", 0);

				// A missing SMStatus, or one equal to 0, counts as success. Any other code sends
				// the user to the confirmation page with RetCode set, and nothing is assigned yet.
				if ((smStatusCode != null) && (!smStatusCode.equals("0"))) { // error
					_logger.write(9, "OMSM: " +
								  this.getClass().getName() +
								  ": getCapsForGlobalHotspare returned " +
								  smStatusCode);
					String url = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.ConfirmGHSWebPlugin&ControllerOID="
								 + ctrlOid + "&ChannelOID=" + chOid + "&EnclosureOID=" + enclOid + "&ADiskOID=" + diskOid + "&ADiskName=" + diskName + "&RetCode=" + smStatusCode + "&help=adprin";
					return url;	
				} else { // no error.
					_logger.write(9, "OMSM: " +
								  this.getClass().getName() +
								  ": getCapsForGlobalHotspare returned success, proceed");
				}
		    }	// endOf Check Global Hotspare assignability
			
			// Reached when Force is not false or when the check passed. set=yes assigns the spare;
			// action 32 sends the same command with set=no to unassign it.
			String[] argv = new String[3];
			argv[0] = "omacmd=setArrayDiskGlobalHotSpare";
			argv[1] = "ArrayDiskOID=" + diskOid;
			argv[2] = "set=yes";
			OMSMUtils utl = new OMSMUtils();
			argv = utl.AddInfoToargv(request,argv);
			tempXMLString += sendCmdToDA("ssda", argv);
			_logger.write(9, "OMSM: " +
						  this.getClass().getName() +
						  ": Action executed. Checking for "
						  + "error status.");

			String errorString = CheckForError(request, argv[0],
											   tempXMLString,
											   "com.selnenia.sm.webplugins.ADInfoWebPlugin",
											   chOid);
			// Check for semantic error messages 
			if (errorString != null) { // An error was returned
				return errorString;
			}
		} else if (action.equals("32")) { // UnAssign Hot Spare

			String[] argv = new String[3];
			argv[0] = "omacmd=setArrayDiskGlobalHotSpare";
			argv[1] = "ArrayDiskOID=" + diskOid;
			argv[2] = "set=no";
			OMSMUtils utl = new OMSMUtils();
			argv = utl.AddInfoToargv(request,argv);
			tempXMLString += sendCmdToDA("ssda", argv);
			_logger.write(9, "OMSM: " +
						  this.getClass().getName() +
						  ": Action executed. Checking for "
						  + "error status.");

			String errorString = CheckForError(request, argv[0],
											   tempXMLString,
											   "com.selnenia.sm.webplugins.ADInfoWebPlugin",
											   chOid);
			// Check for semantic error messages 
			if (errorString != null) { // An error was returned
				return errorString;
			}
		} else if (action.equals("64")) { // Online
			String[] argv = new String[2];
			argv[0] = "omacmd=setArrayDiskOnline";
			argv[1] = "ArrayDiskOID=" + diskOid;
			OMSMUtils utl = new OMSMUtils();
			argv = utl.AddInfoToargv(request,argv);
			tempXMLString += sendCmdToDA("ssda", argv);
			_logger.write(9, "OMSM: " +
						  this.getClass().getName() +
						  ": Action executed. Checking for "
						  + "error status.");

			String errorString = CheckForError(request, argv[0],
											   tempXMLString,
											   "com.selnenia.sm.webplugins.ADInfoWebPlugin",
											   chOid);
			// Check for semantic error messages 
			if (errorString != null) { // An error was returned
				return errorString;
			}
		} else if (action.equals("128")) { // Offline
			String[] argv = new String[2];
			argv[0] = "omacmd=setArrayDiskOffline";
			argv[1] = "ArrayDiskOID=" + diskOid;
			OMSMUtils utl = new OMSMUtils();
			argv = utl.AddInfoToargv(request,argv);
			tempXMLString += sendCmdToDA("ssda", argv);
			_logger.write(9, "OMSM: " +
						  this.getClass().getName() +
						  ": Action executed. Checking for "
						  + "error status.");

			String errorString = CheckForError(request, argv[0],
											   tempXMLString,
											   "com.selnenia.sm.webplugins.ADInfoWebPlugin",
											   chOid);
			// Check for semantic error messages 
			if (errorString != null) { // An error was returned
				return errorString;
			}
		} else if (action.equals("256")) { // Prepare To Remove
			String[] argv = new String[2];
			argv[0] = "omacmd=setArrayDiskPrepareToRemove";
			argv[1] = "ArrayDiskOID=" + diskOid;
			OMSMUtils utl = new OMSMUtils();
			argv = utl.AddInfoToargv(request,argv);
			tempXMLString += sendCmdToDA("ssda", argv);
			_logger.write(9, "OMSM: " +
						  this.getClass().getName() +
						  ": Action executed. Checking for "
						  + "error status.");

			String errorString = CheckForError(request, argv[0],
											   tempXMLString,
											   "com.selnenia.sm.webplugins.ADInfoWebPlugin",
											   chOid);
			// Check for semantic error messages 
			if (errorString != null) { // An error was returned
				return errorString;
			}
		} else if (action.equals("512")) { // Format
			String[] argv = new String[2];
			argv[0] = "omacmd=setArrayDiskFormat";
			argv[1] = "ArrayDiskOID=" + diskOid;
			OMSMUtils utl = new OMSMUtils();
			argv = utl.AddInfoToargv(request,argv);
			tempXMLString += sendCmdToDA("ssda", argv);
			_logger.write(9, "OMSM: " +
						  this.getClass().getName() +
						  ": Action executed. Checking for "
						  + "error status.");

			String errorString = CheckForError(request, argv[0],
											   tempXMLString,
											   "com.selnenia.sm.webplugins.ADInfoWebPlugin",
											   chOid);
			// Check for semantic error messages 
			if (errorString != null) { // An error was returned
				return errorString;
			}
		} else if (action.equals("1024")) { // Rebuild
			String[] argv = new String[2];
			argv[0] = "omacmd=setArrayDiskRebuild";
			argv[1] = "ArrayDiskOID=" + diskOid;
			OMSMUtils utl = new OMSMUtils();
			argv = utl.AddInfoToargv(request,argv);
			tempXMLString += sendCmdToDA("ssda", argv);
			_logger.write(9, "OMSM: " +
						  this.getClass().getName() +
						  ": Action executed. Checking for "
						  + "error status.");

			String errorString = CheckForError(request, argv[0],
											   tempXMLString,
											   "com.selnenia.sm.webplugins.ADInfoWebPlugin",
											   chOid);
			// Check for semantic error messages 
			if (errorString != null) { // An error was returned
				return errorString;
			}
		} else if (action.equals("2048")) { // Cancel Rebuild
			String[] argv = new String[2];
			argv[0] = "omacmd=setArrayDiskCancelRebuild";
			argv[1] = "ArrayDiskOID=" + diskOid;
			OMSMUtils utl = new OMSMUtils();
			argv = utl.AddInfoToargv(request,argv);
			tempXMLString += sendCmdToDA("ssda", argv);
			_logger.write(9, "OMSM: " +
						  this.getClass().getName() +
						  ": Action executed. Checking for "
						  + "error status.");

			String errorString = CheckForError(request, argv[0],
											   tempXMLString,
											   "com.selnenia.sm.webplugins.ADInfoWebPlugin",
											   chOid);
			// Check for semantic error messages 
			if (errorString != null) { // An error was returned
				return errorString;
			}
		} else if (action.equals("4096")) { // Initialize
			String[] argv = new String[2];
			argv[0] = "omacmd=setArrayDiskInitialize";
			argv[1] = "ArrayDiskOID=" + diskOid;
			OMSMUtils utl = new OMSMUtils();
			argv = utl.AddInfoToargv(request,argv);
			tempXMLString += sendCmdToDA("ssda", argv);
			_logger.write(9, "OMSM: " +
						  this.getClass().getName() +
						  ": Action executed. Checking for "
						  + "error status.");

			String errorString = CheckForError(request, argv[0],
											   tempXMLString,
											   "com.selnenia.sm.webplugins.ADInfoWebPlugin",
											   chOid);
			// Check for semantic error messages 
			if (errorString != null) { // An error was returned
				return errorString;
			}
		} else if (action.equals("8192")) { // No action taken here
			
		} else if (action.equals("16384")) { // No action taken here
			
		} else if (action.equals("32768")) { // Remove Dead Segments
			String[] argv = new String[2];
			argv[0] = "omacmd=setArrayDiskRemoveDeadSegments";
			argv[1] = "ArrayDiskOID=" + diskOid;
			OMSMUtils utl = new OMSMUtils();
			argv = utl.AddInfoToargv(request,argv);
			tempXMLString += sendCmdToDA("ssda", argv);
			_logger.write(9, "OMSM: " +
						  this.getClass().getName() +
						  ": Action executed. Checking for "
						  + "error status.");

			String errorString = CheckForError(request, argv[0],
											   tempXMLString,
											   "com.selnenia.sm.webplugins.ADInfoWebPlugin",
											   chOid);
			// Check for semantic error messages 
			if (errorString != null) { // An error was returned
				return errorString;
			}
		} else if (action.equals("65536")) { // Clear
			String[] argv = new String[3];
			// Clear and Cancel Clear each send an extra Property argument, 13 and 14 respectively,
			// along with the disk.
			argv[0] = "omacmd=setArrayDiskClear";
			argv[1] = "ArrayDiskOID=" + diskOid;
			argv[2] = "Property=13";
			OMSMUtils utl = new OMSMUtils();
			argv = utl.AddInfoToargv(request,argv);
			tempXMLString += sendCmdToDA("ssda", argv);
			_logger.write(9, "OMSM: " +
						  this.getClass().getName() +
						  ": Action executed. Checking for "
						  + "error status.");

			String errorString = CheckForError(request, argv[0],
											   tempXMLString,
											   "com.selnenia.sm.webplugins.ADInfoWebPlugin",
											   chOid);
			// Check for semantic error messages 
			if (errorString != null) { // An error was returned
				return errorString;
			}
		} else if (action.equals("131072")) { // Cancel Clear
			String[] argv = new String[3];
			argv[0] = "omacmd=setArrayDiskCancelClear";
			argv[1] = "ArrayDiskOID=" + diskOid;
			argv[2] = "Property=14";
			OMSMUtils utl = new OMSMUtils();
			argv = utl.AddInfoToargv(request,argv);
			tempXMLString += sendCmdToDA("ssda", argv);
			_logger.write(9, "OMSM: " +
						  this.getClass().getName() +
						  ": Action executed. Checking for "
						  + "error status.");

			String errorString = CheckForError(request, argv[0],
											   tempXMLString,
											   "com.selnenia.sm.webplugins.ADInfoWebPlugin",
											   chOid);
			// Check for semantic error messages 
			if (errorString != null) { // An error was returned
				return errorString;
			}
		}

	// Every action that returns no error ends here, including those that sent no command. The URL
	// names the controller, channel and enclosure but not the disk.
	return "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.ADInfoWebPlugin" +
		   "&ControllerOID=" + ctrlOid + "&EnclosureOID=" + enclOid +
		   "&ControllerName=" + ctrlName +
		   "&ChannelOID=" + chOid +
		   "&help=adprin";
	}
}
