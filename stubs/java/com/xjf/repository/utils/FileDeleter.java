// Stand-in for com.xjf.repository.utils.FileDeleter (the xjf repository toolkit, not served):
// deletes files and folders (with their contents) by File or path.
package com.xjf.repository.utils;

import java.io.File;

public class FileDeleter {

    private FileDeleter() {
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean deleteFile(File file) {
        if (!isFileExists(file)) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        return deleteFile(new File(path));
    }

    public static boolean deleteByPath(String path) {
        return deleteFile(path);
    }

    public static boolean deleteFileByPath(String path) {
        return deleteFile(path);
    }
}
