package com.selnenia.sm.webplugins;

import com.selnenia.oma.webplugins.OMASubmitWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public abstract class OMSMSubmitWebPlugin extends OMASubmitWebPlugin {
    /**
     * Create and store relative URL for current page
     * @param request HTTP request
     */
    public void CreateReturnLink( HttpServletRequest request )
    {
        // Store page address into the session to be used for a link back to the page.
        String sURI = request.getRequestURI();
        String sQuery = request.getQueryString();
        // Rebuild the URL, replacing each occurrence of the token
        String sRelativeURL = sURI + OMSMNotification.A_B_C_D("") + sQuery;
        String sNewURL = sRelativeURL;
        int index = 0, count = 0;
        String token = OMSMNotification.A_B_C_D("");
        sRelativeURL = OMSMNotification.A_B_C_D("");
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
        request.getSession().setAttribute( this.getClass().getName(), sRelativeURL);
        System.out.println(OMSMNotification.A_B_C_D("") +  this.getClass().getName());
    }
    
    /**
     * Checks whether the given output contains a set error value.
     * @param request HTTP request
     * @param extra text added to the log and to the returned message
     * @param webpluginname the XML output checked for the error value
     * @param xmlOutputBuffer text appended to the returned message when errorFlag is not null
     * @param errorFlag appended to the returned message when not null
     * @return message containing the error value if one is set, otherwise null
     */
    public String CheckForError(HttpServletRequest request, String extra, String webpluginname, String xmlOutputBuffer, String errorFlag)
    {
        OMSMUtils oMgr = new OMSMUtils();
        String errCode = oMgr.queryNodeNameValue(webpluginname, OMSMNotification.A_B_C_D(""), 0);

        if ( ((errCode == null) == false) && 
              errCode.equals(OMSMNotification.A_B_C_D("")) == false )
        {
            _logger.write(9, OMSMNotification.A_B_C_D("")  + this.getClass().getName() + OMSMNotification.A_B_C_D("") + errCode + OMSMNotification.A_B_C_D("") + extra );     
            _logger.write(9, OMSMNotification.A_B_C_D("")  + this.getClass().getName() + OMSMNotification.A_B_C_D("") + xmlOutputBuffer );
            // Log whether an error flag was given
            if( errorFlag == null )     
            {
                _logger.write(9, OMSMNotification.A_B_C_D("")  + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
            }
            else        
            {
                _logger.write(9, OMSMNotification.A_B_C_D("")  + this.getClass().getName() + OMSMNotification.A_B_C_D("") + errorFlag );
            }
            _logger.write(9, OMSMNotification.A_B_C_D("") + extra + OMSMNotification.A_B_C_D("") + webpluginname + OMSMNotification.A_B_C_D("") + extra );
            if( errorFlag == null )
                return OMSMNotification.A_B_C_D("") + errCode;
            else
                return OMSMNotification.A_B_C_D("") + errCode + OMSMNotification.A_B_C_D("") + xmlOutputBuffer + errorFlag;
        }
        return null;
    }
}
