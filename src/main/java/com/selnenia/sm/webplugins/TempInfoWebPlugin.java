/*
 * Returns the XML for an enclosure's temperature-probe page. It sends
 * getEnclosureTemperatureProbes and then getAssocHealth for the enclosure to "ssda", and appends
 * the controller, name, enclosure and channel values from the request as escaped elements.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * getXML method collects and combines XML data from DA about the temperature probes of an enclosure.
 *
 */
public class TempInfoWebPlugin extends OMADataAreaWebPlugin {
    private static final OMALogging logger = OMALogging.getInstance();

    public int getRequiredUserRights (){
        return 1;
    }

    public String getXSLPath () {
        return getXSLDocPath ("sm", "common", "tempinfo.xsl");
    }

    @Override
    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    public String getApplicationName() {
        return "sm";
    }

    public String getXMLStringFromWebPlugin (HttpServletRequest request){
        String tempXML = "";
        String sysXML = "";
        String ctlrXML = "";
        String enclXML = "";
        String healthXML = "";
        String chanXML = "";
        String cpXML = "";
        String ctrlXML = "";
        String nameXML = "";
        String testXMLStr = "";

        OMSMUtils.ClearReturnLinksStack (request);

        _logger.write (9, "OMSM: " + this.getClass ().getName () + ": Inside TempInfoWebPlugin");

        // Collect parameters

        String ctrlOID = request.getParameter ("ControllerOID");
        // Parameters may be null; String.valueOf then produces the text null, which is what the
        // echoed elements carry for a missing value.
        String encOID = request.getParameter ("EnclosureOID");
        String chanOID = request.getParameter ("ChannelOID");
        String encName = request.getParameter("Name");

        //create controller OID node
        ctlrXML = "<ControllerOID>" + OMSMUtils.EscapeSpecialCharacters(String.valueOf(ctrlOID)) + "</ControllerOID>";

        //create enclosure OID node
        enclXML = "<EnclosureOID>" + OMSMUtils.EscapeSpecialCharacters(String.valueOf(encOID)) + "</EnclosureOID>"; 

        //create channel OID node
        chanXML = "<ChannelOID>" + OMSMUtils.EscapeSpecialCharacters(String.valueOf(chanOID)) + "</ChannelOID>";

        // create enclosure name node
        nameXML = "<Name>" + OMSMUtils.EscapeSpecialCharacters(String.valueOf(encName)) + "</Name>";

        // Both agent commands are keyed only by the enclosure OID; the controller and channel OIDs
        // are only echoed into the output.
        String[] cmd_argv = {"omacmd=getEnclosureTemperatureProbes", "EnclosureOID=" + encOID};
        String[] cmd_argv_info = new OMSMUtils().AddInfoToargv(request, cmd_argv);
        tempXML = tempXML + sendCmdToDA ("ssda", cmd_argv_info);

        // Health status of the temperature probes
        String[] cmd_healthStatus = {"omacmd=getAssocHealth", "assoc=tempprobes", "ObjID=" + encOID};
        // The health request is built with AddInfoToargvNoNexusFlag, unlike the probe request
        // above.
        String[] cmd_healthStatus_info = new OMSMUtils().AddInfoToargvNoNexusFlag(request, cmd_healthStatus);
        healthXML = healthXML + sendCmdToDA ("ssda", cmd_healthStatus_info);

        // The result holds the probe data, then the probe health, then the echoed request values
        // in that order.
        tempXML = tempXML + healthXML + ctlrXML + nameXML + enclXML + chanXML;

        // Return the XML document that was returned by the DA
        return tempXML;
    }
}
