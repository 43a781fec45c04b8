package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import java.io.StringBufferInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Data-area plugin that gathers the controller capabilities and disk data for the express virtual
 * disk creation page, which is rendered with cvdexp.xsl.
 */
public class CreateVDExpressWebPlugin extends OMADataAreaWebPlugin 
{
	private static final OMALogging _log = OMALogging.getInstance();

	public CreateVDExpressWebPlugin()
	{
	    super();
		System.out.println("Inside constructor CreateVDExpressWebPlugin");
	}

    public int getRequiredUserRights()
    {
        return 1;
	}

    public String getXSLPath()
    {
		return getXSLDocPath( "sm", "common", "cvdexp.xsl" );
    }
	
    public String getHelpContextName(HttpServletRequest request)
    {
        return "vdexpwz1"; 
    }
    
    public String getApplicationName()
    {
        return "sm";
    }

    /**
     * Builds the page XML in a fixed order: capabilities, then controller disks, then optionally
     * the virtual disks and their disks, then the request values echoed as tags.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {		
		String controllerOID = new String( "" );
		String controllerName = new String( "" );
		String outputFileName = new String( "" );
		String vdName = new String( "" );
		String length = new String( "" );
		String layout = new String( "" ); 
		String rules = new String( "" );
		String displayVDConfig = new String( "" );
		String origURL = new String( "" );
		String minosdrivesize = new String( "" );
		String maxosdrivesize = new String( "" );
		String clearForeignConfigEnable = new String("");
		String foreignAdiskFound = new String( "" );
		String rebuildAdiskFound = new String( "" );
		
        String returnStr = new String( "" );

		request.getSession(false);

		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		rules = request.getParameter("Rules");
        displayVDConfig = request.getParameter("DisplayVDConfig");
        outputFileName = request.getParameter("OutputFileName");
        layout = request.getParameter("Layout");
        vdName = request.getParameter("VDName");
		length = request.getParameter("Length");
		origURL = request.getParameter("OrigURL");
		minosdrivesize = request.getParameter("Minosdrivesize");
		maxosdrivesize = request.getParameter("Maxosdrivesize");
		_logger.write( 1, "OMSM: " + this.getClass().getName() + " " + "Minosdrivesize = " + minosdrivesize );
		_logger.write( 1, "OMSM: " + this.getClass().getName() + " " + "Maxosdrivesize = " + maxosdrivesize );
		
		clearForeignConfigEnable = request.getParameter("ClearForeignConfigEnable");		
		foreignAdiskFound = request.getParameter("ForeignAdiskFound");		
		rebuildAdiskFound = request.getParameter("RebuildAdiskFound");		

		if (displayVDConfig == null )
		{
			/* If field is null, default to false */
			displayVDConfig = "false";
		}
		if ( rules == null )
		{
			// Default to 0 
			rules = "0";
		}
		// The two sizes are defaulted together, so if only one of them is given it is dropped and
		// both are sent as "0".
		if((minosdrivesize == null) || (maxosdrivesize == null))
		{
			minosdrivesize = "0";
			maxosdrivesize = "0";
		}

		// The base command needs 5 slots, and a sixth is added only when ClearForeignConfigEnable
		// is present. The size here must match the slots filled below, or the array will hold a
		// null entry or overflow.
		int argvSize = 5;
		if( clearForeignConfigEnable != null )
		{
			argvSize = 6;
		}

		String[] argv1 = new String[argvSize];
		argv1[0] = new String("omacmd=getCapsForCreateVDExpress");
		argv1[1] = new String("ControllerOID=" + controllerOID);
		argv1[2] = new String("Rules=" + rules);
		argv1[3] = new String("Minosdrivesize=" + minosdrivesize);
		argv1[4] = new String("Maxosdrivesize=" + maxosdrivesize);
		if( clearForeignConfigEnable != null )
		{
			argv1[5] = new String("ClearForeignConfigEnable=" + clearForeignConfigEnable);
		}

		// The returned array replaces argv1, so every later use sees the added request info.
		argv1 = new OMSMUtils().AddInfoToargv(request, argv1);

		returnStr += sendCmdToDA("ssda", argv1);

		// Get the list of physical disks for the controller
		String[] argv2 = new String[2];
		argv2[0] = new String("omacmd=getArrayDisksForController");
		argv2[1] = new String("ControllerOID="+controllerOID);
		
		argv2 = new OMSMUtils().AddInfoToargv(request, argv2);

		returnStr += sendCmdToDA("ssda", argv2);

		// also get the virtual disks when they are to be displayed
		if ( displayVDConfig.equals("true"))
		{
			String[] argv3 = new String[2];
            String vdisks;

			argv3[0] = new String("omacmd=getVirtualDisksForController");
			argv3[1] = new String("ControllerOID="+controllerOID); 

			argv3 = new OMSMUtils().AddInfoToargv(request, argv3);

			// get the list of virtual disks
			vdisks = sendCmdToDA("ssda", argv3);
			
			// append the virtual disk data to the return string
			returnStr += vdisks;
			// get the list of disks that are part of the virtual disks
			// and append the disk data to the return string
			returnStr += getArrayDisksXMLForVirtualDisks( vdisks, "false" );
		}
	
		// add the request values as tags to the return string
		// so that they do not have to be re-queried by the xsl
		
		returnStr += "<ControllerOID>" + controllerOID + "</ControllerOID>";
		returnStr += "<ControllerName>" + controllerName + "</ControllerName>";
		returnStr += "<Rules>" + rules + "</Rules>";
		returnStr += "<DisplayVDConfig>" + displayVDConfig + "</DisplayVDConfig>";
		returnStr += "<OutputFileName>" + outputFileName + "</OutputFileName>";
		returnStr += "<Layout>" + layout + "</Layout>";
		returnStr += "<VDName>" + vdName + "</VDName>";
		returnStr += "<Length>" + length + "</Length>";
		returnStr += "<OrigURL>" + origURL + "</OrigURL>";
		returnStr += "<Minosdrivesize>" + minosdrivesize + "</Minosdrivesize>";
		returnStr += "<Maxosdrivesize>" + maxosdrivesize + "</Maxosdrivesize>";
		if( clearForeignConfigEnable != null )
		{
			returnStr += "<ClearForeignConfigEnable>" + clearForeignConfigEnable + "</ClearForeignConfigEnable>";
		}
		if( foreignAdiskFound != null )
		{
			returnStr += "<ForeignAdiskFound>" + foreignAdiskFound + "</ForeignAdiskFound>";
		}
		if( rebuildAdiskFound != null )
		{
			returnStr += "<RebuildAdiskFound>" + rebuildAdiskFound + "</RebuildAdiskFound>";
		}

		return returnStr;
    }

	//
	// getArrayDisksXMLForVirtualDisks() 
	//   returns XML string of physical disks that make up the virtual disks 
    //   passed in.
	//
	public String getArrayDisksXMLForVirtualDisks( String virtualDisksXMLString, String notatic )
	{
		// create XML parser
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder;
			
		Document xmlDoc;

		// build node list of virtual disk ObjIDs
    
		StringBufferInputStream strbufinstream = new StringBufferInputStream("<Root>" + virtualDisksXMLString + "</Root>");
		NodeList nl;
		int vdcount;
		String objID;
		
		String returnStr = new String( "" );

		// The feature must be set on the factory before newDocumentBuilder is called, because
		// builders take their settings from the factory at creation time.
		try
		{
			// no DOCTYPE is expected in the wrapped disk data
			docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		}
		catch (ParserConfigurationException ex)
		{
			// feature not supported by this parser; keep its defaults
		}

		try
		{
			docBuilder = docBuilderFactory.newDocumentBuilder();
			try
			{
				// The ssda output was wrapped in a single Root element, so several concatenated
				// top-level fragments still parse as one document.
				xmlDoc = docBuilder.parse(strbufinstream);
				// This matches every ObjID element at any depth, and each match is treated as one
				// virtual disk ID.
				nl = xmlDoc.getElementsByTagName("ObjID");
				vdcount = nl.getLength();
				// With no ObjID elements, no commands are sent and an empty string is returned.
				if(vdcount > 0)
				{
					// get the objID for each of the virtual disks
					for (int j=0; j < vdcount; j++)
					{
						// An ObjID element with no child gives null here. The resulting exception
						// ends the loop in the inner catch, and only the disks gathered so far are
						// returned.
						Node objIDNode = nl.item(j).getFirstChild();
						objID =(String) objIDNode.getNodeValue();
						
						// use node list to get list of disks for each virtual disk
						// and append the disk xml to the return string
						String[] argv = new String[3];
						argv[0] = new String("omacmd=getArrayDisksForVirtualDisk");
						argv[1] = new String("VirtualDiskOID="+objID);
						// The caller's notatic value is passed through unchanged as the FILE
						// argument.
						argv[2] = new String("FILE="+notatic);
						returnStr += sendCmdToDA("ssda", argv);
					}  // end of for loop
				} // end of if
			} // end of try
			catch (Exception ex) 
			{
				
				// A parse or command failure is only logged, and returnStr keeps whatever was
				// appended before the failure.
				System.out.println("Inner Exception\n" + ex.toString());
				_log.write( 1, "ControllerWebPlugin.getXMLString: Parser Exception " + ex.toString());
			}
		}	// end of try to get document builder
		catch (javax.xml.parsers.ParserConfigurationException ex)
		{
			System.out.println("Parser Exception\n" + ex.toString());
			_log.write( 1, "ControllerWebPlugin.getXMLString: Parser Exception " + ex.toString());
		}

		// If the builder cannot be created, this is the empty string.
		return returnStr;
    }
}
