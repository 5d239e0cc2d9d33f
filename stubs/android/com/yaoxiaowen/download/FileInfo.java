// Stand-in for yaoxiaowen download's FileInfo: how far a download has come, broadcast with each step.
package com.yaoxiaowen.download;

import java.io.Serializable;

public class FileInfo implements Serializable {

    private final long downloadLocation;
    private final long size;

    FileInfo(long downloadLocation, long size) {
        this.downloadLocation = downloadLocation;
        this.size = size;
    }

    /** Bytes written so far. */
    public long getDownloadLocation() {
        return downloadLocation;
    }

    /** Bytes of the whole file. */
    public long getSize() {
        return size;
    }
}
