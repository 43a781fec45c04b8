/*
 * Builds the XML for the enclosure temperature-probe page, which is rendered with settemps.xsl.
 * getXMLStringFromWebPlugin reads the controller, enclosure, channel, name and action request
 * parameters, logs them, and calls CreateReturnLink with the enclosure ID. It then sends
 * getEnclosure and getEnclosureTemperatureProbes through sendCmdToDA and joins their replies.
 * Finally it appends the request values, each escaped with escapeXml and wrapped in its own
 * element.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetTempProbeWebPlugin extends OMSMDataAreaWebPlugin {

    public SetTempProbeWebPlugin() {
        xslDocument = "settemps.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
            String returnXML = "";
            String ControllerXML = "";
            String ChartXML = "";
            String ChannelXML = "";
            String EnclosureXML = "";
            String ActionXML = "";
            String ControllerID = "";
            String EnclosureID = "";
            String ChannelID = "";
            String ControllerName = "";
            String Action = "";
            // Index 0 holds the omacmd entry and indexes 1 and 2 hold key=value arguments; the
            // array is reused for both commands, so only the slots assigned before each send
            // change.
            String[] tempargv = new String[3];

         _logger.write(9, "OMSM: " + getClass().getName() + ": Retrieving parameters passed into webplugin");
                

            ControllerID = request.getParameter("ControllerOID");
            EnclosureID = request.getParameter("EnclosureOID");
            ChannelID = request.getParameter("ChannelOID");
            ControllerName = request.getParameter("Name");

            // A missing parameter makes escapeXml return null, and string concatenation then
            // writes the literal text null inside the element, e.g.
            // <ControllerOID>null</ControllerOID>.
            ControllerXML = "<ControllerOID>"+escapeXml(ControllerID)+"</ControllerOID>";
            ChartXML = "<Name>"+escapeXml(ControllerName)+"</Name>";
            ChannelXML = "<ChannelOID>"+escapeXml(ChannelID)+"</ChannelOID>";
            EnclosureXML = "<EnclosureOID>"+escapeXml(EnclosureID)+"</EnclosureOID>";
            
                Action = request.getParameter("Action");

                ActionXML = "<Action>"+escapeXml(Action)+"</Action>";

       _logger.write(9, "OMSM: " + getClass().getName()+ ": ControllerOID = " + ControllerID + ", ControllerName = " +ControllerName);
       _logger.write(9, "OMSM: " + getClass().getName() + ": ChannelOID = " + ChannelID + ", EnclosureOID = " + EnclosureID );

        _logger.write(9, "OMSM: " + getClass().getName() + ": Action = " + Action );


            CreateReturnLink(request, EnclosureID);


            OMSMUtils oUtils = new OMSMUtils();
            tempargv[1] = "ControllerOID=" + ControllerID;
            tempargv[2] = "EnclosureOID=" + EnclosureID;
            tempargv[0] = "omacmd=getEnclosure";
            // Replies are appended in send order, so the enclosure data comes before the probe
            // list in the returned string.
            returnXML += sendCmdToDA("ssda",oUtils.AddInfoToargv(request, tempargv));

            tempargv[1] = "EnclosureOID=" + EnclosureID;
            tempargv[0] = "omacmd=getEnclosureTemperatureProbes";
            returnXML += sendCmdToDA("ssda",oUtils.AddInfoToargv(request, tempargv));
     

		// The echoed parameter elements always follow both command replies, in this fixed order:
		// controller, name, channel, enclosure, action.
		return returnXML + ControllerXML + ChartXML + ChannelXML + EnclosureXML + ActionXML;
	}

	// Escapes request values before they are embedded in the XML; null is passed through unchanged
	private static String escapeXml(String value) {
		if (value == null)
			return null;
		// The ampersand is replaced first so the ampersands added by the later entity replacements
		// are not escaped again; e.g. a<b becomes a&lt;b, not a&amp;lt;b.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
} // class
