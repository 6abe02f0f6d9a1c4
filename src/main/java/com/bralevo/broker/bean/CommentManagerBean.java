package com.bralevo.broker.bean;

/**
 * One comment as the comment detail, my course comment and comment manager screens read it: the
 * same fields as MyCommentBean.
 */
public class CommentManagerBean extends MyCommentBean {
}
