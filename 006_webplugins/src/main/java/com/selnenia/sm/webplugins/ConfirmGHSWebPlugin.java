/*
 * Builds the XML for the global hot spare warning page, styled by ghswarn.xsl, purely from request
 * parameters. getXMLStringFromWebPlugin reads eight parameters, logs them and escapes each into an
 * element. It records a return link keyed on ChannelOID and concatenates the elements in a fixed
 * order. It sends no DA command and appends no back link, unlike the array disk and controller
 * rescan confirmation pages.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * <b>Function:</b> Builds the global hot spare warning page from the request information.<br><br>
 */
public class ConfirmGHSWebPlugin extends OMSMDataAreaWebPlugin
{
    /**
     * Constructor.
     * The xsl page that will be used to format the returned data
     * is set.
     */
    public ConfirmGHSWebPlugin()
    {
        super();
        xslDocument = "ghswarn.xsl";
    }

    /**
     * Converts the five XML-reserved characters to entities so a request value stays text inside
     * its element; for example, it's<1> becomes it&apos;s&lt;1&gt;. A null value is returned as
     * null.
     */
    private static String escapeXml(String value)
    {
        if (value == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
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

    @Override
    public String getHelpContextName ( HttpServletRequest request )
    {
       return "Array";
    }

    @Override
    public String getXMLStringFromWebPlugin ( HttpServletRequest request )
    {
        String sXML = "";
        String sIntermediateXML = "";
        String sResultXML = "";
        String sTmp = "";

        String sSkip1 = "";
        String sSkip2 = "";

        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": Retrieving parameters passed into webplugin" );

        // get information from the request
        String controllerOID = request.getParameter("ControllerOID");
        String ControllerName = request.getParameter("ControllerName");
        String ChannelOID = request.getParameter("ChannelOID");
        String EnclosureOID = request.getParameter("EnclosureOID");
        String getView = request.getParameter("View");
        String adiskName = request.getParameter("ADiskName");
        String adiskOID = request.getParameter("ADiskOID");
        // RetCode and View are only escaped and passed through; this method does not interpret
        // their values.
        String sRetCode = request.getParameter("RetCode");

        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": ControllerOID = " + controllerOID + ", ControllerName = " + ControllerName );
        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": ChannelOID=" + ChannelOID + ", EnclosureOID=" + EnclosureOID );
        _logger.write( 9, "OMSM: " + this.getClass().getName () + "ADiskName=" + adiskName + "ADiskOID=" + adiskOID + "RetCode=" + sRetCode );

        // convert information to xml format
        String sControllerOIDXML = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
        String sChannelOIDXML = "<ChannelOID>" + escapeXml(ChannelOID) + "</ChannelOID>";
        String sEnclosureOIDXML = "<EnclosureOID>" + escapeXml(EnclosureOID) + "</EnclosureOID>";
        String sControllerNameXML = "<ControllerName>" + escapeXml(ControllerName) + "</ControllerName>";
        String sADiskNameXML = "<ADiskName>" + escapeXml(adiskName) + "</ADiskName>";
        String sADiskOIDXML = "<ADiskOID>" + escapeXml(adiskOID) + "</ADiskOID>";
        String sRetCodeXML = "<RetCode>" + escapeXml(sRetCode) + "</RetCode>";
        String sGetViewXML = "<View>" + escapeXml(getView) + "</View>";
        
        // The return link is recorded with the channel's OID rather than the controller's, the
        // same key ChannelInfoWebPlugin passes to CreateReturnLink.
        CreateReturnLink(request,ChannelOID);

        // append ControllerOID, EnclosureOID, ChannelOID, ControllerName, ADiskName, ADiskOID, View and RetCode
        sResultXML = sSkip1 + sControllerOIDXML + sEnclosureOIDXML + sChannelOIDXML +
                                 sControllerNameXML + sADiskNameXML + sADiskOIDXML + sGetViewXML + sRetCodeXML;

        // Elements appear in the order ControllerOID, EnclosureOID, ChannelOID, ControllerName,
        // ADiskName, ADiskOID, View, RetCode. An absent parameter appears as the text null, for
        // example <RetCode>null</RetCode>.
        return sResultXML;
    }

}
