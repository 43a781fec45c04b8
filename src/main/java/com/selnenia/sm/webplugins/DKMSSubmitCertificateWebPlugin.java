/*
 * Submits a DKM certificate from values stored in the session, then shows the DKM configuration
 * through dkmserv.xsl. getXMLStringFromWebPlugin reads the vector stored under
 * OMSS_DKM_CERT_VALUES and sends setUploadCertificate to the "ssda" data area only when the vector
 * has at least five entries. It resets that entry to an empty vector either way. It then fetches
 * the DKM configuration and appends BackTo, EncryptionViewFlag and the upload status as ErrorCode.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 
 * DKM Submit Certificate page
 * 
 * <pre>
 *  Submit Certificate for dkmserv.xsl
 * </pre>
 */

public class DKMSSubmitCertificateWebPlugin extends OMADataAreaWebPlugin
{

    public DKMSSubmitCertificateWebPlugin()
    {
       System.out.println("DKMSSubmitCertificateWebPlugin()");
    }

    /**
     * Return required user rights.
     */
    public int getRequiredUserRights ()
    {
        return 1;
    }

    /**
     * Return context help name.
     */
    public String getHelpContextName (HttpServletRequest request)
    {
        return "Contrl";
    }

    /**
     * Return XSL path.
     */
    public String getXSLPath ()
    {
        return getXSLDocPath ("sm", "common", "dkmserv.xsl");
    }
    
    
    
    /**
     * Return the XML String for the web plugin
     * @param request
     * @return XML string
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {       
        HttpSession session;
        // getSession() with no argument creates a session when none exists, so session is never
        // null here.
        session = request.getSession();  

        Vector certValues = (Vector)session.getValue ("OMSS_DKM_CERT_VALUES");
        String encView = request.getParameter("EncryptionViewFlag");
        // A vector with fewer than five entries, or no vector at all, means no upload; when there
        // is an upload, only the first five entries are used.
        boolean hasCertValues = certValues != null && certValues.size() >= 5;
        String[] argv = new String[6]; 
    
        //Set Upload Certificate ...
		argv[0] = "omacmd=setUploadCertificate";
        // The entries fill argv[1] to argv[5] in order. Afterwards the session entry is replaced
        // with an empty vector whether or not an upload runs, so repeating the request does not
        // submit the same certificate again.
        if (hasCertValues) {
        argv[1] = (String)certValues.elementAt(0);
        argv[2] = (String)certValues.elementAt(1);
        argv[3] =  (String)certValues.elementAt(2);
        argv[4] =  (String)certValues.elementAt(3);
        argv[5] =  (String)certValues.elementAt(4);
        }
        //clear it up
        session.putValue ("OMSS_DKM_CERT_VALUES",new Vector());
       
        String cIndexString = request.getParameter ("ControllerOID");

		String strResult = "";
		String strEC = "";
		if (hasCertValues) {
			strResult = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));
			strEC = new OMSMUtils().queryNodeNameValue(strResult, "UploadStatus", 0);
		}

		// Without an upload, strEC stays "", which gives an empty ErrorCode element.
		String strECXML = "<ErrorCode>" + strEC + "</ErrorCode>";
		String strControllerXML = "";

		String sBackTo = request.getParameter("BackTo");
        String efv = request.getParameter("EncryptionViewFlag");
		String sBack = "<BackTo>" + CharConverter.xmlEscape(sBackTo) + "</BackTo>";
        String eFlag = "<EncryptionViewFlag>" + CharConverter.xmlEscape(efv) + "</EncryptionViewFlag>";

		// Get DKM configuration...
        String[] argv1 = new String[1]; 
		argv1[0] = "omacmd=getDKMConfig";
		strResult = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv1));
		strControllerXML += strResult;
			
		strControllerXML += sBack;
		strControllerXML += eFlag;

		return strControllerXML + strECXML;

    }


}
