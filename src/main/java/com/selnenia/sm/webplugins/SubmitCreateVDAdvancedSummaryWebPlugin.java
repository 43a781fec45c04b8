/*
 * Turns a submitted virtual disk creation form into either a script file of omconfig command lines
 * or one create command sent through sendCmdToDA, and returns the URL the user goes to next.
 * setDataFromForm reads the form parameters and, when an IDList is given, asks for those disks'
 * data and builds a colon-joined Nexus list and a comma-joined disk spec list from the per-disk
 * values in the reply. On the script path, getCLIControllerID supplies the id written after
 * controller=. A failure ends the request with a HandleErrorWebPlugin URL carrying the controller,
 * an error code and the raw OrigURL; success returns OrigURL with any numbered paramN values, or a
 * CreateVDExpressWebPlugin URL when OrigURL is absent.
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

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handles the submitted virtual disk creation form. Either writes an omconfig
 * script to the requested output file, in the install folder, or sends the create command to the DA,
 * then redirects the user.
 */

public class SubmitCreateVDAdvancedSummaryWebPlugin extends OMASubmitWebPlugin {
  /**
   * Shared logger; level 9 carries trace output and level 1 the parse errors in
   * getCLIControllerID.
   */
  private static final OMALogging _log = OMALogging.getInstance();

  public SubmitCreateVDAdvancedSummaryWebPlugin() {
    _log.write(9, "Inside SubmitCreateVDAdvancedSummaryWebPlugin constructor");
  }

  public int getRequiredUserRights() {
    return 1;
  }

  /**
   * Returns null for a null or empty OID, the OID minus its first character in Nexus mode, and
   * otherwise the text of the first GlobalNo element in the reply to a get on that OID; "" when
   * that reply cannot be parsed or has no GlobalNo.
   */
  public String getCLIControllerID(String controllerOID)
  {
    if (null == controllerOID || 0 == controllerOID.length())
    {
      return null;
    }

    // The UseNexus result is compared to the text "true"; any other value takes the query path
    // below.
    if (new OMSMUtils().UseNexus().equals("true"))
    {
      // Strip the leading prefix character of the nexus id
      return controllerOID.substring(1);
    }

    String controllersXML = "";
    String prodName = "omacmd=sendPassThruCmdToDCSIF";
    String params[] = {prodName,
                       "NumDCSIFArgs=2",
                       "param0=get",
                       "param1=" + controllerOID
                       };
    // Called with a null request, unlike the AddInfoToargv calls in setDataFromForm, which pass
    // the current request.
    String argv[] = new OMSMUtils().AddInfoToargv(null, params);
    controllersXML = sendCmdToDA("ssda", argv);
    StringBufferInputStream controllerInputStream = new StringBufferInputStream(controllersXML);

    String globalno = "";
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Keep the parser from resolving external entities
    try {
      // The three features are set in order, so a ParserConfigurationException on one skips those
      // after it.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (ParserConfigurationException e) {
      // Parser lacks these features; continue with its defaults
    }
		try {
		    DocumentBuilder builder = factory.newDocumentBuilder();	 
		    try {	    
			Document controllerDoc = builder.parse(controllerInputStream);
		      
			NodeList controllerSetNode = controllerDoc.getElementsByTagName("GlobalNo");
			// item(0) is null when the reply has no GlobalNo element; the resulting
			// NullPointerException is caught by the inner handler and globalno stays "".
			Node controllerNode = controllerSetNode.item(0).getFirstChild();
			globalno = controllerNode.getNodeValue();
		
		    }
		    catch (Exception e) {
			System.out.println("Inner Exception\n" + e.toString());
			_log.write(1, "ControllerWebPlugin.getXMLString: Parser Exception " + e.toString());
		    }
	}
	catch (ParserConfigurationException e) {
	  System.out.println("Parser Exception\n" + e.toString());
	  _log.write(1, "ControllerWebPlugin.getXMLString: Parser Exception " + e.toString());
	}
		
		return globalno;

  }


