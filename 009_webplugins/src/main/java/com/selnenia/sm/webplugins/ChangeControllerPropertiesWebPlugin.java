/*
 * Gathers the data for the change controller properties page. It queries the "ssda" agent with
 * getSingleControllerArrayInfo for the requested controller, then appends escaped ControllerOID
 * and ControllerName elements and a link to the previous page. The constructor selects
 * ctrlprops.xsl as the stylesheet for this XML.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Web plugin for the change controller properties page.
 */
public class ChangeControllerPropertiesWebPlugin extends OMSMDataAreaWebPlugin
{
    public ChangeControllerPropertiesWebPlugin()
    {
        super();
        // xslDocument is inherited from OMSMDataAreaWebPlugin. It is set in the constructor so the
        // stylesheet name is in place before any request reaches this instance.
        super.xslDocument = "ctrlprops.xsl";
    }

    @Override
    public String getHelpContextName(HttpServletRequest request)
    {
        return "cntkchcp";
    }

    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        
        String responseBuffer = "";
        String controllerOIDtag = "";
        String controllerNametag = ""; 
        this._logger.write(9, "OMSM: " + getClass().getName() + ": Retrieving parameters passed into webplugin");
        String controllerOID = request.getParameter("ControllerOID");
        String controllerName = request.getParameter("ControllerName");
        // Only the tags are escaped; the raw controllerOID is what goes into the command argument
        // and into CreateReturnLink.
        controllerOIDtag="<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>"; 
        controllerNametag="<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
        String out="";
        
        // Runs before the agent query and regardless of its result, since nothing below checks the
        // reply.
        CreateReturnLink(request, controllerOID);

        this._logger.write(9, "OMSM: " + getClass().getName() + ": ControllerOID = " + controllerOID
                + ", ControllerName = " + controllerName);
                
       
        String argv0="omacmd=getSingleControllerArrayInfo";
        String argv1="ControllerOID=" + controllerOID;
        

        String[] argv={argv0, argv1};
        String[] argvfinal= new OMSMUtils().AddInfoToargv(request, argv);
        responseBuffer +=sendCmdToDA("ssda", argvfinal);
        
        // Output order is the raw agent reply, then ControllerOID, then ControllerName. The reply
        // is not inspected for errors here.
        out+=responseBuffer + controllerOIDtag + controllerNametag;

        this._logger.write(9, "OMSM: " + getClass().getName()
                + ": getSingleControllerArrayInfo() executed. Checking for error status.");
        // Any exception from CreateLinkToPreviousPage is swallowed, so the page is still returned,
        // just without the previous-page link.
        try
        {
            out += OMSMUtils.CreateLinkToPreviousPage(request, "false");
        }
        catch (Exception es)
        {
        }
        
        return out;
    }

    /**
     * Escapes &, <, >, " and ' for XML. A null parameter stays null and is written as "null" by
     * the caller's concatenation.
     */
    private static String escapeXml(final String value)
    {
        if (value == null)
        {
            return null;
        }
        final StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            final char c = value.charAt(i);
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
