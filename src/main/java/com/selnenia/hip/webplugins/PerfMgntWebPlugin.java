/*
 * Returns the hipda performance list wrapped in a PerformanceData element whose type attribute
 * comes from the "datatype" parameter.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class PerfMgntWebPlugin extends OMADataAreaWebPlugin {

	
	public PerfMgntWebPlugin() {
	}
	
	//you must have rights to view this data
	public int getRequiredUserRights() {
		return 1;
	}
	
	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "perfMgnt.xsl"));
	}

	
    public String getXMLStringFromWebPlugin( HttpServletRequest request)
    {
		String s = "";
		String[] cmds;
		cmds = new String[1];	
		cmds[0] = "omacmd=getperflist";
		
		String datatype = request.getParameter("datatype");
		
		// With no datatype parameter nothing is queried and the result is the empty string.
		if (datatype != null)
		{
			// The comparison ignores case, so "RealData" gives type realdata; any other value,
			// such as "ui", gives uidata. Both branches send the same getperflist command.
			if (datatype.equalsIgnoreCase("realdata"))
			{
				s += "<PerformanceData type=\"realdata\">";
				s += sendCmdToDA("hipda" , cmds);
				s += "</PerformanceData>";
			}
			else
			{
				s += "<PerformanceData type=\"uidata\">";
				s += sendCmdToDA("hipda" , cmds);
				s += "</PerformanceData>";
			}
		}		


		return(s);

    }


    public static void unitTest(String[] a)
    {
		PerfMgntWebPlugin ba = new PerfMgntWebPlugin();
		System.out.print(ba.getXMLString(null));
    }
}
