/*
 * Sends a reconfigure command for a virtual disk built from a summary form and returns either an
 * error text or a link back to the calling page. When OMSMUtils.UseNexus returns a set value and a
 * changed-disk list was posted, each disk token is first sent as its own three-argument command,
 * and a value taken from each reply replaces the posted list. The main seven-slot command then
 * goes out through sendCmdToDA after OMSMUtils.AddInfoToargv, and CheckForError decides whether to
 * stop with an error. Any error on a per-disk call returns before the main command is sent.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * This class retrieves the data from the Reconfigure Virtual Disk Summary
 * Wizard page and calls the command line.
 */
public class SubmitReconfigureVDSummaryWebPlugin extends OMSMSubmitWebPlugin
{
    public SubmitReconfigureVDSummaryWebPlugin()
    {
        super();
    }

    /**
     * The following method returns which user rights are needed to launch this 
     * web plugin
     */
    public int getRequiredUserRights()
    {
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest p_request)
    {
        return null;
    }


    
    
    /**
     * Returns the first non-null CheckForError text, or on success a link made from the controller
     * and the calling page reference.
     */
    public String setDataFromForm(HttpServletRequest p_request)
    {
         /*
          * The following section of code retrieves the values that were submitted from the form
          */
         final String RAID10_STRIP_SIZE           = OMSMNotification.A_B_C_D ( "" );
         final String STRIP_SIZE                  = OMSMNotification.A_B_C_D ( "" ); 
         final String SPANS                       = OMSMNotification.A_B_C_D ( "" ); 
         final String CONTROLLER                  = OMSMNotification.A_B_C_D ( "" );
         final String CALLING_PAGE_REF            = OMSMNotification.A_B_C_D ( "" );
         final String CHANGED_DISKS               = OMSMNotification.A_B_C_D ( "" ); 
         final String VIRTUAL_DISKS_OFFSET        = OMSMNotification.A_B_C_D ( "" ); 
         final String VIRTUAL_DISK_NAME           = OMSMNotification.A_B_C_D ( "" );

 

        final String raid10Strip = p_request.getParameter( RAID10_STRIP_SIZE );
        final String strip = p_request.getParameter( STRIP_SIZE );
        final String spans = p_request.getParameter( SPANS );
        final String controller = p_request.getParameter( CONTROLLER );
        final String callingRef = p_request.getParameter( CALLING_PAGE_REF );
        // Not final because the per-disk conversion below may replace it with the rebuilt list.
        String actualDisks = p_request.getParameter( CHANGED_DISKS );
        final String offset = p_request.getParameter( VIRTUAL_DISKS_OFFSET );
        final String vd_name = p_request.getParameter( VIRTUAL_DISK_NAME );

        // Initilaize variables
        String retValue = OMSMNotification.A_B_C_D ( "" );

        // The conversion only runs when both hold; otherwise the posted disk list goes to the
        // command unchanged.
        if ( new OMSMUtils().UseNexus().equals( OMSMNotification.A_B_C_D ( "" )) && actualDisks != null )
        {
            String finalNodeNames = OMSMNotification.A_B_C_D ( "" );
            
            String retVal = OMSMNotification.A_B_C_D ( "" );
            
            // Disk list rebuilt from the values returned for each disk
            String hotSpareString = OMSMNotification.A_B_C_D ( "" );
            
            // One array is reused for every disk; all three slots are rewritten on each pass, so
            // no value from an earlier disk remains.
            String[] hotSpareArgs = new String[3];
            
            StringTokenizer st = new StringTokenizer( actualDisks, 
                                                      OMSMNotification.A_B_C_D ( "" ));
            
            // The count is taken before the loop, so exactly that many nextToken calls are made; a
            // list with three tokens sends three commands.
            int tokenCounter = st.countTokens(); 

            for( int i =0; i < tokenCounter; i++ )
            {
                String nodeName = st.nextToken();

                hotSpareArgs[0] = OMSMNotification.A_B_C_D ( "" );
                hotSpareArgs[1] = OMSMNotification.A_B_C_D ( "" )+ controller;
                hotSpareArgs[2] = OMSMNotification.A_B_C_D ( "" ) + nodeName;

                retValue = sendCmdToDA( OMSMNotification.A_B_C_D ( "" ),
                                        hotSpareArgs);
                 
                String errorString = CheckForError( p_request,
                                                    hotSpareArgs[0],  
                                                    retValue, 
                                                    OMSMNotification.A_B_C_D ( "" ), 
                                                    controller ); 
                // Returning here leaves the remaining disks unsent and skips the main reconfigure
                // command entirely.
                if ( errorString != null )
                {
                    return errorString;
                }

                // The first value is stored alone and each later one is prefixed with a separator,
                // so three disks give v1 + sep + v2 + sep + v3, with no leading separator.
                if ( i == 0 ) 
                {
                    hotSpareString = new OMSMUtils().queryNodeNameValue( retValue, 
                                                                   OMSMNotification.A_B_C_D ( "" ),
                                                                   0 );
                }
                else 
                {
                    hotSpareString = hotSpareString + 
                                     OMSMNotification.A_B_C_D ( "" ) + 
                                     new OMSMUtils().queryNodeNameValue( retValue, 
                                                                   OMSMNotification.A_B_C_D ( "" ),
                                                                   0 );
                }
            } // For loop
            
            // From here on the values taken from the replies stand in for the posted list in slot
            // 4 of the main command.
            actualDisks = hotSpareString;
            
            _logger.write( 9, 
                           OMSMNotification.A_B_C_D ( "" ) +
                           this.getClass().getName() + OMSMNotification.A_B_C_D ( "" ) + 
                           actualDisks );
         }

        final int ARGS_LENGTH = 7;
    
        String cmdLineArgs[] = new String[ARGS_LENGTH];
        
        cmdLineArgs[0] = OMSMNotification.A_B_C_D ( "" );
        // The values are concatenated without checks, so a missing parameter becomes the text
        // "null" inside its argument.
        cmdLineArgs[1] = OMSMNotification.A_B_C_D ( "" ) + spans;
        cmdLineArgs[2] = OMSMNotification.A_B_C_D ( "" ) + strip;
        cmdLineArgs[3] = OMSMNotification.A_B_C_D ( "" ) + raid10Strip;
        cmdLineArgs[4] = OMSMNotification.A_B_C_D ( "" ) + actualDisks;
        cmdLineArgs[5] = OMSMNotification.A_B_C_D ( "" ) + offset;
        cmdLineArgs[6] = OMSMNotification.A_B_C_D ( "" )+ vd_name ;

        // fullArgs is what gets sent; cmdLineArgs is kept only so its slot 0 can be passed to
        // CheckForError.
        String[] fullArgs = new OMSMUtils().AddInfoToargv( p_request, cmdLineArgs );

        retValue= sendCmdToDA( OMSMNotification.A_B_C_D ( "" ),
                               fullArgs);
            
            _logger.write( 9,
                           OMSMNotification.A_B_C_D ( "" ) +
                           this.getClass().getName() + 
                           OMSMNotification.A_B_C_D ( "" ));
            
            
            // The error check gets the command name from slot 0 plus the controller, so the error
            // text can name what failed.
            String errorString = CheckForError( p_request,
                                                cmdLineArgs[0],  
                                                retValue, 
                                                OMSMNotification.A_B_C_D ( "" ), 
                                                controller );
            if ( errorString != null )
            {
                return errorString;
            }
            else 
            {
                _logger.write( 9,
                               OMSMNotification.A_B_C_D ( "" ) + 
                               this.getClass().getName() + 
                               OMSMNotification.A_B_C_D ( "" ));
            } // Error String present
            
            final String LINK_START =   OMSMNotification.A_B_C_D ( "" ); 
            final String LINK_END   =   OMSMNotification.A_B_C_D ( "" ); 
            
            
                
            // The link is LINK_START + controller + a fixed separator + callingRef + LINK_END; a
            // null callingRef becomes "null" in the link.
            String lastPageHREF = LINK_START + 
                                  controller + OMSMNotification.A_B_C_D ( "" )+ 
                                  callingRef + LINK_END;
            return lastPageHREF;
        }
}
