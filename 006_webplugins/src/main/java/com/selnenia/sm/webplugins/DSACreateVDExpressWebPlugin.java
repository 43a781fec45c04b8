/*
 * Extends the express virtual-disk creation page and renders it through DSACreateVDExpress.xsl.
 * getXMLStringFromWebPlugin starts from the parent class's XML and appends the controller's
 * virtual-disk list from the "ssda" data area. Through getArrayDisksXMLForVirtualDisks, it then
 * appends the array disks of each virtual disk found in that list.
 */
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

/**
 * 
 * DSA Create VD Web plugin
 */

public class DSACreateVDExpressWebPlugin extends CreateVDExpressWebPlugin 
{
    private static final OMALogging _log = OMALogging.getInstance();

	public DSACreateVDExpressWebPlugin()
	{
           System.out.println( "Inside constructor DSACreateVDExpressWebPlugin" );
	}
    /**
     * Return required user rights.
     */
    @Override
    public int getRequiredUserRights ()
    {
        return 1;
    }

    /**
     * Return XSL path.
     */
    @Override
    public String getXSLPath ()
    {
        return getXSLDocPath ("sm", "common", "DSACreateVDExpress.xsl");
        
    }

    /**
     * Return context help name.
     */
    @Override
    public String getHelpContextName (HttpServletRequest request)
    {
        return "Contrl";
    }

	@Override
	public String getApplicationName()
	{
	   return "sm";
	}

    /**
     * Return the XML String for the web plugin.
     * 
     * @param request
     *        HttpServletRequest object
     */
    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String xmlStr = "";
        String strControllerXML = "";
        String strControllerInfo = "";
        String strResult = "";

        String[] argv;
        argv = new String[2];
        request.getSession (false);

        String cIndexString = request.getParameter("ControllerOID");

        // The parent's XML comes first. This command's argv is sent as built, without going
        // through AddInfoToargv.
        strControllerXML += super.getXMLStringFromWebPlugin(request);
        argv[0] = "omacmd=getVirtualDisksForController";
        argv[1] = "ControllerOID=" + cIndexString;
        strResult += sendCmdToDA("ssda", argv);
        strControllerXML += strResult;
        // FILE=false is passed for every per-disk query made from here.
        strControllerXML += getArrayDisksXMLForVirtualDisks(strResult, "false");

        return strControllerXML;
    }

	@Override
	public String getArrayDisksXMLForVirtualDisks(String strResult, String fileflag)
	{
	    String strChidArrayXML = "";
		Node NN;
		Node childNN;

		// The reply is wrapped in a Root element so that several top-level elements still parse as
		// one document.
		StringBufferInputStream  strB = new StringBufferInputStream ("<Root>" + strResult + "</Root>");
		// Get DOM parser...
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance ();
		try 
		{
			DocumentBuilder db = dbf.newDocumentBuilder ();
			try
			{
		   		// Parse input...
		   		Document docTmp = db.parse(strB);
		   		// getElementsByTagName matches ObjID elements at any depth, in document order. One
		   		// getArrayDisksForVirtualDisk command is sent per ObjID, and the replies are
		   		// concatenated in that order.
		   		NodeList nl = docTmp.getElementsByTagName ("ObjID");
                String[] argv = new String[3];
		   		int iLength = nl.getLength();
		   		if (iLength > 0) {
					for(int i=0; i < nl.getLength(); i++)
					{
			    		NN = nl.item(i);
		        		childNN = NN.getFirstChild();	        	
						argv[0] = "omacmd=getArrayDisksForVirtualDisk";
						// The OID is the value of the element's first child node. An ObjID with no
						// child leaves childNN null, and the resulting exception lands in the
						// catch below.
						argv[1] = "VirtualDiskOID=" + childNN.getNodeValue();
						argv[2] = "FILE=" + fileflag;          
        		    	strChidArrayXML += sendCmdToDA("ssda", argv);
				 	} // end  for
		   		} // if end..
		    } catch (Exception e) {
				// On a parse or command failure, the error is printed and logged at level 1, and
				// whatever XML was gathered before the failure is still returned. If parsing
				// itself fails, the result is an empty string.
				System.out.println("Inner Exception"+"\n"+	e.toString());
                _log.write (1, "ControllerWebPlugin.getXMLString: Parser Exception " + e.toString());
        	}
		} catch (ParserConfigurationException e1) {
			System.out.println("Parser Exception"+"\n"+	e1.toString());
            _log.write (1, "ControllerWebPlugin.getXMLString: Parser Exception " + e1.toString());
		}

		return strChidArrayXML;
	}
	
}
