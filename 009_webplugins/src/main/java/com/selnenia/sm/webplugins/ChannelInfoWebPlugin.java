/*
 * Produces the data for the channel information page rendered by chnlinfo.xsl. It first resets the
 * return links and creates one for the channel. It then makes two "ssda" agent calls, getChannel
 * for the channel and getEnclosuresForChannel for its enclosures, and concatenates both replies,
 * followed by escaped ID and CHID elements holding the controller and channel OIDs.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ChannelInfoWebPlugin extends OMSMDataAreaWebPlugin
{    
	public ChannelInfoWebPlugin()
	{
	super();
	super.xslDocument = "chnlinfo.xsl";
	}
	
    @Override
    public String getHelpContextName(HttpServletRequest request) {
        return "chprin";
    }
    
    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String responseBuffer = "" ;
        String controllerOIDtag = "";
        String channelOIDtag = "";
        String out="";

            // The return links are cleared before CreateReturnLink runs, so the link created for
            // this channel comes after the reset rather than being removed by it.
            OMSMUtils.ClearReturnLinksStack(request);
            String controllerOID = request.getParameter("ControllerOID");
            String channelOID = request.getParameter("ChannelOID");
            // The controller OID goes into an ID element and the channel OID into CHID.
            controllerOIDtag="<ID>" + escapeXml(controllerOID) + "</ID>"; 
            channelOIDtag="<CHID>" + escapeXml(channelOID) + "</CHID>";
            
            CreateReturnLink(request, channelOID);
                     
           String argv0="omacmd=getChannel";
           String argv1="ControllerOID="+ controllerOID;
           String argv2="ChannelOID="+ channelOID;
           
           String[] argv={argv0, argv1, argv2};
           
           String[] argvfinal= new OMSMUtils().AddInfoToargv(request, argv);
           
           
           responseBuffer +=sendCmdToDA("ssda", argvfinal);
                      
           out += responseBuffer;
           
           // The enclosure query needs only the channel OID, not the controller OID.
           String argv5="omacmd=getEnclosuresForChannel";           
           String argv6="ChannelOID="+ channelOID;
           
           String[] argv_3={argv5, argv6};
                      
           String[] argvfinal_3= new OMSMUtils().AddInfoToargv(request, argv_3);
           
           
           // Plain assignment replaces the getChannel reply, which is already copied into out, so
           // that reply is not appended a second time.
           responseBuffer =sendCmdToDA("ssda", argvfinal_3);
               
           out += responseBuffer + controllerOIDtag + channelOIDtag;
                           
           return out;

    }

    /**
     * Escapes XML one character at a time; for example, it's becomes it&apos;s.
     */
    private static String escapeXml(final String value)
    {
        if (value == null)
        {
            return null;
        }
        final StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            final char c = value.charAt(i);
            switch (c)
            {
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
