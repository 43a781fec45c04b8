/*
 * Builds the XML for a page served through the data-area plugin base. It clears the return-link
 * stack, registers a new return link, and picks a starting value from lookup strings based on the
 * user's rights and one request parameter. The data area is queried only when that starting value
 * is null or matches a lookup string. In that case the registration engine builds the component
 * tree if the session does not hold one, and the reply to one data-area command is appended. The
 * result is logged at level 9 and returned.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.IOMAComponent;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.registration.OMARegistrationEngine;
import com.selnenia.sm.OMSMNotification;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class OMSSHealthWebPlugin extends OMSMDataAreaWebPlugin
{
	/**
	 * Fixed level 1, which is also one of the two rights values tested when the XML is built.
	 */
	@Override
	public int getRequiredUserRights()
	{
		return 1;  //NOPMD
	}
	
	@Override
	public String getXSLPath()
	{
		return getXSLDocPath(OMSMNotification.getString(""),
				OMSMNotification.getString(""),OMSMNotification.getString(""));
	}

	public String getXMLStringFromWebPlugin( HttpServletRequest request )
	{
		//Remove return links stack from previous web page
		OMSMUtils.ClearReturnLinksStack(request);		
		// getSession(false) never creates a session, so session can be null here; the
		// component-tree lookup below tests for that.
		HttpSession session = request.getSession(false);
		String driverVersion = OMSMNotification.getString("");  //NOPMD

		String PDWarning = request.getParameter(OMSMNotification.getString(""));
			
		String globalCaching = (String) session.getAttribute(OMSMNotification.getString(""));  //NOPMD
		
		String xmlData = OMSMNotification.getString("");

		CreateReturnLink(request,OMSMNotification.getString(""));
		
		// m_sUserRights is parsed on each test, so a non-numeric value throws
		// NumberFormatException; rights 1 or 3 replace the starting XML.
		if (Integer.parseInt(m_sUserRights)==1 ||   //NOPMD
				Integer.parseInt(m_sUserRights)==3)
		{
			xmlData = OMSMNotification.getString("");
		}
		
		// Runs after the rights check, so any non-null parameter, even an empty one, overrides the
		// value chosen from the rights.
		if (PDWarning != null) xmlData = OMSMNotification.getString("");
		
		if (xmlData == null || xmlData.equalsIgnoreCase(OMSMNotification.getString("")))
		{
			OMARegistrationEngine onEngine = OMARegistrationEngine.getInstance();
			String rootTechName = OMSMNotification.getString("");  //NOPMD
			String rootVersion = OMSMNotification.getString("");  //NOPMD
			String sFrom = request.getParameter(OMSMNotification.getString(""));
			// Missing parameters get lookup defaults, so sFrom is never null at the
			// equalsIgnoreCase call below.
			if (sFrom == null )
			{
				sFrom = OMSMNotification.getString("");
			}
			String sGroup = request.getParameter(OMSMNotification.getString(""));
			if ( sGroup == null )
			{
				sGroup = OMSMNotification.getString("");
			}
			
			if ( sFrom.equalsIgnoreCase(OMSMNotification.getString(""))) 
				xmlData += OMSMNotification.getString("");
			else
				xmlData += OMSMNotification.getString("");

			// get the component tree if it is not saved in memory yet
			IOMAComponent rootComponent = null;
			if ( session != null )
				rootComponent = (IOMAComponent) session.getAttribute(OMSMNotification.getString(""));
			// The engine is asked for the tree only when no session attribute holds one, passing 1
			// and a Locale built from two lookup strings.
			if ( rootComponent == null )
				onEngine.getComponentTree(OMSMNotification.getString(""), 1, new Locale(OMSMNotification.getString(""),OMSMNotification.getString("")));
			
			String[] argv1 = new String[1];
			argv1[0] = OMSMNotification.getString("");
			// sendCmdToDA receives the array returned by AddInfoToargv, not argv1 itself.
			String[] argv = new OMSMUtils().AddInfoToargv(request,argv1);
			xmlData += sendCmdToDA(OMSMNotification.getString(""), argv);
		}
		
		// Logs the complete XML at level 9, including any data-area reply.
		OMALogging.getInstance().write(9, OMSMNotification.getString("") + xmlData); //NOPMD

		return xmlData;
	}
}
