// Stand-in for the console host framework's uploaded file part: its field, file name and bytes.
package com.selnenia.oma.common;

public class OMSAFileUpload {
    private final String fileName;
    private final byte[] buffer;

    public OMSAFileUpload(String fileName, byte[] buffer) {
        this.fileName = fileName;
        this.buffer = buffer;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
