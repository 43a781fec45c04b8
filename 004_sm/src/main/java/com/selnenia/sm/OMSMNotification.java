/*
 * Keeps one notification network collaborator for "omss" in a static field shared by all
 * instances, and forwards an event's URL and data through the collaborator's static notify call
 * with an empty byte array.
 */
package com.selnenia.sm;

import com.selnenia.oma.common.notificationnetwork.NotificationNetworkCollaborator;

/**
 * Class for OMSM notifying the clients of any State change
 * 
 */
public class OMSMNotification extends Thread {
    
    static NotificationNetworkCollaborator       m_notificationNetwork     = null;  
    
    public OMSMNotification()
    {
        m_notificationNetwork = new NotificationNetworkCollaborator("omss");
    }  
    
    public static void notifyEvents(String url, String data) {
        NotificationNetworkCollaborator.NNNotify(url, data, new Byte[0]);
        
    }
   
}
