/*
 * Builds an XML fragment from three request parameters: return link, info and info status. Each is
 * escaped with CharConverter.xmlEscape and placed between two A_B_C_D strings. The raw values are
 * logged, and the raw return link is passed to the inherited CreateReturnLink before the fragment
 * is returned. No data-adapter command is sent, so the result depends only on the request.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * Webplugin for CtrlConfirmForeignConfig
 *
 */
public class CtrlConfirmForeignConfigWebPlugin extends OMSMDataAreaWebPlugin
{
    /**
     * Web plugin for Confirm Foreign Configuration
     */
    public CtrlConfirmForeignConfigWebPlugin()
    {
        super();

         //set xsl file
        xslDocument = OMSMNotification.A_B_C_D("");

    } // end CtrlConfirmForeignConfigWebPlugin()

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
        String sInputInfoStatus = request.getParameter(OMSMNotification.A_B_C_D(""));

        // Transform into XML format for XSL transformation.
        String sReturnLink = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(sInputReturnLink) + OMSMNotification.A_B_C_D("");
        String sInfo = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(sInputInfo) + OMSMNotification.A_B_C_D("");
        String sInfoStatus = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(sInputInfoStatus) + OMSMNotification.A_B_C_D("");

        // Logging comes after the escaped pieces are built, but it records the original unescaped
        // request values.
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + sInputReturnLink + OMSMNotification.A_B_C_D("") + sInputInfo);
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + sInputInfoStatus);

        // create return link
        CreateReturnLink(request, sInputReturnLink);

        // The pieces are joined in fixed order: return link, info, status. CreateReturnLink runs
        // just before this line and receives the raw return link, not the escaped one.
        return sReturnLink + sInfo + sInfoStatus;
    } // end getXMLStringFromWebPlugin()

    /**
     * @return help context name
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        return OMSMNotification.A_B_C_D("");
    } // end getHelpContextName()

} // end CtrlConfirmForeignConfigWebPlugin
