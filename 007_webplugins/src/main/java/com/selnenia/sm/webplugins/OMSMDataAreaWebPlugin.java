package com.selnenia.sm.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public abstract class OMSMDataAreaWebPlugin extends OMADataAreaWebPlugin 
{
    
    protected String href;
    protected String xslDocument;

    
    /**
     * returns the user rights required for this plugin to access.
     * @return   the required user rights.
     */
    public int getRequiredUserRights() {
        return 1;
    }
    
    /**
     * Gets the application name for using this web plugin.
     * @return the application name.
     */
    public String getApplicationName() {
        return OMSMNotification.A_B_C_D("");        
    }
    
    
    public String getXSLPath() {
        return null;
    }
    
    /**
     * Gets the XSL document to display.
     * @return the XSL document to display.
     */
    public String getXSLPath(HttpServletRequest request) {
    	String oma = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
        String dir = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
        return getXSLDocPath(oma, dir, xslDocument);
    }
    
    /**
     * Create and store relative URL for current page
     * @param request HTTP request
     * @param webPluginName suffix appended to the session key
     */
    public void CreateReturnLink( HttpServletRequest request, String webPluginName )
    {
        // Store page address into the session to be used for a link back to the page.
        String sURI = request.getRequestURI();
        String sQuery = request.getQueryString();
        int count = 0;
        int index = 0;
        String sRelativeURL = OMSMNotification.A_B_C_D("");
        
        // Strip the parameter and the character before it from the query, if present
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + sQuery); //$NON-NLS-1$
        String qUpper = sQuery; 
        index = qUpper.indexOf( OMSMNotification.A_B_C_D("") );
        if(index != -1)
        {
            _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("")); //$NON-NLS-1$
            sQuery = index+8 == qUpper.length() 
                     ? qUpper.substring(0,index-1) 
                     : sQuery.substring(0,index-1) + sQuery.substring(index+8, sQuery.length());
            _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + sQuery); //$NON-NLS-1$
        }
        
        // Rebuild the URL, replacing each occurrence of the token
        String sNewURL = sURI + OMSMNotification.A_B_C_D("") + sQuery;
        String token = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
        
        while( count < sNewURL.length() )
        {
            index = sNewURL.indexOf(token, count);
            if(index != -1)
            {
                sRelativeURL = sRelativeURL + sNewURL.substring(count, index);
                sRelativeURL = sRelativeURL + OMSMNotification.A_B_C_D("");
                count = index+1;
            }
            else
            {
                sRelativeURL = sRelativeURL + sNewURL.substring(count, sNewURL.length());
                count = sNewURL.length();
            }
        }
            
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + sRelativeURL);
        request.getSession().setAttribute( this.getClass().getName() + webPluginName, sRelativeURL);       
    }
    
	/**
	 * Checks the requested data for a set error value and builds the error output.
	 * @param requestedData data to check
	 * @param request HTTP request
	 * @return the error output, or null if no error value is set
	 */
    protected String GetError(String requestedData, HttpServletRequest request )
    {
        String retVal = null;
        OMSMUtils oMgr = new OMSMUtils();
        String tag = OMSMNotification.A_B_C_D("");
        String sErrorValue = oMgr.queryNodeNameValue( requestedData, tag, 0);
        
        if ( ((sErrorValue == null) == false) && 
              sErrorValue.equals(OMSMNotification.A_B_C_D("")) == false )
        {
            _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + sErrorValue); //$NON-NLS-1$        
                 
            // The return link is taken from the request parameter
            href = request.getParameter(OMSMNotification.A_B_C_D(""));

            _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + href);

            _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + requestedData + OMSMNotification.A_B_C_D(""));
            xslDocument = OMSMNotification.A_B_C_D("");
            String add1 = OMSMNotification.A_B_C_D("");
            add1 += escapeXml(href);
            add1 += OMSMNotification.A_B_C_D("");
            retVal = add1 + OMSMNotification.A_B_C_D("") + sErrorValue + OMSMNotification.A_B_C_D("");
        }
        else
        {
            _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
        }
        
        return retVal;
    }

    private static String escapeXml(String value)
    {
        if (value == null)
            return null;
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
