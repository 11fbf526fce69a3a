/*
 * Holds a category's numeric id and its name, readable through getters only.
 */
package com.evvedex.mlfy.bean;

/**
 * A knowledge category.
 */
public class KnowLedgeBase {
    private int catId;
    private String catName;

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }
}
