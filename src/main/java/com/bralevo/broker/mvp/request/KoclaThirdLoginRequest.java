/*
 * Body for ApiService.postThirdLoginKoclaCenter. The constructor fills every field, and Gson sends
 * them under their field names.
 */
package com.bralevo.broker.mvp.request;

public class KoclaThirdLoginRequest {
    public String appCode;
    /**
     * This is an int rather than a string, so Gson writes it as a JSON number.
     */
    public int appNameType;
    public String loginFrom;
    public String nickName;
    public String userImg;


    public KoclaThirdLoginRequest(String appCode, int appNameType, String loginFrom, String nickName, String userImg) {
        this.appCode = appCode;
        this.appNameType = appNameType;
        this.loginFrom = loginFrom;
        this.nickName = nickName;
        this.userImg = userImg;
    }
}
