package com.evvedex.mlfy.bean;

import java.io.Serializable;

/**
 * A received push message, kept in the app cache.
 */
public class JPMessage implements Serializable {
    private String title;
    private String content;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
