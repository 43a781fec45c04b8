/*
 * Builds the confirmation page XML for an action on one array disk, styled by adcnfirm.xsl.
 * getXMLStringFromWebPlugin reads eleven request parameters and escapes each into its own element.
 * It fetches the array disk's details from the "ssda" service with getArrayDisk and appends a
 * subset of the elements after the DA reply. When VDMemberPage equals exactly true, the virtual
 * disk OID and name, VDMemberPage and RaidLayout are sent; otherwise ChannelOID and EnclosureOID
 * are sent. Both cases carry the controller, disk and Action elements, and a link to the previous
 * page is added last.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * <b>Function:</b> Confirmation page for an array disk action.<br>
 * This plug-in takes care of retrieving the information of the arraydisk
 * by acting as the interface to the OMA DA Service.<br><br>
 */
public class ConfirmADActionWebPlugin extends OMSMDataAreaWebPlugin
{
    /**
     * Constructor.
     * The xsl page that will be used to format the return data from the DA service
     * is set.
     */
    public ConfirmADActionWebPlugin()
    {
        super();
        xslDocument = "adcnfirm.xsl";
    }

    /**
     * Escapes &, <, >, double and single quotes into entity references one character at a time;
     * for example, R&D "x" becomes R&amp;D &quot;x&quot;. Every other character is copied
     * unchanged, and null returns null.
     */
    private static String escapeXml(String value)
    {
        if (value == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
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

    @Override
    public String getHelpContextName ( HttpServletRequest request )
    {
       return "adprin";
    }

    @Override
    public String getXMLStringFromWebPlugin ( HttpServletRequest request )
    {
        String sXML = "";
        String sIntermediateXML = "";
        String sResultXML = "";
        String sTmp = "";

        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": Retrieving parameters passed into webplugin" );

        // get information from the request
        String controllerOID = request.getParameter("ControllerOID");
        String ControllerName = request.getParameter("ControllerName");
        String ChannelOID = request.getParameter("ChannelOID");
        String EnclosureOID = request.getParameter("EnclosureOID");
        String adiskOID = request.getParameter("ADiskOID");
        String Action = request.getParameter("Action");
        String adiskName = request.getParameter("ADiskName");
        String VDiskOID = request.getParameter("VirtualDiskOID");
        String VDiskName = request.getParameter("VirtualDiskName");
        String VDMemberPage = request.getParameter("VDMemberPage");
        String RaidLayout = request.getParameter("RaidLayout");
        
        // convert information to xml format
        String sControllerNameXML = " <ControllerName>" + escapeXml(ControllerName) + "</ControllerName>";
        // Each element is built even when its parameter is absent. A missing parameter yields, for
        // example, <ChannelOID>null</ChannelOID>, because escapeXml returns null and concatenation
        // prints it.
        String sControllerOIDXML = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
        String sChannelOIDXML = "<ChannelOID>" + escapeXml(ChannelOID) + "</ChannelOID>";
        String sEnclosureOIDXML = "<EnclosureOID>" + escapeXml(EnclosureOID) + "</EnclosureOID>";
        String sADiskOIDXML = "<ADiskOID>" + escapeXml(adiskOID) + "</ADiskOID>";
        String sActionXML = "<Action>" + escapeXml(Action) + "</Action>";
        String sADiskNameXML = "<ADiskName>" + escapeXml(adiskName) + "</ADiskName>";
        String sVDiskOIDXML = "<VirtualDiskOID>" + escapeXml(VDiskOID) + "</VirtualDiskOID>";
        String sVDiskNameXML = "<VirtualDiskName>" + escapeXml(VDiskName) + "</VirtualDiskName>";
        String sVDMemberPageXML = "<VDMemberPage>" + escapeXml(VDMemberPage) + "</VDMemberPage>";
        String sRaidLayoutXML = "<RaidLayout>" + escapeXml(RaidLayout) + "</RaidLayout>";

        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": ControllerOID = " + controllerOID  );
        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": ADiskOID = " + adiskOID  );
        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": adiskName = " + adiskName  );

        // The disk is looked up by ADiskOID alone; the controller and other IDs are only echoed
        // back into the XML. The VDMemberPage test checks for null before calling equals, so an
        // absent parameter takes the channel and enclosure branch rather than throwing.
        String[] theargv = new String[2];
        theargv[0] = "omacmd=getArrayDisk";
        theargv[1] =  "ArrayDiskOID=" + adiskOID;

			// Add additional info needed for authentication to argv[]
			OMSMUtils param = new OMSMUtils();
			// Reassigning theargv makes the DA call below send the extended argument list.
			theargv = param.AddInfoToargv(request, theargv);
        
        // call DA Service
        sIntermediateXML = sXML + sendCmdToDA("ssda", theargv);

        // append the request information to xml; the virtual disk member page uses the virtual disk fields
        if(VDMemberPage != null && VDMemberPage.equals("true"))
         sResultXML = sIntermediateXML + sControllerOIDXML + sControllerNameXML + sVDiskOIDXML + sVDiskNameXML + sVDMemberPageXML + sADiskOIDXML + sActionXML + sADiskNameXML + sRaidLayoutXML;
        else
         sResultXML = sIntermediateXML + sControllerOIDXML + sControllerNameXML + sChannelOIDXML + sEnclosureOIDXML + sADiskOIDXML + sActionXML + sADiskNameXML;
        
     // Add The Back Page
		try {
			// An exception while building the back link is caught and ignored, so the page still
			// returns its XML, just without that link.
			sResultXML = sResultXML + OMSMUtils.CreateLinkToPreviousPage(request,"false");
		} catch (Exception e) {
		}


        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": End function." );

        return sResultXML;
    }

}
