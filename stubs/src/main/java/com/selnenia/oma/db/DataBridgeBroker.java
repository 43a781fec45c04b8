// Stand-in for the console host framework's bridge broker: each bridge reaches the data-agent stand-in.
package com.selnenia.oma.db;

import com.selnenia.oma.common.InitializationException;
import com.selnenia.oma.host.DataAgent;

public class DataBridgeBroker {
    private static final DataBridgeBroker instance = new DataBridgeBroker();

    public static DataBridgeBroker getInstance() {
        return instance;
    }

    public IOMADataBridge getDataBridge(String agent) throws InitializationException {
        if (agent == null || agent.isEmpty()) {
            throw new InitializationException("no data agent named");
        }
        return args -> DataAgent.send(agent, args);
    }
}
