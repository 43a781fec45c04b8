/*
 * Decides where a submit that starts the virtual-disk creation wizard goes next. setDataFromForm
 * asks the "ssda" agent for create-express capabilities, then lists the controller's array disks,
 * and returns a DataArea URL for either the launch-failure plugin or the express wizard plugin.
 * The failure page is chosen when the capability reply has a nonzero SMStatus, or when Rules is
 * "1" and some disk reports a Length of zero or less.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Launch the Create Virtual Disk Wizard.  */
public class LaunchCreateVDWizardSubmitWebPlugin extends OMASubmitWebPlugin
{
	private static final OMALogging _log=OMALogging.getInstance();

	/** Constructor.  */
	public LaunchCreateVDWizardSubmitWebPlugin()
	{
	   super();
	   _log.write(9,"Inside LaunchCreateVDWizardSubmitWebPlugin constructor");
	}

	/** Get required user rights. */
	public int getRequiredUserRights()
	{
		return 1;
	}

	/** This submit plugin produces no XML. */
	public String getXMLStringFromWebPlugin(HttpServletRequest req)
	{
		return null;
	}

	/** URL-encode a query parameter value. */
	private static String enc(String value)
	{
		try
		{
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return String.valueOf(value);
		}
	}


	/** Returns the launch failure page if the capability query reports an error,
	 *  or if an uninitialized disk is found while rules are on;
	 *  otherwise returns the wizard page. */
	public String setDataFromForm(HttpServletRequest request)
	{
		request.getSession(false);
		String controllerOID = request.getParameter("ControllerOID");
		String controllerName = request.getParameter("ControllerName");
		String errorCode="";
		String rules=request.getParameter("Rules");
		String displayVDConfig=request.getParameter("DisplayVDConfig");
		String outputFileName=request.getParameter("OutputFileName");
		String origURL=request.getParameter("OrigURL");
		String SMStatus = "0";
		String uninitializedADiskFound="0";

		// These defaults keep the rules.equals call below from meeting a null.
		if (displayVDConfig == null) {displayVDConfig = "false";}
		if (rules == null) {rules = "0";}

		String getCapabilitiesCommand []=
		{
			"omacmd=getCapsForCreateVDExpress",
			"ControllerOID="+controllerOID,
			"Rules="+rules
		};

		// First check to see whether the controller supports wizard.
		String getCapabilitiesResultXML = sendCmdToDA( "ssda",  new OMSMUtils().AddInfoToargv(request, getCapabilitiesCommand ) );
		// queryNodeNameValue returns null when the reply has no SMStatus or cannot be parsed, and
		// that case counts as success ("0").
		SMStatus = new OMSMUtils().queryNodeNameValue(getCapabilitiesResultXML, "SMStatus", 0);
		if(SMStatus == null){SMStatus = "0";}

	    String diskarrayCommands[] = new String[]
	    {
	      "omacmd=getArrayDisksForController",
	      "ControllerOID=" + controllerOID
	    };

	    String diskarray = sendCmdToDA( "ssda",   new OMSMUtils().AddInfoToargv(request,diskarrayCommands) );

	    String dsMembers= "";
		// Walks the Length nodes by index until queryNodeNameValue returns null; for lengths
		// "100", "0" the flag is set at i=1 and the loop stops. A non-numeric Length makes
		// parseDouble throw NumberFormatException out of the method.
		for (int i=0; (dsMembers = new OMSMUtils().queryNodeNameValue(diskarray, "Length", i)) != null; i++)
		{
			if( Double.parseDouble(dsMembers) <= 0.0d)
			{
				uninitializedADiskFound="1";
				break;
			}
		}

		// With SMStatus "3" the failure page is chosen whatever the rules; with status "0", an
		// uninitialized disk and Rules "0", the wizard still opens.
		if((uninitializedADiskFound.equals("1") && rules.equals("1")) ||( !SMStatus.equals("0")) )
		{
			// The failure URL passes OrigURL through and adds the disk flag and raw capability
			// status.
			return ("/servlet/DataArea"
			+("?plugin=com.selnenia.sm.webplugins.CreateVDWizardLaunchFailureWebPlugin")
			+("&ControllerOID="+enc(controllerOID)+"")
			+("&ControllerName="+enc(controllerName)+"")
			+("&Rules="+enc(rules)+"")
			+("&OrigURL="+enc(origURL)+"")
			+("&UninitedAdiskFound="+uninitializedADiskFound+"")
			+("&GetCapsResultStatus="+SMStatus+"")
			);

		}
		else
		{
		    // The wizard URL also carries DisplayVDConfig and OutputFileName; an absent
		    // OutputFileName is sent as the encoded text null.
		    return ("/servlet/DataArea"
		    +("?plugin=com.selnenia.sm.webplugins.CreateVDExpressWebPlugin")
			+("&ControllerOID="+enc(controllerOID)+"")
			+("&ControllerName="+enc(controllerName)+"")
			+("&Rules="+enc(rules)+"")
			+("&DisplayVDConfig="+enc(displayVDConfig)+"")
			+("&OutputFileName="+enc(outputFileName)+"")
			+("&OrigURL="+enc(origURL)+"")
		    );

		}
	}
}
