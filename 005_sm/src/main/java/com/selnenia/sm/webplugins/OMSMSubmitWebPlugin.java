package com.selnenia.sm.webplugins;

import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

/*************************************************************************************************************************************************
 * Description: This class is an abstract base class for the SM submit web plugins.
 * 
 *************************************************************************************************************************************************/
public abstract class OMSMSubmitWebPlugin extends OMASubmitWebPlugin
{    
    
   /******************************************************************
    * Name: CreateReturnLink
    * Description: This method creates a "return" link from the current 
    * URL.  If the press the browser's back button, this will allow
    * them to return to the current page.
    * Parameters: N/A
    * Return: N/A
   ******************************************************************/
	public void CreateReturnLink(HttpServletRequest request)
	{
	    // Uses the same & to &amp; escaping as the data-area version but keeps any fmt=cdsv. The
	    // session key is the class name alone, so each call replaces the previous link.
	    String temp = request.getRequestURI(); 
	    String temp1 = request.getQueryString();
        String outputstring = "";
        int x=0, y=0;
				    
        String ampersand = "&";
        String replace = "&amp;";
        String URL = temp + "?" + temp1;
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
        request.getSession().setAttribute(this.getClass().getName(), outputstring);
        System.out.println("Setting attrib = " + this.getClass().getName());
	}
	
   /*****************************************************************************************************
    * Name: CheckForError
    * Description: This method takes the xml string returned by a call and checks it for an error
    * code.  If one is found, it returns the URL of the error page.
    * Parameters: N/A
    * Return: error page URL, or null when no error was found
   *****************************************************************************************************/
    public String CheckForError(HttpServletRequest request, String Command, String sXMLFromCall, String ReturnXslPage, String ExtraParams)
    {
        // Returns an ErrorWebPlugin URL only when SMStatus is present and not "0". BackTo is added
        // only when ExtraParams is non-null, and ExtraParams is appended directly after
        // ReturnXslPage with no separator.
        String sError = null;
        
        String Error_Code = new OMSMUtils().queryNodeNameValue(sXMLFromCall, "SMStatus", 0);        
        if((Error_Code != null) && !Error_Code.equals("0"))
        {
            _logger.write(9, "OMSM: " + this.getClass().getName() + ": Error "+Error_Code+" detected with call " + Command);
            _logger.write(9, "OMSM: " + this.getClass().getName() + ": Backto to is " + ReturnXslPage);
			if(ExtraParams==null)
				_logger.write(9, "OMSM: " + this.getClass().getName() + " -- Oid is NULL");
			else
				_logger.write(9, "OMSM: " + this.getClass().getName() + " -- Oid is " +ExtraParams);
			_logger.write(9, "OMSM: XML from call " + Command + ":" + sXMLFromCall + ":End of xml for call " + Command);            
                
            if (ExtraParams==null)
                {
                    sError = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin&ErrorCode=" + Error_Code;
                }
            else
            {
                sError = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin&ErrorCode=" + Error_Code
							+"&BackTo=" + ReturnXslPage + ExtraParams;
            }
                    
         }
        
        return sError;     
    }

}
