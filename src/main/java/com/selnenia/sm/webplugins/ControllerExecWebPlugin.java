/*
 * Turns a controller-page form submit into one storage-agent command and returns the URL of the
 * page the browser should go to next. setDataFromForm reads ControllerOID, ControllerName, Action
 * and BackTo, then chooses a branch by comparing Action as a string. Each branch builds an argv of
 * "key=value" strings whose first entry names the command. It extends that array with
 * AddInfoToargv, sends it with sendCmdToDA("ssda", ...) and passes the output to CheckForError,
 * which either gives an error page tied to a plugin class or null. The security-key branch also
 * backs up a key file, appends key data to the backup, locks the original and, once the command
 * succeeds, writes the backup's contents back; a synchronized block on the plugin instance keeps
 * requests from overlapping in that work.
 */
package com.selnenia.sm.webplugins;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;

/**
 * sendCmdToDA, CheckForError and _logger are not declared here, so they come from
 * OMSMSubmitWebPlugin; every branch of setDataFromForm depends on them.
 */
public class ControllerExecWebPlugin extends OMSMSubmitWebPlugin
{
	/**
	 * Fixed rights level that a user needs to reach this plugin; it does not depend on the
	 * request.
	 */
	public int getRequiredUserRights()
	{
		return(1);
	}
	/**
	 * Same help key for every request, whichever action is posted.
	 */
	public String getHelpContextName(HttpServletRequest request)
	{
		return("Contrl");
	}
	/**
	 * Returns null for every request; all of this plugin's work happens in setDataFromForm.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		return(null);
	}


	/**
	 * Runs exactly one branch per call, chosen by the Action parameter, and returns either an
	 * error page from CheckForError, a custom error or summary URL, or a navigation URL. Branches
	 * that return early skip the shared tail at the end; the rest fall through to it, where
	 * "&amp;" is replaced with "&" before returning. Action must be present, because its equals
	 * method is called before any other check. Most branches read further request parameters and
	 * concatenate them into argv as they are, so a missing parameter turns into the text "null" in
	 * the command.
	 */
	public String setDataFromForm(HttpServletRequest request)
	{
		String				argv[];
		String				daArgv[];
		String				exitPage		= "";
		String				errorPage;
		String				controllerOID;
		String				controllerName;
		String				defaultExitPage;
		String				action;
		String 				securityKeyIdentifier;
		String  				passPhrase;
		

		/* Placeholder for commands which call DAs */
		String				daOutput;
		String				backTo;
		// Shared write index into argv. Most branches start filling at zero without resetting it,
		// which only works because a single branch runs per call. Branches that rebuild argv more
		// than once reset it themselves.
		int					i				= 0;

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		controllerOID	  	= request.getParameter("ControllerOID");
		controllerName		= request.getParameter("ControllerName");
		// Used when a branch never sets exitPage, for example flush, pauseio and resumeio. With
		// ControllerOID "5" and ControllerName "C0", the result is
		// "./DataArea?plugin=...ControllerInfoWebPlugin&ControllerOID=5&ControllerName=C0&help=cnprin".
		defaultExitPage   	= "./DataArea?plugin=com.selnenia.sm.webplugins.ControllerInfoWebPlugin&ControllerOID="
								+ controllerOID + "&ControllerName=" + controllerName +"&help="+"cnprin";
		exitPage	  		= defaultExitPage;
		
		action		      	= request.getParameter("Action");
		backTo				= request.getParameter("BackTo");
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Action = " + action);
		// From here on, each branch has the same shape: build argv, add request info, send to
		// "ssda", check for errors, then pick an exit page.
		if (action.equals("resetconf"))
		{
			// The size of argv matches the number of entries written. Index 0 holds the command
			// name, and CheckForError later reads it back as argv[0].
			argv				= new String [2];
			argv[i++]			= "omacmd=setCntrlResetConfig";
			argv[i++]			= "ControllerOID="	+ controllerOID;

			OMSMUtils objUtil	= new OMSMUtils();
			// AddInfoToargv returns the array that is actually sent. The local argv is still used
			// afterwards for argv[0] in the error check.
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput,"com.selnenia.sm.webplugins.ControllerInfoWebPlugin",controllerOID);
			// A non-null result is a ready-made error page whose return target is
			// ControllerInfoWebPlugin. Returning it here stops the success path from running.
			if (errorPage != null)
				return (errorPage);
			try{
				// exitPage is cleared first so that if CreateLinkToPreviousPage throws, the
				// swallowed exception leaves an empty string and not the default page.
				exitPage = "";
				exitPage = OMSMUtils.CreateLinkToPreviousPage(request,"true");
			}catch (Exception ex){}
			// Returns directly, so this URL skips the "&amp;" replacement at the end of the
			// method.
			return (exitPage);
			
		}
		else if (action.equals("resetconfforce"))
		{
			argv				= new String [3];
			argv[i++]			= "omacmd=setCntrlResetConfig";
			argv[i++]			= "ControllerOID="	+ controllerOID;
			// The only difference from the plain reset branch is this extra argument.
			argv[i++]			= "Force=1";

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput,"com.selnenia.sm.webplugins.ControllerInfoWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);
			try{
				exitPage = "";
				exitPage = OMSMUtils.CreateLinkToPreviousPage(request,"true");
			}catch (Exception ex){}
			return (exitPage);
			
		}		
		else if (action.equals("rebuildrate"))
		{
			String		newRate;
			argv				= new String [3];
			// The rebuild rate comes from "rbldrate", while the three other rate branches read
			// "newrate".
			newRate				= request.getParameter("rbldrate");
			argv[i++]			= "omacmd=setCntrlRebuildRate";
			argv[i++]			= "ControllerOID="	+ controllerOID;
			argv[i++]			= "RebuildRate="	+ newRate;

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput,"com.selnenia.sm.webplugins.SetRebuildRateWebPlugin",controllerOID);
			// On error, the user is sent back to the rebuild-rate form and not to the controller
			// page.
			if (errorPage != null)
				return (errorPage);
			
