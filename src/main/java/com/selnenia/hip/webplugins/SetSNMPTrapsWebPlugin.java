/*
 * Applies SNMP trap severity choices from a submitted form by sending set commands to the hipda
 * data agent, then returns the page to show next. The commandtype parameter picks the path:
 * "bysystem" sets a system-wide severity and then per-object-type ones, while "byobjtype" sets one
 * object type's group severity and then per-object (oid) ones. A set is sent only when the new
 * choice differs from the old value the form carried, and severityRank is used to compare the two
 * names. A feature-tracking write is sent on every call, whichever path runs.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetSNMPTrapsWebPlugin extends OMASubmitWebPlugin {

    public int getRequiredUserRights() {
        return 3;
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest req) {
        return "";
    }

    public String setDataFromForm(HttpServletRequest req) {
        String commandType = "";
        String settings = "snmptrap";
        String sysSelection = "";
        String commGroupObjType;
        String compGroupSelection;
        String selectionValue = "";
        String tempOIDStr;
        String oldSelectionValue;
        String oldSystemSeverity = "";
        String objTypeCountStr = "";
        String objTypeChildIndex = "";
        String objTypeChildType = "";
        String objectCount = "";
        int oid = 0;
        int objType = 0;
        String compGroupOldValue = "";
        int groupobjCount = 0;
        String returnUrl = "";

        commandType = req.getParameter("commandtype");

        if (commandType != null) {
            if (commandType.compareTo("bysystem") == 0) {
                sysSelection = req.getParameter("sysselection");
                oldSystemSeverity = req.getParameter("oldsystemseverity");
                objTypeCountStr = req.getParameter("objtypecount");
                boolean setValue = false;

                // The whole bysystem path, per-object-type entries included, runs only when
                // sysselection is a known severity name; otherwise nothing is set, but the return
                // URL below is still assigned.
                if (sysSelection != null && severityRank(sysSelection) != 0) {
                    // A set is needed when the old value is missing or unknown, or when the ranks
                    // differ; e.g. old "warning" (2) to new "critical" (3) sends, while "none" to
                    // "none" (4 and 4) does not.
                    if (oldSystemSeverity != null && severityRank(oldSystemSeverity) != 0)
                    {
                        if (severityRank(sysSelection) != severityRank(oldSystemSeverity)) {
                            setValue = true;
                        }
                    } else {
                        setValue = true;
                    }
                    if (setValue) {
                        sendCmdToDA("hipda", new String[]{"omacmd=seteventsbysystem", "logtype=" + sysSelection, "settings=" + settings});
                    }
                    if (objTypeCountStr != null) {
                        try {
                            int objTypeCountVal = Integer.parseInt(objTypeCountStr);
                            // Entries are numbered from 1 to objtypecount inclusive, so a count of
                            // 0 or less skips the loop, and a non-numeric count is logged and
                            // skips every entry.
                            for (int i = 1; i <= objTypeCountVal; i++) {
                                boolean objTypePerformSetVal = false;
                                objTypeChildIndex = req.getParameter("objtypechildindex" + i);
                                if (objTypeChildIndex != null) {
                                    objTypeChildType = req.getParameter("objtypechildindex" + i + "type");
                                    // The value of objtypechildindexN is itself a parameter name,
                                    // and that parameter holds the chosen severity; e.g.
                                    // objtypechildindex1=abc makes the selection the value of
                                    // parameter abc.
                                    selectionValue = req.getParameter(objTypeChildIndex);
                                    oldSelectionValue = req.getParameter("objtypechildindex" + i + "oldvalue");
                                    // The entry is skipped when its type or selection is missing,
                                    // or when the selection is not a known severity name.
                                    if (objTypeChildType != null && selectionValue != null && (severityRank(selectionValue) != 0)) {
                                        if (oldSelectionValue != null && (severityRank(oldSelectionValue) != 0)) {
                                            if (severityRank(selectionValue) != severityRank(oldSelectionValue)) {
                                                objTypePerformSetVal = true;
                                            }
                                        } else {
                                            objTypePerformSetVal = true;
                                        }

                                        OMALogging.getInstance().write(9, "objTypePerformSet is : " + objTypePerformSetVal);
                                        if (objTypePerformSetVal) {
                                            try {
                                                // A non-numeric type skips only this entry, and the
                                                // loop goes on with the next one.
                                                objType = Integer.parseInt(objTypeChildType);
                                                sendCmdToDA("hipda", new String[]{"omacmd=seteventsbyobjtype", "objtype=" + objType, "logtype=" + selectionValue, "settings=" + settings});
                                            } catch (NumberFormatException e) {
                                                OMALogging.getInstance().write(9, "SetSNMPTrapsWebPlugin.setDataFromForm: NumberFormatException: variable objType is bad\n");
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (NumberFormatException e) {
                            OMALogging.getInstance().write(9, "SetSNMPTrapsWebPlugin.setDataFromForm: NumberFormatException: variable objTypeCountStr is bad\n");
                        }
                    }
                }
                // Assigned even when no command was sent, so the user always returns to the
                // system-wide traps view.
                returnUrl = "./DataArea?plugin=com.selnenia.hip.webplugins.SNMPTrapsWebPlugin&trapsby=system&help=snmptraps&app=hip";
            }

            if (commandType.compareTo("byobjtype") == 0) {
                objectCount = req.getParameter("objectcount");
                commGroupObjType = req.getParameter("comgroupobjtype");
                // Both parameters are needed; if either is missing nothing is set and the return
                // URL below carries objtype=0.
                if (commGroupObjType != null && objectCount != null) {
                    try {
                        objType = Integer.parseInt(commGroupObjType);
                        try {
                            groupobjCount = Integer.parseInt(objectCount);
                            // The group selection's parameter name ends in the parsed type number,
                            // e.g. compgroupselection5 for comgroupobjtype=5.
                            compGroupSelection = req.getParameter("compgroupselection" + objType);
                            if (compGroupSelection != null) {
                                boolean objTypePerformSetAll = false;
                                compGroupOldValue = req.getParameter("compgroupoldvalue");
                                // When the old group value is missing or unknown, a set is sent
                                // only if the new selection is a known severity; when it is known,
                                // the ranks decide.
                                if (compGroupOldValue != null && severityRank(compGroupOldValue) != 0) {
                                    if (severityRank(compGroupSelection) != severityRank(compGroupOldValue)) {
                                        objTypePerformSetAll = true;
                                    }
                                } else {
                                    if (severityRank(compGroupSelection) != 0) {
                                        objTypePerformSetAll = true;
                                    }
                                }

                                if (objTypePerformSetAll) {
                                    sendCmdToDA("hipda", new String[]{"omacmd=seteventsbyobjtype", "objtype=" + objType, "logtype=" + compGroupSelection, "settings=" + settings});
                                }
                            }

                            boolean tempPerformSet = false;
                            // Per-object entries run from 1 to objectcount; each oidvalueN gives
                            // an oid whose choice is read from selection<oid>, e.g. oidvalue2=17
                            // reads selection17.
                            for (int i = 1; i <= groupobjCount; i++) {
                                tempPerformSet = false;
                                tempOIDStr = req.getParameter("oidvalue" + i);
                                if (tempOIDStr != null) {
                                    try {
                                        oid = Integer.parseInt(tempOIDStr);
                                        selectionValue = req.getParameter("selection" + oid);
                                        if (selectionValue != null) {
                                            oldSelectionValue = req.getParameter(tempOIDStr + "oldvalue");
                                            // With an old value present the ranks alone decide;
                                            // without one, only a known new severity is sent.
                                            if (oldSelectionValue != null) {
                                                if (severityRank(selectionValue) != severityRank(oldSelectionValue)) {
                                                    tempPerformSet = true;
                                                }
                                            } else {
                                                if (severityRank(selectionValue) != 0) {
                                                    tempPerformSet = true;
                                                }
                                            }
                                            if (tempPerformSet) {
                                                sendCmdToDA("hipda", new String[]{"omacmd=seteventsbyoid", "oid=" + oid, "logtype=" + selectionValue, "settings=" + settings});
                                            }
                                        }
                                    } catch (NumberFormatException e) {
                                        OMALogging.getInstance().write(9, "SetSNMPTrapsWebPlugin.setDataFromForm: NumberFormatException: variable tempOIDStr is bad\n");
                                    }
                                }
                            }
                        } catch (NumberFormatException e) {
                            OMALogging.getInstance().write(9, "SetSNMPTrapsWebPlugin.setDataFromForm: NumberFormatException: variable groupobjCount is bad\n");
                        }
                    } catch (NumberFormatException e) {
                        OMALogging.getInstance().write(9, "SetSNMPTrapsWebPlugin.setDataFromForm: NumberFormatException: variable groupObjType is bad\n");
                    }
                }
                // objType is still 0 here when comgroupobjtype was missing or not a number,
                // because the failed parse never assigned it.
                returnUrl = "./DataArea?plugin=com.selnenia.hip.webplugins.SNMPTrapsByObjTypeWebPlugin&objtype=" + objType + "&help=snmptraps&app=hip";
            }
        }

        // Track feature utilization.
        sendCmdToDA("hipda",
                new String[]{"omacmd=featuretrackinstance", "interface=GUI", "featurename=SNMPTraps", "operation=write"});

        return returnUrl;
    }

    // Maps a severity name to its rank; 0 if the name is unknown.
    private int severityRank(String input) {
        int rank = 0;

        // Matching is exact and case-sensitive, so "Warning" gets rank 0; the input must not be
        // null, since compareTo is called on it.
        if (input.compareTo("informational") == 0) {
            rank = 1;
        } else if (input.compareTo("warning") == 0) {
            rank = 2;
        } else if (input.compareTo("critical") == 0) {
            rank = 3;
        } else if (input.compareTo("none") == 0) {
            rank = 4;
        }

        return rank;
    }

    /**
     * Builds the plugin and calls the base class setWebPlugin without any request.
     */
    public static void main(String[] args) {
        SetSNMPTrapsWebPlugin plugin = new SetSNMPTrapsWebPlugin();
        plugin.setWebPlugin();
    }

}
