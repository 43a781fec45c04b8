/*
 * Builds this page's XML by making two sendCmdToDA requests and joining their replies with four
 * fragments taken from the request. The request parameters are read once and then used in three
 * ways: XML-escaped into fragments, written raw into debug log lines, and put into the arguments
 * of each command. The first command uses only the array id, and the second uses the array id and
 * the RAID id. The result is the first reply, then the four fragments, then the second reply.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class DedHotspareWebPlugin extends OMSMDataAreaWebPlugin {

	public DedHotspareWebPlugin() {
		// Points the inherited xslDocument field at a fixed text, so every instance uses the same
		// stylesheet setting.
		xslDocument = OMSMNotification.A_B_C_D("");
	}

	public String getHelpContextName(HttpServletRequest request) {
            return OMSMNotification.A_B_C_D("");
	}

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
    	_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
        // Each of the four ids is read once here and reused for the XML fragments, the log lines,
        // the return link and the command arguments.
        String arrayId = request.getParameter(OMSMNotification.A_B_C_D(""));
        String storId = request.getParameter(OMSMNotification.A_B_C_D(""));
        String raidId = request.getParameter(OMSMNotification.A_B_C_D(""));
        String otherId = request.getParameter(OMSMNotification.A_B_C_D(""));
        
        // Each value passes through CharConverter.xmlEscape before being wrapped between two fixed
        // texts, so markup characters in a request value go into the page escaped.
        String packeT1 = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(arrayId) + OMSMNotification.A_B_C_D("");
        String packeT4 = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(storId) + OMSMNotification.A_B_C_D("");
        String packeT5 = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(raidId) + OMSMNotification.A_B_C_D("");
        String packeT6 = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(otherId) + OMSMNotification.A_B_C_D("");
        
    	_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + 
    										arrayId + OMSMNotification.A_B_C_D("") + storId);
    	_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + 
    										raidId + OMSMNotification.A_B_C_D("") + otherId);
        // The return link is built from the RAID id alone, before either command is sent.
        CreateReturnLink(request, raidId);

        /*
         * Generate XML for device.
         */
        String[] argv = new String[2];
        argv[0] = OMSMNotification.A_B_C_D("");
        argv[1] = OMSMNotification.A_B_C_D("") + arrayId;
        
        OMSMUtils omsmUtil = new OMSMUtils();
        // AddInfoToargv returns an array built from the request and argv, and that returned array,
        // not argv, is what gets sent.
        String[] argvNew = omsmUtil.AddInfoToargv(request, argv);
        String xmlStr = sendCmdToDA(OMSMNotification.A_B_C_D(""), argvNew);
    	_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
        String data = xmlStr + packeT1 + packeT4 + packeT5 + packeT6;

        String[] argv1 = new String[3];
        argv1[0] = OMSMNotification.A_B_C_D("");
        argv1[1] = OMSMNotification.A_B_C_D("") + arrayId;
        argv1[2] = OMSMNotification.A_B_C_D("") + raidId;
        
        OMSMUtils omsmUtil1 = new OMSMUtils();
        String[] argvNew1 = omsmUtil1.AddInfoToargv(request, argv1);
        // The second command adds the RAID id to the array id the first command used.
        String xmlStr2 = sendCmdToDA(OMSMNotification.A_B_C_D(""), argvNew1);

    	_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
        return data + xmlStr2;
    }	
}
