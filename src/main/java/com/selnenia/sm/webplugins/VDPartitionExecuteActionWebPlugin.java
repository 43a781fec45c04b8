/*
 * Handles the form submit that runs a fluid cache action on a virtual disk partition.
 * setDataFromForm matches the Action code to an enable, disable or reactivate command, sends it to
 * the "ssda" agent, and lets CheckForError turn a failure into an error page. If there is no
 * error, it builds the redirect URL: back to the partitions page when called from it, otherwise to
 * the virtual disk info page. getXMLStringFromWebPlugin returns null because all the work happens
 * in setDataFromForm.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class VDPartitionExecuteActionWebPlugin extends OMSMSubmitWebPlugin {
	public int getRequiredUserRights() {
		return 1;
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		return null;
	}

	/****************************************************************************
	 * setDataFromForm Runs the fluid cache action given in the request on the
	 * virtual disk partition and builds the URL of the page to return to.
	 * 
	 * Input: request Output: the return URL, or the error page returned by
	 * CheckForError.
	 ****************************************************************************/
	public String setDataFromForm(HttpServletRequest request) {
		String xmlTcl = "";
		String[] argp = {""};
		String result = "";

		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": Retrieving parameters passed into "
				+ "VDPartitionExecuteActionWebPlugin " + " webplugin");

		String cntrlOID = request.getParameter("ControllerOID");
		String cntrlName = request.getParameter("ControllerName");
		String vDiskOID = request.getParameter("VirtualDiskOID");
		String vDiskName = request.getParameter("VirtualDiskName");
		String partitionOid = request.getParameter("PartitionOID");
		String thisAction = request.getParameter("Action");
		String currentPage = request.getParameter("CurrentUrl");
		String backto = request.getParameter("BackTo");
		String writeMode = request.getParameter("WriteMode");
		String deviceName = request.getParameter("DeviceName");
		String fromVdPartitionPage = request.getParameter("CallingFromVDPartitionPage");
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": reached VDPartitionExecuteActionWebPlugin ");

		// The device name is checked first. When it is absent, status 2051 goes to CheckForError
		// together with the controller OID. If CheckForError returns null, control falls through
		// to URL building.
		if (deviceName == null) {
			_logger.write(9, "OMSM: " + this.getClass().getName()
					+ ": Execute called, but no partitionOID passed in");

			xmlTcl = "<SMStatus>2051</SMStatus>";
			result = CheckForError(request, "No Device Name", xmlTcl,
					"com.selnenia.sm.webplugins.VDInfoWebPlugin", cntrlOID);
			if (result != null) {
				return result;
			}
		} else if (thisAction.equals("536870912")) {
			// Only enable sends a cache mode, taken from WriteMode; a missing value is sent as
			// "CacheLunMode=null".
			String[] args = { "omacmd=setVDEnableFluidCache",
					"Name=" + deviceName, "CacheLunMode=" + writeMode,
					"ControllerOID=" + cntrlOID };

			argp = new OMSMUtils().AddInfoToargv(request, args);
			xmlTcl = sendCmdToDA("ssda", argp);
			_logger.write(9, "OMSM: " + this.getClass().getName()
					+ ": Action executed.setVDEnableFluidCache.");

			// args[0] is the command string and serves as CheckForError's operation label. The
			// last argument is null here, whereas the two status-code branches pass the controller
			// OID.
			result = CheckForError(request, args[0], xmlTcl,
					"com.selnenia.sm.webplugins.VDInfoWebPlugin", null);
			if (result != null) {
				return result;
			}
		} else if (thisAction.equals("1073741824")) {
			String[] args = { "omacmd=setVDDisableFluidCache",
					"Name=" + deviceName, "ControllerOID=" + cntrlOID };

			argp = new OMSMUtils().AddInfoToargv(request, args);
			xmlTcl = sendCmdToDA("ssda", argp);
			_logger.write(9, "OMSM: " + this.getClass().getName()
					+ ": Action executed. setVDDisableFluidCache.");

			result = CheckForError(request, args[0], xmlTcl,
					"com.selnenia.sm.webplugins.VDInfoWebPlugin", null);
			if (result != null) {
				return result;
			}
		} else if (thisAction.equals("2147483648")) {
			String[] args = { "omacmd=setVDReactivateFluidCache",
					"Name=" + deviceName, "ControllerOID=" + cntrlOID };

			argp = new OMSMUtils().AddInfoToargv(request, args);
			xmlTcl = sendCmdToDA("ssda", argp);
			_logger.write(9, "OMSM: " + this.getClass().getName()
					+ ": Action executed. setVDDisableFluidCache.");

			result = CheckForError(request, args[0], xmlTcl,
					"com.selnenia.sm.webplugins.VDInfoWebPlugin", null);
			if (result != null) {
				return result;
			}
		} else { // no action implemented.
			_logger.write(9, "OMSM: " + this.getClass().getName()
					+ ": Action not implemented.");
			xmlTcl = "<SMStatus>2052</SMStatus>";
			result = CheckForError(request, "No Action Called", xmlTcl,
					"com.selnenia.sm.webplugins.VDInfoWebPlugin", cntrlOID);
			if (result != null) {
				return result;
			}
		}

		String url = "";
		// The match is case-sensitive, so only the exact string "true" selects the partitions
		// page.
		if ((fromVdPartitionPage != null) && (fromVdPartitionPage.equals("true"))) {
			url = "./DataArea?plugin=com.selnenia.sm.webplugins.VirtualDiskPartitionsPlugin"
				+ "&ControllerOID=" + cntrlOID
				+ "&ControllerName=" + cntrlName
				+ "&VirtualDiskOID=" + vDiskOID
				+ "&VirtualDiskName=" + vDiskName
				+ "&help=vdspart";	
			// Disable and reactivate add Refresh=true, and enable adds Return=true. For example,
			// Action 1073741824 from the partitions page ends in
			// "&help=vdspart&Refresh=true&FluidCacheSuccess=1073741824".
			if ((thisAction.equals("1073741824")) || 
					(thisAction.equals("2147483648"))) {
				url += "&Refresh=true";
			} else {
				url += "&Return=true";
			}
		} else {
			// The info page gets only the controller parameters; the disk OID and name are not
			// passed on.
			url = "./DataArea?plugin=com.selnenia.sm.webplugins.VDInfoWebPlugin"
				+ "&ControllerOID=" + cntrlOID
				+ "&ControllerName=" + cntrlName
				+ "&help=vdprin";
		}
		
		// The action code is appended on every path that reaches here, and
		// VirtualDiskPartitionsPlugin echoes it back as FluidCacheSuccess.
		url += "&FluidCacheSuccess=" + thisAction;

		System.out.println("vd partition exec return url ="+url);
		return url;
	}
}
