/*
 * Builds a report page. The card id comes from the session, with a fixed fallback. Format,
 * language, report id and export parameters are escaped into wrapper fragments, and the paging
 * parameters decide a support marker and a range mode. A data-area command carrying the format and
 * report id is sent. Its reply is followed by a range fragment, then the four parameter fragments,
 * then a previous-page link. The range fragment embeds the user rights, page number, range mode
 * and marker.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.OMATempFile;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class PRCCReportWebPlugin extends OMSMDataAreaWebPlugin{

	private OMATempFile m_tempFile;
	/**
	 * A new OMATempFile is assigned to this field on each call to getXMLStringFromWebPlugin.
	 */
	private OMATempFile m_logTempFile;

	public int getRequiredUserRights(){
		return(1);
	}//getRequiredUserRights.

	/**
	 * The XSL path comes from three fixed values, independent of the request.
	 */
	public String getXSLPath(){
		return(getXSLDocPath(OMSMNotification.A_B_C_D(""),OMSMNotification.A_B_C_D(""),OMSMNotification.A_B_C_D("")));
	}//getXSLPath.

	public String getHelpContextName(HttpServletRequest request){
		// The report id parameter doubles as the help context, with a fixed name when it is
		// absent.
		String sReportId=request.getParameter(OMSMNotification.A_B_C_D(""));
		if(sReportId==null)
			sReportId = OMSMNotification.A_B_C_D("");
		return sReportId;
	}//getHelpContextName.
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request){
		String sCardId=null;
		HttpSession hsSession = request.getSession(false);
		
		// A card id missing from the session is replaced by a fixed value.
		if((sCardId = (String)hsSession.getAttribute(OMSMNotification.A_B_C_D("")))==null)	
			sCardId=OMSMNotification.A_B_C_D("");
		
		String sReportID=request.getParameter(OMSMNotification.A_B_C_D(""));
		String sFormat=request.getParameter(OMSMNotification.A_B_C_D(""));
		String sLang=request.getParameter(OMSMNotification.A_B_C_D(""));
		String sExport=request.getParameter(OMSMNotification.A_B_C_D(""));
		
		String sXMLFormat=OMSMNotification.A_B_C_D("")+escapeXml(sFormat)+OMSMNotification.A_B_C_D("");
		String sXMLLang=OMSMNotification.A_B_C_D("")+escapeXml(sLang)+OMSMNotification.A_B_C_D("") ;
		String sXMLReportID=OMSMNotification.A_B_C_D("")+escapeXml(sReportID)+OMSMNotification.A_B_C_D("");
		String sXMLExport=OMSMNotification.A_B_C_D("")+escapeXml(sExport)+OMSMNotification.A_B_C_D("");
		
		//Recuperer les parms pour caculer le range dans le resultat
		String sResponsePageNumber=request.getParameter(OMSMNotification.A_B_C_D(""));
		String sResponseLastPage=request.getParameter(OMSMNotification.A_B_C_D(""));
		String sResponseRangeMode=request.getParameter(OMSMNotification.A_B_C_D(""));
		
		//Special cases
		String fullSupportedReport=OMSMNotification.A_B_C_D("");
		
		String chasRangeFlag=request.getParameter(OMSMNotification.A_B_C_D(""));
		
		// Each paging parameter and the range flag default to a fixed value, so the
		// case-insensitive comparisons below never run on null.
		if(sResponseLastPage==null)
			sResponseLastPage = OMSMNotification.A_B_C_D("");
		
		
		if(sResponseRangeMode==null)
			sResponseRangeMode = OMSMNotification.A_B_C_D("");
		
		if(sResponsePageNumber==null)
			sResponsePageNumber = OMSMNotification.A_B_C_D("");
		
		if(chasRangeFlag==null)
			chasRangeFlag = OMSMNotification.A_B_C_D("");
				
		OMALogging.getInstance().write(9,OMSMNotification.A_B_C_D("")+sResponsePageNumber+OMSMNotification.A_B_C_D("")+ sResponseLastPage+OMSMNotification.A_B_C_D("")+sResponseRangeMode);
		
		// The page number is tested against six fixed values in turn, and the first match sets the
		// marker. Any other value leaves fullSupportedReport at its initial value.
		if(sResponsePageNumber.equalsIgnoreCase(OMSMNotification.A_B_C_D("")))
			fullSupportedReport=OMSMNotification.A_B_C_D("");
		else
		{
			if(sResponsePageNumber.equalsIgnoreCase(OMSMNotification.A_B_C_D("")))
				fullSupportedReport=OMSMNotification.A_B_C_D("");
			else
				if(sResponsePageNumber.equalsIgnoreCase(OMSMNotification.A_B_C_D("")))
					fullSupportedReport=OMSMNotification.A_B_C_D("");
				else
					if(sResponsePageNumber.equalsIgnoreCase(OMSMNotification.A_B_C_D("")))
						fullSupportedReport=OMSMNotification.A_B_C_D("");
					else
						if(sResponsePageNumber.equalsIgnoreCase(OMSMNotification.A_B_C_D("")))
							fullSupportedReport=OMSMNotification.A_B_C_D("");
						else
							if(sResponsePageNumber.equalsIgnoreCase(OMSMNotification.A_B_C_D("")))
								fullSupportedReport=OMSMNotification.A_B_C_D("");
		}

		// On the last page, the range mode depends on the range flag.
		if(sResponsePageNumber.equalsIgnoreCase(sResponseLastPage) && chasRangeFlag.equalsIgnoreCase(OMSMNotification.A_B_C_D("")))	
		{
			// The mode flips between two fixed values according to its current value, compared
			// case-insensitively; on any other page the mode from the request is kept unchanged.
			if(sResponseRangeMode.equalsIgnoreCase(OMSMNotification.A_B_C_D("")))
				sResponseRangeMode=OMSMNotification.A_B_C_D("");
			else
				sResponseRangeMode=OMSMNotification.A_B_C_D("");
		}
		
		String sXMLTable=OMSMNotification.A_B_C_D("");
		
		m_logTempFile=new OMATempFile();
		
		// The fragment runs, in order: user rights, page number, range mode and marker, each
		// between fixed pieces; only the page number and range mode pass through escapeXml.
		String sXMLRange=OMSMNotification.A_B_C_D("")+m_sUserRights+OMSMNotification.A_B_C_D("")+OMSMNotification.A_B_C_D("")+escapeXml(sResponsePageNumber)+OMSMNotification.A_B_C_D("")+OMSMNotification.A_B_C_D("")+escapeXml(sResponseRangeMode)+OMSMNotification.A_B_C_D("")+OMSMNotification.A_B_C_D("")+fullSupportedReport+OMSMNotification.A_B_C_D("");
		
		//On recoit le xml du gestionnaire.		
		String[] sCmdArgs = {OMSMNotification.A_B_C_D(""),OMSMNotification.A_B_C_D("")+sFormat,OMSMNotification.A_B_C_D("")+sReportID};			
		// The command uses the raw format and report id rather than the escaped copies, and
		// AddInfoToargv then returns the extended array to send.
		sCmdArgs = new OMSMUtils().AddInfoToargv(request, sCmdArgs);			
		// sXMLTable is placed before the command reply, and the range and parameter fragments
		// follow.
		String sXMLString =sXMLTable+sendCmdToDA(OMSMNotification.A_B_C_D(""),sCmdArgs);
		sXMLString+=sXMLRange+sXMLFormat+sXMLLang+sXMLReportID+sXMLExport;
		
		// The logged string does not yet include the previous-page link.
		OMALogging.getInstance().write(9,OMSMNotification.A_B_C_D("")+sXMLString);
		
		// Exceptions from building the link are discarded, so the page is still returned without
		// it.
		try{
			sXMLString=sXMLString+OMSMUtils.CreateLinkToPreviousPage(request, OMSMNotification.A_B_C_D(""));
			}
			catch(Exception e){
			}
		
		return(sXMLString);
		
	}//getXMLStringFromWebPlugin.

	/**
	 * Escapes & first, so a value such as R&D becomes R&amp;D and the entities added afterwards
	 * stay intact. Null passes through as null.
	 */
	private static String escapeXml(String s){
		if(s==null)
			return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}//escapeXml.
}//PRCCReportWebPlugin.
