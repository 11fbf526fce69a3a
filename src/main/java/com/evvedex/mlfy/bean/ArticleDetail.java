package com.evvedex.mlfy.bean;

/**
 * An article with the current user's like and collect state (0 = not liked / collected).
 */
public class ArticleDetail extends News {
    private int likesId;
    private int collectionId;
    private int fabuNum;
    private int answerNum;

    public int getLikesId() {
        return likesId;
    }

    public void setLikesId(int likesId) {
        this.likesId = likesId;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public int getFabuNum() {
        return fabuNum;
    }

    public int getAnswerNum() {
        return answerNum;
    }
}
