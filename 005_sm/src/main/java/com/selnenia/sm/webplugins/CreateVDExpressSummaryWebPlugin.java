/*
 * Builds the XML for the express create-virtual-disk summary page. getXMLStringFromWebPlugin reads
 * the wizard's request parameters and fills defaults for some missing ones. It then sends a
 * getCapsForCreateVDExpress command with eight or nine name=value arguments to "ssda" and appends
 * XML elements echoing the parameters after the DA reply. escapeXml replaces the five XML special
 * characters in each echoed value with entity references. The page is styled with cvdesum.xsl from
 * the "sm" application's common folder and uses help context vdexpwz2.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This Web Plugin constructs the content of the create virtual disk express summary page.
 */

public class CreateVDExpressSummaryWebPlugin extends OMADataAreaWebPlugin
{
	private static final OMALogging _log = OMALogging.getInstance();

	/**
     * This method returns the required user rights to run this plugin
     */
    public int getRequiredUserRights()
    {
        // The rights level this plugin needs; ControllerExecWebPlugin returns the same value.
        return 1;
    }

    /**
     * Gets the XSL style sheet associated with this plugin.
     * @return The path of the XSL style sheet.
     */
    public String getXSLPath()
    {
        // Resolves cvdesum.xsl under the "sm" application and its "common" folder.
        return getXSLDocPath("sm", "common", "cvdesum.xsl");
    }

    /**
     * Set the help file name to appropriate help context name
     * @param request The request sent to OMSM Web Server.
     * @return Returns the help file name to map the online help.
     */
    public String getHelpContextName(HttpServletRequest request){
        return "vdexpwz2";
    }

    /**
     * Matches the first argument that getXSLPath passes to getXSLDocPath.
     */
    public String getApplicationName(){
        return "sm";
    }

    /**
     * This method returns the XML to be validated
     *
     * @param request The request sent to the DataAreaWeb server
     */

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String DAResult = "";
        String rc = "";
        String tmp_DAResult = "";
        String errResult = "";
        String lengthinfo = "";
        String layoutinfo = "";
        String stripinfo = "";
        String vdNameinfo = "";
        String	rulesinfo = "";
        String	fileinfo = "";
        String duplicateVDNameFind="";
        String controllerOIDinfo = "";
        String controllerNameinfo = "";
        String cacheinfo = "";
        String disktypeSelected = "";
        String displayVDConfiginfo ="";
        String outputFileNameinfo = "";
        String freespaceInfo = "";
        String maxsizeInfo = "";
        String origURLInfo = "";
        String useMaxSizeInfo = "";
        String startdiskInfo = "";
        String startspaceInfo ="";
        String numOfDisksFind = "";
        int numOfDisks = 0;
        String noOfFreeSpacesFind="";
        String noOfFreeSpacesFind1="";
        String pforeignachecked = "";
        String foreignAdiskFound = "";
        String clearForeignConfigInfo = "";
        String minosdrivesize = "";
        String maxosdrivesize = "";
        String controllerOID;
        String controllerName;
        String layout;
        String length;
        String vdName;
        String fileName;
        String rules;
        String displayVdConfig;
        String outputFileName;
        String origUrl;
        String useMaxSize;
        String minOsDriveSize;
        String maxOsDriveSize;
        String clearForeignConfigEnable;

        // Read the parameters passed to the WebPlugin
        HttpSession session = request.getSession(false);
        // Each parameter is read as is and is null when absent; only some of them get defaults
        // below.
        controllerOID = request.getParameter("ControllerOID");
        controllerName = request.getParameter("ControllerName");
        layout = request.getParameter("Layout");
        length = request.getParameter("Length");
        vdName = request.getParameter("VDName");
        fileName = request.getParameter("FILE");
        rules = request.getParameter("Rules");
        displayVdConfig = request.getParameter("DisplayVDConfig");
        outputFileName = request.getParameter("OutputFileName");
        origUrl = request.getParameter("OrigURL");
        useMaxSize = request.getParameter("UseMaxSize");
        clearForeignConfigEnable = request.getParameter("ClearForeignConfigEnable");
        foreignAdiskFound = request.getParameter("ForeignAdiskFound");
        minOsDriveSize = request.getParameter("Minosdrivesize");
        maxOsDriveSize = request.getParameter("Maxosdrivesize");
        
        // If either size is missing, both become "0", so a single value is discarded. For example,
        // Minosdrivesize=20 with no Maxosdrivesize sends and echoes 0 and 0.
        if ((minOsDriveSize == null)
        	|| (maxOsDriveSize == null)
        	)
        {
        	minOsDriveSize = "0";
        	maxOsDriveSize = "0";
        }
        // Defaults: FILE and DisplayVDConfig become "false" and Rules becomes "0". Length, Layout
        // and VDName get no default, so a missing one is sent as, for example, "Length=null".
        if (fileName == null)
        {
            fileName = "false";
        }
        if (displayVdConfig == null)
        {
           displayVdConfig = "false";
        }
        if (rules == null)
        {
            rules = "0";
        }

