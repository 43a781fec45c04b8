/*
 * Sends the serial terminal form as one "setempSerialTermConfig" command to "dceda". It then
 * records a "featuretrackinstance" write with "hipda" before checking the first reply, so tracking
 * happens even when the set fails. A SetResponseException from that check is logged and rethrown.
 * Other exceptions in the inner block are discarded without logging, and the method returns a
 * DataArea URL for BMCSerialAdvWebPlugin.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.SetResponseException;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetBmcSerAdvWebPlugin extends OMASubmitWebPlugin{

	private static final OMALogging logger = OMALogging.getInstance();
//	User rights required to submit this form.
	public int getRequiredUserRights(){
	  return 3 ;
	}
	
	public String setDataFromForm(HttpServletRequest request)
	{		
		try
		{			
			// LineEditing, EchoControl and HandshakingControl must be posted: "1" maps to "true"
			// and any other value to "false". A missing field throws before any command is sent,
			// and the outer handler only logs that exception.
			String lineEditing = (request.getParameter( "LineEditing" ).equals( "1" ))? "true":"false";
			String deleteControl = request.getParameter( "DeleteControl" );
			String echoControl = (request.getParameter( "EchoControl" ).equals( "1" ))? "true":"false"; 
			String handshaking = (request.getParameter( "HandshakingControl" ).equals( "1" ))? "true":"false";
			String newLine = request.getParameter( "NewLine" );
			String inputNewLine = request.getParameter( "InputNewLine" );
			String da = null;
			da = "dceda";
			try 
			{				
				//set serial port terminal configuration 
				String[] terminalCfgArg = {"omacmd=setobject", "setid=setempSerialTermConfig", 
						                                "ons=Root/MainSystemChassis/EMPObj/EMPSerialConfigObj", 
						                                "termLineEditing="+lineEditing, "termEcho=" + echoControl, "termDelCtrl=" + deleteControl,
						                                "termHandshake="+handshaking, "termNLSeq=" + newLine, "termInputNLSeq=" + inputNewLine } ;
				// The reply is held so that feature tracking can be sent before the reply is
				// checked.
				String response = sendCmdToDA(da, terminalCfgArg);
								
				String[] trackFtrArgs = { "omacmd=featuretrackinstance", "interface=GUI", "featurename=RACSerialPortConfiguration", "operation=write" };
				sendCmdToDA("hipda", trackFtrArgs);
				OMAWPUtil.checkForSetError( response); 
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
		
		return "./DataArea?plugin=com.selnenia.hip.webplugins.BMCSerialAdvWebPlugin";
	}

	public String getXMLStringFromWebPlugin( HttpServletRequest request ){
		return null;
	}
}
