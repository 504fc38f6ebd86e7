/*
 * Each public method takes a Call, which holds the trimmed form fields and the session's user
 * JSON. It tests its inputs with check(), which throws Fail with code 400 and the given message,
 * and otherwise returns a string or a JSON tree that obj() builds from key/value pairs. All state
 * is shared and changed in place: the users, cards, orders and bills in db, plus the maps of
 * tokens, sent codes, last codes and uploaded pictures. A token exists only after login or
 * register, and a code only after code(). Card-scoped paths go through ownCard, so they refuse any
 * card the user has not bound through cardUser or confirmCardInfo. New row ids are one more than
 * the largest numeric id in their list. Times are stored as local "yyyy-MM-dd HH:mm" text, and
 * secs() turns that text into unix seconds for sorting and for the answers.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend, which can't be had: what each ApiService path does, worked on
 * data kept in memory (seeded from seed.json, same shape as db). StubServer does the HTTP and
 * calls these methods through its table; each returns the "detail" of a success or throws Fail
 * with the code and the message the app shows. Answers use the field names of the app's
 * model.entity classes.
 */
final class Backend {

    /** A refused call: its code and the message the app shows. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its form fields, and the session's user and token (null on the open paths). */
    static final class Call {
        final Map<String, String> form;
        final JsonObject user;
        final String token;

        Call(Map<String, String> form, JsonObject user, String token) {
            this.form = form;
            this.user = user;
            this.token = token;
        }

        String get(String key) {
            String value = form.get(key);
            return value == null ? "" : value.trim();
        }

