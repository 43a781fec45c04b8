package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The ReconfigureVDWebPlugin provides a method to allow the user to choose
 * between various levels to reconfigure the selected VD to.
 */
public class ReconfigureVDWebPlugin extends OMSMDataAreaWebPlugin {
    private static final OMALogging _log = OMALogging.getInstance();

    /**
     * Constructor.
     */
    public ReconfigureVDWebPlugin() {
        super();
        xslDocument = "reconfig.xsl";
    }

    @Override
    public int getRequiredUserRights() {
        return 1;
    }

    /**
     * @param request HTTP request.
     * @return An internal key for the help page for this web plugin.
     */
    @Override
    public String getHelpContextName(HttpServletRequest request) {
        return "vdtkrcn1";
    }

    /**
     * Returns the XML text that will be the input for the XSL stylesheet.
     */
    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        // Runs in two modes keyed on the Table parameter. Without Table, the data is fetched from
        // ssda and cached in the session. With Table, the cached data is reused, so the controller
        // and disk are not queried again.
        String errorString = "";
        String strObjectType = "";
        String strControllerOID = "";
        String strControllerName = "";
        String strTable = null;
        String strVirtualDiskOID = "";
        String strVDeviceName = "";
        String strVDiskName = "";

        /**
         * look up the current session
         */
        HttpSession session = request.getSession(false);

        _logger.write(9, "OMSM: " + this.getClass().getName()
            + ": Starts.");

        /**
         * obtain the Controller OID and Name passed from the previous web
         * plugin or from the command line.
         */
        strControllerOID = (String) request.getParameter("ControllerOID");
        strControllerName = (String) request.getParameter("ControllerName");

        strTable = (String) request.getParameter("Table");
        /**
         * retrieve the Virtual disk OID parms passed into this web plugin
         */
        strVirtualDiskOID = (String) request.getParameter("VirtualDiskOID");
        strVDeviceName = (String) request.getParameter("VDeviceName");
        strVDiskName = (String) request.getParameter("VDiskName");

        // Only a request without Table issues the four ssda calls and sets the return link.
        if (strTable == null) {

            // get capabilities for Reconfigure
            // omacmd = getCapsForReconfigure
            String[] argv = new String[4];
            argv[0] = "omacmd=" + "getCapsForReconfigure";
            // ControllerOID
            argv[1] = "ControllerOID=" + strControllerOID;
            // VirtualDiskOID
            argv[2] = "VirtualDiskOID=" + strVirtualDiskOID;
            // Rule complete..get all rules
            argv[3] = "Rules=" + "3";
            // add user, userdomain, ssaddress to argv[]
            argv = new OMSMUtils().AddInfoToargv(request, argv);
            errorString += (sendCmdToDA("ssda", argv));

            // get channels of the controller
            // omacmd = getChannelsForController
            argv = new String[2];
            argv[0] = "omacmd=getChannelsForController";
            // ControllerOID
            argv[1] = "ControllerOID=" + strControllerOID;
            // add user, userdomain, ssaddress to argv[]
            argv = new OMSMUtils().AddInfoToargv(request, argv);
            errorString += (sendCmdToDA("ssda", argv));

            // get total capacity of VD
            // omacmd = getVirtualDisk
            argv = new String[2];
            argv[0] = "omacmd=getVirtualDisk";
            // VirtualDiskOID
            argv[1] = "VirtualDiskOID=" + strVirtualDiskOID;
            // add user, userdomain, ssaddress to argv[]
            argv = new OMSMUtils().AddInfoToargv(request, argv);
            errorString += (sendCmdToDA("ssda", argv));

            // get Controller attributes
            // omacmd = getController
            argv = new String[2];
            argv[0] = "omacmd=getController";
            // ControllerOID
            argv[1] = "ControllerOID=" + strControllerOID;
            // add user, userdomain, ssaddress to argv[]
            argv = new OMSMUtils().AddInfoToargv(request, argv);
            errorString += (sendCmdToDA("ssda", argv));
            // Set return link
            CreateReturnLink(request, strControllerOID);
            /**
             * Cache the data for the next web plugin
             */
            session.putValue("advanced", errorString);
        }
        // else insert and display the data stored from the first web
        // plugin
        else {
            // If nothing was stored under "advanced", the cast yields null and += appends the text
            // "null".
            errorString += (String) session.getValue("advanced");

        }

        String strControllerOIDXML = "<ControllerOID>" + toXmlText(strControllerOID)
                + "</ControllerOID>";
        String strControllerNameXML = "<ControllerName>" + toXmlText(strControllerName)
                + "</ControllerName>";
        // Table is written even when absent, as the text "null", so the output has the same
        // elements in both modes.
        String strTableXML = "<Table>" + toXmlText(strTable) + "</Table>";
        String strVirtualDiskOIDXML = "<VirtualDiskOID>" + toXmlText(strVirtualDiskOID)
                + "</VirtualDiskOID>";

        String strVDiskNameXML = "<VDiskName>" + toXmlText(strVDiskName) + "</VDiskName>";
        String strVDeviceNameXML = "<VDeviceName>" + toXmlText(strVDeviceName)
                + "</VDeviceName>";

        errorString = errorString + strControllerOIDXML + strControllerNameXML
                + strTableXML + strVirtualDiskOIDXML + strVDiskNameXML
                + strVDeviceNameXML;
        return errorString;
    }

    /**
     * Replaces the five XML special characters with entities. For example, "x&y" becomes
     * "x&amp;y", and null becomes "null".
     */
    private static String toXmlText(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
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
} // class ReconfigureVDWebPlugin
