/*
 * Builds the XML for the virtual-disk array page rendered through array.xsl. It escapes five
 * request parameters into elements and asks the "ssda" data agent for either the span information
 * or the array disks of the virtual disk, depending on RaidLayout. It then asks for the disk's
 * dedicated hot spares and joins the replies in that order before the parameter elements. Finally
 * it adds the BackTo key and the page value stored under that key in the session, defaulting the
 * key to the storage info plugin.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ArrayWebPlugin extends OMSMDataAreaWebPlugin{

    public ArrayWebPlugin(){
        super();
        xslDocument = "array.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "Array";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request){
        String sENA, sDSK, sXML, sBackto, sTemp;
        String[] argv;

        sENA = "";
        sDSK = "";
        sXML = "";

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

        String sControllerID = request.getParameter("ControllerOID");
        String sControllerName = request.getParameter("ControllerName");
        String sVDiskID = request.getParameter("VirtualDiskOID");
        String sVDiskName = request.getParameter("VirtualDiskName");
        String sRaidLayout = request.getParameter("RaidLayout");

        //append ControllerOID
        sTemp = "<ControllerOID>" + escapeXml(sControllerID) + "</ControllerOID>";
        String sADPT = sTemp;

        //append ControllerName
        sTemp = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
        String sName = sTemp;
        
        //append VirtualDiskOID
        sTemp = "<VirtualDiskOID>" + escapeXml(sVDiskID) + "</VirtualDiskOID>";
        String sVDrive = sTemp;

         //append VirtualDiskName
        sTemp = "<VirtualDiskName>" + escapeXml(sVDiskName) + "</VirtualDiskName>";
        String sVDriveName = sTemp;

        //append RaidLayout
        sTemp = "<RaidLayout>" + escapeXml(sRaidLayout) + "</RaidLayout>";
        String sRaidLayoutLabel = sTemp;

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "ControllerOID = " + sControllerID + ", VirtualDiskOID = " + sVDiskID);
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "RaidLayout = " + sRaidLayout);

        //see if it's a span or not.  If RaidLayout >= 512, it's a span
        if (sRaidLayout != null && Integer.parseInt(sRaidLayout) >= 512) {
	        //build array disks for span
	        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Getting span information for the virtual disk");
        	argv = new String[2];
	        argv[0] = "omacmd=getSpanInfoForVirtualDisk";
	        argv[1] = "VirtualDiskOID=" + sVDiskID;
	        argv = new OMSMUtils().AddInfoToargv(request, argv);
	        // sDSK is empty at this point, so after the next two lines sXML holds only the agent
	        // reply.
	        sXML = sDSK;
	        sDSK = sendCmdToDA("ssda", argv);
	        sXML += sDSK;

	        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Command issued.");
        } else {
	        //build array disks for VD
	        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Getting list of array disks for the virtual disk");
        	argv = new String[2];
	        argv[0] = "omacmd=getArrayDisksForVirtualDisk";
	        argv[1] = "VirtualDiskOID=" + sVDiskID;
	        argv = new OMSMUtils().AddInfoToargv(request, argv);
	        sXML = sDSK;
	        sDSK = sendCmdToDA("ssda", argv);
	        sXML += sDSK;

	        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Command issued.");
        }

        //build Hot Spare information
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Getting list of dedicated Hot Spares for the virtual disk");

        argv = new String[2];
        argv[0] = "omacmd=getDHSForVirtualDisk";
        argv[1] = "VirtualDiskOID=" + sVDiskID;
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        // Keeps the disk or span XML in sDSK so the hot-spare reply is appended after it rather
        // than replacing it.
        sDSK = sXML;
        sXML = sendCmdToDA("ssda", argv);
        sXML = sDSK + sXML;

        sXML += sVDrive;
        sXML += sVDriveName;
        sXML += sRaidLayoutLabel;
        sXML += sADPT;
        sXML += sName;

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Command issued.");

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Completed successfully.  Returning XML.");
        
        // default the back page to the storage info page
        sBackto = request.getParameter("BackTo");
        // Only a missing parameter triggers the default; an empty BackTo is kept and used as the
        // session key.
        if (sBackto == null)
        {
        	sBackto = "com.selnenia.sm.webplugins.StorageInfoWebPlugin";
        }
        
        
        // put in the back return page key and the value stored in the session under it
        sXML += "<BackToKey>" + escapeXml(sBackto) + "</BackToKey>";
        // The session value stored under the BackTo key becomes the BackTo element. It is escaped
        // for <, > and " only, and a missing attribute yields the text "null" in the element.
        sTemp = (String)request.getSession().getAttribute(sBackto);
        sXML += "<BackTo>" + (sTemp == null ? null : sTemp.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")) + "</BackTo>";
        
        return sXML;
    }

    /**
     * Maps the same five characters to entities in a single pass over the input. Because output is
     * never re-scanned, the '&' of an inserted entity is not escaped again. Null comes back as
     * null.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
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

}
