package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class SetBatteryDelayLearnWebPlugin extends OMSMDataAreaWebPlugin {

	/**
	 ***********************************************************************
	 * Constructor
	 **********************************************************************
	 */
    public SetBatteryDelayLearnWebPlugin() {
        super.xslDocument = OMSMNotification.A_B_C_D("tewhbjh\u007f'rzh");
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
        String controllerandType1= OMSMNotification.A_B_C_D("");
        String controller= OMSMNotification.A_B_C_D("");
        String controllerandType3= OMSMNotification.A_B_C_D("");
        String controllerandType4= OMSMNotification.A_B_C_D("");
        String type= OMSMNotification.A_B_C_D("");
        String controllerandType6= OMSMNotification.A_B_C_D("");
        String preType= OMSMNotification.A_B_C_D("");
        String OMSMTag= OMSMNotification.A_B_C_D("");

        _logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"Qgqxpc\u007faem-~p~r}xhrhf8iyjizz?wOVN\u0004TAEXE]NCC"));

        // Retrieve the parameters passed from the Web/UI layer
        String controllerID = request.getParameter(OMSMNotification.A_B_C_D("Domxwkkln|FCI"));
        String delay = request.getParameter(OMSMNotification.A_B_C_D("Oapg"));
        String rebuildReportID = request.getParameter(OMSMNotification.A_B_C_D("Cawxbx\u0080IBN"));
        String productCode = request.getParameter(OMSMNotification.A_B_C_D("Bcwkll"));

//        Form Xml
        String controllerIDStr= OMSMNotification.A_B_C_D("=CnnqxjlemyEFJ1") + escapeXml(controllerID) + OMSMNotification.A_B_C_D("=/BmkruiefpzDEK2");
        String delayStr= OMSMNotification.A_B_C_D("=Pdob<") + escapeXml(delay) + OMSMNotification.A_B_C_D("=/Mcja9");
        String rebuildReportIDStr= OMSMNotification.A_B_C_D("=Ddxqau\u007fHAO6") + escapeXml(rebuildReportID) + OMSMNotification.A_B_C_D("=/AcqrdvrGDP3");

        _logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"BmkruiefpzDEK0.2") + controllerID + OMSMNotification.A_B_C_D("-\"BmkruiefpzCmdk1-3") + delay + OMSMNotification.A_B_C_D("-\"AcqrdvrGDP-1/") + rebuildReportID + OMSMNotification.A_B_C_D("-\"Daqmjj)5+") + productCode);

        // Retrieve B components through DA layer
        String[] arg = new String[]{OMSMNotification.A_B_C_D("pmdajb<an~Ikyzl~j"), OMSMNotification.A_B_C_D("Domxwkkln|FCI1") + controllerID, OMSMNotification.A_B_C_D("Cawxbx\u0080IBN8") + rebuildReportID};
        arg = new OMSMUtils().AddInfoToargv(request, arg);
        controllerandType1 = output + sendCmdToDA(OMSMNotification.A_B_C_D("tsgc"), arg);
        output = output + controller + controllerandType1 + controllerandType3 + controllerandType4 + type + controllerandType6 + preType + OMSMTag + controllerIDStr + delayStr + rebuildReportIDStr;

        _logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"fgqHht}mys%%/kiurgaqs:9"));

        return (output);
    }
}
