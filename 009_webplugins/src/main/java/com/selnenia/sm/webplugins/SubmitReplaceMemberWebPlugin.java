/*
 * Sends a setVDMemberReplace command to "ssda" that names a virtual disk plus a source and a
 * destination disk taken from the form, then returns the next page URL. Controller, channel and
 * enclosure values are not sent; they only build the ADInfoWebPlugin URL returned on success. If
 * CheckForError reports a problem, its result is returned instead, with
 * ReplaceMemberSummaryWebPlugin and the VDiskOID as context.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SubmitReplaceMemberWebPlugin extends OMSMSubmitWebPlugin {
		
	public int getRequiredUserRights() {
		return 7;
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		return null;
	}
	
	public String setDataFromForm(HttpServletRequest request) {
		
		String[] rData = new String[4];
		String ControllerOID = "";
		String ControllerName = "";
		String VDiskOID = "";
		String VDiskName = "";
		String SourceDiskOID = "";
		String DestinationDiskOID = "";
		String ChannelOID = "";
		String EnclosureOID = "";

		
  		ControllerOID = request.getParameter("ControllerOID");
		ControllerName = request.getParameter("ControllerName");
		VDiskOID = request.getParameter("VDiskOID");
		VDiskName = request.getParameter("VDiskName");
		SourceDiskOID = request.getParameter("SourceDiskOID");
		DestinationDiskOID = request.getParameter("DestinationDiskOID");
		ChannelOID = request.getParameter("ChannelOID");
		EnclosureOID = request.getParameter("EnclosureOID");

		// Logs six of the eight parameters; ChannelOID and EnclosureOID are not logged.
		_logger.write(9,this.getClass().getName()+": Parameters passed in:");
		_logger.write(9,this.getClass().getName()+": - ControllerOID="+ControllerOID);
		_logger.write(9,this.getClass().getName()+": - ControllerName="+ControllerName);
		_logger.write(9,this.getClass().getName()+": - VDiskOID="+VDiskOID);
		_logger.write(9,this.getClass().getName()+": - VDiskName="+VDiskName);
		_logger.write(9,this.getClass().getName()+": - sourceDiskOID="+SourceDiskOID);
		_logger.write(9,this.getClass().getName()+": - destinationDiskOID="+DestinationDiskOID);
		
		// Three arguments follow the command, and a missing form value is sent as the text "null".
		rData[0] = "omacmd=setVDMemberReplace";
		rData[1] = "VirtualDiskOID="+ VDiskOID;
		rData[2] = "sourceadisk="+SourceDiskOID ;
		rData[3] = "destinationadisk="+DestinationDiskOID ;
		
		rData = new OMSMUtils().AddInfoToargv(request, rData);
		String rep = "";
		rep = sendCmdToDA("ssda", rData);
		
		String error = CheckForError(request, "setVDMemberReplace", rep, "com.selnenia.sm.webplugins.ReplaceMemberSummaryWebPlugin", VDiskOID);
    	if(error != null)
    		return error;

		String retURL = "./DataArea?plugin=com.selnenia.sm.webplugins.ADInfoWebPlugin&ControllerOID=" + ControllerOID + "&EnclosureOID=" + EnclosureOID + "&ControllerName=" + ControllerName + "&ChannelOID=" + ChannelOID + "&help=adprin";
		
		
		return retURL;
	}
}
