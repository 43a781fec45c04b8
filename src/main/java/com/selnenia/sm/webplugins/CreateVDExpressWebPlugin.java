/*
 * Builds the XML for the first step of the express virtual disk wizard. getXMLStringFromWebPlugin
 * sends DA requests in a fixed order: capabilities for express creation, then the controller's
 * array disks. Only when DisplayVDConfig is "true" does it also request the controller's virtual
 * disks, followed by the array disks of each of those virtual disks.
 * getArrayDisksXMLForVirtualDisks parses the virtual disk response to find the OIDs for that last
 * step. The DA responses come first in the returned string, followed by the escaped request
 * parameters.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;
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
 * The <code>CreateVDExpressWebPlugin</code> class. It queries the DA for the
 * data of the express virtual disk creation wizard for a controller.
 */
public class CreateVDExpressWebPlugin extends OMADataAreaWebPlugin
{
    private static final OMALogging logging = OMALogging.getInstance();

    public CreateVDExpressWebPlugin()
    {
	System.out.println("Inside constructor CreateVDExpressWebPlugin");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getRequiredUserRights()
     */

    @Override
    public int getRequiredUserRights()
    {
	return 1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getXSLPath()
     */
    @Override
    public String getXSLPath()
    {
	return getXSLDocPath("sm", "common",
		"cvdexp.xsl");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.selnenia.oma.webplugins.OMAWebPlugin#getHelpContextName(javax.servlet.
     * http.HttpServletRequest)
     */
    @Override
    public String getHelpContextName(HttpServletRequest currentRequest)
    {
	return "vdexpwz1";
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getApplicationName()
     */
    @Override
    public String getApplicationName()
    {

	return "sm";
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.selnenia.oma.webplugins.OMAWebPlugin#getXMLStringFromWebPlugin(javax.
     * servlet.http.HttpServletRequest)
     */
    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest info)
    {
	int n = 0;
	int ClearForeignConfigExist = 0;

	info.getSession(false);

	String Controllerid = info.getParameter("ControllerOID");
	String ControllerName = info.getParameter("ControllerName");
	String vdExpRules = info.getParameter("Rules");
	String vdExpDisplayVDConfig = info.getParameter("DisplayVDConfig");
	String vdExpOutput_filename = info.getParameter("OutputFileName");
	String vdExpLayout = info.getParameter("Layout");
	String vdExpVDName = info.getParameter("VDName");
	String vdExpLength = info.getParameter("Length");
	String vdExpOrig_URL = info.getParameter("OrigURL");

	String vdExpMinosdrivesize = info.getParameter("Minosdrivesize");
	String vdExpMaxosdrivesize = info.getParameter("Maxosdrivesize");

	_logger.write(1, "OMSM: " + getClass().getName()
		+ " Minosdrivesize = " + vdExpMinosdrivesize);
	_logger.write(1, "OMSM: " + getClass().getName()
		+ " Maxosdrivesize = " + vdExpMaxosdrivesize);

	String vdExpClearForeignConfigEnable = info.getParameter("ClearForeignConfigEnable");
	String vdExpForeignAdiskFound = info.getParameter("ForeignAdiskFound");
	String vdExpRebuildAdiskFound = info.getParameter("RebuildAdiskFound");

	if (vdExpDisplayVDConfig == null)
	{
	    vdExpDisplayVDConfig = "false";
	}

	if (vdExpRules == null)
	{
	    vdExpRules = "0";
	}

	// Both size bounds are replaced together when either is missing, so the pair sent to the DA is
	// either both request values or both "0".
	if (vdExpMinosdrivesize == null || vdExpMaxosdrivesize == null)
	{
	    vdExpMinosdrivesize = "0";
	    vdExpMaxosdrivesize = "0";
	}

	// n sizes the argument array exactly: five fixed entries, plus a sixth only when
	// ClearForeignConfigEnable is present. For example, ClearForeignConfigEnable=1 gives n=6, with
	// that pair at index 5.
	if (vdExpClearForeignConfigEnable == null)
	{
	    n = 5;
	}
	else
	{
	    n = 6;
	}

	String[] arNameValue = new String[n];

	arNameValue[0] = "omacmd=getCapsForCreateVDExpress";
	arNameValue[1] = "ControllerOID=" + Controllerid;
	arNameValue[2] = "Rules=" + vdExpRules;
	arNameValue[3] = "Minosdrivesize=" + vdExpMinosdrivesize;
	arNameValue[4] = "Maxosdrivesize=" + vdExpMaxosdrivesize;

	// This is guarded by the same null test that chose n, so index 5 exists whenever it is
	// written.
	if (vdExpClearForeignConfigEnable != null)
	    arNameValue[5] = "ClearForeignConfigEnable=" + vdExpClearForeignConfigEnable;

	// AddInfoToargv receives the request with the arguments, and the array it returns is what
	// sendCmdToDA sends.
	arNameValue = new OMSMUtils().AddInfoToargv(info, arNameValue);
	String cmd = sendCmdToDA("ssda", arNameValue);
	
	// Get the array disks of the current controller
	arNameValue = new String[2];
	// arNameValue is reused with a fresh two-element array, since the capabilities request has
	// already been sent.
	arNameValue[0] = "omacmd=getArrayDisksForController";
	arNameValue[1] = "ControllerOID=" + Controllerid;
	
	arNameValue = new OMSMUtils().AddInfoToargv(info, arNameValue);
	
	cmd += sendCmdToDA("ssda", arNameValue);

	// DisplayVDConfig defaults to "false" above, so equals is never called on null. The comparison
	// is case-sensitive, so a value of "TRUE" skips this block.
	if (vdExpDisplayVDConfig.equals("true"))
	{
	    // Get the virtual disks of the current controller
	    arNameValue = new String[2];
	    arNameValue[0] = "omacmd=getVirtualDisksForController";
	    arNameValue[1] = "ControllerOID=" + Controllerid;
	    
	    arNameValue = new OMSMUtils().AddInfoToargv(info, arNameValue);
	    
	    String cmdVirtualDisks = sendCmdToDA("ssda", arNameValue);

	    cmd += cmdVirtualDisks;
	    // The virtual disk response is both appended to the output and parsed for OIDs. The array
	    // disk responses for each virtual disk follow it, each requested with FILE=false.
	    String ArrayDisksXMLForVirtualDisks = getArrayDisksXMLForVirtualDisks(cmdVirtualDisks, "false");
	    
	    cmd += ArrayDisksXMLForVirtualDisks;
	}

	String mesg = "";
	mesg += "<ControllerOID>" + escapeXml(Controllerid) + "</ControllerOID>";
	mesg += "<ControllerName>" + escapeXml(ControllerName) + "</ControllerName>";
	mesg += "<Rules>" + escapeXml(vdExpRules) + "</Rules>";
	mesg += "<DisplayVDConfig>" + escapeXml(vdExpDisplayVDConfig) + "</DisplayVDConfig>";
	mesg += "<OutputFileName>" + escapeXml(vdExpOutput_filename) + "</OutputFileName>";
	mesg += "<Layout>" + escapeXml(vdExpLayout) + "</Layout>";
	mesg += "<VDName>" + escapeXml(vdExpVDName) + "</VDName>";
	mesg += "<Length>" + escapeXml(vdExpLength) + "</Length>";
	mesg += "<OrigURL>" + escapeXml(vdExpOrig_URL) + "</OrigURL>";

	mesg += "<Minosdrivesize>" + escapeXml(vdExpMinosdrivesize) + "</Minosdrivesize>";
	mesg += "<Maxosdrivesize>" + escapeXml(vdExpMaxosdrivesize) + "</Maxosdrivesize>";

	if (vdExpClearForeignConfigEnable != null)
	{
	    mesg += "<ClearForeignConfigEnable>" + escapeXml(vdExpClearForeignConfigEnable) + "</ClearForeignConfigEnable>";
	}

	// These two elements are written only when their parameters are present; the elements above
	// appear even when empty.
	if (vdExpForeignAdiskFound != null)
	{
	    mesg += "<ForeignAdiskFound>" + escapeXml(vdExpForeignAdiskFound) + "</ForeignAdiskFound>";
	}
	
	if (vdExpRebuildAdiskFound != null)
	{
		mesg += "<RebuildAdiskFound>" + escapeXml(vdExpRebuildAdiskFound) + "</RebuildAdiskFound>";
	}
	
	return cmd + mesg;
    }

    /**
     * Maps <, >, &, double quote and single quote to entity references and copies every other
     * character. Null input returns null, which concatenation then renders as the text null.
     */
    private static String escapeXml(String value)
    {
	if (value == null)
	{
	    return null;
	}
	StringBuilder sb = new StringBuilder(value.length());
	for (int j = 0; j < value.length(); j++)
	{
	    char c = value.charAt(j);
	    switch (c)
	    {
	    case '<': sb.append("&lt;"); break;
	    case '>': sb.append("&gt;"); break;
	    case '&': sb.append("&amp;"); break;
	    case '"': sb.append("&quot;"); break;
	    case '\'': sb.append("&apos;"); break;
	    default: sb.append(c);
	    }
	}
	return sb.toString();
    }

    // parse the virtual disk OIDs out of the given response and query the DA
    // for the array disks of each virtual disk
    public String getArrayDisksXMLForVirtualDisks(String cmdVDisks,
	    String fileFlag)
    {
	String cmd = "";

	// The response is wrapped in one Root element because it may hold several sibling elements,
	// and the parser needs a single document root.
	StringBufferInputStream stream = new StringBufferInputStream(
		"<Root>" + cmdVDisks + "</Root>");

	// create DOM tree
	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

	try
	{
        // The factory is configured through OMACSUtil before newDocumentBuilder, because a builder
        // takes its settings from the factory when it is created.
        OMACSUtil.getInstance().setDocumentBuilderFactoryXXEdisableFeatures(factory);
	    DocumentBuilder creator = factory.newDocumentBuilder();

	    try
	    {
		Document vd = creator.parse(stream);

		// Every ObjID element anywhere in the response is treated as a virtual disk OID. When none
		// are found, no request is sent and the method returns an empty string.
		NodeList vdlist = vd.getElementsByTagName("ObjID");
		if (vdlist.getLength() > 0)
		{
		    Node nodeTemp = null;
		    // args is reused across iterations, and all three slots are overwritten before each
		    // send. For ObjID text 5 with fileFlag "false", the request is VirtualDiskOID=5 and
		    // FILE=false.
		    String[] args = new String[3];
		    for (int i = 0; i < vdlist.getLength(); i++)
		    {
			// The first child is read as the text node holding the OID. For an empty ObjID it is
			// null, and the resulting exception lands in the inner catch, so the responses already
			// gathered are still returned.
			nodeTemp = vdlist.item(i).getFirstChild();
			args[0] = "omacmd=getArrayDisksForVirtualDisk";
			args[1] = "VirtualDiskOID=" + nodeTemp.getNodeValue();
			args[2] = "FILE=" + fileFlag;
			
			cmd += sendCmdToDA("ssda", args);
		    }
		}
	    }
	    catch (Exception sax)
	    {
		// Parse and send failures are logged and swallowed here, so the method returns whatever
		// cmd held when the failure happened.
		System.out.println("Inner Exception\n" + sax.toString());
		logging.write(1, "CreateVDExpressWebPlugin.getArrayDisksXMLForVirtualDisks: Parser Exception " + sax.toString());
	    }

	}
	catch (ParserConfigurationException e3)
	{
	    // A ParserConfigurationException means no builder was created, so nothing was parsed and
	    // cmd is still empty.
	    System.out.println("Parser Exception\n" + e3.toString());
	    logging.write(1, "CreateVDExpressWebPlugin.getArrayDisksXMLForVirtualDisks: Parser Exception " + e3.toString());
	}
	catch (Exception e)
	{
	    // Any other exception from the configuration step is logged through the shared OMALogging
	    // instance, and the empty result is returned.
	    OMALogging.getInstance().write(1,"CreateVDExpressWebPlugin.getArrayDisksXMLForVirtualDisks: Error in parsing: " + e.getMessage());
	}

	return cmd;

    }

}
