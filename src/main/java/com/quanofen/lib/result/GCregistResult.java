/*
 * Result carrying a public user logo string and a user id.
 */
package com.quanofen.lib.result;

public class GCregistResult extends GCResult{
	
	
	public String userLogo;
	
	private long userId;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
