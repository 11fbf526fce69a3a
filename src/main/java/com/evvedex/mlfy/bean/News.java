/*
 * Holds one article. The server fields have getters only, and the app-side fields are filled
 * through setters. Java serialization writes every field, including the app-side ones, because
 * none is transient. ArticleDetail extends this class with like, collect and count fields.
 */
package com.evvedex.mlfy.bean;

import java.io.Serializable;

/**
 * A news, knowledge or schedule article as the server lists it. itemType, week, day, month,
 * dayOfMonth, date and yearMonthDay are set by the app, not sent by the server.
 */
public class News implements Serializable {
    private int newsId;
    private int catId;
    private String title;
    private String newDesc;
    private String thumb;
    private String content;
    private String createTime;
    private String t2;
    private String t6;
    private int recordId;
    /**
     * Like week and day below, stays 0 until the app sets it.
     */
    private int itemType;
    private int week;
    private int day;
    private int month;
    private int dayOfMonth;
    private String date;
    private String yearMonthDay;

    public int getNewsId() {
        return newsId;
    }

    public int getCatId() {
        return catId;
    }

    public String getTitle() {
        return title;
    }

    public String getNewDesc() {
        return newDesc;
    }

    public String getThumb() {
        return thumb;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getT2() {
        return t2;
    }

    public String getT6() {
        return t6;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public String getDate() {
        return date;
    }

    public String getYearMonthDay() {
        return yearMonthDay;
    }
}
