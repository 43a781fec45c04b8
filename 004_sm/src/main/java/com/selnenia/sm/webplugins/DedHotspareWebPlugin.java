/*
 * Builds the XML data for a virtual disk's dedicated hot spare page. The request's controller and
 * virtual disk identifiers are escaped into XML elements. Two "ssda" commands are then sent
 * through sendCmdToDA, one for the controller's channels and one for the disk's hot spare
 * capabilities. Their replies are joined with those elements into one string.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class DedHotspareWebPlugin extends OMSMDataAreaWebPlugin
{

	public DedHotspareWebPlugin()
	{
		super();
		// The inherited xslDocument field is set here in the constructor, so each instance carries
		// this stylesheet name from creation on.
		super.xslDocument = "dedspare.xsl";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) 
	{
		String msg = "";
		
		String controllerOID = "";
		String controllerName = "";
		String vdOID = "";
		String vdName = "";

		String controllerID = "";
		String controllerNameXml = "";
		String vdID = "";
		String vdNameXml = "";

		String responseStr = "";
		
		String vd = "";
		String vds = "";

		/* Retrieve variables passed into this web plugin */
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": Retrieving parameters passed into webplugin");
		// A parameter that is absent comes back as null; escapeXml passes null through, and
		// concatenation then writes the text null inside the element, e.g.
		// <VDiskOID>null</VDiskOID>.
		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		vdOID = request.getParameter("VDiskOID");
		vdName = request.getParameter("VDiskName");

		controllerID = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		controllerNameXml = "<ControllerName>" + escapeXml(controllerName)
				+ "</ControllerName>";
		vdID = "<VDiskOID>" + escapeXml(vdOID) + "</VDiskOID>";
		vdNameXml = "<VDiskName>" + escapeXml(vdName) + "</VDiskName>";

		_logger.write(9, "OMSM: " 
				+ this.getClass().getName()
				+ ": ControllerOID = " + controllerOID + ", ControllerName = "
				+ controllerName);

		_logger.write(9, "OMSM: " 
				+ this.getClass().getName()
				+ ": VDiskOID = " + vdOID + ", VDiskName = "
				+ vdName);

		/* Create return link */
		CreateReturnLink(request, vdOID);

		String opName;
		opName = "omacmd=getChannelsForController";

		// The raw parameter value goes into the command argument; only the XML elements use the
		// escaped form.
		String cmdArgs = "ControllerOID=" + controllerOID;

		/* Get arguments to pass to function */
		final OMSMUtils omsmUtils =
				new OMSMUtils();
		String opArgs[] = new String[2];
		opArgs[0] = opName;
		opArgs[1] = cmdArgs;

		// The array returned by AddInfoToargv replaces opArgs, and that returned array is what
		// gets sent.
		opArgs = omsmUtils.AddInfoToargv(request, opArgs);

		/* Send command to function */
		msg = this.sendCmdToDA("ssda", opArgs);
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": getChannelsForController() executed.");
		
		// The context elements sit between the two replies, so the result reads channel reply,
		// controller and disk elements, then capability reply.
		vd = msg + controllerID + controllerNameXml + vdID + vdNameXml;
		

		opName = "omacmd=getCapsForDedHotspare";

		/* Get arguments to pass to function */
		final OMSMUtils omsmUtils2 =
				new OMSMUtils();
		String opArgs2[] = new String[3];
		opArgs2[0] = opName;
		opArgs2[1] = "ControllerOID=" + controllerOID;
		opArgs2[2] = "VirtualDiskOID=" + vdOID;

		opArgs2 = omsmUtils2.AddInfoToargv(request, opArgs2);

		/* Send command to function */
		msg = this.sendCmdToDA("ssda", opArgs2);
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": getCapsForDedHotspare() executed."
				+ " Checking for error status.");
		
		vds = msg;
		/* Return string to user */
		responseStr = vd + vds;

		return responseStr;

	}

	/**
	 * Copies each character, replacing the five XML-special ones with entities, e.g. a<b&"c
	 * becomes a&lt;b&amp;&quot;c; an empty string stays empty and null returns null.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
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

	public String getHelpContextName(HttpServletRequest request)
	{
		/*	Get the topic to display when help is called
			on this web plug-in	from the context
			sensitive help file	*/
		String topicName = "";
		
		// Fixed topic; the request is not consulted.
		topicName = "vdtkdhs";
		
		return topicName;
	}

}
