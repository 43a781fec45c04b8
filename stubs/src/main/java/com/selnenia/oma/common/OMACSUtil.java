// Stand-in for the console host framework's utility class: sends commands to the data-agent
// stand-in, finds the views that ship with the code, reads values from XML, and answers the
// host's paths (settings oma.iniroot, oma.installpath) and name.
package com.selnenia.oma.common;

import com.selnenia.oma.host.ConsoleHost;
import com.selnenia.oma.host.DataAgent;

import java.io.File;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerFactory;

public class OMACSUtil {
    private static final OMACSUtil instance = new OMACSUtil();

    public static OMACSUtil getInstance() {
        return instance;
    }

    public String OMACSSendCmdToDA(String agent, String[] args) {
        return DataAgent.send(agent, args);
    }

    /** The view's URL where it ships with the code (beside the application's classes or its web plug-ins), else its name under app/dir. */
    public String getXSLDocPath(Locale locale, String app, String dir, String file) {
        for (String folder : new String[] {"/", "/webplugins/"}) {
            URL url = OMACSUtil.class.getClassLoader().getResource("com/selnenia/" + app + folder + file);
            if (url != null) {
                return url.toString();
            }
        }
        return app + "/" + dir + "/" + file;
    }

    public String getAstrFromXML(String xml, String tag) {
        return new GenericXMLParser("astring", xml, tag).get_astring();
    }

    public int getIntFromXML(String xml, String tag) {
        return new GenericXMLParser("s32", xml, tag).get_s32();
    }

    public String getHostName() {
        return ConsoleHost.ADDRESS;
    }

    public String getHostName(Object request) {
        return request instanceof HttpServletRequest ? ((HttpServletRequest) request).getServerName() : getHostName();
    }

    public String getOMAINIRootPath() {
        return System.getProperty("oma.iniroot");
    }

    public String getOMAInstallPath() {
        return System.getProperty("oma.installpath", System.getProperty("java.io.tmpdir"));
    }

    public String getOMAUploadPath(String sessionId) {
        File dir = new File(System.getProperty("java.io.tmpdir"), "oma-upload" + File.separator + sessionId);
        dir.mkdirs();
        return dir.getPath();
    }

    public String getProductName(String program) {
        return program;
    }

    public static boolean isValidNumber(String s) {
        return s != null && s.matches("\\d+");
    }

    /** Seconds since 1970 as a date in the zone offsetMinutes east of UTC. */
    public static String getFormattedDateinTimezone(long seconds, int offsetMinutes) {
        return format(seconds, new SimpleTimeZone(offsetMinutes * 60000, "agent"));
    }

    /** Seconds since 1970 as dates in this server's own zone. */
    public static String[] getFormattedDateinNativeTimezone(long[] seconds, HttpServletRequest request) {
        String[] dates = new String[seconds.length];
        for (int i = 0; i < seconds.length; i++) {
            dates[i] = format(seconds[i], TimeZone.getDefault());
        }
        return dates;
    }

    private static String format(long seconds, TimeZone zone) {
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        format.setTimeZone(zone);
        return format.format(new Date(seconds * 1000));
    }

    public void setDocumentBuilderFactoryXXEdisableFeatures(DocumentBuilderFactory factory) throws ParserConfigurationException {
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        factory.setExpandEntityReferences(false);
    }

    public void setTransformerFactoryXXEDisableFeatures(TransformerFactory factory) {
        factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
    }
}
