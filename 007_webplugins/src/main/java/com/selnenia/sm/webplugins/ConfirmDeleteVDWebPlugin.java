package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ConfirmDeleteVDWebPlugin extends OMSMDataAreaWebPlugin
{
  public ConfirmDeleteVDWebPlugin()
  {
    super.xslDocument = OMSMNotification.A_B_C_D("eeova,\u007fue");
  }

  public String getHelpContextName(HttpServletRequest request)
  {
    return OMSMNotification.A_B_C_D("Domxwj");
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest request)
  {
    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"Qgqxpc\u007faem-~p~r}xhrhf8iyjizz?wOVN\u0004TAEXE]NCC"));

    String strActID = request.getParameter(OMSMNotification.A_B_C_D("Domxwkkln|FCI"));
    String strCtrlID = request.getParameter(OMSMNotification.A_B_C_D("Domxwkkln|Ekbi"));
    String strVDID = request.getParameter(OMSMNotification.A_B_C_D("WFlqpKPD"));
    String strVDName = request.getParameter(OMSMNotification.A_B_C_D("WFlqpLhkn"));
    String strDevID = request.getParameter(OMSMNotification.A_B_C_D("WFhvngdJjep"));
    String strFQDD = request.getParameter(OMSMNotification.A_B_C_D("Cnlnp"));
    String strLayout = request.getParameter(OMSMNotification.A_B_C_D("OupBlksXj|\u007f"));
    String strInitType = request.getParameter(OMSMNotification.A_B_C_D("ITHF"));

    String strActBeginTag = OMSMNotification.A_B_C_D("=CnnqxjlemyEFJ1") + escapeXml(strActID) + OMSMNotification.A_B_C_D("=/BmkruiefpzDEK2");
    String strCtrlBeginTag = OMSMNotification.A_B_C_D("=CnnqxjlemyFnal2") + escapeXml(strCtrlID) + OMSMNotification.A_B_C_D("=/BmkruiefpzCmdk/");
    String strVDIDBeginTag = OMSMNotification.A_B_C_D("=XGkxoJOM8") + escapeXml(strVDID) + OMSMNotification.A_B_C_D("=/UHnwnIBN5");
    String strVDNameeBeginTag = OMSMNotification.A_B_C_D("=XGkxoIgfm5") + escapeXml(strVDName) + OMSMNotification.A_B_C_D("=/UHnwnJjep6");
    String strDevIDBeginTag = OMSMNotification.A_B_C_D("=XGgsmfcGiho3") + escapeXml(strDevID) + OMSMNotification.A_B_C_D("=/UHbtpenHlgj4");
    String strFQDDTag = OMSMNotification.A_B_C_D("=Dokko9") + escapeXml(strFQDD) + OMSMNotification.A_B_C_D("=/Apnln:");
    String strLayoutTag = OMSMNotification.A_B_C_D("=PxoGkjtYiy\u00803") + escapeXml(strLayout) + OMSMNotification.A_B_C_D("=/MwjHji}Zlzy4");
    String strInitTypeTag = OMSMNotification.A_B_C_D("=JQGC<") + escapeXml(strInitType) + OMSMNotification.A_B_C_D("=/KRBD9");

    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"BmkruiefpzDEK0.2") + strActID + OMSMNotification.A_B_C_D("-\"BmkruiefpzCmdk1-3") + strCtrlID);
    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"UHnwnIBN+7-") + strVDID + OMSMNotification.A_B_C_D("-\"UHnwnJjep,2.") + strVDName);
    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"UHbtpenHlgj.40") + strDevID + OMSMNotification.A_B_C_D("-\"Apnln(6*") + strFQDD + OMSMNotification.A_B_C_D("-\"MwjHji}Zlzy.40") + strLayout);

    String strReturn = OMSMNotification.A_B_C_D("");
    String[] cmdArgv = new String[2];

    cmdArgv[0] = OMSMNotification.A_B_C_D("pmdajb<an~Lz\u007fmxLzczaS{eBrloo~r[wTK");
    cmdArgv[1] = OMSMNotification.A_B_C_D("WiqxrekDb{bEFJ4") + strVDID;

    OMSMUtils wpUtils = new OMSMUtils();
    cmdArgv = wpUtils.AddInfoToargv(request, cmdArgv);

    strReturn = strReturn + sendCmdToDA(OMSMNotification.A_B_C_D("tsgc"), cmdArgv);

    strReturn = strReturn + strActBeginTag + strCtrlBeginTag + strVDIDBeginTag + strVDNameeBeginTag + strDevIDBeginTag + strFQDDTag + strLayoutTag + strInitTypeTag;

    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"fgqEuvjqOc\u0080g~J\u0080dE{gbdwu^tix68@FZHARRDD\u0007"));
    return strReturn;
  }

  private static String escapeXml(String s)
  {
    if (s == null) {
      return null;
    }
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
  }
}
