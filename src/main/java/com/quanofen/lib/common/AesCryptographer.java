package com.quanofen.lib.common;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding加解密，密码与向量取自会话令牌
 */
public class AesCryptographer {

    public byte[] encrypt(byte[] data, String password, String ivParam) {
        return doFinal(Cipher.ENCRYPT_MODE, data, password, ivParam);
    }

    public byte[] decrypt(byte[] data, String password, String ivParam) {
        return doFinal(Cipher.DECRYPT_MODE, data, password, ivParam);
    }

    private byte[] doFinal(int mode, byte[] data, String password, String ivParam) {
        try {
            Charset utf8 = Charset.forName("UTF-8");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(password.getBytes(utf8), "AES"),
                    new IvParameterSpec(ivParam.getBytes(utf8)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
