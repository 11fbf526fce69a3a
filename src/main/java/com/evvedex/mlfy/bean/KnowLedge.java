/*
 * Holds a logo path, a title and a content string with plain accessors. The underscored field
 * names carry through to the accessors, as in getLogo_url and setStr_title.
 */
package com.evvedex.mlfy.bean;

/**
 * A collected knowledge item.
 */
public class KnowLedge {
    private String logo_url;
    private String str_title;
    private String str_content;

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getStr_title() {
        return str_title;
    }

    public void setStr_title(String str_title) {
        this.str_title = str_title;
    }

    public String getStr_content() {
        return str_content;
    }

    public void setStr_content(String str_content) {
        this.str_content = str_content;
    }
}
