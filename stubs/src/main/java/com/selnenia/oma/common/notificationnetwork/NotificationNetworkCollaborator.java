// Stand-in for the console's notification network: writes each notification it is given to the console log.
package com.selnenia.oma.common.notificationnetwork;

import com.selnenia.oma.common.OMALogging;

public class NotificationNetworkCollaborator {
    public NotificationNetworkCollaborator(String name) {
    }

    public static void NNNotify(String event, String data, Byte[] payload) {
        OMALogging.getInstance().write(9, "NNNotify " + event + ": " + data);
    }
}
