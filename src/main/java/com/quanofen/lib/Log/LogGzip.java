package com.quanofen.lib.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩日志文件
 */
public class LogGzip {

    /**
     * 读取fileName并以gzip压缩，失败返回null
     */
    public static byte[] toGzip(String fileName) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bytes);
            InputStream in = new FileInputStream(fileName);
            try {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    gzip.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            gzip.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
