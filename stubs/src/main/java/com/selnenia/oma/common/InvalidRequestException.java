// Stand-in for the console host framework's exception of this name.
package com.selnenia.oma.common;

public class InvalidRequestException extends Exception {
    public InvalidRequestException(String message) {
        super(message);
    }
}
