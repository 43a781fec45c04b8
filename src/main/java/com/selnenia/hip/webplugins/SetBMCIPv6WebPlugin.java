/*
 * Applies the management controller's IPv4 and IPv6 settings from a submitted form by sending two
 * sendsmreq commands to the "dceda" data agent, then returns the URL that redisplays the IPv6
 * page. Both responses are appended into one string and checked together for a set error before
 * feature tracking is recorded.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.SetResponseException;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetBMCIPv6WebPlugin extends OMASubmitWebPlugin {
       private final static OMALogging logger = OMALogging.getInstance();
       
       public int getRequiredUserRights() {
              return 7;
       }

       @Override
       public String setDataFromForm(HttpServletRequest request) {
              String ipv6confg = request.getParameter("ipv6confg");
              String ipv4confg = request.getParameter("ipv4confg");
              String daName = "dceda";
              // Collects both responses so checkForSetError examines the IPv4 and IPv6 results in
              // one pass.
              String retXML = "";
              try{
                     String[] cmdArr1 = new String[4]; 
                     cmdArr1[0] = "omacmd=sendsmreq";
                     cmdArr1[1] = "ons=Root/MainSystemChassis/EMPObj"; 
                     cmdArr1[2] = "reqid=setempIPV4Setting";
                     cmdArr1[3] = "ipv4Setting="+ipv4confg;
                     // IPv4 is sent first, to the EMP object, and IPv6 second, to its LAN config
                     // child. Responses are checked only after both are sent, so an IPv4 error
                     // reported in its response does not keep the IPv6 request from going out.
                     retXML += sendCmdToDA (daName,cmdArr1);

                     String[] cmdArr = new String[4]; 
                     cmdArr[0] = "omacmd=sendsmreq";
                     cmdArr[1] = "ons=Root/MainSystemChassis/EMPObj/EMPV6LANConfigObj"; 
                     cmdArr[2] = "reqid=setempIPV6Setting";
                     cmdArr[3] = "ipv6Setting="+ipv6confg;
                     retXML += sendCmdToDA (daName,cmdArr);
                     
                     OMAWPUtil.checkForSetError(retXML);
                     
              }catch(SetResponseException e){
            	  logger.write(1, e.toString());
            	  // Set failures are logged and rethrown to the caller. Any other exception is
            	  // only logged, and the method then still sends feature tracking and returns the
            	  // redirect URL.
            	  throw e;
              }catch(Exception e){
            	  logger.write(1, e.toString());
              }
              
              logger.write (9, "SetBMCIPv6WebPlugin.getXMLStringFromWebPlugin: retuned XML Status:" + retXML);
              String featureTrackCmd[] = {"omacmd=featuretrackinstance", "interface=GUI", "featurename=RACAdditionalConfiguration", "operation=write"};
              sendCmdToDA("hipda", featureTrackCmd);
              return "./DataArea?plugin=com.selnenia.hip.webplugins.BMCIPv6WebPlugin&help=iDRAC_AddConfig";
       }

       @Override
       public String getXMLStringFromWebPlugin(HttpServletRequest request) {
              // All of this plugin's work happens in setDataFromForm; this path returns null.
              return null;
       }
}
