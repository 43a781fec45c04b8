// Stand-in for the console's notification network: records each notification it is given.
package com.selnenia.oma.common.notificationnetwork;

import java.util.ArrayList;
import java.util.List;

public class NotificationNetworkCollaborator {
    private static final List<String> notified = new ArrayList<>();
    public NotificationNetworkCollaborator(String name) {
    }

    public static void NNNotify(String event, String data, Byte[] payload) {
        synchronized (notified) {
            notified.add(event + ": " + data);
        }
    }
}
