/*
 * Handles a form submit by reading two separator-delimited lists with their counts, splitting each
 * into an array, and sending one command through sendCmdToDA for each entry found in only one of
 * the two lists. Entries only in the first (unpd) list are appended to cmd, and entries only in
 * the second (mistpd) list are appended to mistcmd. After each command, CheckForError inspects the
 * replies gathered so far, and a non-null result is returned at once, so no later entries are
 * sent. Otherwise the method returns a string joining the form values with both lists of sent
 * entries.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class SubmitDedHotspareWebPlugin extends OMSMSubmitWebPlugin  {

    public SubmitDedHotspareWebPlugin() {
        super();
    }
    
    public int getRequiredUserRights() {
        return 7;
    }
     
    public String getXMLStringFromWebPlugin(HttpServletRequest req) {
        return null;
    }
   
    public String setDataFromForm(HttpServletRequest request) {
        String urn;
        String name;
        String array;
        String enc;
        int    nunpd;
        int    nmistpd;
        String unpdarray[]; 
        String mistpdarray[];
        
        String strReturn = OMSMNotification.A_B_C_D("");        // result string
        String cmd = OMSMNotification.A_B_C_D("");       // cmd string

        urn       = OMSMNotification.A_B_C_D("");
        name      = OMSMNotification.A_B_C_D("");
        array     = OMSMNotification.A_B_C_D("");
        enc       = OMSMNotification.A_B_C_D("");

        // The defaults set above are overwritten here, and getParameter returns null for an absent
        // field; string concatenation then prints such a value as "null" in the logs and in the
        // returned string.
        urn       = request.getParameter(OMSMNotification.A_B_C_D(""));
        array     = request.getParameter(OMSMNotification.A_B_C_D(""));
        name      = request.getParameter(OMSMNotification.A_B_C_D(""));
        enc       = request.getParameter(OMSMNotification.A_B_C_D(""));
        String UNPDList = request.getParameter(OMSMNotification.A_B_C_D(""));
        // The count fields must be numeric: Integer.parseInt throws NumberFormatException on a
        // missing or non-numeric value, and a negative count makes the array allocation throw
        // NegativeArraySizeException.
        nunpd = Integer.parseInt(request.getParameter(OMSMNotification.A_B_C_D("")));
        unpdarray = new String[nunpd];
        String MISTPDList = request.getParameter(OMSMNotification.A_B_C_D(""));
        nmistpd = Integer.parseInt(request.getParameter(OMSMNotification.A_B_C_D("")));
        mistpdarray = new String[nmistpd];

        _logger.write(9, this.getClass().getName() + OMSMNotification.A_B_C_D(""));
        _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D("") + urn);
        _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D("") + array);
        _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D("") + name);
        _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D("") + enc);
        _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D("") + UNPDList);
        _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D("") + nunpd);
        _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D("") + MISTPDList);
        _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D("") + nmistpd);

        // k holds the separator position and is reused by both split loops.
        int k = 0;
        int unpdIndex;
        // Each pass stores the text before the first separator and cuts that text plus the
        // separator off the list; with a list "x<sep>y<sep>" and count 2 this yields {"x","y"},
        // and once no separator is left the remaining slots stay null.
        for( unpdIndex=0 ; unpdIndex < nunpd; unpdIndex++ )
        {
            k = UNPDList.indexOf(OMSMNotification.A_B_C_D(""));
            if(k != -1){
              unpdarray[unpdIndex] = new String(UNPDList.substring(0,k));
              UNPDList = UNPDList.substring(k+1,UNPDList.length());
            }
        }

        _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D(""));
        // The split loop always runs to the end, so unpdIndex equals nunpd here and every slot is
        // logged, null ones included.
        for( int i=0 ; i < unpdIndex; i++ )
        {
            _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D("") + i + OMSMNotification.A_B_C_D("") + unpdarray[i]);
        }

        int mistpdIndex;
        // This split works the same way as the one above; the second indexOf call in the substring
        // finds the same position already held in k.
        for( mistpdIndex=0 ; mistpdIndex < nmistpd; mistpdIndex++ )
        {
            k = MISTPDList.indexOf(OMSMNotification.A_B_C_D(""));
            if(k != -1){
              mistpdarray[mistpdIndex] = new String(MISTPDList.substring(0,MISTPDList.indexOf(OMSMNotification.A_B_C_D(""))));
              MISTPDList = MISTPDList.substring(k+1,MISTPDList.length());
            }
        }

        _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D(""));
        for( int i=0 ; i < mistpdIndex; i++ )
        {
            _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D("") + i + OMSMNotification.A_B_C_D("") + mistpdarray[i]);
        }

        // send a command for every unpd entry that is not in the mistpd list
        cmd = new String(OMSMNotification.A_B_C_D(""));
        String delcmd = OMSMNotification.A_B_C_D("");
        // found stays 1 while no equal entry has been seen in the other list, and 0 marks a match.
        int found = 1;
        for( int i=0 ; i < nunpd; i++ )
        {
              // Null slots left by a short list are skipped, so they never cause a command.
              if( (unpdarray[i] != null ) )
              {
                 found = 1;
                 for( int j=0; j<nmistpd; j++)
                 {
                   _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D("") + i + OMSMNotification.A_B_C_D("") + unpdarray[i] + OMSMNotification.A_B_C_D("") + j + OMSMNotification.A_B_C_D("") + mistpdarray[j]);
                   // equals returns false for a null mistpd slot, so such slots never count as
                   // matches.
                   if( unpdarray[i].equals(mistpdarray[j]))
                    {
                      _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D(""));
                      found = 0;
                      break;
                   }
                 }

                 // For example, with unpd {"a","b"} and mistpd {"b"}, only "a" reaches this point
                 // and gets a command, and the second loop sends nothing because "b" is in both
                 // lists.
                 if(found == 1)
                 {
                   _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D("") + unpdarray[i]);
                   String argvDeleteCache[] = { OMSMNotification.A_B_C_D(""),
                                                OMSMNotification.A_B_C_D("") + name,
                                                OMSMNotification.A_B_C_D("") + unpdarray[i],
                                                OMSMNotification.A_B_C_D("") };
                   // AddInfoToargv receives the request and the four base arguments and its result
                   // replaces the array that is sent.
                   argvDeleteCache = new OMSMUtils().AddInfoToargv(request, argvDeleteCache);
                   // strReturn accumulates every reply, so CheckForError below sees all replies
                   // sent so far, not only this one.
                   strReturn += sendCmdToDA(OMSMNotification.A_B_C_D(""), argvDeleteCache);
                   delcmd = OMSMNotification.A_B_C_D("");
                   String strError = CheckForError(request, OMSMNotification.A_B_C_D(""),
                                    strReturn,
                                    OMSMNotification.A_B_C_D(""),
                                    name);
                            // Returning here leaves any later entries of both lists without a
                            // command.
                            if(strError != null) return strError;
                   // Only entries whose command passed the error check are added to cmd, each
                   // followed by a separator.
                   cmd += unpdarray[i] + OMSMNotification.A_B_C_D("");
                  }
               }
        }

        // send a command for every mistpd entry that is not in the unpd list
        String mistcmd = new String(OMSMNotification.A_B_C_D(""));
        // This mirrors the loop above with the roles swapped: each mistpd entry missing from unpd
        // gets its own command, and it shares strReturn, so errors are checked against the replies
        // from both loops.
        for( int i=0 ; i < nmistpd; i++ )
        {
              if( (mistpdarray[i] != null ) )
              {
                 found = 1;
                 for( int j=0; j<nunpd; j++)
                 {
                   _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D("") + i + OMSMNotification.A_B_C_D("") + mistpdarray[i] + OMSMNotification.A_B_C_D("") + j + OMSMNotification.A_B_C_D("") + unpdarray[j]);
                   // unpd slots may be null; equals on them returns false, so they never suppress
                   // a command.
                   if( mistpdarray[i].equals(unpdarray[j]))
                    {
                      _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D(""));
                      found = 0;
                      break;
                   }
                 }

                 if(found == 1)
                 {
                   _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D("") + mistpdarray[i]);
                   String argvDeleteCache[] = { OMSMNotification.A_B_C_D(""),
                                                OMSMNotification.A_B_C_D("") + name,
                                                OMSMNotification.A_B_C_D("") + mistpdarray[i],
                                                OMSMNotification.A_B_C_D("") };
                   argvDeleteCache = new OMSMUtils().AddInfoToargv(request, argvDeleteCache);
                   strReturn += sendCmdToDA(OMSMNotification.A_B_C_D(""), argvDeleteCache);
                   delcmd = OMSMNotification.A_B_C_D("");
                   String strError = CheckForError(request, OMSMNotification.A_B_C_D(""),
                                    strReturn,
                                    OMSMNotification.A_B_C_D(""),
                                    name);
                            if(strError != null) return strError;
                   // mistcmd collects the sent mistpd entries, each followed by a separator, just
                   // as cmd does for unpd.
                   mistcmd += mistpdarray[i] + OMSMNotification.A_B_C_D("");
                  }
               }
        }

        if (cmd.lastIndexOf(OMSMNotification.A_B_C_D("")) != -1) {
            cmd.equals(cmd.substring(0, cmd.length() - 2));
        }
        if (mistcmd.lastIndexOf(OMSMNotification.A_B_C_D("")) != -1) {
            mistcmd.equals(mistcmd.substring(0, mistcmd.length() - 2));
        }
	 _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D("") + mistcmd);
	 _logger.write(9,this.getClass().getName() + OMSMNotification.A_B_C_D("") + cmd);
	 
        // delcmd is reassigned only inside the two loops, each time a command is sent; cmd and
        // mistcmd are empty prefixes plus one entry per sent command.
        return OMSMNotification.A_B_C_D("") + urn
                        + OMSMNotification.A_B_C_D("") + array
                        + OMSMNotification.A_B_C_D("") + name
                        + OMSMNotification.A_B_C_D("") + enc
                        + OMSMNotification.A_B_C_D("") + delcmd
                        + OMSMNotification.A_B_C_D("") + mistcmd
                        + OMSMNotification.A_B_C_D("") + cmd;
    }
}
