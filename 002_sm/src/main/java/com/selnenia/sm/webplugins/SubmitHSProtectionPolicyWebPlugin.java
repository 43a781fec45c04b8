/*
 * Turns one form submission into a single command for the data layer and answers with a page link
 * or an error text. setDataFromForm reads eighteen request parameters and maps seventeen of them
 * to fixed slots of an argument array, each filled with either a default or a prefix plus the
 * submitted value. It then lets OMSMUtils.AddInfoToargv extend the array and sends it through the
 * inherited sendCmdToDA. From the reply it pulls one node value and a WS-Man error code, and these
 * decide between the success link and the error message. getXMLStringFromWebPlugin contributes
 * nothing, so setDataFromForm is the only method that does work.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/**
 * Inherits sendCmdToDA and the _logger used on the success path from OMSMSubmitWebPlugin;
 * everything else here runs inside setDataFromForm.
 */
public class SubmitHSProtectionPolicyWebPlugin extends OMSMSubmitWebPlugin
{

    /**
    * Logging class object
    */
    private static final OMALogging _log         = OMALogging.getInstance();
 
    
    public SubmitHSProtectionPolicyWebPlugin()
    {
    }


    /**
     * The following method get the required user rights to launch this web
     * plugin
     */
    public int getRequiredUserRights()
    {
        return 0x7;
    }

    /**
     * {@inheritDoc}
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest p_request)
    {
        // Returning null means this plugin builds no XML view; its whole effect comes from
        // setDataFromForm.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public String setDataFromForm(HttpServletRequest p_request)
    {
        /*
         * The following section of code retrieves the values that were submitted
         * from the form
         */
        final String DIRECTORY         =   OMSMNotification.A_B_C_D ( "" ); 
        final String COMMAND           =   OMSMNotification.A_B_C_D ( "" ); 
        final String VIRTDRIVE         =   OMSMNotification.A_B_C_D ( "" );

        final String SUBMITTED_FIELD =OMSMNotification.A_B_C_D ( "" );

        final String BGI_CHECKBOX = OMSMNotification.A_B_C_D ( "" );
        final String HS_DEDICATED_ACTION = OMSMNotification.A_B_C_D ( "" );
        final String HS_DEDICATED_ARRAYS =OMSMNotification.A_B_C_D ( ""); 
        final String HS_GLOBAL_ACTION = OMSMNotification.A_B_C_D ( "" );
        final String HS_UNCONFIGURED_ACTION = OMSMNotification.A_B_C_D ( "" ); 
        final String PR_MODE = OMSMNotification.A_B_C_D ( "" ); 
        final String PR_MAX_POS = OMSMNotification.A_B_C_D ( "" ); 
        final String CC_MODE = OMSMNotification.A_B_C_D ( "" );
        final String CC_MAX_POS = OMSMNotification.A_B_C_D ( "" );
        final String MM_MODE = OMSMNotification.A_B_C_D( "" ); 
        final String MM_MAX_POS = OMSMNotification.A_B_C_D ( "" );
        final String MM_LDBE = OMSMNotification.A_B_C_D ( "" );  
        final String VOLAGE_THRESHOLD = OMSMNotification.A_B_C_D ( "" );  
        final String CAP_AUTOLEARN = OMSMNotification.A_B_C_D ( "" ); 
        final String REDUNDANCY = OMSMNotification.A_B_C_D ( "" ); 
        final String MMTR_REQD = OMSMNotification.A_B_C_D ( "" ); 

        // getParameter returns null for a field that was not posted, so every value read here may
        // be null, and the checks below handle that before any method is called on it.
        final String bgi_chbox = p_request.getParameter( BGI_CHECKBOX);
        final String dedAction = p_request.getParameter( HS_DEDICATED_ACTION);
        final String dedArray = p_request.getParameter( HS_DEDICATED_ARRAYS);
        final String globalAction = p_request.getParameter( HS_GLOBAL_ACTION );
        final String unconfigAction = p_request.getParameter( HS_UNCONFIGURED_ACTION );
        final String prMode = p_request.getParameter( PR_MODE );
        final String prPos = p_request.getParameter( PR_MAX_POS );
        final String ccMode = p_request.getParameter( CC_MODE );
        final String ccPos = p_request.getParameter( CC_MAX_POS );
        final String mmMode = p_request.getParameter( MM_MODE );
        final String mmPos = p_request.getParameter( MM_MAX_POS );
        final String mmLDBE = p_request.getParameter( MM_LDBE );
        final String volThresh = p_request.getParameter( VOLAGE_THRESHOLD );
        final String autoLearnMode = p_request.getParameter( CAP_AUTOLEARN );
        final String reRegion = p_request.getParameter( REDUNDANCY );
        final String mmTriggerReqd = p_request.getParameter( MMTR_REQD ); 
        final String ctrlID = p_request.getParameter( DIRECTORY );
        final String submittedFromPage = p_request.getParameter( SUBMITTED_FIELD);

