/*
 * Helpers for the storage web plugins that read values out of XML fragments, append the caller's
 * user name and address to command argument arrays, and turn numeric option codes into short CLI
 * tokens. They also keep page-navigation links in the HTTP session and maintain an XML file of
 * encryption key entries keyed by SAS address. The navigation methods share the session attributes
 * named by LAST_PAGE and CURRENT_PAGE and a Vector stored under "BACK_PAGE_LINKS".
 * CreateReturnLink must have stored a link before backToLink or getLastPage can find one.
 * CheckIfFileValid creates a missing key file as a minimal document that AppendToFile can then
 * parse.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringBufferInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility methods shared by the storage web plugins.
 */

public class OMSMUtils {
	/**
	 * Session attribute keys shared by CreateReturnLink, backToLink and getLastPage; CURRENT_PAGE
	 * holds the most recent link and LAST_PAGE the one before it.
	 */
	public static final String LAST_PAGE = "LastPage";
	public static final String CURRENT_PAGE = "CurrentPage";
	public static Vector BackLinkStack = new Vector();
	private static final OMALogging logger = OMALogging.getInstance();

	/*
	 * This method takes an xml fragment, query the node and return the value.
	 */
	public String queryNodeNameValue(String sInXMLfragment, String sQueryTag, int iIndex) {
		// Wrapping the fragment in a single Root element lets a fragment with several top-level
		// elements parse as one document.
		StringBufferInputStream inputStream = new StringBufferInputStream("<Root>" + sInXMLfragment + "</Root>");

		String sDataXML = "";
		DocumentBuilderFactory factory = null;
		factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {

			OMACSUtil.getInstance().setDocumentBuilderFactoryXXEdisableFeatures(factory);
			builder = factory.newDocumentBuilder();

			try {
				Document doc = builder.parse(inputStream);
				// Matches are counted in document order across the whole fragment, so for
				// "<A>x</A><A>y</A>" with tag "A" and index 1 the result is "y".
				NodeList listTmp = doc.getElementsByTagName(sQueryTag);
				Node listNode = null;
				listNode = listTmp.item(iIndex);
				sDataXML = listNode.getFirstChild().getNodeValue();
			} catch (Exception e) {
				// A missing tag, an index past the last match or an element with no child node all
				// end here, so callers get null rather than an exception.
				return null;
				}
			return sDataXML;
		} catch (ParserConfigurationException e) {
			OMALogging.getInstance().write(1, "OMSMUtils.queryNodeNameValue: Error in parsing : "
					+ e.getMessage());
			return null;
		} catch (Exception e) {
			OMALogging.getInstance().write(1, "OMSMUtils.queryNodeNameValue: Error in parsing : "
					+ e.getMessage());
			return null;
		}
	}

	public String UseNexus() {
		return "true";
	}

	/**
	 * Returns a copy of argv with "UserName=..." and "UserIP=..." appended, plus "Nexus=true" when
	 * UseNexus says so. The name comes from the session attribute "UserInfo" and the address from
	 * the request; each falls back to "Unknown" when null.
	 */
	public String[] AddInfoToargv(HttpServletRequest r, String argv[]) {
		Object oUserName = null;
		String sUserName, sUserIp;
		String sNexus = new OMSMUtils().UseNexus();

		oUserName = r.getSession().getValue("UserInfo");
		if (oUserName != null)
			sUserName = oUserName.toString();
		else
			sUserName = "Unknown";

		sUserIp = r.getRemoteAddr();
		if (sUserIp == null)
			sUserIp = "Unknown";
		int iCount = 0;
		String[] argv2;
		// UseNexus always returns "true", so this branch always runs and two input arguments give
		// a five-element result.
		if (sNexus.equals("true")) {
			argv2 = new String[argv.length + 3];
		} else {
			argv2 = new String[argv.length + 2];
		}
		for (iCount = 0; iCount < argv.length; iCount++) {
			argv2[iCount] = argv[iCount];
		}
		argv2[iCount++] = "UserName=" + sUserName;
		argv2[iCount++] = "UserIP=" + sUserIp;
		if (sNexus.equals("true")) {
			argv2[iCount++] = "Nexus=true";
		}

		return argv2;
	}