        int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        long getLong(String key) {
            try {
                return Long.parseLong(get(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private static final String PHONE = "[1][34578]\\d{9}";
    private static final String PASSWORD = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,12}$";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String MINUTES = "yyyy-MM-dd HH:mm";

    final JsonObject db;
    private final String origin;
    private final Map<String, String> tokens = new HashMap<>();     // token -> user id
    private final Map<String, String> codes = new HashMap<>();      // phone#type -> code
    private final Map<String, String> lastCodes = new HashMap<>();  // phone -> last code sent
    private final Map<String, byte[]> images = new HashMap<>();     // path -> uploaded picture
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private int orderSeq;

    Backend(JsonObject db, String origin) {
        this.db = db;
        this.origin = origin;
    }

    // ---------------------------------------------------------------- session

    JsonObject userOfToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** The newest version the server offers; the app compares it with its own. */
    Object version(Call c) {
        JsonObject v = db.getAsJsonObject("version").deepCopy();
        v.addProperty("url", abs(s(v, "url")));
        return v;
    }

    Object login(Call c) {
        JsonObject u = find("users", "username", c.get("username"));
        check(u != null, "该手机号未注册");
        check(s(u, "password").equals(c.form.get("password")), "用户名或密码错误");
        pushDevices(u).add(c.get("pushid"));
        return userView(u, newToken(u));
    }

    /** The push client ids the user's devices logged in with: pushes go to these. */
    private JsonArray pushDevices(JsonObject u) {
        if (!u.has("pushDevices")) {
            u.add("pushDevices", new JsonArray());
        }
        return u.getAsJsonArray("pushDevices");
    }

    Object user(Call c) {
        return userView(c.user, c.token);
    }

    Object logout(Call c) {
        pushDevices(c.user).remove(new JsonPrimitive(c.get("pushid")));
        tokens.remove(c.token);
        return "退出成功";
    }

    // ---------------------------------------------------------------- account

    /** type 1 register, 2 reset the login password, 3 reset the pay password. */
    Object code(Call c) {
        String phone = c.get("username");
        int type = c.getInt("type", 0);
        check(phone.matches(PHONE), "请输入正确的手机号");
        check(type >= 1 && type <= 3, "验证码类型有误");
        boolean registered = find("users", "username", phone) != null;
        check(type != 1 || !registered, "该手机号已注册");
        check(type == 1 || registered, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "#" + type, code);
        lastCodes.put(phone, code);
        // The code is only printed to standard output and kept in codes and lastCodes, so a caller
        // can read it back through lastCode instead of receiving a text message.
        System.out.println("[stub sms] to " + phone + " (type " + type + "): " + code);
        return "验证码已发送";
    }

    Object register(Call c) {
        String phone = c.get("username");
        check(phone.matches(PHONE), "请输入正确的手机号");
        check(find("users", "username", phone) == null, "该手机号已注册");
        checkPassword(c.form.get("password"));
        useCode(phone, 1, c.get("code"), true);
        JsonObject u = obj("id", String.valueOf(nextId("users")), "username", phone, "password", c.form.get("password"),
                "payPassword", "", "real_name", "用户" + phone.substring(7), "sex", 0, "address", "", "portrait", "",
                "wallet", "0.00", "avoidPwd", false, "auth", new JsonArray(), "cards", new JsonArray());
        db.getAsJsonArray("users").add(u);
        return userView(u, newToken(u));
    }

    /** A new login password by SMS code; the user's sessions end. */
    Object reset(Call c) {
        JsonObject u = find("users", "username", c.get("username"));
        check(u != null, "该手机号未注册");
        checkPassword(c.form.get("newPassword"));
        useCode(c.get("username"), 2, c.get("code"), true);
        u.addProperty("password", c.form.get("newPassword"));
        tokens.values().removeAll(Collections.singleton(s(u, "id")));
        return "密码重置成功";
    }

    Object modifyPwd(Call c) {
        check(s(c.user, "password").equals(c.form.get("old_pwd")), "原密码错误");
        checkPassword(c.form.get("new_pwd"));
        c.user.addProperty("password", c.form.get("new_pwd"));
        return "密码修改成功";
    }

    /** The first pay password (after registering); later ones go through the modify paths. */
    Object setPayPwd(Call c) {
        check(s(c.user, "payPassword").isEmpty(), "支付密码已设置，请使用修改支付密码");
        c.user.addProperty("payPassword", payPassword(c.get("password")));
        return "支付密码设置成功";
    }

    Object modifyPayPwd(Call c) {
        checkPay(c.user, c.get("old_pay_pwd"));
        c.user.addProperty("payPassword", payPassword(c.get("new_pay_pwd")));
        return "支付密码修改成功";
    }

    /** Checks the type-3 code sent to the user's phone; it stays valid for modifyPayPwdByCode. */
    Object checkPayPwdCode(Call c) {
        useCode(s(c.user, "username"), 3, c.get("code"), false);
        return "验证成功";
    }

    Object modifyPayPwdByCode(Call c) {
        String payPassword = payPassword(c.get("new_pay_pwd"));
        useCode(s(c.user, "username"), 3, c.get("code"), true);
        c.user.addProperty("payPassword", payPassword);
        return "支付密码修改成功";
    }

    Object checkPayPwd(Call c) {
        checkPay(c.user, c.get("pay_pwd"));
        return "验证成功";
    }

    /** Bind by ID number (several may come joined by commas): is_confirm false looks up, true binds. */
    Object cardUser(Call c) {
        JsonObject card = null;
        for (String idno : c.get("id").split(",")) {
            card = card != null || idno.trim().isEmpty() ? card : find("cards", "idno", idno.trim());
        }
        check(card != null, "未找到该证件号对应的学生");
        checkBindable(c.user, card);
        if ("true".equals(c.get("is_confirm"))) {
            bind(c.user, card);
        }
        return studentView(card);
    }

    Object bandCardInfo(Call c) {
        JsonObject card = cardByNumber(c.user, c.get("cardNo"), c.get("activeCode"));
        return obj("type", s(card, "type"), "name", s(card, "name"), "school_name", s(school(), "name"),
                "school_logo", s(school(), "logo"), "classes_name", className(card),
                "ic_card_no", s(card, "ic_card_no"), "active_code", s(card, "active_code"));
    }

    Object confirmCardInfo(Call c) {
        JsonObject card = cardByNumber(c.user, c.get("cardNo"), c.get("activeCode"));
        bind(c.user, card);
        return obj("type", n(card, "type"));
    }

    /** One authorised phone per user. */
    Object addTele(Call c) {
        String phone = c.get("phone");
        check(phone.matches(PHONE), "授权号码有误");
        check(!phone.equals(s(c.user, "username")), "不能授权本人手机号");
        check(c.user.getAsJsonArray("auth").size() == 0, "已有授权手机号，请先删除");
        c.user.getAsJsonArray("auth").add(phone);
        return "添加成功";
    }

    Object deleteTele(Call c) {
        check(c.user.getAsJsonArray("auth").remove(new JsonPrimitive(c.get("phone"))), "该手机号未授权");
        return "删除成功";
    }

    /** question may come JSON-quoted (the app wraps it with Gson). */
    Object opinion(Call c) {
        String text = unquote(c.form.get("question")).trim();
        check(!text.isEmpty(), "请输入内容再提交");
        db.getAsJsonArray("opinions").add(obj("user", s(c.user, "id"), "school_id", c.get("school_id"),
                "type", c.getInt("type", 0), "question", text, "time", format(now(), MINUTES)));
        return "提交成功";
    }

    // ---------------------------------------------------------------- card and wallet

    Object balance(Call c) {
        return s(ownCard(c.user, c.get("card_user_id")), "balance");
    }

    /**
     * A card's bills, type 1 consumption / 2 charge, newest first: the whole list, as the card page
     * loads it once and pages it itself in slices of ten (ChargeDetailPresenterImpl.paginate), so
     * pageNum/page_size are not applied here.
     */
    Object billingRecord(Call c) {
        JsonObject card = ownCard(c.user, c.get("card_user_id"));
        return billPage(all("bills", "card", s(card, "id")), c.getInt("type", 1), 1, Integer.MAX_VALUE);
    }

    /** The user's wallet bills, type 1 consumption / 2 charge, newest first. */
    Object walletRecord(Call c) {
        return billPage(all("walletBills", "user", s(c.user, "id")), c.getInt("type", 1), c.getInt("pageNum", 1), c.getInt("page_size", 10));
    }

    Object chargeChannel(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject ch : list("channels")) {
            out.add(pick(ch, "id", "name"));
        }
        return out;
    }

    Object rate(Call c) {
        return pick(channel(c.get("charge_channel")), "fee_percentage", "fee_min", "fee_max");
    }

    /** amount is whole yuan. */
    Object makeOrder(Call c) {
        JsonObject card = ownCard(c.user, c.get("card_user_id"));
        int amount = c.getInt("amount", 0);
        check(amount > 0 && amount <= 5000, "请输入正确的充值金额");
        JsonObject order = obj("order_no", "LP" + format(now(), "yyyyMMddHHmmss") + String.format("%03d", ++orderSeq),
                "user", s(c.user, "id"), "card", s(card, "id"), "amount", money(new BigDecimal(amount)),
                "status", "created", "time", format(now(), MINUTES));
        db.getAsJsonArray("orders").add(order);
        return pick(order, "order_no");
    }

    /**
     * Channel 1 pays from the wallet at once (amount + fee; the pay password unless password-free
     * payment is on) and adds the amount to the card, both billed. The others hand back the order
     * string for their payment app and leave the order pending.
     */
    Object chargeOrder(Call c) {
        JsonObject order = find("orders", "order_no", c.get("order_no"));
        check(order != null && s(order, "user").equals(s(c.user, "id")) && s(order, "card").equals(c.get("card_user_id")), "订单不存在");
        check(!"paid".equals(s(order, "status")), "订单已支付");
        JsonObject channel = channel(c.get("charge_channel"));
        BigDecimal amount = new BigDecimal(s(order, "amount"));
        BigDecimal total = amount.add(fee(channel, amount));
        String no = s(order, "order_no");
        order.addProperty("channel", s(channel, "id"));
        order.addProperty("total", money(total));
        order.addProperty("status", "pending");
        String query;
        switch (s(channel, "id")) {
            case "1":
                if (!c.user.get("avoidPwd").getAsBoolean()) {
                    checkPay(c.user, c.get("password"));
                }
                BigDecimal wallet = new BigDecimal(s(c.user, "wallet"));
                check(wallet.compareTo(total) >= 0, "账户余额不足");
                JsonObject card = find("cards", "id", s(order, "card"));
                c.user.addProperty("wallet", money(wallet.subtract(total)));
                card.addProperty("balance", money(new BigDecimal(s(card, "balance")).add(amount)));
                addBill("bills", "card", s(card, "id"), 2, amount, s(channel, "name"), "充值成功");
                addBill("walletBills", "user", s(c.user, "id"), 1, total, "为" + s(card, "name") + "充值", "交易成功");
                order.addProperty("status", "paid");
                return obj("orderInfo", "order_no=" + no + "&total_amount=" + money(total));
            case "2":
                query = "appid=wx5e1b0c0a1d2f3e4d&partnerid=1900000109&prepayid=wx" + no + "&noncestr="
                        + Long.toHexString(random.nextLong()) + "&timestamp=" + now() / 1000 + "&package=Sign=WXPay";
                // The sign is the hex of Java's String.hashCode of the query, not a signature made
                // with a merchant key, so a real payment client checking signatures would refuse
                // this order string.
                return obj("orderInfo", query + "&sign=" + Integer.toHexString(query.hashCode()).toUpperCase());
            case "3":
                query = "app_id=2021000000000001&method=alipay.trade.app.pay&out_trade_no=" + no
                        + "&total_amount=" + money(total) + "&subject=" + s(school(), "name");
                // As with channel 2, the sign is only a hash of the query text, and the order
                // stays "pending" because nothing here ever marks a channel 2 or 3 order as paid.
                return obj("orderInfo", query + "&sign=" + Integer.toHexString(query.hashCode()));
            default:
                return obj("orderInfo", "order_no=" + no);
        }
    }

    /** "1" when wallet payments need no password, else "0". */
    Object isAvoidClosePay(Call c) {
        return c.user.get("avoidPwd").getAsBoolean() ? "1" : "0";
    }

    /** is_need_pwd "1" turns password-free payment off; turning it on goes through payment. */
    Object modPayStatus(Call c) {
        check("1".equals(c.get("is_need_pwd")), "开启免密支付需验证支付密码");
        c.user.addProperty("avoidPwd", false);
        return "0";
    }

    /** With the pay password: is_need_pwd 0 turns password-free payment on, 1 off. */
    Object payment(Call c) {
        checkPay(c.user, c.get("pay_pwd"));
        c.user.addProperty("avoidPwd", c.getInt("is_need_pwd", 1) == 0);
        return isAvoidClosePay(c);
    }

    // ---------------------------------------------------------------- home pages

    /** The three latest school notices and articles (also the teacher's teacherNoticeList). */
    Object homeNoticeList(Call c) {
        boolean ours = s(school(), "id").equals(c.get("school_id"));
        return obj("noticeList", noticeViews(ours ? latest(notices("notice", 0), 3) : new ArrayList<JsonObject>(), true),
                "articleList", noticeViews(ours ? latest(notices("article", 0), 3) : new ArrayList<JsonObject>(), true));
    }

    Object icon(Call c) {
        return icons("parentIcons");
    }

    Object teacherNavigation(Call c) {
        return icons("teacherIcons");
    }

    Object parentBanner(Call c) {
        return ads("parent");
    }

    Object teacherBanner(Call c) {
        return ads("teacher");
    }

    /** The user's unread messages (also teacherMessageCount). */
    Object messageCount(Call c) {
        int unread = 0;
        for (JsonObject m : myMessages(c.user)) {
            unread += n(m, "read") == 0 ? 1 : 0;
        }
        return String.valueOf(unread);
    }

    // ---------------------------------------------------------------- contacts

    /** A parent's contacts: the teachers and the classmates of their children's classes. */
    Object parentTeacherContacts(Call c) {
        JsonArray students = new JsonArray();
        for (JsonObject cls : childClasses(c.user)) {
            for (JsonObject card : cardsOfClass(n(cls, "id"))) {
                if (!hasCard(c.user, s(card, "id"))) {
                    List<JsonObject> parents = parentsOf(card);
                    students.add(obj("name", s(card, "name"),
                            "rUserId", parents.isEmpty() ? "s" + s(card, "id") : "u" + s(parents.get(0), "id")));
                }
            }
        }
        return obj("student", students, "teacher", teacherContacts(c.user, childTeachers(c.user)));
    }

    /** The teacher's colleagues, split by the teacher's own frequent flag. */
    Object teacherContact(Call c) {
        requireTeacher(c.user);
        JsonArray general = new JsonArray();
        JsonArray other = new JsonArray();
        for (JsonObject view : teacherContacts(c.user, colleagues(c.user))) {
            (n(view, "isGeneral") == 1 ? general : other).add(view);
        }
        return obj("generalContact", general, "otherContact", other);
    }

    /** The teacher's classes (sorted by grade) and the parents marked frequent. */
    Object parentContact(Call c) {
        requireTeacher(c.user);
        JsonArray groups = new JsonArray();
        JsonArray general = new JsonArray();
        List<JsonObject> classes = teacherClasses(c.user);
        Collections.sort(classes, (a, b) -> s(a, "grade").compareTo(s(b, "grade")));
        for (JsonObject cls : classes) {
            List<JsonObject> parents = parentContacts(c.user, Collections.singletonList(cls));
            groups.add(obj("classId", n(cls, "id"), "classesName", s(cls, "name"), "typeName", s(cls, "grade"),
                    "parentCount", parents.size()));
            for (JsonObject p : parents) {
                if (n(p, "isGeneral") == 1) {
                    general.add(p);
                }
            }
        }
        return obj("classGroup", groups, "generalContact", general);
    }

    Object classContact(Call c) {
        for (JsonObject cls : teacherClasses(c.user)) {
            if (n(cls, "id") == c.getInt("classId", -1)) {
                return obj("list", parentContacts(c.user, Collections.singletonList(cls)));
            }
        }
        throw fail("无权查看该班级");
    }

    /** The viewer's remark and frequent flag for a mobile; isGeneral 1 marks, anything else (the app sends 2) unmarks. */
    Object editContactperson(Call c) {
        String mobile = c.get("mobile");
        boolean known = false;
        for (JsonObject contact : visibleContacts(c.user)) {
            known |= mobile.equals(s(contact, "mobile"));
        }
        check(known, "联系人不存在");
        JsonObject mark = contactMark(c.user, mobile);
        if (mark == null) {
            mark = obj("viewer", s(c.user, "id"), "mobile", mobile);
            db.getAsJsonArray("contactMarks").add(mark);
        }
        mark.addProperty("mark", c.get("mark"));
        mark.addProperty("isGeneral", "1".equals(c.get("isGeneral")) ? 1 : 0);
        return "设置成功";
    }

    /**
     * By name, remark, child's name or mobile, among (SearchContactActivity's types) "1" the
     * teacher's colleagues, "2" the parents of the teacher's classes, "3" the other families of
     * the children's classes, "4" the children's teachers; any other type searches all of them.
     */
    Object searchPerson(Call c) {
        String text = c.get("search");
        check(!text.isEmpty(), "请输入搜索内容");
        String type = c.get("type");
        List<JsonObject> pool = new ArrayList<>();
        if (!type.matches("[234]")) {
            pool.addAll(teacherContacts(c.user, colleagues(c.user)));
        }
        if (!type.matches("[134]")) {
            pool.addAll(parentContacts(c.user, teacherClasses(c.user)));
        }
        if (!type.matches("[124]")) {
            pool.addAll(parentContacts(c.user, childClasses(c.user)));
        }
        if (!type.matches("[123]")) {
            pool.addAll(teacherContacts(c.user, childTeachers(c.user)));
        }
        JsonArray found = new JsonArray();
        for (JsonObject contact : pool) {
            String words = s(contact, "teacherName") + "|" + s(contact, "parentName") + "|"
                    + s(contact, "studentName") + "|" + s(contact, "mark") + "|" + s(contact, "mobile");
            if (words.contains(text)) {
                found.add(contact);
            }
        }
        return obj("list", found);
    }

    /** One level of the organisation ("" or "0" is the top): its departments and its people. */
    Object department(Call c) {
        requireTeacher(c.user);
        String id = c.get("departmentId").isEmpty() ? "0" : c.get("departmentId");
        check("0".equals(id) || find("departments", "id", id) != null, "部门不存在");
        JsonArray departments = new JsonArray();
        for (JsonObject d : all("departments", "parent", id)) {
            departments.add(obj("id", s(d, "id"), "name", s(d, "name"), "count", staffCount(s(d, "id"))));
        }
        JsonArray persons = new JsonArray();
        for (JsonObject t : teachers()) {
            if (s(t, "department").equals(id)) {
                persons.add(teacherContact(c.user, t));
            }
        }
        return obj("departments", departments, "persons", persons);
    }

    // ---------------------------------------------------------------- messages, notices, grades

    Object messages(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject m : page(latest(myMessages(c.user), 0), c.getInt("pageNum", 1), c.getInt("page_size", 10))) {
            out.add(obj("message_id", n(m, "id"), "title", s(m, "title"), "content", s(m, "content"),
                    "push_time", secs(s(m, "time")), "message_type", n(m, "type"), "read", n(m, "read")));
        }
        return out;
    }

    Object messageMark(Call c) {
        for (JsonObject m : myMessages(c.user)) {
            if (n(m, "id") == c.getInt("message_id", -1)) {
                m.addProperty("read", 1);
                return "已读";
            }
        }
        throw fail("消息不存在");
    }

    /** message_id is one id or several joined by commas. */
    Object deleteMessage(Call c) {
        int deleted = 0;
        for (String id : c.get("message_id").split(",")) {
            for (JsonObject m : myMessages(c.user)) {
                if (String.valueOf(n(m, "id")).equals(id.trim())) {
                    m.addProperty("deleted", true);
                    deleted++;
                }
            }
        }
        check(deleted > 0, "消息不存在");
        return "已删除" + deleted + "条消息";
    }

    Object classNoticeList(Call c) {
        return posts(c, 5);
    }

    Object studentStyleList(Call c) {
        return posts(c, 8);
    }

    Object noticeList(Call c) {
        List<JsonObject> rows = s(school(), "id").equals(c.get("school_id")) ? notices("notice", c.getInt("type", 0)) : new ArrayList<JsonObject>();
        return noticeViews(page(latest(rows, 0), c.getInt("pageNum", 1), c.getInt("page_size", 10)), false);
    }

    Object informationList(Call c) {
        return noticeViews(page(latest(notices("article", 0), 0), c.getInt("pageNum", 1), c.getInt("page_size", 10)), false);
    }

    Object noticeDetail(Call c) {
        return noticePage(c.get("id"), "notice");
    }

    Object informationDetail(Call c) {
        return noticePage(c.get("id"), "article");
    }

    Object semesterExamList(Call c) {
        JsonArray semesters = new JsonArray();
        for (JsonObject sem : list("semesters")) {
            semesters.add(pick(sem, "id", "name"));
        }
        JsonArray exams = new JsonArray();
        for (JsonObject exam : list("exams")) {
            exams.add(pick(exam, "id", "name"));
        }
        return obj("semester", semesters, "exam", exams);
    }

    /** A card's exams, newest first; an empty exam_id / semester_id means all. */
    Object resultList(Call c) {
        JsonObject card = ownCard(c.user, c.get("student_id"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : all("grades", "card", s(card, "id"))) {
            JsonObject exam = find("exams", "id", s(g, "exam"));
            if ((c.get("exam_id").isEmpty() || c.get("exam_id").equals(s(exam, "id")))
                    && (c.get("semester_id").isEmpty() || c.get("semester_id").equals(s(exam, "semester")))) {
                rows.add(obj("id", s(g, "id"), "exam", s(exam, "name"), "type", s(exam, "type"), "time", s(exam, "time")));
            }
        }
        Collections.sort(rows, (a, b) -> s(b, "time").compareTo(s(a, "time")));
        return toArray(page(rows, c.getInt("pageNum", 1), c.getInt("page_size", 10)));
    }

    /** Each subject's score, then 平均分 and 总分 as the last two rows. */
    Object resultDetail(Call c) {
        JsonObject grade = find("grades", "id", c.get("id"));
        check(grade != null && hasCard(c.user, s(grade, "card")), "成绩不存在");
        JsonArray out = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        JsonObject scores = grade.getAsJsonObject("scores");
        for (Map.Entry<String, JsonElement> e : scores.entrySet()) {
            total = total.add(e.getValue().getAsBigDecimal());
            out.add(scoreRow(e.getKey(), e.getValue().getAsBigDecimal()));
        }
        out.add(scoreRow("平均分", total.divide(new BigDecimal(Math.max(1, scores.size())), 1, RoundingMode.HALF_UP)));
        out.add(scoreRow("总分", total));
        return out;
    }

    /** The path of the class timetable page, relative to the resource URL. */
    Object classSchedule(Call c) {
        JsonObject card = ownCard(c.user, c.get("card_user_id"));
        check("1".equals(s(card, "type")), "该卡片没有课程表");
        return "Home/Page/schedule/" + n(card, "class");
    }

    Object getMjDetails(Call c) {
        JsonObject card = ownCard(c.user, c.get("card_user_id"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : all("attendance", "card", s(card, "id"))) {
            rows.add(pick(a, "time", "tname", "status", "dname"));
        }
        return obj("list", page(latest(rows, 0), c.getInt("currpage", 1), c.getInt("pagesize", 10)));
    }

    // ---------------------------------------------------------------- homework

    /** The homework of the child's class, newest first. */
    Object parentHomeworkList(Call c) {
        JsonObject card = ownCard(c.user, c.get("stuId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : list("homework")) {
            if ("1".equals(s(card, "type")) && n(h, "class") == n(card, "class")) {
                rows.add(h);
            }
        }
        return homeworkPage(rows, c.getInt("page", 1), c.getInt("pageSize", 20));
    }

    /** The homework the teacher published, newest first. */
    Object releaseHomeWorkList(Call c) {
        requireTeacher(c.user);
        return homeworkPage(all("homework", "teacher", s(c.user, "id")), c.getInt("page", 1), c.getInt("pageSize", 20));
    }

    /** Seen by its teacher, the class's teachers and the class's parents. */
    Object teacherHomeworkDetail(Call c) {
        JsonObject h = find("homework", "id", c.get("homeworkId"));
        check(h != null && (s(h, "teacher").equals(s(c.user, "id")) || classIds(childClasses(c.user)).contains(n(h, "class"))
                || classIds(teacherClasses(c.user)).contains(n(h, "class"))), "作业不存在");
        JsonObject view = homeworkView(h);
        view.remove("id");
        return view;
    }

    /** The classes and subjects the teacher teaches. */
    Object releaseHomework(Call c) {
        requireTeacher(c.user);
        JsonArray classes = new JsonArray();
        Set<String> subjectIds = new LinkedHashSet<>();
        for (JsonObject cls : teacherClasses(c.user)) {
            classes.add(obj("class_id", String.valueOf(n(cls, "id")), "className", s(cls, "name"),
                    "typeName", s(cls, "grade"), "count", cardsOfClass(n(cls, "id")).size()));
            for (JsonObject t : objects(cls.getAsJsonArray("teachers"))) {
                if (s(t, "user").equals(s(c.user, "id"))) {
                    subjectIds.add(s(t, "subject"));
                }
            }
        }
        JsonArray subjects = new JsonArray();
        for (String id : subjectIds) {
            JsonObject sub = find("subjects", "id", id);
            subjects.add(obj("subject_id", id, "name", s(sub, "name"), "pic", abs(s(sub, "pic"))));
        }
        return obj("className", classes, "subject", subjects);
    }

    /** description is a JSON string, pic a JSON array of Base64 JPEGs (at most 5), served afterwards. */
    Object applyHomework(Call c) {
        int classId = c.getInt("classId", -1);
        check(classIds(teacherClasses(c.user)).contains(classId), "请选择班级");
        check(find("subjects", "id", c.get("subjectId")) != null, "请选择科目");
        String text = unquote(c.form.get("description")).trim();
        check(!text.isEmpty() && text.length() <= 200, "作业内容须为1-200字");
        String[] pics = c.get("pic").isEmpty() ? new String[0] : gson.fromJson(c.get("pic"), String[].class);
        check(pics.length <= 5, "最多上传5张图片");
        String id = String.valueOf(nextId("homework"));
        JsonArray paths = new JsonArray();
        for (int i = 0; i < pics.length; i++) {
            String path = "/static/homework/" + id + "_" + i + ".jpg";
            try {
                images.put(path, Base64.getMimeDecoder().decode(pics[i]));
            } catch (IllegalArgumentException e) {
                throw fail("图片格式有误");
            }
            paths.add(path);
        }
        db.getAsJsonArray("homework").add(obj("id", id, "teacher", s(c.user, "id"), "class", classId,
                "subject", c.get("subjectId"), "description", text, "time", format(now(), MINUTES), "pics", paths));
        return "发布成功";
    }

    // ---------------------------------------------------------------- leave requests (status 0 pending, 1 approved, 2 rejected)

    /** type 1 mine, 2 waiting for my review, 3 reviewed by me or copied to me. */
    Object examine(Call c) {
        requireTeacher(c.user);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject leave : inTab(list("leaves"), c.user, c.getInt("type", 1), 0)) {
            rows.add(obj("id", s(leave, "id"), "status", n(leave, "status"), "applyPerson", nameOf(s(leave, "user")),
                    "typeName", s(find("leaveTypes", "id", s(leave, "type")), "name"), "reason", s(leave, "reason"),
                    "startTime", s(leave, "start"), "endTime", s(leave, "end")));
        }
        return obj("list", page(rows, c.getInt("page", 1), c.getInt("pageSize", 10)));
    }

    Object leaveDetail(Call c) {
        JsonObject leave = involved("leaves", c.get("leaveId"), c.user);
        return withPeople(obj("status", n(leave, "status"), "applyPerson", nameOf(s(leave, "user")),
                "typeName", s(find("leaveTypes", "id", s(leave, "type")), "name"), "startTime", s(leave, "start"),
                "endTime", s(leave, "end"), "reason", s(leave, "reason"), "applyTime", s(leave, "applied")), leave);
    }

    /** status "1" approves, "2" rejects. */
    Object reviewLeave(Call c) {
        review("leaves", c.get("leaveId"), c.user, c.get("status"), 0, "1", "2");
        return "审批成功";
    }

    Object leavePage(Call c) {
        requireTeacher(c.user);
        JsonArray types = new JsonArray();
        for (JsonObject t : list("leaveTypes")) {
            types.add(pick(t, "id", "name"));
        }
        return obj("examine", examiners(c.user), "leave_type", types);
    }

    Object leave(Call c) {
        requireTeacher(c.user);
        check(find("leaveTypes", "id", c.get("typeId")) != null, "请选择请假类型");
        JsonObject leave = request(c, "leaves");
        leave.addProperty("type", c.get("typeId"));
        leave.addProperty("status", 0);
        return "请假申请已提交";
    }

    // ---------------------------------------------------------------- classroom bookings (status 1 pending, 2 approved, 3 rejected)

    /** type 1 mine, 2 waiting for my review, 3 reviewed by me or copied to me. */
    Object classroomList(Call c) {
        requireTeacher(c.user);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : inTab(list("bookings"), c.user, c.getInt("type", 1), 1)) {
            rows.add(obj("id", s(b, "id"), "status", n(b, "status"), "applyPerson", nameOf(s(b, "user")),
                    "reason", s(b, "reason"), "startTime", s(b, "start"), "endTime", s(b, "end")));
        }
        return obj("list", page(rows, c.getInt("page", 1), c.getInt("pageSize", 10)));
    }

    Object applyClassroomPlace(Call c) {
        requireTeacher(c.user);
        JsonArray floors = new JsonArray();
        for (JsonObject f : list("floors")) {
            floors.add(obj("name", s(f, "name"), "list", f.getAsJsonArray("rooms").deepCopy()));
        }
        return obj("list", floors);
    }

    Object examinePersons(Call c) {
        requireTeacher(c.user);
        return obj("list", examiners(c.user));
    }

    Object applyClassroomDetail(Call c) {
        JsonObject b = involved("bookings", c.get("applyId"), c.user);
        return withPeople(obj("status", n(b, "status"), "applyPerson", nameOf(s(b, "user")),
                "className", s(room(s(b, "room")), "name"), "reason", s(b, "reason"),
                "startTime", s(b, "start"), "endTime", s(b, "end")), b);
    }

    /** A room is refused for a time that overlaps a pending or approved booking of it. */
    Object applyClassroomPage(Call c) {
        requireTeacher(c.user);
        JsonObject room = room(c.get("classroomId"));
        check(room != null, "请选择教室");
        for (JsonObject b : all("bookings", "room", s(room, "id"))) {
            check(n(b, "status") > 2 || c.getLong("startTime") >= secs(s(b, "end")) || c.getLong("endTime") <= secs(s(b, "start")),
                    "该时间段教室已被预约");
        }
        JsonObject booking = request(c, "bookings");
        booking.addProperty("room", s(room, "id"));
        booking.addProperty("status", 1);
        return "教室申请已提交";
    }

    /** status "2" approves, "3" rejects. */
    Object reviewClassroom(Call c) {
        review("bookings", c.get("applyId"), c.user, c.get("status"), 1, "2", "3");
        return "审批成功";
    }

    // ---------------------------------------------------------------- pages (GET)

    /** The HTML of a page under /index.php/Home/Page/{kind}/{id}, or null. */
    String page(String kind, String id) {
        for (JsonObject o : list(kind.equals("notice") ? "notices" : kind.equals("post") ? "posts"
                : kind.equals("schedule") ? "classes" : kind.equals("ad") ? "ads" : "parentIcons")) {
            if (!id.equals(s(o, kind.equals("h5") ? "code" : "id"))) {
                continue;
            }
            switch (kind) {
                case "notice":
                case "post":
                    return html(s(o, "title"), "<p>" + s(o, "time") + "</p><p>" + s(o, "content") + "</p>");
                case "schedule":
                    StringBuilder table = new StringBuilder("<table border=\"1\">");
                    for (Map.Entry<String, JsonElement> day : o.getAsJsonObject("timetable").entrySet()) {
                        table.append("<tr><th>").append(day.getKey()).append("</th>");
                        for (String lesson : strings(day.getValue().getAsJsonArray())) {
                            table.append("<td>").append(lesson).append("</td>");
                        }
                        table.append("</tr>");
                    }
                    return html(s(o, "name") + " 课程表", table.append("</table>").toString());
                case "ad":
                    return html(s(o, "title"), "<p>" + s(o, "title") + "</p>");
                case "h5":
                    return html(s(o, "name"), "<p>" + s(o, "name") + "</p>");
                default:
                    return null;
            }
        }
        return null;
    }

    /** An uploaded picture; the seed's pictures (/static/...) are plain squares of a colour of their own. */
    byte[] image(String path) {
        byte[] uploaded = images.get(path);
        return uploaded != null || !path.startsWith("/static/") ? uploaded : plainPicture(path.hashCode());
    }

    /** A 48x48 PNG of one colour. */
    private static byte[] plainPicture(int seed) {
        int side = 48;
        byte[] raw = new byte[side * (1 + side * 3)];
        for (int y = 0, i = 0; y < side; y++) {
            raw[i++] = 0;
            for (int x = 0; x < side; x++) {
                raw[i++] = (byte) (0x40 | seed);
                raw[i++] = (byte) (0x40 | seed >> 8);
                raw[i++] = (byte) (0x40 | seed >> 16);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).putInt(side).putInt(side).put((byte) 8).put((byte) 2);
        pngChunk(png, "IHDR", header.array());
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] packed = new byte[raw.length + 64];
        pngChunk(png, "IDAT", java.util.Arrays.copyOf(packed, deflater.deflate(packed)));
        pngChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void pngChunk(java.io.ByteArrayOutputStream png, String type, byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        crc.update(data);
        java.nio.ByteBuffer chunk = java.nio.ByteBuffer.allocate(12 + data.length).putInt(data.length);
        chunk.put(type.getBytes(java.nio.charset.StandardCharsets.US_ASCII)).put(data).putInt((int) crc.getValue());
        png.write(chunk.array(), 0, chunk.capacity());
    }

    // ---------------------------------------------------------------- views

    private JsonObject userView(JsonObject u, String token) {
        List<JsonObject> cards = cardsOf(u);
        JsonArray list = new JsonArray();
        for (JsonObject card : cards) {
            list.add(studentView(card));
        }
        JsonArray auth = new JsonArray();
        for (String phone : strings(u.getAsJsonArray("auth"))) {
            auth.add(obj("username", phone));
        }
        return obj("id", s(u, "id"), "token", token, "cardNo", cards.isEmpty() ? "" : s(cards.get(0), "ic_card_no"),
                "username", s(u, "username"), "sex", n(u, "sex"), "real_name", s(u, "real_name"),
                "address", s(u, "address"), "type", userType(u), "r_token", "rt-" + s(u, "id"),
                "r_user_id", "u" + s(u, "id"), "portrait", abs(s(u, "portrait")), "list", list, "auth", auth);
    }

    private JsonObject studentView(JsonObject card) {
        return obj("id", s(card, "id"), "type", s(card, "type"), "name", s(card, "name"), "school_id", s(school(), "id"),
                "school_name", s(school(), "name"), "school_logo", s(school(), "logo"),
                "classes_name", className(card), "number", s(card, "number"));
    }

    private JsonObject teacherContact(JsonObject viewer, JsonObject t) {
        JsonObject view = contact(viewer, s(t, "username"), 2);
        return addAll(view, obj("userId", s(t, "id"), "name", s(t, "real_name"), "teacherName", s(t, "real_name"),
                "departmentName", s(find("departments", "id", s(t, "department")), "name"), "jobName", s(t, "job"),
                "portrait", abs(s(t, "portrait")), "rUserId", "u" + s(t, "id"), "isRegister", "1"));
    }

    /** The parents (but the viewer) of each child card of the classes; a guardian without an account shows unregistered. */
    private List<JsonObject> parentContacts(JsonObject viewer, List<JsonObject> classes) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject cls : classes) {
            cards.addAll(cardsOfClass(n(cls, "id")));
        }
        for (JsonObject card : cards) {
            List<JsonObject> parents = parentsOf(card);
            for (JsonObject p : parents) {
                if (p != viewer) {
                    out.add(addAll(contact(viewer, s(p, "username"), 1), obj("userId", s(p, "id"), "name", s(p, "real_name"),
                            "parentName", s(p, "real_name"), "studentName", s(card, "name"), "portrait", abs(s(p, "portrait")),
                            "rUserId", "u" + s(p, "id"), "isRegister", "1")));
                }
            }
            if (parents.isEmpty() && card.has("guardian")) {
                JsonObject g = card.getAsJsonObject("guardian");
                out.add(addAll(contact(viewer, s(g, "mobile"), 1), obj("name", s(g, "name"), "parentName", s(g, "name"),
                        "studentName", s(card, "name"), "isRegister", "0")));
            }
        }
        return out;
    }

    /** What every contact carries: mobile, type (1 parent, 2 teacher) and the viewer's remark and flag. */
    private JsonObject contact(JsonObject viewer, String mobile, int type) {
        JsonObject mark = contactMark(viewer, mobile);
        return obj("mobile", mobile, "type", type, "mark", s(mark, "mark"), "isGeneral", n(mark, "isGeneral"));
    }

    private List<JsonObject> teacherContacts(JsonObject viewer, List<JsonObject> teachers) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : teachers) {
            out.add(teacherContact(viewer, t));
        }
        return out;
    }

