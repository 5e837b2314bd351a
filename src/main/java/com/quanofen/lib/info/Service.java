/*
 * Plain holder for one service record: an id, a name, a description, icon and image strings, a
 * JSON string, a status string and an update time, with only getters and setters.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.annotation.CoontentValuesExpose;

public class Service {
    private long ServiceId;

    private String Name;

    private String Description;

    private String Icon;

    private String Images;

    /**
     * Json is the only field in this class that carries the CoontentValuesExpose annotation with
     * value true.
     */
    @CoontentValuesExpose(value = true)
    private String Json;

    /**
     * Status is text here, while ServiceOrder keeps its status as an int.
     */
    private String Status;

    private long UpdateTime;

    public String getDescription() {
        return Description;
    }

    public String getIcon() {
        return Icon;
    }

    public String getImages() {
        return Images;
    }

    public String getJson() {
        return Json;
    }

    public String getName() {
        return Name;
    }

    public long getServiceId() {
        return ServiceId;
    }

    public String getStatus() {
        return Status;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setImages(String images) {
        Images = images;
    }

    public void setJson(String json) {
        Json = json;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setServiceId(long serviceId) {
        ServiceId = serviceId;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }
}
