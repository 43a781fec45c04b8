package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ConfirmADActionWebPlugin extends OMSMDataAreaWebPlugin
{
  public ConfirmADActionWebPlugin()
  {
    super.xslDocument = OMSMNotification.A_B_C_D("bfbncmuk'rzh");
  }

  public String getHelpContextName(HttpServletRequest request)
  {
    return OMSMNotification.A_B_C_D("bfsrnl");
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest request)
  {
    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"Qgqxpc\u007faem-~p~r}xhrhf8iyjizz?wOVN\u0004TAEXE]NCC"));

    String strActID = request.getParameter(OMSMNotification.A_B_C_D("Domxwkkln|FCI"));
    String strCtrlID = request.getParameter(OMSMNotification.A_B_C_D("DjdnkakIBN"));
    String strEncID = request.getParameter(OMSMNotification.A_B_C_D("FpbplwtvnGDP"));
    String strEncXPos = request.getParameter(OMSMNotification.A_B_C_D("BFlqpKPD"));
    String strEncYPos = request.getParameter(OMSMNotification.A_B_C_D("Bcwkll"));
    String strEncName = request.getParameter(OMSMNotification.A_B_C_D("BFlqpLhkn"));

    String strActBegin = OMSMNotification.A_B_C_D("=CnnqxjlemyEFJ1") + escapeXml(strActID) + OMSMNotification.A_B_C_D("=/BmkruiefpzDEK2");

    String strCtrlBegin = OMSMNotification.A_B_C_D("=CkckldlHAO6") + escapeXml(strCtrlID) + OMSMNotification.A_B_C_D("=/BlfliceGDP3");
    String strEncBegin = OMSMNotification.A_B_C_D("=Emaikvs{mFCI4") + escapeXml(strEncID) + OMSMNotification.A_B_C_D("=/Hnhjju~|pEFJ1");
    String strEncXPosBegin = OMSMNotification.A_B_C_D("=AGkxoJOM8") + escapeXml(strEncXPos) + OMSMNotification.A_B_C_D("=/DHnwnIBN5");
    String strEncYPosBegin = OMSMNotification.A_B_C_D("=Abxnki:") + escapeXml(strEncYPos) + OMSMNotification.A_B_C_D("=/Daqmjj7");
    String strEncNameBegin = OMSMNotification.A_B_C_D("=AGkxoIgfm5") + escapeXml(strEncName) + OMSMNotification.A_B_C_D("=/DHnwnJjep6");

    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"BmkruiefpzDEK0.2") + strActID);
    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"DHnwnIBN+7-") + strEncXPos);
    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"dhnwnJjep,2.") + strEncName);

    String strReturn = OMSMNotification.A_B_C_D("");

    String[] cmdArgv = new String[2];

    cmdArgv[0] = OMSMNotification.A_B_C_D("pmdajb<an~Lz\u007fmxLzcz");
    cmdArgv[1] = OMSMNotification.A_B_C_D("Btqc~BpudGDP2") + strEncXPos;

    OMSMUtils wpUtils = new OMSMUtils();
    cmdArgv = wpUtils.AddInfoToargv(request, cmdArgv);

    strReturn = strReturn + sendCmdToDA(OMSMNotification.A_B_C_D("tsgc"), cmdArgv);

    strReturn = strReturn + strActBegin + strCtrlBegin + strEncBegin + strEncXPosBegin + strEncYPosBegin + strEncNameBegin;

    this._logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"Hna&asgk\u007fcdd!"));
    return strReturn;
  }

  private static String escapeXml(String s)
  {
    if (s == null)
      return null;
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
  }
}
