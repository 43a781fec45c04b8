/*
 * Builds the XML data for an array-disk listing page rendered through adinfo.xsl. It reads the
 * controller, channel, enclosure, name and view parameters and registers a return link for the
 * channel. It then asks the "ssda" data agent for the array disks of either an enclosure or a
 * channel, and after that for their associated health. The two replies are joined in that order,
 * disk list first, followed by the five escaped parameter elements.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ADInfoWebPlugin extends OMSMDataAreaWebPlugin{
    public ADInfoWebPlugin(){
        xslDocument = "adinfo.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "Array";
    }

    /**
     * Replaces the five XML-special characters with their entities one character at a time, so a
     * request value cannot break the element it is wrapped in. Null comes back as null, which
     * string concatenation then writes as the text "null"; for example, a missing ControllerOID
     * gives <ControllerOID>null</ControllerOID>.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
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

    public String getXMLStringFromWebPlugin(HttpServletRequest request){
        String sENA, sDSK, sXML, sTemp;
        String[] argv;

        sENA = "";
        sDSK = "";
        sXML = "";

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

        String sControllerID = request.getParameter("ControllerOID");
        String sControllerName = request.getParameter("ControllerName");
        String sChannelID = request.getParameter("ChannelOID");
        String sEnclosureID = request.getParameter("EnclosureOID");
        String sView = request.getParameter("View");

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + sControllerID + ", ControllerName = " + sControllerName);
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ChannelOID=" + sChannelID + ", EnclosureOID=" + sEnclosureID);

        sTemp = "<ControllerOID>" + escapeXml(sControllerID) + "</ControllerOID>";
        String sAdapter = sTemp;
        
        sTemp = "<ChannelOID>" + escapeXml(sChannelID) + "</ChannelOID>";
        String sChannel = sTemp;

        //append EnclosureID
        sTemp = "<EnclosureOID>" + escapeXml(sEnclosureID) + "</EnclosureOID>";
        String sEnclosure = sTemp;

        //append ControllerName
        sTemp = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
        String sName = sTemp;
        
        //append view
        sTemp = "<View>" + escapeXml(sView) + "</View>";
        String sViewLabel = sTemp;

        // add in the ReturnTo Link
        CreateReturnLink(request, sChannelID);
        
        // The enclosure query is chosen when both the enclosure and controller OIDs are non-empty.
        // Otherwise a non-empty channel OID selects the channel query. If neither holds, no disk
        // list is fetched and sENA stays empty.
        if ( (sEnclosureID != null) && (sControllerID != null) && (!sEnclosureID.equals("")) && (!sControllerID.equals("")) ) {
        	_logger.write(9, "OMSM: " + this.getClass().getName() + ": Getting array disks for enclosure");
        	
        	argv = new String[3];
	        argv[0] = "omacmd=getArrayDisksForEnclosure";
	        argv[1] = "ControllerOID=" + sControllerID;
	        argv[2] = "EnclosureOID=" + sEnclosureID;
	        

	        argv = new OMSMUtils().AddInfoToargv(request, argv);
	        // sDSK is still empty here, so sENA ends up holding just the agent reply.
	        sENA = sDSK;
	        sDSK = sendCmdToDA("ssda", argv);
	        sENA += sDSK;
        } else if ( (sChannelID!=null) && (!sChannelID.equals("")) ) {
        	_logger.write(9, "OMSM: " + this.getClass().getName() + ": Getting array disks for channel");
        	
        	argv = new String[2];
	        argv[0] = "omacmd=getArrayDisksForChannel";
	        argv[1] = "ChannelOID=" + sChannelID;
	        
	        argv = new OMSMUtils().AddInfoToargv(request, argv);
	        sENA = sDSK;
	        sDSK = sendCmdToDA("ssda", argv);
	        sENA += sDSK;
        } else {
        	_logger.write(9, "OMSM: " + this.getClass().getName() + ": Invalid oids passed in");
        }

        argv = new String[3];
        argv[0] = "omacmd=getAssocHealth";
        argv[1] = "assoc=adisks";
        
        // Health is requested for the enclosure when one is given, and otherwise for the channel.
        // A null channel OID is then sent as "ObjID=null".
        if ((sEnclosureID!=null) && (!sEnclosureID.equals(""))) {
        	argv[2] = "ObjID=" + sEnclosureID;
        } else {
        	argv[2] = "ObjID=" + sChannelID;
        }

        // Uses the variant without the nexus flag, unlike the disk-list calls above.
        argv = new OMSMUtils().AddInfoToargvNoNexusFlag(request, argv);
        // Moves the disk list into sDSK so the health reply is appended after it rather than
        // replacing it.
        sDSK = sENA;
        sENA = sendCmdToDA("ssda", argv);
        sDSK += sENA;

        sXML = sDSK;

        sXML += sAdapter;
        sXML += sEnclosure;
        sXML += sChannel;
        sXML += sName;
        sXML += sViewLabel;
        
        return sXML;
        
    }

}
