/*
 * Generic server response envelope holding a payload of type T with a timestamp, numeric code,
 * md5, message and raw json text. Because it is Serializable, a filled instance serialises only if
 * T does too.
 */
package com.quanofen.lib.entity;

import java.io.Serializable;

import com.google.gson.annotations.Expose;

/**
 * Generic response wrapper. Only data, ts and code carry the Expose annotation.
 */
public class ResponseJson<T> implements Serializable {
	private static final long serialVersionUID = 1L;
        @Expose
	private T data;
        
        @Expose
	private long ts;
	private String md5;
        private String msg;
	private String json;
        
        @Expose
        private int code=-1;
        public int getCode() {
        return code;
    }
	public T getData() {
		return this.data;
	}
	public String getJson() {
		return this.json;
	}
	public String getMd5() {
		return this.md5;
	}
        public String getMsg() {
		return this.msg;
	}
	public long getTs() {
		return this.ts;
	}
        public void setCode(int code) {
        this.code = code;
    }
	public void setData(T data) {
		this.data = data;
	}
	public void setJson(String json) {
		this.json = json;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
        public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setTs(long ts) {
		this.ts = ts;
	}




}
