/*
 * Applies the serial connection form as three setobject commands on EMPSerialConfigObj: connection
 * mode, bit rate with flow control, then channel access level. Each reply is checked, so a
 * SetResponseException stops the remaining commands and is logged and rethrown. Other exceptions
 * from the commands are dropped without logging. Unless a SetResponseException escaped, feature
 * tracking with "hipda" follows and a DataArea URL for BMCSerialWebPlugin is returned.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.SetResponseException;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetBmcSerialWebPlugin extends OMASubmitWebPlugin {

	private static final OMALogging logger = OMALogging.getInstance();
	
//	User rights required to submit this form.
	public int getRequiredUserRights(){
	  return 3 ;
	}

	public String setDataFromForm(HttpServletRequest request)
	{
		
		try
		{	
			String connectionMode = request.getParameter( "ConnectionMode" );
			String bitRate = request.getParameter( "BitRate" );
			String flowControl = request.getParameter( "FlowControl" );
			String maxAuth = request.getParameter( "MaxAuth" );
			
			// ConnectionMode is required; if it is missing, the outer handler logs the exception
			// and nothing is sent. It fans out into three values: Basic is true for 0, 2, 3 or 5;
			// Terminal is true for 1, 2, 4 or 5; mode is "1" for 0, 1 or 2 and "0" otherwise.
			// Example: "2" gives Basic=true, Terminal=true, connectionMode=1, and "4" gives false,
			// true, 0.
			String basic = (connectionMode.equals( "0" ) || connectionMode.equals( "2" ) || 
					        connectionMode.equals( "3" ) || connectionMode.equals( "5" )) ? "true":"false";
			
			String terminal = (connectionMode.equals( "1" ) || connectionMode.equals( "2" ) || 
			                   connectionMode.equals( "4" ) || connectionMode.equals( "5" )) ? "true":"false";
			
			String mode = (connectionMode.equals( "0" ) || connectionMode.equals( "1" ) || 
		                   connectionMode.equals( "2" )) ? "1":"0";

			String da = "dceda";
						
			try 
			{
			    //set serial connection mode
				String[] connectModeArg = {"omacmd=setobject", "setid=setempSerialConnMode", 
					                                "ons=Root/MainSystemChassis/EMPObj/EMPSerialConfigObj", 
					                                "connectionMode=" + mode, "Basic=" + basic, "Terminal=" +terminal } ;
				// Mode is set first, so a failure here means neither bit rate nor access level is
				// sent.
				OMAWPUtil.checkForSetError(sendCmdToDA(da, connectModeArg));
				
				//set communication parameters				
				String[] commSettingArg = {"omacmd=setobject", "setid=setempSerialCommSettings", 
					                                "ons=Root/MainSystemChassis/EMPObj/EMPSerialConfigObj", 
					                                "commSettingsBitRate=" + bitRate, "commSettingsFlowControl=" +flowControl } ;
				OMAWPUtil.checkForSetError(sendCmdToDA(da, commSettingArg));
				
				//set maximum auth 				
				String[] maxAuthArg = {"omacmd=setobject", "setid=setempSerChannelAccess", 
					                                "ons=Root/MainSystemChassis/EMPObj/EMPSerialConfigObj", 
					                                "channelAccessLevel=" + maxAuth  } ;
				OMAWPUtil.checkForSetError(sendCmdToDA(da, maxAuthArg));
							
			} catch ( SetResponseException sre ){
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
		
		// Runs after normal completion or after a swallowed exception, and its reply is ignored.
		String[] trackFtrArgs = { "omacmd=featuretrackinstance", "interface=GUI", "featurename=RACSerialPortConfiguration", "operation=write" };
		sendCmdToDA("hipda", trackFtrArgs);
		
		return "./DataArea?plugin=com.selnenia.hip.webplugins.BMCSerialWebPlugin";
	}

	public String getXMLStringFromWebPlugin( HttpServletRequest request ){
		return null;
	}
}
