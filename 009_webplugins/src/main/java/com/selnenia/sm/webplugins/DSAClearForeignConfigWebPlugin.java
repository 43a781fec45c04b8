/*
 * Builds the XML for the dsaclrfg.xsl page. It fetches the controller and then its array disks
 * from ssda, and counts the ObjState values equal to 274877906944, reporting the total as
 * ForeignDrivesCount. It then appends that count and the escaped request parameters, several of
 * which receive defaults when absent. DSARaidModeAndDiskCheck is added only when the request
 * carries it.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class DSAClearForeignConfigWebPlugin extends OMADataAreaWebPlugin
{
    private static final OMALogging logger = OMALogging.getInstance();

    public DSAClearForeignConfigWebPlugin()
    {
        System.out.println("Inside constructor DSAClearForeignConfigWebPlugin");

    }


    public int getRequiredUserRights()
    {
        return 1;
    }


    public String getXSLPath()
    {
        return getXSLDocPath("sm", "common", "dsaclrfg.xsl");
    }

    public String getHelpContextName(HttpServletRequest req)
    {
        return "vdcfc1";
    }


    public String getApplicationName()
    {
        return "sm";
    }
    
    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        
        String foreignAdiskFoundTag = "";
        String controllerOIDTag = "";
        String controllerNameTag = "";
        String vdSizeTag = "";
        String serverPathTag = "";
        String clearContollerTag = "";
        String origURLTag = "";
        String vdOffsetTag = "";
        String raidLevelTag = "";
        String rulesTag = "";
        String minOsDriveSizeTag = "";
        String maxOsDriveSizeTag = "";
        String foreignDrivesCountTag = "";
        String clearForeignConfigEnableTag = "";
        String retXML = "";
        String vdStorageTag="";
        String adiskOIDTag="";
        String adiskNameTag = "";
        String vdnameTag="";
        String vdOIDTag = "";
        String clearVDTag ="";
        String DSARaidModeAndDiskCheckTag = "";
        String IsFromAdvancedTag = "";
        int foreignDrivesCount = 0;        
        
        //Get all the Parameters
        req.getSession(false);
        
        String controllerOID = req.getParameter("ControllerOID");
        String controllerName = req.getParameter("ControllerName");
        String rules = req.getParameter("Rules");
        String displayVDConfig = req.getParameter("DisplayVDConfig");
        String outputFileName = req.getParameter("OutputFileName");
        String origURL = req.getParameter("OrigURL");
        String foreignAdiskFound = req.getParameter("ForeignAdiskFound");
        String minOsDriveSize = req.getParameter("Minosdrivesize");
        String maxOsDriveSize = req.getParameter("Maxosdrivesize");        
        String clearForeignConfigEnable = req.getParameter("ClearForeignConfigEnable");
        String DSARaidModeAndDiskCheck = req.getParameter("DSARaidModeAndDiskCheck");
        String IsFromAdvanced = req.getParameter("IsFromAdvanced");
        // Defaults for absent parameters are DisplayVDConfig true, ForeignAdiskFound 1,
        // ClearForeignConfigEnable 0, Rules 1 and IsFromAdvanced 0. These elements therefore never
        // contain the text null.
        if (displayVDConfig == null)
            displayVDConfig = "true";

        if(foreignAdiskFound == null)
        {
            _logger.write(9, "OMSM: " + getClass().getName() + 
            		"ForeignAdiskFound is NULL, setting it to 1");
            foreignAdiskFound = "1";
        }
        if(clearForeignConfigEnable == null)
        {
            _logger.write(9, "OMSM: " + getClass().getName() + 
            		"ClearForeignConfigEnable is NULL, setting it to 0");
            clearForeignConfigEnable = "0";
        }        
        if(rules == null)
        {
            rules = "1";//default
        }
        if(IsFromAdvanced == null)
        {    
            IsFromAdvanced = "0"; //default
        }
        
        _logger.write(9,"OMSM: " + getClass().getName() + 
    		": ForeignAdiskFound = " + foreignAdiskFound + ", Rules = " + rules);

        //Get the controller and its array disks
        String[] argv = new String[2];
        // The controller reply starts retXML, so the ObjState scan below covers this reply as well
        // as the array-disk reply appended after it.
        argv[0]="omacmd=getController";
        argv[1]="ControllerOID=" + controllerOID;
        String[] controllerArgvWithInfo =
                (new OMSMUtils()).AddInfoToargv(req,argv);
       retXML+= sendCmdToDA("ssda",controllerArgvWithInfo);
       
        String[] argv1 = new String[2];
        argv1[0]="omacmd=getArrayDisksForController";
        argv1[1]="ControllerOID=" + controllerOID;
        // The array-disk request goes through AddInfoToargv with the same request as the
        // controller request above.
        String[] argvPDWithInfo = (new OMSMUtils()).AddInfoToargv(req,argv1);
        retXML+= sendCmdToDA("ssda",argvPDWithInfo);
        //Count number of foreign drives.
       String objState = "";
        // Reads the i-th ObjState value on each pass and stops when queryNodeNameValue returns
        // null; if no ObjState is present, the count stays 0.
        for (int i = 0;(objState = (new OMSMUtils()).queryNodeNameValue(retXML,"ObjState", i)) != null; i++)
        {
           
            // The text is compared as a double, so a value such as 274877906944 or 274877906944.0
            // matches. A non-numeric value makes parseDouble throw NumberFormatException, which
            // this method does not catch.
            if (Double.parseDouble(objState) == 274877906944.0) //0x4000000000
                foreignDrivesCount++;
        }
        
        _logger.write(9,"OMSM: " + getClass().getName() + 
        		": ForeignDrivesCount = " + foreignDrivesCount + ", Rules = " + rules);
        // From here on, each request value is escaped before it goes into its element; an absent
        // OutputFileName, OrigURL or drive-size parameter appears as the text null.
        controllerOIDTag =
        "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
        controllerNameTag =
        "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
        rulesTag = "<Rules>" + escapeXml(rules) + "</Rules>";        
        foreignAdiskFoundTag = "<ForeignAdiskFound>" + escapeXml(foreignAdiskFound) + "</ForeignAdiskFound>";
        displayVDConfig = "<DisplayVDConfig>" + escapeXml(displayVDConfig) + "</DisplayVDConfig>";
        String outputFileNameTag = "<OutputFileName>" + escapeXml(outputFileName) + "</OutputFileName>";
        origURLTag = "<OrigURL>" + escapeXml(origURL) + "</OrigURL>";
        minOsDriveSizeTag = "<Minosdrivesize>" + escapeXml(minOsDriveSize) + "</Minosdrivesize>";
        maxOsDriveSizeTag = "<Maxosdrivesize>" + escapeXml(maxOsDriveSize) + "</Maxosdrivesize>";
        // The count is an int, so it is written without escaping, e.g. two matching disks give
        // <ForeignDrivesCount>2</ForeignDrivesCount>.
        foreignDrivesCountTag = "<ForeignDrivesCount>" + foreignDrivesCount + "</ForeignDrivesCount>";
        clearForeignConfigEnableTag = "<ClearForeignConfigEnable>" + escapeXml(clearForeignConfigEnable) + "</ClearForeignConfigEnable>";
        // After the two ssda replies the order is controller, found flag, rules, display flag,
        // file name, URL, size limits, count and clear flag.
        retXML += 
        controllerOIDTag + controllerNameTag +
        		foreignAdiskFoundTag + rulesTag + displayVDConfig +
                        outputFileNameTag + origURLTag + minOsDriveSizeTag +
                        maxOsDriveSizeTag + foreignDrivesCountTag + clearForeignConfigEnableTag;
        // DSARaidModeAndDiskCheck is appended only if the request carried it; IsFromAdvanced
        // always passes its check because it was defaulted to 0 above.
        if(DSARaidModeAndDiskCheck != null)
        {
        	DSARaidModeAndDiskCheckTag = "<DSARaidModeAndDiskCheck>" + escapeXml(DSARaidModeAndDiskCheck) + "</DSARaidModeAndDiskCheck>";        
            retXML += DSARaidModeAndDiskCheckTag;
        }
        if(IsFromAdvanced != null)
        {
        	IsFromAdvancedTag = "<IsFromAdvanced>" + escapeXml(IsFromAdvanced) + "</IsFromAdvanced>";        
            retXML += IsFromAdvancedTag;
        }        
        // Logs the finished tags so that the defaulted values can be checked in the log.
        _logger.write(9,"OMSM: " + getClass().getName()
                + ": ForeignAdiskFoundTag = " + foreignAdiskFoundTag + ", RulesTag = " + rulesTag + ", ClearForeignConfigEnableTag = " + clearForeignConfigEnableTag);    
        return retXML;
 
      
    }

    /**
     * Turns < > & " and ' into entity references and copies other characters unchanged; null stays
     * null.
     */
    private static String escapeXml(String value)
    {
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder(value.length());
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
    
    

  
}
