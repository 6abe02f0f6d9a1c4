/*
 * Holds the signed-in user's profile on top of the communication module's User: ids, names,
 * phones, avatar, verification state and a preference flag. The single constructor fills every
 * field except aId and passes name up to the parent, and the avatar accessors override the
 * parent's.
 */
package com.bralevo.broker.bean;

/**
 * Desc:登录用户信息
 */

public class LoginUser extends com.bralevo.broker.communication_module.bean.User {

    private String ruankoUserId;
    private String ruankoUserName;
    private String avatar="";
    private String name;
    private String phone;
    private String registerPhone="";
    private String huanxinID;
    private String brokerID;
    /**
     * isPreferSet and identityVerifiedState, like avatar and registerPhone, get initial values
     * that the constructor always overwrites with its arguments, so a null argument replaces the
     * initial string.
     */
    private boolean isPreferSet=false;
    /**
     * aId can be set only through setaId; the constructor leaves it null, and toString leaves it
     * out.
     */
    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    private String aId;
    private int identityVerifiedState=0;

    /**
     * Argument order differs from field order: brokerID comes third, before avatar and name, and
     * the boolean flag comes last, after the int verification state. Swapping any of the many
     * string arguments still compiles.
     */
    public LoginUser(String ruankoUserId, String ruankoUserName, String brokerID, String avatar, String name, String phone, String registerPhone, String huanxinID, int identityVerifiedState, boolean isPreferSet) {
        // name is handed to the parent constructor and also stored in this class's own field.
        super(name);
        this.ruankoUserId = ruankoUserId;
        this.ruankoUserName = ruankoUserName;
        this.brokerID=brokerID;
        this.avatar = avatar;
        this.name = name;
        this.phone = phone;
        this.registerPhone = registerPhone;
        this.huanxinID = huanxinID;
        this.identityVerifiedState=identityVerifiedState;
        this.isPreferSet=isPreferSet;
    }

    public int getIdentityVerifiedState() {
        return identityVerifiedState;
    }

    public void setIdentityVerifiedState(int identityVerifiedState) {
        this.identityVerifiedState = identityVerifiedState;
    }

    /**
     * The boolean accessor pair is isPreferSet and setPreferSet; the setter name has no "is".
     */
    public boolean isPreferSet() {
        return isPreferSet;
    }

    public void setPreferSet(boolean preferSet) {
        isPreferSet = preferSet;
    }

    public String getBrokerID() {
        return brokerID;
    }

    public void setBrokerID(String brokerID) {
        this.brokerID = brokerID;
    }

    public String getRuankoUserId() {
        return ruankoUserId;
    }

    public void setRuankoUserId(String ruankoUserId) {
        this.ruankoUserId = ruankoUserId;
    }

    public String getRuankoUserName() {
        return ruankoUserName;
    }

    public void setRuankoUserName(String ruankoUserName) {
        this.ruankoUserName = ruankoUserName;
    }

    public String getHuanxinID() {
        return huanxinID;
    }

    public void setHuanxinID(String huanxinID) {
        this.huanxinID = huanxinID;
    }

    /**
     * Overrides the parent's accessor, so code holding this object as a User reads this class's
     * avatar field.
     */
    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    /**
     * Updates only this class's name field; the value given to the parent constructor is not
     * changed here.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegisterPhone() {
        return registerPhone;
    }

    public void setRegisterPhone(String registerPhone) {
        this.registerPhone = registerPhone;
    }

    @Override
    public String toString() {
        return "LoginUser{" +
                "ruankoUserId='" + ruankoUserId + '\'' +
                ", ruankoUserName='" + ruankoUserName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", registerPhone='" + registerPhone + '\'' +
                ", huanxinID='" + huanxinID + '\'' +
                ", brokerID='" + brokerID + '\'' +
                ", isPreferSet=" + isPreferSet +
                ", identityVerifiedState=" + identityVerifiedState +
                '}';
    }
}
