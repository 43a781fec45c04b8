/*
 * Builds the page XML for the later pages of the dedicated hot spare workflow.
 * getXMLStringFromWebPlugin reads the controller, virtual disk, change flag and hot spare lists
 * from the request, then asks the ssda agent for the virtual disk and stops early if that reply
 * carries an error. It then queries the agent for the assigned and the unassigned hot spare lists,
 * each reply in its own wrapper element. It ends with copies of the request values, each
 * entity-encoded by escapeXml before being placed between tags.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Web Plugin for subsequent pages in the workflow for creating dedicated HotSpare
 *
 */
public class DedHotspareFinalWebPlugin extends OMSMDataAreaWebPlugin {

    public DedHotspareFinalWebPlugin () 
    {
        // Sets the inherited xslDocument field to the stylesheet that renders this page.
        xslDocument = "dhsfinal.xsl";
    }

    /**
     * @param request
     * @return help context name
     * 
     * Identifies the help context for this page.
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        // The first workflow page, DedHotspareWebPlugin, returns this same help context.
        return "vdtkdhs";
    }
    
    /**
     * @param req
     * @return String
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getXMLStringFromWebPlugin(javax.servlet.http.HttpServletRequest)
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        String xml = "";
        String sArrayDiskXML = "";
        String sVDiskXML = "";
        String sErrado = "";
        
        String sControllerOID = "";
        String sControllerName = "";
        String sVDiskOID = "";
        String sVDiskName = "";		
        String sChangeMade = "";
        String sListOfAssignedDHS = "";
        String sListOfUnassignedDHS = "";
        
        // Get the parameters off the HttpServletRequest
        sControllerOID = req.getParameter("ControllerOID");
        // Any of these parameters may be null when absent; they are logged as is and echoed by
        // escapeXml as the text null.
        sControllerName = req.getParameter("ControllerName");
        sVDiskOID = req.getParameter("VDiskOID");
        sVDiskName = req.getParameter("VDiskName");
        sChangeMade = req.getParameter("ChangeMade");
        sListOfAssignedDHS = req.getParameter("AssignedDHS");
        sListOfUnassignedDHS = req.getParameter("UnassignedDHS");
        
        _logger.write(9, this.getClass().getName() + ": Parameters passed in:");
        _logger.write(9, this.getClass().getName() + ": - ControllerOID=" + sControllerOID);
        _logger.write(9, this.getClass().getName() + ": - ControllerName=" + sControllerName);
        _logger.write(9, this.getClass().getName() + ": - VDiskOID=" + sVDiskOID);
        _logger.write(9, this.getClass().getName() + ": - VDiskName=" + sVDiskName);
        _logger.write(9, this.getClass().getName() + ": - Change Made=" + sChangeMade);
        _logger.write(9, this.getClass().getName() + ": - List of assigned DHS=" + sListOfAssignedDHS);
        _logger.write(9, this.getClass().getName() + ": - List of unassigned DHS=" + sListOfUnassignedDHS);
        
        // add XML snipits for each input parameter so they'll be included in the page XML
        String xmlControllerOID = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
        String xmlControllerName = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
        String xmlVDiskOID = "<VDiskOID>" + escapeXml(sVDiskOID) + "</VDiskOID>";
        String xmlVDiskName = "<VDiskName>" + escapeXml(sVDiskName) + "</VDiskName>";
        String xmlChangeMade = "<ChangeMade>" + escapeXml(sChangeMade) + "</ChangeMade>";
        
        
        
        // ================================ Get the Virtual Disk's information ==============================//
        // send command and then check resulting XML to see if there's an error
        String sArgv[] = new OMSMUtils().AddInfoToargv(req, new String[]{"omacmd=getVirtualDisk", "VirtualDiskOID=" + sVDiskOID});
        sVDiskXML = sendCmdToDA("ssda", sArgv);
        // A non-null result from GetError is returned in place of the page XML, so neither hot
        // spare query runs after a failed virtual disk lookup.
        sErrado = GetError(sVDiskXML, req);
        if (sErrado != null)
        {
            return sErrado;
        }
        
        xml += sVDiskXML;
        
        // ====================== Get the assigned Dedicated hotspares information ====================// 
        if(sListOfAssignedDHS != null && !sListOfAssignedDHS.equalsIgnoreCase(""))
        {
            // Runs only when AssignedDHS is present and non-empty; the whole parameter string is
            // sent as a single ArrayDiskOID in one getArrayDisk call.
            xml	+= "<AssignedDHS>";		
            sArgv  = (new OMSMUtils()).AddInfoToargv(req, new String[]{"omacmd=getArrayDisk", "ArrayDiskOID=" + sListOfAssignedDHS});
            sArrayDiskXML = sendCmdToDA("ssda", sArgv);
            xml	+= sArrayDiskXML;			
            xml	+=	"</AssignedDHS>";
        }
        
        //===================== Get the unassigned Dedicated Hotspares information ============================// 
        if(sListOfUnassignedDHS != null && !sListOfUnassignedDHS.equalsIgnoreCase(""))
        {
            // Mirrors the assigned block, with the reply wrapped in UnassignedDHS so the two
            // groups stay separate in the page XML.
            xml	+= "<UnassignedDHS>";		
            sArgv  = (new OMSMUtils()).AddInfoToargv(req, new String[]{"omacmd=getArrayDisk", "ArrayDiskOID=" + sListOfUnassignedDHS});
            sArrayDiskXML = sendCmdToDA("ssda", sArgv);		
            xml	+= sArrayDiskXML;			
            xml	+=	"</UnassignedDHS>";
        }
        
        // The echo elements come after all agent replies; ChangeMade is only echoed here, not used
        // to choose any step.
        xml +=  xmlControllerOID + xmlControllerName + xmlVDiskOID + xmlVDiskName + xmlChangeMade;
        
        return (xml);
    }

    private static String escapeXml(String s)
    {
        if (s == null)
        {
            // A null input yields the four-letter text null rather than an empty element.
            return "null";
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Each of the five XML special characters is replaced by its entity and every other
            // character is copied unchanged; for example a&b<c becomes a&amp;b&lt;c.
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
