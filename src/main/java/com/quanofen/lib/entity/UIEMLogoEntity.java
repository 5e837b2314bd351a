/*
 * Pairs an id and an emid with a logo, a name and a type code, and parcels them. getShowName picks
 * the label to display. Only id, emid, logo, name and type go into the Parcel, so obj, which can
 * hold any object, is null on an instance rebuilt from a Parcel.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.common.ImageStringToList;

public class UIEMLogoEntity implements Parcelable{

    public static final int TYPE_GROUP = 1;
    public static final int TYPE_ACTIVITY = 2;
    public static final int TYPE_USER = -1;

    public long id;
    public String emid;
    public String logo;
    public String name;
    public int type;

    /**
     * Not parceled, so any value set here stays with this instance only.
     */
    public Object obj;

    public UIEMLogoEntity() {
    }

    public UIEMLogoEntity(Parcel in) {
        id = in.readLong();
        emid = in.readString();
        logo = in.readString();
        name = in.readString();
        type = in.readInt();
    }

    public static final Creator<UIEMLogoEntity> CREATOR = new Creator<UIEMLogoEntity>() {
        @Override
        public UIEMLogoEntity createFromParcel(Parcel in) {
            return new UIEMLogoEntity(in);
        }

        @Override
        public UIEMLogoEntity[] newArray(int size) {
            return new UIEMLogoEntity[size];
        }
    };

    public String getEmid() {
        return emid;
    }

    public long getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogo_s() {
        return ImageStringToList.ImageToS(logo);
    }

    public String getName() {
        return name;
    }

    public Object getObj() {
        return obj;
    }

    /**
     * Falls back in three steps: a non-empty name wins, else a positive id as text, else emid,
     * which may be null. Example: name null and id 15 give "15"; name empty, id 0 and emid "x"
     * give "x".
     */
    public String getShowName(){
        return (name!=null&&!name.isEmpty())?name:(id>0)? String.valueOf(id):emid;
    }

    public int getType() {
        return type;
    }

    public void setEmid(String emid) {
        this.emid = emid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(emid);
        dest.writeString(logo);
        dest.writeString(name);
        dest.writeInt(type);
    }
}
