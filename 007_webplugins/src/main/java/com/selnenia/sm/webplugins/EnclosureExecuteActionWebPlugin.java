/*
 * Handles a submitted enclosure form by choosing an action from the submit-type parameter and
 * sending the matching command through sendCmdToDA. Of the six branches, four make one
 * three-argument call each, one makes up to two four-argument spin calls, and one only logs. After
 * each call, CheckForError sees the reply, and a non-null result from it is returned at once.
 * Otherwise, and also when no branch matches, the method returns a fixed wrapper around the two
 * target values and the session id. getXMLStringFromWebPlugin returns null, so this plugin
 * produces output only through setDataFromForm.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class EnclosureExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{

	/***************************************************************************
     *  Overrides the getRequiredUserRights method.
     *
	   *  @return (int) number that represents the level of user rights required 
   *  to use this plugin.
     **************************************************************************/
    public int getRequiredUserRights()
    {
        // Level 1 is the same value EMMInfoWebPlugin returns, where its own comment documents 1 as
        // read access.
        int aNum = 1;
    
        return aNum;
    }

    /***************************************************************************
     *  Overrides the getXMLStringFromWebPlugin method.  This plugin only
     *  submits data, so no XML string is returned.
     *
     *  @param request (HttpServletRequest) Http request to be processed.
     *
     *  @return xmlReturn (String) always null.
     **************************************************************************/
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
    	String xmlReturn = null;
    	
    	return xmlReturn;
    }
    
    public String setDataFromForm(HttpServletRequest request)
    {
        // xmlReturn is later put in front of the reply in four of the branches.
        String xmlReturn = OMSMNotification.A_B_C_D(""); 
        String paramCarc = OMSMNotification.A_B_C_D("");
        String paramCtarg = OMSMNotification.A_B_C_D("");
        String paramSessionID = OMSMNotification.A_B_C_D("");
        String arraywwn = OMSMNotification.A_B_C_D("");  
        String idArray = OMSMNotification.A_B_C_D("");
        String idEnclosure = OMSMNotification.A_B_C_D("");
        String identifyState = OMSMNotification.A_B_C_D("");
        String identifyRestore = OMSMNotification.A_B_C_D("");
        String checkerrorlocation = OMSMNotification.A_B_C_D("");
        
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));

        // These values are read once here and shared by every branch below.
        paramCarc = request.getParameter(OMSMNotification.A_B_C_D(""));
        paramCtarg = request.getParameter(OMSMNotification.A_B_C_D(""));
        paramSessionID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String paramEnclosureWWN = request.getParameter(OMSMNotification.A_B_C_D(""));
        String submittype = request.getParameter(OMSMNotification.A_B_C_D(""));
        
        // Unlike the values in DedHotspareWebPlugin, these four fragments are built from the raw
        // parameters with no xmlEscape call. They are appended only in the spin branch, to the XML
        // passed to CheckForError.
        String packetCarc = OMSMNotification.A_B_C_D("") + paramCarc + OMSMNotification.A_B_C_D("");
        String packetCtarg = OMSMNotification.A_B_C_D("") + paramCtarg + OMSMNotification.A_B_C_D("");
        String packetSession = OMSMNotification.A_B_C_D("") + paramSessionID + OMSMNotification.A_B_C_D("");
        String packetEnclosure = OMSMNotification.A_B_C_D("") + paramEnclosureWWN + OMSMNotification.A_B_C_D("");
        
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + 
        								paramCarc + OMSMNotification.A_B_C_D("") + paramEnclosureWWN);
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + 
        								paramSessionID + OMSMNotification.A_B_C_D("") + paramCtarg);
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + 
        								submittype);
                
        // The branches are tested in order with exact, case-sensitive equals, and the first match
        // wins. A value matching none skips every command and goes straight to the final return.
        if (submittype.equals(OMSMNotification.A_B_C_D("")))
        {
        	// make the API call
        	String[] argv = new String[3];
        	argv[0] = OMSMNotification.A_B_C_D("");
        	argv[1] = OMSMNotification.A_B_C_D("") + paramCarc;        	
        	argv[2] = OMSMNotification.A_B_C_D("") + paramCtarg; 
        	
        	OMSMUtils omsmUtil = new OMSMUtils();
        	String[] argvNew = omsmUtil.AddInfoToargv(request, argv);

        	// The combined text is what CheckForError examines, together with the command name
        	// from argv[0] and paramCtarg. A null result means continue, and anything else ends
        	// the method with that value.
        	String xmlBase = xmlReturn + sendCmdToDA(OMSMNotification.A_B_C_D(""), argvNew);        	

        	// make sure we returned the right thing
            String checkerror = CheckForError(request, argv[0], xmlBase, OMSMNotification.A_B_C_D(""), paramCtarg);
            if (checkerror != null)
				return checkerror;
        }
        else if (submittype.equals(OMSMNotification.A_B_C_D("")))
        {
        	// make the API call
        	String[] argv = new String[3];
        	argv[0] = OMSMNotification.A_B_C_D("");
        	argv[1] = OMSMNotification.A_B_C_D("") + paramCarc;        	
        	argv[2] = OMSMNotification.A_B_C_D("") + paramCtarg; 
        	
        	OMSMUtils omsmUtil = new OMSMUtils();
        	String[] argvNew = omsmUtil.AddInfoToargv(request, argv);
        	
        	String xmlBase = xmlReturn + sendCmdToDA(OMSMNotification.A_B_C_D(""), argvNew);

        	// make sure we returned the right thing
        	String checkerror = CheckForError(request, argv[0], xmlBase, OMSMNotification.A_B_C_D(""), paramCtarg);
            if (checkerror != null)
				return checkerror;
        }
        else if (submittype.equals(OMSMNotification.A_B_C_D("")))
        {
        	// These four parameters are read only for the spin branch. Each WWN pairs with its own
        	// restore flag.
        	String paramSpinDownWWN = request.getParameter(OMSMNotification.A_B_C_D(""));
        	String paramSpinUpWWN = request.getParameter(OMSMNotification.A_B_C_D(""));
        	String paramSpinUpRestore = request.getParameter(OMSMNotification.A_B_C_D(""));
        	String paramSpinDownRestore = request.getParameter(OMSMNotification.A_B_C_D(""));
        	
        	_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + 
        								paramSpinDownWWN + OMSMNotification.A_B_C_D("") + paramSpinUpWWN);
        	_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + 
        								paramSpinUpRestore + OMSMNotification.A_B_C_D("") + paramSpinDownRestore);
        	
        	// One four-slot array serves both spin calls. Each call rewrites all four slots, so
        	// the second call carries nothing over from the first.
        	String[] argv = new String[4];
        	// A spin-down call happens only when its restore flag equals the fixed text and the
        	// WWN is non-null and non-empty. For example, a WWN of "" has length 0, so this call
        	// is skipped. The null test comes before length() so a missing WWN does not reach that
        	// call.
        	if (paramSpinDownRestore.equals(OMSMNotification.A_B_C_D("")) && paramSpinDownWWN != null && paramSpinDownWWN.length() != 0)
        	{
        		// make the API call
        		argv[0] = OMSMNotification.A_B_C_D("");
        		argv[1] = OMSMNotification.A_B_C_D("") + paramCarc;
        		argv[2] = OMSMNotification.A_B_C_D("") + paramCtarg;
        		argv[3] = OMSMNotification.A_B_C_D("") + paramSpinDownWWN;
        		
        		OMSMUtils omsmUtil = new OMSMUtils();
        		String[] argvNew = omsmUtil.AddInfoToargv(request, argv);
        		
        		String xmlBase = sendCmdToDA(OMSMNotification.A_B_C_D(""), argvNew);
        		// Here the four fragments follow the reply, so CheckForError sees the reply
        		// together with the request values.
        		String xmlResult = xmlBase + packetCarc + packetCtarg + packetEnclosure + packetSession;
        		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));

        		// make sure we returned the right thing
        		String checkerror = CheckForError(request, argv[0], xmlResult, OMSMNotification.A_B_C_D(""), paramCtarg);
        		// If the spin-down check returns a result, the method ends and the spin-up block
        		// below never runs. A single submit can therefore run both calls only when the
        		// first one passes.
        		if (checkerror != null)
        			return checkerror;
        	}
        	// The same three-part test applies to the spin-up side, and it runs after the
        	// spin-down block.
        	if (paramSpinUpRestore.equals(OMSMNotification.A_B_C_D("")) && paramSpinUpWWN != null && paramSpinUpWWN.length() != 0)
        	{
        		// make the API call
        		argv[0] = OMSMNotification.A_B_C_D("");
        		argv[1] = OMSMNotification.A_B_C_D("") + paramCarc;
        		argv[2] = OMSMNotification.A_B_C_D("") + paramCtarg;
        		argv[3] = OMSMNotification.A_B_C_D("") + paramSpinUpWWN;
        		
        		OMSMUtils omsmUtil = new OMSMUtils();
        		String[] argvNew = omsmUtil.AddInfoToargv(request, argv);
        		
        		String xmlBase = sendCmdToDA(OMSMNotification.A_B_C_D(""), argvNew);
        		String xmlResult = xmlBase + packetCarc + packetCtarg + packetEnclosure + packetSession;
        		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));

        		// make sure we returned the right thing
        		String checkerror = CheckForError(request, argv[0], xmlResult, OMSMNotification.A_B_C_D(""), paramCtarg);
        		if (checkerror != null)
        			return checkerror;
        	}
        }
        else if (submittype.equals(OMSMNotification.A_B_C_D("")))
        {
        	// This branch sends no command. It logs and then falls through to the common return.
        	_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
        }
        else if (submittype.equals(OMSMNotification.A_B_C_D("")))
        {
        	// make the API call
        	String[] argv = new String[3];
        	// This branch and the one below repeat the first branch's pattern: three arguments
        	// made of a fixed command text, paramCarc and paramCtarg, followed by a CheckForError
        	// check.
        	argv[0] = OMSMNotification.A_B_C_D("");
        	argv[1] = OMSMNotification.A_B_C_D("") + paramCarc;        	
        	argv[2] = OMSMNotification.A_B_C_D("") + paramCtarg; 
        	
        	OMSMUtils omsmUtil = new OMSMUtils();
        	String[] argvNew = omsmUtil.AddInfoToargv(request, argv);
        	
        	String xmlBase = xmlReturn + sendCmdToDA(OMSMNotification.A_B_C_D(""), argvNew);

        	// make sure we returned the right thing
        	String checkerror = CheckForError(request, argv[0], xmlBase, OMSMNotification.A_B_C_D(""), paramCtarg);
            if (checkerror != null)
				return checkerror;
        }
        else if (submittype.equals(OMSMNotification.A_B_C_D("")))
        {
        	// make the API call
        	String[] argv = new String[3];
        	argv[0] = OMSMNotification.A_B_C_D("");
        	argv[1] = OMSMNotification.A_B_C_D("") + paramCarc;        	
        	argv[2] = OMSMNotification.A_B_C_D("") + paramCtarg; 
        	
        	OMSMUtils omsmUtil = new OMSMUtils();
        	String[] argvNew = omsmUtil.AddInfoToargv(request, argv);

        	String xmlBase = xmlReturn + sendCmdToDA(OMSMNotification.A_B_C_D(""), argvNew);

        	// make sure we returned the right thing
        	String checkerror = CheckForError(request, argv[0], xmlBase, OMSMNotification.A_B_C_D(""), paramCtarg);
            if (checkerror != null)
				return checkerror;
        }
        
        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
          
        // The success result holds only the carc, ctarg and session id values between fixed texts.
        // No command reply is included, so replies reach the caller only through CheckForError.
        return OMSMNotification.A_B_C_D("") + paramCarc + OMSMNotification.A_B_C_D("") + paramCtarg
        		+ OMSMNotification.A_B_C_D("") + paramSessionID + OMSMNotification.A_B_C_D("");
    }
}
