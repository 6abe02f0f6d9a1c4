/*
 * Mutable bean for one reply to a comment: the reply's id, the replying user's id and name, the
 * name of the user replied to, and the reply text, all as Strings.
 */
package com.bralevo.broker.bean;

public class CommentReplyVo {

    private String id;
    /**
     * Id of the replying user, kept apart from the display name in replyName.
     */
    private String replyUserId;
    private String replyName;
    private String toUserName;
    private String replyContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
