package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.OMATempFile;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class PRCCReportWebPlugin extends OMSMDataAreaWebPlugin
{

	private OMATempFile m_tempFile, m_logTempFile;

	public int getRequiredUserRights()
	{
		return 1;
	}

	/**
	 * Escapes the five XML special characters so request values cannot break the surrounding tags.
	 * String.valueOf turns a null parameter into the text "null". For example, a<b&c becomes
	 * a&lt;b&amp;c.
	 */
	private static String escapeXml(String value)
	{
		String s = String.valueOf(value);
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
  
    //
    // XSL methods below (see app objects for rules)
    //
    
    /**
     * @return The full path to the app's XSL doc
     */
    public String getXSLPath()
    {
    	return getXSLDocPath("sm", "common", "prccrep.xsl");
    }
    
    /**
     * Returns the name of this applet's help object and help file.
     * @param request - HttpServletRequest that may carry a "help" parameter
     */
	public String getHelpContextName(HttpServletRequest request) {
		// A "help" request parameter, when present, overrides the default help context.
		String helpTag = request.getParameter("help");
		if (helpTag == null)
		{
			return "cntkprr";
		}
		return helpTag;
	}
    
    
    /**
     * Builds the XML for the PRCC report page
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        HttpSession session = request.getSession(false);
        String program =(String) session.getAttribute("CurrentProgram");
        if (program == null)
            program = "SM";

        String strReportType = request.getParameter("ReportType"); 
        
        String strControllerOID = request.getParameter("ControllerOID"); 
        String strControllerName = request.getParameter("ControllerName");
        String strSASAddress = request.getParameter("SASAddress"); 
        
        
        
        
        String strControllerOID_dbg = "<ControllerOID>" + escapeXml(strControllerOID) + "</ControllerOID>";
        String strControllerName_dbg = "<ControllerName>" + escapeXml(strControllerName) + "</ControllerName>";
        String strReportType_dbg = "<ReportType>" + escapeXml(strReportType) + "</ReportType>";
        String strSASAddress_dbg = "<SASAddress>" + escapeXml(strSASAddress) + "</SASAddress>";
        
        String newsortkey = request.getParameter("newsortkey");
        String oldsortkey = request.getParameter("oldsortkey");
        String order = request.getParameter("order");
        // Any sort key not matched below keeps the "text" data type.
        String datatype = "text";

        /* PageRefresh - True or False indicates weather page is just getting refreshed
         * If it is false, than only sort order need be updated
         */	
        String pageRefresh = request.getParameter("PageRefresh");
        
        // With no sort parameters the report sorts by TimeStamp, ascending.
        if(oldsortkey == null)
        	oldsortkey = "TimeStamp";         
        if(order == null)
        	order = "ascending";  
        if(newsortkey == null)
        	newsortkey = "TimeStamp";
        if (pageRefresh == null)
        {
        	pageRefresh = "false";
        }
        
        OMALogging.getInstance().write(9, "newSortKey=" + newsortkey
				+ "  oldSortKey=" + oldsortkey + "  order=" + order);    
              
        /*
		 * The variable newsortkey sent by the XSLT (prccrep.xsl) represents an XML sort key. For e.g. Status, VirtualDiskName,TimeStamp,etc. 
		 * here we need to convert this sort key into a datatype, which can be either "text" or "number".
		 * The variable oldsortkey also represents a XML sort key.
		 */
        if( newsortkey.equalsIgnoreCase("Status"))
        	datatype = "number";
        else if( newsortkey.equalsIgnoreCase("ID"))
        	datatype = "number";
        else if( newsortkey.equalsIgnoreCase("VirtualDiskName"))
        	datatype = "text";
        else if( newsortkey.equalsIgnoreCase("TimeStamp"))
        	datatype = "number";
        else if( newsortkey.equalsIgnoreCase("ErrorCode"))
        	datatype = "number";
        else if( newsortkey.equalsIgnoreCase("Description"))
        	datatype = "text";

        // Selecting the column that is already sorted reverses the order, unless this is a page
        // refresh, which keeps it. For example, newsortkey=Status, oldsortkey=Status,
        // order=ascending and no PageRefresh give descending.
        if( newsortkey.equalsIgnoreCase(oldsortkey) && (pageRefresh.equalsIgnoreCase("false")))
        {
                if( order.equalsIgnoreCase("ascending") )
                        order = "descending";
                else
                        order = "ascending";
        }

        String retXMLStr = "";
        
        m_logTempFile = new OMATempFile();

        {
            OMSMUtils omsmutils = new OMSMUtils();
            String argv[] = new String[3];
            argv[0] = "omacmd=getPRCCReportXml";
            // String concatenation sends "ControllerOID=null" when the parameter is absent; the
            // value is not escaped.
            argv[1] = "ControllerOID=" + strControllerOID;
            argv[2] = "ReportType=" + strReportType;
            argv = omsmutils.AddInfoToargv(request, argv);
            String escapedReadStr = sendCmdToDA("ssda", argv);
            retXMLStr += escapedReadStr;
        }

        /* Add user rights and the sort information*/
        retXMLStr += "<OMAUserRights>"+ m_sUserRights + "</OMAUserRights>";
        retXMLStr += "<SortKey>"+ escapeXml(newsortkey) + "</SortKey>";
        retXMLStr += "<Order>"+ escapeXml(order) + "</Order>";
        retXMLStr += "<DataType>"+ datatype + "</DataType>";

        /* Add the selection flags */
        retXMLStr += strControllerOID_dbg + strControllerName_dbg + strReportType_dbg + strSASAddress_dbg;
        // This is logged before the previous-page link is appended, so the logged XML does not
        // include it.
        OMALogging.getInstance().write(9,"\nPRCCREport getXMLStringFromWebPlugin returns: \n" + retXMLStr);

        // Any failure to build the back link is ignored, and the page is returned without it.
        try {
            retXMLStr += OMSMUtils.CreateLinkToPreviousPage(request, "false");
        } catch(Exception e) {}          

        /* Returned Document */
        return retXMLStr;
    } 
}
