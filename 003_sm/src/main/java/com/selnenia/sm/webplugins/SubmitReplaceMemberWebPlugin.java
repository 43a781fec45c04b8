/*
 * Reads a replace-member submission from the request form, logs the inputs, builds a four-entry
 * argument array naming a virtual disk plus an old and a new physical disk, lets
 * OMSMUtils.AddInfoToargv extend it, and sends it with sendCmdToDA. The reply goes to
 * CheckForError, and a non-null result from it is returned as-is. Otherwise the method returns a
 * string built from the storage identifier, the start time, the XML from the form and the job
 * name. getXMLStringFromWebPlugin returns null, so the result of this class comes from
 * setDataFromForm.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class SubmitReplaceMemberWebPlugin extends OMSMSubmitWebPlugin
{

    @Override
    public int getRequiredUserRights()
    {
        return 7;
    }

    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        // Returns null; the output of this plugin is produced by setDataFromForm.
        return null;
    }

    @Override
    public String setDataFromForm(HttpServletRequest hsrRequest)
    {
        String cmdResultString = OMSMNotification.A_B_C_D("");
        String cmdErrorString = OMSMNotification.A_B_C_D("");
        String param1Tag = OMSMNotification.A_B_C_D("");
        String param1Val = OMSMNotification.A_B_C_D("");
        String param2Tag = OMSMNotification.A_B_C_D("");
        String param2Val = OMSMNotification.A_B_C_D("");
        String param3Tag = OMSMNotification.A_B_C_D("");

        // These stay null until read from the request, and getParameter also gives null for an
        // absent field, which string concatenation then writes as the text "null" in the logs and
        // argv entries.
        String VdFqdd = null;
        String oldPdFqdd = null;
        String newPdFqdd = null;

        // parse form to get parameters
        String StorageFQDD = hsrRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String xmlString = hsrRequest.getParameter(OMSMNotification.A_B_C_D(""));
        VdFqdd = hsrRequest.getParameter(OMSMNotification.A_B_C_D("")); // vd fqdd
        String jobDesc = hsrRequest.getParameter(OMSMNotification.A_B_C_D(""));
        oldPdFqdd = hsrRequest.getParameter(OMSMNotification.A_B_C_D("")); // old pd fqdd
        newPdFqdd = hsrRequest.getParameter(OMSMNotification.A_B_C_D("")); // new pd fqdd
        String jobName = hsrRequest.getParameter(OMSMNotification.A_B_C_D(""));
        String jobStarttime = hsrRequest.getParameter(OMSMNotification.A_B_C_D(""));

        // log the input information
        _logger.write(9, this.getClass().getName() + OMSMNotification.A_B_C_D(""));
        _logger.write(9, this.getClass().getName() + OMSMNotification.A_B_C_D("")+StorageFQDD);
        _logger.write(9, this.getClass().getName() + OMSMNotification.A_B_C_D("")+xmlString);
        _logger.write(9, this.getClass().getName() + OMSMNotification.A_B_C_D("")+VdFqdd);
        _logger.write(9, this.getClass().getName() + OMSMNotification.A_B_C_D("")+jobDesc);
        _logger.write(9, this.getClass().getName() + OMSMNotification.A_B_C_D("")+oldPdFqdd);
        _logger.write(9, this.getClass().getName() + OMSMNotification.A_B_C_D("")+newPdFqdd);

        // Fixed at four: a leading entry, then one prefixed entry per disk identifier; the array
        // returned by AddInfoToargv replaces this one before sending.
        String[] argv = new String[4];
        argv[0] = OMSMNotification.A_B_C_D("");
        argv[1] = OMSMNotification.A_B_C_D("")           		+ VdFqdd;
        argv[2] = OMSMNotification.A_B_C_D("")			    + oldPdFqdd;
        argv[3] = OMSMNotification.A_B_C_D("")            	+ newPdFqdd;


        // now append a few params
        argv = (new OMSMUtils()).AddInfoToargv(hsrRequest, argv);


        // The DA reply is appended to the starting value of cmdResultString, and CheckForError
        // gets this combined text together with the virtual disk identifier.
        cmdResultString = cmdResultString + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);
        // The assignment sits inside the test: a non-null result is returned at once as the error
        // output, and null lets processing go on.
        if(((cmdErrorString = CheckForError(hsrRequest, OMSMNotification.A_B_C_D(""), cmdResultString, OMSMNotification.A_B_C_D(""), VdFqdd))) != null)
        {
            //Error Occurred. Returns results from CheckForError.
            return cmdErrorString;
        }

        // no errors, continue processing

        cmdResultString = (

        OMSMNotification.A_B_C_D("") +

        StorageFQDD        + OMSMNotification.A_B_C_D("")      +
       jobStarttime        + OMSMNotification.A_B_C_D("")      +
       xmlString                + OMSMNotification.A_B_C_D("") +
       jobName        + OMSMNotification.A_B_C_D("")
);

        // On success the DA reply is not part of the result, because cmdResultString was
        // overwritten above with job details taken from the form.
        return(cmdResultString);

    }


}
