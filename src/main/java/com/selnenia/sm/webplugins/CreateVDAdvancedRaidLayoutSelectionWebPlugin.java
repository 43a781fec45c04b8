/*
 * Builds the XML data string for a page from request parameters, and either replays XML stored in
 * the HTTP session or assembles it fresh. On the fresh path getXMLStringFromWebPlugin sends a
 * command through sendCmdToDA, using an argument array passed through OMSMUtils.AddInfoToargv.
 * When the hotspare flag matches, it sends a second command and hands that output to
 * getArrayDisksXMLForVirtualDisks, which parses it and sends one more command per matching
 * element. escapeXml is applied to every parameter value echoed back into the XML. The fresh
 * result is stored under sessionKey, so a later request whose fl_ASD_true parameter matches gets
 * it back without any command being sent.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import java.io.StringBufferInputStream;
import java.io.StringReader;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

  public class CreateVDAdvancedRaidLayoutSelectionWebPlugin extends OMADataAreaWebPlugin
  {
    /**
     * Shared logger; getArrayDisksXMLForVirtualDisks writes parse and parser-configuration
     * failures to it at level 1.
     */
    private static final OMALogging  _log     = OMALogging.getInstance();

    public CreateVDAdvancedRaidLayoutSelectionWebPlugin()
    {
      System.out.println(OMSMNotification.decodeString(""));
    }

    /**
     * Returns a fixed rights value of 1 that does not depend on the request or the user.
     */
    public int getRequiredUserRights()
    {
      return 1;
    }

    /**
     * The XSL location comes from the inherited getXSLDocPath helper, called with three decoded
     * constant arguments.
     */
    public String getXSLPath()
    {
      return getXSLDocPath(OMSMNotification.decodeString(""), OMSMNotification.decodeString(""), OMSMNotification.decodeString(""));
    }

    /**
     * The help context is a decoded constant, so it is the same for every request and the request
     * argument is not read.
     */
    public String getHelpContextName(HttpServletRequest request)
    {
      return OMSMNotification.decodeString("");
    }

    public String getApplicationName()
    {
      return OMSMNotification.decodeString("");
    }

    /**
     * Requires an existing session: getSession(false) below does not create one, and both branches
     * use the session object, reading it on the restore path and writing it on the build path.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
      OMSMNotification.decodeString("");

      String fl_ASD = OMSMNotification.decodeString("");
      String fl_ADD = OMSMNotification.decodeString("");
      String fl_ASS = OMSMNotification.decodeString("");
      String fl_AdDs = OMSMNotification.decodeString("");
      String fl_FQDD =  OMSMNotification.decodeString("");
      String fl_RC = OMSMNotification.decodeString("");
      String fl_RLMT = OMSMNotification.decodeString("");
      String fl_PDCP = OMSMNotification.decodeString("");
      String fl_AHSMB = OMSMNotification.decodeString("");
      String fl_VDRP = OMSMNotification.decodeString("");
      String fl_PPITPC = OMSMNotification.decodeString("");
      String fl_TPC = OMSMNotification.decodeString("");
      String fl_ARPI = OMSMNotification.decodeString("");
      String fl_DRP = OMSMNotification.decodeString("");
      String fl_SIS = OMSMNotification.decodeString("");
      String fl_VDS = OMSMNotification.decodeString("");
      String fl_MVDMBS = OMSMNotification.decodeString("");
      String fl_MAVDMBS = OMSMNotification.decodeString("");
      String fl_MRS = OMSMNotification.decodeString("");
      String fl_DLPRA = OMSMNotification.decodeString("");
      String fl_VDSRA = OMSMNotification.decodeString("");
      String fl_VDDRA = OMSMNotification.decodeString("");
      String fl_VDNRA = OMSMNotification.decodeString("");
      String fl_DDCRA = OMSMNotification.decodeString("");
      String fl_DRA = OMSMNotification.decodeString("");
      String fl_TDS = OMSMNotification.decodeString("");
      String fl_TTDS = OMSMNotification.decodeString("");
      String fl_TND = OMSMNotification.decodeString("");
      String fl_DDC = OMSMNotification.decodeString("");
      String fl_DSS = OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");

      // Every later step appends to xml, so the order of the appends fixes the element order of
      // the returned string.
      String xml = OMSMNotification.decodeString("");
      OMSMNotification.decodeString("");
      // The restore branch reads sessionKey and the end of the build branch writes it, which links
      // one request's output to a later request.
      String sessionKey = OMSMNotification.decodeString("");
      String sessionKey2 = OMSMNotification.decodeString("");
      String err = OMSMNotification.decodeString("");
      boolean doCancel = false;
      // Passing false returns null rather than creating a new session when none exists.
      HttpSession session = request.getSession(false);
      String controller = OMSMNotification.decodeString("");
      String diskId1 = OMSMNotification.decodeString("");
      String diskId2 = OMSMNotification.decodeString("");
      String diskId3 = OMSMNotification.decodeString("");
      String diskId4 = OMSMNotification.decodeString("");

      // The parameter value replaces the initial value in every case, so controller is null when
      // the parameter is absent, and string concatenation then puts the text null into argv[1].
      controller = request.getParameter(OMSMNotification.decodeString(""));
      String name = request.getParameter(OMSMNotification.decodeString(""));
      String containsPerc = request.getParameter(OMSMNotification.decodeString(""));
      String containsHotspare = request.getParameter(OMSMNotification.decodeString(""));

      String size = request.getParameter(OMSMNotification.decodeString(""));
      String sizeMB = request.getParameter(OMSMNotification.decodeString(""));
      String usableSpace = request.getParameter(OMSMNotification.decodeString(""));
      // remainingSpace is copied from usableSpace and is not changed afterwards, so the
      // usable-space and remaining-space elements carry the same value.
      String remainingSpace = usableSpace;
      String minStripeSize = request.getParameter(OMSMNotification.decodeString(""));
      String maxStripeSize = request.getParameter(OMSMNotification.decodeString(""));
      String maxEffNumDisks = request.getParameter(OMSMNotification.decodeString(""));
      String minVolumeSize = request.getParameter(OMSMNotification.decodeString(""));

      String remain = request.getParameter(OMSMNotification.decodeString(""));
      String advanced = request.getParameter(OMSMNotification.decodeString(""));
      String minSizeKB = request.getParameter(OMSMNotification.decodeString(""));
      String maxSizeMB = request.getParameter(OMSMNotification.decodeString(""));
      String snapshot = request.getParameter(OMSMNotification.decodeString(""));

      String fl_RLMT_def = request.getParameter(OMSMNotification.decodeString(""));
      String fl_DLPRA_true = request.getParameter(OMSMNotification.decodeString(""));

      // These replace the initial disk id values, so both are null when their parameters are
      // missing; the null case is handled before argv is built.
      diskId1 = request.getParameter(OMSMNotification.decodeString(""));
      diskId2 = request.getParameter(OMSMNotification.decodeString(""));

      String fl_RegularVDMBS_true = request.getParameter(OMSMNotification.decodeString(""));
      String fl_SnapshotVDS_true = request.getParameter(OMSMNotification.decodeString(""));

      String type = request.getParameter(OMSMNotification.decodeString(""));
      String fl_Max_RI_Level = request.getParameter(OMSMNotification.decodeString(""));
      String hotspare = request.getParameter(OMSMNotification.decodeString(""));
      String fl_ASD_true = request.getParameter(OMSMNotification.decodeString(""));

      diskId3 = request.getParameter(OMSMNotification.decodeString(""));
      diskId4 = request.getParameter(OMSMNotification.decodeString(""));
      String diskId5 = request.getParameter(OMSMNotification.decodeString(""));
      String diskId6 = request.getParameter(OMSMNotification.decodeString(""));
      String spanCount = request.getParameter(OMSMNotification.decodeString(""));
      String spanLength = request.getParameter(OMSMNotification.decodeString(""));


      // The null check comes first so a missing parameter takes the build branch instead of
      // throwing inside equals.
      if((fl_ASD_true != null) && (fl_ASD_true.equals(OMSMNotification.decodeString(""))))
      {
        // restore the previously stored page data from the session
        xml = xml + session.getValue(sessionKey);
        // This method writes only sessionKey, never sessionKey2; when either stored value is
        // absent, getValue returns null and concatenation appends the text null.
        xml = xml + OMSMNotification.decodeString("") + session.getValue(sessionKey2) + OMSMNotification.decodeString("");
      }
      else
      {
        String[]          argv  = null;
        String            output = null;

        // Defaults here keep the containsHotspare.equals test below from throwing and keep
        // containsPerc out of argv as null.
        if(containsHotspare == null)     containsHotspare = OMSMNotification.decodeString("");
        if(containsPerc == null)  containsPerc = OMSMNotification.decodeString("");
        // Both ids are reset together when either is missing, so argv[3] and argv[4] never combine
        // one submitted id with one default.
        if(diskId1 == null || diskId2 == null)     {  diskId1 = OMSMNotification.decodeString("");   diskId2 = OMSMNotification.decodeString(""); }

          // The array holds five slots, or six when type is present so that argv[5] can carry it;
          // for example, type "x" gives ArgvIdx 6. Assigning 5 again in the null branch leaves the
          // value unchanged.
          int ArgvIdx=5;
          if(type == null)
          {
             ArgvIdx=5;
          }
          else
          {
             ArgvIdx++;
          }

        argv          = new String[ArgvIdx];
        // Each argument is a decoded prefix followed by its value, so a null value becomes the
        // text null after the prefix.
        argv[0]       = OMSMNotification.decodeString("");
        argv[1]       = OMSMNotification.decodeString("")+controller;
        argv[2]       = OMSMNotification.decodeString("")+containsPerc;
        argv[3]       = OMSMNotification.decodeString("")+diskId1;
        argv[4]       = OMSMNotification.decodeString("")+diskId2;

        if(type!=null)
	      argv[5]       = OMSMNotification.decodeString("")+type;

      OMSMUtils utils = new OMSMUtils();
      // The command receives the array returned by AddInfoToargv, not argv itself.
      String[] argv_withInfo = utils.AddInfoToargv(request,argv);
        // The command output is appended without escaping, unlike the parameter echoes further
        // down.
        output        = sendCmdToDA(OMSMNotification.decodeString(""), argv_withInfo);

        xml = xml + output;


        // The second command runs only when containsHotspare equals the decoded constant; a
        // missing parameter already holds the default set above.
        if(containsHotspare.equals(OMSMNotification.decodeString("")))
        {
          // argv is rebuilt with two slots for the second command, so nothing from the first
          // command's array is carried over.
          argv          = new String[2];
          argv[0]       = OMSMNotification.decodeString("");
          argv[1]       = OMSMNotification.decodeString("")+controller;

        OMSMUtils utils2 = new OMSMUtils();
        String[] argv_withInfo2 = utils2.AddInfoToargv(request,argv);
          output = sendCmdToDA(OMSMNotification.decodeString(""), argv_withInfo2);
          xml = xml + output;

          // The same output is appended as is above and also parsed here. The controller argument
          // passed here is a decoded constant, not the controller request parameter.
          String fromArrayDisks = getArrayDisksXMLForVirtualDisks(output, OMSMNotification.decodeString(""));
          xml = xml + fromArrayDisks;

        }

        // Each echo puts the escaped value between an opening and a closing decoded constant.
        // escapeXml returns null for an absent parameter, which concatenation writes as the text
        // null. For example, controller "a&b" is written as "a&amp;b".
        String subarray_xml = OMSMNotification.decodeString("")+escapeXml(controller)+OMSMNotification.decodeString("");
        String subarray_name_xml = OMSMNotification.decodeString("")+escapeXml(name)+OMSMNotification.decodeString("");
        String containsPerc_xml = OMSMNotification.decodeString("")+escapeXml(containsPerc)+OMSMNotification.decodeString("");
        String containsHotspare_xml = OMSMNotification.decodeString("")+escapeXml(containsHotspare)+OMSMNotification.decodeString("");
        String subarray_size_xml = OMSMNotification.decodeString("")+escapeXml(size)+OMSMNotification.decodeString("");
        String subarray_sizeMB_xml = OMSMNotification.decodeString("")+escapeXml(sizeMB)+OMSMNotification.decodeString("");
        String subarray_usable_space_xml = OMSMNotification.decodeString("")+escapeXml(usableSpace)+OMSMNotification.decodeString("");
        String subarray_remaining_space_xml = OMSMNotification.decodeString("")+escapeXml(remainingSpace)+OMSMNotification.decodeString("");
        String min_stripe_size_xml = OMSMNotification.decodeString("")+escapeXml(minStripeSize)+OMSMNotification.decodeString("");
        String max_stripe_size_xml = OMSMNotification.decodeString("")+escapeXml(maxStripeSize)+OMSMNotification.decodeString("");
        String max_eff_num_disks_xml = OMSMNotification.decodeString("")+escapeXml(maxEffNumDisks)+OMSMNotification.decodeString("");
        String min_volume_size_xml = OMSMNotification.decodeString("")+escapeXml(minVolumeSize)+OMSMNotification.decodeString("");
        String remain_xml = OMSMNotification.decodeString("")+escapeXml(remain)+OMSMNotification.decodeString("");
        String advanced_xml = OMSMNotification.decodeString("")+escapeXml(advanced)+OMSMNotification.decodeString("");
        String min_size_kb_xml = OMSMNotification.decodeString("")+escapeXml(minSizeKB)+OMSMNotification.decodeString("");
        String max_size_mb_xml = OMSMNotification.decodeString("")+escapeXml(maxSizeMB)+OMSMNotification.decodeString("");
        String snapshot_xml = OMSMNotification.decodeString("")+escapeXml(snapshot)+OMSMNotification.decodeString("");
        String fl_RLMT_def_xml = OMSMNotification.decodeString("")+escapeXml(fl_RLMT_def)+OMSMNotification.decodeString("");
        String fl_DLPRA_true_xml = OMSMNotification.decodeString("")+escapeXml(fl_DLPRA_true)+OMSMNotification.decodeString("");
        String disk_id1_xml = OMSMNotification.decodeString("")+escapeXml(diskId1)+OMSMNotification.decodeString("");
        String disk_id2_xml = OMSMNotification.decodeString("")+escapeXml(diskId2)+OMSMNotification.decodeString("");
        String disk_id3_xml = OMSMNotification.decodeString("")+escapeXml(diskId3)+OMSMNotification.decodeString("");
        String disk_id4_xml = OMSMNotification.decodeString("")+escapeXml(diskId4)+OMSMNotification.decodeString("");
        String disk_id5_xml = OMSMNotification.decodeString("")+escapeXml(diskId5)+OMSMNotification.decodeString("");
        String disk_id6_xml = OMSMNotification.decodeString("")+escapeXml(diskId6)+OMSMNotification.decodeString("");
        String fl_RegularVDMBS_true_xml = OMSMNotification.decodeString("")+escapeXml(fl_RegularVDMBS_true)+OMSMNotification.decodeString("");
        String fl_SnapshotVDS_true_xml = OMSMNotification.decodeString("")+escapeXml(fl_SnapshotVDS_true)+OMSMNotification.decodeString("");
        String span_count_xml = OMSMNotification.decodeString("")+escapeXml(spanCount)+OMSMNotification.decodeString("");
        String span_length_xml = OMSMNotification.decodeString("")+escapeXml(spanLength)+OMSMNotification.decodeString("");

        // This fixed order is the order in which the echoed elements appear after the command
        // output.
        xml += subarray_xml+subarray_name_xml+containsPerc_xml+containsHotspare_xml+
               subarray_size_xml+subarray_sizeMB_xml+subarray_usable_space_xml+subarray_remaining_space_xml+
               min_stripe_size_xml+max_stripe_size_xml+max_eff_num_disks_xml+min_volume_size_xml+
               remain_xml+advanced_xml+min_size_kb_xml+max_size_mb_xml+snapshot_xml+
               fl_RLMT_def_xml+fl_DLPRA_true_xml+fl_RegularVDMBS_true_xml+fl_SnapshotVDS_true_xml+
               disk_id1_xml+disk_id2_xml+disk_id3_xml+disk_id4_xml+disk_id5_xml+disk_id6_xml+
               span_count_xml+span_length_xml;



        // Unlike the block above, these three elements are added only when their parameters are
        // present, so absent ones produce no element at all.
        if(type != null)
        {
          String subarray_type_xml = OMSMNotification.decodeString("")+escapeXml(type)+OMSMNotification.decodeString("");
          xml += subarray_type_xml;
        }
        if(fl_Max_RI_Level != null)
        {
          String fl_Max_RI_Level_xml = OMSMNotification.decodeString("")+escapeXml(fl_Max_RI_Level)+OMSMNotification.decodeString("");
          xml += fl_Max_RI_Level_xml;
        }
        if(hotspare != null)
        {
          String hotspare_xml = OMSMNotification.decodeString("")+escapeXml(hotspare)+OMSMNotification.decodeString("");
          xml += hotspare_xml;
        }

        // The stored value includes the command outputs, so the restore branch returns them on a
        // later request without sending the commands again.
        session.putValue(sessionKey, xml);
      }

      // Both branches return the accumulated string; only the build branch updates the session.
      return xml;
    }

  /**
   * Replaces the five XML special characters with entity references and copies every other
   * character unchanged. For example, a<"b' becomes a&lt;&quot;b&apos;. A null input returns null.
   * The buffer starts at the input length and grows when entities make the output longer.
   */
  private static String escapeXml(String value)
  {
    if (value == null)
    {
      return null;
    }
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '&':  sb.append("&amp;");  break;
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Wraps vdiskXml between two decoded constants and parses it. For each element with a decoded
   * tag name, it sends a command built from that element's first child value and the controller
   * argument, and concatenates all command outputs after an initial decoded constant.
   */
  public String  getArrayDisksXMLForVirtualDisks(String vdiskXml, String controller)
  {
    String  xml = OMSMNotification.decodeString("");
    StringBufferInputStream stream = null;

    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    DocumentBuilder db = null;


    // The wrapping constants are added before parsing, so vdiskXml itself is parsed as the content
    // between them.
    stream = new StringBufferInputStream(OMSMNotification.decodeString("")+vdiskXml+OMSMNotification.decodeString(""));

    try
    {
      // A ParserConfigurationException from this call skips parsing entirely, and only the initial
      // constant is returned.
      db = dbf.newDocumentBuilder();
      // external entities and DTDs resolve to nothing
      db.setEntityResolver(new EntityResolver()
      {
        public InputSource resolveEntity(String publicId, String systemId)
        {
          return new InputSource(new StringReader(""));
        }
      });
      org.w3c.dom.Document doc=null;

      try
      {
        // Any failure from here to the end of the loop, whether in parsing or in a command, is
        // caught by the inner handler. xml keeps the outputs of elements already processed, and
        // the remaining elements are skipped.
        doc  = db.parse(stream);
        NodeList fnlist =doc.getElementsByTagName(OMSMNotification.decodeString(""));
       // One array is reused for every element; all three slots are reassigned on each pass, so no
       // value from an earlier element is left behind.
       String[] argv = new String[3];

          // With no matching elements the loop does not run, and the result is the initial
          // constant alone.
          if (fnlist.getLength()>0)
         {
            for (int i = 0; i < fnlist.getLength(); i++ )
            {
                Node node = fnlist.item(i);
                // An element with no children has a null first child, so the getNodeValue call
                // below throws. The inner catch handles that exception, and the remaining elements
                // are skipped.
                Node fnode=node.getFirstChild();

              argv[0]       = OMSMNotification.decodeString("");
              argv[1]       = OMSMNotification.decodeString("")+fnode.getNodeValue();
              argv[2]       = OMSMNotification.decodeString("")+controller;

              // This array goes to sendCmdToDA directly, without the AddInfoToargv step used in
              // getXMLStringFromWebPlugin.
              String output = sendCmdToDA(OMSMNotification.decodeString(""), argv);

              xml += output;
            }

         }

      }
      catch(Exception ext)
      {
        // The exception text goes both to standard output and to the shared log at level 1, after
        // a decoded prefix.
        System.out.println(OMSMNotification.decodeString("")+ext.toString());
        _log.write(1, OMSMNotification.decodeString("")+ext.toString());
      }

    }
    catch(ParserConfigurationException ext)
    {
       // Same reporting as the inner handler; here the builder could not be created, so the
       // document was never parsed.
       System.out.println(OMSMNotification.decodeString("")+ext.toString());
       _log.write(1, OMSMNotification.decodeString("")+ext.toString());
    }



        // Returns whatever was accumulated, from the initial constant alone up to all per-element
        // outputs, depending on how far the loop got.
        return xml;
  }
}
