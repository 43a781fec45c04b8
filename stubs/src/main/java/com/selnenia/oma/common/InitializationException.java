// Stand-in for the console host framework's exception of this name.
package com.selnenia.oma.common;

public class InitializationException extends Exception {
    public InitializationException(String message) {
        super(message);
    }
}
