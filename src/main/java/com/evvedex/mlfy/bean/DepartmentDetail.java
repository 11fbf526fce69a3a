package com.evvedex.mlfy.bean;

/**
 * A department with the time its introduction was written.
 */
public class DepartmentDetail extends Department {
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }
}
