/*
 * Blinks several virtual disks ahead of a reset confirmation rendered with rstconf.xsl. The
 * VDiskOID parameter is split on colons, and each of the first vdcount OIDs gets a setVDBlink
 * command sent to the "ssda" data area, with all outputs concatenated. That output plus the echoed
 * request values goes through GetError, and a non-null result replaces the response. Otherwise the
 * XML is rebuilt from the controller's virtual disk list, the echoed values and a link to the
 * previous page.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class VDBlinkBeforeResetWebPlugin  extends OMSMDataAreaWebPlugin
{
	
	public VDBlinkBeforeResetWebPlugin()
	{
		xslDocument = "rstconf.xsl";
	}

    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String xml_result = "";
        String argv [] = null;
        String DA_result = "";
        OMSMUtils utils = new OMSMUtils(); //Utility class for OMSM processing

        _logger.write(9,"OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");

        String controller_Oid = request.getParameter("ControllerOID");
        String controller_name = request.getParameter("ControllerName");
        String str_vdsk_oids = request.getParameter("VDiskOID");
        String vdsk_name = request.getParameter("VDiskName");
        String blink = request.getParameter("Blink");
        String controller_Oid_xml = "<ControllerOID>" + CharConverter.xmlEscape(controller_Oid) + "</ControllerOID>";
        String controller_name_xml = "<ControllerName>" + CharConverter.xmlEscape(controller_name) + "</ControllerName>";
        // The whole colon-separated OID list is echoed as a single VDiskOID element, not split
        // into one element per disk.
        String vdsk_oid_xml = "<VDiskOID>" + CharConverter.xmlEscape(str_vdsk_oids) + "</VDiskOID>";
        String vdsk_name_xml = "<VDiskName>" + CharConverter.xmlEscape(vdsk_name) + "</VDiskName>";
        String blink_xml = "<Blink>" + CharConverter.xmlEscape(blink) + "</Blink>";
        String action = request.getParameter("Action");
        // vdcount must be decimal integer text; parseInt throws NumberFormatException on null or
        // non-numeric input.
        int i_vdcount = Integer.parseInt(request.getParameter("vdcount"));

        // VDiskOID holds a colon-separated list of virtual disk OIDs
        StringTokenizer slices = new StringTokenizer(str_vdsk_oids,":");

        _logger.write(9,"OMSM: "+this.getClass().getName()+": ControllerOID = "+controller_Oid+", ControllerName = "+controller_name);
        _logger.write(9,"OMSM: "+this.getClass().getName()+": Action = "+action);

        String a_vdsk_oids[] = new String[i_vdcount];

        // The list must hold at least vdcount tokens: with VDiskOID "11:12:13" and vdcount 2, only
        // 11 and 12 are blinked, while vdcount 4 makes nextToken throw NoSuchElementException on
        // the fourth pass.
        for(int i=0;i<i_vdcount;i++)
        {
            a_vdsk_oids[i] = slices.nextToken();
            argv = new String[2];
            argv[0]="omacmd=setVDBlink";
            argv[1]="VirtualDiskOID="+a_vdsk_oids[i];
            argv = utils.AddInfoToargv(request,argv);
            // Each disk's command output is appended, so the error check sees the results for
            // every disk together.
            DA_result += sendCmdToDA("ssda", argv);
        }

        xml_result = DA_result;
        xml_result += controller_Oid_xml;
        xml_result += controller_name_xml;
        xml_result += vdsk_oid_xml;
        xml_result += vdsk_name_xml;
        xml_result += blink_xml;

         _logger.write(9,"OMSM: "+this.getClass().getName()+": Action executed. Checking for error status.");

        String err = GetError(xml_result,request);
        if(err != null)
            return err;

        // Clearing here drops the blink outputs, so the final XML starts from the controller's
        // virtual disk list.
        xml_result = "";

        argv = new String[2];
        argv[0] = "omacmd=getVirtualDisksForController";
        argv[1] = "ControllerOID="+controller_Oid;
        argv = utils.AddInfoToargv(request,argv);
        xml_result += sendCmdToDA("ssda",argv);

        xml_result += controller_Oid_xml;
        xml_result += controller_name_xml;
        xml_result += vdsk_oid_xml;
        xml_result += vdsk_name_xml;
        xml_result += blink_xml;

        // If building the previous-page link throws, the exception is caught and the XML built so
        // far is still returned, without the link.
        try
        {
            xml_result += OMSMUtils.CreateLinkToPreviousPage(request, "false");
            System.out.println(xml_result);
        }
        catch(Exception e)
        {

        }

        return xml_result;
    }
}
