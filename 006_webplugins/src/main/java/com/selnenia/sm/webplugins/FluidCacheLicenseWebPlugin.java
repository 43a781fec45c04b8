package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.GenericXMLParser;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * FluidCacheLicenseWebPlugin is used for DataArea uploading a Fluid Cache license
 *
 */
public class FluidCacheLicenseWebPlugin extends OMSMDataAreaWebPlugin {
	
	/**
	 * The constructor sets the stylesheet that turns this plugin's XML into the license page.
	 */
	public FluidCacheLicenseWebPlugin(){
		 super();
		 xslDocument = "fclicense.xsl";
	}
	
	/**
	 * Public method to supply the matching .html help id
	 */
	public String getHelpContextName(HttpServletRequest request){

		return "fldclic";			/* matching .html help id */ 
	}
	
	/* 
	 * method is used to build the xml content that will be transformed into HTML for display
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request){
		
		String xmlstr = "";
		String controllerOID, controllerName;
		
		/* look for the uploadLicense parameter (it will be true if the license 
		   file was just uploaded) */
		String uploadLicense = request.getParameter("uploadLicense");
		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");

		// A missing parameter makes escapeXml return null, so the element text becomes the word
		// "null".
		String ctrlOIDStr = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		String ctrlNameStr = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
		
		if (uploadLicense != null && uploadLicense.equals("true")) {
			// the user has just uploaded a new fluid cache license.  
			// send cmd to DA
			String omacmd = "setUploadFluidCacheCertificate";		
			// The certificate must already be in the session as a Vector under
			// "FluidCacheLicenseString". Its first element is the license text.
			Vector licenseVec = (Vector) request.getSession().getValue("FluidCacheLicenseString");
			String certificateString = (String)licenseVec.elementAt(0);

			String[] args = new String[3];
			args[0] = "omacmd=" + omacmd;
			args[1] = "CertificateString=" + certificateString;
			args[2] = "CertificateStringLength=" + certificateString.length();
			
			args = new OMSMUtils().AddInfoToargv(request, args);
			xmlstr = sendCmdToDA("ssda", args);

			/* check if upload succeeded */
			GenericXMLParser p = new GenericXMLParser("u32", "<OMA>" + xmlstr + "</OMA>", "SMStatus");
			if (p != null) {
				
				int uploadStatus = p.get_u32();
				String uploadStatusStr = "<UploadStatus>" + uploadStatus + "</UploadStatus>";
				// After an upload, only the status element is kept. The properties query below is
				// appended in every case.
				xmlstr = uploadStatusStr;
			}			
		}

		/* build the xml to send to DA */
		String cmd = "getFluidCacheProperties";
		String[] args = new String[1];
		args[0] = "omacmd=" + cmd;
		args = new OMSMUtils().AddInfoToargv(request, args);
		String da_xmlstr = sendCmdToDA("ssda", args);
		xmlstr += da_xmlstr;
	
		xmlstr += ctrlOIDStr + ctrlNameStr;

		return xmlstr;
	}

	/* escapes XML markup characters in a text value */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
