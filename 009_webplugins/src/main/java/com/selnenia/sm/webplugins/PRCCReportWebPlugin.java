/*
 * Builds the XML for a controller report page with a sortable table, rendered by prccrep.xsl under
 * the sm common path. getXMLStringFromWebPlugin reads the report type, controller and SAS address
 * from the request and works out the sort key, order and data type. It fetches the report from the
 * "ssda" data agent, then appends the sort settings, the escaped request tags and a previous-page
 * link. Choosing the column that is already the sort key flips the order, unless the request is a
 * page refresh.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.OMATempFile;

import javax.servlet.http.HttpServletRequest;

public class PRCCReportWebPlugin extends OMSMDataAreaWebPlugin
{
	private OMATempFile tempFile = null;
	
	@Override
	public int getRequiredUserRights()
	{
		return 1;
	}
	
    /**
     * Both getXSLPath overloads resolve to the same stylesheet, so the request has no effect on
     * the path.
     */
    public String getXSLPath()
    {
        return getXSLDocPath("sm", "common", "prccrep.xsl");
    }
    
    @Override
    public String getXSLPath(HttpServletRequest request)
    {
        return getXSLPath();
    }
    
    @Override
	public String getHelpContextName(HttpServletRequest request)
	{
		String helpContext;
	
		// When the help parameter is given, it replaces the default context name exactly as sent.
		String contextParameter = request.getParameter( "help" );
	
		if (contextParameter == null)
		{
			helpContext = "cntkprr";
		}
		else {
			helpContext = contextParameter;
		}
	
		return helpContext;
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String ret = "";
		
		//get the current program
		String CurrentProgram = (String) request.getSession( false ).getAttribute( "CurrentProgram" );
    	if (CurrentProgram == null)
    		CurrentProgram = "SM";
		
		String reportType = request.getParameter( "ReportType" );
		String controllerOIDStr	= request.getParameter( "ControllerOID" );
		String controllerNAME	= request.getParameter( "ControllerName" );
		String SASAddressStr	= request.getParameter( "SASAddress" );
		
		String uipCntrlOIDTag	=  "<ControllerOID>" + encodeXmlText(controllerOIDStr) + "</ControllerOID>";
		String uipCntrlNameTag	= "<ControllerName>" + encodeXmlText(controllerNAME) + "</ControllerName>" ;
		String uipReportTypeTag	= "<ReportType>" + encodeXmlText(reportType) + "</ReportType>" ;
		String uipSASAddressTag	= "<SASAddress>" + encodeXmlText(SASAddressStr) + "</SASAddress>" ;

		String newSortKey = request.getParameter("newsortkey");
		String oldSortKey = request.getParameter("oldsortkey");
		String order = request.getParameter("order");
		String datatype = "text";
		
		String PageRefresh = request.getParameter("PageRefresh");
		
		// Each missing sort parameter gets a default, so a first visit with none of them has
		// TimeStamp as both the old and the new key.
		if (oldSortKey == null)
		{
			oldSortKey = "TimeStamp";
		}
		
		if (order == null)
		{
			order = "ascending";
		}
	
		if (newSortKey == null)
		{
			newSortKey = "TimeStamp";
		}
	
		if (PageRefresh == null)
		{
			PageRefresh = "false";
		}
	
		OMALogging.getInstance().write(9, "newSortKey=" + newSortKey + "  oldSortKey=" + oldSortKey + "  order=" + order );
	
		// The data type tells the stylesheet how to compare the sort column: Status, ID, TimeStamp
		// and ErrorCode sort as numbers, and any other key, matched case-insensitively, stays
		// text.
		if (newSortKey.equalsIgnoreCase("Status"))
		{
			datatype = "number";
		}
	
		else if (newSortKey.equalsIgnoreCase("ID"))
		{
			datatype = "number";
		}
		else if (newSortKey.equalsIgnoreCase("VirtualDiskName"))
		{
			datatype = "text";
		}
		else if (newSortKey.equalsIgnoreCase("TimeStamp"))
		{
			datatype = "number";
		}
		else if (newSortKey.equalsIgnoreCase("ErrorCode"))
		{
			datatype = "number";
		}
		else if (newSortKey.equalsIgnoreCase("Description"))
		{
			datatype = "text";
		}
	
	
	
		// Choosing the same key again on a non-refresh request toggles the order. On a first visit
		// with no parameters, TimeStamp equals TimeStamp and PageRefresh defaults to false, so
		// ascending becomes descending. With PageRefresh=true the order is kept as sent.
		if (newSortKey.equalsIgnoreCase(oldSortKey) && PageRefresh.equalsIgnoreCase("false"))
		{
			if (order.equalsIgnoreCase("ascending"))
			{
				order = "descending";
			}
			
			else
			{
				order = "ascending";
			}
		}
		
        tempFile = new OMATempFile();
       

		// The user rights come from a base class field and are inserted as they are, while the
		// sort key and order come from the request and are escaped.
		String uipDaInfos = "<OMAUserRights>" + this.m_sUserRights + "</OMAUserRights>" +
							  "<SortKey>" + encodeXmlText(newSortKey) + "</SortKey>" +
							  "<Order>" + encodeXmlText(order) + "</Order>" +
							  "<DataType>" + datatype + "</DataType>" ;
		
		// request the xml from the Data Agent
		String daCmdArgs[] = {"omacmd=getPRCCReportXml",
				  "ControllerOID=" + controllerOIDStr,
				  "ReportType=" + reportType};
		daCmdArgs = new OMSMUtils().AddInfoToargv(request, daCmdArgs);
		ret += sendCmdToDA("ssda", daCmdArgs);
		
		
		// The agent's reply comes first, followed by the UI settings and then the request tags.
		ret += uipDaInfos;
		ret += uipCntrlOIDTag;
		ret += uipCntrlNameTag;
		ret += uipReportTypeTag;
		ret += uipSASAddressTag;
		
		OMALogging.getInstance().write(9, "\nPRCCREport getXMLStringFromWebPlugin returns: \n" + ret );

		
		try
		{
			String toReturn = OMSMUtils.CreateLinkToPreviousPage( request, "false");
			ret += toReturn;
			
		}catch(Exception e){}			
		return ret;
	}

	private static String encodeXmlText(String value)
	{
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
}
