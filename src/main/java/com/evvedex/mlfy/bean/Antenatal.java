/*
 * Holds a date string, a list of News articles and a preWeek string, each set and read through
 * plain accessors.
 */
package com.evvedex.mlfy.bean;

import java.util.List;

/**
 * The schedule articles of one date.
 */
public class Antenatal {
    /**
     * Stays null until setNews is called.
     */
    private List<News> news;
    private String date;
    private String preWeek;

    public List<News> getNews() {
        return news;
    }

    public void setNews(List<News> news) {
        this.news = news;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPreWeek() {
        return preWeek;
    }

    public void setPreWeek(String preWeek) {
        this.preWeek = preWeek;
    }
}
