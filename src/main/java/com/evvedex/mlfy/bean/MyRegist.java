/*
 * Plain data record for one appointment entry. It holds ids for the registration, consultation,
 * user, doctor, organization and duty, with a readable text kept beside several of those ids. It
 * also holds patient details, consultation time, time slot, sex, state and creation time. It
 * implements neither Serializable nor Parcelable, so an instance cannot be put into Intent extras
 * as it is. Every accessor stores or returns its field without checks.
 */
package com.evvedex.mlfy.bean;

//我的预约
public class MyRegist {
    private int regisId;
    private int consId;
    private int userId;
    private String userName;
    /**
     * doctId and doctIdText, like dutyId and dutyIdText and orgId and orgName, pair an id with its
     * display text. Nothing here keeps each pair consistent.
     */
    private int doctId;
    private String doctIdText;
    private String doctPhone;
    private int orgId;
    private String orgName;
    private int dutyId;
    private String dutyIdText;
    private String patName;
    /**
     * Kept as an unparsed String; this class enforces no date or time format.
     */
    private String consTime;
    /**
     * An int code, unlike the String timeSlot in Doctor. This class defines no mapping for the
     * code.
     */
    private int timeSlot;
    /**
     * Numeric code with no mapping defined in this class; state and timeSlot are handled the same
     * way.
     */
    private int sex;
    private String pneNmber;
    private String provCardNum;
    /**
     * Stored as a plain String, so its format is whatever the data source supplies.
     */
    private String birthday;
    private int state;
    private String createTime;

    public int getRegisId() {
        return regisId;
    }

    public void setRegisId(int regisId) {
        this.regisId = regisId;
    }

    public int getConsId() {
        return consId;
    }

    public void setConsId(int consId) {
        this.consId = consId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getDoctId() {
        return doctId;
    }

    public void setDoctId(int doctId) {
        this.doctId = doctId;
    }

    public String getDoctIdText() {
        return doctIdText;
    }

    public void setDoctIdText(String doctIdText) {
        this.doctIdText = doctIdText;
    }

    public String getDoctPhone() {
        return doctPhone;
    }

    public void setDoctPhone(String doctPhone) {
        this.doctPhone = doctPhone;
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

    public int getDutyId() {
        return dutyId;
    }

    public void setDutyId(int dutyId) {
        this.dutyId = dutyId;
    }

    public String getDutyIdText() {
        return dutyIdText;
    }

    public void setDutyIdText(String dutyIdText) {
        this.dutyIdText = dutyIdText;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getConsTime() {
        return consTime;
    }

    public void setConsTime(String consTime) {
        this.consTime = consTime;
    }

    public int getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(int timeSlot) {
        this.timeSlot = timeSlot;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPneNmber() {
        return pneNmber;
    }

    public void setPneNmber(String pneNmber) {
        this.pneNmber = pneNmber;
    }

    public String getProvCardNum() {
        return provCardNum;
    }

    public void setProvCardNum(String provCardNum) {
        this.provCardNum = provCardNum;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
