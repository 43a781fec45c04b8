/*
 * Handles the hot spare protection policy request and offers a helper that reads a whole text file
 * into a string. getXMLStringFromWebPlugin sends one command built from a single argument plus
 * what AddInfoToargv adds. It then appends the reply, an escaped fragment echoing the submitted
 * policy and a link to the previous page.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.CharBuffer;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

/** Webplugin for setting the hot spare protection policy. */  
public class SetHSProtectionPolicyWebplugin extends  OMSMDataAreaWebPlugin 
{
	
	
	public SetHSProtectionPolicyWebplugin()
	{
		xslDocument = OMSMNotification.A_B_C_D(""); 
	}

	/** Override to get the xsl file name. */
	@Override
	public String getXSLPath(){
		return getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""),
				OMSMNotification.A_B_C_D(""));
	}	
	
	public String getHelpContextName(HttpServletRequest request)
	{
		return OMSMNotification.A_B_C_D("");	
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{		
		String result = OMSMNotification.A_B_C_D("");

		String policy = request.getParameter(OMSMNotification.A_B_C_D(""));
		String success = OMSMNotification.A_B_C_D("")+escapeXml(policy)+OMSMNotification.A_B_C_D("");
		
		String [] argv = { OMSMNotification.A_B_C_D("") };
		
		// The policy value is not passed to the command; it appears only, escaped, in the echoed
		// fragment.
		String result1 = sendCmdToDA (OMSMNotification.A_B_C_D(""), ( new OMSMUtils()).AddInfoToargv( request, argv));
		result += result1 + success;

        try
		{
        	// A failure while building the link is dropped, and the result is returned without it.
        	result += OMSMUtils.CreateLinkToPreviousPage( request, OMSMNotification.A_B_C_D(""));
		}
		catch (Exception e) {}
		
		return result;
	}

	private static String escapeXml(String s)
	{
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * @param xmlPath full path to XML file
	 * @return string with XML data
	 */
	protected static String readXmlFromDisk(String xmlPath) {
		// Reads in 64-character chunks: each read advances the buffer position, only the first
		// read characters are copied, and rewind moves the position back to 0 so the next read
		// reuses the whole buffer. A 150-character file is read as 64, 64 and 22 characters, then
		// read returns -1 and the loop ends.
		StringBuffer xmlData = new StringBuffer();
		try {
			File f = new File(xmlPath);
			FileReader fr = new FileReader(f);
			CharBuffer b = CharBuffer.allocate(64);
			int read = -1;
			while ((read = fr.read(b)) > 0) {
				char[] copyOfRange = Arrays.copyOfRange(b.array(), 0, read);
				xmlData.append(copyOfRange);
				b.rewind();
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return (xmlData.toString());
	}
	
	
	public static void main (String[] argv)
	{
		// Prints what readXmlFromDisk returns for one fixed path.
		System.out.println(readXmlFromDisk(OMSMNotification.A_B_C_D("")));
	};
	
	
}
