/*
 * Produces a page combining a data-adapter response with the local host name and two request
 * parameters. The constructor sets the inherited xslDocument. getXMLStringFromWebPlugin takes the
 * host name from the OMACSUtil singleton, escapes the return link and info parameters, and passes
 * the raw return link to CreateReturnLink. It then sends one command with a single argument
 * through sendCmdToDA and returns the adapter text followed by the three wrapped pieces.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * Webplugin for CtrlExportLog
 *
 */
public class CtrlExportLogWebPlugin extends OMSMDataAreaWebPlugin
{
    public CtrlExportLogWebPlugin()
    {
        super();
        
        // Set xsl file
        xslDocument = OMSMNotification.A_B_C_D("");
    }

    /**
     * @param request
     * @return XML
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));

        // Calling toString on the result throws NullPointerException if getHostName returns null,
        // and the request is then never read.
        String sHostName = OMACSUtil.getInstance().getHostName().toString();
        
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));

        // Input parameters
        String sInputReturnLink = request.getParameter(OMSMNotification.A_B_C_D(""));
        String sInputInfo = request.getParameter(OMSMNotification.A_B_C_D(""));

        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + sInputReturnLink + OMSMNotification.A_B_C_D("") + sInputInfo );

        // Transform into XML format for XSL transformation.
        String sHost = OMSMNotification.A_B_C_D("") + sHostName + OMSMNotification.A_B_C_D("");
        // The request values go through xmlEscape; the host name above is inserted as returned.
        String sReturnLink = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(sInputReturnLink) + OMSMNotification.A_B_C_D("");
        String sInfo = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(sInputInfo) + OMSMNotification.A_B_C_D("");

        // create return link
        CreateReturnLink(request, sInputReturnLink);

        // Get the XML string from the data adapter
        String[] szDockArgs = new String[1];
        // The command takes exactly one argument, a fixed A_B_C_D string.
        szDockArgs[0] = OMSMNotification.A_B_C_D("");
        // The adapter's reply is used as returned, with no error check on this path.
        String sDockonAdapter = sendCmdToDA(OMSMNotification.A_B_C_D(""), szDockArgs);

        // The adapter output comes first, followed by return link, info and host.
        return  sDockonAdapter + sReturnLink + sInfo + sHost;
    } // end getXMLStringFromWebPlugin()

    /**
     * @return help context name
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        return OMSMNotification.A_B_C_D("");
    } // end getHelpContextName()

} // end class CtrlExportLogWebPlugin
