/*
 * Gathers enclosure data by sending six commands, held in the CMD_GET_* locals, in sequence and
 * concatenating their replies. Each argument array is built from fixed fragments plus the
 * controller or enclosure id, then extended from the request by OMSMUtils.AddInfoToargv. Escaped
 * rows for the four request parameters follow the replies. The return-link stack is cleared, and a
 * return link for the enclosure is created, before any command is sent.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class EnclosureInfoWebPlugin extends OMSMDataAreaWebPlugin {

  public EnclosureInfoWebPlugin() {
    super.xslDocument = OMSMNotification.A_B_C_D("");
  }

  public String getHelpContextName(HttpServletRequest request) {
    return OMSMNotification.A_B_C_D("");
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest request) {
    
    String nexusOutputXmlString = OMSMNotification.A_B_C_D("");

    String CMD_GET_ENC_INFO = OMSMNotification.A_B_C_D("");
    String CMD_GET_TEMPERATURE = OMSMNotification.A_B_C_D("");
    String CMD_GET_POWER_SUPPLY = OMSMNotification.A_B_C_D("");
    String CMD_GET_COOLING = OMSMNotification.A_B_C_D("");
    String CMD_GET_ESM = OMSMNotification.A_B_C_D("");
    String CMD_GET_VOLTAGE_SENSOR = OMSMNotification.A_B_C_D("");

    String OMSM_MAGIC_CONNID = OMSMNotification.A_B_C_D("");
    
    String OMSM_MAGIC_NEXUS_FLAG = OMSMNotification.A_B_C_D("");
    String OMSM_MAGIC_ESM_FLAG = OMSMNotification.A_B_C_D("");

    String OMSM_MAGIC_COMMAND_NUMBER = OMSMNotification.A_B_C_D("");
    
    String OMSM_MAGIC_CABINET = OMSMNotification.A_B_C_D("");
    String OMSM_MAGIC_SLOT = OMSMNotification.A_B_C_D("");
    String OMSM_MAGIC_MEMBER_TYPE = OMSMNotification.A_B_C_D("");
    
    // Called before CreateReturnLink further down; keep that order if either call moves.
    OMSMUtils.ClearReturnLinksStack(request);
    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
      + OMSMNotification.A_B_C_D(""));

    // Get request parameters
    String controllerId = request.getParameter(OMSMNotification.A_B_C_D(""));
    String enclosureId = request.getParameter(OMSMNotification.A_B_C_D(""));
    String member_ind = request.getParameter(OMSMNotification.A_B_C_D(""));
    String enc_mem_id = request.getParameter(OMSMNotification.A_B_C_D(""));
    
    String connIdRow = OMSMNotification.A_B_C_D("") + escapeXml(controllerId) + OMSMNotification.A_B_C_D("");
    String enclosureIdRow = OMSMNotification.A_B_C_D("") + escapeXml(enclosureId) + OMSMNotification.A_B_C_D("");
    String member_indRow = OMSMNotification.A_B_C_D("") + escapeXml(member_ind) + OMSMNotification.A_B_C_D("");
    String enc_mem_idRow = OMSMNotification.A_B_C_D("") + escapeXml(enc_mem_id) + OMSMNotification.A_B_C_D("");
    
    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
      + OMSMNotification.A_B_C_D("") + controllerId
      + OMSMNotification.A_B_C_D("") + enc_mem_id);
    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
      + OMSMNotification.A_B_C_D("") + member_ind
      + OMSMNotification.A_B_C_D("") + enclosureId);

    // Receives the raw enclosure id, not the escaped row.
    CreateReturnLink(request, enclosureId);
    
    // Prepare args to issue first command
    String[] itemArgs = new String[3];
    itemArgs[0] = OMSM_MAGIC_CONNID;
    itemArgs[1] = OMSM_MAGIC_NEXUS_FLAG + controllerId;
    // For the first two commands, the nexus flag carries the controller id and the ESM flag
    // carries the enclosure id.
    itemArgs[2] = OMSM_MAGIC_ESM_FLAG + enclosureId;

    // argv holds the returned array, while itemArgs itself is kept and reused for the later
    // commands.
    String[] argv = new OMSMUtils().AddInfoToargv(request,itemArgs);
    
    // Send command 1 - EnclosureInfo
    nexusOutputXmlString += sendCmdToDA(CMD_GET_ENC_INFO, argv);
    // Prepare args to issue second command
    String[] itemArgs2 = new String[3];
    // itemArgs2 gets the same three values first assigned to itemArgs, so the temperature command
    // receives the same arguments as the enclosure-info command.
    itemArgs2[0] = OMSM_MAGIC_CONNID;
    itemArgs2[1] = OMSM_MAGIC_NEXUS_FLAG + controllerId;
    itemArgs2[2] = OMSM_MAGIC_ESM_FLAG + enclosureId;

    argv = new OMSMUtils().AddInfoToargv(request,itemArgs2);
    
    // Send output of second command
    nexusOutputXmlString += sendCmdToDA(CMD_GET_TEMPERATURE, argv);
    // Prepare args to issue third command
    itemArgs[0] = OMSM_MAGIC_CONNID;
    // Only entries 0 and 1 are reassigned. Entry 2 keeps the ESM flag entry set for the first
    // command, so commands three to six send the command-number fragment with the enclosure id
    // plus that ESM entry.
    itemArgs[1] = OMSM_MAGIC_COMMAND_NUMBER + enclosureId;
    argv = new OMSMUtils().AddInfoToargv(request,itemArgs);
    // Send output of third command
    nexusOutputXmlString += sendCmdToDA(CMD_GET_POWER_SUPPLY, argv);
    // Prepare args to issue fourth command
    itemArgs[0] = OMSM_MAGIC_CONNID;
    itemArgs[1] = OMSM_MAGIC_COMMAND_NUMBER + enclosureId;
    // Commands three to six receive identical argument values, because entries 0 and 1 are set to
    // the same strings each time and entry 2 is left unchanged.
    argv = new OMSMUtils().AddInfoToargv(request,itemArgs);
    // Send output of fourth command
    nexusOutputXmlString += sendCmdToDA(CMD_GET_COOLING, argv);
    // Prepare args to issue fifth command
    itemArgs[0] = OMSM_MAGIC_CONNID;
    itemArgs[1] = OMSM_MAGIC_COMMAND_NUMBER + enclosureId;
    argv = new OMSMUtils().AddInfoToargv(request,itemArgs);
    // Send output of fifth command
    nexusOutputXmlString += sendCmdToDA(CMD_GET_ESM, argv);
    // Prepare args to issue sixth command
    itemArgs[0] = OMSM_MAGIC_CONNID;
    itemArgs[1] = OMSM_MAGIC_COMMAND_NUMBER + enclosureId;
    argv = new OMSMUtils().AddInfoToargv(request,itemArgs);
    // Send output of sixth command
    nexusOutputXmlString += sendCmdToDA(CMD_GET_VOLTAGE_SENSOR, argv);

    // Replies come first in command order. They are followed by the rows for controller,
    // enclosure, member id and member index, which differs from the order the parameters were
    // read.
    return nexusOutputXmlString + connIdRow + enclosureIdRow
        + enc_mem_idRow + member_indRow;
  }

  /**
   * Uses the same escaping as the sibling plugins: only & < > " ' are replaced, and null stays
   * null, appearing as "null" in its row.
   */
  private static String escapeXml(String value) {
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
