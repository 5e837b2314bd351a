/*
 * Message about a user: the base fields plus that user and a click-through URL.
 */
package com.quanofen.model.entity.message;

public class MessageUserEntity extends MessageEntity{
    public UserEntity user;
    public String clickUrl;
}
