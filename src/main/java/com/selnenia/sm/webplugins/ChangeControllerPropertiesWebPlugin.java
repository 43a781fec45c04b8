/*
 * Builds the XML for the page rendered by ctrlprops.xsl. ControllerOID, ControllerName and OrigUrl
 * are escaped into elements and a return link is registered with the controller OID. A
 * getSingleControllerArrayInfo command for that controller is sent to the "ssda" agent, and the
 * parameter elements are appended after its reply. A back link from OMSMUtils is added last when
 * it can be built.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ChangeControllerPropertiesWebPlugin extends OMSMDataAreaWebPlugin
{
    public ChangeControllerPropertiesWebPlugin()
    {
        this.xslDocument = "ctrlprops.xsl";
    }

    /**
     * The help context is a fixed name independent of the request.
     */
    public String getHelpContextName(HttpServletRequest req)
    {
        return "cntkchcp";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        // paramsXML is built before the agent call but placed after the agent's reply in the
        // result.
        String paramsXML = "";
        String controller_oid = "";
        String controller_name = "";

        _logger.write(9, "OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");
        controller_oid = req.getParameter("ControllerOID");
        controller_name = req.getParameter("ControllerName");
        String strOrigUrl = req.getParameter("OrigUrl");
        paramsXML += "<ControllerOID>" + xmlText(controller_oid) + "</ControllerOID>";
        paramsXML += "<ControllerName>" + xmlText(controller_name) + "</ControllerName>";
        paramsXML += "<OrigUrl>" + xmlText(strOrigUrl) + "</OrigUrl>";
        CreateReturnLink(req, controller_oid);
        _logger.write(9, "OMSM: "+this.getClass().getName()+": ControllerOID = " + controller_oid + ", ControllerName = "
                      + controller_name + ", OrigUrl = " + strOrigUrl);

        String[] argv = new String[2];
        argv[0] = "omacmd=getSingleControllerArrayInfo";
        // If ControllerOID is absent, this entry is sent as ControllerOID=null.
        argv[1] = "ControllerOID=" + controller_oid;
        OMSMUtils _utils = new OMSMUtils();
        // AddInfoToargv's returned array replaces argv and is what gets sent.
        argv = _utils.AddInfoToargv(req, argv);
        String resultString = sendCmdToDA("ssda", argv);
        resultString += paramsXML;
        _logger.write(9, "OMSM: "+this.getClass().getName()+": getSingleControllerArrayInfo() executed. Checking for error status.");

        // A failure while building the back link is ignored, and the result is returned without
        // it.
        try
        {
            resultString += OMSMUtils.CreateLinkToPreviousPage(req, "false");
        }
        catch (Exception e)
        {
        }

        return resultString;
    }

    /**
     * Escapes & < > " ' to their entities one character at a time and leaves other characters
     * unchanged; null stays null. For example, a<b becomes a&lt;b.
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
