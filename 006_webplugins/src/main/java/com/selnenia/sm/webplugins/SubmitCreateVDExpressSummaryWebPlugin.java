/*
 * Turns the express virtual disk form into either a live create request or a CLI script.
 * setDataFromForm first resolves the selected physical disks by sending a pass-through "get" for
 * IDList to the "ssda" agent, then reads each disk's Nexus, Channel, TargetID and, on SAS
 * controllers, EnclosureID from that reply. It then either sends setCntrlCreateVD with the form's
 * values or writes omconfig commands to a file, using getCLIControllerID to turn the controller
 * OID into a CLI controller ID. Each failure found here returns a redirect to
 * HandleErrorWebPlugin; success returns the caller's launch URL or the express creation page.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringBufferInputStream;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Submits the express virtual disk creation. Either sends the create command
 * to the storage agent or, when an output file name is given, writes the
 * equivalent CLI commands to a file of that name in the install folder.
 */
public class SubmitCreateVDExpressSummaryWebPlugin extends OMASubmitWebPlugin {

	/** The logging */
	private static final OMALogging _log = OMALogging.getInstance();
	/**
	 * Constructor.
	 * 
	 */
	public SubmitCreateVDExpressSummaryWebPlugin() {
		_log.write(9, "Inside SubmitCreateVDExpressSummaryWebPlugin constructor");
	}

	/**
	 * Gets the minimum rights that are required in order to use this plugin.
	 * 
	 * @return the minimum rights required for the plugin
	 */
	public int getRequiredUserRights() {
		return 1;
	}

