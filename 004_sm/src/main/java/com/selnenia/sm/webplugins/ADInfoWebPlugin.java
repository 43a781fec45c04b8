/*
 * Builds the XML for the adinfo.xsl page that lists array disks. getXMLStringFromWebPlugin queries
 * the disks of an enclosure when both EnclosureOID and ControllerOID are non-empty, and otherwise
 * the disks of the channel. It then queries associated health for the same object. Finally it
 * appends XML-escaped copies of the identifiers and the View parameter, so the stylesheet can use
 * them.
 */
package com.selnenia.sm.webplugins;

public class ADInfoWebPlugin extends OMSMDataAreaWebPlugin {
	
	public ADInfoWebPlugin() {
		// Names the stylesheet through the field inherited from OMSMDataAreaWebPlugin.
		super.xslDocument = "adinfo.xsl";
	}
                                                                                
	public String getHelpContextName(javax.servlet.http.HttpServletRequest request) {
                return "Array";
        }

	public String getXMLStringFromWebPlugin (javax.servlet.http.HttpServletRequest request) {
		String xmlString = "";
                java.lang.String cmd1;
                java.lang.String[] argv;

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

		java.lang.String controllerOID = request.getParameter("ControllerOID");
		java.lang.String controllerName = request.getParameter("ControllerName");
		java.lang.String channelOID = request.getParameter("ChannelOID");
		java.lang.String enclosureOID = request.getParameter("EnclosureOID");
		java.lang.String view = request.getParameter("View");

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName); 
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ChannelOID=" + channelOID + ", EnclosureOID=" + enclosureOID);
		
		// Escaping keeps request values that contain markup characters from breaking the returned
		// XML. A null parameter stays null and is concatenated as the text "null".
		String controllerOIDXML = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
                String channelOIDXML = "<ChannelOID>" + escapeXml(channelOID) + "</ChannelOID>";
                String enclosureOIDXML = "<EnclosureOID>" + escapeXml(enclosureOID) + "</EnclosureOID>";
                String controllerNameXML = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
		String viewXML = "<View>" + escapeXml(view) + "</View>";

		this.CreateReturnLink(request, channelOID);


		//send the command to the DA to return the information

		if (enclosureOID != null && controllerOID != null && !enclosureOID.equals("") && !controllerOID.equals("")) {
			_logger.write(9,"OMSM: " + this.getClass().getName() + ": Getting array disks for enclosure");

			java.lang.String[] myargv = new java.lang.String[3];
                        myargv[0] = "omacmd=getArrayDisksForEnclosure";
        		myargv[1] = "ControllerOID=" + controllerOID;
			myargv[2] = "EnclosureOID=" + enclosureOID;

			argv = new OMSMUtils().AddInfoToargv(request,myargv);

			//send the command and get the result
			cmd1 = this.sendCmdToDA("ssda",argv);
                        xmlString += cmd1;
		} else {
			// With no usable enclosure, controller or channel OID, the method only logs. No disk
			// list is added, but the health query below still runs.
			if (channelOID != null && !channelOID.equals("")) {
				_logger.write(9,"OMSM: " + this.getClass().getName() + ": Getting array disks for channel");
				java.lang.String[] myargv = new java.lang.String[2];
                	        myargv[0] = "omacmd=getArrayDisksForChannel";
                        	myargv[1] = "ChannelOID=" + channelOID;

	                        argv = new OMSMUtils().AddInfoToargv(request,myargv);

                        	//send the command and get the result
                        	cmd1 = this.sendCmdToDA("ssda",argv);
                        	xmlString += cmd1;

			} else {
				_logger.write(9, "OMSM: " + this.getClass().getName() + ": Invalid oids passed in");
			}
		}

		// get assoc health

		java.lang.String[] myargv = new java.lang.String[3];
                myargv[0] = "omacmd=getAssocHealth";
                myargv[1] = "assoc=adisks";
		// Repeats the test above, so the health query targets the same object as the disk list:
		// the enclosure OID, or else the channel OID.
		if (enclosureOID != null && controllerOID != null && !enclosureOID.equals("") && !controllerOID.equals("")) {
                	myargv[2] = "ObjID=" + enclosureOID;
		} else {
			myargv[2] = "ObjID=" + channelOID;
		}

        	// The health query is prepared with AddInfoToargvNoNexusFlag, while the disk queries
        	// use AddInfoToargv.
        	argv = new OMSMUtils().AddInfoToargvNoNexusFlag(request,myargv);

                //send the command and get the result
                cmd1 = this.sendCmdToDA("ssda",argv);
                xmlString += cmd1;

		// The output order is the disk list reply, then the health reply, then the echoed
		// identifier elements.
		return xmlString + controllerOIDXML + enclosureOIDXML + channelOIDXML + controllerNameXML + viewXML;
        }

	/**
	 * "&" is replaced first, so the entities added by the later replacements are not escaped a
	 * second time. For example, "a<b&c" becomes "a&lt;b&amp;c".
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
}
