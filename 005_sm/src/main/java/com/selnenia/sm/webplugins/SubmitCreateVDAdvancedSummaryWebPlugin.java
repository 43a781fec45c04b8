/*
 * Handles the submit of an advanced virtual-disk creation form by turning the posted disk IDs,
 * layout, size and policies into either a create command for the data agent or a text script of
 * omconfig commands. When IDList is present, it first asks the agent for each selected disk's
 * nexus, channel, target and enclosure data and builds a colon-separated nexus list and a
 * comma-separated adisk list from them. An OutputFileName of the text "null" selects the direct
 * command, whose SMStatus decides between an error redirect and the normal one. Any other name
 * writes the script, using getCLIControllerID for the controller argument. The method then returns
 * a redirect URL built from URL and the numbered paramN values, or an express-page fallback.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.StringBufferInputStream;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * Create VD Advanced Summary Web Plugin.
 *
 * This class submits the advanced virtual disk creation, or writes
 * the equivalent CLI commands to a script file.
 *
 * @see OMASubmitWebPlugin
 * @see OMALogging
 */
public class SubmitCreateVDAdvancedSummaryWebPlugin extends OMASubmitWebPlugin {

    /**
     * private variable for the OMALogging variable
     * referenced throughout this class for informational,
     * debug and error messages
     */
    private static final OMALogging _log = OMALogging.getInstance();

    /**
     * Constructor for the SubmitCreateVDAdvancedSummaryWebPlugin.
     */
    public SubmitCreateVDAdvancedSummaryWebPlugin()
    {
        System.out.println("Inside SubmitCreateVDAdvancedSummaryWebPlugin constructor");
        _log.write(9, "Inside SubmitCreateVDAdvancedSummaryWebPlugin constructor");
    }

    public int getRequiredUserRights() {
        return 1;
    }


