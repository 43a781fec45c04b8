/*
 * Handles submission of the virtual disk creation wizard. setDataFromForm reads the form
 * parameters and fills defaults for some missing ones. It then sends up to three commands to the
 * data adapter through sendCmdToDA, each built from the controller id and extended by
 * OMSMUtils.AddInfoToargv. The XML replies are scanned node by node with queryNodeNameValue to set
 * flags for free space, disk alarm states and an exit status, and an ordered chain of checks on
 * those flags picks which concatenated string is returned. A WS-Man error in either of the first
 * two replies ends the method early with a message holding the error code and the VD name.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/**
 *     Class used to respond when user submits the Create VD wizard
 *
 */
public class LaunchCreateVDWizardSubmitWebPlugin extends OMASubmitWebPlugin {
	
	/**
	 * Logger obtained once when the class loads; being static, every instance writes through the
	 * same object.
	 */
	private static final OMALogging _log = OMALogging.getInstance();
	
	public LaunchCreateVDWizardSubmitWebPlugin() {
		_log.write(9, OMSMNotification.A_B_C_D(""));
	}

	/** Get the required user rights for calling this controller 
	 *
	 * @return						Required user rights
	 */
	
	public int getRequiredUserRights() {
		// Fixed value 1 for every caller; nothing in the request changes the rights required.
		return 1;						
	}

	/** Performs the action defined by the controller
     * @param 		request						HttpServletRequest sent by the UI
     * @return		String						The page to forward to, or the failure message if there is an error.
     */

	public String setDataFromForm(HttpServletRequest request) {
	
		request.getSession(false);
		
		// Get parameters from form
		
		String controllerId = request.getParameter(OMSMNotification.A_B_C_D(""));
		// Passed through unchanged into the returned strings and never inspected here.
		String PDList = request.getParameter(OMSMNotification.A_B_C_D(""));
		OMSMNotification.A_B_C_D("");
		String vdRAIDLevel = request.getParameter(OMSMNotification.A_B_C_D(""));
		String pdSpareConfig = request.getParameter(OMSMNotification.A_B_C_D(""));
		String pdLength = request.getParameter(OMSMNotification.A_B_C_D(""));
		String vdName = request.getParameter(OMSMNotification.A_B_C_D(""));
		String stripeSize = request.getParameter(OMSMNotification.A_B_C_D(""));
		String sizeByRTB = request.getParameter(OMSMNotification.A_B_C_D(""));
		String exitStatus = OMSMNotification.A_B_C_D("");
		String expand = OMSMNotification.A_B_C_D("");
		String failedDisk = OMSMNotification.A_B_C_D("");
		String numNodeID = request.getParameter(OMSMNotification.A_B_C_D(""));
		String pdMedia = request.getParameter(OMSMNotification.A_B_C_D(""));
		
		_logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D("") + pdMedia);

