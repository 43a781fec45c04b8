// Stand-in for the console host framework's uploaded file part: the file's bytes.
package com.selnenia.oma.common;

public class OMSAFileUpload {
    private final byte[] buffer;

    public OMSAFileUpload(byte[] buffer) {
        this.buffer = buffer;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
