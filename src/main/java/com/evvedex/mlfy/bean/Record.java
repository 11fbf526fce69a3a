/*
 * Holds one record: id, model type, text, photo paths, creation time and t1, all through getters
 * only.
 */
package com.evvedex.mlfy.bean;

/**
 * A growth or pregnancy record. photos is a comma list of paths.
 */
public class Record {
    private int recordId;
    /**
     * An int, the same type as RecordList's modelType.
     */
    private int modelType;
    private String content;
    private String photos;
    private String createTime;
    private String t1;

    public int getRecordId() {
        return recordId;
    }

    public int getModelType() {
        return modelType;
    }

    public String getContent() {
        return content;
    }

    public String getPhotos() {
        return photos;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getT1() {
        return t1;
    }
}