	/**
	 * Same result as the request-based overload, but the caller supplies the user object and
	 * address directly, so no session is needed.
	 */
	public String[] AddInfoToargv(Object obj, String sUserIp, String argv[]) {
		Object oUserName = null;
		String sUserName = "";
		String sNexus = new OMSMUtils().UseNexus();

		if (obj != null)
			sUserName = obj.toString();
		else
			sUserName = "Unknown";

		if (sUserIp == null)
			sUserIp = "Unknown";
		int iCount = 0;
		String[] argv2;
		if (sNexus.equals("true")) {
			argv2 = new String[argv.length + 3];
		} else {
			argv2 = new String[argv.length + 2];
		}
		for (iCount = 0; iCount < argv.length; iCount++) {
			argv2[iCount] = argv[iCount];
		}
		argv2[iCount++] = "UserName=" + sUserName;
		argv2[iCount++] = "UserIP=" + sUserIp;
		if (sNexus.equals("true")) {
			argv2[iCount++] = "Nexus=true";
		}

		return argv2;
	}

	/**
	 * Like AddInfoToargv, but it never appends the Nexus entry, so the result is always exactly
	 * two elements longer than argv.
	 */
	public String[] AddInfoToargvNoNexusFlag(HttpServletRequest r, String argv[]) {
		Object oUserName = null;
		String sUserName, sUserIp;
		String sNexus = new OMSMUtils().UseNexus();

		oUserName = r.getSession().getValue("UserInfo");
		if (oUserName != null)
			sUserName = oUserName.toString();
		else
			sUserName = "Unknown";

		sUserIp = r.getRemoteAddr();
		if (sUserIp == null)
			sUserIp = "Unknown";

		int iCount = 0;
		String[] argv2;

		argv2 = new String[argv.length + 2];

		for (iCount = 0; iCount < argv.length; iCount++) {
			argv2[iCount] = argv[iCount];
		}
		argv2[iCount++] = "UserName=" + sUserName;
		argv2[iCount++] = "UserIP=" + sUserIp;

		return argv2;
	}



	/**
	 * Request-free variant of the method above; a null user object or null address becomes
	 * "Unknown".
	 */
	public String[] AddInfoToargvNoNexusFlag(Object obj, String sUserIp, String argv[]) {
		Object oUserName = null;
		String sUserName = "";
		String sNexus = new OMSMUtils().UseNexus();

		if (obj != null)
			sUserName = obj.toString();
		else
			sUserName = "Unknown";

		if (sUserIp == null)
			sUserIp = "Unknown";
		int iCount = 0;
		String[] argv2;

		argv2 = new String[argv.length + 2];

		for (iCount = 0; iCount < argv.length; iCount++) {
			argv2[iCount] = argv[iCount];
		}
		argv2[iCount++] = "UserName=" + sUserName;
		argv2[iCount++] = "UserIP=" + sUserIp;

		return argv2;
	}

	/**
	 * Empty or null input gives null, and a non-numeric string throws NumberFormatException from
	 * parseInt, which is not caught here.
	 */
	public String getCLIStripeSizeString(String strCliStripeSize) {
		if (null == strCliStripeSize || strCliStripeSize.length() == 0)
			return null;

		int intVal = Integer.parseInt(strCliStripeSize);

		// Both quotients are computed up front, and the range checks below pick one. For example,
		// 128 gives "64kb", 4096 gives "2mb", 1 gives "512b", and 3 rounds down to "1kb". Values
		// from 1025 to 2047, above 32768, or below 1 give null.
		int KBVal = intVal / 2;
		int MBVal = intVal / 2048;

		if (intVal == 1)
			return "512b";
		else if (intVal >= 2 && intVal <= 1024)
			return String.valueOf(KBVal) + "kb";
		else if (intVal >= 2048 && intVal <= 32768)
			return String.valueOf(MBVal) + "mb";
		else
			return null;
	}

	/**
	 * Only the exact strings "1" and "2" map to a token, so "01" or an unknown code gives null, as
	 * do null and empty input.
	 */
	public String getCLICachePolicyString(String strCliCache) {
		if (null == strCliCache || strCliCache.length() == 0)
			return null;
		if (strCliCache.equals("1"))
			return "d";
		else if (strCliCache.equals("2"))
			return "c";
		else
			return null;
	}

