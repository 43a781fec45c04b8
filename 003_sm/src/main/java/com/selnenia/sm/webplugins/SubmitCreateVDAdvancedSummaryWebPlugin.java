/*
 * Turns a submitted form into a storage command built from RAID level, physical disks, read, write
 * and cache policies, stripe size, size and a name. setDataFromForm either sends that command to
 * the DA through sendCmdToDA or writes it as CLI lines to a file under the install path. When a
 * disk list is posted, the DA is first asked for per-disk details, and these are joined into a
 * DA-form disk list and a CLI disk specification that both paths use. getCLIControllerID maps a
 * controller ID to the form written into the file, either by trimming it or by reading one element
 * from a DA XML reply. The returned string is built from the controller ID, type and a status
 * value, or from the advanced parameter string with numbered request parameters added.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;
import com.selnenia.sm.OMSMNotification;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.StringBufferInputStream;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * The purpose of the SubmitCreateVDAdvancedSummaryWebPlugin class is to support web requests 
 * through the agent to perform the actions which involving a usermode agent command or a half command
 */
public class SubmitCreateVDAdvancedSummaryWebPlugin extends OMASubmitWebPlugin
{

    /**
     * One logger instance for the whole class; every message here is written at level 9, except
     * parser failures in getCLIControllerID, which use level 1.
     */
    private static final OMALogging _log = OMALogging.getInstance();

    /**
     * The constructor has no state to set up; it only prints one message to standard output and
     * writes the same message to the log.
     */
    public SubmitCreateVDAdvancedSummaryWebPlugin()
    {
    	System.out.println(OMSMNotification.A_B_C_D(""));
        _log.write(9, OMSMNotification.A_B_C_D(""));
    }
    /* (non-Javadoc)
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getRequiredUserRights()
     */
    public int getRequiredUserRights()
    {
        // Fixed rights level that the plugin framework checks before it accepts a submit; the
        // value does not depend on the request.
        return 1;
    }

