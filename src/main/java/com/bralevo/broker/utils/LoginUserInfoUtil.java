package com.bralevo.broker.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralevo.broker.bean.KoclaLoginInfo;
import com.bralevo.broker.bean.LoginUser;
import com.google.gson.Gson;

/**
 * Keeps the login user and the login info as JSON in their own preferences file
 * (not in "UserInfo", whose keys the login screen writes itself).
 */
public class LoginUserInfoUtil {

    private static final String PREFS = "login_user_info";
    private static final String KEY_USER = "login_user";
    private static final String KEY_KOCLA = "kocla_login_info";
    private static final Gson gson = new Gson();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** null when nothing is saved */
    public static LoginUser getLoginUser(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        return json == null ? null : gson.fromJson(json, LoginUser.class);
    }

    public static void saveLoginUser(Context context, LoginUser user) {
        prefs(context).edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    /** 退出登录时清除 */
    public static void clearLoginUser(Context context) {
        prefs(context).edit().clear().apply();
    }

    /** never null: an empty info when nothing is saved */
    public static KoclaLoginInfo getKoclaLoginInfo(Context context) {
        String json = prefs(context).getString(KEY_KOCLA, null);
        KoclaLoginInfo info = json == null ? null : gson.fromJson(json, KoclaLoginInfo.class);
        return info == null ? new KoclaLoginInfo() : info;
    }

    public static void saveKoclaInfo(Context context, KoclaLoginInfo info) {
        if (info == null) {
            prefs(context).edit().remove(KEY_KOCLA).apply();
        } else {
            prefs(context).edit().putString(KEY_KOCLA, gson.toJson(info)).apply();
        }
    }
}
