package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Web Plugin for displaying the EMMs of an enclosure.
 * 
 *
 */
public class EMMInfoWebPlugin extends OMADataAreaWebPlugin
{
	/** Shared logging instance */
	private static final OMALogging logger = OMALogging.getInstance();

	/**
	 * @return user rights
	 * 
	 * Returns the user rights required to use this page.
	 * @see com.selnenia.oma.webplugins.OMAWebPlugin#getRequiredUserRights()
	 */
	public int getRequiredUserRights()
	{
		// Same rights value as EnclosureExecuteActionWebPlugin.
		return (1);
	}

	/**
	 * @return xsl path
	 * 
	 * Returns the path to the XSL document that defines the UI for this page.
	 * @see com.selnenia.oma.webplugins.OMAWebPlugin#getXSLPath()
	 */
	public String getXSLPath()
	{
		// This class extends OMADataAreaWebPlugin rather than OMSMDataAreaWebPlugin. It names its
		// stylesheet here through getXSLDocPath instead of setting xslDocument.
		return (getXSLDocPath("sm", "common", "emminfo.xsl"));
	}

	/**
	 * @param request
	 * @return help context name
	 * 
	 * Identifies the help context for this page.
	 */
	public String getHelpContextName(HttpServletRequest request)
	{
		return "emmprin";
	}

	/**
	 * @return app name
	 * 
	 * Identifies the application name for getUserRights checks.
	 */
	public String getApplicationName()
	{
		// Identify the name of the application for getUserRights
		return ("sm");
	}

    /**
     * @param req
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getXMLStringFromWebPlugin(javax.servlet.http.HttpServletRequest)
     * 
     * This WebPlugin performs several interactions with the server-side agent to get the information 
     * needed to initialize the page.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        String xmlEMMDetails = "";
        String xmlEMMHealth = "";
        
        String sControllerOID = "";
        String sEnclosureOID = "";
        String sName = "";
        
        // The stack is cleared, but unlike EnclosureInfoWebPlugin no return link is added
        // afterwards.
        OMSMUtils.ClearReturnLinksStack(req);
        
        sControllerOID = req.getParameter("ControllerOID");
        sEnclosureOID = req.getParameter("EnclosureOID");
        sName = req.getParameter("Name");
            
        String xmlControllerOID = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
        String xmlEnclosureOID = "<EnclosureOID>" + escapeXml(sEnclosureOID) + "</EnclosureOID>";
        String xmlName = "<Name>" + escapeXml(sName) + "</Name>";
        
        // ============================  Get the EMMs of the enclosure
        
	String sArgv[];
        
        // ControllerOID is not sent and is only echoed into the page. The health query below is
        // built with AddInfoToargvNoNexusFlag and keyed by ObjID with assoc=emms.
        sArgv = (new OMSMUtils()).AddInfoToargv(req, new String[]{"omacmd=getEnclosureEMMs", "EnclosureOID=" + sEnclosureOID});
        
        // sendCmdToDA returns the DA's response, which should be XML of the EMMs
        xmlEMMDetails = sendCmdToDA("ssda", sArgv);
        
        //======================= Get the object's health ==================
        sArgv = (new OMSMUtils()).AddInfoToargvNoNexusFlag(req, new String[]{"omacmd=getAssocHealth", "assoc=emms", "ObjID=" + sEnclosureOID});
        
        // sendCmdToDA returns the DA's response, which should be XML of the EMMs' health
        xmlEMMHealth = sendCmdToDA("ssda", sArgv);
        
        // The parameters are echoed after the EMM and health replies. Neither reply is checked for
        // errors.
        String xml = xmlEMMDetails + xmlEMMHealth + xmlControllerOID + xmlName + xmlEnclosureOID;

        return (xml);
    }

    /**
     * Same escaping as the other plugins. Null becomes the text "null".
     */
    private static String escapeXml(String s)
    {
        if (s == null)
        {
            return "null";
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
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
