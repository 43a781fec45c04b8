/*
 * Handles the submit of a form that creates a virtual disk on a storage controller.
 * setDataFromForm reads all form fields from the request. When a physical disk list was sent, it
 * queries disk and controller details through sendCmdToDA and builds two strings: a list of disk
 * ids and a list of disk addresses in command-line form. It then either sends a create command
 * through sendCmdToDA and checks its return value, or writes equivalent command lines to a script
 * file. For the script path it resolves the controller number with getCLIControllerID. Finally it
 * returns a result string, built from the return URL when one was given.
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
import org.w3c.dom.NodeList;

/**
 * Every request's work is done in setDataFromForm, and the class keeps no per-request fields, so
 * nothing carries over between submits.
 */
public class SubmitCreateVDExpressSummaryWebPlugin extends OMASubmitWebPlugin {
    /**
     * One shared logger for the class; trace messages go out at level 9 and XML parse failures in
     * getCLIControllerID at level 1.
     */
    private static final OMALogging _log = OMALogging.getInstance();

    public SubmitCreateVDExpressSummaryWebPlugin() {
        _log.write(9, OMSMNotification.A_B_C_D(""));
    }
    
    /**
     * Always returns 1, whatever the request or user.
     */
    public int getRequiredUserRights()
    {
            return 1;
    }
    
