/*
 * Lists the controller's foreign locked array disks through the "ssda" getForeignLockedArrayDisks
 * command for frgnsed.xsl. After the reply it appends the escaped controller OID and name, OrigUrl
 * and SecurityKeyPresent values, the SEDErrorCode only when that parameter was sent, and finally a
 * previous-page link.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;

import javax.servlet.http.HttpServletRequest;

public class SEDForeignConfigWebPlugin extends OMSMDataAreaWebPlugin
{
    public SEDForeignConfigWebPlugin()
    {
        xslDocument = "frgnsed.xsl";
    }

    public String getHelpContextName(HttpServletRequest request){
        return "cntkipfc";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String sxml = "";

        String controllerOID = request.getParameter("ControllerOID");
        String controllerName= request.getParameter("ControllerName");        
        String origURL = request.getParameter("OrigUrl");
        String errnum = request.getParameter("SEDErrorCode");

        String omsmOrigURL = "<OrigUrl>" + CharConverter.xmlEscape(origURL) + "</OrigUrl>";
        String securityKeyPresent = request.getParameter("SecurityKeyPresent");
        String omsmCtrlOID = "<ControllerOID>" + CharConverter.xmlEscape(controllerOID) + "</ControllerOID>";
        String omsmCtrlName = "<ControllerName>" + CharConverter.xmlEscape(controllerName) + "</ControllerName>";
        String omsmErr = "<SEDErrorCode>" + CharConverter.xmlEscape(errnum) + "</SEDErrorCode>";
        String omsmkey = "<SecurityKeyPresent>" + CharConverter.xmlEscape(securityKeyPresent) + "</SecurityKeyPresent>";

        // Get the foreign locked array disks of the controller
        String argv[] = {"omacmd=getForeignLockedArrayDisks", "ControllerOID=" + controllerOID};

        // The reply opens the XML, and every echoed element follows it.
        sxml += sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));      
        sxml += omsmCtrlOID + omsmCtrlName + omsmOrigURL + omsmkey;
        
        // The error element appears only when SEDErrorCode was in the request, so the stylesheet
        // can tell "no error" from an empty code.
        if (errnum != null) {
            sxml += omsmErr;
        }

        // Any exception from building the previous-page link is swallowed, and the XML is returned
        // without the link.
        try {

            sxml += OMSMUtils.CreateLinkToPreviousPage(request, "false");
        } catch (Exception e) {
        }
        return sxml;
    }
}
