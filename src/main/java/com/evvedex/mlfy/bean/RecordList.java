/*
 * Groups the Record items of one date with that group's modelType and t1. Every field has a
 * setter, so a group can be assembled in the app from single records.
 */
package com.evvedex.mlfy.bean;

import java.util.List;

/**
 * The records of one day.
 */
public class RecordList {
    /**
     * Stays null until setRecords is called.
     */
    private List<Record> records;
    private String date;
    private int modelType;
    private String t1;

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }
}
