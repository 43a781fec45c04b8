/*
 * Builds the XML for the disk-selection step of the advanced virtual disk page, using an HTTP
 * session that must already exist. On a first request, with no matching state and no sub-page
 * parameter, it sends three commands through sendCmdToDA and appends dozens of escaped request
 * parameters as tags. It then stores that page in the session under the advPageSetup key. A later
 * request with a sub-page reloads the stored page and appends only a sub-page tag, while a request
 * whose state matches combines the two stored session values without sending any command. The
 * first full build must therefore precede those other requests.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Advanced Create Virtual Disk page with the disk selection.
 */
public class CreateVDAdvancedAdiskSelectionWebPlugin extends OMADataAreaWebPlugin
{

    /** Logger instance for logging functionalities of this class */
    private static final OMALogging _log = OMALogging.getInstance();
            
    /**
	 * This is the default constructor.
	 */
	public CreateVDAdvancedAdiskSelectionWebPlugin()
	{
		System.out.println(OMSMNotification.A_B_C_D(""));
	}
	
    /**
     * @return int
     * This method returns required user rights.
     */
    @Override
    public int getRequiredUserRights()
    {
        return 1;
    }

	/**
     * @return String
     * This method returns the XSL Path.
     */
    public String getXSLPath()
    {
    	return getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
    }
	
    /**
     * @return String
     * This method returns the Context Name.
     */
    public String getHelpContextName(HttpServletRequest request)
    {
		String method = OMSMNotification.A_B_C_D("");
		String state	=	request.getParameter(OMSMNotification.A_B_C_D(""));
		// The state match ignores case. An absent parameter or any other value falls through to
		// the second help context.
		if( state != null && state.equalsIgnoreCase( OMSMNotification.A_B_C_D("")))
		{
			return OMSMNotification.A_B_C_D("");
		}
		return OMSMNotification.A_B_C_D("");
    }

    /**
     * @return String
     * Returns the application name.
     */
	@Override
	public String getApplicationName()
	{
		return OMSMNotification.A_B_C_D("");
	}
	
