/*
 * Handles one action-form submission: it reads a fixed set of request parameters, logs them at
 * level 9 and then branches on the action-type parameter. Most branches build a two- or
 * three-element argument array around the target parameter, let OMSMUtils.AddInfoToargv extend it
 * from the request, send it through sendCmdToDA and hand the reply to CheckForError. Any non-null
 * value from CheckForError is returned at once as the result. A successful branch either returns
 * its own string or falls through to a shared result built at the end, whose layout depends on the
 * result-format parameter.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/**
 * Only the three overridden hooks are shown here; sendCmdToDA, CheckForError and _logger come from
 * OMSMSubmitWebPlugin or above.
 */
public class ADExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{

  public ADExecuteActionWebPlugin()
  {
  }

  /**
   * Returns the constant 1 for every request, whatever the action type, so all actions handled
   * below need the same rights.
   */
  public int getRequiredUserRights()
  {
    return 1;
  }

  /**
   * The help context name is a fixed string and does not depend on the request.
   */
  public String getHelpContextName(HttpServletRequest req)
  {
    return OMSMNotification.A_B_C_D("");
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest req)
  {
    return null;
  }

  /**
   * All parameters are read up front, and only the sub-option parameter is read later inside one
   * branch. A parameter that is absent stays null. Joining a null with + puts the text "null" into
   * log lines and results, while calling a method on it throws a NullPointerException.
   */
  public String setDataFromForm(HttpServletRequest req)
  {
    // Each command reply is prefixed with this text before CheckForError sees it, so CheckForError
    // receives prefix plus reply, not the bare reply.
    String cmdPrefix = OMSMNotification.A_B_C_D("");
    OMSMNotification.A_B_C_D("");
    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
        + OMSMNotification.A_B_C_D(""));
    String field0 = req.getParameter(OMSMNotification.A_B_C_D(""));
    String field1 = req.getParameter(OMSMNotification.A_B_C_D(""));
    String field2 = req.getParameter(OMSMNotification.A_B_C_D(""));
    String field3 = req.getParameter(OMSMNotification.A_B_C_D(""));
    String target = req.getParameter(OMSMNotification.A_B_C_D(""));
    String field5 = req.getParameter(OMSMNotification.A_B_C_D(""));
    String actionType = req.getParameter(OMSMNotification.A_B_C_D(""));
    String field7 = req.getParameter(OMSMNotification.A_B_C_D(""));
    String field8 = req.getParameter(OMSMNotification.A_B_C_D(""));
    // May be null; the final layout check tests for null before equals, so a missing format simply
    // keeps the default layout.
    String resultFormat = req.getParameter(OMSMNotification.A_B_C_D(""));
    String field10 = req.getParameter(OMSMNotification.A_B_C_D(""));
    // Used raw in many returns but passed to replaceAll in two branches, so a missing payload
    // parameter throws there rather than yielding "null".
    String payload = req.getParameter(OMSMNotification.A_B_C_D(""));
    OMSMNotification.A_B_C_D("");
    String resultPrefix;
    // The parameter is read twice, once for the null test and once for the split, and both reads
    // must see the same value.
    if (req.getParameter(OMSMNotification.A_B_C_D("")) != null)
    {
      // Only the first piece of the split is kept and then rewritten with replaceAll. For example,
      // a value made of three pieces separated by the split pattern keeps only the first piece. An
      // empty value still yields one empty piece. A value made only of pattern matches makes split
      // return an empty array, so index 0 throws.
      resultPrefix = req.getParameter(OMSMNotification.A_B_C_D("")).split(OMSMNotification.A_B_C_D(""))[0]
          .replaceAll(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
    }
    else
    {
      // Without the parameter a fixed prefix is used, so every "prefix plus payload" return below
      // still has a defined start.
      resultPrefix = OMSMNotification.A_B_C_D("");
    }
    String wrappedField0 = OMSMNotification.A_B_C_D("") + field0 + OMSMNotification.A_B_C_D("");
    String wrappedField2 = OMSMNotification.A_B_C_D("") + field2 + OMSMNotification.A_B_C_D("");
    String wrappedField3 = OMSMNotification.A_B_C_D("") + field3 + OMSMNotification.A_B_C_D("");
    String wrappedField1 = OMSMNotification.A_B_C_D("") + field1 + OMSMNotification.A_B_C_D("");
    String wrappedTarget = OMSMNotification.A_B_C_D("") + target + OMSMNotification.A_B_C_D("");
    String wrappedField5 = OMSMNotification.A_B_C_D("") + field5 + OMSMNotification.A_B_C_D("");
    // These level-9 lines trace the raw field values in pairs before dispatch, so a failing
    // request can be matched to its inputs in the log.
    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
        + OMSMNotification.A_B_C_D("") + field0
        + OMSMNotification.A_B_C_D("") + field1);
    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
        + OMSMNotification.A_B_C_D("") + field2
        + OMSMNotification.A_B_C_D("") + field3);
    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
        + OMSMNotification.A_B_C_D("") + target
        + OMSMNotification.A_B_C_D("") + field5);
    // actionType has no null guard. If the parameter is missing, the first equals call after this
    // throws before any command is sent.
    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
        + OMSMNotification.A_B_C_D("") + actionType);

    // dispatch on the requested action type
    if (actionType.equals(OMSMNotification.A_B_C_D("")))
    {
      // args[0] selects the operation and args[1] carries the target. The same args[0] is later
      // passed to CheckForError, so the error check is keyed to the operation before AddInfoToargv
      // adds request data.
      String[] args = new String[2];
      args[0] = OMSMNotification.A_B_C_D("");
      args[1] = OMSMNotification.A_B_C_D("") + target;
      // AddInfoToargv returns the array actually sent, so fullArgs can be longer than args and
      // only fullArgs goes to sendCmdToDA.
      String[] fullArgs = new OMSMUtils().AddInfoToargv(req, args);
      String cmdResult = cmdPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgs);
      _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
          + OMSMNotification.A_B_C_D(""));
      // field2 is the last argument to every CheckForError call in this method, whatever the
      // action type.
      String error = CheckForError(req, args[0], cmdResult, OMSMNotification.A_B_C_D(""), field2);
      if (error != null)
      {
        return error;
      }
      // On success the page result is the computed prefix joined with the raw payload by a fixed
      // separator.
      return resultPrefix + OMSMNotification.A_B_C_D("") + payload;
    }
    // Same send, check and return pattern as the branch above, with its own action type and
    // operation strings.
    if (actionType.equals(OMSMNotification.A_B_C_D("")))
    {
      String[] args = new String[2];
      args[0] = OMSMNotification.A_B_C_D("");
      args[1] = OMSMNotification.A_B_C_D("") + target;
      String[] fullArgs = new OMSMUtils().AddInfoToargv(req, args);
      String cmdResult = cmdPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgs);
      _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
          + OMSMNotification.A_B_C_D(""));
      String error = CheckForError(req, args[0], cmdResult, OMSMNotification.A_B_C_D(""), field2);
      if (error != null)
      {
        return error;
      }
      return resultPrefix + OMSMNotification.A_B_C_D("") + payload;
    }
    // This action type and the next one send no command. They return prefix plus payload at once,
    // so CheckForError is never consulted.
    if (actionType.equals(OMSMNotification.A_B_C_D("")))
    {
      return resultPrefix + OMSMNotification.A_B_C_D("") + payload;
    }
    if (actionType.equals(OMSMNotification.A_B_C_D("")))
    {
      return resultPrefix + OMSMNotification.A_B_C_D("") + payload;
    }
    // Two-stage branch: for one sub-option it first queries and may return early. Otherwise, or
    // when the query gives nothing usable, it falls through to send a three-argument command.
    if (actionType.equals(OMSMNotification.A_B_C_D("")))
    {
      String queryPrefix = OMSMNotification.A_B_C_D("");
      // The sub-option is read only in this branch and has no null guard, so the equals below
      // throws if it is absent.
      String subOption = req.getParameter(OMSMNotification.A_B_C_D(""));
      _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
          + OMSMNotification.A_B_C_D("") + subOption);
      if (subOption.equals(OMSMNotification.A_B_C_D("")))
      {
        _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
            + OMSMNotification.A_B_C_D(""));
        String[] args = new String[3];
        args[0] = OMSMNotification.A_B_C_D("");
        // This query array carries field0 as well as the target, unlike the later command, which
        // carries the target and a fixed third element.
        args[1] = OMSMNotification.A_B_C_D("") + field0;
        args[2] = OMSMNotification.A_B_C_D("") + target;
        String[] fullArgs = new OMSMUtils().AddInfoToargv(req, args);
        String queryResult = queryPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgs);
        _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
            + OMSMNotification.A_B_C_D(""));
        // queryNodeNameValue reads a named value from the query reply at index 0. Both a null and
        // an empty result count as not found.
        String nodeValue = new OMSMUtils().queryNodeNameValue(queryResult, OMSMNotification.A_B_C_D(""), 0);
        if (nodeValue != null && !nodeValue.equals(OMSMNotification.A_B_C_D("")))
        {
          _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
              + OMSMNotification.A_B_C_D("") + nodeValue);
          // A found value short-circuits the branch: no command is sent, and the result embeds
          // fields 0, 2, 3, the target, field 5 and the found value.
          return OMSMNotification.A_B_C_D("")
              + field0 + OMSMNotification.A_B_C_D("") + field2
              + OMSMNotification.A_B_C_D("") + field3
              + OMSMNotification.A_B_C_D("") + target
              + OMSMNotification.A_B_C_D("") + field5
              + OMSMNotification.A_B_C_D("") + nodeValue + OMSMNotification.A_B_C_D("");
        }
        // Reaching this log means the query found nothing, and control continues to the command
        // below.
        _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
            + OMSMNotification.A_B_C_D(""));
      }
      // This three-argument command runs both when the sub-option differs and after a failed
      // query.
      String[] args = new String[3];
      args[0] = OMSMNotification.A_B_C_D("");
      args[1] = OMSMNotification.A_B_C_D("") + target;
      args[2] = OMSMNotification.A_B_C_D("");
      String[] fullArgs = new OMSMUtils().AddInfoToargv(req, args);
      String cmdResult = cmdPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgs);
      _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
          + OMSMNotification.A_B_C_D(""));
      String error = CheckForError(req, args[0], cmdResult, OMSMNotification.A_B_C_D(""), field2);
      if (error != null)
      {
        return error;
      }
      // The success result here lists fields in the order 0, 3, 1, 2. That is the same layout as
      // the shared default at the end, but returned directly.
      return OMSMNotification.A_B_C_D("")
          + field0 + OMSMNotification.A_B_C_D("") + field3
          + OMSMNotification.A_B_C_D("") + field1
          + OMSMNotification.A_B_C_D("") + field2 + OMSMNotification.A_B_C_D("");
    }
    // Same three-argument send and check as the fall-through path above, with the same success
    // layout and no preceding query.
    if (actionType.equals(OMSMNotification.A_B_C_D("")))
    {
      String[] args = new String[3];
      args[0] = OMSMNotification.A_B_C_D("");
      args[1] = OMSMNotification.A_B_C_D("") + target;
      args[2] = OMSMNotification.A_B_C_D("");
      String[] fullArgs = new OMSMUtils().AddInfoToargv(req, args);
      String cmdResult = cmdPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgs);
      _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
          + OMSMNotification.A_B_C_D(""));
      String error = CheckForError(req, args[0], cmdResult, OMSMNotification.A_B_C_D(""), field2);
      if (error != null)
      {
        return error;
      }
      return OMSMNotification.A_B_C_D("")
          + field0 + OMSMNotification.A_B_C_D("") + field3
          + OMSMNotification.A_B_C_D("") + field1
          + OMSMNotification.A_B_C_D("") + field2 + OMSMNotification.A_B_C_D("");
    }
    if (actionType.equals(OMSMNotification.A_B_C_D("")))
    {
      String[] args = new String[2];
      args[0] = OMSMNotification.A_B_C_D("");
      args[1] = OMSMNotification.A_B_C_D("") + target;
      String[] fullArgs = new OMSMUtils().AddInfoToargv(req, args);
      String cmdResult = cmdPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgs);
      // The payload is rewritten before the error check. A null payload therefore throws even when
      // the command itself would report an error.
      String converted = payload.replaceAll(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
      _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
          + OMSMNotification.A_B_C_D(""));
      String error = CheckForError(req, args[0], cmdResult, OMSMNotification.A_B_C_D(""), field2);
      if (error != null)
      {
        return error;
      }
      // On success the rewritten payload alone is returned, with no result prefix.
      return converted;
    }
    if (actionType.equals(OMSMNotification.A_B_C_D("")))
    {
      String[] args = new String[2];
      args[0] = OMSMNotification.A_B_C_D("");
      args[1] = OMSMNotification.A_B_C_D("") + target;
      String[] fullArgs = new OMSMUtils().AddInfoToargv(req, args);
      String cmdResult = cmdPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgs);
      _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
          + OMSMNotification.A_B_C_D(""));
      String error = CheckForError(req, args[0], cmdResult, OMSMNotification.A_B_C_D(""), field2);
      if (error != null)
      {
        return error;
      }
      // Unlike the branch above, the payload is rewritten only after the error check passes.
      return payload.replaceAll(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
    }
    // When this branch succeeds it does not return. Control skips the else block and reaches the
    // shared result at the end.
    if (actionType.equals(OMSMNotification.A_B_C_D("")))
    {
      String[] args = new String[2];
      args[0] = OMSMNotification.A_B_C_D("");
      args[1] = OMSMNotification.A_B_C_D("") + target;
      String[] fullArgs = new OMSMUtils().AddInfoToargv(req, args);
      String cmdResult = cmdPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgs);
      _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
          + OMSMNotification.A_B_C_D(""));
      String error = CheckForError(req, args[0], cmdResult, OMSMNotification.A_B_C_D(""), field2);
      if (error != null)
      {
        return error;
      }
    }
    else
    {
      // Every remaining action type is tested only when the test above fails. A type that matches
      // none of them also ends at the shared result.
      if (actionType.equals(OMSMNotification.A_B_C_D("")))
      {
        String[] args = new String[2];
        args[0] = OMSMNotification.A_B_C_D("");
        args[1] = OMSMNotification.A_B_C_D("") + target;
        String[] fullArgs = new OMSMUtils().AddInfoToargv(req, args);
        String cmdResult = cmdPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgs);
        _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
            + OMSMNotification.A_B_C_D(""));
        String error = CheckForError(req, args[0], cmdResult, OMSMNotification.A_B_C_D(""), field2);
        if (error != null)
        {
          return error;
        }
        return resultPrefix + OMSMNotification.A_B_C_D("") + payload;
      }
      if (actionType.equals(OMSMNotification.A_B_C_D("")))
      {
        String[] args = new String[2];
        args[0] = OMSMNotification.A_B_C_D("");
        args[1] = OMSMNotification.A_B_C_D("") + target;
        String[] fullArgs = new OMSMUtils().AddInfoToargv(req, args);
        String cmdResult = cmdPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgs);
        _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
            + OMSMNotification.A_B_C_D(""));
        String error = CheckForError(req, args[0], cmdResult, OMSMNotification.A_B_C_D(""), field2);
        if (error != null)
        {
          return error;
        }
        return resultPrefix + OMSMNotification.A_B_C_D("") + payload;
      }
      if (actionType.equals(OMSMNotification.A_B_C_D("")))
      {
        String[] args = new String[2];
        args[0] = OMSMNotification.A_B_C_D("");
        args[1] = OMSMNotification.A_B_C_D("") + target;
        String[] fullArgs = new OMSMUtils().AddInfoToargv(req, args);
        String cmdResult = cmdPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgs);
        _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
            + OMSMNotification.A_B_C_D(""));
        String error = CheckForError(req, args[0], cmdResult, OMSMNotification.A_B_C_D(""), field2);
        if (error != null)
        {
          return error;
        }
        return resultPrefix + OMSMNotification.A_B_C_D("") + payload;
      }
      if (actionType.equals(OMSMNotification.A_B_C_D("")))
      {
        String[] args = new String[2];
        args[0] = OMSMNotification.A_B_C_D("");
        args[1] = OMSMNotification.A_B_C_D("") + target;
        String[] fullArgs = new OMSMUtils().AddInfoToargv(req, args);
        String cmdResult = cmdPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgs);
        _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
            + OMSMNotification.A_B_C_D(""));
        String error = CheckForError(req, args[0], cmdResult, OMSMNotification.A_B_C_D(""), field2);
        if (error != null)
        {
          return error;
        }
        return resultPrefix + OMSMNotification.A_B_C_D("") + payload;
      }
      // Like the two earlier no-command branches, this one and the next return prefix plus payload
      // without sending anything.
      if (actionType.equals(OMSMNotification.A_B_C_D("")))
      {
        return resultPrefix + OMSMNotification.A_B_C_D("") + payload;
      }
      if (actionType.equals(OMSMNotification.A_B_C_D("")))
      {
        return resultPrefix + OMSMNotification.A_B_C_D("") + payload;
      }
      // Standard two-argument send, check and prefix-plus-payload return.
      if (actionType.equals(OMSMNotification.A_B_C_D("")))
      {
        String[] args = new String[2];
        args[0] = OMSMNotification.A_B_C_D("");
        args[1] = OMSMNotification.A_B_C_D("") + target;
        String[] fullArgs = new OMSMUtils().AddInfoToargv(req, args);
        String cmdResult = cmdPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgs);
        _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
            + OMSMNotification.A_B_C_D(""));
        String error = CheckForError(req, args[0], cmdResult, OMSMNotification.A_B_C_D(""), field2);
        if (error != null)
        {
          return error;
        }
        return resultPrefix + OMSMNotification.A_B_C_D("") + payload;
      }
      // This one and the next else-if send a three-argument command. On success neither returns
      // here, so both end at the shared result below.
      if (actionType.equals(OMSMNotification.A_B_C_D("")))
      {
        String[] args = new String[3];
        args[0] = OMSMNotification.A_B_C_D("");
        args[1] = OMSMNotification.A_B_C_D("") + target;
        args[2] = OMSMNotification.A_B_C_D("");
        String[] fullArgs = new OMSMUtils().AddInfoToargv(req, args);
        String cmdResult = cmdPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgs);
        _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
            + OMSMNotification.A_B_C_D(""));
        String error = CheckForError(req, args[0], cmdResult, OMSMNotification.A_B_C_D(""), field2);
        if (error != null)
        {
          return error;
        }
      }
      else if (actionType.equals(OMSMNotification.A_B_C_D("")))
      {
        String[] args = new String[3];
        args[0] = OMSMNotification.A_B_C_D("");
        args[1] = OMSMNotification.A_B_C_D("") + target;
        args[2] = OMSMNotification.A_B_C_D("");
        String[] fullArgs = new OMSMUtils().AddInfoToargv(req, args);
        String cmdResult = cmdPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgs);
        _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
            + OMSMNotification.A_B_C_D(""));
        String error = CheckForError(req, args[0], cmdResult, OMSMNotification.A_B_C_D(""), field2);
        if (error != null)
        {
          return error;
        }
      }
      else if (actionType.equals(OMSMNotification.A_B_C_D("")))
      {
        // The last tested action type sends a two-argument command and returns prefix plus payload
        // on success.
        String[] args = new String[2];
        args[0] = OMSMNotification.A_B_C_D("");
        args[1] = OMSMNotification.A_B_C_D("") + target;
        String[] fullArgs = new OMSMUtils().AddInfoToargv(req, args);
        String cmdResult = cmdPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgs);
        _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
            + OMSMNotification.A_B_C_D(""));
        String error = CheckForError(req, args[0], cmdResult, OMSMNotification.A_B_C_D(""), field2);
        if (error != null)
        {
          return error;
        }
        return resultPrefix + OMSMNotification.A_B_C_D("") + payload;
      }
    }

    // Default result for every path that has not returned: the non-returning branches above and
    // any unmatched action type. It lists fields 0, 3, 1, 2 between fixed text.
    String result = OMSMNotification.A_B_C_D("")
        + field0 + OMSMNotification.A_B_C_D("") + field3
        + OMSMNotification.A_B_C_D("") + field1 + OMSMNotification.A_B_C_D("")
        + field2 + OMSMNotification.A_B_C_D("");
    // Only an exact match of the format parameter switches the layout. A null or any other value
    // keeps the default.
    if (resultFormat != null && resultFormat.equals(OMSMNotification.A_B_C_D("")))
    {
      // The alternate layout carries fields 0, 7, 1, 8 and 10 plus the raw payload, and drops
      // fields 2 and 3 used by the default.
      result = OMSMNotification.A_B_C_D("")
          + field0 + OMSMNotification.A_B_C_D("") + field7
          + OMSMNotification.A_B_C_D("") + field1
          + OMSMNotification.A_B_C_D("") + field8
          + OMSMNotification.A_B_C_D("") + field10
          + OMSMNotification.A_B_C_D("") + payload + OMSMNotification.A_B_C_D("");
    }
    // The returned string goes back to OMSMSubmitWebPlugin as the outcome of the form submission.
    return result;
  }
}
