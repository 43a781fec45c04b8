/*
 * Applies edits to a virtual disk's dedicated hot spares by comparing the before and after
 * colon-separated lists of array-disk OIDs from the form. Every OID that is only in the old list
 * is unassigned, and every OID that is only in the new list is assigned, one agent command each.
 * The responses so far are checked after each command, and the first error returns an error page,
 * with earlier commands already applied. Otherwise it redirects to the final page with a change
 * flag and the colon-terminated assigned and unassigned lists.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SubmitDedHotspareWebPlugin extends OMSMSubmitWebPlugin
{
	/**
	 * Reports a required user-rights value of 7, which the caller checks.
	 */
	public int getRequiredUserRights()
	{
		return 7;
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		return null;
	}
	
	public String setDataFromForm(HttpServletRequest request)
	{
		String commandsToGo = "";
		String url = "";
		String assignedDHS = "";
		String unassignedDHS = "";
		String responseFromDA = "";
		// Becomes "true" only once at least one assign or unassign command has been sent.
		String changeMade = "false";
		
		String controllerOID = request.getParameter("ControllerOID");
		String controllerName = request.getParameter("ControllerName");
		String vDiskOID = request.getParameter("VDiskOID");
		String vDiskName = request.getParameter("VDiskName");
		String compairedEntry = "";
		
		// Get the parameters
		
		String OIDListBeforeChanges = request.getParameter("OIDListBeforeChanges");
		// parseInt throws NumberFormatException if OldListSize or NewListSize is missing or not
		// numeric.
		int oldListSize = Integer.parseInt(request.getParameter("OldListSize"));
		String oldList[] = new String[oldListSize];
		String OIDListAfterChanges = request.getParameter("OIDListAfterChanges");
		int newListSize = Integer.parseInt(request.getParameter("NewListSize"));
		String newList[] = new String[newListSize];
		
		
		_logger.write(9, getClass().getName() +": Parameters passed in:");
		_logger.write(9, getClass().getName() +": - ControllerOID=" + controllerOID);
		_logger.write(9, getClass().getName() +": - ControllerName=" + controllerName);
		_logger.write(9, getClass().getName() +": - VDiskOID=" + vDiskOID);
		_logger.write(9, getClass().getName() +": - VDiskName=" + vDiskName);
		_logger.write(9, getClass().getName() +": - OIDListBeforeChanges=" + OIDListBeforeChanges);
		_logger.write(9, getClass().getName() +": - OldListSize=" + oldListSize);
		_logger.write(9, getClass().getName() +": - OIDListAfterChanges=" + OIDListAfterChanges);
		_logger.write(9, getClass().getName() +": - NewListSize=" + newListSize);
		int i = 0;
		int index = 0;
		
		// Each entry must end with ":"; "A:B:" with size 2 gives [A, B]. A final item with no
		// colon, or extra size slots, leave null entries, which later loops skip.
		while(i < oldListSize)
		{
			index = OIDListBeforeChanges.indexOf(":");
			if(index != -1)
			{
				oldList[i] = OIDListBeforeChanges.substring(0,index);
			OIDListBeforeChanges = OIDListBeforeChanges.substring(index + 1, OIDListBeforeChanges.length());
			}
			i++;
		}
		
		_logger.write(9, getClass().getName() +": oldList array:");
		for(int j = 0; j < i; j++)
		{
			_logger.write(9, getClass().getName() +": - oldList[" + j + "]=" + oldList[j]);
		}
		
		i = 0;
		index = 0;
		
		while(i < newListSize)
			{
			index = OIDListAfterChanges.indexOf(":");
			if(index != -1)
			{
				newList[i] = OIDListAfterChanges.substring(0,OIDListAfterChanges.indexOf(":"));
				OIDListAfterChanges = OIDListAfterChanges.substring(index + 1, OIDListAfterChanges.length());
			}
			i++;
		}
		
		_logger.write(9, getClass().getName() +": newList array:");
		for(int j = 0; j < i; j++)
		{
			_logger.write(9, getClass().getName() +": - newList[" + j + "]=" + newList[j]);
		}
		unassignedDHS = "";
		
		// Compare
		boolean unassignDHS = true;
		boolean doCmd = true;
		// Null slots are skipped; each old entry is searched for linearly in the new list.
		for(i = 0; i < oldListSize; i++)
		{
			if(oldList[i] != null)
			{
				unassignDHS = true;
				for(int j = 0; j < newListSize; j++)
				{
					_logger.write(9, getClass().getName() +": Compairing oldList[" + i + "]=" + oldList[i] +
													   " with newList[" + j + "]=" + newList[j]);
					if(oldList[i].equals(newList[j]))
					{
						_logger.write(9, getClass().getName() +": Setting unassignDHS to false for this disk");
						unassignDHS = false;
						break;
					}
				}
				
				/*************************************************************************************/
				/** if we need to unassign disks, create the command string to goto the DA **/
				/*************************************************************************************/
				if(unassignDHS == true)
				{
					_logger.write(9, getClass().getName() +": unassigning array disk " + oldList[i]);
					String argv[] = new String[4];

					argv[0] = "omacmd=setVDDedicatedHotSpare";
					argv[1] = "VirtualDiskOID=" + vDiskOID;
					argv[2] = "ArrayDiskOID=" + oldList[i];
					argv[3] = "set=no";
					
					argv = (new OMSMUtils().AddInfoToargv(request, argv));
					
					// Responses are accumulated, so CheckForError sees every reply sent so far,
					// not just this one.
					String smResponse = sendCmdToDA("ssda", argv);
					responseFromDA += smResponse;
					changeMade = "true";
					
					// A non-null result is an error page path and ends the method; disks already
					// changed stay changed.
					String error = CheckForError(request, "setVDDedicatedHotSpare, set=no", responseFromDA, "com.selnenia.sm.webplugins.DedHotspareWebPlugin", vDiskOID);
					if(error != null)
						return error;
					
					// Append it to the new unassigned list
					unassignedDHS += oldList[i] + ":";
				}
			}
		}
		
		/****************************************************************************************/
		/** now compare the oldList with the newList to see what to assign **/
		/**************************************************************************************/
		i = 0;
		assignedDHS = "";
		boolean assignDHS = true;
		// Mirror of the first pass: new entries not found in the old list get set=yes.
		for(i = 0; i < newListSize; i++)
		{
			if(newList[i] != null)
			{
				assignDHS = true;
				for(int j = 0; j < oldListSize; j++)
				{
					_logger.write(9, getClass().getName() +": Compairing newList[" + i + "]=" + newList[i] +
					 " with oldList[" + j + "]=" + oldList[j]);
					if(newList[i].equals(oldList[j]))
					{
						_logger.write(9, getClass().getName() +": Setting assignDHS to false for this disk");
						assignDHS = false;
						break;
					}
				}
			
				if(assignDHS == true)
				{
					_logger.write(9, getClass().getName() +": assigning array disk " + newList[i]);
					String argv[] = new String[4];

					argv[0] = "omacmd=setVDDedicatedHotSpare";
					argv[1] = "VirtualDiskOID=" + vDiskOID;
					argv[2] = "ArrayDiskOID=" + newList[i];
					argv[3] = "set=yes";

					argv = (new OMSMUtils().AddInfoToargv(request, argv));
					
					String smResponse = sendCmdToDA("ssda", argv);
					responseFromDA += smResponse;
					changeMade = "true";

					String error = CheckForError(request, "setVDDedicatedHotSpare, set=yes", responseFromDA, "com.selnenia.sm.webplugins.DedHotspareWebPlugin", vDiskOID);
					if(error != null)
						return error;
			
					// Append it to the new assigned list
					assignedDHS += newList[i] + ":";
				}
			}
		}
		
		if(unassignedDHS.lastIndexOf(":") != -1)
			unassignedDHS.equals(unassignedDHS.substring(0, unassignedDHS.length() - 2));
		
		if(assignedDHS.lastIndexOf(":") != -1)
			assignedDHS.equals(assignedDHS.substring(0, assignedDHS.length() - 2));
		
		_logger.write(9, getClass().getName() +": List of assigned DHS=" + assignedDHS);
		_logger.write(9, getClass().getName() +": List of unassigned DHS=" + unassignedDHS);
		// The assigned and unassigned lists are passed as colon-terminated strings, e.g.
		// AssignedDHS=X:Y:.
		url = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.DedHotspareFinalWebPlugin&ControllerOID=" + controllerOID +
			"&ControllerName=" + controllerName +
			"&VDiskOID=" + vDiskOID +
			"&VDiskName=" + vDiskName +
			"&ChangeMade=" + changeMade +
			"&AssignedDHS=" + assignedDHS +
			"&UnassignedDHS=" + unassignedDHS;

	  	return url;
	}
}
