/*
 * Reports whether external storage is mounted read-write; a read-only mount returns false.
 */
package com.quanofen.main.util;

import android.os.Environment;

public class CommonUtils {

    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
