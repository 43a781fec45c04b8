package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ConfirmGHSWebPlugin extends OMSMDataAreaWebPlugin
{
  public ConfirmGHSWebPlugin()
  {
    super.xslDocument = OMSMNotification.A_B_C_D("hjrufxi*q{g");
  }

  public String getHelpContextName(HttpServletRequest request)
  {
    return OMSMNotification.A_B_C_D("Btqc~");
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest request)
  {
    String strReturn = OMSMNotification.A_B_C_D("");

    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"Qgqxpc\u007faem-~p~r}xhrhf8iyjizz?wOVN\u0004TAEXE]NCC"));

    String strActID = request.getParameter(OMSMNotification.A_B_C_D("Domxwkkln|FCI"));
    String strCtrlID = request.getParameter(OMSMNotification.A_B_C_D("Domxwkkln|Ekbi"));
    String strEncID = request.getParameter(OMSMNotification.A_B_C_D("DjdnkakIBN"));
    String strCtrlXPos = request.getParameter(OMSMNotification.A_B_C_D("FpbplwtvnGDP"));
    String strCtrlYPos = request.getParameter(OMSMNotification.A_B_C_D("Wihu"));
    String strCtrlName = request.getParameter(OMSMNotification.A_B_C_D("BFlqpLhkn"));
    String strProtocol = request.getParameter(OMSMNotification.A_B_C_D("BFlqpKPD"));
    String strSerial = request.getParameter(OMSMNotification.A_B_C_D("SewAlbd"));

    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"BmkruiefpzDEK0.2") + strActID + OMSMNotification.A_B_C_D("-\"BmkruiefpzCmdk1-3") + strCtrlID);
    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"BlfliceGDP2") + strEncID + OMSMNotification.A_B_C_D("-\"Hnhjju~|pEFJ4") + strCtrlXPos);
    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D("BFlqpLhkn5") + strCtrlName + OMSMNotification.A_B_C_D("BFlqpKPD6") + strProtocol + OMSMNotification.A_B_C_D("SewAlbd;") + strSerial);

    String strActIdBegin = OMSMNotification.A_B_C_D("=CnnqxjlemyEFJ1") + escapeXml(strActID) + OMSMNotification.A_B_C_D("=/BmkruiefpzDEK2");
    String strCtrlIDBegin = OMSMNotification.A_B_C_D("=CkckldlHAO6") + escapeXml(strEncID) + OMSMNotification.A_B_C_D("=/BlfliceGDP3");
    String strCtrlXposBegin = OMSMNotification.A_B_C_D("=Emaikvs{mFCI4") + escapeXml(strCtrlXPos) + OMSMNotification.A_B_C_D("=/Hnhjju~|pEFJ1");
    String strEncIdBegin = OMSMNotification.A_B_C_D("=CnnqxjlemyFnal2") + escapeXml(strCtrlID) + OMSMNotification.A_B_C_D("=/BmkruiefpzCmdk/");
    String strCtrlNameBegin = OMSMNotification.A_B_C_D("=AGkxoIgfm5") + escapeXml(strCtrlName) + OMSMNotification.A_B_C_D("=/DHnwnJjep6");
    String strCtrlProtocolBegin = OMSMNotification.A_B_C_D("=AGkxoJOM8") + escapeXml(strProtocol) + OMSMNotification.A_B_C_D("=/DHnwnIBN5");
    String strCtrlSerialBegin = OMSMNotification.A_B_C_D("=ThxHkcc7") + escapeXml(strSerial) + OMSMNotification.A_B_C_D("=/QgqGjdn8");
    String strCtrlYposBegin = OMSMNotification.A_B_C_D("=Xlgt<") + escapeXml(strCtrlYPos) + OMSMNotification.A_B_C_D("=/Ukbs9");

    CreateReturnLink(request, strEncID);

    strReturn = strReturn + strActIdBegin + strCtrlXposBegin + strCtrlIDBegin + strEncIdBegin + strCtrlNameBegin + strCtrlProtocolBegin + strCtrlYposBegin + strCtrlSerialBegin;

    return strReturn;
  }

  private static String escapeXml(String s)
  {
    if (s == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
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
