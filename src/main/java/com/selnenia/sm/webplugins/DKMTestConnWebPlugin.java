/*
 * Runs testDKMConfig on ssda for the profile index given in the request. It returns XML for the
 * dkmserv.xsl page, or a DataArea URL for HandleErrorWebPlugin when the reply has no SMStatus of
 * 0. The escaped BackTo and EncryptionViewFlag elements are appended before the status is read, so
 * they are present only on the success path.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class DKMTestConnWebPlugin extends OMADataAreaWebPlugin
{
    private static final OMALogging logger = OMALogging.getInstance();

    public int getRequiredUserRights()
    {
        return 1;
    }


    public String getXSLPath()
    {
        return getXSLDocPath("sm", "common", "dkmserv.xsl");
    }

    public String getHelpContextName(HttpServletRequest req)
    {
        return "Contrl";
    }


    public String getApplicationName()
    {
        return "sm";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        String retXML = "";
        String errorURL = "";

        String backto =  req.getParameter("BackTo");
        String encFlag =  req.getParameter("EncryptionViewFlag");

        String backtoTag = "<BackTo>" +  escapeXml(backto) +"</BackTo>";
        String encFlagTag = "<EncryptionViewFlag>" +  escapeXml(encFlag) +"</EncryptionViewFlag>";
        // profileindex is not validated here; a missing parameter is sent as ProfileIndex=null.
        String indexStr= req.getParameter("profileindex");
        try{

            String[] argv = new String[2];
            argv[0] = "omacmd=testDKMConfig";
            argv[1] = "ProfileIndex="+indexStr;
            OMSMUtils omsmutils = new OMSMUtils();

            String[] argvWithInfo = omsmutils.AddInfoToargv(req,argv);

            retXML +=  sendCmdToDA("ssda",argvWithInfo);


        }catch (Exception e) {
           // An exception here is only printed, and retXML then holds no SMStatus. For example, a
           // failure before the send leaves smError null, and the URL below carries
           // ErrorCode=null.
           e.printStackTrace();

        }

        retXML += backtoTag + encFlagTag;
        //Handle any error that may occur
        String smError = new OMSMUtils().queryNodeNameValue(retXML,
                                                            "SMStatus", 0);
        // Only the first SMStatus is read. A missing status or any value other than 0 counts as
        // failure, e.g. SMStatus 5 yields ...ErrorCode=5&OrigURL= followed by the raw BackTo
        // value.
        if (smError == null || !smError.equals("0"))
        {
            // On failure the method returns a URL rather than XML, so callers get a different kind
            // of string depending on the status.
            errorURL =
                    "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ErrorCode=" +
                    smError + "&OrigURL=" + backto;
            return errorURL;
        }

        return retXML;
    }

    /**
     * Replaces < > & " and ' with entity references and keeps other characters as they are; null
     * returns null.
     */
    private static String escapeXml(String value)
    {
        if (value == null)
            return null;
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


}