	/**
	 * Same pattern as the cache policy mapping: "1" and "2" are the only accepted codes, and
	 * anything else gives null.
	 */
	public String getCLIDiskCachePolicyString(String sCliDiskCache) {
		if (null == sCliDiskCache || sCliDiskCache.length() == 0)
			return null;
		if (sCliDiskCache.equals("1"))
			return "enabled";
		else if (sCliDiskCache.equals("2"))
			return "disabled";
		else
			return null;
	}

	/**
	 * Codes are single-bit values compared as exact strings; a combined value such as "3" matches
	 * no branch and gives null.
	 */
	public String getCLIWritePolicyString(String sCliWritePolicy) {
		if (null == sCliWritePolicy || sCliWritePolicy.length() == 0)
			return null;
		if (sCliWritePolicy.equals("1"))
			return "wc";
		else if (sCliWritePolicy.equals("2"))
			return "nwc";
		else if (sCliWritePolicy.equals("4"))
			return "wb";
		else if (sCliWritePolicy.equals("8"))
			return "wt";
		else if (sCliWritePolicy.equals("16"))
			return "wea";
		else if (sCliWritePolicy.equals("32"))
			return "fwb";
		else
			return null;
	}

	/**
	 * Same exact-string lookup as the write policy mapping, with codes 1 through 16; any other
	 * value gives null.
	 */
	public String getCLIReadPolicyString(String sCliReadPolicy) {
		if (null == sCliReadPolicy || sCliReadPolicy.length() == 0)
			return null;
		if (sCliReadPolicy.equals("1"))
			return "rc";
		else if (sCliReadPolicy.equals("2"))
			return "nrc";
		else if (sCliReadPolicy.equals("4"))
			return "ra";
		else if (sCliReadPolicy.equals("8"))
			return "ara";
		else if (sCliReadPolicy.equals("16"))
			return "nra";
		else
			return null;
	}

	/**
	 * Exact-string lookup of the raid code; several distinct codes can yield the same token, and
	 * unlisted codes give null.
	 */
	public String getCLIRaidTypeString(String sRaidType) {
		if (null == sRaidType || sRaidType.length() == 0)
			return null;
		if (sRaidType.equals("1"))
			return "c";
		else if (sRaidType.equals("2"))
			return "r0";
		else if (sRaidType.equals("4"))
			return "r1";
		else if (sRaidType.equals("64"))
			return "r5";
		else if (sRaidType.equals("128"))
			return "r6";
		else if (sRaidType.equals("512"))
			return "r10";
		else if (sRaidType.equals("2048"))
			return "r50";
		else if (sRaidType.equals("4096"))
			return "r1c";
		else if (sRaidType.equals("8192"))
			return "r10";
		else if (sRaidType.equals("16384"))
			return "r50";
		else if (sRaidType.equals("262144"))
			return "r60";
		else
			return null;
	}

	// A value written into a CLI script line, single-quoted for the shell unless it is plain
	public String getCLIQuotedString(String sCliValue) {
		// Null and the empty string also pass through unchanged, since the pattern allows zero
		// characters.
		if (null == sCliValue || sCliValue.matches("[A-Za-z0-9_.:,-]*"))
			return sCliValue;
		// Each embedded quote closes the quoted run, adds an escaped quote and reopens, so "it's"
		// becomes 'it'\''s' and "a b" becomes 'a b'.
		return "'" + sCliValue.replace("'", "'\\''") + "'";
	}

	/**
	 * Records the current page and returns its link, not the last page.
	 */
	public static String CreateReturnLink( HttpServletRequest request, String controllerOID, OMALogging _logger, String xslDocument)
    {
        return CreateReturnLink( request, controllerOID, _logger, xslDocument, false );
    }

