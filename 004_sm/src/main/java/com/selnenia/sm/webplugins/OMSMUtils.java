package com.selnenia.sm.webplugins;

import java.io.StringBufferInputStream;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class OMSMUtils 
{

	public OMSMUtils()
	{
	}	
    /**
     * Wraps sXML in a Root element so that a fragment with several top-level elements parses.
     * Returns the text of the instance-th (0-based) element named sNodeName. Example:
     * "<SMStatus>0</SMStatus>" gives "0" for instance 0 and null for instance 1.
     */
    public String queryNodeNameValue(String sXML, String sNodeName, int instance)
	{		
		String FRONT= "<Root>", BACK="</Root>";

		// Get Stream for XML to parse
		StringBufferInputStream sbis = new StringBufferInputStream(FRONT + sXML + BACK);
		
		// Data Area of the XML to parse
		String FormData;
		FormData = "";
		
		// The factory is needed to
		// create an instances of a DocumentBuilder for
		// any parser.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		// Keep the parser from resolving external entities.
		try
		{
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch(ParserConfigurationException e)
		{
			// parser does not know these features; keep its defaults
		}
		
		// DOM parser
		DocumentBuilder db = null;
		try 
		{  
		   // Get instance of the parser
			db = dbf.newDocumentBuilder();  		   
		}     
		catch(ParserConfigurationException e)   //bad config
		{  
			return null;  
		} 

		try
		{   
			//parse XML input stream
			Document doc = db.parse(sbis);    
			
			// obtain the requested instance of the named node
			Node n=doc.getElementsByTagName(sNodeName).item(instance);	
				
			// Only the first child node is read. An empty or missing element throws here, and the
			// catch below turns that into null, as it does for unparsable XML.
			String dd = n.getFirstChild().getNodeValue();
			
			FormData = dd;
		} 
		catch(Exception e) 
		{
			return null;
		}
		
		
		
		return FormData;
	}    

	/**
	 * Always returns "true".
	 */
	public String UseNexus()
	{
		   String sUseNexus = "true";				
		
		// Return the answer
		return sUseNexus;
	}
	
	/**
	 * Returns a new array holding argv followed by "UserName=", "UserIP=" and, when UseNexus gives
	 * "true", "Nexus=true". Example: a two-entry argv grows to five entries. getSession() creates
	 * a session if none exists.
	 */
	public String[] AddInfoToargv(HttpServletRequest request, String[] argv)
	{
		String UserName, UserIP, sUseNexus, sTemp, sNoNexus;

	HttpSession ss  = request.getSession();
    	
    // Get User Info
	if(ss.getValue("UserInfo") != null )
	{
		// Falls back to "Unknown" when the session holds no UserInfo.
		UserName = ss.getValue("UserInfo").toString();
	}	
    else
    {
    	UserName = "Unknown";
    }	
    
	
	// Get the Client IP address from which the request is coming from.
	if(((ServletRequest)request).getRemoteAddr() != null )
	{
	  UserIP = ((ServletRequest)request).getRemoteAddr();
	}	
    else
    {
      UserIP = "Unknown";
    }	
	
	
	String [] sReturn=null;		

	// Determine if Nexus should be "true"
	sTemp = new OMSMUtils().UseNexus();
			
   if(sTemp == "true")
       {
       // The sizes must match the appends below: three extra slots with the Nexus flag, two
       // without.
       sReturn = new String[argv.length + 3];
   }
   else
   {
       sReturn = new String[argv.length + 2];   	
   }	
   
       int i;
       for(i=0; i < argv.length; i++)
       {   	
                 sReturn[i] = argv[i];
       }	
   
   // add user name and IP
   sReturn[i] = "UserName="+UserName;
      i++;
   sReturn[i] = "UserIP="+UserIP;

     if(sTemp == "true")
     {
       // add the Nexus flag
       i++;
         sReturn[i] = "Nexus="+sTemp;  
     }	
     
 return sReturn;	
	}
	
	/**
	 * Same as AddInfoToargv, but it never appends the Nexus entry, so the result is always
	 * argv.length + 2 long.
	 */
	public String[] AddInfoToargvNoNexusFlag(HttpServletRequest request, String[] argv)
	{
		String UserName, UserIP, sTemp;
		String [] sReturn;
		
		HttpSession ss  = request.getSession();
    	
        // Get User Info
    	if(ss.getValue("UserInfo") != null )
    	{
    		UserName = ss.getValue("UserInfo").toString();
    	}	
        else
        {
        	UserName = "Unknown";
        }	
    	
    	
    	// Get the Client IP address from which the request is coming from.
    	if(((ServletRequest)request).getRemoteAddr() != null )
    	{
    	  UserIP = ((ServletRequest)request).getRemoteAddr();
    	}	
        else
        {
          UserIP = "Unknown";
        }	
    	
    	
    	sTemp = new OMSMUtils().UseNexus();
    			

    	sReturn = new String[argv.length + 2];   	
       
           int i;
           for(i=0; i < argv.length; i++)
           {   	
                     sReturn[i] = argv[i];
           }	
       
       // add user name and IP
       sReturn[i] = "UserName="+UserName;
          i++;
       sReturn[i] = "UserIP="+UserIP;

    	 
     return sReturn;	
	}	
	
	
	    // A method to return the stripe size value in CLI or HBA legible format.
	    public String getCLIStripeSizeString(String originalStripeSize)
	    {
	        // Additional safety check.
	    	if(null == originalStripeSize || 0 == originalStripeSize.length()) {return null;}
	    	
	    	// The input counts 512-byte units: 1 gives "512b", 2..1024 are halved to kb, and
	    	// 2048..32768 are divided by 2048 to mb. Example: 128 gives "64kb" and 4096 gives
	    	// "2mb". Division truncates, so 3 gives "1kb". Values 1025..2047, below 1 or above
	    	// 32768 give null. Non-numeric text throws NumberFormatException.
	    	int iStripeSize = Integer.parseInt(originalStripeSize);
	    	
	    	int intStripeSize_K = iStripeSize/2;
	    	int intStripeSize_M = iStripeSize/2048;
	    	
	    	if (iStripeSize == 1)
	    	{
	        	return "512b";
	    	}
	    	else if (iStripeSize >= 2 && iStripeSize <= 0x400)
	    	{
	        	return String.valueOf(intStripeSize_K) + "kb";
	    	}
	    	else if (iStripeSize >= 0x800 && iStripeSize <= 0x08000)
	    	{
	        	return String.valueOf(intStripeSize_M) + "mb";
	    	}
	    	else
	    	{
	        	return null;
	    	}
	    }	
		
	    // A method to return the cache policy in CLI or HBA legible format.
	    public String getCLICachePolicyString(String val)
	    {
        	// Additional safety check.
	    	if(null == val || 0 == val.length()) {return null;}
        	
        	// Only the exact codes "1" and "2" map; any other value gives null.
        	if (val.equals("1"))
        	{
            	return "d";
        	}
        	else if (val.equals("2"))
        	{
            	return "c";
        	}
        	else
        	{
            	return null;
        	}
	    }	
	    
	    // A method to return the write policy in CLI or HBA legible format.
	    public String getCLIWritePolicyString(String val)
	    {
	    	// Additional safety check.
	    	if(null == val || 0 == val.length()) {return null;}
	    	
	    	// Each accepted code is a single power of two; combined values such as "3" are not
	    	// matched and give null.
	    	if (val.equals("1"))
	    	{
	        	return "wc";
	    	}
	    	else if (val.equals("2"))
	    	{
	        	return "nwc";
	    	}
	    	else if (val.equals("4"))
	    	{
	        	return "wb";
	    	}
	    	else if (val.equals("8"))
	    	{
	        	return "wt";
	    	}
	    	else if (val.equals("16"))
	    	{
	        	return "wea";
	    	}
	    	else if (val.equals("32"))
	    	{
	        	return "fwb";
	    	}
	    	else
	    	{
	        	return null;
	    	}
	    }	
	    
	    // A method to return the read policy in CLI or HBA legible format.
	    public String getCLIReadPolicyString(String val)
	    {
	    	// Additional safety check.
	    	if(null == val || 0 == val.length()) {return null;}
	    	
	    	// As with the write policy, only the single codes 1, 2, 4, 8 and 16 map; anything else
	    	// gives null.
	    	if (val.equals("1"))
	    	{
	        	return "rc";
	    	}
	    	else if (val.equals("2"))
	    	{
	        	return "nrc";
	    	}
	    	else if (val.equals("4"))
	    	{
	        	return "ra";
	    	}
	    	else if (val.equals("8"))
	    	{
	        	return "ara";
	    	}
	    	else if (val.equals("16"))
	    	{
	        	return "nra";
	    	}
	    	else
	    	{
	        	return null;
	    	}
	    }	
	    
	    // A method to return the raid type in CLI or HBA legible format.
	    public String getCLIRaidTypeString(String val)
	    {
	    	// Additional safety check.
	    	if(null == val || 0 == val.length()) {return null;}
	    	
	    	// Several codes share a result: "512" and "8192" both give "r10", and "2048" and
	    	// "16384" both give "r50". Unlisted codes give null.
	    	if (val.equals("1"))
	    	{
	        	return "c";
	    	}
	    	else if (val.equals("2"))
	    	{
	        	return "r0";
	    	}
	    	else if (val.equals("4"))
	    	{
	        	return "r1";
	    	}
	    	else if (val.equals("64"))
	    	{
	        	return "r5";
	    	}
	    	else if (val.equals("512"))
	    	{
	        	return "r10";
	    	}
	    	else if (val.equals("2048"))
	    	{
	        	return "r50";
	    	}
	    	else if (val.equals("4096"))
	    	{
	        	return "r1c";
	    	}
	    	else if (val.equals("8192"))
	    	{
	        	return "r10";
	    	}
	    	else if (val.equals("16384"))
	    	{
	        	return "r50";
	    	}
	    	else
	    	{
	        	return null;
	    	}   	
	    }
    
}
