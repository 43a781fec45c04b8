/*
 * Gathers data for one enclosure member by sending two commands in sequence and joining their
 * replies. It then appends escaped rows for the controller, member index and enclosure parameters.
 * The return-link stack is cleared before anything else. Unlike the OMSMDataAreaWebPlugin
 * subclasses, this class extends OMADataAreaWebPlugin directly, so it supplies its own XSL path,
 * application name and required rights.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class EMMInfoWebPlugin extends OMADataAreaWebPlugin
{
  private static final OMALogging _log = OMALogging.getInstance();

  /**
   * Reports a fixed rights level of 1 to the framework, the same value ErrorWebPlugin returns.
   */
  public int getRequiredUserRights()
  {
    return 1;
  }

  public String getXSLPath()
  {
    return getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
  }

  public String getHelpContextName(HttpServletRequest request)
  {
    return OMSMNotification.A_B_C_D("");
  }
  
  public String getApplicationName(){
    return OMSMNotification.A_B_C_D("");
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest request)
  {
    String nexusOutputXmlString = OMSMNotification.A_B_C_D("");
    String CMD_GET_EMM_INFO = OMSMNotification.A_B_C_D("");
    String OMSM_MAGIC_CONNID = OMSMNotification.A_B_C_D("");
    String OMSM_MAGIC_NEXUS_FLAG = OMSMNotification.A_B_C_D("");
    String OMSM_MAGIC_COMMAND_NUMBER = OMSMNotification.A_B_C_D("");
    String OMSM_MAGIC_CABINET = OMSMNotification.A_B_C_D("");
    String OMSM_MAGIC_SLOT = OMSMNotification.A_B_C_D("");
    String OMSM_MAGIC_MEMBER_TYPE = OMSMNotification.A_B_C_D("");

    OMSMUtils.ClearReturnLinksStack(request);
    // Get request parameters
    String controllerId = request.getParameter(OMSMNotification.A_B_C_D(""));
    String enclosureId = request.getParameter(OMSMNotification.A_B_C_D(""));
    String member_ind = request.getParameter(OMSMNotification.A_B_C_D(""));

    String connIdRow = OMSMNotification.A_B_C_D("") + escapeXml(controllerId) + OMSMNotification.A_B_C_D("");
    String enclosureIdRow = OMSMNotification.A_B_C_D("") + escapeXml(enclosureId) + OMSMNotification.A_B_C_D("");
    String member_indRow = OMSMNotification.A_B_C_D("") + escapeXml(member_ind) + OMSMNotification.A_B_C_D("");

    // Prepare args to issue first command
    String[] itemArgs = new String[2];
    itemArgs[0] = OMSM_MAGIC_CONNID;
    // The first command's flag entry is followed by the enclosure id, not the controller id. A
    // missing parameter becomes the text "null" here, since this value is not escaped.
    itemArgs[1] = OMSM_MAGIC_NEXUS_FLAG + enclosureId;
    
    itemArgs = new OMSMUtils().AddInfoToargv(request,itemArgs);

    // Send command 1 - EMMInfo
    nexusOutputXmlString += sendCmdToDA(CMD_GET_EMM_INFO, itemArgs);
    // Prepare args to issue second command
    itemArgs = new String[3];
    // A fresh three-entry array is needed because the second command also takes a command-number
    // fragment between the connection and flag entries.
    itemArgs[0] = OMSM_MAGIC_CONNID;
    itemArgs[1] = OMSM_MAGIC_COMMAND_NUMBER;
    itemArgs[2] = OMSM_MAGIC_NEXUS_FLAG + enclosureId;
    
    // The second command is extended with AddInfoToargvNoNexusFlag instead of AddInfoToargv, so
    // its extra arguments are built differently from the first command's.
    itemArgs = new OMSMUtils().AddInfoToargvNoNexusFlag(request,itemArgs);

    // Send output of second command
    nexusOutputXmlString += sendCmdToDA(OMSMNotification.A_B_C_D(""), itemArgs);

    // The rows are appended as controller, member index, then enclosure, which differs from the
    // order the parameters were read.
    return nexusOutputXmlString + connIdRow + member_indRow + enclosureIdRow;
  }

  private static String escapeXml(String value)
  {
    if (value == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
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
