/*
 * Builds the XML data for an enclosure page from four request parameters: the enclosure ID, the
 * controller ID, the controller name and the enclosure count. It first records a return link for
 * the controller. It then sends six queries through sendCmdToDA and concatenates their replies in
 * call order. It ends by appending four XML-escaped parameter fragments. The XSL document comes
 * from the inherited xslDocument field, which the constructor sets.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.webplugins.OMAWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class EnclosureInfoWebPlugin  extends OMSMDataAreaWebPlugin
{
    /**
     * Sets xslDocument once per instance, so each request handled by this object uses the same
     * stylesheet.
     */
    public EnclosureInfoWebPlugin () {
         xslDocument =  OMSMNotification.A_B_C_D("");
    }

    //Needed to provide context sensitive help
    public String getHelpContextName(HttpServletRequest ir)
    {
        return (OMSMNotification.A_B_C_D(""));
    }

    /**
     * The result is the six DA replies in the order sent, followed by the fragments in the order
     * A, B, D, C. That puts the enclosure count before the controller name.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest ir)
    {
        String xmlString1 = OMSMNotification.A_B_C_D("");
        String virdisk;

        String strEnclID = OMSMNotification.A_B_C_D("");
        String strCtrlID = OMSMNotification.A_B_C_D("");
        String strCtrlName = OMSMNotification.A_B_C_D("");
        String strEnclCount = OMSMNotification.A_B_C_D("");

        ((OMAWebPlugin) this)._logger.write(9, OMSMNotification.A_B_C_D("") + ((Object) this).getClass().getName() + OMSMNotification.A_B_C_D(""));


        // These raw values go into the log lines and the DA arguments. Only the parmA to parmD
        // fragments pass through xmlEscape.
        strEnclID = ir.getParameter(OMSMNotification.A_B_C_D(""));
        strCtrlID = ir.getParameter(OMSMNotification.A_B_C_D(""));
        strCtrlName = ir.getParameter(OMSMNotification.A_B_C_D(""));
        strEnclCount = ir.getParameter(OMSMNotification.A_B_C_D(""));

        String parmA = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(strEnclID) + OMSMNotification.A_B_C_D("");
        String parmB = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(strCtrlID) + OMSMNotification.A_B_C_D("");
        String parmC = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(strCtrlName) + OMSMNotification.A_B_C_D("");
        String parmD = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(strEnclCount) + OMSMNotification.A_B_C_D("");

        ((OMAWebPlugin) this)._logger.write(9, OMSMNotification.A_B_C_D("") + ((Object) this).getClass().getName() + OMSMNotification.A_B_C_D("") + strEnclID + OMSMNotification.A_B_C_D("") + strEnclCount);
        ((OMAWebPlugin) this)._logger.write(9, OMSMNotification.A_B_C_D("") + ((Object) this).getClass().getName() + OMSMNotification.A_B_C_D("") + strCtrlName + OMSMNotification.A_B_C_D("") + strCtrlID);


        // remember the controller for the return link
        CreateReturnLink(ir, strCtrlID);

        // DA queries; each result is appended to the xml document
        String[] saOMSMDACommand = {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("") + strEnclID, OMSMNotification.A_B_C_D("") + strCtrlID};
        // Each query builds a fresh OMSMUtils and passes the request together with the argument
        // array through AddInfoToargv before sending. This first query carries both the enclosure
        // ID and the controller ID.
        virdisk = sendCmdToDA(OMSMNotification.A_B_C_D(""), (new OMSMUtils()).AddInfoToargv(ir, saOMSMDACommand));
        xmlString1 += virdisk;

        // This second array has the same three-entry shape as the first but is kept separate, so
        // the first array is still intact for the reuse that follows.
        String[] saOMSMDACommand_b = {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("") + strEnclID, OMSMNotification.A_B_C_D("") + strCtrlID};
        virdisk = sendCmdToDA(OMSMNotification.A_B_C_D(""), (new OMSMUtils()).AddInfoToargv(ir, saOMSMDACommand_b));
        xmlString1 += virdisk;

        // the following queries reuse the first argument array; its third entry is left as it was
        saOMSMDACommand[0] = OMSMNotification.A_B_C_D("");
        // Slot 1 is rebuilt from the controller ID, and slot 2 still holds the controller entry
        // from the original array. These four queries therefore carry no enclosure ID at all.
        saOMSMDACommand[1] = OMSMNotification.A_B_C_D("") + strCtrlID;
        virdisk = sendCmdToDA(OMSMNotification.A_B_C_D(""), (new OMSMUtils()).AddInfoToargv(ir, saOMSMDACommand));
        xmlString1 += virdisk;

        saOMSMDACommand[0] = OMSMNotification.A_B_C_D("");
        saOMSMDACommand[1] = OMSMNotification.A_B_C_D("") + strCtrlID;
        virdisk = sendCmdToDA(OMSMNotification.A_B_C_D(""), (new OMSMUtils()).AddInfoToargv(ir, saOMSMDACommand));
        xmlString1 += virdisk;

        saOMSMDACommand[0] = OMSMNotification.A_B_C_D("");
        saOMSMDACommand[1] = OMSMNotification.A_B_C_D("") + strCtrlID;
        virdisk = sendCmdToDA(OMSMNotification.A_B_C_D(""), (new OMSMUtils()).AddInfoToargv(ir, saOMSMDACommand));
        xmlString1 += virdisk;

        saOMSMDACommand[0] = OMSMNotification.A_B_C_D("");
        saOMSMDACommand[1] = OMSMNotification.A_B_C_D("") + strCtrlID;
        virdisk = sendCmdToDA(OMSMNotification.A_B_C_D(""), (new OMSMUtils()).AddInfoToargv(ir, saOMSMDACommand));
        xmlString1 += virdisk;

        // The fragments are appended after every DA reply, so the stylesheet sees query data first
        // and echoed parameters last.
        xmlString1+= parmA+parmB+parmD+parmC;
            // The replies are not parsed or checked. Whatever each query returns is embedded
            // unchanged in the returned document.
            return (xmlString1);
    }

    }
