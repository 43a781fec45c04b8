package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ConfirmFormatVDWebPlugin extends OMSMDataAreaWebPlugin
{
  public ConfirmFormatVDWebPlugin()
  {
    super.xslDocument = OMSMNotification.A_B_C_D("goqofrqd'rzh");
  }

  public String getHelpContextName(HttpServletRequest request)
  {
    return OMSMNotification.A_B_C_D("wfsrnl");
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

    String strActBeginTag = OMSMNotification.A_B_C_D("=CnnqxjlemyEFJ1") + strActID + OMSMNotification.A_B_C_D("=/BmkruiefpzDEK2");
    String strCtrlBeginTag = OMSMNotification.A_B_C_D("=CnnqxjlemyFnal2") + strCtrlID + OMSMNotification.A_B_C_D("=/BmkruiefpzCmdk/");
    String strVDIDBeginTag = OMSMNotification.A_B_C_D("=XGkxoJOM8") + strVDID + OMSMNotification.A_B_C_D("=/UHnwnIBN5");
    String strVDNameeBeginTag = OMSMNotification.A_B_C_D("=XGkxoIgfm5") + strVDName + OMSMNotification.A_B_C_D("=/UHnwnJjep6");
    String strDevIDBeginTag = OMSMNotification.A_B_C_D("=XGgsmfcGiho3") + strDevID + OMSMNotification.A_B_C_D("=/UHbtpenHlgj4");
    String strFQDDTag = OMSMNotification.A_B_C_D("=Dokko9") + strFQDD + OMSMNotification.A_B_C_D("=/Apnln:");

    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"BmkruiefpzDEK0.2") + strActID + OMSMNotification.A_B_C_D("-\"BmkruiefpzCmdk1-3") + strCtrlID);
    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"UHnwnIBN+7-") + strVDID + OMSMNotification.A_B_C_D("-\"UHnwnJjep,2.") + strVDName);
    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"UHbtpenHlgj.40") + strDevID);

    String[] cmdArgv = new String[2];

    cmdArgv[0] = OMSMNotification.A_B_C_D("pmdajb<an~Lz\u007fmxLzczaS{eBrloo~r[wTK");
    cmdArgv[1] = OMSMNotification.A_B_C_D("WiqxrekDb{bEFJ4") + strVDID;

    OMSMUtils wpUtils = new OMSMUtils();
    cmdArgv = wpUtils.AddInfoToargv(request, cmdArgv);

    String strReturn = sendCmdToDA(OMSMNotification.A_B_C_D("tsgc"), cmdArgv);

    strReturn = strReturn + strActBeginTag + strCtrlBeginTag + strVDIDBeginTag + strVDNameeBeginTag + strDevIDBeginTag + strFQDDTag;

    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"fgqEuvjqOc\u0080g~J\u0080dE{gbdwu^tix68@FZHARRDD\u0007"));
    return strReturn;
  }
}
