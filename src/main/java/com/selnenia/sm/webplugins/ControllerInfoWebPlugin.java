/*
 * Builds the XML for a controller detail page drawn with ctrlinfo.xsl. It clears the return-link
 * stack and records a return link keyed by the controller OID. It then queries "ssda" with
 * getSingleControllerArrayInfo and appends controller, locale and OrigUrl elements. Finally it
 * runs GetError on the result, and a non-null error XML is returned in place of the page.
 */
package com.selnenia.sm.webplugins;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class ControllerInfoWebPlugin extends OMSMDataAreaWebPlugin {

    public ControllerInfoWebPlugin() {
        super();
        this.xslDocument = "ctrlinfo.xsl"; //$NON-NLS-1$
    }

    /**
     * Returns one fixed help tag for every request.
     */
    public String getHelpContextName ( HttpServletRequest req) {
		return "Contrl"; //$NON-NLS-1$
	}

    /**
     * Swaps the five XML special characters for entities, so "a\"b" becomes "a&quot;b". Null stays
     * null.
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

        String controllerOID = request.getParameter("ControllerOID");
		String controllerName = request.getParameter("ControllerName");
		String origUrl = request.getParameter("OrigUrl");

        String sXML = "";
        String sHdr = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
        sHdr = sHdr + "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
        String origUrlHdr = "<OrigUrl>"   + escapeXml(origUrl) + "</OrigUrl>";

        // The locale string comes from Locale.toString, such as "en_US" for US English, and is
        // escaped like the parameters.
        Locale loc  = request.getLocale();
        String lStr = loc.toString();
        String locHdr = "<Locale>" + escapeXml(lStr)  + "</Locale>";
        // The stack is cleared first, so CreateReturnLink below runs against an emptied stack.
        OMSMUtils.ClearReturnLinksStack(request);

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID +
			", ControllerName = " + controllerName);
		// create return path for reuse in presentation layer
		CreateReturnLink(request, controllerOID);

        String argv[] = new String[3];
		if (null != controllerName && controllerName.equals("Fluid Cache"))
        {
			argv[0] = "omacmd=getSingleControllerArrayInfo";
		}
		else
		{
			argv[0] = "omacmd=getSingleControllerArrayInfo";
		}

        argv[1] = "ControllerOID=" + controllerOID;
		// displayMinVds=1 is sent on every call, along with the controller OID.
		argv[2] = "displayMinVds=1";

        argv = new OMSMUtils().AddInfoToargv(request, argv);
        sXML = sendCmdToDA( "ssda", argv );


		// Output order is the device reply, then the controller elements, Locale, and OrigUrl
		// last.
		sXML = sXML + sHdr + locHdr + origUrlHdr;


        _logger.write(9,"OMSM: " + this.getClass().getName() + ": getSingleControllerArrayInfo() executed. Checking for error status.");

        //Check for any errors
		String errinXML = GetError(sXML, request);
    	if (errinXML != null)
    	{
	      return errinXML;
    	}
    	else
    	{
	      return sXML;
    	}

	}
}