    /**
     * Returns one of three strings: an error string made of controller, controller name, error
     * text and errorSuffix; the return URL with parameters appended; or a default string of
     * controller and controller name. An error return stops all later steps, so no command is sent
     * and no script is written after it.
     */
    public String setDataFromForm(HttpServletRequest request){
        // Passing false means this call never creates a new session.
        request.getSession(false);
        String selectedController = request.getParameter(OMSMNotification.A_B_C_D(""));
        String ctrlName = request.getParameter(OMSMNotification.A_B_C_D(""));
        String selectedVirtualDiskLayout = request.getParameter(OMSMNotification.A_B_C_D(""));
        String selectedVirtualDiskSize = request.getParameter(OMSMNotification.A_B_C_D(""));
        String selectedVirtualDiskName = request.getParameter(OMSMNotification.A_B_C_D(""));
        String selectedPhysicalDiskList = request.getParameter(OMSMNotification.A_B_C_D(""));
        String errorSuffix = request.getParameter(OMSMNotification.A_B_C_D(""));
        // strPhydisks is replaced for the first disk and extended for each later one; it is only
        // used when the UseNexus check below matches.
        String strPhydisks = OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        String returnURL = request.getParameter(OMSMNotification.A_B_C_D(""));
        request.getParameter(OMSMNotification.A_B_C_D(""));
        String cliScriptFile = request.getParameter(OMSMNotification.A_B_C_D(""));
        // cliDiskList keeps this starting value when no disk list parameter was sent, and the
        // script path then writes it unchanged.
        String cliDiskList = OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        String configMode = request.getParameter(OMSMNotification.A_B_C_D(""));
        String stripeSize = request.getParameter(OMSMNotification.A_B_C_D(""));
        String addExtraParam = request.getParameter(OMSMNotification.A_B_C_D(""));
        String useMaxSize = request.getParameter(OMSMNotification.A_B_C_D(""));
        String clearConfig = request.getParameter(OMSMNotification.A_B_C_D(""));
        String hotSpare = request.getParameter(OMSMNotification.A_B_C_D(""));

        // The disk-list parameter is optional; without it the query block is skipped and the two
        // list strings keep their starting values.
        if (selectedPhysicalDiskList != null) { 
          OMSMNotification.A_B_C_D("");
          OMSMNotification.A_B_C_D("");
          OMSMNotification.A_B_C_D("");
          OMSMNotification.A_B_C_D("");
          OMSMNotification.A_B_C_D("");
          OMSMNotification.A_B_C_D("");
          String phydiskargs[] = new String[4];
          phydiskargs[0] = OMSMNotification.A_B_C_D("");
          phydiskargs[1] = OMSMNotification.A_B_C_D("");
          phydiskargs[2] = OMSMNotification.A_B_C_D("");
          phydiskargs[3] = OMSMNotification.A_B_C_D("")+selectedPhysicalDiskList;
          // A single query returns details for all selected disks, and index i later picks the
          // i-th disk's values out of this one reply.
          String phyInfo = sendCmdToDA(OMSMNotification.A_B_C_D(""),phydiskargs);

          String ctrlargs[] = new String[2];
          OMSMNotification.A_B_C_D("");
          ctrlargs[0] = OMSMNotification.A_B_C_D("");
          ctrlargs[1] = OMSMNotification.A_B_C_D("")+selectedController;
          // AddInfoToargv returns the array that is actually sent, so its result must replace
          // ctrlargs.
          ctrlargs = new OMSMUtils().AddInfoToargv(request,ctrlargs);
          String ctrlInfo = sendCmdToDA(OMSMNotification.A_B_C_D(""),ctrlargs);
          // The controller type is read once, from the first matching node, and is then compared
          // for every disk to choose the address format.
          String ctrlType = new OMSMUtils().queryNodeNameValue(ctrlInfo,OMSMNotification.A_B_C_D(""),0);

          // The loop count comes from the number of tokens in the submitted list, not from the
          // reply; with three tokens the loop queries entries 0, 1 and 2 of phyInfo.
          int diskCount = new StringTokenizer(selectedPhysicalDiskList,OMSMNotification.A_B_C_D("")).countTokens();
          for (int i = 0; i < diskCount; i++) {
            OMSMNotification.A_B_C_D("");
            // The first disk starts both strings with no leading separator; every later disk
            // prepends a separator, so three disks give "a", then "a,b", then "a,b,c" in shape.
            if (i == 0) {
              strPhydisks = new OMSMUtils().queryNodeNameValue(phyInfo,OMSMNotification.A_B_C_D(""),i);
              // A missing entry for any index ends the request with an error string, before any
              // create command or script is produced.
              if (strPhydisks == null) {
                _log.write(9,OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D("")+i+OMSMNotification.A_B_C_D(""));
                String errorText = OMSMNotification.A_B_C_D("");
                return OMSMNotification.A_B_C_D("") + selectedController + OMSMNotification.A_B_C_D("") + ctrlName + OMSMNotification.A_B_C_D("") + errorText + OMSMNotification.A_B_C_D("") + errorSuffix;
              }
              String addrFirst = new OMSMUtils().queryNodeNameValue(phyInfo,OMSMNotification.A_B_C_D(""),i);
              String addrLast = new OMSMUtils().queryNodeNameValue(phyInfo,OMSMNotification.A_B_C_D(""),i);
              // The position-21 flag is only checked for the one controller type that matches
              // here; every other type always gets the two-part address.
              if (ctrlType.equals(OMSMNotification.A_B_C_D(""))) {
                // the flag at position 21 decides whether the middle address part is included
                if (new OMSMUtils().queryNodeNameValue(phyInfo,OMSMNotification.A_B_C_D(""),i).charAt(21) == '1') {
                  String addrMiddle = new OMSMUtils().queryNodeNameValue(phyInfo,OMSMNotification.A_B_C_D(""),i);
                  cliDiskList = addrFirst + OMSMNotification.A_B_C_D("") + addrMiddle + OMSMNotification.A_B_C_D("") + addrLast;
                }
                else {
                  cliDiskList = addrFirst + OMSMNotification.A_B_C_D("") + addrLast;
                }
              }
              else {
                cliDiskList = addrFirst + OMSMNotification.A_B_C_D("") + addrLast;
              }
            }
            else {
              // For later disks the id is appended to strPhydisks after a separator, and the
              // address is appended to cliDiskList the same way, using the same type and flag
              // rules as the first disk.
              String diskId = new OMSMUtils().queryNodeNameValue(phyInfo,OMSMNotification.A_B_C_D(""),i);
              if (diskId == null) {
                _log.write(9,OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D("")+i+OMSMNotification.A_B_C_D(""));
                String errorText = OMSMNotification.A_B_C_D("");
                return OMSMNotification.A_B_C_D("") + selectedController + OMSMNotification.A_B_C_D("") + ctrlName + OMSMNotification.A_B_C_D("") + errorText + OMSMNotification.A_B_C_D("") + errorSuffix;
              }
              strPhydisks = strPhydisks + OMSMNotification.A_B_C_D("") + diskId;
              String addrFirst = new OMSMUtils().queryNodeNameValue(phyInfo,OMSMNotification.A_B_C_D(""),i);
              String addrLast = new OMSMUtils().queryNodeNameValue(phyInfo,OMSMNotification.A_B_C_D(""),i);
              if (ctrlType.equals(OMSMNotification.A_B_C_D(""))) {
                // the flag at position 21 decides whether the middle address part is included
                if (new OMSMUtils().queryNodeNameValue(phyInfo,OMSMNotification.A_B_C_D(""),i).charAt(21) == '1') {
                  String addrMiddle = new OMSMUtils().queryNodeNameValue(phyInfo,OMSMNotification.A_B_C_D(""),i);
                  cliDiskList = cliDiskList + OMSMNotification.A_B_C_D("") + addrFirst + OMSMNotification.A_B_C_D("") + addrMiddle + OMSMNotification.A_B_C_D("") + addrLast;
                }
                else {
                  cliDiskList = cliDiskList + OMSMNotification.A_B_C_D("") + addrFirst + OMSMNotification.A_B_C_D("") + addrLast;
                }
              }
              else {
                cliDiskList = cliDiskList + OMSMNotification.A_B_C_D("") + addrFirst + OMSMNotification.A_B_C_D("") + addrLast;
              }
            }
          }
          // Logs the list as it was submitted, not the rebuilt one.
          _log.write(9,OMSMNotification.A_B_C_D("")+getClass().getName()+OMSMNotification.A_B_C_D("")+selectedPhysicalDiskList);
        }

        // When this matches, the ids gathered from phyInfo replace the submitted list. If no list
        // was submitted, the list becomes strPhydisks' starting value, which is non-null, so the
        // create command then takes the list branch.
        if (new OMSMUtils().UseNexus().equals(OMSMNotification.A_B_C_D(""))) {
          selectedPhysicalDiskList = strPhydisks;
        }

        // This comparison picks the path: a direct create command sent through sendCmdToDA, or a
        // script file written for the command-line tool.
        if (cliScriptFile.equals(OMSMNotification.A_B_C_D(""))) {
           // The array has exactly nine slots. Each of the nine assignments below fills one slot
           // whichever branch runs, so argvidx ends at 9 and no slot is left null.
           String vdargs[] = new String[9];
           int argvidx=0;
           vdargs[argvidx++] = OMSMNotification.A_B_C_D("");
           vdargs[argvidx++] = OMSMNotification.A_B_C_D("")+selectedController;
           vdargs[argvidx++] = OMSMNotification.A_B_C_D("")+selectedVirtualDiskSize;
           vdargs[argvidx++] = OMSMNotification.A_B_C_D("")+selectedVirtualDiskLayout;
           vdargs[argvidx++] = OMSMNotification.A_B_C_D("")+stripeSize;
           if (selectedVirtualDiskName.equals(OMSMNotification.A_B_C_D("")))
             vdargs[argvidx++] = OMSMNotification.A_B_C_D("");
           else
             vdargs[argvidx++] = OMSMNotification.A_B_C_D("")+selectedVirtualDiskName;
           if (configMode.equals(OMSMNotification.A_B_C_D("")))
             vdargs[argvidx++] = OMSMNotification.A_B_C_D("");
           else
             vdargs[argvidx++] = OMSMNotification.A_B_C_D("");
           if (selectedPhysicalDiskList != null)
             vdargs[argvidx++] = OMSMNotification.A_B_C_D("")+selectedPhysicalDiskList;
           else
             vdargs[argvidx++] = OMSMNotification.A_B_C_D("");
           if (hotSpare != null && !hotSpare.equals(OMSMNotification.A_B_C_D("")))
             vdargs[argvidx++] = OMSMNotification.A_B_C_D("")+hotSpare;
           else
             vdargs[argvidx++] = OMSMNotification.A_B_C_D("");

           // Logs the arguments before AddInfoToargv adds its own entries.
           for (int j = 0; j < vdargs.length; j++) {
             _log.write(9,vdargs[j]);
           }

           vdargs = new OMSMUtils().AddInfoToargv(request,vdargs);
           String createVDCmd = sendCmdToDA(OMSMNotification.A_B_C_D(""),vdargs);
           _log.write(9,OMSMNotification.A_B_C_D("")+createVDCmd);

           // Only the first return-value node is checked. Any value other than the expected one is
           // returned inside the error string, so the caller sees the command's own code.
           String retVal = new OMSMUtils().queryNodeNameValue(createVDCmd,OMSMNotification.A_B_C_D(""),0);
           _log.write(9,OMSMNotification.A_B_C_D("")+retVal);

           if (!retVal.equals(OMSMNotification.A_B_C_D(""))) {
             return OMSMNotification.A_B_C_D("") + selectedController + OMSMNotification.A_B_C_D("") + ctrlName + OMSMNotification.A_B_C_D("") + retVal + OMSMNotification.A_B_C_D("") + errorSuffix;
           }
        }
        else {
          // write the equivalent CLI commands to a script file of the given name in the install folder
          try {
            // The logical controller id is first turned into a command-line number by
            // getCLIControllerID, then quoted for the script.
            String cliControllerID = new OMSMUtils().getCLIQuotedString(getCLIControllerID(selectedController));
            String cliRaidType = new OMSMUtils().getCLIRaidTypeString(selectedVirtualDiskLayout);
            // getName keeps only the last name part of the submitted file name, so the script is
            // always created directly in the install folder. FileOutputStream replaces any
            // existing file of that name.
            FileOutputStream fos = new FileOutputStream(new File(new OMACSUtil().getOMAInstallPath(), new File(cliScriptFile).getName()));
            PrintStream ps = new PrintStream(fos);
            // The clear-configuration lines are optional and are written before the create lines,
            // so they run first in the script.
            if (clearConfig != null && clearConfig.equals(OMSMNotification.A_B_C_D(""))) {
              ps.println(OMSMNotification.A_B_C_D("") + cliControllerID);
              ps.println(OMSMNotification.A_B_C_D(""));
            }
            ps.println(OMSMNotification.A_B_C_D("") + cliControllerID);
            ps.println(OMSMNotification.A_B_C_D(""));
            // The create line is written with print, not println, so the name text added below
            // ends up on the same line. The first form leaves out the size; the second puts the
            // quoted size in.
            if (useMaxSize != null && useMaxSize.equals(OMSMNotification.A_B_C_D(""))) {
              ps.print(OMSMNotification.A_B_C_D("") + cliControllerID + OMSMNotification.A_B_C_D("") + OMSMNotification.A_B_C_D("") + cliRaidType + OMSMNotification.A_B_C_D("") + cliDiskList);
            }
            else {
              ps.print(OMSMNotification.A_B_C_D("") + cliControllerID + OMSMNotification.A_B_C_D("") + new OMSMUtils().getCLIQuotedString(selectedVirtualDiskSize) + OMSMNotification.A_B_C_D("") + OMSMNotification.A_B_C_D("") + cliRaidType + OMSMNotification.A_B_C_D("") + cliDiskList);
            }
            // An empty or missing name still ends the create line, using fixed text instead of a
            // quoted name.
            if (selectedVirtualDiskName != null && !selectedVirtualDiskName.equals(OMSMNotification.A_B_C_D(""))) {
              ps.println(OMSMNotification.A_B_C_D("") + new OMSMUtils().getCLIQuotedString(selectedVirtualDiskName));
            }
            else {
              ps.println(OMSMNotification.A_B_C_D(""));
            }
            // A hot spare adds two more lines, both addressed to the same controller and written
            // after the create line.
            if (hotSpare != null && !hotSpare.equals(OMSMNotification.A_B_C_D(""))) {
              ps.println(OMSMNotification.A_B_C_D("") + cliControllerID + OMSMNotification.A_B_C_D(""));
              ps.println(OMSMNotification.A_B_C_D("") + cliControllerID + OMSMNotification.A_B_C_D("") + new OMSMUtils().getCLIQuotedString(hotSpare));
            }
            ps.close();
          }
          catch (Exception e) {
            // Any exception while resolving ids or writing the file gives the error string with -1
            // in place of a command return value.
            return OMSMNotification.A_B_C_D("") + selectedController + OMSMNotification.A_B_C_D("") + ctrlName + OMSMNotification.A_B_C_D("") + "-1" + OMSMNotification.A_B_C_D("") + errorSuffix;
          }
        }

        // Without a return URL the default string is returned, even after a successful create or
        // script write.
        if (returnURL != null) {
          // The optional extra parameter is appended as name and value, and its value is read from
          // the request by that name.
          if (addExtraParam != null && addExtraParam.equals(OMSMNotification.A_B_C_D(""))) {
            String extraName = OMSMNotification.A_B_C_D("");
            String extraValue = request.getParameter(extraName);
            returnURL = returnURL + OMSMNotification.A_B_C_D("") + extraName + OMSMNotification.A_B_C_D("") + extraValue;
          }
          _log.write(9,OMSMNotification.A_B_C_D("")+returnURL);

          // append the numbered request parameters until one is missing
          int i = 1;
          String paramName = OMSMNotification.A_B_C_D("") + Integer.toString(i);
          String result = returnURL;
          OMSMNotification.A_B_C_D("");
          String paramValue;
          // Only the values are appended, each after the same fixed separator, and the loop stops
          // at the first missing number. If parameters 1 and 2 exist but 3 does not, two values
          // are added; if 1 is missing, none are, even when 2 exists.
          while ((paramValue = request.getParameter(paramName)) != null) {
            result = result + OMSMNotification.A_B_C_D("") + paramValue;
            i++;
            paramName = OMSMNotification.A_B_C_D("") + Integer.toString(i);
          }
          return result;
        }
        return OMSMNotification.A_B_C_D("") + selectedController + OMSMNotification.A_B_C_D("") + ctrlName;
    }

    
    /**
     * Always returns null; this plugin supplies no XML.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request){return null;}

    /**
     * Turns a logical controller id into the number used on the command line, either directly from
     * the id or by asking for the controller's details and reading one element from the XML reply.
     */
    public String getCLIControllerID(String logicalControllerID)
    {
          if(new OMSMUtils().UseNexus().equals(OMSMNotification.A_B_C_D(""))) {
                  // In this mode the number is the id with its first character removed, so an id
                  // like "x5" gives "5" and no query is sent.
                  return(logicalControllerID.substring(1));
          }
          OMSMNotification.A_B_C_D("");
          String args[] = new String[4];

          System.out.println(OMSMNotification.A_B_C_D("")+logicalControllerID);
          args[0] = OMSMNotification.A_B_C_D("");
          args[1] = OMSMNotification.A_B_C_D("");
          args[2] = OMSMNotification.A_B_C_D("");
          args[3] = OMSMNotification.A_B_C_D("") + logicalControllerID;
          // No request is available here, so null is passed to AddInfoToargv in its place.
          args = new OMSMUtils().AddInfoToargv(null,args);
          String ret = sendCmdToDA(OMSMNotification.A_B_C_D(""),args);
          // The reply string is read as a stream and parsed as XML below.
          StringBufferInputStream  sbis = new StringBufferInputStream(ret);
          String ctlnum = OMSMNotification.A_B_C_D("");
          DocumentBuilder db;

          DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();    
          // These features turn off external general and parameter entities and loading of
          // external DTDs while the reply is parsed.
          try {
              dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
              dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
              dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          } catch(ParserConfigurationException e) {
              // parser does not support these features; keep its defaults
          }
          try {
              db = dbf.newDocumentBuilder();
              try {
                  Document doc = db.parse(sbis);
                  // The text of the first child of the first matching element becomes the
                  // controller number.
                  NodeList nl = doc.getElementsByTagName(OMSMNotification.A_B_C_D(""));
                  ctlnum = nl.item(0).getFirstChild().getNodeValue();

              } catch(Exception e) {
                  // Any failure here, such as a parse error, no matching element or an element
                  // with no child, is only logged, and ctlnum keeps its starting value.
                  System.out.println(OMSMNotification.A_B_C_D("") + e.toString());
                  _log.write(1,OMSMNotification.A_B_C_D("")+e.toString());
              }
          } catch(ParserConfigurationException e1) {
              System.out.println(OMSMNotification.A_B_C_D("")+ e1.toString());
              _log.write(1,OMSMNotification.A_B_C_D("")+e1.toString());
          }
                  // The caller quotes this value for the script and gets no separate sign that the
                  // lookup failed.
                  return(ctlnum);
        
    } 
}
