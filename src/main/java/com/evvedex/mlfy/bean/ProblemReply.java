/*
 * Holds one reply with its author, text, time and like state, as parsed. Only fabuNum and likesId
 * have setters, so those are the only values that can change afterwards.
 */
package com.evvedex.mlfy.bean;

/**
 * An answer to a question, a reply to a post or a comment on an article. likesId is "0" when the
 * asking user has not liked it.
 */
public class ProblemReply {
    private int commentId;
    private int userId;
    private int fabuNum;
    private String commentContent;
    private String time;
    /**
     * A String here, while InviationBean and ArticleDetail keep likesId as an int. Compare it with
     * "0".equals(likesId), not with ==, because == tests identity for strings.
     */
    private String likesId;
    private String head;
    private String nickName;
    private String userName;
    private String t1;
    private String t2;
    private String t3;
    private String t4;

    public int getCommentId() {
        return commentId;
    }

    public int getUserId() {
        return userId;
    }

    public int getFabuNum() {
        return fabuNum;
    }

    public void setFabuNum(int fabuNum) {
        this.fabuNum = fabuNum;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getTime() {
        return time;
    }

    public String getLikesId() {
        return likesId;
    }

    public void setLikesId(String likesId) {
        this.likesId = likesId;
    }

    public String getHead() {
        return head;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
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
}
