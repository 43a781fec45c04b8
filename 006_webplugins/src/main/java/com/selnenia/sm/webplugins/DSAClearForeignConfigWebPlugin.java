/*
 * Builds the page XML for clearing a foreign configuration on one controller, rendered through
 * dsaclrfg.xsl. getXMLStringFromWebPlugin reads the controller OID and several page-state
 * parameters from the request and fills in defaults for some of them. It then asks the "ssda" data
 * area for the controller and its array disks, and counts the ObjState values in those replies
 * that equal one fixed constant. It appends that count and each request parameter as an
 * XML-escaped tag, so the stylesheet sees both the device data and the state the page was called
 * with.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * DSA Clear Foreign Config Web plugin
 */

public class DSAClearForeignConfigWebPlugin extends OMADataAreaWebPlugin
{
    private static final OMALogging _log = OMALogging.getInstance();

	/**
	 * The constructor only writes a trace line to standard output.
	 */
	public DSAClearForeignConfigWebPlugin()
	{
		   System.out.println( "Inside constructor DSAClearForeignConfigWebPlugin" );    
	}
    /**
     * Return required user rights.
     */
    public int getRequiredUserRights ()
    {
        return 1;
    }

    /**
     * Return XSL path.
     */
    public String getXSLPath ()
    {
        return getXSLDocPath ("sm", "common", "dsaclrfg.xsl");
        
    }

    /**
     * Return context help name.
     */
    public String getHelpContextName (HttpServletRequest request)
    {
        return "vdcfc1";
    }

	public String getApplicationName()
	{
	   return "sm";
	}