    /**
     * Returns the servlet path to redirect to, never null: an error-page URL when a nexus lookup
     * or the create command fails, otherwise the caller's URL or the express page.
     */
    public String setDataFromForm(HttpServletRequest request) {

        request.getSession(false);
        String xml = "";
        String url = "";
        String vdName = "";
        String readPolicy = "";
        String writePolicy = "";
        String cachePolicy = "";
        String stripeSize = "";
        String spanLength = "";
        String displayVDConfig = "";
        String docLocation = "";
        String docLocationKey = "";
        String docPath = "";
        String outputFileName = "";
        String rules = "";
        String clearForeignConfig = "";
        String adiskList = "";
        String nexusIdList = "";
        String force = "";
        String paramKey = "";
        String paramValue = "";
        String param = "";
        String orig_url = "";
        // Most of these defaults are overwritten straight away by getParameter, which returns null
        // for any field the form did not post.
        String useMaxSize = ""; 

        // Read the form parameters
        String controllerOID = request.getParameter("ControllerOID");
        String controllerName = request.getParameter("ControllerName");
        String layout = request.getParameter("Layout");
        String length = request.getParameter("Length");
        vdName = request.getParameter("VDName");
        readPolicy = request.getParameter("ReadPolicy");
        writePolicy = request.getParameter("WritePolicy");
        cachePolicy = request.getParameter("CachePolicy");
        stripeSize = request.getParameter("StripeSize");
        spanLength = request.getParameter("SpanLength");
        String idList = request.getParameter("IDList");
        url = request.getParameter("URL");           
        displayVDConfig = request.getParameter("DisplayVDConfig");
        outputFileName = request.getParameter("OutputFileName");
        rules = request.getParameter("Rules");
        clearForeignConfig = request.getParameter("ClearForeignConfigEnable");
        force = request.getParameter("Force");
        orig_url = request.getParameter("OrigURL");
        useMaxSize = request.getParameter("UseMaxSize");

        // Query the nexus list for the selected disks
              
        if (idList != null) {
            String[] argv;
            String bus_protocol;
            String channel;
            String targetID;

            String enclosure_id = "";
            int num_IDs;

            StringTokenizer tk;

            String queryXML = "";

            // This is the format of the string passed to the data agent
            //     Number of Arguments						<NumDCSIFArgs>
            //     DCSIF Command							<param0>
            //     ID list									<param1>

            argv = new String[4];
            // Pass-through get for the whole ID list; the reply is read below by index, one Nexus,
            // Channel, TargetID, AttributesMask and EnclosureID entry per selected disk.
            argv[0] = "omacmd=sendPassThruCmdToDCSIF";
            argv[1] = "NumDCSIFArgs=" + 2;
            argv[2] = "param0=" + "get";
            argv[3] = "param1=" + idList;

            queryXML = sendCmdToDA("ssda",
                    argv);
            
            // Get Controller Specific info. 
            
            String[] argv2 = new String[2];

            String controller_xml = "";
            argv2[0] = "omacmd=getController";
            argv2[1] = "ControllerOID=" + controllerOID;
            // The controller query goes through AddInfoToargv with the current request before it
            // is sent, as the create command does later.
            String[] argv_tmp = new OMSMUtils().AddInfoToargv(request, argv2);
            controller_xml = sendCmdToDA("ssda", argv_tmp);

            // Get bus protocol 
            OMSMUtils om = new OMSMUtils();

            // The first BusProtocol value of the controller reply; only the value "8" enables the
            // enclosure check in the adisk loop.
            bus_protocol = om.queryNodeNameValue(controller_xml,
                        "BusProtocol", 0);

            // Make nexus description

            tk = new StringTokenizer(idList, ":");
            // The number of colon-separated IDs sets how many reply entries are read; for example
            // "0:1:2" gives three, so indexes 0 to 2 are queried.
            num_IDs = tk.countTokens();

            for (int k = 0; k < num_IDs; k++) {   
                String idgroup = ""; 
                   
                // The first entry starts the list and each later one is appended after a colon, so
                // entries n0 and n1 give "n0:n1".
                if (k == 0) {
                       
                    idgroup = new OMSMUtils().queryNodeNameValue(queryXML,
                        "Nexus", k);
                    // A missing nexus for any disk stops the submit at once: nothing is sent to
                    // the agent and the user is sent to the error page with code 2107 and the
                    // original URL.
                    if (idgroup == null) {
                        _log.write(9,
                                "OMSM: "
                                + this.getClass().getName()
                                + "Nexus for adisk "
                                + k
                                + " in IDList is NULL");
                        String nexus_err_url = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID="
                               + controllerOID + "&ControllerName="
                               + controllerName + "&ErrorCode="
                               + "2107" + "&OrigURL="
                               + orig_url;

                        return nexus_err_url;
                    }
                    nexusIdList = idgroup;
                }
                else {    
                    idgroup = new OMSMUtils().queryNodeNameValue(queryXML,
                            "Nexus", k);
                    if (idgroup == null) {
                        _log.write(9,
                                "OMSM: "
                                + this.getClass().getName()
                                + "Nexus for adisk "
                                + k
                                + " in IDList is NULL");
                        String nexus_err_url = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID="
                               + controllerOID + "&ControllerName="
                               + controllerName + "&ErrorCode="
                               + "2107" + "&OrigURL="
                               + orig_url;

                        return nexus_err_url;
                    }
                    // Same lookup and error handling as the first entry; only the joining differs.
                    nexusIdList += ":" + idgroup;
                }
            }

            /////////////////////////////////////////////////
            // Make adiskList Description
            // adiskList = channel:target,channel:target etc.
            // OR
            // adiskList = channel:enclosure:target,... for disks behind an enclosure

            for (int k = 0; k < num_IDs; k++) {
                // The first disk starts adiskList and later ones are appended after a comma; for
                // example disk 0 on channel 0, target 3 and disk 1 on channel 0, enclosure 1,
                // target 4 give "0:3,0:1:4".
                if (k == 0) {


                    channel = new OMSMUtils().queryNodeNameValue(queryXML,
                            "Channel", k);
                    targetID = new OMSMUtils().queryNodeNameValue(queryXML,
                            "TargetID", k);

                    // For any protocol other than "8" the mask is not read and every disk is
                    // written as channel:target.
                    if (bus_protocol.equals("8"))
                    {
                        String attribute_mask = new OMSMUtils()
                                .queryNodeNameValue(queryXML,
                                        "AttributesMask", k);

                        // Position 21 of the attributes mask is '1' when the disk is behind an enclosure

                        if (attribute_mask.charAt(21) == '1') {
                            enclosure_id = new OMSMUtils().queryNodeNameValue(
                                    queryXML, "EnclosureID", k);
                            adiskList = channel + ":" + enclosure_id + ":" + targetID;
                        }
                        else {
                            adiskList = channel + ":" + targetID;
                        }
                    }
                    else {
                        adiskList = channel + ":" + targetID;
                    }
                }
                else {
                    channel = new OMSMUtils().queryNodeNameValue(queryXML,
                            "Channel", k);

                    targetID = new OMSMUtils().queryNodeNameValue(queryXML,
                            "TargetID", k);

                    // Same per-disk rule as for the first disk, with a leading comma.
                    if (bus_protocol.equals("8"))
                    {
                        String attribute_mask = new OMSMUtils()
                                .queryNodeNameValue(queryXML,
                                        "AttributesMask", k);

                        // Position 21 of the attributes mask is '1' when the disk is behind an enclosure

                        if (attribute_mask.charAt(21) == '1') {
                            enclosure_id = new OMSMUtils().queryNodeNameValue(
                                    queryXML, "EnclosureID", k);
                            adiskList += "," + channel + ":" + enclosure_id + ":"
                                    + targetID;
                        }
                        else {
                            adiskList += "," + channel + ":" + targetID;
                        }
                    }
                    else {
                        adiskList += "," + channel + ":" + targetID;
                    }
                }
            }

            // Logs the raw ID list as posted, not the nexus list built above.
            _log.write(9, "OMSM: " + this.getClass().getName()
                    + "NIDList = " + idList);
        }       

        // decide if the nexus description should be sent to DCSIF or not.
        if (new OMSMUtils().UseNexus() == "true")
        {
            idList = nexusIdList;
        }       

        // The literal text "null" in OutputFileName selects the direct command; any other value
        // selects the script branch.
        if (outputFileName.equals("null")) {
            // Twelve fixed slots; optional settings that are blank or the text "null" become empty
            // strings, so every slot holds a string when logged and sent.
            String[] argv = new String[12];
            argv[0] = "omacmd=setCntrlCreateVD";
            argv[1] = "IDList=" + idList;
    
            if (readPolicy.equals("null") || readPolicy.length() == 0) {
                argv[2] = "";
            }
            else {
                argv[2] = "ReadPolicy=" + readPolicy;
            }
    
            if (writePolicy.equals("null") || writePolicy.length() == 0) {
                argv[3] = "";
            }
            else {
                argv[3] = "WritePolicy=" + writePolicy;
            }
    
            if (cachePolicy.equals("null") || cachePolicy.length() == 0) {
                argv[4] = "";
            }
            else {
                argv[4] = "CachePolicy=" + cachePolicy;
            }
    
            if (vdName.equals("null") || vdName.length() == 0) {
                argv[5] = "";
            }
            else {
                argv[5] = "Name=" + vdName; 
            }
    
            // Layout, Length and ControllerOID are always sent as posted, with no blank check.
            argv[6] = "Layout=" + layout;
            argv[7] = "Length=" + length;
    
            argv[8] = "ControllerOID=" + controllerOID;
    
            if (stripeSize.equals("null") || stripeSize.length() == 0) {
                argv[9] = "";
            }
            else {
                argv[9] = "StripeSize=" + stripeSize;
            }
            // SpanLength is always sent, so an absent parameter is sent as "SpanLength=null".
            argv[10] = "SpanLength=" + spanLength;
    
            // Any Force value other than the text "null" sends Force=1.
            if (force.equals("null")) {
                argv[11] = "Force=" + 0;
            }
            else 
                argv[11] = "Force=" + 1;
    
    
            for (int i = 0; i < argv.length; i++) {
                _log.write(9, argv[i]);
            }
    
    
            // The argument array is passed through AddInfoToargv with the request before being
            // sent as the create command.
            String errorCodeXML = sendCmdToDA("ssda",
                               new OMSMUtils().AddInfoToargv(request, argv));
    
            // Check if error happened
            _log.write(9, "ErrorCodeXML=" + errorCodeXML);
            // The first SMStatus element of the reply is the result code.
            String errorCode = new OMSMUtils().queryNodeNameValue(errorCodeXML,
                    "SMStatus", 0);

            _log.write(9, "ErrorCode=" + errorCode);

            // Any status other than "0" ends the method with an error redirect carrying that code;
            // "0" falls through to the normal redirect below.
            if (!errorCode.equals("0")) {

                String error_url = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID="
                                       + controllerOID + "&ControllerName=" + controllerName + "&ErrorCode=" + errorCode
                                       + "&OrigURL=" + orig_url; 
                                return error_url;
            }
        }
        else {
            // Any exception while building or writing the script is only logged, so the method
            // still returns the normal redirect URL even when no script was written.
            try {
                String raidType = null;
                String cli_rd_policy;
                String cli_wr_plcy;
                String cli_ch_plcy;
                String cli_cntrlID;
                String cli_strip_sz;
    
                // The controller ID comes from getCLIControllerID and is quoted for the command
                // line; the layout and each policy are converted to their CLI forms by the helpers
                // below.
                cli_cntrlID = new OMSMUtils().getCLIQuotedString(getCLIControllerID(controllerOID));
                raidType = new OMSMUtils().getCLIRaidTypeString(layout);
                cli_rd_policy = new OMSMUtils().getCLIReadPolicyString(readPolicy);
                cli_wr_plcy = new OMSMUtils().getCLIWritePolicyString(writePolicy);
                cli_ch_plcy = new OMSMUtils().getCLICachePolicyString(cachePolicy);
                cli_strip_sz = new OMSMUtils().getCLIStripeSizeString(stripeSize);
    
                // Only the final name part of OutputFileName is kept, so "scripts/raid.txt" is
                // written as raid.txt directly under the install path, replacing any file already
                // there.
                FileOutputStream stream = new FileOutputStream(new File(new OMACSUtil().getOMAInstallPath(), new File(outputFileName).getName()));
                PrintStream streamToPrint = new PrintStream(stream);
    
                // The script clears foreign configuration only when that option is "1", and always
                // resets the controller before creating the disk.
                if (clearForeignConfig != null && clearForeignConfig.equals("1")) {
                    streamToPrint.println("omconfig storage controller action=clearforeignconfig controller=" 
                            + cli_cntrlID);
                }           
                streamToPrint.println("omconfig storage controller action=resetconfig controller=" 
                        + cli_cntrlID);
                
                // UseMaxSize "1" writes size=max; otherwise the posted length gets a "b" suffix
                // and is quoted, so 1073741824 becomes the quoted 1073741824b.
                if (useMaxSize != null && useMaxSize.equals("1")) {
                    streamToPrint.print("omconfig storage controller action=createvdisk controller=" 
                            + cli_cntrlID + " size=max" + " raid=" + raidType + " adisk=" + adiskList); 
                } else {
                    streamToPrint.print("omconfig storage controller action=createvdisk controller=" 
                        + cli_cntrlID + " size=" + new OMSMUtils().getCLIQuotedString(length+"b") + " raid=" + raidType + " adisk=" + adiskList); 
                }          
   
                // print rather than println keeps each optional setting on the createvdisk line; a
                // blank CLI string leaves the option out.
                if (cli_ch_plcy != null && !cli_ch_plcy.equals(""))
                {
                    streamToPrint.print(" cachepolicy=" + cli_ch_plcy);
                }
    
                if (cli_rd_policy != null && !cli_rd_policy.equals("")) 
                {
                    streamToPrint.print(" readpolicy=" + cli_rd_policy);
                }
    
                if (cli_wr_plcy != null && !cli_wr_plcy.equals("")) 
                {
                    streamToPrint.print(" writepolicy=" + cli_wr_plcy);
                }
    
                if (cli_strip_sz != null && !cli_strip_sz.equals(""))
                {
                    streamToPrint.print(" stripesize=" + cli_strip_sz);
                }
                    
                // This println is the only step that ends the createvdisk line, and only when a
                // name was given.
                if (vdName != null && !vdName.equals(""))
                {
                    streamToPrint.println(" Name=" + new OMSMUtils().getCLIQuotedString(vdName));
                }   
                
                // Closing flushes the printed commands to the file.
                streamToPrint.close();
            }
            catch (Exception e) {
                _log.write(9, this.getClass().getName() + ". Exception while generating raid script. " + e.toString());
            }
        }

        // Redirect to the requested URL, appending any paramN values
        if (url != null) {
            // With Rules "1", the docLocationForDSA request value is added to the URL as its first
            // query parameter.
            if (rules != null && rules.equals("1")) {
                docLocationKey = "docLocationForDSA";
                docLocation = request.getParameter(docLocationKey); 
                url +=
                    "?" + docLocationKey + "=" + docLocation;
            }

            // param1, param2 and so on are read until the first missing one, each value appended
            // after an ampersand unchanged; param1 "a=1" and param2 "b=2" add "&a=1&b=2".
            int paramNum = 1;
            paramKey = "param" + Integer.toString(paramNum);
            paramValue = "";
            xml = url;

            while ((paramValue = request.getParameter(paramKey)) != null) {
                xml += "&" + paramValue;
                paramNum++;
                paramKey = "param" + Integer.toString(paramNum);
            }
        }
        else {
            // Without a URL the user goes back to the express create page for the same controller.
            xml = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.CreateVDExpressWebPlugin&ControllerOID="
               + controllerOID + "&ControllerName=" + controllerName;
        }

        return xml;

    }

