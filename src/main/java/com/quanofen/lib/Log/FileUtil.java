package com.quanofen.lib.Log;

import java.io.File;

/**
 * 日志文件操作
 */
public class FileUtil {

    public static boolean deleteFile(String fileName) {
        return new File(fileName).delete();
    }
}
