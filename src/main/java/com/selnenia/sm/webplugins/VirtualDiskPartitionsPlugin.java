/*
 * Builds the partitions page for one virtual disk using two "ssda" agent calls in a fixed order.
 * The first asks for a fluid cache refresh of VDPartition objects and reads SMStatus from its
 * reply. The second fetches the disk's partitions, and that reply becomes the base of the output.
 * A back link, the escaped controller and disk echoes, and the FluidCacheSuccess action code
 * follow the base.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class VirtualDiskPartitionsPlugin extends OMSMDataAreaWebPlugin
{
	public VirtualDiskPartitionsPlugin() {
		// The inherited xslDocument field is set to the partitions stylesheet.
		xslDocument = "vdpartitions.xsl";
	}

	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getHelpContextName(final HttpServletRequest request) // Returns
																		// the
																		// user
																		// context
																		// for
																		// this
																		// URL
	{
		return "Array";
	}

	public String getXMLStringFromWebPlugin(final HttpServletRequest request)
	{
		String xmlTcl = "";
		String controllerOid = "";
		String controllerName = "";
		String virtualDiskOid = "";
		String virtualDiskName = "";
 
        _logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        
        controllerOid = request.getParameter("ControllerOID");
 		controllerName = request.getParameter("ControllerName");
 		virtualDiskOid = request.getParameter("VirtualDiskOID");
 		virtualDiskName = request.getParameter("VirtualDiskName");

 		String cntrlBlock = "<ControllerOID>" + escapeXml(controllerOid) + "</ControllerOID>";
 
		String cntrlNameBlock = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>"; 
	
		String vdiskOIDBlock = "<VirtualDiskOID>" + escapeXml(virtualDiskOid) + "</VirtualDiskOID>"; 
			
		String vdiskNameBlock = "<VirtualDiskName>" + escapeXml(virtualDiskName) + "</VirtualDiskName>";
 
		// This carries the action code that VDPartitionExecuteActionWebPlugin adds to its redirect
		// URL. When the page is opened directly, the element holds "null".
		String fluidCacheSuccess = request.getParameter("FluidCacheSuccess");
		String cacheTaskStatusBlock = "<FluidCacheSuccess>" + escapeXml(fluidCacheSuccess) + "</FluidCacheSuccess>";

		String viewPartitionsErrorCodeBlock = "";
		String viewPartitionsErrorCode = "";
	
		// request a fluid cache refresh for the partitions
		String[] cacheJobTaskArgs = { "omacmd=setFluidCacheRefresh",
				"ObjType=VDPartition" };
		// The refresh command is sent before the partitions query. Its reply is later overwritten
		// in xmlTcl, so only the SMStatus read below survives from it.
		String[] cacheJobArgv = new OMSMUtils().AddInfoToargv(request, cacheJobTaskArgs);
		xmlTcl = sendCmdToDA("ssda", cacheJobArgv);
		
	// read the status of the refresh request
		
        if (xmlTcl != null) {
        	OMSMUtils utils = new OMSMUtils();
            viewPartitionsErrorCode = utils.queryNodeNameValue(xmlTcl, "SMStatus", 0);
            viewPartitionsErrorCodeBlock = "<ViewPartitionsErrorCode>" + viewPartitionsErrorCode + "</ViewPartitionsErrorCode>"; 
         } 
        
        System.out.println("ViewPartitions \n=" + viewPartitionsErrorCodeBlock);
        		
	// now get the partitions on this VirtualDisk
		String[] partitionsArgs = {"omacmd=getPartitionsForVirtualDisk" , "VirtualDiskOID=" + virtualDiskOid };

		String[] argvx = new OMSMUtils().AddInfoToargv(request, partitionsArgs);
		// xmlTcl now holds the partitions reply, which becomes the base of the returned XML.
		xmlTcl = sendCmdToDA("ssda", argvx);
		
		// Add link back to previous page
        String toReturn = "";
        String xmlResult = "";
        // If the agent returned null, the concatenations below begin with the text "null".
        xmlResult = xmlTcl;
         try
        {
            // Any exception from building the link is swallowed, so the page still renders without
            // the link.
            toReturn = OMSMUtils.CreateLinkToPreviousPage(request,"false");
            xmlResult = xmlResult + toReturn;
        }
        catch (Exception e)
        {
            // do nothing
        }
        
        System.out.println("Virtual Diskspartitions=" + xmlResult);
		
		// The final order is the partitions reply, the optional back link, the four echoes, and
		// FluidCacheSuccess last.
		xmlTcl = xmlResult + cntrlBlock + cntrlNameBlock + vdiskOIDBlock + vdiskNameBlock +
				cacheTaskStatusBlock;
 
 		return xmlTcl;	
	}
}
