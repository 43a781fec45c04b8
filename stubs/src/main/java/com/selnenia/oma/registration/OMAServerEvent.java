// Stand-in for the console host framework's server event, given to server listeners.
package com.selnenia.oma.registration;

public class OMAServerEvent {
}
