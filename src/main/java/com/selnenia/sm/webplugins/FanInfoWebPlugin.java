package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * FanInfoWebPlugin is the OpenSM Web Plugin for the
 * fan information webpage.
 * 
 */
public class FanInfoWebPlugin extends
        OMADataAreaWebPlugin
{
      /**
       * Instantiate a logging variable
       */
      private static final OMALogging _log = OMALogging.getInstance();

      /**
       * Encodes a value as XML character data.
       */
      private static String escapeXml(String value) {
            // A null parameter comes back as null, and the concatenation below writes the text
            // "null" into the element.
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
       * getRequiredUserRights returns the required user rights to view the data
       * area.
       * 
       * @return the required user rights level (1)
       */
      public int getRequiredUserRights() {
            // Fixed rights level for this data area. It does not depend on the request.
            return 1;
      }

      /**
       * getXSLPath
       * 
       * @return String - the relative path where the webplugin's XSL resides
       */
      public String getXSLPath()
      {
           // The stylesheet is looked up under application "sm", folder "common".
           return getXSLDocPath("sm","common","faninfo.xsl");
      }

      /**
     * getHelpContextName returns the help context name for the webplugin.
     * This ensures the F1 key will display the help message for the data 
     * area. 
     * @return help context name
     */
    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }


      /**
       * getApplicationName - returns the application name for this webplugin
       * 
       * @return - the name of the application that owns this webplugin.
       */
      public String getApplicationName()
      {
            return "sm";
      }
      /**************************************************************************
       * getXMLStringFromWebPlugin Returns the String form of StorageSubsystem xml from
       * agent
       * 
       * @return fanInfo - String fan Information
       *************************************************************************/

      public String getXMLStringFromWebPlugin(HttpServletRequest request)
      {
    	  // Initialize the variables
    	  String tmpXMLDoc = "";		
    	  String controllerOIDXML ="";
    	  String enclosureOIDXML = "";
    	  String ControllerOID ="";
    	  String EnclosureOID = ""; 
    	  String controllerNameXML = "";
    	  String Name = "";
    	  
    	  /* Clear stack */
    	  OMSMUtils.ClearReturnLinksStack(request);

    	  // Retrieve the parameters

    	  ControllerOID = request.getParameter("ControllerOID");
    	  EnclosureOID = request.getParameter("EnclosureOID");
    	  Name = request.getParameter("Name");
    	  controllerOIDXML = "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
    	  enclosureOIDXML = "<EnclosureOID>" + escapeXml(EnclosureOID) + "</EnclosureOID>";
    	  controllerNameXML = "<Name>" + escapeXml(Name) + "</Name>";

    	  /* Get the list of all the fan for given enclosure */
    	  String[] argv = new String[2];
          argv[0] = "omacmd=getEnclosureFans";
          // The raw EnclosureOID goes into the command. A missing parameter sends
          // "EnclosureOID=null".
          argv[1] = "EnclosureOID=" + EnclosureOID;
         OMSMUtils _omsmUtils3 = new OMSMUtils();
         String[] argvResult3 = _omsmUtils3.AddInfoToargv(request,argv); 

         /* Call the method to send the command to the Data Access layer */
        String enclosFanResult = "";
        enclosFanResult = sendCmdToDA("ssda",argvResult3);
        tmpXMLDoc = enclosFanResult;

        String healthCommand = "getAssocHealth";
        
        /*get enclosure fans health status*/
        argv = new String[3];
        argv[0] = "omacmd=" + healthCommand;
        argv[1] = "assoc=fans";
        // The health query names the enclosure by ObjID, with assoc=fans selecting the associated
        // fans.
        argv[2] = "ObjID=" + EnclosureOID;

        OMSMUtils _omsmUtils7= new OMSMUtils();
        // Unlike the fan list, this request goes through the NoNexusFlag variant.
        String[] argvResult7 = _omsmUtils7.AddInfoToargvNoNexusFlag(request,
              argv);

        /*
         * Call the sendCmdToDA method to send the command to the Data Access
         * layer
         */
        String fanHealthXML = "";
        fanHealthXML = sendCmdToDA("ssda", argvResult7);
        tmpXMLDoc = tmpXMLDoc + fanHealthXML;

        
        // Echo order here is ControllerOID, Name, EnclosureOID, after the fan list and the fan
        // health reply.
        tmpXMLDoc = tmpXMLDoc + controllerOIDXML ;
        tmpXMLDoc = tmpXMLDoc + controllerNameXML;
        tmpXMLDoc = tmpXMLDoc + enclosureOIDXML;

    	  return tmpXMLDoc; 
      }

}
