/*
 * Base fields (two titles, a time value and the body text) that every Message* payload class here
 * extends.
 */
package com.quanofen.model.entity.message;

public class MessageEntity {
    public String msgTitle;
    public String secondTitle;
    public long msgTime;
    public String msgContent;
}
