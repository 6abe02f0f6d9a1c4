package com.bralevo.server;

import static com.bralevo.server.BrokerServer.map;
import static com.bralevo.server.BrokerServer.notLoggedIn;
import static com.bralevo.server.BrokerServer.wdFail;
import static com.bralevo.server.BrokerServer.wdOk;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The wallet's endpoints: the wallet server (BASE_URL, code "1" and "message") for balance, pay
 * password, withdraw, transfers, ERP money in/out, scan-pay and records; the WD calls
 * public2_1_0/* for bank cards, transfer contacts and notices; ONE jiaoYiJiLuCondition.
 * State from seed.json key "wallet".
 */
public class WalletApi {

    public static final long LOCK_MS = 24L * 60 * 60 * 1000;
    static final int MAX_TRIES = 3;
    /** How long a passed password check (heDuiZhiFuMiMa) allows one withdrawal or card binding. */
    static final long VERIFIED_MS = 10L * 60 * 1000;

    public static class Card {
        public String id;
        public String yinHangMingCheng;
        public String yinHangKaHuMing;
        public String yinHangKaHao;
        public String kaiHuZhiHangMingCheng;
        public String shenFenZhengHaoMa;
    }

    public static class Student {
        public String studentId;
        public String studentName;
        public String schoolId;
        public String schoolName;
        public String corpCode;
        public String corpPhoneNum;
        public BigDecimal balance;
    }

    /** One transaction row; time in ms, amount always positive, the type tells the direction. */
    public static class Record {
        public String jiaoYiHao;
        public int type;
        public BigDecimal jinQian;
        public long time;
        /** seed only: yyyy-MM-dd HH:mm:ss, read into time */
        public String date;
        public String shuoMing;
    }

    /** An ERP transfer-in application. */
    public static class Application {
        public String id;
        public BigDecimal jinE;
        public String studentName;
        public String schoolName;
        public String jiGouDianHua;
        /** 0 待处理, 1 处理中, 2 已完成, 3 失败 */
        public int chuLiZhuangTai;
        public long shenQingShiJian;
        public long chuLiZhongShiJian;
        public long wanChengShiJian;
    }

    public static class Wallet {
        public BigDecimal keYong = BigDecimal.ZERO;
        /** withdrawals not yet paid out */
        public BigDecimal dongJie = BigDecimal.ZERO;
        /** seeded in plain text, kept as its SHA-256 */
        public String zhiFuMiMa;
        public int failCount;
        public long lockedUntil;
        public String resetToken;
        /** when heDuiZhiFuMiMa last passed; spent by a withdrawal or a card binding */
        public long verifiedAt;
        public List<Student> erp = new ArrayList<>();
        public List<Card> cards = new ArrayList<>();
        public String currentCard;
        /** ruankoUserIds of recent transfer recipients, newest first */
        public List<Integer> recent = new ArrayList<>();
        public List<Integer> friends = new ArrayList<>();
        public List<Record> records = new ArrayList<>();
        public List<Application> applications = new ArrayList<>();
    }

    /** Transaction types {caoZuoLeiXing, caoZuoLeiXingStr}. */
    public static final Map<Integer, String> types = new LinkedHashMap<>();
    /** Wallets by ruankoUserId. */
    public static final Map<Integer, Wallet> wallets = new LinkedHashMap<>();
    /** Notices the app asked to send (ERP transfer in/out): the request params. */
    public static final List<Map<String, String>> notices = new ArrayList<>();
    private static int seq;

    static final int CHONGZHI = 1, ZHICHU = 3, ZHUANZHANG_SHOURU = 4, ZHUANZHANG_ZHICHU = 5, TIXIAN = 8,
            GOUMAI_KECHENG = 10;

