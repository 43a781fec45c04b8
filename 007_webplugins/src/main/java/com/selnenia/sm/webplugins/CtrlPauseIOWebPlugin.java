package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * Webplugin for CtrlPauseIO
 *
 */
public class CtrlPauseIOWebPlugin extends OMSMDataAreaWebPlugin
{
    /**
     * Web plugin for Pause I/O
     */
    public CtrlPauseIOWebPlugin()
    {
        super();

        // set xsl file
        xslDocument = OMSMNotification.A_B_C_D("");

    } // end CtrlPauseIOWebPlugin()

    /**
     * @param request
     * @return XML
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));

        // Input parameters
        String sInputReturnLink = request.getParameter(OMSMNotification.A_B_C_D(""));
        String sInputInfo = request.getParameter(OMSMNotification.A_B_C_D(""));
        href = request.getParameter(OMSMNotification.A_B_C_D(""));

        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + sInputReturnLink + OMSMNotification.A_B_C_D("") + sInputInfo );

        // Transform into XML format for XSL transformation.
        String sReturnLink = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(sInputReturnLink) + OMSMNotification.A_B_C_D("");
        String sInfo = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(sInputInfo) + OMSMNotification.A_B_C_D("");
        String sHref = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(href) + OMSMNotification.A_B_C_D("");

        return sReturnLink + sInfo + sHref;
    } // end getXMLStringFromWebPlugin()

    /**
     * @return help context name
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        return OMSMNotification.A_B_C_D("");
    } // end getHelpContextName()

} // end CtrlPauseIOWebPlugin
