package com.dalvolix.broker.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the app on external storage: photos, thumbnails and downloads.
 */
public class FileUtils {

    public static final String PHOTO = "photo";
    public static final String THUMB = "thumb";
    public static final String downLoads = "downLoads";

    public static String getDownLoads() {
        return downLoads;
    }

    /** The app's folder of that name, created if missing. */
    public static File getSdCache(String dir) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), "broker"), dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String getSdCacheFilePath(String dir, String fileName) {
        return new File(getSdCache(dir), fileName).getPath();
    }

    /** The size in bytes of a file, or of all files under a folder. */
    public static long getFileOrDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileOrDirSize(child);
            }
        }
        return size;
    }
}
