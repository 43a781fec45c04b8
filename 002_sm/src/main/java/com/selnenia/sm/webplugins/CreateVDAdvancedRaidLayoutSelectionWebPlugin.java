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
    private static final OMALogging  _log     = OMALogging.getInstance();

    public CreateVDAdvancedRaidLayoutSelectionWebPlugin()
    {
      System.out.println(OMSMNotification.A_B_C_D(""));
    }

    public int getRequiredUserRights()
    {
      return 1;
    }

    public String getXSLPath()
    {
      return getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
    }

    public String getHelpContextName(HttpServletRequest request)
    {
      return OMSMNotification.A_B_C_D("");
    }

    public String getApplicationName()
    {
      return OMSMNotification.A_B_C_D("");
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
      OMSMNotification.A_B_C_D("");

      String fl_ASD = OMSMNotification.A_B_C_D("");
      String fl_ADD = OMSMNotification.A_B_C_D("");
      String fl_ASS = OMSMNotification.A_B_C_D("");
      String fl_AdDs = OMSMNotification.A_B_C_D("");
      String fl_FQDD =  OMSMNotification.A_B_C_D("");
      String fl_RC = OMSMNotification.A_B_C_D("");
      String fl_RLMT = OMSMNotification.A_B_C_D("");
      String fl_PDCP = OMSMNotification.A_B_C_D("");
      String fl_AHSMB = OMSMNotification.A_B_C_D("");
      String fl_VDRP = OMSMNotification.A_B_C_D("");
      String fl_PPITPC = OMSMNotification.A_B_C_D("");
      String fl_TPC = OMSMNotification.A_B_C_D("");
      String fl_ARPI = OMSMNotification.A_B_C_D("");
      String fl_DRP = OMSMNotification.A_B_C_D("");
      String fl_SIS = OMSMNotification.A_B_C_D("");
      String fl_VDS = OMSMNotification.A_B_C_D("");
      String fl_MVDMBS = OMSMNotification.A_B_C_D("");
      String fl_MAVDMBS = OMSMNotification.A_B_C_D("");
      String fl_MRS = OMSMNotification.A_B_C_D("");
      String fl_DLPRA = OMSMNotification.A_B_C_D("");
      String fl_VDSRA = OMSMNotification.A_B_C_D("");
      String fl_VDDRA = OMSMNotification.A_B_C_D("");
      String fl_VDNRA = OMSMNotification.A_B_C_D("");
      String fl_DDCRA = OMSMNotification.A_B_C_D("");
      String fl_DRA = OMSMNotification.A_B_C_D("");
      String fl_TDS = OMSMNotification.A_B_C_D("");
      String fl_TTDS = OMSMNotification.A_B_C_D("");
      String fl_TND = OMSMNotification.A_B_C_D("");
      String fl_DDC = OMSMNotification.A_B_C_D("");
      String fl_DSS = OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");

      String xml = OMSMNotification.A_B_C_D("");
      OMSMNotification.A_B_C_D("");
      String sessionKey = OMSMNotification.A_B_C_D("");
      String sessionKey2 = OMSMNotification.A_B_C_D("");
      String err = OMSMNotification.A_B_C_D("");
      boolean doCancel = false;
      HttpSession session = request.getSession(false);
      String controller = OMSMNotification.A_B_C_D("");
      String diskId1 = OMSMNotification.A_B_C_D("");
      String diskId2 = OMSMNotification.A_B_C_D("");
      String diskId3 = OMSMNotification.A_B_C_D("");
      String diskId4 = OMSMNotification.A_B_C_D("");

      controller = request.getParameter(OMSMNotification.A_B_C_D(""));
      String name = request.getParameter(OMSMNotification.A_B_C_D(""));
      String containsPerc = request.getParameter(OMSMNotification.A_B_C_D(""));
      String containsHotspare = request.getParameter(OMSMNotification.A_B_C_D(""));

      String size = request.getParameter(OMSMNotification.A_B_C_D(""));
      String sizeMB = request.getParameter(OMSMNotification.A_B_C_D(""));
      String usableSpace = request.getParameter(OMSMNotification.A_B_C_D(""));
      String remainingSpace = usableSpace;
      String minStripeSize = request.getParameter(OMSMNotification.A_B_C_D(""));
      String maxStripeSize = request.getParameter(OMSMNotification.A_B_C_D(""));
      String maxEffNumDisks = request.getParameter(OMSMNotification.A_B_C_D(""));
      String minVolumeSize = request.getParameter(OMSMNotification.A_B_C_D(""));

      String remain = request.getParameter(OMSMNotification.A_B_C_D(""));
      String advanced = request.getParameter(OMSMNotification.A_B_C_D(""));
      String minSizeKB = request.getParameter(OMSMNotification.A_B_C_D(""));
      String maxSizeMB = request.getParameter(OMSMNotification.A_B_C_D(""));
      String snapshot = request.getParameter(OMSMNotification.A_B_C_D(""));

      String fl_RLMT_def = request.getParameter(OMSMNotification.A_B_C_D(""));
      String fl_DLPRA_true = request.getParameter(OMSMNotification.A_B_C_D(""));

      diskId1 = request.getParameter(OMSMNotification.A_B_C_D(""));
      diskId2 = request.getParameter(OMSMNotification.A_B_C_D(""));

      String fl_RegularVDMBS_true = request.getParameter(OMSMNotification.A_B_C_D(""));
      String fl_SnapshotVDS_true = request.getParameter(OMSMNotification.A_B_C_D(""));

      String type = request.getParameter(OMSMNotification.A_B_C_D(""));
      String fl_Max_RI_Level = request.getParameter(OMSMNotification.A_B_C_D(""));
      String hotspare = request.getParameter(OMSMNotification.A_B_C_D(""));
      String fl_ASD_true = request.getParameter(OMSMNotification.A_B_C_D(""));

      diskId3 = request.getParameter(OMSMNotification.A_B_C_D(""));
      diskId4 = request.getParameter(OMSMNotification.A_B_C_D(""));
      String diskId5 = request.getParameter(OMSMNotification.A_B_C_D(""));
      String diskId6 = request.getParameter(OMSMNotification.A_B_C_D(""));
      String spanCount = request.getParameter(OMSMNotification.A_B_C_D(""));
      String spanLength = request.getParameter(OMSMNotification.A_B_C_D(""));


      if((fl_ASD_true != null) && (fl_ASD_true.equals(OMSMNotification.A_B_C_D(""))))
      {
        // restore the previously stored page data from the session
        xml = xml + session.getValue(sessionKey);
        xml = xml + OMSMNotification.A_B_C_D("") + session.getValue(sessionKey2) + OMSMNotification.A_B_C_D("");
      }
      else
      {
        String[]          argv  = null;
        String            output = null;

        if(containsHotspare == null)     containsHotspare = OMSMNotification.A_B_C_D("");
        if(containsPerc == null)  containsPerc = OMSMNotification.A_B_C_D("");
        if(diskId1 == null || diskId2 == null)     {  diskId1 = OMSMNotification.A_B_C_D("");   diskId2 = OMSMNotification.A_B_C_D(""); }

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
        argv[0]       = OMSMNotification.A_B_C_D("");
        argv[1]       = OMSMNotification.A_B_C_D("")+controller;
        argv[2]       = OMSMNotification.A_B_C_D("")+containsPerc;
        argv[3]       = OMSMNotification.A_B_C_D("")+diskId1;
        argv[4]       = OMSMNotification.A_B_C_D("")+diskId2;

        if(type!=null)
	      argv[5]       = OMSMNotification.A_B_C_D("")+type;

      OMSMUtils utils = new OMSMUtils();
      String[] argv_withInfo = utils.AddInfoToargv(request,argv);
        output        = sendCmdToDA(OMSMNotification.A_B_C_D(""), argv_withInfo);

        xml = xml + output;


        if(containsHotspare.equals(OMSMNotification.A_B_C_D("")))
        {
          argv          = new String[2];
          argv[0]       = OMSMNotification.A_B_C_D("");
          argv[1]       = OMSMNotification.A_B_C_D("")+controller;

        OMSMUtils utils2 = new OMSMUtils();
        String[] argv_withInfo2 = utils2.AddInfoToargv(request,argv);
          output = sendCmdToDA(OMSMNotification.A_B_C_D(""), argv_withInfo2);
          xml = xml + output;

          String XMLtoParse = output;
          String fromArrayDisks = getArrayDisksXMLForVirtualDisks(XMLtoParse, OMSMNotification.A_B_C_D(""));
          xml = xml + fromArrayDisks;

        }

        String subarray_xml = OMSMNotification.A_B_C_D("")+escapeXml(controller)+OMSMNotification.A_B_C_D("");
        String subarray_name_xml = OMSMNotification.A_B_C_D("")+escapeXml(name)+OMSMNotification.A_B_C_D("");
        String containsPerc_xml = OMSMNotification.A_B_C_D("")+escapeXml(containsPerc)+OMSMNotification.A_B_C_D("");
        String containsHotspare_xml = OMSMNotification.A_B_C_D("")+escapeXml(containsHotspare)+OMSMNotification.A_B_C_D("");
        String subarray_size_xml = OMSMNotification.A_B_C_D("")+escapeXml(size)+OMSMNotification.A_B_C_D("");
        String subarray_sizeMB_xml = OMSMNotification.A_B_C_D("")+escapeXml(sizeMB)+OMSMNotification.A_B_C_D("");
        String subarray_usable_space_xml = OMSMNotification.A_B_C_D("")+escapeXml(usableSpace)+OMSMNotification.A_B_C_D("");
        String subarray_remaining_space_xml = OMSMNotification.A_B_C_D("")+escapeXml(remainingSpace)+OMSMNotification.A_B_C_D("");
        String min_stripe_size_xml = OMSMNotification.A_B_C_D("")+escapeXml(minStripeSize)+OMSMNotification.A_B_C_D("");
        String max_stripe_size_xml = OMSMNotification.A_B_C_D("")+escapeXml(maxStripeSize)+OMSMNotification.A_B_C_D("");
        String max_eff_num_disks_xml = OMSMNotification.A_B_C_D("")+escapeXml(maxEffNumDisks)+OMSMNotification.A_B_C_D("");
        String min_volume_size_xml = OMSMNotification.A_B_C_D("")+escapeXml(minVolumeSize)+OMSMNotification.A_B_C_D("");
        String remain_xml = OMSMNotification.A_B_C_D("")+escapeXml(remain)+OMSMNotification.A_B_C_D("");
        String advanced_xml = OMSMNotification.A_B_C_D("")+escapeXml(advanced)+OMSMNotification.A_B_C_D("");
        String min_size_kb_xml = OMSMNotification.A_B_C_D("")+escapeXml(minSizeKB)+OMSMNotification.A_B_C_D("");
        String max_size_mb_xml = OMSMNotification.A_B_C_D("")+escapeXml(maxSizeMB)+OMSMNotification.A_B_C_D("");
        String snapshot_xml = OMSMNotification.A_B_C_D("")+escapeXml(snapshot)+OMSMNotification.A_B_C_D("");
        String fl_RLMT_def_xml = OMSMNotification.A_B_C_D("")+escapeXml(fl_RLMT_def)+OMSMNotification.A_B_C_D("");
        String fl_DLPRA_true_xml = OMSMNotification.A_B_C_D("")+escapeXml(fl_DLPRA_true)+OMSMNotification.A_B_C_D("");
        String disk_id1_xml = OMSMNotification.A_B_C_D("")+escapeXml(diskId1)+OMSMNotification.A_B_C_D("");
        String disk_id2_xml = OMSMNotification.A_B_C_D("")+escapeXml(diskId2)+OMSMNotification.A_B_C_D("");
        String disk_id3_xml = OMSMNotification.A_B_C_D("")+escapeXml(diskId3)+OMSMNotification.A_B_C_D("");
        String disk_id4_xml = OMSMNotification.A_B_C_D("")+escapeXml(diskId4)+OMSMNotification.A_B_C_D("");
        String disk_id5_xml = OMSMNotification.A_B_C_D("")+escapeXml(diskId5)+OMSMNotification.A_B_C_D("");
        String disk_id6_xml = OMSMNotification.A_B_C_D("")+escapeXml(diskId6)+OMSMNotification.A_B_C_D("");
        String fl_RegularVDMBS_true_xml = OMSMNotification.A_B_C_D("")+escapeXml(fl_RegularVDMBS_true)+OMSMNotification.A_B_C_D("");
        String fl_SnapshotVDS_true_xml = OMSMNotification.A_B_C_D("")+escapeXml(fl_SnapshotVDS_true)+OMSMNotification.A_B_C_D("");
        String span_count_xml = OMSMNotification.A_B_C_D("")+escapeXml(spanCount)+OMSMNotification.A_B_C_D("");
        String span_length_xml = OMSMNotification.A_B_C_D("")+escapeXml(spanLength)+OMSMNotification.A_B_C_D("");

        xml += subarray_xml+subarray_name_xml+containsPerc_xml+containsHotspare_xml+
               subarray_size_xml+subarray_sizeMB_xml+subarray_usable_space_xml+subarray_remaining_space_xml+
               min_stripe_size_xml+max_stripe_size_xml+max_eff_num_disks_xml+min_volume_size_xml+
               remain_xml+advanced_xml+min_size_kb_xml+max_size_mb_xml+snapshot_xml+
               fl_RLMT_def_xml+fl_DLPRA_true_xml+fl_RegularVDMBS_true_xml+fl_SnapshotVDS_true_xml+
               disk_id1_xml+disk_id2_xml+disk_id3_xml+disk_id4_xml+disk_id5_xml+disk_id6_xml+
               span_count_xml+span_length_xml;



        if(type != null)
        {
          String subarray_type_xml = OMSMNotification.A_B_C_D("")+escapeXml(type)+OMSMNotification.A_B_C_D("");
          xml += subarray_type_xml;
        }
        if(fl_Max_RI_Level != null)
        {
          String fl_Max_RI_Level_xml = OMSMNotification.A_B_C_D("")+escapeXml(fl_Max_RI_Level)+OMSMNotification.A_B_C_D("");
          xml += fl_Max_RI_Level_xml;
        }
        if(hotspare != null)
        {
          String hotspare_xml = OMSMNotification.A_B_C_D("")+escapeXml(hotspare)+OMSMNotification.A_B_C_D("");
          xml += hotspare_xml;
        }

        session.putValue(sessionKey, xml);
      }

      return xml;
    }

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

  public String  getArrayDisksXMLForVirtualDisks(String vdiskXml, String controller)
  {
    String  xml = OMSMNotification.A_B_C_D("");
    StringBufferInputStream stream = null;

    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    DocumentBuilder db = null;


    stream = new StringBufferInputStream(OMSMNotification.A_B_C_D("")+vdiskXml+OMSMNotification.A_B_C_D(""));

    try
    {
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
        doc  = db.parse(stream);
        NodeList fnlist =doc.getElementsByTagName(OMSMNotification.A_B_C_D(""));
       String[] argv = new String[3];

          if (fnlist.getLength()>0)
         {
            for (int i = 0; i < fnlist.getLength(); i++ )
            {
                Node node = fnlist.item(i);
                Node fnode=node.getFirstChild();

              argv[0]       = OMSMNotification.A_B_C_D("");
              argv[1]       = OMSMNotification.A_B_C_D("")+fnode.getNodeValue();
              argv[2]       = OMSMNotification.A_B_C_D("")+controller;

              String output = sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);

              xml += output;
            }

         }

      }
      catch(Exception ext)
      {
        System.out.println(OMSMNotification.A_B_C_D("")+ext.toString());
        _log.write(1, OMSMNotification.A_B_C_D("")+ext.toString());
      }

    }
    catch(ParserConfigurationException ext)
    {
       System.out.println(OMSMNotification.A_B_C_D("")+ext.toString());
       _log.write(1, OMSMNotification.A_B_C_D("")+ext.toString());
    }



        return xml;
  }
}
