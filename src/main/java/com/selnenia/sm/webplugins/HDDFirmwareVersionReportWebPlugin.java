/*
 * Builds the XML for a drive firmware upgrade report, which is rendered with hddfwver.xsl. The
 * help context comes from the "help" parameter when it is present. The report command is sent with
 * or without a ControllerOID argument, depending on whether one was given. The reply is followed
 * by a ControllerOID echo, a previous-page link and a ShowTitle element.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class HDDFirmwareVersionReportWebPlugin extends OMSMDataAreaWebPlugin
{
   /**
    * Returns the "help" parameter as given, or "cntkvsor" when it is absent.
    */
   public String getHelpContextName(HttpServletRequest req)
   {
		String returnHelpString = "cntkvsor";
		String paramHelpString = req.getParameter("help");
	   
		if(paramHelpString == null)
		{
			returnHelpString = "cntkvsor";
		}
		else
		{
			returnHelpString = paramHelpString;
		}
		
		return returnHelpString;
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

   public HDDFirmwareVersionReportWebPlugin()
   {
      super();    
      xslDocument = "hddfwver.xsl"; 
   }

   public String getXMLStringFromWebPlugin(HttpServletRequest req)
   {  
      String commandString = "";
      String returnString = "";
      String controlID = ""; 
      String controlName = "";
      String[] argv;
      String action = "";
      String showTitle = "";
      _logger.write(9,"OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");
      controlID = req.getParameter("ControllerOID");
      showTitle = req.getParameter("ShowTitle");
      String controlXML = "<ControllerOID>"+escapeXml(controlID)+"</ControllerOID>";
      
      _logger.write(9,"OMSM: "+this.getClass().getName()+": ControllerOID = " + controlID + ", ControllerName = " + controlName);
      _logger.write(9,"OMSM: "+this.getClass().getName()+": Action = " + action);
      
      // The return link is created before the report is requested, using the raw, possibly null,
      // OID.
      CreateReturnLink(req, controlID);
      System.out.println("ctrlOID = " + controlID);

      // A null or empty OID sends only the command. Any other value adds a ControllerOID argument,
      // for example "ControllerOID=3".
      if (controlID == null || controlID.equals(""))
      {
         argv = new String[1];
         argv[0] = "omacmd=getHDDFWUpgradeReport";
      }
      else
      {
         argv = new String[2];
         argv[0] = "omacmd=getHDDFWUpgradeReport";
         argv[1] = "ControllerOID=" + controlID;
      }
      
      argv = new OMSMUtils().AddInfoToargv(req,argv);
   	 	commandString = sendCmdToDA ("ssda", argv);
   	 	
      returnString = commandString + controlXML;
      // A failure while building the link is ignored, and the report is still returned.
      try {
     	returnString += OMSMUtils.CreateLinkToPreviousPage(req,"false");
      } catch (Exception e) {}
      
      // ShowTitle comes last, after the link. A missing parameter yields
      // "<ShowTitle>null</ShowTitle>".
      return returnString + "<ShowTitle>" + escapeXml(showTitle) + "</ShowTitle>";
   }      
}
