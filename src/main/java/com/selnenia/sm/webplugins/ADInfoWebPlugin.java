/*
 * Builds XML that lists array disks, tape drives or a single disk for an enclosure, channel or
 * controller, chosen by which request parameters are set. An association-health query, the echoed
 * parameters and a back link follow the listing. Each agent command is a string array of
 * name=value entries, extended by an OMSMUtils helper, that sendCmdToDA sends to "ssda". The
 * replies are concatenated in call order. The return-link stack is cleared at the start, and
 * CreateReturnLink runs after that for this request.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ADInfoWebPlugin extends OMSMDataAreaWebPlugin
{
    public ADInfoWebPlugin()
    {
        this.xslDocument = "adinfo.xsl";
    }

    /**
     * The help context is fixed regardless of the request.
     */
    public String getHelpContextName(HttpServletRequest req)
    {
        return "Array";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        String strXML="";
        OMSMUtils.ClearReturnLinksStack(req);

        _logger.write(9, "OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");

        String strControllerOID = req.getParameter("ControllerOID");
        String strControllerName = req.getParameter("ControllerName");
        String strChannelOID = req.getParameter("ChannelOID");
        String stEnclosureOID = req.getParameter("EnclosureOID");
        String strView = req.getParameter("View");
        String strADiskOID = req.getParameter("ArrayDiskOID");
        String strFormFactor = req.getParameter("FormFactor");
        String strChangeStatus = req.getParameter("ChangeStatus");
        // req.getLocale() falls back to the server's default locale when the client sends none, so
        // this yields a value such as en_US rather than null.
        String strLocale = req.getLocale().toString();
        String strTapeLibraries = req.getParameter("TapeLibraries");
        // FluidCacheSuccess is only echoed back as an element; no branch below reads it.
        String strFluidCacheSuccessFulCreation= req.getParameter("FluidCacheSuccess");
        String strTransferLocale = "<Locale>" + xmlText(strLocale) + "</Locale>";
        String strTransferFluidCacheSuccessFulCreation = "<FluidCacheSuccess>" + xmlText(strFluidCacheSuccessFulCreation) + "</FluidCacheSuccess>";

        _logger.write(9, "OMSM: "+this.getClass().getName()+": ControllerOID = " + strControllerOID + ", ControllerName = "
                      + strControllerName);
        _logger.write(9, "OMSM: "+this.getClass().getName()+": ChannelOID=" + strChannelOID + ", EnclosureOID="
                      + stEnclosureOID);

        String strTransferControllerOID = "<ControllerOID>" + xmlText(strControllerOID) + "</ControllerOID>";
        String strTransferChannelOID = "<ChannelOID>" + xmlText(strChannelOID) + "</ChannelOID>";
        String strTransferEnclosureOID = "<EnclosureOID>" + xmlText(stEnclosureOID) + "</EnclosureOID>";
        String strTransferADiskOID = "<ArrayDiskOID>" + xmlText(strADiskOID) + "</ArrayDiskOID>";
        String strTransferControllerName = "<ControllerName>" + xmlText(strControllerName) + "</ControllerName>";
        String strTransferView = "<View>" + xmlText(strView) + "</View>";
        String strTransferFormFactor = "<FormFactor>" + xmlText(strFormFactor) + "</FormFactor>";
        String strTransferChangeStatus = "<ChangeStatus>" + xmlText(strChangeStatus) + "</ChangeStatus>";
        // The return link uses ChannelOID even when the enclosure or controller branch is the one
        // that runs.
        CreateReturnLink(req, strChannelOID);

        // The enclosure branch needs both EnclosureOID and ControllerOID to be non-null and
        // non-empty. For example, ControllerOID=3 with EnclosureOID="" falls through to the
        // channel test.
        if ((stEnclosureOID != null) && (strControllerOID !=null) && !stEnclosureOID.equals("") && !strControllerOID.equals(""))
        {
            _logger.write(9, "OMSM: "+this.getClass().getName()+": Getting array disks for enclosure");
            String[] argv = new String[3];
            argv[0] = "omacmd=getArrayDisksForEnclosure";
            argv[1] = "ControllerOID=" + strControllerOID;
            argv[2] = "EnclosureOID=" + stEnclosureOID;
            OMSMUtils _util = new OMSMUtils();
            // AddInfoToargv returns the array that is actually sent, so argv is reassigned to its
            // result.
            argv = _util.AddInfoToargv(req, argv);
            strXML += sendCmdToDA("ssda", argv);
        }
        else if ((strChannelOID != null) && !strChannelOID.equals(""))
        {
            _logger.write(9, "OMSM: "+this.getClass().getName()+": Getting array disks for channel");
            _logger.write(9, "OMSM: "+this.getClass().getName()+": Formfactor" + strFormFactor);
            String[] argv = new String[2];

            // Within the channel branch, TapeLibraries=true takes priority over FormFactor. Only
            // when it is absent or some other value does FormFactor 17 select a single-disk query
            // by ArrayDiskOID; "17".equals also handles a null FormFactor.
            if ((strTapeLibraries != null) && strTapeLibraries.equals("true"))
            {
                argv[0] = "omacmd=getTapeDrivesForChannel";
                argv[1] = "ChannelOID=" + strChannelOID;
            }
            else if ("17".equals(strFormFactor))
            {
                // If ArrayDiskOID is absent, this entry becomes the text ArrayDiskOID=null.
                argv[0] = "omacmd=getArrayDisk";
                argv[1] = "ArrayDiskOID="+strADiskOID;
            }
            else
            {
                argv[0] = "omacmd=getArrayDisksForChannel";
                argv[1] = "ChannelOID=" + strChannelOID;
            }

            OMSMUtils _util = new OMSMUtils();
            argv = _util.AddInfoToargv(req, argv);
            strXML += sendCmdToDA("ssda", argv);
        }
        else if(strControllerOID != null)
        {
            _logger.write(9, "OMSM: "+this.getClass().getName()+": Getting array disks for Controller");
            String[] argv = new String[2];
            argv[0] = "omacmd=getArrayDisksForController";
            argv[1] = "ControllerOID=" + strControllerOID;
            OMSMUtils _util = new OMSMUtils();
            argv = _util.AddInfoToargv(req, argv);
            strXML += sendCmdToDA("ssda", argv);
        }
        else
        {
            // No listing command is sent in this case, but the health query below still runs.
            _logger.write(9, "OMSM: "+this.getClass().getName()+": Invalid oids passed in");
        }

        // The health query runs after whichever branch ran above, including when no listing was
        // sent.
        String[] argv = new String[3];
        argv[0] = "omacmd=getAssocHealth";
        argv[1] = "assoc=adisks";
        
        // This is the same test as the enclosure branch. With both OIDs set the query targets the
        // enclosure; otherwise it targets the channel, even after the controller branch, and a
        // null ChannelOID is sent as ObjID=null.
        if ((stEnclosureOID != null) && (strControllerOID !=null) && !stEnclosureOID.equals("") && !strControllerOID.equals(""))
            argv[2] = "ObjID=" + stEnclosureOID;
        else
            argv[2] = "ObjID=" + strChannelOID;
        
        OMSMUtils _util = new OMSMUtils();
        // The health query goes through AddInfoToargvNoNexusFlag, whereas the listing commands
        // above use AddInfoToargv.
        argv = _util.AddInfoToargvNoNexusFlag(req, argv);
        strXML += sendCmdToDA("ssda", argv);
        // The echoed elements follow both agent replies. Absent parameters appear with null as
        // their text because xmlText passes null through.
        strXML +=
            strTransferControllerOID + strTransferEnclosureOID + strTransferChannelOID +
            strTransferControllerName + strTransferView + strTransferChangeStatus + strTransferLocale + strTransferFluidCacheSuccessFulCreation + strTransferFormFactor + strTransferADiskOID;
        
        // Any exception while building the back link is swallowed, so the XML is returned without
        // the link rather than the call failing.
        try
        {
            strXML += OMSMUtils.CreateLinkToPreviousPage(req, "false");
        }
        catch (Exception e)
        {
        }

        return strXML;
    }

    /**
     * Replaces each of & < > " ' with its entity and copies other characters as they are; for
     * example, 5"&3 becomes 5&quot;&amp;3. Null comes back as null.
     */
    private static String xmlText(String s)
    {
        if (s == null)
            return null;
        StringBuilder sb = new StringBuilder(s.length());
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
}
