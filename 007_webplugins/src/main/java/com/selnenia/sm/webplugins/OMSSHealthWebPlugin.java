/*
 * Web plugin that produces the XML for a health page. It picks a fixed XML value from the user
 * rights and from whether a request parameter is present. When that leaves xml null or equal to a
 * constant, it builds the content by sending a command through sendCmdToDA and prefixing the
 * reply. The command's argument array is first extended by OMSMUtils.AddInfoToargv with the
 * session and client-address switches. getXSLPath supplies the stylesheet path through the
 * inherited getXSLDocPath.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.IOMAComponent;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.registration.OMARegistrationEngine;
import com.selnenia.sm.OMSMNotification;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class OMSSHealthWebPlugin extends OMSMDataAreaWebPlugin 
{
    public int getRequiredUserRights() {

        return 1;
    }

    /**
     * Overrides the parent's no-argument version, which returns null. The local xslDocument
     * shadows the inherited field, so this path ignores any value GetError stored.
     */
    public String getXSLPath() {
        String oma = OMSMNotification.A_B_C_D("");
        String dir = OMSMNotification.A_B_C_D("");
        String xslDocument = OMSMNotification.A_B_C_D("");
        
        return getXSLDocPath(oma, dir, xslDocument);
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String xml = OMSMNotification.A_B_C_D("");
        HttpSession session = request.getSession(false);
        
        String xsl = request.getParameter(OMSMNotification.A_B_C_D("")); //$NON-NLS-1$        
        
        // Only the presence of the parameter matters, not its value. When it is present, it
        // overrides the rights-based choice below.
        boolean addxslref;
        if(xsl != null){
        	addxslref = true;
        }
        else{
        	addxslref = false;
        }
        
        // The cached value is read from the session but not used
        String cachedXml = (String)session.getAttribute(OMSMNotification.A_B_C_D("")); //$NON-NLS-1$
        
        // m_sUserRights must hold a decimal integer, or parseInt throws NumberFormatException.
        // Only rights 1 and 3 change xml here.
        if((Integer.parseInt(m_sUserRights) == 1) ||
                (Integer.parseInt(m_sUserRights) == 3)){
            xml = OMSMNotification.A_B_C_D("");
        }
        
        if(addxslref == true){
            xml = OMSMNotification.A_B_C_D("");
        }
        

        // Reached when xml is still null or equals the constant, ignoring case. This block
        // replaces xml entirely with the chosen prefix followed by the command reply.
        if((xml == null) || (xml.equalsIgnoreCase(OMSMNotification.A_B_C_D("")))){
            OMARegistrationEngine     registry = OMARegistrationEngine.getInstance();
            String localParam = request.getParameter(OMSMNotification.A_B_C_D(""));
            
            if(localParam == null){
                localParam = OMSMNotification.A_B_C_D("");
            }
            
            String selection = request.getParameter(OMSMNotification.A_B_C_D(""));
            if(selection == null){
                selection = OMSMNotification.A_B_C_D("");
            }

            // The prefix depends only on whether the parameter, which defaults to a constant when
            // absent, matches another constant, ignoring case. Both branches start from the
            // current xml.
            if(localParam.equalsIgnoreCase(OMSMNotification.A_B_C_D(""))){
                localParam = xml + OMSMNotification.A_B_C_D("");
            }else{
                localParam = xml + OMSMNotification.A_B_C_D("");
            }
            
            // Load the component tree if the session holds no root component
            IOMAComponent rootComponent = null;
            if (session != null) {
                rootComponent = (IOMAComponent) session.getAttribute(OMSMNotification.A_B_C_D("")); //$NON-NLS-1$
            }
            // The component tree is requested from the registry when there is no session or the
            // session holds no root component.
            if (rootComponent == null) {
                registry.getComponentTree(OMSMNotification.A_B_C_D(""), 
                        1,
                        new Locale(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")));
            }

            String argv[] = { OMSMNotification.A_B_C_D("") };
            OMSMUtils oOMSMUtils = new OMSMUtils();
            // argv grows from one element to three or four, depending on UseNexus.
            argv = oOMSMUtils.AddInfoToargv(request, argv);
            xml = localParam + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);
        }
        
        OMALogging.getInstance().write(9, OMSMNotification.A_B_C_D("") + xml);
        
        return xml;
    }
    
}
