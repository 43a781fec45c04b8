/*
 * Builds the XML for the page rendered by adtelemetrylog.xsl. getXMLStringFromWebPlugin first
 * looks up the server and remote host names and reads nine request parameters. It then wraps each
 * value as an escaped element, registers a return link with the controller OID, and sends a
 * getInstallPath command to the "ssda" agent. The agent reply comes first in the result, followed
 * by the parameter elements in a fixed order and the text from backToLink. xmlText is the one
 * escaping step applied to every value placed into element text.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;

import javax.servlet.http.HttpServletRequest;

public class ADExportTelemetryLogWebPlugin extends OMSMDataAreaWebPlugin
{
    /**
     * Sets the inherited xslDocument field to this plugin's stylesheet name.
     */
    public ADExportTelemetryLogWebPlugin()
    {
        this.xslDocument = "adtelemetrylog.xsl";
    }

    /**
     * The help context is the same fixed name whatever the request holds.
     */
    public String getHelpContextName(HttpServletRequest req)
    {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        // Both host names default to empty text, so their elements are still emitted, with no
        // content, when a lookup yields null.
        String OMACSServerHostName = "";
        String OMACSRemoteHostName = "";
        String strHistogramInstallPath = "";

        _logger.write(9, "OMSM: "+this.getClass().getName()+": Retrieving install path and server host name");
        // getHostName is called again for the value after the null check. The no-argument overload
        // fills the server element and the request-taking overload fills the remote one.
        if (OMACSUtil.getInstance().getHostName() != null)
            OMACSServerHostName = OMACSUtil.getInstance().getHostName().toString();

        if (OMACSUtil.getInstance().getHostName(req) != null)
            OMACSRemoteHostName = OMACSUtil.getInstance().getHostName(req).toString();

        _logger.write(9, "OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");

        // Any absent parameter is null here. xmlText passes null through, and string concatenation
        // then writes the word null as the element's text.
        String controllerOID = req.getParameter("ControllerOID");
        String controllerName = req.getParameter("ControllerName");
        String action = req.getParameter("Action");
        String ADiskOID = req.getParameter("ADiskOID");
        String ADiskName = req.getParameter("ADiskName");
        String channelOID = req.getParameter("ChannelOID");
        String enclosureOID = req.getParameter("EnclosureOID");
        String currentUrl = req.getParameter("CurrentUrl");
        String deviceType = req.getParameter("DeviceType");

        _logger.write(9, "OMSM: "+this.getClass().getName()+": ControllerOID = " + controllerOID + ", ControllerName = "
                      + controllerName);

        // Every value goes through xmlText so markup characters cannot break the surrounding XML;
        // for example, the name A<B becomes A&lt;B.
        String strOMACSServerHostName = "<ServerHostName>" + xmlText(OMACSServerHostName) + "</ServerHostName>";
        String strOMACSRemoteHostName = "<RemoteHostName>" + xmlText(OMACSRemoteHostName) + "</RemoteHostName>";
        String strControllerOID = "<ControllerOID>" + xmlText(controllerOID) + "</ControllerOID>";
        String strControllerName = "<ControllerName>" + xmlText(controllerName) + "</ControllerName>";
        String strAction = "<Action>" + xmlText(action) + "</Action>";
        String strADiskOID = "<ADiskOID>" + xmlText(ADiskOID) + "</ADiskOID>";
        String strADiskName = "<ADiskName>" + xmlText(ADiskName) + "</ADiskName>";
        String strChannelOID = "<ChannelOID>" + xmlText(channelOID) + "</ChannelOID>";
        String strEnclosureOID = "<EnclosureOID>" + xmlText(enclosureOID) + "</EnclosureOID>";
        String strcurrentUrl = "<CurrentUrl>" + xmlText(currentUrl) + "</CurrentUrl>";
        String strdeviceType = "<DeviceType>" + xmlText(deviceType) + "</DeviceType>";

        // The return link is registered with the controller OID before the agent command is sent.
        CreateReturnLink(req, controllerOID);
        String[] argv = new String[1];
        argv[0] = "omacmd=getInstallPath";
        // The agent reply starts the result and the parameter elements are appended after it, so
        // the reply's own XML precedes them.
        String strXML = sendCmdToDA("ssda", argv);
        strXML +=
            strControllerOID + strControllerName + strOMACSServerHostName + strOMACSRemoteHostName + strAction +
            strADiskOID + strADiskName + strChannelOID + strEnclosureOID + strcurrentUrl + strdeviceType;
        String resultString = strXML + backToLink("", req);
        return resultString;
    }

    /**
     * Escapes the five XML special characters one character at a time and copies all others
     * unchanged. Null input returns null and empty input returns empty text. For example, Tom's
     * "A&B" becomes Tom&apos;s &quot;A&amp;B&quot;. The builder is sized to the input length and
     * grows when entities lengthen the text.
     */
    private static String xmlText(String s)
    {
        if (s == null)
            return null;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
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
