/*
 * Read-only, Serializable bean whose four fields have no setters, so values arrive only by
 * reflection or Java deserialisation.
 */
package com.bralevo.broker.bean;

import java.io.Serializable;

/**
 * 编辑评论时传给写评论页的评论内容
 */
public class WriteCommentBean implements Serializable {
    private String id;
    private String content;
    private String image;//图片，以逗号分隔
    /**
     * Float score stored as received; there is no range check here.
     */
    private float scoreAll;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public float getScoreAll() {
        return scoreAll;
    }
}
