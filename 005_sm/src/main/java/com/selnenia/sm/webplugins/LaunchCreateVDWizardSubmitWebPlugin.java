/*
 * Decides which page the create-virtual-disk wizard opens for a controller by reading the request,
 * asking the "ssda" data agent for the controller's array disks, and scanning that XML through
 * OMSMUtils.queryNodeNameValue. The disk scans run in a fixed order: disk lengths first, then disk
 * states (only if every length is positive), then a physical-drive count (only for Rules "1" on
 * one PCI ID). The flags they set then choose the target: advanced RAID layout, clear foreign
 * config, launch failure or express create. The result is a DataArea servlet URL carrying the
 * wizard's parameters onward.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * This web plugin handles logic on the CreateVDWizard when launching the wizard.
 */

public class LaunchCreateVDWizardSubmitWebPlugin extends OMASubmitWebPlugin
{
    private static final OMALogging _log = OMALogging.getInstance();

    public LaunchCreateVDWizardSubmitWebPlugin()
    {
        _log.write(9, "Inside LaunchCreateVDWizardSubmitWebPlugin constructor");
    }
    /******************************************************************
     * Name: getRequiredUserRights
     * Description: Gets the rights the user will need to view this page
     * Parameters: N/A
     * Return: integer value of the user rights needed
    ******************************************************************/
    public int getRequiredUserRights()
    {
        return 1;
    }

