/*
 * Builds the XML for the DSA express virtual-disk creation page by adding to the data produced by
 * CreateVDExpressWebPlugin. getXMLStringFromWebPlugin takes the parent's XML and asks the ssda
 * data agent for the controller's virtual disks. It appends that reply, then passes it to
 * getArrayDisksXMLForVirtualDisks, which sends one array-disk query per virtual-disk object ID and
 * appends each reply in document order. The page is rendered with DSACreateVDExpress.xsl in the sm
 * application.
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
 * Overridden VDExpress webplugin for DSA. 
 */
public class DSACreateVDExpressWebPlugin extends CreateVDExpressWebPlugin
{
    private static final OMALogging _log = OMALogging.getInstance();

	public DSACreateVDExpressWebPlugin()
	{
	    System.out.println("Inside constructor DSACreateVDExpressWebPlugin");
	}
	
    public int getRequiredUserRights(){return 1;}

	public String getXSLPath()
	{
		return getXSLDocPath("sm", "common", "DSACreateVDExpress.xsl");
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}

	
	public String getApplicationName()
	{
		return "sm";
	}
	
	/**
	 * Retrieves the parameters passed to this web plugin from HTML
	 * 
	 * @param request An HttpServletRequest object provides request information for HTTP servlets.
	 * @return String XML data sent by this web plugin.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
        String xml = "";
        String blank = ""; 
        String argv[] = new String[2];
        
        // Get the session
        request.getSession(false);
        
        // Read here so the same OID feeds the DA command below; if the parameter is absent, string
        // concatenation sends the literal text ControllerOID=null.
        String controllerOid = request.getParameter("ControllerOID");   
                  
        //Use the XML data from CreateVDExpressWebPlugin
        blank = super.getXMLStringFromWebPlugin(request);
        xml = blank;
        
        // Send the getVirtualDisksForController command to DA            
        argv[0]="omacmd=getVirtualDisksForController";
        argv[1]="ControllerOID=" + controllerOid;
        String vdResult = sendCmdToDA( "ssda", argv );
        
        // Returned VirtualDisks
        xml = xml + vdResult;

        // Now get the arrays for the virtual disks and send it to the screen
        xml = xml + getArrayDisksXMLForVirtualDisks(vdResult,"false");
	
		return xml;
	}
        
    /**
     * vdXML may hold several sibling elements with no single root, so it is wrapped in <Root>
     * before parsing. The result is the array-disk replies joined in order; it is empty when no
     * ObjID element exists or when parsing fails.
     */
    public String getArrayDisksXMLForVirtualDisks(String vdXML, String incfree){
        String    vdisksARGV[];        
        String    vdiskRetXMLData = "";
        
        String ada = "";
        
        vdisksARGV = new String[3];
        vdiskRetXMLData = "";
        
        StringBufferInputStream sbis = new StringBufferInputStream(("<Root>"+vdXML+"</Root>"));
       
        Document doc = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try
        {
            DocumentBuilder db = dbf.newDocumentBuilder();
      	try
            {
                doc = db.parse(sbis);
                // ObjID elements are matched at any depth, and the text of each one's first child
                // is taken as the virtual disk OID.
                NodeList cnl = doc.getElementsByTagName("ObjID");
              
                if (cnl.getLength() > 0)
                {
            	for (int loop = 0; loop < cnl.getLength(); loop++)
            	{      
            	 Node n = cnl.item(loop).getFirstChild();
      	    
      		 
        	 // One three-element array is refilled on each pass instead of being allocated per
        	 // disk.
        	 vdisksARGV[0] = "omacmd=getArrayDisksForVirtualDisk";
                vdisksARGV[1] = "VirtualDiskOID="+n.getNodeValue();
        	 vdisksARGV[2] = "FILE="+incfree;

                ada = sendCmdToDA( "ssda", vdisksARGV );	             
                vdiskRetXMLData = vdiskRetXMLData+ada;
                
        	  }
                }
             } 
        catch (Exception svde)
	{
		// Failures while parsing or querying are logged and not rethrown, so the caller still gets
		// the replies gathered before the failure.
		System.out.println("Inner Exception\n" + svde.toString() );
		_log.write(1, "ControllerWebPlugin.getXMLString: Parser Exception " + svde.toString());
		       	
             }
	   }
        catch (ParserConfigurationException pce)
		{
			System.out.println("Parser Exception\n" + pce.toString() );
			_log.write(1, "ControllerWebPlugin.getXMLString: Parser Exception " + pce.toString());
		}
        return vdiskRetXMLData;
    }

}