    /**
     * Escape characters that have a meaning in XML markup.
     */
    private static String escapeXml(String s)
    {
        // A null input comes back as null, and the callers' string concatenation then writes the
        // text "null" inside the tag. This happens for any parameter the request omits that has no
        // default.
        if (s == null)
        {
            return s;
        }
        // Each of the five markup characters becomes its entity and everything else is copied as
        // is, so a"b<c turns into a&quot;b&lt;c. The buffer starts at the input length because the
        // output is never shorter.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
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

    /**
     * Return the XML String for the web plugin
     * @param request
     *        HttpServletRequest object
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String xmlStr = "";
        String chidArray = "";
        String mychidArray = "";
		String mychidxml = "";
        String strResult = "";
        String strDisplayVDConfig = "";
        String strOutputFileName = "";
        String strOrigURL = "";

		String strIsForeignAdiskFound = "";
		String strRulesList = "";
		String strMinOSDriveSize = "";
		String strMaxOSDriveSize="";
		String strForeignDrivesCount="";

        
        String xmlforeignAdiskFound = "";
        String xmlStrForRules = "";
        String xmlStrForClearForeignConfigEnable = "";        
        String xmlDisplayVDConfig = "";
        String xmlOutputFileName = "";
        String xmlOrigURL="";
        

        String xmlStrminSize = "";
        String xmlStrmaxSize = "";
        String xmlStrForeignDrivesCount="";
		String xmlRulesList = "";
		String xmlForeignDrivesCount = "";
		String strClearForeignConfigEnable="";
		
        // Check if DSA CFG is from the advanced page.
        String strDSARaidModeAndDiskCheck = "";
        String strIsFromAdvanced = "";
        String customDSADiskLists = "";
        
        request.getSession (false);

        String cIndexString = request.getParameter("ControllerOID");
		String strControllerName = request.getParameter("ControllerName");
		strRulesList = request.getParameter("Rules");
		strDisplayVDConfig = request.getParameter("DisplayVDConfig");
		
		strOutputFileName = request.getParameter("OutputFileName");
		strOrigURL = request.getParameter("OrigURL");
		strIsForeignAdiskFound = request.getParameter("ForeignAdiskFound");
		strMinOSDriveSize = request.getParameter("Minosdrivesize");
		strMaxOSDriveSize = request.getParameter("Maxosdrivesize");
        strClearForeignConfigEnable = request.getParameter("ClearForeignConfigEnable");        
        strDSARaidModeAndDiskCheck = request.getParameter("DSARaidModeAndDiskCheck");
        strIsFromAdvanced = request.getParameter("IsFromAdvanced"); 

        // Defaults apply only when a parameter is absent; an empty string from the request is kept
        // as given. DisplayVDConfig falls back to "true", ForeignAdiskFound to "1",
        // ClearForeignConfigEnable to "0", Rules to "1" and IsFromAdvanced to "0".
        if (strDisplayVDConfig == null) {
            strDisplayVDConfig = "true";
        }

		if (strIsForeignAdiskFound == null)
		{
		   _logger.write (9, "OMSM: " + this.getClass().getName() + "ForeignAdiskFound is NULL, setting it to 1");
		   strIsForeignAdiskFound = "1";
		}

		if (strClearForeignConfigEnable == null)
		{
		   _logger.write (9, "OMSM: " + this.getClass().getName() + "ClearForeignConfigEnable is NULL, setting it to 0");
		   strClearForeignConfigEnable = "0";
		}

		if (strRulesList == null)
		{
           //Set Default Value...
		   strRulesList = "1";
		}

		if (strIsFromAdvanced == null)
		{
           //Set Default Value...
		   strIsFromAdvanced = "0";
		}

		_logger.write (9, "OMSM: " + this.getClass().getName() + ": ForeignAdiskFound = " + strIsForeignAdiskFound + ", Rules = " + strRulesList);
        
        //Executes Commands to get all information
        String[] argv = new String[2];

        // Get XML for controller
        argv[0] = "omacmd=getController";
        argv[1] = "ControllerOID=" + cIndexString;
        // The command array is passed through AddInfoToargv with the request before it is sent.
        // Each reply is appended raw to xmlStr, the controller first and then the array disks.
        String[] argv2 = new OMSMUtils().AddInfoToargv(request, argv);
		strResult = sendCmdToDA("ssda",argv2);
		xmlStr += strResult;
			            		
        // argv is reused for the second command; both slots are overwritten before the next
        // AddInfoToargv call.
        argv[0] = "omacmd=getArrayDisksForController";
        argv[1] = "ControllerOID=" + cIndexString;
        argv2 = new OMSMUtils().AddInfoToargv(request, argv);
		strResult = sendCmdToDA("ssda",argv2);
        xmlStr += strResult;
        //----- Count foreign array disks.
		int iCount = 0;
		int iIndex = 0;
		String strChidArrayType = "";
		String strArrayDiskObjID="";
        // xmlStr now holds both the controller reply and the array-disk reply, so ObjState nodes
        // from either one are scanned. The loop walks indices 0, 1, 2 and so on until the lookup
        // returns null.
        strChidArrayType = new OMSMUtils().queryNodeNameValue(xmlStr,"ObjState", iIndex);
		while(strChidArrayType!=null)
		{
		  // Each value is parsed as a double and compared with 0x4000000000, which is
		  // 274877906944. A value that is not numeric throws NumberFormatException, and this
		  // method does not catch it. Example: ObjState values "0", "274877906944" and
		  // "274877906944" give iCount 2.
		  if(Double.parseDouble(strChidArrayType) == 0x4000000000L)
          {
		     iCount++;
	      }
		  iIndex++;
		  strChidArrayType = new OMSMUtils().queryNodeNameValue(xmlStr,"ObjState", iIndex);				 	
		}

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ForeignDrivesCount = " + iCount + ", Rules = " + strRulesList);
        String xmlControllerOID = "<ControllerOID>" + escapeXml(cIndexString) + "</ControllerOID>";
	    String xmlControllerName = "<ControllerName>" + escapeXml(strControllerName) + "</ControllerName>";
        xmlforeignAdiskFound = "<ForeignAdiskFound>" + escapeXml(strIsForeignAdiskFound) + "</ForeignAdiskFound>";
	    xmlStrForRules = "<Rules>"+escapeXml(strRulesList)+"</Rules>";
      	xmlDisplayVDConfig = "<DisplayVDConfig>" + escapeXml(strDisplayVDConfig) + "</DisplayVDConfig>";
		xmlOutputFileName = "<OutputFileName>" + escapeXml(strOutputFileName) + "</OutputFileName>";
	    xmlOrigURL = "<OrigURL>" + escapeXml(strOrigURL) + "</OrigURL>";
        xmlStrminSize = "<Minosdrivesize>"+escapeXml(strMinOSDriveSize)+"</Minosdrivesize>";
		xmlStrmaxSize = "<Maxosdrivesize>"+escapeXml(strMaxOSDriveSize)+"</Maxosdrivesize>";
        // The count is written as a plain int, so it needs no escaping, unlike the request-derived
        // tags around it.
        xmlStrForeignDrivesCount = "<ForeignDrivesCount>"+iCount+"</ForeignDrivesCount>";
        xmlStrForClearForeignConfigEnable = "<ClearForeignConfigEnable>"+escapeXml(strClearForeignConfigEnable)+"</ClearForeignConfigEnable>";

	    // The output order is fixed: device replies first, then these parameter tags, then the
	    // optional tags below.
	    xmlStr += xmlControllerOID + xmlControllerName + xmlforeignAdiskFound + xmlStrForRules + xmlDisplayVDConfig + xmlOutputFileName + xmlOrigURL + xmlStrminSize + xmlStrmaxSize + xmlStrForeignDrivesCount + xmlStrForClearForeignConfigEnable;

        // DSARaidModeAndDiskCheck has no default, so its tag appears only when the request carries
        // that parameter.
        if (strDSARaidModeAndDiskCheck != null )
        {
            customDSADiskLists = "<DSARaidModeAndDiskCheck>"+escapeXml(strDSARaidModeAndDiskCheck)+"</DSARaidModeAndDiskCheck>";
            xmlStr = xmlStr+customDSADiskLists;
        }

        // IsFromAdvanced was given "0" when missing, so this condition always holds and the tag is
        // always emitted.
        if ( strIsFromAdvanced != null )
        {
           customDSADiskLists = "<IsFromAdvanced>"+escapeXml(strIsFromAdvanced)+"</IsFromAdvanced>";
           xmlStr = xmlStr+customDSADiskLists;
        }

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ForeignAdiskFoundTag = " + xmlforeignAdiskFound + ", RulesTag = " + xmlStrForRules + ", ClearForeignConfigEnableTag = " + xmlStrForClearForeignConfigEnable);

        return xmlStr;
    }
}
