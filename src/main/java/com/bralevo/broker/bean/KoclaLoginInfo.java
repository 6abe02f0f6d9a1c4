/*
 * Serializable holder for a user name, a numeric user id and a token string.
 */
package com.bralevo.broker.bean;

import java.io.Serializable;

/**
 * Desc:云眸登录信息
 */

public class KoclaLoginInfo implements Serializable {
    public String ruankoUserName;
    public int ruankoUserId;
    public String tokenId;
}
