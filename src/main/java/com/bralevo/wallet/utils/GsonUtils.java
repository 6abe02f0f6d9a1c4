package com.bralevo.wallet.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson gson = new Gson();

    /** json转实体类 */
    public static <T> T json2Bean(String json, Class<T> clazz) {
        // Null or empty json gives null; malformed json throws JsonSyntaxException.
        return gson.fromJson(json, clazz);
    }
}
