package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class SetEnclosureTagDataWebPlugin extends OMSMDataAreaWebPlugin {

	/**
	 ***********************************************************************
	 * Constructor
	 **********************************************************************
	 */
    public SetEnclosureTagDataWebPlugin() {
        super.xslDocument = OMSMNotification.A_B_C_D("tewxfc)\u0080|f");
    }

    public String getHelpContextName(HttpServletRequest request) {
        return OMSMNotification.A_B_C_D("Domxwj");
    }

    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     ***********************************************************************
     * GetXMLStringFromWebPlugin
     *
     * @param request
     *            HttpServletRequest object from the framework
     * @return XML data/document
     **********************************************************************
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        // create data for components under web plugin
        String output = OMSMNotification.A_B_C_D("");
        String intDriveID= OMSMNotification.A_B_C_D("");
        String controller= OMSMNotification.A_B_C_D("");
        String controllerandType3= OMSMNotification.A_B_C_D("");
        String controllerandType4= OMSMNotification.A_B_C_D("");
        String type= OMSMNotification.A_B_C_D("");
        String slot= OMSMNotification.A_B_C_D("");
        String enclId= OMSMNotification.A_B_C_D("");
        String controllerandType9= OMSMNotification.A_B_C_D("");
        String enclIdControllerandType10= OMSMNotification.A_B_C_D("");
        String OMSMTag= OMSMNotification.A_B_C_D("");

        _logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"Qgqxpc\u007faem-~p~r}xhrhf8iyjizz?wOVN\u0004TAEXE]NCC"));

        // Retrieve the parameters passed from the Web/UI layer
        String controllerID = request.getParameter(OMSMNotification.A_B_C_D("Domxwkkln|FCI"));
        String value = request.getParameter(OMSMNotification.A_B_C_D("FpbplwtvnGDP"));
        String enclosureId = request.getParameter(OMSMNotification.A_B_C_D("DjdnkakIBN"));
        String productCode = request.getParameter(OMSMNotification.A_B_C_D("Oapg"));
        String virtualDiskId = request.getParameter(OMSMNotification.A_B_C_D("Bcwkll"));

//        Form Xml
        String controllerIDStr= OMSMNotification.A_B_C_D("=CnnqxjlemyEFJ1") + escapeXml(controllerID) + OMSMNotification.A_B_C_D("=/BmkruiefpzDEK2");
        String productCodeStr= OMSMNotification.A_B_C_D("=Pdob<") + escapeXml(productCode) + OMSMNotification.A_B_C_D("=/Mcja9");
        String enclosureIdStr= OMSMNotification.A_B_C_D("=CkckldlHAO6") + escapeXml(enclosureId) + OMSMNotification.A_B_C_D("=/BlfliceGDP3");
        String valueStr= OMSMNotification.A_B_C_D("=Emaikvs{mFCI4") + escapeXml(value) + OMSMNotification.A_B_C_D("=/Hnhjju~|pEFJ1");

        _logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"BmkruiefpzDEK0.2") + controllerID + OMSMNotification.A_B_C_D("-\"BmkruiefpzCmdk1-3") + productCode);
        _logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"BlfliceGDP-1/") + enclosureId + OMSMNotification.A_B_C_D("-\"Hnhjju~|pEFJ/31") + value);
        _logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"Daqmjj)5+") + virtualDiskId);

        // Retrieve B components through DA layer
        String[] arg = new String[]{ OMSMNotification.A_B_C_D("pmdajb<an~Pfpbb}fdx"), OMSMNotification.A_B_C_D("Domxwkkln|FCI1") + controllerID, OMSMNotification.A_B_C_D("FpbplwtvnGDP2") + value };
        arg = new OMSMUtils().AddInfoToargv(request, arg);
        intDriveID = output + sendCmdToDA(OMSMNotification.A_B_C_D("tsgc"), arg);

        output = intDriveID + controller + controllerandType3 + controllerandType4 + type + slot + enclId + controllerandType9 + enclIdControllerandType10 + OMSMTag;

        output = output + controllerIDStr + productCodeStr + enclosureIdStr;
        output = output + valueStr;
        _logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"fgqAieegz\u007f\u007fi''1ukwxacs}8;"));

        return (output);
    }

}
