/*
 * Plain message payload: the base fields plus a click-through URL and a footer text and logo.
 */
package com.quanofen.model.entity.message;

public class MessageSimpleEntity extends MessageEntity{
    public String clickUrl;
    public String bottomInfo;
    public String bottomLogo;
}
