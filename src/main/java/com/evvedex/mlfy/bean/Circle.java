/*
 * Plain data holder for a post bar entry: two ids, a title, a thumbnail, a description, sort,
 * isShow, userNum, delFlag and a creation time. It can be passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same field order and types,
 * because a Parcel stores values by position only. CREATOR rebuilds instances through that
 * constructor, and toString dumps every field.
 */
package com.evvedex.mlfy.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Circle implements Parcelable {
    private int userPostBarId;
    private int postBarId;
    private String postBarTitle;
    private String thumb;
    private String postBarDesc;
    private int sort;
    private int isShow;
    private int userNum;
    private int delFlag;
    private String createTime;

    public int getUserPostBarId() {
        return userPostBarId;
    }

    public void setUserPostBarId(int userPostBarId) {
        this.userPostBarId = userPostBarId;
    }

    public int getPostBarId() {
        return postBarId;
    }

    public void setPostBarId(int postBarId) {
        this.postBarId = postBarId;
    }

    public String getPostBarTitle() {
        return postBarTitle;
    }

    public void setPostBarTitle(String postBarTitle) {
        this.postBarTitle = postBarTitle;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPostBarDesc() {
        return postBarDesc;
    }

    public void setPostBarDesc(String postBarDesc) {
        this.postBarDesc = postBarDesc;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userPostBarId);
        dest.writeInt(this.postBarId);
        dest.writeString(this.postBarTitle);
        dest.writeString(this.thumb);
        dest.writeString(this.postBarDesc);
        dest.writeInt(this.sort);
        dest.writeInt(this.isShow);
        dest.writeInt(this.userNum);
        dest.writeInt(this.delFlag);
        dest.writeString(this.createTime);
    }

    /**
     * No-argument constructor for building an instance and then filling it through the setters.
     */
    public Circle() {
    }

    /**
     * Reads values back in the order writeToParcel wrote them. If a field is added to one method
     * but not the other, every later value shifts; for example, sort would then receive isShow's
     * value.
     */
    protected Circle(Parcel in) {
        this.userPostBarId = in.readInt();
        this.postBarId = in.readInt();
        this.postBarTitle = in.readString();
        this.thumb = in.readString();
        this.postBarDesc = in.readString();
        this.sort = in.readInt();
        this.isShow = in.readInt();
        this.userNum = in.readInt();
        this.delFlag = in.readInt();
        this.createTime = in.readString();
    }

    /**
     * Android looks up this public static field, which must be named CREATOR, to unparcel Circle
     * objects.
     */
    public static final Parcelable.Creator<Circle> CREATOR = new Parcelable.Creator<Circle>() {
        @Override
        public Circle createFromParcel(Parcel source) {
            return new Circle(source);
        }

        @Override
        public Circle[] newArray(int size) {
            // Supplies a typed array of the requested size with every slot null.
            return new Circle[size];
        }
    };

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an empty value shows as '' and a null one
        // shows as 'null'.
        return "Circle{" +
                "userPostBarId=" + userPostBarId +
                ", postBarId=" + postBarId +
                ", postBarTitle='" + postBarTitle + '\'' +
                ", thumb='" + thumb + '\'' +
                ", postBarDesc='" + postBarDesc + '\'' +
                ", sort=" + sort +
                ", isShow=" + isShow +
                ", userNum=" + userNum +
                ", delFlag=" + delFlag +
                ", createTime='" + createTime + '\'' +
                '}';
    }

}
