// Stand-in for the console host framework's temporary file: a new name in the system's temporary folder.
package com.selnenia.oma.common;

import java.io.File;
import java.util.UUID;

public class OMATempFile extends File {
    public OMATempFile() {
        super(System.getProperty("java.io.tmpdir"), "oma" + UUID.randomUUID() + ".tmp");
    }
}
