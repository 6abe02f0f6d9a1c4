package com.bralevo.server;

import static com.bralevo.server.BrokerServer.map;
import static com.bralevo.server.BrokerServer.notLoggedIn;
import static com.bralevo.server.BrokerServer.wdFail;
import static com.bralevo.server.BrokerServer.wdOk;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The broker's preferences (open cities, districts, subjects, school sections) and region lists
 * (WD), and the broker's voucher batches with their codes (wallet base, code "1" replies). State
 * comes from the seed's "prefs" key.
 */
public class PrefsApi {

    public static class Region {
        public String id;
        public String name;
        public String provinceId;
        public String cityId;
        public boolean open;
        public boolean hot;
    }

    public static class Item {
        public String id;
        public String textValue;
    }

    public static class Preference {
        public String user;
        public String province;
        public String city;
        public String district;
        public List<String> subjectIds = new ArrayList<>();
        public List<String> sectionIds = new ArrayList<>();
    }

    /** A parent's claim of a code, and its use. */
    public static class Claim {
        public String jiaZhangName;
        public String phone;
        public String lingQuShiJian;
        public String jiHuoShiJian;
        public int shiYongBiaoZhi;
        public double chengJiaoJinE;
        public String commission;
    }

    public static class Code {
        public String id;
        public String daiJinQuanBianMa;
        public String comCode;
        /** Null while unclaimed. */
        public Claim claim;
    }

    public static class Voucher {
        public String daiJinQuanId;
        public String jingJiRen;
        public String keTangId;
        public String keTangMing;
        public String biaoTi;
        public int mianZhi;
        public int leiXing;
        public int miaoShuXianShiBiaoZhi;
        public String mianTiaoJian;
        public String youXiaoYueShu;
        public String qiShiShiJian;
        public String jieZhiShiJian;
        public List<Code> codes = new ArrayList<>();
    }

    /** A parent's home address (ids as the address chooser sends them). */
    public static class HomeAddress {
        public String user;
        public String province;
        public String city;
        public String district;
        public String address;
    }

    public static class State {
        public List<Region> provinces;
        public List<Region> cities;
        public List<Region> areas;
        public List<Item> subjects;
        public List<Item> sections;
        public List<Preference> preferences;
        public List<Voucher> vouchers;
        public List<HomeAddress> homeAddresses = new ArrayList<>();
    }

    /** This area's state; tests may read and change it. */
    public static State state;

    public static void register(BrokerServer s) {
        s.onReset(() -> {
            JsonObject seed = s.store().seed.getAsJsonObject("prefs");
            state = BrokerServer.GSON.fromJson(seed, new TypeToken<State>() { }.getType());
        });
        s.route("wd/agent/getPreference", PrefsApi::getPreference);
        s.route("wd/agent/getHotCity", r -> wdOk("成功", cityBeans(true)));
        s.route("wd/agent/getOpenCity", r -> wdOk("成功", cityBeans(false)));
        s.route("wd/agent/isOpenCity", PrefsApi::isOpenCity);
        s.route("wd/agent/updatePreference", PrefsApi::updatePreference);
        s.route("wd/agent/savePreference", PrefsApi::savePreference);
        s.route("wd/agent/getKoclaSubject", r -> wdOk("成功", state.subjects));
        s.route("wd/agent/getKoclaSection", r -> wdOk("成功", state.sections));
        s.route("wd/public2_1_0/provinceList", r -> wdOk("成功", idNames(state.provinces)));
        s.route("wd/public2_1_0/cityList", PrefsApi::cityList);
        s.route("wd/public2_1_0/areaList", PrefsApi::areaList);
        s.route("wd/parent2_1_0/updateAddress", PrefsApi::updateAddress);
        s.route("wallet/huoQuKaQuanLieBiao", PrefsApi::voucherList);
        s.route("wallet/weiLingQuKaQuanLieBiao", PrefsApi::unclaimedCodes);
        s.route("wallet/yiLingQuKaQuanLieBiao", PrefsApi::claimedCodes);
    }

