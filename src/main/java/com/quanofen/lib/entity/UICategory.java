/*
 * Holds one category entry with its attribute data and counts, and passes it between Android
 * components through a Parcel. The Parcel constructor reads the fields back in the same order
 * writeToParcel writes them. getDefaultCategory builds an entry with the CATEGORY_ID_ALL id and a
 * localized name.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.main.R;

public class UICategory implements Parcelable {

    /**
     * The three special ids are all negative (-1, -2, -3). getDefaultCategory uses
     * CATEGORY_ID_ALL.
     */
    public static final int CATEGORY_ID_ALL=-1;
    public static final int CATEGORY_ID_HOT=-2;
    public static final int CATEGORY_ID_RECENT =-3;

    public int id;
    public String PingYin;
    public String name;
    public int attrId;
    public String attrPingYin;
    public String attrName;
    public int shopCount;
    /**
     * An instance made with the no-arg constructor starts with count 1 and level 0. An instance
     * rebuilt from a Parcel takes whatever values were written instead.
     */
    public int count=1;
    public int level=0;
    public String obj;

    public UICategory() {
    }

    /**
     * Each read must match the write at the same position in writeToParcel. Adding or reordering a
     * field on one side only shifts every later read.
     */
    public UICategory(Parcel in) {
        id = in.readInt();
        PingYin = in.readString();
        name = in.readString();
        attrId = in.readInt();
        attrPingYin = in.readString();
        attrName = in.readString();
        shopCount = in.readInt();
        count = in.readInt();
        level = in.readInt();
        obj = in.readString();
    }

    public static final Creator<UICategory> CREATOR = new Creator<UICategory>() {
        @Override
        public UICategory createFromParcel(Parcel in) {
            return new UICategory(in);
        }

        @Override
        public UICategory[] newArray(int size) {
            return new UICategory[size];
        }
    };

    /**
     * Needs the context from GridyApplication to be available, because the name comes from the
     * category_all string resource. The level is set to 1 here rather than the default 0.
     */
    public static UICategory getDefaultCategory(){
        UICategory category=new UICategory();
        category.level=1;
        category.id=UICategory.CATEGORY_ID_ALL;
        category.name= GridyApplication.getAppContext().getString(R.string.category_all);
        return category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(PingYin);
        dest.writeString(name);
        dest.writeInt(attrId);
        dest.writeString(attrPingYin);
        dest.writeString(attrName);
        dest.writeInt(shopCount);
        dest.writeInt(count);
        dest.writeInt(level);
        dest.writeString(obj);
    }
}
