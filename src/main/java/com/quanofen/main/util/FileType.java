/*
 * Reads the first bytes of a file and returns them as an uppercase hex string for signature
 * checks.
 */
package com.quanofen.main.util;

import java.io.FileInputStream;
import java.io.IOException;

public class FileType {

    /**
     * 文件头 4 个字节的十六进制串, 例如 GIF 为 "47494638"; 读不到时为 "".
     */
    public static String getFileHeader(String path) {
        byte[] head = new byte[4];
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            // Fewer than four bytes yield a shorter string, and an empty file makes read return
            // -1, so the loop is skipped and "" results.
            int n = in.read(head);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < n; i++) {
                sb.append(String.format("%02X", head[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
