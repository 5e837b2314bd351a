/*
 * A timeline post: author, send time, content, pictures and coordinates; it does not extend
 * BaseEntity.
 */
package com.quanofen.model.entity.timeline;

public class TimeLineEntity {
    public String nickname;
    public String logo;
    public long sendTime;
    public String content;
    public long id;
    public String pics;
    public double lon;
    public double lat;
    public long userId;
}
