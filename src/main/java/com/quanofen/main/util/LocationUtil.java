/*
 * Converts Baidu BD-09 coordinates to GCJ-02 using the standard offset and trigonometric
 * correction. cityName is a public static field that any caller can read or write.
 */
package com.quanofen.main.util;

import com.baidu.mapapi.model.LatLng;

public class LocationUtil {

    public static String cityName;

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 百度坐标 (BD-09) 转为国测局坐标 (GCJ-02).
     */
    public static LatLng bd_decrypt(double bdLat, double bdLon) {
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // LatLng takes latitude first, so z·sin(theta) is the latitude and z·cos(theta) is the
        // longitude.
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
