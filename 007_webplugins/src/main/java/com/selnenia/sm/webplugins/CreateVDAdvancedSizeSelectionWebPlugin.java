/*
 * Builds the XML for a web screen from the form values in an HTTP request, the replies of agent
 * commands sent through sendCmdToDA, and XML-escaped copies of the form values. Each request
 * parameter is read once into a local. One parameter value makes the method return early with XML
 * it saved in the session on an earlier call. Otherwise RAID and IOPolicy choose a RAID argument,
 * and an optional Nexus lookup may replace DAName. When Capacities is present, three command
 * replies are appended. The finished string is stored under the same session key that the
 * early-return branch reads back.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.oma.webplugins.OMAWebPlugin;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import static com.selnenia.sm.OMSMNotification.A_B_C_D;

/**
 * Data-area web plugin whose real work is in getXMLStringFromWebPlugin; every other override
 * returns a fixed value and ignores its request.
 */
public class CreateVDAdvancedSizeSelectionWebPlugin extends OMADataAreaWebPlugin {

    private static final OMALogging _log = OMALogging.getInstance();

    public CreateVDAdvancedSizeSelectionWebPlugin() {
        super();
        // Prints a constant to standard output each time an instance is created.
        System.out.println(A_B_C_D(""));
    }

    /**
     * Return the required user rights for this screen.
     *
     * @return required user rights
     */
    public int getRequiredUserRights() {
        // Always returns 1, whatever the user or request.
        return 1;
    }

    /**
     * @see OMAWebPlugin#getXSLPath
     */
    public String getXSLPath() {
        // Builds the stylesheet path with getXSLDocPath from three constant parts, so it is the
        // same for every request.
        return (getXSLDocPath(A_B_C_D(""), A_B_C_D(""), A_B_C_D("")));
    }

    /**
     * The request is not consulted; every call gets the same help context name.
     */
    public String getHelpContextName(HttpServletRequest request) {
        return A_B_C_D("");  // used for ContextSensitive Help
    }
    
   public String getApplicationName() {

       return A_B_C_D("");
    }

