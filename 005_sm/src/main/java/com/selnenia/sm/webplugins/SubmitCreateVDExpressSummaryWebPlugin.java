/*
 * Handles the submit of an express virtual-disk creation form. The chosen disk IDs are resolved
 * through the DA into nexus strings and channel/target addresses. The code then either issues a
 * create-VD command to the DA or writes the matching omconfig CLI lines to a file, and returns the
 * URL of the next page. setDataFromForm drives the whole flow and calls getCLIControllerID only on
 * the CLI-file path. Failures return a HandleErrorWebPlugin URL that carries the controller OID,
 * the controller name, an error code and the original URL. The UseNexus check decides whether
 * nexus strings replace the raw IDs, both in the create command and in the CLI controller ID.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMALogging;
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

public class SubmitCreateVDExpressSummaryWebPlugin extends OMASubmitWebPlugin {
    private static final OMALogging _log = OMALogging.getInstance();

    public SubmitCreateVDExpressSummaryWebPlugin() {
        super();
        _log.write(9,"Inside SubmitCreateVDExpressSummaryWebPlugin constructor");
    }

    public int getRequiredUserRights() {
        return 1;
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        //Not used 
        return(null);
    }

    /**
     * Every return path gives a non-null URL string. Form fields sent as the literal text "null"
     * (OutputFileName, VDName, Force) count as left empty.
     */
    public String setDataFromForm(HttpServletRequest request)  {
        String vdSummaryInfo = "";
        String        controllerOID = "";
        String        controllerName = "";
        String nexusList="";
        String adiskList="";

        request.getSession(false);

        controllerOID = request.getParameter("ControllerOID");
        controllerName = request.getParameter("ControllerName");

        String    Layout = request.getParameter("Layout");
        String    Length = request.getParameter("Length");
        String    VDName = request.getParameter("VDName");
        // IDList stores the data as '0:1:2:3'
        String    IDList = request.getParameter("IDList");
        String orignalURL = request.getParameter("OrigURL");
        String url = request.getParameter("URL");
        request.getParameter("DisplayVDConfig");
        String outputFileName = request.getParameter("OutputFileName");

	String[] argv = new String[1];
	String arrayDiskListXML = "";
	String    cliAdapterID = "";
	String    channelName = "";
	String    targetID = "";
	String errCodeFromXML = "";

        String force = request.getParameter("Force");
        String spanLength = request.getParameter("SpanLength");
        String rules = request.getParameter("Rules");
        String            useMaxSize = request.getParameter("UseMaxSize");
        String clearForeignConfigEnable = request.getParameter("ClearForeignConfigEnable");

		// Without IDList no disk addresses are built, so nexusList and adiskList stay empty for
		// both branches below.
		if (IDList!=null){
		// Send the request to the DA and get the response xml.
		argv=new String[4];  
		argv[0] = "omacmd=sendPassThruCmdToDCSIF";
		argv[1] = "NumDCSIFArgs=2";
		argv[2] = "param0=get";
		argv[3] = "param1="+IDList;
		arrayDiskListXML = sendCmdToDA("ssda", argv);
        // The controller's BusProtocol decides below whether enclosure IDs become part of the disk
        // addresses.
        String[] argvcont={"omacmd=getController","ControllerOID="+controllerOID};
        String Controllerxml = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argvcont));        
        String busProt = new OMSMUtils().queryNodeNameValue(Controllerxml, "BusProtocol", 0);
        
		// An IDList of '0:1:2:3' gives four tokens. For the i-th token the i-th disk node of the
		// reply is read, so the reply is taken to list disks in IDList order.
		StringTokenizer st = new StringTokenizer(IDList, ":");
		int numArrayDisks = st.countTokens();
		for (int i=0;i<numArrayDisks;i++){
			// The first disk starts both lists without a separator, and later disks append to
			// them. For example, two disks on channel 0 with targets 1 and 2 give adiskList
			// "0:1,0:2", and nexus values n0 and n1 give nexusList "n0:n1".
			if (i==0)
			{
		    cliAdapterID = new OMSMUtils().queryNodeNameValue(arrayDiskListXML, "Nexus", i);
			// A disk with no Nexus in the reply aborts the whole request with error code 2107,
			// before any command is sent.
			if (cliAdapterID == null) {
				_log.write(9, "OMSM: " + this.getClass().getName() + "Nexus for adisk " + i + " in IDList is NULL");

				url = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin" +
							  "&ControllerOID=" + controllerOID +
							  "&ControllerName=" + controllerName +
							  "&ErrorCode=" + "2107" +
							  "&OrigURL=" + orignalURL;
				return(url);
			}
			nexusList = cliAdapterID;
			channelName = new OMSMUtils().queryNodeNameValue(arrayDiskListXML, "Channel", i);

			targetID = new OMSMUtils().queryNodeNameValue(arrayDiskListXML, "TargetID", i);
	    			// bus protocol 8: the enclosure is part of the disk address when the attribute bit is set
	    			if (busProt.equals("8")) {
	    				String atr=new OMSMUtils().queryNodeNameValue(arrayDiskListXML, "AttributesMask", i);
	    				// Character 21 of the attribute mask is the flag tested. With it set and
	    				// enclosure 1, the address "0:1" becomes "0:1:1".
	    				if (atr.charAt(21) == '1') {
	    					String encID = new OMSMUtils().queryNodeNameValue(arrayDiskListXML, "EnclosureID", i);
	    					adiskList = channelName+":"+encID+":"+targetID;
	    				}
	    				else{
	    					adiskList = channelName+":"+targetID;
	    				}
	    			} else {
	    				adiskList = channelName+":"+targetID;
	    			}
	    	}
	    	else
	    	{
	    	cliAdapterID = new OMSMUtils().queryNodeNameValue(arrayDiskListXML, "Nexus", i);
			if (cliAdapterID == null) {
				_log.write(9, "OMSM: " + this.getClass().getName() + "Nexus for adisk " + i + " in IDList is NULL");

				url = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin" +
							  "&ControllerOID=" + controllerOID +
							  "&ControllerName=" + controllerName +
							  "&ErrorCode=" + "2107" +
							  "&OrigURL=" + orignalURL;
				return(url);
			}
	        // Nexus values are joined with ':' in the same way as IDList, while adisk addresses
	        // are joined with ','.
	        nexusList = nexusList+":"+cliAdapterID;
	        
			channelName = new OMSMUtils().queryNodeNameValue(arrayDiskListXML, "Channel", i);

			targetID = new OMSMUtils().queryNodeNameValue(arrayDiskListXML, "TargetID", i);
	    			if (busProt.equals("8")) {
	    				String atr=new OMSMUtils().queryNodeNameValue(arrayDiskListXML, "AttributesMask", i);
	    				if (atr.charAt(21) == '1') {
	    					String encID = new OMSMUtils().queryNodeNameValue(arrayDiskListXML, "EnclosureID", i);
	    					adiskList = adiskList +","+channelName+":"+encID+":"+targetID;
	    				}
	    				else{
	    					adiskList = adiskList+",";
 					adiskList = adiskList +channelName+":"+targetID;
 				}
	    			} else {
	    				adiskList = adiskList +","+channelName+":"+targetID;
	    			}    	 	    	
	    	}
	    	}
                _log.write(9, "SRIKOMSM: " + this.getClass().getName() + "NIDList = " + IDList);	    			
                       }
		// When the UseNexus check passes, the colon-joined nexus list replaces the raw IDs sent to
		// the DA.
		if(new OMSMUtils().UseNexus()=="true"){
	        IDList=nexusList;
	        }
		// The form sends the text "null" when no output file is wanted. In that case the virtual
		// disk is created directly through the DA instead of CLI lines being written.
		if (outputFileName.equals("null")) {
  
		argv = new String[8];
		argv[0] = "omacmd=setCntrlCreateVD";
		// When IDList is absent, slot 1 stays null in the command array.
		if (IDList !=null) {
 		    String temp = "IDList="+IDList;
			argv[1] = temp;
		}
		argv[2] = "ControllerOID=" + controllerOID;
		argv[3] = "Length=" + Length;
		argv[4] = "Layout=" + Layout;
		// An empty name is still sent, as "Name=", so the command always has all eight slots.
		if (VDName.equals("null")) {
			argv[5] = "Name=";
		} else {
			argv[5] = "Name=" + VDName;
		}
		if (force.equals("null")) {
			argv[6] = "Force=0";//off for No
		} else {
			argv[6] = "Force=1";
		}
		argv[7] = "SpanLength=" + spanLength;
		for (int j = 0; j < argv.length; j++) {
			_log.write(9,argv[j]);
			}

        vdSummaryInfo = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv( request, argv));
        _log.write(9, "ErrorCodeXML=" + vdSummaryInfo);
	// An SMStatus of "0" means success; any other status is passed on unchanged as the error code.
	errCodeFromXML = new OMSMUtils().queryNodeNameValue(vdSummaryInfo, "SMStatus", 0);
        _log.write(9, "ErrorCode=" + errCodeFromXML);
        if (!errCodeFromXML.equals("0")) {
            // There was an error so redirect to the HandleErrorWebPlugin
            url = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin" +
                              "&ControllerOID=" + controllerOID +
                              "&ControllerName=" + controllerName +
                              "&ErrorCode=" + errCodeFromXML +
                              "&OrigURL=" + orignalURL;
            return(url);
        }
	

        }
        else {
            // Print out the CLI
            try{
            // The controller ID comes from getCLIControllerID, which may ask the DA for the
            // controller's GlobalNo.
            String cliControllerID = new OMSMUtils().getCLIQuotedString(getCLIControllerID(controllerOID));
            String CLIRaidTypeString = new OMSMUtils().getCLIRaidTypeString(Layout);
            // Only the last name component of OutputFileName is kept. For example, "dir/vd.txt" is
            // written as vd.txt under the OMA install path.
            FileOutputStream fstream = new FileOutputStream(new File(new OMACSUtil().getOMAInstallPath(), new File(outputFileName).getName()));
            PrintStream ps = new PrintStream(fstream);
            //only if clear component is selected
            if (clearForeignConfigEnable !=null && clearForeignConfigEnable.equals("1")) {
            ps.println("omconfig storage controller action=clearforeignconfig controller=" + cliControllerID);
            }
		// resetconfig is written every time, after the optional clearforeignconfig line.
		ps.println("omconfig storage controller action=resetconfig controller=" + cliControllerID);            
		// print rather than println leaves the line open so the Name option can follow on it.
		// Without a name, the file ends with no newline.
		if (useMaxSize != null && useMaxSize.equals("1")) {
			ps.print("omconfig storage controller action=createvdisk controller=" + cliControllerID +
				" size=max" + " raid=" + CLIRaidTypeString +
				" adisk=" + adiskList);
		} else {
			ps.print("omconfig storage controller action=createvdisk controller=" + cliControllerID +
				" size=" + new OMSMUtils().getCLIQuotedString(Length + "b") + " raid=" + CLIRaidTypeString +
				" adisk=" + adiskList);
		}
		if (VDName != null && !VDName.equals("")) {
			ps.println(" Name=" + new OMSMUtils().getCLIQuotedString(VDName));
		}
		ps.close();
		} catch (Exception e) {
		    _log.write(1, "OMSM: " + this.getClass().getName() + " could not write CLI output file: " + e.toString());
		    return "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin" +
		                      "&ControllerOID=" + controllerOID +
		                      "&ControllerName=" + controllerName +
		                      "&ErrorCode=-1" +
		                      "&OrigURL=" + orignalURL;
		}
		}
                // URL comes from the form. If it is absent, the user is sent back to the express
                // creation page for the same controller.
                if (url != null){
		// return to next page

                if (rules != null && rules.equals("1")) {
                    String docLocationKey = "docLocationForDSA";
                    String docLocation = request.getParameter(docLocationKey);
                    url += "?" + docLocationKey + "=" + docLocation;
                }
		_log.write(9,"URL="+url);
		//get params
                int    cur=1;  // Stores what parameter we are working on
                String parName = "param" + Integer.toString(cur);
                String parValue = "";
		String totalParams="";
		// Process the params
                while ((parValue = request.getParameter(parName)) != null) {
	                    totalParams+="&"+parValue;
                    cur++;
                    parName = "param" + Integer.toString(cur);
                }
		url=url+totalParams;
		return url;
		}else{
		String redirectURL ="/servlet/DataArea?plugin=com.selnenia.sm.webplugins.CreateVDExpressWebPlugin" +
			       			 	  "&ControllerOID=" + controllerOID +
							 	  "&ControllerName=" + controllerName;
		return redirectURL;
		}
    }


