/*
 * Produces the XML for an error page by echoing four request parameters back as escaped elements
 * after a fixed leading string. It sends no commands, so the output depends only on the request.
 * The combined result is logged at level 9 before it is returned. The XSL path, help context and
 * application name are fixed strings, and the required rights level is 1.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

public class HandleCreateVDErrorWebPlugin
    extends OMADataAreaWebPlugin
{
    /**
     * A single static logger from getInstance is shared by every instance of this class.
     */
    private static final OMALogging _log = OMALogging.getInstance();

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

        public
            String getHelpContextName( javax.servlet.http.HttpServletRequest request )
        {
            return OMSMNotification.A_B_C_D( "" );
        }

        public
            String getApplicationName()
        {
            return OMSMNotification.A_B_C_D( "" );
        }

        public String
            getXMLStringFromWebPlugin(final javax.servlet.http.HttpServletRequest req )
        {
            // These calls discard their return values. Only the assignment to result below affects
            // the output.
            OMSMNotification.A_B_C_D( "" );
            OMSMNotification.A_B_C_D( "" );
            OMSMNotification.A_B_C_D( "" );
            OMSMNotification.A_B_C_D( "" );
            OMSMNotification.A_B_C_D( "" );
            OMSMNotification.A_B_C_D( "" );

            // result starts from a fixed string, and the elements are appended after it.
            String result = OMSMNotification.A_B_C_D( "" );

            OMSMNotification.A_B_C_D( "" );
            OMSMNotification.A_B_C_D( "" );
            
            // An absent parameter is null, and the matching element then holds the text "null".
            final String value1 = req.getParameter( OMSMNotification.A_B_C_D( "" ) );
            final String value2 = req.getParameter( OMSMNotification.A_B_C_D( "" ) );
            final String value3 = req.getParameter( OMSMNotification.A_B_C_D( "" ) );
            final String value4 = req.getParameter( OMSMNotification.A_B_C_D( "" ) );

            // Each value is escaped between its own opening and closing strings. For example,
            // "a&b" becomes "a&amp;b".
            final String element1 = OMSMNotification.A_B_C_D( "" ) + escapeXml( value1 ) + OMSMNotification.A_B_C_D( "" );
            final String element2 = OMSMNotification.A_B_C_D( "" ) + escapeXml( value2 ) + OMSMNotification.A_B_C_D( "" );
            final String element3 = OMSMNotification.A_B_C_D( "" ) + escapeXml( value3 ) + OMSMNotification.A_B_C_D( "" );
            final String element4 = OMSMNotification.A_B_C_D( "" ) + escapeXml( value4 ) + OMSMNotification.A_B_C_D( "" );

            // The elements are appended in fixed order, 1 to 4.
            result = result + element1 + element2 + element3 + element4;

            // The whole output is logged, including every parameter value after escaping.
            _log.write( 9, OMSMNotification.A_B_C_D( "" ) + result );

            return ( result );
        }

        /**
         * Escapes the five XML special characters one at a time. Null returns null. The builder
         * starts at the input's length and grows as entities add characters.
         */
        private static String escapeXml( final String value )
        {
            if ( value == null )
            {
                return null;
            }
            final StringBuilder sb = new StringBuilder( value.length() );
            for ( int i = 0; i < value.length(); i++ )
            {
                final char c = value.charAt( i );
                switch ( c )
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