    public static void register(final BrokerServer s) {
        s.onReset(new Runnable() {
            @Override
            public void run() {
                load(s.store().seed.getAsJsonObject("wallet"));
            }
        });
        s.route("wallet/woDeYuE", WalletApi::woDeYuE);
        s.route("wallet/huoQuErpXueShengXinXiLieBiao", WalletApi::erpStudents);
        s.route("wallet/sheZhiZhiFuMiMa", WalletApi::sheZhiZhiFuMiMa);
        s.route("wallet/heDuiZhiFuMiMa", WalletApi::heDuiZhiFuMiMa);
        s.route("wallet/xiuGaiZhiFuMiMa", WalletApi::xiuGaiZhiFuMiMa);
        s.route("wallet/shouJiZhaoHuiZhiFuMiMaHuoQuYanZhengMa", WalletApi::resetCode);
        s.route("wallet/yanZhengShouJiZhaoHuiZhiFuMiMaYanZhengMa", WalletApi::checkResetCode);
        s.route("wallet/shouJiZhaoHuiZhiFuMiMaTwo", WalletApi::resetPassword);
        s.route("wallet/tiXian", WalletApi::tiXian);
        s.route("wallet/appZhuanZhang", WalletApi::appZhuanZhang);
        s.route("wallet/shenQingErpZhuanChu", WalletApi::erpToWallet);
        s.route("wallet/huoQuShenQingErpZhuanChuJinDu", WalletApi::erpProgress);
        s.route("wallet/zhuanRuErp", WalletApi::walletToErp);
        s.route("wallet/jiaoYiJiLu", WalletApi::jiaoYiJiLu);
        s.route("wallet/zhiFuSaoYiSaoErp", WalletApi::saoYiSao);
        s.route("one/jiaoYiJiLuCondition", WalletApi::condition);
        s.route("wd/public2_1_0/getBankList", WalletApi::getBankList);
        s.route("wd/public2_1_0/deleteBank", WalletApi::deleteBank);
        s.route("wd/public2_1_0/addBank", WalletApi::addBank);
        s.route("wd/public2_1_0/getCard", WalletApi::getCard);
        s.route("wd/public2_1_0/zhuanZhangYongHuLieBiao", WalletApi::contacts);
        s.route("wd/public2_1_0/zhuangZhangHaoYouXiangQing", WalletApi::friendRoles);
        s.route("wd/public2_1_0/shenQingErpZhuanChu", WalletApi::notice);
        s.route("wd/public2_1_0/zhuanRuErp", WalletApi::notice);
    }

    static void load(JsonObject seed) {
        types.clear();
        wallets.clear();
        notices.clear();
        seq = 0;
        Map<String, String> t = BrokerServer.GSON.fromJson(seed.get("types"),
                new TypeToken<LinkedHashMap<String, String>>() { }.getType());
        for (Map.Entry<String, String> e : t.entrySet()) {
            types.put(Integer.parseInt(e.getKey()), e.getValue());
        }
        Map<String, Wallet> w = BrokerServer.GSON.fromJson(seed.get("wallets"),
                new TypeToken<LinkedHashMap<String, Wallet>>() { }.getType());
        for (Map.Entry<String, Wallet> e : w.entrySet()) {
            Wallet wallet = e.getValue();
            if (wallet.zhiFuMiMa != null) {
                wallet.zhiFuMiMa = hash(wallet.zhiFuMiMa);
            }
            for (Record rec : wallet.records) {
                try {
                    rec.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(rec.date).getTime();
                } catch (java.text.ParseException ex) {
                    throw new RuntimeException(ex);
                }
                seq = Math.max(seq, Integer.parseInt(rec.jiaoYiHao.substring(rec.jiaoYiHao.length() - 4)));
            }
            wallets.put(Integer.parseInt(e.getKey()), wallet);
        }
    }

    /** The account's wallet, made empty on first use. */
    public static Wallet wallet(int ruankoUserId) {
        Wallet w = wallets.get(ruankoUserId);
        if (w == null) {
            w = new Wallet();
            wallets.put(ruankoUserId, w);
        }
        return w;
    }

    // ---- helpers -------------------------------------------------------------------------

