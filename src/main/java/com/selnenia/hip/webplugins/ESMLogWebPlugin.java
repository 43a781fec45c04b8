/*
 * Produces the hardware log view in two stages. getXMLStringFromWebPlugin fetches the raw log from
 * "hipda" and records a feature-tracking read. getXMLString overrides the base method: it wraps
 * that data, with the user rights and the true-admin flag, in an OMA document. If OMAWPUtil
 * reports a WS-Man error, that document is returned untransformed. Otherwise it runs through
 * ESMLog.xsl and then through one of six sort stylesheets picked from the sortkey and order
 * parameters, with the XML declaration stripped after each step.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.OMAStylesheetLoader;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

/**
 *	This plugin returns an XML string of all of the data managed by the DataArea servlet.
 *	This is accomplished by getting the generic data using the plugin, and then running it
 *	through an XSL file to apply dynamic HTML to the data.
 */
public class ESMLogWebPlugin extends OMADataAreaWebPlugin
{
	/**
	 * @see com.selnenia.oma.webplugins.OMAWebPlugin#getRequiredUserRights()
	 */
	public int getRequiredUserRights()
	{
		return 1;
	}
	
	/**
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXSLPath()
	 */
	public String getXSLPath()
	{
		return getXSLDocPath("hip", "common", "ESMLog.xsl");
	}
		
	/**
	 * This method retrieves the ESM log.
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXMLStringFromWebPlugin(javax.servlet.http.HttpServletRequest)
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String outputString	= "";

        String[] cmds ={
        		"omacmd=getesmlog"
        };
        outputString	=  sendCmdToDA("hipda", cmds);

        String[]ftcmd={
                "omacmd=featuretrackinstance",
                "interface=GUI",
                "featurename=HardwareLogs",
                "operation=read"
        };
        sendCmdToDA("hipda", ftcmd);

		return outputString;
	}

	/**
	 * Transforms the log data with the main stylesheet and then with the
	 * stylesheet matching the requested sort key and order.
	 */
	@Override
public String getXMLString(HttpServletRequest request)
	{
            String userSelectedSortKey = request.getParameter("sortkey");
            String userSelectedOrder = request.getParameter("order");
            String xslFileToBeUsed = null;
    
            // A missing parameter defaults to Date, and a missing order defaults to descending, so
            // a bare request sorts by time, newest first.
            if (userSelectedSortKey == null)
            		userSelectedSortKey = "Date";
    
            if (userSelectedOrder == null)
            		userSelectedOrder = "descending";
    
            // Both comparisons ignore case, and any order other than ascending picks the
            // descending file. For example, sortkey=Severity with order=ASCENDING gives
            // esmlogsa.xsl, and sortkey=Date with order=foo gives esmlogtd.xsl.
            if( userSelectedSortKey.equalsIgnoreCase("severity") ) {
                if ( userSelectedOrder.equalsIgnoreCase("ascending") )
                    xslFileToBeUsed = "esmlogsa.xsl";
                else
                    xslFileToBeUsed = "esmlogsd.xsl";
                }
            else if ( userSelectedSortKey.equalsIgnoreCase("description") ) {
                if ( userSelectedOrder.equalsIgnoreCase("ascending") )
                    xslFileToBeUsed = "esmlogda.xsl"; 
                else
                    xslFileToBeUsed = "esmlogdd.xsl";
                }
            else {
                if ( userSelectedOrder.equalsIgnoreCase("ascending") )
                    xslFileToBeUsed = "esmlogta.xsl"; 
                else
                    xslFileToBeUsed = "esmlogtd.xsl";
                }
    
            OMALogging.getInstance().write(110, "ESMLogWebPlugin.getXMLString: Using xsl file " + xslFileToBeUsed + " for second transformation");
            OMAStylesheetLoader xslLoader1 = new OMAStylesheetLoader(getXSLPath());
            OMAStylesheetLoader xslLoader2 = null;
            StringBuffer responseText = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            String fullResponse="";
            // m_sUserRights and m_sTrueUserRights are inherited fields; the rights and the admin
            // flag come before the plugin data inside OMA.
            responseText.append("<OMA><OMAUserRights>").append(m_sUserRights);
            responseText.append("</OMAUserRights><IsTrueAdmin>").append((OMAWPUtil.isTrueAdmin(m_sTrueUserRights)));
            responseText.append("</IsTrueAdmin>");
            responseText.append(getXMLStringFromWebPlugin(request ));
            responseText.append("</OMA>");
            fullResponse=responseText.toString();
            OMALogging.getInstance().write(9, "ESMLogWebPlugin.getXMLString: Data From webplugin:\n" + fullResponse);
            // A non-zero result returns the wrapped XML with neither transformation applied.
            if(0!= OMAWPUtil.checkForWsManError(fullResponse)){
            	return fullResponse;
            }
            Reader resp = null;
            Writer output = null;
            String out = "";
            try
            {
                output = new StringWriter();
                resp = new StringReader(fullResponse);
    
                xslLoader1.process(resp, output);
                out = output.toString();
                // Drops everything up to and including the last "?>" so the declaration written by
                // the transform is not carried into the next input or the response.
                if (out.indexOf("?>")>0)
                    out = out.substring(output.toString().lastIndexOf("?>")+2);
                OMALogging.getInstance().write(9, "ESMLogWebPlugin.getXMLString: output\n" + out);
                // The sort stylesheet is loaded from the "web" folder, while the first one comes
                // from "common" through getXSLPath.
                xslLoader2 = new OMAStylesheetLoader(getXSLDocPath("hip", "web", xslFileToBeUsed));
                output = new StringWriter();
                resp = new StringReader(out);
                xslLoader2.process(resp, output);
                out = output.toString();
                if (out.indexOf("?>")>0)
                    out = out.substring(output.toString().lastIndexOf("?>")+2);
                OMALogging.getInstance().write(9, "ESMLogWebPlugin.getXMLString: output\n" + out);
            }
            catch (Exception e)
            {
                // A failure in either transformation is logged at level 1 and gives an empty
                // string, not partial output.
                OMALogging.getInstance().write(1, "ESMLogWebPlugin.getXMLString: Exception " + e.toString());
                out = "";
            }
            return out;
    
        }
         
	
	/**
	 * Calls setWebPlugin and then prints the raw log fetched with a null request; neither
	 * stylesheet step runs.
	 */
	public static void unitTest(String[] args)
	{
		ESMLogWebPlugin e = new ESMLogWebPlugin();
		e.setWebPlugin();
		System.out.println(e.getXMLStringFromWebPlugin(null));
	}
}
