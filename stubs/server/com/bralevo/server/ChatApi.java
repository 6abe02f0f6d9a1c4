package com.bralevo.server;

import static com.bralevo.server.BrokerServer.koclaFail;
import static com.bralevo.server.BrokerServer.koclaOk;
import static com.bralevo.server.BrokerServer.map;
import static com.bralevo.server.BrokerServer.notLoggedIn;
import static com.bralevo.server.BrokerServer.reply;
import static com.bralevo.server.BrokerServer.wdFail;
import static com.bralevo.server.BrokerServer.wdOk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Friends and contacts (WD public2_1_0 and centerDirectoryService): friend requests, the contact
 * book with the broker's tags per friend, and names and avatars of chat ids. Chat ids are the
 * accounts' user names, and a parent's is the pId of the broker's customer. State from seed.json's
 * "chat" key. As the real server does through its chat server, it puts the public groups into the
 * chat stand-in and pushes notices into users' chats as messages from its system accounts: pending
 * intent-student leads when a broker's chat logs in.
 */
public class ChatApi {

    /** A friend request; the same requester's further messages are added to neiRong. */
    public static class FriendRequest {
        public String id;
        public String from;
        public String to;
        public final List<String> neiRong = new ArrayList<>();
        public boolean accepted;
    }

    /** A tag the owner put on a friend. */
    public static class Label {
        public String id;
        public String text;

        Label(String id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    /** A chat message the server knows of (saved by the app, its text from the chat stand-in, or from the seed). */
    public static class ChatRecord {
        public String msgId;
        public long timestamp;
        public String from;
        public String to;
        public String text;
    }

    /** owner -> friend -> the owner's tags on that friend; both sides of a friendship are present. */
    public static final Map<String, Map<String, List<Label>>> friends = new LinkedHashMap<>();
    public static final List<FriendRequest> requests = new ArrayList<>();
    /** Chat messages in the order they were saved. */
    public static final List<ChatRecord> records = new ArrayList<>();
    /** "owner/partner" pairs whose chat note the owner deleted (until a new message). */
    public static final Set<String> deletedNotes = new HashSet<>();
    private static int nextId;
    /** The system accounts that push: system notices, intent-student leads. */
    static final String SYSTEM = "admin", STUDENT = "student";

    public static void register(BrokerServer s) {
        s.onReset(() -> load(s.store().seed.getAsJsonObject("chat")));
        EMClient.getInstance().addConnectionListener(() -> pushLeads(s.store(), EMClient.getInstance().getCurrentUser()));
        s.route("wd/public2_1_0/getMessageNickName", ChatApi::getMessageNickName);
        s.route("wd/centerDirectoryService/searchFriend", ChatApi::searchFriend);
        s.route("wd/public2_1_0/shenQingJiaWeiHaoYou", ChatApi::shenQingJiaWeiHaoYou);
        s.route("wd/public2_1_0/tongXunLuLieBiao", ChatApi::tongXunLuLieBiao);
        s.route("wd/public2_1_0/xinDePengYouLieBiao", ChatApi::xinDePengYouLieBiao);
        s.route("wd/public2_1_0/shanChuXinDePengYou", ChatApi::shanChuXinDePengYou);
        s.route("wd/public2_1_0/jieShouChengWeiHaoYou", ChatApi::jieShouChengWeiHaoYou);
        s.route("kocla/directory/v1/getChatNote/{userName}", ChatApi::getChatNote);
        s.route("kocla/directory/v1/getHistoryMessage/{userName}/{fromUserName}/{time}", ChatApi::getHistoryMessage);
        s.route("kocla/directory/v1/saveUserAndMessage", ChatApi::saveUserAndMessage);
        s.route("kocla/directory/v1/deleteChatNote", ChatApi::deleteChatNote);
    }

    private static synchronized void load(JsonObject chat) {
        friends.clear();
        requests.clear();
        records.clear();
        deletedNotes.clear();
        nextId = 0;
        if (chat == null) {
            return;
        }
        for (JsonElement e : chat.getAsJsonArray("friends")) {
            JsonObject f = e.getAsJsonObject();
            String a = f.get("user").getAsString();
            String b = f.get("friend").getAsString();
            befriend(a, b);
            if (f.has("labels")) {
                for (JsonElement l : f.getAsJsonArray("labels")) {
                    addLabel(a, b, l.getAsString());
                }
            }
        }
        for (JsonElement e : chat.getAsJsonArray("messages")) {
            records.add(BrokerServer.GSON.fromJson(e, ChatRecord.class));
        }
        for (JsonElement e : chat.getAsJsonArray("requests")) {
            JsonObject q = e.getAsJsonObject();
            FriendRequest r = newRequest(q.get("from").getAsString(), q.get("to").getAsString());
            r.neiRong.add(q.get("neiRong").getAsString());
        }
        for (JsonElement e : chat.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            EMClient.getInstance().groupManager().addGroup(g.get("id").getAsString(), g.get("name").getAsString());
        }
    }

    /** Delivers a text from a system account into the recipient's chat, with attributes as key, value pairs. */
    static void push(String from, String to, String text, String... attributes) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom(from);
        m.setTo(to);
        m.addBody(new EMTextMessageBody(text));
        for (int i = 0; i < attributes.length; i += 2) {
            m.setAttribute(attributes[i], attributes[i + 1]);
        }
        EMClient.getInstance().chatManager().importMessages(Collections.singletonList(m));
    }