    /** The contacts whose remark the user may edit: colleagues, the children's teachers, the parents of the user's classes. */
    private List<JsonObject> visibleContacts(JsonObject viewer) {
        List<JsonObject> out = teacherContacts(viewer, colleagues(viewer));
        out.addAll(teacherContacts(viewer, childTeachers(viewer)));
        out.addAll(parentContacts(viewer, teacherClasses(viewer)));
        return out;
    }

    /** The home reads pic as a full address; the list pages as a path under the resource URL. */
    private JsonArray noticeViews(List<JsonObject> notices, boolean fullPic) {
        JsonArray out = new JsonArray();
        for (JsonObject n : notices) {
            out.add(obj("id", s(n, "id"), "title", s(n, "title"), "intro", s(n, "intro"), "clicks", s(n, "clicks"),
                    "time", String.valueOf(secs(s(n, "time"))), "pic", fullPic ? abs(s(n, "pic")) : s(n, "pic")));
        }
        return out;
    }

    private JsonObject homeworkView(JsonObject h) {
        JsonArray pics = new JsonArray();
        for (String path : strings(h.getAsJsonArray("pics"))) {
            pics.add(abs(path));
        }
        int day = Integer.parseInt(format(secs(s(h, "time")) * 1000, "u")) % 7;
        return obj("id", s(h, "id"), "className", s(classOf(n(h, "class")), "name"),
                "subjectName", s(find("subjects", "id", s(h, "subject")), "name"), "description", s(h, "description"),
                "createTime", s(h, "time"), "week", WEEK[day], "picture", pics);
    }

