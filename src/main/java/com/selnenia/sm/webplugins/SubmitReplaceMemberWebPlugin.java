/*
 * Sends one setVDMemberReplace command naming the virtual disk and the source and destination
 * array disks, after passing it through AddInfoToargv. The response is checked with CheckForError,
 * and any error page is returned. Otherwise the method returns a URL to the ADInfo page built from
 * the controller, enclosure and channel parameters.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SubmitReplaceMemberWebPlugin extends OMSMSubmitWebPlugin
{

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		return null;
	}

	public String setDataFromForm(HttpServletRequest request)
	{
		String fullURL = "";
		String rspXML = "";
		
		String controllerOID = request.getParameter("ControllerOID");
		String controllerName = request.getParameter("ControllerName");
		String vDiskOID = request.getParameter("VDiskOID");
		String vDiskName = request.getParameter("VDiskName");
		String sourceDiskOID = request.getParameter("SourceDiskOID");
		String destinationDiskOID = request.getParameter("DestinationDiskOID");
		String channelOID = request.getParameter("ChannelOID");
		String enclosureOID = request.getParameter("EnclosureOID");

		_logger.write(9, this.getClass().getName() + ": Parameters passed in:");
		_logger.write(9, this.getClass().getName() + ": - ControllerOID=" + controllerOID);
		_logger.write(9, this.getClass().getName() + ": - ControllerName=" + controllerName);
		_logger.write(9, this.getClass().getName() + ": - VDiskOID=" + vDiskOID);
		_logger.write(9, this.getClass().getName() + ": - VDiskName=" + vDiskName);
		_logger.write(9, this.getClass().getName() + ": - sourceDiskOID=" + sourceDiskOID);
		_logger.write(9, this.getClass().getName() + ": - destinationDiskOID=" + destinationDiskOID);

		String[] args = new String[4];
		args[0] = "omacmd=setVDMemberReplace";
		args[1] = "VirtualDiskOID=" + vDiskOID;
		args[2] = "sourceadisk=" + sourceDiskOID;
		args[3] = "destinationadisk=" + destinationDiskOID;
		
		OMSMUtils utils = new OMSMUtils();
		String[] new_args = utils.AddInfoToargv(request, args);
		
		// rspXML starts empty, so it holds only this one response.
		rspXML = rspXML + sendCmdToDA("ssda", new_args);
		String errorPage = CheckForError(request, "setVDMemberReplace", rspXML, "com.selnenia.sm.webplugins.ReplaceMemberSummaryWebPlugin", vDiskOID);
		if (errorPage != null)
		{
			return errorPage;
		}
		else
		{
			// ChannelOID and EnclosureOID are used only here. They are not logged and not sent
			// with the command.
			fullURL = "./DataArea?plugin=com.selnenia.sm.webplugins.ADInfoWebPlugin" + "&ControllerOID=" + controllerOID
			+ "&EnclosureOID=" + enclosureOID + "&ControllerName=" + controllerName + "&ChannelOID=" + channelOID + "&help=adprin";
		
			return fullURL;
		}
	}
	
	public int getRequiredUserRights()
	{
		// Returns the rights value 7, the same value as the dedicated-hotspare and
		// protection-policy plugins.
		return(7);
	}
}
