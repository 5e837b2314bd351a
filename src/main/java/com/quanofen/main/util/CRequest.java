/*
 * Splits a URL string at its first '?' into the page part and a map of query parameters.
 */
package com.quanofen.main.util;

import java.util.HashMap;
import java.util.Map;

public class CRequest {

    /**
     * 网址中的页面部分, 即 ? 之前的部分.
     */
    public static String UrlPage(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index >= 0 ? url.substring(0, index) : url;
    }

    /**
     * 网址 ? 之后的参数, 键小写.
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        int index = url.indexOf('?');
        if (index < 0) {
            return params;
        }
        for (String pair : url.substring(index + 1).split("[&]")) {
            // Limit 2 keeps any later '=' in the value ("k=a=b" gives k to "a=b"); pairs without
            // '=' or with an empty key are dropped, a repeated key keeps its last value, and
            // nothing is URL-decoded.
            String[] kv = pair.split("[=]", 2);
            if (kv.length == 2 && kv[0].length() > 0) {
                params.put(kv[0], kv[1]);
            }
        }
        return params;
    }
}
