/*
 * Builds the XML fragment for a controller's virtual disk page, which the base plugin renders with
 * vdinfo.xsl. When RefreshPartitions is "true", it first asks the DA to refresh fluid cache
 * partitions and keeps the first SMStatus of that reply. It then fetches the controller's virtual
 * disks and their associated health, in that order. It appends escaped request parameters, the
 * request locale and a link to the previous page. The refresh status comes first in the result, so
 * the stylesheet sees it ahead of the disk list.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Supports the functionality behind the Controller's "Virtual Disks" tab.
 */

public class VDInfoWebPlugin extends OMSMDataAreaWebPlugin
{
	public VDInfoWebPlugin()
	{
		super();
		// The stylesheet name is assigned after super(), so it replaces any value the base
		// constructor left in xslDocument.
		xslDocument = "vdinfo.xsl";
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String controllerOid  = request.getParameter("ControllerOID");
		String controllerName = request.getParameter("ControllerName");
		String ManageSSC = request.getParameter("ManageSSC");
		String OrigURL = request.getParameter("OrigURL");
		
		String controllerOidXml  = "<ControllerOID>" + escapeXml(controllerOid) + "</ControllerOID>";
		String controllerNameXml = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
		String ManageSSCXml = "<ManageSSC>" + escapeXml(ManageSSC) + "</ManageSSC>";
		String OrigURLXml = "<OrigURL>" + escapeXml(OrigURL) + "</OrigURL>";
		// Under the servlet API, getLocale returns the server's default locale when the request
		// names none, so this value is present even without an Accept-Language header.
		String Locale = request.getLocale().toString();
		String LocaleXml =  "<Locale>" + Locale + "</Locale>";
		String FluidCacheSuccess = request.getParameter("FluidCacheSuccess");
		String FluidCacheSuccessXml = "<FluidCacheSuccess>" + escapeXml(FluidCacheSuccess) + "</FluidCacheSuccess>";
		
		String RefreshPartitionsString = request.getParameter("RefreshPartitions");

		String refreshPartionResult = "";

		// Link returning from DataArea
		CreateReturnLink(request, controllerOid);

		// The refresh runs only when RefreshPartitions is exactly "true". A missing or different
		// value skips it and leaves refreshPartionResult empty.
		if (RefreshPartitionsString != null)
		{
			if (RefreshPartitionsString.equals("true"))
			{
				String[] cmd =
					{
						"omacmd=setFluidCacheRefresh",
						"ObjType=VDPartition",
					};	
		    
				// refreshPartionResult is still empty at this point, so response holds only the
				// reply to the refresh command.
				String response = refreshPartionResult + sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,cmd));
			        
				if(response != null)
				{
					 OMSMUtils xmlDoc = new OMSMUtils();
				
					 // Only the first SMStatus value in the reply is kept, and it is rewrapped as
					 // ViewPartitionsErrorCode.
					 String refreshErrorCode = xmlDoc.queryNodeNameValue(response, "SMStatus", 0);
					 refreshPartionResult =  "<ViewPartitionsErrorCode>" + refreshErrorCode + "</ViewPartitionsErrorCode>";
				}
				else
					refreshPartionResult = "";
				
				System.out.println("ViewPartitions vdinfo =" + refreshPartionResult);
			}
		}
	
		
		String[] cmd1 =
		{
			"omacmd=getVirtualDisksForController",
			"ControllerOID=" + controllerOid,
		};

		String[] cmdWithInfo = new OMSMUtils().AddInfoToargv(request,cmd1);
		// Any refresh status is prefixed here, so it comes before the virtual disk list in the
		// combined XML.
		String vdisks = refreshPartionResult + sendCmdToDA("ssda",cmdWithInfo);

		// Virtual disks are associated with the controller, so their health is fetched separately.
		String[] cmdHealth =
		{
			"omacmd=getAssocHealth",
			"assoc=vdisks",
			"ObjID=" + controllerOid,
		};

		// The health request is sent without the nexus flag.
		String[] newcmdHealth = new OMSMUtils().AddInfoToargvNoNexusFlag(request,cmdHealth);
		vdisks += sendCmdToDA("ssda",newcmdHealth);

		String result = vdisks + 
						controllerOidXml + 
						controllerNameXml + 
						ManageSSCXml +
						OrigURLXml + 
						LocaleXml +
						FluidCacheSuccessXml;
		// Any exception while building the back link is swallowed, and the page is then returned
		// without that link.
		try
		{
			result += OMSMUtils.CreateLinkToPreviousPage(request, "false");
		}
		catch (Exception e)
		{
		}
		return result;
	}

	/**
	 * Escapes the five XML special characters, ampersand first so the entities added afterwards
	 * are not escaped again. A null parameter becomes the text null; for example, a missing
	 * OrigURL yields <OrigURL>null</OrigURL>.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
			return "null";
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
