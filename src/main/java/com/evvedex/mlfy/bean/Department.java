/*
 * Serializable holder for an organization's id, name and description, plus two further strings, t1
 * and t3, so instances can be carried in Intents or Bundles. Getters and setters only store and
 * return values, with no checks.
 */
package com.evvedex.mlfy.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
 * removing a field changes it, and previously serialized forms can no longer be read.
 */
public class Department implements Serializable{
    private String orgDesc;
    private int orgId;
    private String orgName;
    private String t1;
    private String t3;

    public String getT3() {
        return t3;
    }

    public void setT3(String t3) {
        this.t3 = t3;
    }

    public String getOrgDesc() {
        return orgDesc;
    }

    public void setOrgDesc(String orgDesc) {
        this.orgDesc = orgDesc;
    }

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
