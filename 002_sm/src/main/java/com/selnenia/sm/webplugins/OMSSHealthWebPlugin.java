/*
 * Builds the health page XML. It clears the return-link stack, adds a return link, and picks a
 * starting XML fragment from the user rights and one request parameter. When that fragment is null
 * or matches a fixed value, it appends a fragment chosen by slot and then the replies of two
 * data-area commands. A component is read from the session, or fetched from the registration
 * engine when the session holds none. The assembled string is logged at level 9 and returned.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.IOMAComponent;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.registration.OMARegistrationEngine;
import com.selnenia.sm.OMSMNotification;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class OMSSHealthWebPlugin extends OMSMDataAreaWebPlugin{
	
	public int getRequiredUserRights(){
	      return 1;
	}//getRequiredUserRights.
	
	
	/**
	 * All three arguments to getXSLDocPath are fixed values, so the returned path never depends on
	 * the request.
	 */
	public String getXSLPath(){
	      return getXSLDocPath(OMSMNotification.A_B_C_D(""),OMSMNotification.A_B_C_D(""),OMSMNotification.A_B_C_D(""));
	}//getXSLPath.
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request){
		

				
		// This runs before CreateReturnLink, so the link added further down is not removed by the
		// clearing.
		OMSMUtils.ClearReturnLinksStack(request);
				
		String sLinkTo=null;
		String sReturnLink;
		int iLinkTo=0;
		
		// getSession(false) does not create a session, so hsSession is null when none exists; the
		// component lookup below checks for that.
		HttpSession hsSession = request.getSession(false);	
		
		
		String sSlotId = null;
		
		// iLinkTo becomes 1 only when the request carries this parameter, and then the starting
		// fragment is replaced below.
		if((sSlotId = request.getParameter(OMSMNotification.A_B_C_D("")))!=null)
			iLinkTo=1;
		
		String sCardId = (String)hsSession.getAttribute(OMSMNotification.A_B_C_D(""));		
		
		sLinkTo=OMSMNotification.A_B_C_D("");
		
		
		sReturnLink= OMSMNotification.A_B_C_D("");

		String sXMLHealth=OMSMNotification.A_B_C_D("");


		CreateReturnLink(request, sReturnLink);			
				
		//Login Level.
		if (Integer.parseInt(m_sUserRights) == 1 || Integer.parseInt(m_sUserRights) == 3)		
		{					
			// Rights values 1 and 3 replace the default fragment; parseInt throws
			// NumberFormatException if m_sUserRights is not a decimal integer.
			sXMLHealth = OMSMNotification.A_B_C_D("");		
		}//frontpanel et component pour l'administration.		
		
		// Only this assignment depends on iLinkTo; the block that follows runs whatever iLinkTo is
		// and is gated solely by its own test on sXMLHealth.
		if (iLinkTo != 0)
			sXMLHealth=OMSMNotification.A_B_C_D("");
					
			//Front Panel Level.
			if(sXMLHealth==null || sXMLHealth.equalsIgnoreCase(OMSMNotification.A_B_C_D("")))
			{
	       
				OMARegistrationEngine oma = OMARegistrationEngine.getInstance();
				String sLocaleType = OMSMNotification.A_B_C_D("");
				String sLocaleCat = OMSMNotification.A_B_C_D("");
				
				// A missing slot or disk-type parameter falls back to a fixed value, so the
				// comparison below never sees null.
				String sSlotID = request.getParameter(OMSMNotification.A_B_C_D(""));
				
				if (sSlotID == null)				
					sSlotID=OMSMNotification.A_B_C_D("");
					
				
				
				
				String sDiskType = request.getParameter(OMSMNotification.A_B_C_D(""));
				
				
				
				if (sDiskType == null)				
					sDiskType=OMSMNotification.A_B_C_D("");
				
				
				//on cree le xml pour les devices.
				
				if (sSlotID.equalsIgnoreCase(OMSMNotification.A_B_C_D("")))			
				
				{
					// Both branches append with +=, so the slot fragment follows the starting
					// value instead of replacing it.
					sXMLHealth+=OMSMNotification.A_B_C_D("");
				}
				else 
				{			
					
					sXMLHealth+=OMSMNotification.A_B_C_D("");
				}						
	
	
	            //Get CardInfo.
				
	            IOMAComponent compCard = null;
				
				if(hsSession != null)
				{
					compCard  = (IOMAComponent)hsSession.getAttribute(OMSMNotification.A_B_C_D(""));	
				}
	  
				// When the session holds no component, one is fetched from the registration engine
				// with argument 1 and a locale built from two fixed strings.
				if (compCard == null)	
				{
					compCard = oma.getComponentTree(OMSMNotification.A_B_C_D(""), 1,	new Locale(sLocaleType,sLocaleCat), request);	
				}//pas dans la session. On refresh.
			
				//On recoit le xml du gestionnaire.
				
				String[] sCmdParms = {OMSMNotification.A_B_C_D("")};
				// AddInfoToargv returns the array to send, so the result is reassigned; the two
				// command replies are appended in this order.
				sCmdParms = new OMSMUtils().AddInfoToargv(request, sCmdParms);
				sXMLHealth+=sendCmdToDA(OMSMNotification.A_B_C_D(""), sCmdParms);
				
				String[] sCmdParms2 = {OMSMNotification.A_B_C_D("")};
				sCmdParms2 = new OMSMUtils().AddInfoToargv(request, sCmdParms2);
				sXMLHealth+=sendCmdToDA(OMSMNotification.A_B_C_D(""), sCmdParms2);

			}//Front Panel Level.		
			

		// The string logged here is exactly the one returned.
		OMALogging.getInstance().write(9,OMSMNotification.A_B_C_D("")+sXMLHealth);
		return(sXMLHealth);
		
	}//getXMLStringFromWebPlugin.

}//OMSSHealthWebPlugin.
