// Stands in for an SDK internal: the writer of a downloaded file, at a given offset.
package com.mbridge.msdk.foundation.download.resource.writer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ResourceWriter {
    private final RandomAccessFile file;

    public ResourceWriter(File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        this.file = new RandomAccessFile(target, "rw");
    }

    public void seek(long offset) throws IOException {
        file.seek(offset);
    }

    public void write(byte[] buffer, int offset, int length) throws IOException {
        file.write(buffer, offset, length);
    }

    public void flush() throws IOException {
        file.getFD().sync();
    }

    public void close() throws IOException {
        file.close();
    }
}
