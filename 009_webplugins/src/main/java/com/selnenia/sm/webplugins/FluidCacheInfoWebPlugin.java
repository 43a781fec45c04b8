/*
 * Builds the XML for the cache overview page, which is rendered with fluidcacheinfo.xsl. If
 * RefreshFluidCache is "true", it first sends setFluidCacheRefresh and keeps that reply's SMStatus
 * in a FluidCacheConnectErrorID element. It then queries controller array info, pool properties
 * and all cached LUNs, concatenating the replies in that order. Echo elements for the controller,
 * locale and page are appended. The combined string goes to GetError, and a non-null result from
 * that call replaces the page XML.
 */
package com.selnenia.sm.webplugins;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class FluidCacheInfoWebPlugin extends OMSMDataAreaWebPlugin
	{  
   public String getHelpContextName(HttpServletRequest request){
   		return "fldcach";
   			}
   
   /**
    * Entity-escapes the five XML special characters. A null value becomes "null".
    */
   private static String escapeXml(String value)
   {
      String s = String.valueOf(value);
      StringBuilder sb = new StringBuilder(s.length());
      for (int i = 0; i < s.length(); i++)
      {
         char c = s.charAt(i);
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

   public FluidCacheInfoWebPlugin()
			{
   		super();
      	xslDocument = "fluidcacheinfo.xsl";	
		
   			}
   
   public String getXMLStringFromWebPlugin(HttpServletRequest req)
	{   
    	Locale loc;
    	String command = "";
    	String returnString = "";
    	String errorXML = "";
    	String langString = "";
    	String localeXML = "";
    
    	String RefreshFluidCache = "";

      	_logger.write(9,"OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");
      	String parameterOID = req.getParameter("ControllerOID");
      	String parameterName = req.getParameter("ControllerName");
    	RefreshFluidCache = req.getParameter("RefreshFluidCache");
    	String parameterOIDXML = "<ControllerOID>" + escapeXml(parameterOID) + "</ControllerOID>";
      	String parameterNameXML = "<ControllerName>" + escapeXml(parameterName) + "</ControllerName>";
      
    	loc = req.getLocale();
    	langString = loc.toString();
   	 	// The locale text comes from Locale.toString, for example "en_US".
   	 	localeXML = "<Locale>"+langString+"</Locale>";
    
    	// The page number is fixed at 1 here. FluidCachePoolInfoWebPlugin instead reads it from
    	// the request.
    	String CachePoolPageString = "<CachePoolPage>1</CachePoolPage>";
    // Clear any link stack information.
    	OMSMUtils.ClearReturnLinksStack(req);
    
      	_logger.write(9,"OMSM: "+this.getClass().getName()+": ControllerOID = " + parameterOID + ", ControllerName = " + parameterName);
      	
  	 	// The return link is created from the raw controller OID before any agent command is sent.
  	 	CreateReturnLink (req, parameterOID);
    	// The null check comes first, so a missing parameter skips the refresh instead of
    	// throwing. Only the exact value "true" triggers it.
    	if (RefreshFluidCache != null && RefreshFluidCache.equals("true"))
    	{
			   String[] argv2 = new String[2];
			   argv2[0] = "omacmd=setFluidCacheRefresh";
			   argv2[1] = "ObjType=Fluid Cache";
    	    argv2 = new OMSMUtils().AddInfoToargv(req,argv2);
		    String commandString2 = "";
 		   
		    commandString2 += sendCmdToDA("ssda", argv2);
		            
		    // Only SMStatus is kept from the refresh reply, for example status 0 becomes
		    // "<FluidCacheConnectErrorID>0</FluidCacheConnectErrorID>".
		    String status = new OMSMUtils().queryNodeNameValue(commandString2,"SMStatus",0);
     	    String IDForErrorMessage = "<FluidCacheConnectErrorID>"+status+"</FluidCacheConnectErrorID>";
	 	    errorXML = IDForErrorMessage;
	    	System.out.println("Reconnect fluidcache info ="+errorXML);
    	}
 	 		
    String[] argv1 = new String[2];
    	if(parameterName != null && parameterName.equals("Fluid Cache"))
    	{
      		argv1[0] = "omacmd=getSingleControllerArrayInfo";
    	}
    
    	argv1[1] = "ControllerOID="+parameterOID;
      
   	argv1 = new OMSMUtils().AddInfoToargv(req,argv1);
    // errorXML stays empty unless a refresh ran, so in that case the string starts directly with
    // the controller reply.
    String commandString = errorXML + sendCmdToDA ("ssda", argv1);
   
	    String[] argv3 = new String[2];
	    argv3[0] = "omacmd=getFluidCachePoolProperties";
	    argv3[1] = "Nexus=true";
   	 	argv3 = new OMSMUtils().AddInfoToargvNoNexusFlag(req,argv3);
	   
	    // Pool properties use the NoNexusFlag helper with an explicit Nexus=true argument.
	    commandString += sendCmdToDA ("ssda", argv3);
	    System.out.println("\n getFluidCachePoolProperties =" + "\n\n" + commandString);
    
    _logger.write(9,"OMSM: "+this.getClass().getName()+": getSingleControllerArrayInfo() executed. Checking for error status.");
      
    
    //cache luns
   	command = "omacmd=getAllCachedLuns";
	   
	   String[] argv2 = {command};
	    argv2 = new OMSMUtils().AddInfoToargv(req,argv2);
		  String commandString2 = "";
		   commandString2 += sendCmdToDA("ssda", argv2);
		            
	      // The LUN reply is appended after the pool properties.
	      commandString += commandString2;
      
      returnString =  commandString + parameterOIDXML + parameterNameXML + localeXML + CachePoolPageString;
       
       // GetError inspects the fully assembled string, including the echo elements.
       String smErrString = GetError(returnString,req);
       
       if (smErrString != null)
      {
         return smErrString;
      }
     
      return returnString;
   }
}
