/*
 * Reports whether a path names a directory or a regular file; both return false when nothing
 * exists at the path.
 */
package com.garrotia.www.utils;

import java.io.File;

public class FileUtils {

    public static boolean isDirectory(String path) {
        return new File(path).isDirectory();
    }

    public static boolean isFile(String path) {
        return new File(path).isFile();
    }
}
