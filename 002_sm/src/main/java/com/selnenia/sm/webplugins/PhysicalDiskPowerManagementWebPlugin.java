package com.selnenia.sm.webplugins;

import com.selnenia.oma.webplugins.OMAWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/**
 * Cette classe est le point d'entrée pour le mode d'affichage de la gestion d'alimentation du disque physique. 
 *
 *
 * <p> This is the Web Plugin entry point for the Physical Disk Power Management mode. 
 *
 * @see OMAWebPlugin
 * 
 */
public class PhysicalDiskPowerManagementWebPlugin extends OMSMDataAreaWebPlugin {

	/** 
	 * Constructeur public.
	 */
	public PhysicalDiskPowerManagementWebPlugin(){
		super();
		xslDocument = OMSMNotification.A_B_C_D("");
	}
	
	/** 
	 * Obtient les autorisations minimales requises du XSL. 
	 * 
	 * <p> {@inheritDoc}
	 *  
	 * @see OMAWebPlugin#getRequiredUserRights()
	 */
	public int getRequiredUserRights(){
		// Rechercher les autorisations
		return 1;
	}

	/**
	 * Obtient le nom du fichier d'aide approprié à afficher dans l'interface graphique d'OMA.
	 * 
	 * <p> {@inheritDoc}
	 * 
	 * <p> Helper Page which handles displaying an appropriate help file. 
	 * 
	 * @return The help context to be used
	 */
	public String getHelpContextName(HttpServletRequest request){
		return OMSMNotification.A_B_C_D("");
	}
	
	/** 
	 * getXMLStringFromWebPlugin est nécessaire pour OMAWebPlugin 
	 * 
	 * @param request : entrant
	 * 
	 * @return le XML de la page
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request){
		String sCardId = OMSMNotification.A_B_C_D("");
		_logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
		String sXMLString;
		String sDiskId = request.getParameter(OMSMNotification.A_B_C_D(""));
		String sPowerState = request.getParameter(OMSMNotification.A_B_C_D(""));
		String sXMLDiskId = OMSMNotification.A_B_C_D("") + escapeXml(sDiskId) + OMSMNotification.A_B_C_D(""); 
		String sXMLState = OMSMNotification.A_B_C_D("") + escapeXml(sPowerState) + OMSMNotification.A_B_C_D(""); 

		CreateReturnLink(request, sDiskId);
		
		_logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + sDiskId + OMSMNotification.A_B_C_D("") + sPowerState);
		
		/* API Facade */
		String[] args = {OMSMNotification.A_B_C_D(""),OMSMNotification.A_B_C_D("")+sDiskId};
		String[] sCmdParms = args;
		sCmdParms = new OMSMUtils().AddInfoToargv(request, sCmdParms);
		sXMLString =sendCmdToDA(sCardId, sCmdParms);
		sXMLString+=sXMLDiskId+sXMLState;
		
		try{
			sXMLString=sXMLString+OMSMUtils.CreateLinkToPreviousPage(request, OMSMNotification.A_B_C_D(""));
		}
		catch(Exception e){
		}
		 
		return(sXMLString);
	} //getXMLStringFromWebPlugin.

	private static String escapeXml(String s){
		if (s == null)
			return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}//PhysicalDiskPowerManagementWebPlugin.