    private JsonObject homeworkPage(List<JsonObject> rows, int page, int size) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject h : page(latest(rows, 0), page, size)) {
            JsonObject view = homeworkView(h);
            view.remove("picture");
            views.add(view);
        }
        return obj("list", views);
    }

    private JsonArray billPage(List<JsonObject> bills, int type, int page, int size) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bills) {
            if (n(b, "type") == type) {
                rows.add(b);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject b : page(latest(rows, 0), page, size)) {
            out.add(addAll(pick(b, "price", "way", "status"), obj("date", secs(s(b, "time")))));
        }
        return out;
    }

    /** Class notices (type 5) or student style (8): of the child's class, or a teacher card's classes. */
    private JsonArray posts(Call c, int defaultType) {
        JsonObject card = ownCard(c.user, c.get("card_user_id"));
        List<Integer> classes = "1".equals(s(card, "type")) ? Collections.singletonList(n(card, "class")) : classIds(teacherClasses(c.user));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : list("posts")) {
            if (n(p, "type") == c.getInt("type", defaultType) && classes.contains(n(p, "class"))) {
                rows.add(p);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : page(latest(rows, 0), c.getInt("pageNum", 1), c.getInt("page_size", 10))) {
            out.add(obj("id", n(p, "id"), "title", s(p, "title"), "intro", s(p, "intro"),
                    "url", "Home/Page/post/" + n(p, "id"), "createAt", secs(s(p, "time"))));
        }
        return out;
    }

    private JsonArray icons(String name) {
        JsonArray out = new JsonArray();
        for (JsonObject icon : list(name)) {
            out.add(addAll(pick(icon, "code", "name", "status", "isH5"),
                    obj("iconUrl", abs(s(icon, "icon")), "h5url", abs(s(icon, "h5url")))));
        }
        return out;
    }

    private JsonArray ads(String audience) {
        JsonArray out = new JsonArray();
        for (JsonObject ad : list("ads")) {
            if (s(ad, "audience").equals(audience) || s(ad, "audience").equals("all")) {
                out.add(obj("title", s(ad, "title"), "url", abs("/index.php/Home/Page/ad/" + s(ad, "id")), "pic", abs(s(ad, "pic"))));
            }
        }
        return out;
    }

    private JsonArray examiners(JsonObject viewer) {
        JsonArray out = new JsonArray();
        for (JsonObject t : colleagues(viewer)) {
            out.add(obj("personId", s(t, "id"), "teacherName", s(t, "real_name"), "portrait", abs(s(t, "portrait"))));
        }
        return out;
    }

    /** Adds the approver and the copied people ({name, portrait}) of a request to its view. */
    private JsonObject withPeople(JsonObject view, JsonObject request) {
        JsonArray copies = new JsonArray();
        for (String id : strings(request.getAsJsonArray("copy"))) {
            copies.add(person(id));
        }
        JsonArray approver = new JsonArray();
        approver.add(person(s(request, "approver")));
        return addAll(view, obj("examinePerson", approver, "copyPerson", copies));
    }

    private JsonObject person(String userId) {
        JsonObject u = find("users", "id", userId);
        return obj("name", s(u, "real_name"), "portrait", abs(s(u, "portrait")));
    }

    private static JsonObject scoreRow(String subject, BigDecimal score) {
        return obj("subjects", subject, "score", score.stripTrailingZeros().toPlainString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- requests (leave, booking)

    /** Checks and stores what a leave request and a booking share; times come as unix seconds. */
    private JsonObject request(Call c, String listName) {
        JsonObject approver = find("users", "id", c.get("examineId"));
        check(approver != null && approver != c.user && isTeacher(approver), "请选择审批人");
        String reason = unquote(c.form.get("reason")).trim();
        check(!reason.isEmpty(), "请填写申请理由");
        long start = c.getLong("startTime");
        long end = c.getLong("endTime");
        check(start > 0 && end > start, "结束时间须晚于开始时间");
        JsonArray copy = new JsonArray();
        for (String id : c.get("carbonId").isEmpty() ? new String[0] : gson.fromJson(c.get("carbonId"), String[].class)) {
            JsonObject u = find("users", "id", id);
            check(u != null && isTeacher(u), "抄送人不存在");
            copy.add(id);
        }
        JsonObject r = obj("id", String.valueOf(nextId(listName)), "user", s(c.user, "id"), "approver", s(approver, "id"),
                "copy", copy, "reason", reason, "start", format(start * 1000, MINUTES), "end", format(end * 1000, MINUTES),
                "applied", format(now(), MINUTES));
        db.getAsJsonArray(listName).add(r);
        return r;
    }

    /** Tab 1: applied by the user; 2: waiting for the user's review; 3: reviewed by or copied to them. */
    private List<JsonObject> inTab(List<JsonObject> requests, JsonObject u, int tab, int pending) {
        String me = s(u, "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : requests) {
            boolean approver = s(r, "approver").equals(me);
            if (tab == 1 ? s(r, "user").equals(me) : tab == 2 ? approver && n(r, "status") == pending
                    : (approver && n(r, "status") != pending) || strings(r.getAsJsonArray("copy")).contains(me)) {
                out.add(r);
            }
        }
        Collections.sort(out, (a, b) -> s(b, "applied").compareTo(s(a, "applied")));
        return out;
    }

    /** A request the user applied for, reviews or is copied on. */
    private JsonObject involved(String listName, String id, JsonObject u) {
        JsonObject r = find(listName, "id", id);
        String me = s(u, "id");
        check(r != null && (s(r, "user").equals(me) || s(r, "approver").equals(me) || strings(r.getAsJsonArray("copy")).contains(me)),
                "申请不存在");
        return r;
    }

    private void review(String listName, String id, JsonObject u, String status, int pending, String pass, String reject) {
        JsonObject r = find(listName, "id", id);
        check(r != null && s(r, "approver").equals(s(u, "id")), "无权审批该申请");
        check(n(r, "status") == pending, "该申请已审批");
        check(status.equals(pass) || status.equals(reject), "审批结果有误");
        r.addProperty("status", Integer.parseInt(status));
        r.addProperty("reviewed", format(now(), MINUTES));
    }

    // ---------------------------------------------------------------- rules and lookups

    private String newToken(JsonObject u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, s(u, "id"));
        return token;
    }

    /** The code must be the one last sent to that phone for that type; use ends it. */
    private void useCode(String phone, int type, String code, boolean use) {
        String sent = codes.get(phone + "#" + type);
        check(sent != null, "请先获取验证码");
        check(sent.equals(code), "验证码错误");
        if (use) {
            codes.remove(phone + "#" + type);
        }
    }

    private static void checkPassword(String password) {
        check(password != null && password.matches(PASSWORD), "密码须为6-12位字母、数字或符号的组合");
    }

    private static String payPassword(String password) {
        check(password.matches("\\d{6}"), "支付密码须为6位数字");
        return password;
    }

    private static void checkPay(JsonObject u, String password) {
        check(!s(u, "payPassword").isEmpty(), "请先设置支付密码");
        check(s(u, "payPassword").equals(password), "支付密码错误");
    }

    private JsonObject cardByNumber(JsonObject u, String cardNo, String activeCode) {
        JsonObject card = find("cards", "ic_card_no", cardNo);
        check(card != null, "卡号不存在");
        check(s(card, "active_code").equals(activeCode), "激活码错误");
        checkBindable(u, card);
        return card;
    }

    private static void checkBindable(JsonObject u, JsonObject card) {
        check(!hasCard(u, s(card, "id")), "该卡片已绑定");
        check(!card.get("bound").getAsBoolean(), "该卡片已被绑定");
    }

    private static void bind(JsonObject u, JsonObject card) {
        u.getAsJsonArray("cards").add(s(card, "id"));
        card.addProperty("bound", true);
    }

    private static boolean hasCard(JsonObject u, String cardId) {
        return strings(u.getAsJsonArray("cards")).contains(cardId);
    }

    private JsonObject ownCard(JsonObject u, String cardId) {
        check(hasCard(u, cardId), cardId.isEmpty() || "-1".equals(cardId) ? "请先绑定卡片" : "无权查看该卡片");
        return find("cards", "id", cardId);
    }

    private JsonObject channel(String id) {
        JsonObject ch = find("channels", "id", id);
        check(ch != null, "请选择支付方式");
        return ch;
    }

    /** amount x fee_percentage, rounded to cents, kept within [fee_min, fee_max]. */
    private static BigDecimal fee(JsonObject channel, BigDecimal amount) {
        BigDecimal fee = amount.multiply(new BigDecimal(s(channel, "fee_percentage"))).setScale(2, RoundingMode.HALF_UP);
        BigDecimal min = new BigDecimal(s(channel, "fee_min"));
        BigDecimal max = new BigDecimal(s(channel, "fee_max"));
        return fee.compareTo(min) < 0 ? min : fee.compareTo(max) > 0 ? max : fee;
    }

    private void addBill(String listName, String ownerKey, String owner, int type, BigDecimal price, String way, String status) {
        db.getAsJsonArray(listName).add(obj(ownerKey, owner, "type", type, "time", format(now(), "yyyy-MM-dd HH:mm:ss"),
                "price", money(price), "way", way, "status", status));
    }

    /** The page path of a notice or article, relative to the resource URL; each look counts a click. */
    private String noticePage(String id, String kind) {
        JsonObject n = find("notices", "id", id);
        check(n != null && kind.equals(s(n, "kind")), "内容不存在");
        n.addProperty("clicks", n(n, "clicks") + 1);
        return "Home/Page/notice/" + id;
    }

    private List<JsonObject> notices(String kind, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : all("notices", "kind", kind)) {
            if (type == 0 || type == n(n, "type")) {
                out.add(n);
            }
        }
        return out;
    }

    private List<JsonObject> myMessages(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : all("messages", "user", s(u, "id"))) {
            if (!m.get("deleted").getAsBoolean()) {
                out.add(m);
            }
        }
        return out;
    }

    /** 1 parent, 2 teacher, 3 both: from the kinds of card the user holds. */
    private int userType(JsonObject u) {
        boolean child = false;
        boolean teacher = false;
        for (JsonObject card : cardsOf(u)) {
            child |= "1".equals(s(card, "type"));
            teacher |= "2".equals(s(card, "type"));
        }
        return child && teacher ? 3 : teacher ? 2 : 1;
    }

    private boolean isTeacher(JsonObject u) {
        return userType(u) >= 2;
    }

    private void requireTeacher(JsonObject u) {
        check(isTeacher(u), "仅教师可用");
    }

    private List<JsonObject> teachers() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : list("users")) {
            if (isTeacher(u)) {
                out.add(u);
            }
        }
        return out;
    }

    private List<JsonObject> colleagues(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : isTeacher(u) ? teachers() : new ArrayList<JsonObject>()) {
            if (t != u) {
                out.add(t);
            }
        }
        return out;
    }

    /** The teachers of the user's children's classes, but the user. */
    private List<JsonObject> childTeachers(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cls : childClasses(u)) {
            for (JsonObject t : objects(cls.getAsJsonArray("teachers"))) {
                JsonObject teacher = find("users", "id", s(t, "user"));
                if (teacher != u && !out.contains(teacher)) {
                    out.add(teacher);
                }
            }
        }
        return out;
    }

    private String nameOf(String userId) {
        return s(find("users", "id", userId), "real_name");
    }

    /** Teachers in a department and the departments under it. */
    private int staffCount(String departmentId) {
        int count = 0;
        for (JsonObject t : teachers()) {
            count += s(t, "department").equals(departmentId) ? 1 : 0;
        }
        for (JsonObject d : all("departments", "parent", departmentId)) {
            count += staffCount(s(d, "id"));
        }
        return count;
    }

    private List<JsonObject> cardsOf(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : strings(u.getAsJsonArray("cards"))) {
            out.add(find("cards", "id", id));
        }
        return out;
    }

    private List<JsonObject> parentsOf(JsonObject card) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : list("users")) {
            if (hasCard(u, s(card, "id"))) {
                out.add(u);
            }
        }
        return out;
    }

    private List<JsonObject> cardsOfClass(int classId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject card : all("cards", "type", "1")) {
            if (n(card, "class") == classId) {
                out.add(card);
            }
        }
        return out;
    }

    private List<JsonObject> childClasses(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject card : cardsOf(u)) {
            JsonObject cls = "1".equals(s(card, "type")) ? classOf(n(card, "class")) : null;
            if (cls != null && !out.contains(cls)) {
                out.add(cls);
            }
        }
        return out;
    }

    private List<JsonObject> teacherClasses(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cls : isTeacher(u) ? list("classes") : new ArrayList<JsonObject>()) {
            for (JsonObject t : objects(cls.getAsJsonArray("teachers"))) {
                if (s(t, "user").equals(s(u, "id")) && !out.contains(cls)) {
                    out.add(cls);
                }
            }
        }
        return out;
    }

    private static List<Integer> classIds(List<JsonObject> classes) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject cls : classes) {
            out.add(n(cls, "id"));
        }
        return out;
    }

    private JsonObject classOf(int id) {
        return find("classes", "id", String.valueOf(id));
    }

    private String className(JsonObject card) {
        return "1".equals(s(card, "type")) ? s(classOf(n(card, "class")), "name") : "";
    }

    private JsonObject room(String id) {
        for (JsonObject f : list("floors")) {
            for (JsonObject r : objects(f.getAsJsonArray("rooms"))) {
                if (s(r, "id").equals(id)) {
                    return r;
                }
            }
        }
        return null;
    }

    private JsonObject contactMark(JsonObject viewer, String mobile) {
        for (JsonObject m : all("contactMarks", "viewer", s(viewer, "id"))) {
            if (s(m, "mobile").equals(mobile)) {
                return m;
            }
        }
        return null;
    }

    private JsonObject school() {
        return db.getAsJsonObject("school");
    }

    private String abs(String path) {
        return path.isEmpty() ? "" : origin + path;
    }

    // ---------------------------------------------------------------- small helpers

    static Fail fail(String message) {
        return new Fail(400, message);
    }

    static void check(boolean ok, String message) {
        if (!ok) {
            throw fail(message);
        }
    }

    /** A field as text, "" when it or its object is missing. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A field as a number, 0 when it or its object is missing. */
    static int n(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** An object from key, value pairs; values are JSON, a list of objects, a number, a boolean or text. */
    @SuppressWarnings("unchecked")
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof List ? toArray((List<JsonObject>) v)
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonObject addAll(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            to.add(e.getKey(), e.getValue());
        }
        return to;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.add(key, o.get(key).deepCopy());
        }
        return out;
    }

    private List<JsonObject> list(String name) {
        return objects(db.getAsJsonArray(name));
    }

    private List<JsonObject> all(String name, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) {
            if (value.equals(s(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject find(String name, String key, String value) {
        List<JsonObject> found = all(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private int nextId(String name) {
        int max = 0;
        for (JsonObject o : list(name)) {
            max = Math.max(max, n(o, "id"));
        }
        return max + 1;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    /** Newest first by the "time" field; limit 0 keeps all. */
    private static List<JsonObject> latest(List<JsonObject> rows, int limit) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, (a, b) -> Long.compare(secs(s(b, "time")), secs(s(a, "time"))));
        return limit > 0 && sorted.size() > limit ? sorted.subList(0, limit) : sorted;
    }

    /** Page pageNum (from 1) of size rows (10 when not given). */
    private static <T> List<T> page(List<T> rows, int pageNum, int size) {
        size = size > 0 ? size : 10;
        int from = (Math.max(pageNum, 1) - 1) * size;
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private String unquote(String text) {
        if (text != null && text.startsWith("\"")) {
            try {
                return gson.fromJson(text, String.class);
            } catch (RuntimeException e) {
                return text;
            }
        }
        return text == null ? "" : text;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /** Local "yyyy-MM-dd HH:mm[:ss]" or "yyyy-MM-dd" in unix seconds. */
    static long secs(String time) {
        String pattern = time.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : time.length() > 10 ? MINUTES : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
