/*
 * Handles one submission of the client form: it reads the form's request parameters, compares the
 * action parameter against a chain of constants from OMSMNotification.A_B_C_D, and runs the first
 * branch that matches. Most branches build an argument array, pass it through
 * OMSMUtils.AddInfoToargv, send it with the inherited sendCmdToDA, and hand the reply to the
 * inherited CheckForError. A non-null result from CheckForError is returned at once as the page.
 * On success a branch returns a page built from returnPage and hyperlinkString, or from
 * hyperlinkString after a replaceAll. A few branches return such a page without sending any
 * command. Branches that return only on error, and actions that match no constant, fall through to
 * a final response built from the form values.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/**
 * This Class executes the action selected on the client form and returns the
 * page which is shown next.
 * This class extends the OMSMSubmitWebPlugin. The class OMSMSubmitWebPlugin gives
 * the possibility of reusing some common functionality.
 *
 */
public class ADExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{
	/**
	 * This function returns the user rights required to use this plugin.
	 *
	 */
	public int getRequiredUserRights()
	{
		// A fixed value, so every request asks for the same rights level whatever its content.
		return 1;
	}
	
	/**
	 * This function will be used to tell what the help context will be.
	 * It will return a String.
	 *
	 */
	public String getHelpContextName( HttpServletRequest objRequest )
	{   
		// The request is ignored, so every request gets the same help context constant.
		return OMSMNotification.A_B_C_D("");	
	}
	
	
	/**
	 * This plugin provides no XML String for the client page, so it returns null.
	 */
	public String getXMLStringFromWebPlugin( HttpServletRequest objRequest )
	{	
		return null;                           
	}

	/**
	 * This function reads the data from the Client form, takes the selected action
	 * on it and returns the response to the client.
	 * Since it requires the data from the request/Client so it takes
	 * parameter as HttpServletRequest.
	 */
	public String setDataFromForm(HttpServletRequest objRequest)
	{	
		
		// This initial value is put in front of every sendCmdToDA reply before the error check. It
		// is then overwritten by whatever CheckForError returns.
		String responseString= OMSMNotification.A_B_C_D(""); 
		String dellServiceTag=OMSMNotification.A_B_C_D(""); 
		
		// Entry trace at level 9, carrying the class name so log lines from different plugins can
		// be told apart.
		this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D("") );
		
