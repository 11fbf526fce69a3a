package com.evvedex.mlfy.bean;

/**
 * How many days (1..4) ahead the user is reminded.
 */
public class RemindDate {
    private int remindDate;

    public int getRemindDate() {
        return remindDate;
    }
}
