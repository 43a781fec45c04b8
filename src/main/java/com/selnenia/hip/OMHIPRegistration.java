/*
 * Registers the hardware instrumentation application with the OMA framework and builds its
 * navigation component list. When instrumentation is present, the constructor starts a background
 * thread that sends the server's address, mask, port and global version to the hipda data agent.
 * That thread retries every minute until the reply status is 0, then every five minutes. Server
 * start and shutdown events restart that thread or interrupt it and clear the registration.
 * getComponentList sends a series of data-agent commands, wraps each reply in its own element
 * inside one OMA document, transforms it with a locale-specific stylesheet and parses the output
 * into components. registerOMA, unRegisterOMA and getServerIPAddrMask are synchronized on this
 * instance, so sends from the thread and from event callbacks don't interleave.
 */
package com.selnenia.hip;

import com.selnenia.oma.common.GenericXMLParser;
import com.selnenia.oma.common.InitializationException;
import com.selnenia.oma.common.InvalidRequestException;
import com.selnenia.oma.common.InvalidResponseException;
import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMAComponent;
import com.selnenia.oma.common.OMAComponentListCreationException;
import com.selnenia.oma.common.OMADiscovery;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.OMAStylesheetLoader;
import com.selnenia.oma.db.DataBridgeBroker;
import com.selnenia.oma.db.IOMADataBridge;
import com.selnenia.oma.registration.IOMAServerListener;
import com.selnenia.oma.registration.OMAApplicationRegistration;
import com.selnenia.oma.registration.OMARegistrationEngine;
import com.selnenia.oma.registration.OMAServerEvent;
import com.selnenia.oma.servlet.common.OMAWPUtil;

import java.io.StringReader;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.xml.sax.InputSource;



public class OMHIPRegistration extends OMAApplicationRegistration implements IOMAServerListener, Runnable {

	/**
	 * Runs run(). It is created by the constructor only when instrumentation is present, and
	 * serverStart recreates it when it is null or no longer alive.
	 */
	private Thread registrationThread = null;

	/**
	 * Session attribute key for an Integer rights mask; getComponentList fetches the BIOS setup
	 * list only when bit value 4 is set in it.
	 */
	public static final String USERRIGHTSSTR = "UserRights" ;
    
