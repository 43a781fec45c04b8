/*
 * Reports progress for a running disk job as XML. If a fixed file can be opened, completion
 * fragments are returned and the counter is reset. If the file does not exist, a static percentage
 * is raised by a random step and capped at 99. The mode, controller and disk count from the
 * request are echoed ahead of the progress fragments.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

public class VDProgressUpdateWebPlugin extends OMADataAreaWebPlugin {

  /**
   * Static, so one value is shared by every instance and request. It carries over between polls
   * until a poll that finds the file resets it to 0.
   */
  private static int percent = 0;
  private static final OMALogging _log = OMALogging.getInstance();

  public int getRequiredUserRights()
  {
       return 1;
  }
  public String getXSLPath()
  {
	  return getXSLDocPath(OMSMNotification.A_B_C_D(""),
                   OMSMNotification.A_B_C_D(""),
                   OMSMNotification.A_B_C_D(""));
  }

  public String getHelpContextName (HttpServletRequest request) {
      return OMSMNotification.A_B_C_D("");
  }

  public String getApplicationName() {return OMSMNotification.A_B_C_D(""); }

  public String getXMLStringFromWebPlugin(HttpServletRequest request) {
    OMSMNotification.A_B_C_D("");
    OMSMNotification.A_B_C_D("");
    int progressStep = 0;
    OMSMNotification.A_B_C_D("");
    String xmlPart1 = OMSMNotification.A_B_C_D("");
    String progressXml = OMSMNotification.A_B_C_D("");
    String xmlPart3 = OMSMNotification.A_B_C_D("");
    String xmlPart4 = OMSMNotification.A_B_C_D("");
    String xmlPart5 = OMSMNotification.A_B_C_D("");
    String xmlPart6 = OMSMNotification.A_B_C_D("");
    String xmlPart7 = OMSMNotification.A_B_C_D("");

    String mode = request.getParameter(OMSMNotification.A_B_C_D(""));
    String controller = request.getParameter(OMSMNotification.A_B_C_D(""));
    // Parsed before the file check, so a missing or non-numeric count throws NumberFormatException
    // and no progress is reported. As an int, it is appended later without escaping.
    int totalVDs = Integer.parseInt(request.getParameter(OMSMNotification.A_B_C_D("")));
    // An existing job file marks completion; otherwise an estimated percentage is reported
    try{
      // The stream is opened only to test whether the file exists and is closed straight away; its
      // contents are not read.
      FileInputStream fistream = new FileInputStream(OMSMNotification.A_B_C_D(""));
      xmlPart1 = OMSMNotification.A_B_C_D("");
      progressXml = OMSMNotification.A_B_C_D("");
      xmlPart3 = OMSMNotification.A_B_C_D("");
      xmlPart4 = OMSMNotification.A_B_C_D("");
      xmlPart5 = OMSMNotification.A_B_C_D("");
      xmlPart6 = OMSMNotification.A_B_C_D("");
      xmlPart7 = OMSMNotification.A_B_C_D("");
	  percent = 0;
	  fistream.close();
    }
    catch(FileNotFoundException fnf){
		// Math.round(Math.random() * 10.0) yields 0 to 10, so a poll may show no change. For
		// example, 95 plus 7 gives 102, which is held at 99 so the value cannot reach 100 before
		// the file appears.
		percent = (int) (percent + Math.round(Math.random() * 10.0));
		if (percent >= 100) {
			percent = 99;
    	}
		xmlPart1 = OMSMNotification.A_B_C_D("");
		progressXml = OMSMNotification.A_B_C_D("") + percent + OMSMNotification.A_B_C_D("");
		xmlPart3 = OMSMNotification.A_B_C_D("");
		xmlPart4 = OMSMNotification.A_B_C_D("");
		xmlPart5 = OMSMNotification.A_B_C_D("");
		xmlPart6 = OMSMNotification.A_B_C_D("");
		xmlPart7 = OMSMNotification.A_B_C_D("");
    }
    catch(Exception e){
    }

    // If any other exception occurred, the part strings keep their initial values set above.
    String requestXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(mode) + OMSMNotification.A_B_C_D("")
            + OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(controller) + OMSMNotification.A_B_C_D("")
            + OMSMNotification.A_B_C_D("") + totalVDs + OMSMNotification.A_B_C_D("");
    return requestXml + xmlPart1 + progressXml + xmlPart3 + xmlPart4 + xmlPart5 + xmlPart6 + xmlPart7;

  }

}
