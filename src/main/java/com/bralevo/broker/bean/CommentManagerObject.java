package com.bralevo.broker.bean;

import java.util.List;

/** The data of a commentManager reply: one page of comments. */
public class CommentManagerObject {

    /**
     * An empty page may arrive as null, so check before iterating.
     */
    private List<CommentManagerBean> commentList;

    public List<CommentManagerBean> getCommentList() {
        return commentList;
    }
}
