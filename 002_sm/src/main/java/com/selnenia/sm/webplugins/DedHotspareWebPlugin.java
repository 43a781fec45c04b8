/*
 * Builds the XML for a data-area page from four request parameters and three commands sent through
 * sendCmdToDA. It logs the parameters and creates a return link from the third value. It then
 * sends two commands built from the first value and joins their outputs. Next come four escaped
 * parameter elements, then the output of a third command built from the first and third values.
 * Every command is sent unconditionally, and no output is checked for errors before the result is
 * returned.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class DedHotspareWebPlugin extends OMSMDataAreaWebPlugin
{
    public DedHotspareWebPlugin()
    {
        // The XSL document name is fixed per instance in the inherited field.
        super.xslDocument = OMSMNotification.A_B_C_D( "" );
    }

    public String getHelpContextName(HttpServletRequest request)
    {
        return OMSMNotification.A_B_C_D( "" );
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        _logger.write(9, OMSMNotification.A_B_C_D( "" ) + this.getClass().getName()
                           + OMSMNotification.A_B_C_D( "" ));

        // Absent parameters are null. They appear as "null" in the log lines and inside the
        // elements.
        String value1 = request.getParameter(OMSMNotification.A_B_C_D( "" ));
        String value2 = request.getParameter(OMSMNotification.A_B_C_D( "" ));
        String value3 = request.getParameter(OMSMNotification.A_B_C_D( "" ));
        String value4 = request.getParameter(OMSMNotification.A_B_C_D( "" ));

        String element1 = OMSMNotification.A_B_C_D( "" ) + escapeXml(value1) + OMSMNotification.A_B_C_D( "" );
        String element2 = OMSMNotification.A_B_C_D( "" ) + escapeXml(value2) + OMSMNotification.A_B_C_D( "" );
        String element3 = OMSMNotification.A_B_C_D( "" ) + escapeXml(value3) + OMSMNotification.A_B_C_D( "" );
        String element4 = OMSMNotification.A_B_C_D( "" ) + escapeXml(value4) + OMSMNotification.A_B_C_D( "" );
    
        _logger.write(9, OMSMNotification.A_B_C_D( "" ) + this.getClass().getName()
                           + OMSMNotification.A_B_C_D( "" ) + value1 + OMSMNotification.A_B_C_D( "" ) + value2 );
    
        _logger.write(9, OMSMNotification.A_B_C_D( "" ) + this.getClass().getName()
                           + OMSMNotification.A_B_C_D( "" ) + value3 + OMSMNotification.A_B_C_D( "" ) + value4 );

        // The raw third value is passed before any command is sent.
        CreateReturnLink(request, value3);

        // AddInfoToargv returns a new array, and each call's result is assigned back so the
        // request information goes with the command.
        String[] argv = new String[]{ OMSMNotification.A_B_C_D( "" ), OMSMNotification.A_B_C_D( "" ) + value1 };
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        String daOutput = sendCmdToDA(OMSMNotification.A_B_C_D( "" ), argv);
        // The second command gets an argument built from the same value1. Its output is appended
        // directly after the first, with no separator.
        String[] argv1 = new String[]{ OMSMNotification.A_B_C_D( "" ), OMSMNotification.A_B_C_D( "" ) + value1 };
        argv1 = new OMSMUtils().AddInfoToargv(request, argv1);
        daOutput += sendCmdToDA(OMSMNotification.A_B_C_D( "" ), argv1);
    
        _logger.write(9, OMSMNotification.A_B_C_D( "" ) + this.getClass().getName()
                           + OMSMNotification.A_B_C_D( "" ));

        String result = daOutput;
        // The four elements sit between the first two outputs and the third command's output.
        result += element1 + element2 + element3 + element4;

        // This array has three entries: a fixed string and the first and third values, each joined
        // unescaped to a prefix.
        String[] argv2 = new String[]{ OMSMNotification.A_B_C_D( "" ), OMSMNotification.A_B_C_D( "" ) + value1, OMSMNotification.A_B_C_D( "" ) + value3 };
        argv2 = new OMSMUtils().AddInfoToargv(request, argv2);
        String xmlString = result + sendCmdToDA(OMSMNotification.A_B_C_D( "" ), argv2);

        _logger.write(9, OMSMNotification.A_B_C_D( "" ) + this.getClass().getName()
                           + OMSMNotification.A_B_C_D( "" ));

        return xmlString;
    }

    /**
     * This is a private copy of the same escaping used by the other plugins, so any change to
     * escaping must be made in each class. Null returns null; "'" becomes "&apos;".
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
