package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Data area page for Fluid Cache. Its XML is the cached LUN list followed by a single
 * CacheStoreCount element.
 */
public class FCDInfoWebPlugin extends OMSMDataAreaWebPlugin
{
    /**
     * Constructor - set the xslt transform
     */
    public FCDInfoWebPlugin()
    {
        xslDocument = "fcdinfo.xsl";
    }
    
	/**
     * getHelpContextName returns the help context name for the webplugin.
     * This ensures the F1 key will display the help message for the data 
     * area. 
     * @return help context name
     */
    public String getHelpContextName(HttpServletRequest request) {
        return "fldcdsk";
    }
    /**
     * getXMLStringFromWebPlugin
     * @return the XML document as a String value
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        /* Initialize variables */

		String FullURL = "";
      
		String tmpXMLDoc = "";
		String [] argv;
		String Locale = request.getLocale().toString();
		String localeXML = "<Locale>" + Locale + "</Locale>";
      /* Fluid Cache pool properties */

         argv = new String[2];
         argv[0] = "omacmd=getFluidCachePoolProperties";
         argv[1] = "Nexus=true";
         OMSMUtils _omsmUtils16 = new OMSMUtils();
         // Nexus=true is supplied in argv here, and the NoNexusFlag variant is used. The cached
         // LUN query below uses plain AddInfoToargv.
         String[] argvResult16 = _omsmUtils16.AddInfoToargvNoNexusFlag(request,
         argv); 
         // Call the method to send the command to the Data Access layer
         String FCPDXML = ""; 
         FCPDXML = sendCmdToDA("ssda",argvResult16);
         System.out.println("\n getFluidCachePoolProperties =\n\n" + FCPDXML);
         String xPath;
         xPath = "CacheStoreCount";
         OMSMUtils _omsmUtils17 = new OMSMUtils();
         // Index 0 takes the first CacheStoreCount node found in the pool properties reply.
         String value = _omsmUtils17.queryNodeNameValue (FCPDXML,
            xPath, 0);
         String CacheStoreCount = "<CacheStoreCount>" + value +
            "</CacheStoreCount>";

        /* Get the list of cached LUNs */
        String cachePoolXML = "";
        argv = new String[1];
        argv[0] = "omacmd=getAllCachedLuns";
        OMSMUtils _omsmUtils5 = new OMSMUtils();
        String[] argvResult5 = _omsmUtils5.AddInfoToargv(request,argv); 
        // Call the method to send the command to the Data Access layer
        String cachePoolResult = "";
        cachePoolResult = sendCmdToDA("ssda",argvResult5);
        // Only the extracted count from the pool properties goes into the page. The full pool
        // reply is not included, and the LUN list always comes first.
        tmpXMLDoc += cachePoolResult;
        tmpXMLDoc += CacheStoreCount;
        return tmpXMLDoc;
    }
}
