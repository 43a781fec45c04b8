/*
 * Builds the XML for a controller report page. It reads the report, controller and sort parameters
 * from the request and works out the sort key, the order and whether values compare as numbers or
 * text. It then asks the storage data agent for the report with getPRCCReportXml. The returned XML
 * is the report, then the sort settings, then the escaped request values, then a link back to the
 * previous page, and the prccrep.xsl stylesheet from getXSLPath renders it.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.OMATempFile;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class PRCCReportWebPlugin extends OMSMDataAreaWebPlugin
{
    private OMATempFile tempFile;

    /**
     * Escapes the five XML special characters so request text can sit inside element content, for
     * example a&b<c becomes a&amp;b&lt;c. A null input comes back as null, and string
     * concatenation then writes it as the text null.
     */
    private static String encodeXmlText(String sValue)
    {
        if (sValue == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(sValue.length());
        for (int i = 0; i < sValue.length(); i++)
        {
            char c = sValue.charAt(i);
            switch (c)
            {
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


    public PRCCReportWebPlugin()
    {
        super();
    }

    public int getRequiredUserRights()
    {
        return 1;
    }

    public String getXSLPath()
    {
        return getXSLDocPath("sm", "common", "prccrep.xsl");
    }

    /**
     * The help parameter lets a caller pick the help topic; without it the topic is cntkprr.
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        String sHelpContextName = request.getParameter("help");
        if (sHelpContextName == null)
        {
            return "cntkprr";
        }
        return sHelpContextName;
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
      // getSession(false) reads the existing session without creating one, and a missing
      // CurrentProgram attribute falls back to SM.
      HttpSession sess = request.getSession(false);

    	String sProgram = (String)sess.getAttribute("CurrentProgram");

        if( sProgram == null )
        	sProgram = "SM";

        String sTemp = "";
        String sReportType = null;
        String sControllerOID = null;

        sReportType = request.getParameter("ReportType");
        sControllerOID = request.getParameter("ControllerOID");

        String sControllerName = request.getParameter("ControllerName");
        String sControllerOIDXML = "<ControllerOID>" + encodeXmlText(sControllerOID) + "</ControllerOID>";
        String sControllerNameXML = "<ControllerName>" + encodeXmlText(sControllerName) + "</ControllerName>";
        String sReportTypeXML = "<ReportType>" + encodeXmlText(sReportType) + "</ReportType>";

  			String sSASAddress = request.getParameter("SASAddress");
  			String sSASAddressXML = "<SASAddress>" + encodeXmlText(sSASAddress) + "</SASAddress>";


        String sNewSortKey = request.getParameter("newsortkey");
        String sOldSortKey = request.getParameter("oldsortkey");
        String sOrder = request.getParameter("order");
        String sDataType = "text";
        String sPageRefresh = request.getParameter("PageRefresh");

        // Absent sort parameters mean sorting by TimeStamp ascending, and an absent PageRefresh
        // counts as false.
        if (sOldSortKey == null)
        {
            sOldSortKey = "TimeStamp";
        }
        if (sOrder == null)
        {
            sOrder = "ascending";
        }
        if (sNewSortKey == null)
        {
            sNewSortKey = "TimeStamp";
        }
        if (sPageRefresh == null)
        {
            sPageRefresh = "false";
        }
        OMALogging.getInstance().write(9,
                "newSortKey=" + sNewSortKey + "  oldSortKey=" + sOldSortKey + "  order=" + sOrder);
        // Status, ID, TimeStamp and ErrorCode, matched ignoring case, sort as numbers; any other
        // key keeps the text default.
        if (sNewSortKey.equalsIgnoreCase("Status"))
            sDataType = "number";
        else if (sNewSortKey.equalsIgnoreCase("ID"))
            sDataType = "number";
        else if (sNewSortKey.equalsIgnoreCase("VirtualDiskName"))
            sDataType = "text";
        else if (sNewSortKey.equalsIgnoreCase("TimeStamp"))
        {
            sDataType = "number";
        }
        else if (sNewSortKey.equalsIgnoreCase("ErrorCode"))
            sDataType = "number";
        else if (sNewSortKey.equalsIgnoreCase("Description"))
            sDataType = "text";

        // Asking for the same column again flips the order unless the page is only refreshing.
        // Example: with no sort parameters both keys are TimeStamp and PageRefresh is false, so
        // ascending becomes descending.
        if (sNewSortKey.equalsIgnoreCase(sOldSortKey)
                && sPageRefresh.equalsIgnoreCase("false"))
        {
            if (sOrder.equalsIgnoreCase("ascending"))
                sOrder = "descending";
            else
                sOrder = "ascending";
        }

        tempFile = new OMATempFile();

        String sCommand = "";

        // The user rights value is an inherited field written as it is. The sort key and order
        // come from the request and are escaped, while sDataType is always one of two fixed words.
        sCommand += "<OMAUserRights>"
                + m_sUserRights + "</OMAUserRights>";

        sCommand += "<SortKey>" + encodeXmlText(sNewSortKey)
                + "</SortKey>";
        sCommand += "<Order>" + encodeXmlText(sOrder)
                + "</Order>";
        sCommand += "<DataType>" + sDataType
                + "</DataType>";

        // Call the DA with the "getPRCCReportXml" command.
        String sCommandString[] = new String[3];
        sCommandString[0] = "omacmd=getPRCCReportXml";
        sCommandString[1] = "ControllerOID=" + sControllerOID;
        sCommandString[2] = "ReportType=" + sReportType;
        
        OMSMUtils util = new OMSMUtils();
        // The array returned by AddInfoToargv replaces the local one, so the added request
        // information reaches the DA call.
        sCommandString = util.AddInfoToargv(request, sCommandString);
        
        // get the report data; it precedes the sort settings in the xml
        sTemp = sendCmdToDA("ssda", sCommandString);
        sCommand = sTemp + sCommand;

        sCommand += sControllerOIDXML + sControllerNameXML + sReportTypeXML + sSASAddressXML;

        OMALogging.getInstance().write(9,
                "\nPRCCREport getXMLStringFromWebPlugin returns: \n" + sCommand);

        // Any exception while building the back link is swallowed, and the XML is returned without
        // the link.
        try
        {
            sCommand += OMSMUtils.CreateLinkToPreviousPage(request, "false");
        }
        catch (Exception npe)
        {}

        return sCommand;
    }
}