    /**
     * This submit plugin supplies no XML view; it always returns null.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        return null;
    }

    /**
     * Returns the controller identifier used in CLI commands: null for a null or empty OID, the
     * OID minus its first character in nexus mode, otherwise the controller's GlobalNo from the
     * agent, or the empty string if that lookup fails.
     */
    public String getCLIControllerID(String controllerOID) {
        String cntroller_name = null;

        
        if ((null != controllerOID) && 0 != controllerOID.length()) {
            // decide on what type of parameter needs to be sent to DSCA based on whether Nexus is enabled or not.
            if (new OMSMUtils().UseNexus() == "true")
            {
                // Drops only the first character, so "X12" gives "12".
                cntroller_name = controllerOID.substring(1);
            }
            else
            {
                String[] query;
                String[] argv = new String[4];

                System.out.println("in expr summ " + controllerOID);
                
                // This is the format of the string passed to the data agent
                //	   Number of Arguments						<NumDCSIFArgs>
                //	   DCSIF Command							<param0>
                //	   Controller OID							<param1>
                
                argv[0] = "omacmd=sendPassThruCmdToDCSIF";
                argv[1] = "NumDCSIFArgs=" + 2;
                argv[2] = "param0=" + "get";
                argv[3] = "param1=" + controllerOID;
                
                // Unlike the calls in setDataFromForm, no request is passed here.
                query = new OMSMUtils().AddInfoToargv(null, argv);
                
                String queryXML = sendCmdToDA("ssda", query);
                StringBufferInputStream xmlStream = new StringBufferInputStream(queryXML);
                // Reset to the empty string so any failure below returns "" rather than null.
                cntroller_name = "";

                DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();

                try {
                    // Do not resolve external entities in the agent's reply
                    docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    // A parser that does not support these features throws
                    // ParserConfigurationException, caught by the outer handler.
                    docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    DocumentBuilder docBuilder;
                    docBuilder = docBuilderFactory.newDocumentBuilder();  
                    
                    try {                        
                        Document document = docBuilder.parse(xmlStream);  
                        
                        // Takes the text of the first GlobalNo element; if there is none, item(0)
                        // is null and the inner handler catches the exception, leaving the empty
                        // string.
                        cntroller_name = document.getElementsByTagName("GlobalNo").item(0).getFirstChild().getNodeValue();
                    } 
                    
                    catch (Exception e) {   
                        System.out.println("Inner Exception\n"+e.toString());
                        _log.write(1, "ControllerWebPlugin.getXMLString: Parser Exception " + e.toString());
                    }
                } 
                
                catch (ParserConfigurationException e) {
                    System.out.println("Parser Exception\n"+e.toString());
                    _log.write(1, "ControllerWebPlugin.getXMLString: Parser Exception " + e.toString());
                }
            }
        }

        return cntroller_name;
    }

}
