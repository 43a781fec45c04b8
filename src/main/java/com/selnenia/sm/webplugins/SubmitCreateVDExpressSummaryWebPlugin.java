/*
 * Turns a submitted express virtual-disk form into either a CLI script or a create command sent to
 * the "ssda" data agent, then returns the next page's URL. When a disk ID list is present, a
 * pass-through "get" on it supplies each disk's Nexus and channel, target and optional enclosure
 * numbers; a getController query supplies the bus protocol that decides the ID format. With an
 * output file name, setDataFromForm writes reset, create and hot-spare lines to raidscript.txt in
 * the install path; otherwise it sends setCntrlCreateVD and checks SMStatus. getCLIControllerID
 * maps a controller OID to the ID the script uses. Any failure returns a HandleErrorWebPlugin URL
 * instead of the normal redirect.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.StringBufferInputStream;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Provides any extra information needed before being able to create the
 * virtual disk when using the OMSM application.
 * This class handles submission of data and provides the CREATE VD argument list.
 *
 */
public class SubmitCreateVDExpressSummaryWebPlugin extends OMASubmitWebPlugin {

    /**
     * Shared logger; level 9 is used for trace output and level 1 for exceptions throughout this
     * class.
     */
    private static final OMALogging logger = OMALogging.getInstance();

	/** Constructor */
    public SubmitCreateVDExpressSummaryWebPlugin() {

        logger.write(9,"Inside SubmitCreateVDExpressSummaryWebPlugin constructor");
    }

	/** Returns the user rights needed for access to this page */
	public int getRequiredUserRights() {
		return 1;
	}

