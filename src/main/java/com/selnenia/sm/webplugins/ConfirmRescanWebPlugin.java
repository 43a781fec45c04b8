/*
 * Sets rescan.xsl as the stylesheet; getXMLStringFromWebPlugin only logs and returns null, reading
 * no parameters.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmRescanWebPlugin  extends OMSMDataAreaWebPlugin {
public ConfirmRescanWebPlugin() {
   super.xslDocument="rescan.xsl";
}

public String getHelpContextName(HttpServletRequest req) {
   return "Contrl";
}

public String getXMLStringFromWebPlugin(HttpServletRequest req) {
  _logger.write(9,"OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");
  return null;

}

}
