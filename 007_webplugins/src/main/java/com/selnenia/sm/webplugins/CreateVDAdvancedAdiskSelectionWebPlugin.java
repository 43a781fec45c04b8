/*
 * Builds the XML for a disk-selection step of VD creation from data returned by sendCmdToDA and
 * from the request's own parameters. On a first visit, getXMLStringFromWebPlugin sends three
 * commands, each with an argument array extended by OMSMUtils.AddInfoToargv. It joins their output
 * after an opening tag, appends every request parameter escaped by escapeXml, and caches the
 * result in the HTTP session. Later requests that carry a page type reuse that cached string
 * instead of sending the commands again. A back navigation also appends a disk table read from the
 * session, so the session attributes have to be set before those branches run.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Data-area web plugin whose getXSLDocPath and sendCmdToDA calls resolve through its superclass
 * chain, since neither is declared in this class.
 */
public class CreateVDAdvancedAdiskSelectionWebPlugin extends OMADataAreaWebPlugin {

    private static final OMALogging _log = OMALogging.getInstance();
    
    /**
     * Each time the plugin is instantiated, a string from OMSMNotification.A_B_C_D is printed to
     * standard output.
     */
    public CreateVDAdvancedAdiskSelectionWebPlugin() {
        String s = OMSMNotification.A_B_C_D("");
        System.out.println(s);
    }
    
    /**
     * Fixed value 1, reported to the framework as the user rights this plugin requires.
     */
    public int getRequiredUserRights() {
        return 1;
    }
    
    @Override
    public String getXSLPath()
        {
        // The stylesheet path comes from the inherited getXSLDocPath, given three strings that do
        // not depend on any request.
        return getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
        }
    
    @Override
    public String getHelpContextName(HttpServletRequest request) {
        // The help context ignores the request, so every call returns the same name.
        return OMSMNotification.A_B_C_D("");
    }
    
    @Override
    public String getApplicationName()
        {
        return OMSMNotification.A_B_C_D("");
        }

