/*
 * Registers the storage management application with the framework by supplying its logical and
 * display names, a version string, the data bridge under key "ssda", and its component list. The
 * component list comes from sending a getTreeInfo command to that bridge, wrapping the reply in an
 * OMA root, transforming it with a locale-specific stylesheet and parsing the result into
 * components. When the bridge fails to initialize, getDataBridge logs the failure and returns
 * null, while getComponentList turns every exception into OMAComponentListCreationException.
 */
package com.selnenia.sm;

import com.selnenia.oma.common.InitializationException;
import com.selnenia.oma.common.InvalidRequestException;
import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMAComponent;
import com.selnenia.oma.common.OMAComponentListCreationException;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.OMAStylesheetLoader;
import com.selnenia.oma.db.DataBridgeBroker;
import com.selnenia.oma.db.IOMADataBridge;
import com.selnenia.oma.registration.OMAApplicationRegistration;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Vector;

import org.xml.sax.InputSource;

/**
 * Storage Management Application Registration 
 */
public class OMSMRegistration extends OMAApplicationRegistration {

    /**
     * Just prints out a debug message
     */
    public OMSMRegistration( )
    {
        System.out.println("Inside OMSMApplicationRegistration constructor");
    }  

    /**
     * Return the data bridge that this application uses.
     */
	public IOMADataBridge getDataBridge()
	{
            OMALogging.getInstance().write(9, "OMSMApplicationRegistration.getDataBridge: entering");
            try
            {
                // The bridge is looked up by the key "ssda" on every call, and getComponentList
                // uses the same key.
                return( DataBridgeBroker.getInstance().getDataBridge( "ssda" ) );
            }
            catch( InitializationException ex )
            {
                OMALogging.getInstance().write(1, "OMSMApplicationRegistration.getDataBridge: Initializatin exception getting bridge");
                System.out.println("OMSMApplicationRegistration:getDataBridge()-catch" + ex.toString());
                // Callers receive null rather than an exception when initialization fails, so they
                // must check the result.
                return( null );
            }            
	}

    /**
     * Return the logical name for this application.
     */
    public String getName()
    {
        // The same value "sm" is passed as the application argument when the component stylesheet
        // path is resolved.
        return( "sm" );    
    }

    /**
     * Returns a name suitable for display to a human.
     */
    public String getDisplayName()
    {
        return( "Storage Management" );
    }
    
    /**
     * Return the current version of this application.
     */
    public String getVersion()
    {
        return( "hello" );
    }

	/**
	 * Returns the component list that describes the components OMSM wants displayed 
	 * on the OMA frame
     * @throws OMAComponentListCreationException 
	 */
    public Vector getComponentList(Locale l) throws OMAComponentListCreationException
    {
        // Every catch branch rethrows, so a normal return always carries what buildComponentList
        // produced.
        Vector listOfComponents = null;
        InputSource reader;
        StringWriter writer;
        StringBuffer xmlDoc, rawXMLComp;
        OMAStylesheetLoader ss;
        
        // Constructing this replaces the static collaborator shared by all OMSMNotification
        // instances.
        OMSMNotification notification= new OMSMNotification();

        System.out.println("OMSMApplicationRegistration:getComponentList()-----");

        // Ask the data bridge for the XML describing the components
        try
        {
            OMALogging.getInstance().write(9, "OMSMApplicationRegistration.getComponentTree");
            // The stylesheet path depends on locale l, so each locale can shape the component
            // output differently.
            String s = new OMACSUtil().getXSLDocPath( l, "sm", "web", "SMCmpReg.xsl" );
            ss = new OMAStylesheetLoader(s);
            
            IOMADataBridge bridge = DataBridgeBroker.getInstance().getDataBridge( "ssda" );
            
            // Arguments are key=value strings: omacmd names the command, and the two omausr
            // entries both carry OMA.
            String[] argList = 
            {
               "omacmd=getTreeInfo", 
               "omausrmask=OMA",
               "omausrinfo=OMA"
            };

            // Wrapping gives the stylesheet a single root, so a reply of <Tree/> becomes the
            // declaration followed by <OMA><Tree/></OMA>.
            xmlDoc = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?><OMA>");
            rawXMLComp = new StringBuffer(bridge.sendCmd(argList));
            xmlDoc.append(rawXMLComp);
            xmlDoc.append("</OMA>");            
            
            writer = new StringWriter();
            // Components are parsed from the transformed text, not from the raw bridge reply.
            ss.process(new StringReader(xmlDoc.toString()), writer);
            reader = new InputSource(new StringReader(writer.toString()));

            // Build the component list from the XML
            listOfComponents = OMAComponent.buildComponentList(reader, this);
        }
        catch( InvalidRequestException ex )
        {
            OMALogging.getInstance().write(1, "OMSMApplicationRegistration.getComponentList: Invalid Request to data bridge: "
                           + ex);
            // The cause is kept only as text in the message.
            throw new OMAComponentListCreationException( 
                          "OMSMApplicationRegistration.getComponentList: Invalid Request to data bridge: "
                          + ex);
        }
        catch( InitializationException ex )
        {
            // indicates failure in initialization
            OMALogging.getInstance().write(1, "OMSMApplicationRegistration.getComponentList: Initialization Exception: " 
                           + ex);
            throw new OMAComponentListCreationException( 
                          "OMSMApplicationRegistration.getComponentList: Initialization Exception: " 
                          + ex );
        }
        catch( Exception ex ) 
        {
            // Any other exception is logged and rethrown the same way, so callers deal with one
            // exception type.
            OMALogging.getInstance().write( 1, "OMSMApplicationRegistration.getComponentList: " + ex.toString() );
            throw new OMAComponentListCreationException( 
                         "OMSMApplicationRegistration.getComponentList: Exception: " + ex ); 
    	}
        return listOfComponents;
    }
    
    /**
     * Only prints an entry message and performs no checks.
     */
    public static void unitTest( String[] args )
    {
        System.out.println("OMSMApplicationRegistration.unitTest: entering");
    }  


}
