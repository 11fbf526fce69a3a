/*
 * Parcelable holder for five strings: a user logo image URL, a user name, and an inviation title,
 * time and content. It exists so instances can pass through Intents and Bundles. writeToParcel and
 * the Parcel constructor both use that same order, and the order must stay identical in both,
 * because values are read back by position. CREATOR builds instances from a Parcel through the
 * protected constructor.
 */
package com.evvedex.mlfy.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Inviation implements Parcelable {
    private String user_logo_img_url;
    private String user_name;
    private String inviation_title;
    private String inviation_time;
    private String inviation_content;

    public String getUser_logo_img_url() {
        return user_logo_img_url;
    }

    public void setUser_logo_img_url(String user_logo_img_url) {
        this.user_logo_img_url = user_logo_img_url;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getInviation_title() {
        return inviation_title;
    }

    public void setInviation_title(String inviation_title) {
        this.inviation_title = inviation_title;
    }

    public String getInviation_time() {
        return inviation_time;
    }

    public void setInviation_time(String inviation_time) {
        this.inviation_time = inviation_time;
    }

    public String getInviation_content() {
        return inviation_content;
    }

    public void setInviation_content(String inviation_content) {
        this.inviation_content = inviation_content;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_logo_img_url);
        dest.writeString(this.user_name);
        dest.writeString(this.inviation_title);
        dest.writeString(this.inviation_time);
        dest.writeString(this.inviation_content);
    }

    public Inviation() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. If the order is changed on only one side,
     * the values end up in the wrong fields, for example the name would land in the title.
     */
    protected Inviation(Parcel in) {
        this.user_logo_img_url = in.readString();
        this.user_name = in.readString();
        this.inviation_title = in.readString();
        this.inviation_time = in.readString();
        this.inviation_content = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds Inviation objects from a
     * Parcel.
     */
    public static final Creator<Inviation> CREATOR = new Creator<Inviation>() {
        @Override
        public Inviation createFromParcel(Parcel source) {
            return new Inviation(source);
        }

        @Override
        public Inviation[] newArray(int size) {
            return new Inviation[size];
        }
    };
}
