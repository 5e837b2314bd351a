/*
 * A Parcelable list-row item that holds a title, a subtitle that defaults to empty, an int kind
 * and value, and an Intent and tag attached through chainable setters. Only title, subtitle and
 * value travel through a Parcel, so kind, intent and tag do not survive that round trip. Gson's
 * Expose tags mark title, subtitle, kind and tag, and they shut intent out in both directions.
 */
package com.quanofen.main.model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

public class TitleTextItem implements Parcelable {

    @Expose
    public String title;
    @Expose
    public String subtitle = "";
    @Expose
    public int kind = 0;
    /**
     * Intent is kept out of both directions of Expose handling, unlike the other tagged
     * fields.
     */
    @Expose(serialize = false, deserialize = false)
    public Intent intent;
    /**
     * Carries no Expose tag, unlike its neighbours, yet it is the only number written to a Parcel.
     */
    public int value;
    @Expose
    public Object tag;


    public static final int TYPE_TEXT_SECONDARY = 0x2b50;
    public static final int TYPE_TEXT_PRIMARY = 0x2b51;

    public int getKind() {
        return kind;
    }

    public TitleTextItem() {

    }

    public TitleTextItem(String title, String subtitle, int value) {
        this.title = title;
        // A null or empty subtitle keeps the "" default, so these constructors never leave
        // subtitle null; for example, ("A", null, 3) gives subtitle "".
        if (!TextUtils.isEmpty(subtitle)) this.subtitle = subtitle;
        this.value = value;
        kind = 0;
    }

    public TitleTextItem(String title,String subtitle,int value,int kind)
    {
        this.title = title;
        if (!TextUtils.isEmpty(subtitle)) this.subtitle = subtitle;
        this.kind = kind;
    }

    public TitleTextItem(String title, String other) {
        this.title = title;
        if (!TextUtils.isEmpty(other)) this.subtitle = other;
    }

    /**
     * Returns this so calls can chain, as in new TitleTextItem("A", "B").setIntent(i).setTag(t).
     */
    public TitleTextItem setIntent(Intent i) {
    	intent = i;
    	return this;
    }

    public TitleTextItem setTag(Object tg) {
    	tag = tg;
    	return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeInt(value);
    }

    protected TitleTextItem(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.value = in.readInt();
    }

    public static final Creator<TitleTextItem> CREATOR = new Creator<TitleTextItem>() {
        @Override
        public TitleTextItem createFromParcel(Parcel parcel) {
            return new TitleTextItem(parcel);
        }

        @Override
        public TitleTextItem[] newArray(int i) {
            return new TitleTextItem[i];
        }
    };
}
