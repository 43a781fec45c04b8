/*
 * Saves alert action settings for one alert type in two setobject calls to dceda. The first sends
 * the beep, console and broadcast flags. The second is sent only for sessions whose UserTrueRights
 * pass OMAWPUtil.isTrueAdmin, and carries the execute-application flag and the application name
 * passed through CharConverter.ISO8859ToUtf8. Failures inside either try block do not stop the
 * request, which then records an AlertActions write with hipda and redirects to LRAWebPlugin with
 * the submitted oid, type and lratype.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Sets the alert action responses for an alert type. The application to
 * execute is only set for users with true admin rights.
 */
public class SetLRAWebPlugin extends OMASubmitWebPlugin {

    private static final OMALogging log = OMALogging.getInstance();

    public int getRequiredUserRights() {
        return 3;
    }

    public String setDataFromForm(HttpServletRequest xmlReq) {
        String oid = "";
        String type = "";
        String lratype = "";

        // Each flag stays "false" unless its parameter is present; any submitted value, even an
        // empty one, makes it "true".
        String beepSpkr = "false";
        String consAlert = "false";
        String bcastMssg = "false";
        String execApp = "false";
        // Stays the text false when ExecApp is absent, so false is what gets converted and sent as
        // lrcEpfName.
        String epfName = "false";
        try {
            type = xmlReq.getParameter("type");
            lratype = xmlReq.getParameter("lratype");
            oid = xmlReq.getParameter("oid");
            if (xmlReq.getParameter("BeepSpkr") != null)
                beepSpkr = "true";
            if (xmlReq.getParameter("ConsAlert") != null)
                consAlert = "true";
            if (xmlReq.getParameter("BcastMssg") != null)
                bcastMssg = "true";
            if (xmlReq.getParameter("ExecApp") != null)
                execApp = "true";
            if (execApp.equals("true"))
                epfName = xmlReq.getParameter("EPFName");

        } catch (Exception e) {
            // A failed read is logged and the values gathered so far are kept.
            log.write(1, e.toString());
        }
        try {
            
        	String[] cmds1 = {
					"omacmd=setobject",
					"setid=setlrarespsettings",
					"ons=Root",
					"lrcLraType="+lratype,
					"BeepSpkr="+beepSpkr,
					"ConsAlert="+consAlert,
					"BcastMssg="+bcastMssg
				};
				
		sendCmdToDA("dceda",cmds1);
        	
    		String epfNameUtf8= CharConverter.ISO8859ToUtf8(epfName)	;

    		// Rights come only from an existing session; getSession(false) does not create one.
    		HttpSession session = xmlReq.getSession(false);
            String userdisplayrights = "0";
      		if (session.getAttribute("UserTrueRights") != null)
    		{
	    		userdisplayrights = session.getAttribute("UserTrueRights").toString();
    			// A user without true admin rights still gets the first command; only the
    			// execute-application settings are skipped.
    			if (OMAWPUtil.isTrueAdmin(userdisplayrights))
    			{
	    		
	  				String[] cmds2 = {
								"omacmd=setobject",
								"setid=setlrarespepfname",
								"ons=Root",
								"lrcLraType="+lratype,
								"ExecApp="+execApp,
								"lrcEpfName="+epfNameUtf8
							};
	    	
	  				sendCmdToDA("dceda",cmds2);
	    				
	    				
	    		}
    		}
    	
        } catch (Exception e) {
        }
        
      	// Sent outside both try blocks, so it runs even after the settings calls failed.
      	String[] cmdsFT = {
							"omacmd=featuretrackinstance",
							"interface=GUI",
							"featurename=AlertActions",
							"operation=write"};
    	  
    	sendCmdToDA("hipda",cmdsFT);
        
        return "./DataArea?plugin=com.selnenia.hip.webplugins.LRAWebPlugin&oid=" + oid + "&type=" + type + "&lratype="
                + lratype;
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest xmlReq) {
        return null;
    }
}
