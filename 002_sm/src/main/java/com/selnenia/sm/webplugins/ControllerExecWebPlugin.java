/*
 * Handles a form submission about a controller. setDataFromForm reads the controller type and an
 * action parameter, compares the action against a chain of strings from OMSMNotification.A_B_C_D,
 * and for the matching branch builds an argument array. That array goes through
 * OMSMUtils.AddInfoToargv and sendCmdToDA, and the reply is turned into a response through
 * CheckForError or a page or link helper from OMSMUtils. One branch also rewrites a label file on
 * disk: it validates the file, works on a temporary copy, holds a FileLock while the command runs,
 * and writes the copy back only after the command passes. Branches either return at once or fall
 * through to a shared tail that logs and applies replaceAll to the result.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;

/**
 * Declares no fields of its own, so all request state lives in locals of setDataFromForm. It
 * relies on _logger, sendCmdToDA and CheckForError, none of which it declares, and it uses its own
 * instance as the monitor for label-file updates.
 */
public class ControllerExecWebPlugin  extends OMSMSubmitWebPlugin
{
    /**
     * Returns the fixed user-rights value 1 whatever the request.
     */
    public int getRequiredUserRights()
    {
        return 1;
    }

    /**
     * The request argument is not read; every call gets the same help context string from
     * OMSMNotification.A_B_C_D.
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        return OMSMNotification.A_B_C_D("");
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        // Return null to indicate that no XML is generated
        return null;
    }

    /**
     * Returns the response string for one submission. For every command branch, a non-null value
     * from CheckForError is returned as the response in place of the normal result.
     */
    public String setDataFromForm(HttpServletRequest request)
    {
        // This initial value is overwritten by the assignment below before anything reads it.
        String sendCMD_Result = OMSMNotification.A_B_C_D("");
        // Entry trace at the same level 9 used by the other log lines in this method.
        this._logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));

        // The controller type is appended to the commands' arguments and passed to CheckForError.
        // A missing parameter yields null, which string concatenation turns into the text null.
        String szController_Type     =  request.getParameter(OMSMNotification.A_B_C_D(""));
        String szController_Type_Display  = request.getParameter(OMSMNotification.A_B_C_D(""));
        // Default result built from the type and its display text. Branches that neither return
        // nor reassign sendCMD_Result, and the final else when its check passes, end up returning
        // this value through the tail.
        sendCMD_Result = OMSMNotification.A_B_C_D("") + szController_Type + OMSMNotification.A_B_C_D("") + szController_Type_Display + OMSMNotification.A_B_C_D("");

        // szAction selects the branch and must be present, because equals is called on it
        // directly. szFilter may be null and is tested before each use.
        String szAction   = request.getParameter(OMSMNotification.A_B_C_D(""));
        String szFilter   = request.getParameter(OMSMNotification.A_B_C_D(""));

        // Records the type values and then the action before dispatch, so a failing command can be
        // matched to its inputs in the log.
        this._logger.write(9,
                OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + szController_Type + OMSMNotification.A_B_C_D("") + szController_Type_Display);
        this._logger.write(9,
                OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + szAction);

        // The chain is tested top to bottom and the first equal string wins. If two entries
        // produced the same text, only the earlier branch could ever run.
        if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // argv[0] is also the value passed to CheckForError, and argv[1] carries the
            // controller type. count has to equal the number of i++ writes that follow.
            int count = 2;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;

            // sendCmdToDA is given the array returned by AddInfoToargv, not argv, and argv stays
            // in scope so argv[0] can be used in the check.
            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );

            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);
            // CheckForError gets the raw reply plus an expected-error string. A non-null return
            // goes straight back to the caller; null means the command passed and the success
            // response is built next.
            sendCMD_Result = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(sendCMD_Result != null)
                return sendCMD_Result;

            try {
                // The text is set before the link call so that, if CreateLinkToPreviousPage
                // throws, the swallowed exception leaves this text as the result instead of the
                // raw reply.
                sendCMD_Result = OMSMNotification.A_B_C_D("");
                sendCMD_Result = OMSMUtils.CreateLinkToPreviousPage(request, OMSMNotification.A_B_C_D(""));
            } catch(Exception e) {}

            // Returns without the shared tail, so no replaceAll is applied to this link.
            return sendCMD_Result;
        }

        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Same flow as the branch above, with a third fixed argument after the controller
            // type.
            int count = 3;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
            argv[i++] = OMSMNotification.A_B_C_D("");

            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            sendCMD_Result = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(sendCMD_Result != null)
                return sendCMD_Result;

            try {
                sendCMD_Result = OMSMNotification.A_B_C_D("");
                // If the link call succeeds its value replaces the fallback text; otherwise the
                // fallback stays.
                sendCMD_Result = OMSMUtils.CreateLinkToPreviousPage(request, OMSMNotification.A_B_C_D(""));
            } catch(Exception e) {}

            return sendCMD_Result;
        }

        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            int count = 3;
            String [] argv = new String[count];

            // The array-management mode display value is read only in the branches that send it.
            // If it is absent it is appended as the text null.
            String szArrayManagementMode_Display = request.getParameter(OMSMNotification.A_B_C_D(""));

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
            argv[i++] = OMSMNotification.A_B_C_D("") + szArrayManagementMode_Display;

            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            sendCMD_Result = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(sendCMD_Result != null)
                return sendCMD_Result;

            // Instead of returning here, the last-page result falls through to the shared tail,
            // which logs and runs replaceAll before returning.
            sendCMD_Result = OMSMUtils.getLastPage(request);
        }

        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Four arguments: fixed entry, type, mode display value and a fixed trailing string.
            // The next two branches use this same layout.
            int count = 4;
            String [] argv = new String[count];

            String szArrayManagementMode_Display = request.getParameter(OMSMNotification.A_B_C_D(""));

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
            argv[i++] = OMSMNotification.A_B_C_D("") + szArrayManagementMode_Display;
            argv[i++] = OMSMNotification.A_B_C_D("");

            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            sendCMD_Result = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(sendCMD_Result != null)
                return sendCMD_Result;

            sendCMD_Result = OMSMUtils.getLastPage(request);
        }

        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Same four-argument layout as above. Only the strings chosen for the command and the
            // fixed arguments can differ.
            int count = 4;
            String [] argv = new String[count];

            String szArrayManagementMode_Display = request.getParameter(OMSMNotification.A_B_C_D(""));

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
            argv[i++] = OMSMNotification.A_B_C_D("") + szArrayManagementMode_Display;
            argv[i++] = OMSMNotification.A_B_C_D("");

            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            sendCMD_Result = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(sendCMD_Result != null)
                return sendCMD_Result;

            sendCMD_Result = OMSMUtils.getLastPage(request);
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Third branch with the four-argument layout; on success it also falls through to the
            // tail with the last page.
            int count = 4;
            String [] argv = new String[count];

            String szArrayManagementMode_Display = request.getParameter(OMSMNotification.A_B_C_D(""));

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
            argv[i++] = OMSMNotification.A_B_C_D("") + szArrayManagementMode_Display;
            argv[i++] = OMSMNotification.A_B_C_D("");

            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            sendCMD_Result = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(sendCMD_Result != null)
                return sendCMD_Result;
            sendCMD_Result = OMSMUtils.getLastPage(request);
        }

        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Three arguments with a fixed third entry. On success it returns the previous-page
            // link directly, like the first two branches.
            int count = 3;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
            argv[i++] = OMSMNotification.A_B_C_D("");

            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            sendCMD_Result = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(sendCMD_Result != null)
                return sendCMD_Result;

            try {
                sendCMD_Result = OMSMNotification.A_B_C_D("");
                sendCMD_Result = OMSMUtils.CreateLinkToPreviousPage(request, OMSMNotification.A_B_C_D(""));
            } catch(Exception e) {}

            return sendCMD_Result;
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // This branch has no return after building the link, so the link passes through the
            // shared tail and its replaceAll.
            int count = 3;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
            argv[i++] = OMSMNotification.A_B_C_D("");

            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            sendCMD_Result = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(sendCMD_Result != null)
                return sendCMD_Result;

            try {
                sendCMD_Result = OMSMNotification.A_B_C_D("");
                sendCMD_Result = OMSMUtils.CreateLinkToPreviousPage(request, OMSMNotification.A_B_C_D(""));
            } catch(Exception e) {}
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Same three-argument flow as the branch above, but it returns the link directly.
            int count = 3;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
            argv[i++] = OMSMNotification.A_B_C_D("");

            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            sendCMD_Result = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(sendCMD_Result != null)
                return sendCMD_Result;

            try {
                sendCMD_Result = OMSMNotification.A_B_C_D("");
                sendCMD_Result = OMSMUtils.CreateLinkToPreviousPage(request, OMSMNotification.A_B_C_D(""));
            } catch(Exception e) {}

            return sendCMD_Result;
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // The reply from this command is checked with an expected-error string that depends on
            // the filter parameter.
            int count = 3;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
            argv[i++] = OMSMNotification.A_B_C_D("");

            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            // Defaults to one expected-error string and switches to another only when szFilter is
            // present and contains a given token. The same command can therefore accept different
            // errors depending on the filter.
            String expected_errors = OMSMNotification.A_B_C_D("");
            
            if(szFilter != null)
                if(szFilter.contains(OMSMNotification.A_B_C_D("")))
                    expected_errors = OMSMNotification.A_B_C_D("");
            
            // The check result goes into site_error, so sendCMD_Result keeps the reply until it is
            // replaced by the last page.
            String site_error = CheckForError(request, argv[0], sendCMD_Result, expected_errors, szController_Type);
            if(site_error != null)
                return site_error;

            sendCMD_Result = OMSMUtils.getLastPage(request);
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Same filter-dependent expected-error handling as the previous branch, with its own
            // command strings.
            int count = 3;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
            argv[i++] = OMSMNotification.A_B_C_D("");

            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            String expected_errors = OMSMNotification.A_B_C_D("");
            
            if(szFilter != null)
                if(szFilter.contains(OMSMNotification.A_B_C_D("")))
                    expected_errors = OMSMNotification.A_B_C_D("");
            
            String site_error = CheckForError(request, argv[0], sendCMD_Result, expected_errors, szController_Type);
            if(site_error != null)
                return site_error;

            sendCMD_Result = OMSMUtils.getLastPage(request);
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Like the two branches above, but the third argument is the mode display value rather
            // than a fixed string.
            int count = 3;
            String [] argv = new String[count];

            String szArrayManagementMode_Display = request.getParameter(OMSMNotification.A_B_C_D(""));

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
            argv[i++] = OMSMNotification.A_B_C_D("") + szArrayManagementMode_Display;

            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            String expected_errors = OMSMNotification.A_B_C_D("");
            
            if(szFilter != null)
                if(szFilter.contains(OMSMNotification.A_B_C_D("")))
                    expected_errors = OMSMNotification.A_B_C_D("");
            
            String site_error = CheckForError(request, argv[0], sendCMD_Result, expected_errors, szController_Type);
            if(site_error != null)
                return site_error;

            sendCMD_Result = OMSMUtils.getLastPage(request);
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Two arguments only. The reply is checked against a fixed expected-error string, and
            // the last page falls through to the tail.
            int count = 2;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;

            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            String site_error = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(site_error != null)
                return site_error;

            sendCMD_Result = OMSMUtils.getLastPage(request);
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // On success this branch returns the previous-page link directly, with the same
            // fallback text if the link call throws.
            int count = 3;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
            argv[i++] = OMSMNotification.A_B_C_D("");

            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            String site_error = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(site_error != null)
                return site_error;

            try {
                sendCMD_Result = OMSMNotification.A_B_C_D("");
                sendCMD_Result = OMSMUtils.CreateLinkToPreviousPage(request, OMSMNotification.A_B_C_D(""));
            } catch(Exception e) {}

            return sendCMD_Result;
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // The reply is kept in cmd_Result, so on success sendCMD_Result still holds the
            // default string built from the type and display values. That default is what the tail
            // returns.
            int count = 3;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
           
            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            String cmd_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            String site_error = CheckForError(request, argv[0], cmd_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(site_error != null)
                return site_error;
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Same as the branch above: a null check result falls through with the default string.
            int count = 2;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
           
            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            String cmd_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            String site_error = CheckForError(request, argv[0], cmd_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(site_error != null)
                return site_error;
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Same pattern again; only the command strings differ.
            int count = 2;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
           
            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            String cmd_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            String site_error = CheckForError(request, argv[0], cmd_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(site_error != null)
                return site_error;
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // After a passed check, CreateReturnLink builds the response from the controller type,
            // with the logger and class name passed along. The four branches that use it all pass
            // true as the last argument.
            int count = 2;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
           
            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            String site_error = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(site_error != null)
                return site_error;
            
            sendCMD_Result = OMSMUtils.CreateReturnLink(request, szController_Type, this._logger, this.getClass().getName(), true);
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Same CreateReturnLink pattern as the branch above, with its own command strings.
            int count = 2;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
           
            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            String site_error = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(site_error != null)
                return site_error;
            
            sendCMD_Result = OMSMUtils.CreateReturnLink(request, szController_Type, this._logger, this.getClass().getName(), true);
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Same CreateReturnLink pattern; the link goes through the tail's replaceAll.
            int count = 2;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
           
            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            String site_error = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(site_error != null)
                return site_error;
            
            sendCMD_Result = OMSMUtils.CreateReturnLink(request, szController_Type, this._logger, this.getClass().getName(), true);
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Last of the CreateReturnLink branches.
            int count = 2;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
           
            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            String site_error = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(site_error != null)
                return site_error;
            
            sendCMD_Result = OMSMUtils.CreateReturnLink(request, szController_Type, this._logger, this.getClass().getName(), true);
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Two-argument command whose success result is the last page, handled by the tail.
            int count = 2;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
           
            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            String site_error = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(site_error != null)
                return site_error;
            
            sendCMD_Result = OMSMUtils.getLastPage(request);
        }
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Same as the branch above with its own command strings.
            int count = 2;
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
           
            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            String site_error = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(site_error != null)
                return site_error;
            
            sendCMD_Result = OMSMUtils.getLastPage(request);
        } 

        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Ten request values are read up front. Any that is absent is appended as the text
            // null, because none of them is checked before concatenation.
            String data1 = request.getParameter(OMSMNotification.A_B_C_D(""));
            String data2 = request.getParameter(OMSMNotification.A_B_C_D(""));
            String data3 = request.getParameter(OMSMNotification.A_B_C_D(""));
            String data4 = request.getParameter(OMSMNotification.A_B_C_D(""));

            String data5 = request.getParameter(OMSMNotification.A_B_C_D(""));
            String data6 = request.getParameter(OMSMNotification.A_B_C_D(""));
            String data7 = request.getParameter(OMSMNotification.A_B_C_D(""));
            String data8 = request.getParameter(OMSMNotification.A_B_C_D(""));

            String data9 = request.getParameter(OMSMNotification.A_B_C_D(""));
            String data10 = request.getParameter(OMSMNotification.A_B_C_D(""));
           
            // 12 = fixed entry + controller type + the ten data values, matching the twelve i++
            // writes below.
            int count = 12;            
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
            argv[i++] = OMSMNotification.A_B_C_D("") + data1;
            argv[i++] = OMSMNotification.A_B_C_D("") + data2;            
            argv[i++] = OMSMNotification.A_B_C_D("") + data3;
           
            argv[i++] = OMSMNotification.A_B_C_D("") + data4;
            argv[i++] = OMSMNotification.A_B_C_D("") + data5;
            argv[i++] = OMSMNotification.A_B_C_D("") + data6;
            argv[i++] = OMSMNotification.A_B_C_D("") + data7;
            
            argv[i++] = OMSMNotification.A_B_C_D("") + data8;
            argv[i++] = OMSMNotification.A_B_C_D("") + data9;
            argv[i++] = OMSMNotification.A_B_C_D("") + data10;

            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            // When the check fails, the error response is both printed to standard output and
            // returned.
            String site_error = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(site_error != null)
            System.out.println(OMSMNotification.A_B_C_D("") + site_error);
            if(site_error != null)
                return site_error;
            
            sendCMD_Result = OMSMUtils.getLastPage(request);
        } 
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            // Reads two required data values and one optional value.
            String data1 = request.getParameter(OMSMNotification.A_B_C_D(""));
            String data2 = request.getParameter(OMSMNotification.A_B_C_D(""));
            String Raidtype = request.getParameter(OMSMNotification.A_B_C_D(""));           
            // rdType is 1 when the optional value was supplied and 0 otherwise.
            int rdType = (Raidtype != null)? 1 : 0;
   
            // The RAID type argument is only sent when it was supplied
            int count = (rdType != 0) ? 5 : 4;   
            
            // For example, with Raidtype present count is 5 and slots 0 to 4 are filled. Without
            // it count is 4 and the if below is skipped, so no slot is left empty.
            String [] argv = new String[count];

            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
            argv[i++] = OMSMNotification.A_B_C_D("") + data1;
            argv[i++] = OMSMNotification.A_B_C_D("") + data2;            

            if(rdType != 0){ 
            	argv[i++] = OMSMNotification.A_B_C_D("") + Raidtype;
            }           
            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            // Same error handling as the branch above: print, then return the error response.
            String site_error = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(site_error != null)
            System.out.println(OMSMNotification.A_B_C_D("") + site_error);
            if(site_error != null)
                return site_error;
            
            sendCMD_Result = OMSMUtils.getLastPage(request);
        } 

         else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
           
            // controllerType, description and productLineName pass through EscapeSpecialCharacters
            // before reaching arguments or the label file, while name and action are used as read.
            String controllerType  = OMSMUtils.EscapeSpecialCharacters(request.getParameter(OMSMNotification.A_B_C_D("")));
                   
            String name            = request.getParameter(OMSMNotification.A_B_C_D(""));
            String description     = OMSMUtils.EscapeSpecialCharacters(request.getParameter(OMSMNotification.A_B_C_D("")));           
            String action          = request.getParameter(OMSMNotification.A_B_C_D(""));
            String productLineName = OMSMUtils.EscapeSpecialCharacters(request.getParameter(OMSMNotification.A_B_C_D("")));
           
            // Holds the label-file outcome. It starts at 1 and may be replaced by
            // CheckIfFileValid; the failure paths below set -2, -5, -7 or -6, and any negative
            // value ends the branch with an error string that contains the code.
            int    status          = 1;
            File tempFile          = null;
            File controllerLabelFile= null;
            // nextInt(100) gives 0 to 99. That number sits between two suffix strings in the
            // temporary file's name next to the label file; a draw of 42, for instance, puts 42
            // there.
            int randomNumber        = new Random().nextInt(100);
            FileChannel fc          = null;
            FileLock fl             = null;
            int i = 0;
            // Starts as a three-slot array. The action tests below replace it with an array sized
            // for the matching action.
            String [] argv = new String[3];

            // Status holds the label file's path. The file steps run only when it is present and
            // action differs from the one value that skips them.
            String Status  = request.getParameter(OMSMNotification.A_B_C_D(""));
            // Synchronizing on this instance keeps two requests served by the same plugin from
            // copying, locking and rewriting the label file at the same time. The FileLock below
            // covers other processes.
            synchronized (this) {
            try {

                if (!action.equals(OMSMNotification.A_B_C_D("")) && Status != null) {
                   
                    /* check that the label file is valid */
                    try {
                        controllerLabelFile = new File(Status);
                        // A negative validity result skips the copy. Only a result of exactly 1
                        // goes on to take the lock.
                        status = OMSMUtils.CheckIfFileValid(controllerLabelFile);
                    } catch (Exception e) {
                        tempFile.delete();
                        status = -2;
                    }

                    // The copy is only made when validation did not produce a negative status.
                    if (status >= 0) {
                        /* make a temp copy of the file */

                        try {
                            // The copy lives next to the original, so the new label can be
                            // appended without touching the real file until the command has
                            // passed.
                            tempFile = new File(Status + OMSMNotification.A_B_C_D("")
                                    + Integer.toString(randomNumber) + OMSMNotification.A_B_C_D(""));
                            tempFile.createNewFile();
                            InputStream in = new FileInputStream(controllerLabelFile);
                            OutputStream out = new FileOutputStream(tempFile);

                            // Copies in 1024-byte chunks. read returns -1 at end of stream, which
                            // ends the loop.
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                            in.close(); 
                            out.close();


                            /* append the new label */

                            tempFile = OMSMUtils.AppendToFile(name, controllerType, description, tempFile);
                        } catch (Exception e) {
                            tempFile.delete();
                            status = -2;
                            System.out.println(OMSMNotification.A_B_C_D("") + e);
                        }
                    }

                    // The lock is taken only when status is still exactly 1 after validation and
                    // copying.
                    if (status == 1) {
                        /* We are now ready to write to the original label file, this time we gain the lock to the file */
                        try {

                            // Opened through RandomAccessFile so its channel can be locked. fc and
                            // fl stay open past this block because step 3 and the finally clause
                            // use them.
                            RandomAccessFile raf = new RandomAccessFile(controllerLabelFile, OMSMNotification.A_B_C_D(""));
                            fc = raf.getChannel();
                            try {
                                // lock() blocks until an exclusive lock on the whole file is
                                // granted. If it throws, status becomes -7 and the branch ends
                                // with that code before any command is sent.
                                fl = fc.lock();
                            } catch (Exception e) {
                                tempFile.delete();
                                status = -7; /* file is being used */
                                System.out.println(OMSMNotification.A_B_C_D("") + e);
                            }
                        } catch (Exception e) {
                            tempFile.delete();
                            // Each handle is released or closed only if it was actually obtained
                            // before the failure.
                            if (fl != null)
                                fl.release();
                            if (fc != null)
                                fc.close();

                            // -5 marks a failure to open the file or its channel, separate from
                            // the lock failure code.
                            status = -5;
                            System.out.println(OMSMNotification.A_B_C_D("") + e);
                        }
                    }

                    // The error string carries the type, display value and numeric status, such as
                    // -7 after a lock failure. It is returned before the command is sent.
                    if (status < 0) {
                        sendCMD_Result = OMSMNotification.A_B_C_D("") + szController_Type + OMSMNotification.A_B_C_D("") + szController_Type_Display
                                + OMSMNotification.A_B_C_D("") + status + OMSMNotification.A_B_C_D("");
                        return sendCMD_Result;
                    }


                }
                /* step 2, we send the command to DA, if error, release the lock */

                if (action.equals(OMSMNotification.A_B_C_D(""))) {

                    // Five arguments for this action: fixed entry, type, action, escaped
                    // controller type and escaped description.
                    argv = new String[5];

                    argv[i++] = OMSMNotification.A_B_C_D("");
                    argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
                    argv[i++] = OMSMNotification.A_B_C_D("") + action;
                    argv[i++] = OMSMNotification.A_B_C_D("") + controllerType;
                    argv[i++] = OMSMNotification.A_B_C_D("") + description;
                }

                if (action.equals(OMSMNotification.A_B_C_D(""))) {
                    // Six arguments: the five above plus the escaped product line name.
                    argv = new String[6];

                    argv[i++] = OMSMNotification.A_B_C_D("");
                    argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
                    argv[i++] = OMSMNotification.A_B_C_D("") + action;
                    argv[i++] = OMSMNotification.A_B_C_D("") + controllerType;
                    argv[i++] = OMSMNotification.A_B_C_D("") + description;
                    argv[i++] = OMSMNotification.A_B_C_D("") + productLineName;
                    
                }
                    
                if (action.equals(OMSMNotification.A_B_C_D(""))) {
                   
                    // Three arguments only: the action needs neither label data nor the file
                    // steps.
                    argv = new String[3];

                    argv[i++] = OMSMNotification.A_B_C_D("");
                    argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
                    argv[i++] = OMSMNotification.A_B_C_D("") + action;                    
                }   

                // If the file steps ran, the lock is still held while the command is sent. It is
                // released only after the rewrite, on error, or in finally.
                String [] argvWithInfo = new OMSMUtils().AddInfoToargv(request, argv);

                String cmd_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

                String expected_errors = OMSMNotification.A_B_C_D("");

                // Same filter rule as the earlier branches: a token in szFilter swaps the
                // expected-error string.
                if (szFilter != null) {
                    if (szFilter.contains(OMSMNotification.A_B_C_D(""))) {
                        expected_errors = OMSMNotification.A_B_C_D("");
                    }
                }

                String site_error = CheckForError(request, argv[0], cmd_Result, expected_errors, szController_Type);

                // Cleanup exceptions are swallowed so that the error response is still returned.
                if (site_error != null) { // remove tempFile, release lock.
                    try {
                        tempFile.delete();
                        fl.release();
                        fc.close();
                    } catch (Exception ignored) {
                    }
                    return site_error;
                }
                /* step 3: if everything is fine, we overwrite the original file with the temp */

                if (!action.equals(OMSMNotification.A_B_C_D("")) && Status != null) {
                    try {
                        FileInputStream fstream = new FileInputStream(tempFile);
                        DataInputStream in = new DataInputStream(fstream);
                        BufferedReader br = new BufferedReader(new InputStreamReader(in));
                        String fileContent = OMSMNotification.A_B_C_D("");
                        String strLine;
                        // readLine strips line terminators, so each line is rejoined with a single
                        // newline; a file whose last line has no newline gains one at the end.
                        while ((strLine = br.readLine()) != null) {

                            fileContent = fileContent + strLine + "\n";
                        }
                        in.close();
                        fstream.close();
                        br.close();
                        // getBytes uses the platform default charset. After the two get calls,
                        // clear and flip leave the position at 0 and the limit at capacity, so
                        // write sends the whole content.
                        ByteBuffer buf = ByteBuffer.wrap(fileContent.getBytes());
                        byte[] debufiss = new byte[buf.remaining()];
                        buf.get(debufiss, 0, debufiss.length);
                        buf.clear();
                        byte[] debufiss2 = new byte[buf.capacity()];
                        buf.get(debufiss2, 0, debufiss2.length);
                        buf.flip();
                        // The channel has not been read or written, so writing starts at offset 0.
                        // Truncating at the new position drops leftover bytes: a 500-byte file
                        // rewritten with 480 bytes ends at 480.
                        fc.write(buf);
                        fc.truncate(fc.position());
                        fl.release();
                        fc.close();
                        tempFile.delete();
                    } catch (Exception e) {
                        status = -6; /* error writing to the label file */

                        System.out.println(OMSMNotification.A_B_C_D("") + e);
                    }

                    // A write failure returns the type, display value and -6 instead of the
                    // success link.
                    if (status < 0) {
                        sendCMD_Result = OMSMNotification.A_B_C_D("") + szController_Type + OMSMNotification.A_B_C_D("") + szController_Type_Display
                                + OMSMNotification.A_B_C_D("") + status;
                        return sendCMD_Result;
                    }
                }

                try {
                    sendCMD_Result = OMSMNotification.A_B_C_D("");
                    // Same fallback as elsewhere: if the link call throws, the text set just
                    // before it is the result.
                    sendCMD_Result = OMSMUtils.CreateLinkToPreviousPage(request, OMSMNotification.A_B_C_D(""));
                } catch(Exception e) {}
            } catch (Exception x) {
            } finally {
                try {

                    // A finally clause runs even after the returns above, so whenever the file
                    // steps were taken it releases the lock and closes the channel. Exceptions
                    // from doing so are ignored.
                    if (!action.equals(OMSMNotification.A_B_C_D("")) && Status != null) {
                        fl.release();
                        fc.close();
                    }

                } catch (Exception ignored) {
                }
            }
            return sendCMD_Result;
            }
        } 
        else if(szAction.equals(OMSMNotification.A_B_C_D("")))
        {
            
            // Label and type are escaped before being sent. The reply is then read for a count
            // before the usual error check.
            String controllerLabel = OMSMUtils.EscapeSpecialCharacters(request.getParameter(OMSMNotification.A_B_C_D("")));            
            String controllerType  = OMSMUtils.EscapeSpecialCharacters(request.getParameter(OMSMNotification.A_B_C_D("")));
            
            // Four arguments: fixed entry, controller type, escaped label and escaped type.
            String [] argv = new String[4];
           
            int i=0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + szController_Type;
            argv[i++] = OMSMNotification.A_B_C_D("") + controllerLabel;
            argv[i++] = OMSMNotification.A_B_C_D("") + controllerType;                                  

            String [] argvWithInfo = new OMSMUtils().AddInfoToargv( request, argv );
            
            sendCMD_Result = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

            // queryNodeNameValue reads one named value from the reply, with index argument 0.
            String numbers = new OMSMUtils().queryNodeNameValue(sendCMD_Result, OMSMNotification.A_B_C_D(""), 0);
                                        
            // A positive count returns a message containing that number before CheckForError runs,
            // so this case is reported even if the error check would pass.
            if ((numbers != null) && (Integer.parseInt(numbers) > 0))
            {
                sendCMD_Result = OMSMNotification.A_B_C_D("") + szController_Type + OMSMNotification.A_B_C_D("") + szController_Type_Display + OMSMNotification.A_B_C_D("") + numbers + OMSMNotification.A_B_C_D("");
                return sendCMD_Result;
            }       
            
            String site_error = CheckForError(request, argv[0], sendCMD_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(site_error != null)
                return site_error;
            
            // With no count and no error, the branch returns a fixed message built from the type
            // and display values, without passing through the tail.
            sendCMD_Result = OMSMNotification.A_B_C_D("") + szController_Type + OMSMNotification.A_B_C_D("") + szController_Type_Display + OMSMNotification.A_B_C_D("");
            return sendCMD_Result;
        }

        else
        {
            // An action that matches none of the strings is logged and handed to CheckForError
            // with a fixed command name and fixed reply text.
            this._logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
           
            String cmd_Result = OMSMNotification.A_B_C_D("");           
            // If this check returns null, the default string set near the start is returned
            // through the tail.
            String site_error = CheckForError(request, OMSMNotification.A_B_C_D(""), cmd_Result, OMSMNotification.A_B_C_D(""), szController_Type);
            if(site_error != null)
                return site_error;
        }


        // Shared tail for the branches that did not return: logs completion at level 9.
        this._logger.write(9, OMSMNotification.A_B_C_D("") +this.getClass().getName() + OMSMNotification.A_B_C_D(""));

        // Return message indicating success or fail of data save
        if(sendCMD_Result != null)
            sendCMD_Result = sendCMD_Result.replaceAll(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
        // The returned value has already had the replaceAll applied. Because replaceAll takes a
        // regular expression, pattern characters in its first string are not treated literally. A
        // null result skips the replacement.
        return sendCMD_Result;
    }
}
