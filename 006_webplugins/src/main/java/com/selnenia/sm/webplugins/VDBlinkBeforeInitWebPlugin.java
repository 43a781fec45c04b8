/*
 * Serves a virtual-disk blink page: getXSLPath picks the stylesheet from the menu parameter, and
 * getXMLStringFromWebPlugin builds the XML that the stylesheet renders. When task is "blinkvd", it
 * first sends a setVDBlink command to the "ssda" data area and passes the combined output through
 * GetError, which can return an error page in place of the normal one. Otherwise it rebuilds the
 * XML from a getArrayDisksForVirtualDisk query for the same disk. It then appends the request
 * parameters, echoed back as escaped elements.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class VDBlinkBeforeInitWebPlugin  extends OMSMDataAreaWebPlugin
{

    public String getXSLPath(HttpServletRequest request)
    {
        String menu = request.getParameter("menu");
        _logger.write(9,"Alex: "+this.getClass().getName()+"menu = "+menu);
        // A null menu falls through to initvd.xsl, and so does any value other than exactly
        // "format"; only "format" selects formatvd.xsl.
        if((menu !=null) && (menu.equals("format")))
        {
            return getXSLDocPath("sm", "common", "formatvd.xsl");
        }
        else
        {
            return getXSLDocPath("sm", "common", "initvd.xsl");
        }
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
        String vdsk_oid = request.getParameter("VDiskOID");
        String vdsk_name = request.getParameter("VDiskName");
        String vdevice_name = request.getParameter("VDeviceName");
        String blink = request.getParameter("Blink");
        // Each echoed parameter is escaped once here, and the same fragments are reused in both
        // the error-check XML and the final XML.
        String controller_Oid_xml = "<ControllerOID>" + xmlEscape(controller_Oid) + "</ControllerOID>";
        String controller_name_xml = "<ControllerName>" + xmlEscape(controller_name) + "</ControllerName>";
        String vdsk_oid_xml = "<VDiskOID>" + xmlEscape(vdsk_oid) + "</VDiskOID>";
        String vdsk_name_xml = "<VDiskName>" + xmlEscape(vdsk_name) + "</VDiskName>";
        String vdevice_name_xml = "<VDeviceName>" + xmlEscape(vdevice_name) + "</VDeviceName>";
        String blink_xml = "<Blink>" + xmlEscape(blink) + "</Blink>";
        String action = request.getParameter("Action");
        String action_xml = "<Action>" + xmlEscape(action) + "</Action>";
        String task = request.getParameter("task");

        _logger.write(9,"OMSM: "+this.getClass().getName()+": ControllerOID = "+controller_Oid+", ControllerName = "+controller_name);
        _logger.write(9,"OMSM: "+this.getClass().getName()+": Action = "+action+": task = "+task);

        // task is dereferenced directly, so the request must carry it; any value other than
        // "blinkvd" skips the command and goes straight to the error check and the disk query.
        if (task.equals("blinkvd"))
        {
            argv = new String[2];
            argv[0]="omacmd=setVDBlink";
            argv[1]="VirtualDiskOID="+vdsk_oid;
            argv = utils.AddInfoToargv(request,argv);
            DA_result += sendCmdToDA("ssda", argv);
            _logger.write(9,"OMSM: "+this.getClass().getName()+": blink vd executed.");
        }

        xml_result += DA_result;
        xml_result += controller_Oid_xml;
        xml_result += controller_name_xml;
        xml_result += vdsk_oid_xml;
        xml_result += vdsk_name_xml;
        xml_result += blink_xml;
        xml_result += vdevice_name_xml;
        xml_result += action_xml;

        _logger.write(9,"OMSM: "+this.getClass().getName()+": cshecking for error status.");

        // The error check sees the blink command output plus the echoed elements, and a non-null
        // result becomes the whole response.
        String err = GetError(xml_result,request);
        if(err != null)
            return err;

        // Clearing here drops the blink output, so the final XML holds only the array-disk query
        // result and the echoed elements.
        xml_result = "";

        argv = new String[2];
        argv[0] = "omacmd=getArrayDisksForVirtualDisk";
        argv[1] = "VirtualDiskOID="+vdsk_oid;
        argv = utils.AddInfoToargv(request,argv);
        xml_result += sendCmdToDA("ssda",argv);

        xml_result += controller_Oid_xml;
        xml_result += controller_name_xml;
        xml_result += vdsk_oid_xml;
        xml_result += vdsk_name_xml;
        xml_result += blink_xml;
        xml_result += vdevice_name_xml;
        xml_result += action_xml;

        return xml_result;
    }

    private static String xmlEscape(String s)
    {
        // String.valueOf turns a null parameter into the text "null", so a missing parameter
        // appears as <X>null</X> instead of throwing.
        String v = String.valueOf(s);
        // The ampersand is replaced first so the entities added by the later replacements are not
        // escaped a second time; for example, a<b&c becomes a&lt;b&amp;c.
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
