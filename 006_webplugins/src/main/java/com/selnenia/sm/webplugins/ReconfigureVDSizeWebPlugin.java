/*
 * Builds the XML for the virtual disk reconfigure size page, rendered with recfgsz.xsl, by sending
 * three ssda commands and appending the escaped request values. The commands fetch the reconfigure
 * capabilities, the virtual disk and the controller, and their replies come first in the output.
 * When OMSMUtils.UseNexus() returns "true" and IDList is present, each colon-separated disk OID in
 * IDList is first looked up with getArrayDisk. Its Nexus value replaces it, so
 * getCapsForReconfigure receives a colon-joined Nexus list rather than the OIDs the page sent.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * Web plugin to do the Reconfigure action.
 * <p>
 * Input: ControllerOid
 */
public class ReconfigureVDSizeWebPlugin extends OMSMDataAreaWebPlugin
{
    private static final OMALogging _log = OMALogging.getInstance();	

    // Input: ControllerOID, ControllerName

    public ReconfigureVDSizeWebPlugin() {
        super();
        xslDocument = "recfgsz.xsl";
    }	

    /**
     * This web plugin requires view access;
     * @return the view access rights
     */
    public int getRequiredUserRights()	{
        return 1;
    }		

    //
    // XSL methods below (see app objects for rules)
    //

    //
    // Required by the abstract base class.
    //
    public String getHelpContextName(HttpServletRequest request)
    {
        return "vdtkrcn2";
    }

    /**
     * Replaces the five XML special characters with entity references so request values can sit
     * inside element text. A null value passes through String.valueOf and becomes the text "null",
     * so a missing ControllerName yields <ControllerName>null</ControllerName>.
     */
    private static String escapeXml(String value)
    {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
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


    /*
     * This overrides the base-class definition
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)	{
        String retXMLStr = "";
        String escapedReadStr = "";
        String strEscaped_temp = "";
        String[] argv = null;
        String[] argv_temp = null;

        String ControllerOID = "";
        String ControllerName = "";
        String VirtualDiskOID = "";
        String IDList = "";
        String Rules = "";
        String VDeviceName = "";
        String VDiskName = "";

        String ControllerOIDSelectionString = "";
        String ControllerNameSelectionString = "";
        String VirtualDiskOIDSelectionString = "";
        String IDListSelectionString = "";

        // Retrieve the parameters from the incoming HttpServletRequest

        ControllerOID = request.getParameter("ControllerOID");
        ControllerName = request.getParameter("ControllerName");
        VirtualDiskOID = request.getParameter("VirtualDiskOID");
        IDList = request.getParameter("IDList");
        Rules = request.getParameter("Rules");
        VDeviceName = request.getParameter("VDeviceName");
        VDiskName = request.getParameter("VDiskName");

        String NexusIDList = "";

        // These are built from the raw parameters before the Nexus conversion, so the IDList
        // element echoes the original disk OIDs, not the Nexus values sent to the DA.
        ControllerOIDSelectionString    = "<ControllerOID>"    + escapeXml(ControllerOID)    + "</ControllerOID>";
        ControllerNameSelectionString   = "<ControllerName>"   + escapeXml(ControllerName)   + "</ControllerName>";
        VirtualDiskOIDSelectionString   = "<VirtualDiskOID>"   + escapeXml(VirtualDiskOID)   + "</VirtualDiskOID>";
        IDListSelectionString           = "<IDList>"           + escapeXml(IDList)           + "</IDList>";

        // The following lines are meant to change the IDList into a NexusIDList for the getCapsForReconfigure command
        OMSMUtils omsmutils = new OMSMUtils();
        String useNexusFlag = omsmutils.UseNexus();

        // Conversion happens only for the exact, case-sensitive string "true"; any other value
        // sends IDList unchanged.
        if(useNexusFlag.equals("true"))
        {
            String strEsc1  = ""; 

            if(IDList != null)
            {
                // This three-entry array is reused for every token and sent as built, without the
                // AddInfoToargv step the later commands go through.
                argv = new String[3];
                StringTokenizer argvs = new StringTokenizer(IDList, ":");
                int count = argvs.countTokens();
                for(int i = 0; i < count; i++)
                {
                    String ArrayDiskOID = (String) argvs.nextToken();
                    argv[0] = "omacmd=getArrayDisk";
                    argv[1] = "ControllerOID=" + ControllerOID;
                    argv[2] = "ArrayDiskOID=" + ArrayDiskOID;
                    strEsc1 =  sendCmdToDA("ssda", argv);
                    // The first token starts the list and later tokens add a ":" separator. With
                    // IDList "A:B", the first pass stores A's Nexus, the second appends ":" plus
                    // B's Nexus, giving "nexusA:nexusB". An IDList with no tokens leaves
                    // NexusIDList as "".
                    if(i == 0)
                    {    
                        NexusIDList = omsmutils.queryNodeNameValue(strEsc1, "Nexus",0);
                    }
                    else

                    {   
                        NexusIDList = NexusIDList + ":";
                        NexusIDList = NexusIDList + omsmutils.queryNodeNameValue(strEsc1, "Nexus",0);
                    }
                }
                IDList = NexusIDList;
                _logger.write(9, "SRIKOMSM: " + this.getClass().getName() + "NIDList = " + IDList);
            }	
        }

        // String concatenation turns a null Rules or IDList into the text "null" in these
        // arguments.
        argv = new String[5];
        argv[0] = "omacmd=getCapsForReconfigure";
        argv[1] = "ControllerOID=" + ControllerOID;
        argv[2] = "VirtualDiskOID=" + VirtualDiskOID;
        argv[3] = "Rules=" + Rules;
        argv[4] = "IDList=" + IDList;

        argv = omsmutils.AddInfoToargv(request,argv);

        /* Get the Capacity options for the IDList */
        strEscaped_temp = sendCmdToDA("ssda", argv);
        retXMLStr += strEscaped_temp;
        strEscaped_temp = "";
        // A fresh OMSMUtils serves the two remaining commands, each of which gets the
        // AddInfoToargv additions.
        omsmutils = new OMSMUtils();

        /* Get the virtualdisk object  for the virtual disk*/
        {
            argv = new String[2];
            argv[0] = "omacmd=getVirtualDisk";
            argv[1] = "VirtualDiskOID=" + VirtualDiskOID;

            argv = omsmutils.AddInfoToargv(request,argv);

        }
        strEscaped_temp = sendCmdToDA("ssda", argv);
        retXMLStr += strEscaped_temp;
        strEscaped_temp = "";

        /* Get the controllers object  for the Controller OID*/
        {
            argv = new String[2];
            argv[0] = "omacmd=getController";
            argv[1] = "ControllerOID=" + ControllerOID;

            argv = omsmutils.AddInfoToargv(request,argv);
        }
        strEscaped_temp = sendCmdToDA("ssda", argv);
        retXMLStr += strEscaped_temp;
        strEscaped_temp = "";

        // Selection values follow the three DA replies; Rules, VDiskName and VDeviceName come
        // last.
        retXMLStr += ControllerOIDSelectionString;
        retXMLStr += ControllerNameSelectionString;
        retXMLStr += IDListSelectionString;
        retXMLStr += VirtualDiskOIDSelectionString;

        // Assemble the string to return to the HTTP transaction object.
        retXMLStr += "<Rules>"                + escapeXml(Rules)                + "</Rules>";	
        retXMLStr += "<VDiskName>"            + escapeXml(VDiskName)            + "</VDiskName>";	
        retXMLStr += "<VDeviceName>"          + escapeXml(VDeviceName)          + "</VDeviceName>";	
        return retXMLStr;		    
    }
}
