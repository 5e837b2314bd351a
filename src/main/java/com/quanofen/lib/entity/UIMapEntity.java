/*
 * Models a map node with a name, a count, coordinates, a type code (TYPE_DISTRICT, TYPE_SHOP_LIST
 * or TYPE_SHOP), category and shop ids and child nodes, and parcels the whole tree. Children are
 * written with writeList and read back with the class loader of UIMapEntity, so nested nodes are
 * rebuilt recursively.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class UIMapEntity implements Parcelable {
    public static final int TYPE_DISTRICT=1;
    public static final int TYPE_SHOP_LIST=2;
    public static final int TYPE_SHOP=3;

    public String name;
    public int count;

    public double lat;
    public double lon;

    public int type;

    public int categoryId;
    public long shopId;

    public List<UIMapEntity> children;

    public UIMapEntity() {
    }

    /**
     * The read order differs from the declaration order (shopId comes before categoryId and type).
     * It must match writeToParcel, not the field list.
     */
    public UIMapEntity(Parcel in) {
        name = in.readString();
        count = in.readInt();
        lat = in.readDouble();
        lon = in.readDouble();
        shopId = in.readLong();
        categoryId = in.readInt();
        type = in.readInt();
        children = in.readArrayList(UIMapEntity.class.getClassLoader());
    }

    public static final Creator<UIMapEntity> CREATOR = new Creator<UIMapEntity>() {
        @Override
        public UIMapEntity createFromParcel(Parcel in) {
            return new UIMapEntity(in);
        }

        @Override
        public UIMapEntity[] newArray(int size) {
            return new UIMapEntity[size];
        }
    };

    /**
     * Returns a new Baidu LatLng built from lat and lon on each call.
     */
    public LatLng getLoaLon(){
        return new LatLng(lat,lon);
    }

    /**
     * Returns an empty string instead of null, so callers can display the result directly.
     */
    public String getShowName(){
        return name==null?"":name ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeLong(shopId);
        dest.writeInt(categoryId);
        dest.writeInt(type);
        dest.writeList(children);
    }
}
