/*
 * Serializable holder for a doctor record: user id, duty id, display name, duty text, time slot,
 * titles text, userManager, image and passQuestion. Every accessor simply stores or returns its
 * field. The fields are not all declared together, but the serialized form depends only on their
 * names and types, not on where they appear. As with other Serializable beans, there is no
 * declared serialVersionUID, so any field change alters the derived one.
 */
package com.evvedex.mlfy.bean;

import java.io.Serializable;

public class Doctor implements Serializable{
    private int userId;
    private int dutyId;
    private String userShowName;
    private String dutyIdText;
    /**
     * The time slot is kept as a String here, while MyRegist holds its timeSlot as an int, so
     * moving a value between them needs a conversion.
     */
    private String timeSlot;
    private String titlesText;

    public String getTitlesText() {
        return titlesText;
    }

    public void setTitlesText(String titlesText) {
        this.titlesText = titlesText;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public String getUserManager() {
        return userManager;
    }

    public void setUserManager(String userManager) {
        this.userManager = userManager;
    }

    /**
     * userManager is an ordinary String field and is unrelated to any manager class of the same
     * name.
     */
    private String userManager;
    private String userImg;

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getPassQuestion() {
        return passQuestion;
    }

    public void setPassQuestion(String passQuestion) {
        this.passQuestion = passQuestion;
    }

    private String passQuestion;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDutyId() {
        return dutyId;
    }

    public void setDutyId(int dutyId) {
        this.dutyId = dutyId;
    }

    public String getUserShowName() {
        return userShowName;
    }

    public void setUserShowName(String userShowName) {
        this.userShowName = userShowName;
    }


    public String getDutyIdText() {
        return dutyIdText;
    }

    public void setDutyIdText(String dutyIdText) {
        this.dutyIdText = dutyIdText;
    }
}
