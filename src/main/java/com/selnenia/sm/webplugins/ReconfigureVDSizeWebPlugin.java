/*
 * Assembles the XML for the page that reconfigures a virtual disk's size. When the Nexus setting
 * is on, the colon-separated disk IDs are first turned into Nexus values with one DA lookup per
 * disk. The code then asks the DA for the reconfiguration capabilities, the virtual disk and the
 * controller, joins the three replies and appends the escaped request values. recfgsz.xsl renders
 * the result.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class ReconfigureVDSizeWebPlugin extends OMSMDataAreaWebPlugin
    {
		private static final OMALogging logger = OMALogging.getInstance();
    public ReconfigureVDSizeWebPlugin() {
        super();
        xslDocument = "recfgsz.xsl";
    }

    public int getRequiredUserRights() {
        return 1;
    }

    public String getHelpContextName(HttpServletRequest request) {
        String sHelpContextName = "vdtkrcn2";
        return sHelpContextName;
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String sStatus = "";
        String sRecfgSize = "";
        String sTemp = "";
        String sNumNewDisks = "";
        String sMaxAvailableSpares = "";
        String sMinAdditionalDisks = "";
        String sMaxAdditionalDisks = "";
        String  sExtraSpacePerDiskRequired="";
        
        String sVDiskName = "";
        
        String sNIDList = "";
        String sVDeviceName = "";
        
        String sCaps;
        
        String sControllerOID = request.getParameter("ControllerOID");
        String sControllerName = request.getParameter("ControllerName");
        String sVirtualDiskOID = request.getParameter("VirtualDiskOID");
        String sIDList = request.getParameter("IDList");
        String sRules = request.getParameter("Rules");
        sVDeviceName = request.getParameter("VDeviceName");
        sVDiskName = request.getParameter("VDiskName");
       
        String sControllerOIDXML = "<ControllerOID>" + encodeXmlText(sControllerOID) + "</ControllerOID>";
        String sControllerNameXML = "<ControllerName>" + encodeXmlText(sControllerName) + "</ControllerName>";
        String sVirtualDiskOIDXML = "<VirtualDiskOID>" + encodeXmlText(sVirtualDiskOID) + "</VirtualDiskOID>";
        String sIDListXML = "<IDList>" + encodeXmlText(sIDList) + "</IDList>";



        // replace the disk IDs by their Nexus values
        if(new OMSMUtils().UseNexus().equals("true") && sIDList != null)
        {
              	
                // Each IDList token is looked up with getArrayDisk, and the first Nexus value of
                // each reply is joined with colons in the same order. Example: IDList 0:3 becomes
                // the Nexus of disk 0, a colon, then the Nexus of disk 3.
                String sDisk = "", lIDList = "";
				        StringTokenizer st = null, stDisk = null;
					      // One argument array serves every disk, and all three slots are
					      // rewritten on each pass.
					      String argv2[] = new String[3];
					      st = new StringTokenizer(sIDList, ":");
					      // The count is read before the loop because each nextToken call consumes
					      // a token and lowers countTokens.
					      int iNumTokens = st.countTokens();
					      for (int i = 0; i < iNumTokens; i++)
										{
											String sDiskID = st.nextToken();
											argv2[0] = "omacmd=getArrayDisk";
											argv2[1] = "ControllerOID=" + sControllerOID;
											argv2[2] = "ArrayDiskOID=" + sDiskID;
											String sVal= sendCmdToDA("ssda",argv2);
				
											// The first disk starts the list and later disks are
											// prefixed with a colon; an IDList with no tokens
											// leaves the list empty.
											if(i == 0) {
												lIDList = new OMSMUtils().queryNodeNameValue(sVal, "Nexus", 0);
				
				
									    }
									    else { lIDList+= ":"+new OMSMUtils().queryNodeNameValue(sVal, "Nexus", 0);
						
									        }
							    	}
						       // From here IDList holds Nexus values for the DA call, while
						       // sIDListXML, built earlier, still echoes the IDs as given.
						       sIDList = lIDList;
						       _logger.write(9,"DBGOMSM: "+this.getClass().getName()+"NIDList = "+sIDList);		
        }


        // call the DA to get the storage capabilities of the controller
        String[] argv = new String[5];
        argv[0] = "omacmd=getCapsForReconfigure";
        argv[1] = "ControllerOID=" + sControllerOID;
        argv[2] = "VirtualDiskOID=" + sVirtualDiskOID;
        argv[3] = "Rules=" + sRules;
        // Carries the converted list when Nexus is in use and the IDs as given otherwise; an
        // absent IDList is sent as the text null.
        argv[4] = "IDList=" + sIDList;
        
        OMSMUtils util = new OMSMUtils();
        argv = util.AddInfoToargv(request, argv);
        
        
        sTemp = sendCmdToDA("ssda", argv);
        sCaps = sTemp;

        // get the virtual disk information
        String[] sVirtualDiskInfo = new String[2];
        sVirtualDiskInfo[0] = "omacmd=getVirtualDisk";
        sVirtualDiskInfo[1] = "VirtualDiskOID=" + sVirtualDiskOID;
        sVirtualDiskInfo = new OMSMUtils().AddInfoToargv(request, sVirtualDiskInfo);
        // The virtual disk and controller replies follow the capabilities in that order.
        sCaps += sendCmdToDA("ssda", sVirtualDiskInfo);

        // get the controller information
        String[] sControllerInfo = new String[2];
        sControllerInfo[0] = "omacmd=getController";
        sControllerInfo[1] = "ControllerOID=" + sControllerOID;
        sControllerInfo = new OMSMUtils().AddInfoToargv(request, sControllerInfo);
        sCaps += sendCmdToDA("ssda", sControllerInfo);

           // Rules, VDiskName and VDeviceName are escaped inline; no back link is appended on this
           // page.
           sCaps  =  sCaps + sControllerOIDXML 
                + sControllerNameXML 
                + sIDListXML 
                + sVirtualDiskOIDXML
                + "<Rules>" + encodeXmlText(sRules) + "</Rules>"
                + "<VDiskName>" + encodeXmlText(sVDiskName) + "</VDiskName>"
                + "<VDeviceName>" + encodeXmlText(sVDeviceName) + "</VDeviceName>" ;

        return sCaps;
    }

    /**
     * Entity-escapes the five XML special characters and returns null for null input.
     */
    private static String encodeXmlText(String sValue) {
        if (sValue == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(sValue.length());
        for (int i = 0; i < sValue.length(); i++) {
            char c = sValue.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
