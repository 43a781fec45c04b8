// Stand-in for the console host framework's base of its own servlets; the host mounts each under /servlet/<SimpleName>.
package com.selnenia.oma.servlet.common;

import javax.servlet.http.HttpServlet;

public abstract class OMASecureServlet extends HttpServlet {
}
