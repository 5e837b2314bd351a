// Stand-in for the Weibo SDK's WeiboMultiMessage: a share of text and picture.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