    /** Each lead that no broker has opened yet, unless the broker's chat (just logged in) holds it. */
    private static void pushLeads(Store store, String user) {
        if (store.byUserName(user) == null) {
            return;
        }
        Set<String> held = new HashSet<>();
        EMConversation c = EMClient.getInstance().chatManager().getConversation(STUDENT);
        for (EMMessage m : c == null ? Collections.<EMMessage>emptyList() : c.getAllMessages()) {
            held.add(m.getStringAttribute("msgId", ""));
        }
        for (BrokeApi.Lead l : BrokeApi.leads) {
            if (l.openedBy == null && !held.contains(l.id)) {
                push(STUDENT, user, l.section + "学员想学" + l.subjent, "title", l.orgName, "msgId", l.id);
            }
        }
    }

    private static FriendRequest newRequest(String from, String to) {
        FriendRequest r = new FriendRequest();
        r.id = String.valueOf(++nextId);
        r.from = from;
        r.to = to;
        requests.add(r);
        return r;
    }

    private static Map<String, List<Label>> friendsOf(String user) {
        return friends.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    static void befriend(String a, String b) {
        friendsOf(a).putIfAbsent(b, new ArrayList<>());
        friendsOf(b).putIfAbsent(a, new ArrayList<>());
    }

    public static boolean areFriends(String a, String b) {
        return friendsOf(a).containsKey(b);
    }

    /** Adds the owner's tag on a friend; the new tag, or null when they are not friends. */
    public static synchronized Label addLabel(String owner, String friend, String text) {
        List<Label> labels = friendsOf(owner).get(friend);
        if (labels == null) {
            return null;
        }
        Label l = new Label(String.valueOf(++nextId), text);
        labels.add(l);
        return l;
    }

    private static FriendRequest request(String id) {
        for (FriendRequest r : requests) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    /** The user the list is for: the userName param, else the session's. */
    private static String listOwner(Request r) {
        if (!r.param("userName").isEmpty()) {
            return r.param("userName");
        }
        Store.Account a = r.user();
        return a == null ? null : a.ruankoUserName;
    }

    private static Object getMessageNickName(Request r) {
        if (r.user() == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        for (String id : r.param("ruankoIDJSON").split(",")) {
            Store.Account a = id.trim().isEmpty() ? null : r.store().byUserName(id.trim());
            BrokeApi.Customer parent = a != null ? null : BrokeApi.customerOf(String.valueOf(r.user().aId), id.trim());
            if (a != null) {
                list.add(map("id", a.ruankoUserName, "name", a.name, "avatar", a.avatar));
            } else if (parent != null) {
                list.add(map("id", parent.pId, "name", parent.name, "avatar", parent.avatar));
            }
        }
        return wdOk("成功", map("data", list));
    }

    private static Object searchFriend(Request r) {
        Store.Account found = r.store().byPhone(r.param("phone"));
        if (found == null) {
            return wdFail("该用户不存在");
        }
        int flag = areFriends(r.param("yongHuMing"), found.ruankoUserName) ? 1 : 0;
        return wdOk("查询成功", map("phone", found.phone, "yongHuMing", found.ruankoUserName, "haoYouBiaoZhi", flag));
    }

    private static Object shenQingJiaWeiHaoYou(Request r) {
        Store.Account me = r.user();
        if (me == null) {
            return notLoggedIn();
        }
        String to = r.param("beiShenQingRenYongHuMing");
        if (r.store().byUserName(to) == null) {
            return wdFail("该用户不存在");
        }
        if (to.equals(me.ruankoUserName)) {
            return wdFail("不能添加自己为好友");
        }
        if (areFriends(me.ruankoUserName, to)) {
            return wdFail("对方已经是您的好友");
        }
        FriendRequest pending = null;
        for (FriendRequest q : requests) {
            if (q.from.equals(me.ruankoUserName) && q.to.equals(to) && !q.accepted) {
                pending = q;
            }
        }
        if (pending == null) {
            pending = newRequest(me.ruankoUserName, to);
        }
        pending.neiRong.add(r.param("neiRong"));
        return wdOk("好友申请已发送", null);
    }

    private static Object tongXunLuLieBiao(Request r) {
        String owner = listOwner(r);
        if (owner == null) {
            return notLoggedIn();
        }
        int pageNo = Math.max(1, intParam(r, "pageNo", 1));
        int pageSize = Math.max(1, intParam(r, "pageSize", 20));
        List<Object> list = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, List<Label>> e : friendsOf(owner).entrySet()) {
            if (i++ < (pageNo - 1) * pageSize || list.size() >= pageSize) {
                continue;
            }
            Store.Account a = r.store().byUserName(e.getKey());
            List<Object> labels = new ArrayList<>();
            for (Label l : e.getValue()) {
                labels.add(map("id", l.id, "text", l.text));
            }
            list.add(map("yongHuMing", e.getKey(), "image", a == null ? "" : a.avatar,
                    "name", a == null ? e.getKey() : a.name, "phone", a == null ? "" : a.phone, "labeList", labels));
        }
        int waiting = 0;
        for (FriendRequest q : requests) {
            if (q.to.equals(owner) && !q.accepted) {
                waiting++;
            }
        }
        return wdOk("成功", map("code", "0", "message", "", "xinPengYouShu", waiting, "list", list));
    }

    private static int intParam(Request r, String name, int def) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Object xinDePengYouLieBiao(Request r) {
        String owner = listOwner(r);
        if (owner == null) {
            return reply(-999, "登录已失效，请重新登录", null);
        }
        int pageNo = Math.max(1, intParam(r, "pageNo", 1));
        int pageSize = Math.max(1, intParam(r, "pageSize", 20));
        List<Object> data = new ArrayList<>();
        int i = 0;
        for (int k = requests.size() - 1; k >= 0; k--) {
            FriendRequest q = requests.get(k);
            if (!q.to.equals(owner) || i++ < (pageNo - 1) * pageSize || data.size() >= pageSize) {
                continue;
            }
            Store.Account a = r.store().byUserName(q.from);
            List<Object> texts = new ArrayList<>();
            for (int t = q.neiRong.size() - 1; t >= 0; t--) {
                texts.add(map("neiRong", q.neiRong.get(t)));
            }
            data.add(map("id", q.id, "image", a == null ? "" : a.avatar, "name", a == null ? q.from : a.name,
                    "yongHuId", q.from, "haoYouBiaoZhi", q.accepted ? 1 : 0, "neiRongList", texts));
        }
        return reply(0, "成功", data);
    }

    /** The request with the "id" param, when it is addressed to the session's user. */
    private static FriendRequest myRequest(Request r) {
        Store.Account me = r.user();
        FriendRequest q = request(r.param("id"));
        return me == null || q == null || !q.to.equals(me.ruankoUserName) ? null : q;
    }

    private static Object shanChuXinDePengYou(Request r) {
        if (r.user() == null) {
            return notLoggedIn();
        }
        FriendRequest q = myRequest(r);
        if (q == null) {
            return wdFail("该申请不存在");
        }
        requests.remove(q);
        return wdOk("删除成功", null);
    }

    private static Object jieShouChengWeiHaoYou(Request r) {
        if (r.user() == null) {
            return notLoggedIn();
        }
        FriendRequest q = myRequest(r);
        if (q == null) {
            return wdFail("该申请不存在");
        }
        q.accepted = true;
        befriend(q.from, q.to);
        return wdOk("已添加为好友", null);
    }

    // ---- KOCLA chat notes ----------------------------------------------------------------

    /** The other side of a record, seen from user; null when user is neither side. */
    private static String partner(ChatRecord c, String user) {
        return c.from.equals(user) ? c.to : c.to.equals(user) ? c.from : null;
    }

    private static Map<String, Object> history(ChatRecord c) {
        List<Object> bodies = new ArrayList<>();
        if (c.text != null) {
            bodies.add(map("type", "txt", "msg", c.text));
        }
        return map("msgId", c.msgId, "timestamp", c.timestamp, "chatType", "chat",
                "payload", map("from", c.from, "to", c.to, "ext", map(), "bodies", bodies));
    }

    /** The user's chat partners, last message first, with names from the accounts. */
    private static Object getChatNote(Request r) {
        String user = r.param("userName");
        Map<String, ChatRecord> last = new LinkedHashMap<>();
        for (ChatRecord c : records) {
            String p = partner(c, user);
            if (p != null && !deletedNotes.contains(user + "/" + p)
                    && (last.get(p) == null || last.get(p).timestamp <= c.timestamp)) {
                last.put(p, c);
            }
        }
        List<Map.Entry<String, ChatRecord>> sorted = new ArrayList<>(last.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue().timestamp, a.getValue().timestamp));
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, ChatRecord> e : sorted) {
            Store.Account a = r.store().byUserName(e.getKey());
            List<Object> messages = new ArrayList<>();
            messages.add(history(e.getValue()));
            data.add(map("haoYouHuanXinId", e.getKey(), "niCheng", a == null ? e.getKey() : a.name,
                    "image", a == null ? "" : a.avatar, "messageList", messages));
        }
        return koclaOk(data);
    }

