/*
 * String keys naming image categories (original, HTML, service, user, activity, community, order,
 * timeline and report pictures and logos), kept as constants so callers share one spelling. The
 * class is Serializable with a fixed serialVersionUID of 1.
 */
package com.quanofen.lib.entity;

import java.io.Serializable;

public class ImageModule implements Serializable{
    private static final long serialVersionUID = 1L;
    public static final String original="original";
    public static final String htmlPic="htmlPic";
    //圈图片
    public static final String servicePic="servicePic";
    //商户图片
    public static final String serviceLogo="serviceLogo";
    //用户图片
    public static final String userLogo="userLogo";
    //用户图片
    public static final String userPic="userPic";
    //活动logo
    public static final String activityLogo="activityLogo";
    //活动图片
    public static final String activityPic="activityPic";
    //小区logo
    public static final String colonyLogo="colonyLogo";
    //小区图片
    public static final String colonyPic="colonyPic";
    //订单图片
    public static final String orderPic="orderPic";
    //动态图片
    public static final String timelinePic="timelinePic";
    //举报图片
    public static final String reportPic="reportPic";
}
