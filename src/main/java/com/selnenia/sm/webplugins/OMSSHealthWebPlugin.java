/*
 * Builds the XML for the storage health page using omssHealth.xsl from the sm/common path, and it
 * requires a user rights value of 1. It clears the return-link stack and pushes a return link with
 * an empty key. It then emits a SortHealthComp flag, the controller list array info and the
 * storage report from the ssda agent, and finally the request locale. The session's componentTree
 * attribute is checked first, and when none is stored the registration engine is asked to build a
 * filtered OMSA component tree.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.IOMAComponent;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.registration.OMARegistrationEngine;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Implements WebPlugin generation for the OMSS Health Page.
 * 
 */
public class OMSSHealthWebPlugin extends OMSMDataAreaWebPlugin
{
	@Override
	public int getRequiredUserRights()
	{
		return 1;
	}
	
	@Override
	public String getXSLPath()
	{
		return getXSLDocPath("sm", "common", "omssHealth.xsl");
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{		
		OMSMUtils.ClearReturnLinksStack(request);

		// getSession(false) returns null when no session exists, rather than creating one.
		HttpSession session = request.getSession(false);
		
		String display;
		boolean displayall=false;
		
		// This is a read-only web plugin; only check whether the display param is present.
		if(request.getParameter("display")!=null) 
		{
			display = request.getParameter("display");
			displayall=true;
		}
		else 
		{
			displayall=false;
			display="";
		}
		
		String CurrentProgram = (String)session.getAttribute("CurrentProgram");

		String xml = "";
		
		String Locale = request.getLocale().toString();
		String LocaleTag = "<Locale>"+Locale + "</Locale>";
			
		// Add Return to link.
		CreateReturnLink(request,"");

		if (Integer.parseInt(m_sUserRights) == 1 || Integer.parseInt(m_sUserRights) == 3)
		{
			xml = "";		
		}
	
		if(displayall) 
		{
			xml = "";		
		}
		
		// This branch runs when xml is empty, which it is at this point on each path above.
		if (xml == null || xml.equalsIgnoreCase(""))
		{
		
			OMARegistrationEngine theEngine = OMARegistrationEngine.getInstance();
			String sURL = "";
			String sReportName = ""; 
	
			String sComp = request.getParameter("component");
			
			// component defaults to Storage. Only the value System, in any letter case, turns off
			// sorting; for example, component=system gives SortHealthComp false.
			if (sComp == null)
			{
				sComp = "Storage";				
			}
	
			String sRoot = request.getParameter("root");
			if (sRoot == null)
			{
				sRoot = "true";				
			}
			
			if (sComp.equalsIgnoreCase("System"))
			{
				xml = xml + "<SortHealthComp>false</SortHealthComp>";
			}
			else
			{
				xml = xml + "<SortHealthComp>true</SortHealthComp>";
			}
			
			IOMAComponent comp = null;
			if ( session !=  null)
			{
				 comp = (IOMAComponent) session.getAttribute("componentTree");
			}
			if (comp == null)
			{
				// The tree is built with a fixed en_US locale, independent of the request locale
				// used for the Locale element.
				theEngine.getComponentTree("OMSA", 1/*COMPONENT_TREE_FULL_FILTERED*/, new Locale("en", "US"),request);
			}
			
			String[] argv10 = new String[2];
			OMSMUtils util = new OMSMUtils();
			
			// Controller list info is requested with minimal virtual disk display, and its reply
			// comes before the storage report.
			argv10[0] = "omacmd=getControllerListArrayInfo";
			argv10[1] = "displayMinVds=1";
			argv10 = util.AddInfoToargv(request, argv10);
			xml += sendCmdToDA("ssda", argv10);
			
				
			String[] argv = new String[1];
			argv[0] = "omacmd=getReportStorage";
			argv = util.AddInfoToargv(request, argv);
			xml = xml + sendCmdToDA("ssda", argv);
			
			// Add the locale at the end
			xml = xml + LocaleTag;
		}
		
		// The full output XML is logged at level 9 through the OMALogging instance.
		OMALogging.getInstance().write(9, "OMSSHealthWebPlugin.getXMLStringFromWebPlugin: output XML\n" + xml);
		return xml;
	}	
}