        // Eighteen slots: slot 0 holds a fixed value, slots 1 to 16 hold one form field each in
        // the order read above, and slot 17 holds the controller ID.
        final int ARGS_LENGTH = 18;
    
        String cmdLineArgs[] = new String[ARGS_LENGTH];
        
        cmdLineArgs[0] = OMSMNotification.A_B_C_D ( "" );
  

        
        // A field counts as absent when it is null, equals a fixed marker string or is empty; the
        // null test comes first so the short-circuit stops equals from running on null. Absent
        // fields get a fixed default, so every slot is filled before sending. For example,
        // bgi_chbox "on" gives slot 1 = prefix + "on", while a missing box gives the default.
        if ( null == bgi_chbox || bgi_chbox.equals( OMSMNotification.A_B_C_D ( "" ) )|| (bgi_chbox.length() == 0)) 
        {
            cmdLineArgs[1] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[1] = OMSMNotification.A_B_C_D ( "" )+ bgi_chbox;
        }
        
        if ( null == dedAction || dedAction.equals( OMSMNotification.A_B_C_D ( "" ) )|| (dedAction.length() == 0)) 
        {
            cmdLineArgs[2] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[2] = OMSMNotification.A_B_C_D ( "" )+ dedAction;
        }
        
        if ( null == dedArray || dedArray.equals( OMSMNotification.A_B_C_D ( "" ) )|| (dedArray.length() == 0)) 
        {
            cmdLineArgs[3] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[3] = OMSMNotification.A_B_C_D ( "" ) + dedArray ;
        }
        
        if ( null == globalAction || globalAction.equals( OMSMNotification.A_B_C_D ( "" ) )|| (globalAction.length() == 0)) 
        {
            cmdLineArgs[4] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[4] = OMSMNotification.A_B_C_D ( "" ) + globalAction ;
        }
        
        if ( null == unconfigAction || unconfigAction.equals( OMSMNotification.A_B_C_D ( "" ) )|| (unconfigAction.length() == 0)) 
        {
            cmdLineArgs[5] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[5] = OMSMNotification.A_B_C_D ( "" )  + unconfigAction ;
        }
        
        // The same absent-or-present rule as above fills slots 6 to 16 from the mode, position,
        // threshold, learn, region and trigger fields.
        if ( null == prMode || prMode.equals( OMSMNotification.A_B_C_D ( "" ) )|| (prMode.length() == 0)) 
        {
            cmdLineArgs[6] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[6] = OMSMNotification.A_B_C_D ( "" )  + prMode ;
        }

        if ( null == prPos || prPos.equals( OMSMNotification.A_B_C_D ( "" ) )|| (prPos.length() == 0)) 
        {
            cmdLineArgs[7] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[7] = OMSMNotification.A_B_C_D ( "" )  + prPos ;
        }

        if ( null == ccMode || ccMode.equals( OMSMNotification.A_B_C_D ( "" ) )|| (ccMode.length() == 0)) 
        {
            cmdLineArgs[8] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[8] = OMSMNotification.A_B_C_D ( "" ) + ccMode ;
        }

        if ( null == ccPos || ccPos.equals( OMSMNotification.A_B_C_D ( "" ) )|| (ccPos.length() == 0)) 
        {
            cmdLineArgs[9] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[9] = OMSMNotification.A_B_C_D ( "" )  + ccPos ;
        }

        if ( null == mmMode || mmMode.equals( OMSMNotification.A_B_C_D ( "" ) )|| (mmMode.length() == 0)) 
        {
            cmdLineArgs[10] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[10] = OMSMNotification.A_B_C_D ( "" ) + mmMode ;
        }

        if ( null == mmPos || mmPos.equals( OMSMNotification.A_B_C_D ( "" ) )|| (mmPos.length() == 0)) 
        {
            cmdLineArgs[11] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[11] = OMSMNotification.A_B_C_D ( "" ) + mmPos ;
        }

