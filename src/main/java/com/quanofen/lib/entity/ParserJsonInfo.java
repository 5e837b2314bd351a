/*
 * Generic holder pairing a parsed payload of type T with a long timestamp and an md5 string,
 * through plain getters and setters.
 */
package com.quanofen.lib.entity;

public class ParserJsonInfo<T> {

	private T data;
	private long ts;
	private String md5;
	public T getData() {
		return this.data;
	}
	public String getMd5() {
		return this.md5;
	}
	public long getTs() {
		return this.ts;
	}
	public void setData(T data) {
		this.data = data;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public void setTs(long ts) {
		this.ts = ts;
	}



}
