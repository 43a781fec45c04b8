package com.selnenia.sm.webplugins;

import java.io.StringBufferInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/*******************************************************************************
 * 
 * Description: OMSMUtils contains util functions for SM that all the various
 * 				webplugins need to use.
 *
*******************************************************************************/
public class OMSMUtils
{
/**************************************************************************************************************************************************
* Name: queryNodeNameValue
* Description: Finds a tag by the passed in name, and index, and if found, returns the value. This should
*               work for all of the CLI's, as the CLI's return a structured XML blob.  For multiple tags of the
* 			passed in name, the index should be used.  Pass the tag name without brackets.
*               Example:  DISKUUID for <DISKUUID>123</DISKUUID>
**************************************************************************************************************************************************/
	public String queryNodeNameValue(String sXML, String szTagToQuery, int i)
	{
		String val = null;
		// The input is wrapped in <Root> so that several top-level elements still parse as one
		// document.
		StringBufferInputStream fis = new StringBufferInputStream("<Root>" + sXML + "</Root>");  
		String s = "";
			
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		DocumentBuilder builder = null;
		try
		{
			builder = factory.newDocumentBuilder();

		}
		catch (ParserConfigurationException e)
		{
			val = null;
			return val;
		}

		//Get the tag and value
		Document document = null;
		try
		{
			document = builder.parse(fis);
			NodeList error = document.getElementsByTagName(szTagToQuery);
			// The index counts matching tags in document order at any depth. Any failure yields
			// null: a parse error, fewer than i+1 matches, an empty element, or an element whose
			// first child is not text. Each call parses the whole string again, so scanning n tags
			// parses it n times.
			val = error.item(i).getFirstChild().getNodeValue();
		}
		catch(Exception e)
		{
			val = null;
		}

		return val;
	}
	
/**********************************************************************************************************************************
* Name: UseNexus
* Description: Returns the string to use with the CLI programs for the NEXUS environment; always "true".
* Parameters: N/A
**********************************************************************************************************************************/
	public String UseNexus()
	{
		// UseNexus always returns "true", so AddInfoToargv always adds three entries.
		return "true";
    }

	
/*************************************************************************************************************************************************
* Name: AddInfoToargv
* Description: This method adds the needed fields (NEXUS and User info) programmatically to the command line
*                     arguments that are then put into the process call in the DAPROCESSOR.  
*************************************************************************************************************************************************/
	public String[] AddInfoToargv(HttpServletRequest request, String[] argv)
	{
		// The result holds argv followed by UserName, UserIP and Nexus=true. For example, 2
		// arguments become 5. A missing UserInfo session value or remote address is sent as
		// "Unknown". request.getSession() creates a session if there is none.
		String sUserInfo = "";
		String sIP = "";
		
		int addNums = 2;
		
		HttpSession session = request.getSession();
		String NexusFile = new OMSMUtils().UseNexus();
		
        if (session.getValue("UserInfo") != null)
			sUserInfo = session.getValue("UserInfo").toString();
		else
			sUserInfo = "Unknown";

		if(request.getRemoteAddr() != null)
			sIP = request.getRemoteAddr();
		else 
			sIP = "Unknown";

		if(NexusFile == "true")
			addNums = 3;
		
		String sReturn[] = new String[argv.length + addNums];
		int j = 0;
		int i = 0;
		
		while(j < argv.length)
		{
			sReturn[j] = argv[j];
			j++;
		}		
		
		sReturn[j] = "UserName="+ sUserInfo;
		j++;
		sReturn[j] = "UserIP="+ sIP;
		
		if(NexusFile == "true")
		{
			j++;
			sReturn[j] = "Nexus=true";
		}
		return sReturn;
	}

