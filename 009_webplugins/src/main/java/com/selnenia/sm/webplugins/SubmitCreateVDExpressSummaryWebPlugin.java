/*
 * Handles the submit step of a quick virtual-disk creation form. It reads the form parameters and,
 * when disk IDs are given, resolves them into nexus values and channel:target entries through
 * pass-through queries. It then either sends a create-virtual-disk command to the data agent or
 * writes a script of equivalent storage CLI commands to a file under the install path. Each
 * failure returns a redirect to the error-handling plugin carrying the controller, the original
 * URL and an error code, plus a WS-Man code when one is detected. On success it returns the
 * caller-supplied URL with numbered extra parameters appended, or else a link back to the express
 * creation page.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringBufferInputStream;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class SubmitCreateVDExpressSummaryWebPlugin
  extends OMASubmitWebPlugin
{
  /**
   * Shared logger for the whole class; level 9 is used for traces and level 1 for failures.
   */
  private static final OMALogging logger = OMALogging.getInstance();
  
  public SubmitCreateVDExpressSummaryWebPlugin()
  {
    logger.write(9, "Inside SubmitCreateVDExpressSummaryWebPlugin constructor");
  }
  
  public int getRequiredUserRights()
  {
    return 1;
  }
  
  /**
   * Returns the next page as a relative URL string rather than writing a response, so every path
   * through this method, success or error, ends in a return of such a string.
   */
  public String setDataFromForm(HttpServletRequest request)
  {
    request.getSession(false);
    String ControllerOID = request.getParameter("ControllerOID");
    String ControllerName = request.getParameter("ControllerName");
    String Layout = request.getParameter("Layout");
    String VDSize = request.getParameter("VDSize");
    String VDName = request.getParameter("VDName");
    String IDList = request.getParameter("IDList");
    String OrigURL = request.getParameter("OrigURL");
    String ReadPolicy = request.getParameter("ReadPolicy");
    String WritePolicy = request.getParameter("WritePolicy");
    String CachePolicy = request.getParameter("CachePolicy");
    String DiskCachePolicy = request.getParameter("DiskCachePolicy");
    // Stays empty unless IDList is given; it later replaces IDList when nexus mode is on.
    String adiskList2 = "";
    String SpanLengthList = request.getParameter("SpanLengthList");
    String SpanDepth = request.getParameter("SpanDepth");
    String dummy1 = "";
    String URL = request.getParameter("URL");
    if (URL != null) {
      // Restores '&' separators that arrive as '!', e.g. "page?a=1!b=2" becomes "page?a=1&b=2".
      URL = URL.replace('!', '&');
    }
    String DisplayVDConfig = request.getParameter("DisplayVDConfig");
    String OutputFileName = request.getParameter("OutputFileName");
    // Comma-separated disk entries built in the loop below; only the script branch uses them, and
    // they stay empty when IDList is null.
    String adiskList_tmp = "";
    String enclosureID = "";
    String dummy4 = "";
    String dummy5 = "";
    String dummy6 = "";
    String Force = request.getParameter("Force");
    String SpanLength = request.getParameter("SpanLength");
    String Rules = request.getParameter("Rules");
    String UseMaxSize = request.getParameter("UseMaxSize");
    String SecureFlag = request.getParameter("SecureFlag");
    String vdPIEnabled = request.getParameter("VdPIEnabled");
    String clearForeignConfigEnable = request.getParameter("ClearForeignConfigEnable");
    String HSDIDList = request.getParameter("HSDIDList");
    if (IDList != null)
    {
      String adiskFirst = "";
      String adiskNext = "";
      String nexus = "";
      String nexus_tmp = "";
      String nexusList = "";
      String enclosureID_tmp = "";
      // A single pass-through "get" with the whole IDList returns one record per disk, read back
      // below by index i.
      String[] argv2 = new String[4];
      argv2[0] = "omacmd=sendPassThruCmdToDCSIF";
      argv2[1] = "NumDCSIFArgs=2";
      argv2[2] = "param0=get";
      argv2[3] = ("param1=" + IDList);
      String xmlString = sendCmdToDA("ssda", argv2);
      
      int errorIndication = OMAWPUtil.checkForWsManError(xmlString);
      // Base of the error redirect; the error code and any WS-Man code are appended to it.
      String ErrMessage = "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID=" + ControllerOID + "&ControllerName=" + ControllerName + "&OrigURL=" + OrigURL;
      if (errorIndication != 0) {
        return ErrMessage + "&ErrorCode=" + "-1" + "&WSManErrorCode=" + errorIndication;
      }
      String[] NodeName2 = new String[2];
      String ErrCode = "";
      NodeName2[0] = "omacmd=getController";
      NodeName2[1] = ("ControllerOID=" + ControllerOID);
      
      // The controller's BusProtocol decides whether enclosure IDs go into the disk entries.
      String xml3 = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, NodeName2));
      String busProtocol = new OMSMUtils().queryNodeNameValue(xml3, "BusProtocol", 0);
      // The record count comes from the colon-separated IDList, e.g. "5:7:9" gives 3 iterations.
      StringTokenizer st = new StringTokenizer(IDList, ":");
      
      int numarray = st.countTokens();
      String components = "";
      for (int i = 0; i < numarray; i++)
      {
        components = "";
        // The first iteration starts both lists and later iterations append, so neither list gets
        // a leading separator.
        if (i == 0)
        {
          adiskFirst = new OMSMUtils().queryNodeNameValue(xmlString, "Nexus", i);
          if (adiskFirst == null)
          {
            // Checks the controller reply xml3 for a WS-Man error; if there is none, a missing
            // nexus yields error code 2107.
            errorIndication = OMAWPUtil.checkForWsManError(xml3);
            
            logger.write(9, "OMSM: " + getClass().getName() + "Nexus for adisk " + i + " in IDList is NULL");
            ErrCode = "2107";
            ErrMessage = "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID=" + ControllerOID + "&ControllerName=" + ControllerName + "&OrigURL=" + OrigURL;
            if (errorIndication != 0) {
              return ErrMessage + "&ErrorCode=" + "-1" + "&WSManErrorCode=" + errorIndication;
            }
            return ErrMessage + "&ErrorCode=" + ErrCode;
          }
          nexusList = adiskFirst;
          nexus_tmp = new OMSMUtils().queryNodeNameValue(xmlString, "Channel", i);
          
          enclosureID_tmp = new OMSMUtils().queryNodeNameValue(xmlString, "TargetID", i);
          // For bus protocol "8", a '1' at index 21 of AttributesMask adds the enclosure ID,
          // giving channel:enclosure:target, e.g. "0:1:4"; otherwise the entry is channel:target,
          // e.g. "0:4".
          if (busProtocol.equals("8"))
          {
            String attributesMask = new OMSMUtils().queryNodeNameValue(xmlString, "AttributesMask", i);
            if (attributesMask.charAt(21) == '1')
            {
              enclosureID = new OMSMUtils().queryNodeNameValue(xmlString, "EnclosureID", i);
              
              adiskList_tmp = nexus_tmp + ":" + enclosureID + ":" + enclosureID_tmp;
            }
            else
            {
              adiskList_tmp = nexus_tmp + ":" + enclosureID_tmp;
            }
          }
          else {
            adiskList_tmp = nexus_tmp + ":" + enclosureID_tmp;
          }
        }
        else
        {
          adiskNext = new OMSMUtils().queryNodeNameValue(xmlString, "Nexus", i);
          if (adiskNext == null)
          {
            errorIndication = OMAWPUtil.checkForWsManError(xml3);
            
            logger.write(9, "OMSM: " + getClass().getName() + "Nexus for adisk " + i + " in IDList is NULL");
            
            ErrCode = "2107";
            ErrMessage = "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID=" + ControllerOID + "&ControllerName=" + ControllerName + "&OrigURL=" + OrigURL;
            if (errorIndication != 0) {
              return ErrMessage + "&ErrorCode=" + "-1" + "&WSManErrorCode=" + errorIndication;
            }
            return ErrMessage + "&ErrorCode=" + ErrCode;
          }
          nexus = nexusList;
          // Joins nexus values with ':', e.g. "N1" then "N1:N2".
          nexusList = nexus + ":" + adiskNext;
          
          nexus_tmp = new OMSMUtils().queryNodeNameValue(xmlString, "Channel", i);
          
          enclosureID_tmp = new OMSMUtils().queryNodeNameValue(xmlString, "TargetID", i);
          if (busProtocol.equals("8"))
          {
            String attributesMask = new OMSMUtils().queryNodeNameValue(xmlString, "AttributesMask", i);
            if (attributesMask.charAt(21) == '1')
            {
              enclosureID = new OMSMUtils().queryNodeNameValue(xmlString, "EnclosureID", i);
              
              // Entries after the first are comma-separated, e.g. "0:1:4,0:1:5".
              adiskList_tmp = adiskList_tmp + "," + nexus_tmp + ":" + enclosureID + ":" + enclosureID_tmp;
            }
            else
            {
              adiskList_tmp = adiskList_tmp + "," + nexus_tmp + ":" + enclosureID_tmp;
            }
          }
          else {
            adiskList_tmp = adiskList_tmp + "," + nexus_tmp + ":" + enclosureID_tmp;
          }
        }
      }
      logger.write(9, "DBGOMSM: " + getClass().getName() + "NIDList = " + IDList);
      adiskList2 = nexusList;
    }
    // In nexus mode the command receives the joined nexus values instead of the submitted IDs; if
    // IDList was null, this sets it to "".
    if (new OMSMUtils().UseNexus().equals("true")) {
      IDList = adiskList2;
    }
    // The literal string "null" as the output file name selects direct execution; any other name
    // selects writing a script.
    if (OutputFileName.equals("null"))
    {
      // The 17 slots match the 17 assignments below, one per option in fixed order.
      String[] argv = new String[17];
      int j = 0;
      String argv4 = "";
      argv[(j++)] = "omacmd=setCntrlCreateVD";
      argv[(j++)] = ("ControllerOID=" + ControllerOID);
      argv[(j++)] = ("Length=" + VDSize);
      argv[(j++)] = ("Layout=" + Layout);
      argv[(j++)] = ("SpanLength=" + SpanLength);
      // The literal "null" name sends an empty Name=.
      if (VDName.equals("null")) {
        argv[(j++)] = ("Name=" + argv4);
      } else {
        argv[(j++)] = ("Name=" + VDName);
      }
      // Any Force value other than the literal "null" sends Force=1.
      if (Force.equals("null")) {
        argv[(j++)] = ("Force=0");
      } else {
        argv[(j++)] = ("Force=1");
      }
      if (IDList != null) {
        argv[(j++)] = ("IDList=" + IDList);
      } else {
        // Unused options leave an empty string in their slot so j stays in step with the array
        // size; before sending, the array goes through trimBlankValues.
        argv[(j++)] = "";
      }
      if ((HSDIDList == null) || (HSDIDList.equals(""))) {
        argv[(j++)] = argv4;
      } else {
        argv[(j++)] = ("HSDIDList=" + HSDIDList);
      }
      if ((SecureFlag == null) || (SecureFlag.equals(""))) {
        argv[(j++)] = argv4;
      } else {
        argv[(j++)] = ("SecureFlag=" + SecureFlag);
      }
      // Each policy option counts as absent when it is null, the literal "null" or empty.
      if ((ReadPolicy == null) || (ReadPolicy.equals("null")) || (ReadPolicy.length() == 0)) {
        argv[(j++)] = argv4;
      } else {
        argv[(j++)] = ("ReadPolicy=" + ReadPolicy);
      }
      if ((WritePolicy == null) || (WritePolicy.equals("null")) || (WritePolicy.length() == 0)) {
        argv[(j++)] = argv4;
      } else {
        argv[(j++)] = ("WritePolicy=" + WritePolicy);
      }
      if ((CachePolicy == null) || (CachePolicy.equals("null")) || (CachePolicy.length() == 0)) {
        argv[(j++)] = argv4;
      } else {
        argv[(j++)] = ("CachePolicy=" + CachePolicy);
      }
      if ((DiskCachePolicy == null) || (DiskCachePolicy.equals("null")) || (DiskCachePolicy.length() == 0)) {
        argv[(j++)] = argv4;
      } else {
        argv[(j++)] = ("DiskCachePolicy=" + DiskCachePolicy);
      }
      if ((SpanLengthList == null) || (SpanLengthList.equals("null")) || (SpanLengthList.length() == 0)) {
        argv[(j++)] = argv4;
      } else {
        argv[(j++)] = ("SpanLengthList=" + SpanLengthList);
      }
      if ((SpanDepth == null) || (SpanDepth.equals("null")) || (SpanDepth.length() == 0)) {
        argv[(j++)] = argv4;
      } else {
        argv[(j++)] = ("SpanDepth=" + SpanDepth);
      }
      if ((vdPIEnabled == null) || (vdPIEnabled.equals(""))) {
        argv[(j++)] = argv4;
      } else {
        argv[(j++)] = ("VdPIEnabled=" + vdPIEnabled);
      }
      for (int i = 0; i < argv.length; i++) {
        logger.write(9, argv[i]);
      }
      argv = OMSMUtils.trimBlankValues(argv);
      
      String xmlString = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));
      logger.write(9, "ErrorCodeXML=" + xmlString);
      // An SMStatus other than "0" ends in an error redirect carrying that code.
      String ErrCode = new OMSMUtils().queryNodeNameValue(xmlString, "SMStatus", 0);
      logger.write(9, "ErrorCode=" + ErrCode);
      
      int errorIndication = OMAWPUtil.checkForWsManError(xmlString);
      logger.write(9, "WSManErrorCode=" + errorIndication);
      // A WS-Man code is appended only to this redirect, so a WS-Man error alone with SMStatus "0"
      // still falls through to the success path.
      if (!ErrCode.equals("0"))
      {
        String ErrMessage = "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID=" + ControllerOID + "&ControllerName=" + ControllerName + "&ErrorCode=" + ErrCode + "&OrigURL=" + OrigURL;
        if (errorIndication != 0) {
          ErrMessage = ErrMessage + "&WSManErrorCode=" + errorIndication;
        }
        return ErrMessage;
      }
    }
    else
    {
      try
      {
        // The controller ID is put into CLI quoted form once and reused on every script line.
        String CliControllerID = new OMSMUtils().getCLIQuotedString(getCLIControllerID(ControllerOID));
        
        String CliRaidType = new OMSMUtils().getCLIRaidTypeString(Layout);
        // Only the last name element of OutputFileName is kept and placed in the install
        // directory, e.g. "a/b/vd.sh" becomes install path plus "vd.sh".
        FileOutputStream fos = new FileOutputStream(new File(new OMACSUtil().getOMAInstallPath(), new File(OutputFileName).getName()));
        PrintStream ps = new PrintStream(fos);
        
        // A ClearForeignConfigEnable of "1" puts a clear-foreign-config step and a pause before
        // the reset.
        boolean foreignConfigFound = (clearForeignConfigEnable != null) && (clearForeignConfigEnable.equals("1"));
        if (foreignConfigFound)
        {
          ps.println("omconfig storage controller action=clearforeignconfig controller=" + CliControllerID);
          
          ps.println("sleep 5");
        }
        ps.println("omconfig storage controller action=resetconfig controller=" + CliControllerID);
        
        ps.println("sleep 5");
        // UseMaxSize "1" writes size=max; otherwise VDSize gets a "b" suffix and quoting, e.g.
        // "1024" becomes a quoted "1024b".
        if ((UseMaxSize != null) && (UseMaxSize.equals("1"))) {
          // print rather than println leaves the line open so the name can be appended to the same
          // command.
          ps.print("omconfig storage controller action=createvdisk controller=" + CliControllerID + " size=max" + " raid=" + CliRaidType + " adisk=" + adiskList_tmp);
        } else {
          ps.print("omconfig storage controller action=createvdisk controller=" + CliControllerID + " size=" + new OMSMUtils().getCLIQuotedString(VDSize + "b") + " raid=" + CliRaidType + " adisk=" + adiskList_tmp);
        }
        if ((VDName == null) || (VDName.equals(""))) {
          ps.println("");
        } else {
          ps.println(" Name=" + new OMSMUtils().getCLIQuotedString(VDName));
        }
        // The hot-spare lines address vdisk 0 and pass HSDIDList as one quoted pdisk value.
        if ((HSDIDList != null) && (!HSDIDList.equals("")))
        {
          ps.println("omconfig storage vdisk action=cancelinitialize controller=" + CliControllerID + " vdisk=0");
          
          ps.println("omconfig storage vdisk action=assigndedicatedhotspare controller=" + CliControllerID + " vdisk=0" + " assign=yes pdisk=" + new OMSMUtils().getCLIQuotedString(HSDIDList));
        }
        ps.close();
      }
      catch (Exception e)
      {
        // Any exception while building or writing the script ends in an error redirect with code
        // -1.
        logger.write(1, "OMSM: " + getClass().getName() + " could not write output file: " + e.toString());
        return "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID=" + ControllerOID + "&ControllerName=" + ControllerName + "&OrigURL=" + OrigURL + "&ErrorCode=" + "-1";
      }
    }
    if (URL != null)
    {
      // With Rules set to "1", docLocationForDSA is added as the URL's query, which the later "&"
      // parameters extend.
      if ((Rules != null) && (Rules.equals("1")))
      {
        String URLRule = request.getParameter("docLocationForDSA");
        URL += "?" + "docLocationForDSA" + "=" + URLRule;
      }
      logger.write(9, "URL=" + URL);
      // Parameters param1, param2 and so on are appended until the first missing one, e.g.
      // param1="a=1" and param2="b=2" add "&a=1&b=2"; a gap in the numbering stops the loop.
      String paramN = "param" + Integer.toString(1);
      String paramV = "";
      while ((paramV = request.getParameter(paramN)) != null)
      {
        URL += ("&" + paramV);
        int parami = Integer.parseInt(paramN.substring(5));
        parami++;
        paramN = "param" + Integer.toString(parami);
      }
      return URL;
    }
    // Without a URL parameter, success leads back to the express creation page for the same
    // controller.
    URL = "./DataArea?plugin=com.selnenia.sm.webplugins.CreateVDExpressWebPlugin&ControllerOID=" + ControllerOID + "&ControllerName=" + ControllerName;
    
    return URL;
  }
  
  public String getXMLStringFromWebPlugin(HttpServletRequest request)
  {
    // Always returns null.
    return null;
  }
  
  /**
   * Returns the controller number used in CLI commands, or "" if the reply cannot be parsed.
   */
  public String getCLIControllerID(String controllerOID)
  {
    if (new OMSMUtils().UseNexus().equals("true")) {
      // In nexus mode the first character of the OID is dropped and no query is made, e.g. "x3"
      // gives "3".
      return controllerOID.substring(1);
    }
    String xmlString = "";
    String[] argv = new String[4];
    System.out.println("in expr summ " + controllerOID);
    argv[0] = "omacmd=sendPassThruCmdToDCSIF";
    argv[1] = "NumDCSIFArgs=2";
    argv[2] = "param0=get";
    argv[3] = ("param1=" + controllerOID);
    // A null request is passed, so the query carries only these four arguments plus whatever
    // AddInfoToargv adds without a request.
    xmlString = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(null, argv));
    
    InputStream in = new StringBufferInputStream(xmlString);
    xmlString = "";
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    try
    {
      // Rejects documents containing a DOCTYPE declaration; if the parser does not support this
      // feature, the outer catch logs it and "" is returned.
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      DocumentBuilder builder = factory.newDocumentBuilder();
      try
      {
        Document doc = builder.parse(in);
        String tmp = "";
        NodeList list = doc.getElementsByTagName("GlobalNo");
        // Takes the text of the first GlobalNo element; if there is none, the null item throws,
        // and the inner catch leaves the result as "".
        tmp = list.item(0).getFirstChild().getNodeValue();
        
        xmlString = tmp;
      }
      catch (Exception e) {
        System.out.println("Inner Exception\n" + e.toString());
        logger.write(1, "ControllerWebPlugin.getXMLString: Parser Exception " + e.toString());
      }
    }
    catch (ParserConfigurationException e)
    {
      System.out.println("Parser Exception\n" + e.toString());
      logger.write(1, "ControllerWebPlugin.getXMLString: Parser Exception " + e.toString());
    }
    return xmlString;
  }
}
