/*
 * Submits a virtual-disk reconfiguration: it reads layout, length, disk list and option fields
 * from the form, sends one setVDReconfigure command to "ssda" and returns a redirect URL. When
 * UseNexus reports "true", the colon-separated IDList is first rewritten disk by disk into Nexus
 * values fetched with getArrayDisk. Any error that CheckForError finds, during the lookups or in
 * the final command, is returned in place of the VD information page.
 */
package com.selnenia.sm.webplugins;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class SubmitReconfigureVDSummaryWebPlugin extends OMSMSubmitWebPlugin {
		
	public int getRequiredUserRights() {
		return 1;
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		return null;
	}
	
	public String setDataFromForm(HttpServletRequest request) {
		String rData[] = new String[8];
		
		String Layout = "";
		String Length = "";
		String VirtualDiskOID = "";
		String ControllerOID = "";
		String ControllerName = "";
		String IDList = "";
		String VDOCEPossible = "";
		String percentageValue = "";
		String manageSSC = "";
		
		Layout = request.getParameter("Layout");
		Length = request.getParameter("Length");
		VirtualDiskOID = request.getParameter("VirtualDiskOID");
		ControllerOID = request.getParameter("ControllerOID");
		ControllerName = request.getParameter("ControllerName");
		IDList = request.getParameter("IDList");
		VDOCEPossible = request.getParameter("VDOCEPossible");
		percentageValue = request.getParameter("PercentageValue");
		manageSSC = request.getParameter("ManageSSC");
		
		String nexusIDList = "";

		// This step is skipped when IDList is absent, so a null IDList is later sent as the text
		// "null".
		if(new OMSMUtils().UseNexus().equals("true") && IDList != null)
		{
			String nexusOID = ""; 		
			String error="";
			nexusIDList = "";
			
			String[] aCmd = new String[3];
			// StringTokenizer drops empty tokens, so "3::5" yields two lookups; the count is fixed
			// before the loop starts.
			StringTokenizer st = new StringTokenizer(IDList,":");
			int tokens = st.countTokens();
	
			for (int i =0; i < tokens; i++)
			{
				nexusOID = st.nextToken();
				
				aCmd[0] = "omacmd=getArrayDisk";
				aCmd[1] = "ControllerOID=" + ControllerOID;
				aCmd[2] = "ArrayDiskOID=" + nexusOID;
				String xml = "";
				xml = sendCmdToDA("ssda", aCmd);
				// A failed lookup stops the whole submission, so no reconfigure command is sent.
				error = CheckForError(request, aCmd[0], xml, "com.selnenia.sm.webplugins.VDInfoWebPlugin", ControllerOID);
				if (error != null)
					return error;
			    // Rebuilds the list in the same order with ":" between entries; for example IDs
			    // "3:5" whose Nexus values are A and B become "A:B".
			    if (i==0) 
				    nexusIDList = new OMSMUtils().queryNodeNameValue(xml, "Nexus", 0);
				else
					nexusIDList = nexusIDList + ":"+ new OMSMUtils().queryNodeNameValue(xml, "Nexus", 0);
	
			}
			_logger.write(9, "DEVOMSM: " + this.getClass().getName() + "NIDList = " + nexusIDList);
			
			IDList = nexusIDList;
		}
		
		// All eight fields are sent even when missing, since concatenation turns a null form value
		// into the text "null".
		rData[0] = "omacmd=setVDReconfigure";
		rData[1] = "VirtualDiskOID=" + VirtualDiskOID;
		rData[2] = "Length=" + Length;
		rData[3] = "Layout=" + Layout;
		rData[4] = "IDList=" + IDList;
		rData[5] = "IsVDOCEPossible=" + VDOCEPossible;
		rData[6] = "VDExpansionPercent=" + percentageValue;		
		rData[7] = "IsSSC=" + manageSSC;
		
		rData = new OMSMUtils().AddInfoToargv(request, rData);
		
		String reconXML = "";
		reconXML = sendCmdToDA("ssda", rData);
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
		String error = CheckForError(request, rData[0], reconXML, "com.selnenia.sm.webplugins.VDInfoWebPlugin", ControllerOID);
		
		if (error != null)
			return error;	  
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Reconfigure completed. Error is null.");
		
		// Carries ControllerOID, ControllerName and ManageSSC back so the info page reopens for
		// the same controller.
		return "./DataArea?plugin=com.selnenia.sm.webplugins.VDInfoWebPlugin&ControllerOID=" + ControllerOID + "&ControllerName=" + ControllerName + "&help=vdprin&ManageSSC=" + manageSSC;
	}
}
