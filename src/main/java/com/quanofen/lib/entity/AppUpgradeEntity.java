/*
 * Describes an app upgrade check result (whether an upgrade is needed, whether it is forced,
 * version, description, download address and md5 value) and carries it as a Parcelable.
 * writeToParcel and the Parcel constructor share one field order, with both flags encoded as ints.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AppUpgradeEntity implements Parcelable{
    private boolean need;
    private boolean force;
    //版本号
    private String version;
    //描述
    private String info;
    //下载地址
    private String url;
    //md5
    private String md5;

    public AppUpgradeEntity() {
    }
    /**
     * Each flag is read as an int and counts as true only when it equals 1, so the 2 written for
     * false, or any other number, reads back as false.
     */
    public AppUpgradeEntity(Parcel in) {
        need = in.readInt() == 1;
        force = in.readInt() == 1;
        version = in.readString();
        info = in.readString();
        url = in.readString();
        md5 = in.readString();
    }

    public static final Creator<AppUpgradeEntity> CREATOR = new Creator<AppUpgradeEntity>() {
        @Override
        public AppUpgradeEntity createFromParcel(Parcel in) {
            return new AppUpgradeEntity(in);
        }

        @Override
        public AppUpgradeEntity[] newArray(int size) {
            return new AppUpgradeEntity[size];
        }
    };

    public String getInfo() {
        return info;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isNeed() {
        return need;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNeed(boolean need) {
        this.need = need;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // need and force go out as 1 for true and 2 for false, ahead of the four strings, in the
        // same order the constructor reads them.
        dest.writeInt(need?1:2);
        dest.writeInt(force?1:2);
        dest.writeString(version);
        dest.writeString(info);
        dest.writeString(url);
        dest.writeString(md5);
    }
}
