/*
 * Checks what starting the host registers: the application names in the registration engine, and
 * the discovery command sent to the agent with the server's port. Also checks the component tree
 * that a sign-in puts in the session, which depends on the oma.userrights property.
 */
package com.selnenia.oma.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnenia.oma.common.IOMAComponent;
import com.selnenia.oma.registration.OMARegistrationEngine;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;

class RegistrationTest {
    @Test
    void startRegistersTheApplicationsAndTellsTheAgentTheServersAddress() throws Exception {
        // Starts a separate host on a free port and stops it straight away. The checks below only
        // read what the start left in the registration engine and in DataAgent.
        Server server = ConsoleHost.start(0);
        server.stop();
        OMARegistrationEngine engine = OMARegistrationEngine.getInstance();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < engine.getRegisteredObjectCount(); i++) {
            names.add(engine.getRegisteredObject(i).getName());
        }
        assertEquals("[hip, sm]", names.toString());
        String registered = "hipda?omacmd=setappdiscoveryinfo&IpAddr=127.0.0.1&IpAddrMask=169.254.0.1&PortNum=" + ConsoleHost.port()
            + "&ProductGlobalVersion=1.0";
        assertTrue(DataAgent.received().contains(registered), DataAgent.received().toString());
    }

    @Test
    void signInPutsTheComponentTreeInTheSession() throws Exception {
        Console admin = new Console();
        // Opening any page signs in and builds the tree; at the default rights 7 it includes BIOS.
        admin.page(com.selnenia.hip.webplugins.AboutWebPlugin.class, "");
        assertEquals("[hip[System[Chassis, PowerSupplies, BMC, BIOS, Licenses, Logs[AlertLog]]], sm[Storage]]", names(admin));
        // The property must be set before the second Console signs in; the tree at rights 3 leaves
        // out BIOS.
        System.setProperty("oma.userrights", "3");
        try {
            Console powerUser = new Console();
            powerUser.page(com.selnenia.hip.webplugins.AboutWebPlugin.class, "");
            assertEquals("[hip[System[Chassis, PowerSupplies, BMC, Licenses, Logs[AlertLog]]], sm[Storage]]", names(powerUser));
        } finally {
            System.clearProperty("oma.userrights");
        }
    }

    private static String names(Console user) throws Exception {
        IOMAComponent tree = (IOMAComponent) user.session().getAttribute("componentTree");
        return names(tree.getChildren());
    }

    /**
     * Renders a leaf as its name and any other node as its name followed by its children in
     * brackets, e.g. Logs[AlertLog].
     */
    private static String names(List<IOMAComponent> components) {
        List<String> names = new ArrayList<>();
        for (IOMAComponent c : components) {
            names.add(c.getName() + (c.getChildren().isEmpty() ? "" : names(c.getChildren())));
        }
        return names.toString();
    }
}
