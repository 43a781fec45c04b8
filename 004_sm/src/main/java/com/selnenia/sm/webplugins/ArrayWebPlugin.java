package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>ArrayWebPlugin Class</p>
 * <p>Extends OMSMDataAreaWebPlugin Class to create a webplugin for the array page</p>
 */
public class ArrayWebPlugin extends OMSMDataAreaWebPlugin {

    /**
     * Contructor
     */
    public ArrayWebPlugin(){
        // Binds this page to array.xsl, which renders the XML returned by
        // getXMLStringFromWebPlugin.
        xslDocument = "array.xsl";
    }//end ArrayWebPlugin

    /**
     * @return      Returns a String containing the context name for help ("Array")
     */
    public String getHelpContextName(HttpServletRequest request){
        return "Array";
    }//end getHelpContextName

    /**
     * Escapes XML special characters in a value placed inside an XML element
     */
    private static String escapeXml(String s) {
        // A null parameter stays null here, so the concatenation that follows writes the text
        // "null" inside the element.
        if (s == null) return null;
        // The ampersand is replaced first so that entities added by the later replacements are not
        // escaped again. For example, "<" becomes "&lt;", not "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }//end escapeXml

    /**
     * This method is used to create the XML string for this page
     *
     * @return  String containing the page's XML
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        //Variable declarations
        String sRaidCmd = "";
        String sHSCmd = "";
        String sXML = "";
        String sArrayDisks = "";
        String sHotSpares = "";
        String[] argv;

        _logger.write(9, "OMSM: " + this.getClass().getName() +
                      ": Retrieving parameters passed into webplugin");
        //Get the parameters passed from the Storage Information page
        String sControllerOID = request.getParameter("ControllerOID");
        String sControllerName = request.getParameter("ControllerName");
        String sVDiskOID = request.getParameter("VirtualDiskOID");
        String sVDiskName = request.getParameter("VirtualDiskName");
        String sRaidLevel = request.getParameter("RaidLayout");

        //Assign the parameters to corresponding XML tags
        String sCTagXML = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
        String sCNameTagXML = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
        String sVDiskOIDTagXML = "<VirtualDiskOID>" + escapeXml(sVDiskOID) + "</VirtualDiskOID>";
        String sVDiskNameTagXML = "<VirtualDiskName>" + escapeXml(sVDiskName) + "</VirtualDiskName>";
        String sRaidTagXML = "<RaidLayout>" + escapeXml(sRaidLevel) + "</RaidLayout>";
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + 
        		      ": ControllerOID = " + sControllerOID + ", VirtualDiskOID = " + sVDiskOID);
        _logger.write(9, "OMSM: " + this.getClass().getName() + 
        		      ": RaidLayout = " + sRaidLevel);
        //Get array information and hot spares for the array; layouts of 512 and above use span information
        if (sRaidLevel == null || Integer.parseInt(sRaidLevel) < 512) {
        	_logger.write(9, "OMSM: " + this.getClass().getName() +
        			  ": Getting list of array disks for the virtual disk");
        	argv = new OMSMUtils().AddInfoToargv(request,new String[]{"omacmd=getArrayDisksForVirtualDisk","VirtualDiskOID=" + sVDiskOID});
        	sXML = sendCmdToDA("ssda",argv);
        	_logger.write(9, "OMSM: " + this.getClass().getName() +
        			  ": Command issued.");
        }
        else{
        	_logger.write(9, "OMSM: " + this.getClass().getName() +
      			  ": Getting span information for the virtual disk");
        	argv = new OMSMUtils().AddInfoToargv(request,new String[]{"omacmd=getSpanInfoForVirtualDisk","VirtualDiskOID=" + sVDiskOID});
        	sXML = sendCmdToDA("ssda",argv);
        	_logger.write(9, "OMSM: " + this.getClass().getName() +
    			  ": Command issued.");
        }

        //Get the dedicated hot spares
        _logger.write(9, "OMSM: " + this.getClass().getName() + 
        		": Getting list of dedicated Hot Spares for the virtual disk");
        // Dedicated hot spares are fetched whichever branch ran above.
        argv = new OMSMUtils().AddInfoToargv(request,new String[]{"omacmd=getDHSForVirtualDisk","VirtualDiskOID=" + sVDiskOID});
        sHotSpares = sendCmdToDA("ssda",argv);

        //All commands are executed, build the compiled XML to send on to the XSL
        sXML = sXML + sHotSpares + sVDiskOIDTagXML + sVDiskNameTagXML + sRaidTagXML + sCTagXML + sCNameTagXML;

        _logger.write(9, "OMSM: " + this.getClass().getName() + 
      		  ": Command issued.");
        
        String sXML2 = sXML;
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + 
        		      ": Completed successfully.  Returning XML.");
        
        String backTo = request.getParameter("BackTo");
        // With no BackTo parameter, the storage information plugin's class name is used as the
        // key.
        if(backTo == null) backTo = "com.selnenia.sm.webplugins.StorageInfoWebPlugin";
        sXML2 =sXML2 + "<BackToKey>"+backTo+"</BackToKey>";
        // The key is looked up as a session attribute. If nothing is stored under it, the text
        // "null" is written into BackTo.
        String back = (String)request.getSession().getAttribute(backTo);
        sXML2 =sXML2 + "<BackTo>"+back+"</BackTo>";
       
        return sXML2;
    }//end getXMLStringFromWebplugin
}