    /**
     * Called with a null request. When the check fails, no thread starts and no server listener is
     * added, so this object gets neither periodic nor event-driven registration.
     */
    public OMHIPRegistration() {
    		if (OMAWPUtil.isInstrumentationPresent(null)) {
    			registrationThread = new Thread(this, "RegistrationThread");
    			registrationThread.start();
    			OMARegistrationEngine.getInstance().addServerListener(this);
    		}
    }
    
    
    /**
     * Looks up the bridge named hipda. An InitializationException is logged at level 1 and turned
     * into a null return, so callers must handle null.
     */
    public IOMADataBridge getDataBridge() {
    		OMALogging.getInstance().write(9, "OMHIPRegistration.getDataBridge: entering");
    		try {
    			return DataBridgeBroker.getInstance().getDataBridge("hipda");
    		}
    		catch (InitializationException e) {
    			OMALogging.getInstance().write(1, "OMHIPRegistration.getDataBridge: Initializatin exception getting bridge"); 
    			return null;
    		}
    }

    
    @Override
    public String getName() {
        return "hip";
    }

    
    public String getDisplayName() {
        return "Hardware Instrumentation";
    }

    
    /**
     * Sends getsysmgmtinfo to hipda and returns the text of the Version element parsed from the
     * raw reply.
     */
    public String getVersion() {
    	    OMACSUtil omacsUtil = new OMACSUtil() ;
    		String[] args={"omacmd=getsysmgmtinfo"};
    	    String result=omacsUtil.OMACSSendCmdToDA("hipda",args);

    	    String wrappedResult = "<OMA>" + result + "</OMA>" ;
    		
    	    GenericXMLParser xmlParser=new GenericXMLParser("astring",
    	    			result,"Version");
    	    
    	    return xmlParser.get_astring() ;
    }

    
    /**
     * Each data-agent call sits in its own try block. If ignoreRegistrationException accepts an
     * InvalidResponseException, it is logged and that fragment keeps its initial value. Otherwise
     * it is rethrown, and the outer handlers wrap it, like any other exception, in an
     * OMAComponentListCreationException.
     */
    public Vector getComponentList(Locale locale, HttpServletRequest request) throws OMAComponentListCreationException {
        
        Object sXML = null;
        Object oXML1 = null;
        Object oXML2 = null;
        String sMenuXML = null;
        String sBMCXML = null ;
        String sBMCXMLObj = null;
        Object oDataCenterXML = null;
        String sRACXML = null;
        
        // Data agent names used by the commands below; drsda is named inline where it is used.
        String omaTPCmd = "hipda";
        String omaDCEDaCmd = "dceda";

        try {
            OMALogging.getInstance().write(9, "OMHIPRegistration.getComponentTree");
            OMACSUtil util = new OMACSUtil();
            String loginXML = OMAWPUtil.getLoginXML(request);
            
            OMALogging.getInstance().write(9, "OMHIPRegistration.getComponentList(): sLoginXML: " + loginXML);
            
            String portletRelDocPath = "HIPComponentRegistration.xsl";
            String sXSLPath = util.getXSLDocPath(locale, "hip", "web", portletRelDocPath);
            
            OMALogging.getInstance().write(9, "OMHIPRegistration.getComponentList(): XSLPath: " + sXSLPath);
            
            
            String[] cmd = {"omacmd=getmenucomps" , "omausrmask=OMA", "omausrinfo=OMA"} ;

            try {
            		sXML = OMAWPUtil.sendCmdtoDA( request , omaTPCmd, cmd); 
            }
            catch (InvalidResponseException e) {
            		if (OMAWPUtil.ignoreRegistrationException(e))
            			OMALogging.getInstance().write(1, "OMHIPRegistration.getComponentList(): getmenucomps: " + e.getMessage());
            		else
            			throw (e);
            }
            sMenuXML = (String) sXML;

            // getSession(false) never creates a session, so without one both the fallback menu and
            // the BIOS list are skipped.
            HttpSession session = request.getSession(false);
            if (null != session) {
            		Boolean isRemote = (Boolean)session.getAttribute("isRemote");
            		// Only a local session (isRemote missing or false) gets a minimal menu holding
            		// just the command log, and only when the menu request returned nothing and no
            		// instrumentation is detected.
            		if (null == isRemote || !isRemote) {
                		if (null == sMenuXML && !OMAWPUtil.isInstrumentationPresent(request)) {
                			sMenuXML = "<System><Logs><CommandLog/></Logs></System>" ;
                			OMALogging.getInstance().write(9, "OMHIPRegistration.getComponentList(): sMenuXML: " + sMenuXML);
                		}
            		}
            }
            
            // Built here but sent later, and only for users whose rights mask passes the check
            // below.
            String[] cmd1 = {"omacmd=getbiossetuplist" , "omausrmask=OMA", "omausrinfo=OMA"};
            
            
            // Counts children across the whole tree from Root, filtered by several object types.
            // The reply becomes the start of the BMC fragment.
            String[] cmd2 = {"omacmd=getchildcount", "omausrmask=OMA", "omausrinfo=OMA",
            		"recurse=true",
            		"ons=Root",
            		"showbody=true",
            		"showobjhead=true",
            		"byobjtype=321",
            		"byobjtype=328",
            		"byobjtype=331",
            		"byobjtype=27",
            		"byobjtype=41",
            		"byobjtype=417",
            		"byobjtype=48",  
            		"debugXMLFile=bmc"
            };
            
            try {
            		sXML = OMAWPUtil.sendCmdtoDA( request , omaDCEDaCmd, cmd2); 
            		sBMCXML =  (String) sXML ;
            		OMALogging.getInstance().write(9, "OMAComponent: GetChildList - sBMCXML :" + sBMCXML);
            }
            catch (InvalidResponseException e) {
            		if (OMAWPUtil.ignoreRegistrationException(e))
            			OMALogging.getInstance().write(1, "OMHIPRegistration.getComponentList(): getchildcount - 321,328: " + e.getMessage() );
            		else
            			throw (e);
            }
            
            // Lists the objects of a second set of types. The reply is appended after the count
            // reply when the BMC fragment is assembled.
            String[] cmd2Obj = {"omacmd=getchildlist", "omausrmask=OMA", "omausrinfo=OMA",
            		"recurse=true",
            		"ons=Root",
            		"showbody=true",
            		"showobjhead=true",
            		"byobjtype=320",
            		"byobjtype=20",
            		"byobjtype=40"
            };

            try {
	            sXML = OMAWPUtil.sendCmdtoDA( request , omaDCEDaCmd, cmd2Obj); 
	            sBMCXMLObj =  (String) sXML ;
	            OMALogging.getInstance().write(9, "OMAComponent: GetChildList - sBMCXMLObj :" + sBMCXMLObj);
            }
            catch (InvalidResponseException e) {
        		if (OMAWPUtil.ignoreRegistrationException(e))
        			OMALogging.getInstance().write(1, "OMHIPRegistration.getComponentList(): getchildcount - 320,20,40: " + e.getMessage() );
        		else
        			throw (e);
            }
            
            // Objects of type 52 are appended to the object list, wrapped in an SDCardObj element,
            // and only when the reply is non-null.
            String[] cmd52Obj = {"omacmd=getchildlist", "omausrmask=OMA", "omausrinfo=OMA",
            		"recurse=true",
            		"ons=Root",
            		"showbody=true",
            		"showobjhead=true",
            		"byobjtype=52",
            		"debugXMLFile=hipReg"
            };

            try {
	            sXML = OMAWPUtil.sendCmdtoDA( request , omaDCEDaCmd, cmd52Obj); 
	            if(sXML!=null) {
	            	sBMCXMLObj = sBMCXMLObj+"<SDCardObj>"+(String) sXML +"</SDCardObj>";
	            }
	            OMALogging.getInstance().write(9, "OMAComponent: GetChildList - sBMCXMLObj :" + sBMCXMLObj);
            }
            catch (InvalidResponseException e) {
        		if (OMAWPUtil.ignoreRegistrationException(e))
        			OMALogging.getInstance().write(1, "OMHIPRegistration.getComponentList(): getchildcount - 320,20,40: " + e.getMessage() );
        		else
        			throw (e);
            }
            
            
            // The BMC fragment is the count reply followed by the object list, including any
            // SDCardObj element.
            sBMCXML = sBMCXML+sBMCXMLObj;
            

            // The drsda summary becomes the RAC fragment.
            String[] cmd3={"omacmd=getsummary"};
            OMACSUtil omacsUtil = new OMACSUtil();
            
            try {
            		sXML = OMAWPUtil.sendCmdtoDA( request , "drsda", cmd3); 
            		sRACXML = (String) sXML;
            }
            catch (InvalidResponseException e) {
        		if (OMAWPUtil.ignoreRegistrationException(e))
        			OMALogging.getInstance().write(1, "OMHIPRegistration.getComponentList(): drsda: " + e.getMessage() );
        		else
        			throw (e);
            }
          
            
            // Reads the poid attribute of PowerSupply from the menu XML, wrapped in an OMA root so
            // it parses as one document. Any failure is only logged, and poid stays empty, so cmd4
            // still sends "poid=" with no value.
            String poid = "";
            try {
            	GenericXMLParser xmlParser = new GenericXMLParser("ustring","<OMA>" + sMenuXML + "</OMA>", "PowerSupply", "poid");
                poid=xmlParser.get_ustring();
                if ( poid.equals("") ){
                    OMALogging.getInstance().write(9, "OMAComponent: poid for PowerSupply is empty ");
                }

            } catch (Exception e ) {
                OMALogging.getInstance().write(9, "OMAComponent: POID cant be found. Error -" + e.toString() );
            }
                    
            String sPowerSupplyXML = "";
            String[] cmd4 = {"omacmd=getpwrsupplyprops" , "poid=" + poid , "omausrmask=OMA", 
            		"omausrinfo=OMA", "debugXMLFile=PowerSupply"} ;

           
           
            try {
            		sXML = OMAWPUtil.sendCmdtoDA( request , omaTPCmd, cmd4); 
            		sPowerSupplyXML = (String) sXML;
            }
            catch (InvalidResponseException e) {
        		if (OMAWPUtil.ignoreRegistrationException(e))
        			OMALogging.getInstance().write(1, "OMHIPRegistration.getComponentList(): getpwrsupplyprops: " + e.getMessage() );
        		else
        			throw (e);
            }

            // The chassis string is placed first in the combined document.
            String chassisString = OMAComponent.getChassisString(request);
          
            
            String sBiosXML = "";
    		if (null != session)
            {
				// Rights check by bit: a value of 6 has bit 4 set (6 & 4 == 4) and fetches the
				// BIOS list, while 3 (3 & 4 == 0) leaves bioscomp empty.
				Integer rights = (Integer)session.getAttribute(USERRIGHTSSTR);
				if (  (null!=  rights) && ((rights.intValue() & 4) == 4)  )
				{
					try {
						sXML = OMAWPUtil.sendCmdtoDA( request ,omaTPCmd, cmd1);
						sBiosXML = (String) sXML;
					}	catch (InvalidResponseException e) {
					    if (OMAWPUtil.ignoreRegistrationException(e))
					        OMALogging.getInstance().write(1, "OMHIPRegistration.getComponentList(): getbiossetuplist -" + e.getMessage());
					    else
					        throw (e);
					}
				}

				
			} 
		

			// License report: objects of one type from dceda, wrapped in a licenses element when
			// the reply is non-null.
			String[] cmd5 = {"omacmd=getchildlist" ,
	        		"byobjtype=419",
					"showobjhead=true",
					"showbody=true",					
					"debugXMLFile=LicenseReport"};
	        String sLicenXML = "";            
	     
		        try {
		        	sXML = OMAWPUtil.sendCmdtoDA( request ,  omaDCEDaCmd, cmd5);
		        	sLicenXML = (String) sXML;
		        }	catch (InvalidResponseException e) {
	        		if (OMAWPUtil.ignoreRegistrationException(e))
	        			OMALogging.getInstance().write(1, "OMHIPRegistration.getComponentList(): getchildlist -" + e.getMessage() );
	        		else
	        			throw (e);
		        }
		        if(sLicenXML!=null)
			        sLicenXML = "<licenses>"+sLicenXML+"</licenses>";
            
          
            
            
            // Places the fragments under one OMA root in a fixed order: chassis, menu, BMC, RAC,
            // BIOS, power supply, licences, then the login XML.
            String sXMLToTransform =  "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + 
            "<OMA>" +
            		chassisString +
            		sMenuXML +
            		"<BMC>" +
            		sBMCXML +
            		"</BMC>" +
            		"<RAC>" +
        			   sRACXML +
            		"</RAC>" +
            		"<bioscomp>" + sBiosXML + "</bioscomp>" +
            		"<PowerSupplyData>" + sPowerSupplyXML + "</PowerSupplyData>" +
            		"<licensereport>" + sLicenXML + "</licensereport>" +
            		loginXML +
            "</OMA>" ;
            
            OMALogging.getInstance().write(9, "OMHIPRegistration.getComponentList(): XML Received: " + sXMLToTransform); 
            // The stylesheet output is buffered whole in a StringWriter, then parsed by
            // buildComponentList, with this registration passed in.
            OMAStylesheetLoader loader = new OMAStylesheetLoader(sXSLPath);
            StringWriter writer = new StringWriter();
            loader.process(new StringReader(sXMLToTransform), writer);           
            return OMAComponent.buildComponentList(new InputSource(new StringReader(writer.toString())), this);
           
       
        } catch (InvalidRequestException e) {
    			OMALogging.getInstance().write(1, "OMHIPRegistration.getComponentList: Invalid Request to data bridge: " + e); 
            throw new OMAComponentListCreationException("OMHIPRegistration.getComponentList: Invalid Request to data bridge: " + e);
        } catch (InvalidResponseException e) {
			OMALogging.getInstance().write(1, "OMHIPRegistration.getComponentList: Invalid Response from data bridge: " + e); 
        		throw new OMAComponentListCreationException("OMHIPRegistration.getComponentList: Invalid Response from data bridge: " + e);
        } catch (InitializationException e) {
			OMALogging.getInstance().write(1, "OMHIPRegistration.getComponentList: Initialization Exception: " + e); 
            throw new OMAComponentListCreationException("OMHIPRegistration.getComponentList: Initialization Exception: " + e);
        } catch (Exception e) {
			OMALogging.getInstance().write(1, "OMHIPRegistration.getComponentList: " + e.toString()); 
            throw new OMAComponentListCreationException("OMHIPRegistration.getComponentList: Exception: " + e);
        }
    }


