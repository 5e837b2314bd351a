/*
 * Converts strings to and from uppercase hex, and encrypts or decrypts text with AES in CBC mode
 * with PKCS5 padding. encrypt and decrypt both turn the key string into 128-bit key bytes through
 * deriveKey, which seeds a SHA1PRNG instance with the key bytes and lets a KeyGenerator draw from
 * it. decrypt only reverses encrypt when deriveKey returns the same bytes for the same key string.
 * Ciphertext travels as hex: encrypt passes the cipher output to bytesToHex, and decrypt passes
 * its input through hexToBytes.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static final String TAG = "AESUtils";

    /**
     * 将字符串转换成16进制表示
     */
    public static String encryptBytesToHex(String v) {
        // No encryption happens here; the platform default charset encodes the string, so "abc"
        // gives 616263.
        return bytesToHex(v.getBytes());
    }

    /**
     * 加密
     *
     * @param key 种子密钥
     * @param v   要加密的字符串
     * @return 16进制表示的密文，失败时返回null
     */
    public static String encrypt(String key, String v) {
        byte[] newData = null;
        try {
            // Both key and plaintext are encoded with the platform default charset, so decrypt
            // must run under the same charset to get the text back.
            newData = aesEncrypt(deriveKey(key.getBytes()), v.getBytes());
        } catch (Exception e) {
            // Any failure, including a missing provider in deriveKey or a null key or v throwing
            // inside the try, is printed and mapped to null.
            e.printStackTrace();
            return null;
        }

        if (newData != null) {
            return bytesToHex(newData);
        }
        return null;
    }

    /**
     * 将字节数组转换成16进制表示
     */
    public static String bytesToHex(byte[] bytes) {
        // Null gives an empty string rather than null, so callers cannot tell null input from an
        // empty array.
        if (bytes == null) {
            return "";
        }
        // Two hex characters per byte, so the capacity is exact.
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(sb, bytes[i]);
        }
        return sb.toString();

    }

    private static void appendHexByte(StringBuffer sb, byte b) {
        String hexStrings = "0123456789ABCDEF";
        // The high nibble is masked after the shift because byte b is sign-extended; for b = -1
        // (0xFF), b >> 4 is -1 and & 0xF turns it into 15, giving "FF".
        sb.append(hexStrings.charAt((b >> 4) & 0xF)).append(
                hexStrings.charAt(b & 0xF));
    }

    /**
     * AES加密
     *
     * @param key 要加密的密钥
     * @param v   要加密的内容
     * @return 加密后得内容
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    private static byte[] aesEncrypt(byte[] key, byte[] v)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV array is freshly allocated and never filled, and aesDecrypt builds its IV the
        // same way, which is what lets one reverse the other's output.
        byte[] iv = new byte[cipher.getBlockSize()];
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParams);
        // PKCS5 padding always adds 1 to 16 bytes, so the output is the input length rounded up to
        // the next multiple of 16; a 16-byte input gives 32 bytes.
        return cipher.doFinal(v);
    }

    /**
     * 16进制字符串转换成普通字符串
     */
    public static String hexToString(String data) {
        // Decodes with the platform default charset; an odd-length input loses its last character
        // in hexToBytes.
        return new String(hexToBytes(data));
    }

    /**
     * 解密
     *
     * @param key 种子密钥
     * @param v   要解密的字符串
     * @return 解密后的字符串，失败时返回null
     */
    public static String decrypt(String key, String v) {
        String res = null;
        try {
            byte[] oldData = aesDecrypt(deriveKey(key.getBytes()),
                    hexToBytes(v));
            // Bytes are decoded with the default charset, matching the getBytes() call in encrypt.
            res = new String(oldData);
        } catch (Exception e) {
            // A wrong key, corrupted hex or bad padding all end here and return null without
            // printing anything, unlike encrypt.
            return null;
        }
        return res;
    }

    private static byte[] deriveKey(byte[] password)
            throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        // Requires a provider registered under the name "Crypto"; when none exists,
        // NoSuchProviderException propagates and encrypt and decrypt return null.
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        sr.setSeed(password);
        // Fixes the key length at 128 bits, so the returned encoding is 16 bytes.
        keyGen.init(128, sr);
        SecretKey key = keyGen.generateKey();
        return key.getEncoded();
    }

    private static byte[] aesDecrypt(byte[] key, byte[] v)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[cipher.getBlockSize()];
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParams);
        return cipher.doFinal(v);
    }

    /**
     * 将16进制表示转换为字节数组
     */
    public static byte[] hexToBytes(String hex) {
        // The length is halved with integer division, so a trailing odd character is ignored;
        // "4A1" gives the single byte 0x4A.
        int byteArrSize = hex.length() / 2;
        byte[] byteArr = new byte[byteArrSize];

        for (int i = 0; i < byteArrSize; i++) {
            // Each pair is parsed as a value from 0 to 255 and byteValue wraps it, so "FF" becomes
            // -1; a non-hex pair throws NumberFormatException.
            byteArr[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16)
                    .byteValue();
        }
        return byteArr;
    }


}
