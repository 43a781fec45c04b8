/*
 * Forwards event notifications through one static collaborator created with the name omss; an
 * instance must be constructed before the static notifyEvents is called.
 */
package com.selnenia.sm;

import com.selnenia.oma.common.notificationnetwork.NotificationNetworkCollaborator;

public class OMSMNotification extends Thread {

	static NotificationNetworkCollaborator	m_notificationNetwork;

	public OMSMNotification() {
		m_notificationNetwork = new NotificationNetworkCollaborator("omss");

	}

	// Notify Events
	public static void notifyEvents(String eventType, String arguments) {
		m_notificationNetwork.NNNotify(eventType, arguments, new Byte[0]);
	}

}
