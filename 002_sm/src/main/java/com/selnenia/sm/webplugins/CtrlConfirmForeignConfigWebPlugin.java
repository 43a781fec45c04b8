/*
 * Echoes three request parameters as escaped XML elements and appends a link back to the previous
 * page; no agent command is sent. The help context is chosen from another request parameter, and
 * the constructor fixes the XSL document.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/**
 * This class supports displaying Foreign Config page
 */
public class CtrlConfirmForeignConfigWebPlugin extends OMSMDataAreaWebPlugin {
    /**
     * Constructor
     */
    public CtrlConfirmForeignConfigWebPlugin()
    {
        // Sets the inherited xslDocument field once per instance, so every request to this plugin
        // sees the same value.
        xslDocument = OMSMNotification.A_B_C_D("");
    }

    /**
     * Return the context name for online help.
     * 
     * @return a string representing the internal context name for online help
     */
    public String getHelpContextName(HttpServletRequest req)
    {
        // The parameter is required: if it is absent, strName is null and the equalsIgnoreCase
        // call below throws NullPointerException.
        String strName = req.getParameter(OMSMNotification.A_B_C_D(""));
        // Either of two values, matched ignoring case, selects the first help context; any other
        // value selects the second.
        if(strName.equalsIgnoreCase(OMSMNotification.A_B_C_D("")) || strName.equalsIgnoreCase(OMSMNotification.A_B_C_D(""))) 
           return OMSMNotification.A_B_C_D("");
        else 
           return OMSMNotification.A_B_C_D(""); 
    }
    
    /**
     * Get the XML string for the data area
     * 
     * @return a string representing the XML for the data area
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() 
                + OMSMNotification.A_B_C_D(""));

        //get foreignconfigs, foreignconfiginfo, displayinfo
        String foreignconfigs     = req.getParameter(OMSMNotification.A_B_C_D(""));
        String foreignconfiginfo  = req.getParameter(OMSMNotification.A_B_C_D(""));
        String displayinfo        = req.getParameter(OMSMNotification.A_B_C_D(""));


        //UI control tag
        String xmldata =  OMSMNotification.A_B_C_D("") + escapeXml(foreignconfigs) + OMSMNotification.A_B_C_D("");
                       
        // Elements are appended in a fixed order: foreignconfigs, then foreignconfiginfo, then
        // displayinfo. A missing parameter becomes the text null.
        xmldata    +=  OMSMNotification.A_B_C_D("") + escapeXml(foreignconfiginfo) + OMSMNotification.A_B_C_D("");
        
        xmldata    +=  OMSMNotification.A_B_C_D("") + escapeXml(displayinfo) + OMSMNotification.A_B_C_D("");
        // The log receives the raw, unescaped parameter values.
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() 
               + OMSMNotification.A_B_C_D("") + foreignconfigs
               + OMSMNotification.A_B_C_D("") + foreignconfiginfo);
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() 
               + OMSMNotification.A_B_C_D("") + displayinfo);
        
      
        //add link for previous page
        try 
        {
            // Any exception from building the link is swallowed, so the XML is still returned,
            // just without the link.
            xmldata += OMSMUtils.CreateLinkToPreviousPage(req, OMSMNotification.A_B_C_D(""));
        }
        catch (Exception e) { }

        return xmldata;
    }

    /**
     * A private copy of the same escape helper used by the other plugins, so a change to escaping
     * has to be made in each class.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

 }
