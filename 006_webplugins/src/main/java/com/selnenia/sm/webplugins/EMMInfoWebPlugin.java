/*
 * Builds the XML for the EMM information page, rendered through emminfo.xsl. It clears the stored
 * return links and reads the controller OID, enclosure OID and name from the request. It then asks
 * the "ssda" data area for the enclosure's EMMs and for their associated health, and appends the
 * escaped parameters after both replies.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * EMM Info Web Plugin
 */

public class EMMInfoWebPlugin extends OMADataAreaWebPlugin
{

    private static final OMALogging _log = OMALogging.getInstance();

    /**
     * Return required user rights.
     */
    public int getRequiredUserRights ()
    {
        return 1;
    }

    /**
     * Return XSL path.
     */
    public String getXSLPath ()
    {
        return getXSLDocPath ("sm", "common", "emminfo.xsl");
    }

    /**
     * Return context help name.
     */
    public String getHelpContextName (HttpServletRequest request)
    {
        return "emmprin";
    }

	public String getApplicationName()
	{
	   return "sm";
	}

    /**
     * Null is returned unchanged; otherwise each of the five markup characters becomes its entity,
     * so a<b&c becomes a&lt;b&amp;c.
     */
    private static String escapeXml(String s)
    {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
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
    /**
     * Return the XML String for the web plugin
     * @param request
     *        HttpServletRequest object
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        // Declarations
        //
        String xmlStr = "";
        String strParam = "";
        String strIndex = "";
        String strResult = "";
        
        String xmlVirtualDiskOID = "";
        String xmlVirtualDiskName = "";

        // Start
        //
        OMSMUtils.ClearReturnLinksStack(request);

        // Get current controller OID
        strParam = request.getParameter("ControllerOID");
        strIndex = "<ControllerOID>" + escapeXml(strParam) + "</ControllerOID>";

        // Get current enclosure OID
        String strEnclosureOID = request.getParameter("EnclosureOID");
        // Despite its name, xmlVirtualDiskName holds the EnclosureOID tag, and xmlVirtualDiskOID
        // below holds the Name tag. As a result, the tags are output in the order ControllerOID,
        // Name, EnclosureOID.
        xmlVirtualDiskName = "<EnclosureOID>" + escapeXml(strEnclosureOID) + "</EnclosureOID>";

        // Get current name
        strParam = request.getParameter("Name");
        xmlVirtualDiskOID = "<Name>" + escapeXml(strParam) + "</Name>";

        String[] argv = new String[2];
            
        // Use EnclosureOID received in CommandString
        argv[0] = "omacmd=getEnclosureEMMs";
        // The command gets the raw enclosure OID; only the copy placed in the tag is escaped.
        argv[1] = "EnclosureOID=" + strEnclosureOID;
        OMSMUtils omsmutil = new OMSMUtils();
        String[] argv2 = omsmutil.AddInfoToargv(request, argv);
        strResult = sendCmdToDA("ssda", argv2);
        xmlStr += strResult;
        
        //Get Health info
        argv = new String[3];
        argv[0] = "omacmd=getAssocHealth";
        argv[1] = "assoc=emms";
        argv[2] = "ObjID=" + strEnclosureOID;
        
		// The health query reuses the same OMSMUtils instance but goes through
		// AddInfoToargvNoNexusFlag instead of AddInfoToargv. It names the enclosure as the ObjID
		// whose emms association is queried.
		String[] argv3 = omsmutil.AddInfoToargvNoNexusFlag(request, argv);
		strResult = sendCmdToDA("ssda", argv3);
        xmlStr += strResult;

        xmlStr += strIndex;
        xmlStr += xmlVirtualDiskOID;
        xmlStr += xmlVirtualDiskName;

        return xmlStr;
    }
}