    /* (non-Javadoc)
     * @see com.selnenia.oma.webplugins.OMASubmitWebPlugin#setDataFromForm(javax.servlet.http.HttpServletRequest)
     */
    public String setDataFromForm(HttpServletRequest request) 
    { 
      request.getSession(false);
      String strBadCachePolicy = OMSMNotification.A_B_C_D("");
      String strBadWritePolicy = OMSMNotification.A_B_C_D("");
      String strBadReadPolicy = OMSMNotification.A_B_C_D("");
      String strBadRaidLevel = OMSMNotification.A_B_C_D("");
      String strCacheCall = OMSMNotification.A_B_C_D("");
      String strControllerBatteryStatus = OMSMNotification.A_B_C_D("");
      String strHalfCmd = OMSMNotification.A_B_C_D("");
      String strHalfCacheCall = OMSMNotification.A_B_C_D("");
      String strBadVdName = OMSMNotification.A_B_C_D("") ;
      String strVdName = OMSMNotification.A_B_C_D("");
      strVdName = new String();
      String strNeedMoreDisks = OMSMNotification.A_B_C_D("");
      String strVDNameDup = OMSMNotification.A_B_C_D("");
      String strDiskRPM = OMSMNotification.A_B_C_D("");
      String strMultiRPM = OMSMNotification.A_B_C_D("");
      String strCMBDASUtil = OMSMNotification.A_B_C_D("");
      String strMixedDaSupport = OMSMNotification.A_B_C_D("");
      String strRAID0 = OMSMNotification.A_B_C_D("");
      String strPerc7 = OMSMNotification.A_B_C_D("");
      String strRAID6 = OMSMNotification.A_B_C_D("");
      String strControllerReadPolicy = OMSMNotification.A_B_C_D("");
      String strControllerWritePolicy = OMSMNotification.A_B_C_D("");
      String strControllerCachePolicy = OMSMNotification.A_B_C_D("");
      String strControllerRaidLevel = OMSMNotification.A_B_C_D("");
      String strControllerID = OMSMNotification.A_B_C_D("");
      String strControllerType = OMSMNotification.A_B_C_D("");
      String strFQDD = OMSMNotification.A_B_C_D("");
      String strVolumeLetter = OMSMNotification.A_B_C_D("");
      String strControllerSlot = OMSMNotification.A_B_C_D("");
      String strDiskCachePolicy = OMSMNotification.A_B_C_D("");
      String strStripeSize = OMSMNotification.A_B_C_D("");
      String strVDSize = OMSMNotification.A_B_C_D("");
      String strPhysicalDisks = OMSMNotification.A_B_C_D("");
      String strAdvancedParams = OMSMNotification.A_B_C_D("");
      String strAdvancedParamsHeader;
      String strAction;
      String strStartCount = OMSMNotification.A_B_C_D("");
      String strOutputFile = OMSMNotification.A_B_C_D("");
      String strIncludeCtrlCmd = OMSMNotification.A_B_C_D("");
      String strAddNextParam = OMSMNotification.A_B_C_D("");
      String strHeader = OMSMNotification.A_B_C_D("");
      String strCLIDiskSpec = OMSMNotification.A_B_C_D("");
      String strApplyToIdentic = OMSMNotification.A_B_C_D("");
      String strPhysicalDisksForDA = OMSMNotification.A_B_C_D("");
      String strSkipCtrlCmd = OMSMNotification.A_B_C_D("");
      String strDASCtrlSpan1 = OMSMNotification.A_B_C_D("");
      String strAdvancedForController = OMSMNotification.A_B_C_D("");
      strAdvancedParamsHeader = OMSMNotification.A_B_C_D("");
      // All form fields are read here, before any DA call, so each later branch works on the same
      // snapshot of the request; any field missing from the request is null.
      strControllerID = request.getParameter(OMSMNotification.A_B_C_D(""));
      strControllerType = request.getParameter(OMSMNotification.A_B_C_D(""));
      strControllerRaidLevel = request.getParameter(OMSMNotification.A_B_C_D(""));
      strVdName = request.getParameter(OMSMNotification.A_B_C_D(""));
      strVDSize = request.getParameter(OMSMNotification.A_B_C_D(""));
      strControllerReadPolicy = request.getParameter(OMSMNotification.A_B_C_D(""));
      strControllerWritePolicy = request.getParameter(OMSMNotification.A_B_C_D(""));
      strControllerCachePolicy = request.getParameter(OMSMNotification.A_B_C_D(""));
      strDiskCachePolicy = request.getParameter(OMSMNotification.A_B_C_D(""));
      strStripeSize = request.getParameter(OMSMNotification.A_B_C_D(""));
      strAction = request.getParameter(OMSMNotification.A_B_C_D(""));
      strPhysicalDisks = request.getParameter(OMSMNotification.A_B_C_D(""));
      strAdvancedParams = request.getParameter(OMSMNotification.A_B_C_D(""));
      // The substitution runs only on a non-empty value; a null value stays null, and that later
      // selects the short return at the end of the method.
      if ( (strAdvancedParams!=null) && (strAdvancedParams.length()!=0))  
      {
      strAdvancedParams = strAdvancedParams.replace(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("") );
      }
      strHeader = request.getParameter(OMSMNotification.A_B_C_D(""));
      strOutputFile = request.getParameter(OMSMNotification.A_B_C_D(""));
      strAddNextParam = request.getParameter(OMSMNotification.A_B_C_D(""));
      strHeader = request.getParameter(OMSMNotification.A_B_C_D(""));
      strAdvancedForController = request.getParameter(OMSMNotification.A_B_C_D(""));
      strCLIDiskSpec = OMSMNotification.A_B_C_D("");
      strApplyToIdentic = request.getParameter(OMSMNotification.A_B_C_D(""));
      strPhysicalDisksForDA = OMSMNotification.A_B_C_D("");
      strAdvancedParamsHeader = request.getParameter(OMSMNotification.A_B_C_D(""));
      strIncludeCtrlCmd = request.getParameter(OMSMNotification.A_B_C_D(""));
      // This block runs only when a disk list was posted. Without it, strPhysicalDisksForDA and
      // strCLIDiskSpec keep their initial values, and both later paths use those instead.
      if (strPhysicalDisks!=null)
        {
      strCacheCall = OMSMNotification.A_B_C_D("");
      strControllerBatteryStatus = OMSMNotification.A_B_C_D("");
      strHalfCmd = OMSMNotification.A_B_C_D("");
      strHalfCacheCall = OMSMNotification.A_B_C_D("");
      strBadVdName = OMSMNotification.A_B_C_D("");
      strNeedMoreDisks  = OMSMNotification.A_B_C_D("");
      strVDNameDup = OMSMNotification.A_B_C_D("");
      strMixedDaSupport  = OMSMNotification.A_B_C_D("");
      strCMBDASUtil = OMSMNotification.A_B_C_D("");
      strDiskRPM = OMSMNotification.A_B_C_D("");
      strMultiRPM = OMSMNotification.A_B_C_D("");
      strRAID0 = OMSMNotification.A_B_C_D("");
      strPerc7 = OMSMNotification.A_B_C_D("");
      strRAID6 = OMSMNotification.A_B_C_D("");
      strBadCachePolicy = OMSMNotification.A_B_C_D("");
      strBadWritePolicy = OMSMNotification.A_B_C_D("");
      strBadReadPolicy = OMSMNotification.A_B_C_D("");
      strBadRaidLevel = OMSMNotification.A_B_C_D("");
      strDASCtrlSpan1 = OMSMNotification.A_B_C_D("");
	 
	
      // The first DA query carries the posted disk list as its fourth argument; its XML reply
      // strAdvancedXML2 supplies every per-disk value read in the two loops below.
      String directReturnString[] = new String[4];
      directReturnString[0] = OMSMNotification.A_B_C_D("");
      directReturnString[1] = OMSMNotification.A_B_C_D("");
      directReturnString[2] = OMSMNotification.A_B_C_D("");
      directReturnString[3] = OMSMNotification.A_B_C_D("")+ strPhysicalDisks;
      String strAdvancedXML2 = sendCmdToDA(OMSMNotification.A_B_C_D(""), directReturnString);
    
	
      // A second query, keyed by controller ID, is sent after AddInfoToargv adds request-derived
      // entries to the argument array; its reply gives strAvailableDiskSelected, which decides the
      // enclosure handling in the second loop.
      String parameters1[] = new String[2];
      strCacheCall=OMSMNotification.A_B_C_D("");
      parameters1[0]= strCacheCall;
      parameters1[1]= OMSMNotification.A_B_C_D("")+strControllerID;
      String parameters[] = new OMSMUtils().AddInfoToargv(request, parameters1);    
     String strMediaTypeXML = sendCmdToDA(OMSMNotification.A_B_C_D(""), parameters);


     String strAvailableDiskSelected = new OMSMUtils().queryNodeNameValue(strMediaTypeXML,OMSMNotification.A_B_C_D(""),  0);
      
      // Only the number of tokens is used. The tokens themselves are never read, because each
      // disk's values come from the DA reply by index. Three delimited disks give intTokens = 3,
      // so indices 0, 1 and 2 are queried.
      StringTokenizer tokens = new StringTokenizer(strPhysicalDisks ,OMSMNotification.A_B_C_D(""));
      int  intTokens = tokens.countTokens();
      
      for(int ii=0;ii<intTokens; ii++)
          {
    	  OMSMNotification.A_B_C_D("");
              String strDASIndex1;
              // Index 0 starts the list without a separator and each later index adds one, so
              // values a and b become "a", separator, "b".
              if (ii == 0)
              {
                  strDASIndex1 = new OMSMUtils().queryNodeNameValue(strAdvancedXML2,OMSMNotification.A_B_C_D(""), ii);
              
                // A node missing at any index stops the whole request: the value is logged, and
                // the method returns the controller ID, type and a status string without sending
                // or writing any command.
                if(strDASIndex1==null)
                    {
                    	_log.write(9,OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D("")+ii+OMSMNotification.A_B_C_D(""));
                        strBadVdName =OMSMNotification.A_B_C_D("");
                        return OMSMNotification.A_B_C_D("")+strControllerID+OMSMNotification.A_B_C_D("")+strControllerType+OMSMNotification.A_B_C_D("")+strBadVdName+OMSMNotification.A_B_C_D("")+strAdvancedParamsHeader;
                      }
                else
                  {  
                   strPhysicalDisksForDA = strDASIndex1;
                  }
              
             }
              else
            {
            	
            	 // The same lookup as index 0, but the value is appended behind a separator
            	 // instead of starting the list.
            	 strDASIndex1 = new OMSMUtils().queryNodeNameValue(strAdvancedXML2,OMSMNotification.A_B_C_D(""), ii);
                 if(strDASIndex1==null)
                    {
                    	_log.write(9,OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D("")+ii+OMSMNotification.A_B_C_D(""));
                        strBadVdName =OMSMNotification.A_B_C_D("");
                        return OMSMNotification.A_B_C_D("")+strControllerID+OMSMNotification.A_B_C_D("")+strControllerType+OMSMNotification.A_B_C_D("")+strBadVdName+OMSMNotification.A_B_C_D("")+strAdvancedParamsHeader;
                      }
                else
                  {  
                   strPhysicalDisksForDA = strPhysicalDisksForDA+OMSMNotification.A_B_C_D("")+strDASIndex1;
                  }
              
               }
        
          }

      // Build the CLI disk specification from the disk details returned by the DA
      for(int ii=0;ii<intTokens; ii++)
          {
              String strDiskChannel;
              String strDiskTarget;
              if (ii == 0)
              {
                  strDiskChannel = new OMSMUtils().queryNodeNameValue(strAdvancedXML2,OMSMNotification.A_B_C_D(""), ii);
                  strDiskTarget = new OMSMUtils().queryNodeNameValue(strAdvancedXML2,OMSMNotification.A_B_C_D(""), ii);
                  // Enclosure handling applies only when the media-type reply matched; otherwise
                  // each disk is written as channel and target alone.
                  if(strAvailableDiskSelected.equals(OMSMNotification.A_B_C_D("")))
                  {
                      // an enclosure ID is added when character 21 of this value is '1'
                      if(new OMSMUtils().queryNodeNameValue(strAdvancedXML2,OMSMNotification.A_B_C_D(""), ii).charAt(21) == '1')
                      {
                          String strDiskEnclosure = new OMSMUtils().queryNodeNameValue(strAdvancedXML2,OMSMNotification.A_B_C_D(""), ii);
                          // With an enclosure, a disk entry has three parts, channel, enclosure
                          // and target, each joined by a separator string.
                          strCLIDiskSpec = strDiskChannel+OMSMNotification.A_B_C_D("")+strDiskEnclosure+OMSMNotification.A_B_C_D("")+strDiskTarget;
                      }
                      else
                      {
                          strCLIDiskSpec = strDiskChannel+OMSMNotification.A_B_C_D("")+strDiskTarget;
                      }
                  }
                  else
                  {
                      strCLIDiskSpec = strDiskChannel+OMSMNotification.A_B_C_D("")+strDiskTarget;
                  }
              }
              else
              {
                  // Later indices append to strCLIDiskSpec with a leading separator, mirroring the
                  // first loop, so the result is one delimited list covering every disk.
                  strDiskChannel = new OMSMUtils().queryNodeNameValue(strAdvancedXML2,OMSMNotification.A_B_C_D(""), ii);
                  strDiskTarget = new OMSMUtils().queryNodeNameValue(strAdvancedXML2,OMSMNotification.A_B_C_D(""), ii);
                  if(strAvailableDiskSelected.equals(OMSMNotification.A_B_C_D("")))
                  {
                      if(new OMSMUtils().queryNodeNameValue(strAdvancedXML2,OMSMNotification.A_B_C_D(""), ii).charAt(21) == '1')
                      {
                          String strDiskEnclosure = new OMSMUtils().queryNodeNameValue(strAdvancedXML2,OMSMNotification.A_B_C_D(""), ii);
                          strCLIDiskSpec = strCLIDiskSpec+OMSMNotification.A_B_C_D("")+strDiskChannel+OMSMNotification.A_B_C_D("")+strDiskEnclosure
                                  +OMSMNotification.A_B_C_D("")+strDiskTarget;
                      }
                      else
                      {
                          strCLIDiskSpec = strCLIDiskSpec+OMSMNotification.A_B_C_D("")+strDiskChannel+OMSMNotification.A_B_C_D("")+strDiskTarget;
                      }
                  }
                  else
                  {
                      strCLIDiskSpec = strCLIDiskSpec+OMSMNotification.A_B_C_D("")+strDiskChannel+OMSMNotification.A_B_C_D("")+strDiskTarget;
                  }
              }
          }
      // The log line holds the disk list as posted, not the DA-form list built above.
      _log.write(9, OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D("")+strPhysicalDisks);
        }
     
      // Under this UseNexus setting, the command and file paths below use the DA-form list built
      // from the reply instead of the disk list as posted.
      if(new OMSMUtils().UseNexus().equals(OMSMNotification.A_B_C_D("")))
          {
               strPhysicalDisks = strPhysicalDisksForDA;
          }

    
      // strOutputFile must not be null here, because equals is called on it. A match sends the
      // command to the DA directly; any other value takes the branch that writes a file.
      if(strOutputFile.equals(OMSMNotification.A_B_C_D("")))
      {
         // The fourteen slots are filled in a fixed order, and each is a prefix string followed by
         // a value. Optional fields get a placeholder string when they are null, equal to a
         // sentinel value, or empty.
         String strCommandArg[] = new String[14];
         strCommandArg[0] = OMSMNotification.A_B_C_D("");    
         strCommandArg[1] = OMSMNotification.A_B_C_D("")+ strPhysicalDisks;    
     
        
         // The null test comes first, so the equals and length calls only run on a non-null value.
         if(strControllerReadPolicy == null || strControllerReadPolicy.equals(OMSMNotification.A_B_C_D("")) || (strControllerReadPolicy.length() == 0) )
         {
        	 strCommandArg[2] =  OMSMNotification.A_B_C_D(""); 
         } else {
        	 strCommandArg[2] = OMSMNotification.A_B_C_D("")+ strControllerReadPolicy;
         }
     
         if(strControllerWritePolicy == null || strControllerWritePolicy.equals(OMSMNotification.A_B_C_D("")) || (strControllerWritePolicy.length() == 0))
         {
             strCommandArg[3] = OMSMNotification.A_B_C_D("");
         } else {
             strCommandArg[3] = OMSMNotification.A_B_C_D("")+ strControllerWritePolicy;
         }
     
         if(strControllerCachePolicy == null || strControllerCachePolicy.equals(OMSMNotification.A_B_C_D("")) || (strControllerCachePolicy.length() == 0))
         {
     	strCommandArg[4] = OMSMNotification.A_B_C_D("");
         } else {
     	strCommandArg[4] =  OMSMNotification.A_B_C_D("") + strControllerCachePolicy;
         }
     
         if(strVDSize == null || strVDSize.equals(OMSMNotification.A_B_C_D("")) || (strVDSize.length() == 0))
         {
             strCommandArg[5] = OMSMNotification.A_B_C_D("");
         } else {
    	 strCommandArg[5] = OMSMNotification.A_B_C_D("")+ strVDSize;
         }
     
         if(strDiskCachePolicy == null || strDiskCachePolicy.equals(OMSMNotification.A_B_C_D("")) || (strDiskCachePolicy.length() == 0))
         {
     	strCommandArg[6] = OMSMNotification.A_B_C_D("");
         } else {
     	strCommandArg[6] = OMSMNotification.A_B_C_D("") + strDiskCachePolicy;
         }
         
         // RAID level, name and controller ID have no fallback, so a null field is added as the
         // text "null".
         strCommandArg[7] = OMSMNotification.A_B_C_D("")+ strControllerRaidLevel;
         strCommandArg[8] = OMSMNotification.A_B_C_D("") + strVdName;
         strCommandArg[9] = OMSMNotification.A_B_C_D("") + strControllerID;
         if(strStripeSize == null || strStripeSize.equals(OMSMNotification.A_B_C_D("")) || (strStripeSize.length() == 0))
         {
             strCommandArg[10] = OMSMNotification.A_B_C_D("");
         } else {
             strCommandArg[10] = OMSMNotification.A_B_C_D("") + strStripeSize;
         }
         
         strCommandArg[11] = OMSMNotification.A_B_C_D("") + strAction;

         // strApplyToIdentic must not be null at this point, since equals is called on it.
         if(strApplyToIdentic.equals(OMSMNotification.A_B_C_D("")))
         {
             strCommandArg[12] = OMSMNotification.A_B_C_D("");
         }
         else
         {
             strCommandArg[12] = OMSMNotification.A_B_C_D("");
         }

         // Unlike the earlier optional fields, this check does not treat an empty string as
         // missing, so an empty value still gets the prefix.
         if(strAdvancedForController == null || strAdvancedForController.equals(OMSMNotification.A_B_C_D("")) )
         {
             strCommandArg[13] = OMSMNotification.A_B_C_D("");
         } else {
             strCommandArg[13] = OMSMNotification.A_B_C_D("") + strAdvancedForController;
         }

         // Each argument is logged before AddInfoToargv adds request-derived entries, so the log
         // shows only these fourteen values.
         for (int i = 0; i < strCommandArg.length ; i++)
         {
             _log.write(9, strCommandArg[i]);
         }
         strCommandArg = new OMSMUtils().AddInfoToargv(request, strCommandArg);  
         
         String strOutputXML = sendCmdToDA(OMSMNotification.A_B_C_D(""), strCommandArg);
         
           
         _log.write(9, OMSMNotification.A_B_C_D("")+strOutputXML);

     // The first node value of the reply decides the result. A value other than the compared
     // string returns it with the controller ID and type. A matching value falls through to the
     // advanced-parameter handling at the end.
     strStartCount = new OMSMUtils().queryNodeNameValue(strOutputXML, OMSMNotification.A_B_C_D(""),0);
      _log.write(9, OMSMNotification.A_B_C_D("")+strStartCount);

      if (!strStartCount.equals(OMSMNotification.A_B_C_D("")))
      {    
      return OMSMNotification.A_B_C_D("")+strControllerID+OMSMNotification.A_B_C_D("")+strControllerType+OMSMNotification.A_B_C_D("")+strStartCount+OMSMNotification.A_B_C_D("")+strAdvancedParamsHeader;
      }  
    }
	else
	{
        //User selected a half command
    try {
        String strControllerCLIid;
        String strControllerCLIRaidLevel;
        String strControllerCLIReadPolicy;
        String strControllerCLIWritePolicy;
        String strControllerCLICachePolicy;
        String strControllerCLIDiskCachePolicy;
        String strControllerCLIStripeSize;

        // The controller ID is turned into CLI form once and used on every controller line written
        // below.
        strControllerCLIid = new OMSMUtils().getCLIQuotedString(getCLIControllerID(strControllerID));

        // Each OMSMUtils helper turns one form value into its CLI option text; the checks further
        // down skip any option whose text comes back null or equal to the compared value.
        strControllerCLIRaidLevel =  new OMSMUtils().getCLIRaidTypeString(strControllerRaidLevel);
        strControllerCLIReadPolicy = new OMSMUtils().getCLIReadPolicyString(strControllerReadPolicy);
        strControllerCLIWritePolicy = new OMSMUtils().getCLIWritePolicyString(strControllerWritePolicy);
        strControllerCLICachePolicy = new OMSMUtils().getCLICachePolicyString(strControllerCachePolicy);
        strControllerCLIDiskCachePolicy = new OMSMUtils().getCLIDiskCachePolicyString(strDiskCachePolicy);
        strControllerCLIStripeSize = new OMSMUtils().getCLIStripeSizeString(strStripeSize);

        // Only the last name part of the requested path is kept, and the file is created relative
        // to the install path. An existing file of that name is overwritten.
        FileOutputStream fstream = new FileOutputStream(new File(new OMACSUtil().getOMAInstallPath(), new File(strOutputFile).getName()));
        PrintStream myOutput = new PrintStream(fstream);

        // The header lines are written only when the posted header flag is present and matches.
        if ((strHeader != null ) && (strHeader.equals(OMSMNotification.A_B_C_D(""))))
        {
            /// Adding a header is optional
            myOutput.println(OMSMNotification.A_B_C_D("")+ strControllerCLIid );
            myOutput.println(OMSMNotification.A_B_C_D(""));
        }

        /// Write create VD command here:
        myOutput.println(OMSMNotification.A_B_C_D("")+ strControllerCLIid);
        myOutput.println(OMSMNotification.A_B_C_D(""));

        // The two forms differ only in the quoted name: with the flag set, the line leaves out the
        // name and carries the controller, RAID level and disk specification.
        if( (strIncludeCtrlCmd != null) && (strIncludeCtrlCmd.equals(OMSMNotification.A_B_C_D("")) ))
        {
            myOutput.print(OMSMNotification.A_B_C_D("")+strControllerCLIid+ OMSMNotification.A_B_C_D("")+OMSMNotification.A_B_C_D("")+strControllerCLIRaidLevel+ OMSMNotification.A_B_C_D("")+strCLIDiskSpec );
        }
        else
        {
    	 myOutput.print(OMSMNotification.A_B_C_D("")+strControllerCLIid+ OMSMNotification.A_B_C_D("")+new OMSMUtils().getCLIQuotedString(strVdName) +OMSMNotification.A_B_C_D("")+OMSMNotification.A_B_C_D("")+strControllerCLIRaidLevel+ OMSMNotification.A_B_C_D("")+strCLIDiskSpec );
        }
        // Each option is printed on the same line as the command, so the options come after the
        // disk specification in this fixed order: cache, read, write, disk cache, stripe size.
        if ( strControllerCLICachePolicy != null && !strControllerCLICachePolicy.equals(OMSMNotification.A_B_C_D("")))
         {
         myOutput.print(OMSMNotification.A_B_C_D("")+strControllerCLICachePolicy);
         }

        if ( strControllerCLIReadPolicy != null&&!strControllerCLIReadPolicy.equals(OMSMNotification.A_B_C_D("")))
        {
        myOutput.print(OMSMNotification.A_B_C_D("")+strControllerCLIReadPolicy);
        }

        if ( strControllerCLIWritePolicy != null && !strControllerCLIWritePolicy.equals(OMSMNotification.A_B_C_D("")))
        {
        myOutput.print(OMSMNotification.A_B_C_D("")+strControllerCLIWritePolicy);
        }

        if ( strControllerCLIDiskCachePolicy != null && !strControllerCLIDiskCachePolicy.equals(OMSMNotification.A_B_C_D("")) )
        {
         myOutput.print(OMSMNotification.A_B_C_D("")+strControllerCLIDiskCachePolicy);
         }

        if ( strControllerCLIStripeSize != null && !strControllerCLIStripeSize.equals(OMSMNotification.A_B_C_D("")))
        {
        myOutput.print(OMSMNotification.A_B_C_D("")+strControllerCLIStripeSize);
        }

        // Either branch ends the command line, so the controller lines that may follow start on a
        // new line.
        if ( strVDSize != null && !strVDSize.equals(OMSMNotification.A_B_C_D("")))
        {
        myOutput.println(OMSMNotification.A_B_C_D("")+new OMSMUtils().getCLIQuotedString(strVDSize));
        }
        else
        {
            myOutput.println(OMSMNotification.A_B_C_D(""));
        }

        // Two more controller lines are written only when this field is present and does not match
        // the compared value; the second carries the field quoted.
        if( (strAdvancedForController != null) && (!strAdvancedForController.equals(OMSMNotification.A_B_C_D(""))))
        {
            myOutput.println(OMSMNotification.A_B_C_D("")+ strControllerCLIid + OMSMNotification.A_B_C_D(""));

            myOutput.println(OMSMNotification.A_B_C_D("")+ strControllerCLIid  + OMSMNotification.A_B_C_D("")+new OMSMUtils().getCLIQuotedString(strAdvancedForController));
        }

        // The stream is closed only on success; if an exception is thrown before this point, it is
        // logged below and the stream is left open.
        myOutput.close();

        }
        catch (Exception e)
        {
            // Any failure while writing the file is logged, not passed on, so the method still
            // goes on to build its return value.
            _log.write(9,getClass().getName()+OMSMNotification.A_B_C_D("")+e.toString());
        }
	}

// Both the DA path, after a matching status, and the file path end here. A non-null advanced
// parameter string gets more parameters added and is returned; otherwise a short controller string
// is returned.
if( strAdvancedParams!= null)
     {
   	 // When this flag matches, one named parameter is appended as a name-value pair before the
   	 // numbered ones.
   	 if( (strAddNextParam!=null) && (strAddNextParam.equals(OMSMNotification.A_B_C_D(""))))
    	{
     	String strArgName = OMSMNotification.A_B_C_D("");
     	String strArgValue = request.getParameter(strArgName);
     	strAdvancedParams = strAdvancedParams + OMSMNotification.A_B_C_D("") + strArgName + OMSMNotification.A_B_C_D("") + strArgValue ;
    	}

    	// Numbered parameters are read from index 1 upward and stop at the first one missing. For
    	// a base name N, with N1 and N2 posted but not N3, two values are appended and the loop
    	// ends at index 3; any later numbers are ignored.
    	int iArgIndex = 1;
    	String strNumericIndex = Integer.toString(iArgIndex);
    
    	String strArgName = OMSMNotification.A_B_C_D("");
    	String strArgValue = OMSMNotification.A_B_C_D("");
     
    
     	strArgValue = request.getParameter(strArgName + strNumericIndex);
     	while ( strArgValue != null )
     	{
     		strAdvancedParams = strAdvancedParams + OMSMNotification.A_B_C_D("") + strArgValue;

     		iArgIndex++;
     		strNumericIndex = Integer.toString(iArgIndex);
     		strArgValue = request.getParameter(strArgName + strNumericIndex);
     	}
     
     	return  strAdvancedParams;
       }
      else
     {

         // Reached only when no advanced parameter string was posted; the result holds just the
         // controller ID and type.
         return OMSMNotification.A_B_C_D("")+strControllerID+OMSMNotification.A_B_C_D("")+strControllerType;
     }
    }

