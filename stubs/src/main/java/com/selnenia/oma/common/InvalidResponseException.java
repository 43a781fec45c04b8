// Stand-in for the console host framework's exception of this name.
package com.selnenia.oma.common;

public class InvalidResponseException extends Exception {
    public InvalidResponseException(String message) {
        super(message);
    }
}
