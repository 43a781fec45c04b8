/*
 * Extends the express virtual-disk creation page with more XML. The base class output comes first,
 * then the controller's virtual disks from the "ssda" data agent, then the array disks of each of
 * those virtual disks. getArrayDisksXMLForVirtualDisks parses the virtual-disk reply once and
 * issues one agent command per ObjID it finds.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMALogging;

import java.io.StringBufferInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DSACreateVDExpressWebPlugin extends CreateVDExpressWebPlugin {

	
	private static final OMALogging createVdExpressLog = OMALogging.getInstance();

	public DSACreateVDExpressWebPlugin() {
		System.out.println("Inside constructor DSACreateVDExpressWebPlugin");
	}

	@Override
	  public int getRequiredUserRights()
	  {
	    return(1);
	  }
	  
	@Override
	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "DSACreateVDExpress.xsl");
	}

	@Override
	  public String getHelpContextName(HttpServletRequest request)
	  {
		return "Contrl";
	  }
	  
	@Override
	public String getApplicationName(){
		  return "sm";
	  }
	
	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest request) 
	{
	    String strResult="";
		String Properties_xml="";
		request.getSession(false);
		
		String controllerOID = request.getParameter("ControllerOID");
		
	   // The base class output leads, and the virtual disk and array disk XML follow it.
	   strResult += super.getXMLStringFromWebPlugin(request);
	   
		String[] argv = new String[2];
		argv[0] = "omacmd=getVirtualDisksForController";
		argv[1] ="ControllerOID="+controllerOID;

		// This reply is both added to the page and reused below as the input for the per-disk
		// lookup.
		Properties_xml =sendCmdToDA("ssda", argv);
		 
		strResult += Properties_xml;
		

		// Pass in the VirtualDisksXML so we don't have to get it again
		strResult += getArrayDisksXMLForVirtualDisks(Properties_xml, "false");

		return(strResult);

	}
	
	@Override
	public String getArrayDisksXMLForVirtualDisks(String VirtualDisksXML, String fileFlag) {
		String Properties_xml = "";
		
		// Wrapping the reply in a Root element gives the parser a single document element even
		// when the agent returns several sibling elements or none.
		StringBufferInputStream XMLToParse = new StringBufferInputStream("<Root>" + VirtualDisksXML + "</Root>");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		  try
		  {
			  // This runs before newDocumentBuilder because a builder takes the factory's settings
			  // at creation.
			  OMACSUtil.getInstance().setDocumentBuilderFactoryXXEdisableFeatures(factory);
			  
			  DocumentBuilder parser = factory.newDocumentBuilder();

			  try
			  {
				  Document doc = parser.parse(XMLToParse);
	
				  NodeList nl;
			      Node node;
			      // Every ObjID element is taken, at any depth. For three ObjID elements, three
			      // getArrayDisksForVirtualDisk commands are sent and their replies are
			      // concatenated in document order.
			      nl = doc.getElementsByTagName("ObjID");
			      String [] argv={"","",""};
			      if (nl.getLength() > 0)
			      {
			        for (int i=0;i<nl.getLength();i++)
			        {
			          // An ObjID with no child makes node null. The resulting NullPointerException
			          // lands in the inner catch, so the remaining ObjIDs are skipped and the
			          // replies gathered so far are kept.
			          node = nl.item(i).getFirstChild();
			          argv[0] = "omacmd=getArrayDisksForVirtualDisk";
			          argv[1] = "VirtualDiskOID=" + node.getNodeValue();
			          argv[2] = "FILE=" + fileFlag;
			          Properties_xml += sendCmdToDA("ssda", argv);
			        }
			      }

			  }
			  catch(Exception e)
			  {
				  // Parse and command errors are only logged, and the method returns whatever XML
				  // it had collected, possibly an empty string.
				  System.out.println("Inner Exception\n" + e.toString());
			    createVdExpressLog.write(1 ,"DSACreateVDExpressWebPlugin.getArrayDisksXMLForVirtualDisks: Parser Exception " + e.toString());
			  }
		  }
		  catch(ParserConfigurationException pce)
		  {
			  System.out.println("Parser Exception\n" + pce.toString());
			  createVdExpressLog.write(1 ,"DSACreateVDExpressWebPlugin.getArrayDisksXMLForVirtualDisks: Parser Exception " + pce.toString());
		  }
		  catch(Exception e)
		  {
			  System.out.println("Parser Exception\n" + e.toString());
			  createVdExpressLog.write(1 ,"DSACreateVDExpressWebPlugin.getArrayDisksXMLForVirtualDisks: Error in Parsing  " + e.toString());
		  }

		return(Properties_xml);
	}
	
	
	
}
