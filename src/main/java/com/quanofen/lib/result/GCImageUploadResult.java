/*
 * Holds a single image URL string, stored and returned unchanged.
 */
package com.quanofen.lib.result;

public class GCImageUploadResult extends GCResult{

	/** 返回图片地址 **/
	private String ImageUrl;

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

}
