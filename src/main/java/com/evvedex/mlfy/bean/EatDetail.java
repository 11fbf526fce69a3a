package com.evvedex.mlfy.bean;

/**
 * A recipe of one day.
 */
public class EatDetail {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
