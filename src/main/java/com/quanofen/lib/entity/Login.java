/*
 * Holds the four login request values as plain strings. Nothing is checked or defaulted here, so
 * any field never set stays null.
 */
package com.quanofen.lib.entity;

/**
 * 登录请求：手机号、密码、验证码与图片验证码
 */
public class Login {
    private String mobile;
    private String pwd;
    private String code;
    private String imageVerify;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImageVerify() {
        return imageVerify;
    }

    public void setImageVerify(String imageVerify) {
        this.imageVerify = imageVerify;
    }
}
