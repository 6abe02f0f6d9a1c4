package com.bralevo.server;

import static com.bralevo.server.BrokerServer.koclaFail;
import static com.bralevo.server.BrokerServer.koclaOk;
import static com.bralevo.server.BrokerServer.map;
import static com.bralevo.server.BrokerServer.notLoggedIn;
import static com.bralevo.server.BrokerServer.wdFail;
import static com.bralevo.server.BrokerServer.wdOk;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Distribution ("broke"), brokerage and customer endpoints: WD agent/* and KOCLA wdagent/v1/*.
 * State comes from seed.json's "broke" key; dates there are relative to today. Courses and
 * follows are HomeApi's (the one catalogue and follow store).
 */
public class BrokeApi {

    /** A course a broker can distribute (the NoticedCourseBean shape), made from HomeApi's. */
    public static class Course {
        public String cId, cName, oName, avatar = "", distrctStr, startTime, sectionText;
        public double price, score, disCount, primeShare;
        public int baoMingShu;
    }

    /** One distribution of a course to a parent. */
    public static class Share {
        public String id, agent, courseId, name, phone, avatar = "";
        /** 0 in progress, 1 success, 2 closed */
        public int state;
        public int daysAgo;
        public String clock = "10:00:00";
        public double money;
        public List<Sale> sales = new ArrayList<>();
        /** set on reset from daysAgo and clock */
        public transient Date time;
    }

    public static class Sale {
        public String content;
        public int minutesAfter;
    }

    public static class Customer {
        public String id, pId, agentId, name, phone, avatar = "", remarkName = "", section, subject;
        public String organizationId = "", osId = "", impression = "";
        public int isNew;
        public Map<String, Object> address;
        public List<Map<String, Object>> records = new ArrayList<>();
    }

    public static class Commission {
        public String agent, customerName, schoolName, phone, studentName, daiJinQuanType;
        public int monthsAgo, day = 1, record, commissionType;
        public String clock = "10:00:00";
        public double commission, liuShuiJinE;
        public transient String createTime;
    }

    /** A parent's intent pushed to brokers in chat; one broker may open it. */
    public static class Lead {
        public String id, pId, orgName, parentName, phone, student, subjent, section = "";
        /** ruankoUserName of the broker who opened it, or null */
        public String openedBy;
    }

    public static String servicePhone;
    public static String smsTemplate;
    public static final List<Share> shares = new ArrayList<>();
    public static final List<Customer> customers = new ArrayList<>();
    public static final List<List<String>> impressBatches = new ArrayList<>();
    public static final List<Commission> commissions = new ArrayList<>();
    public static int leadOpensPerDay;
    public static final List<Lead> leads = new ArrayList<>();
    /** The number of the last distribution record made; ids are never reused. */
    private static int lastShare;

    public static void register(BrokerServer s) {
        s.onReset(() -> load(s.store().seed.getAsJsonObject("broke")));
        // distribution (WD)
        s.route("wd/agent/searchAgentCourseList", BrokeApi::brokedCourses);
        s.route("wd/agent/searchAttentionCourseList", BrokeApi::followedCourses);
        s.route("wd/agent/getAgentCourse", BrokeApi::agentCourse);
        s.route("wd/agent/phoneMessage", BrokeApi::phoneMessage);
        s.route("wd/agent/searchShareCourse", BrokeApi::searchShares);
        s.route("wd/agent/deleteShareCoures", BrokeApi::deleteShare);
        s.route("wd/agent/ShareCouresDetails", BrokeApi::shareDetail);
        s.route("wd/agent/getShareNotes", BrokeApi::shareNotes);
        s.route("wd/agent/shareCourse", BrokeApi::shareCourse);
        s.route("wd/agent/searchIncomeList", BrokeApi::incomeList);
        // the broker's keywords on a chat friend (kept with the chat area's friends)
        s.route("wd/agent/addLabe", BrokeApi::addLabel);
        s.route("wd/agent/delLabe", BrokeApi::deleteLabel);
        // customers (WD)
        s.route("wd/agent/xiuGaiKeHuBeiZhu", BrokeApi::changeRemark);
        s.route("wd/agent/deleteCustomer", BrokeApi::deleteCustomer);
        s.route("wd/agent/getOpenStatus", BrokeApi::leadStatus);
        s.route("wd/agent/openStudent", BrokeApi::openLead);
        // brokerage (KOCLA)
        s.route("kocla/wdagent/v1/commission/incomes/{userName}/{pageNo}/{pageSize}", BrokeApi::monthIncomes);
        s.route("kocla/wdagent/v1/commission/details/{userName}/{date}", BrokeApi::monthDetails);
        // customers (KOCLA)
        s.route("kocla/wdagent/v1/agent/customerlist/{agentId}/{pageNo}/{pageSize}", BrokeApi::customerList);
        s.route("kocla/wdagent/v1/customerdetail/{id}", BrokeApi::customerDetail);
        s.route("kocla/wdagent/v1/record/loadimpress", BrokeApi::loadImpress);
        s.route("kocla/wdagent/v1/record/addimpress", BrokeApi::addImpress);
        s.route("kocla/wdagent/v1/record/addrecord", BrokeApi::addRecord);
        s.route("kocla/wdagent/v1/record/addaddress", BrokeApi::addAddress);
    }

