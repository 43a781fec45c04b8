package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * <b>Function:</b> Builds the confirmation page for formatting a virtual disk.<br>
 * This plug-in takes care of retrieving the array disks of the virtual disk<br>
 * by acting as the interface to the OMA DA Service.<br><br>
 */
public class ConfirmFormatVDWebPlugin extends OMSMDataAreaWebPlugin
{
    /**
     * Constructor.
     * The xsl page that will be used to format the return data from the DA service
     * is set.
     */
    public ConfirmFormatVDWebPlugin()
    {
        super();
        xslDocument = "formatvd.xsl";
    }

    /**
     * Escapes &, <, >, " and ' so request values stay text inside their elements. Null returns
     * null, which concatenation writes as "null".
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
       return "vdprin";
    }

    @Override
    public String getXMLStringFromWebPlugin( HttpServletRequest request )
    {
        String sXML = "";
        String sIntermediateXML = "";
        String sResultXML = "";
        String sTmp = "";

        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": Retrieving parameters passed into webplugin" );

        // get information from the request
        String sControllerOID = request.getParameter( "ControllerOID" );
        String sControllerName = request.getParameter( "ControllerName" );
        // The request parameter is VDiskOID, but the DA argument key below is VirtualDiskOID.
        String sVDiskOID = request.getParameter( "VDiskOID" );
        String sVDiskName = request.getParameter( "VDiskName" );
        String sVDeviceName = request.getParameter( "VDeviceName" );
        // Blink is echoed into the XML and not logged. No boot partition count, HREF or ManageSSC
        // is read here.
        String sBlink = request.getParameter( "Blink" );

        // convert information to xml format
        String sControllerOIDXML = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
        String sControllerNameXML = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
        String sVDiskOIDXML = "<VDiskOID>" + escapeXml(sVDiskOID) + "</VDiskOID>";
        String sVDiskNameXML = "<VDiskName>" + escapeXml(sVDiskName) + "</VDiskName>";
        String sVDeviceNameXML = "<VDeviceName>" + escapeXml(sVDeviceName) + "</VDeviceName>";
        String sBlinkXML = "<Blink>" + escapeXml(sBlink) + "</Blink>";

        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": ControllerOID = " + sControllerOID + ", ControllerName = " + sControllerName );
        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": VDiskOID = " + sVDiskOID + ", VDiskName = " + sVDiskName );
        // Values are logged before escaping, so they appear exactly as received.
        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": VDeviceName = " + sVDeviceName );

        // Once the information is converted to xml format,
        //call a command on the DA Service
        String[] theargv = new String[2];
        theargv[0] = "omacmd=getArrayDisksForVirtualDisk";
        // Only the virtual disk OID reaches the DA service. The other fields are echoed back
        // unchanged for formatvd.xsl.
        theargv[1] =  "VirtualDiskOID=" + sVDiskOID;

		// Add additional info needed for authentication to argv[]
		OMSMUtils param = new OMSMUtils();
		theargv = param.AddInfoToargv(request, theargv);
        
		 //call DA Service
        sIntermediateXML = sXML + sendCmdToDA( "ssda", theargv );

        // append ControllerOID, ControllerName, VDiskOID, VDiskName, VDeviceName and Blink to xml
        sResultXML = sIntermediateXML + sControllerOIDXML + sControllerNameXML + sVDiskOIDXML +
                     sVDiskNameXML + sVDeviceNameXML + sBlinkXML;

        // This message is logged even if the DA reply carries an error status; no error check is
        // made here.
        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": getArrayDisksForVirtualDisk() executed." );

        return sResultXML;
    }

}
