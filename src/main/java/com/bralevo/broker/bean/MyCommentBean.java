/*
 * Holds one comment as a list row: text, times, score, its praises and replies, the commented
 * object's name, image and type, the author's avatar, plus location and count data. Every member
 * is a plain private field with a getter and setter, so nothing is computed or checked here.
 */
package com.bralevo.broker.bean;

import java.util.List;

public class MyCommentBean
{

    private String id;//评论Id

    private String content;

    private String createTime;

    private String updateTime;

    /**
     * A double score with no range enforced here.
     */
    private double allscore;

    /**
     * pariseUser and replyComemnt keep these exact spellings in their accessors. Both lists stay
     * null until set, and the getters return the stored list itself.
     */
    private List<CommentPraiseVo> pariseUser;//点赞

    private List<CommentReplyVo> replyComemnt;//回复

    /**
     * deleteFlag and isMain are int flags whose values the class does not interpret.
     */
    private int deleteFlag;

    private String objectName;

    private String commentObjImage;//评论图片

    private String commentObjName;//评论昵称

    private String avatar;//本人头像

    private String image;

    //0学校评论; 1老师评论
    private String objectType;

    private int isMain;

    private int attentionNms;//关注人数

    /**
     * Spelled juli here but juLi in CourseBean, so code copying distance between the two must map
     * the names by hand. It is text, while latPointer and lngPointer are doubles that default to
     * 0.0.
     */
    private String juli;
    private double latPointer;
    private double lngPointer;
    private String orgId;//机构id
    private String parentAvatar;
    private String parentName;
    /**
     * Like attentionNms, an int count that nothing here updates.
     */
    private int registrationNms;//报名人数

    public int getAttentionNms() {
        return attentionNms;
    }

    public void setAttentionNms(int attentionNms) {
        this.attentionNms = attentionNms;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public double getLatPointer() {
        return latPointer;
    }

    public void setLatPointer(double latPointer) {
        this.latPointer = latPointer;
    }

    public double getLngPointer() {
        return lngPointer;
    }

    public void setLngPointer(double lngPointer) {
        this.lngPointer = lngPointer;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getParentAvatar() {
        return parentAvatar;
    }

    public void setParentAvatar(String parentAvatar) {
        this.parentAvatar = parentAvatar;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getRegistrationNms() {
        return registrationNms;
    }

    public void setRegistrationNms(int registrationNms) {
        this.registrationNms = registrationNms;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public double getAllscore()
    {
        return allscore;
    }

    public void setAllscore(double allscore)
    {
        this.allscore = allscore;
    }

    public String getObjectName()
    {
        return objectName;
    }

    public void setObjectName(String objectName)
    {
        this.objectName = objectName;
    }

    public List<CommentPraiseVo> getPariseUser()
    {
        return pariseUser;
    }

    public void setPariseUser(List<CommentPraiseVo> pariseUser)
    {
        this.pariseUser = pariseUser;
    }

    public List<CommentReplyVo> getReplyComemnt()
    {
        return replyComemnt;
    }

    public void setReplyComemnt(List<CommentReplyVo> replyComemnt)
    {
        this.replyComemnt = replyComemnt;
    }

    public int getDeleteFlag()
    {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag)
    {
        this.deleteFlag = deleteFlag;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getCommentObjName()
    {
        return commentObjName;
    }

    public void setCommentObjName(String commentObjName)
    {
        this.commentObjName = commentObjName;
    }

    public String getCommentObjImage()
    {
        return commentObjImage;
    }

    public void setCommentObjImage(String commentObjImage)
    {
        this.commentObjImage = commentObjImage;
    }

    public String getObjectType()
    {
        return objectType;
    }

    public void setObjectType(String objectType)
    {
        this.objectType = objectType;
    }

    public int getIsMain() {
        return isMain;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }
}
