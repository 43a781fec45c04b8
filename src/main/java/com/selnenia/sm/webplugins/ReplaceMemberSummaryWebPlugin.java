/*
 * Assembles the confirmation data for replacing a virtual-disk member, rendered with repmesum.xsl.
 * It first fetches the virtual disk with getVirtualDisk; if GetError reports an error, that result
 * is returned and no further command is sent. It then fetches the source and destination array
 * disks with getArrayDisk, wrapping each reply in SourceDisk or DestinationDisk so the two
 * replies, made by the same command, can be told apart. All six request values are appended last,
 * escaped with CharConverter.xmlEscape.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;

import javax.servlet.http.HttpServletRequest;

public class ReplaceMemberSummaryWebPlugin extends OMSMDataAreaWebPlugin

{

        public ReplaceMemberSummaryWebPlugin()

        {

                xslDocument = "repmesum.xsl";

        }


        public String getHelpContextName(HttpServletRequest request){

        return "adtkcb";

    }
    
    public String getXMLStringFromWebPlugin(HttpServletRequest request)

        {

                String sxml3 = "";

                String sxml4 = "";

                String sxml5 = "";

                String sxml6 = "";

                String sxml7 = "";

                String sxml8 = "";

                String sxml9 = "";

                String sxml10 = "";                

                // These are the same six parameters the selection page passes on; here the source
                // and destination OIDs are expected to be set.
                String controllerOID = request.getParameter("ControllerOID");

                String controllerName = request.getParameter("ControllerName");

                String VirtualDiskOID = request.getParameter("VDiskOID");        

                String VirtualDiskName = request.getParameter("VDiskName");

                String srcDiskOID = request.getParameter("SourceDiskOID");

                String destDiskOID = request.getParameter("DestinationDiskOID");                

                // Each parameter is logged on its own line at level 9 before any command is sent.
                _logger.write(9, this.getClass().getName() + ": Parameters passed in:");

                _logger.write(9, this.getClass().getName() + ": - ControllerOID=" + controllerOID);

                _logger.write(9, this.getClass().getName() + ": - ControllerName=" + controllerName);

                _logger.write(9, this.getClass().getName() + ": - VDiskOID=" + VirtualDiskOID);

                _logger.write(9, this.getClass().getName() + ": - VDiskName=" + VirtualDiskName);

                _logger.write(9, this.getClass().getName() + ": - Selected source disk OID=" + srcDiskOID);

                _logger.write(9, this.getClass().getName() + ": - Selected destination disk OID=" + destDiskOID);

                

                String omsmCtrlOID = "<ControllerOID>" + CharConverter.xmlEscape(controllerOID) + "</ControllerOID>";

                String omsmCtrlName = "<ControllerName>" + CharConverter.xmlEscape(controllerName) + "</ControllerName>";

                String omsmVDiskOID = "<VDiskOID>" + CharConverter.xmlEscape(VirtualDiskOID)+ "</VDiskOID>";

                String omsmVDiskName = "<VDiskName>" + CharConverter.xmlEscape(VirtualDiskName) + "</VDiskName>";

                String omsmSrcDiskOID = "<SourceDiskOID>" + CharConverter.xmlEscape(srcDiskOID) + "</SourceDiskOID>";

                String omsmDestDiskOID = "<DestinationDiskOID>" + CharConverter.xmlEscape(destDiskOID) + "</DestinationDiskOID>";                
                String errorXML = null;

                // *************** Get VirtualDisk data for the specified VDiskOID ***************                

                String sxml = "";

                // Only the virtual disk OID is sent; unlike the array-disk commands below, no
                // controller OID is given.
                String argv1[] = {"omacmd=getVirtualDisk","VirtualDiskOID="+ VirtualDiskOID};

                sxml += sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv1));                

                // At this point sxml holds only the virtual disk reply, so the check covers that
                // reply alone. A non-null result is returned instead of the page.
                errorXML = GetError(sxml, request);

                if (errorXML != null) return errorXML;
                
                // *************** Get source disk data for the specified SourceDiskOID ***************                

                sxml += "<SourceDisk>";

                // The source OID is sent as given, so a missing parameter is sent as
                // "ArrayDiskOID=null".
                String argv2[] = {"omacmd=getArrayDisk","ArrayDiskOID="+ srcDiskOID};

                sxml += sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv2));

                sxml += "</SourceDisk>";                

                // *************** Get destination disk data for the specified DestinationDiskOID ***************                

                sxml += "<DestinationDisk>";

                // This is the same command as for the source disk, and only the wrapper element
                // differs.
                String argv3[] = {"omacmd=getArrayDisk","ArrayDiskOID="+ destDiskOID};

                sxml += sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv3));

                sxml += "</DestinationDisk>";

                

                // *************** Append Control/Disk info to xml ***************                
                sxml += omsmCtrlOID + omsmCtrlName + omsmVDiskOID + omsmVDiskName + omsmSrcDiskOID + omsmDestDiskOID;                

                // Unlike the selection page, both disk elements are always appended here, even
                // when a parameter was absent.
                return sxml;                

        }        

}
