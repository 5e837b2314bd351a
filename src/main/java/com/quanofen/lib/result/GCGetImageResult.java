/*
 * Holds raw image bytes as an array shared by reference with the caller.
 */
package com.quanofen.lib.result;

public class GCGetImageResult extends GCResult{
	/**数据流**/
	private byte[] Imagebyte;

	public byte[] getImagebyte() {
		return Imagebyte;
	}

	public void setImagebyte(byte[] imagebyte) {
		Imagebyte = imagebyte;
	}
	
}
