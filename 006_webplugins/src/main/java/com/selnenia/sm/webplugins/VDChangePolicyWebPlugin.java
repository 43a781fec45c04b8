/*
 * Builds the XML for a virtual-disk policy page rendered with vdpolicy.xsl. It queries the "ssda"
 * data area for the virtual disk and then for its controller, and appends the request's controller
 * and disk identifiers as escaped elements. No state-changing command is sent and no error check
 * is made; the result holds the disk query output, then the controller output, then the echoed
 * elements.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class VDChangePolicyWebPlugin  extends OMSMDataAreaWebPlugin
{

    public VDChangePolicyWebPlugin()
    {
        // Setting xslDocument in the constructor fixes the stylesheet for every request this
        // plugin handles.
        xslDocument = "vdpolicy.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }
    
    public String getXMLStringFromWebPlugin(HttpServletRequest request)

    {
    	String str_raid_type = "";
		String controller_Oid_xml = "";
		String controller_name_xml = "";
		String vdsk_oid_xml = "";
		String vdsk_name_xml = "";
		String vdevice_name_xml = "";
		
		String xml_result = "";
    	
		_logger.write(9,"OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");
		
        String controller_Oid = request.getParameter("ControllerOID");
        String controller_name = request.getParameter("ControllerName");
        String vdsk_oid = request.getParameter("VDiskOID");
        String vdsk_name = request.getParameter("VDiskName");
        String vdevice_name = request.getParameter("VDeviceName");
        
        controller_Oid_xml = "<ControllerOID>"+xmlEscape(controller_Oid)+"</ControllerOID>";
		controller_name_xml = "<ControllerName>"+xmlEscape(controller_name)+"</ControllerName>";
		vdsk_oid_xml = "<VDiskOID>"+xmlEscape(vdsk_oid)+"</VDiskOID>";
		vdsk_name_xml = "<VDiskName>"+xmlEscape(vdsk_name)+"</VDiskName>";
		vdevice_name_xml = "<VDeviceName>"+xmlEscape(vdevice_name)+"</VDeviceName>";
		
		_logger.write(9,"OMSM: "+this.getClass().getName()+": ControllerOID = "+controller_Oid+", ControllerName = "+controller_name);
		_logger.write(9,"OMSM: "+this.getClass().getName()+": VDiskOID = "+vdsk_oid+", VDiskName = "+vdsk_name);

        // One two-slot array serves both queries; slots 0 and 1 are overwritten for the controller
        // query after the disk query's call has been made.
        String argv[] = new String[2];

        argv[0]="omacmd=getVirtualDisk";
        argv[1]="VirtualDiskOID="+vdsk_oid;
        str_raid_type += sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,argv));

        argv[0]="omacmd=getController";
        argv[1]="ControllerOID="+controller_Oid;
        // The disk query output leads the result, so the stylesheet sees the disk data before the
        // controller data.
        xml_result = str_raid_type;
        xml_result += sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,argv));
        xml_result += controller_Oid_xml;
		xml_result += controller_name_xml;
		xml_result += vdsk_oid_xml;
		xml_result += vdsk_name_xml;
		xml_result += vdevice_name_xml;

        return xml_result;
    }

    private static String xmlEscape(String s)
    {
        // A null parameter yields null, which the string concatenation in the caller then writes
        // as the text "null" inside the element.
        if (s == null) return null;
        // The ampersand is replaced first so the entities produced by the later replacements are
        // not escaped twice.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
