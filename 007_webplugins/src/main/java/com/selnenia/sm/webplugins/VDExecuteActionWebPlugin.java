/*
 * Runs one storage action chosen by a form submission and turns the outcome into the string the
 * page gets back. setDataFromForm reads the request parameters, then an if/else chain on the
 * action parameter picks a command name and a short argument array. In each branch that sends a
 * command, that array starts with a fixed literal and the associatedPDFQDDs value. The branch
 * expands the array with OMSMUtils.AddInfoToargv, sends it with sendCmdToDA, and hands the reply
 * to CheckForError, returning that string at once when it is not null. At most one command is sent
 * per call; if associatedPDFQDDs is absent, none is. When no error string comes back, the result
 * is built from the controller and disk-group parameters.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/**
 * Overrides three methods of OMSMSubmitWebPlugin; _logger, sendCmdToDA and CheckForError are not
 * declared here, so they are inherited from the base class chain.
 */
public class VDExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{
	/**
	 * Returns the fixed rights value 1 regardless of the request.
	 */
	public int getRequiredUserRights()
	{
		return 1;
	}

	/**
	 * Always returns null, so this plugin produces no XML; its effect is carried out entirely by
	 * setDataFromForm.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		return null;
	}

	/**
	 * Returns either the non-null string from CheckForError for the branch taken, or the string
	 * built at the end from controllerFQDD and DiskGroupFormKey when CheckForError yields null or
	 * no command was sent.
	 */
	public String setDataFromForm(HttpServletRequest request)
	{
		String queryString = OMSMNotification.A_B_C_D("");
		_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
		String refreshstring = null;
		String action = null;
		String[] argv = new String[] {OMSMNotification.A_B_C_D("")};
		String cmdToSend = null;
		String da_ret = null;
		// Each getParameter call returns null when the form omitted that field. Only
		// associatedPDFQDDs, action and newVirtualDiskName are checked against null below, and the
		// percent, size and physical-disk values are checked only inside their own branch.
		String controllerFQDD = request.getParameter(OMSMNotification.A_B_C_D(""));
		String DiskGroupFormKey = request.getParameter(OMSMNotification.A_B_C_D(""));
		String associatedPDFQDDs = request.getParameter(OMSMNotification.A_B_C_D(""));
		String newHotSpareFQDDstr = request.getParameter(OMSMNotification.A_B_C_D(""));
		String newVirtualDiskName = request.getParameter(OMSMNotification.A_B_C_D(""));
		// The action value selects the branch below by exact, case-sensitive String.equals. The
		// chain is reached only when associatedPDFQDDs is present, and then action must be present
		// too, since equals is called on it directly.
		action					  = request.getParameter(OMSMNotification.A_B_C_D(""));
		String percentStr =    request.getParameter(OMSMNotification.A_B_C_D(""));
		String sizeStr =    request.getParameter(OMSMNotification.A_B_C_D(""));
		String physicalDiskFQDD = request.getParameter(OMSMNotification.A_B_C_D(""));

		_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D("")+controllerFQDD+OMSMNotification.A_B_C_D("")+DiskGroupFormKey);
		_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D("")+action);

		String controllerFQDDArg = OMSMNotification.A_B_C_D("")+controllerFQDD+OMSMNotification.A_B_C_D("");
		String DiskGroupFormKeyArg = OMSMNotification.A_B_C_D("")+DiskGroupFormKey+OMSMNotification.A_B_C_D("");
		String associatedPDFQDDsArg = OMSMNotification.A_B_C_D("")+associatedPDFQDDs+OMSMNotification.A_B_C_D("");
		String newHotSpareFQDDArg = OMSMNotification.A_B_C_D("")+newHotSpareFQDDstr+OMSMNotification.A_B_C_D("");
		/* Null value check for associatedPDFQDDs */
		if (associatedPDFQDDs == null)
		{
			// With no associatedPDFQDDs no command is sent, and control goes on to the final
			// return, which builds its result from controllerFQDD and DiskGroupFormKey only.
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
		}
		else if (action.equals (OMSMNotification.A_B_C_D(""))) //$NON-NLS-1$
		{
			// A fresh OMSMUtils is created in each branch and used only for AddInfoToargv.
			OMSMUtils Utility = new OMSMUtils();
			// The short argument array: a fixed first element, then a fixed prefix joined to the
			// raw associatedPDFQDDs text. It is argv[0] of this short array, not the expanded one,
			// that CheckForError later receives.
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs}; //$NON-NLS-1$ //$NON-NLS-2$
			// AddInfoToargv combines the request with the short array; the returned fullArgv is
			// what is actually sent, while argv stays as built for the error check.
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			// sendCmdToDA sends this branch's command name with fullArgv, and its reply is held in
			// da_ret for CheckForError.
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			// CheckForError gets argv[0], the reply, a fixed literal and controllerFQDD. A
			// non-null result ends the method immediately with that string, while null lets
			// control fall through to the final return.
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			// Same steps as the first branch; only the action value, command name and fixed
			// literals differ.
			OMSMUtils Utility = new OMSMUtils();
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			OMSMUtils Utility = new OMSMUtils();
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			OMSMUtils Utility = new OMSMUtils();
			// Three-element variant: the third element is a fixed literal carrying no request
			// data.
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs, OMSMNotification.A_B_C_D("")}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			// Here the name passed to CheckForError is argv[0] and argv[2] joined by a fixed
			// separator literal, unlike the other command branches, which pass argv[0] alone.
			refreshstring = CheckForError(request, argv[0]+OMSMNotification.A_B_C_D("")+argv[2], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			OMSMUtils Utility = new OMSMUtils();
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			OMSMUtils Utility = new OMSMUtils();
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			/* nothing is sent without newVirtualDiskName */
			if (newVirtualDiskName == null)
			{
				_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
				// When newVirtualDiskName is absent nothing is sent. da_ret gets a fixed literal
				// so CheckForError still reports an outcome, and argv is still the one-element
				// array set at its declaration, which supplies argv[0] below.
				da_ret = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			}
			else
			{
				OMSMUtils Utility = new OMSMUtils();
				// The name is appended after a fixed prefix as the third element, passed exactly
				// as the form sent it with no trimming or length check here.
				argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs, OMSMNotification.A_B_C_D("")+newVirtualDiskName}; //$NON-NLS-1$ //$NON-NLS-2$
				String[] fullArgv = Utility.AddInfoToargv(request,argv);
				cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
				da_ret = sendCmdToDA (cmdToSend, fullArgv);
				_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			}
			// This branch passes associatedPDFQDDs instead of controllerFQDD as CheckForError's
			// last argument, on both the sent and not-sent paths.
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), associatedPDFQDDs);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			OMSMUtils Utility = new OMSMUtils();
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			OMSMUtils Utility = new OMSMUtils();
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			OMSMUtils Utility = new OMSMUtils();
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			OMSMUtils Utility = new OMSMUtils();
			// Like the earlier three-element branch, the third element is a fixed literal, but
			// only argv[0] is passed to CheckForError here.
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs, OMSMNotification.A_B_C_D("")}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			OMSMUtils Utility = new OMSMUtils();
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs, OMSMNotification.A_B_C_D("")}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			OMSMUtils Utility = new OMSMUtils();
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			OMSMUtils Utility = new OMSMUtils();
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			OMSMUtils Utility = new OMSMUtils();
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			OMSMUtils Utility = new OMSMUtils();
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			OMSMUtils Utility = new OMSMUtils();
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			OMSMUtils Utility = new OMSMUtils();
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			OMSMUtils Utility = new OMSMUtils();
			// Room for five elements: two fixed ones plus up to three optional values, each added
			// only when its parameter is present.
			argv = new String[5];
			// argc counts the filled slots and ends between 2 and 5.
			int argc = 0;
			argv[argc++] = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			argv[argc++] = OMSMNotification.A_B_C_D("")+associatedPDFQDDs; //$NON-NLS-1$
			// The optional values keep this order: percent, then size, then physical disk, so an
			// omitted one shifts later ones down a slot. For example, percent and physical disk
			// given with size absent gives argc 4, with the physical disk at index 3.
			if (percentStr != null)
			{
				argv[argc++] = OMSMNotification.A_B_C_D("")+percentStr; //$NON-NLS-1$
			}
			if (sizeStr != null)
			{
				argv[argc++] = OMSMNotification.A_B_C_D("")+sizeStr; //$NON-NLS-1$
			}
			if (physicalDiskFQDD != null)
			{
				argv[argc++] = OMSMNotification.A_B_C_D("")+physicalDiskFQDD; //$NON-NLS-1$
			}
			/* pass on only the arguments that were supplied */
			String[] usedArgv = new String[argc];
			// Copies the first argc elements into an array of exact length so no trailing null
			// slots reach AddInfoToargv. With all three optional values absent, usedArgv holds
			// just the two fixed elements.
			for (int i = 0; i < usedArgv.length; i++)
			{
				usedArgv[i] = argv[i];
			}
			// The trimmed array, not the five-slot one, is expanded and sent; argv[0] used for the
			// error check is the same element in both.
			String[] fullArgv = Utility.AddInfoToargv(request,usedArgv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else if (action.equals (OMSMNotification.A_B_C_D("")))
		{
			// Last named action, in the same two-element form as the first branch.
			OMSMUtils Utility = new OMSMUtils();
			argv = new String[] {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")+associatedPDFQDDs}; //$NON-NLS-1$ //$NON-NLS-2$
			String[] fullArgv = Utility.AddInfoToargv(request,argv);
			cmdToSend = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			da_ret = sendCmdToDA (cmdToSend, fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			refreshstring = CheckForError(request, argv[0], da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD);
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		else
		{
			_logger.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D(""));
			// An action value matching no branch sends nothing; da_ret is set to a fixed literal
			// as the reply.
			da_ret = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
			// CheckForError is called with a fixed command name here instead of an argv element,
			// since no argument array was built.
			refreshstring = CheckForError(request, OMSMNotification.A_B_C_D(""), da_ret, OMSMNotification.A_B_C_D(""), controllerFQDD); //$NON-NLS-1$ //$NON-NLS-2$
			if (refreshstring != null)
			{
				return refreshstring;
			}
		}
		// Reached when no branch returned an error string, or when associatedPDFQDDs was absent.
		// controllerFQDD and DiskGroupFormKey are joined between fixed literals, and an absent
		// parameter appears as the text null through string concatenation.
		return OMSMNotification.A_B_C_D("")+controllerFQDD+OMSMNotification.A_B_C_D("")+DiskGroupFormKey+OMSMNotification.A_B_C_D("");
	}
}
