package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * <b>Function:</b> Builds the confirmation page for deleting a virtual disk.<br>
 * This plug-in takes care of retrieving the array disks of the virtual disk<br>
 * by acting as the interface to the OMA DA Service.<br><br>
 */
public class ConfirmDeleteVDWebPlugin extends OMSMDataAreaWebPlugin
{
    /**
     * Constructor.
     * The xsl page that will be used to format the return data from the DA service
     * is set.
     */
    public ConfirmDeleteVDWebPlugin()
    {
        super();
        xslDocument = "delvd.xsl";
    }

    /**
     * &, <, >, " and ' become entities; other characters are copied unchanged. Null returns null,
     * and concatenation then writes the text "null" into the element.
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
       return "Contrl";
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
        String sControllerOID = request.getParameter( "ControllerOID" );
        String sControllerName = request.getParameter( "ControllerName" );
        // The request parameter is VDiskOID, but the DA argument key below is VirtualDiskOID.
        String sVDiskOID = request.getParameter( "VDiskOID" );
        String sVDiskName = request.getParameter( "VDiskName" );
        String sVDeviceName = request.getParameter( "VDeviceName" );
        String sBlink = request.getParameter( "Blink" );
        String sNumBootPart = request.getParameter( "NumBootPart" );
        // HREF and ManageSSC are only echoed into the XML for delvd.xsl; they are neither logged
        // nor sent to the DA service.
        String sHREF = request.getParameter( "HREF" );
        String sManageSSC = request.getParameter( "ManageSSC" );

        // convert information to xml format
        String sControllerOIDXML = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
        String sControllerNameXML = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
        String sVDiskOIDXML = "<VDiskOID>" + escapeXml(sVDiskOID) + "</VDiskOID>";
        String sVDiskNameXML = "<VDiskName>" + escapeXml(sVDiskName) + "</VDiskName>";
        String sVDeviceNameXML = "<VDeviceName>" + escapeXml(sVDeviceName) + "</VDeviceName>";
        String sBlinkXML = "<Blink>" + escapeXml(sBlink) + "</Blink>";
        String sNumBootPartXML = "<NumBootPart>" + escapeXml(sNumBootPart) + "</NumBootPart>";
        String sHREFXML = "<HREF>" + escapeXml(sHREF) + "</HREF>";
        // HREF is escaped like the other values, so an ampersand in a link reaches the XML as
        // &amp;.
        String sManageSSCXML = "<ManageSSC>" + escapeXml(sManageSSC) + "</ManageSSC>";

        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": ControllerOID = " + sControllerOID + ", ControllerName = " + sControllerName );
        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": VDiskOID = " + sVDiskOID + ", VDiskName = " + sVDiskName );
        // Values are logged as received, before escaping. HREF and ManageSSC are left out of the
        // log.
        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": VDeviceName = " + sVDeviceName + ", Blink = " + sBlink + ", NumBootPart = " + sNumBootPart );

        // Once the information is converted to xml format,
        //call a command on the DA Service
        String[] theargv = new String[2];
        theargv[0] = "omacmd=getArrayDisksForVirtualDisk";
        // Only the virtual disk OID is sent. The controller and name values are echoed back
        // without being checked against the reply.
        theargv[1] =  "VirtualDiskOID=" + sVDiskOID;

		// Add additional info needed for authentication to argv[]
		OMSMUtils param = new OMSMUtils();
		theargv = param.AddInfoToargv(request, theargv);
        
		//call DA Service
        sIntermediateXML = sXML + sendCmdToDA( "ssda", theargv );

        // append ControllerOID, ControllerName, VDiskOID, VDiskName, VDeviceName, Blink, NumBootPart, HREF and ManageSSC to xml
        sResultXML = sIntermediateXML + sControllerOIDXML + sControllerNameXML + sVDiskOIDXML +
                     sVDiskNameXML + sVDeviceNameXML + sBlinkXML + sNumBootPartXML + sHREFXML + sManageSSCXML;

        // This message is written even if the DA reply reports an error; no error check is made
        // here.
        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": getArrayDisksForVirtualDisk() executed." );

        return sResultXML;
    }

}
