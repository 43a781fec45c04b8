/*
 * Sends one or two setDKMConfig commands to the agent, chosen by ProfileIndex, built from the
 * form's primary or secondary network IP, port and timeout plus the device group. The SMStatus of
 * the last command sent decides the redirect: "0" returns to OrigURL, or to a storage info page
 * when OrigURL is absent, and anything else goes to the error page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SubmitDKMConfigWebPlugin extends OMSMSubmitWebPlugin
{
	/**
	 * Gets the minimum rights that are required in order to use this plugin.
	 * @return the minimum rights required for the plugin
	 */
	public int getRequiredUserRights( )
	{
		return 7;
	}
	/**
	 * This plugin renders no XML of its own.
	 *
	 * @return always null
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest req)
	{
		return null;
	};

	public String setDataFromForm(HttpServletRequest httpServletRequest)
	{
		String resData = "";
		String output = "";
		String[] argv = null;
		
		String ipAddress=httpServletRequest.getParameter("PrimaryIPAddress");
		String port=httpServletRequest.getParameter("PrimaryPortNumber");
		String time=httpServletRequest.getParameter("PrimaryTimeOut");
		String ipAddress1=httpServletRequest.getParameter("SecondaryIPAddress");
		String port1=httpServletRequest.getParameter("SecondaryPortNumber");
		String time1=httpServletRequest.getParameter("SecondaryTimeOut");
		String profileIndex = httpServletRequest.getParameter("ProfileIndex");
		String encryptionViewFlg = httpServletRequest.getParameter("EncryptionViewFlag"); 
		httpServletRequest.getParameter("BackTo");
		String devGroup = httpServletRequest.getParameter("DeviceGrpNameValue");
		String origURL = httpServletRequest.getParameter("OrigURL");
		String errorCode = "";
		// ProfileIndex 1, 3 or 4 sends the primary settings, always as profile 1.
		if((profileIndex != null)&&(profileIndex.equalsIgnoreCase("1")||profileIndex.equalsIgnoreCase("3")||profileIndex.equalsIgnoreCase("4")))
		{
			String[] args=new String[6];
			args[0] = "omacmd=setDKMConfig";
			args[1] = "NetworkIP="+ipAddress;
			args[2] = "PortNumber="+port;
			args[3] = "TimeOut="+time;
			args[4] = "ProfileIndex="+"1";
			args[5] = "DevGroup="+devGroup;
			argv = new OMSMUtils().AddInfoToargv(httpServletRequest,args);
			output = sendCmdToDA("ssda", argv);
			errorCode = new OMSMUtils().queryNodeNameValue(output, "SMStatus", 0);
		}
		// ProfileIndex 2 or 3 sends the secondary settings as profile 2. With 3 both commands run
		// and only the second SMStatus is kept, so a failed primary followed by a successful
		// secondary still counts as success.
		if((profileIndex != null)&&(profileIndex.equalsIgnoreCase("2")||profileIndex.equalsIgnoreCase("3")))
		{
			String[] args=new String[6];
			args[0] = "omacmd=setDKMConfig";
			args[1] = "NetworkIP="+ipAddress1;
			args[2] = "PortNumber="+port1;
			args[3] = "TimeOut="+time1;
			args[4] = "ProfileIndex="+"2";
			args[5] = "DevGroup="+devGroup;
			argv = new OMSMUtils().AddInfoToargv(httpServletRequest,args);
			output = sendCmdToDA("ssda", argv);
			errorCode = new OMSMUtils().queryNodeNameValue(output, "SMStatus", 0);
		}
		
		// A missing or unlisted ProfileIndex sends nothing and leaves errorCode empty, so the
		// request falls through to the error page with an empty ErrorCode.
		if(errorCode != null && errorCode.equals("0")){
			// An EncryptionViewFlag of "1" is passed back as "0"; any other value is passed back
			// unchanged.
			if(encryptionViewFlg.equalsIgnoreCase("1")) encryptionViewFlg = "0";
			String cancelURL;
			cancelURL="./DataArea?"+"plugin"+"="+"com.selnenia.sm.webplugins.StorageInfoWebPlugin"+"&help=stprin";
			// OrigURL carries '!' for '&'; after the flag is appended all are restored, e.g.
			// "page?a=1!b=2" gives "page?a=1&b=2&EncryptionViewFlag=0".
			if(origURL != null) cancelURL=(origURL+"&EncryptionViewFlag="+encryptionViewFlg).replaceAll("!","&");
			return cancelURL;
		}
		return "./DataArea?"+"plugin"+"="+"com.selnenia.sm.webplugins.HandleErrorWebPlugin"+"&"+"ErrorCode="+errorCode+"&"+"OrigURL="+origURL;
	}
}