    /** Up to 20 messages between the two users older than time (ms; 0 = newest), newest first. */
    private static Object getHistoryMessage(Request r) {
        String user = r.param("userName");
        String other = r.param("fromUserName");
        long time;
        try {
            time = Long.parseLong(r.param("time"));
        } catch (NumberFormatException e) {
            return koclaFail("时间格式错误");
        }
        List<ChatRecord> between = new ArrayList<>();
        for (ChatRecord c : records) {
            if (other.equals(partner(c, user)) && (time <= 0 || c.timestamp < time)) {
                between.add(c);
            }
        }
        between.sort((a, b) -> Long.compare(b.timestamp, a.timestamp));
        List<Object> data = new ArrayList<>();
        for (ChatRecord c : between.subList(0, Math.min(20, between.size()))) {
            data.add(history(c));
        }
        return koclaOk(data);
    }

    private static Object saveUserAndMessage(Request r) {
        ChatRecord c = new ChatRecord();
        c.from = r.param("fromHuanXinId");
        c.to = r.param("toHuanXinId");
        c.msgId = r.param("messageId");
        if (c.from.isEmpty() || c.to.isEmpty() || c.msgId.isEmpty()) {
            return koclaFail("参数不完整");
        }
        try {
            c.timestamp = Long.parseLong(r.param("timestamp"));
        } catch (NumberFormatException e) {
            return koclaFail("时间格式错误");
        }
        EMMessage sent = EMClient.getInstance().chatManager().getMessage(c.msgId);
        if (sent != null && sent.getBody() instanceof EMTextMessageBody) {
            c.text = ((EMTextMessageBody) sent.getBody()).getMessage();
        }
        records.add(c);
        deletedNotes.remove(c.from + "/" + c.to);
        deletedNotes.remove(c.to + "/" + c.from);
        return reply(0, "保存成功", null);
    }

    /** The sender (fromHuanXinId) drops the chat note with toHuanXinId from their list. */
    private static Object deleteChatNote(Request r) {
        String owner = r.param("fromHuanXinId");
        String other = r.param("toHuanXinId");
        if (owner.isEmpty() || other.isEmpty()) {
            return koclaFail("参数不完整");
        }
        deletedNotes.add(owner + "/" + other);
        return reply(0, "删除成功", null);
    }
}
