package com.quanofen.lib.entity;

/**
 * 修改收货地址的请求体
 */
public class JsonEntityAddressUpdate extends JsonEntityAddressGet {
}
