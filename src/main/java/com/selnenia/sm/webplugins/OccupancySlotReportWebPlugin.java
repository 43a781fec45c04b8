/*
 * Serves the slot occupancy report data page, rendered with slotrep.xsl. It reads controller,
 * enclosure, channel, bus protocol, zone offset and original-URL parameters from the request. It
 * asks "ssda" for the enclosure's slot report, with user name, IP and Nexus flag appended. It then
 * appends each parameter as an escaped XML element, followed by the back-link entry from the
 * session stack. The help topic comes from the "help" parameter or a fixed default.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class OccupancySlotReportWebPlugin extends OMSMDataAreaWebPlugin
{
    public OccupancySlotReportWebPlugin()
    {
        xslDocument = "slotrep.xsl";
    }

    /**
     *  Retrieve the name of the topic for help.
     *
     *  @param      request   the http servlet request
     *  @return     the help context name
     */
    public String getHelpContextName( HttpServletRequest request )
    {
        String    helpContext = "cntkvsor";
        String    ContextName = null;

        // A "help" parameter overrides the default topic.
        ContextName = request.getParameter("help");
        if (ContextName == null)
        {
            return( helpContext );
        }
        return(ContextName);
    }

    /**
     *  Get the XML data.
     *
     *  @param  request   the http servlet request
     *  @return the XML data
     */
    public String getXMLStringFromWebPlugin( HttpServletRequest request )
    {

        String    retStr              = "";
        String    action              = "";
        String    oidStr              = "";
        String    url                 = "";
        String    port                = "";
        String    cmdStr              = "";
        String    controllerOID       = "";
        String    controllerName      = "";
        String    channelOID          = "";
        String    enclosureOID        = "";
        String    busProtocol         = "";
        String    zoneOffsetStart     = "";
        String    zoneOffsetEnd       = "";
        String    origUrl             = "";
        String    controllerOidXML    = "";
        String    channelOidXML       = "";
        String    enclosureOidXML     = "";
        String    busProtocolXML      = "";
        String    zoneOffsetStartXML  = "";
        String    zoneOffsetEndXML    = "";
        String    origUrlXML          = "";
        String    helpstring          = "";

        // Retrieve the parameters passed into the webplugin
        _logger.write( 9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin" );

        controllerOID       = request.getParameter("ControllerOID");
        enclosureOID        = request.getParameter("EnclosureOID");
        channelOID          = request.getParameter("ChannelOID");
        busProtocol         = request.getParameter("BusProtocol");
        zoneOffsetStart     = request.getParameter("ZoneOffsetStart");
        zoneOffsetEnd       = request.getParameter("ZoneOffsetEnd");        
        origUrl             = request.getParameter("OrigUrl");

        // String.valueOf turns a missing parameter into the text "null", which is then escaped
        // into the element.
        controllerOidXML    = "<ControllerOID>" + OMSMUtils.EscapeSpecialCharacters(String.valueOf(controllerOID)) + "</ControllerOID>";
        channelOidXML       = "<ChannelOID>" + OMSMUtils.EscapeSpecialCharacters(String.valueOf(channelOID)) + "</ChannelOID>";
        enclosureOidXML     = "<EnclosureOID>" + OMSMUtils.EscapeSpecialCharacters(String.valueOf(enclosureOID)) + "</EnclosureOID>";
        busProtocolXML      = "<BusProtocol>" + OMSMUtils.EscapeSpecialCharacters(String.valueOf(busProtocol)) + "</BusProtocol>";
        zoneOffsetStartXML  = "<ZoneOffsetStart>" + OMSMUtils.EscapeSpecialCharacters(String.valueOf(zoneOffsetStart)) + "</ZoneOffsetStart>";
        zoneOffsetEndXML    = "<ZoneOffsetEnd>" + OMSMUtils.EscapeSpecialCharacters(String.valueOf(zoneOffsetEnd)) + "</ZoneOffsetEnd>";
        origUrlXML          = "<OrigUrl>" + OMSMUtils.EscapeSpecialCharacters(String.valueOf(origUrl)) + "</OrigUrl>";

        _logger.write( 9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName );
        _logger.write( 9, "OMSM: " + this.getClass().getName() + ": ChannelOID = " + channelOID + ", EnclosureOID = " + enclosureOID );
        _logger.write( 9, "OMSM: " + this.getClass().getName() + ": Action = " + action );
        _logger.write( 9, "OMSM: " + this.getClass().getName() + ": OrigUrl = " + origUrl );

	String sNextUrl = CreateReturnLink(request,enclosureOID);
	helpstring = "";
		
        String[] Enclosureargv = null;
        // EnclosureOID is sent only when present. ControllerOID is always sent, as
        // "ControllerOID=null" if absent.
        if(enclosureOID != null)
        {
            Enclosureargv = new String[3];
             Enclosureargv[0] = "omacmd=getSlotReportForEnclosure";
             Enclosureargv[1] = "ControllerOID=" + controllerOID;
             Enclosureargv[2] = "EnclosureOID=" + enclosureOID;
        }
        else
        {
             Enclosureargv = new String[2];
             Enclosureargv[0] = "omacmd=getSlotReportForEnclosure";
             Enclosureargv[1] = "ControllerOID=" + controllerOID;
        }

	OMSMUtils omsmUtilsForEnclosure = new OMSMUtils();
        // AddInfoToargv adds UserName, UserIP and Nexus=true, so the data agent receives five or
        // six arguments.
        retStr = sendCmdToDA( "ssda", omsmUtilsForEnclosure.AddInfoToargv( request, Enclosureargv ) );


        // Incorporate other information with the xml
        retStr = retStr + controllerOidXML;
        retStr = retStr + channelOidXML;
        retStr = retStr + enclosureOidXML;
        retStr = retStr + busProtocolXML;
        retStr = retStr + zoneOffsetStartXML;
        retStr = retStr + zoneOffsetEndXML;
        retStr = retStr + origUrlXML;

	try
	{
		// With "false" as ExitToUrl, this appends the top link on Refresh or the previous link on
		// Return. Otherwise it pushes BackTo and appends "". Exceptions are ignored so the report
		// still returns.
		retStr = retStr + OMSMUtils.CreateLinkToPreviousPage(request, "false");
	}
	catch(Exception e){}

        return( retStr );
    }
}
