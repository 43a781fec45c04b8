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
import com.selnenia.oma.servlet.common.OMAWPUtil;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.InputSource;

public class OMSMRegistration extends OMAApplicationRegistration
{
  /**
   * Gets the DataBridge object
   *
   * @return			the DataBridge object, or null if it could not be initialized
   */
  public IOMADataBridge getDataBridge()
  {
    OMALogging.getInstance().write(9, OMSMNotification.A_B_C_D(""));
    IOMADataBridge dataBridge = null;

    try
    {
      dataBridge = DataBridgeBroker.getInstance().getDataBridge(OMSMNotification.A_B_C_D(""));
    }
    catch (InitializationException e)
    {
      // Unable to initialize the DataBridgeBroker.
      OMALogging.getInstance().write(1, OMSMNotification.A_B_C_D(""));
      System.out.println(OMSMNotification.A_B_C_D("") + e.toString());
    }

    return(dataBridge);
  }

  /**
   * Gets the name of the plug-in.
   *
   * @return the plug-in name.
   */
  public String getName()
  {
    return(OMSMNotification.A_B_C_D(""));
  }

  /**
   * Gets the display name of the plug-in.
   *
   * @return the plug-in display name.
   */
  public String getDisplayName()
  {
    return(OMSMNotification.A_B_C_D(""));
  }

  /**
   * Gets the version of the plug-in.
   *
   * @return the plug-in version.
   */
  public String getVersion()
  {
    return(OMSMNotification.A_B_C_D(""));
  }

  /**
   * Gets the list of components for the plug-in.
   *
   *
   * @return a Vector containing the list of components for the plug-in.
   */
  public Vector getComponentList(Locale locale, HttpServletRequest httpRequest) throws OMAComponentListCreationException
  {
    Vector componentList = null;

    new OMSMNotification();

System.out.println(OMSMNotification.A_B_C_D(""));

    try
    {
      OMALogging plugIn_logger = OMALogging.getInstance();

        plugIn_logger.write(9, OMSMNotification.A_B_C_D(""));

        String loginXML = OMAWPUtil.getLoginXML(httpRequest);

          // Get the XSL transform for the document
        String xslDocPath = new OMACSUtil().getXSLDocPath(locale,
            OMSMNotification.A_B_C_D(""),
            OMSMNotification.A_B_C_D(""),
            OMSMNotification.A_B_C_D(""));

        // Load the XSL stylesheet
        OMAStylesheetLoader stylesheetProcessor = new OMAStylesheetLoader(xslDocPath);


        // **********************************
        // get data using the data bridge method

        String dataBridgeCmd = OMSMNotification.A_B_C_D("");

        String[] cmdArgv = new
            String[]
            {
                OMSMNotification.A_B_C_D(""),
                OMSMNotification.A_B_C_D(""),
                OMSMNotification.A_B_C_D("")
            };

        String chassisString = OMAComponent.getChassisString(httpRequest);

        String dataBridgeData = OMAWPUtil.sendCmdtoDA(httpRequest, dataBridgeCmd, cmdArgv);

        String xmlData =
            OMSMNotification.A_B_C_D("") +
            chassisString +
            dataBridgeData +
            loginXML +
            OMSMNotification.A_B_C_D("");


        StringWriter resultWriter = new StringWriter();
        stylesheetProcessor.process(new StringReader(xmlData), resultWriter);

        componentList = OMAComponent.buildComponentList(new InputSource(new StringReader(resultWriter.toString())), this);
    }
    catch (InvalidRequestException e)
    {
        OMALogging.getInstance().write(1, OMSMNotification.A_B_C_D("") + e);
        throw new OMAComponentListCreationException(OMSMNotification.A_B_C_D("") + e);
    }
    catch (InitializationException e)
    {
        OMALogging.getInstance().write(1, OMSMNotification.A_B_C_D("") + e);
        throw new OMAComponentListCreationException(OMSMNotification.A_B_C_D("") + e);
    }
    catch (Exception e)
    {
        OMALogging.getInstance().write(1, OMSMNotification.A_B_C_D("") + e.toString());
        throw new OMAComponentListCreationException(OMSMNotification.A_B_C_D("") + e);
    }

    return(componentList);

  }

  /**
   * Unit test entry point.
   *
   * @param args Arguments passed on the command line.
   */
  public static void unitTest(String[] args)
  {
    System.out.println(OMSMNotification.A_B_C_D(""));
    return;
  }
}
