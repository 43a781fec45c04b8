/*
 * Turns one virtual disk action request into a single command for the "ssda" agent, then returns a
 * servlet path. setDataFromForm reads the controller and disk identifiers and the Action
 * parameter. It builds an argument array of key=value strings that starts with an omacmd entry,
 * and lets OMSMUtils.AddInfoToargv add request data before sendCmdToDA sends it. The agent reply
 * goes through CheckForError. A non-null result from CheckForError replaces the default return
 * value, which is a DataArea servlet path for VDInfoWebPlugin that carries the controller OID and
 * name.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class VDExecuteActionWebPlugin extends OMSMSubmitWebPlugin 
{
  public int getRequiredUserRights()
  {
    return 1;
  }  

  /**
   * Returns null: this class builds no XML of its own, and all of its work happens in
   * setDataFromForm.
   */
  public String getXMLStringFromWebPlugin(HttpServletRequest request)
  {
    return null;
  }

  /**
   * Runs the one command chosen by the Action parameter against the disk named by VDiskOID. It
   * returns either what CheckForError produced or the DataArea path. Action is matched with
   * String.equals against fixed strings, so "2" runs setVDFormat while "02" or " 2" fall through
   * to the final else. The branches are exclusive, so one request sends at most one command.
   */
  public String setDataFromForm(HttpServletRequest request)
  {
    String returnxml = "";
    String msg = "";
    String[] argv = {"" };

    _logger.write(9, "OMSM: "+ getClass().getName() + ": Retrieving parameters passed into webplugin");
    // All parameters are read up front: ReadPolicy, WritePolicy and CachePolicy are used only by
    // the 524288 branch, and vdname only by the 1024 branch.
    String controllerOID = request.getParameter("ControllerOID");
    String controllerName= request.getParameter("ControllerName");
    String vdiskOID      = request.getParameter("VDiskOID");
    String vdiskName     = request.getParameter("VDiskName");
    String vdnewname     = request.getParameter("vdname");
    String action        = request.getParameter("Action");
    String rdpolicy      = request.getParameter("ReadPolicy");
    String itpolicy      = request.getParameter("WritePolicy");
    String dfpolicy      = request.getParameter("CachePolicy");
    _logger.write(9, "OMSM: "+ getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName );
    _logger.write(9, "OMSM: "+ getClass().getName() + ": Action = " + action );
    String contrlOid    = "<ControllerOID>" + controllerOID + "</ControllerOID>";
    String contrlName   = "<ControllerName>" + controllerName  + "</ControllerName>";
    String vdiskOidStr  = "<VDiskOID>" + vdiskOID + "</VDiskOID>";
    String vdiskNameStr = "<VDiskName>" + vdiskName + "</VDiskName>";

    // Without a VDiskOID no action branch runs and no command is sent; control goes straight to
    // the path returned at the end.
    if (vdiskOID == null)
      {
        _logger.write(9, "OMSM: "+ getClass().getName() + ": Execute called, but no Virtual Disk OID passed in");
        returnxml += "<SMStatus>2051</SMStatus>";
      }
    else
      {
	// Each branch replaces hdargs with an array sized to its arguments: element 0 names the
	// command as omacmd=..., element 1 identifies the disk, and any later elements are options
	// such as Force=1.
	String[] hdargs = {"" };
        //Format
    	  if(action.equals("2"))
    	  {
    	  hdargs = new String[2];
          hdargs[0] = "omacmd=setVDFormat";
          hdargs[1] = "VirtualDiskOID=" + vdiskOID;
          // AddInfoToargv receives the request and the arguments before the command goes to the
          // ssda agent. The reply is then passed to CheckForError with the command name, the
          // plugin to return to and the controller OID. The same send-then-check pattern repeats
          // in every branch below.
          msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
          _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
          msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
          // A non-null result from CheckForError ends the method with that value; null lets
          // execution reach the default path at the end.
          if(msg != null)
            return msg;
          }
        
        //recoverVD
    	  else if(action.equals("8"))
    	  {
    	  hdargs = new String[2];
          hdargs[0] = "omacmd=setVDRecover";
          hdargs[1] = "VirtualDiskOID=" + vdiskOID;
          msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
          _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
          msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
          if(msg != null)
            return msg;
          }
        
        else if(action.equals("deletevd"))
        {
          hdargs = new String[2];
          hdargs[0] = "omacmd=setVDdelete";
          hdargs[1] = "VirtualDiskOID=" + vdiskOID;
          msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
          _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
          msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
          if(msg != null)
            return msg;
        }
      
        else if(action.equals("deletevdforce"))
        {
            // Same command as deletevd plus a third argument, Force=1. The label given to
            // CheckForError joins the command to that option, e.g. "omacmd=setVDdelete : Force=1".
            hdargs = new String[3];
            hdargs[0] = "omacmd=setVDdelete";
            hdargs[1] = "VirtualDiskOID=" + vdiskOID;
            hdargs[2] = "Force=1";
            msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
            _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
            msg = CheckForError(request,hdargs[0] + " : " + hdargs[2],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
            if(msg != null)
              return msg;
         }

         // Blink
         else if(action.equals("256"))
        {
          hdargs = new String[2];
          hdargs[0] = "omacmd=setVDBlink";
          hdargs[1] = "VirtualDiskOID=" + vdiskOID;
          msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
          _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
          msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
          if(msg != null)
            return msg;
        }


      // Unblink
         else if(action.equals("512"))
       {
         hdargs = new String[2];
         hdargs[0] = "omacmd=setVDUnBlink";
         hdargs[1] = "VirtualDiskOID=" + vdiskOID;
         msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
         _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
         msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
         if(msg != null)
           return msg;
       }

             //RENAME VD
         else if(action.equals("1024"))
        {
          // A missing vdname skips the agent call and passes status 2050 to CheckForError as the
          // message instead of an agent reply.
          if (vdnewname == null)
            {
              _logger.write(9, "OMSM: "+ getClass().getName() + ": VD rename called, but no Virtual Disk name passed in");
              msg = "<SMStatus>2050</SMStatus>";
            }
          else
            {
              // Rename builds its arguments in argv rather than hdargs and reuses
              // setVDReconfigure, the same command as the policy change, with a Name= argument.
              argv = new String[3];
              argv[0] = "omacmd=setVDReconfigure";
              argv[1] = "VirtualDiskOID=" + vdiskOID;
              argv[2] = "Name=" + vdnewname;
              msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,argv));
              _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
            }
          // Unlike the other branches, the rename result is checked against VDRenameWebPlugin and
          // the virtual disk OID instead of VDInfoWebPlugin and the controller OID. This check
          // runs whether or not the command was sent.
          msg = CheckForError(request,argv[0],msg,"com.selnenia.sm.webplugins.VDRenameWebPlugin",vdiskOID);
          if(msg != null)
            return msg;
        }

             // Check Consistency
         else if(action.equals("32"))
       {
         hdargs = new String[2];
         hdargs[0] = "omacmd=setVDCheckConsistency";
         hdargs[1] = "VirtualDiskOID=" + vdiskOID;
         msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
         _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
         msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
         if(msg != null)
           return msg;
       }

         else if(action.equals("2048"))
       {
         hdargs = new String[2];
         hdargs[0] = "omacmd=setVDCancelCheckConsistency";
         hdargs[1] = "VirtualDiskOID=" + vdiskOID;
         msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
         _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
         msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
         if(msg != null)
           return msg;
       }


              // Initialize
         else if(action.equals("64"))
       {
         hdargs = new String[2];
         hdargs[0] = "omacmd=setVDInitialize";
         hdargs[1] = "VirtualDiskOID=" + vdiskOID;
         msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
         _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
         msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
         if(msg != null)
           return msg;
       }

         else if(action.equals("4194304"))
       {
       	  // Slow and fast initialize both send Force=1, but unlike deletevdforce the label passed
       	  // to CheckForError is only the command name.
       	  hdargs = new String[3];
          hdargs[0] = "omacmd=setVDSlowInitialize";
          hdargs[1] = "VirtualDiskOID=" + vdiskOID;
          hdargs[2] = "Force=1";
          msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
          _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
          msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
          if(msg != null)
          return msg;
       }
         else if(action.equals("8388608"))
      {
       	  hdargs = new String[3];
          hdargs[0] = "omacmd=setVDFastInitialize";
          hdargs[1] = "VirtualDiskOID=" + vdiskOID;
          hdargs[2] = "Force=1";
          msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
          _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
          msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
          if(msg != null)
          return msg;
      }
       
         else if(action.equals("4096"))
       {
         hdargs = new String[2];
         hdargs[0] = "omacmd=setVDCancelInitialize";
         hdargs[1] = "VirtualDiskOID=" + vdiskOID;
         msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
         _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
         msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
         if(msg != null)
           return msg;
       }

                    // Split mirror
         else if(action.equals("8192"))
       {
         hdargs = new String[2];
         hdargs[0] = "omacmd=setVDSplitMirrorSet";
         hdargs[1] = "VirtualDiskOID=" + vdiskOID;
         msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
         _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
         msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
         if(msg != null)
           return msg;
       }
                    // stop mirror
         else if(action.equals("16384"))
       {
         hdargs = new String[2];
         hdargs[0] = "omacmd=setVDUnMirror";
         hdargs[1] = "VirtualDiskOID=" + vdiskOID;
         msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
         _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
         msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
         if(msg != null)
           return msg;
       }

         // Pause Consistency
        else if(action.equals("65536"))
       {
         hdargs = new String[2];
         hdargs[0] = "omacmd=setVDPauseCheckConsistency";
         hdargs[1] = "VirtualDiskOID=" + vdiskOID;
         msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
         _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
         msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
         if(msg != null)
           return msg;
       }
         // Resume Consistency

        else if(action.equals("131072"))
       {
         hdargs = new String[2];
         hdargs[0] = "omacmd=setVDResumeCheckConsistency";
         hdargs[1] = "VirtualDiskOID=" + vdiskOID;
         msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
         _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
         msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
         if(msg != null)
           return msg;
       }
         // Change VD properties: read, write and cache policy
        else if(action.equals("524288"))
       {
     	  // Five slots cover the command, the disk OID and up to three policies. The counter i
     	  // counts the slots actually filled, and only non-null policy parameters are added, in
     	  // read, write, cache order.
     	  hdargs = new String[5];
     	  int i = 0;
             hdargs[i++] = "omacmd=setVDReconfigure";
             hdargs[i++] = "VirtualDiskOID=" + vdiskOID; 
             if(rdpolicy!=null)
            	 hdargs[i++] = "ReadPolicy=" +rdpolicy; 
             if(itpolicy!=null)
            	 hdargs[i++] = "WritePolicy="+itpolicy; 
             if(dfpolicy!=null)
            	 hdargs[i++] = "CachePolicy="+dfpolicy; 
         
            // only pass the arguments actually set
            String[] largv = new String[i];
            // Copying the first i entries leaves no empty trailing slots. For example, with only
            // ReadPolicy and CachePolicy present, i ends at 4 and largv holds the command, the
            // OID, ReadPolicy=... and CachePolicy=....
            for(int k = 0; k < largv.length; k++)
              largv[k] = hdargs[k];
         msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,largv));
         _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
         // The error label comes from hdargs[0], which is the same command string as largv[0].
         msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
         if(msg != null)
           return msg;
       }
         
     
         
         else if(action.equals("1048576"))
        {
          hdargs = new String[2];
          hdargs[0] = "omacmd=setVDCancelBGInitialize";
          hdargs[1] = "VirtualDiskOID=" + vdiskOID;
          msg = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,hdargs));
          _logger.write(9, "OMSM: "+ getClass().getName() + ": Action executed. Checking for error status.");
          msg = CheckForError(request,hdargs[0],msg,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
          if(msg != null)
            return msg;
        }
        else
          {
            // An Action that matches no branch still goes through CheckForError, with the label
            // "No Action Called" and status 2052 passed as the message.
            _logger.write(9, "OMSM: "+ getClass().getName() + ": Action not implemented.");
            msg = CheckForError(request,"No Action Called","<SMStatus>2052</SMStatus>","com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
            if(msg != null)
              return msg;
          }
      }

    // This is the default result, also reached when VDiskOID is absent: a path to the DataArea
    // servlet that loads VDInfoWebPlugin for the same controller with help context vdprin. The OID
    // and name are appended as received, without URL encoding.
    return "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.VDInfoWebPlugin&ControllerOID="+controllerOID+"&ControllerName="+controllerName+"&help=vdprin";
  }
}
