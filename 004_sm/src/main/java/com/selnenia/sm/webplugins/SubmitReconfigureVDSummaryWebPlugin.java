/*
 * Submits a virtual disk reconfiguration built from form parameters and returns the URL of the
 * next page. When OMSMUtils reports nexus use, each colon-separated array disk ID in IDList is
 * looked up with getArrayDisk and replaced by the Nexus value read from that reply, in the same
 * order. The setVDReconfigure command is then sent, and any non-null page from CheckForError is
 * returned in place of the summary URL.
 */
package com.selnenia.sm.webplugins;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class SubmitReconfigureVDSummaryWebPlugin extends OMSMSubmitWebPlugin
{
	public int getRequiredUserRights()
	{
		return 1;
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		return null;
	}

	public String setDataFromForm(HttpServletRequest request)
	{
		String layout = request.getParameter("Layout");
		String length = request.getParameter("Length");
		String vdiskoid = request.getParameter("VirtualDiskOID");
		String controlleroid = request.getParameter("ControllerOID");
		String contname = request.getParameter("ControllerName");
		String idlist = request.getParameter("IDList");
		
		// translate the array disk OIDs into their nexus values
		if (new OMSMUtils().UseNexus() == "true" && idlist != null)
		{
			String response = "";
			String cmd = "omacmd=getArrayDisk";
			String cntrl = "ControllerOID=" + controlleroid;
			String arrdsk = "ArrayDiskOID=";
			String nidlist = "";
			String nextarrdsk = "";
	
			// An IDList such as "5:9" gives two getArrayDisk calls, and the rebuilt list joins
			// their two Nexus values with ":". The first value is assigned without a leading
			// separator.
			StringTokenizer st = new StringTokenizer(idlist, ":");
			int cnt = st.countTokens();
			// The same three-slot array is refilled for each token before it is sent.
			String[] argv = new String[3];

			for (int i = 0; i < cnt; i++)
			{
				nextarrdsk = st.nextToken();
				
				argv[0] = cmd;
				argv[1] = cntrl;
				argv[2] = arrdsk+nextarrdsk;

				response = sendCmdToDA("ssda",argv);
				if (i == 0)
				{
					nidlist = new OMSMUtils().queryNodeNameValue(response, "Nexus",0);
				}
				else
				{
					nidlist += ":";
					nidlist += new OMSMUtils().queryNodeNameValue(response, "Nexus",0);
				}
			}
			idlist = nidlist;
			
			_logger.write(9,"SRIKOMSM: "+getClass().getName()+"NIDList = "+idlist);
				
		}

		String[] argvDA = new String[5];
		argvDA[0] = "omacmd=setVDReconfigure";
		argvDA[1] = "VirtualDiskOID=" + vdiskoid;
		argvDA[2] = "Length=" + length;
		argvDA[3] = "Layout=" + layout;
		argvDA[4] = "IDList=" + idlist;
		// The command array is extended with request-based entries, while argvDA[0] is still used
		// below as the command name for CheckForError.
		String[] argvWithAppWeb = new OMSMUtils().AddInfoToargv(request,argvDA);
		
		String daRet = sendCmdToDA("ssda",argvWithAppWeb);

		_logger.write(9,"OMSM: "+this.getClass().getName()+": Action executed. Checking for error status.");

		String ret = null;
		String daRoute = "com.selnenia.sm.webplugins.ReconfigureVDWebPlugin";
		// Error checking gets the raw reply, the route back to ReconfigureVDWebPlugin and the
		// controller OID.
		ret = CheckForError(request, argvDA[0],daRet,daRoute,controlleroid);
		if(ret != null)
			return ret;
	 	_logger.write(9,"OMSM: "+this.getClass().getName()+": Reconfigure completed. Error is null.");
			//get all information for summary page
		ret = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.VDInfoWebPlugin&ControllerOID=" + controlleroid + "&ControllerName=" + contname + "&help=vdprin";
		return ret;
	}
}
