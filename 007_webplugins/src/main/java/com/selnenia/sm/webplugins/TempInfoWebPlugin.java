/*
 * Builds the data XML for a temperature-probe info page. It echoes four request parameters back as
 * escaped XML fragments and sends two commands, each keyed by the raw AgentCard_back parameter.
 * The first command is extended with AddInfoToargv and the second with AddInfoToargvNoNexusFlag.
 * The output is the first reply, then the second reply, then the echoed fragments. Rights level,
 * XSL path, help context and application name all come from fixed values.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class TempInfoWebPlugin extends OMADataAreaWebPlugin
{
    private final static OMALogging _log = OMALogging.getInstance();

    public int getRequiredUserRights()
    {
        return 1;
    }

    public String getXSLPath()
    {
        return getXSLDocPath(OMSMNotification.A_B_C_D(""),
                OMSMNotification.A_B_C_D(""),
                OMSMNotification.A_B_C_D(""));
    }

    public String getHelpContextName(HttpServletRequest request)
    {
        return OMSMNotification.A_B_C_D("");
    }
    
	public String getApplicationName()
	{
		return OMSMNotification.A_B_C_D("");
	}

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
       // returnXML starts from this value and accumulates both command replies.
       String returnXML     = OMSMNotification.A_B_C_D("");
       String systemNumber  = OMSMNotification.A_B_C_D("");
       String tempProbeId   = OMSMNotification.A_B_C_D("");
       String systemname    = OMSMNotification.A_B_C_D("");
       String tempProbeType = OMSMNotification.A_B_C_D("");
       String agentCard     = OMSMNotification.A_B_C_D("");
       String probeStatus   = OMSMNotification.A_B_C_D("");
       String upperThresh   = OMSMNotification.A_B_C_D("");
       String lowerThresh   = OMSMNotification.A_B_C_D("");

       _logger.write(9,
       		OMSMNotification.A_B_C_D("") + this.getClass().getName() +
       		OMSMNotification.A_B_C_D(""));

       // Any of these may be null; escapeXml then returns null, which concatenation writes as
       // "null", while the command arrays take AgentCard_back as it is, without escaping.
       String nexusenabled   = request.getParameter(OMSMNotification.A_B_C_D(""));
       String AgentCard_back = request.getParameter(OMSMNotification.A_B_C_D(""));
       String TempProbeId_back = request.getParameter(OMSMNotification.A_B_C_D(""));
       String sysname_back   = request.getParameter(OMSMNotification.A_B_C_D(""));

        // Go by the sources, not the names: updateCpufreqThresh wraps nexusenabled and
        // updateCpuTimeThresh wraps AgentCard_back; all four fragments are only appended to the
        // output.
        String updateCpufreqThresh = OMSMNotification.A_B_C_D("") + escapeXml(nexusenabled) + OMSMNotification.A_B_C_D("");
        String updateCpuTimeThresh = OMSMNotification.A_B_C_D("") + escapeXml(AgentCard_back) + OMSMNotification.A_B_C_D("");
        String TempProbe = OMSMNotification.A_B_C_D("") + escapeXml(TempProbeId_back) + OMSMNotification.A_B_C_D("");
        String systemNameBack = OMSMNotification.A_B_C_D("") + escapeXml(sysname_back) + OMSMNotification.A_B_C_D("");
        String[] infoCmds = new String[2];
        infoCmds[0] = OMSMNotification.A_B_C_D("");
        infoCmds[1] = OMSMNotification.A_B_C_D("") + AgentCard_back;
        
        OMSMUtils omsmutils = new OMSMUtils();
   		String[] infoCmdsWithInfo =  omsmutils.AddInfoToargv(request,infoCmds);
   		
        String assetNameXML = this.sendCmdToDA(
           OMSMNotification.A_B_C_D(""),
           infoCmdsWithInfo);

        returnXML += assetNameXML;
        
		String[] getCpuTypeCommand = new String[3];
        getCpuTypeCommand[0] = OMSMNotification.A_B_C_D("");
        getCpuTypeCommand[1] = OMSMNotification.A_B_C_D("");
        getCpuTypeCommand[2] = OMSMNotification.A_B_C_D("") + AgentCard_back;
		// This three-argument command, with the agent card last, is extended by
		// AddInfoToargvNoNexusFlag rather than AddInfoToargv before sending.
		String[] getCpuTypeCommandWithInfo = new OMSMUtils().AddInfoToargvNoNexusFlag(request, getCpuTypeCommand);
		String CpuTypeXML = this.sendCmdToDA(OMSMNotification.A_B_C_D(""),getCpuTypeCommandWithInfo);
		// Final order: first reply, second reply, then the fragments for nexusenabled,
		// sysname_back, AgentCard_back and TempProbeId_back.
		returnXML += CpuTypeXML + updateCpufreqThresh + systemNameBack + updateCpuTimeThresh + TempProbe;

        return returnXML;
    }

    /**
     * Escapes the five XML-special characters to entities, the same rules as the other plugins
     * here; null yields null.
     */
    private static String escapeXml(String value)
    {
        if (value == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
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
}
