/*
 * Supplies the storage management application's name, display name, version and data bridge, and
 * builds its component list. getComponentList sends the getTreeInfo command through the ssda data
 * bridge, wraps the reply under an OMA root element, transforms it with the locale's SMCmpReg.xsl
 * stylesheet, and parses the result with OMAComponent.buildComponentList. Any failure while
 * building is logged and rethrown as OMAComponentListCreationException.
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

/*
Registers the Storage Management application with OMA.
*/


public class OMSMRegistration  extends OMAApplicationRegistration{


	public OMSMRegistration(){
		System.out.println("Inside OMSMApplicationRegistration constructor");
	}
	
	/**
	 * Looks up the ssda bridge from the shared broker; on InitializationException it logs at level
	 * 1 and returns null, so callers must check for null.
	 */
	public IOMADataBridge getDataBridge() {
		OMALogging.getInstance().write(9, "OMSMApplicationRegistration.getDataBridge: entering" );
		try {
			return DataBridgeBroker.getInstance().getDataBridge("ssda");
		} catch (InitializationException e) {	
			OMALogging.getInstance().write(1,"OMSMApplicationRegistration.getDataBridge: Initializatin exception getting bridge");
			System.out.println("OMSMApplicationRegistration:getDataBridge()-catch"+e.toString());
			return null;
		}
	}
	
	public String getName() {
		return "sm";
	}
	
	public String getDisplayName() {
		return "Storage Management";
	}

	public String getVersion() {
		return "hello";
	}
	
	public Vector getComponentList(Locale locale) throws OMAComponentListCreationException {
		Vector componentList = null;



		// Constructing OMSMNotification sets the static collaborator that
		// OMSMNotification.notifyEvents uses, so notifications work only after this has run; the
		// instance is not started as a thread.
		OMSMNotification notifyEvents = new OMSMNotification();
		System.out.println("OMSMApplicationRegistration:getComponentList()-----");

		try {
			OMALogging.getInstance().write(9, "OMSMApplicationRegistration.getComponentTree");

			//Generate a proper XML document for building the components.
			OMACSUtil acsUtil = new OMACSUtil();
			String sXSLFile = "SMCmpReg.xsl";
			// The stylesheet path is resolved for the caller's locale under the sm application's
			// web documents.
			String sXSLPath = acsUtil.getXSLDocPath(locale,"sm","web",sXSLFile);
			OMAStylesheetLoader xslLoader = new OMAStylesheetLoader(sXSLPath);
			
			IOMADataBridge dataBridge = DataBridgeBroker.getInstance().getDataBridge("ssda");
			
			String appRegistrationCmd = "getTreeInfo";
			
			// Each argument is a key=value pair: the command name, then the user mask and user
			// info, both set to OMA.
			String[] argv = new String[3];
			argv[0] = new String("omacmd=" + appRegistrationCmd);
			argv[1] = new String("omausrmask=OMA");
			argv[2] = new String("omausrinfo=OMA");
			// Placing the bridge reply inside a single OMA element gives the stylesheet input one
			// root element.
			String xmlDocInfo = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<OMA>";
			xmlDocInfo = xmlDocInfo + dataBridge.sendCmd(argv);
			xmlDocInfo = xmlDocInfo + "</OMA>";

			StringReader xmlInStrReader = new StringReader(xmlDocInfo);
			StringWriter xmlOutStrWriter = new StringWriter();
			xslLoader.process(xmlInStrReader, xmlOutStrWriter);

			String xslOutput = xmlOutStrWriter.toString();
			// The component builder parses the transformed text, not the raw bridge reply.
			xmlInStrReader = new StringReader(xslOutput);
			InputSource xmlInputSource = new InputSource(xmlInStrReader);

			// componentList is still null at this point, so the list is always built.
			if (componentList == null)
				componentList = OMAComponent.buildComponentList(xmlInputSource, this);
		} catch (InvalidRequestException e) {
			OMALogging.getInstance().write(1, "OMSMApplicationRegistration.getComponentList: Invalid Request to data bridge: " + e);
			throw new OMAComponentListCreationException("OMSMApplicationRegistration.getComponentList: Invalid Request to data bridge: " + e);
		} catch (InitializationException e) {
			OMALogging.getInstance().write(1, "OMSMApplicationRegistration.getComponentList: Initialization Exception: " + e);
			throw new OMAComponentListCreationException("OMSMApplicationRegistration.getComponentList: Initialization Exception: " + e);
		} catch (Exception e) {
			// Any other exception from the lookup, transform or parsing becomes the same exception
			// type, with its message prefixed.
			OMALogging.getInstance().write(1, "OMSMApplicationRegistration.getComponentList: " + e.toString());
			throw new OMAComponentListCreationException("OMSMApplicationRegistration.getComponentList: Exception: " + e);	
		}

		return componentList;		
		
	}

   /**
    * Prints an entry message and does nothing else.
    */
   public static void unitTest( String[] args)
   {

       System.out.println( "OMSMApplicationRegistration.unitTest: entering" );
   }
}
