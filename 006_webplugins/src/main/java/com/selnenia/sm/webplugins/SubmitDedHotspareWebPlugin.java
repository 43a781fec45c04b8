/*
 * Applies a virtual disk's dedicated hotspare selection submitted from a form. It splits the disk
 * OID lists from before and after the change into arrays, then sends one setVDDedicatedHotSpare
 * command for each difference: set=no for every old OID missing from the new list, then set=yes
 * for every new OID missing from the old list. Every command goes through AddInfoToargv and
 * sendCmdToDA. The responses build up in rspXML, which is checked after each command, so the first
 * failure returns the error page and the remaining commands are never sent. On success the method
 * returns a DataArea URL for the final page, carrying the disk identity, a change flag and both
 * changed lists.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Process request issued by the user for dedicated hotspare assignment.
 */
public class SubmitDedHotspareWebPlugin extends OMSMSubmitWebPlugin
{
	/**
	 * Returns null and builds no XML; all of this plugin's work happens in setDataFromForm.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		return null;
	}

	public String setDataFromForm(HttpServletRequest request)
	{
		String rspXML = "";
		String fullURL = "";
		String setVDDHS = "";
		// Sent to the final page as text. It becomes "true" once any command has been sent and has
		// passed the error check.
		String changeMade = "false";
		
		String controllerOID = request.getParameter("ControllerOID");
		String controllerName = request.getParameter("ControllerName");
		String vDiskOID = request.getParameter("VDiskOID");
		String vDiskName = request.getParameter("VDiskName");

		int	iter = 0;
		
		String listBefore = request.getParameter("OIDListBeforeChanges");
		// parseInt throws NumberFormatException if OldListSize is absent or not numeric. The value
		// fixes the array length, so "3" gives three slots.
		int oldSize = Integer.parseInt(request.getParameter("OldListSize"));
		String[] oldList = new String[oldSize];
		String listAfter = request.getParameter("OIDListAfterChanges");
		int newSize = Integer.parseInt(request.getParameter("NewListSize"));
		String[] newList = new String[newSize];
		
		_logger.write(9, this.getClass().getName() + ": Parameters passed in:");
		_logger.write(9, this.getClass().getName() + ": - ControllerOID=" + controllerOID);
		_logger.write(9, this.getClass().getName() + ": - ControllerName=" + controllerName);
		_logger.write(9, this.getClass().getName() + ": - VDiskOID=" + vDiskOID);
		_logger.write(9, this.getClass().getName() + ": - VDiskName=" + vDiskName);
		_logger.write(9, this.getClass().getName() + ": - OIDListBeforeChanges=" + listBefore);
		_logger.write(9, this.getClass().getName() + ": - OldListSize=" + oldSize);
		_logger.write(9, this.getClass().getName() + ": - OIDListAfterChanges=" + listAfter);
		_logger.write(9, this.getClass().getName() + ": - NewListSize=" + newSize);

		// Parse the ":"-terminated OID lists passed in into the oldList and newList arrays.
		for (iter = 0; iter < oldSize; iter++)
		{
			// Each pass cuts off the text before the next ':' and the colon itself. For example,
			// "a:b:" with size 2 gives ["a","b"]. If the list has fewer colons than the size, the
			// remaining slots stay null, and the null checks below skip them.
			int loc = listBefore.indexOf(":");
			if (loc != -1)
			{
				String tempStr = new String(listBefore.substring(0, loc));
				oldList[iter] = tempStr;
				listBefore = listBefore.substring(loc + 1, listBefore.length());
			}
		}

		_logger.write(9, this.getClass().getName() + ": oldList array:");
		// After the parse loop, iter equals oldSize, so every slot is logged, including any null
		// ones.
		for (int i = 0; i < iter; i++)
		{
			_logger.write(9, this.getClass().getName() + ": - oldList[" + i + "]=" + oldList[i]);
		}

		for (iter = 0; iter < newSize; iter++)
		{
			int loc = listAfter.indexOf(":");
			if (loc != -1) 
			{
				String tempStr = new String(listAfter.substring(0, listAfter.indexOf(":")));
				newList[iter] = tempStr;
			
				listAfter = listAfter.substring(loc + 1, listAfter.length());
			}
		}

		_logger.write(9, this.getClass().getName() + ": newList array:");
		for (int i = 0; i < iter; i++)
		{
			_logger.write(9, this.getClass().getName() + ": - newList[" + i + "]=" + newList[i]);
		}

		// Any OID in oldList that is not in newList was deselected on the form and gets unassigned.
		// Each unassignment is checked for errors; on failure the error page is returned.
		// The unassigned OIDs are collected in unassignedList.
		String unassignedList = new String("");
		boolean unassignDHS = true;
		// This is a linear scan of newList for each old entry, so the cost is oldSize times
		// newSize comparisons.
		for (int i = 1, j = 0; j < oldSize; j++)
		{
			// The flag is reset for each old entry. It stays true only if no equal OID turns up in
			// newList.
			unassignDHS = true;
			if (oldList[j] != null)
			{
				for (i = 0; i < newSize; i++)
				{
					_logger.write(9, this.getClass().getName() + ": Compairing oldList[" + j + "]=" + oldList[j]
							+ " with newList[" + i + "]=" + newList[i]);
					// A null newList slot never equals a non-null OID, so unparsed slots count as
					// no match.
					if (oldList[j].equals(newList[i]))
					{
						_logger.write(9, this.getClass().getName() + ": Setting unassignDHS to false for this disk");
						unassignDHS = false;
						break;
					}
				}
				if (unassignDHS)
				{
					// unassign the array disk
					_logger.write(9, this.getClass().getName() + ": unassigning array disk " + oldList[j]);
					String[] args = new String[4];
					args[0] = "omacmd=setVDDedicatedHotSpare";
					args[1] = "VirtualDiskOID=" + vDiskOID;
					args[2] = "ArrayDiskOID=" + oldList[j];
					args[3] = "set=no";
					
					OMSMUtils utils = new OMSMUtils();
					String[] new_args = utils.AddInfoToargv(request, args);
					
					String ddPrms = sendCmdToDA("ssda", new_args);
					setVDDHS = "setVDDedicatedHotSpare, set=no";
					changeMade = "true";
					// Responses are appended rather than replaced, so CheckForError sees every
					// response sent so far in this request.
					rspXML = rspXML + ddPrms;
					// A non-null result is returned as the page right away. Disks handled earlier
					// in this request keep their new state.
					String errorPage = CheckForError(request, setVDDHS, rspXML, "com.selnenia.sm.webplugins.DedHotspareWebPlugin", vDiskOID);
					if (errorPage != null)
					{
						return errorPage;
					}
					// Each OID is followed by ':', so unassigning "a" then "b" gives "a:b:".
					unassignedList = unassignedList + oldList[j] + ":";
				}
			}
		}

		// Any OID in newList that is not in oldList was selected on the form and gets assigned.
		String assignedList = new String("");
		int k = 1;
		for (iter = 0;  iter < newSize; iter++)
		{
			// The same flag is reused here, and here true means the new OID was not found in
			// oldList, so it must be assigned.
			unassignDHS = true;
			if (newList[iter] != null)
			{
				// This mirrors the unassign scan with the roles of the lists swapped. Matching
				// works on exact string equality only.
				for (k = 0; k < oldSize; k++)
				{
					_logger.write(9, this.getClass().getName() + ": Compairing newList[" + iter + "]=" + newList[iter]
							+ " with oldList[" + k + "]=" + oldList[k]);
					if (newList[iter].equals(oldList[k]))
					{
						_logger.write(9, this.getClass().getName() + ": Setting assignDHS to false for this disk");
						unassignDHS = false;
						break;
					}
				}
				if (unassignDHS)
				{
					// assign the array disk
					_logger.write(9, this.getClass().getName() + ": assigning array disk " + newList[iter]);
					String[] args = new String[4];
					args[0] = "omacmd=setVDDedicatedHotSpare";
					args[1] = "VirtualDiskOID=" + vDiskOID;
					args[2] = "ArrayDiskOID=" + newList[iter];
					args[3] = "set=yes";
					
					OMSMUtils utils = new OMSMUtils();
					String[] new_args = utils.AddInfoToargv(request, args);
					
					String ddPrms = sendCmdToDA("ssda", new_args);
					setVDDHS = "setVDDedicatedHotSpare, set=yes";
					changeMade = "true";
					rspXML = rspXML + ddPrms;
					String errorPage = CheckForError(request, setVDDHS, rspXML, "com.selnenia.sm.webplugins.DedHotspareWebPlugin", vDiskOID);
					if (errorPage != null)
					{
						return errorPage;
					}
					// This uses the same "oid:" format as unassignedList.
					assignedList = assignedList + newList[iter] + ":";
				}
			}
		}

		if ((unassignedList.lastIndexOf(":")) != -1)
			unassignedList.equals(unassignedList.substring(0, unassignedList.length() - 2));

		if ((assignedList.lastIndexOf(":")) != -1)
			assignedList.equals(assignedList.substring(0, assignedList.length() - 2));
		
		_logger.write(9, this.getClass().getName() + ": List of assigned DHS=" + assignedList);
		_logger.write(9, this.getClass().getName() + ": List of unassigned DHS=" + unassignedList);		

		// Both lists are sent as they were built, with a ':' after every OID. ChangeMade stays
		// "false" when the two lists hold the same OIDs.
		fullURL = "./DataArea?plugin=com.selnenia.sm.webplugins.DedHotspareFinalWebPlugin&" 
			+ "ControllerOID=" + controllerOID
			+ "&ControllerName=" + controllerName
			+ "&VDiskOID=" + vDiskOID
			+ "&VDiskName=" + vDiskName
			+ "&ChangeMade=" + changeMade
			+ "&AssignedDHS=" + assignedList
			+ "&UnassignedDHS=" + unassignedList;

		return fullURL;
	}

	public int getRequiredUserRights()
	{
		// Returns the rights value 7, the same value as the protection-policy and replace-member
		// plugins.
		return(7);
	}
}