    static void load(JsonObject seed) {
        servicePhone = seed.get("servicePhone").getAsString();
        smsTemplate = seed.get("smsTemplate").getAsString();
        shares.clear();
        lastShare = 1000;
        shares.addAll(BrokerServer.GSON.<List<Share>>fromJson(seed.get("shares"), new TypeToken<List<Share>>() { }.getType()));
        for (Share sh : shares) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -sh.daysAgo);
            sh.time = parse(day(c.getTime()) + " " + sh.clock);
        }
        customers.clear();
        customers.addAll(BrokerServer.GSON.<List<Customer>>fromJson(seed.get("customers"), new TypeToken<List<Customer>>() { }.getType()));
        impressBatches.clear();
        impressBatches.addAll(BrokerServer.GSON.<List<List<String>>>fromJson(seed.get("impressBatches"), new TypeToken<List<List<String>>>() { }.getType()));
        commissions.clear();
        commissions.addAll(BrokerServer.GSON.<List<Commission>>fromJson(seed.get("commissions"), new TypeToken<List<Commission>>() { }.getType()));
        for (Commission cm : commissions) {
            cm.createTime = month(cm.monthsAgo) + String.format("-%02d ", cm.day) + cm.clock;
        }
        leadOpensPerDay = seed.get("leadOpensPerDay").getAsInt();
        leads.clear();
        leads.addAll(BrokerServer.GSON.<List<Lead>>fromJson(seed.get("leads"), new TypeToken<List<Lead>>() { }.getType()));
    }

    // ---- helpers -------------------------------------------------------------------------

    static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    static Date parse(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(s);
        }
    }

    /** "yyyy-MM" of the month monthsAgo months before this one. */
    static String month(int monthsAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -monthsAgo);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    static int intParam(Request r, String name, int dflt) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static Course course(String id) {
        JsonObject c = HomeApi.byId("courses", id);
        if (c == null) {
            return null;
        }
        JsonObject org = HomeApi.byId("organizations", HomeApi.str(c, "orgId"));
        Course out = new Course();
        out.cId = id;
        out.cName = HomeApi.str(c, "name");
        out.oName = HomeApi.str(org, "name");
        out.avatar = HomeApi.str(c, "coverUrl");
        out.distrctStr = HomeApi.str(org, "district");
        out.startTime = HomeApi.str(c, "startTime");
        out.sectionText = HomeApi.str(c, "sectionText");
        out.price = HomeApi.num(c, "price");
        out.score = HomeApi.num(c, "score");
        out.disCount = HomeApi.num(c, "disCount");
        out.primeShare = HomeApi.num(c, "primeShare");
        out.baoMingShu = (int) HomeApi.num(c, "nums");
        return out;
    }

    /** The courses of these ids that exist, in order. */
    static List<Course> courses(Collection<String> ids) {
        List<Course> list = new ArrayList<>();
        for (String id : ids) {
            Course c = course(id);
            if (c != null) {
                list.add(c);
            }
        }
        return list;
    }

    static Share share(String agent, String id) {
        for (Share sh : shares) {
            if (sh.agent.equals(agent) && sh.id.equals(id)) {
                return sh;
            }
        }
        return null;
    }

    // ---- distribution --------------------------------------------------------------------

    /** The courses this broker has distributed, each once. */
    static Object brokedCourses(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        Set<String> ids = new LinkedHashSet<>();
        for (Share sh : shares) {
            if (sh.agent.equals(a.ruankoUserName)) {
                ids.add(sh.courseId);
            }
        }
        return wdOk("", page(courses(ids), intParam(r, "pageNo", 1), intParam(r, "pageSize", 10)));
    }

    /** The courses this broker follows. */
    static Object followedCourses(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        List<Course> list = courses(HomeApi.follows.getOrDefault(a.ruankoUserName, new ArrayList<>()));
        return wdOk("", page(list, intParam(r, "pageNo", 1), intParam(r, "pageSize", 10)));
    }

    static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + pageSize, list.size())));
    }

    /** Who the broker (userName, else the session's) distributed the course to. */
    static Object agentCourse(Request r) {
        String agent = r.param("userName");
        if (agent.isEmpty()) {
            Store.Account a = r.user();
            if (a == null) {
                return notLoggedIn();
            }
            agent = a.ruankoUserName;
        }
        List<Object> list = new ArrayList<>();
        for (Share sh : shares) {
            if (sh.agent.equals(agent) && sh.courseId.equals(r.param("courseId"))) {
                list.add(map("avatar", sh.avatar, "name", sh.name,
                        "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(sh.time)));
            }
        }
        return wdOk("", list);
    }

    /** The SMS text for a course, with the course's name and page. */
    static Object phoneMessage(Request r) {
        Course c = course(r.param("courseId"));
        if (c == null) {
            return wdFail("课程不存在");
        }
        String content = smsTemplate.replace("{name}", c.cName).replace("{id}", c.cId);
        return wdOk("", map("phoneMessage", map("content", content)));
    }

    /** Sorted or date-filtered records of one state, paged by record and grouped by day. */
    static Object searchShares(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        int state = intParam(r, "state", -1);
        int order = intParam(r, "order", 1);
        String time = r.param("time");
        String start = r.param("startTime");
        String end = r.param("endTime");
        List<Share> list = new ArrayList<>();
        for (Share sh : shares) {
            String d = day(sh.time);
            if (!sh.agent.equals(a.ruankoUserName) || (state != -1 && sh.state != state)
                    || (!time.isEmpty() && !d.equals(time))
                    || (!start.isEmpty() && d.compareTo(start) < 0)
                    || (!end.isEmpty() && d.compareTo(end) > 0)) {
                continue;
            }
            list.add(sh);
        }
        Comparator<Share> byTime = Comparator.comparing(sh -> sh.time);
        Comparator<Share> byMoney = Comparator.comparingDouble(sh -> sh.money);
        switch (order) {
            case 2:
                list.sort(byTime);
                break;
            case 3:
                list.sort(byMoney.reversed());
                break;
            case 4:
                list.sort(byMoney);
                break;
            default:
                list.sort(byTime.reversed());
        }
        List<Map<String, Object>> days = new ArrayList<>();
        for (Share sh : page(list, intParam(r, "pageNo", 1), intParam(r, "pageSize", 10))) {
            String d = day(sh.time);
            Map<String, Object> last = days.isEmpty() ? null : days.get(days.size() - 1);
            if (last == null || !last.get("ymd").equals(d)) {
                last = map("ymd", d, "ymdList", new ArrayList<Object>());
                days.add(last);
            }
            @SuppressWarnings("unchecked")
            List<Object> items = (List<Object>) last.get("ymdList");
            items.add(recordItem(sh));
        }
        return wdOk("", days);
    }

    static Map<String, Object> recordItem(Share sh) {
        Course c = course(sh.courseId);
        return map("score", c.score,
                "course", map("id", sh.id, "courseId", c.cId, "mcPhoto", c.avatar, "mcName", c.cName,
                        "orgName", c.oName, "primeShare", c.primeShare, "money", sh.money, "state", sh.state),
                "parentList", map("name", sh.name, "phone", sh.phone));
    }

    /** Only closed records can be deleted. */
    static Object deleteShare(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        Share sh = share(a.ruankoUserName, r.param("id"));
        if (sh == null) {
            return wdFail("分销记录不存在");
        }
        if (sh.state != 2) {
            return wdFail("只能删除已关闭的分销记录");
        }
        shares.remove(sh);
        return wdOk("删除成功", null);
    }

    static Object shareDetail(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        Share sh = share(a.ruankoUserName, r.param("id"));
        if (sh == null) {
            return wdFail("分销记录不存在");
        }
        Course c = course(sh.courseId);
        List<Object> sales = new ArrayList<>();
        for (Sale s : sh.sales) {
            sales.add(map("content", s.content, "createTime", sh.time.getTime() + s.minutesAfter * 60000L));
        }
        Map<String, Object> detail = map(
                "course", map("image", c.avatar, "cName", c.cName, "oName", c.oName, "score", c.score,
                        "primeShare", c.primeShare, "shareMoney", sh.money, "state", sh.state),
                "parentList", map("name", sh.name, "phone", sh.phone),
                "saleRecordDetail", sales);
        return wdOk("", map("rtList", Collections.singletonList(detail)));
    }

    /** The broker's distributions of a course, in progress and successful. */
    static Object shareNotes(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        List<Object> going = new ArrayList<>();
        List<Object> success = new ArrayList<>();
        for (Share sh : shares) {
            if (sh.agent.equals(a.ruankoUserName) && sh.courseId.equals(r.param("courseId")) && sh.state != 2) {
                (sh.state == 0 ? going : success).add(map("name", sh.name, "phone", sh.phone));
            }
        }
        return wdOk("", map("shareing", going, "shareSuccess", success));
    }

    /** Income of the broker's successful distributions (the course's fee), newest first, by month. */
    static Object incomeList(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        List<Share> done = new ArrayList<>();
        for (Share sh : shares) {
            if (sh.agent.equals(a.ruankoUserName) && sh.state == 1) {
                done.add(sh);
            }
        }
        done.sort(Comparator.comparing((Share sh) -> sh.time).reversed());
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        List<Map<String, Object>> months = new ArrayList<>();
        for (Share sh : page(done, intParam(r, "pageNo", 1), intParam(r, "pageSize", 10))) {
            String ym = new SimpleDateFormat("yyyy年MM月").format(sh.time);
            Map<String, Object> last = months.isEmpty() ? null : months.get(months.size() - 1);
            if (last == null || !last.get("time").equals(ym)) {
                last = map("time", ym, "yueList", new ArrayList<Object>());
                months.add(last);
            }
            Calendar c = Calendar.getInstance();
            c.setTime(sh.time);
            Course course = course(sh.courseId);
            @SuppressWarnings("unchecked")
            List<Object> items = (List<Object>) last.get("yueList");
            items.add(map("id", sh.id, "courseId", course.cId, "coverUrl", course.avatar,
                    "week", weeks[c.get(Calendar.DAY_OF_WEEK) - 1], "md", new SimpleDateFormat("MM-dd").format(sh.time),
                    "money", String.format("+%.2f", course.primeShare), "orgName", course.oName,
                    "courseName", course.cName));
        }
        return wdOk("", months);
    }

    /** In-app distribution: recommends the course to the broker's customers (by parent id). */
    static Object shareCourse(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        Course c = course(r.param("courseId"));
        if (c == null) {
            return wdFail("课程不存在");
        }
        int added = 0;
        for (String pId : r.param("parentIds").split(",")) {
            Customer parent = customerOf(String.valueOf(a.aId), pId);
            if (parent == null || going(a.ruankoUserName, c.cId, parent.phone)) {
                continue;
            }
            Share sh = new Share();
            sh.id = "s" + (++lastShare);
            sh.agent = a.ruankoUserName;
            sh.courseId = c.cId;
            sh.name = parent.name;
            sh.phone = parent.phone;
            sh.avatar = parent.avatar;
            sh.money = c.price;
            sh.time = new Date();
            Sale sale = new Sale();
            sale.content = "已向家长推荐课程";
            sh.sales.add(sale);
            shares.add(sh);
            added++;
        }
        if (added == 0) {
            return wdFail("所选家长已在推荐中");
        }
        return wdOk("已推荐给" + added + "位家长", null);
    }

    /** Whether the course is already being recommended to this phone. */
    static boolean going(String agent, String courseId, String phone) {
        for (Share sh : shares) {
            if (sh.agent.equals(agent) && sh.courseId.equals(courseId) && sh.phone.equals(phone) && sh.state == 0) {
                return true;
            }
        }
        return false;
    }

    /** Adds a keyword on a friend of the session's broker; at most 5 per friend. */
    static Object addLabel(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        if (r.param("text").isEmpty()) {
            return wdFail("标签内容不能为空");
        }
        List<ChatApi.Label> labels = ChatApi.friends.containsKey(a.ruankoUserName)
                ? ChatApi.friends.get(a.ruankoUserName).get(r.param("yongHuMing")) : null;
        if (labels != null && labels.size() >= 5) {
            return wdFail("最多支持5个标签");
        }
        ChatApi.Label l = ChatApi.addLabel(a.ruankoUserName, r.param("yongHuMing"), r.param("text"));
        if (l == null) {
            return wdFail("对方还不是您的好友");
        }
        return wdOk("添加成功", map("id", l.id, "text", l.text));
    }

    static Object deleteLabel(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        Map<String, List<ChatApi.Label>> mine = ChatApi.friends.get(a.ruankoUserName);
        if (mine != null) {
            for (List<ChatApi.Label> labels : mine.values()) {
                if (labels.removeIf(l -> l.id.equals(r.param("labeId")))) {
                    return wdOk("删除成功", null);
                }
            }
        }
        return wdFail("标签不存在");
    }

    // ---- customers -----------------------------------------------------------------------

    static Customer customer(String id) {
        for (Customer c : customers) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public static Customer customerOf(String agentId, String parentId) {
        for (Customer c : customers) {
            if (c.agentId.equals(agentId) && c.pId.equals(parentId)) {
                return c;
            }
        }
        return null;
    }

    static Object changeRemark(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        Customer c = customer(r.param("id"));
        if (c == null || !c.agentId.equals(String.valueOf(a.aId))) {
            return wdFail("客户不存在");
        }
        c.remarkName = r.param("remarkName");
        return wdOk("修改成功", null);
    }

    /** Deletes the session broker's customer by parent id. */
    static Object deleteCustomer(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        Customer c = customerOf(String.valueOf(a.aId), r.param("id"));
        if (c == null) {
            return wdFail("客户不存在");
        }
        customers.remove(c);
        return wdOk("删除成功", null);
    }

    // ---- leads pushed in chat (all seeded opens count as today's) ------------------------

    static int opensLeft(String user) {
        int left = leadOpensPerDay;
        for (Lead l : leads) {
            if (user.equals(l.openedBy)) {
                left--;
            }
        }
        return left;
    }

    public static Lead lead(String id) {
        for (Lead l : leads) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    static Map<String, Object> leadDetails(Lead l, Map<String, Object> m) {
        m.put("orgName", l.orgName);
        m.put("parentName", l.parentName);
        m.put("phone", l.phone);
        m.put("student", l.student);
        m.put("subjent", l.subjent);
        return m;
    }

    static Object leadStatus(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        Lead l = lead(r.param("id"));
        if (l == null) {
            return wdFail("线索不存在");
        }
        int status = l.openedBy == null ? 0 : l.openedBy.equals(a.ruankoUserName) ? 1 : 2;
        Map<String, Object> data = map("nums", opensLeft(a.ruankoUserName), "openStatus", status);
        return wdOk("查询成功", status == 1 ? leadDetails(l, data) : data);
    }

    static Object openLead(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        Lead l = lead(r.param("id"));
        if (l == null) {
            return wdFail("线索不存在");
        }
        if (l.openedBy != null && !l.openedBy.equals(a.ruankoUserName)) {
            return wdFail("该线索已被其他经纪人获取");
        }
        if (l.openedBy == null) {
            if (opensLeft(a.ruankoUserName) <= 0) {
                return wdFail("今日获取次数已达上限，请明日再来！");
            }
            l.openedBy = a.ruankoUserName;
            String agentId = String.valueOf(a.aId);
            if (customerOf(agentId, l.pId) == null) {
                Customer c = new Customer();
                c.id = "k" + (customers.size() + 1) + "-" + l.id;
                c.pId = l.pId;
                c.agentId = agentId;
                c.name = l.parentName;
                c.phone = l.phone;
                c.section = l.section;
                c.subject = l.subjent;
                c.isNew = 1;
                customers.add(c);
            }
        }
        return wdOk("获取成功", leadDetails(l, new LinkedHashMap<String, Object>()));
    }

    static Object customerList(Request r) {
        List<Object> list = new ArrayList<>();
        for (Customer c : customers) {
            if (c.agentId.equals(r.param("agentId"))) {
                list.add(map("agentId", c.agentId, "avatar", c.avatar, "name", c.name, "phone", c.phone,
                        "remarkName", c.remarkName, "pId", c.pId, "id", c.id, "isNew", c.isNew));
            }
        }
        return koclaOk(page(list, intParam(r, "pageNo", 1), intParam(r, "pageSize", 300)));
    }

    static Object customerDetail(Request r) {
        Customer c = customer(r.param("id"));
        if (c == null) {
            return koclaOk(new ArrayList<>());
        }
        return koclaOk(Collections.singletonList(map("agentId", c.agentId, "customerImpression", c.impression,
                "id", c.id, "osId", c.osId, "parName", c.name, "parentId", c.pId, "phone", c.phone,
                "organizationId", c.organizationId, "remarkName", c.remarkName, "subject", c.subject,
                "section", c.section, "address", c.address, "record", c.records)));
    }

    static Object loadImpress(Request r) {
        List<Object> batches = new ArrayList<>();
        for (List<String> batch : impressBatches) {
            List<Object> tags = new ArrayList<>();
            for (String t : batch) {
                tags.add(map("impression", t));
            }
            batches.add(tags);
        }
        return koclaOk(batches);
    }

    static Object addImpress(Request r) {
        Customer c = customerOf(r.param("agentId"), r.param("parentId"));
        if (c == null) {
            return koclaFail("客户不存在");
        }
        c.impression = r.param("impression");
        return BrokerServer.reply(0, "保存成功", null);
    }

    static Object addRecord(Request r) {
        Customer c = customerOf(r.param("agentId"), r.param("parentId"));
        if (c == null) {
            return koclaFail("客户不存在");
        }
        if (r.param("content").isEmpty()) {
            return koclaFail("请输入跟进记录");
        }
        c.records.add(0, map("content", r.param("content"),
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        return BrokerServer.reply(0, "保存成功", null);
    }

    static Object addAddress(Request r) {
        Customer c = customerOf(r.param("agentId"), r.param("parentId"));
        if (c == null) {
            return koclaFail("客户不存在");
        }
        JsonObject j = r.jsonObject();
        c.address = map("province", r.param("province"), "city", r.param("city"), "district", r.param("district"),
                "address", r.param("address"),
                "latitude", j.has("latitude") ? j.get("latitude").getAsDouble() : 0,
                "longitude", j.has("longitude") ? j.get("longitude").getAsDouble() : 0);
        return BrokerServer.reply(0, "保存成功", null);
    }

    // ---- brokerage -----------------------------------------------------------------------

    /** Page p holds the pageSize months ending (p-1)*pageSize months ago, newest first, zero-filled. */
    static Object monthIncomes(Request r) {
        int pageNo = Math.max(1, intParam(r, "pageNo", 1));
        int pageSize = Math.max(1, intParam(r, "pageSize", 6));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            int ago = (pageNo - 1) * pageSize + i;
            double sum = 0;
            for (Commission cm : commissions) {
                if (cm.agent.equals(r.param("userName")) && cm.monthsAgo == ago) {
                    sum += cm.commission;
                }
            }
            list.add(map("date", month(ago), "commissionIncome", sum));
        }
        return koclaOk(list);
    }

    /** One month's commissions, split into entered (record 1) and not entered (record 0). */
    static Object monthDetails(Request r) {
        List<Object> recorded = new ArrayList<>();
        List<Object> unrecorded = new ArrayList<>();
        double recordSum = 0;
        double unrecordSum = 0;
        for (Commission cm : commissions) {
            if (!cm.agent.equals(r.param("userName")) || !cm.createTime.startsWith(r.param("date") + "-")) {
                continue;
            }
            Map<String, Object> item = map("commission", cm.commission, "record", cm.record,
                    "createTime", cm.createTime, "commissionType", cm.commissionType,
                    "customerName", cm.customerName, "schoolName", cm.schoolName, "phone", cm.phone,
                    "studentName", cm.studentName, "daiJinQuanType", cm.daiJinQuanType,
                    "liuShuiJinE", cm.liuShuiJinE);
            if (cm.record == 1) {
                recorded.add(item);
                recordSum += cm.commission;
            } else {
                unrecorded.add(item);
                unrecordSum += cm.commission;
            }
        }
        return koclaOk(map("servicePhone", servicePhone, "recordCommission", recordSum,
                "unrecordCommission", unrecordSum, "recordCommissionList", recorded,
                "unrecordCommissionList", unrecorded));
    }
}
