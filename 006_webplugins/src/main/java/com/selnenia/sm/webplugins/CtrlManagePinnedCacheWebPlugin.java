/*
 * Builds the XML for the pinned cache page from two "ssda" agent replies for one controller:
 * getSingleControllerArrayInfo and getVirtualDisksForController. These are followed by escaped
 * ControllerOID and ControllerName elements and, when OMSMUtils can build it, a link to the
 * previous page. CreateReturnLink is called with the controller OID before either command is sent.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class CtrlManagePinnedCacheWebPlugin extends OMSMDataAreaWebPlugin {

	public CtrlManagePinnedCacheWebPlugin() {
		super();
	    xslDocument = "pincache.xsl";
	}

    public String getHelpContextName(HttpServletRequest request)
    {
        return "cntkmpic";
    }

    /**
     * Turns < > & " ' into entity references and copies other characters. Null returns null.
     */
    private static String escapeXml(String value)
    {
        if (value == null)
            return null;
        StringBuffer sb = new StringBuffer(value.length());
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

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
	 	String returnXMLString = "";
		String ControllerIDXML = "";
        String LogicalDisksXML = "";
		String controllerOID = "";
		String controllerName = "";

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");

		
		String controllerOIDString = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		String controllerNameString = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
		
		CreateReturnLink(request, controllerOID);
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);
			
		String [] argv = new String[2];
		String [] finalargv = null;
		// One OMSMUtils instance serves both commands, and each argv is passed through
		// AddInfoToargv before sending.
		OMSMUtils utils = new OMSMUtils();
		argv[0] = "omacmd=getSingleControllerArrayInfo";
		argv[1] = "ControllerOID=" + controllerOID;
			
		finalargv = utils.AddInfoToargv(request,argv);
		ControllerIDXML = sendCmdToDA("ssda", finalargv);

		argv = new String[2];
		argv[0] = "omacmd=getVirtualDisksForController";
		argv[1] = "ControllerOID=" + controllerOID;

		finalargv = utils.AddInfoToargv(request,argv);
	   	LogicalDisksXML = sendCmdToDA("ssda", finalargv);
		
		// Output order is controller array info, then virtual disks, then the two echoed elements.
		// The agent replies are appended as received, without escaping.
		returnXMLString = ControllerIDXML+LogicalDisksXML+controllerOIDString + controllerNameString;
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": getSingleControllerArrayInfo() executed. Checking for error status.");

        // link starts empty, so when CreateLinkToPreviousPage throws, its exception is discarded
        // and nothing is appended.
        String link = "";
        try
        {
            link = OMSMUtils.CreateLinkToPreviousPage(request,    
                       "false");
        }
        catch (Exception ex)
        {		     
        }
        returnXMLString += link;
            
		return returnXMLString;
	}
}
