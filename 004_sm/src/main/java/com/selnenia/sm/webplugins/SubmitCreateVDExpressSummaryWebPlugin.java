/*
 * Turns a submitted express virtual-disk form into either a file of storage CLI commands or a
 * direct create-virtual-disk request, then chooses the page to redirect to. setDataFromForm first
 * resolves the colon-separated disk IDs through a pass-through get and the controller's bus
 * protocol, building a nexus list and a CLI disk list. It then writes the CLI script when an
 * output file name is given, or sends setCntrlCreateVD and checks its SMStatus. getCLIControllerID
 * supplies the controller number used in the script, either by trimming the OID or by parsing
 * GlobalNo from a pass-through response.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.StringBufferInputStream;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class SubmitCreateVDExpressSummaryWebPlugin extends OMASubmitWebPlugin

  {

      /**
       * Shared logger; level 9 is used for trace output and level 1 for parser failures.
       */
      private static final OMALogging _log = OMALogging.getInstance();

  /**
   *  Construct a SubmitCreateVDExpressSummaryWebPlugin object
   */
  public SubmitCreateVDExpressSummaryWebPlugin()
    {
    _log.write(9, "Inside SubmitCreateVDExpressSummaryWebPlugin constructor");
    }

  public int getRequiredUserRights()
    {
      // Fixed rights level the base plugin checks before this submit runs.
      return 1;
    }


  /**
   * Returns the redirect target: an error page on a failed write or non-zero status, the caller's
   * URL plus its paramN extras when URL is posted, and otherwise the express create page for the
   * same controller.
   */
  public String setDataFromForm(HttpServletRequest request) 
    {
    request.getSession(false);
    String controllerOID = (String)request.getParameter("ControllerOID");
    String controllerName = (String)request.getParameter("ControllerName");
    String layout = (String)request.getParameter("Layout");
    String length = (String)request.getParameter("Length");
    String vdName = (String)request.getParameter("VDName");
    String idlist = (String)request.getParameter("IDList");
    String nexuslist="";
    String adisklist="";
    String url = (String)request.getParameter("URL");
    request.getParameter("DisplayVDConfig");
    String outputFileName = (String)request.getParameter("OutputFileName");
    String cliRaidType = "";
    String idlist1="";
    String cliControllerID = "";
    String stringToDisplay =null;
	String forceFlag = (String)request.getParameter("Force");
    String busProtocol = "";
    String spanLength = (String)request.getParameter("SpanLength");
    String rules    = (String)request.getParameter("Rules");
    String useMaxSize    = (String)request.getParameter("UseMaxSize");
    
	 // Disk lookup runs only when IDList is posted; without it nexuslist and adisklist stay empty,
	 // and the send path passes a null IDList entry.
	 if(idlist!=null)
      {
       
        cliRaidType = "";
        idlist1="";
        cliControllerID = "";
        busProtocol = "";
        //get the Nexus of the disks
        String valuesStrArray[] = new String[4];
        // Pass-through get on the whole ID list returns one Nexus, Channel, TargetID and
        // AttributesMask entry per disk, read below by index.
        valuesStrArray[0] = "omacmd=sendPassThruCmdToDCSIF";
        valuesStrArray[1] = "NumDCSIFArgs=2";
        valuesStrArray[2] = "param0=get";
        valuesStrArray[3] = "param1="+ idlist;
        String xmlResponse = sendCmdToDA("ssda", valuesStrArray);
    	    String getCntrlStrArray[] = valuesStrArray;
		    getCntrlStrArray = new String[2];
		    // Defaults to "0" until the controller query answers, so the later equals checks have
		    // a value to compare.
		    busProtocol = "0";
		    getCntrlStrArray[0] = "omacmd=getController";
            getCntrlStrArray[1] = "ControllerOID=" + controllerOID;
            String xmlString = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, getCntrlStrArray));
            busProtocol = (new OMSMUtils().queryNodeNameValue(
                                     xmlString,
                                     "BusProtocol",0));

              // Token count of IDList sets how many response entries are read; "a:b" gives two
              // passes, i=0 and i=1.
              StringTokenizer st = new StringTokenizer(idlist,":");
              int st2 = st.countTokens();
          for(int i=0;i<st2;i++)
            {
           String nexus="";
           // The first pass starts both lists without separators; later passes append with ":" for
           // nexus and "," for disks.
           if (i==0){
            nexuslist = (new OMSMUtils().queryNodeNameValue(
                                      xmlResponse,
                                     "Nexus",i));
           if(nexuslist !=null )
           {
			       String channel =new OMSMUtils().queryNodeNameValue( xmlResponse,    "Channel",i) ;
				   String targetID =new OMSMUtils().queryNodeNameValue( xmlResponse,    "TargetID",i) ;
				
				   // Only under bus protocol "8" is the attributes mask read, and its character at
				   // index 21 decides whether the enclosure ID joins the disk address.
				   if(busProtocol.equals("8"))
                    {
                    String attributesMask=new OMSMUtils().queryNodeNameValue( xmlResponse,    "AttributesMask",i) ;
				    char bit21=attributesMask.charAt(21);
				   if(bit21=='1')
				   				   {
				   				   String enclosureID =new OMSMUtils().queryNodeNameValue( xmlResponse,    "EnclosureID",i) ;
								   
								   // Three-part address; channel 0, enclosure 1, target 3 gives
								   // "0:1:3".
								   adisklist=channel +":"+enclosureID +":"+targetID;						
								   }
							   else
				   				   {
								   adisklist=channel + ":"+ targetID;
								   }
                    }
				   else 
				   {
					   // Two-part address; channel 0, target 3 gives "0:3".
					   adisklist=channel + ":"+ targetID;
				   }				   				  				   
			      }
			else
			  {
			    _log.write(9, "OMSM: NIDList is NULL");                
			  }		   
          }
        else 
            {   
               nexus = (new OMSMUtils().queryNodeNameValue(
                                 xmlResponse,
                                 "Nexus",i ));
              if(nexus !=null )
               {
                  // Nexus values are joined with ":", matching the form of the incoming ID list.
                  nexuslist =nexuslist+":";
                  nexuslist =nexuslist+nexus;
                  
			       String channel1 =new OMSMUtils().queryNodeNameValue( xmlResponse,    "Channel",i) ;
		          String targetID1 =new OMSMUtils().queryNodeNameValue( xmlResponse,    "TargetID",i) ;
                  if(busProtocol.equals("8"))
                         {
                         String attributesMask1 =new OMSMUtils().queryNodeNameValue( xmlResponse,    "AttributesMask",i) ;
				           char bit21_1=attributesMask1.charAt(21);
									
				         if(bit21_1=='1')
				   				   {
				   				   String enclosureID1 =new OMSMUtils().queryNodeNameValue( xmlResponse,    "EnclosureID",i) ;
								   
					              // Later disks are comma-separated, so two disks become e.g.
					              // "0:1:3,0:1:4".
					              adisklist=adisklist +","+channel1 +":"+enclosureID1 +":"+targetID1;						
								   }
							   else
				   				   {
								   adisklist=adisklist +","+channel1 +":"+targetID1 ;
								   }
                         }				 
				    else 
				       {
					   adisklist=adisklist +","+channel1 +":"+targetID1 ;
			           }
			   }
            else
               {
     	         _log.write(9, "OMSM: NIDList1 is NULL");                
               }
             }
        
            }
           _log.write(9,
                  "DEVOMSM: " +
                   getClass().getName() +
                  "NIDList = " + idlist);
	} 
            // When UseNexus reports "true", the resolved nexus list replaces the posted IDs for
            // the send path.
            if (new OMSMUtils().UseNexus() =="true"){
             idlist=nexuslist ;
            }
         
            // The literal text "null" selects the direct send path; any other name selects writing
            // a CLI script.
            if (!outputFileName.equals("null"))
	        {
				try{cliControllerID=getCLIControllerID(controllerOID);
				cliRaidType = new OMSMUtils().getCLIRaidTypeString(layout);
				// getName keeps only the last path segment, so the script lands in the working
				// directory under that name.
				FileOutputStream fos = new FileOutputStream(new File(outputFileName).getName());
				PrintStream o = new PrintStream(fos);
			
				// The script resets the controller configuration before creating the disk, so
				// existing virtual disks are cleared first.
				o.println("omconfig storage controller action=resetconfig controller="+cliControllerID);
				// UseMaxSize "1" writes size=max; otherwise Length is written with a "b" suffix,
				// e.g. 1024 gives size=1024b.
				if(useMaxSize != null && useMaxSize.equals("1"))
				{
					o.print("omconfig storage controller action=createvdisk controller="+cliControllerID + " size=max" +
					" raid="+cliRaidType + " adisk="+adisklist);	
				}
				else
				{
					o.print("omconfig storage controller action=createvdisk controller="+cliControllerID + " size="+length+"b" +
					" raid="+cliRaidType + " adisk="+adisklist);	
				}
				
				// The name is appended to the same createvdisk line, since that line uses print
				// rather than println.
				if(vdName!=null && !vdName.equals(""))
				 	o.println(" Name="+vdName);
				o.close();
				 
				}catch (Exception e){
					return  ("/servlet/DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID="+controllerOID+"&ControllerName="+controllerName+"&ErrorCode=-1");
				}
        	}   
            else
            	{
			  // Argument order matters: slots 5 and 6 hold Name and Force and are overwritten
			  // below by index.
			  String sendCmdString[] = {"omacmd=setCntrlCreateVD",
								  (idlist != null ? "IDList="+idlist : null),
								  "ControllerOID="+controllerOID,
								  "Length="+length,
								  "Layout="+layout,
								  "Name="+vdName,
								  "Force="+"0",
                                  "SpanLength="+spanLength
		};
		 
		// A posted name of "null" is sent as an empty Name=.
		if (!vdName.equals("null"))
			sendCmdString[5] = "Name="+vdName;
         else
            sendCmdString[5] = "Name=";
	  	// Any Force value other than "null" sends Force=1; otherwise it stays 0.
	  	if (!forceFlag.equals("null"))
		   	sendCmdString[6] = "Force="+"1";
        
         for (int i=0;i<sendCmdString.length; i++)
	 		_log.write(9,sendCmdString[i]);

	  	 String errorCodeXML = sendCmdToDA("ssda",
	  	                                new OMSMUtils().AddInfoToargv(request, sendCmdString));

		 _log.write(9,"ErrorCodeXML=" + errorCodeXML );
	  	 String errorCode = (new OMSMUtils().queryNodeNameValue(errorCodeXML,
                                                             "SMStatus",0) );
		 _log.write(9,"ErrorCode=" + errorCode );

		// SMStatus "0" means success; any other code is passed to the error page.
		if (!errorCode.equals("0"))
  	  	{
    		 	return  ("/servlet/DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID="+controllerOID+"&ControllerName="+controllerName+"&ErrorCode="+errorCode);
  	}

            	} 
    if(url != null)
        {
	  
        // Rules "1" adds the docLocationForDSA value as the first query parameter after "?".
        if(rules != null && rules.equals("1"))
        {
        	String docLocationParamName = "docLocationForDSA";
        	String docLocationParamValue = (String)request.getParameter(docLocationParamName);
        	url = url + "?" + docLocationParamName + "=" + docLocationParamValue;
        }
        //Record the URL
        _log.write(9, "URL=" +  url);
        
        int count = 1;
        String vstr = "",paramName = "param" + Integer.toString(count);
      		vstr = url; 
      	// append param1, param2, ... until one is missing
      	while((stringToDisplay = (String)request.getParameter(paramName)) != null)
      		{
      			vstr = vstr + "&" + stringToDisplay;
      			count++;
      			paramName = "param" + Integer.toString(count);
      			}
        return (vstr);
         }
       else
       	return ("/servlet/DataArea?plugin=com.selnenia.sm.webplugins.CreateVDExpressWebPlugin&ControllerOID="+controllerOID+"&ControllerName="+controllerName);
      }
  
 public String getXMLStringFromWebPlugin(HttpServletRequest request)
    { 
		// No XML page is produced; this plugin only handles the submit.
		return null;
    }
    
    
     /**
      * Returns the controller number for CLI commands, or "" when the pass-through response cannot
      * be parsed or lacks GlobalNo.
      */
     public String getCLIControllerID (String oid) 
	{
		String controllerID="";
		 if (new OMSMUtils().UseNexus() =="true"){
		// In nexus mode the number is the OID without its first character, so "x2" becomes "2".
		controllerID = oid.substring(1);
		}
		else{
		        String argv[] = new String[4];
	   			System.out.println("in expr summ "+oid);
			    argv[0] = "omacmd=sendPassThruCmdToDCSIF";
			    argv[1] = "NumDCSIFArgs=2";	
			    argv[2] = "param0=get";
			    argv[3] = "param1="+oid;
	            String result = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(null, argv));
		    StringBufferInputStream stringbufferinputstream = null;
		    String stringValue = "";
		    
		    stringbufferinputstream = new StringBufferInputStream(result);
		    	DocumentBuilderFactory factory = null;
	        	DocumentBuilder parser = null;	
	        	factory = DocumentBuilderFactory.newInstance();		    	
		        Document document = null;
		
		 try
			 {
				// keep external entities and DTDs out of the parsed response
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setExpandEntityReferences(false);
				parser = factory.newDocumentBuilder();
				try
				{
			  		document = parser.parse(stringbufferinputstream);
					// Takes the text of the first GlobalNo element; a missing element is caught
					// below and leaves controllerID empty.
					controllerID =  document.getElementsByTagName("GlobalNo").item(0).getFirstChild().getNodeValue();
				}
				catch (Exception e)
				{
				  	 System.out.println("Inner Exception\n"+e.toString());
				  	 _log.write(1, "ControllerWebPlugin.getXMLString: Parser Exception " +  e.toString());
				}
			 }
			catch (ParserConfigurationException pce)
			{
			   System.out.println("Parser Exception\n"+pce.toString());
			   _log.write(1, "ControllerWebPlugin.getXMLString: Parser Exception " +  pce.toString());
			}
		}
	return controllerID;
	}
	
}