	/** Handles data from a form representing any changed properties */
    public String setDataFromForm(HttpServletRequest request) {
        request.getSession(false);
        String controllerOID = request.getParameter("ControllerOID");
        String controllerName = request.getParameter("ControllerName");
        String layout = request.getParameter("Layout");
        String vdSize = request.getParameter("VDSize");
        String vdName = request.getParameter("VDName");
        String IDList = request.getParameter("IDList");
        String origURL = request.getParameter("OrigURL");     
        String readPolicy = request.getParameter("ReadPolicy");  
        String writePolicy = request.getParameter("WritePolicy");
        String cachePolicy = request.getParameter("CachePolicy");
        String diskCachePolicy = request.getParameter("DiskCachePolicy");
        String nexusList = "";

        String spanLengthList = request.getParameter("SpanLengthList");
        String spanDepth = request.getParameter("SpanDepth");        
        String spanLength = "";
        String url = request.getParameter("URL");       
        // The nested URL arrives with '!' in place of '&' so it can travel as a single parameter
        // value; the ampersands are restored here before it is used as a redirect.
        if (url != null) {
            url = url.replace('!','&');
        }
        request.getParameter("DisplayVDConfig");
        String fileName  = request.getParameter("OutputFileName");
        // Comma separated adisk list built for the CLI script
        String IDs = "";
        String force = request.getParameter ("Force");        
        spanLength = request.getParameter ("SpanLength");
        String rules = request.getParameter("Rules");
        String useMaxSize = request.getParameter("UseMaxSize");
        String secureFlag = request.getParameter("SecureFlag");
        String vdPIEnabled = request.getParameter("VdPIEnabled");
        String clearForeignConfigEnable = request.getParameter("ClearForeignConfigEnable");
        String hsDIDList = request.getParameter("HSDIDList");
        OMACSUtil csutil = new OMACSUtil();
        // Fixed script location under the install path, so each run that asks for a script reuses
        // the same file.
        String filePath = csutil.getOMAInstallPath()+File.separator+"raidscript.txt";

		// Disk details are looked up only when an ID list was submitted; without one, IDs and
		// nexusList stay empty strings.
		if ( IDList != null )  {
        	   String In_Channel = "";
        	   String In_TargetID = "";
        	   String In_EnclosureID = "";
                   String In_AttributesMask = "";
	           String[] standardArguments1 = new String[4];
          	   int ii = 0;
	           // Pass-through "get" on the whole colon-separated ID list; the response carries one
	           // entry per disk, read below by index.
	           standardArguments1[ii++] = "omacmd=sendPassThruCmdToDCSIF";
	           standardArguments1[ii++] = "NumDCSIFArgs=2";
	           standardArguments1[ii++] = "param"+Integer.toString(0)+"=get";
                   standardArguments1[ii++] = "param" + Integer.toString(1) + "=" + IDList;
               String responseOutput = sendCmdToDA("ssda",standardArguments1);
               String serviceSmStatus = "";
               // A WS-Man error in the disk query ends processing with ErrorCode -1 plus the
               // WS-Man code, before any controller query is made.
               int wsmanerrorcode = OMAWPUtil.checkForWsManError(responseOutput);
               String backLinkForErrorPage = "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID="+controllerOID+"&ControllerName="+controllerName+"&OrigURL="+origURL;
                if (wsmanerrorcode!=0){
      			return backLinkForErrorPage+"&ErrorCode=-1"+"&WSManErrorCode="+wsmanerrorcode;
      		}

		   // The controller query is needed only for BusProtocol, which decides whether enclosure
		   // numbers belong in the IDs.
		   String standardArguments2[] = new String[2];
		   int i2 = 0;
		   standardArguments2[i2++] = "omacmd=getController";
		   standardArguments2[i2++] = "ControllerOID="+controllerOID;
		   OMSMUtils omsmUtils = new OMSMUtils();
		   String[] argv = omsmUtils.AddInfoToargv(request, standardArguments2);

		   String queryOutput = sendCmdToDA("ssda", argv);
		   String BusProtocol = omsmUtils.queryNodeNameValue(queryOutput, "BusProtocol", 0);
        	   // One loop pass per colon-separated entry, for example "a:b:c" gives three passes
        	   // over response indexes 0 to 2.
        	   int numTokens = new StringTokenizer(IDList,":").countTokens();
                   for (int idx=0; idx <numTokens ; idx++ ){
                         // The first disk starts both lists without a leading separator; later
                         // disks append with ':' for nexusList and ',' for IDs.
                         if ( idx ==0 ) {
                                nexusList =  omsmUtils.queryNodeNameValue(responseOutput, "Nexus", idx);

                                if ( nexusList == null ) {
                                      // On a missing Nexus the controller query's response is
                                      // checked for a WS-Man error; with none, status 2107 is
                                      // reported instead.
                                      wsmanerrorcode = OMAWPUtil.checkForWsManError(queryOutput);
				      logger.write(9,"OMSM: "+this.getClass().getName() + "Nexus for adisk " + idx + " in " + "IDList" + " is NULL");
				      serviceSmStatus = "2107";
		      			String errorPage = "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID="+controllerOID+"&ControllerName="+controllerName+"&OrigURL="+origURL;
		      			if (wsmanerrorcode!=0){
		      				return errorPage+"&ErrorCode=-1"+"&WSManErrorCode="+wsmanerrorcode;
		      			}
		     		        return errorPage+"&ErrorCode="+serviceSmStatus;
                                }
                 	        In_Channel = omsmUtils.queryNodeNameValue(responseOutput, "Channel", idx);
         	                In_TargetID = omsmUtils.queryNodeNameValue(responseOutput, "TargetID", idx);
                                // Only when BusProtocol is "8" is the AttributesMask read, and its
                                // character at index 21 being '1' adds the enclosure, so channel
                                // 0, enclosure 1, target 3 gives "0:1:3" while otherwise the same
                                // disk gives "0:3".
                                if ( BusProtocol.equals("8") ) {
		                In_AttributesMask = omsmUtils.queryNodeNameValue(responseOutput, "AttributesMask", idx);
                                if ( In_AttributesMask.charAt(21) == '1' ) {
                		In_EnclosureID = omsmUtils.queryNodeNameValue(responseOutput, "EnclosureID", idx);
		                IDs = In_Channel + ":" + In_EnclosureID + ":" + In_TargetID;
                                }
                                   else {
                                      IDs = In_Channel + ":"  + In_TargetID; 
                                   }
                                }
                               else {
                                    IDs = In_Channel + ":"  + In_TargetID;
                               }
                            }
                          else {
                		String Nexus =  omsmUtils.queryNodeNameValue(responseOutput, "Nexus", idx);

                                if ( Nexus == null ) {
                                      wsmanerrorcode = OMAWPUtil.checkForWsManError(queryOutput);
				      logger.write(9,"OMSM: "+this.getClass().getName() + "Nexus for adisk " + idx + " in " + "IDList" + " is NULL");
				      serviceSmStatus = "2107";
		      			String errorPage = "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID="+controllerOID+"&ControllerName="+controllerName+"&OrigURL="+origURL;
		      			if (wsmanerrorcode!=0){
		      				return errorPage+"&ErrorCode=-1"+"&WSManErrorCode="+wsmanerrorcode;
		      			}
		     		        return errorPage+"&ErrorCode="+serviceSmStatus;
                                }

 		              // Nexus values accumulate colon-joined, for example "n0:n1:n2" after three
 		              // disks.
 		              nexusList = nexusList + ":" + Nexus;
                	      In_Channel = omsmUtils.queryNodeNameValue(responseOutput, "Channel", idx);
         	              In_TargetID = omsmUtils.queryNodeNameValue(responseOutput, "TargetID", idx);
                              if ( BusProtocol.equals("8") ) {
		                In_AttributesMask = omsmUtils.queryNodeNameValue(responseOutput, "AttributesMask", idx);
                                if ( In_AttributesMask.charAt(21) == '1' ) {
                		In_EnclosureID = omsmUtils.queryNodeNameValue(responseOutput, "EnclosureID", idx);
		                IDs = IDs + "," + In_Channel + ":" + In_EnclosureID + ":" + In_TargetID;
                                }
                                   else {
                                      IDs = IDs + "," + In_Channel + ":"  + In_TargetID;
                                   }
                      }
                        else {    
                              IDs = IDs + "," + In_Channel + ":" + In_TargetID;
                        }
                      }
                   }



           logger.write(9, "JDOEOMSM: "+this.getClass().getName() + "NIDList = " + IDList);
      }


                  // In nexus mode the submitted ID list is replaced by the collected Nexus values;
                  // with no ID list this leaves an empty string rather than null.
                  if ( ( new OMSMUtils()).UseNexus().equals("true") ) {
                              IDList = nexusList;
                   }





		int ii = 0;
        // A literal "null" text counts as absent, because earlier pages can pass the string "null"
        // through as the parameter value.
        if ( (fileName != null) && (!fileName.equals("null"))  ) {
          	try {
  		        File f = new File(filePath);
  		              try {
                                 logger.write(9,"OMSM: "+this.getClass().getName() + "Creating raidscript file ");
                                 // Creation failure is only logged; opening the stream below still
                                 // decides whether the script gets written.
                                 if (!f.exists()) f.createNewFile();                  
 			      } catch (Exception e) {
                               	 System.out.println("File Creation error : " + e.getMessage());
   				 logger.write(9,"OMSM: "+this.getClass().getName() + "Exception in creating raidscript file : " + e.getMessage());
  			      }
		 // The controller is identified in the script by the ID from getCLIControllerID, quoted
		 // for the command line.
		 String controllerID = new OMSMUtils().getCLIQuotedString(getCLIControllerID(controllerOID));
                 String RaidType = new OMSMUtils().getCLIRaidTypeString(layout);
                 // FileOutputStream truncates any earlier script, so the file holds only this
                 // request's commands.
                 FileOutputStream fops1 = new FileOutputStream(f);
                 PrintStream p = new PrintStream(fops1);
		 // Clearing foreign configuration, when requested, comes before the reset, and each
		 // controller action is followed by a five-second pause in the script.
		 if (clearForeignConfigEnable != null && clearForeignConfigEnable.equals("1")) { 
		      p.println("omconfig storage controller action=clearforeignconfig controller="+controllerID);
		      p.println("sleep 5");    
                 }                                           
		 p.println("omconfig storage controller action=resetconfig controller="+controllerID);
		 p.println("sleep 5");
		 // Size is either "max" or the submitted size with a "b" suffix, quoted, for example
		 // VDSize 1073741824 becomes a quoted "1073741824b".
		 if (useMaxSize != null && useMaxSize.equals("1")) { 
   	            p.print("omconfig storage controller action=createvdisk controller="+controllerID+" size=max"+" raid="+RaidType+" adisk="+IDs);
		 } else {
   	            p.print("omconfig storage controller action=createvdisk controller="+controllerID+" size="+new OMSMUtils().getCLIQuotedString(vdSize+"b")+" raid="+RaidType+" adisk="+IDs);
		 }
                 // The createvdisk line was printed without a newline, so exactly one of these
                 // branches ends it, with or without a quoted Name.
                 if  (vdName != null && !vdName.equals("")) {
                 	p.println(" Name="+new OMSMUtils().getCLIQuotedString(vdName));
                 }
                 else {
                      p.println("");
                 }

		 // Both hot-spare lines address vdisk 0, and initialization is cancelled before the
		 // dedicated hot spare is assigned.
		 if (hsDIDList != null && !hsDIDList.equals("")) {
                      p.println("omconfig storage vdisk action=cancelinitialize controller="+controllerID+" vdisk="+"0");
                      p.println("omconfig storage vdisk action=assigndedicatedhotspare controller="+controllerID+" vdisk="+"0"+" assign=yes"+" pdisk="+new OMSMUtils().getCLIQuotedString(hsDIDList));
		 }
		 p.close();
		 // PrintStream hides write failures, so checkError is the only way a failed write reaches
		 // the error page below.
		 if (p.checkError()) throw new java.io.IOException("Error writing raidscript file");
            } catch ( Exception e ) {
                 logger.write(1,"OMSM: "+this.getClass().getName() + "Exception in writing raidscript file : " + e.toString());
                 return "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID="+controllerOID+"&ControllerName="+controllerName+"&ErrorCode=-1"+"&OrigURL="+origURL;
               }
       }
       else {
          // Seventeen slots, one per argument below; absent optional values fill their slot with
          // an empty string so the index order stays fixed.
          String standardArguments[] = new String[17];
	  standardArguments[ii++] = "omacmd=setCntrlCreateVD";
          standardArguments[ii++] = "ControllerOID="+controllerOID;
          standardArguments[ii++] = "Length="+vdSize;
          standardArguments[ii++] = "Layout="+layout;
          standardArguments[ii++] = "SpanLength="+spanLength;
		  if (vdName.equals("null")) {
		     standardArguments[ii++] = "Name=";
		  } else {
                     standardArguments[ii++] = "Name="+vdName;
          }
          // Any Force value except the literal text "null" turns forcing on.
          if (force.equals("null")) {
			  standardArguments[ii++]="Force=0";
		  } else {
			  standardArguments[ii++]="Force=1";
		  }
          if ( IDList != null) {
                    standardArguments[ii++] = "IDList="+IDList;
          } else {
                    standardArguments[ii++] = "";
          }
          if (hsDIDList != null && !hsDIDList.equals("")) {
               standardArguments[ii++] = "HSDIDList="+hsDIDList;
          } else {
               standardArguments[ii++] = "";
          }
          if (secureFlag != null && !secureFlag.equals("")) {
                    standardArguments[ii++] = "SecureFlag="+secureFlag;
          } else {
        	         standardArguments[ii++] = "";
          }

          //Cache Policy Selection Support
          if (readPolicy != null && !readPolicy.equals("null") && readPolicy.length() != 0) {
                standardArguments[ii++] = "ReadPolicy="+readPolicy;
          }
          else {
                standardArguments[ii++] = "";
          }
          if (writePolicy != null && !writePolicy.equals("null") && writePolicy.length() != 0) {
                standardArguments[ii++] = "WritePolicy="+writePolicy;
          }
          else {
                standardArguments[ii++] = "";
          }
          if (cachePolicy != null && !cachePolicy.equals("null") && cachePolicy.length() != 0) {
                standardArguments[ii++] = "CachePolicy="+cachePolicy;
          }
          else {
                standardArguments[ii++] = "";
          }
          if (diskCachePolicy != null && !diskCachePolicy.equals("null") && diskCachePolicy.length() != 0) {
                standardArguments[ii++] = "DiskCachePolicy="+diskCachePolicy;
          }
          else {
                standardArguments[ii++] = "";
          }

          if (spanLengthList != null && !spanLengthList.equals("null") && spanLengthList.length() !=0) {
                  standardArguments[ii++] = "SpanLengthList="+spanLengthList;
          } else {
                  standardArguments[ii++] = "";
          }
          if (spanDepth != null && !spanDepth.equals("null") && spanDepth.length() !=0) {
                    standardArguments[ii++] = "SpanDepth="+spanDepth;
          } else {
                    standardArguments[ii++] = "";
          }
          if (vdPIEnabled != null && !vdPIEnabled.equals("")) {
              standardArguments[ii++] = "VdPIEnabled="+vdPIEnabled;
          } else {
              standardArguments[ii++] = "";
          }
          // Every slot, empty ones included, is logged before the list is trimmed.
          for (int jj=0; jj < standardArguments.length; jj++)
        	  logger.write(9,standardArguments[jj]);

          // trimBlankValues receives the array with its empty placeholders, and AddInfoToargv then
          // adds request details before the command is sent.
          String[] standardArguments1 = OMSMUtils.trimBlankValues(standardArguments);
          String[] argv = new OMSMUtils().AddInfoToargv (request, standardArguments1);
          String errorCodeXML = sendCmdToDA("ssda", argv);
          logger.write(9, "ErrorCodeXML="+errorCodeXML);
          // SMStatus "0" means success; any other value sends the user to the error page carrying
          // that status.
          String errorCode = (new OMSMUtils()).queryNodeNameValue(errorCodeXML, "SMStatus", 0);
          logger.write(9, "ErrorCode="+errorCode);
          int wsmanerrorcode = OMAWPUtil.checkForWsManError(errorCodeXML);
          logger.write(9, "WSManErrorCode="+wsmanerrorcode);
          if (!errorCode.equals("0")) {
                String errorPage = "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID="+controllerOID+"&ControllerName="+controllerName+"&ErrorCode="+errorCode+"&OrigURL="+origURL;
		// The WS-Man code is appended only when non-zero, so the error page can show both codes
		// together.
		if (wsmanerrorcode!= 0){
            		errorPage = errorPage+"&WSManErrorCode="+wsmanerrorcode;
                }
                return(errorPage);
           }
        }
        if (url != null) {
        	// With Rules set to "1", the document location parameter is attached as the first
        	// query parameter of the redirect.
        	if (rules != null && rules.equals("1")) {
	            String keyVal = "docLocationForDSA";
	            String docLocation = request.getParameter(keyVal);
	            url = url + "?" + keyVal + "=" + docLocation;        		
        	}
            logger.write(9, "URL="+url);
            // Extra parameters param1, param2 and so on are appended in order until the first
            // missing one, for example param1 "a=1" and param2 "b=2" add "&a=1&b=2".
            String paramName = "param"+Integer.toString(1);
            String value = request.getParameter(paramName);
            int pdx = 2;
            while (value != null) {
                url = url+"&"+value;
                paramName = "param"+Integer.toString(pdx++);
                value = request.getParameter(paramName);
            }           
            return(url);          
        } else {      	
            // Without a return URL, the user goes back to the express creation page for the same
            // controller.
            return("./DataArea"+"?plugin=com.selnenia.sm.webplugins.CreateVDExpressWebPlugin&ControllerOID="+controllerOID+"&ControllerName="+controllerName);
        }
    }
	/**
	 * This submit plugin produces no XML page content and returns null.
	 */
	public String getXMLStringFromWebPlugin (HttpServletRequest request){
		return null;
	}
	/**
	 * Resolves a controller OID to the identifier written into the CLI script.
	 */
	public String getCLIControllerID (String SysCtrlrID) {

          // In nexus mode no query is made and the OID minus its first character is returned.
          if ( ( new OMSMUtils()).UseNexus().equals("true") ) {
				return SysCtrlrID.substring(1);
          }
	       
	      String[] standardArguments = new String[4];
          System.out.println("in expr summ "+SysCtrlrID);

	       standardArguments[0] =  "omacmd=sendPassThruCmdToDCSIF";
           standardArguments[1] = "NumDCSIFArgs=2";
           standardArguments[2] = "param"+0+"=get";
           standardArguments[3] = "param" + 1 + "=" + SysCtrlrID;
	   // No request is passed to AddInfoToargv here, since the method only has the OID.
	   String responseOutput = sendCmdToDA("ssda",(new OMSMUtils()).AddInfoToargv(null,standardArguments));
		StringBufferInputStream inStream = new StringBufferInputStream(responseOutput);
		String GlobalNo = "";
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		
		try {
			OMACSUtil.getInstance().setDocumentBuilderFactoryXXEdisableFeatures(factory);
			builder = factory.newDocumentBuilder();
			try {// Might return parse exception
				// Reads the text of the first GlobalNo element; any parse or lookup failure is
				// logged and leaves the result as an empty string.
				GlobalNo = builder.parse(inStream).getElementsByTagName("GlobalNo").item(0).getFirstChild().getNodeValue();
			}
			catch (Exception e) {
				System.out.println("Inner Exception\n"+e.toString());
				logger.write(1,"ControllerWebPlugin.getXMLString: Parser Exception "+e.toString());
			}
		} catch (ParserConfigurationException pe) {
			System.out.println("Parser Exception\n"+pe.toString());
			logger.write(1,"SubmitCreateVDExpressSummaryWebPlugin.getCLIControllerID: Parser Exception "+pe.toString());
		} catch ( Exception e ) {
			System.out.println("Parser Exception\n"+e.toString());
			logger.write(1,"SubmitCreateVDExpressSummaryWebPlugin.getCLIControllerID: Parser Exception "+e.toString());
		}
		// Returns an empty string whenever the parser could not be built or GlobalNo was not
		// found.
		return GlobalNo; 
	}
}
