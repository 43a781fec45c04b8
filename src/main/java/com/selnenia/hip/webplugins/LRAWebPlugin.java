/*
 * Produces the LRA.xsl data: it echoes the type and lratype parameters as escaped Type and LraType
 * elements, then appends dceda's child list of type-273 objects. Next it re-encodes the text of
 * the first lrcEpfName element with CharConverter and records a GUI read of AlertActions.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class LRAWebPlugin extends OMADataAreaWebPlugin
{
	public int getRequiredUserRights(){
		return 1;
	}

	public String getXSLPath() {
		return getXSLDocPath("hip", "common", "LRA.xsl");		
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String result2 = "";
		String type = request.getParameter("type");
		String lratype = request.getParameter("lratype");
		if (type == null)
			type = "";
		// escape markup characters of the request values
		type = type.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		// A null lratype is left as is, and concatenation then writes the text null inside
		// LraType.
		if (lratype != null)
			lratype = lratype.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		result2 += "<Type>" + type + "</Type>";
		result2 += "<LraType>" + lratype + "</LraType>";
		String cmd2 = "omacmd=getchildlist";
		String cmd3 = "showbody=true";
		String cmd4 = "showobjhead=true";
		String cmd5 = "debugXMLFile=lra";
		String cmd6 = "byobjtype=273";

		String dcedata = sendCmdToDA("dceda", new String[] { 
				cmd2, cmd3, cmd4, cmd5, cmd6 });
		result2 += dcedata;
		
		String startTag = "<lrcEpfName>";
		String endTag = "</lrcEpfName>";
		// Because the echoed values were escaped, they cannot contain these tags, so any match
		// comes from the dceda reply; only the first start and first end tag are used.
		int iStart = result2.indexOf(startTag);
		int iEnd = result2.indexOf(endTag);
		int indexFix = startTag.length();

		String tmp = "";
		String newresult2 = result2;

		// Both tags must be found; only the text between them is swapped for the converted text.
		// For example, a start tag at index 10 puts the content at 10 + 12 = 22, since
		// <lrcEpfName> is 12 characters.
		if ((iStart > -1) && (iEnd > -1)) {
			tmp = CharConverter.fixHTMLEncodToISO8859(result2.substring(iStart
					+ indexFix, iEnd));
			newresult2 = result2.substring(0, iStart + indexFix) + tmp
					+ result2.substring(iEnd, result2.length());
		}

		
		String cmd1 = "omacmd=featuretrackinstance";
		String command2 = "interface=GUI";
		String command3 = "featurename=AlertActions";
		String command4 = "operation=read";

		sendCmdToDA("hipda", new String[] {
				cmd1, command2, command3, command4 });

		return newresult2;
	}
	
	public static void unitTest(String args[])
	{
		LRAWebPlugin wp = new LRAWebPlugin();		
		System.out.println(wp.getXMLStringFromWebPlugin(null));
	}
}