    // ---- regions ---------------------------------------------------------------------------

    static Region find(List<Region> list, String id) {
        for (Region r : list) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    static List<Map<String, Object>> idNames(List<Region> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Region r : list) {
            out.add(map("id", r.id, "name", r.name));
        }
        return out;
    }

    static Map<String, Object> cityBean(Region city) {
        Region province = find(state.provinces, city.provinceId);
        return map("provinceId", province.id, "provinceName", province.name, "cityId", city.id, "cityName", city.name);
    }

    /** Open cities, or only the hot ones among them. */
    static List<Map<String, Object>> cityBeans(boolean hotOnly) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Region c : state.cities) {
            if (c.open && (c.hot || !hotOnly)) {
                out.add(cityBean(c));
            }
        }
        return out;
    }

    /** A place name without its 省/市 suffix, so "西安" and "西安市" match. */
    static String bare(String name) {
        return name.replaceAll("[省市]$", "");
    }

    /** The open city with the located names (empty list: not served). */
    static Object isOpenCity(Request r) {
        String cityName = r.param("cityName");
        String provinceName = r.param("provinceName");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Region c : state.cities) {
            Region province = find(state.provinces, c.provinceId);
            if (c.open && !cityName.isEmpty() && bare(c.name).equals(bare(cityName))
                    && (provinceName.isEmpty() || bare(province.name).equals(bare(provinceName)))) {
                out.add(cityBean(c));
            }
        }
        return wdOk("成功", out);
    }

    static Object cityList(Request r) {
        if (find(state.provinces, r.param("provinceID")) == null) {
            return wdFail("省份不存在");
        }
        List<Region> out = new ArrayList<>();
        for (Region c : state.cities) {
            if (c.provinceId.equals(r.param("provinceID"))) {
                out.add(c);
            }
        }
        return wdOk("成功", idNames(out));
    }

    static Object areaList(Request r) {
        if (find(state.cities, r.param("cityID")) == null) {
            return wdFail("城市不存在");
        }
        List<Region> out = new ArrayList<>();
        for (Region a : state.areas) {
            if (a.cityId.equals(r.param("cityID"))) {
                out.add(a);
            }
        }
        return wdOk("成功", idNames(out));
    }

    /** Stores the session user's home address; a municipality's city is the province itself. */
    static Object updateAddress(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        Region province = find(state.provinces, r.param("province"));
        Region city = find(state.cities, r.param("city"));
        if (city == null) {
            city = find(state.provinces, r.param("city"));
        }
        Region district = find(state.areas, r.param("district"));
        if (district == null) {
            district = find(state.cities, r.param("district"));
        }
        if (province == null || city == null || district == null) {
            return wdFail("请选择正确的省市区");
        }
        if (r.param("address").isEmpty()) {
            return wdFail("请输入详细地址");
        }
        HomeAddress home = null;
        for (HomeAddress h : state.homeAddresses) {
            if (h.user.equals(a.ruankoUserName)) {
                home = h;
            }
        }
        if (home == null) {
            home = new HomeAddress();
            home.user = a.ruankoUserName;
            state.homeAddresses.add(home);
        }
        home.province = province.id;
        home.city = city.id;
        home.district = district.id;
        home.address = r.param("address");
        return wdOk("地址修改成功", null);
    }

    // ---- preferences -----------------------------------------------------------------------

    static Preference preferenceOf(Store.Account a, boolean create) {
        for (Preference p : state.preferences) {
            if (p.user.equals(a.ruankoUserName)) {
                return p;
            }
        }
        if (!create) {
            return null;
        }
        Preference p = new Preference();
        p.user = a.ruankoUserName;
        state.preferences.add(p);
        return p;
    }

    static Item findItem(List<Item> list, String id) {
        for (Item i : list) {
            if (i.id.equals(id)) {
                return i;
            }
        }
        return null;
    }

    static Object getPreference(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        Preference p = preferenceOf(a, false);
        Region province = p == null ? null : find(state.provinces, p.province);
        Region city = p == null ? null : find(state.cities, p.city);
        Region district = p == null ? null : find(state.areas, p.district);
        List<Map<String, Object>> sections = new ArrayList<>();
        List<Map<String, Object>> subjects = new ArrayList<>();
        if (p != null) {
            for (String id : p.sectionIds) {
                sections.add(map("id", id, "sectionName", findItem(state.sections, id).textValue));
            }
            for (String id : p.subjectIds) {
                subjects.add(map("id", id, "subName", findItem(state.subjects, id).textValue));
            }
        }
        return wdOk("成功", map(
                "provinceId", province == null ? "" : province.id, "provinceName", province == null ? "" : province.name,
                "cityId", city == null ? "" : city.id, "cityName", city == null ? "" : city.name,
                "districtId", district == null ? "" : district.id, "districtName", district == null ? "" : district.name,
                "sectionList", sections, "subList", subjects));
    }

    /** The ids of a comma list, or null when one is unknown or the list is empty. */
    static List<String> ids(String list, List<Item> known) {
        List<String> out = new ArrayList<>();
        for (String id : list.split(",")) {
            if (findItem(known, id.trim()) == null) {
                return null;
            }
            out.add(id.trim());
        }
        return out;
    }

    /** Null when province, city and district form an open city's district, else the reason. */
    static String checkPlace(String province, String city, String district) {
        Region c = find(state.cities, city);
        Region d = find(state.areas, district);
        if (c == null || !c.provinceId.equals(province) || d == null || !d.cityId.equals(city)) {
            return "请选择正确的城市和城区";
        }
        return c.open ? null : "当前城市未开通业务，请选择其他城市";
    }

    /** Changes only what the request names: the place, the subjects or the sections. */
    static Object updatePreference(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        boolean place = r.params.containsKey("district") || r.params.containsKey("city") || r.params.containsKey("province");
        List<String> subjects = null;
        List<String> sections = null;
        if (place) {
            String reason = checkPlace(r.param("province"), r.param("city"), r.param("district"));
            if (reason != null) {
                return wdFail(reason);
            }
        }
        if (r.params.containsKey("subjectIds") && (subjects = ids(r.param("subjectIds"), state.subjects)) == null) {
            return wdFail("所选学科不能为空");
        }
        if (r.params.containsKey("sectionIds") && (sections = ids(r.param("sectionIds"), state.sections)) == null) {
            return wdFail("所选学段不能为空");
        }
        if (!place && subjects == null && sections == null) {
            return wdFail("没有要保存的偏好");
        }
        Preference p = preferenceOf(a, true);
        if (place) {
            p.province = r.param("province");
            p.city = r.param("city");
            p.district = r.param("district");
            a.district = find(state.areas, p.district).name;
        }
        if (subjects != null) {
            p.subjectIds = subjects;
        }
        if (sections != null) {
            p.sectionIds = sections;
        }
        return wdOk("保存成功", null);
    }

    /** The first-login wizard's whole preference at once. */
    static Object savePreference(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        if (!r.param("agentId").equals(String.valueOf(a.aId))) {
            return wdFail("经纪人信息有误，请重新登录");
        }
        String reason = checkPlace(r.param("province"), r.param("city"), r.param("district"));
        if (reason != null) {
            return wdFail(reason);
        }
        List<String> subjects = ids(r.param("subjectIds"), state.subjects);
        List<String> sections = ids(r.param("sectionIds"), state.sections);
        if (subjects == null || sections == null) {
            return wdFail("请选择学科和学段");
        }
        Preference p = preferenceOf(a, true);
        p.province = r.param("province");
        p.city = r.param("city");
        p.district = r.param("district");
        p.subjectIds = subjects;
        p.sectionIds = sections;
        a.district = find(state.areas, p.district).name;
        return wdOk("偏好设置成功", null);
    }

    // ---- vouchers (code "1" replies) -------------------------------------------------------

    static Map<String, Object> ok(List<?> list) {
        Map<String, Object> m = map("code", "1", "message", "成功");
        m.put("list", list);
        return m;
    }

    static Map<String, Object> fail(String message) {
        return map("code", "0", "message", message);
    }

    /** The page (1-based) of the list, or null when pageNo or pageSize is not a positive number. */
    static <T> List<T> page(Request r, List<T> all) {
        long pageNo;
        long pageSize;
        try {
            pageNo = Long.parseLong(r.param("pageNo"));
            pageSize = Long.parseLong(r.param("pageSize"));
        } catch (NumberFormatException e) {
            return null;
        }
        if (pageNo < 1 || pageSize < 1) {
            return null;
        }
        long from = (pageNo - 1) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + pageSize)));
    }

    static Voucher voucherOf(Request r) {
        for (Voucher v : state.vouchers) {
            if (v.daiJinQuanId.equals(r.param("daiJinQuanId")) && v.jingJiRen.equals(r.param("jingJiRen"))) {
                return v;
            }
        }
        return null;
    }

    static Object voucherList(Request r) {
        Store.Account a = r.store().byUserName(r.param("jingJiRen"));
        if (a == null) {
            return fail("经纪人不存在");
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Voucher v : state.vouchers) {
            if (!v.jingJiRen.equals(a.ruankoUserName)) {
                continue;
            }
            int unclaimed = 0;
            for (Code c : v.codes) {
                unclaimed += c.claim == null ? 1 : 0;
            }
            Map<String, Object> m = map("daiJinQuanId", v.daiJinQuanId, "keTangId", v.keTangId,
                    "keTangMing", v.keTangMing, "biaoTi", v.biaoTi, "mianTiaoJian", v.mianTiaoJian,
                    "youXiaoYueShu", v.youXiaoYueShu, "qiShiShiJian", v.qiShiShiJian,
                    "jieZhiShiJian", v.jieZhiShiJian, "miaoShuXianShiBiaoZhi", v.miaoShuXianShiBiaoZhi,
                    "leiXing", v.leiXing, "mianZhi", v.mianZhi, "weiLingQuNum", unclaimed,
                    "jinJiRen", a.aId, "allNum", v.codes.size());
            all.add(m);
        }
        List<Map<String, Object>> page = page(r, all);
        return page == null ? fail("分页参数有误") : ok(page);
    }

    static Object unclaimedCodes(Request r) {
        Voucher v = voucherOf(r);
        if (v == null) {
            return fail("卡券不存在");
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Code c : v.codes) {
            if (c.claim == null) {
                all.add(map("id", c.id, "daiJinQuanBianMa", c.daiJinQuanBianMa, "comCode", c.comCode,
                        "qiShiShiJian", v.qiShiShiJian, "jieZhiShiJian", v.jieZhiShiJian,
                        "youXiaoYueShu", v.youXiaoYueShu));
            }
        }
        List<Map<String, Object>> page = page(r, all);
        return page == null ? fail("分页参数有误") : ok(page);
    }

    /** Claimed codes, type 0 those not used yet, type 1 the used ones. */
    static Object claimedCodes(Request r) {
        Voucher v = voucherOf(r);
        if (v == null) {
            return fail("卡券不存在");
        }
        if (!Arrays.asList("0", "1").contains(r.param("type"))) {
            return fail("类型有误");
        }
        int type = Integer.parseInt(r.param("type"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Code c : v.codes) {
            if (c.claim != null && c.claim.shiYongBiaoZhi == type) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("daiJinQuanBianMa", c.daiJinQuanBianMa);
                m.put("jiaZhangName", c.claim.jiaZhangName);
                m.put("phone", c.claim.phone);
                m.put("lingQuShiJian", c.claim.lingQuShiJian);
                m.put("jiHuoShiJian", c.claim.jiHuoShiJian);
                m.put("chengJiaoJinE", c.claim.chengJiaoJinE);
                m.put("shiYongBiaoZhi", c.claim.shiYongBiaoZhi);
                m.put("commission", c.claim.commission);
                all.add(m);
            }
        }
        List<Map<String, Object>> page = page(r, all);
        return page == null ? fail("分页参数有误") : ok(page);
    }
}
