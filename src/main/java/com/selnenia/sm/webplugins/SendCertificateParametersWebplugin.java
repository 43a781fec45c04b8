/*
 * Sends five certificate values, kept in the session under "OMSS_DKM_CERT_VALUES", as the
 * arguments of the "ssda" setUploadCertificate command. The session entry is replaced with an
 * empty Vector before the command runs, so a repeated request finds fewer than five values and
 * returns only an empty ErrorCode. The reply is returned with an ErrorCode element taken from its
 * UploadStatus node and a fixed UploadStatus of 1. The class extends OMADataAreaWebPlugin and
 * names its stylesheet through getXSLPath.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SendCertificateParametersWebplugin extends OMADataAreaWebPlugin

{

    public int getRequiredUserRights(){

    		return 1;

    }

	

    public String getHelpContextName(HttpServletRequest request){

        return "Contrl";

    }

    

    public String getXSLPath() {

		// The stylesheet clntcert.xsl is resolved under the "sm" and "common" path parts.
		return getXSLDocPath("sm", "common", "clntcert.xsl");

	}	

    

    public String getXMLStringFromWebPlugin(HttpServletRequest request)

    {

        HttpSession s = request.getSession();

        Vector cert = (Vector)s.getValue("OMSS_DKM_CERT_VALUES");
        // With no stored Vector, or fewer than five entries, no command is sent and only an empty
        // ErrorCode element is returned.
        if (cert == null || cert.size() < 5)
            return "<ErrorCode></ErrorCode>";

        

        // The first five elements are used in order as complete argv entries after the command
        // name; an element that is not a String fails the cast with ClassCastException. The values
        // are read here, before the session entry is cleared just below.
        String argv[] = {"omacmd=setUploadCertificate",

        		(String)cert.elementAt(0),

        		(String)cert.elementAt(1),

        		(String)cert.elementAt(2),

        		(String)cert.elementAt(3),

        		(String)cert.elementAt(4)

        };

        

        

        // Clear old values

        s.putValue("OMSS_DKM_CERT_VALUES", new Vector<>());

        

        String ControllerOID = request.getParameter("ControllerOID");

        

        String sxml = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));

        // The ErrorCode text is whatever OMSMUtils reads from the UploadStatus node of the reply.
        String errorCode = new OMSMUtils().queryNodeNameValue(sxml, "UploadStatus", 0);

        

        String omsmErrorCode = "<ErrorCode>" + errorCode + "</ErrorCode>";

        // This element is always 1 whatever the command returned; the actual outcome is carried in
        // ErrorCode.
        String uploadStatus = "<UploadStatus>1</UploadStatus>";

        

        sxml += omsmErrorCode;

        sxml += uploadStatus;

        System.out.println("sxml=\n" + sxml);

        return sxml;

    }    

}
