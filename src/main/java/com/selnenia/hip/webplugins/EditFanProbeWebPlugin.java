/*
 * Builds the data for the fan probe edit form. A ServletArguments element echoes the oid, poid and
 * objtype request parameters as its OID, POID and PObjType attributes, and the "hipda" response
 * for the object with that oid follows it.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 *	Used to edit a Fan Probe.
 *
 */
public class EditFanProbeWebPlugin extends OMADataAreaWebPlugin
{
	/**
	 * @see WebPlugin#getRequiredUserRights()
	 */
	public int getRequiredUserRights()
	{
		return 3;
	}
	/**
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXSLPath()
	 */
	public String getXSLPath()
	{
		return getXSLDocPath("hip", "common", "EditFan.xsl");
	}
	/**
	 * Capture the input data by getting the parameters from the HTML request.
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXMLStringFromWebPlugin(javax.servlet.http.HttpServletRequest)
	 */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
	    String Servletstart="<ServletArguments ";
	    String oidString = "OID";
	    String poidString = "POID";
	    String pobjectoidString= "PObjType";
	    String oidValue="\"";
	    String poidValue="\"";
	    String pobjectoidValue="\"";
	    String Servletend=">";
	    
        String oidstring="";
	    String parentOid="";
        String pObjectOid="";
        oidstring = request.getParameter("oid");
        parentOid = request.getParameter("poid");
        pObjectOid = request.getParameter("objtype");

		// A missing parameter escapes to null and is written as the text null inside the quotes.
		oidValue+=escapeAttribute(oidstring);
		oidValue+="\" ";
		
		poidValue+=escapeAttribute(parentOid);
		poidValue+="\" ";
		
		pobjectoidValue+=escapeAttribute(pObjectOid);
		pobjectoidValue+="\"";
		
		// The spaces added after the first two values separate the attributes. For example, oid=3,
		// poid=2 and objtype=23 give <ServletArguments OID="3" POID="2"
		// PObjType="23"></ServletArguments>.
		String outputString=Servletstart+oidString+"="+oidValue+poidString+"="+poidValue+pobjectoidString+"="+pobjectoidValue+Servletend;
		outputString+="</ServletArguments>";
	    // The agent command receives the unescaped oid.
	    String[] cmds={
				"omacmd=getobjbyoid",
				"oid="+oidstring
	    };

		String response = sendCmdToDA("hipda", cmds);
	    return outputString + response;
	}

	/**
	 * Escapes a request value for use inside an XML attribute.
	 */
	private static String escapeAttribute(String value)
	{
		if (value == null)
			return null;
		// The & is replaced first so later entities are not escaped twice.
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Only constructs the plugin and calls setWebPlugin; nothing is printed.
	 */
	public static void main(String[] args)
	{
		EditFanProbeWebPlugin e = new EditFanProbeWebPlugin();
		e.setWebPlugin();
	}
}
