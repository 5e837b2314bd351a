/*
 * Holds the OS version, the app version and a first-start flag, and passes them through an Android
 * Parcel. writeToParcel and the Parcel constructor keep the same order: the OS version string, the
 * app version string, then an int for the flag.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemInfo extends BaseObject {

    public SystemInfo(){}

    public SystemInfo(Parcel in){
        osVersion = in.readString();
        funVersion = in.readString();
        // Only 1 restores true. Any other int, including the 2 written for false or unset,
        // restores false, so firstStart is never null right after unparcelling.
        firstStart = in.readInt()==1?true:false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private String osVersion;
    /**
     * 应用版本号
     */
    private String funVersion;

    /**
     * 应用收否是第一次启动
     */
    private Boolean firstStart;

    /**
     * 应用收否是第一次启动
     */
    public Boolean isFirstStart()
    {
        return null;
    }

    public String getFuncVersion()
    {
        return null;
    }

    public String getOSVersion()
    {
        return null;
    }

    public Boolean getFirstStart() {
        return firstStart;
    }

    public String getFunVersion() {
        return funVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setFirstStart(Boolean firstStart) {
        this.firstStart = firstStart;
    }

    public void setFunVersion(String funVersion) {
        this.funVersion = funVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(osVersion);
        dest.writeString(funVersion);
        // A firstStart that was never set is written as 2, the same as false.
        dest.writeInt(Boolean.TRUE.equals(firstStart)?1:2);
    }

    /**
     * Android looks up this CREATOR field to rebuild a SystemInfo, and it delegates to the Parcel
     * constructor above.
     */
    public static final Parcelable.Creator<SystemInfo> CREATOR = new Parcelable.Creator<SystemInfo>() {
        @Override
        public SystemInfo createFromParcel(Parcel source) {
            return new SystemInfo(source);
        }

        @Override
        public SystemInfo[] newArray(int size) {
            return new SystemInfo[size];
        }
    };

}