  /**
   * Processes the submitted form and returns the URL to redirect to.
   */
  public String setDataFromForm(HttpServletRequest request) {
  	request.getSession(false);
    String prodName = "";
    String params = "";
    String controllersXML = "";
    String raid = "";
    String controllerOID = "";
    String controllerName = "";
    String vdSize = "";
    String vdName = "";
    String readPolicy = "";
    String writePolicy = "";
    String cachePolicy = "";
    String diskCachePolicy = "";
    String stripeSize = "";
    String spanLength = "";
    String idList = "";
    String origURL = "";
    String originalOrigURL="";
    String returnURL = "";
    String outputFileName = "";
    String rules = "";
    String useMaxSize = "";
    int adiskCount = 0;
    String secureFlag = "";
    OMSMUtils helper = new OMSMUtils();
    String hsdIdList = "";
    String clearForeignConfigEnable = "";
    String theAdiskList = "";
    String manageSSC = "";

    // Retrieve all parameters passed into the web plugin
    controllerOID = request.getParameter("ControllerOID");
    controllerName = request.getParameter("ControllerName");
    raid = request.getParameter("Layout");
    vdSize = request.getParameter("VDSize");
    vdName = request.getParameter("VDName");
    readPolicy = request.getParameter("ReadPolicy");
    writePolicy = request.getParameter("WritePolicy");
    cachePolicy = request.getParameter("CachePolicy");
    diskCachePolicy = request.getParameter("DiskCachePolicy");
    stripeSize = request.getParameter("StripeSize");
    spanLength = request.getParameter("SpanLength");
    idList = request.getParameter("IDList");
    origURL = request.getParameter("OrigURL");
    manageSSC = request.getParameter("ManageSSC");

    // With ManageSSC set to "1", OrigURL is replaced by a link built from the request; if building
    // it throws, the posted OrigURL value is kept.
    if( manageSSC != null && manageSSC.equals("1"))
    {
        try {
            origURL = OMSMUtils.CreateLinkToPreviousPage(request,"true");
            System.out.println("Exit Vd URL+"+origURL);
        } catch (Exception ex) {
            //Do nothing.
        }
    }
    
    // Turns '!' into '&' so one OrigURL parameter can carry its own query pairs, e.g.
    // "page?a=1!b=2" becomes "page?a=1&b=2".
    if(origURL != null && origURL.length() != 0 )
    	origURL = origURL.replace('!', '&');

    request.getParameter("DisplayVDConfig");
    outputFileName = request.getParameter("OutputFileName");
    rules = request.getParameter("Rules");
    clearForeignConfigEnable = request.getParameter("ClearForeignConfigEnable");
    hsdIdList = request.getParameter("HSDIDList");

    theAdiskList = "";
    adiskCount = 0;
    String theNexusList="";
    // Keeps the posted OrigURL unchanged, without the '!' replacement or the ManageSSC link; every
    // error URL below uses this value.
    originalOrigURL = request.getParameter("OrigURL");
    useMaxSize = request.getParameter("UseMaxSize");

    secureFlag = request.getParameter("CreateSecureVD");

    // IDList is colon-separated; when it is absent the block is skipped, adiskCount stays 0 and
    // both lists stay "".
    if (idList != null)
    {
      String enclosure = "";
      String channel = "";
      String targetID = "";
      String numDCSIFArgsStr = "";
      String tempIDList = "";
      String attrsMask = "";
      String nexus = "";
      prodName = "omacmd=sendPassThruCmdToDCSIF";
      numDCSIFArgsStr = "NumDCSIFArgs=2";
      params = "param0=get";
      tempIDList = "param1=" + idList;
      String tempData[] = {prodName,numDCSIFArgsStr,params,tempIDList};
      // One get for all ids; the reply holds repeated Nexus, Channel, TargetID and related
      // elements, and the loops below read the n-th occurrence for the n-th disk.
      controllersXML = sendCmdToDA("ssda",tempData);
      int wsmanerrorcode = OMAWPUtil.checkForWsManError(controllersXML);
      String errorurl = "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID="+ controllerOID + "&ControllerName=" + controllerName + "&OrigURL=" + originalOrigURL;
      // A WS-Man error in the disk reply ends the request with ErrorCode -1 and the WS-Man code.
      if (wsmanerrorcode != 0){
      	errorurl = errorurl + "&ErrorCode=" + "-1";
      	errorurl = errorurl + "&WSManErrorCode=" + wsmanerrorcode;
      	return errorurl;
      }
      String controllerCmd ="omacmd=getController";
      String controllerParams[] = { controllerCmd,
									"ControllerOID="+controllerOID
									};
	  String controllerArgv[] = new OMSMUtils().AddInfoToargv(request, controllerParams);
	  String controllerXML = sendCmdToDA("ssda", controllerArgv);									
													
      // The controller's BusProtocol decides below whether a disk spec may include its enclosure.
      String masterBusProtocol = new OMSMUtils().queryNodeNameValue(controllerXML,"BusProtocol",0);                                                  	
      String adiskSpec = "";
	  StringTokenizer pdiskTok = new StringTokenizer(idList, ":");
	  // The disk count comes from the IDList tokens, not from the reply; StringTokenizer skips
	  // empty tokens, so "a::b" counts 2, and the reply must hold at least that many of each
	  // element.
	  int numAdisks = pdiskTok.countTokens();
      adiskCount = numAdisks;

      // Builds theNexusList in IDList order, e.g. values n0 and n1 give "n0:n1"; a missing Nexus
      // at any index ends the request with an error URL.
      for (int itemp = 0; itemp < numAdisks; itemp++){
          nexus = "";
	      if(itemp == 0){
	  	    nexus = helper.queryNodeNameValue(controllersXML,"Nexus",itemp);
	        if( nexus == null ){
			    // The WS-Man check here reads controllerXML, the getController reply, not the disk
			    // reply; a non-zero code gives ErrorCode -1, otherwise ErrorCode 2107 is sent.
			    int errorcode = OMAWPUtil.checkForWsManError(controllerXML);
			    _log.write(9, "OMSM: " + this.getClass().getName()+"Nexus for adisk "+itemp+" in IDList is NULL");
			    String nexusErrorCode = "2107";
                String returnErrorURL = "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID="+controllerOID+"&ControllerName="+controllerName + "&OrigURL=" + originalOrigURL;
				if (errorcode != 0){
				    returnErrorURL = returnErrorURL + "&ErrorCode=" + "-1";
                    returnErrorURL = returnErrorURL + "&WSManErrorCode=" + errorcode;
				}
				else 
              		returnErrorURL = returnErrorURL + "&ErrorCode=" + nexusErrorCode;
                return returnErrorURL;
          }
   	      else
	     	theNexusList = nexus;
	  }
	  else{
          nexus = helper.queryNodeNameValue(controllersXML,"Nexus",itemp);
	      if( nexus == null ){
			    int errorcode = OMAWPUtil.checkForWsManError(controllerXML);
				_log.write(9, "OMSM: " + this.getClass().getName()+"Nexus for adisk "+itemp+" in IDList is NULL");
				String nexusErrorCode = "2107";
				String returnErrorURL = "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID="+controllerOID+"&ControllerName="+controllerName + "&OrigURL=" + originalOrigURL;
				if (errorcode != 0){
				    returnErrorURL = returnErrorURL + "&ErrorCode=" + "-1";
                    returnErrorURL = returnErrorURL + "&WSManErrorCode=" + errorcode;
				}
				else 
              		returnErrorURL = returnErrorURL + "&ErrorCode=" + nexusErrorCode;
                return returnErrorURL;
          }
   	      else                 	    
     	     theNexusList = theNexusList + ":" + nexus;
	  }
     }
	
	     // Builds theAdiskList joined by commas, each entry channel:targetID, or
	     // channel:enclosure:targetID when BusProtocol is "8" and that disk's AttributesMask has
	     // '1' at index 21; e.g. channel 0, enclosure 1, targets 4 and 5 give "0:1:4,0:1:5".
	     for (int itemp = 0; itemp < numAdisks; itemp++){
		     if(itemp == 0){
			     channel = helper.queryNodeNameValue(controllersXML,"Channel",itemp);
			 targetID = helper.queryNodeNameValue(controllersXML,"TargetID",itemp);
			 if ( (masterBusProtocol != null) && (masterBusProtocol.equals("8") ) ) {
			     attrsMask = helper.queryNodeNameValue(controllersXML,"AttributesMask",itemp);
			     // Reads index 21, so a non-null mask must be at least 22 characters long.
			     if ( (attrsMask != null) && (attrsMask.charAt(21)=='1') ){
                   enclosure = helper.queryNodeNameValue(controllersXML,"EnclosureID",itemp);
                   adiskSpec = channel + ":" + enclosure+":" + targetID;
			     }else{
			         adiskSpec = channel + ":" + targetID;
			     }
			 }else{
                     adiskSpec = channel + ":" + targetID;
			 }
			 theAdiskList = adiskSpec;
	   	 }else{
   		     channel = helper.queryNodeNameValue(controllersXML,"Channel",itemp);
		     targetID = helper.queryNodeNameValue(controllersXML,"TargetID",itemp);
			 if ( (masterBusProtocol != null) && (masterBusProtocol.equals("8") ) ) {
			     attrsMask = helper.queryNodeNameValue(controllersXML,"AttributesMask",itemp);
			     if ( (attrsMask != null) && (attrsMask.charAt(21)=='1') ){
                   enclosure = helper.queryNodeNameValue(controllersXML,"EnclosureID",itemp);
                   adiskSpec = channel + ":" + enclosure+":" + targetID;
			     }else{
			         adiskSpec = channel + ":" + targetID;
			     }
			 }else{
			   adiskSpec = channel + ":" + targetID;
			 }
		   	 theAdiskList = theAdiskList + "," + adiskSpec;
		     }
     }   
		_log.write(9, "OMSM: " + this.getClass().getName()+ "NIDList = "+idList);
    }
    
	// In Nexus mode the IDList sent on the command path is the Nexus list in the same disk order;
	// with no IDList posted it becomes "".
	if( helper.UseNexus().equals("true") )
		idList = theNexusList;

    // A span length equal to the disk count switches layout 512 to 524288
    if (raid != null && raid.equals("512") && spanLength != null && Integer.parseInt(spanLength) == adiskCount)
    	raid = "524288";
    // Either write a CLI script to the requested output file,
    // or send the create command to the DA.
    if (outputFileName != null && ! outputFileName.equals("null")) {
    // Each policy and size value is converted by an OMSMUtils helper; an empty or null result
    // leaves that option off the createvdisk line.
    try {
    	// getCLIControllerID may return null or "" here; the result is passed to
    	// getCLIQuotedString either way.
    	String controllerID = new OMSMUtils().getCLIQuotedString(getCLIControllerID(controllerOID));
      String raidType = new OMSMUtils().getCLIRaidTypeString(raid);
      String readPolicyStr = new OMSMUtils().getCLIReadPolicyString(readPolicy);
      String writePolicyStr = new OMSMUtils().getCLIWritePolicyString(writePolicy);
      String cachePolicyStr = new OMSMUtils().getCLICachePolicyString(cachePolicy);
      String diskCachePolicyStr = new OMSMUtils().getCLIDiskCachePolicyString(diskCachePolicy);
      String stripeSizeStr = new OMSMUtils().getCLIStripeSizeString(stripeSize);

      // getName keeps only the last path element, so "scripts/vd.txt" is written as vd.txt in the
      // install path, and an existing file of that name is overwritten.
      FileOutputStream  fos = new FileOutputStream(new File(new OMACSUtil().getOMAInstallPath(), new File(outputFileName).getName()));
      PrintStream scriptFile = new PrintStream(fos);

      // Write commands to file
      if (clearForeignConfigEnable != null && clearForeignConfigEnable.equals("1"))
      {
	  // Foreign configuration is cleared before the reset, each step followed by a sleep 5 line.
	  scriptFile.println("omconfig storage controller action=clearforeignconfig controller=" + controllerID);
	  scriptFile.println("sleep 5");
      } // this will delete foreign configuration

      // The reset line is written on every script path, so the script always clears the controller
      // configuration before creating the disk.
      scriptFile.println("omconfig storage controller action=resetconfig controller=" + controllerID);  // this will delete the RAID info
      scriptFile.println("sleep 5");

      // UseMaxSize "1" writes size=max; otherwise VDSize with "b" appended is quoted, e.g.
      // 1073741824 becomes a quoted 1073741824b.
      if (useMaxSize != null && useMaxSize.equals("1"))
	  scriptFile.print("omconfig storage controller action=createvdisk controller=" + controllerID + " size=max"
		      + " raid=" + raidType + " adisk=" + theAdiskList);
      else
	  scriptFile.print("omconfig storage controller action=createvdisk controller=" + controllerID + " size=" + new OMSMUtils().getCLIQuotedString(vdSize + "b")
		      + " raid=" + raidType + " adisk=" + theAdiskList);

      // Options are appended with print to the same createvdisk line; the println of the Name
      // option, or the empty println, ends that line.
      if (cachePolicyStr != null && ! cachePolicyStr.equals(""))
	  scriptFile.print( " cachepolicy=" + cachePolicyStr);
      if (readPolicyStr != null && ! readPolicyStr.equals(""))
        scriptFile.print(" readpolicy=" + readPolicyStr);
      if (writePolicyStr != null && ! writePolicyStr.equals(""))
        scriptFile.print(" writepolicy=" + writePolicyStr);
      if (diskCachePolicyStr != null && ! diskCachePolicyStr.equals(""))
	  scriptFile.print(" diskcachepolicy=" + diskCachePolicyStr);
      if (stripeSizeStr != null && ! stripeSizeStr.equals(""))
	  scriptFile.print(" stripesize=" + stripeSizeStr);
      if (vdName != null && ! vdName.equals(""))
	  scriptFile.println(" Name=" + new OMSMUtils().getCLIQuotedString(vdName));  // There is a space at the beginning.
      else
	  scriptFile.println("");

      // Hot spare lines are written only for a non-empty HSDIDList, and both address vdisk=0.
      if (hsdIdList != null &&  ! hsdIdList.equals(""))
      {
	  // Cancel Initialization
	  scriptFile.println("omconfig storage vdisk action=cancelinitialize controller=" + controllerID + " vdisk=0");

	  // assign dedicated hot spares
	  scriptFile.println("omconfig storage vdisk action=assigndedicatedhotspare controller=" + controllerID 
		      + " vdisk=0 assign=yes pdisk="  + new OMSMUtils().getCLIQuotedString(hsdIdList) );

      }

      // Close file
      scriptFile.close();
    } catch (Exception ex) {
	// Any exception while converting values or writing the file gives ErrorCode -1 with no WS-Man
	// code.
	_log.write(9, this.getClass().getName() + ". "  + "Exception while generating raid script. " + ex.toString());
	return "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID="+controllerOID+"&ControllerName="+controllerName+"&ErrorCode=-1" + "&OrigURL=" + originalOrigURL;
    }
      } else {
    // Fixed slots of Key=value text; an optional value that is absent is left as "" and dropped by
    // trimBlankValues before sending.
    String[] argv = new String[15];
    // ManageSSC "1" sends a different command with the same argument list.
    if( manageSSC != null && manageSSC.equals("1") )
      argv[0] = "omacmd=setCntrlCreateEnhancedCache";
    else  
    argv[0] = "omacmd=setCntrlCreateVD";
    argv[1] = "IDList=" + idList;
   // The literal text null counts as absent, the same as a missing or empty value; the same test
   // guards each optional slot below.
   if (readPolicy == null || readPolicy.equals("null") || readPolicy.length() == 0)
      argv[2] = "";
    else
    argv[2] = "ReadPolicy=" + readPolicy;
    if (writePolicy == null || writePolicy.equals("null") || writePolicy.length() == 0)
      argv[3] = "";
    else
    argv[3] = "WritePolicy=" + writePolicy;
    if (cachePolicy == null || cachePolicy.equals("null") || cachePolicy.length() == 0)
      argv[4] = "";
    else
    argv[4] = "CachePolicy=" + cachePolicy;
    if (vdName == null || vdName.equals("null") || vdName.length() == 0)
      argv[5] = "";
    else
    argv[5] = "Name=" + vdName;
    if (diskCachePolicy == null || diskCachePolicy.equals("null") || diskCachePolicy.length() == 0)
      argv[6] = "";
    else
    argv[6] = "DiskCachePolicy=" + diskCachePolicy;
    // Layout, Length, ControllerOID and SpanLength are always sent, so a missing form value
    // arrives as e.g. "Length=null".
    argv[7] = "Layout=" + raid;
    argv[8] = "Length=" + vdSize;
    argv[9] = "ControllerOID=" + controllerOID;
    if (stripeSize == null || stripeSize.equals("null") || stripeSize.length() == 0)
      argv[10] = "";
    else
    argv[10] = "StripeSize=" + stripeSize;
    argv[11] = "SpanLength=" + spanLength;

    // Any posted Force value other than the text null, including "0", gives Force=1.
    String force = request.getParameter("Force");
    if (force == null || force.equals("null"))
      argv[12] = "Force=0";
    else
      argv[12] = "Force=1";
    if (hsdIdList == null || hsdIdList.equals(""))
      argv[13] = "";
    else
      argv[13] = "HSDIDList="+hsdIdList;


    // SecureFlag is sent only when CreateSecureVD is exactly "1".
    if(secureFlag != null && secureFlag.equals("1"))
    {
	argv[14] = "SecureFlag="+secureFlag;
    }
    else{
	argv[14] = "";

	}
    for (int i = 0; i < argv.length; i++) {
	System.out.println(argv[i]);
    	_log.write(9, argv[i]);
    }

	argv = OMSMUtils.trimBlankValues(argv);
    	controllersXML = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));
	_log.write(9, "ErrorCodeXML="+controllersXML);

