/*
 * Wraps a single DispatcherInfo entity, returned by reference as set and null until
 * setDispatcherInfo is called.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.DispatcherInfo;

public class GCDispatcherInfoResult extends GCResult{
	private DispatcherInfo dispatcherInfo;

	public DispatcherInfo getDispatcherInfo() {
		return dispatcherInfo;
	}

	public void setDispatcherInfo(DispatcherInfo dispatcherInfo) {
		this.dispatcherInfo = dispatcherInfo;
	}
}
