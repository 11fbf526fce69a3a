/*
 * Plain pair of strings, cons and consTime, with getters and setters; nothing here parses or
 * checks either value.
 */
package com.evvedex.mlfy.bean;

public class OrganCons {
    private String cons;
    private String consTime;

    public String getConsTime() {
        return consTime;
    }

    public void setConsTime(String consTime) {
        this.consTime = consTime;
    }

    public String getCons() {
        return cons;
    }

    public void setCons(String cons) {
        this.cons = cons;
    }
}
