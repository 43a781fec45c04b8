/*
 * Handles a submitted power-profile form by sending the chosen profile number to the "dceda" data
 * agent as a set-profile request, then logging a feature-tracking write to "hipda". For profile
 * type 8 it also sends separate CPU, memory and fan settings. The XML replies are concatenated and
 * parsed for an SMStatus value, which decides whether the redirect URL back to the power profiles
 * page carries that status. Exceptions are logged, not thrown.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.GenericXMLParser;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetPowerProfilesWebPlugin extends OMASubmitWebPlugin {
    @Override
    public int getRequiredUserRights() {
        return 7;
    }

    @Override
    public String setDataFromForm(HttpServletRequest request) {
        String profileType, pk_cpu = "0", pk_mem = "0", pk_fan = "0";
        String xmlInfo = null;
        String retString = null;
        try {
            profileType = request.getParameter("profiletype");
            int profileTypeValue = Integer.parseInt(profileType);
            // A zero or negative value returns the plain page URL without sending anything; a
            // missing or non-numeric value throws here and is logged by the first catch block.
            if (profileTypeValue <= 0) {
                OMALogging.getInstance().write(1,
                                               "SetPowerProfilesWebPlugin :Null value for parameter profileType :");
                return "./DataArea?plugin=com.selnenia.hip.webplugins.PowerProfilesWebPlugin&help=PowerProfiles";
            }
            String[] cmd = new String[4];
            cmd[0] = "omacmd=sendsmreq";
            cmd[1] = "reqid=setppcurprofile";
            cmd[2] ="ons=Root/MainSystemChassis/PowerProfilesObject";
            cmd[3] = "setting=" + profileType;

            xmlInfo = sendCmdToDA("dceda", cmd);
            
            // Only profile type 8 reads the three knob parameters, and each knob is sent only when
            // its value is above zero, so "0" skips it. A missing knob parameter makes parseInt
            // throw, skipping the remaining knobs and the hipda call.
            if (profileTypeValue == 8) {
                pk_cpu = request.getParameter("pk_cpu");
                pk_mem = request.getParameter("pk_mem");
                pk_fan = request.getParameter("pk_fan");
                
                // The array is reused across knobs: element 0 stays the same and elements 1 to 3
                // are overwritten before each send.
                cmd = new String[4];
                cmd[0] = "omacmd=sendsmreq";
                if(Integer.parseInt(pk_cpu) > 0) {
                    cmd[1] = "reqid=setpnpstate";
                    cmd[2] ="ons=Root/MainSystemChassis/PowerProfilesObject/PowerKnobPstateObject";
                    cmd[3] = "setting=" + pk_cpu;
                    // Replies are appended so that the parser below sees every reply, not just the
                    // last.
                    xmlInfo += sendCmdToDA("dceda", cmd);
                }
                if (Integer.parseInt(pk_mem) > 0) {
                    cmd[1] = "reqid=setpnmemfreq";
                    cmd[2] ="ons=Root/MainSystemChassis/PowerProfilesObject/PowerKnobMemoryObject";
                    cmd[3] = "setting=" + pk_mem;
                    xmlInfo += sendCmdToDA("dceda", cmd);
                }
                if (Integer.parseInt(pk_fan) > 0) {
                    cmd[1] = "reqid=setpnfan";
                    cmd[2] ="ons=Root/MainSystemChassis/PowerProfilesObject/PowerKnobFanObject";
                    cmd[3] = "setting=" + pk_fan;
                    xmlInfo += sendCmdToDA("dceda", cmd);
                }
            }
            
            sendCmdToDA("hipda", new String[] {"omacmd=featuretrackinstance", "interface=GUI", "featurename=PowerInventoryBudget", "operation=write"});                     
            
        } catch (Exception e) {
            OMALogging.getInstance().write(1,
                                           "SetPowerProfilesWebPlugin.setDataFromForm: Exception " + e.toString());

        } try {
            // The concatenated replies are wrapped in one OMA element so the text has a single
            // root, e.g. two replies become one document with two children.
            GenericXMLParser xmlParser = new GenericXMLParser("u32", "<OMA>" + xmlInfo + "</OMA>", "SMStatus");
            // A status of 0 gives the plain URL; a status of 5, for example, adds "&SMStatus=5"
            // for the page to show.
            if (0 ==xmlParser.get_u32()) { 
                retString = "./DataArea?plugin=com.selnenia.hip.webplugins.PowerProfilesWebPlugin&help=PowerProfiles";   
            } else {
                retString = "./DataArea?plugin=com.selnenia.hip.webplugins.PowerProfilesWebPlugin&help=PowerProfiles&SMStatus="+xmlParser.get_u32();
            } 
            
            return retString;
        } catch (Exception e) {
            OMALogging.getInstance().write(1,"SetPowerProfilesWebPlugin.java:Error occured :" + e.toString());
            return "./DataArea?plugin=com.selnenia.hip.webplugins.PowerProfilesWebPlugin&help=PowerProfiles";   
        }
      }

    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        // This plugin only handles submission, so it returns no XML.
        return null;
    }
}