	// Success is only an SMStatus of "0"; a missing status or any other value yields an error URL
	// whose ErrorCode is that status, or the text null when missing.
	String results = new OMSMUtils().queryNodeNameValue(controllersXML,"SMStatus",0);
	_log.write(9, "ErrorCode="+results);

	int WSMANERRORCODE = OMAWPUtil.checkForWsManError(controllersXML);
	_log.write(9, "WSManErrorCode="+WSMANERRORCODE);
    	if (results == null || ! results.equals("0")) {
	    String returnErrorURL = "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID="+controllerOID+"&ControllerName="+controllerName+"&ErrorCode="+results + "&OrigURL=" + originalOrigURL;
	    // The WS-Man code is added only when non-zero; ErrorCode is set from SMStatus either way.
	    if (WSMANERRORCODE != 0)
	    {
	    returnErrorURL = returnErrorURL + "&WSManErrorCode=" + WSMANERRORCODE;
	    }
	  return returnErrorURL;
    	}
    }
   
    // Both the script path and the command path reach here on success.
    if (origURL != null) {
        // Rules "1" appends ?docLocationForDSA=<value> with a literal '?', so the paramN values
        // below follow that pair.
        if (rules != null && rules.equals("1"))
        {
          // extract the path of the document location from the param values
          String keyVal = "docLocationForDSA";
          String path = request.getParameter(keyVal);
          origURL = origURL + "?" + keyVal + "=" + path;
        }
            
	    // Appends param1, param2 and onward with '&' until the first missing index; e.g. param1
	    // "a=1", param2 "b=2" and no param3 give OrigURL&a=1&b=2, and a gap at param2 stops after
	    // param1.
	    int count = 1;
	    String key = "param" + Integer.toString(count);
	    String value = null;
	    returnURL = origURL;
	    while ((value = request.getParameter(key)) != null)
	    {
	      returnURL = returnURL + "&" + value;
	      count++;
	      key = "param" + Integer.toString(count);            
	    }
        System.out.println("Return URL end+"+returnURL);
    	return returnURL;
    } 
    else {
    	// Without OrigURL the user goes to the express creation page for the same controller.
    	returnURL = "./DataArea?plugin=com.selnenia.sm.webplugins.CreateVDExpressWebPlugin" + "&ControllerOID=" + controllerOID + "&ControllerName=" + controllerName;
    }
    return returnURL;
  }

  /**
   * Returns null; this plugin supplies no XML of its own.
   */
  public String getXMLStringFromWebPlugin(HttpServletRequest request) {
    return null;
  }
}
