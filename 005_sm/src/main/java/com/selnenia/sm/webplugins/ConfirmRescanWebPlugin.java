/*
 * Backs the rescan confirmation dialog, which sets its stylesheet and help context.
 * getXMLStringFromWebPlugin only logs entry and returns null, so it reads no request parameters
 * and builds no XML.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Implements IWebPlugin interfaces for Rescan confirmation Dialog
 */
public class ConfirmRescanWebPlugin extends OMSMDataAreaWebPlugin {
  public ConfirmRescanWebPlugin() {
    super();
    xslDocument = "rescan.xsl";
  }

  public String getHelpContextName(HttpServletRequest httpServletRequest) {
    return "Contrl";
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest httpServletRequest) {
    //Log entering this class.
    _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

    return null;
  }
}
