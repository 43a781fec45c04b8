/*
 * Sends the SOL accumulate interval and send threshold as one setempSOLChar command to "dceda". It
 * records feature tracking with "hipda" before checking that reply. It then returns a DataArea URL
 * for BMCSOLAdvWebPlugin that carries the submitted threshold. A failed set is logged and
 * rethrown, and other exceptions in the inner block are dropped without logging.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.SetResponseException;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetBmcSolAdvWebPlugin extends OMASubmitWebPlugin {

	private static final OMALogging logger = OMALogging.getInstance();
//	User rights required to submit this form.
	public int getRequiredUserRights(){
	  return 3 ;
	}
	
	public String setDataFromForm(HttpServletRequest request)
	{		
		// Declared outside the try blocks so the returned URL can include it. If it is never read,
		// it stays null and the URL ends with "threshold=null".
		String threshold = null;
		try
		{			
			String interval = request.getParameter("Interval");
			String da = null;
			da = "dceda";
			try {
				threshold = request.getParameter("Threshold");	
				// setSOLAdvanceConfiguration
				String[] solAdvArg = {"omacmd=setobject", "setid=setempSOLChar", 
						                                "ons=Root/MainSystemChassis/EMPObj/EMPSOLConfigObj", 
						                                "SOLCharAccumInterval=" + interval, "SOLCharSendThreshold="+threshold
						                                } ;
				// The reply is held so that tracking is sent before the check can throw.
				String response = sendCmdToDA(da, solAdvArg);
				String[] trackFtrArgs = { "omacmd=featuretrackinstance", "interface=GUI", "featurename=RACSOLConfiguration", "operation=write" };
				sendCmdToDA("hipda", trackFtrArgs);
				OMAWPUtil.checkForSetError(response);
				
			} catch ( SetResponseException sre )
			{
				logger.write( 1, sre.toString() );
				throw sre;
			}
			catch (Exception ex)
			{              
			}
		}
		catch ( SetResponseException sre ){
			logger.write( 1, sre.toString() );
			throw sre;
	    }
		catch (Exception ex)
	    {  
			logger.write( 1, ex.toString() );
	    }	
		return "./DataArea?plugin=com.selnenia.hip.webplugins.BMCSOLAdvWebPlugin&threshold="+threshold;
	}

	public String getXMLStringFromWebPlugin( HttpServletRequest request ){
		return null;
	}
}