	/**
	 * Takes in the CGI parameters, processes them, and creates the appropriate
	 * redirect URL.
	 * 
	 * @param httpServletRequest
	 *            Current HTTP servlet request
	 * @return the URL of the next page to redirect to
	 */
	public String setDataFromForm(HttpServletRequest httpServletRequest) {
		httpServletRequest.getSession(false);

		// The controller OID and name are put unencoded into every redirect URL below, so error
		// pages lead back to the same controller.
		String sResControllerOID = httpServletRequest.getParameter("ControllerOID");
		String sResControllerName = httpServletRequest.getParameter("ControllerName");

		String sCmdLayout = httpServletRequest.getParameter("Layout");
		String sCmdVirtualDiskSize = httpServletRequest.getParameter("VDSize");
		String sCmdName = httpServletRequest.getParameter("VDName");
		String sCmdIDList = httpServletRequest.getParameter("IDList");
		String origURL = httpServletRequest.getParameter("OrigURL");

		String sReadPolicy = httpServletRequest.getParameter("ReadPolicy");
		String sWritePolicy = httpServletRequest.getParameter("WritePolicy");
		String sCachePolicy = httpServletRequest.getParameter("CachePolicy");
		String sDiskCachePolicy = httpServletRequest.getParameter("DiskCachePolicy");
		// sNID collects each disk's Nexus joined by ':' and replaces IDList later when UseNexus is
		// "true"; it stays "" if IDList is absent.
		String sNID = "";
		String bladeList = "";

		String sLaunchURL = httpServletRequest.getParameter("URL");
		if (sLaunchURL != null) {
			// The launch URL arrives with '!' in place of '&' so it can travel as one parameter;
			// restoring '&' lets it serve as a redirect target, e.g. "page?a=1!b=2" becomes
			// "page?a=1&b=2".
			sLaunchURL = sLaunchURL.replace('!', '&');
		}

		httpServletRequest.getParameter("DisplayVDConfig");

		// Compared below against the literal text "null", not a Java null: that text selects the
		// direct create path, and any other value names a script file.
		String sOutputFileName = httpServletRequest.getParameter("OutputFileName");

		// Built in the loop as comma-separated channel:target or channel:enclosure:target entries,
		// and used only in the script output.
		String sCmdAdiskList = "";
		String sHeaderString = "";
		String sCmdNID = "";

		String sOutput = "";
		String sOutputHTML = "";

		String sForce = httpServletRequest.getParameter("Force");
		String nspan = httpServletRequest.getParameter("SpanLength");
		String rules = httpServletRequest.getParameter("Rules");
		String useMax = httpServletRequest.getParameter("UseMaxSize");
		
		String secureFlag = httpServletRequest.getParameter("SecureFlag");
		
		String clearForeignConfigEnable = httpServletRequest.getParameter("ClearForeignConfigEnable");
		
		String sCmdHSDIDList = httpServletRequest.getParameter("HSDIDList");

		if (sCmdIDList != null) {
			String sCmdCntrlCntrlInfo;
			String ErrCode;
			String sCmdXMLOutput;

			String[] passedInParams = new String[4];

			// Build the command parameters in the form keyword=value
			sCmdCntrlCntrlInfo = "";
			int i = 0;
			int WSManErrorCode = 0;
			String errors = "";

			// The pass-through "get" asks the agent for the objects in IDList; its reply,
			// outputMessage, is read per disk by index in the loop below.
			String sCmd = "omacmd=sendPassThruCmdToDCSIF";
			passedInParams[i++] = sCmd;
			passedInParams[i++] = "NumDCSIFArgs=2";
			passedInParams[i++] = "param0=get";
			passedInParams[i++] = "param1=" + sCmdIDList;

			String outputMessage = (String) sendCmdToDA("ssda", passedInParams);

			// A nonzero WS-Man code here stops processing before any controller query and
			// redirects with ErrorCode -1.
			WSManErrorCode = OMAWPUtil.checkForWsManError(outputMessage);

			String URL = "./DataArea?" + "plugin" + "="
					+ "com.selnenia.sm.webplugins.HandleErrorWebPlugin" + "&"
					+ "ControllerOID" + "=" + sResControllerOID + "&"
					+ "ControllerName" + "=" + sResControllerName + "&"
					+ "OrigURL" + "=" + origURL;

			if (WSManErrorCode != 0) {
				ErrCode = "-1";
				URL += "&" + "ErrorCode" + "=" + ErrCode
						+ "&WSManErrorCode=" + WSManErrorCode;
				return URL;
			}

			// Fetch controller controller info
			{
				i = 0;

				String sCntrlgetInfo = "";
				String[] args;
				args = new String[2];
				// put the user specified parameters and values in the
				// argument array
				args[i++] = "omacmd=getController";
				args[i++] = "ControllerOID=" + sResControllerOID;
				// Unlike the first pass-through call, this one goes through AddInfoToargv with the
				// request before being sent.
				sCntrlgetInfo = (String) sendCmdToDA(
						"ssda", new OMSMUtils()
								.AddInfoToargv(httpServletRequest, args));

				String attr = (String) (new OMSMUtils()).queryNodeNameValue(
						sCntrlgetInfo, "BusProtocol", 0);

				boolean isSas = false;

				// BusProtocol "8" marks the controller as SAS, which makes the loop check each
				// disk's AttributesMask for an enclosure component.
				if (attr.equals("8")) {
					isSas = true;
				}
				// The number of ':'-separated IDs fixes the loop count, e.g. "12:13:14" gives
				// three disks read at reply indices 0, 1 and 2.
				StringTokenizer TempStr = new StringTokenizer(sCmdIDList, ":");
				int TempId = TempStr.countTokens();

				for (int nPd = 0; nPd < TempId; nPd += 1) {
					attr = "";

					if (nPd == 0) {
						// The first disk seeds sNID and sCmdAdiskList; later iterations append to
						// them with ':' and ',' respectively.
						sNID = (String) (new OMSMUtils()).queryNodeNameValue(
								outputMessage, "Nexus", nPd);
						if (sNID == null) {
							// A missing Nexus is reported with the WS-Man code from the controller
							// reply if it has one (ErrorCode -1), otherwise with ErrorCode 2107.
							WSManErrorCode = OMAWPUtil.checkForWsManError(sCntrlgetInfo);
							_log.write(
									9,
									"OMSM: "
											+ this.getClass().getName()
											+ "Nexus for adisk " + nPd
											+ " in IDList is NULL");
							ErrCode = "2107";
							URL = "./DataArea?" + "plugin" + "="
									+ "com.selnenia.sm.webplugins.HandleErrorWebPlugin" + "&"
									+ "ControllerOID" + "=" + sResControllerOID
									+ "&" + "ControllerName" + "="
									+ sResControllerName + "&" + "OrigURL" + "="
									+ origURL;
							if (WSManErrorCode != 0) {
								ErrCode = "-1";
								URL += "&" + "ErrorCode" + "=" + ErrCode
										+ "&WSManErrorCode=" + WSManErrorCode;
							} else
								URL += "&" + "ErrorCode" + "=" + ErrCode;
							return URL;

						} 
						
						String sCntrlInfo = (String) (new OMSMUtils()).queryNodeNameValue(outputMessage, "Channel", nPd);
						String TargetId = (String) (new OMSMUtils()).queryNodeNameValue(outputMessage, "TargetID", nPd);
						
						if (isSas) {
							attr = "";
							attr = (new OMSMUtils()).queryNodeNameValue(outputMessage, "AttributesMask", nPd);
							// Character 21 of the mask decides the address form: '1' adds the
							// enclosure, so channel 0, enclosure 1, target 4 gives "0:1:4";
							// otherwise it is "0:4".
							if ((attr.charAt(21) == '1')) {
								String  SasInfo= (String) (new OMSMUtils()).queryNodeNameValue(outputMessage, "EnclosureID", nPd);
							
							sCmdAdiskList=sCntrlInfo + ":" + SasInfo + ":" + TargetId;
							
							}
							
							else {
								
								sCmdAdiskList=sCntrlInfo + ":" + TargetId;
								
							}
						} //SAS
						else {
							
								sCmdAdiskList=sCntrlInfo + ":" + TargetId;
							
						}

					} // NPD == 0
					else {
						// Same checks as for the first disk, but results are appended, so two
						// disks give a Nexus list like "n0:n1" and an adisk list like
						// "0:1:4,0:1:5".
						String NID = (String) (new OMSMUtils()).queryNodeNameValue(outputMessage, "Nexus", nPd);
						if (NID == null) {
							WSManErrorCode = OMAWPUtil.checkForWsManError(sCntrlgetInfo);
							_log.write(9,"OMSM: "+ this.getClass().getName() + "Nexus for adisk " + nPd + " in IDList is NULL");
							ErrCode = "2107";
							URL = "./DataArea?" + "plugin" + "="
									+ "com.selnenia.sm.webplugins.HandleErrorWebPlugin" + "&"
									+ "ControllerOID" + "=" + sResControllerOID
									+ "&" + "ControllerName" + "="
									+ sResControllerName + "&" + "OrigURL" + "="
									+ origURL;
							if (WSManErrorCode != 0) {
								ErrCode = "-1";
								URL += "&" + "ErrorCode" + "=" + ErrCode
										+ "&WSManErrorCode=" + WSManErrorCode;
							} else
								URL += "&" + "ErrorCode" + "=" + ErrCode;
							return URL;

						} else {
							sNID = sNID + ":" + NID;
						}

						attr = "";
						String sCntrlInfo = (String) (new OMSMUtils())
								.queryNodeNameValue(outputMessage, "Channel",
										nPd);
						String TargetId = (String) (new OMSMUtils())
								.queryNodeNameValue(outputMessage, "TargetID",
										nPd);

						if (isSas) {
							attr = "";
							attr = (String) (new OMSMUtils())
									.queryNodeNameValue(outputMessage,
											"AttributesMask", nPd);

							if (attr.charAt(21) == '1')
							{
								String SasInfo = (String) (new OMSMUtils())
										.queryNodeNameValue(outputMessage,
												"EnclosureID", nPd);

								sCmdAdiskList = sCmdAdiskList + ',' + sCntrlInfo + ':'
										+ SasInfo + ':' + TargetId;
							}
							else {

								sCmdAdiskList = sCmdAdiskList + ',' + sCntrlInfo + ':'
										+ TargetId;
							}
						} // SAS
						else {

							sCmdAdiskList = sCmdAdiskList + ',' + sCntrlInfo + ':'
									+ TargetId;
						}

					}//else NPD != 0

				} // end of for loop

				_log.write(9,  "JDOEOMSM: "+ this.getClass().getName() + "NIDList = " + sCmdIDList);

			} 

		} // if (sCmdIDList != null) {

		// With Nexus addressing the create command receives the Nexus list instead of the raw IDs;
		// if IDList was absent this becomes "", giving "IDList=".
		if (((new OMSMUtils()).UseNexus()).equals("true")) {
			sCmdIDList = sNID;
		}

		if (sOutputFileName.equals("null")) {
			int i = 0;
			// Fourteen slots, one for each argument below, all assigned in a fixed order; optional
			// ones hold "" and the whole array goes through trimBlankValues before sending.
			String[] argv = new String[14];
			argv[i++] = "omacmd=setCntrlCreateVD";
			argv[i++] = "ControllerOID=" + sResControllerOID;
			argv[i++] = "Length=" + sCmdVirtualDiskSize;
			argv[i++] = "Layout=" + sCmdLayout;
			argv[i++] = "SpanLength=" + nspan;
			// The form sends the text "null" for an empty name, which is sent as a blank Name.
			if (sCmdName.equals("null"))
				argv[i++] = "Name=";
			else
				argv[i++] = "Name=" + sCmdName;

			// Any Force value other than the text "null" turns forcing on.
			if (sForce.equals("null"))
				argv[i++] = "Force=0";
			else
				argv[i++] = "Force=1";

			if (sCmdIDList != null)
				argv[i++] = "IDList=" + sCmdIDList;
			else
				argv[i++] = "";

			if ((sCmdHSDIDList != null) && (!(sCmdHSDIDList.equals(""))))
				argv[i++] = "HSDIDList=" + sCmdHSDIDList;
			else
				argv[i++] = "";
			
			if ((secureFlag != null) && (!(secureFlag.equals(""))))
				argv[i++] = "SecureFlag=" + secureFlag;
			else
				argv[i++] = "";

			// Each policy is sent only when present, not the text "null" and nonempty; otherwise
			// its slot stays blank.
			if ((sReadPolicy != null) && (!(sReadPolicy.equals("null"))) && (sReadPolicy.length() != 0))
				argv[i++] = "ReadPolicy=" + sReadPolicy;
			else
				argv[i++] = "";

			if ((sWritePolicy != null) && (!(sWritePolicy.equals("null"))) && (sWritePolicy.length() != 0))
				argv[i++] = "WritePolicy=" + sWritePolicy;
			else
				argv[i++] = "";

			if ((sCachePolicy != null) && (!(sCachePolicy.equals("null"))) && (sCachePolicy.length() != 0))
				argv[i++] = "CachePolicy=" + sCachePolicy;
			else
				argv[i++] = "";

			if ((sDiskCachePolicy != null) && (!(sDiskCachePolicy.equals("null"))) && (sDiskCachePolicy.length() != 0))
				argv[i++] = "DiskCachePolicy=" + sDiskCachePolicy;
			else
				argv[i++] = "";

			// Logs all fourteen entries, blanks included, before trimming.
			for (int k = 0; k < argv.length; k++) {
				_log.write(9, argv[k]);

			}
			argv = OMSMUtils.trimBlankValues(argv);
			sOutput = (String) sendCmdToDA("ssda", new OMSMUtils()
					.AddInfoToargv(httpServletRequest, argv));

			_log.write(9, "ErrorCodeXML=" + sOutput);

			// SMStatus at index 0 of the reply is the agent's result; any value other than "0"
			// becomes the error page's ErrorCode.
			String ErrorCode = (new OMSMUtils()).queryNodeNameValue(sOutput,
					"SMStatus", 0);

			_log.write(9, "ErrorCode=" + ErrorCode);

			int WSManErrorCode = OMAWPUtil.checkForWsManError(sOutput);

			_log.write(9, "WSManErrorCode=" + WSManErrorCode);

			if (!(ErrorCode.equals("0"))) {
				String url = "./DataArea"
						+ "?"
						+ "plugin"
						+ "="
						+ "com.selnenia.sm.webplugins.HandleErrorWebPlugin"
						+ "&"
						+ "ControllerOID"
						+ "="
						+ sResControllerOID
						+ "&"
						+ "ControllerName"
						+ "="
						+ sResControllerName
						+ "&"
						+ "ErrorCode"
						+ "="
						+ ErrorCode
						+ "&"
						+ "OrigURL" + "=" + origURL;
				// The WS-Man code is added only when nonzero, so ErrorCode alone describes agent
				// failures.
				if (WSManErrorCode != 0) {
					url += "&" + "WSManErrorCode" + "=" + WSManErrorCode;
				}
				return url;
			}

		}
		else {

			String CLIdomainID = "";
			try {

				// In the script path the controller is named by its CLI ID, quoted for the command
				// line, and the layout is mapped to a CLI raid type.
				CLIdomainID = new OMSMUtils().getCLIQuotedString(getCLIControllerID(sResControllerOID));
				String sCmdCLIRAID = (new OMSMUtils())
						.getCLIRaidTypeString(sCmdLayout);

				// Only the last name component of OutputFileName is kept, so "dir/vd.sh" is
				// written as "vd.sh" directly in the install folder; an existing file of that name
				// is overwritten.
				FileOutputStream fbs = new FileOutputStream(new File(new OMACSUtil().getOMAInstallPath(), new File(sOutputFileName).getName()));
				PrintStream ps = new PrintStream(fbs);

				// Clearing the foreign configuration, when enabled, comes before the reset, and
				// each controller action is followed by "sleep 5" in the script.
				if (clearForeignConfigEnable != null && clearForeignConfigEnable.equals("1")) {
					String cmdForeignConfig = "omconfig storage controller action=clearforeignconfig"
							+ " controller=" + CLIdomainID;
					ps.println(cmdForeignConfig);
					ps.println("sleep 5");
				}	
						
				String cmdResetConfig = "omconfig storage controller action=resetconfig"
						+ " controller=" + CLIdomainID;
				ps.println(cmdResetConfig);
				ps.println("sleep 5");
				String cmdCreateVD = "";
				// UseMaxSize "1" writes size=max and ignores VDSize; otherwise the size gets a "b"
				// suffix before quoting, e.g. VDSize 1000 becomes "1000b".
				if (useMax != null && useMax.equals("1")) {
					cmdCreateVD = "omconfig storage controller action=createvdisk"
							+ " controller="
							+ CLIdomainID
							+ " size=max"
							+ " raid="
							+ sCmdCLIRAID
							+ " adisk="
							+ sCmdAdiskList;
				} else {
					cmdCreateVD = "omconfig storage controller action=createvdisk"
							+ " controller="
							+ CLIdomainID
							+ " size="
							+ new OMSMUtils().getCLIQuotedString(sCmdVirtualDiskSize + "b")
							+ " raid="
							+ sCmdCLIRAID
							+ " adisk="
							+ sCmdAdiskList;
				}
				
				// print, not println, so the optional Name lands on the same command line; the
				// else branch only ends that line.
				ps.print(cmdCreateVD);
				if (sCmdName != null && !sCmdName.equals("")) {
					ps.println(" Name=" + new OMSMUtils().getCLIQuotedString(sCmdName));
				} else {
					ps.println("");
				}
				
				// Both steps name vdisk=0 and come after the create line, and the dedicated hot
				// spares are passed as one quoted pdisk value.
				if ((sCmdHSDIDList != null) && (!(sCmdHSDIDList.equals("")))) {

					/* cancel initialization */
					ps.println("omconfig storage vdisk action=cancelinitialize controller="
							+ CLIdomainID + " vdisk=0");

					/* assign Hot spare dedicated */
					ps.println("omconfig storage vdisk action=assigndedicatedhotspare controller="
							+ CLIdomainID
							+ " vdisk=0"
							+ " assign=yes"
							+ " pdisk="
							+ new OMSMUtils().getCLIQuotedString(sCmdHSDIDList));

				}

				ps.close();
				// PrintStream records write errors instead of throwing, so checkError after close
				// is what turns a failed write into the IOException handled below.
				if (ps.checkError()) {
					throw new IOException("Error writing " + sOutputFileName);
				}

			} // end of try block
			catch (Exception e) {
				// Any failure in the script path, including a file that cannot be opened, returns
				// ErrorCode -1, with the exception logged at level 1.
				_log.write(1, "OMSM: " + this.getClass().getName()
						+ " CLI script output failed " + e.toString());
				return "./DataArea?" + "plugin" + "="
						+ "com.selnenia.sm.webplugins.HandleErrorWebPlugin" + "&"
						+ "ControllerOID" + "=" + sResControllerOID + "&"
						+ "ControllerName" + "=" + sResControllerName + "&"
						+ "ErrorCode" + "=" + "-1" + "&"
						+ "OrigURL" + "=" + origURL;
			}

		} // end of else, CLI script output

		String launchURL = null;

		if (sLaunchURL != null) {
			// With Rules "1" a docLocationForDSA query is added first, so later parameters are
			// joined with '&' after it.
			if (rules != null && rules.equals("1")) {
				String dsaString = "docLocationForDSA";
				String docLocationForDSA = (String) httpServletRequest
						.getParameter(dsaString);
				sLaunchURL = sLaunchURL + "?" + dsaString + "=" + docLocationForDSA;
			}

			_log.write(9, "URL=" + sLaunchURL);
			int wNum = 1;
			String param = "param" + Integer.toString(wNum);
			launchURL = sLaunchURL;
			String paramString = "";
			// Appends param1, param2 and so on in order until the first missing index; e.g. param1
			// "a=1" and param2 "b=2" give launch&a=1&b=2, and a gap at param2 drops param3 onward.
			while ((paramString = (String) httpServletRequest.getParameter(param)) != null) {
				launchURL = launchURL + "&" + paramString;

				wNum++;
				param = "param" + Integer.toString(wNum);
			}
			String URL = launchURL;
			
			return URL;
		} else {
			// Without a launch URL, success returns to the express creation page for the same
			// controller.
			String URL = "./DataArea?"
					+ "plugin"
					+ "="
					+ "com.selnenia.sm.webplugins.CreateVDExpressWebPlugin" + "&"
					+ "ControllerOID" + "=" + sResControllerOID + "&"
					+ "ControllerName" + "=" + sResControllerName;

			return URL;
		}
	}
	/**
	 * This plugin renders no XML of its own.
	 * 
	 * @return always null
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest httpServletRequest) {
		return null;
	};

	/**
	 * Resolves the CLI controller ID for the given controller OID.
	 */
	public String getCLIControllerID(String CLIcontrollerName) {
		// Under Nexus addressing the CLI ID is the OID minus its first character, with no agent
		// call.
		if (((new OMSMUtils()).UseNexus()).equals("true")) {
			CLIcontrollerName = CLIcontrollerName.substring(1);
		} else {
			String res = null;
			String tempID = "";
			String[] argv = new String[4];
			// Build the command parameters in the form keyword=value
			int i = 0;
			String sCmd = "omacmd=sendPassThruCmdToDCSIF";

			System.out.println("in expr summ " + CLIcontrollerName);

			argv[i++] = sCmd;
			argv[i++] = "NumDCSIFArgs=2";
			argv[i++] = "param0=get";
			argv[i++] = "param1=" + CLIcontrollerName;

			// A null request is passed to AddInfoToargv because this method has none.
			res = (String) sendCmdToDA("ssda",
					new OMSMUtils().AddInfoToargv(null, argv));

			StringBufferInputStream textStream = new StringBufferInputStream(
					res);

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder;
			try {
				// External entities are turned off before the builder is created, so the agent
				// reply is parsed without pulling in outside content.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				builder = factory.newDocumentBuilder();
				try {
					Document d = builder.parse(textStream);

					// The first GlobalNo element's text is the CLI ID; if parsing fails or the
					// element is absent, the exception is logged, tempID stays "" and that is what
					// the method returns.
					NodeList globalNo = d.getElementsByTagName("GlobalNo");
					tempID = globalNo.item(0).getFirstChild()
							.getNodeValue();													
				}
				catch (Exception ex) {
					System.out.println("Inner Exception\n" + ex.toString());
					_log
							.write(1,
									"ControllerWebPlugin.getXMLString: Parser Exception "
											+ ex.toString());
				}

			} catch (ParserConfigurationException e) {
				// A configuration failure also leaves tempID as "", so callers receive an empty
				// ID.
				System.out.println("Parser Exception\n" + e.toString());
				_log.write(1,
						"ControllerWebPlugin.getXMLString: Parser Exception "
								+ e.toString());
			}
			CLIcontrollerName = tempID;
		}
		return CLIcontrollerName;
	}
}
