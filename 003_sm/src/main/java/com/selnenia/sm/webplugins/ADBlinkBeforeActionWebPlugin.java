/*
 * Handles a web request by reading ten request parameters, sending two commands to the DA through
 * sendCmdToDA, and returning the DA replies followed by XML fragments that echo the parameters.
 * Both argument arrays carry the cancelOperation value and go through OMSMUtils.AddInfoToargv
 * before sending. Only the first reply is checked with GetError; a non-null result is returned at
 * once and the second command is never sent. Which echoed fragments are appended depends on
 * whether RedundancyType matches a fixed literal, and a link to the previous page is appended
 * last.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ADBlinkBeforeActionWebPlugin extends OMSMDataAreaWebPlugin 
{
    	/**
	 * Constructor
	 **/
	public ADBlinkBeforeActionWebPlugin() 
	{
		// Set once here in the constructor; nothing in this class changes it afterward.
		xslDocument = OMSMNotification.decodeString("");
	}

	/**
	 * Returns help context name.
	 * 
	 * @param request
	 *            the servlet request.
	 * 
	 * @return <code>String</code> - the help context name.
	 */
	public String getHelpContextName(final HttpServletRequest request) {
		return OMSMNotification.decodeString("");
	}
	
	/**
	 * This is the main entry point for plugins. It sends the commands to the
	 * DA and appends the request parameters to the result.
	 * 
	 * @param request
	 *            - the http servlet request.
	 * 
	 * @return <code>String</code> - the XML data, or the error returned by the DA.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		_logger.write(9,OMSMNotification.decodeString("") + getClass().getName() + OMSMNotification.decodeString(""));

		// xData accumulates every DA reply and fragment in order, so the error check after the
		// first command inspects only what that command returned.
		String xData = OMSMNotification.decodeString(""); 

		String ModuleId = request.getParameter(OMSMNotification.decodeString(""));

		String EnclId = request.getParameter(OMSMNotification.decodeString(""));

		String VendorType = request.getParameter(OMSMNotification.decodeString(""));

		String cancelOperation = request.getParameter(OMSMNotification.decodeString(""));

		String RedundancyStatus = request.getParameter(OMSMNotification.decodeString(""));

		String VendorId = request.getParameter(OMSMNotification.decodeString(""));

		String ListAvailablePDisks = request.getParameter(OMSMNotification.decodeString(""));

		String ListDeletePdisks = request.getParameter(OMSMNotification.decodeString(""));

		String RedundancyType = request.getParameter(OMSMNotification.decodeString(""));

		String vendorCmd = request.getParameter(OMSMNotification.decodeString(""));
 

		// Each parameter is XML-escaped and wrapped between two literals before it enters the
		// returned XML; all ten fragments are built up front, but only a subset is appended,
		// chosen by RedundancyType.
		String sBody1 = OMSMNotification.decodeString("") + CharConverter.xmlEscape(ModuleId) + OMSMNotification.decodeString("");
		String sBody2 = OMSMNotification.decodeString("") + CharConverter.xmlEscape(EnclId) + OMSMNotification.decodeString("");
		String sBody3 = OMSMNotification.decodeString("") + CharConverter.xmlEscape(VendorType) + OMSMNotification.decodeString("");
		String sBody4 = OMSMNotification.decodeString("") + CharConverter.xmlEscape(cancelOperation) + OMSMNotification.decodeString("");
		String sBody5 = OMSMNotification.decodeString("") + CharConverter.xmlEscape(RedundancyStatus) + OMSMNotification.decodeString("");
		String sBody6 = OMSMNotification.decodeString("") + CharConverter.xmlEscape(VendorId) + OMSMNotification.decodeString("");
		String sBody7 = OMSMNotification.decodeString("") + CharConverter.xmlEscape(ListAvailablePDisks) + OMSMNotification.decodeString("");
		String sBody8 = OMSMNotification.decodeString("") + CharConverter.xmlEscape(ListDeletePdisks) + OMSMNotification.decodeString("");
		String sBody9 = OMSMNotification.decodeString("") + CharConverter.xmlEscape(RedundancyType) + OMSMNotification.decodeString("");
		String sBody10 = OMSMNotification.decodeString("") + CharConverter.xmlEscape(vendorCmd) + OMSMNotification.decodeString("");

		_logger.write(9,OMSMNotification.decodeString("") + getClass().getName()  + OMSMNotification.decodeString("") + ModuleId);
		_logger.write(9,OMSMNotification.decodeString("") + getClass().getName()  + OMSMNotification.decodeString("") + RedundancyStatus);
		
		String command= OMSMNotification.decodeString("");

		String [] args = new String[2];
			args[0] = OMSMNotification.decodeString("");
			// String concatenation turns a missing cancelOperation parameter into the text null
			// rather than failing.
			args[1] = OMSMNotification.decodeString("")+cancelOperation;
			OMSMUtils obj = new OMSMUtils();
			// The returned array replaces args, so sendCmdToDA receives whatever AddInfoToargv
			// adds to the two entries.
			args = obj.AddInfoToargv(request, args);
		xData +=  sendCmdToDA(command, args);

		_logger.write(9,OMSMNotification.decodeString("") + getClass().getName() + OMSMNotification.decodeString(""));

		// check for any error messages from sending the command to the DA
		String errString = GetError(xData, request);

		// is returned string an error message?
		if (null != errString) 
		{
			// display error message
			return errString;
		}
 
		// Reached only when GetError returned null; the second command has the same argument shape
		// with cancelOperation, and its reply is appended without a further error check.
		command = OMSMNotification.decodeString("");

		String [] p = new String[2];
		p[0] = OMSMNotification.decodeString("");
		p[1] = OMSMNotification.decodeString("")+cancelOperation;
		OMSMUtils objinfo = new OMSMUtils();
		p = objinfo.AddInfoToargv(request, p);
		xData += sendCmdToDA(command, p);

		// Testing for null first avoids a NullPointerException, so a missing RedundancyType takes
		// the else branch, which appends the ModuleId, EnclId, VendorType, cancelOperation,
		// RedundancyStatus and VendorId fragments; a match drops EnclId and VendorType and adds
		// the two disk lists, RedundancyType and vendorCmd.
		if ( null != RedundancyType && RedundancyType.equals(OMSMNotification.decodeString("")) )
		{
			xData += sBody1 + sBody7 + sBody8 + sBody9 + sBody4 + sBody5 + sBody6 + sBody10;

		}   else 
		{
			xData += sBody1 + sBody2 + sBody3 + sBody4 + sBody5 + sBody6;
		} 

		try
		{
			// Any exception from building the link is swallowed, so the XML is still returned,
			// just without the link.
			xData += OMSMUtils.CreateLinkToPreviousPage(request,OMSMNotification.decodeString("") );
		} catch (Exception junk3) {}

		_logger.write(9,OMSMNotification.decodeString("") + getClass().getName() + OMSMNotification.decodeString(""));
		return xData;
	}

}
