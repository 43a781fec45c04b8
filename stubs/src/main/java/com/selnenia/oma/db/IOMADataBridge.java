// Stand-in for the console host framework's bridge to one data agent.
package com.selnenia.oma.db;

import com.selnenia.oma.common.InvalidRequestException;
import com.selnenia.oma.common.InvalidResponseException;

public interface IOMADataBridge {
    String sendCmd(String[] args) throws InvalidRequestException, InvalidResponseException;
}
