/*
 * Applies edits to a virtual disk's dedicated hot spares by comparing the OID lists from before
 * and after the edit. OIDs that are only in the old list get `setVDDedicatedHotSpare set=no`, and
 * only after every removal does the code send `set=yes` for OIDs that are only in the new list.
 * After each command, `CheckForError` sees the accumulated responses. A non-null answer from it is
 * returned at once, and changes already sent stay in place. On success the result redirects to
 * `DedHotspareFinalWebPlugin` with the change flag and both changed lists.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SubmitDedHotspareWebPlugin extends OMSMSubmitWebPlugin {
   public int getRequiredUserRights() {
      return 7;
   }

   public String getXMLStringFromWebPlugin(HttpServletRequest req) {
      return null;
   }

   public String setDataFromForm(HttpServletRequest req) {
      String ErrCode = "";
      String[] argv = new String[0];
      String ArrayDiskOID = "";
      String ArrayDiskName = "";
      String ErrMessage = "";
      String ChangesMade = "false";
      String ControllerOID = req.getParameter("ControllerOID");
      String ControllerName = req.getParameter("ControllerName");
      String VDiskOID = req.getParameter("VDiskOID");
      String VDiskName = req.getParameter("VDiskName");
      String OIDListBeforeChanges = req.getParameter("OIDListBeforeChanges");
      String stroldListSize = req.getParameter("OldListSize");
      // The declared list sizes fix the array lengths, and a non-numeric size throws
      // `NumberFormatException`.
      int oldListSize = Integer.parseInt(stroldListSize);
      String[] oldList = new String[oldListSize];
      String OID = "";
      String OIDListAfterChanges = req.getParameter("OIDListAfterChanges");
      String strnewListSize = req.getParameter("NewListSize");
      int newListSize = Integer.parseInt(strnewListSize);
      String[] newList = new String[newListSize];
      String OIDS = "";
      this._logger.write(9, this.getClass().getName() + ": Parameters passed in:");
      this._logger.write(9, this.getClass().getName() + ": - ControllerOID=" + ControllerOID);
      this._logger.write(9, this.getClass().getName() + ": - ControllerName=" + ControllerName);
      this._logger.write(9, this.getClass().getName() + ": - VDiskOID=" + VDiskOID);
      this._logger.write(9, this.getClass().getName() + ": - VDiskName=" + VDiskName);
      this._logger.write(9, this.getClass().getName() + ": - OIDListBeforeChanges=" + OIDListBeforeChanges);
      this._logger.write(9, this.getClass().getName() + ": - OldListSize=" + oldListSize);
      this._logger.write(9, this.getClass().getName() + ": - OIDListAfterChanges=" + OIDListAfterChanges);
      this._logger.write(9, this.getClass().getName() + ": - NewListSize=" + newListSize);

      int errorIndication;
      // Each OID must end with ':', so "a:b:" with size 2 gives ["a","b"]. An OID without a
      // trailing colon is not taken, and slots beyond the colons found stay null, e.g. "a:b" with
      // size 2 gives ["a", null].
      for(errorIndication = 0; errorIndication < oldListSize; ++errorIndication) {
         int pos = OIDListBeforeChanges.indexOf(":");
         if (pos != -1) {
            OID = new String(OIDListBeforeChanges.substring(0, pos));
            oldList[errorIndication] = OID;
            OIDListBeforeChanges = OIDListBeforeChanges.substring(pos + 1, OIDListBeforeChanges.length());
         }
      }

      this._logger.write(9, this.getClass().getName() + ": oldList array:");

      for(errorIndication = 0; errorIndication < oldListSize; ++errorIndication) {
         this._logger.write(9, this.getClass().getName() + ": - oldList[" + errorIndication + "]=" + oldList[errorIndication]);
      }

      for(errorIndication = 0; errorIndication < newListSize; ++errorIndication) {
         int pos = OIDListAfterChanges.indexOf(":");
         if (pos != -1) {
            OID = new String(OIDListAfterChanges.substring(0, OIDListAfterChanges.indexOf(":")));
            newList[errorIndication] = OID;
            OIDListAfterChanges = OIDListAfterChanges.substring(pos + 1, OIDListAfterChanges.length());
         }
      }

      this._logger.write(9, this.getClass().getName() + ": newList array:");

      for(errorIndication = 0; errorIndication < newListSize; ++errorIndication) {
         this._logger.write(9, this.getClass().getName() + ": - newList[" + errorIndication + "]=" + newList[errorIndication]);
      }

      String unassignedDHS = new String("");
      int unassignDHS = 1;

      int i;
      String[] argv3;
      for(i = 0; i < oldListSize; ++i) {
         // Null slots from short lists are skipped; each old OID is searched linearly in the new
         // list.
         if (oldList[i] != null) {
            unassignDHS = 1;

            for(int j = 0; j < newListSize; ++j) {
               this._logger.write(9, this.getClass().getName() + ": Compairing oldList[" + i + "]=" + oldList[i] + " with newList[" + j + "]=" + newList[j]);
               if (oldList[i].equals(newList[j])) {
                  this._logger.write(9, this.getClass().getName() + ": Setting unassignDHS to false for this disk");
                  unassignDHS = 0;
                  break;
               }
            }

            if (unassignDHS != 0) {
               this._logger.write(9, this.getClass().getName() + ": unassigning array disk " + oldList[i]);
               argv3 = new String[]{"omacmd=setVDDedicatedHotSpare", "VirtualDiskOID=" + VDiskOID, "ArrayDiskOID=" + oldList[i], "set=no"};
               argv = argv3;
               argv3 = (new OMSMUtils()).AddInfoToargv(req, argv);
               String xmlOutString = this.sendCmdToDA("ssda", argv3);
               // The responses accumulate, so each `CheckForError` call sees every reply sent so
               // far.
               ErrMessage = ErrMessage + xmlOutString;
               ChangesMade = "true";
               // A non-null result is already the page to show and ends processing, leaving
               // earlier changes applied.
               ErrCode = this.CheckForError(req, "setVDDedicatedHotSpare, set=no", ErrMessage, "com.selnenia.sm.webplugins.DedHotspareWebPlugin", VDiskOID);
               if (ErrCode != null) {
                  return ErrCode;
               }

               // Colon-terminated entries, e.g. "d1:d2:", feed the `UnassignedDHS` value of the
               // redirect.
               unassignedDHS = unassignedDHS + oldList[i] + ":";
            }
         }
      }

      String assignedDHS = new String("");
      int assignDHS = 1;

      // Assignments run only after all removals, for OIDs present in the new list but not the old
      // one.
      for(i = 0; i < newListSize; ++i) {
         if (newList[i] != null) {
            assignDHS = 1;

            for(int j = 0; j < oldListSize; ++j) {
               this._logger.write(9, this.getClass().getName() + ": Compairing newList[" + i + "]=" + newList[i] + " with oldList[" + j + "]=" + oldList[j]);
               if (newList[i].equals(oldList[j])) {
                  this._logger.write(9, this.getClass().getName() + ": Setting assignDHS to false for this disk");
                  assignDHS = 0;
                  break;
               }
            }

            if (assignDHS != 0) {
               this._logger.write(9, this.getClass().getName() + ": assigning array disk " + newList[i]);
               argv3 = new String[]{"omacmd=setVDDedicatedHotSpare", "VirtualDiskOID=" + VDiskOID, "ArrayDiskOID=" + newList[i], "set=yes"};
               argv = argv3;
               argv3 = (new OMSMUtils()).AddInfoToargv(req, argv);
               String xmlOutString = this.sendCmdToDA("ssda", argv3);
               ErrMessage = ErrMessage + xmlOutString;
               ChangesMade = "true";
               ErrCode = this.CheckForError(req, "setVDDedicatedHotSpare, set=yes", ErrMessage, "com.selnenia.sm.webplugins.DedHotspareWebPlugin", VDiskOID);
               if (ErrCode != null) {
                  return ErrCode;
               }

               assignedDHS = assignedDHS + newList[i] + ":";
            }
         }
      }

      int pos;
      if (unassignedDHS.lastIndexOf(":") != -1) {
         pos = unassignedDHS.length();
         unassignedDHS.equals(unassignedDHS.substring(0, pos - 2));
      }

      if (assignedDHS.lastIndexOf(":") != -1) {
         pos = assignedDHS.length();
         assignedDHS.equals(assignedDHS.substring(0, pos - 2));
      }

      this._logger.write(9, this.getClass().getName() + ": List of assigned DHS=" + assignedDHS);
      this._logger.write(9, this.getClass().getName() + ": List of unassigned DHS=" + unassignedDHS);
      // `ChangeMade` is "true" if at least one command was sent. `AssignedDHS` and `UnassignedDHS`
      // carry the colon-terminated OID lists built above.
      ErrMessage = "./DataArea?plugin=com.selnenia.sm.webplugins.DedHotspareFinalWebPlugin&ControllerOID=" + ControllerOID + "&ControllerName=" + ControllerName + "&VDiskOID=" + VDiskOID + "&VDiskName=" + VDiskName + "&ChangeMade=" + ChangesMade + "&AssignedDHS=" + assignedDHS + "&UnassignedDHS=" + unassignedDHS;
      return ErrMessage;
   }
}