    public static String hash(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** A positive amount with at most two decimals, or null. */
    static BigDecimal amount(String s) {
        try {
            BigDecimal v = new BigDecimal(s.replace(',', '.'));
            return v.signum() > 0 && v.scale() <= 2 ? v : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Map<String, Object> ok(String message) {
        return map("code", "1", "message", message);
    }

    static Map<String, Object> fail(String code, String message) {
        return map("code", code, "message", message);
    }

    /** The account of a wallet-server request (ruankoId + yongHuMing), or null. */
    static Store.Account account(Request r, String idKey, String nameKey) {
        for (Store.Account a : r.store().accounts) {
            if (String.valueOf(a.ruankoUserId).equals(r.param(idKey)) && a.ruankoUserName.equals(r.param(nameKey))) {
                return a;
            }
        }
        return null;
    }

    static Store.Account account(Request r) {
        return account(r, "ruankoId", "yongHuMing");
    }

    static Store.Account byId(Request r, int id) {
        for (Store.Account a : r.store().accounts) {
            if (a.ruankoUserId == id) {
                return a;
            }
        }
        return null;
    }

    static final Map<String, Object> NO_USER = map("code", "-1", "message", "用户信息有误，请重新登录");

    /**
     * Checks the pay password with the lock: null when right, else the reply. The third wrong
     * try in a row locks payments for 24 hours; a right one resets the count.
     */
    static Map<String, Object> checkPassword(Wallet w, String password) {
        if (w.zhiFuMiMa == null) {
            return fail("0", "请先设置支付密码");
        }
        long now = System.currentTimeMillis();
        if (w.lockedUntil > now) {
            return fail("-50", "支付密码已锁定，请24小时后重试");
        }
        if (w.zhiFuMiMa.equals(hash(password))) {
            w.failCount = 0;
            return null;
        }
        w.failCount++;
        if (w.failCount >= MAX_TRIES) {
            w.failCount = 0;
            w.lockedUntil = now + LOCK_MS;
            return fail("-50", "支付密码已锁定，请24小时后重试");
        }
        return fail("-60", "支付密码错误，还可以输入" + (MAX_TRIES - w.failCount) + "次");
    }

    static boolean sixDigits(String s) {
        return s.matches("\\d{6}");
    }

    static Record record(Wallet w, int type, BigDecimal jinQian, String shuoMing) {
        Record rec = new Record();
        rec.time = System.currentTimeMillis();
        rec.jiaoYiHao = "JY" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(rec.time))
                + String.format("%04d", ++seq);
        rec.type = type;
        rec.jinQian = jinQian;
        rec.shuoMing = shuoMing;
        w.records.add(rec);
        return rec;
    }

    static Student student(Wallet w, String studentId) {
        for (Student st : w.erp) {
            if (st.studentId.equals(studentId)) {
                return st;
            }
        }
        return null;
    }

    // ---- wallet server -------------------------------------------------------------------

    static Object woDeYuE(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return NO_USER;
        }
        Wallet w = wallet(a.ruankoUserId);
        String total = money(w.keYong.add(w.dongJie));
        Map<String, Object> m = ok("查询成功");
        m.put("keYongJinE", money(w.keYong));
        m.put("zongJinE", total);
        m.put("zongJinENew", total);
        m.put("shouCiSheZhiZhiFuMiMaBiaoZhi", w.zhiFuMiMa != null ? "1" : "0");
        return m;
    }

    static Object erpStudents(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return NO_USER;
        }
        Wallet w = wallet(a.ruankoUserId);
        if (w.erp.isEmpty()) {
            return fail("-4", "您还没有关联ERP学员账户");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Student st : w.erp) {
            list.add(map("studentId", st.studentId, "studentName", st.studentName, "schoolId", st.schoolId,
                    "schoolName", st.schoolName, "corpCode", st.corpCode, "corpPhoneNum", st.corpPhoneNum,
                    "balance", money(st.balance)));
        }
        Map<String, Object> m = ok("查询成功");
        m.put("keYongJinE", money(w.keYong));
        m.put("list", list);
        return m;
    }

