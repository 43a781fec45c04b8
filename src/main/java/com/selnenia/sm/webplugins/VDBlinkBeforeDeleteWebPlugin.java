/*
 * Prepares the XML for the page confirming a virtual disk delete, rendered with delvd.xsl. When
 * Action is blinkvd, it first sends setVDBlink for the disk to the ssda agent and passes that
 * reply to GetError, returning any error in place of the page. It then requests the array disks of
 * the same virtual disk. It returns that reply followed by the request values, each escaped with
 * CharConverter.xmlEscape.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;

import javax.servlet.http.HttpServletRequest;

public class VDBlinkBeforeDeleteWebPlugin
    extends OMSMDataAreaWebPlugin
{
    public VDBlinkBeforeDeleteWebPlugin()
    {
        this.xslDocument = "delvd.xsl";
    }

    /**
     * Returns the help page name for this mode.
     * @param request - HttpServletRequest
     * @return the help page name to pass to the help system
     */
    @Override
    public String getHelpContextName (HttpServletRequest request)
    {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin (HttpServletRequest request)
    {
        _logger.write (9,
                       "OMSM: " +
                       this.getClass ().getName () +
                       ": Retrieving parameters" +
                       " passed into webplugin");
        String xml = "";
        String controllerOID = request.getParameter ("ControllerOID");;
        String controllerName = request.getParameter ("ControllerName");;
        String vDiskOID = request.getParameter ("VDiskOID");
        String vDiskName = request.getParameter ("VDiskName");
        String blink = request.getParameter ("Blink");
        String numBootPart = request.getParameter ("NumBootPart");
        String manageSSC = request.getParameter ("ManageSSC");
        String xmlControllerOID = "<ControllerOID>" + CharConverter.xmlEscape(controllerOID) + "</ControllerOID>";
        String xmlControllerName = "<ControllerName>" + CharConverter.xmlEscape(controllerName) + "</ControllerName>";
        String xmlVDiskOID = "<VDiskOID>" + CharConverter.xmlEscape(vDiskOID) + "</VDiskOID>";
        String xmlVDiskName = "<VDiskName>" + CharConverter.xmlEscape(vDiskName) + "</VDiskName>";
        String xmlBlink = "<Blink>" + CharConverter.xmlEscape(blink) + "</Blink>";
        String xmlManageSSC = "<ManageSSC>" + CharConverter.xmlEscape(manageSSC) + "</ManageSSC>";
        String xmlNumBootPart = "<NumBootPart>" + CharConverter.xmlEscape(numBootPart) + "</NumBootPart>";
        String action;


        action = request.getParameter ("Action");

        _logger.write (9,
                       "OMSS: " +
                       this.getClass ().getName () +
                       ": ControllerOID = " +
                       controllerOID + ", ControllerName = " +
                       controllerName);
        _logger.write (9,
                       "OMSS: " +
                       this.getClass ().getName () +
                       ": Action = " +
                       action + ": NumBootPart = " + numBootPart);
        // Only the exact value "blinkvd" sends a command; for any other action the text checked
        // below holds only the echoed tags.
        if (action.equals ("blinkvd") == true)
        {
            String[] argv = null;

            argv = new String[2];
            argv[0] = "omacmd=setVDBlink";
            argv[1] = "VirtualDiskOID=" + vDiskOID;
            OMSMUtils omsmu = new OMSMUtils();
            argv = omsmu.AddInfoToargv (request, argv);
            String cmdReply = sendCmdToDA ("ssda", argv);

            xml = xml + cmdReply;
        }
        // This set of tags, without ManageSSC, is given only to GetError and is discarded
        // afterwards.
        xml +=
        xmlControllerOID +
        xmlControllerName +
        xmlVDiskOID +
        xmlVDiskName +
        xmlBlink +
        xmlNumBootPart;

        _logger.write (9,
                       "OMSM: " +
                       this.getClass ().getName () +
                       ": Action executed. Checking for error status.");

        // A non-null result from GetError is returned as the whole response, so no disk list is
        // fetched.
        String err = GetError (xml, request);

        if (err != null)
        {
            return err;
        }
        
        /*
         * Retrieve Drives
         */
        xml = "";
        // xml was reset just above, so the blink reply is not part of the result; the disk list
        // request goes out whether or not a blink was sent.
        String argv[] =
            new String[2];
        argv[0] = "omacmd=getArrayDisksForVirtualDisk";
        argv[1] = "VirtualDiskOID=" + vDiskOID;
        OMSMUtils omsmu = new OMSMUtils();
        argv = omsmu.AddInfoToargv (request, argv);
        String cmdReply = sendCmdToDA ("ssda", argv);

        xml += cmdReply;
        // ManageSSC is echoed only in this final XML.
        xml +=
        xmlControllerOID +
        xmlControllerName +
        xmlVDiskOID +
        xmlVDiskName +
        xmlBlink +
        xmlNumBootPart +
        xmlManageSSC;

        return xml;
    }
}
