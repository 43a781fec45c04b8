/*
 * Builds the XML for an error page. A link section comes first, followed by two escaped request
 * parameters. The link comes from a session attribute whose name is given by a request parameter,
 * with a fixed fallback name. When that attribute is missing, it comes instead from
 * OMSMUtils.CreateLinkToPreviousPage.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ErrorWebPlugin
    extends OMADataAreaWebPlugin
{
    public
        int
        getRequiredUserRights()
    {
        // The required user rights level is 1.
        return 1;
    }

    public
        String
        getXSLPath()
    {
        // The XSL path comes from getXSLDocPath with three fixed strings.
        return getXSLDocPath( OMSMNotification.A_B_C_D( "" ),
                              OMSMNotification.A_B_C_D( "" ),
                              OMSMNotification.A_B_C_D( "" ) );
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String pageKey = request.getParameter( OMSMNotification.A_B_C_D( "" ));
        String sessionValue = null;
    
        // Without this fallback the session lookup would use a null attribute name.
        if( pageKey == null )
        {
            pageKey = OMSMNotification.A_B_C_D( "" );
        }
        // The cast throws ClassCastException if the attribute holds a value that is not a String.
        sessionValue = (String)request.getSession().getAttribute( pageKey );

        String firstValue = request.getParameter(OMSMNotification.A_B_C_D( "" ));
        String secondValue = request.getParameter(OMSMNotification.A_B_C_D( "" ));

        String linkStr = OMSMNotification.A_B_C_D( "" );
        if( sessionValue == null )
        {
            try
            {
                // If creating the link throws, linkStr keeps its starting value and the page is
                // built without the link.
                linkStr += OMSMUtils.CreateLinkToPreviousPage( request, OMSMNotification.A_B_C_D( "" ) );
            }
            catch( Exception e )
            {
                //The link is optional; it is left out if it cannot be created.
            }
        }
        else if( linkStr == null || linkStr.equals( OMSMNotification.A_B_C_D( "" ) ))
        {
            // Reached only when a session value exists and linkStr is null or matches the compared
            // string. The session value is wrapped unescaped between two fixed strings.
            linkStr = OMSMNotification.A_B_C_D( "" ) + sessionValue + OMSMNotification.A_B_C_D( "" );
        }

        String xmlString = linkStr;
        // escapeXml returns null for an absent parameter, which appears here as the text "null".
        xmlString +=  OMSMNotification.A_B_C_D( "" ) + escapeXml( firstValue ) + OMSMNotification.A_B_C_D( "" );
        xmlString +=  OMSMNotification.A_B_C_D( "" ) + escapeXml( secondValue ) + OMSMNotification.A_B_C_D( "" );
        
        return xmlString;
    }

    /**
     * Escapes &, <, >, " and ' as entity references. For example, "5>3" becomes "5&gt;3". Null
     * returns null.
     */
    private static String escapeXml( String value )
    {
        if( value == null )
        {
            return null;
        }
        StringBuilder sb = new StringBuilder( value.length() );
        for( int i = 0; i < value.length(); i++ )
        {
            char c = value.charAt( i );
            switch( c )
            {
                case '&': sb.append( "&amp;" ); break;
                case '<': sb.append( "&lt;" ); break;
                case '>': sb.append( "&gt;" ); break;
                case '"': sb.append( "&quot;" ); break;
                case '\'': sb.append( "&apos;" ); break;
                default: sb.append( c );
            }
        }
        return sb.toString();
    }
}
