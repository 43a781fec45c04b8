/*
 * Sends the getAlertLog command through sendCmdToDA and returns the reply as the text of a Path
 * element inside an AlertLog element.
 */
package com.selnenia.sm.webplugins;

public class AlertLogWebPlugin extends com.selnenia.oma.webplugins.OMAWebPlugin {
      public AlertLogWebPlugin() {
	}
                                                                                
	public int getRequiredUserRights() {
		return 1;
	}
	
	public String getXSLPath() {
		return "";
	}
	
	public String getXMLStringFromWebPlugin (javax.servlet.http.HttpServletRequest request) {
         	String  curPath = "";
         	String  slash = "";
         	       
          	String[] argv1 = new String[1];
        
          	argv1[0] = "omacmd=getAlertLog";
        
          	curPath = sendCmdToDA("ssda", argv1);
        
          	// The reply is inserted without escaping, so any markup it contains becomes part of
          	// the returned XML.
          	String xmlData = "<AlertLog><Path>" + curPath + "</Path></AlertLog>";
        
          	return xmlData;
          }
}
