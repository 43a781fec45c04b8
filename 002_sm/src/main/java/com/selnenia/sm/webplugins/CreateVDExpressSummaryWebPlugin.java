/*
 * Builds the XML document for a page from the request's parameters and two agent calls. Missing
 * optional parameters are replaced by fixed defaults. An eleven-slot argument array carrying the
 * controller, drive, name, capacity, stripe and span values then goes through
 * OMSMUtils.AddInfoToargv and is sent with sendCmdToDA, and a second two-argument command for the
 * same controller follows. Both responses are appended after a fixed header, and the request
 * parameters are then echoed back as escaped XML elements. The other methods return constant names
 * and paths for the inherited data-area plugin.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/**
 * This web plugin creates the create VD summary page
 */
public class CreateVDExpressSummaryWebPlugin extends OMADataAreaWebPlugin {
    /**
     *  logger
     */
    static final private OMALogging _log = OMALogging.getInstance();

    /**
     * Get the data area's required user rights.
     *
     * @return integer - required user rights
     */
    public int getRequiredUserRights() {
        // Constant: the rights level does not depend on the request or the session.
        return 1;
    }

    /**
     * Get the path to the XSL transform file.
     * 
     * @return a string representing the path to the XSL transform
     */
    public String getXSLPath() 
    { 
        // The inherited getXSLDocPath assembles the path from three fixed parts, so it is the same
        // for every request.
        return getXSLDocPath(
            OMSMNotification.A_B_C_D(""), 
            OMSMNotification.A_B_C_D(""), 
            OMSMNotification.A_B_C_D("")); 
    }

    /**
     * Returns one fixed help context; the request is not read.
     */
    public String getHelpContextName(HttpServletRequest req) 
    { 
        return OMSMNotification.A_B_C_D(""); 
    }
    
    
    public String getApplicationName() 
    { 
        return OMSMNotification.A_B_C_D(""); 
    }
    
