package com.bralevo.server;

import static com.bralevo.server.BrokerServer.map;
import static com.bralevo.server.BrokerServer.notLoggedIn;
import static com.bralevo.server.BrokerServer.reply;
import static com.bralevo.server.BrokerServer.wdFail;
import static com.bralevo.server.BrokerServer.wdOk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Home tab, search, course/teacher/organization pages and follows. State: seed key "home"
 * (subjects, banners, search words, organizations, teachers, courses, follows).
 * Its courses and follows are the only ones: BrokeApi's routes read them too. Cities and their
 * districts are PrefsApi's.
 */
public class HomeApi {

    public static JsonObject home;
    /** ruankoUserName -> followed course ids, in the order followed. */
    public static final Map<String, List<String>> follows = new HashMap<>();

    public static void register(BrokerServer s) {
        s.onReset(() -> {
            home = s.store().seed.getAsJsonObject("home").deepCopy();
            follows.clear();
            follows.putAll(BrokerServer.GSON.<Map<String, List<String>>>fromJson(home.get("follows"),
                    new com.google.gson.reflect.TypeToken<Map<String, List<String>>>() { }.getType()));
            counter = 0;
        });
        s.route("wd/agent/homeCourseList", HomeApi::homeCourseList);
        s.route("wallet/huoQuGuangGao", HomeApi::banners);
        s.route("wd/course2_1_0/searchSubject", r -> wdOk("成功", map("subList", home.get("subjects"))));
        s.route("wd/public/getIDByCityName", HomeApi::cityId);
        s.route("wd/public2_1_0/getIDByCityName", HomeApi::cityId);
        s.route("wd/public2_1_0/getSearchWords", HomeApi::searchWords);
        s.route("wd/course2_1_0/searchCourseByCondition", HomeApi::searchCourses);
        s.route("wd/teacher2_1_0/searchTeaByCondition", HomeApi::searchTeachers);
        s.route("wd/organization2_1_0/searchOrgsByCondition", HomeApi::searchOrgs);
        s.route("wd/agent/getPrimeCourseDetail", HomeApi::courseDetail);
        s.route("wd/agent/isDistributionCourse", HomeApi::isDistribution);
        s.route("wd/agent/addAttention", HomeApi::addAttention);
        s.route("wd/agent/deleteAttention", HomeApi::deleteAttention);
        s.route("wd/teacher2_1_0/teacherCommonMain", HomeApi::teacherMain);
        s.route("wd/organization2_1_0/organizationMain", HomeApi::organizationMain);
        s.route("wd/course2_1_0/courseList", HomeApi::courseList);
        s.route("wd/comment2_1_0/getCommentList", HomeApi::commentList);
        s.route("wd/parent2_1_0/companyCommentList", HomeApi::commentList);
        s.route("wd/comment2_1_0/dianZan", HomeApi::praise);
        s.route("wd/comment2_1_0/replyComment", HomeApi::replyComment);
        s.route("wd/public2_1_0/deleteReplyComment", HomeApi::deleteReply);
        s.route("wd/public2_1_0/uploadPic", HomeApi::uploadPic);
        s.route("wd/comment2_1_0/addComment", HomeApi::addComment);
        s.route("wd/comment2_1_0/commentDetail", HomeApi::commentDetail);
        s.route("wd/public2_1_0/courseComment", HomeApi::courseComment);
        s.route("wd/public2_1_0/commentManager", HomeApi::commentManager);
        s.route("wd/public2_1_0/deleteComment", HomeApi::deleteComment);
    }

    // ---- lookups -------------------------------------------------------------------------

