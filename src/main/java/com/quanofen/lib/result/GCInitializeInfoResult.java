/*
 * Wraps one Initialize entity, stored and returned by reference and null until setInitialize is
 * called.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.Initialize;

public class GCInitializeInfoResult extends GCResult{

	private Initialize initialize;

	public Initialize getInitialize() {
		return initialize;
	}

	public void setInitialize(Initialize initialize) {
		this.initialize = initialize;
	}

}
