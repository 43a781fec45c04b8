/*
 * Handles the submit of a disk-array creation form. It reads controller, RAID type, chunk size,
 * hot-spare, drive-list and paging fields from the request, then asks the data agent through
 * sendCmdToDA for per-drive details and builds two drive strings from the reply. Depending on
 * nextPgName, it either sends one create command with a nine-entry argument list or writes CLI
 * command lines to a file in the install directory. It returns a navigation string: an error page
 * on failure, otherwise pReturn with appended request values, or a plain controller/type string.
 * getCLIControllerID supplies the controller id used in the file branch.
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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SubmitCreateVDExpressSummaryWebPlugin extends OMASubmitWebPlugin{
	
	
	private static final OMALogging _log = OMALogging.getInstance();
	
	public SubmitCreateVDExpressSummaryWebPlugin(){
		_log.write(9, OMSMNotification.A_B_C_D(""));
	}
	
	/**
	 * Returns the fixed mask 0x01; no check against the request happens here.
	 */
	public int getRequiredUserRights()
	{
		return 0x01; 
	}
	
	/**
	 * Runs three phases in order: drive lookup when a drive list is given, then either the agent
	 * command or the file write, then building the return string. An early error string can be
	 * returned from the first two phases.
	 */
	public String setDataFromForm(HttpServletRequest req){	
		// The result is discarded; with false, no new session is created.
		req.getSession(false);
		String ret = "";
		String lReturn = "";
		String pController = req.getParameter(OMSMNotification.A_B_C_D(""));
		String controllerType = req.getParameter(OMSMNotification.A_B_C_D(""));
		String RAIDType = req.getParameter(OMSMNotification.A_B_C_D(""));
		String chunkSize = req.getParameter(OMSMNotification.A_B_C_D(""));
		String hotSpareDrive = req.getParameter(OMSMNotification.A_B_C_D(""));
		String driveList = req.getParameter(OMSMNotification.A_B_C_D(""));
		String errorPgName = req.getParameter(OMSMNotification.A_B_C_D(""));
		// Starts as a constant, is replaced by the first drive's node value and has later drives
		// appended in the loop below.
		String portNoPlusDrive = OMSMNotification.A_B_C_D("");
		String link 	= OMSMNotification.A_B_C_D("");
		String pReturn = req.getParameter(OMSMNotification.A_B_C_D(""));
		// Every occurrence of one constant substring in the return string is replaced by another
		// before it is extended later.
		if (pReturn != null)
			pReturn = pReturn.replace(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
		String numberOfDrivesPerPdg_str = req.getParameter(OMSMNotification.A_B_C_D(""));
		String nextPgName = req.getParameter(OMSMNotification.A_B_C_D(""));
		String pDrive = OMSMNotification.A_B_C_D("");
		String params 	= OMSMNotification.A_B_C_D("");
		String namePart1 = OMSMNotification.A_B_C_D("");
		String namePart2 = OMSMNotification.A_B_C_D("");
			
		String pCommand_Force = req.getParameter(OMSMNotification.A_B_C_D(""));
		String pAutoIdentifyRaidType = req.getParameter(OMSMNotification.A_B_C_D(""));
		String lAddRAMDNameIntoNextPgStartString = req.getParameter(OMSMNotification.A_B_C_D(""));
		String Command_Specify_Size_With_DriveList = req.getParameter(OMSMNotification.A_B_C_D(""));
		String Command_Specify_Controller_Until_All_Drives = req.getParameter(OMSMNotification.A_B_C_D(""));
		String Command_Grp_String = req.getParameter(OMSMNotification.A_B_C_D(""));
		
		
		// Without a drive list, pDrive and portNoPlusDrive keep their initial constants and no
		// drive query is sent.
		if(driveList != null ){
			String commKey = OMSMNotification.A_B_C_D("");
			String methodName = OMSMNotification.A_B_C_D("");
			String numberOfControllers = OMSMNotification.A_B_C_D("");
			String totCntString = OMSMNotification.A_B_C_D("");
			// The last entry carries the whole drive list, so one reply (xmlString1) holds data
			// for every drive, read by position i below.
			String paramList[] = new String[4];
			paramList[0] = OMSMNotification.A_B_C_D("");
			paramList[1] = OMSMNotification.A_B_C_D("");
			paramList[2] = OMSMNotification.A_B_C_D("");
			paramList[3] = OMSMNotification.A_B_C_D("") + driveList;
			String xmlString1 = sendCmdToDA(commKey, paramList);
			paramList = new String[2];
			commKey = OMSMNotification.A_B_C_D("");
			paramList[0] = OMSMNotification.A_B_C_D("");
			paramList[1] = OMSMNotification.A_B_C_D("") + pController;
			// The returned array replaces paramList before the controller query is sent.
			paramList = new OMSMUtils().AddInfoToargv(req, paramList);
			String xmlString3 = sendCmdToDA(commKey, paramList);
			// The controller type comes from the first matching node (index 0) of the controller
			// reply and decides later whether a PID is inserted for each drive.
			String pControllerType = new OMSMUtils().queryNodeNameValue(xmlString3, OMSMNotification.A_B_C_D(""), 0);
			// One loop pass per token of driveList; a list with three delimited entries gives
			// totalCnt 3 and reads nodes 0, 1 and 2.
			int totalCnt = (new StringTokenizer(driveList, OMSMNotification.A_B_C_D(""))).countTokens();
			
			for (int i=0;i< totalCnt; i++)
				{
				commKey = OMSMNotification.A_B_C_D("");	
				// The first drive starts both strings and later drives append with a separator, so
				// neither string begins with a separator.
				if (i == 0)
					{
					portNoPlusDrive = new OMSMUtils().queryNodeNameValue(xmlString1,OMSMNotification.A_B_C_D(""),i);
					// A missing node means the reply has fewer entries than driveList. The error
					// page string is returned before any create command is sent or file is
					// written.
					if (portNoPlusDrive == null)
						{
						String localClassName = this.getClass().getName();
						methodName = OMSMNotification.A_B_C_D("") + localClassName +
								    OMSMNotification.A_B_C_D("") + i +
								    OMSMNotification.A_B_C_D("");
						
						_log.write(9, methodName);
						String pMessage = OMSMNotification.A_B_C_D("");
						ret = OMSMNotification.A_B_C_D("")+
			  			 	  pController +
						      OMSMNotification.A_B_C_D("")+controllerType+
						      OMSMNotification.A_B_C_D("")+pMessage+
						      OMSMNotification.A_B_C_D("")+ errorPgName;
						return ret;
						}
					 
					 String pDID =  new OMSMUtils().queryNodeNameValue(xmlString1,OMSMNotification.A_B_C_D(""),i);

					 String pSize = new OMSMUtils().queryNodeNameValue(xmlString1,OMSMNotification.A_B_C_D(""),i);
					 if(pControllerType.equals(OMSMNotification.A_B_C_D("")))
					 {
					 // The character at index 21 of this node's value picks the format: when it is
					 // '1', the PID is placed between DID and size; otherwise only DID and size
					 // are joined.
					 if((new OMSMUtils().queryNodeNameValue(xmlString1,OMSMNotification.A_B_C_D(""),i)).charAt(21) == '1')	
						{
						 String pPID = new OMSMUtils().queryNodeNameValue(xmlString1,OMSMNotification.A_B_C_D(""),i);
						  pDrive = pDID + OMSMNotification.A_B_C_D("") + pPID + 
						 		   OMSMNotification.A_B_C_D("") + pSize;
							 }
						 else
						 {
		   				 pDrive = pDID + OMSMNotification.A_B_C_D("") + 
		   				 		  pSize;
						 }
					 }
					 else
					 {
							pDrive = pDID + OMSMNotification.A_B_C_D("") + 
				 		 			 pSize;
							 
					 }
					
				}//Ending if (i == 0); 
				else
				{
					// Same null check as for the first drive, but for entry i of the reply.
					String tDrive = new OMSMUtils().queryNodeNameValue(xmlString1,OMSMNotification.A_B_C_D(""),i);
					 if (tDrive == null)
						{
							String localClassName = this.getClass().getName();
							methodName = OMSMNotification.A_B_C_D("") + localClassName +
									   OMSMNotification.A_B_C_D("") + i +
									   OMSMNotification.A_B_C_D("");
							_log.write(9, methodName);
							String pMessage = OMSMNotification.A_B_C_D("");
										

							ret = OMSMNotification.A_B_C_D("")+
								 pController +
								 OMSMNotification.A_B_C_D("")+controllerType+
								 OMSMNotification.A_B_C_D("")+pMessage+
								 OMSMNotification.A_B_C_D("")+ errorPgName;
							return ret;							
						}
					  // Port-plus-drive values accumulate here for use as driveList when UseNexus
					  // matches.
					  portNoPlusDrive = portNoPlusDrive + OMSMNotification.A_B_C_D("") + tDrive;
					  String lDID = new OMSMUtils().queryNodeNameValue(xmlString1,OMSMNotification.A_B_C_D(""),i);
					  String psize = new OMSMUtils().queryNodeNameValue(xmlString1,OMSMNotification.A_B_C_D(""),i);
					  // Same PID rule as for the first drive, but the result is appended to
					  // pDrive.
					  if(pControllerType.equals(OMSMNotification.A_B_C_D("")))
						 {
					  	 if (new OMSMUtils().queryNodeNameValue(xmlString1,OMSMNotification.A_B_C_D(""),i).charAt(21) == '1')	
							{
	
							  String lPID = new OMSMUtils().queryNodeNameValue(xmlString1, OMSMNotification.A_B_C_D(""), i); 
							  pDrive = pDrive + OMSMNotification.A_B_C_D("") + lDID + 
							  		   OMSMNotification.A_B_C_D("") + lPID + 
							  		   OMSMNotification.A_B_C_D("") + psize;   
							}
					  	  else
							{
					  	   pDrive = pDrive + OMSMNotification.A_B_C_D("") + lDID + 
					  			 		OMSMNotification.A_B_C_D("") + psize;   
							}
						 }
					  	  else
					  	  {
								pDrive = pDrive + OMSMNotification.A_B_C_D("") + lDID + 
								 		 OMSMNotification.A_B_C_D("") + psize;   
					  	  }
				}//Nested Else.
			}//Ending for loop.
			_log.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() +
					OMSMNotification.A_B_C_D("") + driveList);
		}//Ending the if loop.
		
		// When UseNexus matches the constant, the raw request drive list is replaced by the
		// port-plus-drive string built above. If no drive list was given, this is the initial
		// constant.
		if((new OMSMUtils().UseNexus()).equals(OMSMNotification.A_B_C_D("")))
		{
			driveList = portNoPlusDrive;
		}
		
		// Chooses between sending the create command to the agent and writing CLI commands to a
		// file named by nextPgName.
		if(nextPgName.equals(OMSMNotification.A_B_C_D("")))
		{
		
		String pCommKey = OMSMNotification.A_B_C_D("");
		
			// Nine slots are filled exactly: five fixed entries, then one each for hot spare,
			// force, drive list and group. Every if/else fills one slot on both paths, so i ends
			// at 9.
			String paramList[] = new String[9];

			int i = 0;
			paramList[i++] = OMSMNotification.A_B_C_D("");
			paramList[i++] = OMSMNotification.A_B_C_D("") + pController;
			paramList[i++] = OMSMNotification.A_B_C_D("") + chunkSize;
			paramList[i++] = OMSMNotification.A_B_C_D("") + RAIDType;
			paramList[i++] = OMSMNotification.A_B_C_D("") +pAutoIdentifyRaidType;
			// A null or empty hot spare still gets a constant entry rather than being skipped,
			// which keeps the slot count at nine.
			if (hotSpareDrive == null || hotSpareDrive.equals(OMSMNotification.A_B_C_D("")))
			{	paramList[i++] = OMSMNotification.A_B_C_D("");		}
			else
			{	paramList[i++] = OMSMNotification.A_B_C_D("") + hotSpareDrive;		}
			
			if (pCommand_Force.equals(OMSMNotification.A_B_C_D("")))
			{	paramList[i++] = OMSMNotification.A_B_C_D("");		}
			else
			{	paramList[i++] = OMSMNotification.A_B_C_D("");		}
			if (driveList != null)
			{	paramList[i++] = OMSMNotification.A_B_C_D("") + driveList;		}
			else
			{	paramList[i++] = OMSMNotification.A_B_C_D("");		}
			if (!(Command_Grp_String == null) &&  !(Command_Grp_String.equals(OMSMNotification.A_B_C_D(""))))
			{	paramList[i++] = OMSMNotification.A_B_C_D("") + Command_Grp_String;		}
			else
			{	paramList[i++] = OMSMNotification.A_B_C_D("");		}
			

			// Entries are logged before AddInfoToargv adds request information.
			for (int iCmd = 0; iCmd < paramList.length; iCmd++)
			{
			    _log.write(9, paramList[iCmd]);
			}
			paramList = new OMSMUtils().AddInfoToargv(req, paramList);
			String xmlString2 = sendCmdToDA(pCommKey, paramList);
			_log.write(9, OMSMNotification.A_B_C_D("") + xmlString2);
			// The first matching node of the reply is the status. Any value other than the
			// constant below counts as failure and is passed to the error page string.
			String respDAString = new OMSMUtils().queryNodeNameValue(xmlString2,OMSMNotification.A_B_C_D(""),0);
			_log.write(9, OMSMNotification.A_B_C_D("") + respDAString);
			if (!respDAString.equals(OMSMNotification.A_B_C_D("")))
			{
				ret = OMSMNotification.A_B_C_D("")+ pController +
					  OMSMNotification.A_B_C_D("")+ controllerType +
					  OMSMNotification.A_B_C_D("")+	respDAString +
					  OMSMNotification.A_B_C_D("")+ errorPgName; 		
				return   ret;  
			}
		}
		else 
	
		{
			try
			{   
				String outputfile = nextPgName; 
				String pController_CLI =  new OMSMUtils().getCLIQuotedString(getCLIControllerID(pController)); 
				String RAIDTypeString = new OMSMUtils().getCLIRaidTypeString(RAIDType);
				// File.getName keeps only the last name element of nextPgName. For example,
				// "a/b/x.txt" becomes "x.txt", so the file is created directly in the install
				// directory.
				FileOutputStream f1 = new FileOutputStream(new File(new OMACSUtil().getOMAInstallPath(), new File(outputfile).getName())); 
				PrintStream pw = new PrintStream(f1);
				String cmdstring = null; 
				// An optional controller command is written before the mandatory one, only when
				// this request field equals the constant.
				if (Command_Specify_Controller_Until_All_Drives != null && Command_Specify_Controller_Until_All_Drives.equals(OMSMNotification.A_B_C_D("")))
				{
		   			cmdstring = OMSMNotification.A_B_C_D("") + pController_CLI;		
			   		pw.println(cmdstring);
			   		pw.println(OMSMNotification.A_B_C_D(""));	
				}
			
				cmdstring = OMSMNotification.A_B_C_D("") + pController_CLI;		
				pw.println(cmdstring);
				pw.println(OMSMNotification.A_B_C_D(""));	 
				// Two forms of the create line: one without a chunk size and one with the quoted
				// chunkSize; both end with pDrive.
				if (Command_Specify_Size_With_DriveList != null && Command_Specify_Size_With_DriveList.equals(OMSMNotification.A_B_C_D("")))
				{
					cmdstring = OMSMNotification.A_B_C_D("") + 
								pController_CLI + 
								OMSMNotification.A_B_C_D("") + 
								OMSMNotification.A_B_C_D("") + 
								RAIDTypeString + 
								OMSMNotification.A_B_C_D("")+
								pDrive;
				}
				else
				{
					cmdstring = OMSMNotification.A_B_C_D("") + 
								pController_CLI + 
								OMSMNotification.A_B_C_D("") + 
								new OMSMUtils().getCLIQuotedString(chunkSize) + 
								OMSMNotification.A_B_C_D("") +
								OMSMNotification.A_B_C_D("") +
								RAIDTypeString + 
								OMSMNotification.A_B_C_D("")+
								pDrive;
			    }
				// Uses print, not println, so the hot-spare suffix or the empty println that
				// follows ends the same line.
				pw.print(cmdstring);
			
				if(!((hotSpareDrive == null) || (hotSpareDrive.equals(OMSMNotification.A_B_C_D("")))))
				{
					cmdstring = OMSMNotification.A_B_C_D("") + new OMSMUtils().getCLIQuotedString(hotSpareDrive);
					pw.println(cmdstring); 
				}
				else
				{
					pw.println(OMSMNotification.A_B_C_D(""));	
				}
			 
				// When a group string is given, two more lines follow: a controller line and a
				// line with the quoted group value.
				if (!((Command_Grp_String == null) || (Command_Grp_String.equals(OMSMNotification.A_B_C_D("")))))
				{
					cmdstring = OMSMNotification.A_B_C_D("") + 
								pController_CLI + 
								OMSMNotification.A_B_C_D("");
					pw.println(cmdstring);

					cmdstring = OMSMNotification.A_B_C_D("") +
								pController_CLI + OMSMNotification.A_B_C_D("") +
								new OMSMUtils().getCLIQuotedString(Command_Grp_String) ;
					pw.println(cmdstring);
				}
			
				pw.close(); 
			}//try 
			catch (Exception e)
			{
				// Any exception in the file branch returns the error page string with "-1" where
				// the agent message would be.
				return OMSMNotification.A_B_C_D("")+ pController +
					  OMSMNotification.A_B_C_D("")+ controllerType +
					  OMSMNotification.A_B_C_D("")+	"-1" +
					  OMSMNotification.A_B_C_D("")+ errorPgName;
			}
		      
		}
		// A non-null pReturn overrides the default return and is reached only if neither branch
		// returned earlier.
		if (pReturn != null)
		{  
			String rampName = OMSMNotification.A_B_C_D("");
			int n = 1;
		
			// When the flag equals the constant, a name/value pair read from the request is
			// appended to pReturn.
			if (lAddRAMDNameIntoNextPgStartString != null && lAddRAMDNameIntoNextPgStartString.equals(OMSMNotification.A_B_C_D("")))
			{
				String pRampNameName = OMSMNotification.A_B_C_D("");
				String pRampName = req.getParameter(pRampNameName);
				pReturn += (OMSMNotification.A_B_C_D("") + 
						    pRampNameName +
						    OMSMNotification.A_B_C_D("")+ pRampName);			
			}	
		
		
			_log.write(9, OMSMNotification.A_B_C_D("") + pReturn);

			// Scans numbered parameters starting at 1 and stops at the first missing number. If
			// numbers 1 and 2 exist but 3 does not, two values are appended; values after a gap
			// are never read.
			String nextPgDriveName = OMSMNotification.A_B_C_D("") + Integer.toString(n);
			rampName = pReturn;
			String msg3 = OMSMNotification.A_B_C_D("");
		
			String pDrive1;
			while ((pDrive1 = req.getParameter(nextPgDriveName)) != null)
			{
				rampName += (OMSMNotification.A_B_C_D("") + 
									   pDrive1);
		
				n++;
				nextPgDriveName = OMSMNotification.A_B_C_D("") + Integer.toString(n);
			}
			return rampName;
		}
		// Default result when pReturn is absent: controller and controller type joined with
		// constants.
		lReturn = OMSMNotification.A_B_C_D("") + 
				 pController + OMSMNotification.A_B_C_D("")+ controllerType; 
		return lReturn;
		
	}//Ending setDataFromForm.

	/**
	 * Always returns null; this plugin produces no XML.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest req){
		return null;
	}

	 
	
	/**
	 * Returns the controller id in the form used by the CLI commands. It either drops the first
	 * character of pController or queries the agent and parses the id from the XML reply.
	 */
	public String getCLIControllerID(String pController) 
	{	
		String pController_CLI = null; 
	
		if ((new OMSMUtils().UseNexus()).equals(OMSMNotification.A_B_C_D("")))
		{
			// Drops the first character, so "x5" becomes "5".
			pController_CLI = pController.substring(1);
		}  
		else
		{
			String commandKey = OMSMNotification.A_B_C_D("");
			String paramList[] = new String[4];
			System.out.println(OMSMNotification.A_B_C_D("") + pController);
			paramList[0] = OMSMNotification.A_B_C_D("");
			paramList[1] = OMSMNotification.A_B_C_D("");
			paramList[2] = OMSMNotification.A_B_C_D("");
			paramList[3] = OMSMNotification.A_B_C_D("") + pController; 
			// A null request is passed, because no request is available in this method.
			paramList = new OMSMUtils().AddInfoToargv(null, paramList); 
			String xmlString1 = sendCmdToDA(commandKey, paramList);  
	
			StringBufferInputStream inxmlStream = new StringBufferInputStream(xmlString1);
	
			// This constant stays the result if parsing fails, because the exceptions below are
			// only logged.
			pController_CLI = OMSMNotification.A_B_C_D("");
	
			Document document = null;
	
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	
			try
			{
				// Do not resolve external entities in the response
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder builder = factory.newDocumentBuilder();
	
				try
				{
					document = builder.parse(inxmlStream);
					NodeList idNodes = document.getElementsByTagName(OMSMNotification.A_B_C_D(""));
	
					// Only the first matching element is used, and the text of its first child
					// becomes the id.
					Node idNode = idNodes.item(0);
	
					pController_CLI = idNode.getFirstChild().getNodeValue();
				}
				catch (Exception e) 
				{
					System.out.println(OMSMNotification.A_B_C_D("") + e.toString());
					_log.write(1, OMSMNotification.A_B_C_D("")
						      + e.toString());
				}
	
			}
			catch (ParserConfigurationException e)
			{
				// A parser configuration failure is logged and the default id from above is
				// returned.
				System.out.println(OMSMNotification.A_B_C_D("") + e.toString());
				_log.write(1, OMSMNotification.A_B_C_D("")
					      + e.toString());
			}
		}
		
		return pController_CLI; 
			
	}
	
}//Ending SubmitCreateVDExpressSummaryWebPlugin
