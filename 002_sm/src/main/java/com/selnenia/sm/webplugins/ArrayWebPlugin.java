/*
 * Builds the XML for an array page from request parameters. It reads a dozen parameters and wraps
 * the escaped values in form fragments. It then sends two commands through the inherited
 * sendCmdToDA, each with its argument array first extended by OMSMUtils.AddInfoToargv. The
 * argument form is chosen from clioFlags and csioFlags. The result joins the first reply, the
 * second reply with the fragments, a link to the previous page and, last, the label and CLIO flags
 * fragments.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ArrayWebPlugin extends OMSMDataAreaWebPlugin
{
  /**
   * Stores the stylesheet name in the xslDocument field inherited from OMSMDataAreaWebPlugin.
   */
  public ArrayWebPlugin()
  {
    super.xslDocument = OMSMNotification.A_B_C_D("");
  }

  /**
   * Get the help context to open when the user clicks the Help button.
   */
  public String getHelpContextName(HttpServletRequest httpRequest)
{
  // The help context turns on one request parameter. When it is missing, or its value does not
  // match case-insensitively, the second context is returned.
  String openReport =
  httpRequest.getParameter(OMSMNotification.A_B_C_D(""));

  if (openReport != null
		&& openReport.equalsIgnoreCase(OMSMNotification.A_B_C_D("")))
  {
	return OMSMNotification.A_B_C_D("");
  }
  else
  return OMSMNotification.A_B_C_D("");

}

  /**
   * Gets the array data for the request and returns it in XML format
   *
   * @param HttpServletRequest httpRequest, the URL used by the user to request
   * the main drawer
   *
   * @return String xmlString the XML representation of the information that
   * will be displayed in the main frame.
   */
  public String getXMLStringFromWebPlugin(HttpServletRequest httpRequest)
  {
	  OMSMNotification.A_B_C_D("");
	  OMSMNotification.A_B_C_D("");
	  OMSMNotification.A_B_C_D("");
	  _logger.write(9,
			OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
      // Each parameter is null when absent from the request. Only clioFlags and csioFlags are
      // tested below; the rest are used as they come.
      String biosCMD = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
      String MinorCmd    = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
      String unit_index = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
      String ChangeMode    = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
      String csioFlags = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String minArguments = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String clioData = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String clioSize = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String clioFlags = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String label = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
      String PayloadString = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String nFlags = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));

        // escapeXml returns null for a missing parameter, and Java string concatenation then puts
        // the text "null" between the surrounding pieces.
        String formArrayLabel = OMSMNotification.A_B_C_D("") + escapeXml(label)
            + OMSMNotification.A_B_C_D("");
        String formArrayCmd = OMSMNotification.A_B_C_D("") + escapeXml(biosCMD)
       + OMSMNotification.A_B_C_D("");
        String formMINORCmd = OMSMNotification.A_B_C_D("") + escapeXml(MinorCmd)
            + OMSMNotification.A_B_C_D("");
        String formUnitIndex = OMSMNotification.A_B_C_D("") + escapeXml(unit_index)
            + OMSMNotification.A_B_C_D("");
        String formCM = OMSMNotification.A_B_C_D("") + escapeXml(ChangeMode)
            + OMSMNotification.A_B_C_D("");
        String formClioFlags = OMSMNotification.A_B_C_D("") + escapeXml(clioFlags)
            + OMSMNotification.A_B_C_D("");
        String formCSIO = OMSMNotification.A_B_C_D("") + escapeXml(csioFlags)
            + OMSMNotification.A_B_C_D("");
        String formMoreMinorCmds = OMSMNotification.A_B_C_D("") + escapeXml(PayloadString)
            + OMSMNotification.A_B_C_D("");
        String formNFlags = OMSMNotification.A_B_C_D("") + escapeXml(nFlags)
            + OMSMNotification.A_B_C_D("");

        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + biosCMD
            + OMSMNotification.A_B_C_D("") + unit_index);
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + csioFlags);

        // First command: CLIO data when present, otherwise by unit index
        String Drawer;
