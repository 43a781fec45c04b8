/*
 * Builds the XML for the cached-device page, which is rendered with fcdinfo.xsl. It first queries
 * pool properties and keeps only their CacheStoreCount value. It then queries all cached LUNs and
 * returns that reply followed by a CacheStoreCount element.
 */
package com.selnenia.sm.webplugins;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class FCDInfoWebPlugin extends OMSMDataAreaWebPlugin
{
   public String getHelpContextName(HttpServletRequest request)
   {
      return "fldcdsk";
   }

   public FCDInfoWebPlugin()
   {
      super();      
      // The stylesheet is set after super() so that this value replaces whatever the base
      // constructor assigned.
      xslDocument = "fcdinfo.xsl";	
   }
	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest req)
	{
		Locale loc;
		
		String command = "";
		String commandString = "";
		
		String returnString = "";

		String langString = "";
		String localeXML = "";


		loc = req.getLocale();
		langString = loc.toString();
	    localeXML = "<Locale>"+langString+"</Locale>";
		
	    String[] argv = new String[2];
	    argv[0] = "omacmd=getFluidCachePoolProperties";
	    argv[1] = "Nexus=true";
	    // This call uses the NoNexusFlag variant of the helper, while the LUN query below uses
	    // AddInfoToargv.
	    argv = new OMSMUtils().AddInfoToargvNoNexusFlag(req, argv);
		
	    commandString += sendCmdToDA ("ssda", argv);
	    System.out.println("\n getFluidCachePoolProperties =" + "\n\n" + commandString);
	  
	    // Only CacheStoreCount, at index 0, is taken from the pool reply. The rest of that reply
	    // is dropped, because commandString is reset before the LUN query.
	    String cacheStoreCount = new OMSMUtils().queryNodeNameValue(commandString,"CacheStoreCount",0);
      	String CacheStoreCountXML = "<CacheStoreCount>"+cacheStoreCount+"</CacheStoreCount>";
	    
	   command = "omacmd=getAllCachedLuns";
	    commandString = "";
	  	    
           String[] argv1 = {command};
	    argv1 = new OMSMUtils().AddInfoToargv(req,argv1);
    		    
	    commandString += sendCmdToDA ("ssda", argv1);
	    
	    // The LUN reply comes first and the count element follows, for example
	    // "...<CacheStoreCount>2</CacheStoreCount>".
	    returnString = commandString + CacheStoreCountXML ;
       return returnString;
      }
}
