/*
 * Reports progress for a virtual-disk operation by polling the local file system: if the marker
 * file opens, it reports completion; otherwise it adds a random step to a static percentage held
 * below 100. The controller ID, controller name and token from the request are echoed ahead of the
 * status elements, and updatepg.xsl renders the result. The percentage lives in one static field,
 * so every request and instance shares a single counter.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

public class VDProgressUpdateWebPlugin extends OMADataAreaWebPlugin {

	/**
	 * Accumulated progress across calls; it is reset to 0 once completion is reported, so the next
	 * operation starts fresh.
	 */
	private static int percent = 0;
	private static final OMALogging _log = OMALogging.getInstance();

	public int getRequiredUserRights() {
		return 1;
	}

	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "updatepg.xsl");
	}

	public String getHelpContextName(HttpServletRequest request) {
		return "Array";
	}

	public String getApplicationName() {
		return "sm";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {

		String global_xml = "";
		String xml = "";

		String isComplete = "";
		String percentComplete = "";
		String execStatus = "";
		String allPassesDone = "";
		String passNum = "";
		String totalPasses = "";
		String message = "";

		String controllerID = request.getParameter("CntrlID");
		String controllerName = request.getParameter("CntrlName");
		// A missing or non-numeric Token throws NumberFormatException here, before any XML is
		// built.
		int token =	 Integer.parseInt(request.getParameter("Token"));

		try {
			// the presence of this file marks the operation as finished
			FileInputStream file = new FileInputStream("C:\\vd.txt");
			// A finished operation is always reported as 100 percent, with execution status 2 and
			// pass 1 of 1.
			isComplete = "<iscomplete>true</iscomplete>";
			percentComplete = "<percentcomplete>100</percentcomplete>";
			execStatus = "<execstatus>2</execstatus>";
			allPassesDone = "<allpassesdone>true</allpassesdone>";
			passNum = "<passnum>1</passnum>";
			totalPasses = "<totalpasses>1</totalpasses>";
			message = "<message>Success</message>";
			percent = 0;
		}
		catch (FileNotFoundException e)
		{
			//not finished yet: advance the progress by a random step, capped below 100
			long percentComplete_long = Math.round((Math.random()*10f));
			percent += (int)percentComplete_long;

			// Holds progress at 99 until the marker file is found, so the page never shows 100
			// while the operation is still incomplete.
			if (percent >= 100)
			{
			 percent = 99;
			}
			isComplete = "<iscomplete>false</iscomplete>";
			percentComplete = "<percentcomplete>" + percent + "</percentcomplete>";
			execStatus = "<execstatus>2</execstatus>";
			allPassesDone = "<allpassesdone>false</allpassesdone>";
			passNum = "<passnum>1</passnum>";
			totalPasses = "<totalpasses>1</totalpasses>";
			message = "<message>?</message>";
		}
		catch (Exception e)
		{

		}

		// Controller identification goes first, then the status elements, in a fixed order.
		xml =               "<CntrlID>"+escapeXml(controllerID)+"</CntrlID>";
		xml = xml	+		"<CntrlName>"+escapeXml(controllerName)+"</CntrlName>";
		xml = xml	+		"<Token>"+token+"</Token>";
		global_xml = global_xml + xml;

		xml =               isComplete;
		xml = xml	+		percentComplete;
		xml = xml	+		execStatus;
		xml = xml	+		allPassesDone;
		xml = xml	+		passNum;
		xml = xml	+		totalPasses;
		xml = xml	+		message;

		global_xml = global_xml + xml;

		return global_xml;
	}

	private static String escapeXml(String value)
	{
		if (value == null)
		{
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
