package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * <code>PSInfoWebPlugin.java</code> The Power Supply Info web plug-in
 */
public class PSInfoWebPlugin extends OMADataAreaWebPlugin {

    private static final OMALogging _log = OMALogging.getInstance();

    /**
     * Return user permission required for this web plugin.
     * 
     * @param -
     *            none
     * @return integer represents the required rights.
     */
    public int getRequiredUserRights() {
        return 1;
    }

    /**
     * Get the XML stylesheet path for this web plugin.
     * 
     * @param -
     *            none
     * @return String holds the XML stylesheet location.
     */
    public String getXSLPath() {

        return getXSLDocPath("sm", "common", "psinfo.xsl");
    }

    /**
     * Get the help context name for this web plugin.
     * 
     * This name is required by the help system for the appropriate help that is
     * to be shown when the user clicks on the help button.
     * 
     * @param -
     *            request HTTP request to process.
     * @return String that specifies help context.
     */
    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl"; // Load context specific help
    }

    /**
     * Determine the application for this web plugin.
     * 
     * @param -
     *            none.
     * @return String that specifies application name.
     */
    public String getApplicationName() {
        return "sm";
    }

    /**
     * Collects the power supply details and their health for the enclosure
     * and appends the parameters passed into the web plugin.
     * 
     * @param request
     *            HTTP request to process.
     * @return String holding the plugin xml.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String enclosureOidXml = "";
        String psDetailsXml = "";
        String healthInfoXml = "";
        String allInfoXml = "";
        String psPartXml = "";
        String sensorsXml = "";
        String psInfoXml = "";

        // --------------------------------------------------------------
        // Get line selection from UI
        // --------------------------------------------------------------
        String contOid = request.getParameter("ControllerOID");
        String enclOid = request.getParameter("EnclosureOID");
        String contName = request.getParameter("Name");

        // enclOid is replaced here by its element text, so the commands below read EnclosureOID
        // from the request again instead of using this variable.
        contOid = "<ControllerOID>" + toXmlText(contOid) + "</ControllerOID>";
        enclOid = "<EnclosureOID>" + toXmlText(enclOid) + "</EnclosureOID>";
        contName = "<Name>" + toXmlText(contName) + "</Name>";

        // issue getEnclosurePowerSupplies command to DAService
        String strArray[] = new String[2];
        strArray[0] = "omacmd=getEnclosurePowerSupplies";

        strArray[1] = "EnclosureOID=" + request.getParameter("EnclosureOID");
        String[] strArrayTemp = new OMSMUtils().AddInfoToargv(request, strArray);
        psDetailsXml += sendCmdToDA("ssda", strArrayTemp);
        // allInfoXml is still empty at this point. Each command's output is appended after what
        // came before, so the result starts with the power supply XML.
        psDetailsXml = allInfoXml + psDetailsXml;
        allInfoXml = psDetailsXml;

        // issue getAssocHealth command to DAService
        String strArray1[] = new String[3];
        strArray1[0] = "omacmd=getAssocHealth";
        strArray1[1] = "assoc=psupplies";
        strArray1[2] = "ObjID=" + request.getParameter("EnclosureOID");
        // This command uses AddInfoToargvNoNexusFlag, while the power supply command uses
        // AddInfoToargv. Keep each command on its own builder when editing.
        String[] strArrayTemp1 = new OMSMUtils().AddInfoToargvNoNexusFlag(request, strArray1);
        healthInfoXml += sendCmdToDA("ssda", strArrayTemp1);
        healthInfoXml = allInfoXml + healthInfoXml;
        // After this step allInfoXml holds the power supply XML followed by the health XML.
        allInfoXml = healthInfoXml;

        // concatenate all the tags of all commands and send it to the xsl
        allInfoXml += contOid + contName + enclOid;

        return allInfoXml;
    }

    /**
     * Escapes the five XML special characters so a request value can sit inside element text
     * without breaking the document, e.g. "A&B" becomes "A&amp;B". String.valueOf turns a null
     * value into the text "null", so an absent parameter gives <Name>null</Name> rather than an
     * empty element.
     */
    private static String toXmlText(String value) {
        String text = String.valueOf(value);
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&': escaped.append("&amp;"); break;
            case '<': escaped.append("&lt;"); break;
            case '>': escaped.append("&gt;"); break;
            case '"': escaped.append("&quot;"); break;
            case '\'': escaped.append("&apos;"); break;
            default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

}