    /**
     * Loops until interrupted. The sleep comes before each attempt, so the first attempt from this
     * thread happens one minute after it starts. A result of 0 stretches the next wait to five
     * minutes; any other result sets it back to one minute.
     */
    @Override
    public void run() {
    		int registrationInterval = 60000;
    		boolean shutdown = false;
			// Used only to timestamp the log lines.
			DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    	    while (!shutdown) {
    	    		try {
    	    			Thread.sleep(registrationInterval);
    	    			OMALogging.getInstance().write(9, "OMHIPRegistration.run: URL registration in progress...");
    	    			if (registerOMA() == 0) {
	    	    			registrationInterval = 300000;
    	    				OMALogging.getInstance().write(9, "OMHIPRegistration.run: URL registration succeeded at " + dateFormat.format(new Date()));
    	    			} else {
    	    				registrationInterval = 60000;
    	    				OMALogging.getInstance().write(9, "OMHIPRegistration.run: URL registration failed at " + dateFormat.format(new Date()));
    	    			} 
    	    		}
    	    		catch (InterruptedException e) {
    	    			// An interrupt during the sleep is the only way out of the loop, and
    	    			// serverShutdown relies on it.
    	    			shutdown = true;
    	    		}
    	    }
    }
    
    
    /**
     * Starts a new thread only when none is alive, so repeated start events don't pile up threads.
     * It then registers at once instead of waiting out the thread's first sleep.
     */
    public void serverStart(OMAServerEvent serverEvent) {
    		if (registrationThread == null || !registrationThread.isAlive()) {
    			registrationThread = new Thread(this, "RegistrationThread");
    			registrationThread.start();
    		}
    		registerOMA();
    }
    		
    
    /**
     * Interrupts the loop, then clears the discovery information. If the thread is inside
     * registerOMA, the shared lock makes unRegisterOMA wait until that call finishes.
     */
    public void serverShutdown(OMAServerEvent serverEvent) {
    		if (registrationThread != null) {
    			registrationThread.interrupt();
    		}
    		unRegisterOMA();
    }

    		
    /**
     * Returns the SMStatus number from the hipda reply, or -1 when the reply is null or has no
     * parsable status; run treats only 0 as success. A null global version is sent as an empty
     * value.
     */
    synchronized private int registerOMA() {
    		int omaRegistered = -1;
    		OMADiscovery discovery = new OMADiscovery();
    		String serverPort = discovery.getServerPort();
    		String ipAddress = discovery.getServerIPAddr();
    		// The mask value comes from the drsda PPP address query below.
    		String ipAddressMask = getServerIPAddrMask();
    		String productGlobalVersion = discovery.getGlobalVersion() == null ? "" : discovery.getGlobalVersion();
    		OMALogging.getInstance().write(9, "OMHIPRegistration.registerOMA: IPAddr(" + ipAddress + ") IPAddrMask(" + ipAddressMask + ") PortNum(" + serverPort + ") GlobalVersion(" + productGlobalVersion + ")");

    		String[] cmd = {
    			"omacmd=setappdiscoveryinfo",
    			"IpAddr" + "=" + ipAddress, 
    			"IpAddrMask" + "=" + ipAddressMask, 
    			"PortNum" + "=" + serverPort, 
    			"ProductGlobalVersion" + "=" + productGlobalVersion
    		};
    		String regResult = new OMACSUtil().OMACSSendCmdToDA("hipda", cmd);
		OMALogging.getInstance().write(9, "OMHIPRegistration.registerOMA: response(" + regResult + ")");
    		if (regResult != null) {
    			omaRegistered = extractSMStatus(regResult);
    		}
		return omaRegistered;
    }


