/*
 * Handles a form submission that runs one action against a device. It reads the request parameters
 * and picks a branch by the appFamily parameter. Most branches build a short argument array,
 * extend it with request data through OMSMUtils.AddInfoToargv, send it with sendCmdToDA, and pass
 * the reply to CheckForError along with the first argument and the clicked button; a non-null
 * answer from that check ends the call early. Otherwise setDataFromForm returns a summary string
 * built from the command, native-device flag, device id and clicked button. One branch may first
 * ask for a topology redirect and return a string carrying the redirect value instead.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/**
 * Subclass of OMSMSubmitWebPlugin; the _logger field and the sendCmdToDA and CheckForError helpers
 * used below are not declared here, so they are inherited.
 */
public class ADExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{
  /**
   * Supplies no XML for this plugin; callers always receive null.
   */
  public String getXMLStringFromWebPlugin(HttpServletRequest request) {
    return null;
  }

  /**
   * Returns one of three things: a non-null CheckForError result passed through unchanged, the
   * redirect string from the topology branch, or the final summary string. Commands are sent in
   * the order the branch builds them, and each check runs only after its own command's reply has
   * arrived.
   */
  public String setDataFromForm(HttpServletRequest request) {
    // Starting text that is put in front of each command reply in the branches below; it is
    // overwritten with the summary just before the method returns.
    String resultXML = OMSMNotification.A_B_C_D("");
    this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));

    // All parameters are read up front, and getParameter yields null for any that is absent. Only
    // appFamily, and in one branch the redirect parameter, are dereferenced, so those must be
    // present; any other null simply becomes the text null wherever it is concatenated.
    String execCommand = request.getParameter(OMSMNotification.A_B_C_D(""));
    String deviceId = request.getParameter(OMSMNotification.A_B_C_D(""));
    String buttonClicked = request.getParameter(OMSMNotification.A_B_C_D(""));
    String isNativeDevice = request.getParameter(OMSMNotification.A_B_C_D(""));
    String isConfigTarget = request.getParameter(OMSMNotification.A_B_C_D(""));
    String deviceType = request.getParameter(OMSMNotification.A_B_C_D(""));
    String appFamily = request.getParameter(OMSMNotification.A_B_C_D(""));
    String errorStr = OMSMNotification.A_B_C_D("") + execCommand + OMSMNotification.A_B_C_D("");
    String errorStr1 = OMSMNotification.A_B_C_D("") + buttonClicked + OMSMNotification.A_B_C_D("");
    String errorStr2 = OMSMNotification.A_B_C_D("") + isNativeDevice + OMSMNotification.A_B_C_D("");
    String errorStr3 = OMSMNotification.A_B_C_D("") + deviceId + OMSMNotification.A_B_C_D("");
    String errorStr4 = OMSMNotification.A_B_C_D("") + isConfigTarget + OMSMNotification.A_B_C_D("");
    String errorStr5 = OMSMNotification.A_B_C_D("") + deviceType + OMSMNotification.A_B_C_D("");
    // These log lines record every parameter, appFamily included, before any branch is chosen, so
    // the log shows the inputs behind the path a request took.
    this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D("") + execCommand + OMSMNotification.A_B_C_D("") + deviceId);

    this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D("") + buttonClicked + OMSMNotification.A_B_C_D("") + isNativeDevice);

    this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D("") + isConfigTarget + OMSMNotification.A_B_C_D("") + deviceType);

    this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D("") + appFamily);

    // The branches compare appFamily with a series of literals using case-sensitive equals, and
    // the first match wins. A value that matches none sends no command and goes straight to the
    // summary at the end.
    if (appFamily.equals(OMSMNotification.A_B_C_D("")))
    {
      // The first slot is also handed to CheckForError later. The second puts isConfigTarget after
      // a literal prefix, so a missing parameter shows up here as the text null.
      String[] argv = new String[2];
      argv[0] = OMSMNotification.A_B_C_D("");
      argv[1] = OMSMNotification.A_B_C_D("") + isConfigTarget;
    
      OMSMUtils omsmu = new OMSMUtils();
      // AddInfoToargv builds the array that is actually sent from this request and the local argv;
      // the local argv is kept because the error check reads argv[0] from it.
      String[] fullArgv = omsmu.AddInfoToargv(request, argv);
     
      // The reply from sendCmdToDA is appended to resultXML's starting text, and that combined
      // text is what CheckForError inspects.
      String xmlFragment1 = resultXML + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

      this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));

      String errorCheck = CheckForError(request, argv[0], xmlFragment1, OMSMNotification.A_B_C_D(""), buttonClicked);

      // A non-null value from CheckForError is returned as it is and skips the summary; null lets
      // control run on to the end of the method.
      if (errorCheck != null) {
        return errorCheck;
      }
    }
    else if (appFamily.equals(OMSMNotification.A_B_C_D("")))
    {
      // Follows the same build, send, log and check sequence as the branch above.
      String[] argv = new String[2];
     
      argv[0] = OMSMNotification.A_B_C_D("");
      argv[1] = OMSMNotification.A_B_C_D("") + isConfigTarget;

      OMSMUtils omsmu = new OMSMUtils();
      String[] fullArgv = omsmu.AddInfoToargv(request, argv);

      String xmlFragment1 = resultXML + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

      this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));

      String errorCheck = CheckForError(request, argv[0], xmlFragment1, OMSMNotification.A_B_C_D(""), buttonClicked);

      if (errorCheck != null) {
        return errorCheck;
      }
    }
    else if ((appFamily.equals(OMSMNotification.A_B_C_D(""))) || (appFamily.equals(OMSMNotification.A_B_C_D(""))))
    {
      // nothing to execute for these actions
    }
    else if (appFamily.equals(OMSMNotification.A_B_C_D("")))
    {
      // Starting text for the redirect request; in this one place the reply is prefixed with this
      // value instead of resultXML.
      String redirectXML = OMSMNotification.A_B_C_D("");

      // Read only in this branch and compared with equals directly, so the request must carry this
      // parameter whenever appFamily selects this branch.
      String redirectToTopology = request.getParameter(OMSMNotification.A_B_C_D(""));
      this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D("") + redirectToTopology);

      // On a match a redirect is requested first. If that gives no usable value, control leaves
      // this if, and the ordinary command below still runs.
      if (redirectToTopology.equals(OMSMNotification.A_B_C_D(""))) {
        this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));

        // Unlike every other request, this one carries execCommand in its second slot and moves
        // isConfigTarget to the third.
        String[] argv = new String[3];
        argv[0] = OMSMNotification.A_B_C_D("");
        argv[1] = OMSMNotification.A_B_C_D("") + execCommand;
        argv[2] = OMSMNotification.A_B_C_D("") + isConfigTarget;

        OMSMUtils omsmu = new OMSMUtils();
        String[] fullArgv = omsmu.AddInfoToargv(request, argv);

        String xmlFragment1 = redirectXML + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

        this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));

        // Asks OMSMUtils for the value of a named node in the redirect reply, passing index 0.
        String returnRedirect = new OMSMUtils().queryNodeNameValue(xmlFragment1, OMSMNotification.A_B_C_D(""), 0);

        // Both null and a match with the literal count as no redirect; the only effect is a log
        // line, and execution continues past the if.
        if ((returnRedirect == null) || (returnRedirect.equals(OMSMNotification.A_B_C_D("")))) {
          this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));
        }
        else {
          this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D("") + returnRedirect);

          // Returns at once, skipping the ordinary command below and the final summary. The string
          // embeds execCommand, buttonClicked, isNativeDevice, isConfigTarget, deviceType and the
          // redirect value in that order, but not deviceId.
          return OMSMNotification.A_B_C_D("") + execCommand + OMSMNotification.A_B_C_D("") + buttonClicked + OMSMNotification.A_B_C_D("") + isNativeDevice + OMSMNotification.A_B_C_D("") + isConfigTarget + OMSMNotification.A_B_C_D("") + deviceType + OMSMNotification.A_B_C_D("") + returnRedirect + OMSMNotification.A_B_C_D("");
        }
      }
    
      // Runs when no redirect was requested and also when one returned nothing, so it is the
      // normal path for this appFamily. Its third slot is a fixed literal.
      String[] argv = new String[3];
      argv[0] = OMSMNotification.A_B_C_D("");
      argv[1] = OMSMNotification.A_B_C_D("") + isConfigTarget;
      argv[2] = OMSMNotification.A_B_C_D("");

      OMSMUtils omsmu = new OMSMUtils();
      String[] fullArgv = omsmu.AddInfoToargv(request, argv);

      String xmlFragment1 = resultXML + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

      this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));

      // Only argv[0] from the local three-slot array reaches the check; the third slot and the
      // data added by AddInfoToargv do not.
      String errorCheck = CheckForError(request, argv[0], xmlFragment1, OMSMNotification.A_B_C_D(""), buttonClicked);

      if (errorCheck != null)
        return errorCheck;
    }
    else if (appFamily.equals(OMSMNotification.A_B_C_D("")))
    {
      // Three-slot request whose third slot is a fixed literal; CheckForError still sees only
      // argv[0].
      String[] argv = new String[3];
      
      argv[0] = OMSMNotification.A_B_C_D("");
      argv[1] = OMSMNotification.A_B_C_D("") + isConfigTarget;
      argv[2] = OMSMNotification.A_B_C_D("");

      OMSMUtils omsmu = new OMSMUtils();
      String[] fullArgv = omsmu.AddInfoToargv(request, argv);
      
      String xmlFragment1 = resultXML + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

      this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));
      
      String errorCheck = CheckForError(request, argv[0], xmlFragment1, OMSMNotification.A_B_C_D(""), buttonClicked);
      
      if (errorCheck != null) {
        return errorCheck;
      }
    }
    else if (appFamily.equals(OMSMNotification.A_B_C_D("")))
    {
      // Two-slot request built, sent and checked in the same way as the first branch.
      String[] argv = new String[2];
      argv[0] = OMSMNotification.A_B_C_D("");
      argv[1] = OMSMNotification.A_B_C_D("") + isConfigTarget;

      OMSMUtils omsmu = new OMSMUtils();
      String[] fullArgv = omsmu.AddInfoToargv(request, argv);

      String xmlFragment1 = resultXML + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

      this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));
      
      String errorCheck = CheckForError(request, argv[0], xmlFragment1, OMSMNotification.A_B_C_D(""), buttonClicked);
      
      if (errorCheck != null) {
        return errorCheck;
      }
    }
    else if (appFamily.equals(OMSMNotification.A_B_C_D("")))
    {
      String[] argv = new String[2];
     
      argv[0] = OMSMNotification.A_B_C_D("");
      argv[1] = OMSMNotification.A_B_C_D("") + isConfigTarget;

      OMSMUtils omsmu = new OMSMUtils();
      String[] fullArgv = omsmu.AddInfoToargv(request, argv);
      
      String xmlFragment1 = resultXML + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

      this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));
      
      String errorCheck = CheckForError(request, argv[0], xmlFragment1, OMSMNotification.A_B_C_D(""), buttonClicked);
      
      if (errorCheck != null) {
        return errorCheck;
      }
    }
    else if (appFamily.equals(OMSMNotification.A_B_C_D("")))
    {
      String[] argv = new String[2];
      
      argv[0] = OMSMNotification.A_B_C_D("");
      argv[1] = OMSMNotification.A_B_C_D("") + isConfigTarget;

      OMSMUtils omsmu = new OMSMUtils();
      String[] fullArgv = omsmu.AddInfoToargv(request, argv);
      
      String xmlFragment1 = resultXML + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

      this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));
      
      String errorCheck = CheckForError(request, argv[0], xmlFragment1, OMSMNotification.A_B_C_D(""), buttonClicked);
      
      if (errorCheck != null) {
        return errorCheck;
      }
    }
    else if (appFamily.equals(OMSMNotification.A_B_C_D("")))
    {
      String[] argv = new String[2];
     
      argv[0] = OMSMNotification.A_B_C_D("");
      argv[1] = OMSMNotification.A_B_C_D("") + isConfigTarget;

      OMSMUtils omsmu = new OMSMUtils();
      String[] fullArgv = omsmu.AddInfoToargv(request, argv);
      
      String xmlFragment1 = resultXML + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

      this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));
      
      String errorCheck = CheckForError(request, argv[0], xmlFragment1, OMSMNotification.A_B_C_D(""), buttonClicked);
      
      if (errorCheck != null) {
        return errorCheck;
      }
    }
    else if (appFamily.equals(OMSMNotification.A_B_C_D("")))
    {
      String[] argv = new String[2];
      argv[0] = OMSMNotification.A_B_C_D("");
      argv[1] = OMSMNotification.A_B_C_D("") + isConfigTarget;

      OMSMUtils omsmu = new OMSMUtils();
      String[] fullArgv = omsmu.AddInfoToargv(request, argv);
     
      String xmlFragment1 = resultXML + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

      this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));
      
      String errorCheck = CheckForError(request, argv[0], xmlFragment1, OMSMNotification.A_B_C_D(""), buttonClicked);
      
      if (errorCheck != null) {
        return errorCheck;
      }
    }
    else if (appFamily.equals(OMSMNotification.A_B_C_D("")))
    {
      // Same two-slot pattern. A non-null check result returns early, and null falls through to
      // the summary.
      String[] argv = new String[2];
     
      argv[0] = OMSMNotification.A_B_C_D("");
      argv[1] = OMSMNotification.A_B_C_D("") + isConfigTarget;

      OMSMUtils omsmu = new OMSMUtils();
      String[] fullArgv = omsmu.AddInfoToargv(request, argv);
      
      String xmlFragment1 = resultXML + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

      this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));

      String errorCheck = CheckForError(request, argv[0], xmlFragment1, OMSMNotification.A_B_C_D(""), buttonClicked);
      
      if (errorCheck != null) {
        return errorCheck;
      }
    }
    else if ((appFamily.equals(OMSMNotification.A_B_C_D(""))) || (appFamily.equals(OMSMNotification.A_B_C_D(""))))
    {
      // nothing to execute for these actions
    }
    else if (appFamily.equals(OMSMNotification.A_B_C_D("")))
    {
      // Same two-slot pattern again; this branch comes after the second pair of literals that send
      // nothing, so it is reached only when neither of those matched.
      String[] argv = new String[2];
      
      argv[0] = OMSMNotification.A_B_C_D("");
      argv[1] = OMSMNotification.A_B_C_D("") + isConfigTarget;

      OMSMUtils omsmu = new OMSMUtils();
      String[] fullArgv = omsmu.AddInfoToargv(request, argv);
      
      String xmlFragment1 = resultXML + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

      this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));
      
      String errorCheck = CheckForError(request, argv[0], xmlFragment1, OMSMNotification.A_B_C_D(""), buttonClicked);
      
      if (errorCheck != null) {
        return errorCheck;
      }
    }
    else if (appFamily.equals(OMSMNotification.A_B_C_D("")))
    {
      // Three-slot request with a literal in the last slot, checked in the same way as the
      // branches above.
      String[] argv = new String[3];
      
      argv[0] = OMSMNotification.A_B_C_D("");
      argv[1] = OMSMNotification.A_B_C_D("") + isConfigTarget;
      argv[2] = OMSMNotification.A_B_C_D("");

      OMSMUtils omsmu = new OMSMUtils();
      String[] fullArgv = omsmu.AddInfoToargv(request, argv);
     
      String xmlFragment1 = resultXML + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

      this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));
      
      String errorCheck = CheckForError(request, argv[0], xmlFragment1, OMSMNotification.A_B_C_D(""), buttonClicked);

      if (errorCheck != null) {
        return errorCheck;
      }
    }
    else if (appFamily.equals(OMSMNotification.A_B_C_D("")))
    {
      // Last branch of the chain. If appFamily also fails this comparison, nothing is sent and the
      // method goes on to build the summary.
      String[] argv = new String[3];
      
      argv[0] = OMSMNotification.A_B_C_D("");
      argv[1] = OMSMNotification.A_B_C_D("") + isConfigTarget;
      argv[2] = OMSMNotification.A_B_C_D("");

      OMSMUtils omsmu = new OMSMUtils();
      String[] fullArgv = omsmu.AddInfoToargv(request, argv);
      
      String xmlFragment1 = resultXML + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

      this._logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName() + OMSMNotification.A_B_C_D(""));
      
      String errorCheck = CheckForError(request, argv[0], xmlFragment1, OMSMNotification.A_B_C_D(""), buttonClicked);
      
      if (errorCheck != null)
        return errorCheck;
    }

    // Reached when no check returned early, including the branches that send nothing and any
    // unmatched appFamily. The summary holds execCommand, isNativeDevice, deviceId and
    // buttonClicked between literal pieces; the earlier resultXML text and any command replies are
    // dropped by this assignment.
    resultXML = OMSMNotification.A_B_C_D("") + execCommand + OMSMNotification.A_B_C_D("") + isNativeDevice + OMSMNotification.A_B_C_D("") + deviceId + OMSMNotification.A_B_C_D("") + buttonClicked + OMSMNotification.A_B_C_D("");

    return resultXML;
  }
 
  /**
   * Returns a fixed help context literal whatever the request contains; the request argument is
   * not read.
   */
  public String getHelpContextName(HttpServletRequest request)
  {
    String helpContextName = OMSMNotification.A_B_C_D("");
    
    return helpContextName;
  }

  /**
   * Fixed user-rights requirement of 1 for this plugin, independent of any request.
   */
  public int getRequiredUserRights()
  {
    return 1;
  }
}
