/*
 * Base for Serializable JSON entities. toJsonString serializes the runtime object's fields with a
 * new Gson on each call, and subclasses override it to emit other shapes.
 */
package com.quanofen.model.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 实体基类，服务器返回的json由gson解析成子类
 */
public class BaseEntity implements Serializable {

    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }

    public String toJsonString() {
        return toJson(this);
    }
}