    public static String CreateReturnLink( HttpServletRequest request, String controllerOID, OMALogging _logger, String xslDocument, boolean isExitUrl )
    {
        String    pageURI    = request.getRequestURI();
        String    varQuery   = request.getQueryString();
        int       loc        = 0;
        int       indxFmtSdv = 0;
        String    finalUrl   = "";
        String    currPage   = "";
        String    newString  = "";

        _logger.write( 9, "OMSM: " + xslDocument + ": Variable query: " + varQuery );
        // The request must carry a query string, since indexOf is called on it directly. Removing
        // the "fmt=cdsv" pair also drops the character before it, so "a=1&fmt=cdsv&b=2" becomes
        // "a=1&b=2" and "a=1&fmt=cdsv" becomes "a=1". A match at the very start would make
        // substring(0, -1) throw.
        indxFmtSdv = varQuery.indexOf( "fmt=cdsv" );
        if(indxFmtSdv != -1 )
        {
            _logger.write( 9, "OMSM: "+ xslDocument + ": stripping fmt=cdsv " );

            if(indxFmtSdv +8 == varQuery.length())
            {
                varQuery = varQuery.substring( 0, indxFmtSdv -1 );
                _logger.write( 9, "OMSM: "+ xslDocument + ": 0 Variable query: " + varQuery );
            }
            else
            {
                varQuery = varQuery.substring( 0, indxFmtSdv -1 ) + varQuery.substring( indxFmtSdv +8, varQuery.length() );
                _logger.write( 9, "OMSM: "+ xslDocument + ": 1 Variable query: " + varQuery );
            }
        }

        // The link is relative to the last path segment: URI "/x/DataArea" with query "a=1&b=2"
        // gives "./DataArea?a=1&b=2" here and "./DataArea?a=1&amp;b=2" after the loop below.
        newString = "./" + pageURI.substring( pageURI.lastIndexOf( "/" ) + 1 ) + "?" + varQuery;
        // Escape every '&' of the link as "&amp;"
        while( loc < newString.length())
        {
            int ampIndex = newString.indexOf( "&", loc );
            if( ampIndex != -1 )
            {
                finalUrl = finalUrl + newString.substring( loc, ampIndex ) + "&amp;";
                loc = ampIndex + 1;
                continue;
            }
            finalUrl = finalUrl + newString.substring( loc, newString.length() );
            loc = newString.length();
        }

        _logger.write( 9, "OMSM: "+ xslDocument + ": Variable newString: " + finalUrl );
        HttpSession httpSession = request.getSession();
        // Stored under the document name joined with the controller identifier, which is the key
        // backToLink later looks up through its BackTo parameter or default key.
        httpSession.setAttribute( xslDocument + controllerOID, finalUrl );
        currPage = (String)httpSession.getAttribute( CURRENT_PAGE );
        // The previous current page becomes the last page only when it belongs to a different
        // document, so repeated visits to the same document leave LAST_PAGE pointing outside it.
        // On the first visit, LAST_PAGE is set to this same link.
        if( null != currPage)
        {
            if( currPage.indexOf( xslDocument ) < 0 )
                httpSession.setAttribute( LAST_PAGE, currPage );
        }
        else
        {
            httpSession.setAttribute( LAST_PAGE, finalUrl );
        }
        httpSession.setAttribute( CURRENT_PAGE, finalUrl );
        // For an exit link, the caller gets LAST_PAGE instead of the link just built; by this
        // point it has always been set.
        if( isExitUrl == false )
        return finalUrl;
        else
        return httpSession.getAttribute( LAST_PAGE ).toString();
    }


	/**
	 * Builds the XML pair of the lookup key and the link to return to. The key comes from the
	 * BackTo parameter or defaultKey, and the link comes from the session entry under that key, or
	 * LAST_PAGE if there is none.
	 */
	public static String backToLink( String defaultKey, HttpServletRequest request)
    {
        String    backTo  = null;
        HttpSession httpSession = request.getSession();
        String    backToKey;
        String    sXMLPayLoad;
        String    decodedUrl;

        backTo   = request.getParameter("BackTo");
        if(backTo == null)
        {
            backTo = defaultKey;
        }

        backToKey = "<BackToKey>" + EscapeSpecialCharacters(backTo) + "</BackToKey>";
        sXMLPayLoad = (String)httpSession.getAttribute( backTo );

        if(null == sXMLPayLoad)
        {
            sXMLPayLoad = (String)httpSession.getAttribute( LAST_PAGE );
        }



		try
        {

				// The stored link is URL-decoded and then has <, > and double quote escaped so it
				// can sit inside the BackTo element. The "&amp;" already written by
				// CreateReturnLink is left as it is.
				decodedUrl = URLDecoder.decode(sXMLPayLoad, "UTF-8" );
				sXMLPayLoad = decodedUrl.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");



		}
        catch (UnsupportedEncodingException e) {

			 OMALogging.getInstance().write(9, "OMSMUTILS.java : Unable to Decode URL. Decoding skipped." +e.getMessage());

		}



        // Result shape: "<BackToKey>key</BackToKey><BackTo>link</BackTo>", where the key is
        // escaped with EscapeSpecialCharacters.
        return backToKey + "<BackTo>" + sXMLPayLoad + "</BackTo>";
    }

