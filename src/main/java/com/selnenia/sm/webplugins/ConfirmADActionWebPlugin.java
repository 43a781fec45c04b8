/*
 * Builds the XML for the page rendered by adcnfirm.xsl for an action on an array disk. It reads
 * the disk, controller, channel, enclosure and virtual-disk parameters and escapes each into an
 * element. It then sends a getArrayDiskMountAndIOInfo command for the disk to the "ssda" agent and
 * appends one of two element sets, chosen by VDMemberPage, after the reply. A back link closes the
 * result when OMSMUtils can build one.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmADActionWebPlugin extends OMSMDataAreaWebPlugin
{
    public ConfirmADActionWebPlugin()
    {
        this.xslDocument = "adcnfirm.xsl";
    }

    /**
     * The help context is fixed regardless of the request.
     */
    public String getHelpContextName(HttpServletRequest req)
    {
        return "adprin";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        _logger.write(9, "OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");
        
        // Every parameter is read and escaped up front, although each request uses only one of the
        // two element sets below.
        final String controller_oid = req.getParameter("ControllerOID");
        final String controller_name = req.getParameter("ControllerName");
        final String channel_oid = req.getParameter("ChannelOID");
        final String enclosure_oid = req.getParameter("EnclosureOID");
        final String adisk_oid = req.getParameter("ADiskOID");
        final String action = req.getParameter("Action");
        final String adisk_name = req.getParameter("ADiskName");
        final String vd_oid = req.getParameter("VirtualDiskOID");
        final String vd_name = req.getParameter("VirtualDiskName");
        final String vdp = req.getParameter("VDMemberPage");
        final String strRaidLayout = req.getParameter("RaidLayout");
        // Unlike the other elements, this one begins with a space, which appears in the output
        // just before the ControllerName tag.
        final String strControllerName = " <ControllerName>" + xmlText(controller_name) + "</ControllerName>";
        final String strControllerOID = "<ControllerOID>" + xmlText(controller_oid) + "</ControllerOID>";
        final String strChannelOID = "<ChannelOID>" + xmlText(channel_oid) + "</ChannelOID>";
        final String strEnclosureOID = "<EnclosureOID>" + xmlText(enclosure_oid) + "</EnclosureOID>";
        final String strADiskOID = "<ADiskOID>" + xmlText(adisk_oid) + "</ADiskOID>";
        final String strAction = "<Action>" + xmlText(action) + "</Action>";
        final String strADiskName = "<ADiskName>" + xmlText(adisk_name) + "</ADiskName>";
        final String strVDOID = "<VirtualDiskOID>" + xmlText(vd_oid) + "</VirtualDiskOID>";
        final String strVDName = "<VirtualDiskName>" + xmlText(vd_name) + "</VirtualDiskName>";
        final String strVDMbrPg = "<VDMemberPage>" + xmlText(vdp) + "</VDMemberPage>";
        final String strRAID = "<RaidLayout>"+xmlText(strRaidLayout)+"</RaidLayout>";
        _logger.write(9, "OMSM: "+this.getClass().getName()+": ControllerOID = " + controller_oid);
        _logger.write(9, "OMSM: "+this.getClass().getName()+": ADiskOID = " + adisk_oid);
        _logger.write(9, "OMSM: "+this.getClass().getName()+": adiskName = " + adisk_name);

        String strResult = "";
        final String[] argv = new String[2];
        argv[0] = "omacmd=getArrayDiskMountAndIOInfo";
        // If ADiskOID is absent, this entry becomes ArrayDiskOID=null.
        argv[1] = "ArrayDiskOID=" + adisk_oid;

        OMSMUtils _utils = new OMSMUtils();
        // argv is final, so the extended array returned by AddInfoToargv is held in tmpargv, and
        // that array is the one sent.
        final String[] tmpargv = _utils.AddInfoToargv(req, argv);
        strResult += sendCmdToDA("ssda", tmpargv);

        // Only the exact text true selects the virtual-disk set, which adds VD OID, VD name, the
        // member-page flag and RaidLayout. Anything else, including null or TRUE, selects the
        // channel and enclosure set instead. Both sets carry the controller, disk OID, action and
        // disk name.
        if (vdp != null && vdp.equals("true"))
            strResult += strControllerOID + strControllerName + strVDOID + strVDName + strVDMbrPg + strADiskOID + strAction + strADiskName + strRAID;
        else
            strResult +=
                strControllerOID + strControllerName + strChannelOID + strEnclosureOID + strADiskOID + strAction + strADiskName;
        
        try
        {
            // Exceptions here are discarded, and the result is returned without a back link.
            strResult += OMSMUtils.CreateLinkToPreviousPage(req, "false");
        }
        catch (Exception e) {}
        
        _logger.write(9, "OMSM: "+this.getClass().getName()+": End function.");
        return strResult;
    }

    /**
     * Maps & < > " ' to &amp; &lt; &gt; &quot; &apos; and copies all other characters. Null
     * returns null. For example, "x" becomes &quot;x&quot;.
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
