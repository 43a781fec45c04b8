package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import javax.servlet.http.HttpServletRequest;

/**
 * Web plugin to retrieve storage information from the agent
 * 
 */
public class StorageInfoWebPlugin extends OMSMDataAreaWebPlugin {
    private static final OMALogging omaLogger = OMALogging.getInstance();
    
    /**
     * Get the minimum user rights required to see this page.
     * 
     * @return the required user rights
     */
    @Override
    public int getRequiredUserRights() {
        return 1;
    }
    
    /**
     * Returns the XSL document path for this plug in
     * 
     * 
     * @return the xsl document path
     */
    @Override
    public String getXSLPath() {
        return getXSLDocPath("sm", "common", "storinfo.xsl");
    }
    /**
     * Returns Context name for help
     * 
     * @param request
     *            The servlet request we are processing
     * @return The Help Context Name
     */
    public String getHelpContextName(HttpServletRequest request) {
        return "storage";
    }

    /**
     * Returns the application name
     * 
     * @return the application name "sm"
     */
    @Override
    public String getApplicationName() {
        return "sm";
    }

    /**
     * Get the XML string from the HTTP request
     * 
     * @param request
     *            The servlet request we are processing
     * @return an XML string from the servlet request
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        // Starts empty so the three agent replies are joined in call order: controller list, then
        // STS mode, then report storage.
        String xmlStr = "";

        _logger.write(9, "OMSM: IN" + this.getClass().getName());

        // get controller list information
        String[] argv1 = new String[1];
        argv1[0] = "omacmd=getControllerListArrayInfo";
        // Each command gets its own argument array built from the request; the one-element array
        // carries only the command.
        String[] argv = new OMSMUtils().AddInfoToargv(request, argv1);
        // Replies are appended as returned, with no separator or error check between them.
        xmlStr = xmlStr + sendCmdToDA("ssda", argv);
        
        String[] argv2 = new String[1];
        argv2[0] = "omacmd=getSTSMode";
        String[] argvSTS = new OMSMUtils().AddInfoToargv(request, argv2);
        xmlStr = xmlStr + sendCmdToDA("ssda", argvSTS);
        
        String[] argv3 = new String[1];
        argv3[0] = "omacmd=getReportStorage";
        String[] argvRptStg = new OMSMUtils().AddInfoToargv(request, argv3);
        xmlStr = xmlStr + sendCmdToDA("ssda", argvRptStg);
        return xmlStr;
    }
}