		// getParameter returns null for any field the form did not send. Java string concatenation
		// turns such a null into the text "null" in the strings and logs built below.
		String reboot = objRequest.getParameter(OMSMNotification.A_B_C_D(""));
		String extendedTimeout = objRequest.getParameter(OMSMNotification.A_B_C_D(""));
		String priority = objRequest.getParameter(OMSMNotification.A_B_C_D(""));
		String seltab = objRequest.getParameter(OMSMNotification.A_B_C_D(""));
		String dellserviceTag = objRequest.getParameter(OMSMNotification.A_B_C_D(""));
		String hyperlinkName = objRequest.getParameter(OMSMNotification.A_B_C_D(""));
		// The action must be present, because each branch test calls equals on it.
		String action = objRequest.getParameter(OMSMNotification.A_B_C_D(""));
		String recordPerPage = objRequest.getParameter(OMSMNotification.A_B_C_D(""));
		String autoSuspendLockTime = objRequest.getParameter(OMSMNotification.A_B_C_D(""));
		String viewMode = objRequest.getParameter(OMSMNotification.A_B_C_D(""));
		String jobState = objRequest.getParameter(OMSMNotification.A_B_C_D(""));
		String hyperlinkString = objRequest.getParameter(OMSMNotification.A_B_C_D(""));
		String returnPage = OMSMNotification.A_B_C_D("");
		// When the parameter is present, only the text before the first match of the split pattern
		// is kept, and a replaceAll is applied to that piece. For example, a value "X<sep>Y" gives
		// tmp[0] = "X". Both split and replaceAll treat their first argument as a regular
		// expression.
		if(objRequest.getParameter(OMSMNotification.A_B_C_D(""))!=null){
			String returnPageTemp=objRequest.getParameter(OMSMNotification.A_B_C_D(""));
			String tmp[]=returnPageTemp.split(OMSMNotification.A_B_C_D(""));		
			returnPage= tmp[0];		
			returnPage=returnPage.replaceAll(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));			
		}
		else
		{
			// Default page used when the form sends no return-page value.
			returnPage = OMSMNotification.A_B_C_D("");
		}
		String rebootString = OMSMNotification.A_B_C_D("")          + reboot        + OMSMNotification.A_B_C_D("");
		String priorityString = OMSMNotification.A_B_C_D("") + priority + OMSMNotification.A_B_C_D("");
		String seltabString = OMSMNotification.A_B_C_D("") + seltab + OMSMNotification.A_B_C_D("");
		String timeoutString = OMSMNotification.A_B_C_D("") + extendedTimeout + OMSMNotification.A_B_C_D("");
	
		String argv[] ;
		dellServiceTag=OMSMNotification.A_B_C_D("")+dellserviceTag+OMSMNotification.A_B_C_D("");
		String hyperlinkNameString = OMSMNotification.A_B_C_D("") + hyperlinkName + OMSMNotification.A_B_C_D("");

		
		// Traces the raw form values at level 9, including any that are null, before the action is
		// dispatched.
		this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D("")     +reboot+ OMSMNotification.A_B_C_D("") +extendedTimeout );
		this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D("")       + priority + OMSMNotification.A_B_C_D("")       + seltab);
		this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D("")       + dellserviceTag + OMSMNotification.A_B_C_D("")       + hyperlinkName);
		this._logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D("") + action);

		// The actions are tested from top to bottom and only the first match runs. The order
		// matters only if two constants compare equal.
		if ( action.equals(OMSMNotification.A_B_C_D("")))
		{
				// argv[0] names the command. CheckForError also receives argv[0] directly from
				// this array, not from the array returned by AddInfoToargv. argv[1] is a constant
				// prefix joined to the service tag.
				argv = new String[2];
				argv[0] = OMSMNotification.A_B_C_D("");
				argv[1] = OMSMNotification.A_B_C_D("")+ dellserviceTag;
				// The array returned here, with information taken from the request, is the one
				// actually sent.
				String[] argvWithInfo = new OMSMUtils().AddInfoToargv(objRequest, argv);
				
				// The reply is prefixed with responseString's initial constant, so CheckForError
				// sees that prefix plus the raw reply.
				String queryResponseString = responseString + this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

				this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));			

				//
				// Check for any errors.
				//
				responseString = this.CheckForError(objRequest, argv[0],queryResponseString,	OMSMNotification.A_B_C_D(""), priority);
						
				// null from CheckForError means no error was found. Any other value is an error
				// page and is returned unchanged.
				if (responseString != null)
				{
					return responseString;
				}
				else
				{
					// Success page: returnPage, then a constant, then hyperlinkString, then a
					// closing constant.
					responseString = returnPage + OMSMNotification.A_B_C_D("")+ hyperlinkString + OMSMNotification.A_B_C_D("");	
	
					return responseString;	
				}
					
				
		}			
		
		else if ( action.equals(OMSMNotification.A_B_C_D("")))
		{
			// Same two-argument send, error check and success page as the branch above, but with a
			// different command and prefix constants.
			argv = new String[2];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("")+ dellserviceTag;
			String[] argvWithInfo = new OMSMUtils().AddInfoToargv(objRequest, argv);			

			String queryResponseString = responseString + this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

			this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));

			//
			// Check for any errors.
			//
			responseString = this.CheckForError(objRequest, argv[0], queryResponseString,	OMSMNotification.A_B_C_D(""), priority);	
			
			if (responseString != null)
			{
				return responseString;
			}
			else
			{
				responseString = returnPage+ OMSMNotification.A_B_C_D("")+ hyperlinkString + OMSMNotification.A_B_C_D("");	
	
				return responseString;	
			}
				
			
		}
		
		else if ( action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			
			// Navigation-only action: nothing is sent, and the page is built straight from
			// returnPage and hyperlinkString.
			responseString = returnPage+ OMSMNotification.A_B_C_D("")+ hyperlinkString + OMSMNotification.A_B_C_D("");
			return responseString;
			
		}		
		else if ( action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			// A second navigation-only action that builds the same shape of page as the one above.
			responseString = returnPage + OMSMNotification.A_B_C_D("")+ hyperlinkString + OMSMNotification.A_B_C_D("");
			return responseString;
			
		}
		else if ( action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			// This branch can run an optional WS-Man query before sending the main command.
			// wsmanResponse only serves as a prefix for that query's reply.
			String wsmanResponse = OMSMNotification.A_B_C_D("");
			// wsmancall must be present in this branch because equals is called on it.
			// returnToList may be absent; it is null-checked before use.
			String wsmancall = objRequest.getParameter(OMSMNotification.A_B_C_D("") ) ;
			String returnToList = objRequest.getParameter(OMSMNotification.A_B_C_D("") ) ;
			this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D("") + wsmancall);
			
			// Optional WS-Man query before executing the action
			if (wsmancall.equals(OMSMNotification.A_B_C_D("")))
			{
				this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));
				
				// Query arguments: command name, the reboot value and the service tag, each joined
				// to a constant prefix.
				argv = new String[3];
				argv[0] = OMSMNotification.A_B_C_D("");
				argv[1] = OMSMNotification.A_B_C_D("")+ reboot;
				argv[2] = OMSMNotification.A_B_C_D("")+ dellserviceTag;
				String[] argvWithInfo = new OMSMUtils().AddInfoToargv(objRequest, argv);
				
				String wsmanQueryResponse = wsmanResponse + this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);
				this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));
				
				// queryNodeNameValue takes a node value from the query reply, with index 0 as its
				// last argument. checkForWsManError turns the same reply into an int, and 0 counts
				// as no error in the tests below.
				String nodeValue = new OMSMUtils().queryNodeNameValue(wsmanQueryResponse, OMSMNotification.A_B_C_D(""), 0);
				int wsManError = OMAWPUtil.checkForWsManError(wsmanQueryResponse);
				
				// Three outcomes are possible. A non-empty node value with error 0 returns a page
				// carrying the form values and that node value. A non-empty node value with a
				// non-zero error returns an error page. A null or empty node value falls through
				// and the action proceeds.
				if (nodeValue != null && !nodeValue.equals(OMSMNotification.A_B_C_D("")) && wsManError == 0)
				{
					this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D("") + nodeValue);
					return OMSMNotification.A_B_C_D("") + reboot + OMSMNotification.A_B_C_D("") + priority + OMSMNotification.A_B_C_D("") + seltab + OMSMNotification.A_B_C_D("") + dellserviceTag + OMSMNotification.A_B_C_D("") + hyperlinkName + OMSMNotification.A_B_C_D("") + nodeValue + OMSMNotification.A_B_C_D("");
				}
				// The error page carries the node value, the numeric WS-Man error code, and
				// hyperlinkString for navigating back.
				if (nodeValue != null && !nodeValue.equals(OMSMNotification.A_B_C_D("")) && wsManError != 0)
				{
					return OMSMNotification.A_B_C_D("") + nodeValue + OMSMNotification.A_B_C_D("") + wsManError + OMSMNotification.A_B_C_D("") + hyperlinkString + OMSMNotification.A_B_C_D("");
				}
				// Reached only when the query gave no usable node value. The main command is then
				// sent as if no query had been made.
				this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));
			}
			
			// Main command for this action, with three arguments: the command name, the prefixed
			// service tag and a fixed constant.
			argv = new String[3];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("")+ dellserviceTag;
			argv[2] = OMSMNotification.A_B_C_D("");
			String[] argvWithInfo = new OMSMUtils().AddInfoToargv(objRequest, argv);
			
			String queryResponseString = responseString + this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);
			this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));
			
			//
			// Check for any errors.
			//
			responseString = this.CheckForError(objRequest, argv[0], queryResponseString,	OMSMNotification.A_B_C_D(""), priority);
			
			if (responseString != null)
			{
				return responseString;
			}
			
			// Null-safe test: a matching returnToList sends the user back to the list page. A
			// missing or different value yields the page carrying reboot, seltab, extendedTimeout
			// and priority.
			if (returnToList != null && returnToList.equals(OMSMNotification.A_B_C_D("")))
			{
				responseString = returnPage + OMSMNotification.A_B_C_D("")+ hyperlinkString + OMSMNotification.A_B_C_D("");
			}
			else
			{
				responseString = OMSMNotification.A_B_C_D("") + reboot + OMSMNotification.A_B_C_D("") + seltab + OMSMNotification.A_B_C_D("") + extendedTimeout + OMSMNotification.A_B_C_D("") + priority + OMSMNotification.A_B_C_D("");
			}
	
			return responseString;
			
		}		
		else if  (action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			// Three-argument send with a fixed third argument. Its error check and success page
			// follow the same shape as the two-argument branches.
			argv = new String[3];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("")+ dellserviceTag;
			argv[2] = OMSMNotification.A_B_C_D("");
			String[] argvWithInfo = new OMSMUtils().AddInfoToargv(objRequest, argv);			

			String queryResponseString = responseString + this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);
			this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));

			//
			// Check for any errors.
			//
			responseString = this.CheckForError(objRequest, argv[0], queryResponseString,	OMSMNotification.A_B_C_D(""), priority);					
			
			if (responseString != null)
			{
				return responseString;
			}
			else
			{
				
				return returnPage + OMSMNotification.A_B_C_D("")+ hyperlinkString + OMSMNotification.A_B_C_D("");	
			}
			
			
		}
		
		else if (action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			// Two-argument send. On success this branch returns a page derived from
			// hyperlinkString rather than from returnPage.
			argv = new String[2];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("")+ dellserviceTag;
			String[] argvWithInfo = new OMSMUtils().AddInfoToargv(objRequest, argv);
			String approvejobTemplate = responseString + this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);
			// nextPage is computed before the error check but is used only when CheckForError
			// returns null. hyperlinkString must be present here, because replaceAll is called on
			// it.
			String nextPage = hyperlinkString.replaceAll(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
			this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));
			
			//
			// Check for any errors.
			//                       
			responseString = this.CheckForError(objRequest, argv[0], approvejobTemplate,	OMSMNotification.A_B_C_D(""), priority);
			
			if (responseString != null)                        
			{
				return responseString;
			}
			else
			{
				return nextPage;
			}
		
				
		}	
		else if (action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			
			// Same pattern as the branch above. On success it returns hyperlinkString with a
			// replaceAll applied, so that parameter is required here too.
			argv = new String[2];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("")+ dellserviceTag;
			String[] argvWithInfo = new OMSMUtils().AddInfoToargv(objRequest, argv);

			String jobTemplate = responseString + this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);
			this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));

			//
			// Check for any errors.
			//                       
			responseString = this.CheckForError(objRequest, argv[0], jobTemplate,	OMSMNotification.A_B_C_D(""), priority);
			
			if (responseString != null)
			{
				return responseString;
			}
			else
			{
				
				return hyperlinkString.replaceAll(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
			}
			
				
		}		
		
		else if (action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			
			// Two-argument send whose branch has no success return.
			argv = new String[2];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("") + dellserviceTag;
			
			String[] argvWithInfo = new OMSMUtils().AddInfoToargv(objRequest, argv);

			String schedulejobTemplate = responseString + this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);
			this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));

			//
			// Check for any errors.
			//                       
			responseString = this.CheckForError(objRequest, argv[0],schedulejobTemplate,	OMSMNotification.A_B_C_D(""), priority);
			
			// When CheckForError returns null, control leaves this branch and reaches the final
			// response after the chain.
			if (responseString != null)
			{
				return responseString;
			}
				
		}
		
		else if (action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			
			// Two-argument send with the usual error check. Success returns the returnPage plus
			// hyperlinkString page.
			argv = new String[2];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("")+ dellserviceTag;
			
			String[] argvWithInfo = new OMSMUtils().AddInfoToargv(objRequest, argv);

			String queryResponseString = responseString + this.sendCmdToDA(OMSMNotification.A_B_C_D(""),argvWithInfo );
			this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));

			//
			// Check for any errors.
			//                       
			responseString = this.CheckForError(objRequest, argv[0], queryResponseString,	OMSMNotification.A_B_C_D(""), priority);
			
			if (responseString != null)
			{
				return responseString;
			}
			else
			{
				return returnPage + OMSMNotification.A_B_C_D("")+ hyperlinkString + OMSMNotification.A_B_C_D("");

			}
				
		}
		
		else if (action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			// Same two-argument pattern and success page as the branch above, with its own command
			// constants.
			argv = new String[2];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("")+ dellserviceTag;
			String[] argvWithInfo = new OMSMUtils().AddInfoToargv(objRequest, argv);

			String queryResponseString = responseString + this.sendCmdToDA(OMSMNotification.A_B_C_D(""),argvWithInfo );
			this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));

			//
			// Check for any errors.
			//                       
			responseString = this.CheckForError(objRequest, argv[0], queryResponseString,	OMSMNotification.A_B_C_D(""), priority);
			
			if (responseString != null)
			{
				return responseString;
			}
			else
			{
				return returnPage + OMSMNotification.A_B_C_D("")+ hyperlinkString + OMSMNotification.A_B_C_D("");

			}
				
		}
		
		else if (action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			// Same two-argument pattern and success page again, with its own command constants.
			argv = new String[2];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("")+ dellserviceTag;
			String[] argvWithInfo = new OMSMUtils().AddInfoToargv(objRequest, argv);

			String queryResponseString = responseString + this.sendCmdToDA(OMSMNotification.A_B_C_D(""),argvWithInfo );
			this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));

			//
			// Check for any errors.
			//                       
			responseString = this.CheckForError(objRequest, argv[0], queryResponseString,	OMSMNotification.A_B_C_D(""), priority);
			
			if (responseString != null)
			{
				return responseString;
			}
			else
			{
				return returnPage + OMSMNotification.A_B_C_D("")+ hyperlinkString + OMSMNotification.A_B_C_D("");

			}
				
		}
		
		else if ( action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			// Navigation-only action: no command is sent, and the returnPage plus hyperlinkString
			// page is returned.
			responseString = returnPage + OMSMNotification.A_B_C_D("")+ hyperlinkString + OMSMNotification.A_B_C_D("");
			return responseString;
			
		}
		
		else if ( action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			// Navigation-only action, the same as the one above.
			responseString = returnPage + OMSMNotification.A_B_C_D("")+ hyperlinkString + OMSMNotification.A_B_C_D("");
			return responseString;
			
		}
		
		else if (action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			// Two-argument send with the usual error check. Success returns the returnPage plus
			// hyperlinkString page.
			argv = new String[2];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("")+ dellserviceTag;
			String[] argvWithInfo = new OMSMUtils().AddInfoToargv(objRequest, argv);

			String queryResponseString = responseString + this.sendCmdToDA(OMSMNotification.A_B_C_D(""),argvWithInfo );
			this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));

			//
			// Check for any errors.
			//                       
			responseString = this.CheckForError(objRequest, argv[0], queryResponseString,	OMSMNotification.A_B_C_D(""), priority);
			
			if (responseString != null)
			{
				return responseString;
			}
			else
			{
				return returnPage + OMSMNotification.A_B_C_D("")+ hyperlinkString + OMSMNotification.A_B_C_D("");

			}
				
		}
		
		else if (action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			// Three-argument send with a fixed third argument. As with the scheduling branch,
			// success falls through to the final response.
			argv = new String[3];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("")+ dellserviceTag;
			argv[2] = OMSMNotification.A_B_C_D("");
			String[] argvWithInfo = new OMSMUtils().AddInfoToargv(objRequest, argv);

			String queryResponseString = responseString + this.sendCmdToDA(OMSMNotification.A_B_C_D(""),argvWithInfo );
			this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));

			//
			// Check for any errors.
			//                       
			responseString = this.CheckForError(objRequest, argv[0], queryResponseString,	OMSMNotification.A_B_C_D(""), priority);
			
			if (responseString != null)
			{
				return responseString;
			}
				
		}
		
		else if (action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			// Three-argument send that also falls through to the final response when CheckForError
			// returns null.
			argv = new String[3];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("")+ dellserviceTag;
			argv[2] = OMSMNotification.A_B_C_D("");
			String[] argvWithInfo = new OMSMUtils().AddInfoToargv(objRequest, argv);

			String queryResponseString = responseString + this.sendCmdToDA(OMSMNotification.A_B_C_D(""),argvWithInfo );
			this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));

			//
			// Check for any errors.
			//                       
			responseString = this.CheckForError(objRequest, argv[0], queryResponseString,	OMSMNotification.A_B_C_D(""), priority);
			
			if (responseString != null)
			{
				return responseString;
			}
				
		}
		
		else if (action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			// Two-argument send whose reply is checked like the others. Success returns the
			// returnPage plus hyperlinkString page.
			argv = new String[2];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("")+ dellserviceTag;
			String[] argvWithInfo = new OMSMUtils().AddInfoToargv(objRequest, argv);

			String selectClearAction= responseString + this.sendCmdToDA(OMSMNotification.A_B_C_D(""),argvWithInfo );
			this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));

			//
			// Check for any errors.
			//                       
			responseString = this.CheckForError(objRequest, argv[0], selectClearAction,	OMSMNotification.A_B_C_D(""), priority);
			
			if (responseString != null)
			{
				return responseString;
			}
			else
			{
				return returnPage + OMSMNotification.A_B_C_D("")+ hyperlinkString + OMSMNotification.A_B_C_D("");

			}
				
		}
		
		else if (action.equals(OMSMNotification.A_B_C_D("")))
		{
			
			// Two-argument send. Success returns hyperlinkString after a replaceAll, so that
			// parameter is required in this branch.
			argv = new String[2];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("")+ dellserviceTag;
			String[] argvWithInfo = new OMSMUtils().AddInfoToargv(objRequest, argv);
							
			String applyClearAction = responseString + this.sendCmdToDA(OMSMNotification.A_B_C_D(""),argvWithInfo );
			this._logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName()	+ OMSMNotification.A_B_C_D(""));
			
					
			//
			// Check for any errors.
			//                       
			responseString = this.CheckForError(objRequest, argv[0],applyClearAction,	OMSMNotification.A_B_C_D(""), priority);
			
			if (responseString != null)
			{
				return responseString;
			}
			else
			{
				return hyperlinkString.replaceAll(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")); 
									
			}
			
				
		}
		
		// Reached when no action constant matched, or when a branch returned only on error and
		// CheckForError found none. Absent values appear as "null" in the built text.
		responseString = OMSMNotification.A_B_C_D("") + reboot + OMSMNotification.A_B_C_D("") + seltab + OMSMNotification.A_B_C_D("") + extendedTimeout + OMSMNotification.A_B_C_D("") + priority + OMSMNotification.A_B_C_D("");
						
		// A matching viewMode replaces the default response rather than adding to it, using
		// recordPerPage, autoSuspendLockTime, jobState and hyperlinkString instead of seltab and
		// priority.
		if (viewMode != null && viewMode.equals(OMSMNotification.A_B_C_D("")) )
		{
			responseString = OMSMNotification.A_B_C_D("") + reboot + OMSMNotification.A_B_C_D("") + recordPerPage + OMSMNotification.A_B_C_D("") + extendedTimeout + OMSMNotification.A_B_C_D("") + autoSuspendLockTime + OMSMNotification.A_B_C_D("") + jobState + OMSMNotification.A_B_C_D("") + hyperlinkString + OMSMNotification.A_B_C_D("");
		}	
		
		
		// Returns whichever of the two fall-through responses was chosen above.
		return responseString;
	}			
}
