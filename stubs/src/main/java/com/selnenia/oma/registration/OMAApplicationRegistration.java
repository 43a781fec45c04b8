// Stand-in for the console host framework's application registration: each application names itself
// and gives its part of the console's component tree.
package com.selnenia.oma.registration;

import com.selnenia.oma.common.OMAComponentListCreationException;

import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public abstract class OMAApplicationRegistration {
    public abstract String getName();

    public Vector getComponentList(Locale locale) throws OMAComponentListCreationException {
        return new Vector();
    }

    public Vector getComponentList(Locale locale, HttpServletRequest request) throws OMAComponentListCreationException {
        return getComponentList(locale);
    }
}
