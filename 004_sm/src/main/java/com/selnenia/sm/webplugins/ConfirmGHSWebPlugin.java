/*
 * Builds the XML for the ghswarn.xsl page from eight request parameters alone, without sending any
 * command to the data agent. Each value is escaped into its own element. CreateReturnLink is
 * called with the request and the channel OID before the elements are concatenated and returned.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmGHSWebPlugin extends OMSMDataAreaWebPlugin {
    public ConfirmGHSWebPlugin()
    {
        super.xslDocument="ghswarn.xsl";
    }
    
    public String getHelpContextName(HttpServletRequest req)
    {
        return "Array";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        String controllerOid = null;
        String controllerName = null;
        String channelOid = null;
        String enclosureOid = null;
        String aDiskName = null;
        String aDiskOid = null;
        String view = null;
        String retCode = null;
 
        String xmlstring = "";
        String xmlcontrOid = null;
        String xmlchannelOid = null;
        String xmlenclosureOid = null;
        String xmlcontrName = null;
        String xmlADiskName = null;
        String xmlADiskOid = null;
        String xmlRetCode = null;
        String xmlView = null;
        
        _logger.write(9,"OMSM: "+this.getClass().getName()+": " +"Retrieving parameters passed into webplugin");
        controllerOid = req.getParameter("ControllerOID");
        controllerName = req.getParameter("ControllerName");
        channelOid = req.getParameter("ChannelOID");
        enclosureOid = req.getParameter("EnclosureOID");
        view = req.getParameter("View");
        aDiskName = req.getParameter("ADiskName");
        aDiskOid = req.getParameter("ADiskOID");
        retCode = req.getParameter("RetCode");
        _logger.write(9,"OMSM: "+this.getClass().getName()+": " + "ControllerOID = " + controllerOid +
                        ", ControllerName = " + controllerName);
        _logger.write(9,"OMSM: "+this.getClass().getName()+": " + "ChannelOID=" + channelOid + 
                        ", EnclosureOID=" + enclosureOid);
        _logger.write(9,"OMSM: "+this.getClass().getName()+"ADiskName=" + aDiskName +
                        "ADiskOID=" + aDiskOid + "RetCode="+retCode);
        // A missing parameter gives a null from escapeXml, which concatenation writes as the text
        // "null" inside the element.
        xmlcontrOid = "<ControllerOID>" + escapeXml(controllerOid) + "</ControllerOID>";
        xmlchannelOid = "<ChannelOID>" + escapeXml(channelOid) + "</ChannelOID>";
        xmlenclosureOid = "<EnclosureOID>" + escapeXml(enclosureOid) + "</EnclosureOID>";
        xmlcontrName = "<ControllerName>" + escapeXml(controllerName) +"</ControllerName>";
        xmlADiskName = "<ADiskName>" + escapeXml(aDiskName) + "</ADiskName>";
        xmlADiskOid = "<ADiskOID>" + escapeXml(aDiskOid) + "</ADiskOID>";
        xmlRetCode = "<RetCode>" + escapeXml(retCode) + "</RetCode>";
        xmlView = "<View>" + escapeXml(view) + "</View>";

//      Create back controller link
        CreateReturnLink(req,channelOid);
        // The elements are joined in a different order from the one they were built in.
        // EnclosureOID comes before ChannelOID, and View before RetCode, starting from the empty
        // xmlstring.
        xmlstring = xmlstring + xmlcontrOid + xmlenclosureOid + xmlchannelOid + xmlcontrName + xmlADiskName + xmlADiskOid + xmlView + xmlRetCode;
        return xmlstring;
    }

    private static String escapeXml(String s)
    {
        if (s == null) return null;
        // "&" must be replaced first. Otherwise the ampersands in "&lt;" and the other entities
        // written by later replaces would be escaped again, turning "<" into "&amp;lt;". Null
        // input returns null.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
