/*
 * Builds the XML data for a virtual disk's partition page. It first sends a fluid cache refresh
 * command for partitions to the "ssda" data area, then asks the same data area for the disk's
 * partitions. It returns that reply followed by a back link and the escaped request parameters,
 * and the XSL document set in the constructor is paired with this output.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * OMSM web plugin class for returning virtual disk partition data.
 */
public class VirtualDiskPartitionsPlugin
    extends OMSMDataAreaWebPlugin
{
    public VirtualDiskPartitionsPlugin()
    {
        // Names the stylesheet that goes with the XML this plugin returns.
        super.xslDocument = "vdpartitions.xsl";
    }

    /**
     * Specifies the help context name for the page to be displayed.
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        return "Array";
    }
    
    /**
     * Retrieve the XML String partition data.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {

        String virtualDiskPartition = "";

        _logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        
        /**
         * Retrieve the controllerOID, controllerName, virtualDiskOID, and virtualDiskName from the request object
         */

        String controllerOID = request.getParameter("ControllerOID");
        String controllerName = request.getParameter("ControllerName");
        String virtualDiskOID = request.getParameter("VirtualDiskOID");
        String virtualDiskName = request.getParameter("VirtualDiskName");
        
        // Each parameter is echoed back escaped, so a value such as "a<b" becomes "a&lt;b" and
        // cannot break the surrounding element.
        String controllerOIDXml = "<ControllerOID>"+escapeXml(controllerOID)+"</ControllerOID>";
        String controllerNameXml = "<ControllerName>"+escapeXml(controllerName)+"</ControllerName>";
        String virtualDiskOIDXml = "<VirtualDiskOID>"+escapeXml(virtualDiskOID)+"</VirtualDiskOID>";
        String virtualDiskNameXml = "<VirtualDiskName>"+escapeXml(virtualDiskName)+"</VirtualDiskName>";

        String fluidCacheSuccess = request.getParameter("FluidCacheSuccess");
        String fluidCacheSuccessXml = "<FluidCacheSuccess>" + escapeXml(fluidCacheSuccess) + "</FluidCacheSuccess>";
        
        // Request a fluid cache refresh for the partition view and record its status
        String viewDisksECString = "";

        String[] viewDisksargs = new String[2];
        viewDisksargs[0] = "omacmd=setFluidCacheRefresh";
        viewDisksargs[1] = "ObjType=VDPartition";

        OMSMUtils util = new OMSMUtils();
        // The request details are added to the command arguments before sending, so both data area
        // calls carry the same request context.
        viewDisksargs = util.AddInfoToargv(request,viewDisksargs);
        String viewDisksRet = sendCmdToDA("ssda",viewDisksargs);
        virtualDiskPartition += viewDisksRet;
        if(null != virtualDiskPartition)
        {
            // Reads the first SMStatus node of the refresh reply.
            viewDisksECString = util.queryNodeNameValue(virtualDiskPartition,"SMStatus",0);
            viewDisksECString = "<ViewPartitionsErrorCode>" + viewDisksECString + "</ViewPartitionsErrorCode>";
        }
        System.out.println("ViewPartitions \n="+viewDisksECString);
        
        String[] argv = new String[2];
        argv[0] = "omacmd=getPartitionsForVirtualDisk";
        // The OID is passed unescaped; if the parameter is missing, concatenation yields
        // "VirtualDiskOID=null".
        argv[1] = "VirtualDiskOID="+virtualDiskOID;
        argv = util.AddInfoToargv(request, argv);
        
        // Replaces the refresh reply rather than appending to it, so only the partition query's
        // XML is returned.
        virtualDiskPartition = sendCmdToDA("ssda",argv);
        
        try {
            // Any exception while building the back link is swallowed, leaving the partition data
            // returned without a link.
            virtualDiskPartition += OMSMUtils.CreateLinkToPreviousPage(request,"false");
        }
        catch (Exception ignore) {
        }
        
        System.out.println("Virtual Diskspartitions=" + virtualDiskPartition);
        
        // The echoed parameter elements follow the data area XML in a fixed order.
        return virtualDiskPartition + controllerOIDXml + controllerNameXml + virtualDiskOIDXml + virtualDiskNameXml + fluidCacheSuccessXml;
    }

    /**
     * Escapes XML special characters in a request value; a missing value stays "null".
     */
    private static String escapeXml(String value) {
        // A missing parameter becomes the literal text "null" rather than an empty element.
        if (value == null) {
            return "null";
        }
        StringBuilder escaped = new StringBuilder(value.length());
        // Escaping happens in a single pass over the input, so an '&' that comes from a
        // replacement is never escaped a second time.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '&': escaped.append("&amp;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&apos;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