// The mere presence of clioFlags, even an empty value, selects the CLIO form for both commands.
// Its value is only echoed back in formClioFlags.
if(clioFlags != null){
	_logger.write(9,
            OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
	 String cmdArgv[] = new String[]
                {
                  OMSMNotification.A_B_C_D(""),
                  OMSMNotification.A_B_C_D("") + biosCMD,
                  OMSMNotification.A_B_C_D("") + clioData,
                  OMSMNotification.A_B_C_D("") + clioSize
                };
       	 // AddInfoToargv returns the array to send, so its result replaces cmdArgv before the
       	 // call.
       	 cmdArgv = new OMSMUtils().AddInfoToargv(httpRequest, cmdArgv);
		 Drawer = sendCmdToDA(OMSMNotification.A_B_C_D(""), cmdArgv);
		 _logger.write(9,
            OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
}
else if (csioFlags != null && Integer.parseInt(csioFlags) >= 512 && Integer.parseInt(csioFlags) != 32768
        && Integer.parseInt(csioFlags) != 524288) {
	// Reached only when clioFlags is absent and csioFlags parses to at least 512 but is neither
	// 32768 nor 524288. For example, 1024 lands here, while 100, 32768 or a missing value fall to
	// the else branch. A non-numeric csioFlags makes parseInt throw NumberFormatException, which
	// this method does not catch.
	_logger.write(9,
            OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
	 String cmdArgv[] = new String[]
                {
                  OMSMNotification.A_B_C_D(""),
                  OMSMNotification.A_B_C_D("") + unit_index
                };
       	 cmdArgv = new OMSMUtils().AddInfoToargv(httpRequest, cmdArgv);
		 Drawer = sendCmdToDA(OMSMNotification.A_B_C_D(""), cmdArgv);
		 _logger.write(9,
            OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
}
else {
	String cmdArgv[];
		_logger.write(9,
            OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
  
             // The trailing comma after the last element is legal Java and adds no element, so
             // this array holds two entries.
             cmdArgv = new String[]
                  {
                    OMSMNotification.A_B_C_D(""),
                    OMSMNotification.A_B_C_D("") + unit_index,
                  };
        	
      	     cmdArgv = new OMSMUtils().AddInfoToargv(httpRequest, cmdArgv);
      		 Drawer = sendCmdToDA(OMSMNotification.A_B_C_D(""), cmdArgv);
      		 _logger.write(9,
            OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
        }

        // Second command: minimum arguments when CLIO data is present, otherwise by unit index
        String IntermediateResult;
// The second command repeats the clioFlags test but ignores csioFlags, so the csioFlags rule
// affects only the first command.
if(clioFlags != null){
	_logger.write(9,
            OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
	 String cmdArgv[] = new String[]
                {
                  OMSMNotification.A_B_C_D(""),
                  OMSMNotification.A_B_C_D("") + biosCMD,
                  OMSMNotification.A_B_C_D("") + minArguments
                };
       	 cmdArgv = new OMSMUtils().AddInfoToargv(httpRequest, cmdArgv);
		 IntermediateResult = sendCmdToDA(OMSMNotification.A_B_C_D(""), cmdArgv);
}
else {
	_logger.write(9,
            OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
	 String cmdArgv[] = new String[]
                {
                  OMSMNotification.A_B_C_D(""),
                  OMSMNotification.A_B_C_D("") + unit_index
                };
       	 cmdArgv = new OMSMUtils().AddInfoToargv(httpRequest, cmdArgv);
		 IntermediateResult = sendCmdToDA(OMSMNotification.A_B_C_D(""), cmdArgv);
        }
        
        // The escaped fragments are appended after the second reply in this fixed order.
        // minArguments, clioData and clioSize are sent in commands but get no fragment.
        IntermediateResult += formUnitIndex + formCM + formCSIO + formArrayCmd + formMINORCmd + formArrayLabel + formMoreMinorCmds + formNFlags;
        _logger.write(9,
			 OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
         // The first command's reply comes before the second's in the returned XML.
         String xmlString = Drawer + IntermediateResult;
          _logger.write(9,
	               OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
 
        if (httpRequest.getParameter(OMSMNotification.A_B_C_D("")) == null)
        {
          String arrayAction = OMSMNotification.A_B_C_D("")
            + biosCMD + OMSMNotification.A_B_C_D("") + MinorCmd
            + OMSMNotification.A_B_C_D("");
        }
        try
        {
        	// An exception while building the back link is swallowed, so the page is returned
        	// without the link rather than failing.
        	xmlString += OMSMUtils.CreateLinkToPreviousPage(httpRequest, OMSMNotification.A_B_C_D(""));
        	
        }
        catch(Exception e){}
      // formArrayLabel appears twice in the result, once inside IntermediateResult and again here.
      // formClioFlags is added only at this point.
      return xmlString + formArrayLabel + formClioFlags;
  }

  /**
   * Replaces the five XML special characters with entities and copies every other character
   * unchanged. For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. A null input returns null,
   * and an empty string returns an empty string.
   */
  private static String escapeXml(String value)
  {
    if (value == null)
    {
      return null;
    }
    // The initial capacity equals the input length; the buffer grows when an entity is longer than
    // the character it replaces.
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

}
