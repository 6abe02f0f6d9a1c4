package com.bralevo.server;

import static com.bralevo.server.BrokerServer.koclaFail;
import static com.bralevo.server.BrokerServer.koclaOk;
import static com.bralevo.server.BrokerServer.map;
import static com.bralevo.server.BrokerServer.wdFail;
import static com.bralevo.server.BrokerServer.wdOk;

/** Login, registration and password endpoints (WD and KOCLA). */
public class LoginApi {

    /** LoginActivity compares these two texts with the reply's msg. */
    static final String NOT_REGISTERED = "该账号未注册，请前往备课神器或壹家教APP注册";
    static final String WRONG_IMAGE_CODE = "验证码错误，请换一张再尝试";

    static final String IMAGE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    public static void register(BrokerServer s) {
        s.route("wd/user2_1_0/login", LoginApi::login);
        s.route("wd/user2_1_0/login/free", LoginApi::loginFree);
        s.route("wd/user2_1_0/logOut", LoginApi::logOut);
        s.route("wd/register2_1_0/getCodeforRegister", LoginApi::getCodeforRegister);
        s.route("wd/register2_1_0/checkCaptcha", LoginApi::checkCaptcha);
        s.route("wd/register2_1_0/register", LoginApi::registerAccount);
        s.route("wd/register2_1_0/getCodeforBackPWD", LoginApi::getCodeforBackPWD);
        s.route("wd/register2_1_0/reSet", LoginApi::reSet);
        s.route("kocla/code/v1/phoneCode/{phone}/{product}/imageCode/{imageCode}", LoginApi::phoneCode);
        s.route("kocla/user/v1/wduseraccount/login/phoneCode", LoginApi::koclaPhoneCodeLogin);
        s.route("kocla/user/v1/wduseraccount/login", LoginApi::koclaLogin);
        s.route("kocla/user/v1/wduseraccount/secretLanding", LoginApi::secretLanding);
    }

    // ---- WD ------------------------------------------------------------------------------

    static Object login(Request r) {
        Store.Account a = r.store().byPhone(r.param("phone"));
        if (a == null) {
            return wdFail("该手机号未注册");
        }
        if (!a.pwd.equals(r.param("pwd"))) {
            return wdFail("密码错误，请重新输入");
        }
        r.startSession(a);
        return wdOk("登录成功", a.loginData());
    }

    static Object loginFree(Request r) {
        Store.Account a = r.store().byUserName(r.param("userName"));
        if (a == null) {
            return wdFail("用户不存在，请重新登录");
        }
        r.startSession(a);
        return wdOk("登录成功", a.loginData());
    }

    static Object logOut(Request r) {
        r.endSession();
        return wdOk("已退出登录", null);
    }

    static Object getCodeforRegister(Request r) {
        String tel = r.param("tel");
        if (tel.isEmpty()) {
            return wdFail("请输入手机号");
        }
        if (r.store().byPhone(tel) != null) {
            return wdFail("该手机号已注册");
        }
        String code = r.store().issueSms(tel);
        return wdOk("验证码已发送", map("tel", tel, "code", code));
    }

    static Object checkCaptcha(Request r) {
        String tel = r.param("tel");
        if (!r.store().useSms(tel, r.param("code"))) {
            return wdFail("验证码错误或已失效");
        }
        r.store().verifiedPhones.add(tel);
        return wdOk("验证成功", null);
    }

    static Object registerAccount(Request r) {
        String tel = r.param("tel");
        String pwd = r.param("pwd");
        if (r.store().byPhone(tel) != null) {
            return wdFail("该手机号已注册");
        }
        if (!r.store().verifiedPhones.contains(tel)) {
            return wdFail("请先验证手机号");
        }
        if (pwd.isEmpty()) {
            return wdFail("请输入密码");
        }
        r.store().verifiedPhones.remove(tel);
        r.store().addAccount(tel, pwd);
        return wdOk("注册成功", null);
    }

    static Object getCodeforBackPWD(Request r) {
        String tel = r.param("tel");
        if (r.store().byPhone(tel) == null) {
            return wdFail("该手机号未注册");
        }
        String code = r.store().issueSms(tel);
        return wdOk("验证码已发送", map("tel", tel, "code", code));
    }

    static Object reSet(Request r) {
        String tel = r.param("tel");
        String pwd = r.param("pwd");
        Store.Account a = r.store().byPhone(tel);
        if (a == null) {
            return wdFail("该手机号未注册");
        }
        if (!r.store().verifiedPhones.contains(tel)) {
            return wdFail("请先验证手机号");
        }
        if (pwd.isEmpty()) {
            return wdFail("请输入新密码");
        }
        r.store().verifiedPhones.remove(tel);
        a.pwd = pwd;
        return wdOk("密码重置成功", null);
    }

    // ---- KOCLA ---------------------------------------------------------------------------

    /** Sends an SMS code, or asks for / checks an image code first. */
    static Object phoneCode(Request r) {
        Store store = r.store();
        String phone = r.param("phone");
        String imageCode = r.param("imageCode");
        if (store.byPhone(phone) == null) {
            return koclaFail(NOT_REGISTERED);
        }
        if (!"null".equals(imageCode)) {
            String shown = store.imageCodes.remove(phone);
            if (shown == null || !shown.equalsIgnoreCase(imageCode)) {
                return koclaFail(WRONG_IMAGE_CODE);
            }
        } else {
            Store.SmsCode last = store.smsCodes.get(phone);
            if (last != null && System.currentTimeMillis() - last.time < 60000) {
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    b.append(IMAGE_CHARS.charAt(store.random.nextInt(IMAGE_CHARS.length())));
                }
                store.imageCodes.put(phone, b.toString());
                return koclaOk(map("imageCode", b.toString()));
            }
        }
        String code = store.issueSms(phone);
        return koclaOk(map("imageCode", "", "phoneCode", code));
    }

    /** AuthCodeLoginBean {userName, product, phoneCode, from}. */
    static Object koclaPhoneCodeLogin(Request r) {
        Store.Account a = r.store().byPhone(r.param("userName"));
        if (a == null) {
            return koclaFail(NOT_REGISTERED);
        }
        if (!r.store().useSms(a.phone, r.param("phoneCode"))) {
            return koclaFail("短信验证码不正确或已失效");
        }
        return koclaOk(r.store().koclaInfo(a));
    }

    /** KoclaLoginRequest {from, phone, pwd}. */
    static Object koclaLogin(Request r) {
        Store.Account a = r.store().byPhone(r.param("phone"));
        if (a == null || !a.pwd.equals(r.param("pwd"))) {
            return koclaFail("账号或密码错误");
        }
        return koclaOk(r.store().koclaInfo(a));
    }

    /** KoclaLoginModle {userName, from, product, terminus}. */
    static Object secretLanding(Request r) {
        Store.Account a = r.store().byUserName(r.param("userName"));
        if (a == null) {
            return koclaFail("用户不存在，请重新登录");
        }
        return koclaOk(r.store().koclaInfo(a));
    }
}