/**
 * Returns the CLI form of a controller's ID. When nexus addressing is on, this is the OID minus
 * its first character. Otherwise it is the GlobalNo the DA reports for that OID, or an empty
 * string if the reply can't be parsed or has no GlobalNo.
 */
public String getCLIControllerID(String controllerOID) {

	String       sendPassThruCmdToDCSIFXML = "";
	String    argv[] = new String[4];
	String    GlobalNo = "";

	if(new OMSMUtils().UseNexus()=="true"){
        String cliControllerID = controllerOID.substring(1);
    	return cliControllerID;
	}

    // Create the command array
    argv[0] = "omacmd=sendPassThruCmdToDCSIF";
    argv[1] = "NumDCSIFArgs=2";
    argv[2] = "param0=get";
    argv[3] = "param1=" + controllerOID;
    
    // Send the request to the DA and get the response xml.
	System.out.println("in expr summ "+controllerOID);
    sendPassThruCmdToDCSIFXML = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv( null, argv));
	StringBufferInputStream sbis;
	sbis = new StringBufferInputStream(sendPassThruCmdToDCSIFXML);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // keep external entities and DTDs out of the parsed reply
        try {
            // If the parser rejects one of these features, it throws and the remaining features in
            // this block are not set.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
        }
        dbf.setExpandEntityReferences(false);
	try{
            DocumentBuilder db = dbf.newDocumentBuilder();
            try {
                Document doc = db.parse(sbis);
    		// Only the text of the first GlobalNo element is used. A missing element throws, is
    		// caught below, and leaves GlobalNo empty.
    		GlobalNo = doc.getElementsByTagName("GlobalNo").item(0).getFirstChild().getNodeValue();
            }
            catch(Exception e){
    			System.out.println("Inner Exception\n" + e.toString());
		        _log.write(1, "ControllerWebPlugin.getXMLString: Parser Exception " + e.toString());
            }
        }
        catch(ParserConfigurationException e){
    		System.out.println("Parser Exception\n" + e.toString());
		    _log.write(1, "ControllerWebPlugin.getXMLString: Parser Exception " + e.toString());
	}
	String cliControllerID = GlobalNo;
	return cliControllerID;
    }
}
