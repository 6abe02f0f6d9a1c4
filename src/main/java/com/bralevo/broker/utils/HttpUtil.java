package com.bralevo.broker.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bralevo.broker.MyApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Form POSTs through the application's loopj client; callbacks arrive on the main thread.
 */
public class HttpUtil {

    /** 服务器地址 (the server stand-in sets broker.server to its own address) */
    public static final String HOST = System.getProperty("broker.server", "http://127.0.0.1:8080/");
    public static final String URL = HOST + "wd/";
    public static final String CENTER_KOCLA = HOST + "kocla/";
    public static final String BASE_ONE_URL = HOST + "one/";
    public static final String BASE_URL = HOST + "wallet/";

    // 评论、关注、客户备注 (WD)
    public static final String URL_REPLY_COMMENT = URL + "comment2_1_0/replyComment";
    public static final String URL_DIAN_ZAN = URL + "comment2_1_0/dianZan";
    public static final String URL_COMMENT_DETAIL = URL + "comment2_1_0/commentDetail";
    public static final String URL_ADD_COMMENT = URL + "comment2_1_0/addComment";
    public static final String URL_GET_COMMENTLIST = URL + "comment2_1_0/getCommentList";
    public static final String URL_ADD_ATTENTION = URL + "agent/addAttention";
    public static final String URL_DELETE_ATTENTION = URL + "agent/deleteAttention";
    public static final String URL_XIUGAIKEHUBEIZHU = URL + "agent/xiuGaiKeHuBeiZhu";

    // 钱包、卡券、广告 (code "1" replies)
    public static final String bannerURL = BASE_URL + "huoQuGuangGao";
    public static final String URL_TIXIAN = BASE_URL + "tiXian";
    public static final String URL_HUOQUKAQUANLIEBIAO = BASE_URL + "huoQuKaQuanLieBiao";
    public static final String URL_WEILINGQUKAQUANLIEBIAO = BASE_URL + "weiLingQuKaQuanLieBiao";
    public static final String URL_YILINGQUKAQUANLIEBIAO = BASE_URL + "yiLingQuKaQuanLieBiao";
    public static final String URL_WODEYUE = BASE_URL + "woDeYuE";
    public static final String URL_HUOQUERPXUESHENGXINXILIEBIAO = BASE_URL + "huoQuErpXueShengXinXiLieBiao";
    public static final String URL_HEDUIZHIFUMIMA = BASE_URL + "heDuiZhiFuMiMa";
    public static final String URL_SHEZHIZHIFUMIMA = BASE_URL + "sheZhiZhiFuMiMa";
    public static final String URL_XIUGAIZHIFUMIMA = BASE_URL + "xiuGaiZhiFuMiMa";
    public static final String URL_shouJiZhaoHuiZhiFuMiMaHuoQuYanZhengMa = BASE_URL + "shouJiZhaoHuiZhiFuMiMaHuoQuYanZhengMa";
    public static final String URL_YANZHENGSHOUJIZHAOHUIZHIFUMIMAYANZHENGMA = BASE_URL + "yanZhengShouJiZhaoHuiZhiFuMiMaYanZhengMa";
    public static final String URL_SHOUJIZHAOHUIZHIFUMIMATWO = BASE_URL + "shouJiZhaoHuiZhiFuMiMaTwo";
    public static final String URL_APPZHUANZHANG = BASE_URL + "appZhuanZhang";
    public static final String URL_SHENQINGERPZHUANCHU = BASE_URL + "shenQingErpZhuanChu";
    public static final String URL_HUOQUSHENQINGERPZHUANCHUJINGDU = BASE_URL + "huoQuShenQingErpZhuanChuJinDu";
    public static final String URL_ZHUANRUERP = BASE_URL + "zhuanRuErp";
    public static final String URL_JIAOYIJILU = BASE_URL + "jiaoYiJiLu";
    public static final String URL_ZHIFUSAOYISAOERP = BASE_URL + "zhiFuSaoYiSaoErp";

    // 固定会话id (not shown in the conversation list)
    public static final String MESSAGE_SYSTEM = "admin";
    public static final String STR_MRYT = "mryt";
    public static final String STR_MRKJYT = "mrkjyt";
    public static final String STR_MZYJ = "mzyj";
    public static final String STR_YZSP = "yzsp";
    public static final String STR_YQGG = "yqgg";

    public interface HttpCallBack {
        void onOk(JSONObject obj);

        void onFail();
    }

    public interface HttpListCallBack {
        void onOk(JSONArray array);

        void onFail();
    }

    /** the client that already has the session cookie store */
    private static AsyncHttpClient cookieClient;

    private static AsyncHttpClient client(Context context) {
        AsyncHttpClient client = MyApplication.getInstance().asyncHttpClient;
        if (client != cookieClient) {
            client.setCookieStore(new PersistentCookieStore(context.getApplicationContext()));
            cookieClient = client;
        }
        return client;
    }

    /**
     * Calls onOk with the whole reply object whatever its code; onFail on network error,
     * non-2xx status or a body that is not a JSON object.
     */
    public static void startHttp(Context context, final String url, RequestParams params, final HttpCallBack callBack) {
        LogUtils.i(url + "?" + params);
        client(context).post(context, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject obj;
                try {
                    obj = new JSONObject(responseString);
                } catch (JSONException | NullPointerException e) {
                    LogUtils.e(url + " " + e);
                    callBack.onFail();
                    return;
                }
                callBack.onOk(obj);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtils.e(url + " " + statusCode + " " + throwable);
                callBack.onFail();
            }
        });
    }

    public static void startSimpleHttp(Context context, String url, RequestParams params, HttpCallBack callBack) {
        startHttp(context, url, params, callBack);
    }

    /**
     * Code 0 gives onOk(data array); any other code or a failure gives onFail.
     */
    public static void startHttpList(Context context, String url, RequestParams params, final HttpListCallBack callBack) {
        startHttp(context, url, params, new HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                if ("0".equals(obj.optString("code"))) {
                    callBack.onOk(obj.optJSONArray("data"));
                } else {
                    callBack.onFail();
                }
            }

            @Override
            public void onFail() {
                callBack.onFail();
            }
        });
    }

    public static boolean netState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
