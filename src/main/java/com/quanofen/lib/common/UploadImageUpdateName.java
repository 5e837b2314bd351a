/*
 * Replaces every "/" with "_" in image names and reverses it on read; null passes through
 * unchanged.
 */
package com.quanofen.lib.common;

public class UploadImageUpdateName {

    public static String setImageName(String s) {
        if (s != null) {

            return s.replace("/", "_");
        }
        return s;
    }

    public static String getImageName(String s) {

        if (s != null) {

            return s.replace("_", "/");
        }
        return s;
    }
}
