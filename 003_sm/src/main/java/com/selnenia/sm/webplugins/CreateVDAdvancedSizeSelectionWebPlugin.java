/*
 * Produces the XML data area for the advanced size selection step of virtual disk creation from
 * the parameters of an HTTP request. getXMLStringFromWebPlugin reads the parameters and picks an
 * argument value from the size mode, RAID level and max attribute. It may resolve the disk name
 * through OMSMUtils, then sends up to four commands through sendCmdToDA and puts their answers
 * before a fixed run of escaped parameter elements. The result is stored in the HTTP session, and
 * a later request flagged as additional replays the stored content instead of querying again. The
 * remaining methods return the rights level, XSL path, help context and application name.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Builds the XML data for the advanced size selection of a new virtual disk
 */
public class CreateVDAdvancedSizeSelectionWebPlugin extends OMADataAreaWebPlugin {
	private final static OMALogging _log = OMALogging.getInstance();
	/**
	 * Constructor
	 */
    public CreateVDAdvancedSizeSelectionWebPlugin() {
    	// Prints a constant text from OMSMNotification to standard output each time an instance is
    	// created; nothing else is initialised.
    	System.out.println(OMSMNotification.A_B_C_D(""));
    }
    
    /**
     * Get the Rights a user must have to access this resource
     * 
     * @return 1 always
     */
    public int getRequiredUserRights() {
        return 1;
    }
        
    /**
     * Gets XSL Path
     * @return XSL File Path
     */
    public String getXSLPath() {
    	// Delegates to the inherited getXSLDocPath with three constant arguments; no request data
    	// is involved.
    	return getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
    }
 
    /**
     * Get the help file context name
     * 
     * @param request HTTP Request object
     * @return Help File Context Name
     */
    public String getHelpContextName(HttpServletRequest request) {
        // The request is not consulted, so every request gets the same context name.
        return(OMSMNotification.A_B_C_D(""));
    }
    
    /**
     * Gets the application name
     * 
     * @return (string) application name
     */
    public String getApplicationName() {
        return(OMSMNotification.A_B_C_D(""));
    }

