package com.bralevo.server;

import static com.bralevo.server.BrokerServer.map;
import static com.bralevo.server.BrokerServer.notLoggedIn;
import static com.bralevo.server.BrokerServer.reply;
import static com.bralevo.server.BrokerServer.wdFail;
import static com.bralevo.server.BrokerServer.wdOk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Me area's endpoints (WD): password and phone change, feedback and its help problems, the
 * identity check and the agent's Me-tab data. State from seed.json key "me".
 */
public class MeApi {

    /** Help problems {problem, answer}, in order. */
    public static final List<Map<String, Object>> helpList = new ArrayList<>();
    /** Agent status by aId as seeded: {status, type}; a broker not seeded (a new one) has 0 and 0. */
    public static final Map<Integer, Map<String, Object>> agentStatus = new HashMap<>();
    /** Stored feedback: {userName, contact, content, type, facilityInfo}. */
    public static final List<Map<String, String>> feedbacks = new ArrayList<>();
    /** Identity applications: {userName, name, no, image (the uploaded file's name)}. */
    public static final List<Map<String, String>> identifies = new ArrayList<>();

    public static void register(final BrokerServer s) {
        s.onReset(new Runnable() {
            @Override
            public void run() {
                load(s.store().seed.getAsJsonObject("me"));
            }
        });
        s.route("wd/register2_1_0/updatePWD", MeApi::updatePWD);
        s.route("wd/register2_1_0/checkPW", MeApi::checkPW);
        s.route("wd/register2_1_0/updateUserNo", MeApi::updateUserNo);
        s.route("wd/course2_1_0/feedback", MeApi::feedback);
        s.route("wd/course2_1_0/helpProblem", MeApi::helpProblem);
        s.route("wd/agent/addIdentify", MeApi::addIdentify);
        s.route("wd/agent/agentMain", MeApi::agentMain);
        s.route("wd/agent/getAgentStatus", MeApi::getAgentStatus);
    }

    static void load(JsonObject me) {
        helpList.clear();
        agentStatus.clear();
        feedbacks.clear();
        identifies.clear();
        for (JsonElement e : me.getAsJsonArray("helpList")) {
            JsonObject o = e.getAsJsonObject();
            helpList.add(map("problem", o.get("problem").getAsString(), "answer", o.get("answer").getAsString()));
        }
        for (JsonElement e : me.getAsJsonArray("agents")) {
            JsonObject o = e.getAsJsonObject();
            agentStatus.put(o.get("aId").getAsInt(), map("status", o.get("status").getAsInt(),
                    "type", o.get("type").getAsInt()));
        }
    }

    /** The account named by userName, else the session's. */
    static Store.Account account(Request r) {
        String userName = r.param("userName");
        return userName.isEmpty() ? r.user() : r.store().byUserName(userName);
    }

    static Object updatePWD(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return notLoggedIn();
        }
        if (!a.pwd.equals(r.param("pwd"))) {
            return wdFail("原密码错误");
        }
        if (r.param("newpwd").isEmpty()) {
            return wdFail("请输入新密码");
        }
        a.pwd = r.param("newpwd");
        return wdOk("密码修改成功", null);
    }

    static Object checkPW(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return notLoggedIn();
        }
        if (!a.pwd.equals(r.param("password"))) {
            return wdFail("登录密码错误");
        }
        return wdOk("密码验证成功", null);
    }

    /** Needs a checkCaptcha for the new number first. */
    static Object updateUserNo(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return notLoggedIn();
        }
        String tel = r.param("tel");
        if (r.store().byPhone(tel) != null) {
            return wdFail("该手机号已注册");
        }
        if (!r.store().verifiedPhones.remove(tel)) {
            return wdFail("请先验证新手机号");
        }
        a.phone = tel;
        a.registerPhone = tel;
        return wdOk("手机号修改成功，请重新登录", null);
    }

    static Object feedback(Request r) {
        String content = r.param("content");
        String type = r.param("type");
        if (content.isEmpty()) {
            return wdFail("请输入反馈内容");
        }
        if (!type.matches("[123]")) {
            return wdFail("请选择反馈类型");
        }
        Store.Account a = account(r);
        Map<String, String> f = new HashMap<>();
        f.put("userName", a == null ? "" : a.ruankoUserName);
        f.put("contact", r.param("contact"));
        f.put("content", content);
        f.put("type", type);
        f.put("facilityInfo", r.param("facilityInfo"));
        feedbacks.add(f);
        return wdOk("感谢您的反馈", null);
    }

    static Object helpProblem(Request r) {
        return wdOk("", map("helpList", helpList));
    }

    /** Multipart: name, no and the image file; the application waits for review (idcardstate 2). */
    static Object addIdentify(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        if (r.param("name").isEmpty() || r.param("no").isEmpty()) {
            return wdFail("请填写姓名和身份证号码");
        }
        if (!r.files.containsKey("image")) {
            return wdFail("请上传身份证照片");
        }
        if (a.idcardstate == 1) {
            return wdFail("您已通过身份认证");
        }
        Map<String, String> apply = new HashMap<>();
        apply.put("userName", a.ruankoUserName);
        apply.put("name", r.param("name"));
        apply.put("no", r.param("no"));
        apply.put("image", r.files.get("image"));
        identifies.add(apply);
        a.idcardstate = 2;
        return wdOk("提交成功", null);
    }

    static Object agentMain(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        return wdOk("", map("agent", map("avatar", a.avatar, "name", a.name)));
    }

    /** Any broker account's status; newCustomerNum counts its customers that 我的客户 marks new. */
    static Object getAgentStatus(Request r) {
        Store.Account agent = null;
        for (Store.Account a : r.store().accounts) {
            agent = String.valueOf(a.aId).equals(r.param("agentId")) ? a : agent;
        }
        if (agent == null) {
            return reply(1, "代理商信息不存在", null);
        }
        int newCustomers = 0;
        for (BrokeApi.Customer c : BrokeApi.customers) {
            newCustomers += c.agentId.equals(r.param("agentId")) && c.isNew == 1 ? 1 : 0;
        }
        Map<String, Object> status = new HashMap<>(agentStatus.getOrDefault(agent.aId, map("status", 0, "type", 0)));
        status.put("newCustomerNum", newCustomers);
        return reply(0, "", status);
    }
}