    public static String getLastPage( HttpServletRequest request )
    {
        HttpSession session = request.getSession();
        // The session must already hold LAST_PAGE (set by CreateReturnLink); when the attribute is
        // absent, toString on null throws NullPointerException.
        return session.getAttribute(LAST_PAGE).toString() ;
    }

    public static void ClearReturnLinksStack(HttpServletRequest request)
    {
        HttpSession session = request.getSession();
		Vector BackLinkStack = (Vector)session.getValue("BACK_PAGE_LINKS");
		// The stack is replaced with an empty Vector only when one already exists, so a session
		// without a stack is left without one.
		if (BackLinkStack != null)
		{
			BackLinkStack=new Vector();
		    session.putValue("BACK_PAGE_LINKS", BackLinkStack);
		}

        return;
    }
	
	/**
	 * Uses the session Vector under "BACK_PAGE_LINKS" as a stack of links, each wrapped in BackTo
	 * tags with '!' standing in for '&'. The branches are checked in order: Refresh, the two exit
	 * modes, Return, and then the default push. Only the Refresh and exit branches return a link;
	 * the push returns "", and Return also returns "" when there are fewer than two entries.
	 */
	public static String CreateLinkToPreviousPage( HttpServletRequest request, String ExitToUrl)
	{
		HttpSession session = request.getSession();
        String BackTo = request.getParameter("BackTo"); 
        String Return = request.getParameter("Return"); 
        String Refresh = request.getParameter("Refresh");
		Vector BackLinkStack = (Vector)session.getValue("BACK_PAGE_LINKS");
		String PrevLink = "";
		if( BackLinkStack == null )
		{
			BackLinkStack=new Vector();
			session.putValue("BACK_PAGE_LINKS", BackLinkStack);
		}
		//if we are on the same page, no need to store it
		if(Refresh != null && Refresh.equalsIgnoreCase("true"))
		{
			// Refresh returns the top entry without changing the stack; an empty stack makes
			// elementAt(-1) throw.
			PrevLink = (String)BackLinkStack.elementAt( BackLinkStack.size()-1 );
			return PrevLink;
		}
		//if we need to go to default, default might be a complete Link.
		else if(ExitToUrl != null && ExitToUrl.equalsIgnoreCase("true"))
		{
			//Exit to Url should be cleanup of the BackLinkStack
			PrevLink = BackLinkStack.isEmpty() ? null : (String)BackLinkStack.elementAt( 0 );
			// A full exit takes the bottom entry, empties the stack, and falls back to the health
			// page link when the stack was empty.
			BackLinkStack=new Vector();
			session.putValue("BACK_PAGE_LINKS", BackLinkStack);
			if(PrevLink == null)
				PrevLink = "./DataArea?plugin=com.selnenia.sm.webplugins.OMSSHealthWebPlugin!help=stprhl";
			// The tags are removed and '!' turned back into '&', giving a link the caller can use
			// directly.
			PrevLink = PrevLink.replaceAll("<BackTo>", "");
			PrevLink = PrevLink.replaceAll("</BackTo>", "");
			PrevLink = PrevLink.replaceAll("!", "&");
			return PrevLink;
		}
		else if(ExitToUrl != null && ExitToUrl.equalsIgnoreCase("ErrorPageExitUrl"))
		{
			PrevLink = BackLinkStack.isEmpty() ? null : (String)BackLinkStack.elementAt( 0 );
			// Unlike the full exit, the error-page exit leaves the stack as it was and returns the
			// bottom entry still wrapped in BackTo tags.
			session.putValue("BACK_PAGE_LINKS", BackLinkStack);	
			if(PrevLink == null || PrevLink == "")
				PrevLink = "<BackTo>./DataArea?plugin=com.selnenia.sm.webplugins.OMSSHealthWebPlugin!help=stprhl</BackTo>";
			// Every '&' is turned into '!', matching the form in which links are stored on the
			// stack.
			PrevLink = PrevLink.replaceAll("&", "!");
			return PrevLink;
		}	
		else if (Return != null && Return.equalsIgnoreCase("true"))
		{
                       try {
			// Return steps back: the entry below the top is returned without "Refresh=true", and
			// the top is popped. With fewer than two entries, the exception is swallowed and "" is
			// returned.
			PrevLink = (String)BackLinkStack.elementAt( BackLinkStack.size() - 2 );
                        PrevLink = PrevLink.replaceAll("Refresh=true","");
			BackLinkStack.remove(BackLinkStack.size() - 1 );
                        session.putValue( "BACK_PAGE_LINKS", BackLinkStack );
                       }catch (Exception e){}
		}
		else
		{
			try
			{
				// When the BackTo parameter is missing, String.valueOf gives "null", so that text
				// is pushed. "!Return=true" is added so that following the stored link later takes
				// the Return branch.
				String Link = "<BackTo>" + EscapeSpecialCharacters(String.valueOf(BackTo)) + "!Return=true" + "</BackTo>";                              
                                Link = Link.replaceAll("Refresh=true","");
				BackLinkStack.add(Link);
				session.putValue( "BACK_PAGE_LINKS", BackLinkStack );
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
                // Reached by the Return and push branches; after a push this is always "".
                return PrevLink;

	}
	
	
 /**
  * Replaces the double quote, <, > and & with their XML entities, so "a<b&c" becomes
  * "a&lt;b&amp;c"; null gives "".
  */
 public static String EscapeSpecialCharacters(String s) {
		    if (s == null) return "";
		    StringBuffer stringbuffer = new StringBuffer(s.length());
		    CharacterIterator characteriterator = new StringCharacterIterator(s);
		    // 65535 is CharacterIterator.DONE, which first() and next() return once the characters
		    // are used up, so the loop visits each character once.
		    for(char c = characteriterator.first(); c != 65535; c = characteriterator.next()) {
		      switch(c) {
			case '"': {
			  stringbuffer.append("&quot;");
			  break;
			}
			case '<': {
			  stringbuffer.append("&lt;");
			  break;
			}
			case '>': {
			  stringbuffer.append("&gt;"); 
			  break;
			}
			case '&': {
			  stringbuffer.append("&amp;"); 
			  break;
			}
			default: {
			  stringbuffer.append(c);
			  break;
			}
			}
		    }
		    return stringbuffer.toString();
		} 

   /**
    * Updates the XML file so it holds one EncryptionKeyAttributes entry for the given SAS address:
    * an existing entry gets a new timestamp, key identifier and passphrase, and otherwise a new
    * entry is appended under the root. It returns null when the file does not parse or cannot be
    * rewritten, and otherwise the same File.
    */
   public static File AppendToFile(String sASA, String sKeyid, String sKeyPhrase, File fxmlConfigFile)
    {
	
	try {
		
		//Generating a DOM object of the file which is an xml file
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		OMACSUtil.getInstance().setDocumentBuilderFactoryXXEdisableFeatures(factory);
		factory.setNamespaceAware(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		OMACSUtil.getInstance().setTransformerFactoryXXEDisableFeatures(transformerFactory);
		Transformer transformer = transformerFactory.newTransformer();
		
		Document doc = null;
		
		Boolean asaFound = false;
		
		try {
			 doc = builder.parse( fxmlConfigFile );
		 }
		 catch (Exception e) {
			 System.out.println(e);
			 return null;
		 }
		
		NodeList list = doc.getElementsByTagName("EncryptionKeyAttributes");
		
		for (int i=0; i < list.getLength(); ++i )
		{
			NodeList nodeList = list.item(i).getChildNodes();
			for(int j = 0; j < nodeList.getLength(); ++j)
			{
				// Any child whose text equals the address counts as a match, and every matching
				// entry is updated, not just the first.
				if(nodeList.item(j).getTextContent().equals(sASA))
				{
					asaFound = true;
					DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    					Date date = new Date();
    					// Child positions 0, 2 and 3 follow the order in which
    					// createEncryptionKeyAttributes builds an entry: LastModified, SASAddress,
    					// EncryptionKeyIdentifier, Passphrase.
    					nodeList.item(0).setTextContent(dateFormat.format(date));
					nodeList.item(2).setTextContent(sKeyid);
					nodeList.item(3).setTextContent(sKeyPhrase);
				}
			}
		}
		
		if(!asaFound)
		{
			Element rootElemEncryptAttr = createEncryptionKeyAttributes(doc, sASA, sKeyid, sKeyPhrase);
			
			Element elemOMA = doc.getDocumentElement();

			DocumentFragment contents = doc.createDocumentFragment();
		    	contents.appendChild(rootElemEncryptAttr);
		    	// The explanatory comment is added only when the file had no entries at all, so it
		    	// appears once, before the first entry.
		    	if(list.getLength() == 0)
    			{
    				elemOMA.appendChild(doc.createComment("Note: If Encryption Key Identifier or Passphrase contains &amp;, &quot;,  &lt;, or &gt; , they represent &, \", <, and > respectively."));
			}
			elemOMA.appendChild(contents);
		}

    		doc.normalize();
			// Write the changes to the file again!
			FileOutputStream outXml = null;
			ByteArrayOutputStream outBuf = new ByteArrayOutputStream();
			try {
		        	// The document is rendered into memory first, so a transform failure happens
		        	// before the FileOutputStream is opened and the file on disk is left
		        	// unchanged.
		        	transformer.transform( new DOMSource( doc ), new StreamResult( outBuf ) );
				outXml = new FileOutputStream( fxmlConfigFile );
				outXml.write( outBuf.toByteArray() );
				outXml.close();
				outXml = null;
		    }
			catch (Exception ex) {
				if (outXml != null)
					outXml.close();
				outXml = null;
				logger.write(1, "OMSMUtils.AppendToFile: Error in writing file: " + ex.getMessage());
				return null;
		    }

		
	 } catch (ParserConfigurationException parce) {
		// Configuration and other outer failures are logged but not turned into null, so the
		// method still returns the File it was given.
		System.out.println("Parser Exception\n"+parce.toString());
		 logger.write(1, "OMSMUtils.AppendToFile: Parser Exception " + 
				 parce.toString());
	} catch (IOException ioe) {
		OMALogging.getInstance().write(1, "OMSMUtils.AppendToFile: Error in reading URI: "
				+ ioe.getMessage());
	} catch (Exception e) {
			System.out.println("Exception node"+e);
			OMALogging.getInstance().write(1, "OMSMUtils.AppendToFile: Exception in parsing: "
				+ e.getMessage());
	} 
        return fxmlConfigFile;
    }
  
   /**
    * Builds a detached entry with its four children in a fixed order that AppendToFile relies on
    * when it updates entries by position; the timestamp is the current local time.
    */
   private static Element createEncryptionKeyAttributes(Document doc, String sFxASA, String sFxKeyId, String sFxPassPhrase)
   {
   	DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
   	Date date = new Date();
	  	 
   	Element timeStamp = doc.createElement("LastModified");
   	timeStamp.appendChild(doc.createTextNode(dateFormat.format(date)));
   	Element sas_address = doc.createElement("SASAddress");
   	sas_address.appendChild(doc.createTextNode(sFxASA));
   	Element key_identifier = doc.createElement("EncryptionKeyIdentifier");
   	key_identifier.appendChild(doc.createTextNode(sFxKeyId));
   	Element passphrase = doc.createElement("Passphrase");
   	passphrase.appendChild(doc.createTextNode(sFxPassPhrase));

   
   	Element rootElemEncryptAttributes = doc.createElement("EncryptionKeyAttributes");

   	rootElemEncryptAttributes.appendChild(timeStamp);
   	rootElemEncryptAttributes.appendChild(sas_address);
   	rootElemEncryptAttributes.appendChild(key_identifier);
   	rootElemEncryptAttributes.appendChild(passphrase);
   	
   	return rootElemEncryptAttributes;
   }

   /**
    * Returns 1 when the file exists and parses as XML, -2 when it cannot be created or a check
    * throws, -3 when it is not well-formed, and -5 when an existing file cannot be read or
    * written.
    */
   public static int CheckIfFileValid( File fFileName) {
	   /*If the file doesn't exist, we will try to create it, if its not possible
	   we return an -2*/
       try {
              if(!fFileName.exists())
              {
                  if(fFileName.createNewFile())
                  {
						FileWriter outputFile = new FileWriter(fFileName); //Open the file for writing
		    			
		    				try {	    					
								// A newly created file gets a minimal root element, so the parse
								// below succeeds and the method returns 1.
								outputFile.write("<xml></xml>");
								outputFile.close();
		    				}
		    				catch (Exception err) {
		    				    if(null != outputFile)
		    				    {
		    				    		outputFile.close();
		    				    }
		    				}
                  }
                  else
                  {
                  			return -2;
                  }
              }
              else
              {
                  // The permission check applies only to files that already existed; a file
                  // created above skips it.
                  if(!fFileName.canRead() || !fFileName.canWrite())
                  {
                  		return -5; 
                  }
              }
       }
       catch(Exception e)
       {
    	   		return -2;
       }
	   
       DocumentBuilderFactory factory = null;
       DocumentBuilder builder = null;
       try {
    	   		factory = DocumentBuilderFactory.newInstance();
    	   		OMACSUtil.getInstance().setDocumentBuilderFactoryXXEdisableFeatures(factory);
    	   		factory.setNamespaceAware( true );
			   builder = factory.newDocumentBuilder();
			   Document doc = null;
			   try {
				   // The parsed document is discarded; only the success or failure of the parse
				   // matters.
				   doc = builder.parse(fFileName);
			   }
			   catch (Exception e) {
				   System.out.println("Exception : File is not well formed XML file");
				    return -3;
			   }
       } 
       catch (Exception e) {
    	   		System.out.println("CheckIfFileValid:Exception"+e);
			   OMALogging.getInstance().write(1, "OMSMUtils.CheckIfFileValid: Error in parsing: "
					+ e.getMessage());
			   return -2;
       } 
       builder = null;
	   factory = null;
	   return 1;
   }
   
   public static String getSystemValue(HttpServletRequest request, String sKey)
   {
	   String outXML_LS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<OMA>"; 
       String[] arguments = new String[1];
	   OMACSUtil omacsUtil = new OMACSUtil();
       OMAWPUtil omawpUtil = new OMAWPUtil();
       String omacmd = "omacmd=getchassisinfo";
       arguments[0] = omacmd;
       try {
    	   	request.setAttribute("wsmanretry", "true" );
    	   // Sends the "getchassisinfo" command and wraps the reply in an OMA element. If the send
    	   // throws, the initial string from the declaration is passed to the lookup instead.
    	   outXML_LS = "<OMA>" + omacsUtil.OMACSSendCmdToDA("hipda", arguments) + "</OMA>";
    	   System.out.println("sXML ="+ outXML_LS);
       }
       catch (Exception e) {}
       
	   // The lookup of sKey happens even when the command failed, so the result then depends on
	   // how getAstrFromXML treats that initial string.
	   return omacsUtil.getAstrFromXML(outXML_LS, sKey);
   }
   
   public static String[] trimBlankValues(String[] str) 
   {
	   int numberofNonBlanks = str.length;
	   int j = 0;
	   for (int i = 0; i < str.length; i++)
	   {
		   // Every element must be non-null, because equals is called on each one; a null element
		   // throws NullPointerException.
		   if(str[i].equals("") || str[i].length() == 0 )
		   {
			   numberofNonBlanks--;
		   }
	   }
	   String outputString[] = new String[numberofNonBlanks];
	   for (int i = 0; i < numberofNonBlanks; i++)
	   {
		   // Skips empty strings and copies the rest in their original order, so {"a", "", "b"}
		   // gives {"a", "b"}; the count from the first pass keeps j within the array.
		   while(str[j].equals("") || str[j].length() == 0 )
		   {
			   j++;
		   }
		   outputString[i] = str[j];
		   j++;
	   }
	   return outputString;   
   }
}