    /**
     * Sends the same command name as registerOMA, but with empty launch point, language and global
     * version values; the reply is only logged.
     */
    synchronized private void unRegisterOMA() {
    		String productLanguage = "";
    		String productGlobalVersion = "";
    		String productLaunchPoint = "";
    		String[] cmd = new String[] {
    			"omacmd=setappdiscoveryinfo",
    			"ProductLaunchPoint" + "=" + productLaunchPoint, 
    			"ProductLanguage" + "=" + productLanguage, 
    			"ProductGlobalVersion" + "=" + productGlobalVersion
    		};
    		String unRegResult = new OMACSUtil().OMACSSendCmdToDA("hipda", cmd);
    		OMALogging.getInstance().write(9, "OMHIPRegistration.unRegisterOMA:response[" + unRegResult + "]");
    }
    
    
    /**
     * Returns the RACPPPAddress text from the drsda reply, wrapped in a dummy root for parsing, or
     * an empty string when drsda returns null.
     */
    synchronized public String getServerIPAddrMask() {
    		String ipAddrMask = "";
    		StringBuffer strbuff = new StringBuffer();

    		String[] cmd = { "omacmd=getracpppaddress" };
		OMACSUtil osUtil = new OMACSUtil();
		String sResult = osUtil.OMACSSendCmdToDA("drsda", cmd);
		OMALogging.getInstance().write(9, "OMHIPRegistration.getServerIPAddrMask:drsda:response["+sResult+"]");
		if (sResult != null) {
			String responseFromDRS = osUtil.getAstrFromXML("<dummy>" + sResult + "</dummy>", "RACPPPAddress");
			OMALogging.getInstance().write(9, "OMHIPRegistration.getServerIPAddrMask:pppaddress[" + responseFromDRS + "]");
			strbuff.append(responseFromDRS);
		}
		ipAddrMask = strbuff.toString(); 
		return ipAddrMask;
    }

    
    /**
     * Finds the last SMStatus opening tag and reads from just past its 10 characters up to the
     * next '<'. For "<R><SMStatus>0</SMStatus></R>" the tag starts at 3, the value at 13 and the
     * next '<' at 14, giving 0. Text that is not an integer makes parseInt throw, which the empty
     * catch turns into -1.
     */
    private int extractSMStatus(String aResponse) {
    		int smStatus = -1;
    		if (aResponse != null) {
    			int tagIndexStart = aResponse.lastIndexOf("<SMStatus>");
    			if (tagIndexStart >= 0) {
    				int tagIndexEnd = aResponse.indexOf('<', tagIndexStart+1);
    				if (tagIndexEnd >= 0) {
    					try {
    						String tagValue = aResponse.substring(tagIndexStart+10,tagIndexEnd);
    						tagValue.trim();
    						smStatus = Integer.parseInt(tagValue);
    					} catch (Exception e) {
    					}
    				}
    			}
    		}
		OMALogging.getInstance().write(9, "OMHIPRegistration.extractSMStatus: return(" + smStatus + ")");
    		return smStatus;
    }
    

    /**
     * Prints an entry line and does nothing else.
     */
    public static void unitTest(String[] args) {
    		System.out.println("OMHIPRegistration.unitTest: entering");
    }
}
