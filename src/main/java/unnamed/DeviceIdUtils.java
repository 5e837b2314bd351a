/*
 * Supplies an identifier string. getDeviceId and getSubscriberId ask the telephony service for the
 * matching value. When the context or service is missing, the call throws, or the value is empty,
 * they fall back to generateNonce, a Base64 string built from 16 bytes of time and random data.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.util.Random;

import org.apache.commons.lang3.StringUtils;

/**
 * 生成随机数或者获取deviceId
 */
public class DeviceIdUtils {

    /**
     * 生成nonce随机数
     */
    public static final String generateNonce() {
        // Epoch seconds truncated to int, the low 32 bits of nanoTime, then two random ints fill
        // the four 4-byte slots in that order, each big-endian via intToBytes.
        int time = (int) (System.currentTimeMillis() / 1000);
        int nanotime = (int) System.nanoTime();
        int i = new Random().nextInt();
        int j = new Random().nextInt();
        byte[] a = IntByteUtils.intToBytes(time);
        byte[] b = IntByteUtils.intToBytes(nanotime);
        byte[] c = IntByteUtils.intToBytes(i);
        byte[] d = IntByteUtils.intToBytes(j);
        byte[] rfc_4122_bytes = new byte[16];
        System.arraycopy(a, 0, rfc_4122_bytes, 0, 4);
        System.arraycopy(b, 0, rfc_4122_bytes, 4, 4);
        System.arraycopy(c, 0, rfc_4122_bytes, 8, 4);
        System.arraycopy(d, 0, rfc_4122_bytes, 12, 4);
        // Flag 2 is Base64.NO_WRAP, so the 16 bytes always encode to a single 24-character string
        // ending in "==" with no newline.
        return Base64.encodeToString(rfc_4122_bytes, 2);
    }

    /**
     * 获取设备ID，取不到时生成随机数
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
        }
        // Covers both null and empty values; a thrown exception leaves deviceId null, so it also
        // ends here. The result is never null or empty, but a fallback value differs on every
        // call.
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = generateNonce();
        }
        return deviceId;
    }

    /**
     * 获取SubscriberId，取不到时生成随机数
     */
    public static String getSubscriberId(Context context) {
        String deviceId = null;
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getSubscriberId();
                }
            }
        } catch (Exception e) {
        }
        // Same fallback as getDeviceId, so callers cannot tell a real subscriber id from a
        // generated nonce.
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = generateNonce();
        }
        return deviceId;
    }
}
