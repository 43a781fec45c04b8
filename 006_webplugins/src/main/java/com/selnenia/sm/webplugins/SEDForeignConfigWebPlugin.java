package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SEDForeignConfigWebPlugin extends OMSMDataAreaWebPlugin
{
    public SEDForeignConfigWebPlugin()
    {
        xslDocument = "frgnsed.xsl";
    }

    public String getHelpContextName(HttpServletRequest request){
        return "cntkipfc";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String sxml = "";

        String controllerOID = request.getParameter("ControllerOID");
        String controllerName= request.getParameter("ControllerName");        
        String origURL = request.getParameter("OrigUrl");
        String errnum = request.getParameter("SEDErrorCode");

        String omsmOrigURL = "<OrigUrl>" + origURL + "</OrigUrl>";
        String securityKeyPresent = request.getParameter("SecurityKeyPresent");
        String omsmCtrlOID = "<ControllerOID>" + controllerOID + "</ControllerOID>";
        String omsmCtrlName = "<ControllerName>" + controllerName + "</ControllerName>";
        String omsmErr = "<SEDErrorCode>" + errnum + "</SEDErrorCode>";
        String omsmkey = "<SecurityKeyPresent>" + securityKeyPresent + "</SecurityKeyPresent>";

        // Get the foreign locked array disks of the controller
        String argv[] = {"omacmd=getForeignLockedArrayDisks", "ControllerOID=" + controllerOID};

        sxml += sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));      
        sxml += omsmCtrlOID + omsmCtrlName + omsmOrigURL + omsmkey;
        
        if (errnum != null) {
            sxml += omsmErr;
        }

        try {

            sxml += OMSMUtils.CreateLinkToPreviousPage(request, "false");
        } catch (Exception e) {
        }
        return sxml;
    }
}
