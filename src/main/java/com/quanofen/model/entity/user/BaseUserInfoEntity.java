/*
 * Basic user profile: identity, level, contact, relationship, rating statistics and last activity;
 * getName gives a name that is never empty.
 */
package com.quanofen.model.entity.user;

import android.text.TextUtils;

import com.quanofen.model.entity.BaseEntity;

public class BaseUserInfoEntity extends BaseEntity
{
    public String nickname;                 //    昵称
    public String logo;                     //     头像
    public byte userType;                   //用户类型
    public long id;                         //    用户ID
    public double lat;
    public double lon;
    /**
     * A byte, so it holds -128 to 127, unlike the int user level ShopDetailHeader.Builder takes.
     */
    public byte userLevel;                  //     用户等级
    public String mobile;                   //     手机号
    public byte relationship;               //好友关系
    public long birthday;                   //    生日
    public byte gender;                     //     性别
    public long registTime;                 //注册时间 ：时间戳
    public int dealCount;                   //     成交量
    public int hightScoreTimes;             //     好评数
    public int totalScore;                  //    总评分
    public int scoreCount;                  //    评论总数
    public int avgScore;                    //     平均得分
    public short binding;                   //用户绑定关系
    public long lastActiveTime;             //上一次活跃时间：时间戳


    /**
     * Falls back to the numeric id when nickname is null or empty: nickname null and id 42 give
     * "42". The nickname field itself is left unchanged.
     */
    public String getName()
    {
        String name = nickname;
        if(TextUtils.isEmpty(nickname))
        {
            name = id + "";
        }
        return name;
    }
}
