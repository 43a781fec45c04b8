/*
 * Handles the submit of the self-signed certificate form. setDataFromForm picks the certificate
 * common name and collects the organization, locality, state, country and e-mail fields. It sends
 * one setCreateSelfSignedCertificate command to the "ssda" data agent and returns the redirect URL
 * chosen from the reply. getXMLStringFromWebPlugin produces no XML.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class CreateSelfSignedCertificateWebPlugin extends OMASubmitWebPlugin
{        
	private static final OMALogging _log = OMALogging.getInstance();

	public CreateSelfSignedCertificateWebPlugin()
	{
		super();
		_log.write(9,"Inside LaunchCreateVDWizardSubmitWebPlugin constructor");
	}    
    	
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
		
		/*****************************************************************/
		/* Gather the properties that were set from the previous page    */
		/*****************************************************************/
		String RedirectURL = "";
		String CustomOrgName = "";
		
		String CommonName = "";
		String OrganizationName ="";
		String OrganizationUnit = "";
		String Locality = "";
		String StateName = "";
		String CountryName = "";
		String EmailID = "";
		String CommanName = request.getParameter("CommanName");
		String CustomName;
		
		// CommanName selects the common name source: 0 uses the system's ServiceTag value, 1 its
		// DNSServer value, and any other value the text typed in CustomNameTextBox.
		if(CommanName.equalsIgnoreCase("0"))
		{
			CustomName = OMSMUtils.getSystemValue(request,"ServiceTag");			
			System.out.println("1CustomNameTextBox="+CustomName);
		}
		else if(CommanName.equalsIgnoreCase("1"))
		{
			CustomName = OMSMUtils.getSystemValue(request,"DNSServer");	
			System.out.println("2CustomNameTextBox="+CustomName);
		}
		else
		{
			CustomName = request.getParameter("CustomNameTextBox");
		}
		
		System.out.println("3CustomNameTextBox="+CustomName);
		OrganizationName  = request.getParameter("OrganizationName");
		OrganizationUnit = request.getParameter("OrganizationUnit");
		Locality =  request.getParameter("Locality");
		StateName =  request.getParameter("StateName");
		// The country value comes from the lower-case country form field but is sent under the key
		// Country.
		CountryName =  request.getParameter("country");
		EmailID = request.getParameter("EmailID");
		
		/*****************************************************************/
		/* Build an argv to create a custom self signed certificate.     */
		/*   This is sent to the data aggregator.                        */
		/*****************************************************************/
		
		String [] argv = new String[8];

		// Each argument is a key=value pair in a fixed slot; a missing form field is sent as the
		// text null, for example EmailID=null.
		argv[0] = "omacmd=setCreateSelfSignedCertificate";
		argv[1] = "CommonName=" + CustomName;
		argv[2] = "OrganizationName=" +  OrganizationName;
		argv[3] = "OrganizationUnit" + "=" + OrganizationUnit;
		argv[4] = "Locality" + "=" + Locality;
		argv[5] = "StateName" + "=" + StateName;
		argv[6] = "Country" + "=" + CountryName;
		argv[7] = "EmailID" + "=" + EmailID;
		
		System.out.println(argv[0]);
		System.out.println(argv[1]);
		System.out.println(argv[2]);
		System.out.println(argv[3]);
		System.out.println(argv[4]);
		System.out.println(argv[5]);
		System.out.println(argv[6]);
		System.out.println(argv[7]);
		
		// Request info is added after the eight certificate arguments.
		argv = new OMSMUtils().AddInfoToargv(request,argv);

		/********************************************************************/
		/* Send the command to the DA and pick the redirect URL from the    */
		/*   returned status                                                */
		/********************************************************************/
		String xmlString = sendCmdToDA("ssda", argv);
		// Both status values are read from the first matching node of the reply, index 0.
		String SMStatus = new OMSMUtils().queryNodeNameValue(xmlString,"SMStatus",0);
		String SSCertCreateStatus = new OMSMUtils().queryNodeNameValue(xmlString,"SSCertCreateStatus",0);
		// Any SMStatus other than -1 counts as success and redirects to the client settings page,
		// still passing SSCertCreateStatus as ErrorCode. An SMStatus of -1, or a reply without
		// SMStatus, redirects to the error page instead. For example, SMStatus 0 with status 5
		// gives ...CertificateClientSettingsWebPlugin&ErrorCode=5.
		if (SMStatus != null)
		{		
			if (!SMStatus.equalsIgnoreCase("-1"))
			{			
				RedirectURL = "./DataArea?plugin=com.selnenia.sm.webplugins.CertificateClientSettingsWebPlugin"+ "&" + "ErrorCode="+SSCertCreateStatus;
				System.out.println("Certificate success");
			}
			else
			{
				System.out.println("SMStatus="+SMStatus+"\nErrorCode="+SSCertCreateStatus);
				RedirectURL = "./DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin"+ "&" + "ErrorCode="+SSCertCreateStatus;
			}
		}
		else
		{	

			System.out.println("SMStatus="+SMStatus+"\nErrorCode="+SSCertCreateStatus);
			RedirectURL = "./DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin" + "&" + "ErrorCode="+SSCertCreateStatus;
		}

		return RedirectURL;		
		
	}
		
}