    /**
     * Get the XML for the data area.
     * 
     * @return an XML string for the data area.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest req) {
        // prefix placed in front of the agent response
        String xmlHeader = OMSMNotification.A_B_C_D("");
        
        // Shared cursor into params: each params[i++] stores a value and advances, so the array is
        // filled strictly in statement order.
        int i = 0;        // index into the command arguments

        // get current session
        req.getSession(false);

        // grab the control's parameters...
        String controller                = req.getParameter(OMSMNotification.A_B_C_D(""));
        String driveStatusStart            = req.getParameter(OMSMNotification.A_B_C_D(""));
        String vdName                    = req.getParameter(OMSMNotification.A_B_C_D(""));
        String driveSelection            = req.getParameter(OMSMNotification.A_B_C_D(""));
        String specifyCapacity            = req.getParameter(OMSMNotification.A_B_C_D(""));
        String customCapacitySelection    = req.getParameter(OMSMNotification.A_B_C_D(""));
        String customCapacityMode        = req.getParameter(OMSMNotification.A_B_C_D(""));
        String customCapacityVal        = req.getParameter(OMSMNotification.A_B_C_D(""));
        String driveStatusEnd            = req.getParameter(OMSMNotification.A_B_C_D(""));
        String askToConfirm                = req.getParameter(OMSMNotification.A_B_C_D(""));
        String raidSelection            = req.getParameter(OMSMNotification.A_B_C_D(""));
        String createResponseStatus        = req.getParameter(OMSMNotification.A_B_C_D(""));
        String virutalDriveCacheState    = req.getParameter(OMSMNotification.A_B_C_D(""));
        String stripeElemSize            = req.getParameter(OMSMNotification.A_B_C_D(""));
        String pdiSpan                    = req.getParameter(OMSMNotification.A_B_C_D(""));
        String setInitialization         = req.getParameter(OMSMNotification.A_B_C_D(""));

        // If either value is missing, both are replaced by defaults, so a request carrying only
        // one of them still loses it and the pair is always sent together.
        if(null == stripeElemSize || null == pdiSpan)
        {
            stripeElemSize        = OMSMNotification.A_B_C_D("");
            pdiSpan             = OMSMNotification.A_B_C_D("");
        }

        // Without these defaults, the string concatenations below would insert the text null into
        // the command arguments and the echoed XML for the custom capacity fields.
        if(null == customCapacitySelection)
        {
            customCapacitySelection = OMSMNotification.A_B_C_D("");
        }

        if(null == customCapacityVal)
        {
            customCapacityVal = OMSMNotification.A_B_C_D("");
        }
        
        if(null == customCapacityMode)
        {
            customCapacityMode = OMSMNotification.A_B_C_D("");
        }

        // ...create the command arguments...
        String params[] = new String[11];
        // Nine slots are filled unconditionally here, and exactly one more in each of the two
        // if/else blocks below, giving 9 + 1 + 1 = 11, the array's length. Adding an argument
        // means enlarging the array as well.
        params[i++] = OMSMNotification.A_B_C_D("");
        params[i++] = OMSMNotification.A_B_C_D("") + controller;
        params[i++] = OMSMNotification.A_B_C_D("") + driveSelection;
        params[i++] = OMSMNotification.A_B_C_D("") + vdName;
        params[i++] = OMSMNotification.A_B_C_D("") + customCapacitySelection;
        params[i++] = OMSMNotification.A_B_C_D("") + customCapacityMode;
        params[i++] = OMSMNotification.A_B_C_D("") + stripeElemSize;
        params[i++] = OMSMNotification.A_B_C_D("") + pdiSpan;
        params[i++] = OMSMNotification.A_B_C_D("");
       
        // The status is forwarded only when the request carries it; otherwise a fixed argument
        // takes its slot, so the argument count stays at 11.
        if(null != createResponseStatus)
        {
            _logger.write(9, OMSMNotification.A_B_C_D(""));
            params[i++] = OMSMNotification.A_B_C_D("") + createResponseStatus;
        }
        else
        {
            params[i++] = OMSMNotification.A_B_C_D("");
        }

        // Initialization is forwarded only when it matches one exact value, compared
        // case-sensitively with equals. Any other value, or none, sends the fixed fallback
        // argument.
        if(setInitialization != null && setInitialization.equals(OMSMNotification.A_B_C_D("")))
        {
            _logger.write(9, OMSMNotification.A_B_C_D(""));
            params[i++] = OMSMNotification.A_B_C_D("") + setInitialization;
        }
        else
        {
            params[i++] = OMSMNotification.A_B_C_D("");
        }

        OMSMUtils UtilsObj = new OMSMUtils();
        // The array actually sent is the one returned by AddInfoToargv for this request, not
        // params itself.
        String[] newParams = UtilsObj.AddInfoToargv(req, params);
        
        String xmlData;

        // The header comes first, so the agent's reply follows it in the returned XML.
        xmlData = xmlHeader
                
                + sendCmdToDA(OMSMNotification.A_B_C_D(""), newParams);

        // i must be reset here: after the first command it equals 11, and writing params[11] into
        // this two-element array would throw ArrayIndexOutOfBoundsException.
        params = new String[2];
        i = 0;
        params[i++] = OMSMNotification.A_B_C_D("");
        params[i++] = OMSMNotification.A_B_C_D("") + controller;
 
        newParams = new OMSMUtils().AddInfoToargv(req, params);
        // make the OMA command call...
        xmlData += sendCmdToDA(OMSMNotification.A_B_C_D(""), newParams);

        // Written only after both agent commands have returned.
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() 
                + OMSMNotification.A_B_C_D(""));

        // Each request value is escaped and wrapped in fixed text. escapeXml returns null for a
        // missing parameter, and concatenation then writes the text null into the XML.
        // stripeElemSize, pdiSpan and the custom capacity fields may hold their defaults here
        // rather than the request values.
        xmlData += 
                
                // echo the request parameters back into the XML
                OMSMNotification.A_B_C_D("") + escapeXml(controller) + OMSMNotification.A_B_C_D("") +

                OMSMNotification.A_B_C_D("") + escapeXml(driveStatusStart) + OMSMNotification.A_B_C_D("") +

                OMSMNotification.A_B_C_D("") + escapeXml(vdName) + OMSMNotification.A_B_C_D("") +

                OMSMNotification.A_B_C_D("") + escapeXml(driveSelection) + OMSMNotification.A_B_C_D("") +
                
                OMSMNotification.A_B_C_D("") + escapeXml(specifyCapacity) + OMSMNotification.A_B_C_D("") +
                
                OMSMNotification.A_B_C_D("") + escapeXml(customCapacitySelection) + OMSMNotification.A_B_C_D("") +
                
                OMSMNotification.A_B_C_D("") + escapeXml(customCapacityMode) + OMSMNotification.A_B_C_D("") +

                OMSMNotification.A_B_C_D("") + escapeXml(customCapacityVal) + OMSMNotification.A_B_C_D("") +

                OMSMNotification.A_B_C_D("") + escapeXml(driveStatusEnd) + OMSMNotification.A_B_C_D("") +

                OMSMNotification.A_B_C_D("") + escapeXml(askToConfirm) + OMSMNotification.A_B_C_D("") +

                OMSMNotification.A_B_C_D("") + escapeXml(raidSelection) + OMSMNotification.A_B_C_D("") +

                OMSMNotification.A_B_C_D("") + escapeXml(stripeElemSize) + OMSMNotification.A_B_C_D("") +

                OMSMNotification.A_B_C_D("") + escapeXml(pdiSpan) + OMSMNotification.A_B_C_D("") +
               
                OMSMNotification.A_B_C_D("") + escapeXml(setInitialization) + OMSMNotification.A_B_C_D("");
                
                

            //failed command handling
        if(null != createResponseStatus)
        {
            // Added only when the request carried a status, so a missing status leaves no element.
            xmlData += OMSMNotification.A_B_C_D("") + escapeXml(createResponseStatus) + OMSMNotification.A_B_C_D("");

        }

        // The cache state is only echoed; neither agent command receives it.
        if(null != virutalDriveCacheState)
        {
            xmlData += OMSMNotification.A_B_C_D("") + escapeXml(virutalDriveCacheState) + OMSMNotification.A_B_C_D("");
        }
 
        return xmlData;
    }

    /**
     * Replaces the five XML-special characters with entities and copies every other character
     * unchanged. For example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. Existing entities are
     * not recognised, so &amp; becomes &amp;amp;. A null input returns null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // The builder starts at the input length; entities only make the output grow.
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
