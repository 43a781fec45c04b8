package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Shows a single controller using the ctrlinfo.xsl stylesheet.
 */
public class ControllerInfoWebPlugin extends OMSMDataAreaWebPlugin
{

   public ControllerInfoWebPlugin(){
        xslDocument = "ctrlinfo.xsl";
    }

    /**
     * Set the help file name to appropriate help context name
     *
     * @param request The request sent to OMSM Web Server.
     * @return Returns the help file name to map the online help.
     */

    public String getHelpContextName(HttpServletRequest request){
     return "Contrl";
    }

   
    /**
     * This method returns the XML to be validated by OMSM Web Server.
     *
     * @param request The request sent to OMSM Web Server
     * @return The XML to be validated.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
   {
      String DAResult = "";
 	  String[] argv = null;
 	 
      _logger.write(9, "OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");

      // Read the parameters passed to the WebPlugin
      String OID =  request.getParameter("ControllerOID");
      String Name = request.getParameter("ControllerName");
      String controllerOIDinfo = "<ControllerOID>" + escapeXml(OID) + "</ControllerOID>";
      String controllerNameinfo = "<ControllerName>" + escapeXml(Name) + "</ControllerName>";

      _logger.write(9, "OMSM: "+this.getClass().getName()+": ControllerOID = " + OID 
  	  													   + ", ControllerName = " + Name);
   
      // Create return link information
      CreateReturnLink (request, OID);

      String omacmd = "omacmd=getSingleControllerArrayInfo";
      String cntrl = "ControllerOID=" + OID;
      String[] argv1 = {omacmd, cntrl};
      
      // send to DA. DA will receive the request and act on it.
 	  argv = new OMSMUtils().AddInfoToargv(request, argv1); 
      DAResult = sendCmdToDA("ssda", argv);
      // The escaped OID and name are appended after the DA reply so the stylesheet can read them.
      // This happens before GetError, so the error check sees the combined string.
      DAResult = DAResult + controllerOIDinfo + controllerNameinfo;
      _logger.write(9, "OMSM: "+this.getClass().getName()+": getSingleControllerArrayInfo() executed. Checking for error status.");
      // A non-null GetError result replaces the whole document.
      String XMLString = GetError (DAResult, request);
      if (XMLString != null)
          return XMLString;
      else
          return DAResult;
   }

   /**
    * A null value becomes the text "null" through String.valueOf. Escapes the five XML special
    * characters, for example a<b&c becomes a&lt;b&amp;c.
    */
   private static String escapeXml(String value)
   {
      String text = String.valueOf(value);
      StringBuffer sb = new StringBuffer(text.length());
      for (int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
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
