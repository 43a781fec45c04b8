/*
 * Builds the XML for a data-area page from request parameters and command output. It reads seven
 * parameters and logs each one. It then sends one command through sendCmdToDA, built from the
 * third value, and returns GetError's text at once if that reports a problem. Otherwise it may
 * send one more command for each of the sixth and seventh values and add that output. Five escaped
 * parameter elements come last. Each step appends to xmlString, so the order of the steps sets the
 * order of sections in the returned XML.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class DedHotspareFinalWebPlugin extends OMSMDataAreaWebPlugin
{
    public DedHotspareFinalWebPlugin()
    {
        // The constructor sets the XSL document once, in the inherited field, so it is the same
        // for every request this instance handles.
        super.xslDocument = OMSMNotification.A_B_C_D( "" );
    }

    public String getHelpContextName(HttpServletRequest request)
    {
        return OMSMNotification.A_B_C_D( "" );
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        OMSMNotification.A_B_C_D( "" );
        OMSMNotification.A_B_C_D( "" );
        OMSMNotification.A_B_C_D( "" );
        OMSMNotification.A_B_C_D( "" );
        OMSMNotification.A_B_C_D( "" );
        OMSMNotification.A_B_C_D( "" );
         
        // getParameter returns null for a parameter that is absent. Concatenating null gives the
        // text "null", both in the log lines below and inside any element built from escapeXml's
        // null result.
        String value1 = request.getParameter(OMSMNotification.A_B_C_D( "" ));
        String value2 = request.getParameter(OMSMNotification.A_B_C_D( "" ));
        String value3 = request.getParameter(OMSMNotification.A_B_C_D( "" ));
        String value4 = request.getParameter(OMSMNotification.A_B_C_D( "" ));
        String value5 = request.getParameter(OMSMNotification.A_B_C_D( "" ));
        String value6 = request.getParameter(OMSMNotification.A_B_C_D( "" ));
        String value7 = request.getParameter(OMSMNotification.A_B_C_D( "" ));

        // Level 9 is the level used for every log line in this class. Values are logged raw,
        // before any escaping.
        _logger.write(9, this.getClass().getName() 
                           + OMSMNotification.A_B_C_D( "" ));

        _logger.write(9, this.getClass().getName() 
                           + OMSMNotification.A_B_C_D( "" ) + value1 );
        _logger.write(9, this.getClass().getName() 
                           + OMSMNotification.A_B_C_D( "" ) + value2 );
        _logger.write(9, this.getClass().getName() 
                           + OMSMNotification.A_B_C_D( "" ) + value3 );
        _logger.write(9, this.getClass().getName() 
                           + OMSMNotification.A_B_C_D( "" ) + value4 );
        _logger.write(9, this.getClass().getName() 
                           + OMSMNotification.A_B_C_D( "" ) + value5 );
        _logger.write(9, this.getClass().getName() 
                           + OMSMNotification.A_B_C_D( "" ) + value6 );
        _logger.write(9, this.getClass().getName() 
                           + OMSMNotification.A_B_C_D( "" ) + value7 );
    
        // Only the first five values become elements. value6 and value7 are used only as command
        // arguments. The elements are built here but appended only after all command output.
        String element1 = OMSMNotification.A_B_C_D( "" ) + escapeXml(value1) + OMSMNotification.A_B_C_D( "" );
        String element2 = OMSMNotification.A_B_C_D( "" ) + escapeXml(value2) + OMSMNotification.A_B_C_D( "" );
        String element3 = OMSMNotification.A_B_C_D( "" ) + escapeXml(value3) + OMSMNotification.A_B_C_D( "" );
        String element4 = OMSMNotification.A_B_C_D( "" ) + escapeXml(value4) + OMSMNotification.A_B_C_D( "" );
        String element5 = OMSMNotification.A_B_C_D( "" ) + escapeXml(value5) + OMSMNotification.A_B_C_D( "" );
    
        String xmlPrefix = OMSMNotification.A_B_C_D( "" );

        // The third value goes into the command unescaped, joined to a fixed prefix. AddInfoToargv
        // returns a new array, which must be assigned back or the added request information is
        // lost.
        String[] argv = new String[]{ OMSMNotification.A_B_C_D( "" ), OMSMNotification.A_B_C_D( "" ) + value3 };
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        // The fixed prefix goes before the command output, so GetError sees both together.
        String xmlString = xmlPrefix + sendCmdToDA(OMSMNotification.A_B_C_D( "" ), argv);

        // A non-null result from GetError becomes the whole response. In that case neither
        // optional command runs and no parameter elements are added.
        String outputStatus = GetError( xmlString, request );
        if (outputStatus != null)
        {
            return outputStatus;
        }

        // each non-empty optional value gets its own command
        if(value6 != null && !value6.equalsIgnoreCase(OMSMNotification.A_B_C_D( "" )))
        {
            // The skip test treats null, or a case-insensitive match with the compared string, as
            // "no value". The output so far, plus a separator, becomes the prefix, so earlier
            // sections stay ahead of this command's output.
            xmlPrefix = xmlString + OMSMNotification.A_B_C_D( "" );
            String[] argv1 = new String[]{ OMSMNotification.A_B_C_D( "" ), OMSMNotification.A_B_C_D( "" ) + value6 };
            //add the request information to the argv array
            argv1 = new OMSMUtils().AddInfoToargv(request, argv1);
            // This output is not passed to GetError. Whatever the command returns is appended as
            // it stands.
            xmlString = xmlPrefix + sendCmdToDA(OMSMNotification.A_B_C_D( "" ), argv1);
        
            // The closing string is added only when this block runs.
            xmlString += OMSMNotification.A_B_C_D( "" );
        }

        // Runs after the value6 block, so its output, when present, always follows value6's
        // output.
        if(value7 != null && !value7.equalsIgnoreCase(OMSMNotification.A_B_C_D( "" )))
        {
            xmlPrefix = xmlString + OMSMNotification.A_B_C_D( "" );
            String[] argv1 = new String[]{ OMSMNotification.A_B_C_D( "" ), OMSMNotification.A_B_C_D( "" ) + value7 };
            //add the request information to the argv array
            argv1 = new OMSMUtils().AddInfoToargv(request, argv1);
            xmlString = xmlPrefix + sendCmdToDA(OMSMNotification.A_B_C_D( "" ), argv1);
        
            xmlString += OMSMNotification.A_B_C_D( "" );
        }

        // The elements are added in fixed order, 1 to 5, after all command output.
        xmlString += element1;
        xmlString += element2;
        xmlString += element3;
        xmlString += element4;
        xmlString += element5;

        return xmlString;
    }

    /**
     * Replaces the five XML special characters with entity references, one character at a time.
     * For example, "a<b&c" becomes "a&lt;b&amp;c". A null input returns null. The builder starts
     * at the input's length and grows when entities make the output longer.
     */
    private static String escapeXml(String value)
    {
        if (value == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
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
}
