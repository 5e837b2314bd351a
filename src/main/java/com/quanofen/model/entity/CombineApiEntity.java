/*
 * Two map-backed JSON builders: the outer one maps API URLs to per-API parameter strings, and the
 * nested Entity maps parameter names to values. Both override toJsonString to serialize only their
 * map, so the output is a flat JSON object in insertion order rather than an object wrapped under
 * the field name.
 */
package com.quanofen.model.entity;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 合并接口请求：接口地址 -> 该接口的参数json
 */
public class CombineApiEntity extends BaseEntity {

    private Map<String, Object> apis = new LinkedHashMap<>();

    public static CombineApiEntity build() {
        return new CombineApiEntity();
    }

    public CombineApiEntity add(String url, String param) {
        // A repeated URL replaces the earlier value but keeps its original position in the output.
        apis.put(url, param);
        return this;
    }

    @Override
    public String toJsonString() {
        return toJson(apis);
    }

    public static <T> T toEntity(String json, Type type) {
        // A plain Gson parse with a caller-supplied Type, so a generic target needs its type
        // captured by the caller.
        return new Gson().fromJson(json, type);
    }

    /**
     * 单个接口的参数
     */
    public static class Entity extends BaseEntity {

        private Map<String, Object> params = new LinkedHashMap<>();

        public static Entity build() {
            return new Entity();
        }

        public Entity add(String key, Object value) {
            params.put(key, value);
            return this;
        }

        @Override
        public String toJsonString() {
            return toJson(params);
        }
    }
}