    static List<JsonObject> all(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : home.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject byId(String key, String id) {
        for (JsonObject o : all(key)) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static double num(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsDouble() : 0;
    }

    static String subjectName(String id) {
        JsonObject s = byId("subjects", id);
        return s == null ? "" : str(s, "textValue");
    }

    static double parse(String s, double dflt) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Metres between the request's x (lng) / y (lat) and the organization, or -1 without x/y. */
    static double distance(Request r, JsonObject org) {
        double x = parse(r.param("x"), Double.NaN);
        double y = parse(r.param("y"), Double.NaN);
        if (Double.isNaN(x) || Double.isNaN(y)) {
            return -1;
        }
        double lat1 = Math.toRadians(y);
        double lat2 = Math.toRadians(num(org, "lat"));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(num(org, "lng") - x);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** Kilometres with one decimal, as the pages show them; -1 without x/y. */
    static double km(Request r, JsonObject org) {
        double d = distance(r, org);
        return d < 0 ? -1 : Math.round(d / 100) / 10.0;
    }

    static <T> List<T> page(Request r, List<T> list) {
        int pageNo = Math.max(1, (int) parse(r.param("pageNo"), 1));
        int pageSize = Math.max(1, (int) parse(r.param("pageSize"), 10));
        int from = Math.min(list.size(), (pageNo - 1) * pageSize);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    /** The filters the three searches share, on an item's organization. */
    static boolean orgMatches(Request r, JsonObject org) {
        String city = r.param("city");
        if (!city.isEmpty() && !str(org, "city").startsWith(city.replace("市", ""))) {
            return false;
        }
        String scope = r.param("scope");
        if (!scope.isEmpty() && !scope.equals("-1") && !scope.equals(str(org, "areaId"))) {
            return false;
        }
        double juLi = parse(r.param("juLi"), -1);
        return juLi <= 0 || distance(r, org) >= 0 && distance(r, org) <= juLi;
    }

    /** Years filter 1/2/3 = 1-3, 3-5, 5 and more years. */
    static boolean yearsMatch(String filter, double years) {
        switch (filter) {
            case "1":
                return years >= 1 && years <= 3;
            case "2":
                return years >= 3 && years <= 5;
            case "3":
                return years >= 5;
            default:
                return true;
        }
    }

    static boolean contains(String keyword, String... texts) {
        if (keyword.isEmpty()) {
            return true;
        }
        for (String t : texts) {
            if (t.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** Sort -1/absent = nearest first, 1 = farthest first, 2/3 = broker income low/high first. */
    static <T> void sort(Request r, List<T> list, java.util.function.ToDoubleFunction<T> dist,
                         java.util.function.ToDoubleFunction<T> income) {
        switch (r.param("sort")) {
            case "1":
                list.sort(Comparator.comparingDouble(dist).reversed());
                break;
            case "2":
                list.sort(Comparator.comparingDouble(income));
                break;
            case "3":
                list.sort(Comparator.comparingDouble(income).reversed());
                break;
            default:
                list.sort(Comparator.comparingDouble(dist));
        }
    }

    // ---- home ----------------------------------------------------------------------------

    static Map<String, Object> courseRow(Request r, JsonObject c) {
        JsonObject org = byId("organizations", str(c, "orgId"));
        Map<String, Object> m = map("id", str(c, "id"), "coverUrl", str(c, "coverUrl"), "name", str(c, "name"),
                "district", str(org, "district"), "oname", str(org, "name"), "price", num(c, "price"),
                "startTime", str(c, "startTime"), "score", num(c, "score"), "primeShare", num(c, "primeShare"),
                "disCount", num(c, "disCount"), "nums", (int) num(c, "nums"), "sectionText", str(c, "sectionText"));
        m.put("distance", distance(r, org));
        return m;
    }

    /** The distributable courses, newest start first, paged. */
    static Object homeCourseList(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : all("courses")) {
            if (num(c, "primeState") == 1) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparing((JsonObject c) -> str(c, "startTime")));
        List<Object> out = new ArrayList<>();
        for (JsonObject c : page(r, list)) {
            out.add(courseRow(r, c));
        }
        return wdOk("成功", out);
    }

    static Object banners(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : all("banners")) {
            if (r.param("duanLeiXing").equals(str(b, "duanLeiXing"))) {
                list.add(b);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "1");
        m.put("message", "成功");
        m.put("list", list);
        return m;
    }

    /** The id of an open city of the one city table (PrefsApi), by its name with or without 市. */
    static Object cityId(Request r) {
        for (PrefsApi.Region c : PrefsApi.state.cities) {
            if (c.open && PrefsApi.bare(c.name).equals(PrefsApi.bare(r.param("cityName")))) {
                return wdOk("成功", map("id", c.id, "cityid", c.id));
            }
        }
        return wdFail("暂未开通该城市");
    }

    static Object searchWords(Request r) {
        JsonArray words = home.getAsJsonObject("searchWords").getAsJsonArray(r.param("type"));
        List<Object> out = new ArrayList<>();
        if (words != null) {
            for (JsonElement w : words) {
                out.add(map("wordValue", w.getAsString()));
            }
        }
        return wdOk("成功", out);
    }

    // ---- search --------------------------------------------------------------------------

    static Object searchCourses(Request r) {
        String kw = r.param("keyword");
        String subject = r.param("subjectID");
        boolean priced = r.param("priceFlg").equals("1");
        double low = parse(r.param("downprice"), 0);
        double high = parse(r.param("upprice"), Double.MAX_VALUE);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject c : all("courses")) {
            JsonObject org = byId("organizations", str(c, "orgId"));
            if (r.param("primeFlg").equals("1") && num(c, "primeState") != 1
                    || !subject.isEmpty() && !subject.equals("-1") && !subject.equals(str(c, "subjectId"))
                    || priced && (num(c, "price") < low || num(c, "price") > high)
                    || !orgMatches(r, org)
                    || !contains(kw, str(c, "name"), str(org, "name"), subjectName(str(c, "subjectId")))) {
                continue;
            }
            rows.add(courseRow(r, c));
        }
        sort(r, rows, m -> (double) m.get("distance"), m -> (double) m.get("primeShare"));
        return wdOk("成功", map("list", page(r, rows)));
    }

    static Object searchTeachers(Request r) {
        String kw = r.param("keyword");
        String subject = subjectName(r.param("subjectID"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject t : all("teachers")) {
            JsonObject org = byId("organizations", str(t, "orgId"));
            if (!subject.isEmpty() && !str(t, "subject").contains(subject)
                    || !yearsMatch(r.param("year"), num(t, "teachingYear"))
                    || !orgMatches(r, org)
                    || !contains(kw, str(t, "name"), str(t, "subject"), str(org, "name"))) {
                continue;
            }
            rows.add(map("orgId", str(org, "id"), "avatar", str(t, "avatar"), "district", str(org, "district"),
                    "education", str(t, "education"), "id", str(t, "id"), "juli", km(r, org),
                    "latPointer", num(org, "lat"), "lngPointer", num(org, "lng"), "oname", str(org, "name"),
                    "score", num(t, "score"), "teachingConcept", str(t, "teachingConcept"),
                    "teachingYear", (int) num(t, "teachingYear"), "tname", str(t, "name")));
        }
        sort(r, rows, m -> (double) m.get("juli"), m -> (double) m.get("score"));
        return wdOk("成功", page(r, rows));
    }

    static List<JsonObject> coursesOf(String orgId, Predicate<JsonObject> also) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all("courses")) {
            if (str(c, "orgId").equals(orgId) && also.test(c)) {
                out.add(c);
            }
        }
        return out;
    }

    static Object searchOrgs(Request r) {
        String kw = r.param("keyword");
        String subject = subjectName(r.param("subjectID"));
        boolean prime = r.param("primeState").equals("1");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject o : all("organizations")) {
            List<JsonObject> courses = coursesOf(str(o, "id"), c -> !prime || num(c, "primeState") == 1);
            if (!subject.isEmpty() && !str(o, "subjectName").contains(subject)
                    || !yearsMatch(r.param("time"), num(o, "teachingYear"))
                    || !orgMatches(r, o)
                    || !contains(kw, str(o, "name"), str(o, "subjectName"), str(o, "tese1"), str(o, "tese2"))) {
                continue;
            }
            List<Object> shown = new ArrayList<>();
            double best = 0;
            for (JsonObject c : courses) {
                best = Math.max(best, num(c, "primeShare"));
                if (shown.size() < 2) {
                    shown.add(map("id", str(c, "id"), "name", str(c, "name"), "primeState", (int) num(c, "primeState"),
                            "disCount", num(c, "disCount"), "primeShare", num(c, "primeShare"),
                            "price", num(c, "price"), "resNms", (int) num(c, "nums")));
                }
            }
            int signed = 0;
            for (JsonObject c : courses) {
                signed += (int) num(c, "nums");
            }
            Map<String, Object> m = map("id", str(o, "id"), "name", str(o, "name"), "avatar", str(o, "avatar"),
                    "district", str(o, "district"), "subjectName", str(o, "subjectName"), "tese1", str(o, "tese1"),
                    "tese2", str(o, "tese2"), "score", num(o, "score"), "juli", km(r, o),
                    "attentionNms", (int) num(o, "attentionNms"), "resNms", signed,
                    "teachingYear", (int) num(o, "teachingYear"), "courses", shown);
            m.put("best", best);
            rows.add(m);
        }
        sort(r, rows, m -> (double) m.get("juli"), m -> (double) m.get("best"));
        return wdOk("成功", page(r, rows));
    }

    // ---- pages ---------------------------------------------------------------------------

    static Object courseDetail(Request r) {
        JsonObject c = byId("courses", r.param("courseId"));
        if (c == null) {
            return reply(1, "课程不存在", null);
        }
        JsonObject org = byId("organizations", str(c, "orgId"));
        Store.Account a = r.user();
        boolean followed = a != null && follows.getOrDefault(a.ruankoUserName, new ArrayList<>()).contains(str(c, "id"));
        List<Object> teachers = new ArrayList<>();
        for (JsonElement id : c.getAsJsonArray("teacherIds")) {
            teachers.add(teacherRow(byId("teachers", id.getAsString())));
        }
        double d = km(r, org);
        Map<String, Object> m = map("IsAttention", followed ? "1" : "0", "id", str(c, "id"), "image", str(c, "coverUrl"),
                "juLi", d < 0 ? "" : String.valueOf(d), "latPointer", num(org, "lat"), "lngPointer", num(org, "lng"),
                "mcName", str(c, "name"), "oName", str(org, "name"), "price", num(c, "price"),
                "primeShare", num(c, "primeShare"), "primeState", (int) num(c, "primeState"), "score", num(c, "score"),
                "sectionText", str(c, "sectionText"), "startTime", str(c, "startTime"), "subText", str(c, "subText"),
                "times", (int) num(c, "times"), "totalNum", (int) num(c, "nums"),
                "parentSize", c.getAsJsonArray("parents").size(), "deposit", num(c, "deposit"), "oId", str(org, "id"),
                "address", str(org, "address"), "cityStr", str(org, "city"), "diZhi", str(org, "address"),
                "disCount", num(c, "disCount"), "districtStr", str(org, "district"), "provinceStr", str(org, "province"),
                "sale", (int) num(c, "sale"), "phone", str(org, "phone"), "shareFlag", (int) num(c, "shareFlag"),
                "shareMoney", num(c, "shareMoney"));
        m.put("parent", c.get("parents"));
        m.put("teacher", teachers);
        return reply(0, "成功", m);
    }

    static Map<String, Object> teacherRow(JsonObject t) {
        return map("id", str(t, "id"), "education", str(t, "education"), "tAvatar", str(t, "avatar"),
                "tName", str(t, "name"), "teachingYear", (int) num(t, "teachingYear"),
                "teacherCharacter", str(t, "teachingCharacter"));
    }

    static Object isDistribution(Request r) {
        if (r.user() == null) {
            return notLoggedIn();
        }
        JsonObject c = byId("courses", r.param("courseId"));
        if (c == null) {
            return reply(1, "课程不存在", null);
        }
        if (num(c, "primeState") != 1) {
            return reply(5, "该课程暂未开通分销，如需分销请联系客服", null);
        }
        return reply(0, "可以分销", null);
    }

    static Object addAttention(Request r) {
        Store.Account a = r.store().byUserName(r.param("ruankuUserName"));
        if (a == null) {
            return notLoggedIn();
        }
        if (!r.param("type").equals("3") || byId("courses", r.param("contentID")) == null) {
            return reply(1, "关注对象不存在", null);
        }
        List<String> mine = follows.computeIfAbsent(a.ruankoUserName, k -> new ArrayList<>());
        if (!mine.contains(r.param("contentID"))) {
            mine.add(r.param("contentID"));
        }
        return reply(0, "关注成功", null);
    }

    static Object deleteAttention(Request r) {
        Store.Account a = r.store().byUserName(r.param("ruankuUserName"));
        if (a == null) {
            return notLoggedIn();
        }
        List<String> mine = follows.getOrDefault(a.ruankoUserName, new ArrayList<>());
        if (!mine.remove(r.param("contentIDJSON"))) {
            return reply(1, "尚未关注", null);
        }
        return reply(0, "已取消关注", null);
    }

    static Map<String, Object> orgPart(Request r, JsonObject org) {
        return map("id", str(org, "id"), "name", str(org, "name"), "provinceStr", str(org, "province"),
                "cityStr", str(org, "city"), "districtStr", str(org, "district"), "address", str(org, "address"),
                "phone", str(org, "phone"), "score", num(org, "score"),
                "totalNum", (int) num(org, "attentionNms"), "latPointer", num(org, "lat"), "lngPointer", num(org, "lng"));
    }

    static Object teacherMain(Request r) {
        JsonObject t = byId("teachers", r.param("id"));
        if (t == null) {
            return reply(1, "教师不存在", null);
        }
        JsonObject org = byId("organizations", str(t, "orgId"));
        List<Object> photos = new ArrayList<>();
        for (JsonElement p : t.getAsJsonArray("photos")) {
            photos.add(map("photoUrl", p.getAsString()));
        }
        int courses = 0;
        for (JsonObject c : coursesOf(str(org, "id"), c -> true)) {
            for (JsonElement id : c.getAsJsonArray("teacherIds")) {
                courses += id.getAsString().equals(str(t, "id")) ? 1 : 0;
            }
        }
        double d = km(r, org);
        Map<String, Object> m = map("teacher", map("name", str(t, "name"), "education", str(t, "education"),
                        "avatar", str(t, "avatar"), "subject", str(t, "subject"),
                        "teachingCharacter", str(t, "teachingCharacter"), "teachingConcept", str(t, "teachingConcept"),
                        "teachingYear", (int) num(t, "teachingYear")),
                "count", map("count", (int) num(t, "teachingYear") * 10),
                "organization", orgPart(r, org), "juLi", d < 0 ? "" : String.valueOf(d),
                "teacherPhoto", photos, "experience", t.get("experience"), "courseCount", courses);
        return reply(0, "成功", m);
    }

    /** The organization page: details, photos, tags, counts. */
    static Object organizationMain(Request r) {
        JsonObject o = byId("organizations", r.param("id"));
        if (o == null) {
            return reply(1, "机构不存在", null);
        }
        Map<String, Object> m = orgPart(r, o);
        double d = km(r, o);
        m.put("juLi", d < 0 ? "" : String.valueOf(d));
        m.put("introduction", str(o, "introduction"));
        m.put("sections", str(o, "sections"));
        m.put("features", str(o, "features"));
        m.put("photos", o.get("photos"));
        m.put("attentionNum", (int) num(o, "attentionNms"));
        List<Object> teachers = new ArrayList<>();
        for (JsonObject t : all("teachers")) {
            if (str(t, "orgId").equals(str(o, "id"))) {
                teachers.add(teacherRow(t));
            }
        }
        m.put("teacher", teachers);
        m.put("courseCount", coursesOf(str(o, "id"), c -> true).size());
        List<Object> preview = new ArrayList<>();
        List<JsonObject> comments = commentsOf(str(o, "id"));
        for (JsonObject c : comments.subList(0, Math.min(2, comments.size()))) {
            preview.add(map("objectAvatar", str(c, "parentAvatar"), "objectName", str(c, "parentName"),
                    "content", str(c, "content"), "allscore", num(c, "allscore"),
                    "praiseNum", c.getAsJsonArray("praises").size(), "replyNum", c.getAsJsonArray("replies").size()));
        }
        m.put("comments", preview);
        m.put("commentNum", comments.size());
        m.put("predictionNum", coursesOf(str(o, "id"), c -> true).stream().mapToInt(c -> (int) num(c, "nums")).sum());
        return reply(0, "成功", m);
    }

    /** Courses of an organization (type 2, id = org id) or of a teacher (type 1, id = teacher id). */
    static Object courseList(Request r) {
        String id = r.param("id");
        List<Object> out = new ArrayList<>();
        for (JsonObject c : all("courses")) {
            boolean mine = r.param("type").equals("1")
                    ? c.getAsJsonArray("teacherIds").toString().contains("\"" + id + "\"")
                    : str(c, "orgId").equals(id);
            if (mine) {
                out.add(courseRow(r, c));
            }
        }
        return reply(0, "成功", out);
    }

    // ---- parent comments -----------------------------------------------------------------

    /** The comments on an object, newest first. */
    static List<JsonObject> commentsOf(String objectId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all("comments")) {
            if (str(c, "objectId").equals(objectId)) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing((JsonObject c) -> str(c, "createTime")).reversed());
        return out;
    }

    /** Keyword all / good (4 and up) / bad (below 3) / new (the latest week's) or a tag. */
    static boolean keywordMatches(String keyWord, JsonObject c, String newest) {
        switch (keyWord) {
            case "":
            case "all":
                return true;
            case "good":
                return num(c, "allscore") >= 4;
            case "bad":
                return num(c, "allscore") < 3;
            case "new":
                return str(c, "createTime").compareTo(newest) >= 0;
            default:
                return c.getAsJsonArray("tags").toString().contains("\"" + keyWord + "\"");
        }
    }

    static Object commentList(Request r) {
        Store.Account me = r.store().byUserName(r.param("ruankuUserName"));
        List<JsonObject> comments = commentsOf(r.param("objectID"));
        String newest = comments.isEmpty() ? "" : str(comments.get(0), "createTime").substring(0, 10);
        List<Object> words = new ArrayList<>();
        String[][] fixed = {{"全部", "all"}, {"好评", "good"}, {"差评", "bad"}, {"最新评价", "new"}};
        for (String[] w : fixed) {
            words.add(map("word", w[0], "num", (int) comments.stream().filter(c -> keywordMatches(w[1], c, newest)).count()));
        }
        Map<String, Integer> tags = new LinkedHashMap<>();
        for (JsonObject c : comments) {
            for (JsonElement t : c.getAsJsonArray("tags")) {
                tags.merge(t.getAsString(), 1, Integer::sum);
            }
        }
        for (Map.Entry<String, Integer> t : tags.entrySet()) {
            words.add(map("word", t.getKey(), "num", t.getValue()));
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject c : comments) {
            if (r.param("type").equals("1") && str(c, "image").isEmpty() || !keywordMatches(r.param("keyWord"), c, newest)) {
                continue;
            }
            rows.add(row(c, me));
        }
        return reply(0, "成功", map("commentList", page(r, rows), "wordList", words));
    }

    /** A comment as the apps read it: isMain says whether the asker praised it. */
    static Map<String, Object> row(JsonObject c, Store.Account me) {
        boolean mine = false;
        List<Object> praises = new ArrayList<>();
        for (JsonElement p : c.getAsJsonArray("praises")) {
            mine |= me != null && p.getAsJsonObject().get("user").getAsString().equals(me.ruankoUserName);
            praises.add(map("id", str(p.getAsJsonObject(), "id"), "pariseUserName", str(p.getAsJsonObject(), "name"),
                    "pariseUpdateTime", str(p.getAsJsonObject(), "time")));
        }
        JsonObject target = byId("organizations", str(c, "objectId"));
        return map("id", str(c, "id"), "content", str(c, "content"), "createTime", str(c, "createTime"),
                "allscore", num(c, "allscore"), "pariseUser", praises, "replyComemnt", c.get("replies"),
                "objectName", str(c, "parentName"), "parentName", str(c, "parentName"),
                "parentAvatar", str(c, "parentAvatar"), "avatar", str(c, "parentAvatar"), "image", str(c, "image"),
                "commentObjName", target == null ? "" : str(target, "name"),
                "commentObjImage", target == null ? "" : str(target, "avatar"), "isMain", mine ? 1 : 0);
    }

    static Object commentDetail(Request r) {
        JsonObject c = comment(r.param("commentId"));
        return c == null ? reply(1, "评论不存在", null) : reply(0, "成功", row(c, r.store().byUserName(r.param("ruankuUserName"))));
    }

    /** The comments the session's broker wrote, newest first; courseId narrows them to one course. */
    static List<JsonObject> mine(Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all("comments")) {
            if (str(c, "author").equals(r.user().ruankoUserName) && (r.param("courseId").isEmpty() || str(c, "objectId").equals(r.param("courseId")))) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing((JsonObject c) -> str(c, "createTime")).reversed());
        return out;
    }

    static Object courseComment(Request r) {
        if (r.user() == null) {
            return notLoggedIn();
        }
        List<JsonObject> list = mine(r);
        return list.isEmpty() ? reply(1, "暂无评价", null) : reply(0, "成功", row(list.get(0), r.user()));
    }

    static Object commentManager(Request r) {
        if (r.user() == null) {
            return notLoggedIn();
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject c : mine(r)) {
            rows.add(row(c, r.user()));
        }
        return reply(0, "成功", map("commentList", page(r, rows)));
    }

    static Object deleteComment(Request r) {
        JsonObject c = comment(r.param("commentId"));
        if (r.user() == null) {
            return notLoggedIn();
        }
        if (c == null || !str(c, "author").equals(r.user().ruankoUserName)) {
            return reply(1, "只能删除自己的评价", null);
        }
        home.getAsJsonArray("comments").remove(c);
        return reply(0, "删除成功", null);
    }

    public static JsonObject comment(String id) {
        return byId("comments", id);
    }

    /** Praises the comment for the broker, or takes the praise back. */
    static Object praise(Request r) {
        Store.Account a = r.store().byUserName(r.param("ruankuUserName"));
        if (a == null) {
            return notLoggedIn();
        }
        JsonObject c = comment(r.param("commentId"));
        if (c == null) {
            return reply(1, "评论不存在", null);
        }
        JsonArray praises = c.getAsJsonArray("praises");
        for (int i = 0; i < praises.size(); i++) {
            if (str(praises.get(i).getAsJsonObject(), "user").equals(a.ruankoUserName)) {
                praises.remove(i);
                return reply(0, "已取消点赞", null);
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", "p" + (++counter));
        p.addProperty("user", a.ruankoUserName);
        p.addProperty("name", a.name);
        p.addProperty("time", "2026-12-14");
        praises.add(p);
        return reply(0, "点赞成功", null);
    }

    static int counter;

    static Object replyComment(Request r) {
        Store.Account a = r.store().byUserName(r.param("ruankuUserName"));
        if (a == null) {
            return notLoggedIn();
        }
        JsonObject c = comment(r.param("commentId"));
        if (c == null) {
            return reply(1, "评论不存在", null);
        }
        if (r.param("content").isEmpty()) {
            return reply(1, "请输入回复内容", null);
        }
        String to = "";
        for (JsonElement e : c.getAsJsonArray("replies")) {
            if (str(e.getAsJsonObject(), "replyUserId").equals(r.param("toUserId")) && !r.param("toUserId").isEmpty()) {
                to = str(e.getAsJsonObject(), "replyName");
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", "r" + (++counter));
        // the app keeps the chat id without its last character as the user id (LoginActivity)
        reply.addProperty("replyUserId", a.huanxinID.substring(0, a.huanxinID.length() - 1));
        reply.addProperty("replyName", a.name);
        reply.addProperty("toUserName", to);
        reply.addProperty("replyContent", r.param("content"));
        c.getAsJsonArray("replies").add(reply);
        return reply(0, "回复成功", null);
    }

    static Object deleteReply(Request r) {
        for (JsonObject c : all("comments")) {
            JsonArray replies = c.getAsJsonArray("replies");
            for (int i = 0; i < replies.size(); i++) {
                if (str(replies.get(i).getAsJsonObject(), "id").equals(r.param("replyId"))) {
                    replies.remove(i);
                    return reply(0, "删除成功", null);
                }
            }
        }
        return reply(1, "回复不存在", null);
    }

    // ---- writing a comment -------------------------------------------------------------------

    /** Names the uploaded pictures under the image host; answers them comma-joined. */
    static Object uploadPic(Request r) {
        if (r.user() == null) {
            return notLoggedIn();
        }
        if (r.fileNames.isEmpty()) {
            return wdFail("请选择图片");
        }
        List<String> names = new ArrayList<>();
        for (String f : r.fileNames) {
            names.add("upload/" + (++counter) + "_" + f);
        }
        return wdOk("上传成功", String.join(",", names));
    }

    static Object addComment(Request r) {
        Store.Account a = r.store().byUserName(r.param("ruankuUserName"));
        if (a == null) {
            return notLoggedIn();
        }
        if (byId("organizations", r.param("objectID")) == null) {
            return wdFail("评价对象不存在");
        }
        if (r.param("content").isEmpty()) {
            return wdFail("请输入评价内容");
        }
        List<String> images = new ArrayList<>();
        for (String n : r.param("photoUrl").split(",")) {
            if (!n.isEmpty()) {
                images.add("http://images.example/" + n);
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", "m" + (++counter));
        c.addProperty("objectId", r.param("objectID"));
        c.addProperty("author", a.ruankoUserName);
        c.addProperty("parentName", a.name);
        c.addProperty("parentAvatar", a.avatar);
        c.addProperty("content", r.param("content"));
        c.addProperty("allscore", Double.parseDouble(r.param("allscore")));
        c.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        c.addProperty("image", String.join(",", images));
        c.add("tags", new JsonArray());
        c.add("praises", new JsonArray());
        c.add("replies", new JsonArray());
        home.getAsJsonArray("comments").add(c);
        return wdOk("评价成功", null);
    }
}
