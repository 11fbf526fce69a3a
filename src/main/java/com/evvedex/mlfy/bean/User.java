/*
 * Holds the logged-in user's profile. Ids, number, phone, t1 and t2 are read-only, while nickName
 * and headImg have setters and can be changed on the existing object.
 */
package com.evvedex.mlfy.bean;

/**
 * The logged-in user. t1 is the stage ("0" normal, "1" pregnant, "2" baby), t2 its date.
 */
public class User {
    private int userId;
    private String userNo;
    private String phone;
    private String nickName;
    private String headImg;
    private String t1;
    private String t2;

    public int getUserId() {
        return userId;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * Returned as a String, so compare it with equals, as in "1".equals(user.getT1()).
     */
    public String getT1() {
        return t1;
    }

    public String getT2() {
        return t2;
    }
}
