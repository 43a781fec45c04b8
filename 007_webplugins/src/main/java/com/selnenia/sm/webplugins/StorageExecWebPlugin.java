/*
 * Handles submits from the storage action form by reading one request parameter and, when it
 * matches one of three values, sending a matching command to sendCmdToDA. Each branch builds a
 * one-element argument array, extends it with request details through OMSMUtils.AddInfoToargv, and
 * appends the command output to cmdOut1. CheckForError then inspects that output, and its non-null
 * result becomes the method's return value.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class StorageExecWebPlugin extends OMSMSubmitWebPlugin
{

	@Override
	public int getRequiredUserRights()
	{
		return 1;
	}

	@Override
	/**
	 * This plugin produces no XML.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest req)
	{
		return null;
	}

	@Override
	/**
	 * Handle submits for the Storage Action console.
	 */
	public String setDataFromForm(HttpServletRequest req)
	{
		String cmd = "";
		// Starts from a prefix string, and a matching branch appends its command output, so
		// CheckForError sees the prefix followed by that output.
		String cmdOut1 = OMSMNotification.A_B_C_D("");
		// Gets a one-element default so that ARGV[0] is still defined at the CheckForError call
		// when the parameter matches none of the three values.
		String[] ARGV = { OMSMNotification.A_B_C_D("") };

		/*
		 *  Determine the requested action from the request parameter.
		 */
		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName()
		                               + OMSMNotification.A_B_C_D(""));
		String stateString = req.getParameter(OMSMNotification.A_B_C_D(""));
		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName()
		                               + OMSMNotification.A_B_C_D("") + stateString);

		// When the parameter is absent, no command is sent, no error check runs, and the method
		// returns the fixed string at the end.
		if (stateString != null)
		{
			if (stateString.equals(OMSMNotification.A_B_C_D("")))
			{
				cmd = OMSMNotification.A_B_C_D("");

				ARGV = new String[1];
				ARGV[0] = OMSMNotification.A_B_C_D("");

				OMSMUtils utilityObject = new OMSMUtils();
				String[] argvWithInfo = utilityObject.AddInfoToargv(req, ARGV);

				// The extended array is what gets sent, while ARGV keeps only the single argument
				// that is later passed to CheckForError.
				cmdOut1 += sendCmdToDA(cmd, argvWithInfo);
			}
			else if (stateString.equals(OMSMNotification.A_B_C_D("")))
			{
				cmd = OMSMNotification.A_B_C_D("");

				ARGV = new String[1];
				ARGV[0] = OMSMNotification.A_B_C_D("");

				OMSMUtils utilityObject = new OMSMUtils();
				String[] argvWithInfo = utilityObject.AddInfoToargv(req, ARGV);

				cmdOut1 += sendCmdToDA(cmd, argvWithInfo);
			}

			else if (stateString.equals(OMSMNotification.A_B_C_D("")))
			{
				cmd = OMSMNotification.A_B_C_D("");

				ARGV = new String[1];
				ARGV[0] = OMSMNotification.A_B_C_D("");

				OMSMUtils utilityObject = new OMSMUtils();
				String[] argvWithInfo = utilityObject.AddInfoToargv(req, ARGV);

				cmdOut1 += sendCmdToDA(cmd, argvWithInfo);
			}

			/*
			 *  A non-null result from CheckForError is returned as the error.
			 */
			_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName()
			                               + OMSMNotification.A_B_C_D(""));
			// Receives the chosen argument, or the default when no branch matched, along with the
			// accumulated output.
			String errorMessage = CheckForError(req, ARGV[0], cmdOut1,
			                                      OMSMNotification.A_B_C_D(""), null);

			if (errorMessage != null)
			{
				return errorMessage;
			}
		}
		// Reached when the parameter is null or CheckForError returned null.
		return OMSMNotification.A_B_C_D("");
	} // end setDataFromForm ()


} // end StorageExecWebPlugin
