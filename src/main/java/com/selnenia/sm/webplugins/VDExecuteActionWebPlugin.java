/*
 * Carries out a virtual disk action chosen by the Action request parameter and returns the URL to
 * redirect to next. Each branch builds an argv whose first entry names the DA command. The argv is
 * enriched with request info through OMSMUtils and sent to the "ssda" agent. The reply is then
 * passed to CheckForError, and a non-null result from it is returned in place of the redirect.
 * Branches that neither fail nor return early fall through to one shared redirect back to
 * VDInfoWebPlugin for the same controller. Fluid cache disable and reactivate codes are carried on
 * that redirect as FluidCacheSuccess, which VDInfoWebPlugin echoes into its XML.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Submit plugin with no page of its own; all of its work happens in setDataFromForm.
 */
public class VDExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{    
    public VDExecuteActionWebPlugin()
    {
        super();
    }    
    
    public int getRequiredUserRights()
    {
        return 1;
    }
    
    /**
     * Returns null because this plugin renders nothing itself. Its output is the location string
     * that setDataFromForm returns.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        return null;
    }

    public String setDataFromForm(HttpServletRequest request)
	{
		// location ends up as either a DataArea redirect URL or the text returned by
		// CheckForError. argv is replaced inside each branch before it is sent.
		String location = "";
		String argv[] = {""};
		
		    _logger.write(9,
		    		"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		    String controllerOid =
		        request.getParameter("ControllerOID");
		    String controllerName =
			    request.getParameter("ControllerName");
		    String vdiskOid =
		        request.getParameter("VDiskOID");
		    String vdiskName =
			    request.getParameter("VDiskName");
		    String vdName =
			    request.getParameter("vdname");
		    String action =
			    request.getParameter("Action");
		    String readPolicy =
			    request.getParameter("ReadPolicy");
		    String writePolicy =
			    request.getParameter("WritePolicy");
		    String cachePolicy =
			    request.getParameter("CachePolicy");
		    String ManageSSC = 
		    	request.getParameter("ManageSSC");
		   String DeviceName=request.getParameter("DeviceName");
		    String WriteMode=request.getParameter("WriteMode");
		    String DiskCachePolicy =
			    request.getParameter("DiskCachePolicy");
		    
		    _logger.write(9,
		    		"OMSM: " + this.getClass().getName() + ": ControllerOID = " 
                    + controllerOid + ", ControllerName = " + controllerName);
		    _logger.write(9,
		    		"OMSM: " + this.getClass().getName() + ": Action = " + action);
		    
		    String controllerOidXml    = "<ControllerOID>" + controllerOid + "</ControllerOID>";
		    String controllerNameXml   = "<ControllerName>" + controllerName + "</ControllerName>";
		    String vDiskOidXml         = "<VDiskOID>" + vdiskOid + "</VDiskOID>";
		    String vDiskNameXml        = "<VDiskName>" + vdiskName + "</VDiskName>";
		    String manageSscXml		 = "<ManageSSC>" + ManageSSC + "</ManageSSC>";
		    String deviceNameXml=  "<DeviceName>" + DeviceName + "</DeviceName>";
		
		    // One OMSMUtils instance adds request info to the argv of every command sent below.
		    OMSMUtils util = new OMSMUtils();
		    
		    String executeResult = "";
			String methodName = "";
	    
		    // A missing VDiskOID means no command is sent. Status 2051 is recorded without calling
		    // CheckForError, and control goes straight to the shared VDInfo redirect at the end.
		    if (vdiskOid == null)
		    {
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Execute called, but no Virtual Disk OID passed in");
		        executeResult =  "<SMStatus>2051</SMStatus>";
		    }
		    else if(action.equals("2"))
		    {
		        argv = new String[2];
		        argv[0] = "omacmd=setVDFormat";
		        argv[1] = "VirtualDiskOID="+vdiskOid;
		        methodName = argv[0];
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        // CheckForError receives the command name, the DA reply, the plugin to return to
		        // and that plugin's object id. Here the return target is VDInfoWebPlugin keyed by
		        // controllerOid, which is the pattern most branches below repeat.
		        String error = CheckForError(request, methodName, executeResult, 
			    "com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("8"))  //RECOVER
		    {
		    	argv = new String[2];
		        argv[0] = "omacmd=setVDRecover";
		        argv[1] = "VirtualDiskOID="+vdiskOid;
		        methodName = argv[0];
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        String error = CheckForError(request, methodName, executeResult, 
			    "com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("deletevd"))  
		    {
		    	// deletevd leaves methodName empty and passes argv[0] to CheckForError directly
		    	// instead.
		    	argv = new String[2];
		        argv[0] = "omacmd=setVDdelete";
		        argv[1] = "VirtualDiskOID="+vdiskOid;
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        String error = CheckForError(request, argv[0], executeResult, 
			    "com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("deletevdforce"))  
		    {
		    	argv = new String[3];
		        argv[0] = "omacmd=setVDdelete";
		        argv[1] = "VirtualDiskOID="+vdiskOid;
		        // Force=1 is what separates this branch from plain deletevd. Both send the same
		        // setVDdelete command.
		        argv[2] = "Force=1";
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        // The forced delete labels its check as "omacmd=setVDdelete : Force=1", so errors
		        // name the forced variant rather than the plain command.
		        String error = CheckForError(request, argv[0] + " : " + argv[2], executeResult, 
			    "com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("256")) // SET BLINK
		    {
		    	argv = new String[2];
		        argv[0] = "omacmd=setVDBlink";
		        argv[1] = "VirtualDiskOID="+vdiskOid;
		        methodName = argv[0];
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        String error = CheckForError(request, methodName, executeResult, 
			    "com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("512")) // UNBLINK
		    {
		    	argv = new String[2];
		        argv[0] = "omacmd=setVDUnBlink";
		        argv[1] = "VirtualDiskOID="+vdiskOid;
		        methodName = argv[0];
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        String error = CheckForError(request, methodName, executeResult, 
			    "com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("1024")) // RENAME
		    {
		    	// With no new name given, no command is sent. Status 2050 is still passed to
		    	// CheckForError, with methodName left empty.
		    	if (vdName == null)
			    {
			        _logger.write(9,
			        		"OMSM: " + this.getClass().getName()
                            + ": VD rename called, but no Virtual Disk name passed in");
			        executeResult =  "<SMStatus>2050</SMStatus>";
			    }
		    	else
		    	{
			    	argv = new String[3];
			        argv[0] = "omacmd=setVDReconfigure";
			        argv[1] = "VirtualDiskOID=" + vdiskOid;
			        argv[2] = "Name=" + vdName;
			        methodName = argv[0];
			    	
			        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
			        _logger.write(9,
			        		"OMSM: " + this.getClass().getName()
                            + ": Action executed. Checking for error status.");
		    	}
		        
		        // Unlike the other branches, rename errors return to VDRenameWebPlugin keyed by
		        // vdiskOid, not to the VDInfo page keyed by controllerOid.
		        String error = CheckForError(request, methodName, executeResult, 
			    "com.selnenia.sm.webplugins.VDRenameWebPlugin", vdiskOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("32")) // Check Consistency
		    {
		    	argv = new String[2];
		        argv[0] = "omacmd=setVDCheckConsistency";
		        argv[1] = "VirtualDiskOID=" + vdiskOid;
		        methodName = argv[0];
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        String error = CheckForError(request, methodName, executeResult, 
		        		"com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("2048")) // Cancel Check Consistency
		    {
		    	argv = new String[2];
		        argv[0] = "omacmd=setVDCancelCheckConsistency";
		        argv[1] = "VirtualDiskOID=" + vdiskOid;
		        methodName = argv[0];
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        String error = CheckForError(request, methodName, executeResult, 
		        		"com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("64")) // INITIALIZE
		    {
		    	argv = new String[2];
		        argv[0] = "omacmd=setVDInitialize";
		        argv[1] = "VirtualDiskOID=" + vdiskOid;
		        methodName = argv[0];
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        String error = CheckForError(request, methodName, executeResult, 
		        		"com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("4194304")) // SLOW INITIALIZE
		    {
		    	// Slow initialize (4194304) and fast initialize (8388608) both add Force=1, which
		    	// plain initialize (64) does not send.
		    	argv = new String[3];
		        argv[0] = "omacmd=setVDSlowInitialize";
		        argv[1] = "VirtualDiskOID=" + vdiskOid;
		        argv[2] = "Force=1";
		        methodName = argv[0];
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        String error = CheckForError(request, methodName, executeResult, 
		        		"com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("8388608")) // Fast INITIALIZE
		    {
		    	argv = new String[3];
		        argv[0] = "omacmd=setVDFastInitialize";
		        argv[1] = "VirtualDiskOID=" + vdiskOid;
		        argv[2] = "Force=1";
		        methodName = argv[0];
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        String error = CheckForError(request, methodName, executeResult, 
		        		"com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }		    
		    else if(action.equals("4096")) // Cancel INITIALIZE
		    {
		    	argv = new String[2];
		        argv[0] = "omacmd=setVDCancelInitialize";
		        argv[1] = "VirtualDiskOID=" + vdiskOid;
		        methodName = argv[0];
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        String error = CheckForError(request, methodName, executeResult, 
		        		"com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("8192")) // SPLIT MIRROR SET
		    {
		    	argv = new String[2];
		        argv[0] = "omacmd=setVDSplitMirrorSet";
		        argv[1] = "VirtualDiskOID=" + vdiskOid;
		        methodName = argv[0];
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        String error = CheckForError(request, methodName, executeResult, 
		        		"com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("16384")) // UNMIRROR
		    {
		    	argv = new String[2];
		        argv[0] = "omacmd=setVDUnMirror";
		        argv[1] = "VirtualDiskOID=" + vdiskOid;
		        methodName = argv[0];
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        String error = CheckForError(request, methodName, executeResult, 
		        		"com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("65536")) // PAUSE CHECK CONSISTENCY
		    {
		    	argv = new String[2];
		        argv[0] = "omacmd=setVDPauseCheckConsistency";
		        argv[1] = "VirtualDiskOID=" + vdiskOid;
		        methodName = argv[0];
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        String error = CheckForError(request, methodName, executeResult, 
		        		"com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("131072")) // RESUME CHECK CONSISTENCY
		    {
		    	argv = new String[2];
		        argv[0] = "omacmd=setVDResumeCheckConsistency";
		        argv[1] = "VirtualDiskOID=" + vdiskOid;
		        methodName = argv[0];
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        String error = CheckForError(request, methodName, executeResult, 
		        		"com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("524288")) // SET PERFORMANCE PROPERTIES
		    {
		    	// argv has room for the command, the OID and the four optional policies. count
		    	// therefore never goes past 6.
		    	int count = 0;
		    	argv = new String[6];
		        argv[count++] = "omacmd=setVDReconfigure";
		        argv[count++] = "VirtualDiskOID=" + vdiskOid;
		        // A policy is sent only when its parameter is present, so omitted policies are
		        // left out of the reconfigure instead of being sent as null.
		        if (readPolicy != null)
		            argv[count++] = "ReadPolicy=" + readPolicy;
		        if (writePolicy != null)
		            argv[count++] = "WritePolicy=" + writePolicy;
		        if (cachePolicy != null)
		            argv[count++] = "CachePolicy=" + cachePolicy;
		        if (DiskCachePolicy != null)
		            argv[count++] = "DiskCachePolicy=" + DiskCachePolicy;
	
		        methodName = argv[0];
		        // Only pass the values we've set
		        String[] newargv = new String[count];
		        for (int i=0; i<newargv.length; i++)
		            newargv[i] = argv[i];
		            
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, newargv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        String error = CheckForError(request, methodName, executeResult, 
		        		"com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
		    else if(action.equals("1048576")) // CANCEL BACKGROUND INITIALIZE
		    {
		    	argv = new String[2];
		        argv[0] = "omacmd=setVDCancelBGInitialize";
		        argv[1] = "VirtualDiskOID=" + vdiskOid;
		        methodName = argv[0];
		    	
		        executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
		        
		        String error = CheckForError(request, methodName, executeResult, 
		        		"com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		    
		        if (error != null)
		        {
		            return error;
		        }
		    }
            else if(action.equals("134217728"))
            {
            	// Code 134217728 sends setVDReconfigure with AttributesMask=1 and no policy
            	// values.
            	argv = new String[3];
                argv[0] = "omacmd=setVDReconfigure";
                argv[1] = "VirtualDiskOID=" + vdiskOid;
                argv[2] = "AttributesMask=1";
                methodName = argv[0];
                
                executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
                _logger.write(9,
                		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
                
                String error = CheckForError(request, methodName, executeResult, 
                		"com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
            
                if (error != null)
                {
                    return error;
                }
            }   
            
            else if(action.equals("67108864")) // CLEAR BAD BLOCKS
            {
            	// Clearing bad blocks does not use the shared redirect. On success it goes to
            	// ConfirmInitVDWebPlugin with Action=67108864 and help topic vdtkfmt, carrying the
            	// controller and disk identifiers.
            	argv = new String[2];
                argv[0] = "omacmd=setVDClearBadBlocks";
                argv[1] =  "VirtualDiskOID=" + vdiskOid;
                
                methodName = argv[0];
                
                executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
                
                _logger.write(9,
                		"OMSM: " + this.getClass().getName()
                        + ": Action executed. Checking for error status.");
                
                String error = CheckForError(request, methodName, executeResult, 
                		"com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
            
                if (error != null)
                {
                    return error;
                }
                
                location = "./DataArea?plugin=com.selnenia.sm.webplugins.ConfirmInitVDWebPlugin"
                	+ "&ControllerOID=" + controllerOid + "&ControllerName=" + controllerName
                	+ "&VDiskOID=" + vdiskOid + "&VDiskName=" + vdiskName
                	+ "&Action=" + action + "&help=vdtkfmt" + "&ManageSSC=" + ManageSSC;
  
                return location;
            }
                       
            else if(action.equals("536870912"))  /* Enable Fluid Cache On VD */  
	    	{   		   
	    		    // The fluid cache commands identify the device by DeviceName and ControllerOID
	    		    // rather than VDiskOID. Enable also sends WriteMode as CacheLunMode.
	    		    String[] cmd = 
	    		    {
	    		    "omacmd=setVDEnableFluidCache",
	    		    	"Name="+ DeviceName ,
	    		    	"CacheLunMode=" + WriteMode,
	    		    	"ControllerOID=" + controllerOid,
	    		    };
	    		    
	    		    executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, cmd));
	    		    _logger.write(9,
	    		    		"OMSM: " + this.getClass().getName()
	                            + ": Action executed.setVDEnableFluidCache.");
	    		        // In all three fluid cache branches the object id for the return page is
	    		        // passed as null, and the command name comes from cmd[0].
	    		        String error = CheckForError(request, cmd[0], executeResult, 
	    		     	"com.selnenia.sm.webplugins.VDInfoWebPlugin",null);
	    		        
	    		        if (error != null)
	    		        {
	    		            return error;
	    		        } 
	    		    
	    		    // After enabling, control goes to VirtualDiskPartitionsPlugin with Return=true
	    		    // and help topic adprin, so FluidCacheSuccess is never set for code 536870912.
	    		    location = "DataArea?plugin=com.selnenia.sm.webplugins.VirtualDiskPartitionsPlugin"
	                	+ "&ControllerOID=" + controllerOid + "&ControllerName=" + controllerName
	                	+ "&VirtualDiskOID=" + vdiskOid + "&VirtualDiskName=" + vdiskName
	                	+ "&Return" + "=" + "true" +"&help=adprin";
	                return location;
	    	}    
	    	
            else if(action.equals("1073741824"))  /* Disable Fluid Cache On VD */  
	    	{   		   
            	// Disable and reactivate send the same two arguments and, on success, fall through
            	// to the shared redirect rather than returning here.
            	String[] cmd = 
	    		    {
	    		    "omacmd=setVDDisableFluidCache",
	    		    	"Name="+ DeviceName,
	    		    	"ControllerOID=" + controllerOid
	    		    };
	    		    
	    		    executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, cmd));
	    		    _logger.write(9,
	    		    		"OMSM: " + this.getClass().getName()
	                            + ": Action executed. setVDDisableFluidCache.");
	    		        String error = CheckForError(request, cmd[0], executeResult, 
	    		     	"com.selnenia.sm.webplugins.VDInfoWebPlugin",null);
	    		        
	    		        if (error != null)
	    		        {
	    		            return error;
	    		        } 			  
	    	}
            else if(action.equals("2147483648"))  /* Reactivate Fluid Cache On VD */  
	    	{   		   
            	String[] cmd = 
	    		    {
	    		    "omacmd=setVDReactivateFluidCache",
	    		    	"Name="+ DeviceName,
	    		    	"ControllerOID=" + controllerOid
	    		    };
	    		    
	    		    executeResult = sendCmdToDA("ssda", util.AddInfoToargv(request, cmd));
	    		    _logger.write(9,
	    		    		"OMSM: " + this.getClass().getName()
	                            + ": Action executed. setVDDisableFluidCache.");
	    		        String error = CheckForError(request, cmd[0], executeResult, 
	    		     	"com.selnenia.sm.webplugins.VDInfoWebPlugin",null);
	    		        
	    		        if (error != null)
	    		        {
	    		            return error;
	    		        } 			  
	    	}
            
		    else
		    {
		        // An unrecognised code records status 2052 and goes through CheckForError with the
		        // label "No Action Called". Only a null result lets control reach the VDInfo
		        // redirect.
		        _logger.write(9,
		        		"OMSM: " + this.getClass().getName() + ": Action not implemented.");
		        executeResult =  "<SMStatus>2052</SMStatus>";
		        
		        String action_not_implemented = CheckForError(request, "No Action Called",executeResult, 
		        		"com.selnenia.sm.webplugins.VDInfoWebPlugin", controllerOid);
		        
		        if (action_not_implemented != null)
		        	return action_not_implemented;
		    }

			// This is the shared redirect for every path that did not return earlier, back to
			// VDInfoWebPlugin for the same controller. Because of string concatenation, a missing
			// parameter appears in the URL as the text null.
			location =
				"./DataArea?plugin=com.selnenia.sm.webplugins.VDInfoWebPlugin" +
				"&ControllerOID=" + controllerOid + "&ControllerName=" + controllerName +
				"&ManageSSC=" + ManageSSC;

			// A ManageSSC of exactly "1" selects help topic cachecmanage. Any other value, null
			// included, selects vdprin.
			if (ManageSSC != null && ManageSSC.equals("1")) {
				location += "&help=cachecmanage";
			}
			else {
				location += "&help=vdprin";
			}
			
			// Enable (536870912) has already returned, so among the fluid cache codes only disable
			// and reactivate can add FluidCacheSuccess. VDInfoWebPlugin then reads that code back
			// into its XML.
			if(action.equals("1073741824") || action.equals("2147483648"))
			{
				location += "&FluidCacheSuccess=" + action;
			}
		    return location;
	}

}
