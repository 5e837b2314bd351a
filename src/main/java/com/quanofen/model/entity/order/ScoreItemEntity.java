/*
 * Bundles one displayable score entry, made of an author logo and name, a time, a picture list and
 * text, all set only through the constructor.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

import java.util.List;

public class ScoreItemEntity extends BaseEntity{

    public List<String> pics;
    public String name;
    public long time;
    public String logo;
    public String text;

    public ScoreItemEntity(String logo,String name,long time,List<String> pics,String text){
        // Keeps the caller's list reference itself, so later changes to that list show up here.
        this.pics=pics;
        this.name=name;
        this.time=time;
        this.logo=logo;
        this.text=text;

    }
}
