// Stand-in for the console host framework's server listener: told when the server starts and stops.
package com.selnenia.oma.registration;

public interface IOMAServerListener {
    void serverStart(OMAServerEvent serverEvent);

    void serverShutdown(OMAServerEvent serverEvent);
}
