/*
 * Builds an occupancy slot report page. Three request parameters are XML-escaped into fixed
 * wrapper fragments. A data-area command is built from a fixed API name plus the slot id, and also
 * the component id when it is present. The command's reply is followed by the three fragments and
 * a link to the previous page. The constructor sets the XSL document, and the help context comes
 * from a request parameter with a fixed fallback.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class OccupancySlotReportWebPlugin extends OMSMDataAreaWebPlugin {

	/** public constructor
	 *
	 */
	public OccupancySlotReportWebPlugin(){
		super();

		// Assigned after super(), so this is the value in place once construction finishes.
		xslDocument = OMSMNotification.A_B_C_D("");


	}//OccupancySlotReportWebPlugin.


  public String getHelpContextName(HttpServletRequest request){
       String sXSLPath=OMSMNotification.A_B_C_D("");
       String sVersion = request.getParameter(OMSMNotification.A_B_C_D(""));

       // The help context is the request parameter itself, or a fixed name when the parameter is
       // absent.
       if (sVersion == null)

       	   sVersion=OMSMNotification.A_B_C_D("");

       return sVersion;

   }//getHelpContextName.


   	/**
   	 * getXMLStringFromWebPlugin required by OMAWebPlugin.
   	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request){

		// The target passed to sendCmdToDA is this fixed value, not one read from the session.
		String sCardId=OMSMNotification.A_B_C_D("");
		String sComptype=OMSMNotification.A_B_C_D("");
		String sReturnLink=OMSMNotification.A_B_C_D("");
		String sAPIName=OMSMNotification.A_B_C_D("");
		String sSlotDescription=OMSMNotification.A_B_C_D("");
		String sSlotCount = OMSMNotification.A_B_C_D("");
		String sSlotRange= OMSMNotification.A_B_C_D("");
		String sPopulated=OMSMNotification.A_B_C_D("");
		String sEmpty=OMSMNotification.A_B_C_D("");

		_logger.write(9,OMSMNotification.A_B_C_D("")+this.getClass().getName()+OMSMNotification.A_B_C_D(""));


		String sSlotId=request.getParameter(OMSMNotification.A_B_C_D(""));
		String sCompId=request.getParameter(OMSMNotification.A_B_C_D(""));
		String sReturnID = request.getParameter(OMSMNotification.A_B_C_D(""));
		// Values are escaped before wrapping so markup characters in parameters cannot alter the
		// page XML; for a missing parameter escapeXml returns null, which concatenation renders as
		// the text null.
		sSlotRange=OMSMNotification.A_B_C_D("")+escapeXml(sSlotId)+OMSMNotification.A_B_C_D("") ;
		sEmpty=OMSMNotification.A_B_C_D("")+escapeXml(sReturnID)+OMSMNotification.A_B_C_D("") ;
		sPopulated=OMSMNotification.A_B_C_D("")+escapeXml(sCompId)+OMSMNotification.A_B_C_D("") ;

		_logger.write(9,OMSMNotification.A_B_C_D("")+this.getClass().getName()+OMSMNotification.A_B_C_D("")+sSlotId+OMSMNotification.A_B_C_D("")+sSlotCount);


		_logger.write(9,OMSMNotification.A_B_C_D("")+this.getClass().getName()+OMSMNotification.A_B_C_D("")+sReturnID+OMSMNotification.A_B_C_D("")+sCompId);

		_logger.write(9,OMSMNotification.A_B_C_D("")+this.getClass().getName()+OMSMNotification.A_B_C_D("")+sSlotDescription);

		// The component id serves as the return-link argument and is null when that parameter is
		// absent.
		CreateReturnLink(request, sCompId);


		String[] sCmdParms=null;

		sAPIName=OMSMNotification.A_B_C_D("");

		// With a component id the command has three arguments; without one, only the API name and
		// the slot id.
		if( sCompId != null ){
			String[] args = {sAPIName,OMSMNotification.A_B_C_D("")+sSlotId,OMSMNotification.A_B_C_D("")+sCompId};
			sCmdParms= args;
		}else{
			String[] args = {sAPIName,OMSMNotification.A_B_C_D("")+sSlotId};
			sCmdParms= args;
		}

			sCmdParms = new OMSMUtils().AddInfoToargv(request, sCmdParms);
			String sXMLString=sendCmdToDA(sCardId, sCmdParms);
			// The command reply comes first, then the range, empty and populated fragments, in
			// that order.
			sXMLString=sXMLString+sSlotRange+sEmpty+sPopulated;

			// Any exception while creating the previous-page link is discarded, and the page is
			// returned without the link.
			try{
				sXMLString=sXMLString+OMSMUtils.CreateLinkToPreviousPage(request, sReturnLink);
			}
			catch(Exception e){
			}


		return sXMLString;

	} //getXMLStringFromWebPlugin.

	/**
	 * The & is replaced first so the ampersands of entities added by later replacements are not
	 * escaped again: a<b becomes a&lt;b, not a&amp;lt;b. Null input returns null.
	 */
	private static String escapeXml(String s){
		if (s == null)
			return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}//escapeXml.
}//OccupancySlotReportWebPlugin.
