package com.quanofen.lib.result;

/**
 * 服务器返回的验证码
 */
public class GCsmsVerifyCodeResult extends GCResult{
}
