// Stand-in for the console host framework's web plug-in utilities: reads agent answers for errors,
// reaches the data-agent stand-in, and answers the signed-in session's facts.
package com.selnenia.oma.servlet.common;

import com.selnenia.oma.common.GenericXMLParser;
import com.selnenia.oma.common.InitializationException;
import com.selnenia.oma.common.InvalidRequestException;
import com.selnenia.oma.common.InvalidResponseException;
import com.selnenia.oma.common.SetResponseException;
import com.selnenia.oma.host.DataAgent;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Reads status codes out of agent XML, builds login XML from session attributes, and keeps a
 * per-session reset flag; ignoreRegistrationException and isInstrumentationPresent return true
 * whatever they are given, and sendCmdtoDA passes the agent and arguments to DataAgent.send
 * without using the request.
 */
public class OMAWPUtil {
    /** Throws SetResponseException when the agent's answer carries a non-zero SMStatus. */
    public static void checkForSetError(String xml) {
        String status = new GenericXMLParser("astring", xml, "SMStatus").get_astring();
        if (!status.isEmpty() && !status.equals("0")) {
            throw new SetResponseException("SMStatus " + status);
        }
    }

    /** The WSMan error code the answer carries, else 0. */
    public static int checkForWsManError(String xml) {
        return new GenericXMLParser("s32", xml, "WSManError").get_s32();
    }

    public static String currentVID(HttpServletRequest request) {
        String vid = request == null ? null : request.getParameter("vid");
        return vid == null ? "" : vid;
    }

    public static String getLoginXML(HttpServletRequest request) {
        HttpSession session = request == null ? null : request.getSession(false);
        Object rights = session == null ? null : session.getAttribute("UserRights");
        Object program = session == null ? null : session.getAttribute("CurrentProgram");
        return "<LoginInfo><UserRights>" + (rights == null ? 0 : rights) + "</UserRights><CurrentProgram>"
            + (program == null ? "" : program) + "</CurrentProgram></LoginInfo>";
    }

    public static boolean ignoreRegistrationException(Exception e) {
        return true;
    }

    public static boolean isInstrumentationPresent(HttpServletRequest request) {
        return true;
    }

    public static boolean isTrueAdmin(String rights) {
        try {
            return (Integer.parseInt(rights.trim()) & 7) == 7;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static Object sendCmdtoDA(HttpServletRequest request, String agent, String[] args)
        throws InvalidRequestException, InvalidResponseException, InitializationException {
        return DataAgent.send(agent, args);
    }

    public int getServerRstFlag(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        return session != null && "true".equals(session.getAttribute("ServerRstFlag")) ? 1 : 0;
    }

    public void setServerRstFlag(HttpServletRequest request, String flag) {
        request.getSession(true).setAttribute("ServerRstFlag", flag);
    }
}
