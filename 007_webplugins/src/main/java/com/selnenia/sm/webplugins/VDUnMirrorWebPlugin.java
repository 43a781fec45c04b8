package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class VDUnMirrorWebPlugin extends OMSMDataAreaWebPlugin {

	public VDUnMirrorWebPlugin(){
		this.xslDocument = OMSMNotification.A_B_C_D("wfxnjmu*q{g"); //$NON-NLS-1$
	}
	

	
	private static String escapeXml(String s) {
		if (s == null) {
			return s;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				.replace("\"", "&quot;").replace("'", "&apos;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
	
	@Override
	public String getHelpContextName(HttpServletRequest request) {
		return OMSMNotification.A_B_C_D("Domxwj"); //$NON-NLS-1$
	}
	
	 public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		
		String contextPath = OMSMNotification.A_B_C_D(""); //$NON-NLS-1$
		
		_logger.write(9,
		OMSMNotification.A_B_C_D("PMRO?&")+this.getClass().getName()+OMSMNotification.A_B_C_D(";\"Qgqxpc\u007faem-~p~r}xhrhf8iyjizz?wOVN\u0004TAEXE]NCC")); //$NON-NLS-1$ //$NON-NLS-2$
		String subTitle = request.getParameter(OMSMNotification.A_B_C_D("Domxwkkln|FCI")); //$NON-NLS-1$
		String title = request.getParameter(OMSMNotification.A_B_C_D("Domxwkkln|Ekbi")); //$NON-NLS-1$
		String oldName = request.getParameter(OMSMNotification.A_B_C_D("WFlqpKPD")); //$NON-NLS-1$
		String newName = request.getParameter(OMSMNotification.A_B_C_D("WFlqpLhkn")); //$NON-NLS-1$
		String cbLabel = request.getParameter(OMSMNotification.A_B_C_D("WFhvngdJjep"));		 //$NON-NLS-1$
		
		String xmlSubTitle = OMSMNotification.A_B_C_D("=CnnqxjlemyEFJ1")+escapeXml(subTitle)+OMSMNotification.A_B_C_D("=/BmkruiefpzDEK2"); //$NON-NLS-1$ //$NON-NLS-2$
		String xmlTitle = OMSMNotification.A_B_C_D("=CnnqxjlemyFnal2")+escapeXml(title)+OMSMNotification.A_B_C_D("=/BmkruiefpzCmdk/"); //$NON-NLS-1$ //$NON-NLS-2$
		String xmlOldName = OMSMNotification.A_B_C_D("=XGkxoJOM8")+escapeXml(oldName)+OMSMNotification.A_B_C_D("=/UHnwnIBN5") ; //$NON-NLS-1$ //$NON-NLS-2$
		String xmlNewName = OMSMNotification.A_B_C_D("=XGkxoIgfm5")+escapeXml(newName)+OMSMNotification.A_B_C_D("=/UHnwnJjep6"); //$NON-NLS-1$ //$NON-NLS-2$
		String xmlCBLabel = OMSMNotification.A_B_C_D("=XGgsmfcGiho3")+escapeXml(cbLabel)+OMSMNotification.A_B_C_D("=/UHbtpenHlgj4");		 //$NON-NLS-1$ //$NON-NLS-2$
		
		
		
		_logger.write(9,
		OMSMNotification.A_B_C_D("PMRO?&")+this.getClass().getName()+OMSMNotification.A_B_C_D(";\"BmkruiefpzDEK0.2")+subTitle+OMSMNotification.A_B_C_D("-\"BmkruiefpzCmdk1-3")+title); //$NON-NLS-1$ //$NON-NLS-2$
		_logger.write(9,
		OMSMNotification.A_B_C_D("PMRO?&")+this.getClass().getName()+OMSMNotification.A_B_C_D(";\"UHnwnIBN+7-")+oldName+OMSMNotification.A_B_C_D("-\"UHnwnJjep,2.")+newName); //$NON-NLS-1$ //$NON-NLS-2$
		
		
		String argC[] = new String[]{OMSMNotification.A_B_C_D("pmdajb<an~Lz\u007fmxLzczaS{eBrloo~r[wTK"),OMSMNotification.A_B_C_D("WiqxrekDb{bEFJ4")+oldName}; //$NON-NLS-1$ //$NON-NLS-2$
		argC = new OMSMUtils().AddInfoToargv(request, argC);	
		contextPath+= sendCmdToDA(OMSMNotification.A_B_C_D("tsgc"), argC); //$NON-NLS-1$
		
		return  contextPath+xmlSubTitle+xmlTitle+xmlOldName+xmlNewName+xmlCBLabel;
		
	}
}
