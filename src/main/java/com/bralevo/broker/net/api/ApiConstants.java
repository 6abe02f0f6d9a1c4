/*
 * Holds the base-URL selectors and the relative endpoint paths that ApiService uses in its
 * annotations. RetrofitManager passes a selector to switchUrl to pick one HttpUtil base URL and
 * builds one Retrofit per selector. Retrofit resolves each path against that base and fills every
 * {name} placeholder from the @Path parameter with the same name. The path strings must stay
 * compile-time constants because Java only accepts constant expressions inside annotations.
 */
package com.bralevo.broker.net.api;

import com.bralevo.broker.utils.HttpUtil;

public class ApiConstants {
    /**
     * These selector values also serve as keys in RetrofitManager's SparseArray, so two selectors
     * sharing a value would share one cached Retrofit.
     */
    public static final int KOCLA=3;
    public static final int ONE=1;
    public static final int WALLET=2;
    public static final int  WD=0;

    /**
     * Maps a selector to a base URL. For example, switchUrl(2) returns HttpUtil.BASE_URL.
     */
    public static String switchUrl(int url) {
        switch (url) {
            case KOCLA:
                return HttpUtil.CENTER_KOCLA;
            case ONE:
                return HttpUtil.BASE_ONE_URL;
            case WALLET:
                return HttpUtil.BASE_URL;
            case WD:
                return HttpUtil.URL;
            // Any value outside 0 to 3 falls back to HttpUtil.URL, the same host as WD;
            // switchUrl(5) and switchUrl(0) therefore give the same base URL.
            default:
                return HttpUtil.URL;
        }
    }

    /**
     * 地址目录接口
     */
    public static final String URL_ADDRESS_DIRECTORY = "huoQuSuoYouShengShiXian";
    public static final String URL_CHAT_NOTE_LIST = "directory/v1/getChatNote/{userName}";
    /**
     * The time segment is filled from a long. For example, time 1500 gives
     * directory/v1/getHistoryMessage/{userName}/{fromUserName}/1500.
     */
    public static final String URL_HISTORY_MESSAGE = "directory/v1/getHistoryMessage/{userName}/{fromUserName}/{time}";
    public static final String URL_SAVE_USER_AND_MESSAGE = "directory/v1/saveUserAndMessage";
    public static final String URL_DELETE_CHAT_NOTE = "directory/v1/deleteChatNote";


    /***
     *交易记录接口
     */
    public static final String URL_JIAOYIJILU_CONDITION = "jiaoYiJiLuCondition";

    /**
     * This path and the other login paths below are used by Call-returning methods in ApiService,
     * not Observable ones.
     */
    public static final String LOGIN_KOCLA = "user/v1/wduseraccount/login";
    //拿到验证码进行注册或者登录
    public static final String POST_AUTH_CODE_LOGIN = "user/v1/wduseraccount/login/phoneCode";
    //获取PhoneCode
    public static final String URL_GET_PHONECODE = "code/v1/phoneCode/{phone}/{product}/imageCode/{imageCode}";
    //接口登陆
    public static final String POST_KOCLA_CENTER_LOGIN_SECRETLANDING = "user/v1/wduseraccount/secretLanding";

    /**
     * Used by postThirdLoginKoclaCenter with a KoclaThirdLoginRequest body.
     */
    public static final String THIRD_LOGIN_KOCLA="user/v1/wduseraccount/thirdUser";

    // 经纪人奖励月度统计详情接口：
    public static final String URL_BROKERAGE_DETAIL = "wdagent/v1/commission/details/{userName}/{date}";
    // 经纪人月度奖励记录流水接口：
    public static final String URL_BROKERAGE_RECORD = "wdagent/v1/commission/incomes/{userName}/{pageNo}/{pageSize}";

    //我的客户列表
    public static final String URL_MY_CUSTOMER_LIST = "wdagent/v1/agent/customerlist/{agentId}/{pageNo}/{pageSize}";
    /**
     * 获取客户详细信息
     */
    public static final String URL_CUSTOMER_DETAIL_LIST = "wdagent/v1/customerdetail/{id}";

    /**
     * This path and the three after it carry no placeholders; their POST variants take all data
     * from the request body.
     */
    public static final String URL_ADD_CUSTOMER_ADDRESS = "wdagent/v1/record/addaddress";
    public static final String URL_CUSTOMER_IMPRESS_DEMO_LIST = "wdagent/v1/record/loadimpress";
    public static final String URL_ADD_CUSTOMER_IMPRESS = "wdagent/v1/record/addimpress";
    public static final String URL_ADD_CUSTOMER_RECORD = "wdagent/v1//record/addrecord";
}
