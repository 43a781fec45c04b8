/*
 * Runs one command per listed virtual disk, then a single controller-wide command, and returns the
 * XML that the XSL set in the constructor renders. Request values for the controller, disk, array
 * and both policies are XML-escaped and wrapped into fragments that are appended to each command's
 * output. The joined per-disk outputs serve only for the GetError check, which can replace the
 * page with an error. The page itself carries the second command's output, the same fragments and
 * a link back to the previous page.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * This Web Plugin handles the call to the command line to start the Virtual
 * Disk Blinking and display the results in the Web Page
 */
public class VDBlinkBeforeResetWebPlugin extends OMSMDataAreaWebPlugin {

    /**
     * Default constructor. Set the XSL document name.
     */
    public VDBlinkBeforeResetWebPlugin() {
        // Chooses the stylesheet that the parent class applies to the XML returned below.
        super.xslDocument = OMSMNotification.A_B_C_D ( "" );
    }

    public String getHelpContextName ( HttpServletRequest p_request )
    {
        // Gives a fixed help context, whatever the request holds.
        return ( OMSMNotification.A_B_C_D ( "" ));
    }
    /**
     * {@inheritDoc}
     */
    public String getXMLStringFromWebPlugin( HttpServletRequest p_request ) {

        _logger.write ( 9, OMSMNotification.A_B_C_D ( "" ) +
                this.getClass().getName() + OMSMNotification.A_B_C_D ( "" ));
        // result returned from command
        String return_value = OMSMNotification.A_B_C_D ( "" );

        final String CTR_ID = OMSMNotification.A_B_C_D ( "" );
        final String VD_ID = OMSMNotification.A_B_C_D ( "" );
        final String VD_ARRAY = OMSMNotification.A_B_C_D ( "" );
        final String VD_REDPOL = OMSMNotification.A_B_C_D ( "" );
        final String VD_WRPOL = OMSMNotification.A_B_C_D ( "" );

        final String vd_ctr_id = p_request.getParameter(CTR_ID);
        final String vd_id = p_request.getParameter(VD_ID);
        final String vd_array = p_request.getParameter(VD_ARRAY);
        final String vd_redpol = p_request.getParameter(VD_REDPOL);
        final String vd_wrpol = p_request.getParameter(VD_WRPOL);
        // Escaping keeps characters such as < or & in a submitted value from breaking the
        // surrounding XML fragment.
        final String vd_sub = OMSMNotification.A_B_C_D ( "" ) + CharConverter.xmlEscape(vd_ctr_id) +
                OMSMNotification.A_B_C_D ( "" );
        final String id_sub = OMSMNotification.A_B_C_D ( "" ) + CharConverter.xmlEscape(vd_id) +
                OMSMNotification.A_B_C_D ( "" );
        final String arr_sub = OMSMNotification.A_B_C_D ( "" ) + CharConverter.xmlEscape(vd_array) +
                OMSMNotification.A_B_C_D ( "" );
        final String rp_sub = OMSMNotification.A_B_C_D ( "" )+ CharConverter.xmlEscape(vd_redpol) +
                OMSMNotification.A_B_C_D ( "" );
        final String wp_sub = OMSMNotification.A_B_C_D ( "" ) + CharConverter.xmlEscape(vd_wrpol) +
                OMSMNotification.A_B_C_D ( "" );

        // selected value ;
        String requestValue;

        // request string
        final String NODE_BLK = OMSMNotification.A_B_C_D ( "" );

        // Get list of Virtual Disks from hidden request string
        requestValue = p_request.getParameter ( NODE_BLK );

        // Number of virtual disks listed in the array parameter
        final int vdCount = Integer.parseInt( p_request.getParameter( OMSMNotification.A_B_C_D ( "" ) ) );

        // Splits the posted array list into tokens; the loop below takes one token per disk.
        StringTokenizer st = new StringTokenizer( vd_array, OMSMNotification.A_B_C_D ( "" ) );

        _logger.write ( 9, OMSMNotification.A_B_C_D ( "" ) +
                this.getClass().getName() + OMSMNotification.A_B_C_D ( "" )+ vd_ctr_id+
                OMSMNotification.A_B_C_D ( "" ) + vd_id );

        _logger.write ( 9, OMSMNotification.A_B_C_D ( "" ) +
                this.getClass().getName() + OMSMNotification.A_B_C_D ( "" )+requestValue );

        // one command per virtual disk
        String[] temp_array = new String[vdCount];
        // vdCount comes from Integer.parseInt, which throws on a missing or non-numeric value, and
        // it must not exceed the token count or nextToken throws NoSuchElementException.
        for ( int i = 0; i < vdCount; i++ )
        {
            temp_array[i] = st.nextToken();

            final int ARGV_SIZE = 2;
            String[] argv2 = new String[ARGV_SIZE];

            argv2[0] = OMSMNotification.A_B_C_D ( "" );
            argv2[1] = OMSMNotification.A_B_C_D ( "" ) + temp_array[i];

            argv2 = new OMSMUtils().AddInfoToargv( p_request, argv2 );

            // Each command's output is appended in order, so all the per-disk replies reach the
            // single error check below.
            return_value += sendCmdToDA(OMSMNotification.A_B_C_D ( "" ),argv2);
        }

        String result = return_value + vd_sub + id_sub + arr_sub +
                rp_sub + wp_sub;
        _logger.write ( 9, OMSMNotification.A_B_C_D ( "" ) +
                this.getClass().getName() + OMSMNotification.A_B_C_D ( "" ));

        // A non-null result from GetError is returned in place of the page, and the
        // controller-wide command is then not sent.
        String errorString = GetError ( result, p_request );
        if ( errorString != null )
        {
            return errorString;
        }
        
        final String FINISH_BUTTON  =   OMSMNotification.A_B_C_D ( "" ); 

        final int ARGS_LENGTH = 2;

        // It does not need to get the request values
        // All Virtual Disks can be identified from the controller

        String cmdLineArgs[] = new String[ARGS_LENGTH];

        cmdLineArgs[0] = OMSMNotification.A_B_C_D ( "" );
        cmdLineArgs[1] = OMSMNotification.A_B_C_D ( "" ) + vd_ctr_id;

        cmdLineArgs = new OMSMUtils().AddInfoToargv( p_request, cmdLineArgs );

        // This output replaces the per-disk outputs; only it and the fragments appear on the page.
        String return_value2 = sendCmdToDA ( OMSMNotification.A_B_C_D ( "" ), cmdLineArgs);

        result = return_value2 + vd_sub + id_sub + arr_sub +
                rp_sub + wp_sub;

        // An exception while building the back link is caught, and result is returned without the
        // link.
        try {
            result +=  OMSMUtils.CreateLinkToPreviousPage(p_request, OMSMNotification.A_B_C_D ( "" ));
            System.out.println( result );

        } catch ( Exception e )
        {

        }

        return ( result);
    }
}