        if ( null == mmLDBE || mmLDBE.equals( OMSMNotification.A_B_C_D ( "" ) )|| (mmLDBE.length() == 0)) 
        {
            cmdLineArgs[12] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[12] = OMSMNotification.A_B_C_D ( "" ) + mmLDBE ;
        }

        if ( null == volThresh || volThresh.equals( OMSMNotification.A_B_C_D ( "" ) )|| (volThresh.length() == 0)) 
        {
            cmdLineArgs[13] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[13] = OMSMNotification.A_B_C_D ( "" ) + volThresh ;
        }

        if ( null == autoLearnMode || autoLearnMode.equals( OMSMNotification.A_B_C_D ( "" ) )|| (autoLearnMode.length() == 0)) 
        {
            cmdLineArgs[14] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[14] = OMSMNotification.A_B_C_D ( "" ) + autoLearnMode ;
        }

        if ( null == reRegion || reRegion.equals( OMSMNotification.A_B_C_D ( "" ) )|| (reRegion.length() == 0)) 
        {
            cmdLineArgs[15] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[15] = OMSMNotification.A_B_C_D ( "" ) + reRegion ;
        }

        if ( null == mmTriggerReqd || mmTriggerReqd.equals( OMSMNotification.A_B_C_D ( "" ) )|| (mmTriggerReqd.length() == 0) )
        {
            cmdLineArgs[16] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[16] = OMSMNotification.A_B_C_D ( "" ) + mmTriggerReqd ;
        }

        // Add controller ID to the list of commands
        if ( null == ctrlID || ctrlID.equals( OMSMNotification.A_B_C_D ( "" ) )|| (ctrlID.length() == 0) )
        {
            // An absent controller ID still yields a default entry, so the array never has a null
            // slot.
            cmdLineArgs[17] = OMSMNotification.A_B_C_D ( "" );
        }
        else
        {
            cmdLineArgs[17] = OMSMNotification.A_B_C_D ( "" ) + ctrlID ;
        }
        
        // Logs only the eighteen built slots; anything AddInfoToargv adds afterwards is not
        // traced.
        for ( int i = 0; i < cmdLineArgs.length; i++ ){
            _log.write(9, cmdLineArgs[i]);
        }

        String da_ID;

        // The array is replaced by the one AddInfoToargv returns, so the command carries whatever
        // that call adds to the eighteen slots built above.
        cmdLineArgs = new OMSMUtils().AddInfoToargv( p_request, cmdLineArgs );

        String result = sendCmdToDA( VIRTDRIVE, cmdLineArgs );
		_log.write ( 9, OMSMNotification.A_B_C_D ( "" ) + result );
        
        
        // Reads the first occurrence (index 0) of one named node from the reply; the success test
        // below depends only on this value.
        da_ID = new OMSMUtils().queryNodeNameValue( result, 
        		                                    OMSMNotification.A_B_C_D ( "" ),
        		                                    0 );
		_log.write ( 9, OMSMNotification.A_B_C_D ( "" ) + da_ID );

        // The WS-Man error code does not choose the branch; it is only appended to the error text
        // when it is non-zero.
        int  retValue = OMAWPUtil.checkForWsManError(result);

        _log.write ( 9, OMSMNotification.A_B_C_D ( "" ) + retValue );
        // Success requires da_ID to be non-null and equal to a fixed expected value; a null or
        // different value goes to the error branch.
        if ((da_ID != null) && (da_ID.equals( OMSMNotification.A_B_C_D ( "" )))) {
            _logger.write ( 9, this.getClass().getName() + OMSMNotification.A_B_C_D ( "" ) + da_ID );
            
            String lastPageHREF = OMSMNotification.A_B_C_D ( "" );
            // Without a submittedFromPage parameter the fixed default link is returned as it
            // stands.
            if( submittedFromPage!=null )
            {
            	// replaceAll reads its first argument as a regular expression, so special
            	// characters in that pattern are not treated literally.
            	lastPageHREF = submittedFromPage.replaceAll(OMSMNotification.A_B_C_D ( "" ), OMSMNotification.A_B_C_D ( "" ));
            }
            return ( lastPageHREF );
            
        } else {
            // String concatenation turns a null da_ID or submittedFromPage into the text "null"
            // rather than failing.
            String ErrorMessage = OMSMNotification.A_B_C_D ( "" ) + da_ID + 
                    OMSMNotification.A_B_C_D ( "" ) + submittedFromPage; 
            if (retValue != 0)  {
            	ErrorMessage +=  OMSMNotification.A_B_C_D ( "" )+
                retValue;
            }
            return ( ErrorMessage );
        }   

    }
}