	/*************************************************************************************************************************************************
	* Name: AddInfoToargvNoNexusFlag
	* Description: This method adds the needed fields (user info) programmatically to the command line
	*                     arguments that are then put into the process call in the DAPROCESSOR.  
	*************************************************************************************************************************************************/
		public String[] AddInfoToargvNoNexusFlag(HttpServletRequest request, String[] argv)
		{
			// Works like AddInfoToargv but adds only UserName and UserIP. For example, 3 arguments
			// become 5.
			String sUserInfo = "";
			String sIP = "";
			
			int addNums = 2;
			
			HttpSession session = request.getSession();
			new OMSMUtils().UseNexus();
			
			if (session.getValue("UserInfo") != null)
				sUserInfo = session.getValue("UserInfo").toString();
			else
				sUserInfo = "Unknown";

			if(request.getRemoteAddr() != null)
				sIP = request.getRemoteAddr();
			else 
				sIP = "Unknown";
			
			String sReturn[] = new String[argv.length + addNums];
			int j = 0;
			int i = 0;
			
			while(j < argv.length)
			{
				sReturn[j] = argv[j];
				j++;
			}		
			
			sReturn[j] = "UserName="+ sUserInfo;
			j++;
			sReturn[j] = "UserIP="+ sIP;
			
			return sReturn;
		}

/**********************************************************************************************************************************
* getCLIStripeSizeString
* Description: Translates the strip size string that is returned from various CLI prog calls into what 
* 			CLI expects to have passed in to re-do the same thing.
**********************************************************************************************************************************/
	public String getCLIStripeSizeString(String sStripeSize)
	{
		int itmp, itmp1;
		
		if(null == sStripeSize || 0 == sStripeSize.length())
			return null;
		
		// The input counts 512-byte units. 1 gives "512b", 128 gives "64kb" and 2048 gives "1mb".
		// Odd counts in the kb range are truncated, so 3 gives "1kb". Values from 1025 to 2047, or
		// outside 1 to 32768, return null. Non-numeric input throws NumberFormatException.
		int iStripeSize = Integer.parseInt(sStripeSize);
		itmp = iStripeSize / 2;
		itmp1 = iStripeSize / 2048;
		
		if (iStripeSize == 1)
			return "512b";
		else if(iStripeSize >=2 && iStripeSize <= 1024)
			return String.valueOf(itmp)+"kb";
		else if(iStripeSize >= 2048 && iStripeSize <= 32768)
			return String.valueOf(itmp1)+"mb";
		else
			return null;
	}

/**********************************************************************************************************************************
* getCLICachePolicyString
* Description: Translates the cache string that is returned from various CLI prog calls into what 
* 			CLI expects to have passed in to re-do the same thing.
**********************************************************************************************************************************/
	public String getCLICachePolicyString(String sCachePolicy)
	{
		if(null == sCachePolicy || 0 == sCachePolicy.length())
			return null;
		
		// Only the exact strings "1" and "2" map. Anything else, including empty input, returns
		// null.
		if(sCachePolicy.equals("1"))
			return "d";
		else if(sCachePolicy.equals("2"))
			return "c";
		else
			return null;
	}

/**********************************************************************************************************************************
* getCLIWritePolicyString
* Description: Translates the write policy string that is returned from various CLI prog calls into what 
* 			CLI expects to have passed in to re-do the same thing.
**********************************************************************************************************************************/
	public String getCLIWritePolicyString(String sWPolicy)
	{
		if(null == sWPolicy || 0 == sWPolicy.length())
			return null;
		
		// The codes are single bit values from 1 to 32 and are matched as exact strings. A
		// combined value such as "5" returns null.
		if(sWPolicy.equals("1"))
			return "wc";
		else if(sWPolicy.equals("2"))
			return "nwc";
		else if (sWPolicy.equals("4"))
			return "wb";
		else if (sWPolicy.equals("8"))
			return "wt";
		else if (sWPolicy.equals("16"))
			return "wea";
		else if (sWPolicy.equals("32"))
			return "fwb";
		else
			return null;
	}

/**********************************************************************************************************************************
* getCLIReadPolicyString
* Description: Translates the read policy string that is returned from various CLI prog calls into what 
* 			CLI expects to have passed in to re-do the same thing.
**********************************************************************************************************************************/
	public String getCLIReadPolicyString(String sRPolicy)
	{
		if(null == sRPolicy || 0 == sRPolicy.length())
			return null;
		
		// As with write policy, only the single bit values from 1 to 16 map, and combined values
		// return null.
		if(sRPolicy.equals("1"))
			return "rc";
		else if(sRPolicy.equals("2"))
			return "nrc";
		else if (sRPolicy.equals("4"))
			return "ra";
		else if (sRPolicy.equals("8"))
			return "ara";
		else if (sRPolicy.equals("16"))
			return "nra";
		else
			return null;
	}

/**********************************************************************************************************************************
* getCLIRaidTypeString
* Description: Translates the raid type string that is returned from various CLI prog calls into what 
* 			CLI expects to have passed in to re-do the same thing.
**********************************************************************************************************************************/
	public String getCLIRaidTypeString(String sRType)
	{
		if(null == sRType || 0 == sRType.length())
			return null;
		
		// 512 and 8192 both give "r10", and 2048 and 16384 both give "r50". The reverse mapping is
		// therefore not one-to-one.
		if(sRType.equals("1"))
			return "c";
		else if(sRType.equals("2"))
			return "r0";
		else if (sRType.equals("4"))
			return "r1";
		else if (sRType.equals("64"))
			return "r5";
		else if (sRType.equals("512"))
			return "r10";
		else if (sRType.equals("2048"))
			return "r50";
		else if (sRType.equals("4096"))
			return "r1c";
		else if (sRType.equals("8192"))
			return "r10";
		else if (sRType.equals("16384"))
			return "r50";
		else
			return null;
	}
}
