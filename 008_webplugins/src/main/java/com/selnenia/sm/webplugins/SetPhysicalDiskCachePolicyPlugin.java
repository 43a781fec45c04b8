package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetPhysicalDiskCachePolicyPlugin extends OMSMDataAreaWebPlugin
{
	public SetPhysicalDiskCachePolicyPlugin()
	{
		xslDocument = "setdiskcachepolicy.xsl";		
	}
	public String getHelpContextName(HttpServletRequest request)
	{
		return "setdiskcache";
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String sXml = "";		
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
		String ControllerOID = request.getParameter("ControllerOID");
		String ControllerName = request.getParameter("ControllerName");
		String Action = request.getParameter("Action");
		String aDiskOID=request.getParameter("ADiskOID");
		String enclsoureOID = request.getParameter("enclosureOID");
		String diskCachePolicyMask=request.getParameter("diskcachepolicymask");
		String diskWriteCache=request.getParameter("diskwritecache");
		String origURL = request.getParameter("OrigURL");
		String vdOID = request.getParameter("VirtualDiskOID");
		String vdName = request.getParameter("VirtualDiskName");
		String raidLayout = request.getParameter("RaidLayout");
		String vdMemberPage = request.getParameter("VDMemberPage");
		String backToURL = request.getParameter("BackToURL");

		String ControllerOIDTag = "<ControllerOID>" + ControllerOID + "</ControllerOID>";
		String ControllerNameTag = "<ControllerName>" + ControllerName + "</ControllerName>";
		String ActionTag = "<Action>" + Action + "</Action>";
		String aDiskOIDTag="<ArrayDiskOID>" + aDiskOID +"</ArrayDiskOID>";
		String enclosureOIDTag="<EnclosureOID>" +  enclsoureOID + "</EnclosureOID>";
		String diskCachePolicyMaskTag="<DiskCachePolicyMask>" +  diskCachePolicyMask + "</DiskCachePolicyMask>";
		String diskWriteCacheTag="<DiskWriteCache>" + diskWriteCache + "</DiskWriteCache>";
		String origURLTag = "<OrigURL>" + origURL + "</OrigURL>";
		
		String vdOIDTag = "<VirtualDiskOID>" + vdOID + "</VirtualDiskOID>";
		String vdNameTag = "<VirtualDiskName>" + vdName + "</VirtualDiskName>";
		String raidLayoutTag = "<RaidLayout>" + raidLayout + "</RaidLayout>";
		String vdMemberPageTag = "<VDMemberPage>" + vdMemberPage + "</VDMemberPage>"; 
		
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": " +"ControllerOID = "+ControllerOID+", ControllerName = "+ControllerName);
		
		String returnURL = "./DataArea?plugin=com.selnenia.sm.webplugins.ADInfoWebPlugin" +
							"&amp;ControllerOID=" + ControllerOID +
							"&amp;EnclosureOID=" + enclsoureOID +
							"&amp;help=cnprin&amp;BackTo=" + backToURL;
		// return link for the virtual disk member page
		if (null != vdMemberPage && "true".equals(vdMemberPage))
		{
			returnURL = "./DataArea?plugin=com.selnenia.sm.webplugins.ArrayWebPlugin" +
								"&amp;ControllerOID=" + ControllerOID +
								"&amp;VirtualDiskOID=" + vdOID +
								"&amp;ControllerName=" + ControllerName  +
								"&amp;VirtualDiskName=" + vdName +
								"&amp;RaidLayout=" + raidLayout +
								"&amp;help=adprin&amp;BackTo=" + backToURL; 
		}
			
		String returnURLTag = "<returnURL>" + returnURL + "</returnURL>";
		
		sXml = sXml + ControllerOIDTag + ControllerNameTag + ActionTag + aDiskOIDTag 
			 + diskCachePolicyMaskTag + diskWriteCacheTag + enclosureOIDTag +
				origURLTag + vdOIDTag + vdNameTag + raidLayoutTag + vdMemberPageTag +
				returnURLTag;
		
		return sXml;	 
	}
}