    /**
     * @return String
     * This method generate the XML.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        // Lookups whose results are not used.
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        // This prefix is placed at the front of every command output and every reloaded page
        // below.
        String xmlString	= 	OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        // These two strings are session attribute keys: advPageSetup holds the built page, and
        // diskselect is read in the state branch.
        String advPageSetup = OMSMNotification.A_B_C_D("");
        String diskselect	= OMSMNotification.A_B_C_D("");
        int count = 0;

        // getSession(false) does not create a session, yet both branches below read from or write
        // to it, so a session has to be started by an earlier page.
        HttpSession session	= request.getSession(false);

        String sysip		= request.getParameter(OMSMNotification.A_B_C_D(""));
        String sysName		= request.getParameter(OMSMNotification.A_B_C_D(""));
        String adapterID	= request.getParameter(OMSMNotification.A_B_C_D(""));
        // adapterArg starts as the raw adapter ID but may be replaced below for the command, while
        // adapterID itself stays raw for the XML tag.
        String adapterArg	= adapterID;
        String profile		= request.getParameter(OMSMNotification.A_B_C_D(""));
        String writePolicy	= request.getParameter(OMSMNotification.A_B_C_D(""));
        String RAIDType		= request.getParameter(OMSMNotification.A_B_C_D(""));
        String readPolicy	= request.getParameter(OMSMNotification.A_B_C_D(""));
        String cachePolicy	= request.getParameter(OMSMNotification.A_B_C_D(""));
        String diskCachePolicy = request.getParameter(OMSMNotification.A_B_C_D(""));
        String stripe		= request.getParameter(OMSMNotification.A_B_C_D(""));
        String vdName		= request.getParameter(OMSMNotification.A_B_C_D(""));
        String vdSize		= request.getParameter(OMSMNotification.A_B_C_D(""));
        String sizeUnit		= request.getParameter(OMSMNotification.A_B_C_D(""));
        String nCTL			= request.getParameter(OMSMNotification.A_B_C_D(""));
        String ssdExist		= request.getParameter(OMSMNotification.A_B_C_D(""));
        String ssd			= request.getParameter(OMSMNotification.A_B_C_D(""));
        String numSpan		= request.getParameter(OMSMNotification.A_B_C_D(""));
        String spanCount	= request.getParameter(OMSMNotification.A_B_C_D(""));
        String spindleType	= request.getParameter(OMSMNotification.A_B_C_D(""));
        String ssdCacheCnt	= request.getParameter(OMSMNotification.A_B_C_D(""));
        String mmax			= request.getParameter(OMSMNotification.A_B_C_D(""));
        String adapname		= request.getParameter(OMSMNotification.A_B_C_D(""));
        String controllerModel = request.getParameter(OMSMNotification.A_B_C_D(""));
        String subPage		= request.getParameter(OMSMNotification.A_B_C_D(""));
        String state		= request.getParameter(OMSMNotification.A_B_C_D(""));
        String scntlEnclSupport = request.getParameter(OMSMNotification.A_B_C_D(""));
        String secureVD		= request.getParameter(OMSMNotification.A_B_C_D(""));
        // vid is taken from OMAWPUtil.currentVID rather than from a request parameter.
        String vid			= OMAWPUtil.currentVID(request);
        String diskType		= request.getParameter(OMSMNotification.A_B_C_D(""));
        String busProtocol	= request.getParameter(OMSMNotification.A_B_C_D(""));
        String mediaType	= request.getParameter(OMSMNotification.A_B_C_D(""));
        String sectorSize	= request.getParameter(OMSMNotification.A_B_C_D(""));
        String t10Pi		= request.getParameter(OMSMNotification.A_B_C_D(""));
        String vddperscsicap = request.getParameter(OMSMNotification.A_B_C_D(""));
        String vddperwdeps	= request.getParameter(OMSMNotification.A_B_C_D(""));

        String result;

		// Check for the various sub pages.
        if( state != null && state.equals(OMSMNotification.A_B_C_D("")))
        {
            // In the state branch the stored page and the stored diskselect value are combined
            // with a sub-page tag, and no command is sent. A missing session attribute is written
            // as the text null.
            String page			= xmlString + session.getValue(advPageSetup);
            String subPageTag	= OMSMNotification.A_B_C_D("") + escapeXml(subPage) + OMSMNotification.A_B_C_D("");
            String fullPage		= page + subPageTag;
            result = fullPage + OMSMNotification.A_B_C_D("") + session.getValue(diskselect)
                    + OMSMNotification.A_B_C_D("");
		}
        else
        {
            // These defaults stop string concatenation from putting the text null into the command
            // arguments and into the profile tag.
            if( profile == null )
            {
                profile = OMSMNotification.A_B_C_D("");
            }
            if( adapterID == null )
            {
                adapterArg = OMSMNotification.A_B_C_D("");
            }
            // spindleType and ssdCacheCnt are treated as a pair: if either one is missing, both
            // are replaced by defaults.
            if( spindleType == null || ssdCacheCnt == null )
            {
                spindleType = OMSMNotification.A_B_C_D("");
                ssdCacheCnt = OMSMNotification.A_B_C_D("");
            }
            int argCount;
            // Six fixed arguments fill indices 0 to 5, scntlEnclSupport adds index 6, and the
            // vddperscsicap case below adds one more slot. For example, with scntlEnclSupport
            // present and a vddperscsicap match, argCount is 8 and vddperscsicap goes at index 7;
            // without scntlEnclSupport it is 7 and vddperscsicap goes at index 6.
            if( scntlEnclSupport == null )
            {
                argCount = 6;
            }
            else
            {
                argCount = 7;
            }
            if( vddperscsicap != null && vddperscsicap.equals(OMSMNotification.A_B_C_D("")))
            {
                vddperscsicap = OMSMNotification.A_B_C_D("");
                argCount++;
            }
            // This runs after the null default for adapterArg, so a matching disk type wins over
            // both the raw adapter ID and that default.
            if( diskType != null && diskType.equalsIgnoreCase(OMSMNotification.A_B_C_D("")))
            {
                adapterArg = OMSMNotification.A_B_C_D("");
            }

            String page;
            // With no sub-page the page is built from the commands and parameters and cached;
            // otherwise the cached page from an earlier full build is reused.
            if( subPage == null )
            {
                // The array layout is the command, sysip, adapter, RAID type, spindle type and SSD
                // cache count, then the optional scntlEnclSupport at index 6 and vddperscsicap in
                // the last slot.
                String[] argv	= new String[argCount];
                argv[0]			= OMSMNotification.A_B_C_D("");
                argv[1]			= OMSMNotification.A_B_C_D("") + sysip;
                argv[2]			= OMSMNotification.A_B_C_D("") + adapterArg;
                argv[3]			= OMSMNotification.A_B_C_D("") + RAIDType;
                argv[4]			= OMSMNotification.A_B_C_D("") + spindleType;
                argv[5]			= OMSMNotification.A_B_C_D("") + ssdCacheCnt;
                if( scntlEnclSupport != null )
                {
                    argv[6]		= OMSMNotification.A_B_C_D("") + scntlEnclSupport;
                }
                if( vddperscsicap != null && vddperscsicap.equals(OMSMNotification.A_B_C_D("")))
                {
                    // argCount - 1 addresses the slot reserved by the increment above, whether or
                    // not index 6 is taken.
                    argv[argCount - 1] = OMSMNotification.A_B_C_D("") + vddperscsicap;
                }
                // AddInfoToargv may return a different array, so the result replaces argv.
                argv			= new OMSMUtils().AddInfoToargv(request, argv);
                String disksOutput	= xmlString + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);

                String[] argv2	= new String[2];
                argv2[0]		= OMSMNotification.A_B_C_D("");
                argv2[1]		= OMSMNotification.A_B_C_D("") + sysip;
                argv2			= new OMSMUtils().AddInfoToargv(request, argv2);
                // argv2 and argv3 have the same shape, a command plus sysip. Their outputs are
                // appended in sequence after the first command's output.
                String secondOutput	= disksOutput + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv2);

                String[] argv3	= new String[2];
                argv3[0]		= OMSMNotification.A_B_C_D("");
                argv3[1]		= OMSMNotification.A_B_C_D("") + sysip;
                argv3			= new OMSMUtils().AddInfoToargv(request, argv3);
                String cmdOutput	= secondOutput + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv3);

                // Add the parameters.
                String sysipTag			= OMSMNotification.A_B_C_D("") + escapeXml(sysip) + OMSMNotification.A_B_C_D("");
                // Each parameter is escaped and wrapped between two looked-up strings. A null
                // parameter writes the text null there. profile, spindleType, ssdCacheCnt and
                // vddperscsicap carry the values after the defaults and replacements above, while
                // adapterID is still the raw request value.
                String sysNameTag		= OMSMNotification.A_B_C_D("") + escapeXml(sysName) + OMSMNotification.A_B_C_D("");
                String adapterIDTag		= OMSMNotification.A_B_C_D("") + escapeXml(adapterID) + OMSMNotification.A_B_C_D("");
                String profileTag		= OMSMNotification.A_B_C_D("") + escapeXml(profile) + OMSMNotification.A_B_C_D("");
                String writePolicyTag	= OMSMNotification.A_B_C_D("") + escapeXml(writePolicy) + OMSMNotification.A_B_C_D("");
                String raidTypeTag		= OMSMNotification.A_B_C_D("") + escapeXml(RAIDType) + OMSMNotification.A_B_C_D("");
                String readPolicyTag	= OMSMNotification.A_B_C_D("") + escapeXml(readPolicy) + OMSMNotification.A_B_C_D("");
                String cachePolicyTag	= OMSMNotification.A_B_C_D("") + escapeXml(cachePolicy) + OMSMNotification.A_B_C_D("");
                String diskCachePolicyTag = OMSMNotification.A_B_C_D("") + escapeXml(diskCachePolicy) + OMSMNotification.A_B_C_D("");
                String stripeTag		= OMSMNotification.A_B_C_D("") + escapeXml(stripe) + OMSMNotification.A_B_C_D("");
                String vdNameTag		= OMSMNotification.A_B_C_D("") + escapeXml(vdName) + OMSMNotification.A_B_C_D("");
                String vdSizeTag		= OMSMNotification.A_B_C_D("") + escapeXml(vdSize) + OMSMNotification.A_B_C_D("");
                String sizeUnitTag		= OMSMNotification.A_B_C_D("") + escapeXml(sizeUnit) + OMSMNotification.A_B_C_D("");
                String nCTLTag			= OMSMNotification.A_B_C_D("") + escapeXml(nCTL) + OMSMNotification.A_B_C_D("");
                String ssdExistTag		= OMSMNotification.A_B_C_D("") + escapeXml(ssdExist) + OMSMNotification.A_B_C_D("");
                String ssdTag			= OMSMNotification.A_B_C_D("") + escapeXml(ssd) + OMSMNotification.A_B_C_D("");
                String numSpanTag		= OMSMNotification.A_B_C_D("") + escapeXml(numSpan) + OMSMNotification.A_B_C_D("");
                String spanCountTag		= OMSMNotification.A_B_C_D("") + escapeXml(spanCount) + OMSMNotification.A_B_C_D("");
                String diskTypeTag		= OMSMNotification.A_B_C_D("") + escapeXml(diskType) + OMSMNotification.A_B_C_D("");
                String busProtocolTag	= OMSMNotification.A_B_C_D("") + escapeXml(busProtocol) + OMSMNotification.A_B_C_D("");
                String mediaTypeTag		= OMSMNotification.A_B_C_D("") + escapeXml(mediaType) + OMSMNotification.A_B_C_D("");
                String sectorSizeTag	= OMSMNotification.A_B_C_D("") + escapeXml(sectorSize) + OMSMNotification.A_B_C_D("");
                String t10PiTag			= OMSMNotification.A_B_C_D("") + escapeXml(t10Pi) + OMSMNotification.A_B_C_D("");
                String spindleTypeTag	= OMSMNotification.A_B_C_D("") + escapeXml(spindleType) + OMSMNotification.A_B_C_D("");
                String ssdCacheCntTag	= OMSMNotification.A_B_C_D("") + escapeXml(ssdCacheCnt) + OMSMNotification.A_B_C_D("");
                // vid is escaped like the request parameters even though it comes from OMAWPUtil.
                String vidTag			= OMSMNotification.A_B_C_D("") + escapeXml(vid) + OMSMNotification.A_B_C_D("");
                String vddperscsicapTag	= OMSMNotification.A_B_C_D("") + escapeXml(vddperscsicap) + OMSMNotification.A_B_C_D("");
                String vddperwdepsTag	= OMSMNotification.A_B_C_D("") + escapeXml(vddperwdeps) + OMSMNotification.A_B_C_D("");
                String adapnameTag		= OMSMNotification.A_B_C_D("") + escapeXml(adapname) + OMSMNotification.A_B_C_D("");
                String controllerModelTag = OMSMNotification.A_B_C_D("")
                        + escapeXml(controllerModel)
                        + OMSMNotification.A_B_C_D("");

                // The tags are joined in this fixed order, which differs from their declaration
                // order; adapnameTag and controllerModelTag sit after spanCountTag.
                page = cmdOutput + sysipTag + sysNameTag + adapterIDTag + profileTag + writePolicyTag + raidTypeTag
                        + readPolicyTag + cachePolicyTag + diskCachePolicyTag + stripeTag + vdNameTag + vdSizeTag
                        + sizeUnitTag + nCTLTag + ssdExistTag + ssdTag + numSpanTag + spanCountTag + adapnameTag
                        + controllerModelTag + spindleTypeTag + ssdCacheCntTag + diskTypeTag + busProtocolTag
                        + mediaTypeTag + sectorSizeTag + t10PiTag + vidTag + vddperscsicapTag + vddperwdepsTag;

                // These three tags are appended only when their parameter is present, unlike the
                // tags above, which are always written.
                if( scntlEnclSupport != null )
                {
                    String extraTag = OMSMNotification.A_B_C_D("") + escapeXml(scntlEnclSupport) + OMSMNotification.A_B_C_D("");
                    page = page + extraTag;
                }
                if( secureVD != null )
                {
                    String extraTag = OMSMNotification.A_B_C_D("") + escapeXml(secureVD) + OMSMNotification.A_B_C_D("");
                    page = page + extraTag;
                }
                if( mmax != null )
                {
                    String extraTag = OMSMNotification.A_B_C_D("") + escapeXml(mmax) + OMSMNotification.A_B_C_D("");
                    page = page + extraTag;
                }
                // Caching the page lets later sub-page requests and the state branch rebuild
                // output without resending the three commands. The RAID type tag is stored
                // separately under its own key.
                session.putValue(advPageSetup, page);
                session.putValue(OMSMNotification.A_B_C_D(""), raidTypeTag);
            }
            else
            {
                // Only the cached page is used here; the parameter tags of the current request are
                // not rebuilt.
                page = xmlString + (String) session.getValue(advPageSetup);
            }
            // Both sub-branches append the sub-page tag. On the first full build subPage is null,
            // so the tag holds the text null.
            String subPageTag	= OMSMNotification.A_B_C_D("") + escapeXml(subPage) + OMSMNotification.A_B_C_D("");
            String fullPage		= page + subPageTag;
            result = fullPage + OMSMNotification.A_B_C_D("");
        }

        return result;
    }

    /**
     * Same escaping as the confirmation page: the five XML special characters become entities,
     * every other character is copied, and null stays null.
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
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }
}
