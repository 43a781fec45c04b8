/*
 * Produces the XML for the controller flush page that ctrflush.xsl renders. It wraps
 * ControllerOID, ControllerName and HREF in escaped elements and asks ssda for the controller's
 * virtual disks. It returns that reply plus the elements, unless GetError reports an error in the
 * combined text, in which case GetError's result is returned instead.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class CtrlFlushInfoWebPlugin
    extends OMSMDataAreaWebPlugin
{

    public CtrlFlushInfoWebPlugin()
    {
        super.xslDocument = "ctrflush.xsl";
    }

    public String getHelpContextName(HttpServletRequest req)
    {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        String controllerOIDTag = "";
        String controllerNameTag = "";
        String hrefTag = "";

        _logger
            .write(9,
                   "OMSM: " + getClass().getName()
                   + ": Retrieving parameters passed into webplugin");

        String controllerOID = req.getParameter("ControllerOID");
        String controllerName = req.getParameter("ControllerName");
        // href is not declared here, so this assigns the inherited field, and the HREF value stays
        // set on the plugin instance after the call.
        href = req.getParameter("HREF");

        controllerOIDTag =
                "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
        controllerNameTag =
                "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
        hrefTag = "<HREF>" + escapeXml(href) + "</HREF>";

        _logger
            .write(9,
                   "OMSM: " + getClass().getName() + ": ControllerOID = " +
                   controllerOID + ", ControllerName = " +
                   controllerName);

        String[] argv = new String[2];
        argv[0]="omacmd=getVirtualDisksForController";
        argv[1]="ControllerOID=" + controllerOID;

        // argv is passed with the request through AddInfoToargv, and the array that call returns
        // is what gets sent to ssda.
        String vd_info=sendCmdToDA("ssda",(new OMSMUtils()).AddInfoToargv(req,argv));

        String retXML =
                vd_info + controllerOIDTag + controllerNameTag +
                hrefTag;
        _logger
            .write(9,
                   "OMSM: " + getClass().getName() +
                   ": getVirtualDisksForController() executed. Checking for error status.");
        // GetError looks at the whole combined XML; a non-null result replaces the normal output
        // entirely, so none of the data elements are returned on error.
        String errXML = GetError(retXML,req);
        if (errXML != null)
            return errXML;

        return retXML;
    }

    /**
     * Same entity escaping as the other plugins, covering the characters < > & " and '; null in
     * gives null out.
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