    /**
     * Returns a relative DataArea URL rather than rendering anything; each branch below returns,
     * so the first matching condition wins.
     */
    public String setDataFromForm(HttpServletRequest request)
    {

        String sReturn  = "";
        request.getSession(false);
        String sControllerOID  = request.getParameter("ControllerOID");

        // Only ControllerName and OrigURL are URL-encoded before being placed in the returned
        // query strings; the other parameters are appended as received.
        String ControllerName  = encodeParam(request.getParameter("ControllerName"));

        String Rules = request.getParameter("Rules");
        String DisplayVDConfig = request.getParameter("DisplayVDConfig");
        String OutputFileName = request.getParameter("OutputFileName");
        String OrigURL = encodeParam(request.getParameter("OrigURL"));
        String minosdrivesize = request.getParameter("Minosdrivesize");
        String maxosdrivesize = request.getParameter("Maxosdrivesize");

        String GetCapsResultStatus = "0";
        String UninitedAdiskFound = "0";
        String ForeignAdiskFound = "0";
        String PCIID = request.getParameter("PciID");
        String rebuildAdiskFound = "0";

        // Missing DisplayVDConfig and Rules get defaults so later equals calls and URL building do
        // not see null.
        if (DisplayVDConfig == null)
            DisplayVDConfig = "false";
        if(Rules == null)
            Rules="0";

        // The sizes are reset as a pair, e.g. min "10" with max missing gives "0" and "0", so the
        // agent never receives a half-set range.
        if((minosdrivesize == null )||(maxosdrivesize == null))
        {
            minosdrivesize ="0";
            maxosdrivesize ="0";
        }

        _logger.write(9, "OMSM: " + this.getClass().getName() + "Minosdrivesize = " + minosdrivesize);
        _logger.write(9, "OMSM: " + this.getClass().getName() + "Maxosdrivesize = " + maxosdrivesize);

        /*
        ** Get All Disk
        */
        String [] argv = new String[2]; 
        argv[0] = "omacmd=getArrayDisksForController";
        argv[1] = "ControllerOID=" + sControllerOID;

        // AddInfoToargv appends UserName, UserIP and Nexus=true, so the agent receives five
        // arguments here.
        String [] argv1 = new OMSMUtils().AddInfoToargv(request, argv);
        String sAllDisks = sendCmdToDA("ssda", argv1);

        String val = "";
        String szTagToQuery = "Length";
        String val1 = "";
        String szTagToQuery1 = "ObjState";
        int i = 0;

        /*
        ** Check that all Adisks are initialized
        */ 
        while (true)
        {
           // queryNodeNameValue returns the text of the i-th Length element, or null once i passes
           // the last one or the XML fails to parse; null ends the loop. For example, lengths
           // "500" then "0" set the flag at i=1.
           val = new OMSMUtils().queryNodeNameValue(sAllDisks, szTagToQuery, i++);
           if (null != val)
           {
               double VVal = Double.parseDouble(val);

               if (VVal<=0)
               {
                   UninitedAdiskFound = "1";
                   break;
               }
           }
           else
               break;
        }

        // i is reused as an index and later as a drive count, so it must be reset before each
        // scan.
        i=0;

        if(UninitedAdiskFound.equals("0"))
        {
              
            /*
            ** Check for the Adisk State
            */ 
            _logger.write(9,"OMSM: Inside LaunchCreateVDWizardSubmitWebPlugin Check the Adisk state");
            
            while (true)
            {
               // Stops at the first disk in either of the two checked states, so only the first of
               // them found in document order raises its flag.
               val1 = new OMSMUtils().queryNodeNameValue(sAllDisks, szTagToQuery1, i++);
               if (null != val1)
               {
                   double AdiskVal = Double.parseDouble(val1);
     
                   /* Check for the Foreign Adisk */
                   if(AdiskVal==2.74877906944E11)
                   {
                       ForeignAdiskFound  = "1";
                       _logger.write(9, "OMSM: " + this.getClass().getName() + "ForeignAdiskFound = " + ForeignAdiskFound);
                       break;
                   }
                   /* Check for an Adisk being rebuilt */
                   if(AdiskVal==8.388608E06)
                   {
                       rebuildAdiskFound  = "1";
                       break;
                   }
                }
                else
                   break;
              }
          }

        /*
        ** Raid Advanced wizard
        ** Check for no of physical drive > 2
        */
        i=0;

        // i stays 0 unless this block runs, so any later test of i > 2 also implies PCIID was
        // non-null here.
        if((Rules.equals("1")) && (PCIID != null) && (UninitedAdiskFound.equals("0")) && PCIID.equals("1000005410281F09"))
        {
            /*
            ** Check Physical drive count
            */
            _logger.write(9,"OMSM: Inside LaunchCreateVDWizardSubmitWebPlugin Get Physical Drives count");

            int index = 0;
            while (true)
            {
               val1 = new OMSMUtils().queryNodeNameValue(sAllDisks, "ObjType", index++);
               if (null != val1)
               {
                   double ObjType = Double.parseDouble(val1);
                   // Counts disks whose ObjType equals this value; index walks the list separately
                   // so i can hold the count.
                   if(ObjType==772.0)
                   {
                      i= i+1;
                   }
                }
                else
                   break;
             }

         // With three or more counted drives and no foreign disk the advanced layout page is used,
         // e.g. i=3 returns here before any caps query.
         if((i > 2) && (ForeignAdiskFound.equals("0")))
                 {
                      sReturn = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.CreateVDAdvancedRaidLayoutSelectionWebPlugin" 
                            + "&ControllerOID=" + sControllerOID
                            +"&ControllerName=" + ControllerName
                            +"&Rules=" + Rules
                            +"&DisplayVDConfig=" + DisplayVDConfig
                            +"&OutputFileName=" + OutputFileName
                            +"&OrigURL=" + OrigURL
                            +"&Minosdrivesize=" + minosdrivesize
                            +"&Maxosdrivesize=" + maxosdrivesize
                            +"&DSARaidModeAndDiskCheck=" + 1;

                      return sReturn;
                 }
        }

        /*
        ** Get the express create caps when no foreign or uninitialized Adisk was found
        */ 
        if(ForeignAdiskFound.equals("0")&&(UninitedAdiskFound.equals("0")))
        {
            // The express caps are fetched only when every disk is initialized and none is
            // foreign, so GetCapsResultStatus stays "0" in every other case.
            String [] argv2 = new String[5]; 
            argv2[0] = "omacmd=getCapsForCreateVDExpress";
            argv2[1] = "ControllerOID=" + sControllerOID;
            argv2[2] = "Rules=" + Rules;
            argv2[3] = "Minosdrivesize=" + minosdrivesize;
            argv2[4] = "Maxosdrivesize=" + maxosdrivesize;      

            String [] argv3 = new OMSMUtils().AddInfoToargv(request, argv2);
            String sReturnCreateVD = sendCmdToDA("ssda", argv3);
            GetCapsResultStatus = new OMSMUtils().queryNodeNameValue(sReturnCreateVD, "SMStatus", 0);

            // A reply with no SMStatus element is treated as success.
            if (null == GetCapsResultStatus){
                GetCapsResultStatus = "0";
            }
        }

        // Forward to the clear foreign config page when a foreign Adisk was found
        if (ForeignAdiskFound.equals("1") && (Rules.equals("1")) && (UninitedAdiskFound.equals("0")))
        {
            // The DSARaidModeAndDiskCheck flag is added only when the drive count above exceeded
            // two; otherwise the same page is opened without it.
            _logger.write(9,"OMSM: Inside LaunchCreateVDWizardSubmitWebPlugin call DSAClearForeignWebPlugin");

            if((i > 2) && PCIID.equals("1000005410281F09"))
            {
                 sReturn = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.DSAClearForeignConfigWebPlugin" 
                            + "&ControllerOID=" + sControllerOID
                            +"&ControllerName=" + ControllerName
                            +"&Rules=" + Rules
                            +"&OrigURL=" + OrigURL
                            +"&DisplayVDConfig=" + DisplayVDConfig
                            +"&OutputFileName=" + OutputFileName
                            +"&ForeignAdiskFound=" + ForeignAdiskFound
                            +"&Minosdrivesize=" + minosdrivesize
                            +"&Maxosdrivesize=" + maxosdrivesize
                            +"&DSARaidModeAndDiskCheck=" + 1;

              return sReturn;
            }

            sReturn = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.DSAClearForeignConfigWebPlugin" 
                            + "&ControllerOID=" + sControllerOID
                            +"&ControllerName=" + ControllerName
                            +"&Rules=" + Rules
                            +"&OrigURL=" + OrigURL
                            +"&DisplayVDConfig=" + DisplayVDConfig
                            +"&OutputFileName=" + OutputFileName
                            +"&ForeignAdiskFound=" + ForeignAdiskFound
                            +"&Minosdrivesize=" + minosdrivesize
                            +"&Maxosdrivesize=" + maxosdrivesize;

            return sReturn;
        }

        // A foreign or uninitialized disk with Rules other than "1" skips the caps query and the
        // branches above, leaving status "0", so that case falls through to the express page.
        if(((UninitedAdiskFound.equals("1")) && (Rules.equals("1"))) || !GetCapsResultStatus.equals("0"))
        {
             sReturn = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.CreateVDWizardLaunchFailureWebPlugin" 
                            +"&ControllerOID=" + sControllerOID
                            +"&ControllerName=" + ControllerName
                            +"&Rules=" + Rules
                            +"&OrigURL=" + OrigURL
                            +"&UninitedAdiskFound=" + UninitedAdiskFound
                            +"&GetCapsResultStatus=" + GetCapsResultStatus;
       
            return sReturn;
        }
        else
        {

            
            // The rebuild flag is passed on rather than blocking the wizard; it can be "1" only
            // when the state scan ran.
            sReturn = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.CreateVDExpressWebPlugin" 
                            +"&ControllerOID=" + sControllerOID
                            +"&ControllerName=" + ControllerName
                            +"&Rules=" + Rules
                            +"&DisplayVDConfig=" + DisplayVDConfig
                            +"&OutputFileName=" + OutputFileName
                            +"&OrigURL=" + OrigURL
                            +"&Minosdrivesize=" + minosdrivesize
                            +"&Maxosdrivesize=" + maxosdrivesize
                            +"&RebuildAdiskFound=" + rebuildAdiskFound;

            return sReturn;
        }
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        return null;
    }

    /**
     * Returns null for null input, which string concatenation then writes into the URL as the text
     * "null"; UTF-8 is a charset every Java runtime must support, so the catch branch returning
     * the raw value is not expected to run.
     */
    private static String encodeParam(String value)
    {
        if (value == null)
            return null;
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return value;
        }
    }
}
