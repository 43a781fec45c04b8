package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import java.io.StringBufferInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class 
DSACreateVDExpressWebPlugin 
		extends CreateVDExpressWebPlugin  {

	private static final OMALogging _log = OMALogging.getInstance();


	public DSACreateVDExpressWebPlugin() {

        super();

        System.out.println("Inside constructor DSACreateVDExpressWebPlugin");
    }

    /**
     * Returns the number of user privileges required to successfully execute this Web Plugin.
     * 
     * @return The number of required rights to execute this Web Plugin. 
     */
    public int getRequiredUserRights() {
    	return 1;
    }

    
    /**
     * Returns the name of the XSL file associated with this Web Plugin.
     * 
     * @return The XSL file associated with this Web Plugin. 
     */

    public String getXSLPath() {
		String xslPath = getXSLDocPath("sm", "common", "DSACreateVDExpress.xsl");

        return xslPath;
    }

    /**
     * Returns HTML help target
     * @param request  Servlet request from client
     * @return         String containing HTML help target
     */

	public String getHelpContextName(HttpServletRequest request) {
		return "Contrl";				
	}

    /**
     * Returns the name of the application that this functions is part of.
     * 
     * @return App name where this Web plugin belongs, e.g. "sm".
     */
    public String getApplicationName() {
        return "sm";
    }

    /**
     * Returns an XML doc in a string.
     * 
     * @param request   Servlet request from the client
     * @return          String representation of an XML document without a header or footer
     */
       
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String errorMessage = "";
		String xmlString = "";
		String[] cmdLineArgs = new String[2];
		String ControllerOID = "";
		
        request.getSession(false);
		ControllerOID = request.getParameter("ControllerOID"); //Argument to method
		// The page XML is the parent plugin's XML, then the virtual-disk list, then the array
		// disks of each virtual disk, in that order.
		xmlString = super.getXMLStringFromWebPlugin(request);
		cmdLineArgs[0] = "omacmd=getVirtualDisksForController";
		cmdLineArgs[1] = "ControllerOID=" + ControllerOID;
		String VDiskXMLString;
		VDiskXMLString = sendCmdToDA("ssda", cmdLineArgs);
		xmlString += VDiskXMLString;	
		// "false" is passed through unchanged as the FILE argument of each per-disk command.
		xmlString += getArrayDisksXMLForVirtualDisks(VDiskXMLString, "false");
		return xmlString;
	}

	/**
	 * Sends one getArrayDisksForVirtualDisk command for each ObjID element in the given XML and
	 * joins the replies. Returns an empty string if no ObjID is found or the parser cannot be
	 * created.
	 */
	public String getArrayDisksXMLForVirtualDisks(String VDiskXMLString, String xmlOutput)
	{
		String xmlString = "";
		String virtualDiskOID ;
		String[] cmdLineArgs ;
		String xmlString2 = VDiskXMLString;
		// The reply may hold several top-level elements. A single wrapping root makes it a
		// well-formed document that the parser accepts.
		xmlString2 = "<Root>" + xmlString2 + "</Root>";
		StringBufferInputStream stream = new StringBufferInputStream(xmlString2);
		DocumentBuilderFactory Factory =
		       DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		NodeList virtualDiskList = null;
	

		try {
			builder = Factory.newDocumentBuilder();
			try {
				Document doc = builder.parse(stream);
				// getElementsByTagName matches ObjID elements at any depth, in document order.
				virtualDiskList = doc.getElementsByTagName("ObjID");

				if (virtualDiskList.getLength() > 0) {
					for (int j = 0; j < virtualDiskList.getLength(); j++) {
						cmdLineArgs = new String[3];
						Node virtualDiskOIDNode = virtualDiskList.item(j);
						// An ObjID with no child makes getFirstChild return null. The exception
						// that follows is caught below.
						Node virtualDiskOIDNodeShild = virtualDiskOIDNode.getFirstChild();	
						virtualDiskOID = virtualDiskOIDNodeShild.getNodeValue();
						cmdLineArgs[0] = "omacmd=getArrayDisksForVirtualDisk";
				
						cmdLineArgs[1] = "VirtualDiskOID=" + virtualDiskOID;
						cmdLineArgs[2] = "FILE=" + xmlOutput;
						xmlString += sendCmdToDA("ssda", cmdLineArgs);
					}
				}
			}
			catch (Exception e) {
			// Any parse or per-disk failure ends the loop. Replies gathered before the failure are
			// still returned.
			System.out.println("Inner Exception\n" + e.toString());
			_log.write (1,
				"ControllerWebPlugin.getXMLString: Parser Exception " + e.toString());
			}
		}
		catch (ParserConfigurationException e)
		{
			System.out.println("Parser Exception\n" + e.toString());
			_log.write (1,
				"ControllerWebPlugin.getXMLString: Parser Exception " + e.toString());
		}
		return(xmlString);
	}
	
}
