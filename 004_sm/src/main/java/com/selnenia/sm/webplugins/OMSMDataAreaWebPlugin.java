/*
 * Base for "sm" data-area plugins with rights level 1. The XSL path is resolved per request from
 * the protected xslDocument field, which a subclass sets and GetError can switch to daerror.xsl.
 * CreateReturnLink stores an &-escaped copy of the current URL in the session. GetError turns a
 * nonzero SMStatus in agent XML into HREF and ErrorCode elements.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public abstract class OMSMDataAreaWebPlugin extends OMADataAreaWebPlugin {
    /**
     * Instance state, not per request: xslDocument must be set before the framework calls
     * getXSLPath(request), and href keeps the HREF that GetError read last.
     */
    protected String xslDocument, href;

    public int getRequiredUserRights()
	{
	    return 1;
	}

	public String getApplicationName()
	{
	    return "sm";
	}

	public String getXSLPath()
	{
	    return null;
	}

	/**
	 * Resolves whatever xslDocument holds when called, so a GetError call made before this
	 * switches the page to the error stylesheet.
	 */
	public String getXSLPath(HttpServletRequest request)
	{
	    return this.getXSLDocPath("sm","common",xslDocument);
	}

    /**
     * Stores URI + "?" + query under the class name plus attribName, with fmt=cdsv and the
     * separator before it removed and each & written as &amp;.
     */
    public void CreateReturnLink(HttpServletRequest req, String attribName)
	{
		int pos = 0, previous_pos = 0;
		String newString = "";

		String completeRequest = req.getRequestURI();
		// The request must carry a query string, because indexOf is called on it directly.
		String queryRequest = req.getQueryString();

		_logger.write(9, "OMSM: "+ this.getClass().getName() +": Variable query: "+queryRequest);
		pos = queryRequest.indexOf("fmt=cdsv");
		if(pos != -1) // remove fmt=cdsv and the separator before it
		{
		  _logger.write(9, "OMSM: "+ this.getClass().getName() +": stripping fmt=cdsv ");
		// For "a=1&fmt=cdsv", pos is 4 and 4+8 equals the length 12, giving "a=1"; for
		// "a=1&fmt=cdsv&b=2" the else branch removes indices 3 to 11, giving "a=1&b=2".
		if((pos + 8) == queryRequest.length())
		{
			// fmt=cdsv is the last item; cut it off together with the preceding separator.
			queryRequest = queryRequest.substring(0, (pos -1));
			_logger.write(9, "OMSM: "+ this.getClass().getName() +": 0 Variable query: "+queryRequest);
		}
		else
		{
			// cut out the separator before fmt=cdsv and the 8 characters of fmt=cdsv
			queryRequest = queryRequest.substring(0, (pos -1)) + queryRequest.substring((pos + 8) , queryRequest.length());
			_logger.write(9, "OMSM: "+ this.getClass().getName() +": 1 Variable query: "+queryRequest);
		}
		}
		completeRequest = completeRequest + ("?" + queryRequest);

		// escape every & of the link as &amp;
		pos = 0;
		// Copies the text between ampersands and appends &amp; for each one, so "/x?a=1&b=2"
		// becomes "/x?a=1&amp;b=2".
		while(pos < completeRequest.length())
		{
			pos = completeRequest.indexOf("&", pos);
			if(pos != -1)
			{
				newString = newString + completeRequest.substring(previous_pos, pos) + ("&amp;");
				pos++;
				previous_pos = pos;
			}
			else
			{
				newString = newString +completeRequest.substring(previous_pos, completeRequest.length());

				pos = completeRequest.length();
			}

		}

		_logger.write(9, "OMSM: "+ this.getClass().getName() +": Variable newString: "+newString);


	// store the return link in the session under class name + attribName
	HttpSession session = req.getSession();
	// getSession() creates a session if none exists; a class named p.Foo with attribName "Back"
	// stores under "p.FooBack".
	session.setAttribute(this.getClass().getName() + attribName, newString);
	}

	/**
	 * Returns null when SMStatus is absent or "0"; otherwise it switches xslDocument and returns,
	 * for status "5" and HREF "x?a=1&b=2", "<HREF>x?a=1&amp;b=2</HREF><ErrorCode>5</ErrorCode>".
	 */
	protected String GetError(String sXML, HttpServletRequest req)
	{
	    String DAError;
		DAError = null;
		String SMStatus = new OMSMUtils().queryNodeNameValue(sXML, "SMStatus", 0);
		if (SMStatus != null && !SMStatus.equals("0"))
		{
			_logger.write(9, "OMSM: "+ this.getClass().getName() +": GetError(): Error detected: "+SMStatus);
			href = req.getParameter("HREF");
			_logger.write(9, "OMSM: "+ this.getClass().getName() +": GetError(): HREF: "+href);
			_logger.write(9, "OMSM: "+ this.getClass().getName() +": GetError(): sXML passed in: "+sXML+":End sXML");
			xslDocument = ("daerror.xsl");
			DAError = "<HREF>"+ escapeXml(this.href) +"</HREF>";
			DAError = DAError +"<ErrorCode>"+escapeXml(SMStatus)+"</ErrorCode>";
		}
		else
		{
			_logger.write(9, "OMSM: "+ this.getClass().getName() +": GetError(): Error code not found or equal to 0");
		}
		return DAError;
	}

	/**
	 * Entity-escapes <, >, &, " and ', and turns null into "null".
	 */
	private static String escapeXml(String s)
	{
		String v = String.valueOf(s);
		StringBuffer sb = new StringBuffer(v.length());
		for (int i = 0; i < v.length(); i++)
		{
			char c = v.charAt(i);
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
}