    /**
     * Escapes a value for use as XML character data or attribute content
     * 
     * @param value the value to escape
     * @return the escaped value, or null when value is null
     */
    private static String escapeXml(String value) {
        // A null input passes straight through, and since callers concatenate the result, Java
        // string concatenation then writes the text null into that element.
        if (value == null)
            return null;
        // The input length is only the starting capacity; each escaped character grows the buffer
        // past it, for example a<b becomes a&lt;b, six characters from three.
        StringBuilder sb = new StringBuilder(value.length());
        for (int n = 0; n < value.length(); n++) {
            char c = value.charAt(n);
            // Only these five characters are replaced, which covers element text and attribute
            // values in either quote style; every other character is copied unchanged.
            switch (c) {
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
    
    /**
     * Builds the data area XML for one request and returns it; the same text is stored in the
     * session unless the request is an additional one, in which case the earlier stored content is
     * returned instead.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
    	// All locals start from constants from OMSMNotification and most are overwritten by
    	// request parameters below; xmlData keeps its starting value as the prefix of the result,
    	// and VD_N_CT and VD_N_CT_INFO keep theirs as session key names.
    	String vd = OMSMNotification.A_B_C_D("");
    	String vdSize = OMSMNotification.A_B_C_D("");
    	String vdFlag = OMSMNotification.A_B_C_D("");
    	String vdExpanded = OMSMNotification.A_B_C_D("");
    	String rebuild = OMSMNotification.A_B_C_D("");
    	String raidLevel = OMSMNotification.A_B_C_D("");
    	String size = OMSMNotification.A_B_C_D("");
    	String freeBay = OMSMNotification.A_B_C_D("");
    	String advPD = OMSMNotification.A_B_C_D("");
    	String childDrive1 = OMSMNotification.A_B_C_D("");
    	String numChildDrive1 = OMSMNotification.A_B_C_D("");
    	String childDrive2 = OMSMNotification.A_B_C_D("");
    	String numChildDrive2 = OMSMNotification.A_B_C_D("");
    	String vdStripe = OMSMNotification.A_B_C_D("");
    	String minRequired = OMSMNotification.A_B_C_D("");
    	String maxVd = OMSMNotification.A_B_C_D("");
    	String minVd = OMSMNotification.A_B_C_D("");
    	String twoTBDrive = OMSMNotification.A_B_C_D("");
    	String addtnl = OMSMNotification.A_B_C_D("");
    	String maxAttr = OMSMNotification.A_B_C_D("");
    	String orgVD= OMSMNotification.A_B_C_D("");
    	String orgVdLevel = OMSMNotification.A_B_C_D("");
    	String targetVdLevel = OMSMNotification.A_B_C_D("");
    	String optionParam1 = OMSMNotification.A_B_C_D("");
    	String optionParam2 = OMSMNotification.A_B_C_D("");
    	String extraParam1 = OMSMNotification.A_B_C_D("");
    	String extraParam2 = OMSMNotification.A_B_C_D("");
    	String extraParam3 = OMSMNotification.A_B_C_D("");
    	String extraParam4 = OMSMNotification.A_B_C_D("");
    	String extraParam5 = OMSMNotification.A_B_C_D("");
    	String extraParam6 = OMSMNotification.A_B_C_D("");
    	String xmlData = OMSMNotification.A_B_C_D("");
    	String argvElement = OMSMNotification.A_B_C_D("");
    	String VD_N_CT = OMSMNotification.A_B_C_D("");
    	String VD_N_CT_INFO = OMSMNotification.A_B_C_D("");
    	// getSession(false) reuses the existing session without creating one; both branches below
    	// read or write it.
    	HttpSession session = request.getSession(false);
    	int i = 0;
    	
        // Each read gives null for an absent parameter; some are checked for null below, while
        // escapeXml and the concatenations accept null.
        vd = request.getParameter(OMSMNotification.A_B_C_D(""));
        vdExpanded = request.getParameter(OMSMNotification.A_B_C_D(""));
        orgVD = request.getParameter(OMSMNotification.A_B_C_D(""));
        orgVdLevel = request.getParameter(OMSMNotification.A_B_C_D(""));
        vdSize = request.getParameter(OMSMNotification.A_B_C_D(""));
        rebuild = request.getParameter(OMSMNotification.A_B_C_D(""));
        size = request.getParameter(OMSMNotification.A_B_C_D(""));
        raidLevel = request.getParameter(OMSMNotification.A_B_C_D(""));
        freeBay = request.getParameter(OMSMNotification.A_B_C_D(""));
        advPD = request.getParameter(OMSMNotification.A_B_C_D(""));
        vdFlag = request.getParameter(OMSMNotification.A_B_C_D(""));
        childDrive1 = request.getParameter(OMSMNotification.A_B_C_D(""));
        numChildDrive1 = request.getParameter(OMSMNotification.A_B_C_D(""));
        childDrive2 = request.getParameter(OMSMNotification.A_B_C_D(""));
        numChildDrive2 = request.getParameter(OMSMNotification.A_B_C_D(""));
        vdStripe = request.getParameter(OMSMNotification.A_B_C_D(""));
        minRequired = request.getParameter(OMSMNotification.A_B_C_D(""));
        maxVd = request.getParameter(OMSMNotification.A_B_C_D(""));
        minVd = request.getParameter(OMSMNotification.A_B_C_D(""));
        twoTBDrive = request.getParameter(OMSMNotification.A_B_C_D(""));
        request.getParameter(OMSMNotification.A_B_C_D(""));
        extraParam1 = request.getParameter(OMSMNotification.A_B_C_D(""));
        extraParam2 = request.getParameter(OMSMNotification.A_B_C_D(""));

        addtnl = request.getParameter(OMSMNotification.A_B_C_D(""));
        targetVdLevel = request.getParameter(OMSMNotification.A_B_C_D(""));
        optionParam1 = request.getParameter(OMSMNotification.A_B_C_D(""));
        optionParam2 = request.getParameter(OMSMNotification.A_B_C_D(""));

        maxAttr = request.getParameter(OMSMNotification.A_B_C_D(""));
        extraParam3 = request.getParameter(OMSMNotification.A_B_C_D(""));
        extraParam4 = request.getParameter(OMSMNotification.A_B_C_D(""));
        extraParam5 = request.getParameter(OMSMNotification.A_B_C_D(""));
        extraParam6 = request.getParameter(OMSMNotification.A_B_C_D(""));
        // Either missing value resets both together, so the output never holds one real original
        // value next to a null partner.
        if ((orgVD == null) || (orgVdLevel == null)){
        	orgVD = OMSMNotification.A_B_C_D("");
        	orgVdLevel = OMSMNotification.A_B_C_D("");	
        }
        
        // on an additional request just copy the content stored in the session to the document
        
    	if ((addtnl!=null) && (addtnl.equals(OMSMNotification.A_B_C_D("")))) {
         	xmlData += session.getValue(VD_N_CT);
            // The second stored value is wrapped between two constants, while the first is
            // appended bare.
            xmlData += OMSMNotification.A_B_C_D("") + 
                session.getValue(VD_N_CT_INFO) 
                + OMSMNotification.A_B_C_D("");
    	}
     else {
    	 // A missing rebuild value becomes a constant, so the element built from it later never
    	 // holds null.
    	 if (rebuild == null) 
    		 rebuild = OMSMNotification.A_B_C_D("");
    	// argvElement comes from three cases of vdSize: missing or equal to one constant, equal to
    	// a second constant, or anything else. In the first and third cases a raidLevel outside
    	// the listed constants wins first, then a case-insensitive match of maxAttr, then a
    	// default; the second case tests raidLevel only.
    	if ((vdSize==null) || (vdSize.equals(OMSMNotification.A_B_C_D("")))) {
			if (!raidLevel.equals(OMSMNotification.A_B_C_D(""))
					&& !raidLevel.equals(OMSMNotification.A_B_C_D(""))
					&& !raidLevel.equals(OMSMNotification.A_B_C_D(""))
					&& !raidLevel.equals(OMSMNotification.A_B_C_D("")))
				argvElement = OMSMNotification.A_B_C_D("");
			else if ((maxAttr!=null) && (maxAttr.equalsIgnoreCase(OMSMNotification.A_B_C_D(""))))
				argvElement = OMSMNotification.A_B_C_D("");
			else
				argvElement = OMSMNotification.A_B_C_D("");
		}
    	else {
    		if (vdSize.equals(OMSMNotification.A_B_C_D(""))) {
    			if (!raidLevel.equals(OMSMNotification.A_B_C_D(""))
    					&& !raidLevel.equals(OMSMNotification.A_B_C_D(""))
    					&& !raidLevel.equals(OMSMNotification.A_B_C_D("")))
    				argvElement = OMSMNotification.A_B_C_D("");
    			else
    				argvElement = OMSMNotification.A_B_C_D("");
    		}
    		else {
    			// Any other size mode is replaced by a constant here, and this replaced value is
    			// what the Default_RAID element emits later.
    			vdSize = OMSMNotification.A_B_C_D("");
    			if (!raidLevel.equals(OMSMNotification.A_B_C_D(""))
    					&& !raidLevel.equals(OMSMNotification.A_B_C_D(""))
    					&& !raidLevel.equals(OMSMNotification.A_B_C_D("")))
    				argvElement = OMSMNotification.A_B_C_D("");
    			else if ((maxAttr!=null) && (maxAttr.equalsIgnoreCase(OMSMNotification.A_B_C_D("")))) 
    				argvElement = OMSMNotification.A_B_C_D("");
    			else
    				argvElement = OMSMNotification.A_B_C_D("");
    		}
    	}

        // Built before the name resolution below, so this element keeps the disk name as sent in
        // the request while the commands that follow use the resolved name.
        String Master_Disk = OMSMNotification.A_B_C_D("") + escapeXml(vd) 	+ OMSMNotification.A_B_C_D("");
        // resolve the disk name through Nexus when it is in use
        if (new OMSMUtils().UseNexus().equals(OMSMNotification.A_B_C_D(""))) {
        	// A two-element command carries vd; AddInfoToargv extends it from the request before
        	// sending, and the first node value parsed from the answer, index 0, replaces vd.
        	String[] argv = new String[2];
        	argv[0]= OMSMNotification.A_B_C_D("");
        	argv[1]= OMSMNotification.A_B_C_D("")+ vd;
        	String nexusArgv[] = new OMSMUtils().AddInfoToargv(request, argv);
        	String sendCmdResult = sendCmdToDA(OMSMNotification.A_B_C_D(""), nexusArgv);
        	vd = new OMSMUtils().queryNodeNameValue(sendCmdResult, OMSMNotification.A_B_C_D(""), 0);
        }
        
        // query the DA for the selected free disks
        if (freeBay!=null) {
				// The command grows by one trailing pair when a target level is given: 21 elements
				// indexed 0 to 20 without it, 23 with elements 21 and 22 filled below.
				int numArguments;
				if (targetVdLevel  == null) 
					numArguments = 21;
				else
					numArguments = 23;
					
				// paramCount is the number of entries in freeBay split on a constant delimiter;
				// with three delimited bays it is 3, and that count travels in argv1[16].
				StringTokenizer tokenizer1 = new StringTokenizer(freeBay, OMSMNotification.A_B_C_D(""));
				int paramCount = tokenizer1.countTokens();
				String[] argv1 = new String[numArguments]; 
				argv1[0] = OMSMNotification.A_B_C_D("");
				// Element 1 is the only fixed element that differs between the two sizes of
				// command.
				if (targetVdLevel  == null)
	                argv1[1] = OMSMNotification.A_B_C_D("");
				else 
	                argv1[1] = OMSMNotification.A_B_C_D("");
	                
                argv1[2] = OMSMNotification.A_B_C_D("");
                argv1[3] = OMSMNotification.A_B_C_D("");
                argv1[4] = OMSMNotification.A_B_C_D("");
                // From here each constant-only element is followed by one with a value appended:
                // vd, raidLevel, freeBay, argvElement, vdFlag, paramCount, orgVD and orgVdLevel in
                // that order.
                argv1[5] =  OMSMNotification.A_B_C_D("");
                argv1[6] = OMSMNotification.A_B_C_D("")  + vd;
                argv1[7] = OMSMNotification.A_B_C_D("");
                argv1[8] = OMSMNotification.A_B_C_D("") + raidLevel;
                argv1[9] =  OMSMNotification.A_B_C_D("");
                argv1[10] = OMSMNotification.A_B_C_D("")+ freeBay;
                argv1[11] = OMSMNotification.A_B_C_D("");
                argv1[12] = OMSMNotification.A_B_C_D("")+ argvElement;
                argv1[13] = OMSMNotification.A_B_C_D("");
                argv1[14] = OMSMNotification.A_B_C_D("")+ vdFlag;
                argv1[15] = OMSMNotification.A_B_C_D("");
                argv1[16] = OMSMNotification.A_B_C_D("")+ paramCount;
                argv1[17] =  OMSMNotification.A_B_C_D("");
                argv1[18] = OMSMNotification.A_B_C_D("") + orgVD;
                argv1[19] = OMSMNotification.A_B_C_D("");
                argv1[20] = OMSMNotification.A_B_C_D("")+ orgVdLevel;
                if (targetVdLevel != null) {
	                argv1[21] = OMSMNotification.A_B_C_D("");
	                argv1[22] = OMSMNotification.A_B_C_D("")+ targetVdLevel;
                }
	                
	            // Each answer is appended between two constants, in the order argv1, the vd
	            // command, then the freeBay command; the freeBay used in these commands is the
	            // value before advPD replaces it below.
	            xmlData += OMSMNotification.A_B_C_D("");
	            xmlData += sendCmdToDA(OMSMNotification.A_B_C_D(""), argv1);
				xmlData += OMSMNotification.A_B_C_D("");
				
	            // Sent as built, without AddInfoToargv, unlike the freeBay command that follows.
	            String[] argv2 = new String[4]; 
	            argv2[0] = OMSMNotification.A_B_C_D("");
	            argv2[1] = OMSMNotification.A_B_C_D("");
	            argv2[2] = OMSMNotification.A_B_C_D("");
	            argv2[3] = OMSMNotification.A_B_C_D("")+vd;
	            
	            xmlData += OMSMNotification.A_B_C_D("");
	            xmlData += sendCmdToDA(OMSMNotification.A_B_C_D(""), argv2);
	            xmlData += OMSMNotification.A_B_C_D("");
				
				argv2 = new String[4];
				argv2[0] = OMSMNotification.A_B_C_D("");
				argv2[1] = OMSMNotification.A_B_C_D("");
				argv2[2] = OMSMNotification.A_B_C_D("");
				argv2[3] = OMSMNotification.A_B_C_D("")+freeBay;
				// The array returned by AddInfoToargv replaces argv2, and that array is what is
				// sent.
				argv2 = new OMSMUtils().AddInfoToargv(request, argv2);
	            xmlData += OMSMNotification.A_B_C_D("");
				xmlData += sendCmdToDA(OMSMNotification.A_B_C_D(""), argv2);
				xmlData += OMSMNotification.A_B_C_D("");
		}
    	
        // From here the parameters become elements, each value escaped between two constants;
        // vdSize may already be the constant set above.
        String Disable_RAID10 = OMSMNotification.A_B_C_D("") + escapeXml(vdExpanded) + OMSMNotification.A_B_C_D("");
        String Original_VD = OMSMNotification.A_B_C_D("") + escapeXml(orgVD) + OMSMNotification.A_B_C_D("");
        String Original_Level = OMSMNotification.A_B_C_D("") + escapeXml(orgVdLevel) + OMSMNotification.A_B_C_D("");
        String Default_RAID = OMSMNotification.A_B_C_D("") + escapeXml(vdSize) + OMSMNotification.A_B_C_D("");
        String Disable_RAID50 = OMSMNotification.A_B_C_D("") + escapeXml(rebuild) + OMSMNotification.A_B_C_D("");
        String Space = OMSMNotification.A_B_C_D("") + escapeXml(size) + OMSMNotification.A_B_C_D("");
        String Disable_RAID = OMSMNotification.A_B_C_D("") + escapeXml(raidLevel) + OMSMNotification.A_B_C_D("");
        // the advanced disk selection takes the place of the free bays when given
        if ((advPD != null) && (advPD.length() != 0))
        	freeBay = advPD;
        else
        	advPD = freeBay;
        // After the swap both elements carry the same text: a non-empty advPD for both, otherwise
        // freeBay for both, even when that is null.
        String Free_bay = OMSMNotification.A_B_C_D("") + escapeXml(freeBay) + OMSMNotification.A_B_C_D("");
        String Adv_PD = OMSMNotification.A_B_C_D("") + escapeXml(advPD) + OMSMNotification.A_B_C_D("");
        String Disable_RAID5 = OMSMNotification.A_B_C_D("") + escapeXml(vdFlag) + OMSMNotification.A_B_C_D("");
        String Child = OMSMNotification.A_B_C_D("") + escapeXml(childDrive1) + OMSMNotification.A_B_C_D("");
        String TotalChild = OMSMNotification.A_B_C_D("") + escapeXml(numChildDrive1) + OMSMNotification.A_B_C_D("");
        String Child_2 = OMSMNotification.A_B_C_D("") + escapeXml(childDrive2) + OMSMNotification.A_B_C_D("");
        String TotalChild2 = OMSMNotification.A_B_C_D("") + escapeXml(numChildDrive2) + OMSMNotification.A_B_C_D("");
        String VD_Stripe = OMSMNotification.A_B_C_D("") + escapeXml(vdStripe) + OMSMNotification.A_B_C_D("");
        String MinRequired = OMSMNotification.A_B_C_D("") + escapeXml(minRequired) + OMSMNotification.A_B_C_D("");
        String Maximum = OMSMNotification.A_B_C_D("") + escapeXml(maxVd) + OMSMNotification.A_B_C_D("");
        String Minimum = OMSMNotification.A_B_C_D("") + escapeXml(minVd) + OMSMNotification.A_B_C_D("");
        String Two_TBDrive = OMSMNotification.A_B_C_D("") + escapeXml(twoTBDrive) + OMSMNotification.A_B_C_D("");
        String Max_Attr = OMSMNotification.A_B_C_D("") + escapeXml(maxAttr) + OMSMNotification.A_B_C_D("");
        String Extra_3 = OMSMNotification.A_B_C_D("") + escapeXml(extraParam3) + OMSMNotification.A_B_C_D("");
        String Extra_6 = OMSMNotification.A_B_C_D("") + escapeXml(extraParam6) + OMSMNotification.A_B_C_D("");
        String Extra_4 = OMSMNotification.A_B_C_D("") + escapeXml(extraParam4) + OMSMNotification.A_B_C_D("");
        String Extra_5 = OMSMNotification.A_B_C_D("") + escapeXml(extraParam5) + OMSMNotification.A_B_C_D("");
        String Extra_1 = OMSMNotification.A_B_C_D("") + escapeXml(extraParam1) + OMSMNotification.A_B_C_D("");
        String Extra_2 = OMSMNotification.A_B_C_D("") + escapeXml(extraParam2) + OMSMNotification.A_B_C_D("");
        
        // The fixed elements follow the command answers in this order, which differs from the
        // order the element strings are built; the original disk and level come after Extra_2.
        xmlData = xmlData + 
        Master_Disk + Disable_RAID10 +
        Default_RAID + Disable_RAID50 + Space + Disable_RAID + 
        Free_bay + Adv_PD + Disable_RAID5 + Child + TotalChild + Child_2 + TotalChild2 +
        VD_Stripe + MinRequired + Maximum + Minimum + Two_TBDrive + Extra_1 + Extra_2 +

        Original_VD + Original_Level + Max_Attr + Extra_3 + Extra_4 + Extra_5 + Extra_6;
        // The three optional elements appear only when their parameter was sent, appended after
        // the fixed ones as target level, option 1, then option 2.
        if (targetVdLevel != null) {
			String Target_Level = OMSMNotification.A_B_C_D("") + escapeXml(targetVdLevel) + OMSMNotification.A_B_C_D("");
			xmlData = xmlData + Target_Level ;
        }
		if (optionParam1 != null) {
			String Option_1 = OMSMNotification.A_B_C_D("") + escapeXml(optionParam1)
				+ OMSMNotification.A_B_C_D("");
			xmlData = xmlData + Option_1;
		}

		if (optionParam2 != null) {
			String Option_2 = OMSMNotification.A_B_C_D("")
				+ escapeXml(optionParam2) + OMSMNotification.A_B_C_D("");
			xmlData = xmlData + Option_2;
		}
    	// The finished XML, including the command answers, is stored under VD_N_CT so an
    	// additional request can replay it without querying again.
    	session.putValue(VD_N_CT, xmlData);        
         // A second entry keeps only the free bay and Disable_RAID5 elements, with the free bay
         // value taken after the advPD swap.
         session.putValue(OMSMNotification.A_B_C_D(""), 
             Free_bay + 
             Disable_RAID5 );
     	}	
    	// The additional branch returns session content here, the other branch the freshly built
    	// XML.
    	return xmlData;
    }
}
