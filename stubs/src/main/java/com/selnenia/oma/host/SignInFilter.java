// Stand-in for the console's sign-in: a new session is signed in with the rights of the setting
// oma.userrights (default 7, administrator) as the user this console runs as (UserInfo), with the program
// of oma.program, and gets the component tree.
package com.selnenia.oma.host;

import com.selnenia.oma.registration.OMARegistrationEngine;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SignInFilter implements Filter {
    public void init(FilterConfig config) {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException {
        HttpServletRequest req = (HttpServletRequest) request;
        if (req.getSession(false) == null) {
            HttpSession session = req.getSession(true);
            Integer rights = Integer.getInteger("oma.userrights", 7);
            String program = System.getProperty("oma.program", "OMSA");
            session.setAttribute("UserRights", rights);
            session.setAttribute("UserTrueRights", rights);
            session.setAttribute("UserInfo", System.getProperty("user.name"));
            session.setAttribute("CurrentProgram", program);
            OMARegistrationEngine.getInstance().getComponentTree(program, 1, req.getLocale(), req);
        }
        chain.doFilter(request, response);
    }

    public void destroy() {
    }
}
