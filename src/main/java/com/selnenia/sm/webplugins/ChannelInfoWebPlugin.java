package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * <b>Function:</b> Retrieves the channel information and the enclosures on the channel by acting as the interface to the OMA DA Service.<br><br>
 */
public class ChannelInfoWebPlugin extends OMSMDataAreaWebPlugin {
	/**
	 * Constructor.
	 */
	public ChannelInfoWebPlugin() {
		super();
		xslDocument = "chnlinfo.xsl";
	}

	/**
	 * &, <, >, " and ' become entities and the rest is copied. Null returns null and concatenates
	 * as the text "null".
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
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


	public String getHelpContextName(HttpServletRequest request) {
		return "chprin";
	}


     public String getXMLStringFromWebPlugin(HttpServletRequest request)
      {
        String sXML = "";
        String sIntermediateXML = "";
        String sResultXML = "";
        String sTmp = "";

        // Clear the return links stack
        OMSMUtils.ClearReturnLinksStack(request);

        // get information from request
        String sControllerOID  = request.getParameter("ControllerOID");
        String sChannelOID = request.getParameter("ChannelOID");

        // put that information into Xml
        String sID = "<ID>" + escapeXml(sControllerOID) + "</ID>";
        // The OIDs are sent as <ID> and <CHID>, not under their request parameter names.
        String sCHID = "<CHID>" + escapeXml(sChannelOID) + "</CHID>";
        
        CreateReturnLink(request, sChannelOID);

        String[] theargv = new String[3];
        theargv[0] = "omacmd=getChannel";
        theargv[1] = "ControllerOID=" + sControllerOID;
        // getChannel needs both the controller and channel OIDs, while getEnclosuresForChannel
        // below takes only the channel OID.
        theargv[2] = "ChannelOID=" + sChannelOID;

 		// Add additional info needed for authentication to argv[]
		OMSMUtils param = new OMSMUtils();
		theargv = param.AddInfoToargv(request, theargv);

       // call DA Service
         sIntermediateXML = sXML + sendCmdToDA("ssda", theargv);

        // get all the enclosures for the channel
        String[] theargv1 = new String[2];
        theargv1[0] = "omacmd=getEnclosuresForChannel";
        theargv1[1] =  "ChannelOID=" + sChannelOID;

		// Add additional info needed for authentication to argv[]
		theargv1 = param.AddInfoToargv(request, theargv1);
        
        // call DA Service
        sIntermediateXML = sIntermediateXML + sendCmdToDA("ssda", theargv1);

        // append ID and CHID to xml
        sResultXML = sIntermediateXML + sID + sCHID;

        return sResultXML;
      }

}
