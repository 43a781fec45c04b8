/*
 * Builds the XML data for one controller's pinned-cache page. It reads the controller parameters
 * from the request and asks the "ssda" data agent for the controller's array info and its virtual
 * disks. It then appends escaped echo tags and a link back to the previous page. The constructor
 * fixes the stylesheet that renders this XML.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class CtrlManagePinnedCacheWebPlugin extends OMSMDataAreaWebPlugin {
	  public CtrlManagePinnedCacheWebPlugin()
	  {
		  super();
		    // This is set after super(), so it replaces whatever stylesheet name the base
		    // constructor left.
		    this.xslDocument="pincache.xsl";
	  }
	  
	  @Override
	  public String getHelpContextName(HttpServletRequest request)
	  {
	    return "cntkmpic";
	  }

	  @Override
	  public String getXMLStringFromWebPlugin(HttpServletRequest request)
	  {
	    String strResult = "";

	    String returnPageExitUrl = "";
        String pinCacheWbPlugin = "";
        String virtualDiskOID = "";
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        String controllerOID = request.getParameter("ControllerOID");
        String controllerName = request.getParameter("ControllerName");
        String origUrl = request.getParameter("OrigUrl");
    

        String controllerOIDTag = "<ControllerOID>" + escapeXml(controllerOID) +"</ControllerOID>";
        String controllerNameTag = "<ControllerName>"+ escapeXml(controllerName) +"</ControllerName>";
        String origUrlTag = "<OrigUrl>" + escapeXml(origUrl) + "</OrigUrl>";
    	CreateReturnLink(request,controllerOID);
	    _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName + ", OrigUrl = " + origUrl);
	    String[] argv = new String[2];
	    argv[0] = "omacmd=getSingleControllerArrayInfo";
	    argv[1] = "ControllerOID=" + controllerOID;
	    // The returned array replaces argv, so the command is sent with whatever AddInfoToargv
	    // adds from the request.
	    argv = new OMSMUtils().AddInfoToargv(request,argv);
	    // Both agent replies are concatenated as-is, array info first, so they appear as sibling
	    // fragments ahead of the echoed tags.
	    String arrXML = sendCmdToDA("ssda", argv);
	    argv = new String[2];
	    argv[0] = "omacmd=getVirtualDisksForController";
	    argv[1] = "ControllerOID=" + controllerOID;
	    argv = new OMSMUtils().AddInfoToargv(request,argv);
	    arrXML= arrXML +  sendCmdToDA("ssda", argv);
	    strResult += arrXML + controllerOIDTag + controllerNameTag + origUrlTag;
	    _logger.write(9, "OMSM: " + this.getClass().getName() + ": getSingleControllerArrayInfo() executed. Checking for error status.");
	    try {
	    	// Any exception while building the link is swallowed, and the page is returned without
	    	// the link.
	    	strResult += OMSMUtils.CreateLinkToPreviousPage(request,"false");
	    }
	    catch (Exception e) {
	    }
	    return (strResult);
	  }

	  private static String escapeXml(String value)
	  {
	    if (value == null)
	      return null;
	    // Ampersands are replaced first so the entities added by later replacements are not
	    // escaped again; for example "a<b" becomes "a&lt;b", not "a&amp;lt;b". A null parameter
	    // returns null, which string concatenation writes into its tag as the text "null".
	    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
	        .replace("\"", "&quot;").replace("'", "&apos;");
	  }
}
