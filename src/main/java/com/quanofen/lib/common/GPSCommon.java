/*
 * Computes a south, west, north and east bounding box in degrees around a coordinate for a
 * distance in metres, and generates random coordinates rounded to six decimals.
 */
package com.quanofen.lib.common;

import java.math.BigDecimal;

public class GPSCommon {

    /**
     * @param lat      参考纬度
     * @param longi    参考经度
     * @param distance 中心到各边的距离，单位：米
     */
    public static double[] getAround(double lat, double longi, int distance) {

        Double latitude = lat;
        Double longitude = longi;

        // 赤道周长
        Double degree = (24901 * 1609) / (double) 360;

        double raidusMile = distance;

        // For a distance of 1000, latMoveOpe is 1000 / 111293.6 ≈ 0.008985 degrees on each side.
        Double latMoveOpe = raidusMile * ((double) 1 / degree);
        Double latitudeOpe = latitude - latMoveOpe;
        Double latitudeInit = latitude + latMoveOpe;


        // A degree of longitude shrinks by cos(latitude): at latitude 60 the cosine is 0.5, so the
        // east-west offset doubles to about 0.01797.
        Double longitudeMoveOpe = raidusMile * ((double) 1 / (degree * Math.cos((latitude * (Math.PI / 180)))));
        Double longitudeOpe = longitude - longitudeMoveOpe;
        Double longitudeInit = longitude + longitudeMoveOpe;

        double[] returnlas = new double[4];
        // 南
        returnlas[0] = latitudeOpe;
        // 西
        returnlas[1] = longitudeOpe;
        // 北
        returnlas[2] = latitudeInit;
        // 东
        returnlas[3] = longitudeInit;

        return returnlas;
    }


    private static double getDouble(double number, int position) {
        BigDecimal bd = new BigDecimal(number);
        return bd.setScale(position, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 生成随机GPS位置， 6小数
     *
     * @param min 最小位置
     * @param max 最大位置
     */
    public static double getRandomGps(double min, double max) {
        // Math.random is in [0, 1), so i lies in [min, max); rounding HALF_UP to six places can
        // still reach max.
        double i = (Math.random() * (max - min)) + min;

        return getDouble(i, 6);
    }

}
