/*
 * Builds the XML data block for the controller log-export page that ctrlelog.xsl renders.
 * getXMLStringFromWebPlugin reads the request parameters and wraps each one, and the two host
 * names, in an escaped element. It puts the reply of the getInstallPath command sent to ssda ahead
 * of them. The action-specific elements are added only when Action equals 67108864. A back link to
 * ControllerExecWebPlugin is appended last.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;

import javax.servlet.http.HttpServletRequest;

public class CtrlExportLogWebPlugin
    extends OMSMDataAreaWebPlugin
{

    public CtrlExportLogWebPlugin()
    {
        // Picks this page's stylesheet by setting the field inherited from OMSMDataAreaWebPlugin.
        super.xslDocument = "ctrlelog.xsl";
    }


    @Override
    public String getHelpContextName(HttpServletRequest req)
    {
        return "Contrl";
    }

    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        String controllerOIDTag = "";
        String controllerNameTag = "";
        String actionTag = "";
        String aDiskOIDTag = "";
        String aDiskNameTag = "";
        String channelOIDTag = "";
        String enclosureOIDTag = "";
        String currentUrl = "";
        String deviceType = "";

        String serverHostName = "";
        String localHostName = "";

        _logger
            .write(9,
                   "OMSM: " + getClass().getName()
                   + ": Retrieving install path and server host name");

        // getHostName is called once for the check and again for the value; a null result leaves
        // the name as an empty string instead of failing on toString.
        if (OMACSUtil.getInstance().getHostName() != null)
            serverHostName =
                    OMACSUtil.getInstance().getHostName().toString();

        // The name taken from the request is written out below as RemoteHostName, although the
        // local variable is called localHostName.
        if (OMACSUtil.getInstance().getHostName(req) != null)
            localHostName =
                    OMACSUtil.getInstance().getHostName(req).toString();

        _logger
            .write(9,
                   "OMSM: " + getClass().getName()
                   + ": Retrieving parameters passed into webplugin");

        String controllerOID = req.getParameter("ControllerOID");
        String controllerName = req.getParameter("ControllerName");
        String action = req.getParameter("Action");
        String aDiskOID = req.getParameter("ADiskOID");
        String aDiskName = req.getParameter("ADiskName");
        String channelOID = req.getParameter("ChannelOID");
        String enclosureOID = req.getParameter("EnclosureOID");
        currentUrl = req.getParameter("CurrentUrl");
        // DeviceType falls back to 0 when the parameter is absent, so its element gets a real
        // value rather than null.
        deviceType =  "0"; //default
        if(null !=  req.getParameter("DeviceType"))
        {
            deviceType = req.getParameter("DeviceType");
        }
        _logger
            .write(9,
                   "OMSM: " + getClass().getName() + ": ControllerOID = " +
                   controllerOID + ", ControllerName = " +
                   controllerName);

        String serverHostNameTag =
                "<ServerHostName>" + escapeXml(serverHostName) +
                "</ServerHostName>";
        String remoteHostNameTag = "<RemoteHostName>" + escapeXml(localHostName) +
                "</RemoteHostName>";
        // An absent parameter gives escapeXml a null, and string concatenation writes that as the
        // text null, e.g. <ControllerOID>null</ControllerOID>.
        controllerOIDTag +=
                "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
        controllerNameTag +=
                "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
        actionTag += "<Action>" + escapeXml(action) + "</Action>";
        aDiskOIDTag += "<ADiskOID>" + escapeXml(aDiskOID) + "</ADiskOID>";
        aDiskNameTag += "<ADiskName>" + escapeXml(aDiskName) + "</ADiskName>";
        channelOIDTag += "<ChannelOID>" + escapeXml(channelOID) + "</ChannelOID>";
        enclosureOIDTag += "<EnclosureOID>" + escapeXml(enclosureOID) + "</EnclosureOID>";
        // currentUrl and deviceType are reused to hold their finished elements, so from here on
        // they no longer hold the raw parameter values.
        currentUrl = "<CurrentUrl>"+escapeXml(currentUrl)+"</CurrentUrl>";
        deviceType = "<DeviceType>"+escapeXml(deviceType)+"</DeviceType>";
        // None of this call's output is kept in the XML built here.
        CreateReturnLink(req, controllerOID);

        String[] argv = new String[1];
        // The install-path query takes no controller argument and is sent without passing through
        // AddInfoToargv.
        argv[0]="omacmd=getInstallPath";
        String getPath=sendCmdToDA("ssda",argv);

        // The ssda reply comes first, followed by the controller and host elements that are
        // included whatever the Action is.
        String retXML =
                getPath + controllerOIDTag + controllerNameTag +
                serverHostNameTag + remoteHostNameTag;

        // Only the exact Action string 67108864 adds the disk, channel, enclosure, URL and
        // device-type elements. A null or any other Action leaves them out, and the null test
        // comes first so equals is never called on null.
        if(action != null && action.equals("67108864"))
        {
          retXML =
                  retXML + actionTag + aDiskOIDTag + aDiskNameTag +
                  channelOIDTag + enclosureOIDTag + currentUrl 
                  + deviceType;
        }
        // The back link is appended after every data element.
        retXML += backToLink("com.selnenia.sm.webplugins.ControllerExecWebPlugin", req);
        return retXML;
    }

    /**
     * Replaces the five XML-special characters with entity references and copies every other
     * character unchanged, e.g. a<b&'c' becomes a&lt;b&amp;&apos;c&apos;; null in gives null out.
     */
    private static String escapeXml(String value)
    {
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
