/*
 * Builds the XML for the pinned-cache page that pincache.xsl renders. It sends two ssda commands
 * for one controller, first getSingleControllerArrayInfo and then getVirtualDisksForController,
 * and joins both replies in that order. It then adds the escaped controller OID and name and ends
 * with a link to the previous page. Both commands pass through AddInfoToargv with the same
 * request.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class CtrlManagePinnedCacheWebPlugin
    extends OMSMDataAreaWebPlugin
{

    public CtrlManagePinnedCacheWebPlugin()
    {
        super.xslDocument = "pincache.xsl";
    }

    public String getHelpContextName(HttpServletRequest req)
    {
        return "cntkmpic";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        String controllerOIDTag = "";
        String controllerNameTag = "";

        String locale = "";
        String user = "";
        String xml = "";

        _logger
            .write(9,
                   "OMSM: " + getClass().getName()
                   + ": Retrieving parameters passed into webplugin");

        String controllerOID = req.getParameter("ControllerOID");
        String controllerName = req.getParameter("ControllerName");

        controllerOIDTag =
                "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
        controllerNameTag =
                "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";

        // Runs before any ssda command, and none of its output is kept in the XML returned here.
        CreateReturnLink(req, controllerOID);

        _logger
            .write(9,
                   "OMSM: " + getClass().getName() + ": ControllerOID = " +
                   controllerOID + ", ControllerName = " +
                   controllerName);

        String[] argv = new String[2];
        argv[0]="omacmd=getSingleControllerArrayInfo";
        argv[1]="ControllerOID=" + controllerOID;

        // The array-info reply starts the output, so the stylesheet sees it before the
        // virtual-disk list that is appended next.
        String ctrl_info=sendCmdToDA("ssda",(new OMSMUtils()).AddInfoToargv(req,argv));
        String[] argv1 = new String[2];
        argv1[0]="omacmd=getVirtualDisksForController";
        argv1[1]="ControllerOID=" + controllerOID;
        // This reply is appended directly to the first one with no separator or wrapper element.
        ctrl_info+=sendCmdToDA("ssda",(new OMSMUtils()).AddInfoToargv(req,argv1));
        String retXML = ctrl_info + controllerOIDTag + controllerNameTag;

        _logger
            .write(9,
                   "OMSM: " + getClass().getName() +
                   ": getSingleControllerArrayInfo() executed. Checking for error status.");

        // If CreateLinkToPreviousPage throws, the exception is dropped silently and the XML is
        // returned without the link.
        try
        {
            retXML +=
                    OMSMUtils.CreateLinkToPreviousPage(req, "false");

        }
        catch (Exception e)
        {
        }
        return retXML;
    }

    /**
     * Escapes < > & " and ' as entity references and copies all other characters; a null parameter
     * returns null, which the caller's concatenation prints as null.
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
