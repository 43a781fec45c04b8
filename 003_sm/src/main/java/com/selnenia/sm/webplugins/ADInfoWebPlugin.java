/*
 * Builds the XML for an information page by sending up to two DA commands chosen from the request
 * parameters, then appending escaped echoes of five parameters. The return-links stack is cleared
 * and a return link is made from vendorId before any command runs. A first command uses ModuleId
 * and vendorType when both are present and differ from fixed literals; otherwise one uses vendorId
 * when it is present and differs from its literal; otherwise none is sent. A final command is
 * always sent, followed by the echoed fragments and a link to the previous page.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ADInfoWebPlugin extends OMSMDataAreaWebPlugin
{
	/**
	 * Constructor.
	 */
	public ADInfoWebPlugin() 
	{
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
	 * This is the main entry point for plugins. It determines which command
	 * to send to the DA based on the request parameters.
	 * 
	 * @param request
	 *            - the http servlet request.
	 * 
	 * @return <code>String</code> - the XML data.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String result = OMSMNotification.decodeString("");
		OMSMUtils.ClearReturnLinksStack(request);

		_logger.write(9,OMSMNotification.decodeString("") + getClass().getName() + OMSMNotification.decodeString(""));
		
		String ModuleId = request.getParameter(OMSMNotification.decodeString(""));

		String EnclId = request.getParameter(OMSMNotification.decodeString(""));

		String vendorId = request.getParameter(OMSMNotification.decodeString(""));

		String vendorType = request.getParameter(OMSMNotification.decodeString(""));

		String RedundancyStatus = request.getParameter(OMSMNotification.decodeString(""));

		_logger.write(9,OMSMNotification.decodeString("") + getClass().getName() + OMSMNotification.decodeString("") + ModuleId + OMSMNotification.decodeString("") + EnclId);
		_logger.write(9,OMSMNotification.decodeString("") + getClass().getName() + OMSMNotification.decodeString("") + vendorId + OMSMNotification.decodeString("") + vendorType);

		String ModuleIdXML = OMSMNotification.decodeString("") + CharConverter.xmlEscape(ModuleId) + OMSMNotification.decodeString("");
		String vendorIdXML = OMSMNotification.decodeString("") + CharConverter.xmlEscape(vendorId) + OMSMNotification.decodeString("");
		String vendorTypeXML = OMSMNotification.decodeString("") + CharConverter.xmlEscape(vendorType) + OMSMNotification.decodeString("");
		String EnclIdXML = OMSMNotification.decodeString("") + CharConverter.xmlEscape(EnclId) + OMSMNotification.decodeString("");
		String RedStatXML = OMSMNotification.decodeString("") + CharConverter.xmlEscape(RedundancyStatus) + OMSMNotification.decodeString("");

		this.CreateReturnLink( request, vendorId );

		// Both values must be non-null before equals is called; if either is missing or matches
		// its literal, control falls to the vendorId check in the else branch.
		if ( null != vendorType && null != ModuleId &&
			!vendorType.equals(OMSMNotification.decodeString("")) &&
			!ModuleId.equals(OMSMNotification.decodeString("")) )
		{

			_logger.write(9,OMSMNotification.decodeString("") + getClass().getName() + OMSMNotification.decodeString(""));

			// Three entries: a fixed first argument, then ModuleId and vendorType, each after a
			// literal prefix.
			String [] p1 = new String[3];

				p1[0] = OMSMNotification.decodeString("");
				p1[1] = OMSMNotification.decodeString("") + ModuleId;
				p1[2] = OMSMNotification.decodeString("") + vendorType;
				OMSMUtils objinfo1 = new OMSMUtils();
				p1 = objinfo1.AddInfoToargv(request, p1);
			result += sendCmdToDA(OMSMNotification.decodeString(""), p1);

		}   else 
		{
			String [] args2 = null;  

			if ( null != vendorId && !vendorId.equals(OMSMNotification.decodeString("")) )
			{
				_logger.write(9,OMSMNotification.decodeString("") + getClass().getName() + OMSMNotification.decodeString(""));

				args2 = new String[2];
				args2[0] = OMSMNotification.decodeString("");
				args2[1] = OMSMNotification.decodeString("")+vendorId;
				OMSMUtils objinfo1 = new OMSMUtils();
				args2 = objinfo1.AddInfoToargv(request, args2);
				result += sendCmdToDA(OMSMNotification.decodeString(""), args2);
			} else
			{ 
				// No usable values were found, so no first command is sent and result holds only
				// its initial literal before the final command.
				_logger.write(9,OMSMNotification.decodeString("") + getClass().getName() + OMSMNotification.decodeString(""));
			}

		}

		String [] p = new String[3];
			
		p[0] = OMSMNotification.decodeString("");
		p[1] = OMSMNotification.decodeString("");

		// The third argument prefers vendorType; only when that parameter is absent does vendorId
		// fill it. For example, vendorType null and vendorId present selects the vendorId form,
		// and if both are missing, concatenation yields the text null.
		if ( null != vendorType )
		{
			p[2] = OMSMNotification.decodeString("")+vendorType;
		}  else 
		{
			p[2] = OMSMNotification.decodeString("") + vendorId;
		}

		OMSMUtils objinfo = new OMSMUtils();
		// Unlike the first command, this one goes through AddInfoToargvNoNexusFlag, and no
		// GetError check follows either reply.
		p= objinfo.AddInfoToargvNoNexusFlag(request, p);
		result += sendCmdToDA(OMSMNotification.decodeString(""), p);
 
		result += ModuleIdXML + vendorTypeXML + vendorIdXML + EnclIdXML + RedStatXML;

		try
		{
			// Exceptions are discarded so the page still returns its XML without the link.
			result += OMSMUtils.CreateLinkToPreviousPage(request,OMSMNotification.decodeString("") );
		} catch (Exception junk3) {}

		return result;
	}
}
