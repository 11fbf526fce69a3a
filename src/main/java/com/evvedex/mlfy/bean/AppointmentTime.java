/*
 * Holds the two display strings of one day, month-day text and weekday text, with plain accessors.
 */
package com.evvedex.mlfy.bean;

/**
 * A day of the appointment date strip.
 */
public class AppointmentTime {
    private String monthDay;
    private String week;

    public String getMonthDay() {
        return monthDay;
    }

    public void setMonthDay(String monthDay) {
        this.monthDay = monthDay;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
