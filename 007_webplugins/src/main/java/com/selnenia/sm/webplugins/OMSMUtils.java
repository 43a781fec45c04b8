/*
 * Helpers shared by the web plugins. One method reads a single element's text out of an XML
 * fragment, two build command-line argument arrays by appending session and client-address
 * switches to caller-supplied arguments, and the rest translate form values into command-line
 * strings by matching them against fixed constants. The class holds no fields, so no state is
 * shared between calls, and AddInfoToargv creates a second instance only to call UseNexus. The
 * translators return null for null, empty or unmatched input, and queryNodeNameValue returns null
 * for any parse or lookup failure.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import java.io.StringBufferInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class OMSMUtils {
    /**
     * Concatenates the two constants around the input, parses the result as one document, and
     * returns the node value of the first child of the index-th element named element (zero-based,
     * in document order). Any failure in the parse step gives null: malformed input, fewer than
     * index+1 matches (item returns null), an element with no children, or a first child that is
     * an element rather than text (its node value is null by the DOM rules).
     */
    public String queryNodeNameValue(String xmlstring, String element, int index)
    {
        StringBufferInputStream in;
        final String tag = OMSMNotification.A_B_C_D(""), tagend = OMSMNotification.A_B_C_D("");
        xmlstring = tag + xmlstring + tagend;

        String value = null;
        
        in = new StringBufferInputStream(xmlstring);
        // Parse the wrapped string and read the value of the requested element
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        
        try{
        // Makes the parser reject any input holding a DOCTYPE declaration. That rejection happens
        // at parse time and the inner catch turns it into null, while a parser that does not
        // support this feature fails here and the outer catch returns null.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        
        try
        {
    		value = builder.parse(in).getElementsByTagName(element).item(index).getFirstChild().getNodeValue();
    	}catch(Exception e){ value = null; }

        }catch(ParserConfigurationException e){value = null; }

        return value;
    } // end queryNodeNameValue.    
    /**
     * Returns the value compared against to decide whether the extra switch is added.
     */
    public String UseNexus()
    {
    	return OMSMNotification.A_B_C_D("");
    }
    /**
     * Adds session and hostipaddress info to the argv parms and switches
     * @param request HttpServletRequest request
     * @param argv argv array of Strings containing parms and switches
     * @return a new array holding argv followed by the added switches
     */
    public String[] AddInfoToargv(HttpServletRequest request, String[] argv)
    {
        int count = 0;
        final String sessionswitch = OMSMNotification.A_B_C_D("");
        final String addrswitch = OMSMNotification.A_B_C_D("");
        HttpSession session = (HttpSession) request.getSession();
        String sessionscrialnumber = OMSMNotification.A_B_C_D("");
        String ipaddress = OMSMNotification.A_B_C_D("");
        String hexStr = OMSMNotification.A_B_C_D("");
        
        OMSMUtils oMgr = new OMSMUtils();
        String useNexus = oMgr.UseNexus();
        
        
        // getSession creates a session if the request has none. When the session lacks the
        // attribute, the serial-number value keeps its constant default.
        if( session.getValue( OMSMNotification.A_B_C_D("") ) != null )
        	sessionscrialnumber = session.getValue( OMSMNotification.A_B_C_D("") ).toString();
        
        
        if( request.getRemoteAddr() != null )
        	ipaddress = request.getRemoteAddr();
        
        // The array holds argv plus two switches, or three when UseNexus matches the constant. The
        // same comparison below decides whether the third slot is filled, so the two checks must
        // stay in step. For example, argv of length 1 gives ips of length 3 (argv[0], session
        // switch, address switch), or length 4 with hexStr last.
        String[] ips = null;
        if(useNexus.equals(OMSMNotification.A_B_C_D("")))
        	ips = new String[argv.length + 3];
        else
            ips = new String[argv.length + 2];
        
        for(int i = 0; i<argv.length; i++)
            ips[i] = argv[i];

        // count indexes the appended slots after the copied argv: 0 for the session switch, 1 for
        // the address switch and 2 for hexStr.
        ips[count + argv.length] = sessionswitch +  sessionscrialnumber;
        
        count++;
        ips[count + argv.length] = addrswitch +  ipaddress;
        
        if(useNexus.equals(OMSMNotification.A_B_C_D("")))
        {
        	count++;
        	ips[count + argv.length] = hexStr;
        }
        
        return ips;
    }
    
    /**
     * Adds session and hostipaddress info to the argv parms and switches
     * @param request HttpServletRequest request
     * @param argv argv array of Strings containing parms and switches
     * @return a new array holding argv followed by the added switches
     */
    public String[] AddInfoToargvNoNexusFlag(HttpServletRequest request, String[] argv)
    {
        int count = 0;
        final String sessionswitch = OMSMNotification.A_B_C_D("");
        final String addrswitch = OMSMNotification.A_B_C_D("");
        HttpSession session = (HttpSession) request.getSession();
        String sessionscrialnumber = OMSMNotification.A_B_C_D("");
        String ipaddress = OMSMNotification.A_B_C_D("");
        
        OMSMUtils oMgr = new OMSMUtils();
        oMgr.UseNexus();
        
        if( session.getValue( OMSMNotification.A_B_C_D("") ) != null )
        {
        	sessionscrialnumber = session.getValue( OMSMNotification.A_B_C_D("") ).toString();
        }
        
        if( request.getRemoteAddr() != null )
        {
        	ipaddress = request.getRemoteAddr();
        }
        
        // The result always has exactly two slots beyond argv, whatever UseNexus returns. For
        // example, argv of length 2 gives a result of length 4, with the session switch at index 2
        // and the address switch at index 3.
        String[] ips = new String[argv.length + 2];
        
        for(int i = 0; i<argv.length; i++)
            ips[i] = argv[i];

        ips[count + argv.length] = sessionswitch +  sessionscrialnumber;
        
        count++;
        ips[count + argv.length] = addrswitch  +  ipaddress;

        return ips;
    }

    public String getCLIStripeSizeString(String stripeSize)
    {
        if ((null == stripeSize) || (0 == stripeSize.length()))
            return null;

        // parseInt throws NumberFormatException for non-numeric text, and this method does not
        // catch it. The divisions truncate, so 3 gives temp 1.
        int stripeSizeVal = Integer.parseInt(stripeSize);
        int temp = stripeSizeVal / 2;
        int temp2 = stripeSizeVal / 2048;
        String sizeStr = null;

        // The value 1 maps to a fixed string. Values 2 to 1024 give value/2 plus a suffix (128
        // gives 64), and 2048 to 32768 give value/2048 plus another suffix (4096 gives 2). Any
        // other value, such as 0, 1500 or 65536, leaves sizeStr null.
        if (stripeSizeVal == 1)
        {
            sizeStr = OMSMNotification.A_B_C_D("");
        }
        else if (stripeSizeVal >= 2 && stripeSizeVal <= 1024)
        {
            sizeStr = String.valueOf(temp) + OMSMNotification.A_B_C_D("");
            
        }
        else if (stripeSizeVal >= 2048 && stripeSizeVal <= 32768)
        {
            sizeStr = String.valueOf(temp2) + OMSMNotification.A_B_C_D("");
        }
        
        return sizeStr;
    }
    /**
     * Maps a form value to its command-line string by exact, case-sensitive comparison against
     * each constant in turn. The first match wins, and any unmatched value returns null.
     */
    public String getCLICachePolicyString(String policy)
    {
        if ((null == policy) || (0 == policy.length()))
            return null;
        else if (policy.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (policy.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else
            return null;

    }

    /**
     * Same first-match pattern as the cache policy mapping, with six recognised values.
     */
    public String getCLIWritePolicyString(String policy)
    {
        if ((null == policy) || (0 == policy.length()))
            return null;
        else if (policy.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (policy.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (policy.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (policy.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (policy.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (policy.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else
            return null;

    }

    /**
     * Same first-match pattern, with five recognised values.
     */
    public String getCLIReadPolicyString(String policy)
    {
        if ((null == policy) || (0 == policy.length()))
            return null;
        else if (policy.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (policy.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (policy.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (policy.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (policy.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else
            return null;

    }

    /**
     * Same first-match pattern, with eleven recognised values.
     */
    public String getCLIRaidTypeString( String raidType)
    {
        if ((null == raidType) || (0 == raidType.length()))
            return null;
        else if (raidType.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (raidType.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (raidType.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (raidType.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (raidType.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (raidType.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (raidType.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (raidType.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (raidType.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (raidType.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else if (raidType.equals(OMSMNotification.A_B_C_D("")))
            return OMSMNotification.A_B_C_D("");
        else
            return null;
    }


}
