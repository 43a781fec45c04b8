// Stand-in for the console host framework's exception that a refused set raises; DataArea answers it with its error page.
package com.selnenia.oma.common;

public class SetResponseException extends RuntimeException {
    public SetResponseException(String message) {
        super(message);
    }
}
