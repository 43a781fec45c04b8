/*
 * Builds the XML for a controller's virtual disk page from request parameters and data agent
 * replies sent through "ssda". The parameters are escaped into elements, and a partition refresh
 * is sent first when asked for. When the list has more than PAGE_SIZE parent disks, it is split
 * into pages whose character ranges are kept in the session. A later request for the same
 * controller that carries isPaginationExists and requestedpageno slices its page from that session
 * copy instead of asking again. getObjectCount must run before pageBuilder because it fills the
 * topString, bottomString and mainString fields that pageBuilder reads.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class VDInfoWebPlugin extends OMSMDataAreaWebPlugin 
{
	/**
	 * Set from the request on each call to getXMLStringFromWebPlugin; pageBuilder stores the
	 * pagination state in it.
	 */
	HttpSession ses = null;
	/**
	 * Maps each page number to a "start-end" pair of character offsets into mainString; rebuilt on
	 * each pageBuilder run and saved as POSITIONS.
	 */
	HashMap<Integer,String> cache = null;

	int intStart;
	int intEnd;

	/**
	 * These three are filled by getObjectCount: the text before the first storage object, the text
	 * after the last one, and the span of all objects.
	 */
	String topString = null;
	String bottomString = null;
	String mainString = null;
	private static final OMALogging _log = OMALogging.getInstance();
	int PAGE_SIZE = 10;
	/**
	 * When createvdrefurl is true, pagination is turned off for the request.
	 */
	boolean isAvoidPageForCreateVD = false;

	public VDInfoWebPlugin()
	{
		xslDocument = "vdinfo.xsl";
	}

	/**
  	* Returns the help context name for this page.
  	*/
	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}
    
	public String getXMLStringFromWebPlugin(HttpServletRequest request) 
	{

		// Collects the refresh status and the virtual disk XML; the health reply and the parameter
		// elements are appended after it.
		String str = "";
		ses = request.getSession(false);

		String UCtrlId; //unique controller ID
		String CtrlName; //controller name
		String ManageSSC; //Show SSC or not
		String OrigURL; //Original URL for later use 
		String xmlController = "";
		String xmlCtrlName = "";
		String xmlManageSSC = "";
		String xmlOrigURL = "";


		UCtrlId  = request.getParameter ("ControllerOID");
		CtrlName = request.getParameter ("ControllerName");
		ManageSSC = request.getParameter ("ManageSSC");
		OrigURL = request.getParameter ("OrigURL");

		// escapeXml goes through String.valueOf, so a missing parameter becomes the text "null"
		// inside the element.
		xmlController = "<ControllerOID>" + escapeXml(UCtrlId) + "</ControllerOID>";
		xmlCtrlName = "<ControllerName>" + escapeXml(CtrlName) + "</ControllerName>";
		xmlManageSSC = "<ManageSSC>" + escapeXml(ManageSSC) + "</ManageSSC>";
		xmlOrigURL = "<OrigURL>" + escapeXml(OrigURL) + "</OrigURL>";
		String strLocale = request.getLocale().toString();
		strLocale = "<Locale>" + escapeXml(strLocale) + "</Locale>";
		String fluidCacheSuccess = request.getParameter("FluidCacheSuccess");
		String xmlFluidCacheSuccess = "<FluidCacheSuccess>" + escapeXml(fluidCacheSuccess) + "</FluidCacheSuccess>";
		String refreshPartitions = request.getParameter("RefreshPartitions");
		boolean isPagination = false;
		String vdXML = "";
		int pageNumber =0;
		
		if(null!= request.getParameter("isPaginationExists")){
			isPagination = Boolean.parseBoolean(request.getParameter("isPaginationExists"));
		}

		if(null!= request.getParameter("requestedpageno")){
			// A page number that is not numeric leaves pageNumber at 0 and turns pagination off,
			// so the full list is fetched again.
			try{
				pageNumber = Integer.parseInt(request.getParameter("requestedpageno"));
			}catch (Exception e){
				isPagination = false;
			}
			_log.write(9, "Requested Page number in pagination: " + pageNumber );
		}

		if(null!= request.getParameter("createvdrefurl")){
			isAvoidPageForCreateVD = Boolean.parseBoolean(request.getParameter("createvdrefurl"));
			if(isAvoidPageForCreateVD){
				isPagination = false;
			}
		}

		CreateReturnLink(request, UCtrlId);
		
		if(refreshPartitions != null && refreshPartitions.equals("true")) 
		{
			String ParamsSC[] = new String[2];
			ParamsSC[0] = "omacmd=setFluidCacheRefresh";
			ParamsSC[1] = "ObjType=VDPartition";
			ParamsSC = new OMSMUtils().AddInfoToargv(request, ParamsSC);			
			String xml = str + sendCmdToDA("ssda", ParamsSC);
	
			if( xml != null ) 
			{
				// The refresh status replaces anything already held in str.
				String retCode = new OMSMUtils().queryNodeNameValue(xml, "SMStatus", 0);
				str = "<ViewPartitionsErrorCode>" + retCode + "</ViewPartitionsErrorCode>";
			} 
			else 
			{
				str = "";
			}
			_log.write(9, "finished setFluidCacheRefresh data collection");
		}

		// The session copy is used only if a session exists, holds PAGECOUNT, and was built for
		// this same controller ID; otherwise the list is fetched fresh.
		if(isPagination && (ses == null || ses.getAttribute("PAGECOUNT") == null
				|| !String.valueOf(UCtrlId).equals(ses.getAttribute("PAGECONTROLLEROID")))){
			isPagination = false;
		}

		if(!isPagination){
			_log.write(9, "Pagination is set to : " + isPagination);
			String xmlString = null;

			String cmd[] = new String[2];
			cmd[0] = "omacmd=getVirtualDisksForController";
			cmd[1] = "ControllerOID=" + UCtrlId;
			cmd = new OMSMUtils().AddInfoToargv(request, cmd);
			String ResultsVD = sendCmdToDA("ssda", cmd);
			try{				
				int objectCount = getObjectCount(ResultsVD);
				// getObjectCount returns -1 when there are no storage objects, so the raw reply is
				// used; it is also used if pageBuilder gives back null.
				if(objectCount>0 && PAGE_SIZE < objectCount){
					xmlString = pageBuilder(ResultsVD, objectCount);
					ses.setAttribute("PAGECONTROLLEROID", String.valueOf(UCtrlId));
					if(null != xmlString){						
						str = str + xmlString;
						
					}else{
						str = str + ResultsVD;
					}
				}else{
					str = str + ResultsVD;
				}
			}catch (Exception e){
				str = str +"";
				_log.write(9, "Error while retrieving  data using getVirtualDisksForController");
			}

		} else {
			_log.write(9, "Pagination is set to : " + isPagination);
			String xmlString1 = null;
			String pageInfoXML1 =null;
			int pageCount =0;
			pageCount= (Integer)ses.getAttribute("PAGECOUNT");

			String mainString1= (String)ses.getAttribute("MAINSTRING");
			String topString1=(String)ses.getAttribute("TOPSTRING");
			String bottomString1=(String)ses.getAttribute("BOTTOMSTRING");
			HashMap positionsMap = (HashMap)ses.getAttribute("POSITIONS");
			
			// Next and previous numbers are not bounded: page 1 gives PreviousPageNum 0, and the
			// last page gives a NextPageNum past PageCount.
			pageInfoXML1 ="<PageCount>"+pageCount+"</PageCount>"
			+"<PageNumber>"+pageNumber+"</PageNumber>"
			+"<NextPageNum>"+(pageNumber+1)+"</NextPageNum>"
			+"<PreviousPageNum>"+(pageNumber-1)+"</PreviousPageNum>"
			+"<isPaginationExists>true</isPaginationExists>";				
			
			String startEnd =getPositions(pageNumber,positionsMap );

			if (null!=startEnd){
				// For example, a stored pair "120-4380" cuts mainString from offset 120 up to 4380
				// and wraps it in the saved top and bottom text.
				xmlString1 = topString1+
				mainString1.substring(Integer.parseInt(startEnd.substring(0, startEnd.indexOf("-"))),
						Integer.parseInt(startEnd.substring(startEnd.indexOf("-")+1)))
						+bottomString1+
						pageInfoXML1;
				str = str+xmlString1;
			} else {
				str = str +"";
				_log.write(9, "failed to retrieved paginated data");
			}
		}
		
		// Health for the controller's disks is requested on every path, after the page or the list
		// has been chosen.
		String ParamsVDE[] = new String[3];
		ParamsVDE[0] = "omacmd=getAssocHealth";
		ParamsVDE[1] = "assoc=vdisks";
		ParamsVDE[2] = "ObjID=" + UCtrlId;
		ParamsVDE = new OMSMUtils().AddInfoToargvNoNexusFlag(request, ParamsVDE);
		vdXML = str + sendCmdToDA("ssda", ParamsVDE);

		vdXML = vdXML + xmlController + xmlCtrlName + xmlManageSSC + xmlOrigURL + strLocale + xmlFluidCacheSuccess;
		String xmlPagination="";
		// If the link cannot be built, the XML is returned without it.
		try
		{
			xmlPagination= OMSMUtils.CreateLinkToPreviousPage(request, "false");
			vdXML = vdXML+xmlPagination;
		}
		catch (Exception e)
		{
		}
		return vdXML;		
	}
	
	/**
	 * Walks mainString, recording where each page starts and ends, then returns page 1 with its
	 * page info.
	 */
	private String pageBuilder(String xmlString, int objectCount){
		_log.write(9, "Started Page Building for the pagination");
		String xmlString1 =null;
		int currentPageNumber =1;
		String startEnd =null;
		 cache =new HashMap<Integer, String>();
		int objectCounter =0;
		
		int numberOfPages = 0;
		// The page count rounds up: 23 parent disks with PAGE_SIZE 10 gives 23 % 10 = 3, so 23 /
		// 10 + 1 = 3 pages.
		if(objectCount%PAGE_SIZE>0){
			numberOfPages =(objectCount/PAGE_SIZE)+1;
		}else{
			numberOfPages=objectCount/PAGE_SIZE;			
		}
		
		
		int matchIndex=0;
		int prevVal = matchIndex;
		int loopBreak = 0;
		boolean flg =true;
		int temp =1;
		
		for (int pageNumber = 1 ; pageNumber <= numberOfPages; pageNumber++){
			
			// Each page starts at the first opening tag at or after the end of the previous page.
			int begIndex = mainString.indexOf("<DCStorageObject>", matchIndex);
			objectCounter=1;
			
			while (true){
				if(objectCounter > PAGE_SIZE){
					break;
				}
				if(pageNumber != numberOfPages){
					
					// Each step moves past one closing tag. The inner loop then also takes any
					// following objects that contain ParentVDID, so a page holds PAGE_SIZE parent
					// disks plus their children.
					prevVal = mainString.indexOf("</DCStorageObject>",prevVal+1);
					// child virtual disks (with a ParentVDID) stay on the page of their parent
					while(flg){
						temp=mainString.indexOf("</DCStorageObject>",prevVal+1);
						// prevVal + 18 skips the 18 characters of "</DCStorageObject>", so only
						// the text of the next object is searched.
						if(mainString.substring(prevVal+18, temp).indexOf("ParentVDID>") != -1){
							flg=true;
							prevVal=temp;
						}else{
							flg=false;
						}
					}
					objectCounter=objectCounter+1;
					flg=true;
				}else{
					// the last page takes everything up to the final storage object
					prevVal=mainString.lastIndexOf("</DCStorageObject>",mainString.length());
					startEnd = begIndex+"-"+(prevVal+18);
					cache.put(pageNumber, startEnd);
					loopBreak=1;
					pageNumber =pageNumber+1;
					break;					
				}
			}			
			if(loopBreak==1){
				break;
			}
			// The end of this page becomes the search start for the next one.
			matchIndex=prevVal+18;
			startEnd = begIndex+"-"+(matchIndex);
			cache.put(pageNumber, startEnd);
		}
		
				
		
		_log.write(9, "Finished Page Building for the pagination");
		
		// These session attributes are read by the paginated branch of getXMLStringFromWebPlugin
		// on later requests.
		ses.setAttribute("PAGECOUNT", numberOfPages);
		ses.setAttribute("MAINSTRING",mainString );
		ses.setAttribute("TOPSTRING",topString );
		ses.setAttribute("BOTTOMSTRING",bottomString );
		ses.setAttribute("POSITIONS",cache );
		
		String pageInfoXML ="<PageCount>"+numberOfPages+"</PageCount>"
		+"<PageNumber>"+currentPageNumber+"</PageNumber>"
		+"<NextPageNum>"+(currentPageNumber+1)+"</NextPageNum>"
		+"<PreviousPageNum>"+(currentPageNumber-1)+"</PreviousPageNum>"
		+"<isPaginationExists>true</isPaginationExists>";				
		
		String startEnd1 =getPositions(currentPageNumber,cache );

		if (null!=startEnd1){
			xmlString1 = topString+
			mainString.substring(Integer.parseInt(startEnd1.substring(0, startEnd1.indexOf("-"))),
					Integer.parseInt(startEnd1.substring(startEnd1.indexOf("-")+1)))
					+bottomString+
					pageInfoXML;
		}
		return xmlString1;
		
	}

	/**
	 * Counts parent disks and fills the three string fields as a side effect.
	 */
	private int getObjectCount(String xmlString){
		int count=0;
		
		 intStart = xmlString.indexOf("DCStorageObject");
		 intEnd = xmlString.lastIndexOf("DCStorageObject");
		if(intStart != -1) {
			// The cut starts one character before the first tag name to take its '<'. It ends 16
			// characters after the last occurrence, the 15-character name plus the '>' of that
			// closing tag.
			topString = xmlString.substring(0,intStart-1);
			bottomString = xmlString.substring(intEnd+7+9);
			mainString = xmlString.substring(intStart-1,intEnd+7+9);
			count = getParentVDCount(mainString);
		}else{
			// no storage objects in the response
			count = -1;
		}
		
		return count;
	}
	/**
	 * Replaces the five XML special characters with entities; null is turned into the text "null".
	 */
	private static String escapeXml(String value){
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			switch (c){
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
	/**
	 * Returns null when the page has no entry; the caller then logs a failure and adds nothing.
	 */
	private String getPositions(int pageNumber, HashMap<Integer, String> cache1){
		String startEnd1=null;
		try{
			startEnd1 =cache1.get(pageNumber);
		}catch (Exception e){
		}
		return startEnd1;
	}
	// number of storage objects that are not child virtual disks
	private int getParentVDCount(String input){
		// The input argument is not read; the count comes from the mainString field. For example,
		// 14 storage objects with 3 closing ParentVDID tags give 11.
		Pattern p = Pattern.compile("<DCStorageObject>");
		Matcher m = p.matcher(mainString);
		int count =0;
		while(m.find()){
			count++;
		}
		Pattern pTemp = Pattern.compile("</ParentVDID>");
		Matcher mTemp = pTemp.matcher(mainString);
		int countTemp =0;
		while(mTemp.find()){
			countTemp++;
		}
		count = count - countTemp;
		return count;
	}
}
