/*
 * Builds the XML for the summary step of the express virtual-disk wizard. It reads the request
 * parameters, fills in defaults for missing capacity and policy values, packs them into a ten-slot
 * argument array and sends a single command through sendCmdToDA. The agent's reply follows a
 * header and comes before one element per echoed request value, each passed through escapeXml. The
 * scenario and specificType elements are added only when the request carries them. The other
 * overrides return fixed values: the stylesheet path, help context, application name and rights
 * level 1.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CreateVDExpressSummaryWebPlugin extends OMADataAreaWebPlugin 
{

    private static final OMALogging _log = OMALogging.getInstance();

 
	
	public CreateVDExpressSummaryWebPlugin()
	{
		
	}
	

	/**
	 * Reports a fixed rights level of 1 for this page, the same level the express plugin in this
	 * package reports.
	 */
	@Override
	public int getRequiredUserRights() {
		return 1;
	}             

	@Override
	public String getXSLPath()
	{
		// The stylesheet path is assembled by the inherited getXSLDocPath from three fixed parts.
		return getXSLDocPath(OMSMNotification.A_B_C_D(""),OMSMNotification.A_B_C_D(""),OMSMNotification.A_B_C_D(""));
	}

	@Override
	public String getHelpContextName(HttpServletRequest req) {
		return OMSMNotification.A_B_C_D("");
	}

	@Override
	public String getApplicationName() {
		return OMSMNotification.A_B_C_D("");
	}  

	/**
	 * Returns the header, then the agent reply, then the echoed elements, in that order. The
	 * stylesheet therefore sees the agent data ahead of the wizard values that the browser sent
	 * back.
	 */
	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest req)
	{
		
		
		//command for every task should be here that can be used in xml
		String OMSM_DETACHED = OMSMNotification.A_B_C_D("");
		String OMSM_SP_CREATE_VIRTUAL_DISK = OMSMNotification.A_B_C_D("");
		String OMSM_CG_CREATE_VIRTUAL_DISK = OMSMNotification.A_B_C_D("");
		String OMSM_CG_EXPRESS_VIRTUAL_DISK_WIZARD = OMSMNotification.A_B_C_D("");
		String OMSM_CG_ADVANCE_VIRTUAL_DISK_WIZARD = OMSMNotification.A_B_C_D("");
		String OMSM_CG_CREATE_SNAPSHOT = OMSMNotification.A_B_C_D("");
		String OMSM_DG_EXPRESS_VIRTUAL_DISK_WIZARD = OMSMNotification.A_B_C_D("");
		String OMSM_DG_ADVANCE_VIRTUAL_DISK_WIZARD = OMSMNotification.A_B_C_D("");
		String OMSM_CG_CREATE_TAKE_OVER_SNAPSHOT = OMSMNotification.A_B_C_D("");
		String OMSM_TAKE_OVER_EXPRESS_VIRTUAL_DISK_WIZARD = OMSMNotification.A_B_C_D("");
		String OMSM_TAKE_OVER_ADVANCE_VIRTUAL_DISK_WIZARD = OMSMNotification.A_B_C_D("");
		String OMSM_CG_EXPORT_VIRTUAL_DISK = OMSMNotification.A_B_C_D("");
		String OMSM_DG_EXPRESS_VIRTUAL_DISK_BH_SUMMARY = OMSMNotification.A_B_C_D("");
		String OMSM_CG_IMPORT_VIRTUAL_DISK = OMSMNotification.A_B_C_D("");
		String OMSM_CG_IMPORT_VIRTUAL_DISK_WIZARD = OMSMNotification.A_B_C_D("");
		String OMSM_DG_ADVANCE_VIRTUAL_DISK_WIZARD_BH = OMSMNotification.A_B_C_D("");
		String OMSM_SP_ADVANCE_CREATE_VIRTUAL_DISK = OMSMNotification.A_B_C_D("");
		String OMSM_DG_EXPRESS_VIRTUAL_DISK_NO_BH_SUMMARY = OMSMNotification.A_B_C_D("");
		
		String OMSM_CE_VDE_VIRTUAL_DISK_DETAILS_INFO = OMSMNotification.A_B_C_D("");
		String header = OMSMNotification.A_B_C_D("");
		String hotspare = "";
		
		String specificType = OMSMNotification.A_B_C_D("");
		String scenario = OMSMNotification.A_B_C_D("");
		
		//variables to fill out with data from request
		int DAIndex = 0;
		String deviceType = null;
		String deviceName = null;
		// This initial value is replaced by the request parameter read below, so a request without
		// that parameter leaves DALevel null, and it reaches the agent as the text "null".
		String DALevel = OMSMNotification.A_B_C_D("");
		String vdName = null;
		String noofCreateVD = null;
		String Format = null;
		String noofphypd = null;
		String noofvd = null;
		String totalcap = null;
		String availcap = null;
		String RaidPolicy = null;
		String SpnPolicy = null;
		String AvailDiskSize = null;
		String test1 = null;
		String deviceId = null;
		String TotalCapacity = null;
		String arrayCapacity = null;
		
		String taskType = null;
		String formatSize = null;
		String formatSizeValue = null;
		String snapshots = null;
		String Express = OMSMNotification.A_B_C_D("")+" "+OMSMNotification.A_B_C_D("");
		String Advance = OMSMNotification.A_B_C_D("");

		
		HttpSession session = req.getSession(false);

		deviceType = req.getParameter(OMSMNotification.A_B_C_D(""));
		deviceName = req.getParameter(OMSMNotification.A_B_C_D(""));
		DALevel = req.getParameter(OMSMNotification.A_B_C_D(""));
		vdName = req.getParameter(OMSMNotification.A_B_C_D(""));
		Format = req.getParameter(OMSMNotification.A_B_C_D(""));
		RaidPolicy = req.getParameter(OMSMNotification.A_B_C_D(""));
		SpnPolicy = req.getParameter(OMSMNotification.A_B_C_D(""));
		hotspare = req.getParameter(OMSMNotification.A_B_C_D(""));
		AvailDiskSize = req.getParameter(OMSMNotification.A_B_C_D(""));
		test1 = req.getParameter(OMSMNotification.A_B_C_D(""));
		deviceId = req.getParameter(OMSMNotification.A_B_C_D(""));
		scenario = req.getParameter(OMSMNotification.A_B_C_D(""));
		specificType = req.getParameter(OMSMNotification.A_B_C_D(""));
		TotalCapacity = req.getParameter(OMSMNotification.A_B_C_D(""));
		arrayCapacity = req.getParameter(OMSMNotification.A_B_C_D(""));
		
		
		// Both capacities are replaced together when either one is missing. For example, a
		// TotalCapacity sent without arrayCapacity is discarded and both get their defaults, so
		// the two never mix a request value with a default.
		if(TotalCapacity==null || arrayCapacity==null){
			TotalCapacity=OMSMNotification.A_B_C_D("");
			arrayCapacity=OMSMNotification.A_B_C_D("");
		}
		// Without these defaults, a missing parameter would be concatenated as the literal text
		// "null" into both the agent argument and the echoed element.
		if(RaidPolicy==null)
			RaidPolicy=OMSMNotification.A_B_C_D("");
		if(hotspare==null)
			hotspare=OMSMNotification.A_B_C_D("");
		if(SpnPolicy==null)
			SpnPolicy=OMSMNotification.A_B_C_D("");
		
		
		// count walks the ten slots: nine fixed entries plus one from the scenario branch bring it
		// to exactly 10. Any further argument needs a larger array, or the store throws
		// ArrayIndexOutOfBoundsException.
		int count = 0;
		//argument for every task
		String[] preargv = new String[10];

		String[] postargv;
		

		preargv[count++] = OMSMNotification.A_B_C_D("");
		// deviceType, vdName and DALevel get no default, so a missing parameter is sent to the
		// agent as "prefix" followed by "null".
		preargv[count++] = OMSMNotification.A_B_C_D("")+deviceType;
		preargv[count++] = OMSMNotification.A_B_C_D("") + vdName ;
		preargv[count++] = OMSMNotification.A_B_C_D("") + DALevel ;
		preargv[count++] = OMSMNotification.A_B_C_D("")+RaidPolicy;
		preargv[count++] = OMSMNotification.A_B_C_D("")+SpnPolicy;
		preargv[count++] = OMSMNotification.A_B_C_D("") + TotalCapacity;
		preargv[count++] = OMSMNotification.A_B_C_D("") + arrayCapacity;
		preargv[count++] = OMSMNotification.A_B_C_D("");
		// Both branches fill the tenth slot, so the array never reaches AddInfoToargv with a null
		// entry. Only the branch with a scenario writes a log line, at level 9.
		if (scenario != null) 
		{
			_logger.write(9,OMSMNotification.A_B_C_D(""));
			preargv[count++] = OMSMNotification.A_B_C_D("")+scenario;
		}
		else
			preargv[count++] = OMSMNotification.A_B_C_D("");

		// AddInfoToargv turns the local arguments into the array that is actually sent, the same
		// step the express plugin uses.
		postargv = new OMSMUtils().AddInfoToargv(req,preargv);

		String xmlStr = header + sendCmdToDA(OMSMNotification.A_B_C_D(""),postargv);

		// escapeXml returns null for null input. Parameters without a default, such as deviceName
		// or Format, therefore appear as the text "null" inside their elements.
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(deviceType)+OMSMNotification.A_B_C_D("");	
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(deviceName)+OMSMNotification.A_B_C_D("");	
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(DALevel)+OMSMNotification.A_B_C_D("");		
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(vdName)+OMSMNotification.A_B_C_D("");	
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(Format)+OMSMNotification.A_B_C_D("");		
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(RaidPolicy)+OMSMNotification.A_B_C_D("");	
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(SpnPolicy)+OMSMNotification.A_B_C_D("");	
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(hotspare)+OMSMNotification.A_B_C_D("");		
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(AvailDiskSize)+OMSMNotification.A_B_C_D("");		
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(test1)+OMSMNotification.A_B_C_D("");		
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(deviceId)+OMSMNotification.A_B_C_D("");	
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(TotalCapacity)+OMSMNotification.A_B_C_D("");	
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(arrayCapacity)+OMSMNotification.A_B_C_D("");	
		
		// These two elements are optional: a page that sends neither parameter gets neither
		// element.
		if(scenario!=null)
		{
			xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(scenario)+OMSMNotification.A_B_C_D("");
		}
		if(specificType!=null)
		{
			xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(specificType)+OMSMNotification.A_B_C_D("");
		}
		return(xmlStr);

	}	

	/**
	 * Replaces the five XML-special characters with entities and copies all other characters
	 * unchanged. For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. Null input returns null.
	 * The builder starts at the input length and grows as entities add characters.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
