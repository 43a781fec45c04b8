/*
 * Applies the user's edits to a virtual disk's dedicated hot spares by comparing the disk lists
 * from before and after the change. Both lists arrive as colon-separated OID strings, with their
 * sizes in separate parameters, and are split into arrays. Each old entry missing from the new
 * list is unassigned with set=no, then each new entry missing from the old list is assigned with
 * set=yes, one setVDDedicatedHotSpare command per disk. The first error returns CheckForError's
 * URL, and commands already sent stay in effect. Otherwise the user goes to the final page with
 * ChangeMade and the lists of assigned and unassigned disks.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Sets the assigning/unassigning dedicated hotspare results.
*/
public class SubmitDedHotspareWebPlugin extends OMSMSubmitWebPlugin {
    /**
     * Gets the required user rights to change dedicated hotspares
     */
    public int getRequiredUserRights() {
        return 7;
    }

    /**
     * Returns null... not used
     * @param request the request object
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        return(null);
    }

  /**
   * Sets the assigning/unassigning dedicated hotspare results.
   */
    public String setDataFromForm(HttpServletRequest request)  {
      
        // Reused: first for CheckForError results, then for the final redirect.
        String url = "";
        String argv[];
        String responseXML = "";
        String    controllerOID = "";
        String    controllerName = "";
	String    VDiskName = "";
	String    VDiskOID  = "";
	// Kept as the text "true" or "false" because it goes straight into the redirect URL.
	String changeMade = "false";
	String assignedDHS = "";
	String unassignedDHS = "";

        controllerOID = request.getParameter("ControllerOID");
        controllerName = request.getParameter("ControllerName");
	VDiskOID = request.getParameter("VDiskOID");
	VDiskName = request.getParameter("VDiskName");

	int j = 0;
	String oidListBefore = request.getParameter("OIDListBeforeChanges");
	//gets the size of list before any changes
	int oldListSize = Integer.parseInt(request.getParameter("OldListSize"));
	// Sized by OldListSize, not by the string; slots with no matching token stay null. A missing
	// or non-numeric size makes parseInt throw NumberFormatException.
	String oldList[] = new String[oldListSize];

	String oidListAfter = request.getParameter("OIDListAfterChanges");
	int newListSize = Integer.parseInt(request.getParameter("NewListSize"));
	String newList[] = new String[newListSize];

 	_logger.write(9,
		       getClass().getName() + ": Parameters passed in:");
	_logger.write(9,
		       getClass().getName() + ": - ControllerOID=" + controllerOID);
	_logger.write(9,
		       getClass().getName() + ": - ControllerName=" + controllerName);
	_logger.write(9,
		       getClass().getName() + ": - VDiskOID=" + VDiskOID);
	_logger.write(9,
		       getClass().getName() + ": - VDiskName=" + VDiskName);
	_logger.write(9,
		       getClass().getName() + ": - OIDListBeforeChanges=" + oidListBefore);
	_logger.write(9,
		       getClass().getName() + ": - OldListSize=" + oldListSize);
	_logger.write(9,
		       getClass().getName() + ": - OIDListAfterChanges=" + oidListAfter);
	_logger.write(9,
		       getClass().getName() + ": - NewListSize=" + newListSize);

	// breaking up the list for OldList
	for (j=0; j < oldListSize; j++) {
	// Only segments followed by ":" are taken. With size 2, "a:b:" gives ["a","b"], but "a:b"
	// gives ["a", null]. After the loop j equals oldListSize, so the log loop below prints every
	// slot.
	int colon = oidListBefore.indexOf(":");
	if(colon != -1) {
	oldList[j] = new String (oidListBefore.substring(0,oidListBefore.indexOf(":")));
	oidListBefore = oidListBefore.substring(colon+1,oidListBefore.length());
	}
	
	}
	_logger.write(9,
		       getClass().getName() + ": oldList array:");
	for (int q=0; q<j; q++) {
	_logger.write(9,
		       getClass().getName() + ": - oldList[" + q + "]=" + oldList[q]);
	}

	// breaking up the list for NewList
	for (j=0; j < newListSize; j++)  {
	// Same splitting rule as for the old list, sized by NewListSize.
	int colon = oidListAfter.indexOf(":");
	if(colon != -1) {
	newList[j] = new String (oidListAfter.substring(0,oidListAfter.indexOf(":")));
	oidListAfter = oidListAfter.substring(colon+1,oidListAfter.length());
	}
	}
	_logger.write(9,
		       getClass().getName() + ": newList array:");
	for (int q=0; q<j; q++) {
	_logger.write(9,
		       getClass().getName() + ": - newList[" + q + "]=" + newList[q]);
	}

	// unassigning dhs:
	// if a disk is in the old list and not in the new list, then it needs to be unassigned
	String tempUnassignedDHS = new String ("");
	boolean unassignDHS = true;
	for (int x=0; x<oldListSize; x++) {
	// Null slots from short strings are skipped, and a null newList[y] never equals a real entry,
	// so comparisons cannot fail on them.
	if(oldList[x] == null) { continue; }
	// Each old disk counts as removed until a match is found in the new list.
	unassignDHS = true; // reset state
	for (int y=0; y<newListSize; y++) {
	_logger.write(9,
		       getClass().getName() + ": Compairing oldList[" + x + "]=" + oldList[x] +
		       " with newList[" + y + "]=" + newList[y]);
	if (oldList[x].equals(newList[y])) { 
	_logger.write(9,
		       getClass().getName() + ": Setting unassignDHS to false for this disk");
	unassignDHS = false;
	break;
	}
	}
	if(unassignDHS == true) {
	// submit the unasign stuff here

 	_logger.write(9,
                               getClass().getName() + ": unassigning array disk " + oldList[x]);
	argv = new String[4];
	argv[0] = "omacmd=setVDDedicatedHotSpare";
 	argv[1] = "VirtualDiskOID=" + VDiskOID;
 	argv[2] = "ArrayDiskOID=" + oldList[x];
 	argv[3] = "set=no";
 	argv = new OMSMUtils().AddInfoToargv(request, argv);
        // Replies pile up, so CheckForError always gets every reply received so far.
        responseXML = responseXML + sendCmdToDA("ssda", argv);
	changeMade = "true";
        // A non-null URL means the DA reported an error; the method returns at once, without
        // assigning or unassigning the remaining disks.
        url = CheckForError(request, "setVDDedicatedHotSpare, set=no", responseXML, "com.selnenia.sm.webplugins.DedHotspareWebPlugin", VDiskOID);
        if (url != null) {
            return(url);
	}
	// For unassigned disks d1 and d2 this builds "d1:d2:".
	tempUnassignedDHS = tempUnassignedDHS + oldList[x] + ":";
        }
    }

	// assigning dhs:
	// if a disk is in the new list and not in the old list, then it needs to be assigned
	String tempAssignedDHS = new String ("");
	boolean assignDHS = true;
	for (int x=0; x<newListSize; x++) {
	if(newList[x] == null) { continue; }
	// Each new disk counts as added until a match is found in the old list.
	assignDHS = true;
	for (int y=0; y<oldListSize; y++) {
	_logger.write(9,
		       getClass().getName() + ": Compairing newList[" + x + "]=" + newList[x] +
		       " with oldList[" + y + "]=" + oldList[y]);
	if (newList[x].equals(oldList[y])) { 
	_logger.write(9,
		       getClass().getName() + ": Setting assignDHS to false for this disk");
	assignDHS = false;
	break;
	}
	}
	if(assignDHS == true) {
	// submit the assign stuff here

 	_logger.write(9,
                               getClass().getName() + ": assigning array disk " + newList[x]);
	argv = new String[4];
	argv[0] = "omacmd=setVDDedicatedHotSpare";
 	argv[1] = "VirtualDiskOID=" + VDiskOID;
 	argv[2] = "ArrayDiskOID=" + newList[x];
 	argv[3] = "set=yes";
 	argv = new OMSMUtils().AddInfoToargv(request, argv);
        responseXML = responseXML + sendCmdToDA("ssda", argv);
	changeMade = "true";
        url = CheckForError(request, "setVDDedicatedHotSpare, set=yes", responseXML, "com.selnenia.sm.webplugins.DedHotspareWebPlugin", VDiskOID);
        if (url != null) {
            return(url);
	}
	// For assigned disks d3 this builds "d3:".
	tempAssignedDHS = tempAssignedDHS + newList[x] + ":";
        }
    }
 	
	if (tempUnassignedDHS.lastIndexOf(":") != -1) {
	tempUnassignedDHS.equals(tempUnassignedDHS.substring(0,tempUnassignedDHS.length()-2)); }

	if (tempAssignedDHS.lastIndexOf(":") != -1) {
	tempAssignedDHS.equals(tempAssignedDHS.substring(0,tempAssignedDHS.length()-2)); }
	
	assignedDHS = tempAssignedDHS;
        unassignedDHS = tempUnassignedDHS;


 	_logger.write(9,
                               getClass().getName() + ": List of assigned DHS=" + assignedDHS);
 	_logger.write(9,
                               getClass().getName() + ": List of unassigned DHS=" + unassignedDHS);


	// With old "a:b:" and new "b:c:", a is unassigned and c assigned, giving ChangeMade=true,
	// AssignedDHS=c: and UnassignedDHS=a:.
	url = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.DedHotspareFinalWebPlugin" +
                "&ControllerOID=" + controllerOID +
		"&ControllerName=" + controllerName +
		"&VDiskOID=" + VDiskOID +
		"&VDiskName=" + VDiskName +
		"&ChangeMade=" + changeMade +
		"&AssignedDHS=" + assignedDHS +
		"&UnassignedDHS=" + unassignedDHS;

        return(url);
    }

}
