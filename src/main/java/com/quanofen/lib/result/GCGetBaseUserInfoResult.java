/*
 * Pairs a BaseUserInfo entity with a separate userId; the two are set independently and nothing
 * checks that they match.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.BaseUserInfo;

public class GCGetBaseUserInfoResult extends GCResult{
	
	private BaseUserInfo baseUserInfo;
	/**服务器返回**/
	private long userId;
	
	public BaseUserInfo getBaseUserInfo() {
		return baseUserInfo;
	}
	public long getUserId() {
		return userId;
	}
	public void setBaseUserInfo(BaseUserInfo baseUserInfo) {
		this.baseUserInfo = baseUserInfo;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
}
