package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ConfirmCtrlRescanWebPlugin extends OMSMDataAreaWebPlugin
{
  public ConfirmCtrlRescanWebPlugin()
  {
    super.xslDocument = OMSMNotification.A_B_C_D("dvqpxghj'rzh");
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
    String strName = request.getParameter(OMSMNotification.A_B_C_D("Bcwkll"));
    String strStatus = OMSMNotification.A_B_C_D("");

    String strActBegin = OMSMNotification.A_B_C_D("=CnnqxjlemyEFJ1") + escapeMarkup(strActID) + OMSMNotification.A_B_C_D("=/BmkruiefpzDEK2");
    String strCtrlBegin = strActBegin + OMSMNotification.A_B_C_D("=CnnqxjlemyFnal2") + escapeMarkup(strCtrlID) + OMSMNotification.A_B_C_D("=/BmkruiefpzCmdk/");
    String strBeginTag = strCtrlBegin + OMSMNotification.A_B_C_D("=Abxnki:") + escapeMarkup(strName) + OMSMNotification.A_B_C_D("=/Daqmjj7");

    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D("!s[OI&<(") + strBeginTag);
    return strBeginTag;
  }

  private static String escapeMarkup(String value)
  {
    if (value == null) {
      return null;
    }
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
  }
}
