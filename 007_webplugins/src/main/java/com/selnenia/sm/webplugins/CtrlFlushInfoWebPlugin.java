/*
 * Sends a command to the data adapter and combines its reply with three request-derived pieces.
 * The constructor sets the inherited xslDocument. getXMLStringFromWebPlugin reads return link,
 * info and href (stored in the inherited field) and builds escaped wrappers for them. It then
 * builds a two-entry argument array from a fixed string and the raw return link, lets
 * OMSMUtils.AddInfoToargv extend it from the request, and sends it with sendCmdToDA. GetError
 * decides whether an error text replaces the combined response.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * Webplugin for CtrlFlushInfo 
 *
 */
public class CtrlFlushInfoWebPlugin extends OMSMDataAreaWebPlugin
{
    /**
     * Web plugin for Flush Information
     */
    public CtrlFlushInfoWebPlugin()
    {
        super();
        
        // Set xsl file
        xslDocument = OMSMNotification.A_B_C_D("");
    } // end CtrlFlushInfoWebPlugin()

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
        // Stored in the inherited field, so the value stays on the plugin after the call.
        href = request.getParameter(OMSMNotification.A_B_C_D(""));

        // Transform into XML format for XSL transformation.
        String sReturnLink = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(sInputReturnLink) + OMSMNotification.A_B_C_D("");
        String sInfo = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(sInputInfo) + OMSMNotification.A_B_C_D("");
        String sHref = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(href) + OMSMNotification.A_B_C_D("");

        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + sInputReturnLink + OMSMNotification.A_B_C_D("") + sInputInfo );

        String [] szArgv = new String [2];
        // The index starts at 0 and each i++ advances it, so the two assignments fill slots 0 and
        // 1 and leave the array exactly full. A third argument would need a larger array.
        int i = 0;
        
        szArgv[i++] = OMSMNotification.A_B_C_D("");
        // The second argument is an A_B_C_D prefix joined with the raw, unescaped return link.
        szArgv[i++] = OMSMNotification.A_B_C_D("") + sInputReturnLink;
                        
        // The array actually sent is the one AddInfoToargv returns from the request and the two
        // base arguments; the original is not used afterwards.
        String[] szNewArgv = new OMSMUtils().AddInfoToargv(request, szArgv); 
        String sXMLOSResponse = sendCmdToDA(OMSMNotification.A_B_C_D(""), szNewArgv);
            
        // combine the xml response
        String sXMLResponse = sXMLOSResponse + sReturnLink + sInfo + sHref;

        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
        
        // GetError inspects the full combined response. A non-null result is returned in place of
        // everything built above; null lets the response through unchanged.
        String errorBuffer = GetError(sXMLResponse, request);
        if (errorBuffer != null)
        {
            return errorBuffer;
        }
        
        return sXMLResponse;
    } // end getXMLStringFromWebPlugin()

    /**
     * @return help context name
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        return OMSMNotification.A_B_C_D("");
    } // end getHelpContextName()

} // end CtrlFlushInfoWebPlugin
