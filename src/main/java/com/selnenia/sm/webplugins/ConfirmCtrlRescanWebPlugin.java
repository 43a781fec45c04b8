/*
 * Builds the XML for the page drawn with ctrlscan.xsl. getXMLStringFromWebPlugin copies four
 * request parameters into escaped elements, then appends a link to the previous page; it sends no
 * device query.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmCtrlRescanWebPlugin extends OMSMDataAreaWebPlugin {

    public ConfirmCtrlRescanWebPlugin() {
        super();
        // xslDocument is inherited from the base class and names the stylesheet this plugin's XML
        // is drawn with.
        this.xslDocument = "ctrlscan.xsl"; //$NON-NLS-1$
    }

    /**
     * Returns the same help tag for every request.
     */
    public String getHelpContextName ( HttpServletRequest req) {
		return "Contrl"; //$NON-NLS-1$
	}

    /**
     * Replaces each of the five XML special characters with its entity, so "a<b&c" becomes
     * "a&lt;b&amp;c"; null comes back as null.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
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

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

        String ControllerOID = request.getParameter("ControllerOID");
		String ControllerName = request.getParameter("ControllerName");
		String Action = request.getParameter("Action");
        String origUrl = request.getParameter( "OrigUrl" );

        // Elements are emitted in a fixed order: ControllerOID, ControllerName, Action, OrigUrl.
        String sHdr = "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
        sHdr = sHdr + "<ControllerName>" + escapeXml(ControllerName) + "</ControllerName>";
        sHdr = sHdr + "<Action>" + escapeXml(Action) + "</Action>";
        sHdr = sHdr + "<OrigUrl>" 	+ escapeXml(origUrl) + "</OrigUrl>";
		// If building the link throws, the exception is dropped and the four elements are returned
		// without it.
		try
  	      {
	        String sLink = OMSMUtils.CreateLinkToPreviousPage(request, "false");
                sHdr = sHdr + sLink;
	      }
	      catch (Exception e)
	      {
	      }

        _logger.write(9,"OMSM: " + this.getClass().getName() + " sXML = " + sHdr);

		return sHdr;
	}
}
