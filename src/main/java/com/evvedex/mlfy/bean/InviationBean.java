/*
 * Carries one post between components as a Parcelable. The Parcel constructor and writeToParcel
 * move all twenty-one fields: first the eight ints, then the thirteen strings. CREATOR rebuilds an
 * instance from a Parcel. The user, bar, like and collect fields, the author strings and t1 to t4
 * have setters. postId, isTop, the counts, title, content, time, photos, postBar and t5 have
 * getters only. toString shows only ids, title and creation time.
 */
package com.evvedex.mlfy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A post of a circle. collectionId and likesId are 0 when the asking user has not collected or
 * liked it; photos is a comma list of paths.
 */
public class InviationBean implements Parcelable {
    private int postId;
    private int userId;
    private int postBarId;
    private int collectionId;
    private int likesId;
    private int isTop;
    private int answerNum;
    private int fabuNum;
    private String head;
    private String nickName;
    private String userName;
    private String postTitle;
    private String content;
    private String createTime;
    private String photos;
    private String postBar;
    private String t1;
    private String t2;
    private String t3;
    private String t4;
    private String t5;

    public int getPostId() {
        return postId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPostBarId() {
        return postBarId;
    }

    public void setPostBarId(int postBarId) {
        this.postBarId = postBarId;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public int getLikesId() {
        return likesId;
    }

    public void setLikesId(int likesId) {
        this.likesId = likesId;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public int getFabuNum() {
        return fabuNum;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhotos() {
        return photos;
    }

    public String getPostBar() {
        return postBar;
    }

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getT2() {
        return t2;
    }

    public void setT2(String t2) {
        this.t2 = t2;
    }

    public String getT3() {
        return t3;
    }

    public void setT3(String t3) {
        this.t3 = t3;
    }

    public String getT4() {
        return t4;
    }

    public void setT4(String t4) {
        this.t4 = t4;
    }

    public String getT5() {
        return t5;
    }

    /**
     * Leaves ints at 0 and strings null. Once the Parcel constructor is declared, Java gives no
     * default constructor, so this one keeps new InviationBean() possible.
     */
    public InviationBean() {
    }

    /**
     * A Parcel stores values by position, not by name. Adding, removing or reordering a field
     * means changing this constructor and writeToParcel together; otherwise values land in the
     * wrong fields.
     */
    protected InviationBean(Parcel in) {
        postId = in.readInt();
        userId = in.readInt();
        postBarId = in.readInt();
        collectionId = in.readInt();
        likesId = in.readInt();
        isTop = in.readInt();
        answerNum = in.readInt();
        fabuNum = in.readInt();
        head = in.readString();
        nickName = in.readString();
        userName = in.readString();
        postTitle = in.readString();
        content = in.readString();
        createTime = in.readString();
        photos = in.readString();
        postBar = in.readString();
        t1 = in.readString();
        t2 = in.readString();
        t3 = in.readString();
        t4 = in.readString();
        t5 = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Same order as the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(postId);
        dest.writeInt(userId);
        dest.writeInt(postBarId);
        dest.writeInt(collectionId);
        dest.writeInt(likesId);
        dest.writeInt(isTop);
        dest.writeInt(answerNum);
        dest.writeInt(fabuNum);
        // writeString and readString carry null, so null strings survive the round trip as null.
        dest.writeString(head);
        dest.writeString(nickName);
        dest.writeString(userName);
        dest.writeString(postTitle);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(photos);
        dest.writeString(postBar);
        dest.writeString(t1);
        dest.writeString(t2);
        dest.writeString(t3);
        dest.writeString(t4);
        dest.writeString(t5);
    }

    /**
     * The framework finds this field by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<InviationBean> CREATOR = new Creator<InviationBean>() {
        @Override
        public InviationBean createFromParcel(Parcel source) {
            return new InviationBean(source);
        }

        @Override
        public InviationBean[] newArray(int size) {
            // The array starts with null entries; the framework fills them.
            return new InviationBean[size];
        }
    };

    @Override
    public String toString() {
        // Content, photos and author names are left out, so the output stays short.
        return "InviationBean{postId=" + postId + ", postBarId=" + postBarId + ", userId=" + userId
                + ", postTitle=" + postTitle + ", createTime=" + createTime + "}";
    }
}
