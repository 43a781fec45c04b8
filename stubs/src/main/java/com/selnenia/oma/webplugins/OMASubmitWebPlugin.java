// Stand-in for the console host framework's submit page: takes a form in setDataFromForm and
// answers the URL the host redirects to.
package com.selnenia.oma.webplugins;

import javax.servlet.http.HttpServletRequest;

public abstract class OMASubmitWebPlugin extends OMAWebPlugin {
    public abstract String setDataFromForm(HttpServletRequest request);
}
