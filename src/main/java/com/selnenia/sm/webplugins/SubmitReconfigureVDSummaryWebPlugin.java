/*
 * When UseNexus gives "true" and an IDList is present, each ':'-separated array disk OID is looked
 * up with getArrayDisk and replaced by its Nexus value. The order is kept and the values are
 * rejoined with ':'. The first failed lookup returns its error page. Next, one setVDReconfigure
 * command is built with the disk list and the wizard's values, passed through AddInfoToargv and
 * sent. CheckForError's page is returned on error, and the VDInfo page URL on success.
 */
package com.selnenia.sm.webplugins;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/*
 * submits the vd reconfigure request from the reconfigure wizard's summary page
 */
public class SubmitReconfigureVDSummaryWebPlugin extends OMSMSubmitWebPlugin
{
	public String getXMLStringFromWebPlugin(HttpServletRequest req)
	{
		return null;
	}

	public String setDataFromForm(HttpServletRequest request)
	{
		String error = null;
		String nidList = "";
		String idList = null;
		
		String rspXML = "";
		String layout = request.getParameter("Layout");
		String len = request.getParameter("Length");
		String vdOid = request.getParameter("VirtualDiskOID");
		String cOid = request.getParameter("ControllerOID");
		String cName = request.getParameter("ControllerName");
		idList = request.getParameter("IDList");
		String isVDOCEPossible = request.getParameter("VDOCEPossible");
		String vdExpansionPercent = request.getParameter("PercentageValue");
		String isSSC = request.getParameter("ManageSSC");

		// UseNexus is compared as the string "true". With no IDList, the Nexus conversion is
		// skipped.
		if (new OMSMUtils().UseNexus().equals("true") && idList!=null)
		{
			String[] args = new String[3];
			String adiskOID = "";
			String adiskXML = "";
			
			//idList is a ":" delimited list - parse it
			StringTokenizer st = new StringTokenizer(idList, ":");
			// StringTokenizer skips empty tokens, so "a::b" gives two tokens. The count is fixed
			// before the loop starts.
			int tokenCount = st.countTokens();
			int iter;
			for (iter = 0; iter < tokenCount; iter++)
			{
				adiskOID = st.nextToken();
				args[0] = "omacmd=getArrayDisk";
				args[1] = "ControllerOID=" + cOid;
				args[2] = "ArrayDiskOID=" + adiskOID;
				// These lookup commands are sent as built, without passing through AddInfoToargv.
				adiskXML = sendCmdToDA("ssda", args);
				//check for an error
				error = this.CheckForError(request, args[0], adiskXML, "com.selnenia.sm.webplugins.VDInfoWebPlugin", cOid);
				if (error != null)
				{
					return error;
				}
				
				// The first value starts the list and later values are joined with ':'. For
				// example, OIDs "11:12" whose Nexus values are "n1" and "n2" give "n1:n2".
				if (iter == 0)
				{
					nidList = new OMSMUtils().queryNodeNameValue(adiskXML, "Nexus", 0);
				}
				else
				{
					nidList = nidList + ":" + new OMSMUtils().queryNodeNameValue(adiskXML, "Nexus", 0);
				}
			}
			idList = nidList;
			_logger.write(9, "TRACEOMSM: " + this.getClass().getName() +  "NIDList = " + idList);
		}
		
		String[] args = new String[8];
		args[0] = "omacmd=setVDReconfigure";
		args[1] = "VirtualDiskOID=" + vdOid;
		args[2] = "Length=" + len;
		args[3] = "Layout=" + layout;
		// String concatenation turns a null idList into "IDList=null".
		args[4] = "IDList=" + idList;
		args[5] = "IsVDOCEPossible=" + isVDOCEPossible;
		args[6] = "VDExpansionPercent=" + vdExpansionPercent;
		args[7] = "IsSSC=" + isSSC;
		
		OMSMUtils utils = new OMSMUtils();
		String new_args[] = utils.AddInfoToargv(request, args);
		
		rspXML = sendCmdToDA("ssda", new_args);

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
		error = this.CheckForError(request, args[0], rspXML, "com.selnenia.sm.webplugins.VDInfoWebPlugin", cOid);

		if (error != null)
		{
			return error;
		}
		else
		{
			_logger.write(9, "OMSM: " + this.getClass().getName() + ": Reconfigure completed. Error is null.");

			String fullURL = "./DataArea?plugin=com.selnenia.sm.webplugins.VDInfoWebPlugin&ControllerOID=" + cOid + "&ControllerName=" + cName +
				"&help=vdprin&ManageSSC=" + isSSC;

			return fullURL;
		}
	}
	
	public int getRequiredUserRights()
	{
		// Returns the rights value 1, while the other three submit plugins here return 7.
		return(1);
	}
}
