// Stand-in for the console host framework's registration engine: holds the applications' registrations
// and the server listeners, and builds the console's component tree from the registrations.
package com.selnenia.oma.registration;

import com.selnenia.oma.common.IOMAComponent;
import com.selnenia.oma.common.OMAComponent;
import com.selnenia.oma.common.OMAComponentListCreationException;
import com.selnenia.oma.common.OMALogging;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServletRequest;

public class OMARegistrationEngine {
    private static final OMARegistrationEngine instance = new OMARegistrationEngine();
    private final List<OMAApplicationRegistration> registrations = new CopyOnWriteArrayList<>();
    private final List<IOMAServerListener> listeners = new CopyOnWriteArrayList<>();

    public static OMARegistrationEngine getInstance() {
        return instance;
    }

    public void register(OMAApplicationRegistration registration) {
        registrations.add(registration);
    }

    public int getRegisteredObjectCount() {
        return registrations.size();
    }

    public OMAApplicationRegistration getRegisteredObject(int i) {
        return registrations.get(i);
    }

    public void addServerListener(IOMAServerListener listener) {
        listeners.add(listener);
    }

    public void fireServerStart() {
        for (IOMAServerListener listener : listeners) {
            listener.serverStart(new OMAServerEvent());
        }
    }

    /** Builds the tree, an application's component a child of the root, and puts it in the session as componentTree. */
    public IOMAComponent getComponentTree(String program, int filter, Locale locale, HttpServletRequest request) {
        OMAComponent root = new OMAComponent(program);
        for (OMAApplicationRegistration registration : registrations) {
            OMAComponent application = new OMAComponent(registration.getName());
            try {
                for (Object component : registration.getComponentList(locale, request)) {
                    application.getChildren().add((IOMAComponent) component);
                }
            } catch (OMAComponentListCreationException e) {
                OMALogging.getInstance().write(1, "OMARegistrationEngine.getComponentTree: " + e.getMessage());
            }
            root.getChildren().add(application);
        }
        if (request != null && request.getSession(false) != null) {
            request.getSession(false).setAttribute("componentTree", root);
        }
        return root;
    }
}
