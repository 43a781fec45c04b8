/*
 * Builds the XML for a controller's virtual-disk page and splits long lists into pages. On a fresh
 * request it sends getVirtualDisksForController to "ssda" through sendCmdToDA. It then cuts the
 * reply into a head, a body of DCStorageObject entries and a tail. When the top-level disk count
 * exceeds pageSize, it records the character range of each page and caches all pieces in the HTTP
 * session. Later requests carrying isPaginationExists=true and a page number rebuild that page
 * from the cache without a new command, and every path ends with association health, the escaped
 * request values and a return link.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class VDInfoWebPlugin extends OMSMDataAreaWebPlugin {

    /**
     * Set from the current request and used by buildPagination to store page state; like the other
     * fields here it is instance state, so each call overwrites what the previous one left.
     */
    public HttpSession session = null;
    /**
     * Maps page number, counted from 1, to "start-end" character offsets into mainString with an
     * exclusive end, as filled by buildPagination.
     */
    public HashMap<Integer, String> positions = null;
    /**
     * Offsets of the first and last occurrence of the bare text DCStorageObject, without its angle
     * brackets, as found by splitResponse.
     */
    public int dcStartIndex, dcEndIndex;
    /**
     * Text before the first opening DCStorageObject tag; bottomString is the text after the last
     * closing tag and mainString the span between, so top, main and bottom joined give back the
     * whole reply.
     */
    public String topString = null;
    public String bottomString = null;
    public String mainString = null;

    private static final OMALogging logger =OMALogging.getInstance();

    /**
     * Number of top-level virtual disks per page; a list of this size or fewer is sent whole.
     */
    public int pageSize = 10;
    /**
     * When a request sets createvdrefurl=true, the cached pages are ignored and the list is
     * fetched again.
     */
    public boolean createVdRefUrl = false;

    public VDInfoWebPlugin (){
        xslDocument = "vdinfo.xsl";
    }

    public String getHelpContextName(HttpServletRequest request){
        return "Contrl";
    }
 
    public String getXMLStringFromWebPlugin (HttpServletRequest request) {
        String vdXML =  "";
        int pageCount;

        session = request.getSession(false);
        
        String ctrlOID = request.getParameter ("ControllerOID");
        String ctrlName = request.getParameter("ControllerName");
        String manageSSC= request.getParameter("ManageSSC");
        String origUrl  = request.getParameter("OrigURL");
        // escapeXml passes null through, so an absent parameter becomes the text null inside its
        // element by string concatenation.
        String ctrlOidXml = "<ControllerOID>" + escapeXml(ctrlOID) + "</ControllerOID>";
        String ctrlNameXml= "<ControllerName>" + escapeXml(ctrlName) + "</ControllerName>";
        String manageSSCXml = "<ManageSSC>" + escapeXml(manageSSC) + "</ManageSSC>";
        String origURLXML = "<OrigURL>" + escapeXml(origUrl) + "</OrigURL>";
        
        String locale = request.getLocale().toString();
        String localeXML = "<Locale>" + escapeXml(locale) + "</Locale>";
        
        String fluidCacheSuccess = request.getParameter("FluidCacheSuccess");
        String fluidCacheSuccessXML = "<FluidCacheSuccess>" + escapeXml(fluidCacheSuccess) + "</FluidCacheSuccess>";
                
        String refreshPartitions = request.getParameter("RefreshPartitions");
        String viewPartitionsErrorCodeXML = "";
        
        // pagination state requested by the page
        int rPageNo = 0;
        String isPaginationExists = "";
        boolean isPaginationFound = false;
        
        if (null != request.getParameter ("isPaginationExists")) {
            isPaginationExists = request.getParameter ("isPaginationExists");
            isPaginationFound = Boolean.parseBoolean (isPaginationExists);
        }
        // A page number that is not an integer cancels pagination, so the full list is fetched
        // again instead of a cached page being served.
        if (null != request.getParameter ("requestedpageno")) {
            try {
                rPageNo = Integer.parseInt (request.getParameter ("requestedpageno"));
            } catch (Exception e) {
                isPaginationFound = false;
            }
            logger.write (9, "Requested Page number in pagination: " + rPageNo);
        }
        if (null != request.getParameter ("createvdrefurl")) {
            createVdRefUrl = Boolean.parseBoolean (request.getParameter ("createvdrefurl"));
            if (createVdRefUrl == true)
                isPaginationFound = false;
        }
       
        // Serving a cached page needs a session holding PAGECOUNT; without one the request falls
        // back to a fresh fetch, which rebuilds the cache if the list is long enough.
        if (isPaginationFound && (session == null || session.getAttribute ("PAGECOUNT") == null))
            isPaginationFound = false;

        CreateReturnLink (request, ctrlOID);

        // Only the exact string true triggers the refresh. Its reply is reduced to the SMStatus
        // value wrapped in ViewPartitionsErrorCode, which then heads the output ahead of the disk
        // list.
        if (refreshPartitions != null && refreshPartitions.equals("true")) {
        	String[] cmd_argv = {"omacmd=setFluidCacheRefresh", "ObjType=VDPartition"};
        	String[] cmd_argv_info = new OMSMUtils().AddInfoToargv(request, cmd_argv);
        	vdXML = vdXML + sendCmdToDA ("ssda", cmd_argv_info);
        	
        	if (vdXML != null)
        	{
	        	String statusXML = new OMSMUtils().queryNodeNameValue(vdXML, "SMStatus", 0);
	        	viewPartitionsErrorCodeXML = "<ViewPartitionsErrorCode>" + statusXML + "</ViewPartitionsErrorCode>";
	        	vdXML = viewPartitionsErrorCodeXML;
        	}
        	else
        		vdXML = "";
        	
            logger.write (9, "finished setFluidCacheRefresh data collection");        	
        }
        if (!isPaginationFound) {
            logger.write (9, "Pagination is set to : " + isPaginationFound);
            String paginatedHtml = null;
            //build first page here
            String[] cmd_argv = {"omacmd=getVirtualDisksForController", "ControllerOID=" + ctrlOID};
            String[] cmd_argv_info = new OMSMUtils().AddInfoToargv(request, cmd_argv);
            String vdXMLStr1 = sendCmdToDA ("ssda", cmd_argv_info);
            try{
            // splitResponse returns -1 when no DCStorageObject is present, which fails the vdCount
            // > 0 test so the reply is appended unchanged.
            int vdCount = splitResponse (vdXMLStr1);
            
            // Example: 25 top-level disks with pageSize 10 are paginated, while exactly 10 are
            // not, because pageSize must be strictly smaller.
            if (vdCount > 0 && this.pageSize < vdCount) {
                paginatedHtml = buildPagination (vdXMLStr1, vdCount);
                // buildPagination returns null when no range was stored for page 1, and the whole
                // reply is used instead.
                if (null != paginatedHtml)
                    vdXML = vdXML + paginatedHtml;
                else
                    vdXML = vdXML + vdXMLStr1;
            } else 
                vdXML = vdXML + vdXMLStr1;
            }catch(Exception e){
            	// An exception while splitting or paging leaves vdXML as it was and is only
            	// logged.
            	vdXML+="";
            	logger.write (9, "Error while retrieving  data using getVirtualDisksForController");
            }
        } else {
            logger.write (9, "Pagination is set to : " + isPaginationFound);

            pageCount = (Integer) session.getAttribute ("PAGECOUNT");

            String mainStr = null;
            String topStr = null;
            String bottomStr = null;
            HashMap<Integer, String> tmp = null;

            mainStr = (String) session.getAttribute ("MAINSTRING");
            topStr = (String) session.getAttribute ("TOPSTRING");
            bottomStr = (String) session.getAttribute ("BOTTOMSTRING");
            tmp = ( HashMap<Integer, String>) session.getAttribute ("POSITIONS");

            // Neighbour page numbers are plain arithmetic with no clamping: page 1 yields
            // PreviousPageNum 0, and the last page yields a NextPageNum one past PageCount.
            String pageNumXML = "<PageCount>" + pageCount + "</PageCount>" +
                            "<PageNumber>" + rPageNo + "</PageNumber>" +
                            "<NextPageNum>" + (rPageNo + 1) + "</NextPageNum>" + 
                            "<PreviousPageNum>" + (rPageNo - 1) + "</PreviousPageNum>" + 
                            "<isPaginationExists>true</isPaginationExists>";
            String pos = this.getPageRange (rPageNo, tmp);
            // The stored range is parsed back as the start before the dash and the exclusive end
            // after it. It is wrapped in the cached head and tail so each page is a complete
            // reply.
            if (null != pos)
                vdXML = vdXML + topStr + mainStr.substring (Integer.parseInt (pos.substring (0, pos.indexOf ("-"))), Integer.parseInt (pos.substring (pos.indexOf ("-") + 1))) + bottomStr + pageNumXML;
            else {
                vdXML = vdXML + "";
                logger.write (9, "failed to retrieved paginated data");
            }
            

        }
        // Health for the controller's virtual disks is fetched on every path, after the disk list
        // or page.
        String[] cmd_healthStatus = {"omacmd=getAssocHealth", "assoc=vdisks", "ObjID=" + ctrlOID};
        String[] cmd_healthStatus_info = new OMSMUtils().AddInfoToargvNoNexusFlag(request, cmd_healthStatus);
        vdXML = vdXML + sendCmdToDA ("ssda", cmd_healthStatus_info);
        vdXML = vdXML + ctrlOidXml + ctrlNameXml + manageSSCXml + origURLXML + localeXML + fluidCacheSuccessXML;
        
        // A failure while building the previous-page link is ignored, so the rest of the XML is
        // still returned.
        try {
        	String pReturnLink = OMSMUtils.CreateLinkToPreviousPage(request, "false");
        	vdXML = vdXML + pReturnLink;
        } catch (Exception err) {}
        
        return vdXML;
    }

    /**
     * Computes the character range of every page in mainString and returns page 1 with its paging
     * elements. It relies on splitResponse having set mainString, topString and bottomString from
     * the same reply, and it stores the results in the session.
     */
    private String buildPagination (String xmlStr, int vdCount) {
        logger.write (9, "Started Page Building for the pagination");
        String buildResultset = null;
        int _pageNumber = 1;
        int _pageSize = this.pageSize;
        String resultStr[] = null;
        positions = new HashMap<Integer, String> ();
        int curVDIndex = 0;

        int pageCount = 0;
        // Rounds up: for 25 disks at 10 per page, 25 % 10 = 5 > 0, so 25 / 10 + 1 = 3 pages.
        if ((vdCount % _pageSize) > 0)
            pageCount = (vdCount / _pageSize) + 1;
        else
            pageCount = (vdCount / _pageSize);
        
        
        int currentpageNo = 0;
        int startpos = 0;
        int endpos = 0;
        boolean parsingCompleted = false;
        int currentAPos = 0;
        int currentVdIndex=0;
        int tmpAPos=0;
        String vdIndex = "";
        boolean loopNested = true;
        int tmpCounter=0;
        for (int i = 1; i <= pageCount; i++) {
            currentpageNo = i;
            // Each page starts at the next opening tag at or after the previous page's end.
            startpos = mainString.indexOf ("<DCStorageObject>", startpos);
            for (int j = 1; j <= _pageSize; j++) {
                // Pages before the last take pageSize closing tags; the last page does no counting
                // and takes everything up to the final closing tag.
                if (i != pageCount) {
                currentAPos = endpos+1;
                endpos = mainString.indexOf ("</DCStorageObject>", currentAPos);
                loopNested = true;
                // entries holding a ParentVDID belong to the previous virtual disk
                while (loopNested) {
                    
                    // Looks at the following entry, the text between this closing tag and the next
                    // one; 18 is the length of </DCStorageObject>. If that entry contains
                    // ParentVDID>, endpos moves past it and the check repeats, so a child entry
                    // never begins a new page.
                    tmpAPos = mainString.indexOf ("</DCStorageObject>", endpos+1);
                    vdIndex=mainString.substring (endpos+18, tmpAPos);
                    if ( vdIndex.indexOf ("ParentVDID>") != -1) {
                        loopNested = true;
                        endpos = tmpAPos;
                    }
                    else
                        loopNested = false;
                }
                    continue;
                } else {
                    endpos = mainString.lastIndexOf ("</DCStorageObject>", mainString.length());
                    // The last range ends just past the final closing tag; a tag found at offset
                    // 980 gives an end of 998.
                    positions.put (currentpageNo, startpos + "-" + (endpos+18));
                    parsingCompleted = true;
                    break;
                }
            }

            if (parsingCompleted)
                break;
            // Stores the range as "start-end", and the next page searches onward from just past
            // this closing tag.
            positions.put (currentpageNo, startpos + "-" + (endpos+18));
            startpos = (endpos+18);
            
        }
        
        logger.write (9, "Finished Page Building for the pagination");

        //store information in the session
        session.setAttribute ("PAGECOUNT", pageCount);
        session.setAttribute ("MAINSTRING", mainString);
        session.setAttribute ("TOPSTRING", topString);
        session.setAttribute ("BOTTOMSTRING", bottomString);
        session.setAttribute ("POSITIONS", positions);

        String pageNumXML = "<PageCount>" + pageCount + "</PageCount>" +
                            "<PageNumber>" + _pageNumber + "</PageNumber>" +
                            "<NextPageNum>" + (_pageNumber + 1) + "</NextPageNum>" + 
                            "<PreviousPageNum>" + (_pageNumber - 1) + "</PreviousPageNum>" + 
                            "<isPaginationExists>true</isPaginationExists>";
        String pos = this.getPageRange (_pageNumber, positions);
        if (null != pos)
            buildResultset = topString + mainString.substring (Integer.parseInt (pos.substring (0, pos.indexOf ("-"))), Integer.parseInt (pos.substring (pos.indexOf ("-") + 1))) + bottomString + pageNumXML;

        return buildResultset;
    }
    
    /**
     * Splits a reply around its DCStorageObject entries and returns the top-level count, or -1
     * when there are none. The search finds the bare name, so index - 1 is the opening <, and + 16
     * covers the 15-character name plus the closing >. For
     * <R><DCStorageObject>...</DCStorageObject></R> the name is first found at 4, giving a
     * topString of <R> and a mainString starting at 3.
     */
    private int splitResponse (String xmlResponse) {
        dcStartIndex = xmlResponse.indexOf ("DCStorageObject");
        dcEndIndex = xmlResponse.lastIndexOf ("DCStorageObject");
        int vdCount = 0;
        if (dcStartIndex != -1) {
            topString = xmlResponse.substring (0, dcStartIndex-1);
            bottomString = xmlResponse.substring (dcEndIndex + 16);
            mainString = xmlResponse.substring (dcStartIndex - 1, (dcEndIndex + 16));
            vdCount = countVirtualDisks (mainString);
        } else
            return -1;
        return vdCount;
    }
    
    /**
     * Returns the stored "start-end" text for a page, or null when the page is absent; with a null
     * map the exception is swallowed and null is returned as well.
     */
    private String getPageRange (int page, HashMap<Integer, String> pos) {
        String data = null;
        try {
            data = pos.get (page);
        } catch (Exception err) {
        }
        return data;
    }
    
    /**
     * Escapes the five XML special characters, replacing & first so the entities added afterwards
     * are not escaped again.
     */
    private static String escapeXml (String s) {
        if (s == null)
            return null;
        return s.replace ("&", "&amp;").replace ("<", "&lt;").replace (">", "&gt;")
                .replace ("\"", "&quot;").replace ("'", "&apos;");
    }

    /**
     * Counts top-level entries as opening DCStorageObject tags minus closing ParentVDID tags,
     * scanning the mainString field. For example, 12 entries of which 2 carry a ParentVDID give
     * 10, which with pageSize 10 is not paginated.
     */
    private int countVirtualDisks (String vdXMLStr) {
        int startCount = 0;
        int endCount = 0;
        Pattern pattern = Pattern.compile ("<DCStorageObject>");
        Matcher matcher = pattern.matcher (mainString);
        while (matcher.find ()) {
            startCount++;
        }
        
        Pattern patternEnd = Pattern.compile ("</ParentVDID>");
        Matcher matcherEnd = patternEnd.matcher (mainString);
        while (matcherEnd.find ()) {
            endCount++;
        }
        return (startCount - endCount);
    }
}
