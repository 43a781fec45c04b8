/*
 * Extends the express virtual-disk page with data that DSACreateVDExpress.xsl renders.
 * getXMLStringFromWebPlugin starts from the parent class's XML and appends the controller's
 * virtual disks from ssda. It then hands that reply to getArrayDisksXMLForVirtualDisks, which
 * parses it and sends one getArrayDisksForVirtualDisk command per ObjID found, joining the
 * replies. Parser or command failures are logged, and the array-disk XML gathered before the
 * failure is returned.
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

public class DSACreateVDExpressWebPlugin extends CreateVDExpressWebPlugin
{
    private static final OMALogging logger = OMALogging.getInstance();

    public DSACreateVDExpressWebPlugin()
    {
        System.out.println("Inside constructor DSACreateVDExpressWebPlugin");

    }


    public int getRequiredUserRights()
    {
        return 1;
    }


    public String getXSLPath()
    {
        return getXSLDocPath("sm", "common", "DSACreateVDExpress.xsl");
    }

    public String getHelpContextName(HttpServletRequest req)
    {
        return "Contrl";
    }


    public String getApplicationName()
    {
        return "sm";
    }
    
    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        String retXML = "";
        String virtualDisksXML = "";
        String originalXML = "";
        String arrayDisksXML = "";
        //Get all the Parameters
        req.getSession(false);
        String[] argv = new String[2];
        
        
        String controllerOID = req.getParameter("ControllerOID");        
                
        //get base XML
        retXML+= super.getXMLStringFromWebPlugin(req);
     
        //Get all the virtual disks for the controller
        argv[0]="omacmd=getVirtualDisksForController";
        argv[1] = "ControllerOID=" + controllerOID;
        // This command is sent with the plain argv, without going through AddInfoToargv.
        virtualDisksXML = sendCmdToDA("ssda",argv);
        retXML+= virtualDisksXML;
     
        //Get all the arraydisks
        arrayDisksXML = getArrayDisksXMLForVirtualDisks(virtualDisksXML, "false");
        // The array-disk replies follow the virtual-disk reply, and each was requested with
        // FILE=false.
        retXML+= arrayDisksXML;
        
        return retXML;
    }    
    
    public String getArrayDisksXMLForVirtualDisks(String inXML, String fileParam)
    {
      String arrayDisksXML = "";
      
      // Wrapping the reply in Root gives the parser a single document element even when the reply
      // holds several sibling elements.
      String xmlnew = "<Root>" + inXML + "</Root>";
      StringBufferInputStream prefilteredcfgFile =
                  new StringBufferInputStream(xmlnew);
         
        DocumentBuilderFactory docfactory =
                DocumentBuilderFactory.newInstance();

        try
        {
            // Reject DOCTYPE declarations so no external entities are resolved.
            docfactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);

            // Get a DocumentBuilder.
            DocumentBuilder builder = docfactory.newDocumentBuilder();

            try
            {

                // Parse the XML.
                Document doc = builder.parse(prefilteredcfgFile);
                // getElementsByTagName finds ObjID elements at any depth, so, for example, two
                // virtual disks with ObjIDs lead to two getArrayDisksForVirtualDisk calls.
                NodeList nlist = doc.getElementsByTagName("ObjID");
                if (nlist.getLength() > 0)
                {
                    //Get all the arraydiks for these vds
                    for (int i = 0; i < nlist.getLength(); i++)
                    {
                        // The first child is taken as the ObjID text. An empty ObjID element has
                        // no child, and the resulting NullPointerException is caught below, which
                        // ends the loop.
                        Node objNodeValue =
                                (Node)nlist.item(i).getFirstChild();
                                       String[] argv = new String[3];
                        argv[0]="omacmd=getArrayDisksForVirtualDisk";
                        argv[1] =
                                "VirtualDiskOID=" + objNodeValue.getNodeValue();
                        // fileParam is passed through unchanged as the FILE argument of every
                        // per-disk command.
                        argv[2] = "FILE=" + fileParam;
                        arrayDisksXML+= sendCmdToDA("ssda",argv);
                    }
                }

            }
            catch (Exception e)
            {
                // An exception inside stops the loop, and arrayDisksXML keeps whatever replies
                // were appended before it.
                System.out.println("Inner Exception\n" + e.toString());
                logger.write(1,
                             "ControllerWebPlugin.getXMLString: Parser Exception " +
                             e.toString());
            }
        }
        catch (ParserConfigurationException ex)
        {
            // Reached when the builder cannot be configured, including when the factory does not
            // support the disallow-doctype-decl feature. Nothing is parsed, and an empty string is
            // returned.
            System.out.println("Parser Exception\n" + ex.toString());
            logger.write(1,
                         "ControllerWebPlugin.getXMLString: Parser Exception " +
                         ex.toString());
        }
        
        return arrayDisksXML;
    }    
    

  
}
