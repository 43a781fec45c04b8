package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Data area for the Fluid Cache controller. It can optionally refresh Fluid Cache, then gathers
 * controller info, pool properties and cached LUNs.
 */
public class FluidCacheInfoWebPlugin extends OMSMDataAreaWebPlugin
{
    /**
     * Constructor - set the xslt transform
     */
    public FluidCacheInfoWebPlugin()
    {
        xslDocument = "fluidcacheinfo.xsl";
    }

    /**
     * Encodes a value as XML character data.
     */
    private static String escapeXml(String value) {
        if (value == null)
            return null;
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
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
    
	/**
     * getHelpContextName returns the help context name for the webplugin.
     * This ensures the F1 key will display the help message for the data 
     * area. 
     * @return help context name
     */
    public String getHelpContextName(HttpServletRequest request) {
        return "fldcach";
    }
    /**
     * getXMLStringFromWebPlugin
     * @return the XML document as a String value
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        /* Initialize variables */
        String tmpXMLDoc = "";
        String controllerOIDXML = "";
        String ControllerOID = "";
        String ControllerName = "";
        String controllerNameXML ="";
        String RefreshFluidCache = "";
		String [] argv;
		// Constant flag, echoed at the very end of the document.
		String CachePoolPage = "<CachePoolPage>1</CachePoolPage>";   // Set this flag to one for pool page
        String Locale = request.getLocale().toString();
		String localeXML = "<Locale>" + Locale + "</Locale>";
        String ConnErrorXML = "";
         /* Clear stack */
        OMSMUtils.ClearReturnLinksStack(request);

        /* Get the URL parameters */
        // Retrieve the DA command parameters
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        String controllerOIDParam ="ControllerOID";
        String controllerNameParam  ="ControllerName";
        String refreshFluidCacheParam = "RefreshFluidCache";
        
        ControllerOID = request.getParameter(controllerOIDParam);
        ControllerName = request.getParameter(controllerNameParam);
        RefreshFluidCache = request.getParameter(refreshFluidCacheParam);
        
        controllerOIDXML = "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
        controllerNameXML = "<ControllerName>" + escapeXml(ControllerName) + "</ControllerName>";
        
        // Print out debug information for development purposes
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": " + controllerOIDParam + " = " + ControllerOID + ", " + controllerNameParam + " = " + ControllerName);

        CreateReturnLink(request,ControllerOID); 
       
        /* Check if Fluid Cache needed to be refreshed */
        if ((RefreshFluidCache != null) && RefreshFluidCache.equals ("true"))
        {
      
          /* Call setFluidCacheRefresh() to refresh Fluid Cache */
         argv = new String[2];
         argv[0] = "omacmd=setFluidCacheRefresh";
         // The value contains a space and travels as a single argv element.
         argv[1] = "ObjType=Fluid Cache";
         OMSMUtils _omsmUtils1 = new OMSMUtils();
         String[] argvResult1 = _omsmUtils1.AddInfoToargv(request,argv); 
         // Call the method to send the command to the Data Access layer
         String connErrorResult = "";
         connErrorResult = sendCmdToDA("ssda",argvResult1);
         String xPath;
         xPath = "SMStatus";
         OMSMUtils _omsmUtils3 = new OMSMUtils();
         // Only the first SMStatus node of the refresh reply is kept. The reply itself is not
         // added to the document.
         String value = _omsmUtils3.queryNodeNameValue (connErrorResult, xPath, 0);
         ConnErrorXML = "<FluidCacheConnectErrorID>" + value + "</FluidCacheConnectErrorID>";
         System.out.println ("Reconnect fluidcache info =" + ConnErrorXML);
        } /* end of if (RefreshFluidCache != null) && RefreshFluidCache.equals ("true") */
         // argv[0] is set only when ControllerName is exactly "Fluid Cache". For any other name it
         // is still null when handed to AddInfoToargv.
         argv = new String[2];
         /* probably this is not required and we need to check for Fluid Cache name */
         if ((ControllerName != null) && ControllerName.equals ("Fluid Cache")) {
            argv[0] = "omacmd=getSingleControllerArrayInfo";
         }
         argv[1] = controllerOIDParam + "=" + ControllerOID;
         OMSMUtils _omsmUtils4 = new OMSMUtils();
         String[] argvResult = _omsmUtils4.AddInfoToargv(request,argv);
         String controllerResult = ""; 
         controllerResult = sendCmdToDA("ssda",argvResult);
         // ConnErrorXML is empty unless the refresh ran. When present, it sits ahead of the
         // controller reply.
         tmpXMLDoc = tmpXMLDoc + ConnErrorXML+controllerResult;
         /* Fluid Cache Pool Properties */
         String[] argvFCP = new String[2];
         
         argvFCP[0] = "omacmd=getFluidCachePoolProperties";
         // Nexus=true is given explicitly here, and the NoNexusFlag variant builds the final
         // arguments.
         argvFCP[1] = "Nexus=true";
       
      
         OMSMUtils _omsmUtils17 = new OMSMUtils();
         String[] argvResultFCP = _omsmUtils17.AddInfoToargvNoNexusFlag(request, argvFCP);
   
         String FCPDXML = ""; 
         FCPDXML = sendCmdToDA("ssda",argvResultFCP);
         System.out.println ("\n getFluidCachePoolProperties =\n\n" + FCPDXML);
         tmpXMLDoc = tmpXMLDoc + FCPDXML;
        
         _logger.write(9, "OMSM: " + this.getClass().getName() + ": getSingleControllerArrayInfo() executed. Checking for error status.");
        

        /* Get the list of cached LUNs */

        String cachePoolXML = "";
        argv = new String[1];
        // Takes no controller argument, only the command name.
        argv[0] = "omacmd=getAllCachedLuns";
        OMSMUtils _omsmUtils5 = new OMSMUtils();
        String[] argvResult5 = _omsmUtils5.AddInfoToargv(request,argv); 
        // Call the method to send the command to the Data Access layer
        String cachePoolResult = "";
        cachePoolResult = sendCmdToDA("ssda",argvResult5);
        tmpXMLDoc += cachePoolResult;
        tmpXMLDoc += controllerOIDXML;
        tmpXMLDoc += controllerNameXML;
        tmpXMLDoc += localeXML;
        tmpXMLDoc += CachePoolPage;
                // Post-processing
        String errorString = GetError(tmpXMLDoc,request);
   
        if (errorString != null)
        {                  
           return errorString; 

        }

        return tmpXMLDoc;
    }
}