    /* (non-Javadoc)
     * @see com.selnenia.oma.webplugins.OMASubmitWebPlugin#getXMLStringFromWebPlugin(javax.servlet.http.HttpServletRequest)
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) 
    { 
           // This plugin supplies no XML of its own; the method returns null for every request.
           String strDoc=null;
                     
        return strDoc; 
    } 

    /**
     * Returns null for a null or empty ID. Under one UseNexus setting it drops the first
     * character, so an ID "x12" becomes "12". Otherwise it asks the DA and returns the text of the
     * first matching element in the reply.
     */
    public String getCLIControllerID(String strControllerID) 
    {  
    String strControllerCLIid;
      DocumentBuilderFactory factory;
      StringBufferInputStream iStream1;

        if(strControllerID==null || strControllerID.length()==0)
            {
            
            return null;
            }
          
          if ( new OMSMUtils().UseNexus().equals(OMSMNotification.A_B_C_D("")) )
          {
        	  strControllerCLIid  = strControllerID.substring(1);
        
        	  return strControllerCLIid;

          }//End Nexus Check 
          
          // Get Controller Details
      String strDACommandName = OMSMNotification.A_B_C_D("");

                   
       // Unlike the calls in setDataFromForm, AddInfoToargv gets null instead of a request here,
       // since this method has no request to pass.
       String directReturnString[] = new String[4];
       directReturnString[0] = OMSMNotification.A_B_C_D("");
       directReturnString[1] = OMSMNotification.A_B_C_D("");
       directReturnString[2] = OMSMNotification.A_B_C_D("");
       System.out.println(OMSMNotification.A_B_C_D("")+strControllerID);

       directReturnString[3] = OMSMNotification.A_B_C_D("")+ strControllerID;
 
    
       String parameters1[] = new OMSMUtils().AddInfoToargv(null, directReturnString);
   
         
           String strXMLInput = sendCmdToDA(strDACommandName, parameters1);
 
        //Start DA XML
        String strControllerID2;
        iStream1  = new StringBufferInputStream(  strXMLInput );  
        // This preset value is what the method returns when parsing fails or the element is
        // missing, because the catch blocks below only log.
        strControllerID2 = OMSMNotification.A_B_C_D("");
        
        factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;
        try
        {
          // Both SAX feature flags turn off the processing of external general and parameter
          // entities for this parser before the DA reply is parsed.
          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          builder = factory.newDocumentBuilder();
          try
          {
    	  Document doc = builder.parse(iStream1);  
           // Only the first matching element is read. A missing element, or one with no child,
           // throws, and the catch below keeps the preset value.
           strControllerID2 = doc.getElementsByTagName(OMSMNotification.A_B_C_D("")).item(0).getFirstChild().getNodeValue();
          }
          catch (Exception e)
          {
          	System.out.println(OMSMNotification.A_B_C_D("")+e.toString());
          	_log.write(1, OMSMNotification.A_B_C_D("")+e.toString());
          }
        }      
        catch (ParserConfigurationException ex)
        {
        	System.out.println(OMSMNotification.A_B_C_D("")+ex.toString());
        	_log.write(1, OMSMNotification.A_B_C_D("")+ex.toString());
        }
            

        return strControllerID2;
    }
  

}
