package com.selnenia.sm.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/*************************************************************************************************************************************************
 * Description: This class is a abstract class used to have the data area page get 
 *              data from the various CLI's, and return that xml to the xsl for processing.
 * 
 *************************************************************************************************************************************************/
public abstract class OMSMDataAreaWebPlugin extends OMADataAreaWebPlugin
{    
	/**
	 * GetError sets both fields. xslDocument is what getXSLPath(request) resolves, so a later call
	 * on the same plugin object sees the error page.
	 */
	protected String href;
	protected String xslDocument;
   /******************************************************************
    * Name: getRequiredUserRights
    * Description: Gets the rights the user will need to view this page
    * Parameters: N/A
    * Return: integer value of the user rights needed
   ******************************************************************/
	public int getRequiredUserRights()
	{
		return 1;
	}

   /******************************************************************
    * Name: getApplicationName
    * Description: Gets the name of the top application, in this case sm
    * Parameters: N/A
    * Return: N/A
   ******************************************************************/
	public String getApplicationName()
	{
		return "sm";
	}	
	
   /******************************************************************
    * Name: getXSLPath
    * Description: Gets the xsl path
    * Parameters: N/A
    * Return: N/A
   ******************************************************************/
	public String getXSLPath()
	{

		// This overload always returns null. The page path comes from getXSLPath(request).
		return null;
	}

   /******************************************************************
    * Name: getXSLPath
    * Description: Gets the xsl path from the web plugin
    * Parameters: N/A
    * Return: xslpath
   ******************************************************************/
    public String getXSLPath(HttpServletRequest request)
    {
        return getXSLDocPath("sm", "common", xslDocument);
    }
    
   /******************************************************************
    * Name: CreateReturnLink
    * Description: This method creates a "return" link from the current 
    * URL.  If the press the browser's back button, this will allow
    * them to return to the current page.
    * Parameters: N/A
    * Return: N/A
   ******************************************************************/
    public void CreateReturnLink(HttpServletRequest request, String attribNamePlugin)
    {
	    // Builds a link from the current URL and stores it in the session under the class name
	    // plus attribNamePlugin. First, "fmt=cdsv" and the character before it are removed. Then
	    // every & becomes &amp; so the link can sit inside XML. For example, "/a?x=1&fmt=cdsv&y=2"
	    // is stored as "/a?x=1&amp;y=2".
	    String temp = request.getRequestURI(); 
	    String temp1 = request.getQueryString();
		String outputstring = "";
		int x=0, y=0;
		
		    
	   _logger.write(9, "OMSM: " + this.getClass().getName() + ": Variable query: " + temp1);
	   
	   // search for fmt=cdsv
		int startOfCDSV = temp1.indexOf("fmt=cdsv");
		// The 8 used below is the length of "fmt=cdsv".
		if (startOfCDSV != -1) {
			//  found string
			_logger.write(9, "OMSM: " + this.getClass().getName() + ": stripping fmt=cdsv ");
		
			//  check for last entry
			if (startOfCDSV + 8 == temp1.length() ) {
				//  string is at end
				temp1 = temp1.substring(0, startOfCDSV-1);
				_logger.write(9, "OMSM: " + this.getClass().getName() + ": 0 Variable query: " + temp1);				
				}
			else {
				//  has string stuff at front and back
				temp1 = temp1.substring(0, startOfCDSV-1) + temp1.substring(startOfCDSV + 8, temp1.length());		
				_logger.write(9, "OMSM: " + this.getClass().getName() + ": 1 Variable query: " + temp1);				
				}
			}
		
		String ampersand = "&";
		String replace = "&amp;";
		
		String URL = temp + "?" + temp1;
		// Copies the URL piece by piece, putting &amp; after each segment that ends in &. The last
		// segment is copied as it is.
		while ( x < URL.length() )
		
		{
			y= URL.indexOf(ampersand, x);
			if(y != -1)
			{
				outputstring = outputstring + URL.substring(x, y) + replace;
				x = y + 1;
			}
			else{
				outputstring = outputstring + URL.substring(x, URL.length());
				x = URL.length();
			}
		}
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Variable newString: " + outputstring);
		request.getSession().setAttribute(this.getClass().getName()+attribNamePlugin, outputstring);
	}
	
   /*****************************************************************************************************
    * Name: GetError
    * Description: This method processes the XML string that contains the error information.  It sets
    * the href and error code and returns that XML blob to the data area to the subclass that called it
    * Parameters: N/A
    * Return: the error XML, or null when no error code was found
   *****************************************************************************************************/
    protected String GetError(String sXML, HttpServletRequest request)
    {
        // Returns null when SMStatus is missing or "0". Any other code switches xslDocument to
        // daerror.xsl and returns an HREF/ErrorCode fragment. The HREF parameter is inserted
        // without escaping.
        String sError = null;
        
        String Error_Code = new OMSMUtils().queryNodeNameValue(sXML, "SMStatus", 0);        
        if((Error_Code != null) && !Error_Code.equals("0"))
        {
			_logger.write(9, "OMSM: " + this.getClass().getName() + ": GetError(): Error detected: " + Error_Code);
			href = request.getParameter("HREF");
			_logger.write(9, "OMSM: " + this.getClass().getName() + ": GetError(): HREF: " + href);
			
			_logger.write(9, "OMSM: " + this.getClass().getName() + ": GetError(): sXML passed in: " + sXML + ":End sXML");
			
			xslDocument = "daerror.xsl";
	
			sError = "<HREF>" + href + "</HREF>" +
					 "<ErrorCode>" + Error_Code + "</ErrorCode>" ;		
        	
           
        }
		else
			_logger.write(9, "OMSM: " + this.getClass().getName() + ": GetError(): Error code not found or equal to 0");
		
		return sError;		
    }
}