        String omacmd = "omacmd=getCapsForCreateVDExpress";
        String cntrl = "ControllerOID=" + controllerOID;
        String len = "Length=" + length;
        String lay = "Layout=" + layout;
        String file_name = "FILE=" + fileName;
        String rules1 = "Rules=" + rules;
        String minosdriveinfo = "Minosdrivesize=" + minOsDriveSize;
        String maxosdrivesinfo = "Maxosdrivesize=" + maxOsDriveSize;
        int argLength;
        // The array has eight slots, or nine when ClearForeignConfigEnable was passed, so the
        // optional argument is never sent as a null entry.
        if ( clearForeignConfigEnable == null )
        	argLength = 8;
        else
        	argLength = 9;
        String argv1[] = new String[argLength];
        argv1[0] = omacmd;
        argv1[1] = cntrl;
        argv1[2] = len;
        argv1[3] = lay;
        argv1[4] = file_name;
        argv1[5] = rules1;
        argv1[6] = minosdriveinfo;
        argv1[7] = maxosdrivesinfo;
        if ( clearForeignConfigEnable != null )
        {
        	_logger.write(9, "CreateVDExpressSummary: Send the ClearForeignConfigEnable param to DA");
        	// The ninth slot exists only on this path, matching argLength above.
        	argv1[8] = clearForeignConfigInfo = "ClearForeignConfigEnable=" + clearForeignConfigEnable;
        }
        
        // send the command to DA
        String argv[]= new OMSMUtils().AddInfoToargv (request, argv1); 
        // DAResult starts empty, so after this line it holds just the DA reply.
        DAResult = DAResult + sendCmdToDA("ssda", argv);
        
        // Every echoed value goes through escapeXml; a null parameter becomes the literal text
        // "null" inside its element.
        String controllerOIDinfo1 = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
        String	 controllerNameinfo1 = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
        String layoutinfo1 = "<Layout>" + escapeXml(layout) + "</Layout>";
        String lengthinfo1 = "<Length>" + escapeXml(length) + "</Length>";
        String vdnameinfo1 = "<VDName>" + escapeXml(vdName) + "</VDName>";
        String fileName1 = "<FILE>" + escapeXml(fileName) + "</FILE>";
        String rules2 = "<Rules>" + escapeXml(rules) + "</Rules>";
        String disp_vd_conf_info = "<DisplayVDConfig>" + escapeXml(displayVdConfig) + "</DisplayVDConfig>";
        String outputfile_name = "<OutputFileName>" + escapeXml(outputFileName) + "</OutputFileName>";
        String origURLinfo1 = "<OrigURL>" + escapeXml(origUrl) + "</OrigURL>";
        String useMaxSizeInfo1 = "<UseMaxSize>" + escapeXml(useMaxSize) + "</UseMaxSize>";
        String clearForeignConfigInfo1 = "<ClearForeignConfigEnable>" + escapeXml(clearForeignConfigEnable) + "</ClearForeignConfigEnable>";
        String foreignAdiskFoundInfo = "<ForeignAdiskFound>" + escapeXml(foreignAdiskFound) + "</ForeignAdiskFound>";
        String isminosdrivesize = "<Minosdrivesize>" + escapeXml(minOsDriveSize) + "</Minosdrivesize>";
        String ismaxosdrivesize = "<Maxosdrivesize>" + escapeXml(maxOsDriveSize) + "</Maxosdrivesize>";

        // The DA reply comes first, followed by the echoed elements in a fixed order.
        rc = 	DAResult + controllerOIDinfo1 + controllerNameinfo1 + layoutinfo1
        + lengthinfo1 + vdnameinfo1 + fileName1 + rules2 + disp_vd_conf_info
        + outputfile_name + origURLinfo1 + useMaxSizeInfo1 + isminosdrivesize + ismaxosdrivesize;
        // The two optional elements are appended only when their parameter was passed, so an
        // absent parameter leaves its element out rather than echoing "null".
        if ( clearForeignConfigEnable != null  )
        {
           rc = rc + clearForeignConfigInfo1;
        }
        
        if ( foreignAdiskFound != null )
        {
    	   	// Include the foreign disk status only when it was passed in
            rc = rc + foreignAdiskFoundInfo;
        }
        return rc;
    }

    /**
     * Converts a value to XML element text, one character at a time. For example, a<b&c becomes
     * a&lt;b&amp;c; all other characters are copied unchanged.
     */
    private static String escapeXml(String value)
    {
        // String.valueOf turns a null argument into "null", so the method never receives a null
        // string to scan.
        String text = String.valueOf(value);
        // The initial capacity is the input length; the buffer grows when an entity is longer than
        // the character it replaces.
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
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
}
