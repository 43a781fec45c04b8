/*
 * Produces the XML for the physical disk cache policy page, styled by setdiskcachepolicy.xsl,
 * entirely from request parameters and without agent calls. Each parameter is XML-escaped into its
 * own element. A returnURL element is also built, pointing back either to the array disk
 * information plugin or, when VDMemberPage is true, to the virtual disk member plugin. Values
 * inside that URL are URL-encoded as UTF-8, and its query separators are written as &amp; so the
 * URL is valid XML text.
 */
package com.selnenia.sm.webplugins;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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

	/**
	 * String.valueOf turns a null parameter into the text null before escaping, so every element
	 * has content. The & is replaced first so the ampersands of later entities are not escaped.
	 */
	private static String xmlEscape(String s)
	{
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Uses form encoding with UTF-8, so a space becomes + and & becomes %26. A null value is
	 * encoded as the text null.
	 */
	private static String urlEncode(String s)
	{
		try
		{
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run. If it did, the value would be empty.
			return "";
		}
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

		String ControllerOIDTag = "<ControllerOID>" + xmlEscape(ControllerOID) + "</ControllerOID>";
		String ControllerNameTag = "<ControllerName>" + xmlEscape(ControllerName) + "</ControllerName>";
		String ActionTag = "<Action>" + xmlEscape(Action) + "</Action>";
		String aDiskOIDTag="<ArrayDiskOID>" + xmlEscape(aDiskOID) +"</ArrayDiskOID>";
		String enclosureOIDTag="<EnclosureOID>" +  xmlEscape(enclsoureOID) + "</EnclosureOID>";
		String diskCachePolicyMaskTag="<DiskCachePolicyMask>" +  xmlEscape(diskCachePolicyMask) + "</DiskCachePolicyMask>";
		String diskWriteCacheTag="<DiskWriteCache>" + xmlEscape(diskWriteCache) + "</DiskWriteCache>";
		String origURLTag = "<OrigURL>" + xmlEscape(origURL) + "</OrigURL>";
		
		String vdOIDTag = "<VirtualDiskOID>" + xmlEscape(vdOID) + "</VirtualDiskOID>";
		String vdNameTag = "<VirtualDiskName>" + xmlEscape(vdName) + "</VirtualDiskName>";
		String raidLayoutTag = "<RaidLayout>" + xmlEscape(raidLayout) + "</RaidLayout>";
		String vdMemberPageTag = "<VDMemberPage>" + xmlEscape(vdMemberPage) + "</VDMemberPage>";

		
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": " +"ControllerOID = "+ControllerOID+", ControllerName = "+ControllerName);
		
		// The default return target is the array disk information page for the controller and
		// enclosure. help=cnprin selects its help context, and BackTo carries the encoded
		// BackToURL.
		String returnURL = "./DataArea?plugin=com.selnenia.sm.webplugins.ADInfoWebPlugin" +
							"&amp;ControllerOID=" + urlEncode(ControllerOID) +
							"&amp;EnclosureOID=" + urlEncode(enclsoureOID) +
							"&amp;help=cnprin&amp;BackTo=" + urlEncode(backToURL);
		// return link for the virtual disk member page
		if (null != vdMemberPage && "true".equals(vdMemberPage))
		{
			// Only the exact text true selects the virtual disk member page. That page needs the
			// virtual disk OID, name and RAID layout to rebuild its view.
			returnURL = "./DataArea?plugin=com.selnenia.sm.webplugins.ArrayWebPlugin" +
								"&amp;ControllerOID=" + urlEncode(ControllerOID) +
								"&amp;VirtualDiskOID=" + urlEncode(vdOID) +
								"&amp;ControllerName=" + urlEncode(ControllerName)  +
								"&amp;VirtualDiskName=" + urlEncode(vdName) +
								"&amp;RaidLayout=" + urlEncode(raidLayout) +
								"&amp;help=adprin&amp;BackTo=" + urlEncode(backToURL);
		}
			
		// returnURL is not passed through xmlEscape. Its separators are already written as &amp;
		// and its values are URL-encoded, so no bare <, > or & remains.
		String returnURLTag = "<returnURL>" + returnURL + "</returnURL>";
		
		// No agent reply comes before these elements, so this string is the whole of the page's
		// data.
		sXml = sXml + ControllerOIDTag + ControllerNameTag + ActionTag + aDiskOIDTag 
			 + diskCachePolicyMaskTag + diskWriteCacheTag + enclosureOIDTag +
				origURLTag + vdOIDTag + vdNameTag + raidLayoutTag + vdMemberPageTag +
				returnURLTag;
		
		return sXml;	 
	}
}
