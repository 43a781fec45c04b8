/*
 * Base for "sm" submit plugins. CreateReturnLink saves an &-escaped copy of the request URL in the
 * session under the class name. CheckForError turns a nonzero SMStatus in agent XML into a
 * DataArea URL for ErrorWebPlugin, and returns null so the caller carries on when there is no
 * error.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

abstract public class OMSMSubmitWebPlugin extends OMASubmitWebPlugin {

	/**
	 * The session key is the class name alone, so each call replaces the previous link; a null
	 * query string is appended as the text "null".
	 */
	public void CreateReturnLink(HttpServletRequest req)
	{

		int pos = 0, previous_pos = 0;
		String newString = "";

		String completeRequest = req.getRequestURI();
		String queryRequest = req.getQueryString();

		completeRequest = completeRequest + ("?" + queryRequest);

		// escape every & of the link as &amp;
		while(pos < completeRequest.length())
		{
		  pos = completeRequest.indexOf("&", pos);
		  if(pos != -1)
		  {
		    newString = newString+completeRequest.substring(previous_pos, pos) + ("&amp;");
		    pos++;
		    previous_pos = pos;
		  }
		  else
		  {
			newString = newString +completeRequest.substring(previous_pos, completeRequest.length());
			pos = completeRequest.length();
		  }
		}

		req.getSession().setAttribute( this.getClass().getName() , newString);
		System.out.println("Setting attrib = "+ this.getClass().getName() );
	}


	/**
	 * For status "7" with no backToWithOID the result is
	 * "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin&ErrorCode=7".
	 * backToWithOID is appended right after backTo with no separator added, so it must begin with
	 * its own "&".
	 */
	public String CheckForError(HttpServletRequest req, String callThatFailed, String sXML, String backTo, String backToWithOID)
	{
		String SMStatus = new OMSMUtils().queryNodeNameValue(sXML, "SMStatus", 0);
		if (SMStatus != null && !SMStatus.equals("0"))
		{
			_logger.write(9, "OMSM: "+ this.getClass().getName() +": Error "+SMStatus+ " detected with call "+callThatFailed);
			_logger.write(9, "OMSM: "+ this.getClass().getName() +": Backto to is "+backTo);

			if(backToWithOID == null )
			{
				_logger.write(9, "OMSM: "+ this.getClass().getName() +" -- Oid is NULL");
			}
			else
			{
				_logger.write(9, "OMSM: "+ this.getClass().getName() +" -- Oid is "+backToWithOID);
			}

			_logger.write(9, "OMSM: XML from call "+callThatFailed+":"+ sXML +":End of xml for call "+callThatFailed);
			if(backToWithOID == null)
			{
				return ("/servlet/DataArea"
						+("?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin")
						+("&ErrorCode="+SMStatus)+"");
			}
			else
			{
				return ("/servlet/DataArea"
						+("?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin")
						+("&ErrorCode="+SMStatus)
						+("&BackTo="+backTo)+backToWithOID+"");
			}
		}
		return null;
	}


}
