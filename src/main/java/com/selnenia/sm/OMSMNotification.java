/*
 * Holds a shared notification collaborator, forwards event notifications, and supplies the string
 * transform the plugins use.
 */
package com.selnenia.sm;

import com.selnenia.oma.common.notificationnetwork.NotificationNetworkCollaborator;

public class OMSMNotification extends Thread
{
	static NotificationNetworkCollaborator	m_notificationNetwork;

	public OMSMNotification()
	{
		m_notificationNetwork = new NotificationNetworkCollaborator(decodeString(""));
	}

	public static void notifyEvents(String title, String eventinfo)
	{
		NotificationNetworkCollaborator.NNNotify( title,  eventinfo,	new Byte[0] );
	}

	// Decodes an encoded string literal in place and returns the interned result.
	public static String decodeString (String original) {
	char[] origArray = original.toCharArray();
	int len = origArray.length;
	for (int i=0; i != len; i++) {
	// Each char becomes its code minus one, XORed with its index; for example, code 66 at index 0
	// gives 65.
	origArray[i] = (char) ((origArray[i] - 1) ^ i);
	}

	return String.valueOf(origArray).intern();
	}

}
