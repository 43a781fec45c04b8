/*
 * Builds the XML data area for the express create-virtual-disk page from request parameters and
 * "ssda" agent replies. getXMLStringFromWebPlugin sends the agent a capabilities query and an
 * array-disk query for the controller. When asked, it also adds the controller's virtual disks
 * and, through getArrayDisksXMLForVirtualDisks, the array disks of each one. It then appends the
 * request parameters as elements, each value passed through escapeXml first. The stylesheet named
 * by getXSLPath renders the combined string.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import java.io.StringBufferInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CreateVDExpressWebPlugin extends OMADataAreaWebPlugin {
	private static final OMALogging _log = OMALogging.getInstance();

	public CreateVDExpressWebPlugin() {
		System.out.println("Inside constructor CreateVDExpressWebPlugin");
	}

	public int getRequiredUserRights() {
	    return 1;
	}

	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "cvdexp.xsl");
	}

	public String getHelpContextName(HttpServletRequest request) {
		return "vdexpwz1";
	}

	public String getApplicationName() {
		return "sm";
	}

	/**
	 * Replaces each of the five XML-reserved characters with its entity reference and copies every
	 * other character unchanged, so "A&B<1>" becomes "A&amp;B&lt;1&gt;". A null input returns
	 * null, which string concatenation in the callers turns into the text "null" inside the
	 * element.
	 */
	private static String escapeXml(String value) {
		if (value == null)
			return null;
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Assembles the page XML in three parts: agent replies first, then one element per request
	 * parameter, then the three optional flags. A parameter with no default that is missing from
	 * the request appears as "null" in its element, except the three flags, which are left out
	 * when absent.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String capsXMLString = "";
		String adisksXMLString = "";
		String vdXMLString = "";
		String ControllerOID = "";
		String ControllerName = "";
		String Rules = "";
		String DisplayVDConfig = "";
		String OutputFileName = "";
		String Layout = "";
		String VDName = "";
		String Length = "";
		String OrigURL = "";
		String Minosdrivesize= "";
		String Maxosdrivesize= "";
		String[] finalargv = null;
		String [] argv = null;
		String ClearForeignConfigEnable = null;
		String ForeignAdiskFound = null;
		String RebuildAdiskFound = null;
        int max = 0;

		request.getSession(false);

		ControllerOID = request.getParameter("ControllerOID");
		ControllerName = request.getParameter("ControllerName");
		Rules = request.getParameter("Rules");
		DisplayVDConfig = request.getParameter("DisplayVDConfig");
		OutputFileName = request.getParameter("OutputFileName");
		Layout = request.getParameter("Layout");
		VDName = request.getParameter("VDName");
		Length = request.getParameter("Length");
		OrigURL = request.getParameter("OrigURL");
		Minosdrivesize = request.getParameter("Minosdrivesize");
		Maxosdrivesize = request.getParameter("Maxosdrivesize");
		_logger.write(1,
				"OMSM: " + this.getClass().getName() + " Minosdrivesize = " + Minosdrivesize);
		_logger.write(1,
				"OMSM: " + this.getClass().getName() + " Maxosdrivesize = " + Maxosdrivesize);
		
		ClearForeignConfigEnable = request.getParameter("ClearForeignConfigEnable");
	 	ForeignAdiskFound = request.getParameter("ForeignAdiskFound");
	 	RebuildAdiskFound = request.getParameter("RebuildAdiskFound"); 

		// The default keeps the later equals("true") test from seeing null. Only the exact
		// lower-case "true" turns on the virtual-disk section, so "TRUE" is treated like "false".
		if (DisplayVDConfig == null)
			DisplayVDConfig = "false";

		// Rules falls back to "0", which is both sent to the agent and echoed in the <Rules>
		// element.
		if (Rules == null)
			Rules = "0";
      
      // One extra argument slot when the clear-foreign-config flag is passed on
      if(ClearForeignConfigEnable == null)
      	max = 5;
      else
      	max = 6;
      
      // The size bounds travel as a pair. If either is missing both become "0", so
      // Minosdrivesize="10" with no Maxosdrivesize is sent and echoed as 0 and 0.
      if ((Minosdrivesize == null) || (Maxosdrivesize == null))
      {
         Minosdrivesize = "0";
         Maxosdrivesize = "0";
      }
      	
      
      // Slots 0 to 4 are always filled, and slot 5 exists only when max is 6. The guard below must
      // therefore match the one that chose max. With ClearForeignConfigEnable="true" the array
      // ends with "ClearForeignConfigEnable=true".
      argv = new String[max];
      argv[0] = "omacmd=getCapsForCreateVDExpress";
      argv[1] = "ControllerOID=" + ControllerOID;
      argv[2] = "Rules=" + Rules;
      argv[3] = "Minosdrivesize=" + Minosdrivesize;
      argv[4] = "Maxosdrivesize=" + Maxosdrivesize;
      if(ClearForeignConfigEnable != null)
      	argv[5] = "ClearForeignConfigEnable=" + ClearForeignConfigEnable;

      // AddInfoToargv returns the array that is actually sent; argv itself is never passed to
      // sendCmdToDA.
      OMSMUtils utils = new OMSMUtils();
      finalargv = utils.AddInfoToargv(request, argv);
      capsXMLString += sendCmdToDA("ssda", finalargv);
   
      argv = new String[2];
      argv[0] = "omacmd=getArrayDisksForController";
      argv[1] = "ControllerOID=" + ControllerOID;
	  utils = new OMSMUtils();
      finalargv = utils.AddInfoToargv(request, argv);

      adisksXMLString += sendCmdToDA("ssda", finalargv);  

		// The virtual-disk XML is appended after the controller's array disks, followed by the
		// array disks of each virtual disk, fetched with FILE set to "false".
		if (DisplayVDConfig.equals("true")) {
			argv = new String[2];
			argv[0] = "omacmd=getVirtualDisksForController";
			argv[1] = "ControllerOID=" + ControllerOID;
			utils = new OMSMUtils();
			finalargv = utils.AddInfoToargv(request, argv);
			vdXMLString = sendCmdToDA("ssda", finalargv);

			adisksXMLString += vdXMLString;		
			adisksXMLString += getArrayDisksXMLForVirtualDisks(vdXMLString, "false");
		}

		// The flags are escaped before their null tests below. Because escapeXml keeps null as
		// null, those checks still see which flags were absent.
		ClearForeignConfigEnable = escapeXml(ClearForeignConfigEnable);
		ForeignAdiskFound = escapeXml(ForeignAdiskFound);
		RebuildAdiskFound = escapeXml(RebuildAdiskFound);

		String ControllerOIDString = "<ControllerOID>" + escapeXml(ControllerOID)
				+ "</ControllerOID>";
		String ControllerNameString = "<ControllerName>" + escapeXml(ControllerName)
				+ "</ControllerName>";
		String RulesString = "<Rules>" + escapeXml(Rules) + "</Rules>";
		String DisplayVDConfigString = "<DisplayVDConfig>" + escapeXml(DisplayVDConfig)
				+ "</DisplayVDConfig>";
		String OutputFileNameString = "<OutputFileName>" + escapeXml(OutputFileName)
				+ "</OutputFileName>";
		String LayoutString = "<Layout>" + escapeXml(Layout) + "</Layout>";
		String VDNameString = "<VDName>" + escapeXml(VDName) + "</VDName>";
		String LengthString = "<Length>" + escapeXml(Length) + "</Length>";
		String OrigURLString = "<OrigURL>" + escapeXml(OrigURL) + "</OrigURL>";
		String MinosdrivesizeString ="<Minosdrivesize>" + escapeXml(Minosdrivesize)+"</Minosdrivesize>";
		String MaxosdrivesizeString ="<Maxosdrivesize>" + escapeXml(Maxosdrivesize)+"</Maxosdrivesize>";

		// Output order is capabilities, then array disks with any virtual-disk XML, then the
		// echoed parameters, then the optional flags below.
		String returnXMLString = capsXMLString + adisksXMLString + ControllerOIDString
				+ ControllerNameString + RulesString + DisplayVDConfigString
				+ OutputFileNameString + LayoutString + VDNameString
				+ LengthString + OrigURLString+MinosdrivesizeString+MaxosdrivesizeString;
				
		// Each flag element is appended only when its parameter was sent, so an absent flag leaves
		// no element rather than one holding "null".
		if(ClearForeignConfigEnable != null){
	        String ClearForeignConfigEnableString = "<ClearForeignConfigEnable>" + ClearForeignConfigEnable 
	         + "</ClearForeignConfigEnable>";
            returnXMLString += ClearForeignConfigEnableString;
		}
        
        if(ForeignAdiskFound != null){
           String ForeignAdiskFoundString = "<ForeignAdiskFound>" + ForeignAdiskFound 
            + "</ForeignAdiskFound>";
           returnXMLString += ForeignAdiskFoundString;	                                                                                                            
        }
        
        if(RebuildAdiskFound != null){
           String RebuildAdiskFoundString = "<RebuildAdiskFound>" + RebuildAdiskFound 
            + "</RebuildAdiskFound>";
           returnXMLString += RebuildAdiskFoundString;	                                                                                                            
        }

		return returnXMLString;
	}
       
   /**
    * Parses the virtual-disk reply and, for every ObjID element in it, asks the agent for that
    * virtual disk's array disks, joining the replies in document order. FILE is passed on as the
    * FILE= argument. A parser setup failure returns an empty string. Any exception while parsing
    * or looping is logged, and the replies gathered before it are returned.
    */
   public String getArrayDisksXMLForVirtualDisks(String vdXMLStr, String FILE) {
		String adisksXMLForVDString = "";
		// The reply is wrapped in a <Root> element so that several top-level elements in vdXMLStr
		// still form one well-formed document.
		StringBufferInputStream sbiStream = new StringBufferInputStream("<Root>"
				+ vdXMLStr + "</Root>");

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;

		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException pce) {
			System.out.println("Parser Exception" + "\n" + pce.toString());
			_log.write(1,
					"ControllerWebPlugin.getXMLString: Parser Exception "
							+ pce.toString());
			return adisksXMLForVDString;
		}

		Document document = null;
		try {
			document = builder.parse(sbiStream);
			// getElementsByTagName searches the whole tree, so ObjID elements at any depth are
			// matched. Each one's first child node value is used as a virtual-disk OID.
			NodeList nl_vdObjIDs = document.getElementsByTagName("ObjID");
			Node vdObjIDNode;
			// The same three-slot array is refilled on each pass, and all three slots are
			// overwritten before each send.
			String[] args = new String[3];
			if (nl_vdObjIDs.getLength() > 0) {
				for (int i = 0; i < nl_vdObjIDs.getLength(); i++) {
					vdObjIDNode = nl_vdObjIDs.item(i);
					vdObjIDNode = vdObjIDNode.getFirstChild();
					// Ask the DA for the array disks of this virtual disk
					args[0] = "omacmd=getArrayDisksForVirtualDisk";
					args[1] = "VirtualDiskOID=" + vdObjIDNode.getNodeValue();
					String s4="FILE=";
					s4=s4+FILE;
					
					args[2]=s4;
					
					adisksXMLForVDString += sendCmdToDA("ssda", args);
				}
			}
		} catch (Exception e) {
			System.out.println("Inner Exception" + "\n" + e.toString());
			_log.write(1,
					"ControllerWebPlugin.getXMLString: Parser Exception "
							+ e.toString());
		}

		return adisksXMLForVDString;
	}
}
