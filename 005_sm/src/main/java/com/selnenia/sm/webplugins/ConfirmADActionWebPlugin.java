/*
 * Prepares the confirmation page for an array-disk action, rendered through adcnfirm.xsl. It
 * fetches the array disk named by ADiskOID from the "ssda" data agent. It then appends the
 * controller, channel, enclosure, disk and action values from the request as escaped elements
 * after the reply.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmADActionWebPlugin extends OMSMDataAreaWebPlugin{
    public ConfirmADActionWebPlugin(){
        super();
        xslDocument = "adcnfirm.xsl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request){
        String sDSK, sXML, sTemp;
        String[] argv;

        sDSK = "";

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

        String sControllerID = request.getParameter("ControllerOID");
        String sChannelID = request.getParameter("ChannelOID");
        String sEnclosureID = request.getParameter("EnclosureOID");
        String sADiskID = request.getParameter("ADiskOID");
        String sAction1 = request.getParameter("Action");

        sTemp = "<ControllerOID>" + escapeXml(sControllerID) + "</ControllerOID>";
        String sADPT = sTemp;

        //append ChannelID
        sTemp = "<ChannelOID>" + escapeXml(sChannelID) + "</ChannelOID>";
        String sCHAN = sTemp;

        //append EnclosureID
        sTemp = "<EnclosureOID>" + escapeXml(sEnclosureID) + "</EnclosureOID>";
        String sENCLS = sTemp;

        //append ADiskID
        sTemp = "<ADiskOID>" + escapeXml(sADiskID) + "</ADiskOID>";
        String sADISK = sTemp;

        //append Action
        sTemp = "<Action>" + escapeXml(sAction1) + "</Action>";
        String sACT = sTemp;

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + sControllerID);
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ADiskOID = " + sADiskID);

        // Only the disk OID goes to the agent; the other parameters are echoed back unchanged
        // apart from escaping.
        argv = new String[2];
        argv[0] = "omacmd=getArrayDisk";
        argv[1] = "ArrayDiskOID=" + sADiskID;
        
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        // sDSK is still empty, so sXML starts as the agent reply alone.
        sXML = sDSK;
        sDSK = sendCmdToDA("ssda", argv);
        sXML += sDSK;

        sXML += sADPT;
        sXML += sCHAN;
        sXML += sENCLS;
        sXML += sADISK;
        sXML += sACT;

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": End function.");
        
        return sXML;
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "adprin";
    }

    /**
     * The chained replace works because '&' is replaced first; replacing it later would turn the
     * '&' of "&lt;" into "&amp;lt;". Null returns null, which is written as "null" when
     * concatenated.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

}
