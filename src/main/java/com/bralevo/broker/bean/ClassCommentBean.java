/*
 * Mutable bean for one class comment: author avatar and name, text, an overall score as a float,
 * and praise and reply counts that start at 0 until set.
 */
package com.bralevo.broker.bean;

public class ClassCommentBean {

    private String objectAvatar;
    private String objectName;
    private String content;
    /**
     * Float, not double; values passed through setAllscore are stored without range checks.
     */
    private float allscore;
    private int praiseNum;
    /**
     * Plain count; nothing here keeps it in step with any list of replies.
     */
    private int replyNum;

    public String getObjectAvatar() {
        return objectAvatar;
    }

    public void setObjectAvatar(String objectAvatar) {
        this.objectAvatar = objectAvatar;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getAllscore() {
        return allscore;
    }

    public void setAllscore(float allscore) {
        this.allscore = allscore;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }
}
