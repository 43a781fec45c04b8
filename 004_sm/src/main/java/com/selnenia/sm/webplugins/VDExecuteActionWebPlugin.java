/*
 * Handles a submitted virtual disk action form. setDataFromForm reads the request parameters,
 * picks one DA command from the Action parameter, sends it with sendCmdToDA to the "ssda" target,
 * and returns the URL the browser goes to next. Each command array starts with an omacmd entry and
 * the VirtualDiskOID and is passed through OMSMUtils.AddInfoToargv before sending. The reply goes
 * to CheckForError together with a label and a plugin class name. A non-null result from
 * CheckForError is returned at once; otherwise control falls through to a redirect to
 * VDInfoWebPlugin for the same controller.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Declares no fields; sendCmdToDA, CheckForError and _logger are called unqualified with no
 * import, so they come from OMSMSubmitWebPlugin or its ancestors.
 */
public class VDExecuteActionWebPlugin extends OMSMSubmitWebPlugin {
	
  /**
   * This plugin builds no XML of its own and returns null; its work is done in setDataFromForm.
   */
  public String getXMLStringFromWebPlugin(HttpServletRequest request) {
    
    return null;
  }
  
  /**
   * Reports the constant 1 as the rights level a user needs before this plugin runs.
   */
  public int getRequiredUserRights() {
    return 1;
  }
  
  /**
   * Returns a redirect string in every path that completes: either the one CheckForError produces
   * for a branch, or the VDInfoWebPlugin URL built at the end.
   */
  public String setDataFromForm(HttpServletRequest request) {
    String xmlString = "";
    String[] daargv;
    String[] daargvNoNexus;
    String status = "";
    String redirectString;
    int j=0;

    // Assume that the parameters are okay at the start here.  Check for errors throughout the whole 
    // function

    daargv = new String[1];
    // The single empty entry keeps daargv[0] readable in the rename branch, which hands daargv[0]
    // to CheckForError even when no name was given and no command was built.
    daargv[0] = "";

    _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
    // pull out the parameters passed in to the .servlet
    String controllerOID = request.getParameter("ControllerOID");
    // getParameter yields null for any parameter missing from the request, and these values are
    // concatenated as they are, so a missing one appears as the text "null".
    String controllerName = request.getParameter("ControllerName");
    String vdiskOID = request.getParameter("VDiskOID");
    String vdiskName = request.getParameter("VDiskName");
    // vdname is read only by the rename branch (Action 1024).
    String vdiskNewName = request.getParameter("vdname");

          
    String actionValue = request.getParameter("Action");
    // The three policy values are read only by the 524288 branch, and each one is optional there.
    String readPolicy = request.getParameter("ReadPolicy");
    String writePolicy = request.getParameter("WritePolicy");
    String cachePolicy = request.getParameter("CachePolicy");
    
    _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);
    _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action = " + actionValue);
    xmlString += "<ControllerOID>" + controllerOID + "</ControllerOID>";
    xmlString += "<ControllerName>" + controllerName + "</ControllerName>";
    xmlString += "<VDiskOID>" + vdiskOID + "</VDiskOID>";
    xmlString += "<VDiskName>" + vdiskName + "</VDiskName>";
    
    // Without a virtual disk OID no command is sent; status records code 2051 and control goes on
    // to the default redirect at the end.
    if (vdiskOID == null) {
      _logger.write(9, "OMSM: " + this.getClass().getName() + ": Execute called, but no Virtual Disk OID passed in");
      status = ("<SMStatus>2051</SMStatus>");
    } else {
      // Action is matched by exact string comparison, so a value such as " 2" or "02" reaches the
      // final else. Each branch sends at most one command.
      if (actionValue.equals("2")) {
        daargvNoNexus = new String[2];
        daargvNoNexus[0] = "omacmd=setVDFormat";
        daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);

        // The array sent is the one returned by AddInfoToargv, while the label later given to
        // CheckForError still comes from the local array; the DA reply is kept in status.
        status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
        
        // CheckForError gets the request, the command entry as a label, the reply, the
        // VDInfoWebPlugin class name and the controller OID. Only a non-null result is returned
        // here; a null one lets control reach the default redirect.
        redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
        if (redirectString != null) {
          // here we should show an error page with the status string
          return redirectString;
        } 
      } else if (actionValue.equals("8")) {
        // Recover the virtual disk
        daargvNoNexus = new String[2];
        daargvNoNexus[0] = "omacmd=setVDRecover";
        daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);

        status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
        
        redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
        if (redirectString != null) {
          // here we should show an error page with the status string
          return redirectString;
        } 
      } else   if (actionValue.equals("deletevd")) {
        // deleting a vd
        daargvNoNexus = new String[2];
        // Plain delete sends two entries; the forced variant below sends the same command with one
        // more entry.
        daargvNoNexus[0] = "omacmd=setVDdelete";
        daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);

        status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
        
        redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
        if (redirectString != null) {
          // here we should show an error page with the status string
          return redirectString;
        } 
      } else   if (actionValue.equals("deletevdforce")) {
          // deleting a vd, forced
          daargvNoNexus = new String[3];
          // Same omacmd as the deletevd branch, so the DA sees the two deletes apart only by the
          // Force entry.
          daargvNoNexus[0] = "omacmd=setVDdelete";
          daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);
          daargvNoNexus[2] = ("Force=1");
          
          status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
          _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
          
          // The label joins two entries, giving for example "omacmd=setVDdelete : Force=1", so an
          // error for a forced delete shows the flag.
          redirectString = CheckForError(request,daargvNoNexus[0] + " : " + daargvNoNexus[2],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
          if (redirectString != null) {
            // here we should show an error page with the status string
            return redirectString;
          } 
      } else if (actionValue.equals("256")) {
        daargvNoNexus = new String[2];
        // Actions 256 and 512 use the same two-entry shape as the format branch; only the omacmd
        // value differs.
        daargvNoNexus[0] = "omacmd=setVDBlink";
        daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);
        
        status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
        
        redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
        if (redirectString != null) {
          // here we should show an error page with the status string
          return redirectString;
        } 
      } else if (actionValue.equals("512")) {
        daargvNoNexus = new String[2];
        daargvNoNexus[0] = "omacmd=setVDUnBlink";
        daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);
        
        status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
        
        redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
        if (redirectString != null) {
          // here we should show an error page with the status string
          return redirectString;
        } 
      } else if (actionValue.equals("1024")) {
        // Renaming a virtual disk, have passed in all the needed properties to rename a virtual disk
        if (vdiskNewName == null) {
          // show an error.   no name passed in
          _logger.write(9, "OMSM: " + this.getClass().getName() + ": VD rename called, but no Virtual Disk name passed in");
          // No DA call is made. CheckForError below still runs, with status 2050 and a label of
          // daargv[0], which is "" from the initial one-entry array.
          status = ("<SMStatus>2050</SMStatus>");
        } else {
          daargv = new String[3];
          // The same setVDReconfigure command as the 524288 branch, here carrying only a Name
          // entry.
          daargv[0] = "omacmd=setVDReconfigure";
          daargv[1] = ("VirtualDiskOID=" + vdiskOID);
          daargv[2] = ("Name=" + vdiskNewName);

          status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargv));
          _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
        }

        // Unlike the other branches, rename passes VDRenameWebPlugin and the virtual disk OID
        // instead of the controller OID.
        redirectString = CheckForError(request,daargv[0],status,"com.selnenia.sm.webplugins.VDRenameWebPlugin",vdiskOID);
        if (redirectString != null) {
          return redirectString;
        }
      } else if (actionValue.equals("32")) {
        daargvNoNexus = new String[2];
        // Actions 32, 2048, 65536 and 131072 each send a separate two-entry check-consistency
        // command built the same way.
        daargvNoNexus[0] = "omacmd=setVDCheckConsistency";
        daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);
        
        status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
        
        redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
        if (redirectString != null) {
          // here we should show an error page with the status string
          return redirectString;
        } 
      } else if (actionValue.equals("2048")) {
        daargvNoNexus = new String[2];
        daargvNoNexus[0] = "omacmd=setVDCancelCheckConsistency";
        daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);
        
        status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
        
        redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
        if (redirectString != null) {
          // here we should show an error page with the status string
          return redirectString;
        } 
      } else if (actionValue.equals("64")) {
        daargvNoNexus = new String[2];
        // Actions 64, 4194304, 8388608, 4096 and 1048576 each map to one initialize-related omacmd
        // and otherwise follow the common pattern.
        daargvNoNexus[0] = "omacmd=setVDInitialize";
        daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);
        
        status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
        
        redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
        if (redirectString != null) {
          // here we should show an error page with the status string
          return redirectString;
        } 
      } else if (actionValue.equals("4194304")) {
        daargvNoNexus = new String[2];
        daargvNoNexus[0] = "omacmd=setVDSlowInitialize";
        daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);
        
        status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
        
        redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
        if (redirectString != null) {
          // here we should show an error page with the status string
          return redirectString;
        } 
      } else if (actionValue.equals("8388608")) {
        daargvNoNexus = new String[2];
        daargvNoNexus[0] = "omacmd=setVDFastInitialize";
        daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);
        
        status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
        
        redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
        if (redirectString != null) {
          // here we should show an error page with the status string
          return redirectString;
        } 
      } else if (actionValue.equals("4096")) {
        daargvNoNexus = new String[2];
        daargvNoNexus[0] = "omacmd=setVDCancelInitialize";
        daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);
        
        status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
        
        redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
        if (redirectString != null) {
          // here we should show an error page with the status string
          return redirectString;
        } 
      } else if (actionValue.equals("1048576")) {
        daargvNoNexus = new String[2];
        daargvNoNexus[0] = "omacmd=setVDCancelBGInitialize";
        daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);
        
        status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
        
        redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
        if (redirectString != null) {
          // here we should show an error page with the status string
          return redirectString;
        } 
      } else if (actionValue.equals("8192")) {
        daargvNoNexus = new String[2];
        // Actions 8192 and 16384 send the mirror commands with the same two entries.
        daargvNoNexus[0] = "omacmd=setVDSplitMirrorSet";
        daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);
        
        status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
        
        redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
        if (redirectString != null) {
          // here we should show an error page with the status string
          return redirectString;
        } 
      } else if (actionValue.equals("16384")) {
        daargvNoNexus = new String[2];
        daargvNoNexus[0] = "omacmd=setVDUnMirror";
        daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);
        
        status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
        
        redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
        if (redirectString != null) {
          // here we should show an error page with the status string
          return redirectString;
        } 
      } else 
        if (actionValue.equals("65536")) {
        // pause check consistency
        daargvNoNexus = new String[2];
        daargvNoNexus[0] = "omacmd=setVDPauseCheckConsistency";
        daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);

        status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
        
        redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
        if (redirectString != null) {
          // here we should show an error page with the status string
          return redirectString;
        }
      } else if (actionValue.equals("131072")) {
          // resume check consistency
          daargvNoNexus = new String[2];
          daargvNoNexus[0] = "omacmd=setVDResumeCheckConsistency";
          daargvNoNexus[1] = ("VirtualDiskOID=" + vdiskOID);

          status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
          _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
          
          redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
          if (redirectString != null) {
            // here we should show an error page with the status string
            return redirectString;
          }
      } else if (actionValue.equals("524288")) {
          // j is the index of the next free slot, so after the three optional checks it equals the
          // number of entries filled.
          j=0;
          // Five slots cover the two fixed entries plus at most three policy entries, so j can
          // never pass the array length.
          daargvNoNexus = new String[5];
          daargvNoNexus[j++] = "omacmd=setVDReconfigure";
          daargvNoNexus[j++] = ("VirtualDiskOID=" + vdiskOID);
          // Policies are added only when present, always in the order ReadPolicy, WritePolicy,
          // CachePolicy, with no gaps left between them.
          if (readPolicy != null) {
            daargvNoNexus[j++] = ("ReadPolicy=" + readPolicy);            
          }
          if (writePolicy != null) {
            daargvNoNexus[j++] = ("WritePolicy=" + writePolicy);
          }
          if (cachePolicy != null) {
            daargvNoNexus[j++] = ("CachePolicy=" + cachePolicy);
          }

          // trim the argument array down to the entries actually filled in
          String[] daargv2 = new String[j];
          // Example: with only ReadPolicy and CachePolicy sent, j is 4 and daargv2 becomes
          // {omacmd, VirtualDiskOID, ReadPolicy=..., CachePolicy=...}. With no policies, j is 2
          // and only the two fixed entries are sent.
          for (int k=0;k<daargv2.length;k++) {
            daargv2[k] = daargvNoNexus[k];
          }
          daargvNoNexus = daargv2;
          
          status = sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request,daargvNoNexus));
          _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
          
          // After trimming, entry 0 is still the omacmd entry, because j is at least 2.
          redirectString = CheckForError(request,daargvNoNexus[0],status,"com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
          if (redirectString != null) {
            // here we should show an error page with the status string
            return redirectString;
          } 
          
      } else {
        // Reached for any Action value not matched above; no command goes to the DA.
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action not implemented.");
        // A fixed label and status 2052 are handed to CheckForError, so the error path works
        // without a DA reply.
        redirectString = CheckForError(request,"No Action Called","<SMStatus>2052</SMStatus>","com.selnenia.sm.webplugins.VDInfoWebPlugin",controllerOID);
        if (redirectString != null) {
          // If CheckForError returns null here, control falls through to the default redirect like
          // a successful action.
          return redirectString;
        }
      }
    }

    // Action should all be taken care of, go back to the main controller info page
    redirectString = 
      "/servlet/DataArea" +
      "?plugin=com.selnenia.sm.webplugins.VDInfoWebPlugin" +
      "&ControllerOID=" + controllerOID +
      "&ControllerName=" + controllerName +
      "&help=vdprin";
    // The default redirect goes back to the DataArea servlet with VDInfoWebPlugin, the controller
    // OID and name from the request, and the vdprin help id; the virtual disk parameters are not
    // carried over.
    return redirectString;

  }  
  
}
