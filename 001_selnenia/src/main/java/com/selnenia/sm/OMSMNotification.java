/*
 * Sends named events with string data through one static collaborator created for "omss". An
 * instance must be constructed before notifyEvents is called, because the field starts as null and
 * each new instance replaces it.
 */
package com.selnenia.sm;

import com.selnenia.oma.common.notificationnetwork.NotificationNetworkCollaborator;

public class OMSMNotification extends Thread {
    public static NotificationNetworkCollaborator collaborator = null;

    public OMSMNotification()
    {
        collaborator = new NotificationNetworkCollaborator("omss");
    }

    public static void notifyEvents(String eventName, String eventData) {
        collaborator.NNNotify(eventName, eventData, new Byte[]{});
    }

}
