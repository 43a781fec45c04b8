/*
 * Builds the XML for the security-key management page. It echoes the request's Action,
 * IsDeleteSecurityKeyEnabled and ControllerOID values as escaped elements and places them ahead of
 * the controller data returned by the "ssda" getController command. It then adds a link back to
 * the previous page. If GetError finds an error in the combined XML, its result is returned in
 * place of the page data. Rendering goes through sedkey.xsl, which the constructor sets.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SecurityKeyManagementWebPlugin extends OMSMDataAreaWebPlugin {

    public SecurityKeyManagementWebPlugin() {
        xslDocument = "sedkey.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "sedkey";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        String controllerOID = request.getParameter("ControllerOID");
        String action = request.getParameter("Action");
        String isDeleteSecurityKeyEnabled = request.getParameter("IsDeleteSecurityKeyEnabled");

        String omsmAction = "<Action>" + escapeXml(action) + "</Action>";
        String omsmIsDeleteSecurityKeyEnabled = "<IsDeleteSecurityKeyEnabled>" + escapeXml(isDeleteSecurityKeyEnabled) + "</IsDeleteSecurityKeyEnabled>";
        String omsmCtrlOID = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";

        String sxml2 = "";

        // ************************************************************************************************
        // Get controller data for the specified controller
        // ************************************************************************************************

        String argv[] = {"omacmd=getController", "ControllerOID=" + controllerOID};
        // The echoed elements come first, so GetError below inspects them together with the
        // data-area reply. The raw controllerOID goes into argv, and OMSMUtils.AddInfoToargv adds
        // request information to argv before sendCmdToDA runs.
        String sxml = omsmAction + omsmIsDeleteSecurityKeyEnabled + omsmCtrlOID + sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));

        // A non-null result replaces the page output entirely, so no previous-page link is added
        // in that case. Null means the method continues.
        String linkToPreviousPage = GetError(sxml, request);

        if (linkToPreviousPage != null) {
            return linkToPreviousPage;
        }

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": getSingleControllerArrayInfo() executed. Checking for error status.");
        try {

            // Any exception from CreateLinkToPreviousPage is swallowed, and the XML is then
            // returned without the link.
            sxml += OMSMUtils.CreateLinkToPreviousPage(request, "false");

        } catch (Exception e) {
        }
        return sxml;
    }

    /**
     * String.valueOf turns a null parameter into the text "null", for example
     * "<Action>null</Action>", instead of throwing. The ampersand is replaced first so entities
     * made by later replacements are not escaped again: "a<b" becomes "a&lt;b", not "a&amp;lt;b".
     */
    private static String escapeXml(String value) {
        String v = String.valueOf(value);
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
