/*
 * Applies the SOL form as four setobject commands on EMPSOLConfigObj: enable flag, nonvolatile bit
 * rate, volatile bit rate, then privilege level. Each reply is checked, so a SetResponseException
 * stops the remaining commands and is logged and rethrown. Other exceptions are discarded in the
 * inner block. Unless a SetResponseException escaped, a "featuretrackinstance" write goes to
 * "hipda" and a DataArea URL for BMCSOLWebPlugin is returned.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.SetResponseException;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetBmcSolWebPlugin extends OMASubmitWebPlugin{

	private static final OMALogging logger = OMALogging.getInstance();
	
//	User rights required to submit this form.
	public int getRequiredUserRights(){
	  return 3 ;
	}
	
	public String setDataFromForm(HttpServletRequest request)
	{
		
		try
		{	
			// Only the presence of EnableSOL matters: any posted value gives "true" and absence
			// gives "false".
			String enableSol = request.getParameter("EnableSOL") == null ? "false":"true";
			// The bit rates and privilege level are passed on exactly as posted, with no checks
			// here.
			String bitRateNonVolatile = request.getParameter("BitRateNonVolatile");
			String bitRateVolatile = request.getParameter("BitRateVolatile");
			String maxUserPriv = request.getParameter("MaxUserPriv");
			String da = null;
			da = "dceda";
			try {
				String response = null;
				
				// setEnableSOL
				String[] solEnableSolArg = {"omacmd=setobject", "setid=setempSOLEnable", 
						                                "ons=Root/MainSystemChassis/EMPObj/EMPSOLConfigObj", 
						                                "SOLEnable=" + enableSol
						                                } ;
				// Enable is sent first, so if it fails no bit rate or privilege change is made.
				OMAWPUtil.checkForSetError(sendCmdToDA(da, solEnableSolArg));
				
				String[] bitRateNonVolatileArg = {"omacmd=setobject", "setid=setempSOLBitRateNonVolatile", 
                        "ons=Root/MainSystemChassis/EMPObj/EMPSOLConfigObj", 
                        "SOLBitRateNonVolatile=" + bitRateNonVolatile
                       } ;
                OMAWPUtil.checkForSetError(sendCmdToDA(da, bitRateNonVolatileArg));
				
                String[] bitVolatileArg = {"omacmd=setobject", "setid=setempSOLBitRateVolatile", 
                        "ons=Root/MainSystemChassis/EMPObj/EMPSOLConfigObj", 
                        "SOLBitRateVolatile=" + bitRateVolatile
                       } ;
                OMAWPUtil.checkForSetError(sendCmdToDA(da, bitVolatileArg));
                
                String[] maxUserPrivArg = {"omacmd=setobject", "setid=setempSOLAuthen", 
                        "ons=Root/MainSystemChassis/EMPObj/EMPSOLConfigObj", 
                        "SOLAuthenPrivilegeLevel=" + maxUserPriv
                       } ;
                OMAWPUtil.checkForSetError(sendCmdToDA(da, maxUserPrivArg));
                
				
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
		// Skipped when a SetResponseException propagates, and its reply is ignored.
		String[] trackFtrArgs = { "omacmd=featuretrackinstance", "interface=GUI", "featurename=RACSOLConfiguration", "operation=write" };
		sendCmdToDA("hipda", trackFtrArgs);
		return "./DataArea?plugin=com.selnenia.hip.webplugins.BMCSOLWebPlugin";
	}

	/**
	 * This submit plugin supplies no XML and returns null.
	 */
	public String getXMLStringFromWebPlugin( HttpServletRequest request ){
		return null;
	}
}
