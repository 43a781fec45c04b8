package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class SetCtrlPatReadModeWebPlugin extends OMSMDataAreaWebPlugin
{
	/**
	 ***********************************************************************
	 * Constructor
	 **********************************************************************
	 */
	public SetCtrlPatReadModeWebPlugin()
	{
		super.xslDocument = OMSMNotification.A_B_C_D("dvqpxvuk'rzh");
	}
	public String getHelpContextName(HttpServletRequest request)
	{
		return OMSMNotification.A_B_C_D("Domxwj");

	}
	private static String escapeXml(String value)
	{
		if (value == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 ***********************************************************************
	 * GetXMLStringFromWebPlugin
	 * 
	 * @param request
	 *            HttpServletRequest object from the framework
	 * @return XML data/document
	 **********************************************************************
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		_logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"Qgqxpc\u007faem-~p~r}xhrhf8iyjizz?wOVN\u0004TAEXE]NCC"));

		// Retrieve the parameters passed from the Web/UI layer
		String controllerID = request.getParameter(OMSMNotification.A_B_C_D("Domxwkkln|FCI"));
		String arrayID = request.getParameter(OMSMNotification.A_B_C_D("Domxwkkln|Ekbi"));
		String productCode = request.getParameter(OMSMNotification.A_B_C_D("Bcwkll"));
		String readModeDetail = request.getParameter(OMSMNotification.A_B_C_D("QawrljUcjnHeiiDod{"));
		String readMode = request.getParameter(OMSMNotification.A_B_C_D("QawrljUcjnHeii"));
//        Form Xml
		String controllerIDStr= OMSMNotification.A_B_C_D("=CnnqxjlemyEFJ1") + escapeXml(controllerID) + OMSMNotification.A_B_C_D("=/BmkruiefpzDEK2");
		String arrayIDStr= OMSMNotification.A_B_C_D("=CnnqxjlemyFnal2") + escapeXml(arrayID) + OMSMNotification.A_B_C_D("=/BmkruiefpzCmdk/");
		String productCodeStr= OMSMNotification.A_B_C_D("=Abxnki:") + escapeXml(productCode) + OMSMNotification.A_B_C_D("=/Daqmjj7");
		String readModeDetailStr= OMSMNotification.A_B_C_D("=RdxwkkVnioGdjlCrcz.") + escapeXml(readModeDetail) + OMSMNotification.A_B_C_D("=/Scqxjl[mlpBckk^qby+");
		String readModeStr= OMSMNotification.A_B_C_D("=RdxwkkVnioGdjl2") + escapeXml(readMode) + OMSMNotification.A_B_C_D("=/Scqxjl[mlpBckk/");

		_logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"BmkruiefpzDEK0.2") + controllerID + OMSMNotification.A_B_C_D("-\"BmkruiefpzCmdk1-3") + arrayID);
		_logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"Daqmjj)5+") + productCode + OMSMNotification.A_B_C_D(";\"Scqxjl[mlpBm~e1-3") + readModeDetail);
		_logger.write(9, OMSMNotification.A_B_C_D("PMRO?&") + getClass().getName() + OMSMNotification.A_B_C_D(";\"Scqxjl[mlpBckk1-3") + readMode);

		// Create the Return link
		CreateReturnLink(request, controllerID);

		return (controllerIDStr + arrayIDStr + productCodeStr + readModeDetailStr + readModeStr);
	}
}
