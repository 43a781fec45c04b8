/*
 * Applies the power cap settings. It first sends the enable flag to the power consumption object
 * through dceda: 1 when the CapEnable checkbox was posted, else 0. Only when capping is enabled
 * and a wattcap value came in does it send the cap value as a second command. A feature-use entry
 * is then written to hipda, and the browser returns to the power budget page.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.SetResponseException;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetPowerBudgetWebPlugin extends OMASubmitWebPlugin {
	private static final OMALogging logger = OMALogging.getInstance();
	
	public int getRequiredUserRights() {
		return 7;
	}

	public String setDataFromForm(HttpServletRequest request) {

		String ret = null;			
				
		try {						
			String wattcap = request.getParameter("wattcap");
			String Capenable = request.getParameter("CapEnable")==null?"0":"1";
		
			int Capenableflag = Integer.parseInt(Capenable);
			

			String[] cmd = new String[4];
	        cmd[0] = "omacmd=setobject";
	        cmd[1] = "setid=setenvPowerCapConfig";
	        cmd[2] = "ons=Root/MainSystemChassis/PowerConsumptionDataObj";
	        cmd[3] = "powercapConfig=" + Capenable;

			OMAWPUtil.checkForSetError(sendCmdToDA("dceda", cmd));
			
			
			// When the cap is disabled or no wattcap was posted, only the enable flag is sent and
			// no setting command follows.
			if ((wattcap != null ) && (Capenableflag!=0))
			{
		        cmd = new String[4];
		        cmd[0] = "omacmd=setobject";
	            cmd[1] = "setid=setenvPCDPowerCap";
	            cmd[2] = "ons=Root/MainSystemChassis/PowerConsumptionDataObj";
	            cmd[3] = "setting=" + wattcap;
			
			    String ch = sendCmdToDA("dceda", cmd);
				OMAWPUtil.checkForSetError(ch);
				
				// A non-zero SMStatus in the cap response is logged with the full XML. Unless an
				// exception was raised, the method still goes on to return the budget page.
				if ( ch != null && new OMACSUtil().getIntFromXML(ch, "SMStatus") !=0 )
				{
					OMALogging.getInstance().write(1,	"SetPowerBudgetWebPlugin :Error in setting the cap. XML :" + ch);					
				}
			}
		} catch (SetResponseException e) {
			logger.write(1, e.toString());
			throw e;
		} catch (Exception e) {
			OMALogging.getInstance().write(1,
															"SetPowerBudgetWebPlugin.setDataFromForm: Exception " + e.toString());			
		}
		
		sendCmdToDA("hipda", new String[] {"omacmd=featuretrackinstance", "interface=GUI", "featurename=PowerInventoryBudget", "operation=write"});
		ret = "./DataArea?plugin=com.selnenia.hip.webplugins.PowerBudgetWebPlugin&help=PowerBudget";
		return ret;
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		return null;
	}
}
