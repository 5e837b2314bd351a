/*
 * Computes MD5 digests of a string, a byte array or a file's contents and renders each as a
 * 32-character lowercase hex string. All three use the same byte-to-hex loop.
 */
package com.quanofen.lib.common;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static String toMD5(String str) {
        StringBuffer stringBuffer = new StringBuffer("");
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // on devices with different defaults.
            messageDigest.update(str.getBytes());
            byte[] digest = messageDigest.digest();
            for (int i = 0; i < digest.length; i++) {
                int num = digest[i];
                // Bytes are signed in Java; adding 256 maps -1 to 255, which prints as "ff".
                if (num < 0) {
                    num += 256;
                }
                // Values below 16 get a leading zero so each byte yields two digits: 10 prints as
                // "0a", and the 16 digest bytes make 32 characters.
                if (num < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(num));
            }
        } catch (NoSuchAlgorithmException e) {

        }
        return stringBuffer.toString();
    }

    public static String getByteArrayMD5(byte[] data) {
        // Null or empty data returns null, whereas a failure during hashing returns "".
        if (data == null || data.length == 0) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer("");
        String sb = "";
        try {
            MessageDigest messageDigest = null;
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] digest = messageDigest.digest();
            for (int i = 0; i < digest.length; i++) {
                int num = digest[i];
                if (num < 0) {
                    num += 256;
                }
                if (num < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(num));
            }

            sb = stringBuffer.toString();
        } catch (Exception ex) {
        }

        return sb;
    }

    public static String getFileMD5(File file) {
        // A directory or a nonexistent path returns null; a null file throws NullPointerException.
        if (!file.isFile()) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer("");

        String sb = "";
        try {
            MessageDigest messageDigest = null;
            messageDigest = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int length = -1;
            // Reads 1024 bytes at a time, so memory use does not grow with file size.
            while ((length = fis.read(buffer, 0, 1024)) != -1) {
                messageDigest.update(buffer, 0, length);
            }
            fis.close();
            byte[] digest = messageDigest.digest();


            for (int i = 0; i < digest.length; i++) {
                int num = digest[i];
                if (num < 0) {
                    num += 256;
                }
                if (num < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(num));
            }

            // sb is set only after the whole loop, so any read error leaves it "" rather than a
            // partial digest.
            sb = stringBuffer.toString();
        } catch (Exception ex) {
        }

        return sb;

    }

}
