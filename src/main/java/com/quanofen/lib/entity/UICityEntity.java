/*
 * Describes a city and an area inside it, with coordinates and a key string, and flattens them to
 * a Parcel. getLocation turns the stored latitude and longitude into a Location value.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UICityEntity implements Parcelable{
    public int cityId;
    public String Pinyin;
    public double lat;
    public double lon;
    public String cityName1;
    public String cityName2;
    public String strKey;

    public int areaId;
    public String areaName1;
    public String areaName2;

    public UICityEntity() {
    }

    /**
     * The order is cityId, Pinyin, lat, lon, cityName1, cityName2, areaId, areaName1, areaName2,
     * strKey. strKey is declared among the city fields but travels last, so writeToParcel must
     * also write it last.
     */
    public UICityEntity(Parcel in) {
        cityId = in.readInt();
        Pinyin = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
        cityName1 = in.readString();
        cityName2 = in.readString();
        areaId = in.readInt();
        areaName1 = in.readString();
        areaName2 = in.readString();
        strKey = in.readString();
    }

    public static final Creator<UICityEntity> CREATOR = new Creator<UICityEntity>() {
        @Override
        public UICityEntity createFromParcel(Parcel in) {
            return new UICityEntity(in);
        }

        @Override
        public UICityEntity[] newArray(int size) {
            return new UICityEntity[size];
        }
    };

    /**
     * Builds a fresh Location on every call. Changes made to the returned object do not reach lat
     * and lon here.
     */
    public Location getLocation(){
        return new Location(lat,lon,"");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityId);
        dest.writeString(Pinyin);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(cityName1);
        dest.writeString(cityName2);
        dest.writeInt(areaId);
        dest.writeString(areaName1);
        dest.writeString(areaName2);
        dest.writeString(strKey);
    }
}
