/*
 * Collects the controller, its array disks and its virtual disks from the DA in one guarded block.
 * These are followed by the escaped ControllerOID, ControllerName, Action and OrigUrl values and a
 * back link, for ctrlmode.xsl. If any of the three DA calls throws, the exception is printed and
 * logged at level 1, and the page keeps whatever replies were gathered before it.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetControllerModeWebPlugin extends OMSMDataAreaWebPlugin
{
	/**
	 * Replaces &, <, >, double and single quotes with entities; null input is returned as null.
	 */
	private static String encodeXmlText(String sValue)
	{
		if (sValue == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(sValue.length());
		for (int i = 0; i < sValue.length(); i++)
		{
			char c = sValue.charAt(i);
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
	public SetControllerModeWebPlugin()
	{
		super();
		xslDocument = "ctrlmode.xsl";
	}
	
	/**
	 * The help topic is always Contrl, whatever the request holds.
	 */
	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
  	  String sTemp = ""; 
  	  String sCommand = "";  
  	  _logger.write(9,"OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");
  	  
  	  String sControllerOID = request.getParameter("ControllerOID");
  	  String sControllerName = request.getParameter("ControllerName");     
  	  String sAction = request.getParameter("Action");     
  	  String sOrigUrl = request.getParameter("OrigUrl" );  	  

  	     // call the DA to get the controller, its disks and its virtual disks
	    try
	    {
		    String[] args = new String[2];
		    args[0] = "omacmd=getController";
		    args[1] = "ControllerOID=" + sControllerOID;
		    OMSMUtils util = new OMSMUtils();
		    // The same OMSMUtils instance adds request information to each of the three argument
		    // arrays.
		    args = util.AddInfoToargv(request, args);
		    
		    // controller info
		    sTemp = sendCmdToDA("ssda", args);
		    // The controller reply starts the XML, and the disk and virtual disk replies are
		    // appended in that order.
		    sCommand = sTemp;
		    
		    String[] argv2 = new String[2];
		    argv2[0] = "omacmd=getArrayDisksForController";
		    argv2[1] = "ControllerOID=" + sControllerOID;
		    argv2 = util.AddInfoToargv(request, argv2);
		    
		    sTemp = sendCmdToDA("ssda", argv2);
		    sCommand += sTemp;

		    String[] argv3 = new String[2];
		    argv3[0] = "omacmd=getVirtualDisksForController";
		    argv3[1] = "ControllerOID=" + sControllerOID;
		    argv3 = util.AddInfoToargv(request, argv3);
		    
		    sTemp = sendCmdToDA("ssda", argv3);
		    sCommand += sTemp;
	    }
    catch (Exception e)
    {
        System.out.println("Inner Exception\n" + e.toString());
        _logger.write(1,"SetControllerModeWebPlugin.getXMLStringFromWebPlugin: Parser Exception " + e.toString());
    }

					
  	  String sControllerOIDXML = "<ControllerOID>"+encodeXmlText(sControllerOID)+"</ControllerOID>";
			String sControllerNameXML = "<ControllerName>"+encodeXmlText(sControllerName)+"</ControllerName>";
			String sActionXML = "<Action>"+encodeXmlText(sAction)+"</Action>";
			String sOrigUrlXML = "<OrigUrl>"+encodeXmlText(sOrigUrl)+"</OrigUrl>";
  	  	  
			
			_logger.write(9,"OMSM: "+this.getClass().getName()+": ControllerOID = "+sControllerOID+", ControllerName = "+sControllerName);
			
  	  CreateReturnLink(request, sControllerOID); 
  	          
      // pass the values to the xml
  	  sCommand = sCommand + sControllerOIDXML + sControllerNameXML + sActionXML + sOrigUrlXML;
            
  	  // backToLink with an empty first argument supplies the closing link.
  	  return sCommand+backToLink("",request);
    }
	
}
