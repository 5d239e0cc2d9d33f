// Stand-in for the NetEase NIM UI kit storage paths: under the app's cache directory (which
// Android gives as java.io.tmpdir).
package com.netease.nim.uikit.common.util.storage;

import java.io.File;

public class StorageUtil {
    public static String getWritePath(String fileName, StorageType type) {
        File dir = new File(System.getProperty("java.io.tmpdir"), "nim/" + type.dir);
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }
}
