/*
 * Adds an image key string to the image bytes inherited from GCGetImageResult.
 */
package com.quanofen.lib.result;

public class GCLoginImageVerifyCodeResult extends GCGetImageResult {
	private String ImageKey;

	public String getImageKey() {
		return ImageKey;
	}

	public void setImageKey(String imageKey) {
		ImageKey = imageKey;
	}
	
}