			// Falls through to the shared tail, which decodes "&amp;" in the last-page URL.
			exitPage = OMSMUtils.getLastPage(request);
		}
		else if (action.equals("bgirate"))
		{
			String		newRate;
			argv				= new String [4];
			newRate				= request.getParameter("newrate");
			argv[i++]			= "omacmd=setCntrlBGIRate";
			argv[i++]			= "ControllerOID="	+ controllerOID;
			argv[i++]			= "Rate="			+ newRate;
			// The bgi, check-consistency and reconstruct branches send the same Rate= key. They
			// differ only in the command name and the AttribType value (1, 4 or 3 here), and all
			// three return to SetCtrlRateAttribWebPlugin on error.
			argv[i++]			= "AttribType=1";

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
			
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput,"com.selnenia.sm.webplugins.SetCtrlRateAttribWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);
			
			exitPage = OMSMUtils.getLastPage(request);			
		}	
		else if (action.equals("checkconsistencyrate"))
		{
			String		newRate;
			argv				= new String [4];
			newRate				= request.getParameter("newrate");
			argv[i++]			= "omacmd=setCntrlCheckConsistencyRate";
			argv[i++]			= "ControllerOID="	+ controllerOID;
			argv[i++]			= "Rate="			+ newRate;
			argv[i++]			= "AttribType=4";
			
			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput,"com.selnenia.sm.webplugins.SetCtrlRateAttribWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);
			
			exitPage = OMSMUtils.getLastPage(request);			
		}
		else if (action.equals("reconstructrate"))
		{
			String		newRate;
			argv				= new String [4];
			newRate				= request.getParameter("newrate");
			argv[i++]			= "omacmd=setCntrlReconstructRate";
			argv[i++]			= "ControllerOID="	+ controllerOID;
			argv[i++]			= "Rate="			+ newRate;
			argv[i++]			= "AttribType=3";
			
			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
			
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput,"com.selnenia.sm.webplugins.SetCtrlRateAttribWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);
			
			exitPage = OMSMUtils.getLastPage(request);			
		}		
		else if (action.equals("8388608"))
		{
			// Numeric Action values are compared as text, so values that do not fit in an int,
			// such as those used further down, need no parsing.
			argv				= new String [3];
			argv[i++]			= "omacmd=setCntrlClearForeignConfig";
			argv[i++]			= "ControllerOID="	+ controllerOID;
			argv[i++]			= "Property=6";

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput,"com.selnenia.sm.webplugins.CtrlConfirmForeignConfigWebPlugin",controllerOID);
			// Errors from the three foreign-configuration branches return to
			// CtrlConfirmForeignConfigWebPlugin. Each branch sends a different Property value.
			if (errorPage != null)
				return (errorPage);
			try{
				exitPage = "";
				exitPage = OMSMUtils.CreateLinkToPreviousPage(request,"true");
			}catch (Exception ex){}
			return (exitPage);
		}
		else if (action.equals("16777216"))
		{
			argv				= new String [3];
			argv[i++]			= "omacmd=setCntrlImportForeignConfig";
			argv[i++]			= "ControllerOID="	+ controllerOID;
			argv[i++]			= "Property=7";

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput,"com.selnenia.sm.webplugins.CtrlConfirmForeignConfigWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);

			// Unlike the clear and forced-import branches, this one does not return here. Its link
			// goes on to the shared tail and gets "&amp;" decoded.
			try{
				exitPage = "";
				exitPage = OMSMUtils.CreateLinkToPreviousPage(request,"true");
			}catch (Exception ex){}
		}
		else if (action.equals("33554432"))
		{
			argv				= new String [3];
			argv[i++]			= "omacmd=setCntrlForcedImportForeignConfig";
			argv[i++]			= "ControllerOID="	+ controllerOID;
			argv[i++]			= "Property=15";

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput,"com.selnenia.sm.webplugins.CtrlConfirmForeignConfigWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);
			try{
				exitPage = "";
				exitPage = OMSMUtils.CreateLinkToPreviousPage(request,"true");
			}catch (Exception ex){}
			return (exitPage);
		}
		else if (action.equals("2097152"))	/* Start PR */
		{
			argv				= new String [3];
			argv[i++]			= "omacmd=setCntrlPatrolReadStart";
			argv[i++]			= "ControllerOID="	+ controllerOID;
			argv[i++]			= "Property=11";

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			String s_classname = "com.selnenia.sm.webplugins.OMSSHealthWebPlugin";
			// BackTo chooses the error page's return target: ControllerInfoWebPlugin when BackTo
			// mentions it, otherwise OMSSHealthWebPlugin, which is also used when BackTo is null.
			if(backTo != null && backTo.contains("ControllerInfoWebPlugin"))
				s_classname = "com.selnenia.sm.webplugins.ControllerInfoWebPlugin";
				
			errorPage = CheckForError(request,argv[0],daOutput,s_classname, controllerOID);
			if (errorPage != null)
				return (errorPage);

			exitPage = OMSMUtils.getLastPage(request);			
		}	
		else if (action.equals("4194304"))	/* Stop PR */
		{
			argv				= new String [3];
			argv[i++]			= "omacmd=setCntrlPatrolReadStop";
			argv[i++]			= "ControllerOID="	+ controllerOID;
			argv[i++]			= "Property=12";

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			String s_classname = "com.selnenia.sm.webplugins.OMSSHealthWebPlugin";
			if(backTo != null && backTo.contains("ControllerInfoWebPlugin"))
				s_classname = "com.selnenia.sm.webplugins.ControllerInfoWebPlugin";
				
			errorPage = CheckForError(request,argv[0],daOutput,s_classname, controllerOID);
			if (errorPage != null)
				return (errorPage);

			exitPage = OMSMUtils.getLastPage(request);			
		}
		else if (action.equals("2147483656"))	/* change contrl mode */
		{
			String		mode;
			argv				= new String [3];
			// Reads the same "Mode" parameter as the patrol-read-mode branch; only the argument
			// key sent differs.
			mode 				= request.getParameter("Mode");
			argv[i++]			= "omacmd=setCntrlMode";
			argv[i++]			= "ControllerOID="	+ controllerOID;
			argv[i++]			= "ControllerMode="			+ mode;

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			String s_classname  = "com.selnenia.sm.webplugins.OMSSHealthWebPlugin";
			if(backTo != null && backTo.contains("ControllerInfoWebPlugin"))
				s_classname = "com.selnenia.sm.webplugins.ControllerInfoWebPlugin";
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput,s_classname, controllerOID);
			if (errorPage != null)
				return (errorPage);
			
			exitPage = OMSMUtils.getLastPage(request);			
		}	
		else if (action.equals("2147483664"))	/* change to auto config */
		{
			argv				= new String [2];
			argv[i++]			= "omacmd=setCntrlAutoConfig";
			argv[i++]			= "ControllerOID="	+ controllerOID;

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			String s_classname  = "com.selnenia.sm.webplugins.OMSSHealthWebPlugin";
			if(backTo != null && backTo.contains("ControllerInfoWebPlugin"))
				s_classname = "com.selnenia.sm.webplugins.ControllerInfoWebPlugin";
			
			errorPage = CheckForError(request,argv[0],daOutput,s_classname, controllerOID);
			if (errorPage != null)
				return (errorPage);
			
			exitPage = OMSMUtils.getLastPage(request);			
		}		
		else if (action.equals("1048576"))	/* change patrol read mode */
		{
			String patrolReadMode;
			argv				= new String [3];
			// "Mode" is forwarded as PatrolReadMode with no check, so a missing value is sent as
			// the text "null".
			patrolReadMode 		= request.getParameter("Mode");
			argv[i++]			= "omacmd=setCntrlPatrolReadMode";
			argv[i++]			= "ControllerOID="	+ controllerOID;
			argv[i++]			= "PatrolReadMode="	+ patrolReadMode;

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			String s_classname = "com.selnenia.sm.webplugins.OMSSHealthWebPlugin";
			if(backTo != null && backTo.contains("ControllerInfoWebPlugin"))
				s_classname = "com.selnenia.sm.webplugins.ControllerInfoWebPlugin";
			
			errorPage = CheckForError(request,argv[0],daOutput,s_classname, controllerOID);
			if (errorPage != null)
				return (errorPage);
			
			exitPage = OMSMUtils.getLastPage(request);			
		}	
		else if (action.equals("1"))
		{
			// Rescan goes back to the last page on success and to the controller page on error.
			argv				= new String [2];
			argv[i++]			= "omacmd=setCntrlRescan";
			argv[i++]			= "ControllerOID="	+ controllerOID;
			
			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			
			errorPage = CheckForError(request,argv[0],daOutput, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);	
			exitPage = OMSMUtils.getLastPage(request);			
		}
		else if (action.equals("268435456"))
		{
			argv				= new String [3];
			argv[i++]			= "omacmd=setCntrlDiscardPinnedCache";
			argv[i++]			= "ControllerOID="	+ controllerOID;
			// The force flag is fixed, so this action has no non-forced form from this page.
			argv[i++]           = "forcepinnedcachediscard=" +"1";
			
			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);
			try{
				exitPage = "";
				exitPage = OMSMUtils.CreateLinkToPreviousPage(request,"true");
			}catch (Exception ex){}
			return (exitPage);
		}
		else if (action.equals("flush"))
		{
			// flush, pauseio and resumeio never set exitPage, so on success the default
			// controller-info URL built above is returned.
			argv				= new String [2];
			argv[i++]			= "omacmd=setCntrlFlush";
			argv[i++]			= "ControllerOID="	+ controllerOID;

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);					
		}
		else if (action.equals("pauseio"))
		{
			argv				= new String [2];
			argv[i++]			= "omacmd=setCntrlPauseIO";
			argv[i++]			= "ControllerOID="	+ controllerOID;

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);
		}
		else if (action.equals("resumeio"))
		{
			argv				= new String [2];
			argv[i++]			= "omacmd=setCntrlResumeIO";
			argv[i++]			= "ControllerOID="	+ controllerOID;

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);
		}
		else if (action.equals("4"))
		{
			argv				= new String [2];
			argv[i++]			= "omacmd=setCntrlEnableAlarm";
			argv[i++]			= "ControllerOID="	+ controllerOID;

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);
			// The four alarm branches build their success URL with CreateReturnLink for this
			// controller, passing the logger and this class name.
			exitPage = OMSMUtils.CreateReturnLink(request, controllerOID, _logger, this.getClass().getName(), true);
		}
		else if (action.equals("8"))
		{
			argv				= new String [2];
			argv[i++]			= "omacmd=setCntrlDisableAlarm";
			argv[i++]			= "ControllerOID="	+ controllerOID;

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);
			exitPage = OMSMUtils.CreateReturnLink(request, controllerOID, _logger, this.getClass().getName(), true);
		}
		else if (action.equals("16"))
		{
			argv				= new String [2];
			argv[i++]			= "omacmd=setCntrlQuietAlarm";
			argv[i++]			= "ControllerOID="	+ controllerOID;

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);
			exitPage = OMSMUtils.CreateReturnLink(request, controllerOID, _logger, this.getClass().getName(), true);
		}
		else if (action.equals("2048"))
		{
			argv				= new String [2];
			argv[i++]			= "omacmd=setCntrlTestAlarm";
			argv[i++]			= "ControllerOID="	+ controllerOID;

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);
			exitPage = OMSMUtils.CreateReturnLink(request, controllerOID, _logger, this.getClass().getName(), true);
		}
		else if (action.equals("exportlog"))
		{
			argv				= new String [2];
			argv[i++]			= "omacmd=setCntrlExportLog";
			argv[i++]			= "ControllerOID="	+ controllerOID;

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput, "com.selnenia.sm.webplugins.CtrlExportLogWebPlugin", controllerOID);
			if (errorPage != null)
				return (errorPage);
			
			// On error, export-log goes back to CtrlExportLogWebPlugin; on success it returns to
			// the last page.
			exitPage = OMSMUtils.getLastPage(request);			
		}
		else if (action.equals("recondition"))
		{
			argv				= new String [2];
			argv[i++]			= "omacmd=setCntrlReconditionBattery";
			argv[i++]			= "ControllerOID="	+ controllerOID;

			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			//
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,argv[0],daOutput, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);
			
			exitPage = OMSMUtils.getLastPage(request);			
		}
		//change properties
		else if (action.equals("67108864"))
		{
			String 	d_rebuildrate;
			String 	d_bgirate;
            String  d_checkconsistencyrate;
			String	d_reconstructrate;
			String 	d_abortcc;
			String	d_copyback;
			String	d_loadbalance;
			String	d_smarterrordisk;
			String	d_persistenths; // persistent hot spare
			String	d_clearmultipath;
			String	d_diskcachepolicy;
			
			
			int		numArgs;
			String	commandName;
			
			// 13 = command + controller + the 11 property values read below. Adding a property
			// means raising this count, or the extra write goes past the end of the array.
			numArgs 							= 13;
			argv 								= new String [numArgs];
			d_rebuildrate 						= request.getParameter("rbldrate");
			d_bgirate							= request.getParameter("bgirate");
			d_checkconsistencyrate				= request.getParameter("checkconsistencyrate");
			d_reconstructrate					= request.getParameter("reconstructrate");
			d_abortcc							= request.getParameter("abortcc");
			d_copyback							= request.getParameter("copyback");
			d_loadbalance						= request.getParameter("loadbalance");
			d_smarterrordisk					= request.getParameter("smarterrordisk");
			d_clearmultipath            		= request.getParameter("clearmultipath"); //redundant path
			d_persistenths 						= request.getParameter("persistenths");
			d_diskcachepolicy					= request.getParameter("diskcachepolicy");
			
			// Reset here even though i is still zero, so filling this array does not depend on
			// earlier code.
			i					= 0;
			commandName			= "omacmd=setCntrlChangeProperties";
			argv[i++]			= commandName;
			argv[i++]			= "ControllerOID="	+ controllerOID;
			argv[i++]			= "RebuildRate="	+ d_rebuildrate;
			argv[i++]			= "BGIRate="		+ d_bgirate;
			argv[i++]			= "CheckConsistencyRate=" + d_checkconsistencyrate;
			argv[i++]			= "ReconstructRate="	+ d_reconstructrate;
			argv[i++]			= "AbortCheckConsistencyOnError="	+ d_abortcc;
			argv[i++]			= "Copyback="		+ d_copyback;
			argv[i++]			= "Loadbalance="	+ d_loadbalance;
			argv[i++]			= "AutoCopybackOnPredictiveFailure="	+ d_smarterrordisk;
			// The request's "clearmultipath" value is sent under the key clearredundantpath.
			argv[i++]			= "clearredundantpath=" + d_clearmultipath;
			argv[i++]			= "PersistentHotSlot="  + d_persistenths;
			argv[i++]			= "DiskWriteCache=" + d_diskcachepolicy;
			
			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);

			daOutput			= sendCmdToDA("ssda", daArgv);
			
			String s_classname = "com.selnenia.sm.webplugins.ControllerInfoWebPlugin";
			
			String errstr = CheckForError(request,argv[0],daOutput,s_classname, controllerOID);
			// Prints the error page to standard output before returning it.
			if (errstr  != null)
				System.out.println("Error:change:"+errstr);
			if (errstr != null)
				return (errstr);
			
			exitPage = OMSMUtils.getLastPage(request);			
		}
		else if (action.equals("2147483648")) 
		{
			int		numArgs;
			i					= 0;
			// Only four of these parameters feed the short form of the command; the rest are used
			// only when both ConfigDrives and idlec are present.
			String  s_unconfigdrives 	= request.getParameter("UnconfigDrives");
			String  s_unconfighotspares = request.getParameter("UnconfigHotspares");
			String  s_spindowntime 		= request.getParameter("SpindownTimeInterval");
			String  configdrives = request.getParameter("ConfigDrives");
			String  defaultvdpspolicy = request.getParameter("idlec");
			String  disableldpstime = request.getParameter("StartTime");
			String  disableldpinterval = request.getParameter("EndTimeMinutes");
			String  qosenableflag = request.getParameter("QOSEnableFlag");
			boolean isset_spindowntime	= true;
			
			// The long form is chosen only when both ConfigDrives and idlec are non-null.
			// Otherwise only the two spin-down flags and an optional time are sent.
			if(configdrives != null && defaultvdpspolicy != null){
				if(s_spindowntime == null)
					isset_spindowntime	= false;
				// Sizes: 9 fixed entries plus one when SpindownTimeInterval is given. For example,
				// with all parameters present argv has 10 slots, and SpinDownTime is the last one
				// filled.
				numArgs 			   = 9;
				if(isset_spindowntime == true)
					numArgs++; 
				argv 						= new String [numArgs];
				argv[i++]			= "omacmd=setCntrlChangeProperties";
				argv[i++]			= "ControllerOID="	+ controllerOID;
			
				argv[i++]			= "SpinDownUnconfigured="	+ s_unconfigdrives;
				argv[i++]			= "SpinDownHotspare="	+ s_unconfighotspares;
				argv[i++]           = "SpinDownConfiguredDrive=" + configdrives;
				argv[i++]           = "DefaultVDPSPolicyT10=" + defaultvdpspolicy;
				argv[i++]			= "DisableLDPSTime=" + disableldpstime;
				argv[i++]			= "DisableLDPSInterval=" + disableldpinterval;
				argv[i++]           = "QOSEnableFlag=" + qosenableflag;
				
				// Uses the flag computed before allocation, so the optional write always has a
				// slot.
				if(isset_spindowntime == true)
					argv[i++]	= "SpinDownTime=" + s_spindowntime;
			}else{
				if(s_spindowntime == null)
					isset_spindowntime	= false;
				// Short form: command, controller and two spin-down flags, giving 4, or 5 with
				// SpinDownTime.
				numArgs 			   = 4;
				if(isset_spindowntime == true)
					numArgs++; 
				argv 						= new String [numArgs];
				argv[i++]			= "omacmd=setCntrlChangeProperties";
				argv[i++]			= "ControllerOID="	+ controllerOID;
			
				argv[i++]			= "SpinDownUnconfigured="	+ s_unconfigdrives;
				argv[i++]			= "SpinDownHotspare="	+ s_unconfighotspares;
				if(isset_spindowntime == true)
					argv[i++]	= "SpinDownTime=" + s_spindowntime;
			}
			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);

			daOutput			= sendCmdToDA("ssda", daArgv);
			
			errorPage = CheckForError(request,argv[0],daOutput,"com.selnenia.sm.webplugins.ControllerInfoWebPlugin",controllerOID);
			if (errorPage != null)
				return (errorPage);
			
			// This branch applies the same "&amp;" decoding as the shared tail, then returns
			// itself.
			exitPage = OMSMUtils.getLastPage(request);	
			if(exitPage != null)
				exitPage = exitPage.replaceAll("&amp;", "&");
			return (exitPage);
		}
		
		else if (action.equals("1073741824"))
		{
		    // Security-key branch. It can change a key file on disk, then sends
		    // setCntrlSecurityKey, whose argument list depends on RekeyFlag, EncryptionKeyScenario
		    // and NewEncryptionMode.
		    securityKeyIdentifier = request.getParameter("SecurityKeyIdentifier");
			String    sasaddr      = request.getParameter("SASAddress");
			passPhrase = request.getParameter("Passphrase");
			String rekeyFlag =  request.getParameter("RekeyFlag");
			String oldPassPhrase = request.getParameter("CurrentPassphrase");
			String lkmtodkmCurrentKeyIdentifier = request.getParameter("LKMToDKMCurrentKeyIdentifier");
			
			String lkmtodkmPassphrase = request.getParameter("LKMToDKMCurrentPassphrase");
			String encryptionKeyScenario =  request.getParameter("EncryptionKeyScenario");
			String newencryptionmode   = request.getParameter("NewEncryptionMode");
			// The key id and passphrases are escaped before they go into "key=value" arguments or
			// the key file. The SAS address and the mode values are not escaped.
			securityKeyIdentifier = OMSMUtils.EscapeSpecialCharacters(securityKeyIdentifier);
			passPhrase       = OMSMUtils.EscapeSpecialCharacters(passPhrase);
			

			oldPassPhrase = OMSMUtils.EscapeSpecialCharacters(oldPassPhrase);
			lkmtodkmCurrentKeyIdentifier = OMSMUtils.EscapeSpecialCharacters(lkmtodkmCurrentKeyIdentifier);
			lkmtodkmPassphrase = OMSMUtils.EscapeSpecialCharacters(lkmtodkmPassphrase);
			i				= 0;
			String  d_filepath = null;
			// Placeholder of 3 slots. Each RekeyFlag block below replaces it with an array sized
			// for the arguments it writes.
			argv	= new String [3];
			OMSMUtils objUtil	= null;
			d_filepath = request.getParameter("AbsoluteFilePath");
			File fileIn = null;
			File fileOut = null;
			FileChannel channel = null;
			FileLock lock = null;
			// Status code used later as ErrorCode. It starts at 1, and the negative values set
			// below follow the labels in their comments; any value below 0 sends the user to
			// ErrorWebPlugin.
			int result = 1;
			FileInputStream fromFile =null;
			int k;
			/* Random number between 0 and 99 used in the backup file name */
			Random generator=new Random();
			// nextInt(100) gives a value from 0 to 99, which makes the backup name unique only
			// within that range.
			k=Math.abs(generator.nextInt(100));
			// Serializes key-file handling and the key command across requests that share this
			// plugin instance. The method returns from inside the block, and the finally clause
			// below still releases the lock and channel.
			synchronized(this){
			
				try
				{
				
					// File work happens only for a non-zero RekeyFlag with a file path. RekeyFlag
					// "0", or no path, goes straight to building the command.
					if(!rekeyFlag.equals("0") && d_filepath != null){
						try{
							fileIn = new File(d_filepath);
							// Any exception from the validity check is treated as -2, the same
							// code as "file not found" below.
							result = OMSMUtils.CheckIfFileValid(fileIn);
				   
						}catch(Exception e){
							result = -2;
						}
				
						// A result of 0 still creates the backup but skips the lock below. The
						// channel then stays null, so the later write-back is skipped.
						if(result  >= 0){
				 
							OutputStream to=null;
				    
							try {
								/* Copy the key file to a backup file and append the key data to the copy */
								fileOut = new File(d_filepath+"_"+Integer.toString(k)+"_bkup.xml");
								// For a path "key.xml" and k = 42, the backup is
								// "key.xml_42_bkup.xml" in the same directory.
								fileOut.createNewFile();
								fromFile = new FileInputStream(fileIn);
								to = new FileOutputStream(fileOut);
								
								// Copies in 1 KB chunks until read returns -1. A short read just
								// writes fewer bytes.
								byte[] buf = new byte[1024];
								int len;
								while ((len = fromFile.read(buf)) > 0) {
									to.write(buf, 0, len);
								}
								fromFile.close();
								to.close();
								// AppendToFile returns the File that is used from here on as the
								// backup, which now holds the original content plus the SAS
								// address, key id and passphrase.
								fileOut=OMSMUtils.AppendToFile(sasaddr,securityKeyIdentifier,passPhrase,fileOut);
							}catch(Exception e){

								// A failed copy or append removes the partial backup and reports
								// -2.
								fileOut.delete();
								result = -2; //file not found
								System.out.println("Exception: File is not found" + e);
								try{
									if(to !=null){
										to.close();
									}
								}catch(Exception ex){      
							 
								}
								if (fromFile != null)  fromFile.close();
							}
						
						}
					
						// Only a fully valid file (result 1) is opened read-write and locked. The
						// channel and lock are kept until the write-back or the finally clause.
						if (result == 1) {
							try{
							/* Lock the key file for writing */
								channel = new RandomAccessFile(fileIn, "rw").getChannel();
							
							try
							{	
								// FileChannel.lock takes an exclusive lock on the whole file and
								// waits until it can get one.
								lock = channel.lock();
							} 
							catch (Exception lockEx) 
							{
								// If the lock fails, the channel is closed here, and result -7
								// makes the next check return the error page.
								result = -7; //file lock error
								
								try
								{
									if (lock != null)
									lock.release();
								} 
								catch (Exception unlockEx){}
								   		
								try
								{
									if (channel != null)
									channel.close();
								} 
								catch (Exception closeEx){}
								System.out.println("Exception : File not accessible" +lockEx );
							}	
					
							} catch(Exception e){
								// If the file cannot be opened read-write, RandomAccessFile throws
								// before lock is tried, and this is reported as -5.
								result = -5; //no write permission
								
								try{
									if (channel != null) channel.close();
								}catch(Exception e1){}
								System.out.println("Exception : No write Permission" + e);
							}
						}
						// Any negative result stops here, before a command is sent, and returns an
						// ErrorWebPlugin URL with that code and Refresh=true.
						if(result<0){
						   return "./DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin&ControllerOID=" + controllerOID + "&ControllerName=" + controllerName
									   + "&ErrorCode=" +result
									   +"&Refresh=true";
						}
					
					} 
		
					// RekeyFlag "1" sizes argv by scenario: "0" gives 5 (base three + key id +
					// passphrase), "1" with mode "1" gives 6 (adds SecurityMode too), any other
					// non-"0" scenario gives 4 (base + SecurityMode). The writes below match these
					// sizes.
					if(rekeyFlag.equals("1")) {
						System.out.println("Rekey entered ="+rekeyFlag);
						
						if(encryptionKeyScenario.equals("0")){ 
							i				= 0;
							argv				= new String [5];
						}
						else if(encryptionKeyScenario.equals("1") && newencryptionmode.equals("1")){
							i				= 0;
							argv				= new String [6];
						}
						else if(!encryptionKeyScenario.equals("0")){
							i				= 0;
							argv				= new String [4];
						}
				
						argv[i++] = "omacmd=setCntrlSecurityKey";
						argv[i++] = "ControllerOID=" + controllerOID;
						argv[i++] = "RekeyFlag="   + rekeyFlag;
						if(encryptionKeyScenario.equals("0")){
							argv[i++] = "SecurityKeyId=" + securityKeyIdentifier;
							argv[i++] = "Passphrase="	+ passPhrase;
						}
						if(encryptionKeyScenario.equals("1") && newencryptionmode.equals("1")){
							argv[i++] = "SecurityKeyId=" + securityKeyIdentifier;
							argv[i++] = "Passphrase="	+ passPhrase;
						
						}
						if(!encryptionKeyScenario.equals("0")){
							argv[i++] = "SecurityMode=" + newencryptionmode;
						
						}
					
					}
					// RekeyFlag "2" sizes: scenario "4" gives 6, "2"/"1" gives 7, "2"/"2" gives 5,
					// "3"/"1" gives 6, "3"/"2" gives 4. Each count is 3 base entries plus the
					// writes in the matching block below.
					if(rekeyFlag.equals("2")){
						System.out.println("Rekey entered ="+rekeyFlag);
						
						if(encryptionKeyScenario.equals("4")){
							i				= 0;
							argv				= new String [6];
						}
						if(encryptionKeyScenario.equals("2") && newencryptionmode.equals("1")){  
							i				= 0;
							argv				= new String [7];
						}
						if(encryptionKeyScenario.equals("2") && newencryptionmode.equals("2")){  
							i				= 0;
							argv				= new String [5];
						}
						if(encryptionKeyScenario.equals("3") && newencryptionmode.equals("1")){  
							i				= 0;
							argv				= new String [6];
						}
						if(encryptionKeyScenario.equals("3") && newencryptionmode.equals("2")){  
							i				= 0;
							argv				= new String [4];
						}
				
						// The three base entries are written for both rekey flags "1" and "2",
						// after the size has been chosen.
						argv[i++] = "omacmd=setCntrlSecurityKey";
						argv[i++] = "ControllerOID=" + controllerOID;
						argv[i++] = "RekeyFlag="   + rekeyFlag;
				   
						if(encryptionKeyScenario.equals("4")) { 
							argv[i++] = "SecurityKeyId=" + securityKeyIdentifier;
							argv[i++] = "Passphrase="    + passPhrase;
							argv[i++] = "OldPassphrase=" + oldPassPhrase;
						}
						if( encryptionKeyScenario.equals("2") && newencryptionmode.equals("1")){
							argv[i++] = "SecurityKeyId=" + securityKeyIdentifier;
							argv[i++] = "Passphrase="	+ passPhrase;
							argv[i++] = "OldPassphrase=" + oldPassPhrase;
							argv[i++] = "SecurityMode=" + newencryptionmode;
						
						}
						if(encryptionKeyScenario.equals("2") && newencryptionmode.equals("2")){
							// For scenario "2" with mode "2", the old passphrase comes from
							// LKMToDKMCurrentPassphrase and not from CurrentPassphrase.
							argv[i++] = "OldPassphrase=" + lkmtodkmPassphrase;
							argv[i++] = "SecurityMode=" + newencryptionmode;
						}
						if( encryptionKeyScenario.equals("3") && newencryptionmode.equals("1")){
							argv[i++] = "SecurityKeyId=" + securityKeyIdentifier;
							argv[i++] = "Passphrase="	+ passPhrase;
							argv[i++] = "SecurityMode=" + newencryptionmode;
						}
						if(encryptionKeyScenario.equals("3") && newencryptionmode.equals("2")){
							argv[i++] = "SecurityMode=" + newencryptionmode;
						}
				
						
					}
					// RekeyFlag "0" sends only the three base arguments. File handling was skipped
					// above for this flag.
					if(rekeyFlag.equals("0")){
						System.out.println("Rekey entered ="+rekeyFlag);
				   
						i				= 0;
						argv				= new String [3];
						argv[i++]			= "omacmd=setCntrlSecurityKey";
						argv[i++]			= "ControllerOID="	+ controllerOID;
						argv[i++]           = "RekeyFlag=" +   rekeyFlag;
				      
					}
			
					// RekeyFlag "4" adds only the new SecurityMode.
					if(rekeyFlag.equals("4") ){
						System.out.println("Rekey entered ="+rekeyFlag);
						i				= 0;
						argv				= new String [4];
						argv[i++]			= "omacmd=setCntrlSecurityKey";
						argv[i++]			= "ControllerOID="	+ controllerOID;
						argv[i++]           = "RekeyFlag=" +   rekeyFlag;
						argv[i++]           = "SecurityMode=" +   newencryptionmode;
				
					}
			
					// Prints every argument to standard output. Any entry containing
					// "Passphrase=", which includes OldPassphrase=, is cut after its first '=' and
					// shown as "****".
					for(int j=0;j<argv.length;j++){
						// passphrase values are not written to the log
						if (argv[j] != null && argv[j].contains("Passphrase="))
							System.out.println("Command="+argv[j].substring(0, argv[j].indexOf('=') + 1)+"****");
						else
							System.out.println("Command="+argv[j]);
					}
					System.out.println("command Length=\n"+argv.length);
					// Built here inside the try, after argv is final, so AddInfoToargv sees the
					// chosen argument list.
					objUtil = new OMSMUtils();
					daArgv				= objUtil.AddInfoToargv(request,argv);

					daOutput			= sendCmdToDA("ssda", daArgv);
			    
					System.out.println("\n\n\ncommand output=\n" + daOutput);
					String s_classname = "com.selnenia.sm.webplugins.OMSSHealthWebPlugin";
					if(backTo != null && backTo.contains("ControllerInfoWebPlugin"))
						s_classname = "com.selnenia.sm.webplugins.ControllerInfoWebPlugin";
					// Must run before the write-back: the key file is changed only when the
					// command reports no error.
					errorPage = CheckForError(request,argv[0], daOutput,s_classname , controllerOID);
					if (errorPage != null) 
					{	
						// On a command error, the backup is deleted and the lock and channel
						// released, so the key file stays as it was before the call.
						try{
							if (fileOut!=null){
								fileOut.delete();
							}
							if (lock != null){ 
						   
									lock.release();
							}
								if (channel != null){ 
						  
									channel.close();
							}
						}catch(Exception e){}
						return errorPage;
					}
					else if(!rekeyFlag.equals("0") && d_filepath != null){
						// Write the updated backup contents back into the locked key file
					  
						try{
							// Reads the backup line by line and joins the lines with "\n". A last
							// line that had no line ending gains one.
							FileInputStream inFile = new FileInputStream(fileOut);
							DataInputStream read = new DataInputStream(inFile);
							
							BufferedReader br = new BufferedReader(new InputStreamReader(read));
							String strLine = "";
							String inFileContents="";
							try{
								// A read failure sets -6. The buffer code still runs, but the
								// result check below blocks the write.
								while ((strLine = br.readLine()) != null) {
									inFileContents = inFileContents + strLine + "\n";
								}
								br.close(); 
								read.close();
								inFile.close();
							}catch(Exception e){
								result = -6;
								if (br != null) br.close();
								if (read != null) read.close();
								if (inFile != null) inFile.close();
							}		
						
						
							// Uses the platform default charset. After the two get calls, clear,
							// get and flip, the buffer spans bytes 0 to n again, so write sends
							// all n bytes.
							ByteBuffer b = ByteBuffer.wrap(inFileContents.getBytes());
							byte[] buf1 = new byte[b.remaining()];
							b.get(buf1, 0, buf1.length);
							b.clear();

							byte[] buf2 = new byte[b.capacity()];
							b.get(buf2, 0, buf2.length);
							b.flip();
							// The channel opened at position 0, so write replaces the file from
							// the start and truncate to position n removes any older, longer tail.
							if(channel != null && result >= 0){
								channel.write(b);
								channel.truncate(channel.position());
								if (lock != null) lock.release();
								channel.close();

							}
							// The backup is removed after the write-back, or at once when nothing
							// was written.
							if (fileOut !=null)
								fileOut.delete();
				
				
						}catch(Exception e){			
							result = -6;
							if (channel != null) channel.close();
							System.out.println("Write to file not successfull:" +e);
						} 
						// Write-back failures return ErrorWebPlugin without Refresh=true, unlike
						// the pre-command file errors above.
						if (result < 0) {
							
							return ("./DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin&ControllerOID=" + controllerOID + 
									"&ControllerName=" + controllerName
									+ "&ErrorCode=" + result);
						}					
					}
					// Success returns the previous-page link; if building it throws, an empty
					// string is returned.
					try{
						exitPage = "";
						exitPage = OMSMUtils.CreateLinkToPreviousPage(request,"true");
					}catch (Exception ex){}
				}catch(Exception e){}
				finally {
					// Runs after every return inside the try, so a lock still held, for example
					// after a flag that skipped the write-back, is released. Errors while
					// releasing are ignored.
					try{
						if (lock != null)lock.release();
					}catch (Exception unlockEx){}
					try{
						if (channel != null)channel.close();
					}catch (Exception closeEx){}
				}
				// Returns inside the synchronized block, so this branch never reaches the shared
				// "&amp;" tail.
				return (exitPage);
			}// Synchronized
			
		}
		else if (action.equals("536870912"))
		{
			String		securityKeyID;
			String 		sedErrorCode;
			
			securityKeyID = request.getParameter("SecurityKeyId");
			passPhrase		= request.getParameter("Passphrase");
			securityKeyID = OMSMUtils.EscapeSpecialCharacters(securityKeyID);
			passPhrase       = OMSMUtils.EscapeSpecialCharacters(passPhrase);
			
			// The key id and passphrase are escaped the same way as in the security-key branch
			// before being placed in arguments.
			argv				= new String [4];
			argv[i++]			= "omacmd=setCntrlUnlockForeignDrives";
			argv[i++]			= "ControllerOID="  +   controllerOID;
			argv[i++]			= "SecurityKeyId="  +   securityKeyID;
			argv[i++]			= "Passphrase=" +   passPhrase;
			
			OMSMUtils objUtil	= new OMSMUtils();
			daArgv = objUtil.AddInfoToargv(request,argv);
		
			daOutput			= sendCmdToDA("ssda", daArgv);
			// SMStatus is read from the command output before the usual error check. A positive
			// value sends the user to the SED foreign-config page with that code instead of a
			// generic error page.
			sedErrorCode = objUtil.queryNodeNameValue(daOutput, "SMStatus", 0);
			
			// Integer.parseInt throws on a status that is not numeric. A status of 0 or less goes
			// on to CheckForError.
			if (sedErrorCode!=null && Integer.parseInt(sedErrorCode) > 0)
				return (  "./DataArea?plugin=com.selnenia.sm.webplugins.SEDForeignConfigWebPlugin&ControllerOID=" + controllerOID + 
						"&ControllerName=" + controllerName
						+ "&SEDErrorCode=" + sedErrorCode+
						"&Refresh=true");
		
			errorPage = CheckForError(request,argv[0],daOutput,"com.selnenia.sm.webplugins.SEDForeignConfigWebPlugin", controllerOID);
			if (errorPage != null)
				return (errorPage);
			
			// On success, goes to the import preview page rather than back to the caller.
			return("./DataArea?plugin=com.selnenia.sm.webplugins.ImportPreviewWebPlugin&ControllerOID=" + controllerOID + 
					"&ControllerName=" + controllerName
					+ "&Refresh=true");
		}

		//convert RAID to non-RAID disks and back
		else if (action.equals("convertRAIDtoNonRAID"))
		{
			String diskoid;
			String	convertOption;

			diskoid			= request.getParameter("DestinationDiskOID");
			convertOption	= request.getParameter("convertOption");
			System.out.println("Disks=" + diskoid);
			System.out.println("convertOption=" + convertOption);

			String helpContext;
			i					= 0;
			argv				= new String [3];
			// convertOption "1" sends convertNonRAIDtoRAID with help key "cntkctr"; any other
			// value sends convertRAIDtoNonRAID with "cntkctnr". A null convertOption throws here.
			if(convertOption.equals("1"))
			{
				argv[i++]			= "omacmd=convertNonRAIDtoRAID";
				helpContext			= "cntkctr";
			}
			else
			{
				argv[i++]			= "omacmd=convertRAIDtoNonRAID";
				helpContext			= "cntkctnr";
			}
			argv[i++]			= "ArrayDiskOID="	+ diskoid;
			argv[i++]			= "ControllerOID="  +   controllerOID;


			OMSMUtils objUtil	= new OMSMUtils();
			daArgv				= objUtil.AddInfoToargv(request,argv);
			
			System.out.println("\n\n DA=\n\n");

			for(int j=0;j<argv.length;j++){
				System.out.println("Command="+argv[j]);
			}
		
			// Concatenating with "" turns a null reply into the text "null", so CheckForError
			// always gets a string.
			daOutput			= "" + sendCmdToDA("ssda", daArgv);
			System.out.println("Result of command=" + daOutput);

			errorPage = CheckForError(request,argv[0],daOutput,"com.selnenia.sm.webplugins.ControllerInfoWebPlugin", controllerOID);
			if (errorPage != null)
				return (errorPage);
			
			try{
				// The summary page gets back the same disk OIDs, option and help key that were
				// used for the command.
				exitPage = "./DataArea?plugin=com.selnenia.sm.webplugins.MultipleRaidtoNonRaidSummaryWebPlugin&ControllerOID="
								+ controllerOID + "&ControllerName=" + controllerName + "&DestinationDiskOID="
								+ diskoid + "&convertOption=" + convertOption + "&help="+helpContext;
			}catch (Exception ex){}
			System.out.println("Controller exec exit=" + exitPage);
			return (exitPage);
		}
		
		else
		{
			// Any unmatched Action, including a numeric value in a different form, ends here, and
			// no command is sent.
			_logger.write(9, "OMSM: " + this.getClass().getName() + ": Action not implemented.");
		
			// Check for the standard error and handle as appropriate
			errorPage = CheckForError(request,"No Action Called","<SMStatus>2052</SMStatus>","com.selnenia.sm.webplugins.ControllerInfoWebPlugin", controllerOID);
			// Passes a fixed status document instead of agent output, so the standard error
			// handling builds the page for an unsupported action. If CheckForError returns null,
			// the default controller-info URL is used.
			if (errorPage != null)
				return (errorPage);
		}

		// Reached only by branches that set exitPage or kept the default, and did not return
		// earlier.
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
		
		// Turns HTML-escaped separators in the stored URL into plain ones. For example,
		// "a=1&amp;b=2" becomes "a=1&b=2". A null exitPage is returned as is.
		if(exitPage != null)
			exitPage = exitPage.replaceAll("&amp;", "&");
		return(exitPage);
	}
}
