package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/**
 * This class implements the web plugin for exporting the controller log.
 */
public class CtrlExportLogWebPlugin extends OMSMDataAreaWebPlugin {

    /**
     * Constructor    
     */
    public CtrlExportLogWebPlugin() 
    {
        xslDocument    = OMSMNotification.A_B_C_D("");
    }

    /**
     * Return the context name for online help.
     * 
     * @param req  servlet request
     * 
     * @return a string representing the internal context name for online help
     */

    public String getHelpContextName(HttpServletRequest req)
    {
        return OMSMNotification.A_B_C_D(""); 
    }

    /**
     * Get the XML string for the controller.
     * 
     * @param req  servlet request
     * 
     * @return a string representing the XML for the controller
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest req) 
    {
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() 
                + OMSMNotification.A_B_C_D(""));

        String strHostName = OMSMNotification.A_B_C_D("");
        String strServerName = OMSMNotification.A_B_C_D("");
        if(OMACSUtil.getInstance().getHostName() != null)
            strHostName = OMACSUtil.getInstance().getHostName().toString();

        if(OMACSUtil.getInstance().getHostName(req)!= null)
            strServerName = OMACSUtil.getInstance().getHostName(req).toString();

        _logger.write(9, OMSMNotification.A_B_C_D("") +  this.getClass().getName() + OMSMNotification.A_B_C_D(""));
         
        String pageRefreshFlag = req.getParameter(OMSMNotification.A_B_C_D(""));
        //get state
        String returnState = req.getParameter(OMSMNotification.A_B_C_D(""));

        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() 
                + OMSMNotification.A_B_C_D("") + pageRefreshFlag + OMSMNotification.A_B_C_D("") + returnState);

        // set reference the return page so we can link back later
        CreateReturnLink(req, pageRefreshFlag);
    
        // ...create a xml string...
        String params[] = { OMSMNotification.A_B_C_D("") };
 
        String xmldata = sendCmdToDA(OMSMNotification.A_B_C_D(""), params);

        xmldata    +=  OMSMNotification.A_B_C_D("") + escapeXml(pageRefreshFlag) + OMSMNotification.A_B_C_D("");
      
        xmldata    +=  OMSMNotification.A_B_C_D("") + escapeXml(returnState) + OMSMNotification.A_B_C_D("");
        
        
        xmldata    +=  OMSMNotification.A_B_C_D("") +  escapeXml(strHostName) + OMSMNotification.A_B_C_D("");
        xmldata    +=  OMSMNotification.A_B_C_D("") +  escapeXml(strServerName) + OMSMNotification.A_B_C_D("");

        // add return link
        xmldata += backToLink(OMSMNotification.A_B_C_D(""), req);

        return xmldata;

    }

    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
