/*
 * Builds the XML string for a storage array's firmware and driver page from the request's GUID and
 * array name. After logging entry and clearing the return-links stack, it runs one command through
 * sendCmdToDA with the raw GUID in its arguments. The escaped GUID and array-name fragments are
 * appended directly after the command output, with no opening or closing fragment around them.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class FirmwareDriverInfoWebPlugin extends OMADataAreaWebPlugin
{
	private static final OMALogging _log = OMALogging.getInstance();

	public FirmwareDriverInfoWebPlugin()
	{
		super();
		_log.write(9, OMSMNotification.A_B_C_D(""));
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
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
        
        String csmGUID = request.getParameter(OMSMNotification.A_B_C_D(""));
        
        String arrayname = request.getParameter(OMSMNotification.A_B_C_D(""));
        
        String guidForXML = OMSMNotification.A_B_C_D("") + escapeXml(csmGUID) + OMSMNotification.A_B_C_D("");
        
        String arraynameForXML = OMSMNotification.A_B_C_D("") + escapeXml(arrayname) + OMSMNotification.A_B_C_D("");
        
        // This trace line carries the raw, unescaped parameter values, and the text null for a
        // parameter that is absent.
        _logger.write(9, OMSMNotification.A_B_C_D("") 
                + this.getClass().getName() + OMSMNotification.A_B_C_D("")
                + csmGUID 
                + OMSMNotification.A_B_C_D("") + arrayname);
        
         
         // reset the html return links stack
         OMSMUtils.ClearReturnLinksStack(request); 
         

         String csmParams[] = {
        		 OMSMNotification.A_B_C_D(""),
        		 OMSMNotification.A_B_C_D("") + csmGUID
         };

         // AddInfoToargv takes the request along with the two-element list, and the array it
         // returns is what the command receives.
         csmParams = (new OMSMUtils()).AddInfoToargv(request, csmParams);
         
         // Command output comes first and the two parameter fragments follow it, so they end up
         // after everything the command produced.
         String startApplicationXML = sendCmdToDA(OMSMNotification.A_B_C_D(""),csmParams) + guidForXML + arraynameForXML;
         
            

        _logger.write(9, OMSMNotification.A_B_C_D("") 
                + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
        
        return startApplicationXML;
   
       
    }

    // escapes a request value before it is placed into the XML document
    private static String escapeXml(String value)
    {
        // A null parameter stays null, and concatenation then writes it as the text null.
        if (value == null)
        {
            return null;
        }
        // & is replaced before the other characters so the entities they produce are not escaped
        // twice; for example x>y becomes x&gt;y.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

}
