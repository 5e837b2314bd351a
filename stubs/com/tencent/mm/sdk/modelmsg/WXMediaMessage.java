// Stand-in for the WeChat SDK's WXMediaMessage: the shared message (title, text, content, thumbnail).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    /**
     * The SDK types this field as IMediaObject; here only a web page fits.
     */
    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
