/*
 * Builds the plugin's XML reply from three request parameters. The first two parameters are passed
 * through escapeXml, and the third is parsed as an int. Each value is placed between strings
 * returned by OMSMNotification.A_B_C_D. The other methods return fixed settings for the base
 * class.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/*
 * Data area web plugin that returns an XML string with the title, the sub title and the progress
 * value passed to the plugin as request parameters.
 */
public class VDProgressWebPlugin extends OMADataAreaWebPlugin {
  private static final OMALogging _log = OMALogging.getInstance();

  /**
   * Replaces each of the five XML special characters with its entity and copies every other
   * character as is, so a<b&c becomes a&lt;b&amp;c; a null input returns null.
   */
  private static String escapeXml(String s) {
	  if (s == null) return null;
	  StringBuilder sb = new StringBuilder(s.length());
	  for (char c : s.toCharArray()) {
		  switch (c) {
			  case '&': sb.append("&amp;"); break; //$NON-NLS-1$
			  case '<': sb.append("&lt;"); break; //$NON-NLS-1$
			  case '>': sb.append("&gt;"); break; //$NON-NLS-1$
			  case '"': sb.append("&quot;"); break; //$NON-NLS-1$
			  case '\'': sb.append("&apos;"); break; //$NON-NLS-1$
			  default: sb.append(c);
		  }
	  }
	  return sb.toString();
  }

  @Override
  public int getRequiredUserRights() {
		return 1;
  }

  public String getXSLPath() {
	    // Passes three strings from A_B_C_D to the base class's getXSLDocPath.
	    return this.getXSLDocPath(OMSMNotification.A_B_C_D("tm"), OMSMNotification.A_B_C_D("dopoll"), OMSMNotification.A_B_C_D("qtnewavu\'rzh")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	  }

  public String getHelpContextName(HttpServletRequest request) {
		return OMSMNotification.A_B_C_D("Btqc~"); //$NON-NLS-1$
	 }

  public String getApplicationName() {
		return OMSMNotification.A_B_C_D("tm"); //$NON-NLS-1$
	  }

 public String getXMLStringFromWebPlugin( HttpServletRequest request )
    {
	 String XMLstrinResult = null;
	 String errorXML = OMSMNotification.A_B_C_D("");
	 String xmlDoc = OMSMNotification.A_B_C_D("");
	 
	 int progress = 0;
	 
	 xmlDoc = OMSMNotification.A_B_C_D("");
	 
	 String title = request.getParameter(OMSMNotification.A_B_C_D("DpwriMC")); 
	 String subTitle = request.getParameter(OMSMNotification.A_B_C_D("DpwriLhkn")); 
	 String val = request.getParameter(OMSMNotification.A_B_C_D("Uojgk"));
	 // A missing or non-numeric value, such as null or "42%", makes parseInt throw
	 // NumberFormatException, which leaves this method.
	 progress = Integer.parseInt(val);
	 
			   // The order is: first escaped text, second escaped text, then the number. The
			   // number needs no escaping, because its decimal form has only digits and a minus
			   // sign. A null text value is concatenated as "null".
			   XMLstrinResult = 
						   OMSMNotification.A_B_C_D("=CmxwjPD7")+escapeXml(title)+OMSMNotification.A_B_C_D("=/BnqxkOM8")+ //$NON-NLS-1$ //$NON-NLS-2$
						   OMSMNotification.A_B_C_D("=CmxwjIgfm5")+escapeXml(subTitle)+OMSMNotification.A_B_C_D("=/BnqxkJjep6")+ //$NON-NLS-1$ //$NON-NLS-2$
				   			OMSMNotification.A_B_C_D("=Vnibl9")+progress+OMSMNotification.A_B_C_D("=/Wmpai:"); //$NON-NLS-1$ //$NON-NLS-2$
	 							   
	 return XMLstrinResult;  
   }
}
