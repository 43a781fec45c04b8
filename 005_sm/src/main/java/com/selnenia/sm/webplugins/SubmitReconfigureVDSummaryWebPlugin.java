/*
 * Submits a virtual disk reconfiguration with the posted layout, length and disk list. When
 * UseNexus() yields "true" and IDList is present, each disk OID is looked up on its own, and the
 * Nexus values, joined with ":", replace the list. CheckForError then decides between an error URL
 * and the disk information page.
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
		String Layout = request.getParameter("Layout");
		String Length = request.getParameter("Length");
		String virtualDiskOID = request.getParameter("VirtualDiskOID");
		String controllerOID = request.getParameter("ControllerOID");
		String controllerName = request.getParameter("ControllerName");
		String idList = request.getParameter("IDList");
		String nexusList = "";
//		 translates an IDList to Nexus equivalent
		OMSMUtils omUti = new OMSMUtils();
		if (omUti.UseNexus() == "true" && idList != null) {
		String cliAdapterID   = "";
		String arrayDiskListXML = "";
		int numArrayDisks=0;
		StringTokenizer st = new StringTokenizer(idList, ":");
		String  alistArgV[] = new String[3];
		numArrayDisks = st.countTokens();
		for (int i=0;i<numArrayDisks;i++){
		// One getArrayDisk call per token; each reply describes a single disk, so index 0 is
		// always read.
		String adiske = st.nextToken();
			alistArgV[0] = "omacmd=getArrayDisk";
			alistArgV[1] = "ControllerOID=" + controllerOID;
			alistArgV[2] = "ArrayDiskOID=" + adiske;
			arrayDiskListXML = sendCmdToDA("ssda", alistArgV);
			if (i==0){
		    cliAdapterID = new OMSMUtils().queryNodeNameValue(arrayDiskListXML, "Nexus", 0);}
			else	
			{
			cliAdapterID = new OMSMUtils().queryNodeNameValue(arrayDiskListXML, "Nexus", 0);
		    // For disks with nexus n0 and n1, nexusList grows from "n0" to "n0:n1".
		    cliAdapterID = nexusList+":"+cliAdapterID;
			}
			nexusList = cliAdapterID;
		}
	    	idList=nexusList;
                _logger.write(9,
                                    "SRIKOMSM: " +
                                    getClass().getName() + "NIDList = " + idList);	    			
		}
		String argv[] = new String[5];
		argv[0] = "omacmd=setVDReconfigure";
		argv[1] = "VirtualDiskOID=" + virtualDiskOID;
		argv[2] = "Length=" + Length;
		argv[3] = "Layout=" + Layout;
		// A missing IDList is sent as the text "IDList=null".
		argv[4] = "IDList=" + idList;

		String[] fullArgv = omUti.AddInfoToargv(request, argv);

		String responseXML = sendCmdToDA("ssda", fullArgv);

		_logger.write(9, "OMSM: " + getClass().getName() + ": Action executed. Checking for error status.");

		// A non-null result is an error page, returned at once; otherwise the user goes to
		// VDInfoWebPlugin with help "vdprin".
		String url = CheckForError(request, argv[0], responseXML, "com.selnenia.sm.webplugins.ReconfigureVDWebPlugin", controllerOID);
		String url1 = null;
		if (url != null)
			return url;
		else {
			_logger.write(9, "OMSM: " + getClass().getName() + ": Reconfigure completed. Error is null.");
			url1 = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.VDInfoWebPlugin" + "&ControllerOID=" + controllerOID + "&ControllerName=" + controllerName + "&help=" + "vdprin";
		}
		return url1;
	}
}