    /**
     * Returns either replayed session XML or freshly built XML, and in the second case also saves
     * that XML to the session for later replay.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
         String FunctionName  = A_B_C_D("");
         String message       = A_B_C_D("");
         String xslName       = A_B_C_D("");
         String xslNameSave   = A_B_C_D("");
         String xmlType       = A_B_C_D("");
         String FormVDName             = A_B_C_D("");
         String FormDAName             = A_B_C_D("");
         String FormOwnership          = A_B_C_D("");
         String FormRAID               = A_B_C_D("");
         String FormCapacities         = A_B_C_D("");
         String FormCapacitiesCount    = A_B_C_D("");
         String FormSectorSize         = A_B_C_D("");
         String FormStripeSize         = A_B_C_D("");
         String FormAutoConfig         = A_B_C_D("");
         String FormReadPolicy         = A_B_C_D("");
         String FormWritePolicy        = A_B_C_D("");
         String FormIOPolicy           = A_B_C_D("");
         String FormDiskCachePolicy    = A_B_C_D("");
         String FormInitState          = A_B_C_D("");
         String FormRaidOptimized      = A_B_C_D("");
         String FormBGInit             = A_B_C_D("");
         String FormConsistCheck       = A_B_C_D("");
         String FormSmartCopyback      = A_B_C_D("");
         String FormAutoAllocated      = A_B_C_D("");
         String FormAllCapValues       = A_B_C_D("");
         String FormWarpNo             = A_B_C_D("");
         String FormWarpSpanNo         = A_B_C_D("");
         String FormConnId             = A_B_C_D("");
         String FormWebPlugin          = A_B_C_D("");
         String XMLVDSetupAsst         = A_B_C_D("");
         String ADITVDBackXML          = A_B_C_D("");
         String ADITVDSizeXML          = A_B_C_D("");

        HttpSession session = null;
        String ret = "";
        String ParameterName = A_B_C_D("");

        // getSession(false) returns only an existing session and never creates one.
        session = request.getSession(false);
        int rc = 0;

        // getParameter returns null for an absent parameter, and the null checks below depend on
        // that.
        String DAName             = (String) request.getParameter(A_B_C_D(""));
        String VDName             = (String) request.getParameter(A_B_C_D(""));
        String CapacitiesCount    = (String) request.getParameter(A_B_C_D(""));
        String AllCapValues       = (String) request.getParameter(A_B_C_D(""));
        String RAID               = (String) request.getParameter(A_B_C_D(""));
        String BGInit             = (String) request.getParameter(A_B_C_D(""));
        String Ownership          = (String) request.getParameter(A_B_C_D(""));
        String IOPolicy           = (String) request.getParameter(A_B_C_D(""));
        String Capacities         = (String) request.getParameter(A_B_C_D(""));
        String AutoConfig         = (String) request.getParameter(A_B_C_D(""));
        String SectorSize         = (String) request.getParameter(A_B_C_D(""));
        String StripeSize         = (String) request.getParameter(A_B_C_D(""));
        String ReadPolicy         = (String) request.getParameter(A_B_C_D(""));
        String WritePolicy        = (String) request.getParameter(A_B_C_D(""));
        String DiskCachePolicy    = (String) request.getParameter(A_B_C_D(""));
        String InitState          = (String) request.getParameter(A_B_C_D(""));
        String RaidOptimized      = (String) request.getParameter(A_B_C_D(""));
        String ConsistCheck       = (String) request.getParameter(A_B_C_D(""));
        String SmartCopyback      = (String) request.getParameter(A_B_C_D(""));
        String AutoAllocated      = (String) request.getParameter(A_B_C_D(""));
        // Getting Value of the parameter Passed from Web Plugin
        String WebPlugin          = (String) request.getParameter(A_B_C_D(""));
        String WarpNo             = (String) request.getParameter(A_B_C_D(""));
        String WarpSpanNo         = (String) request.getParameter(A_B_C_D(""));
        String ConnId             = (String) request.getParameter(A_B_C_D(""));

        // If either value is missing, both are reset together, so the count and the value list are
        // never taken from different sources.
        if((CapacitiesCount == null) || (AllCapValues == null))
        {
            CapacitiesCount = A_B_C_D("");
            AllCapValues    = A_B_C_D("");

        }

        // Replay path: the constant header, then the XML this method stored earlier, a constant,
        // the size XML, and a closing constant. No commands are sent and the session is not
        // updated.
        if( (WebPlugin != null) && (WebPlugin.equals( A_B_C_D("") ) ) )
        {
            ret += XMLVDSetupAsst;
            ret += session.getValue(ADITVDBackXML);
            ret += A_B_C_D("");
            ret += session.getValue(ADITVDSizeXML);
            ret += A_B_C_D("");
            return ret;
        }

       // A missing BGInit gets a constant default, so its escaped form below always has a value.
       if(BGInit == null)
       {
           BGInit = A_B_C_D("");
       }

       String RaidArg;
       // Every path assigns RaidArg, which Java needs before its use at index 12 of the command. A
       // RAID that is present and not the excluded constant goes to a nested choice; a null or
       // excluded RAID uses a four-value IOPolicy test instead of three.
       if((RAID != null) && !RAID.equals(A_B_C_D("")))
       {
           // RAID keeps its request value only when it matches this constant; any other value is
           // overwritten in the else branch.
           if(RAID.equals(A_B_C_D("")))
           {
           // Each nested branch sends one of two RaidArg constants, depending on whether IOPolicy
           // is in a three-value set.
           if((IOPolicy.equals(A_B_C_D("")))||(IOPolicy.equals(A_B_C_D(""))) ||
               (IOPolicy.equals(A_B_C_D(""))))
           {
               RaidArg = A_B_C_D("");
           }
           else
           {
               RaidArg = A_B_C_D("");
           }
           }
           else
           {

               // The overwrite carries through to FormRAID below, so the echoed RAID is the
               // substituted value and not the submitted one.
               RAID = A_B_C_D("");
           if((IOPolicy.equals(A_B_C_D("")))||(IOPolicy.equals(A_B_C_D(""))) ||
               (IOPolicy.equals(A_B_C_D(""))))
           {
               RaidArg = A_B_C_D("");
           }
           else
           {
               RaidArg = A_B_C_D("");
           }
           }
       }
       else
       {
           if ((IOPolicy.equals(A_B_C_D(""))) ||
               (IOPolicy.equals(A_B_C_D(""))) ||
               (IOPolicy.equals(A_B_C_D(""))) ||
               (IOPolicy.equals(A_B_C_D(""))))
           {
               RaidArg = A_B_C_D("");
           }
           else
           {
               RaidArg = A_B_C_D("");
           }
      }

    // uses the DAName as passed in the request, before any Nexus lookup
    FormDAName          = A_B_C_D("") + CharConverter.xmlEscape(DAName) + A_B_C_D("");

    // When Nexus is in use, a two-entry argv ending in DAName gets request-based options added and
    // is sent to the agent. The reply's first matching node value then replaces DAName. The
    // commands below use the replaced name, while FormDAName, already built, keeps the submitted
    // one.
    if(new OMSMUtils().UseNexus().equals(A_B_C_D("")))
    {
        String []argv = new String[]{A_B_C_D(""), A_B_C_D("")+DAName};

        // Add Nexus Specific option
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        String nexusRet = sendCmdToDA    (A_B_C_D(""), argv);

        DAName = new OMSMUtils().queryNodeNameValue(nexusRet,A_B_C_D(""),0);
    }

    // The header goes in before the command replies and the form echoes, so it always leads the
    // output.
    ret += XMLVDSetupAsst;

    if(Capacities != null)
    {
        // Two extra slots hold the WarpNo pair. Example: with WarpNo absent the array has 21
        // entries, indices 0 to 20. With WarpNo present it has 23, and indices 21 and 22 are
        // filled at the end.
        int PathLen = (WarpNo == null)?21:23;

        // Used only for its token count at index 16. StringTokenizer treats each character of the
        // delimiter string as a delimiter and skips empty tokens, so adjacent delimiters add no
        // tokens.
        StringTokenizer args = new StringTokenizer(Capacities,A_B_C_D(""));

        // create the args
        String []AdpChan = new String[PathLen];

        // From index 7 on, entries come in pairs: a constant at the odd index, then a constant
        // prefix joined to a request-derived value at the even index.
        AdpChan[0]  =A_B_C_D("");

        // Index 1 depends on WarpNo in the same way as PathLen, so the array length and this entry
        // stay consistent.
        if (WarpNo == null)
            AdpChan[1]  = A_B_C_D("");
        else
            AdpChan[1]  = A_B_C_D("");

        AdpChan[2]  =  A_B_C_D("");
        AdpChan[3]  =  A_B_C_D("");
        AdpChan[4]  =  A_B_C_D("");
        AdpChan[5]  =   A_B_C_D("");

        AdpChan[6]  =   A_B_C_D("")+ DAName;
        AdpChan[7]  =   A_B_C_D("");

        AdpChan[8]  =   A_B_C_D("") + IOPolicy;

        AdpChan[9]  =   A_B_C_D("");

        AdpChan[10] =   A_B_C_D("") + Capacities;

        AdpChan[11] =   A_B_C_D("");
        AdpChan[12] =   A_B_C_D("") + RaidArg;

        AdpChan[13] =   A_B_C_D("");
        AdpChan[14] =   A_B_C_D("") + AutoConfig;

        AdpChan[15] =   A_B_C_D("");

        // This count is derived from Capacities, while index 18 carries the submitted or defaulted
        // CapacitiesCount; the two can differ.
        AdpChan[16] =   A_B_C_D("") + args.countTokens();

        AdpChan[17] =   A_B_C_D("");
        AdpChan[18] =   A_B_C_D("") + CapacitiesCount;


        AdpChan[19] =   A_B_C_D("");
        AdpChan[20] =   A_B_C_D("") + AllCapValues;



        // Fills the two slots reserved by PathLen; without this step they would stay null.
        if (WarpNo != null)
        {
            AdpChan[21] =   A_B_C_D("");
            AdpChan[22] =   A_B_C_D("") +WarpNo;
        }

        // Each command reply is wrapped between constant strings so its output sits in its own
        // element of the result.
        ret += A_B_C_D("");

        ret += sendCmdToDA(A_B_C_D(""), AdpChan);

        ret += A_B_C_D("");


        // A second four-entry command whose last entry carries DAName, which may be the
        // Nexus-resolved name.
        String []getDPR = new String[4];

        getDPR[0] =   A_B_C_D("");
        getDPR[1] =   A_B_C_D("");
       getDPR[2] = A_B_C_D("");
       getDPR[3] =   A_B_C_D("") + DAName;

        ret += A_B_C_D("");
        ret += sendCmdToDA(A_B_C_D(""), getDPR );
        ret += A_B_C_D("");

        String []getCaps = new String[4];

        getCaps[0] =   A_B_C_D("");
        getCaps[1] =   A_B_C_D("");
        getCaps[2] =   A_B_C_D("");
        getCaps[3] =   A_B_C_D("") + Capacities;

        // In this method, only this argv and the Nexus argv go through AddInfoToargv before being
        // sent.
        getCaps = new OMSMUtils().AddInfoToargv(request, getCaps);

        ret += A_B_C_D("");
        ret += sendCmdToDA(A_B_C_D(""), getCaps);
        ret += A_B_C_D("");
    }

        // Each form value is escaped with xmlEscape and wrapped in a constant prefix and suffix.
        // The values are the request values after the defaults and the RAID substitution above.
        FormVDName          = A_B_C_D("") + CharConverter.xmlEscape(VDName) + A_B_C_D("");
        FormCapacitiesCount = A_B_C_D("") + CharConverter.xmlEscape(CapacitiesCount) + A_B_C_D("");
        FormAllCapValues    = A_B_C_D("") + CharConverter.xmlEscape(AllCapValues) + A_B_C_D("");
        FormRAID            = A_B_C_D("") + CharConverter.xmlEscape(RAID) + A_B_C_D("");
        FormBGInit          = A_B_C_D("") + CharConverter.xmlEscape(BGInit) + A_B_C_D("");
        FormOwnership       = A_B_C_D("") + CharConverter.xmlEscape(Ownership) + A_B_C_D("");
        FormIOPolicy        = A_B_C_D("") + CharConverter.xmlEscape(IOPolicy) + A_B_C_D("");
        FormCapacities      = A_B_C_D("") + CharConverter.xmlEscape(Capacities) + A_B_C_D("");
        FormAutoConfig      = A_B_C_D("") + CharConverter.xmlEscape(AutoConfig) + A_B_C_D("");
        FormSectorSize      = A_B_C_D("") + CharConverter.xmlEscape(SectorSize) + A_B_C_D("");
        FormStripeSize      = A_B_C_D("") + CharConverter.xmlEscape(StripeSize) + A_B_C_D("");
        FormReadPolicy      = A_B_C_D("") + CharConverter.xmlEscape(ReadPolicy) + A_B_C_D("");
        FormWritePolicy     = A_B_C_D("") + CharConverter.xmlEscape(WritePolicy) + A_B_C_D("");
        FormDiskCachePolicy = A_B_C_D("") + CharConverter.xmlEscape(DiskCachePolicy) + A_B_C_D("");
        FormInitState       = A_B_C_D("") + CharConverter.xmlEscape(InitState) + A_B_C_D("");
        FormRaidOptimized   = A_B_C_D("") + CharConverter.xmlEscape(RaidOptimized) + A_B_C_D("");
        FormConsistCheck    = A_B_C_D("") + CharConverter.xmlEscape(ConsistCheck) + A_B_C_D("");
        FormSmartCopyback   = A_B_C_D("") + CharConverter.xmlEscape(SmartCopyback) + A_B_C_D("");
        FormAutoAllocated   = A_B_C_D("") + CharConverter.xmlEscape(AutoAllocated) + A_B_C_D("");

        // The fixed concatenation order sets the order of these elements in the output.
        ret +=  FormDAName + FormVDName + FormRAID + FormBGInit +
                FormOwnership + FormIOPolicy + FormCapacities + FormAutoConfig +
                FormSectorSize + FormStripeSize +
                FormReadPolicy + FormWritePolicy +
                FormDiskCachePolicy + FormInitState +
                FormRaidOptimized + FormConsistCheck + FormSmartCopyback +
                FormAutoAllocated +
                FormCapacitiesCount + FormAllCapValues;

        // WarpNo, WarpSpanNo and ConnId are echoed only when they were submitted.
        if(WarpNo != null)
        {
           ret +=   A_B_C_D("") + CharConverter.xmlEscape(WarpNo) +
                    A_B_C_D("");
        }

        if(WarpSpanNo != null)
        {
            ret +=   A_B_C_D("") + CharConverter.xmlEscape(WarpSpanNo) +
                    A_B_C_D("");
        }

        if(ConnId != null)
        {
            ret +=   A_B_C_D("") + CharConverter.xmlEscape(ConnId) +
                    A_B_C_D("");
        }

        // Saves the whole result under the key the replay branch reads, so a later replay request
        // returns this output.
        session.putValue(ADITVDBackXML, ret);
        // Stores the escaped Capacities and AutoConfig fragments together under a separate key.
        session.putValue(A_B_C_D(""), FormCapacities + FormAutoConfig);

        return(ret);
    }
}
