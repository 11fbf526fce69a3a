/*
 * Carries one question between components as a Parcelable. The Parcel constructor and
 * writeToParcel move the two ints and ten strings in one fixed order, and CREATOR rebuilds the
 * object from a Parcel. answerNum is the only field with a setter, so it is the only value that
 * can change after construction.
 */
package com.evvedex.mlfy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question.
 */
public class Problem implements Parcelable {
    private int problemId;
    private int answerNum;
    private String problemTitle;
    private String problemContent;
    private String createTime;
    private String nickName;
    private String userName;
    private String userHead;
    private String t1;
    private String t2;
    private String t3;
    private String t4;

    public int getProblemId() {
        return problemId;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    /**
     * The only mutator, so the reply count can be updated in place without rebuilding the
     * question.
     */
    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public String getProblemTitle() {
        return problemTitle;
    }

    public String getProblemContent() {
        return problemContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getT1() {
        return t1;
    }

    public String getT2() {
        return t2;
    }

    public String getT3() {
        return t3;
    }

    public String getT4() {
        return t4;
    }

    /**
     * Leaves problemId and answerNum at 0 and every string null.
     */
    public Problem() {
    }

    /**
     * Must read in writeToParcel's order, because a Parcel holds values by position only. Reading
     * a string where an int was written would shift every field after it.
     */
    protected Problem(Parcel in) {
        problemId = in.readInt();
        answerNum = in.readInt();
        problemTitle = in.readString();
        problemContent = in.readString();
        createTime = in.readString();
        nickName = in.readString();
        userName = in.readString();
        userHead = in.readString();
        t1 = in.readString();
        t2 = in.readString();
        t3 = in.readString();
        t4 = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Same order as the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(problemId);
        dest.writeInt(answerNum);
        dest.writeString(problemTitle);
        dest.writeString(problemContent);
        dest.writeString(createTime);
        dest.writeString(nickName);
        dest.writeString(userName);
        dest.writeString(userHead);
        dest.writeString(t1);
        dest.writeString(t2);
        dest.writeString(t3);
        dest.writeString(t4);
    }

    /**
     * The framework looks this field up by name when unparceling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<Problem> CREATOR = new Creator<Problem>() {
        @Override
        public Problem createFromParcel(Parcel source) {
            return new Problem(source);
        }

        @Override
        public Problem[] newArray(int size) {
            return new Problem[size];
        }
    };
}
