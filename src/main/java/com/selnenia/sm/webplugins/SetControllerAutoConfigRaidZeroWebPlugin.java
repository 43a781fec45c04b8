/*
 * Builds the XML for the controller auto-configure RAID 0 page without calling the DA. It echoes
 * the escaped ControllerOID, ControllerName, Action and OrigUrl parameters in that order. It then
 * appends the link produced by the inherited backToLink. ctrlautoconfig.xsl renders the page, and
 * help context and user rights come from the base class.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetControllerAutoConfigRaidZeroWebPlugin extends
        OMSMDataAreaWebPlugin
{
       public SetControllerAutoConfigRaidZeroWebPlugin()
    {
        super();
        xslDocument = "ctrlautoconfig.xsl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String  sCommand = "";

        // retrieve parameters
        _logger
                .write(9, "OMSM: " + this.getClass().getName()
                        + ": Retrieving parameters passed into webplugin");

        String sControllerOID = request.getParameter("ControllerOID");
        String sControllerName = request.getParameter("ControllerName");
        String sAction = request.getParameter("Action");
        String sOrigUrl = request.getParameter("OrigUrl");

        // generate attributes to include in xml content
        String sControllerOIDXML = "<ControllerOID>" + encodeXmlText(sControllerOID)
                + "</ControllerOID>";
        String sControllerNameXML = "<ControllerName>" + encodeXmlText(sControllerName)
                + "</ControllerName>";
        String sActionXML = "<Action>" + encodeXmlText(sAction) + "</Action>";
        String sOrigUrlXML = "<OrigUrl>" + encodeXmlText(sOrigUrl) + "</OrigUrl>";

        CreateReturnLink(request, sControllerOID);

        _logger.write(9, "OMSM: " + this.getClass().getName()
                + ": ControllerOID = " + sControllerOID + ", ControllerName = "
                + sControllerName
                + ", OrigUrl = " + sOrigUrl);

        // pass the values to the xml
        sCommand = sCommand + sControllerOIDXML + sControllerNameXML + sActionXML
            + sOrigUrlXML;
        // backToLink receives an empty first argument and the request, and its output closes the
        // XML.
        return sCommand + backToLink("", request);
    }

    /**
     * Escapes ampersand, angle brackets and both quote marks so request text cannot break the
     * surrounding elements; for example O'Neil becomes O&apos;Neil. Null comes back as null and is
     * then concatenated as the text null.
     */
    private static String encodeXmlText(String sValue)
    {
        if (sValue == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(sValue.length());
        for (int i = 0; i < sValue.length(); i++)
        {
            char c = sValue.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
