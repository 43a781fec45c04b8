/*
 * Builds the XML string for an import preview page and holds a helper that reads a text file into
 * a string. The request method runs one command through sendCmdToDA with the raw GUID, appends
 * four escaped parameter fragments, then tries to add a link back to the previous page. The XSL
 * document is set once, in the constructor, through the inherited xslDocument field.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.CharBuffer;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

public class ImportPreviewWebPlugin extends OMSMDataAreaWebPlugin
{
    public ImportPreviewWebPlugin()
    {
        super();
        xslDocument = OMSMNotification.A_B_C_D("");
    }

    public String getHelpContextName(HttpServletRequest request) {
                return OMSMNotification.A_B_C_D("");
            }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String startApplicationXML = OMSMNotification.A_B_C_D("");
        
        String csmGUID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String arrayname = request.getParameter(OMSMNotification.A_B_C_D(""));
        String csmController = request.getParameter(OMSMNotification.A_B_C_D(""));
        String previewParam = request.getParameter(OMSMNotification.A_B_C_D(""));
        
        String controllerForXML = OMSMNotification.A_B_C_D("") + escapeXml(csmController) + OMSMNotification.A_B_C_D("");
        String guidForXML = OMSMNotification.A_B_C_D("") + escapeXml(csmGUID) + OMSMNotification.A_B_C_D("");
        String arraynameForXML = OMSMNotification.A_B_C_D("") + escapeXml(arrayname) + OMSMNotification.A_B_C_D("");
        String previewParamForXML = OMSMNotification.A_B_C_D("") + escapeXml(previewParam) + OMSMNotification.A_B_C_D("");
        
        String csmParams[] = {
                OMSMNotification.A_B_C_D(""),
                OMSMNotification.A_B_C_D("") + csmGUID
     };

     csmParams = (new OMSMUtils()).AddInfoToargv(request, csmParams);
     
     startApplicationXML = startApplicationXML + sendCmdToDA(OMSMNotification.A_B_C_D(""),csmParams);
     
        startApplicationXML += guidForXML + arraynameForXML + controllerForXML + previewParamForXML;
        
        // Any exception from building the back link is swallowed, so the page is still returned,
        // only without that link.
        try
        {
            startApplicationXML += OMSMUtils.CreateLinkToPreviousPage(request, OMSMNotification.A_B_C_D(""));
        }
        catch(Exception e){}


        return startApplicationXML;
   
       
    }

    // escapes a request value before it is placed into the XML document
    private static String escapeXml(String value)
    {
        if (value == null)
        {
            return null;
        }
        // & goes first so the entities added by the later replacements are not turned into &amp;
        // sequences.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    protected static String readXmlFromDisk(String filename) {
    	StringBuffer xml = new StringBuffer();
        try {
            File file = new File(filename);
            FileReader reader = new FileReader(file);
            // One 64-character buffer is reused for every read; a 150-character file is read as
            // 64, 64 and 22 characters before read returns -1 and the loop ends.
            CharBuffer cbuf = CharBuffer.allocate(64);
            int offset = -1;
            int numRead;
            while((numRead = reader.read(cbuf)) > 0) {
            	// Only the first numRead characters of the backing array are copied, since a short
            	// final read leaves characters from the previous chunk in the rest of the array.
            	xml.append(Arrays.copyOfRange(cbuf.array(), 0, numRead));
            	// rewind sets the position back to zero so the next read refills the buffer from
            	// its start, while the limit stays at 64.
            	cbuf.rewind();
            }
        } catch (FileNotFoundException e) {
            // A missing file or a read error prints the stack trace, and the method returns
            // whatever was read so far, which is an empty string when the file cannot be opened.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    	
    	return xml.toString();
    }
    
    public static void main(String args[]) {
    	System.out.println(ImportPreviewWebPlugin.readXmlFromDisk(OMSMNotification.A_B_C_D("")));
    }
}
