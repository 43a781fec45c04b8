/*
 * Builds the data for choosing the disks in a virtual-disk member replacement. It sends two "ssda"
 * commands in sequence: getChannelsForController for the controller, then getCapsForMemberReplace
 * for the controller and virtual disk. The output order is the channel reply, then the escaped
 * controller and virtual disk values, then the source and destination disk OIDs if present, then
 * the caps reply. The page is rendered with repmesel.xsl.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;

import javax.servlet.http.HttpServletRequest;

public class ReplaceMemberSelectWebPlugin extends OMSMDataAreaWebPlugin
{   
    public  ReplaceMemberSelectWebPlugin()
    {
        xslDocument = "repmesel.xsl";                
    }   

    public String getHelpContextName(HttpServletRequest request){
        return "adtkcb";
    }
    
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        String controllerOID = request.getParameter("ControllerOID");
        String controllerName = request.getParameter("ControllerName");
        String VirtualDiskOID = request.getParameter("VDiskOID");        
        String VirtualDiskName = request.getParameter("VDiskName");
        String srcDiskOID = request.getParameter("SourceDiskOID");
        String destDiskOID = request.getParameter("DestinationDiskOID");
        
        // Each request value goes through CharConverter.xmlEscape before it is placed inside its
        // element.
        String omsmCtrlOID = "<ControllerOID>" + CharConverter.xmlEscape(controllerOID) + "</ControllerOID>";
        String omsmCtrlName = "<ControllerName>" + CharConverter.xmlEscape(controllerName) + "</ControllerName>";
        String omsmVDiskOID = "<VDiskOID>" + CharConverter.xmlEscape(VirtualDiskOID)+ "</VDiskOID>";
        String omsmVDiskName = "<VDiskName>" + CharConverter.xmlEscape(VirtualDiskName) + "</VDiskName>";
        String omsmSrcDiskOID = "<SourceDiskOID>" + CharConverter.xmlEscape(srcDiskOID) + "</SourceDiskOID>";
        String omsmDestDiskOID = "<DestinationDiskOID>" + CharConverter.xmlEscape(destDiskOID) + "</DestinationDiskOID>";
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID  + ", ControllerName = " + controllerName);
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": VDiskOID = " + VirtualDiskOID  + ", VDiskName = " + VirtualDiskName);
        // This plugin passes the virtual disk OID here, while the controller pages in this package
        // pass the controller OID.
        CreateReturnLink(request, VirtualDiskOID);
        // Retrieve all channel info
        String argv[] = {"omacmd=getChannelsForController","ControllerOID="+ controllerOID };

        // The first command needs only the controller OID. Its reply opens the XML, and the echoed
        // values are appended after it.
        String sxml = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": getChannelsForController() executed.");
        sxml += omsmCtrlOID + omsmCtrlName + omsmVDiskOID + omsmVDiskName;
        // Each disk element is added only when its parameter was sent, so a first visit carries
        // neither, and a return visit keeps whichever disks were already chosen.
        if (srcDiskOID != null) {
            sxml += omsmSrcDiskOID;
        }
        if (destDiskOID != null) {
            sxml += omsmDestDiskOID;
        }
        //Get new Drive data
        String argv1[] = {"omacmd=getCapsForMemberReplace","ControllerOID="+ controllerOID, "VirtualDiskOID=" + VirtualDiskOID};

        // The caps reply is appended last, after all echoed elements.
        String sxml2 = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv1));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": getCapsForReplaceMemberSelect() executed.");
        sxml += sxml2;

        return sxml;
    }
}
