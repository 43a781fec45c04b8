/*
 * Returns the XML for one object fetched from the hipda data area by its oid, displayed with the
 * voltage editing stylesheet and requiring rights level 3.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class VoltageWebPlugin extends OMADataAreaWebPlugin
{
    public int getRequiredUserRights()
    {
        return 3;
    }

    public String getXSLPath()
    {
		return getXSLDocPath("hip", "common", "EditVolt.xsl");
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
   {
		String xmlString = "";
		String action = "";
        String oid = "";
		String poid = "2";
        
        // With a null request, getParameter throws; the catch keeps oid at its empty default, so
        // the command is sent as oid= with nothing after it.
        try {
            oid = request.getParameter("oid");
            poid = request.getParameter("poid");
            
          }
        catch (Exception e) {
            // without a request the defaults are used
        }
    	String[] cmdArray=new String[2];
		cmdArray[0] = "omacmd=getobjbyoid";
		cmdArray[1] = "oid=" + oid;
   
        xmlString = sendCmdToDA("hipda", cmdArray);
    	return xmlString;
	}

    /**
     * Calls the plugin with a null request to exercise the default path above, then prints the
     * reply.
     */
    public static void unitTest(String[] args)
    {
        VoltageWebPlugin wp = new VoltageWebPlugin();
        System.out.println(wp.getXMLStringFromWebPlugin(null));
    }

}