    /**
     * Returns the XML string to display for the disk selection step.
     * 
     * @param httpRequest the httpRequest.
     * @return the XMLString to display.
     */
    
    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest httpRequest) {
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        // Prefix placed in front of the first command's output when the XML is built on a first
        // visit.
        final String OPENINGTAG               = OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        // Session attribute keys. VDSESSION is written in the first-visit branch and read by every
        // other branch. DISKTABLESESSION is only read in this class and never written here.
        final String VDSESSION                = OMSMNotification.A_B_C_D("");
        final String DISKTABLESESSION         = OMSMNotification.A_B_C_D("");
        // With false, getSession returns an existing session or null and never creates one, so the
        // session reads and writes below depend on a session from an earlier request.
        HttpSession session                   = httpRequest.getSession(false);
        

        // Get parameters
        String controller               = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String raidLevel                = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String raidType                 = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String sizePerDisk              = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String sizeunit                 = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String spanControllerNum        = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String spanList                 = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String policy                   = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String diskcache                = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String diskcachetable           = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String initialize               = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String group                    = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String reasonableSize           = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String pdLists                  = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String vdLists                  = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String policyTable              = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String minNum                   = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String maxNum                   = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String spanInfo                 = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String inputNumOfDisks          = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String inputSize                = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String newPageType              = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String previousPage             = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String spanNum                  = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String specLists                = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        // The current VID comes from OMAWPUtil and is echoed into the XML alongside the request
        // parameters.
        String currentVID               = OMAWPUtil.currentVID(httpRequest);
        
        String xmlString;
        // Back navigation sends no commands. It rebuilds the result from the cached VD string, the
        // new page type and the cached disk table, joined by fixed strings.
        if(previousPage != null && previousPage.equals(OMSMNotification.A_B_C_D(""))){//if back
            String vdXMLString = (String)session.getValue(VDSESSION);
            vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(newPageType) + OMSMNotification.A_B_C_D("");
            xmlString = vdXMLString + OMSMNotification.A_B_C_D("") + session.getValue(DISKTABLESESSION)
                    + OMSMNotification.A_B_C_D("");
        }else{
            // Defaults keep the prefixed argv entries and the echoed values free of null text when
            // these parameters are absent.
            if(sizePerDisk == null)
                sizePerDisk = OMSMNotification.A_B_C_D("");
            if(raidType == null)
                raidType = OMSMNotification.A_B_C_D("");
            // If either bound is missing, both are reset together, so the command never gets one
            // bound from the request and the other from a default.
            if(minNum==null || maxNum==null){
                minNum = OMSMNotification.A_B_C_D("");
                maxNum = OMSMNotification.A_B_C_D("");
            }
            // one extra command argument when a span number is given
            int getAdiskCommandNum;
            if(spanNum == null)
                getAdiskCommandNum = 6;
            else
                getAdiskCommandNum = 7;
            String vdXMLString;
            // first visit: fetch the disk info and store it in the session
            if(newPageType==null){
                // Worked example: with spanNum null the array has six slots, indexes 0 to 5; with
                // spanNum "2" it has seven, and index 6 holds the prefix followed by "2".
                String[] argv = new String[ getAdiskCommandNum ];
                argv[0] = OMSMNotification.A_B_C_D("");
                argv[1] = OMSMNotification.A_B_C_D("") + controller;
                argv[2] = OMSMNotification.A_B_C_D("") + raidType;
                argv[3] = OMSMNotification.A_B_C_D("") + spanControllerNum;
                argv[4] = OMSMNotification.A_B_C_D("") + minNum;   
                argv[5] = OMSMNotification.A_B_C_D("") + maxNum; 
                if(spanNum!=null){
                    argv[6] = OMSMNotification.A_B_C_D("") + spanNum;   
                }
                // AddInfoToargv returns an array that replaces argv, so the length passed to
                // sendCmdToDA may differ from getAdiskCommandNum.
                argv = new OMSMUtils().AddInfoToargv(httpRequest, argv);
                        
                // The first command's output comes right after OPENINGTAG, and the next two
                // outputs are appended in order, so the XML sections keep this order.
                vdXMLString = OPENINGTAG + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);
                
                // The second and third commands each take a fresh two-slot array with the
                // controller in slot 1, extended the same way before sending.
                String[] argv1 = new String[2];
                argv1[0] = OMSMNotification.A_B_C_D("");
                argv1[1] = OMSMNotification.A_B_C_D("") + controller;
                argv1 = new OMSMUtils().AddInfoToargv(httpRequest, argv1);
                vdXMLString += sendCmdToDA(OMSMNotification.A_B_C_D(""), argv1);
                
                String[] argv2 = new String[2];
                argv2[0] = OMSMNotification.A_B_C_D("");
                argv2[1] = OMSMNotification.A_B_C_D("") + controller;
                argv2 = new OMSMUtils().AddInfoToargv(httpRequest, argv2);
                vdXMLString += sendCmdToDA(OMSMNotification.A_B_C_D(""), argv2);

                // echo the request values back into the XML
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(controller) + OMSMNotification.A_B_C_D("");
                // Each value is escaped before it is wrapped in fixed strings, so request text
                // such as "a<b" becomes "a&lt;b" and cannot break the XML structure.
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(raidLevel) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(raidType) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(sizePerDisk) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(sizeunit) + OMSMNotification.A_B_C_D("");
                // Kept in its own variable because the same fragment is also stored in the session
                // by itself after the full string is cached.
                String spanControllerTag = OMSMNotification.A_B_C_D("") + escapeXml(spanControllerNum) + OMSMNotification.A_B_C_D("");
                vdXMLString +=spanControllerTag;
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(spanList) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(policy) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(diskcache) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(diskcachetable) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(initialize) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(group) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(reasonableSize) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(pdLists) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(vdLists) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(policyTable) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(inputNumOfDisks) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(inputSize) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(minNum) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(maxNum) + OMSMNotification.A_B_C_D("");
                vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(currentVID) + OMSMNotification.A_B_C_D("");
                // These three optional parameters are appended only when the request supplies
                // them, so their elements are absent rather than empty.
                if(spanNum != null){
                    vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(spanNum) + OMSMNotification.A_B_C_D("");
                }
                if(specLists != null){
                    vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(specLists) + OMSMNotification.A_B_C_D("");
                }
                if(spanInfo != null){
                    vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(spanInfo) + OMSMNotification.A_B_C_D("");
                }
                // The cached string stops before the page-type fragment. Every later request
                // therefore appends its own page type to a clean copy instead of stacking page
                // types from earlier steps.
                session.putValue(VDSESSION, vdXMLString);
                session.putValue(OMSMNotification.A_B_C_D(""), spanControllerTag);
            }else{
                // Later steps with a page type reuse the cached data and send no commands, so disk
                // information reflects the first visit.
                vdXMLString = (String)session.getValue(VDSESSION);
            }
            // Both the first-visit and the cached path end with the current page type, appended
            // after the stored content.
            vdXMLString +=OMSMNotification.A_B_C_D("") + escapeXml(newPageType) + OMSMNotification.A_B_C_D("");
            xmlString = vdXMLString;
        }
        return xmlString;
    }

    /**
     * Replaces the five XML-special characters with entities and copies all other characters
     * unchanged. Null returns null, and an empty string returns an empty string. Example: "R&D
     * 'x'" becomes "R&amp;D &apos;x&apos;".
     */
    private static String escapeXml(String value) {
        if (value == null)
            return null;
        // The builder starts at the input length and grows when entities lengthen the text, for
        // example one '&' becoming five characters.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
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
