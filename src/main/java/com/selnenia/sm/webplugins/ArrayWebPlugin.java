package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;

import javax.servlet.http.HttpServletRequest;

/**
 * Builds the XML for array.xsl. It lists the disks behind one virtual disk: a foreign
 * configuration, a spanned layout and a plain virtual disk each use a different DA command. The
 * dedicated hot spares follow.
 */
public class ArrayWebPlugin extends OMSMDataAreaWebPlugin
{
    public ArrayWebPlugin()
    {
        this.xslDocument = "array.xsl";
    }
    
    /**
     * The help topic switches only when ForeignConfig is "true", in any letter case. A missing or
     * different value gives "Array".
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        String foreignConfig = request.getParameter("ForeignConfig");
        if ((foreignConfig != null) && (foreignConfig.equalsIgnoreCase("true")))
            return "cntkpdfc";
        return "Array";
    }
    
    /*
     * This function is required to be implemented by all Web Plugins.
     * It should return a string containing properly formed XML that
     * can then be converted to HTML for display to the user.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        // Output order is the disk listing from the DA, then dedicated hot spares, then the echoed
        // parameters, then the return link and the remaining flags. array.xsl reads these as
        // sibling elements.
        String returnString = "";
        
        String controllerOid="";
        String controllerName="";
        String virtualDiskOid="";
        String virtualDiskName="";
        String raidLayout="";
        String logicalDriveNumber="";
        String foreignVDIDsList="";
        String spanLength="";
        String foreignConfig="";
        String htmlOutput="";
        String origUrl="";
        String vdBadBlocksDetected = "";
        String changeStatus = "";
        String isVirtualDiskSecured = "";  
        String manageSsc = "";
        _logger.write(9,
                "OMSM: "+this.getClass().getName()+": "+
                "Retrieving parameters passed into webplugin");
        
        // Read in the parameters passed in to the webplugin
        controllerOid = request.getParameter("ControllerOID");
        // getParameter returns null for any parameter not sent. Of these, only ForeignConfig and
        // RaidLayout are tested for null below.
        controllerName = request.getParameter("ControllerName");
        virtualDiskOid = request.getParameter("VirtualDiskOID");
        virtualDiskName = request.getParameter("VirtualDiskName");
        raidLayout = request.getParameter("RaidLayout");
        logicalDriveNumber = request.getParameter("LogicalDriveNumber");
        foreignVDIDsList = request.getParameter("ForeignVDIDsList");
        spanLength = request.getParameter("SpanLength");
        foreignConfig = request.getParameter("ForeignConfig");
        origUrl = request.getParameter("OrigUrl");
        vdBadBlocksDetected = request.getParameter("VDBadBlocksDetected");
        changeStatus = request.getParameter("ChangeStatus");
        isVirtualDiskSecured = request.getParameter("IsVirtualDiskSecured");
        manageSsc = request.getParameter("ManageSSC");

        // Add origurl as xml
        String OrigUrlXml = "<OrigUrl>"+CharConverter.xmlEscape(origUrl)+"</OrigUrl>";
        
        // Add controller oid and name as xml
        String ControllerOidXml = "<ControllerOID>"+CharConverter.xmlEscape(controllerOid)+"</ControllerOID>";
        String ControllerNameXml = "<ControllerName>"+CharConverter.xmlEscape(controllerName)+"</ControllerName>";
        
        // Add virtual disk oid and name as xml
        String VirtualDiskOidXml = "<VirtualDiskOID>"+CharConverter.xmlEscape(virtualDiskOid)+"</VirtualDiskOID>";
        String VirtualDiskNameXml = "<VirtualDiskName>"+CharConverter.xmlEscape(virtualDiskName)+"</VirtualDiskName>";
        
        // Add foreign configuration as xml
        String ForeignConfigXml = "<ForeignConfig>"+CharConverter.xmlEscape(foreignConfig)+"</ForeignConfig>";
        
        // Add Raid Layout as xml
        String RaidLayoutXml = "<RaidLayout>"+CharConverter.xmlEscape(raidLayout)+"</RaidLayout>";
        
        // Add bad block status as xml
        String VDBadBlocksDetectedXml = "<VDBadBlocksDetected>"+CharConverter.xmlEscape(vdBadBlocksDetected)+"</VDBadBlocksDetected>";
        
        // Add Secure Status as xml 
        String IsVirtualDiskSecuredXml = "<IsVirtualDiskSecured>"+CharConverter.xmlEscape(isVirtualDiskSecured)+"</IsVirtualDiskSecured>";

        // Add manageSscXml as xml 
        String ManageSscXml = "<ManageSSC>"+CharConverter.xmlEscape(manageSsc)+"</ManageSSC>";
        
        // Change Status Xml
        String ChangeStatusXml = "<ChangeStatus>"+CharConverter.xmlEscape(changeStatus)+"</ChangeStatus>";
        
        // Add parameters for the information to the xml
        String ForeignVDIDsListXml = "<ForeignVDIDsList>"+CharConverter.xmlEscape(foreignVDIDsList)+"</ForeignVDIDsList>";
        String SpanLengthXml = "<SpanLength>"+CharConverter.xmlEscape(spanLength)+"</SpanLength>";
        
        _logger.write(9,
                "OMSM: "+this.getClass().getName()+": "+
                "ControllerOID = "+controllerOid+", "+
                "VirtualDiskOID = "+virtualDiskOid);
        _logger.write(9,
                "OMSM: "+this.getClass().getName()+": "+
                "RaidLayout = "+raidLayout);
        
        // Check if the virtual disk has a foreign configuration
        if (foreignConfig != null)
        {
            // Only the presence of ForeignConfig is tested, so any value, "false" included, takes
            // the foreign path. The help-context check above differs: it requires "true".
            _logger.write(9,
                    "OMSM: "+this.getClass().getName()+": "+
                    "Getting physical disks information for the foreign virtual disk");
            
            // Setup array to send command to DA
            String[] args = new String[4];
            // A foreign disk set is looked up by controller and foreign VD ID list rather than by
            // a virtual disk OID.
            args[0] = "omacmd=getArrayDisksForForeignVirtualDisk";
            args[1] = "ControllerOID"+"="+controllerOid;
            args[2] = "ForeignVDIDsList"+"="+foreignVDIDsList;
            args[3] = "SpanLength"+"="+spanLength;
            
           // Add info to argv
           OMSMUtils omsmUtils = new OMSMUtils();
           // The returned array replaces args, so the command goes out with whatever AddInfoToargv
           // adds to the request.
           args = omsmUtils.AddInfoToargv(request,args);

           htmlOutput = sendCmdToDA("ssda",args);
            
            returnString = returnString + htmlOutput;
            // The foreign VD ID list and span length are echoed only on this path, right after the
            // DA output.
            returnString = returnString +  ForeignVDIDsListXml + SpanLengthXml;
            _logger.write(9,
                    "OMSM: "+this.getClass().getName()+": "+
            "Command issued.");
        }
        // Check for Span layout to get Span information
        else if (raidLayout != null && (Integer.parseInt(raidLayout) >= 512) && 
                (Integer.parseInt(raidLayout) != 32768) && (Integer.parseInt(raidLayout) != 524288))
        {
            // A RaidLayout of 512 or more requests span information, except 32768 and 524288.
            // Every other value, and a missing layout, falls through to the plain array-disk list.
            _logger.write(9,
                    "OMSM: "+this.getClass().getName()+": "+
            "Getting span information for the virtual disk");
            
            // Setup array to send command to DA
            String[] args = new String[2];
            args[0] = "omacmd=getSpanInfoForVirtualDisk";
            args[1] = "VirtualDiskOID"+"="+virtualDiskOid;
            
           // Add info to argv
           OMSMUtils omsmUtils = new OMSMUtils();
           args = omsmUtils.AddInfoToargv(request,args);
            
           htmlOutput = sendCmdToDA("ssda",args);
            
            returnString = returnString + htmlOutput;
            
            _logger.write(9,
                    "OMSM: "+this.getClass().getName()+": "+
            "Command issued.");
        }
        else
        {
            _logger.write(9,
                    "OMSM: "+this.getClass().getName()+": "+
            "Getting list of array disks for the virtual disk");
            
            // Setup array to send command to DA
            String[] args = new String[2];
            args[0] = "omacmd=getArrayDisksForVirtualDisk";
            args[1] = "VirtualDiskOID"+"="+virtualDiskOid;
            
           // Add info to argv
           OMSMUtils omsmUtils = new OMSMUtils();
           args = omsmUtils.AddInfoToargv(request,args);
            
           htmlOutput = sendCmdToDA("ssda",args);
            
            returnString = returnString + htmlOutput;
            
            _logger.write(9,
                    "OMSM: "+this.getClass().getName()+": "+
            "Command issued.");
        }
        
        // Get dedicated hot spares
        if (foreignConfig != null)
        {
            // Foreign hot spares are keyed by controller OID and the LogicalDriveNumber parameter,
            // which is sent under the name VirtualDiskLDID.
            _logger.write(9,
                    "OMSM: "+this.getClass().getName()+": "+
                    "Getting list of dedicated Hot Spares for foreign virtual disk");
            
            // Setup array to send command to DA
            String[] args = new String[3];
            args[0] = "omacmd=getDHSinForeignDisk";
            args[1] = "ControllerOID"+"="+controllerOid;
            args[2] = "VirtualDiskLDID"+"="+logicalDriveNumber;
            
           // Add info to argv
           OMSMUtils omsmUtils = new OMSMUtils();
           args = omsmUtils.AddInfoToargv(request,args);
            
           htmlOutput = sendCmdToDA("ssda",args);
           returnString = returnString + htmlOutput;
        }
        else
        {
            // A non-foreign virtual disk has its hot spares looked up by VirtualDiskOID alone.
            _logger.write(9,
                    "OMSM: "+this.getClass().getName()+": "+
            "Getting list of dedicated Hot Spares for the virtual disk");
            
            // Setup array to send command to DA
            String[] args = new String[2];
            args[0] = "omacmd=getDHSForVirtualDisk";
            args[1] = "VirtualDiskOID"+"="+virtualDiskOid;
            
           // Add info to argv
           OMSMUtils omsmUtils = new OMSMUtils();
           args = omsmUtils.AddInfoToargv(request,args);
            
           htmlOutput = sendCmdToDA("ssda",args);
           returnString = returnString + htmlOutput;
        }
        // Add parameters for the information to the xml
        returnString = returnString + VirtualDiskOidXml + VirtualDiskNameXml +
                            RaidLayoutXml + ControllerOidXml + ControllerNameXml +
                            OrigUrlXml + VDBadBlocksDetectedXml +
                            IsVirtualDiskSecuredXml;
        
        _logger.write(9,
                "OMSM: "+this.getClass().getName()+": "+
        "Command issued.");
        
        _logger.write(9,
                "OMSM: "+this.getClass().getName()+": "+
                "Completed successfully.  Returning XML.");
        
        if (request.getParameter("BackTo")  == null)
        {
            String backTo =
                "./DataArea?plugin=com.selnenia.sm.webplugins.VDInfoWebPlugin"+
                "!ControllerOID="+controllerOid+
                "!ControllerName="+controllerName+
                "!help=vdprin";
        }
        try
        {
            // Any exception here is swallowed, so the remaining flags are still appended and the
            // page still renders without a back link.
            returnString = returnString + OMSMUtils.CreateLinkToPreviousPage(request, "false");
        }
        catch(Exception e)
        {
            // Return link probably isn't on the stack!
        }
        // Add parameters for the information to the xml
        returnString = returnString + OrigUrlXml + ForeignConfigXml + ManageSscXml + ChangeStatusXml;
        
        // return the xml to the xslt document
        return returnString;
    }
}
