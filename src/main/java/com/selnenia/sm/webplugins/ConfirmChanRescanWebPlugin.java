/*
 * Builds the XML for the channel rescan confirmation page, styled by chanscan.xsl, from request
 * parameters alone. getXMLStringFromWebPlugin escapes ControllerOID, ChannelName, Action and
 * ChannelOID into elements and concatenates them in that order. It logs the result at level 9 and
 * returns it; no DA command is sent and no back link is added.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * <b>Function:</b> Builds the confirmation page for a channel rescan.<br><br>
 */
public class ConfirmChanRescanWebPlugin extends OMSMDataAreaWebPlugin
{
    /**
     * Constructor.
     */
    public ConfirmChanRescanWebPlugin()
    {
        super();
        xslDocument = "chanscan.xsl";
    }

    /**
     * Converts each of the five XML special characters to an entity and leaves every other
     * character as it is; for example, Ch 0 & 1 becomes Ch 0 &amp; 1. A null value returns null.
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
       return "Contrl";
    }

    @Override
    public String getXMLStringFromWebPlugin ( HttpServletRequest request )
    {
        String sXML = "";
        String sResultXML = "";
        String sTmp = "";

        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": Retrieving parameters passed into webplugin" );

        // get information from the request
        String ControllerOID = request.getParameter("ControllerOID");
        String ChannelName = request.getParameter("ChannelName");
        String ChannelOID = request.getParameter("ChannelOID");
        String Action = request.getParameter("Action");

        // convert information to xml format
        String sControllerOIDXML = "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
        String sChannelNameXML = "<ChannelName>" + escapeXml(ChannelName) + "</ChannelName>";
        String sActionXML = "<Action>" + escapeXml(Action) + "</Action>";
        String sChannelOIDXML = "<ChannelOID>" + escapeXml(ChannelOID) + "</ChannelOID>";


         // append ControllerOID, ChannelName, Action and ChannelOID
        sResultXML = sControllerOIDXML +
                     sChannelNameXML + sActionXML + sChannelOIDXML;

        // The log records exactly the string this method returns, including the text null for any
        // parameter missing from the request.
        _logger.write( 9, "OMSM: " + this.getClass().getName () + " sXML = " + sResultXML );

        return sResultXML;
    }

}
