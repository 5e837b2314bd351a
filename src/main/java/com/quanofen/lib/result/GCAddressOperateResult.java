/*
 * Carries the outcome of an address operation: the new address ID, a success flag and a timestamp,
 * each stored and returned unchanged.
 */
package com.quanofen.lib.result;

public class GCAddressOperateResult extends GCResult{
	 /**新地址ID**/
	 private long addressId;
	 /**添加地址结果成功时值为true，失败时值为false**/
	 private boolean result;
	 /**时间戳**/
	 private long ts;
	public long getAddressId() {
		return addressId;
	}
	public boolean getResult() {
		return result;
	}
	public long getTs() {
		return ts;
	}
	public void setAddressId(long addressId) {
		this.addressId = addressId;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public void setTs(long ts) {
		this.ts = ts;
	}
	 
}
