package com.bralevo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/** The stand-in's in-memory state. Tests may read it (and change it) directly. */
public class Store {

    public static class Account {
        public String phone;
        public String pwd;
        public String ruankoUserName;
        public int ruankoUserId;
        public int aId;
        public String name = "";
        public String avatar = "";
        public String huanxinID;
        public String registerPhone;
        public int idcardstate;
        /** Null while the broker's preferences are unset. */
        public String district;

        /** The data object of WD user2_1_0/login and login/free. */
        public Map<String, Object> loginData() {
            Map<String, Object> m = BrokerServer.map("avatar", avatar, "name", name, "phone", phone,
                    "aId", aId, "ruankoUserId", ruankoUserId, "ruankoUserName", ruankoUserName,
                    "huanxinID", huanxinID, "registerPhone", registerPhone, "idcardstate", idcardstate);
            if (district != null) {
                m.put("district", district);
            }
            return m;
        }
    }

    /** An SMS code and when it was sent (ms). */
    public static class SmsCode {
        public String code;
        public long time;

        SmsCode(String code, long time) {
            this.code = code;
            this.time = time;
        }
    }

    public final Random random = new Random();
    public final List<Account> accounts = new ArrayList<>();
    /** Last SMS code sent, by phone. */
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** Image code shown, by phone. */
    public final Map<String, String> imageCodes = new HashMap<>();
    /** Phones whose SMS code passed checkCaptcha and that are not yet used by register/reSet. */
    public final Set<String> verifiedPhones = new HashSet<>();
    /** KOCLA tokenId -> ruankoUserName. */
    public final Map<String, String> tokens = new HashMap<>();
    /** WD session id -> ruankoUserName. */
    public final Map<String, String> sessions = new HashMap<>();

    /** The whole seed, for the areas that keep their own state beside the accounts. */
    public JsonObject seed;

    /** Replaces all state with the seed's. */
    public void load(String seedJson) {
        seed = new JsonParser().parse(seedJson).getAsJsonObject();
        accounts.clear();
        smsCodes.clear();
        imageCodes.clear();
        verifiedPhones.clear();
        tokens.clear();
        sessions.clear();
        List<Account> list = BrokerServer.GSON.fromJson(seed.get("accounts"),
                new TypeToken<List<Account>>() { }.getType());
        accounts.addAll(list);
    }

    public Account byPhone(String phone) {
        for (Account a : accounts) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    public Account byUserName(String userName) {
        for (Account a : accounts) {
            if (a.ruankoUserName.equals(userName)) {
                return a;
            }
        }
        return null;
    }

    /** The last SMS code sent to phone, or null. */
    public String lastSmsCode(String phone) {
        SmsCode c = smsCodes.get(phone);
        return c == null ? null : c.code;
    }

    /** Sends (stores) a new 6-digit SMS code for phone. */
    public String issueSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new SmsCode(code, System.currentTimeMillis()));
        return code;
    }

    /** True when code is the last one sent to phone; the code is then used up. */
    public boolean useSms(String phone, String code) {
        SmsCode c = smsCodes.get(phone);
        if (c == null || !c.code.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** KoclaLoginInfo for the account, with a new token. */
    public Map<String, Object> koclaInfo(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.ruankoUserName);
        return BrokerServer.map("ruankoUserName", a.ruankoUserName, "ruankoUserId", a.ruankoUserId,
                "tokenId", token);
    }

    /**
     * Creates an account with the next free ids; huanxinID equals the user name, which ends in a
     * "1" so that the app's user id (the chat id less its last character) is "u" + ruankoUserId.
     */
    public Account addAccount(String phone, String pwd) {
        Account a = new Account();
        for (Account o : accounts) {
            a.ruankoUserId = Math.max(a.ruankoUserId, o.ruankoUserId);
            a.aId = Math.max(a.aId, o.aId);
        }
        a.ruankoUserId++;
        a.aId++;
        a.phone = phone;
        a.registerPhone = phone;
        a.pwd = pwd;
        a.ruankoUserName = "u" + a.ruankoUserId + "1";
        a.huanxinID = a.ruankoUserName;
        accounts.add(a);
        return a;
    }
}
