package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ConfirmChanRescanWebPlugin extends OMSMDataAreaWebPlugin
{
  public ConfirmChanRescanWebPlugin()
  {
    super.xslDocument = OMSMNotification.A_B_C_D("djdnxghj'rzh");
  }

  public String getHelpContextName(HttpServletRequest request)
  {
    return OMSMNotification.A_B_C_D("Domxwj");
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest request)
  {
    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"Qgqxpc\u007faem-~p~r}xhrhf8iyjizz?wOVN\u0004TAEXE]NCC"));

    String strActID = request.getParameter(OMSMNotification.A_B_C_D("Domxwkkln|FCI"));
    String strCtrlID = request.getParameter(OMSMNotification.A_B_C_D("DjdnkakJjep"));
    String strChanID = request.getParameter(OMSMNotification.A_B_C_D("DjdnkakIBN"));
    String strChanPort = request.getParameter(OMSMNotification.A_B_C_D("Bcwkll"));
    String strStatus = OMSMNotification.A_B_C_D("");

    String strActBegin = OMSMNotification.A_B_C_D("=CnnqxjlemyEFJ1") + escapeXml(strActID) + OMSMNotification.A_B_C_D("=/BmkruiefpzDEK2");
    String strCtrlBegin = strActBegin + OMSMNotification.A_B_C_D("=CkckldlGiho3") + escapeXml(strCtrlID) + OMSMNotification.A_B_C_D("=/BlfliceHlgj4");
    String strChanPortBegin = strCtrlBegin + OMSMNotification.A_B_C_D("=Abxnki:") + escapeXml(strChanPort) + OMSMNotification.A_B_C_D("=/Daqmjj7");
    String strBeginTag = strChanPortBegin + OMSMNotification.A_B_C_D("=CkckldlHAO6") + escapeXml(strChanID) + OMSMNotification.A_B_C_D("=/BlfliceGDP3");

    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D("!s[OI&<(") + strBeginTag);
    return strBeginTag;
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
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