    static Object sheZhiZhiFuMiMa(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return NO_USER;
        }
        Wallet w = wallet(a.ruankoUserId);
        if (w.zhiFuMiMa != null) {
            return fail("0", "支付密码已设置，请使用修改支付密码");
        }
        if (!sixDigits(r.param("zhiFuMiMa"))) {
            return fail("0", "支付密码须为6位数字");
        }
        w.zhiFuMiMa = hash(r.param("zhiFuMiMa"));
        return ok("支付密码设置成功");
    }

    static Object heDuiZhiFuMiMa(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return NO_USER;
        }
        Wallet w = wallet(a.ruankoUserId);
        Map<String, Object> refused = checkPassword(w, r.param("zhiFuMiMa"));
        if (refused != null) {
            return refused;
        }
        w.verifiedAt = System.currentTimeMillis();
        return ok("支付密码正确");
    }

    /** True (and spent) when the pay password was checked in the last minutes. */
    static boolean spendVerification(Wallet w) {
        boolean ok = System.currentTimeMillis() - w.verifiedAt < VERIFIED_MS;
        w.verifiedAt = 0;
        return ok;
    }

    static Object xiuGaiZhiFuMiMa(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return NO_USER;
        }
        Wallet w = wallet(a.ruankoUserId);
        Map<String, Object> refused = checkPassword(w, r.param("jiuZhiFuMiMa"));
        if (refused != null) {
            return refused;
        }
        if (!sixDigits(r.param("xinZhiFuMiMa"))) {
            return fail("0", "支付密码须为6位数字");
        }
        w.zhiFuMiMa = hash(r.param("xinZhiFuMiMa"));
        return ok("支付密码修改成功");
    }

    static Object resetCode(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return NO_USER;
        }
        r.store().issueSms(a.phone);
        return ok("验证码已发送");
    }

    static Object checkResetCode(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return NO_USER;
        }
        if (!r.store().useSms(a.phone, r.param("yanZhengMa"))) {
            return fail("0", "验证码错误或已失效");
        }
        Wallet w = wallet(a.ruankoUserId);
        w.resetToken = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> m = ok("验证成功");
        m.put("token", w.resetToken);
        return m;
    }

    static Object resetPassword(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return NO_USER;
        }
        Wallet w = wallet(a.ruankoUserId);
        if (w.resetToken == null || !w.resetToken.equals(r.param("token"))) {
            return fail("0", "验证已失效，请重新获取验证码");
        }
        if (!sixDigits(r.param("xinZhiFuMiMa"))) {
            return fail("0", "支付密码须为6位数字");
        }
        w.resetToken = null;
        w.zhiFuMiMa = hash(r.param("xinZhiFuMiMa"));
        w.failCount = 0;
        w.lockedUntil = 0;
        return ok("支付密码已重置");
    }

    /**
     * No password here: the app checked it just before (heDuiZhiFuMiMa), which this needs. The
     * amount waits frozen for payout.
     */
    static Object tiXian(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return NO_USER;
        }
        Wallet w = wallet(a.ruankoUserId);
        Card card = null;
        for (Card c : w.cards) {
            if (c.yinHangKaHao.equals(r.param("yinHangKaHao"))) {
                card = c;
            }
        }
        if (card == null) {
            return fail("0", "请选择已绑定的储蓄卡");
        }
        BigDecimal jinQian = amount(r.param("jinQian"));
        if (jinQian == null) {
            return fail("0", "请输入正确的金额");
        }
        if (jinQian.compareTo(w.keYong) > 0) {
            return fail("0", "提现金额不能超过可提现金额");
        }
        if (!spendVerification(w)) {
            return fail("0", "请先输入支付密码");
        }
        w.keYong = w.keYong.subtract(jinQian);
        w.dongJie = w.dongJie.add(jinQian);
        String no = card.yinHangKaHao;
        record(w, TIXIAN, jinQian, "提现到" + card.yinHangMingCheng + "(" + no.substring(no.length() - 4) + ")");
        return ok("提现申请已提交");
    }

    static Object appZhuanZhang(Request r) {
        Store.Account from = account(r, "fromRuankoId", "fromYongHuMing");
        if (from == null) {
            return NO_USER;
        }
        Store.Account to = r.store().byUserName(r.param("toYongHuMing"));
        if (to == null || !String.valueOf(to.ruankoUserId).equals(r.param("toRuankoId"))) {
            return fail("0", "收款用户不存在");
        }
        if (to == from) {
            return fail("0", "不能向自己转账");
        }
        Wallet w = wallet(from.ruankoUserId);
        Map<String, Object> refused = checkPassword(w, r.param("zhiFuMiMa"));
        if (refused != null) {
            return refused;
        }
        BigDecimal jinQian = amount(r.param("jinQian"));
        if (jinQian == null) {
            return fail("0", "请输入正确的金额");
        }
        if (jinQian.compareTo(w.keYong) > 0) {
            return fail("0", "余额不足");
        }
        Wallet tw = wallet(to.ruankoUserId);
        w.keYong = w.keYong.subtract(jinQian);
        tw.keYong = tw.keYong.add(jinQian);
        String beiZhu = r.param("beiZhu");
        record(w, ZHUANZHANG_ZHICHU, jinQian, beiZhu.isEmpty() ? "转账给" + to.name : beiZhu);
        record(tw, ZHUANZHANG_SHOURU, jinQian, beiZhu.isEmpty() ? "来自" + from.name + "的转账" : beiZhu);
        w.recent.remove(Integer.valueOf(to.ruankoUserId));
        w.recent.add(0, to.ruankoUserId);
        return ok("转账成功");
    }

    /** ERP account -> wallet ("充值"): the ERP balance is taken and the wallet credited at once. */
    static Object erpToWallet(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return NO_USER;
        }
        Wallet w = wallet(a.ruankoUserId);
        Map<String, Object> refused = checkPassword(w, r.param("zhiFuMiMa"));
        if (refused != null) {
            return refused;
        }
        Student st = student(w, r.param("studentId"));
        if (st == null) {
            return fail("0", "学员账户不存在");
        }
        BigDecimal money = amount(r.param("money"));
        if (money == null) {
            return fail("0", "请输入正确的金额");
        }
        if (money.compareTo(st.balance) > 0) {
            return fail("0", "转入金额不能大于账户余额");
        }
        st.balance = st.balance.subtract(money);
        w.keYong = w.keYong.add(money);
        String remark = r.param("remark");
        Record rec = record(w, CHONGZHI, money, remark.isEmpty() ? "ERP账户转入(" + st.studentName + ")" : remark);
        Application app = new Application();
        app.id = rec.jiaoYiHao;
        app.jinE = money;
        app.studentName = st.studentName;
        app.schoolName = st.schoolName;
        app.jiGouDianHua = st.corpPhoneNum;
        app.chuLiZhuangTai = 2;
        app.shenQingShiJian = rec.time;
        app.chuLiZhongShiJian = rec.time;
        app.wanChengShiJian = rec.time;
        w.applications.add(app);
        Map<String, Object> m = ok("转入申请已提交");
        m.put("msg", map("studentName", st.studentName, "jinE", money(money), "biaoTi", "ERP账户转入",
                "jiaoYiLiuShuiId", app.id, "shenQingShiJian", String.valueOf(app.shenQingShiJian),
                "schoolName", st.schoolName));
        m.put("shenQingShiJian", String.valueOf(app.shenQingShiJian));
        m.put("yuJiWanChengShiJian", String.valueOf(app.wanChengShiJian));
        return m;
    }

    static Object erpProgress(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return NO_USER;
        }
        for (Application app : wallet(a.ruankoUserId).applications) {
            if (app.id.equals(r.param("jiaoYiLiuShuiId"))) {
                List<Object> list = new ArrayList<>();
                list.add(map("jinE", money(app.jinE), "studentName", app.studentName, "schoolName", app.schoolName,
                        "jiGouDianHua", app.jiGouDianHua, "chuLiZhuangTai", app.chuLiZhuangTai,
                        "shenQingShiJian", String.valueOf(app.shenQingShiJian),
                        "chuLiZhongShiJian", String.valueOf(app.chuLiZhongShiJian),
                        "wanChengShiJian", app.chuLiZhuangTai >= 2 ? String.valueOf(app.wanChengShiJian) : ""));
                Map<String, Object> m = ok("查询成功");
                m.put("list", list);
                return m;
            }
        }
        return fail("0", "没有该转入申请");
    }

    static Object walletToErp(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return NO_USER;
        }
        Wallet w = wallet(a.ruankoUserId);
        Map<String, Object> refused = checkPassword(w, r.param("zhiFuMiMa"));
        if (refused != null) {
            return refused;
        }
        Student st = student(w, r.param("studentId"));
        if (st == null) {
            return fail("0", "学员账户不存在");
        }
        BigDecimal money = amount(r.param("money"));
        if (money == null) {
            return fail("0", "请输入正确的金额");
        }
        if (money.compareTo(w.keYong) > 0) {
            return fail("0", "余额不足");
        }
        w.keYong = w.keYong.subtract(money);
        st.balance = st.balance.add(money);
        String remark = r.param("remark");
        record(w, ZHICHU, money, remark.isEmpty() ? "转到ERP账户(" + st.schoolName + ")" : remark);
        return ok("转出成功");
    }

    static Object saoYiSao(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return NO_USER;
        }
        Wallet w = wallet(a.ruankoUserId);
        Map<String, Object> refused = checkPassword(w, r.param("zhiFuMiMa"));
        if (refused != null) {
            return refused;
        }
        BigDecimal money = amount(r.param("money"));
        if (money == null) {
            return fail("0", "付款金额有误");
        }
        if (money.compareTo(w.keYong) > 0) {
            return fail("0", "余额不足");
        }
        w.keYong = w.keYong.subtract(money);
        record(w, GOUMAI_KECHENG, money, r.param("subject"));
        return ok("支付成功");
    }

    static Object jiaoYiJiLu(Request r) {
        Store.Account a = account(r);
        if (a == null) {
            return NO_USER;
        }
        int type;
        int page;
        int size;
        try {
            type = Integer.parseInt(r.param("caoZuoLeiXing"));
            page = Math.max(1, Integer.parseInt(r.param("dangQianYeMa")));
            size = Math.max(1, Integer.parseInt(r.param("meiYeShuLiang")));
        } catch (NumberFormatException e) {
            return fail("0", "参数有误");
        }
        List<Record> rows = new ArrayList<>();
        for (Record rec : wallet(a.ruankoUserId).records) {
            if (type == 0 || rec.type == type) {
                rows.add(rec);
            }
        }
        rows.sort((x, y) -> x.time != y.time ? Long.compare(y.time, x.time) : y.jiaoYiHao.compareTo(x.jiaoYiHao));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            Record rec = rows.get(i);
            list.add(map("jinQian", money(rec.jinQian), "caoZuoLeiXingStr", types.get(rec.type),
                    "caoZuoRiQiStr", f.format(new Date(rec.time)), "jiaoYiHao", rec.jiaoYiHao,
                    "shuoMing", rec.shuoMing));
        }
        Map<String, Object> m = ok("查询成功");
        m.put("list", list);
        return m;
    }

    /** ONE: the transaction type table, in "list". */
    static Object condition(Request r) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : types.entrySet()) {
            list.add(map("caoZuoLeiXing", e.getKey(), "caoZuoLeiXingStr", e.getValue()));
        }
        Map<String, Object> m = map("code", 0, "msg", "成功");
        m.put("list", list);
        return m;
    }

    // ---- WD (the session's user) ---------------------------------------------------------

    static Map<String, Object> cardMap(Card c) {
        return map("id", c.id, "yinHangMingCheng", c.yinHangMingCheng, "yinHangKaHuMing", c.yinHangKaHuMing,
                "yinHangKaHao", c.yinHangKaHao, "kaiHuZhiHangMingCheng", c.kaiHuZhiHangMingCheng,
                "shenFenZhengHaoMa", c.shenFenZhengHaoMa);
    }

    static Object getBankList(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        for (Card c : wallet(a.ruankoUserId).cards) {
            list.add(cardMap(c));
        }
        return wdOk("查询成功", list);
    }

    static Object deleteBank(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        Wallet w = wallet(a.ruankoUserId);
        for (Card c : w.cards) {
            if (c.id.equals(r.param("id"))) {
                w.cards.remove(c);
                if (c.id.equals(w.currentCard)) {
                    w.currentCard = w.cards.isEmpty() ? null : w.cards.get(0).id;
                }
                return wdOk("解除绑定成功", null);
            }
        }
        return wdFail("该银行卡不存在");
    }

    static Object addBank(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        Wallet w = wallet(a.ruankoUserId);
        String no = r.param("yinHangKaHao");
        if (!no.matches("\\d{16,19}")) {
            return map("code", "1", "message", "请输入合理的银行卡号");
        }
        if (r.param("yinHangMingCheng").isEmpty() || r.param("yinHangKaHuMing").isEmpty()) {
            return map("code", "1", "message", "请填写完整的银行卡信息");
        }
        for (Card c : w.cards) {
            if (c.yinHangKaHao.equals(no)) {
                return map("code", "1", "message", "该银行卡已绑定");
            }
        }
        if (!spendVerification(w)) {
            return map("code", "1", "message", "请先输入支付密码");
        }
        Card c = new Card();
        c.id = "card" + (++seq);
        c.yinHangMingCheng = r.param("yinHangMingCheng");
        c.yinHangKaHuMing = r.param("yinHangKaHuMing");
        c.yinHangKaHao = no;
        c.kaiHuZhiHangMingCheng = r.param("kaiHuZhiHangMingCheng");
        c.shenFenZhengHaoMa = r.param("shenFenZhengHaoMa");
        w.cards.add(c);
        w.currentCard = c.id;
        return wdOk("绑定成功", null);
    }

    static Object getCard(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        Wallet w = wallet(a.ruankoUserId);
        for (Card c : w.cards) {
            if (c.id.equals(w.currentCard)) {
                Map<String, Object> data = cardMap(c);
                data.put("lastNum", c.yinHangKaHao.substring(c.yinHangKaHao.length() - 4));
                return wdOk("查询成功", data);
            }
        }
        return BrokerServer.reply("-1", "请添加储蓄卡", null);
    }

    static List<Object> people(Request r, List<Integer> ids) {
        List<Object> list = new ArrayList<>();
        for (int id : ids) {
            Store.Account p = byId(r, id);
            if (p != null) {
                list.add(map("ruanKuId", String.valueOf(p.ruankoUserId), "xianShiMing", p.name,
                        "touXiangUrl", p.avatar, "toYongHuMing", p.ruankoUserName));
            }
        }
        return list;
    }

    static Object contacts(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        Wallet w = wallet(a.ruankoUserId);
        return wdOk("查询成功", map("zuiJinZhuanZhangRenList", people(r, w.recent),
                "haoYouList", people(r, w.friends)));
    }

    /**
     * A friend's accounts by role (0 parent, 1 agency, 2 broker): here every account is a broker's,
     * so a friend of the user has the one role-2 entry.
     */
    static Object friendRoles(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        String id = r.param("id");
        Store.Account f = id == null || !id.matches("\\d+") ? null : byId(r, Integer.parseInt(id));
        if (f == null || !wallet(a.ruankoUserId).friends.contains(f.ruankoUserId)) {
            return wdFail("该用户不是您的好友");
        }
        List<Object> data = new ArrayList<>();
        data.add(map("role", 2, "name", f.name, "phone", f.phone, "sex", "", "address", "",
                "image", f.avatar, "ruanKuId", String.valueOf(f.ruankoUserId),
                "toYongHuMing", f.ruankoUserName));
        return wdOk("查询成功", data);
    }

    /**
     * The system notice after an ERP transfer: kept; the one for money into the wallet also goes to
     * the user's system messages, with the fields of its chat row.
     */
    static Object notice(Request r) {
        Store.Account a = r.user();
        if (a == null) {
            return notLoggedIn();
        }
        Map<String, String> n = new LinkedHashMap<>(r.params);
        n.put("userName", a.ruankoUserName);
        n.put("kind", r.path.substring(r.path.lastIndexOf('/') + 1));
        notices.add(n);
        if (n.get("kind").equals("shenQingErpZhuanChu")) {
            ChatApi.push(ChatApi.SYSTEM, a.ruankoUserName, r.param("biaoTi"), "jiaoYiLiuShuiId", r.param("jiaoYiLiuShuiId"),
                    "jinE", r.param("jinE"), "shenQingShiJian", r.param("shenQingShiJian"),
                    "studentName", r.param("studentName"), "schoolName", r.param("schoolName"));
        }
        return wdOk("已发送系统通知", null);
    }
}
