/*
 * Holds only a name, readable through its single getter.
 */
package com.evvedex.mlfy.bean;

/**
 * A dictionary entry.
 */
public class DicBean {
    private String dicName;

    public String getDicName() {
        return dicName;
    }
}
