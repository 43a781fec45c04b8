/*
 * Builds the XML string for a storage array's fan page from the current request. It clears the
 * return-links stack, reads three request parameters and runs two commands through sendCmdToDA,
 * each with the selected array's raw UUID in its arguments. It then joins the opening fragment,
 * both command results, the escaped parameter fragments and the closing fragment, in that order.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class FanInfoWebPlugin extends OMADataAreaWebPlugin
{
	private static final OMALogging _log = OMALogging.getInstance();

    public FanInfoWebPlugin()
	{
        super();
	}

	public int getRequiredUserRights()
	{
		return 1;
	}

    public String getXSLPath()
    {
        return (getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")));
    }

    public String getHelpContextName(HttpServletRequest request) {
        		return OMSMNotification.A_B_C_D("");
        	}
     public String getApplicationName()
	{
		return OMSMNotification.A_B_C_D("");
	}
    /**
     * The steps run in a fixed order: the first command's output follows the opening fragment, the
     * second's comes next, and the three parameter fragments and the closing fragment come last,
     * so moving a call changes the element order of the returned document.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {


        String startApplicationXML = OMSMNotification.A_B_C_D("");
        String startStorageArrayXML = OMSMNotification.A_B_C_D("");
        String startNameTagXML = OMSMNotification.A_B_C_D("");
        String startModelTagXML = OMSMNotification.A_B_C_D("");
        String startSerialTagXML = OMSMNotification.A_B_C_D("");
        String endStorageArrayXML = OMSMNotification.A_B_C_D("");
        String endApplicationXML = OMSMNotification.A_B_C_D("");
        
         // reset the html return links stack
         OMSMUtils.ClearReturnLinksStack(request); 
        
         String modelName = request.getParameter(OMSMNotification.A_B_C_D(""));
         //get the value of the UUID
         String uidOfSelectedStorageArray = request.getParameter(OMSMNotification.A_B_C_D(""));
         String arrayname = request.getParameter(OMSMNotification.A_B_C_D(""));
         // An absent parameter gives null from getParameter and from escapeXml, and string
         // concatenation then writes the text null between the wrapping fragments.
         String modelNameForXML = OMSMNotification.A_B_C_D("") + escapeXml(modelName) + OMSMNotification.A_B_C_D("");
         String uidForXML = OMSMNotification.A_B_C_D("") + escapeXml(uidOfSelectedStorageArray) + OMSMNotification.A_B_C_D("");
         String arraynameForXML = OMSMNotification.A_B_C_D("") + escapeXml(arrayname) + OMSMNotification.A_B_C_D("");

         String csmParams[] = {
        		 OMSMNotification.A_B_C_D(""),
        		 OMSMNotification.A_B_C_D("") + uidOfSelectedStorageArray
         };

         csmParams = (new OMSMUtils()).AddInfoToargv(request, csmParams);
         String headerInformation = startApplicationXML + sendCmdToDA(OMSMNotification.A_B_C_D(""),csmParams);
         
         csmParams = new String[]{
        		 OMSMNotification.A_B_C_D(""),
        		 OMSMNotification.A_B_C_D(""),
        		 OMSMNotification.A_B_C_D("") + uidOfSelectedStorageArray
         };
         
         // The second argument list is extended through AddInfoToargvNoNexusFlag instead of
         // AddInfoToargv, and the returned array replaces csmParams before the command is sent.
         csmParams = (new OMSMUtils()).AddInfoToargvNoNexusFlag(request, csmParams);
         headerInformation += sendCmdToDA(OMSMNotification.A_B_C_D(""),csmParams);
         
         headerInformation += modelNameForXML + arraynameForXML + uidForXML + endApplicationXML;
            


        return headerInformation;
    }

    // escapes a request value before it is placed into the XML document
    private static String escapeXml(String value)
    {
        // Null is returned as it is rather than escaped, so callers that concatenate the result
        // get the text null.
        if (value == null)
        {
            return null;
        }
        // & is replaced first so that the entities added by the later replacements are not escaped
        // again: a<b becomes a&lt;b, whereas replacing & last would give a&amp;lt;b.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

}
