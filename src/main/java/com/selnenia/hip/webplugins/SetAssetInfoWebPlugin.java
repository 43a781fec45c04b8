/*
 * Turns an asset-information form submission into one or more set commands for the "hipda" data
 * agent, then returns the URL that redisplays the asset view. The "cmd" parameter selects one
 * branch, such as acquisition, warranty, lease, owner or system. Each branch reads its own request
 * parameters, passes free-text fields through ISO8859ToUtf8, and builds a string array of
 * key=value pairs headed by an omacmd entry. A time offset is computed once from ClientGmtOffset
 * before any branch runs, and each branch with dates shifts them by it. A feature-tracking command
 * follows the branch, and is also sent when cmd matched no branch.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import java.util.Calendar;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

public class SetAssetInfoWebPlugin extends OMASubmitWebPlugin {
	private final static OMALogging logger = OMALogging.getInstance();
	
	public int getRequiredUserRights() {
		return 3;
	}
	/**
	 * Reads cmd, writes the matching asset data through the data agent, and returns a relative
	 * redirect URL, not XML.
	 */
	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		// Stays 0 when ClientGmtOffset is absent, empty or not a number, so dates are then
		// forwarded without adjustment.
		long adjustedTime = 0;
		// Default help topic for the returned URL when cmd matches no branch; each branch
		// overwrites it with its own topic.
		String helpName = "AssetInfo";
		String cmd = request.getParameter("cmd");	
		String clientTimeStampOffset = request.getParameter("ClientGmtOffset");	
		logger.write(9, "MOH3: ClientGmtOffset= "+clientTimeStampOffset);
		
		if (clientTimeStampOffset != null && !"".equals(clientTimeStampOffset )){
			try{
				// Worked example: ClientGmtOffset "60" on a server whose zone raw offset is
				// 3600000 ms gives 60000 * 60 + 3600000 = 7200000 ms. getRawOffset ignores
				// daylight saving.
				TimeZone tz=Calendar.getInstance().getTimeZone();
				logger.write(9, "MOH3: tz= "+tz);
				// client offset is given in minutes; combine it with the server's raw offset in milliseconds
				adjustedTime = 60000 * Long.parseLong(clientTimeStampOffset) + tz.getRawOffset();
				logger.write(9, "MOH3: adjustedTime= "+adjustedTime);
				
			}catch(NumberFormatException e){
				// A non-numeric offset falls back to no adjustment; the error is logged at level 1
				// and the submission carries on.
				adjustedTime = 0;
				logger.write(1, "SetAssetInfoWebPlugin.getXMLString: "+e.toString());
			}
		}
		logger.write(9, "MOH3: cmdType= "+cmd);
		
		// compareTo equal to zero means an exact, case-sensitive match, so "Lease" would match
		// nothing. Only the first matching branch runs.
		if (cmd.compareTo("acquisition") ==0){
			helpName = "Acquisition";
			String oid = request.getParameter("acqoid");	
			String pcost = request.getParameter("acqpcost");	
			String wbillnum = request.getParameter("acqwbillnum");	
			String installDate = request.getParameter("acqinstalldate");	
			String purchaseDate = request.getParameter("acqprchsedate") ;	
			String ponum = request.getParameter("acqponum");	
			String signAuth = request.getParameter("acqsignauth");
			String omconfigoid = request.getParameter("omcnfgoid");	
			String omconfigexpnsd = request.getParameter("omcnfgexpnsd");
			String costcenteroid = request.getParameter("cstctroid");	
			String costcenter = request.getParameter("cstctr");
	    	
	    	// Only the free-text fields are re-encoded; ids, costs, flags and dates are forwarded
	    	// as received.
	    	signAuth = CharConverter.ISO8859ToUtf8(signAuth);
	    	costcenter = CharConverter.ISO8859ToUtf8(costcenter);
	    	
	    	// Eight slots for the eight entries filled below: slot 0 names the command and slot 1
	    	// the target oid.
	    	String[] acqCmd = new String[8];
	    	acqCmd[0] = "omacmd=setacquisition";
	    	acqCmd[1] = "oid="+oid;
	    	acqCmd[2] = "PurchaseCost="+pcost;
	    	acqCmd[3] = "WayBillNum="+wbillnum;
	    	try{
	    		// A numeric date has adjustedTime subtracted, e.g. 1700000000000 - 7200000 =
	    		// 1699992800000. Any non-long value, including an absent parameter
	    		// (Long.parseLong(null) throws NumberFormatException), is sent as raw text, and a
	    		// null concatenates as "null".
	    		acqCmd[4] = "DateOfInstallation="+(Long.parseLong(installDate) - adjustedTime);
	    	}catch(NumberFormatException e){
	    		acqCmd[4] = "DateOfInstallation="+installDate;
	    	}
	    	
	    	try{
	    		acqCmd[5] = "DateOfPurchase="+(Long.parseLong(purchaseDate) - adjustedTime);
	    	}catch(NumberFormatException e){
	    		acqCmd[5] = "DateOfPurchase="+purchaseDate;
	    	}
	    	
	    	acqCmd[6] = "PONum="+ponum;
	    	acqCmd[7] = "SignAuthority="+signAuth;
	    	// This branch sends three separate commands in this order: the acquisition data, then
	    	// the expensed flag to the omconfig object, then the cost center. Each command uses
	    	// its own oid parameter.
	    	sendCmdToDA("hipda", acqCmd);
	    	
	    	String[] omconfigCmd = new String[3];
	    	omconfigCmd[0] = "omacmd=setomconfig";
	    	omconfigCmd[1] = "oid="+omconfigoid;
	    	omconfigCmd[2] = "Expensed="+omconfigexpnsd;
	    	sendCmdToDA("hipda", omconfigCmd);
	    	
	    	String[] costcenterCmd = new String[3];
	    	costcenterCmd[0] = "omacmd=setcostcenter";
	    	costcenterCmd[1] = "oid="+costcenteroid;
	    	costcenterCmd[2] = "CostCenter="+costcenter;
	    	sendCmdToDA("hipda", costcenterCmd);
		}else if (cmd.compareTo("extwarranty") ==0){
			helpName = "ExtWarranty";
			String oid = request.getParameter("extwoid");	
			String startDate = request.getParameter("extwsdate");	
			String endDate = request.getParameter("extwedate");	
			String cost = request.getParameter("extwcost");	
			String provider = request.getParameter("extwprovider");	
			
			provider = CharConverter.ISO8859ToUtf8(provider);
			
			String[] extwCmd = new String[6];
			extwCmd[0] = "omacmd=setextwarranty";
			extwCmd[1] = "oid="+oid;
			// Same date rule as acquisition: subtract the offset when the value parses as a long,
			// otherwise pass the text through.
			try{
				extwCmd[2] = "StartDate="+(Long.parseLong(startDate) - adjustedTime);
	    	}catch(NumberFormatException e){
	    		extwCmd[2] = "StartDate="+startDate;
	    	}
			try{
				extwCmd[3] = "EndDate="+(Long.parseLong(endDate) - adjustedTime);
	    	}catch(NumberFormatException e){
	    		extwCmd[3] = "EndDate="+endDate;
	    	}
			
			extwCmd[4] = "Cost="+cost;
			extwCmd[5] = "Provider="+provider;
			
			sendCmdToDA("hipda", extwCmd);
		}else if (cmd.compareTo("warranty") == 0){
			helpName = "Warranty";
			String oid = request.getParameter("woid");
			String duration = request.getParameter("wduration");
			String unittype = request.getParameter("wunittype");
			String endDate = request.getParameter("wedate");
			String cost = request.getParameter("wcost");
			
			String[] warrantyCmd = new String[6];
			warrantyCmd[0] = "omacmd=setwarranty";
			warrantyCmd[1] = "oid="+oid;
			warrantyCmd[2] = "Duration="+duration;
			warrantyCmd[3] = "UnitType="+unittype;
			try{
				warrantyCmd[4] = "EndDate="+(Long.parseLong(endDate) - adjustedTime);
	    	}catch(NumberFormatException e){
	    		warrantyCmd[4] = "EndDate="+endDate;
	    	}		
			warrantyCmd[5] = "Cost="+cost;
			sendCmdToDA("hipda", warrantyCmd);		
		}else if (cmd.compareTo("outsource") == 0){
			helpName = "OutSource";
			String oid = request.getParameter("outsoid");
			String probcomp = request.getParameter("outsprobcomp");
			String payfee = request.getParameter("outsservfee");
			String signa = request.getParameter("outssigna");
			String provfee = request.getParameter("outsprovfee");
			String slalvl = request.getParameter("outsslalvl");
			String probcomp2 = CharConverter.ISO8859ToUtf8(probcomp);
			String signa2 = CharConverter.ISO8859ToUtf8(signa);
			String slalvl2 = CharConverter.ISO8859ToUtf8(slalvl);
			
			String[] outsourceCmd = new String[7];
			outsourceCmd[0] = "omacmd=setoutsource";
			outsourceCmd[1] = "oid="+oid;
			outsourceCmd[2] = "SysComponent="+probcomp2;
			outsourceCmd[3] = "ServiceFee="+payfee;
			outsourceCmd[4] = "SignAuthority="+signa2;
			outsourceCmd[5] = "ProviderFee="+provfee;
			outsourceCmd[6] = "Levels="+slalvl2;
			sendCmdToDA("hipda", outsourceCmd);
		}else if (cmd.compareTo("owner") == 0){
			helpName = "Owner";
			// The old* parameters hold the values the form showed before editing. They are
			// compared with the new ones so that only changed fields are written.
			String oldOwnership = request.getParameter("oldownershiptype");
			String oldCorpName = request.getParameter("oldcorpownername");
			String oldInsurance = request.getParameter("oldinsurancecomp");
			String owneroid = request.getParameter("ownershipoid");
			String ownership = request.getParameter("ownershiptype");
			String corpoid = request.getParameter("corpowneroid");
			String corpname = request.getParameter("corpownername");
			String insuranceoid = request.getParameter("insuranceoid");
			String insurance = request.getParameter("insurancecomp");
		
			request.getParameter("chassisprops1oid");	
			request.getParameter("chassisprops1sclass");	
			request.getParameter("chassisprops1cmodel");
			
			request.getParameter("chassisprops2oid");	
			request.getParameter("chassisprops2atag");	
			request.getParameter("chassisprops2stag");
		
			// One three-slot array is reused for up to three commands, and every slot is
			// overwritten before each send.
			String[] ownerCmd = new String[3];
			// Old and new names pass through the same conversion, so the comparisons below are
			// made between equally decoded strings.
			oldCorpName = CharConverter.ISO8859ToUtf8(oldCorpName);
			oldInsurance = CharConverter.ISO8859ToUtf8(oldInsurance);
			corpname = CharConverter.ISO8859ToUtf8(corpname);
			insurance = CharConverter.ISO8859ToUtf8(insurance);
			
			// Both values must be present and differ. If either is absent or they are equal, no
			// ownership command is sent. For example, old "Owned" and new "Leased" send
			// setownershipcodes with Type=Leased.
			if (ownership != null && oldOwnership != null){
				if (ownership.compareTo(oldOwnership) != 0){
					ownerCmd[0] = "omacmd=setownershipcodes";
			    	ownerCmd[1] = "oid="+owneroid;
			    	ownerCmd[2] = "Type="+ownership;
			    	sendCmdToDA("hipda", ownerCmd);
				}
			}
			
			// Corporate owner and insurance follow the same rule independently, so a submission
			// can send zero, one, two or three owner commands.
			if (corpname != null && oldCorpName != null){
				if (corpname.compareTo(oldCorpName) != 0){
					ownerCmd[0] = "omacmd=setcorpowner";
			    	ownerCmd[1] = "oid="+corpoid;
			    	ownerCmd[2] = "OwnerName="+corpname;
			    	sendCmdToDA("hipda", ownerCmd);
				}
			}
			
			if (insurance != null && oldInsurance != null){
				if (insurance.compareTo(oldInsurance) != 0){
					ownerCmd[0] = "omacmd=setinsurance";
			    	ownerCmd[1] = "oid="+insuranceoid;
			    	ownerCmd[2] = "InsuranceCompany="+insurance;
			    	sendCmdToDA("hipda", ownerCmd);
				}
			}
		}else if (cmd.compareTo("depreciation") == 0){
			helpName = "Depreciation";
			String oid = request.getParameter("deproid");
			String method = request.getParameter("deprmethod");
			String duration = request.getParameter("deprduration");
			String unit = request.getParameter("depcdutype");
			String percent = request.getParameter("deprpercent");
			
			method = CharConverter.ISO8859ToUtf8(method);
			
			String[] depCmd = new String[6];
			depCmd[0] = "omacmd=setdepreciation";
			depCmd[1] = "oid="+oid;
			depCmd[2] = "Method="+method;
			depCmd[3] = "Duration="+duration;
			depCmd[4] = "Unit="+unit;
			depCmd[5] = "Percentage="+percent;
			sendCmdToDA("hipda", depCmd);
		}else if (cmd.compareTo("servicecontract") == 0){
			helpName = "Service";
			String oid = request.getParameter("servcroid");
			String renewed = request.getParameter("srvcntrenewed");
			String type = request.getParameter("srvcnttype");
			String vendor = request.getParameter("srvcntvendor");
			
			type = CharConverter.ISO8859ToUtf8(type);
			vendor = CharConverter.ISO8859ToUtf8(vendor);
			
			String[] svccontractCmd = new String[5];
			svccontractCmd[0] = "omacmd=setsvccontract";
			svccontractCmd[1] = "oid="+oid;
			svccontractCmd[2] = "Renewed="+renewed;
			svccontractCmd[3] = "Type="+type;
			svccontractCmd[4] = "Vendor="+vendor;
			sendCmdToDA("hipda", svccontractCmd);
		}else if (cmd.compareTo("lease") == 0){
			helpName = "Lease";
			String oid = request.getParameter("leaseoid");
			String mschd = request.getParameter("leasemschd");
			String buyoutamt = request.getParameter("leasebyoamt");
			String ratefact = request.getParameter("leasertfact");
			String endDate = request.getParameter("leaseedate");
			String leassefrmrktval = request.getParameter("leasefrmrktval");
			String lessor = request.getParameter("leaselessor");
			
			lessor = CharConverter.ISO8859ToUtf8(lessor);
			
			// Only the end date is offset-adjusted. The multi-schedule flag, amounts and rate
			// factor are forwarded as text.
			String[] leaseCmd = new String[8];
			leaseCmd[0] = "omacmd=setleaseinfo";
			leaseCmd[1] = "oid="+oid;
			leaseCmd[2] = "IsMultiSchedules="+mschd;
			leaseCmd[3] = "BuyoutAmt="+buyoutamt;
			leaseCmd[4] = "RateFactor="+ratefact;
			try{
				leaseCmd[5] = "EndDate="+(Long.parseLong(endDate) - adjustedTime);
	    	}catch(NumberFormatException e){
	    		leaseCmd[5] = "EndDate="+endDate;
	    	}
			leaseCmd[6] = "FairMarketVal="+leassefrmrktval;
			leaseCmd[7] = "Lessor="+lessor;
			sendCmdToDA("hipda", leaseCmd);
		}else if (cmd.compareTo("maintenance") == 0){
			helpName = "Maintenance";
			String oid = request.getParameter("maintoid");
			String sdate = request.getParameter("maintsdate");
			String edate = request.getParameter("maintedate");
			String provider = request.getParameter("maintprovider");
			String restrictions = request.getParameter("maintrest");
			
			provider = CharConverter.ISO8859ToUtf8(provider);
			restrictions = CharConverter.ISO8859ToUtf8(restrictions);
			
			String[] maintCmd = new String[6];
			maintCmd[0] = "omacmd=setmaintinfo";
			maintCmd[1] = "oid="+oid;
			// Both maintenance dates get the same shift, so the span between start and end is
			// kept.
			try{
				maintCmd[2] = "StartDate="+(Long.parseLong(sdate) - adjustedTime);
	    	}catch(NumberFormatException e){
	    		maintCmd[2] = "StartDate="+sdate;
	    	}			
			
			try{
				maintCmd[3] = "EndDate="+(Long.parseLong(edate) - adjustedTime);
	    	}catch(NumberFormatException e){
	    		maintCmd[3] = "EndDate="+edate;
	    	}
			
			maintCmd[4] = "Provider="+provider;
			maintCmd[5] = "Restrictions="+restrictions;
			sendCmdToDA("hipda", maintCmd);
		}else if (cmd.compareTo("support") == 0){
			helpName = "Support";
			String oid = request.getParameter("supoid");
			String outsourced = request.getParameter("supoutsrc");
			String type = request.getParameter("suptype");
			String helpdesk = request.getParameter("suphlpdesk");
			String autoFix = request.getParameter("supautofix");
			
			// Only the help desk and automatic fix values are re-encoded; outsourced and type are
			// forwarded raw.
			helpdesk = CharConverter.ISO8859ToUtf8(helpdesk);
			autoFix = CharConverter.ISO8859ToUtf8(autoFix);
			
			String[] supportCmd = new String[6];
			supportCmd[0] = "omacmd=setsupportinfo";
			supportCmd[1] = "oid="+oid;
			supportCmd[2] = "Outsourced="+outsourced;
			supportCmd[3] = "Type="+type;
			supportCmd[4] = "HelpDesk="+helpdesk;
			supportCmd[5] = "AutomaticFix="+autoFix;
			sendCmdToDA("hipda", supportCmd);
		}else if (cmd.compareTo("system") == 0){
			helpName = "SystemInfo";
			String oid = request.getParameter("sysoid");
			request.getParameter("sysname");
			String location = request.getParameter("syslocation");
			String primaryusername = request.getParameter("syspusername");
			String primaryuserphone = request.getParameter("syspuserphone");
			
			location = CharConverter.ISO8859ToUtf8(location);
			primaryusername = CharConverter.ISO8859ToUtf8(primaryusername);
			
			// Three single-property commands share this array and are sent in order: location,
			// primary user name, then primary user phone. Only location and name are re-encoded.
			String[] systeminfoCmd = new String[3];
			systeminfoCmd[0] = "omacmd=setsyslocation";
			systeminfoCmd[1] = "oid="+oid;
			systeminfoCmd[2] = "SystemLocation="+location;
			sendCmdToDA("hipda", systeminfoCmd);
			
			systeminfoCmd[0] = "omacmd=setpriusername";
			systeminfoCmd[1] = "oid="+oid;
			systeminfoCmd[2] = "PrimaryUserName="+primaryusername;
			sendCmdToDA("hipda", systeminfoCmd);
			
			systeminfoCmd[0] = "omacmd=setpriuserphone";
			systeminfoCmd[1] = "oid="+oid;
			systeminfoCmd[2] = "PrimaryUserPhone="+primaryuserphone;
			sendCmdToDA("hipda", systeminfoCmd);
		}
		// Records a write to the AssetInformation feature. It is also sent when cmd matched no
		// branch, after that branch's commands if one did.
		String featureTrackCmd[] = {"omacmd=featuretrackinstance", "interface=GUI", "featurename=AssetInformation", "operation=write"};
        sendCmdToDA("hipda", featureTrackCmd);
        // Redirects to the asset-info display plugin with the same cmd and the help topic chosen
        // above; for example, cmd=lease gives help=Lease.
        return "./DataArea?plugin=com.selnenia.hip.webplugins.AssetInfoWebPlugin&cmd="+cmd+"&help="+helpName+"&app=hip";
	}

	@Override
	public String setDataFromForm(HttpServletRequest httpServletRequest) {
		// Form submission runs the same method, so both entry points perform the same writes and
		// return the same redirect URL.
		return getXMLStringFromWebPlugin(httpServletRequest);
	}
}