		/* Null Value Check*/	
		String media_errors = OMSMNotification.A_B_C_D("");
		if(pdSpareConfig==null)
			pdSpareConfig=OMSMNotification.A_B_C_D("");
		if(vdRAIDLevel == null)
			vdRAIDLevel=OMSMNotification.A_B_C_D("");
		// Both values are replaced whenever either is missing, so the third command is never sent
		// one submitted value paired with a default.
		if(stripeSize ==null || sizeByRTB==null) {
			stripeSize=OMSMNotification.A_B_C_D("");
			sizeByRTB=OMSMNotification.A_B_C_D("");
		}
		if (pdMedia == null)
			pdMedia=OMSMNotification.A_B_C_D("");	
		_logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D("") + pdMedia);	
		_logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D("") + stripeSize);	
		_logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D("") + sizeByRTB);	

		// Get Pd Dmg status for the controller
		String [] argvTemp = new String[2];
		OMSMNotification.A_B_C_D("");
		int onlineflag = 0;
		argvTemp[0] = OMSMNotification.A_B_C_D("");
		argvTemp[1] = OMSMNotification.A_B_C_D("")+controllerId;
		
		// The two-element array is extended with request-derived information before it is sent.
		String [] argvInfo = new OMSMUtils().AddInfoToargv(request,argvTemp);
		
		String xmlStr=sendCmdToDA(OMSMNotification.A_B_C_D(""),argvInfo);
		/* Check the XML returned */
		
		int returnCode = OMAWPUtil.checkForWsManError(xmlStr);
		// A nonzero code from checkForWsManError stops the method here, so no later command is
		// sent and no flag is evaluated.
		if(returnCode != 0){
			return OMSMNotification.A_B_C_D("") + returnCode + OMSMNotification.A_B_C_D("")+vdName+OMSMNotification.A_B_C_D("");
		}	
		String lastPdDmgStatus = new OMSMUtils().queryNodeNameValue(xmlStr,OMSMNotification.A_B_C_D(""), 0);
		_log.write(9, OMSMNotification.A_B_C_D("") + lastPdDmgStatus);
		// Expects the first node value to be at least 13 characters long; only the character at
		// index 12 is examined, and '1' sets onlineflag.
		if(lastPdDmgStatus.charAt(12) == '1'){
			_log.write(9, OMSMNotification.A_B_C_D(""));
			onlineflag=1;
		}

		// Runs after the check above, so for this RAID level onlineflag ends up 0 whatever the
		// first reply said.
		if(vdRAIDLevel.equals(OMSMNotification.A_B_C_D(""))){
			_log.write(9, OMSMNotification.A_B_C_D(""));
			onlineflag=0;
		}
		/* Now get the disk states and current free space on all connected Physical Disks */
		String [] argvTemp1 = new String[2];
		argvTemp1[0] = OMSMNotification.A_B_C_D("");
		argvTemp1[1] = OMSMNotification.A_B_C_D("")+controllerId;
		
		String [] argvInfo1 = new OMSMUtils().AddInfoToargv(request,argvTemp1);
		
		// This second reply, xmlStr1, is reused by all three scans that follow, so no extra
		// command is sent per scan.
		String xmlStr1=sendCmdToDA(OMSMNotification.A_B_C_D(""),argvInfo1);
		/* Check the XML returned */
		
		int returnCode1 = OMAWPUtil.checkForWsManError(xmlStr1);
		if(returnCode1 != 0){
			return OMSMNotification.A_B_C_D("") + returnCode1 + OMSMNotification.A_B_C_D("")+vdName+OMSMNotification.A_B_C_D("");
		}	
		// Get FreeSpace for all Disks
		OMSMNotification.A_B_C_D("");
		String pdFreeSpace;
		int l=0;
		
		// Reads successive indexes until queryNodeNameValue returns null, and each value must
		// parse as a double. For values "500", "0", the scan stops at index 1 because 0.0 <= 0.0,
		// and expand is set.
		while(( pdFreeSpace = new OMSMUtils().queryNodeNameValue(xmlStr1,OMSMNotification.A_B_C_D(""),l))!=null){
			
			if(Double.parseDouble( pdFreeSpace)<= 0.0){
				expand= OMSMNotification.A_B_C_D("");
				break;
			} 
			l++;
		}
		/* Look for a failed disk in the system */
		if(expand.equals(OMSMNotification.A_B_C_D(""))){
			_logger.write(9, OMSMNotification.A_B_C_D(""));
			OMSMNotification.A_B_C_D("");
			int j =0;
			String pdAlarmState;
			// Stops at the first matching node, so at most one of failedDisk and media_errors is
			// changed by this loop; which one depends on which value appears first.
			while(((pdAlarmState = new OMSMUtils().queryNodeNameValue(xmlStr1,OMSMNotification.A_B_C_D(""),j))!=null)){
				if(Double.parseDouble(pdAlarmState) == 2.74877906944E11){
					failedDisk = OMSMNotification.A_B_C_D("");
					_logger.write(9,OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D("") + failedDisk);
					break;
				}
				if(Double.parseDouble(pdAlarmState) == 8.388608E06){
					media_errors = OMSMNotification.A_B_C_D("");
					break;	
				}
				j++;
			}
				
		}
		int noofFailed = 0;
		int audioFlag = 0;
		
		// The null check on numNodeID comes before its equals calls, and short-circuit evaluation
		// keeps them from running when it is null.
		if(vdRAIDLevel.equals(OMSMNotification.A_B_C_D(""))
				&& (numNodeID != null && expand.equals(OMSMNotification.A_B_C_D("")))
				&& (numNodeID.equals(OMSMNotification.A_B_C_D(""))
				|| numNodeID.equals(OMSMNotification.A_B_C_D(""))
				|| numNodeID.equals(OMSMNotification.A_B_C_D(""))
				|| numNodeID.equals(OMSMNotification.A_B_C_D(""))
				|| numNodeID.equals(OMSMNotification.A_B_C_D(""))
				|| numNodeID.equals(OMSMNotification.A_B_C_D("")))){
			_logger.write(9,OMSMNotification.A_B_C_D(""));
			noofFailed = 0;
			OMSMNotification.A_B_C_D("");
			String pdAlarmState;
			int l1 = 0;
			// Count the disks in state 772
			while(( pdAlarmState = new OMSMUtils().queryNodeNameValue(xmlStr1,OMSMNotification.A_B_C_D(""),l1))!=null){
				if(Double.parseDouble(pdAlarmState) == 772.0)
					noofFailed++;
				l1++;
			}
			// The returned string ends with the literal 1 after sizeByRTB.
			if(noofFailed > 2 && failedDisk.equals(OMSMNotification.A_B_C_D("")))
				return OMSMNotification.A_B_C_D("")+controllerId+OMSMNotification.A_B_C_D("")+PDList+OMSMNotification.A_B_C_D("")+vdRAIDLevel+OMSMNotification.A_B_C_D("")+pdSpareConfig+OMSMNotification.A_B_C_D("")+pdLength+OMSMNotification.A_B_C_D("")+vdName+OMSMNotification.A_B_C_D("")+stripeSize+OMSMNotification.A_B_C_D("")+sizeByRTB+OMSMNotification.A_B_C_D("")+1;
		}
		// The third command runs only when both flags hold the compared values; otherwise
		// exitStatus keeps the value set at the start of the method.
		if(failedDisk.equals(OMSMNotification.A_B_C_D("")) && expand.equals(OMSMNotification.A_B_C_D(""))){
			String [] argvTemp2 = new String[5];
			argvTemp2[0] = OMSMNotification.A_B_C_D("");
			argvTemp2[1] = OMSMNotification.A_B_C_D("")+controllerId;
			argvTemp2[2] = OMSMNotification.A_B_C_D("")+vdRAIDLevel;
			argvTemp2[3] = OMSMNotification.A_B_C_D("")+stripeSize;
			argvTemp2[4] = OMSMNotification.A_B_C_D("")+sizeByRTB;
		
			String [] argvInfo2 = new OMSMUtils().AddInfoToargv(request,argvTemp2);
			
			String xmlStr2=sendCmdToDA(OMSMNotification.A_B_C_D(""),argvInfo2);

			exitStatus = new OMSMUtils().queryNodeNameValue(xmlStr2,OMSMNotification.A_B_C_D(""), 0);
			// A missing node is replaced so the equals call in the later condition always has a
			// non-null receiver.
			if(exitStatus == null)
				exitStatus = OMSMNotification.A_B_C_D("");
		}
		if(failedDisk.equals(OMSMNotification.A_B_C_D(""))
				&& (vdRAIDLevel.equals(OMSMNotification.A_B_C_D("")) && expand.equals(OMSMNotification.A_B_C_D("")))){
			_logger.write(9,OMSMNotification.A_B_C_D(""));
			// A set onlineflag overrides the submitted media value in the strings returned from
			// this branch.
			if(onlineflag != 0)
				pdMedia = OMSMNotification.A_B_C_D("");
			// numNodeID is non-null whenever this is evaluated: noofFailed can exceed 2 only if
			// the block above ran, and that block required a non-null numNodeID. The "noofFailed >
			// 2" test comes first, so the equals calls are skipped otherwise.
			if(noofFailed > 2 && (numNodeID.equals(OMSMNotification.A_B_C_D(""))
					|| numNodeID.equals(OMSMNotification.A_B_C_D(""))
					|| numNodeID.equals(OMSMNotification.A_B_C_D(""))
					|| numNodeID.equals(OMSMNotification.A_B_C_D(""))
					|| numNodeID.equals(OMSMNotification.A_B_C_D(""))
					|| numNodeID.equals(OMSMNotification.A_B_C_D(""))))
				return OMSMNotification.A_B_C_D("")+controllerId+OMSMNotification.A_B_C_D("")+PDList+OMSMNotification.A_B_C_D("")+vdRAIDLevel+OMSMNotification.A_B_C_D("")+vdName+OMSMNotification.A_B_C_D("")+pdSpareConfig+OMSMNotification.A_B_C_D("")+pdLength+OMSMNotification.A_B_C_D("")+failedDisk+OMSMNotification.A_B_C_D("")+stripeSize+OMSMNotification.A_B_C_D("")+sizeByRTB+OMSMNotification.A_B_C_D("")+1+OMSMNotification.A_B_C_D("")+pdMedia;
			// Same fields as the branch above, without the literal 1 before pdMedia.
			return OMSMNotification.A_B_C_D("")+controllerId+OMSMNotification.A_B_C_D("")+PDList+OMSMNotification.A_B_C_D("")+vdRAIDLevel+OMSMNotification.A_B_C_D("")+vdName+OMSMNotification.A_B_C_D("")+pdSpareConfig+OMSMNotification.A_B_C_D("")+pdLength+OMSMNotification.A_B_C_D("")+failedDisk+OMSMNotification.A_B_C_D("")+stripeSize+OMSMNotification.A_B_C_D("")+sizeByRTB+OMSMNotification.A_B_C_D("")+pdMedia;
		}
		// Because && binds tighter than ||, this reads as (expand and RAID level both match) or
		// exitStatus differs from the compared value.
		if(expand.equals(OMSMNotification.A_B_C_D("")) && vdRAIDLevel.equals(OMSMNotification.A_B_C_D(""))
				|| !exitStatus.equals(OMSMNotification.A_B_C_D(""))){
			return OMSMNotification.A_B_C_D("")+controllerId+OMSMNotification.A_B_C_D("")+PDList+OMSMNotification.A_B_C_D("")+vdRAIDLevel+OMSMNotification.A_B_C_D("")+vdName+OMSMNotification.A_B_C_D("")+expand+OMSMNotification.A_B_C_D("")+exitStatus;
		}
		// media_errors is reported only when onlineflag is 0, so a value set by the first reply
		// suppresses it.
		if(!pdMedia.equals(OMSMNotification.A_B_C_D("")) && onlineflag == 0){
			return OMSMNotification.A_B_C_D("")+controllerId+OMSMNotification.A_B_C_D("")+PDList+OMSMNotification.A_B_C_D("")+vdRAIDLevel+OMSMNotification.A_B_C_D("")+pdSpareConfig+OMSMNotification.A_B_C_D("")+pdLength+OMSMNotification.A_B_C_D("")+vdName+OMSMNotification.A_B_C_D("")+stripeSize+OMSMNotification.A_B_C_D("")+sizeByRTB+OMSMNotification.A_B_C_D("")+media_errors;
		}
		// Reached when no earlier branch returned; failedDisk closes the string.
		return OMSMNotification.A_B_C_D("")+controllerId+OMSMNotification.A_B_C_D("")+PDList+OMSMNotification.A_B_C_D("")+vdRAIDLevel+OMSMNotification.A_B_C_D("")+pdSpareConfig+OMSMNotification.A_B_C_D("")+pdLength+OMSMNotification.A_B_C_D("")+vdName+OMSMNotification.A_B_C_D("")+stripeSize+OMSMNotification.A_B_C_D("")+sizeByRTB+OMSMNotification.A_B_C_D("")+failedDisk;
	}
	
	/** Returns the data structure to the DataAdapter */
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		// Always null; this plugin provides no data structure to the DataAdapter.
		return null;
	}

}
