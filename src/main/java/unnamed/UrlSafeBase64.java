/*
 * Converts between strings, UTF-8 bytes and URL-safe Base64, and formats string maps as
 * URL-encoded query text. encodeUrlSafe and its string wrappers all go through encodeBase64.
 * decodeUrlSafe reverses that encoding by mapping '_' and '-' back before calling the Android
 * decoder. UTF-8 conversion failures are rethrown as RuntimeException.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用来转换地址安全的文本字符串
 */
public class  UrlSafeBase64 {

    /**
     * 将参数转成URL编码的字符串
     */
    public static String toParamString(Object obj) {

        String str = null;

        // Any type other than String or HashMap, including other Map types and null, returns null.
        if (obj instanceof String) {
            str = (String) obj;
        } else if (obj instanceof HashMap) {
            // The unchecked cast assumes String keys and values, and a value of another type
            // throws ClassCastException in the loop; parameter order follows HashMap iteration.
            HashMap<String, String> map = (HashMap<String, String>) obj;
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            Set<Map.Entry<String, String>> set = map.entrySet();
            for (Map.Entry<String, String> item : set) {
                list.add(new BasicNameValuePair(item.getKey(), item.getValue()));
            }
            str = URLEncodedUtils.format(list, "utf-8");
        }

        return str;
    }

    /**
     * 将URL安全的Base64字符串解码成字节数组
     */
    public static byte[] decodeUrlSafe(String str) {
        byte[] arr = utf8ToBytes(str);
        for (int i = 0; i < arr.length; i++) {
            // Turns URL-safe characters back into standard ones, '_' to '/' and '-' to '+', before
            // decoding.
            if (arr[i] == '_') {
                arr[i] = '/';
            } else if (arr[i] == '-') {
                arr[i] = '+';
            }
        }

        // DEFAULT is zero, so the flags amount to NO_WRAP; malformed input throws
        // IllegalArgumentException.
        return Base64.decode(arr, Base64.DEFAULT | Base64.NO_WRAP);
    }

    /**
     * 将字节数组进行64编码
     */
    public static byte[] encodeUrlSafe(byte[] arr) {
        arr = encodeBase64(arr);

        return arr;
    }

    /**
     * 将字符串进行64编码
     */
    public static String encodeUrlSafeString(String str) {
        byte[] arr = utf8ToBytes(str);
        arr = encodeUrlSafe(arr);
        return bytesToUtf8(arr);
    }

    /**
     * 将字节数组进行64编码
     */
    public static String encodeUrlSafeBytesToString(byte[] data) {
        data = UrlSafeBase64.encodeUrlSafe(data);
        return UrlSafeBase64.bytesToUtf8(data);
    }

    /**
     * 将字节数组转成字符串
     */
    public static String bytesToUtf8(byte[] arr) {
        try {
            // Turns Base64 output, which is plain ASCII, back into a String.
            return new String(arr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 将字符串转成字节数组
     */
    public static byte[] utf8ToBytes(String str) {
        try {
            return str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] encodeBase64(byte[] data) {
        // URL_SAFE uses '-' and '_' in place of '+' and '/', NO_WRAP keeps the output on one line,
        // and '=' padding stays, so "hi" encodes to "aGk=".
        data = Base64.encode(data, Base64.URL_SAFE | Base64.NO_WRAP);
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 47) //'/'
                data[i] = 95; //'_'
            else if (data[i] == 43) //'+'
                data[i] = 45; //'-'
        }
        return data;
    }

}
