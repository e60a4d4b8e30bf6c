// Stand-in for the app's backend: REST endpoints, chat WebSocket, Qiniu form upload and file GETs.
package com.fentano.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The backend's REST endpoints over in-memory state, seeded from seed.json. Every handler returns
 * the envelope's data or throws {@link Fail} with an errno and errmsg.
 */
final class Api {
    static final String NOT_LOGGED_IN = "901007";
    static final String EXISTS = "901003";
    static final String UNBOUND = "901021";
    static final String BAD_PARAM = "901001";
    static final String NO_ACCOUNT = "901002";
    static final String BAD_PASSWORD = "901004";
    static final String BAD_CODE = "901005";
    static final String NOT_FOUND = "901006";
    static final String FORBIDDEN = "901008";
    static final String CONFLICT = "901009";

    static final class Fail extends RuntimeException {
        final String errno;

        Fail(String errno, String errmsg) {
            super(errmsg);
            this.errno = errno;
        }
    }

    final String base;
    private final Random random = new Random();
    private int userSeq = 10000;
    private int seq = 100;

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    final List<String[]> outbox = new ArrayList<>();
    private final Map<String, String> binds = new HashMap<>();
    private final Set<String> qiniuTokens = new HashSet<>();

    private final JsonArray fields = new JsonArray();
    private final Map<String, String> cityNames = new LinkedHashMap<>();
    private final JsonObject cityData = new JsonObject();
    private final JsonArray contractTypes = new JsonArray();
    private final JsonArray askConfig = new JsonArray();
    private final Map<String, String> tagNames = new HashMap<>();
    final JsonObject activity;
    private final JsonObject version;

    private final Map<String, JsonObject> firms = new LinkedHashMap<>();
    final Map<String, JsonObject> contracts = new LinkedHashMap<>();
    private final Map<String, JsonObject> questions = new LinkedHashMap<>();
    private final Map<String, JsonObject> replies = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, String> favorites = new LinkedHashMap<>();
    private final Set<String> likes = new HashSet<>();
    final Set<String> reports = new HashSet<>();
    private final List<JsonObject> sysmsgs = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();

    Api(String base, JsonObject seed) {
        this.base = base;
        for (JsonElement name : seed.getAsJsonArray("fields")) {
            fields.add(obj("name", name.getAsString(), "value", fields.size() + 1));
        }
        JsonArray hot = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject city = obj("city", s(c, "city"), "code", s(c, "code"), "initial", s(c, "initial"));
            cityNames.put(s(c, "code"), s(c, "city"));
            all.add(city);
            if (c.get("hot").getAsBoolean()) {
                hot.add(city);
            }
        }
        cityData.add("hot", hot);
        cityData.add("all", all);
        for (JsonElement name : seed.getAsJsonArray("contractTypes")) {
            contractTypes.add(obj("typename", name.getAsString(), "value", contractTypes.size() + 1));
        }
        int tag = 0;
        for (JsonElement e : seed.getAsJsonArray("askConfig")) {
            JsonArray tags = new JsonArray();
            for (JsonElement name : e.getAsJsonObject().getAsJsonArray("fields")) {
                tagNames.put("" + ++tag, name.getAsString());
                tags.add(obj("name", name.getAsString(), "value", "" + tag, "display", "1"));
            }
            askConfig.add(obj("name", s(e.getAsJsonObject(), "name"), "fields", tags));
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            for (String key : new String[]{"avatar", "city", "signature", "industry", "company", "profession",
                    "organiz_name", "edu", "introduce", "skill"}) {
                if (!u.has(key)) {
                    u.addProperty(key, "");
                }
            }
            if (!u.has("tel_service")) {
                u.addProperty("tel_service", 0);
            }
            u.addProperty("user_id", "" + ++userSeq);
            users.put(s(u, "user_id"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("firms")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("office_id", "" + (firms.size() + 1));
            f.addProperty("avatar", "");
            firms.put(s(f, "office_id"), f);
        }
        for (JsonElement e : seed.getAsJsonArray("contracts")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("id", "" + (contracts.size() + 1));
            contracts.put(s(c, "id"), c);
        }
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            String uid = s(byMobile(s(q, "mobile")), "user_id");
            JsonObject question = newQuestion(uid, s(q, "type"), s(q, "title"), s(q, "content"), s(q, "cid"), "0", "");
            if (q.has("answers")) {
                for (JsonElement a : q.getAsJsonArray("answers")) {
                    addReply(question, "answer", s(byMobile(s(a.getAsJsonObject(), "mobile")), "user_id"),
                            s(a.getAsJsonObject(), "content"), "", "0", null);
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("cases")) {
            JsonObject c = e.getAsJsonObject();
            newOrder(s(byMobile(s(c, "mobile")), "user_id"), s(c, "desc"), s(c, "cid"), s(c, "city"));
        }
        activity = seed.getAsJsonObject("activity");
        version = seed.getAsJsonObject("version");
        version.addProperty("url", base + "/files/app.apk");
    }

    JsonElement handle(String path, JsonObject body, String token) {
        JsonObject me = tokens.containsKey(token) ? users.get(tokens.get(token)) : null;
        switch (path) {
            case "lawyer/field":
                return fields;
            case "base/city":
                return cityData;
            case "base/contractConfig":
                return contractTypes;
            case "base/askconfig":
                return askConfig();
            case "base/sendcode":
                return sendCode(body);
            case "base/validcode":
                checkCode(body, s(body, "type"));
                return new JsonObject();
            case "user/checkaccount":
                if (byMobile(need(body, "mobile", "请输入手机号")) != null) {
                    throw new Fail(EXISTS, "该手机号码已被注册");
                }
                return new JsonObject();
            case "user/register":
                return register(body);
            case "user/login":
                return login(body);
            case "user/password":
                return resetPassword(body);
            case "user/authlogin":
                return authLogin(body);
            case "user/bind":
                return bind(body);
            case "user/info":
                return userInfo(body, me);
            case "user/update":
                return updateUser(body, auth(me));
            case "user/lawyerauth":
                return lawyerAuth(body, auth(me));
            case "base/qiniuToken":
                return qiniuToken(body);
            case "base/picToken":
                // The URL has the shape of a Qiniu private download URL, with e as a deadline in
                // Unix seconds. Qiniu's token is the access key plus an HMAC-SHA1 of the URL
                // including e. This token is only an unkeyed SHA-1 of the bare pic URL.
                return obj("url", need(body, "pic", "缺少图片地址") + "?e=" + deadline() + "&token=" + sign(s(body, "pic")));
            case "base/checkversion":
                return newer(s(version, "version"), s(body, "version")) ? version : JsonNull.INSTANCE;
            case "base/openActivity":
                return activity;
            case "comment/feedback":
                need(body, "content", "请输入内容");
                body.addProperty("user_id", s(auth(me), "user_id"));
                body.addProperty("create_time", now());
                feedback.add(body);
                return new JsonObject();
            case "recommend/get":
                return page(questionRows(q -> true, me), body, "pn", "ps");
            case "ask/getQuestion":
                return page(questionRows(q -> s(q, "type").equals(s(body, "type_id")), me), body, "pn", "ps");
            case "ask/question":
                return askQuestion(body, auth(me));
            case "ask/getQuestionDetailAndReplay":
                return questionDetail(body, me);
            case "ask/getComment":
                return comments(body, me);
            case "ask/comment":
                return comment(body, auth(me));
            case "ask/commentLike":
                return like(body, auth(me));
            case "ask/editQuestion":
                return editQuestion(body, auth(me));
            case "ask/deleteQuestion":
                return deleteQuestion(body, auth(me));
            case "ask/editComment":
                return editReply(body, auth(me));
            case "ask/deleteComment":
                return deleteReply(body, auth(me));
            case "ask/questions":
                return myQuestions(body, auth(me));
            case "ask/answers":
                return myAnswers(body, auth(me));
            case "s/search":
                return search(body, me);
            case "lawyer/get":
                return page(lawyerRows(u -> matches(u, body)), body, "page_num", "page_size");
            case "firm/get":
                return page(firmRows(f -> matches(f, body)), body, "page_num", "page_size");
            case "lawyer/detail":
                return lawyerDetail(body, me);
            case "firm/detail":
                return firmDetail(body, me);
            case "contract/get":
                return contractList(body);
            case "contract/detail":
                return contractDetail(body, me);
            case "lawcase/get":
                return caseList(body);
            case "lawcase/detail":
                return caseDetail(body);
            case "find/createDelegation":
                return createOrder(body, auth(me));
            case "orders/confirm":
                return confirmOrder(body, auth(me));
            case "orders/getall":
                return orderList(body, auth(me));
            case "orders/getdetail":
                return orderDetail(body, auth(me));
            case "orders/closeDelegation":
                return closeOrder(body, auth(me));
            case "favorite/add":
                return favorite(body, auth(me), true);
            case "favorite/delete":
                return favorite(body, auth(me), false);
            case "favorite/get":
                return favoriteList(body, auth(me));
            case "systemmsg/get":
                return systemMessages(body, auth(me));
            case "systemmsg/unread":
                return unread(auth(me));
            default:
                throw new Fail(NOT_FOUND, "接口不存在：" + path);
        }
    }

    // ---------------------------------------------------------------- account

    private JsonElement sendCode(JsonObject body) {
        String mobile = need(body, "mobile", "请输入手机号");
        String type = need(body, "type", "缺少验证码类型");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(BAD_PARAM, "请输入正确的手机号");
        }
        if (type.equals("1") && byMobile(mobile) != null) {
            throw new Fail(EXISTS, "该手机号码已被注册");
        }
        if (type.equals("3") && byMobile(mobile) == null) {
            throw new Fail(NO_ACCOUNT, "该手机号码未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(type + "/" + mobile, code);
        outbox.add(new String[]{mobile, code, type});
        System.out.println("[sms] " + mobile + ": 您的验证码是" + code + "（类型 " + type + "）");
        return new JsonObject();
    }

    private void checkCode(JsonObject body, String type) {
        String code = codes.get(type + "/" + s(body, "mobile"));
        if (code == null || !code.equals(s(body, "vcode"))) {
            throw new Fail(BAD_CODE, "验证码错误");
        }
    }

    private JsonElement register(JsonObject body) {
        String mobile = need(body, "mobile", "请输入手机号");
        checkCode(body, "1");
        if (byMobile(mobile) != null) {
            throw new Fail(EXISTS, "该手机号码已被注册");
        }
        JsonObject u = newUser(mobile, password(body), need(body, "true_name", "请输入账号名称"), s(body, "avatar"));
        codes.remove("1/" + mobile);
        return withToken(u);
    }

    private JsonElement login(JsonObject body) {
        JsonObject u = byMobile(need(body, "mobile", "手机号不能为空"));
        if (u == null) {
            throw new Fail(NO_ACCOUNT, "该手机号码未注册");
        }
        if (!s(u, "password").equals(s(body, "password"))) {
            throw new Fail(BAD_PASSWORD, "手机号或密码错误");
        }
        return withToken(u);
    }

    private JsonElement resetPassword(JsonObject body) {
        JsonObject u = byMobile(need(body, "mobile", "请输入手机号"));
        if (u == null) {
            throw new Fail(NO_ACCOUNT, "该手机号码未注册");
        }
        checkCode(body, "3");
        u.addProperty("password", password(body));
        codes.remove("3/" + s(u, "mobile"));
        return new JsonObject();
    }

    private JsonElement authLogin(JsonObject body) {
        String uid = binds.get(need(body, "from", "缺少登录方式") + "/" + need(body, "openid", "缺少openid"));
        if (uid == null) {
            throw new Fail(UNBOUND, "该账号尚未绑定手机号");
        }
        return withToken(users.get(uid));
    }

    private JsonElement bind(JsonObject body) {
        String mobile = need(body, "mobile", "请输入手机号");
        String key = need(body, "from", "缺少登录方式") + "/" + need(body, "openid", "缺少openid");
        checkCode(body, "4");
        JsonObject u = byMobile(mobile);
        if (u == null) {
            if (s(body, "password").isEmpty()) {
                throw new Fail(NO_ACCOUNT, "该手机号码未注册");
            }
            u = newUser(mobile, password(body), s(body, "name"), s(body, "head_img"));
        } else if (!s(body, "password").isEmpty()) {
            throw new Fail(EXISTS, "该手机号码已被注册");
        }
        binds.put(key, s(u, "user_id"));
        codes.remove("4/" + mobile);
        return withToken(u);
    }

    private JsonElement userInfo(JsonObject body, JsonObject me) {
        if (!s(body, "user_id").isEmpty()) {
            JsonObject u = users.get(s(body, "user_id"));
            if (u == null) {
                throw new Fail(NOT_FOUND, "用户不存在");
            }
            return obj("user_id", s(u, "user_id"), "true_name", s(u, "true_name"), "avatar", s(u, "avatar"));
        }
        return bean(auth(me));
    }

    private JsonElement updateUser(JsonObject body, JsonObject me) {
        for (String key : new String[]{"true_name", "avatar", "sex", "industry", "company", "profession", "city",
                "signature"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                me.addProperty(key, s(body, key));
            }
        }
        if (body.has("tel_service")) {
            me.addProperty("tel_service", "1".equals(s(body, "tel_service")) ? 1 : 0);
        }
        return new JsonObject();
    }

    private JsonElement lawyerAuth(JsonObject body, JsonObject me) {
        for (String key : new String[]{"certify_num", "certify_front", "certify_back", "certify_check", "card_num",
                "card_front", "card_back", "true_name", "organiz_name", "city", "skill"}) {
            need(body, key, "请完善认证资料：" + key);
        }
        for (String key : new String[]{"certify_num", "certify_front", "certify_back", "certify_check", "card_front",
                "card_back", "avatar", "true_name", "sex", "organiz_name", "city", "edu", "skill", "introduce"}) {
            me.addProperty(key, s(body, key));
        }
        me.addProperty("card_num", Base64.getEncoder().encodeToString(s(body, "card_num").getBytes(StandardCharsets.UTF_8)));
        if (!"2".equals(s(me, "user_type"))) {
            me.addProperty("status", "3");
        }
        return new JsonObject();
    }

    /** Approves a pending lawyer certification. */
    void approve(JsonObject u) {
        u.addProperty("user_type", "2");
        u.addProperty("status", "1");
    }

    private JsonObject newUser(String mobile, String password, String name, String avatar) {
        JsonObject u = obj("user_id", "" + ++userSeq, "mobile", mobile, "password", password, "true_name", name,
                "avatar", avatar, "user_type", "1", "status", "0", "sex", "0", "tel_service", 0);
        for (String key : new String[]{"city", "signature", "industry", "company", "profession", "organiz_name", "edu",
                "introduce", "skill"}) {
            u.addProperty(key, "");
        }
        users.put(s(u, "user_id"), u);
        return u;
    }

    private static String password(JsonObject body) {
        String password = need(body, "password", "密码不能为空");
        if (!password.equals(s(body, "repassword"))) {
            throw new Fail(BAD_PARAM, "两次输入密码不一致");
        }
        return password;
    }

    private JsonObject withToken(JsonObject u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(token, s(u, "user_id"));
        JsonObject bean = bean(u);
        bean.addProperty("token", token);
        return bean;
    }

    private static JsonObject bean(JsonObject u) {
        JsonObject bean = u.deepCopy();
        bean.remove("password");
        return bean;
    }

    JsonObject byMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (s(u, "mobile").equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject auth(JsonObject me) {
        if (me == null) {
            throw new Fail(NOT_LOGGED_IN, "请先登录");
        }
        return me;
    }

    /** Whether dotted version a is above b, part by part as numbers ("1.1" above "1.0.0"). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && x[i].matches("\\d+") ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && y[i].matches("\\d+") ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- qiniu

    private JsonElement qiniuToken(JsonObject body) {
        String bucket = s(body, "key").isEmpty() ? "fentano-public" : s(body, "key");
        String policy = Base64.getUrlEncoder().encodeToString(obj("scope", bucket, "deadline", deadline()).toString()
                .getBytes(StandardCharsets.UTF_8));
        // A Qiniu upload token is the access key, an HMAC-SHA1 of the encoded policy under the
        // secret key, and the policy. Here the first part is the word stub and the signature is an
        // unkeyed SHA-1, so a token passes validUploadToken only if this server issued it and
        // recorded it in qiniuTokens.
        String token = "stub:" + sign(policy) + ":" + policy;
        qiniuTokens.add(token);
        return obj("token", token, "domain", base + "/files");
    }

    boolean validUploadToken(String token) {
        return qiniuTokens.contains(token);
    }

    private static long deadline() {
        return System.currentTimeMillis() / 1000 + 3600;
    }

    static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- questions

    private JsonArray askConfig() {
        JsonArray config = askConfig.deepCopy();
        for (JsonElement type : config) {
            for (JsonElement f : type.getAsJsonObject().getAsJsonArray("fields")) {
                String value = s(f.getAsJsonObject(), "value");
                int n = 0;
                for (JsonObject q : questions.values()) {
                    n += Arrays.asList(s(q, "cid").split(",")).contains(value) ? 1 : 0;
                }
                f.getAsJsonObject().addProperty("topic_num", "" + n);
            }
        }
        return config;
    }

    private JsonObject newQuestion(String uid, String type, String title, String content, String cid, String anonymous,
                                   String pics) {
        JsonObject q = obj("qid", "" + ++seq, "uid", uid, "type", type, "title", title, "content", content, "cid", cid,
                "is_anonymous", anonymous, "pics", pics, "ctime", now(), "views", 0);
        questions.put(s(q, "qid"), q);
        return q;
    }

    private JsonElement askQuestion(JsonObject body, JsonObject me) {
        String type = need(body, "type_id", "请选择问题类型");
        if (!type.matches("[123]")) {
            throw new Fail(BAD_PARAM, "问题类型不存在");
        }
        JsonObject q = newQuestion(s(me, "user_id"), type, title(body), s(body, "content"),
                need(body, "cid", "请选择领域"), anonymous(body), s(body, "pics"));
        return obj("qid", s(q, "qid"));
    }

    private JsonElement editQuestion(JsonObject body, JsonObject me) {
        JsonObject q = own(questions, s(body, "qid"), "uid", me, "该问题不存在");
        String type = need(body, "type_id", "请选择问题类型");
        if (!type.matches("[123]")) {
            throw new Fail(BAD_PARAM, "问题类型不存在");
        }
        q.addProperty("type", type);
        q.addProperty("title", title(body));
        q.addProperty("cid", need(body, "cid", "请选择领域"));
        q.addProperty("content", s(body, "content"));
        q.addProperty("is_anonymous", anonymous(body));
        q.addProperty("pics", s(body, "pics"));
        return new JsonObject();
    }

    private JsonElement deleteQuestion(JsonObject body, JsonObject me) {
        JsonObject q = own(questions, s(body, "qid"), "uid", me, "该问题不存在");
        questions.remove(s(q, "qid"));
        replies.values().removeIf(r -> s(r, "thread_id").equals(s(q, "qid")));
        return new JsonObject();
    }

    private static String title(JsonObject body) {
        String title = need(body, "title", "请输入您的问题").trim();
        if (title.length() < 4 || title.length() > 50) {
            throw new Fail(BAD_PARAM, "标题内容需要4至50字");
        }
        return title;
    }

    private static String anonymous(JsonObject body) {
        return "1".equals(s(body, "is_anonymous")) ? "1" : "0";
    }

    private List<JsonObject> questionRows(Predicate<JsonObject> filter, JsonObject viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : newestFirst(questions)) {
            if (filter.test(q)) {
                List<JsonObject> answers = replies("answer", s(q, "qid"), null);
                JsonObject last = answers.isEmpty() ? null : answers.get(answers.size() - 1);
                rows.add(obj("qid", s(q, "qid"), "uid", s(q, "uid"), "title", s(q, "title"), "content", s(q, "content"),
                        "type", s(q, "type"), "typename", typeName(s(q, "type")), "tagname", tags(s(q, "cid")),
                        "answerer", last == null ? "" : displayName(last, "user_id"),
                        "answer_content", last == null ? "" : s(last, "content"), "rank", rank(q),
                        "reply_count", "" + answers.size(), "pics", s(q, "pics"),
                        "is_reported", reported(viewer, "question", s(q, "qid")),
                        "report_url", page("report", "question", s(q, "qid"))));
            }
        }
        return rows;
    }

    private JsonElement questionDetail(JsonObject body, JsonObject me) {
        JsonObject q = find(questions, s(body, "qid"), "该问题不存在");
        q.addProperty("views", q.get("views").getAsInt() + 1);
        String qid = s(q, "qid");
        JsonObject owner = users.get(s(q, "uid"));
        JsonObject question = obj("qid", qid, "uid", s(q, "uid"), "uname", s(owner, "true_name"),
                "title", s(q, "title"), "content", s(q, "content"), "pics", s(q, "pics"), "type", s(q, "type"),
                "tag_name", tags(s(q, "cid")), "author_type", authorType(owner),
                "is_anonymous", s(q, "is_anonymous"), "anonymous_username", displayName(q, "uid"),
                "signature", s(owner, "signature"), "avatar", s(owner, "avatar"),
                "comment_counts", "" + replies("comment", qid, null).size(),
                "is_favorite", favorite(me, "question", qid) ? "1" : "0",
                "share_url", page("share", "question", qid), "report_url", page("report", "question", qid),
                "is_reported", reported(me, "question", qid));
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject a : replies("answer", qid, null)) {
            JsonObject row = replyRow(a, me);
            String rid = s(a, "reply_id");
            List<JsonObject> under = replies("reply", qid, rid);
            JsonArray firstRows = new JsonArray();
            for (JsonObject r : under.subList(0, Math.min(2, under.size()))) {
                firstRows.add(obj("anonymous_username", displayName(r, "user_id"), "content", s(r, "content")));
            }
            row.addProperty("pics", s(a, "pics"));
            row.addProperty("up", "" + likes(rid));
            row.addProperty("is_liked", me != null && likes.contains(s(me, "user_id") + "/" + rid) ? "1" : "0");
            row.addProperty("reply_count", "" + under.size());
            row.add("comment_rows", firstRows);
            answers.add(row);
        }
        JsonObject page = page(answers, body, "pn", "ps");
        return obj("total", page.get("total"), "question", question, "comment", page.get("rows"));
    }

    private JsonElement comments(JsonObject body, JsonObject me) {
        String qid = find(questions, s(body, "thread_id"), "该问题不存在").get("qid").getAsString();
        boolean underAnswer = !s(body, "reply_id").isEmpty();
        if (underAnswer) {
            find(replies, s(body, "reply_id"), "该回答不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : underAnswer ? replies("reply", qid, s(body, "reply_id")) : replies("comment", qid, null)) {
            JsonObject target = replies.get(s(r, "replyed_id"));
            JsonObject row = replyRow(r, me);
            row.addProperty("replyed_id", s(r, "replyed_id"));
            row.addProperty("parent_id", s(r, "parent_id"));
            row.addProperty("cuname", target == null || "answer".equals(s(target, "kind")) ? ""
                    : displayName(target, "user_id"));
            rows.add(row);
        }
        return page(rows, body, "pn", "ps");
    }

    private JsonObject replyRow(JsonObject r, JsonObject viewer) {
        JsonObject author = users.get(s(r, "user_id"));
        return obj("reply_id", s(r, "reply_id"), "thread_id", s(r, "thread_id"), "user_id", s(r, "user_id"),
                "owner_uid", s(r, "owner_uid"), "owner_name", s(r, "owner_name"),
                "author_name", displayName(r, "user_id"), "author_type", authorType(author),
                "is_anonymous", s(r, "is_anonymous"), "anonymous_username", displayName(r, "user_id"),
                "signature", s(author, "signature"), "avatar", "1".equals(s(r, "is_anonymous")) ? "" : s(author, "avatar"),
                "content", s(r, "content"), "ctime", s(r, "ctime"),
                "is_reported", reported(viewer, "comment", s(r, "reply_id")),
                "report_url", page("report", "comment", s(r, "reply_id")));
    }

    private JsonElement comment(JsonObject body, JsonObject me) {
        JsonObject q = find(questions, s(body, "thread_id"), "该问题不存在");
        String content = need(body, "content", "请输入评论内容");
        String replyed = s(body, "replyed_id");
        String kind = "1".equals(s(body, "is_comment")) ? "comment"
                : "0".equals(s(body, "is_comment")) || !replyed.isEmpty() ? "reply" : "answer";
        JsonObject target = null;
        if (!replyed.isEmpty()) {
            target = find(replies, replyed, "回复的内容不存在");
        } else if (kind.equals("reply")) {
            throw new Fail(BAD_PARAM, "缺少回复对象");
        }
        JsonObject r = addReply(q, kind, s(me, "user_id"), content, s(body, "pics"), anonymous(body), target);
        String qid = s(q, "qid");
        String ownerName = s(users.get(s(q, "uid")), "true_name");
        String answer = s(r, "parent_id");
        String to = kind.equals("reply") ? s(replies.get(answer), "user_id") : s(q, "uid");
        if (kind.equals("answer")) {
            notify(to, me, "question", s(q, "title"), content, "thread_id", qid);
        } else if (kind.equals("comment")) {
            notify(to, me, "comment", s(q, "title"), content, "thread_id", qid, "is_comment", "1",
                    "owner_uid", s(q, "uid"), "owner_name", ownerName);
        } else {
            for (String uid : to.equals(s(q, "uid")) ? new String[]{to} : new String[]{to, s(q, "uid")}) {
                notify(uid, me, "comment", s(q, "title"), content, "thread_id", qid, "is_comment", "0",
                        "reply_id", answer, "owner_uid", s(q, "uid"), "owner_name", ownerName);
            }
        }
        if (target != null && !"answer".equals(s(target, "kind")) && !s(target, "user_id").equals(to)
                && !s(target, "user_id").equals(s(q, "uid"))) {
            boolean onQuestion = kind.equals("comment");
            notify(s(target, "user_id"), me, "comment", s(q, "title"), content, "thread_id", qid,
                    "is_comment", onQuestion ? "1" : "0", "reply_id", onQuestion ? s(target, "reply_id") : answer,
                    "owner_uid", s(q, "uid"), "owner_name", ownerName);
        }
        return new JsonObject();
    }

    private JsonObject addReply(JsonObject q, String kind, String uid, String content, String pics, String anonymous,
                                JsonObject target) {
        String parent = target == null ? "" : "answer".equals(s(target, "kind")) ? s(target, "reply_id")
                : s(target, "parent_id");
        JsonObject r = obj("reply_id", "" + ++seq, "thread_id", s(q, "qid"), "kind", kind, "user_id", uid,
                "owner_uid", s(q, "uid"), "owner_name", s(users.get(s(q, "uid")), "true_name"),
                "content", content, "pics", pics, "is_anonymous", anonymous, "ctime", now(),
                "replyed_id", target == null ? "" : s(target, "reply_id"), "parent_id", kind.equals("reply") ? parent : "");
        replies.put(s(r, "reply_id"), r);
        return r;
    }

    private JsonElement like(JsonObject body, JsonObject me) {
        JsonObject r = find(replies, s(body, "reply_id"), "该回答不存在");
        if (!likes.add(s(me, "user_id") + "/" + s(r, "reply_id"))) {
            throw new Fail(CONFLICT, "您已经点过赞了");
        }
        return new JsonObject();
    }

    private JsonElement editReply(JsonObject body, JsonObject me) {
        JsonObject r = own(replies, s(body, "rid"), "user_id", me, "该回答不存在");
        r.addProperty("content", need(body, "content", "请输入评论内容"));
        r.addProperty("is_anonymous", anonymous(body));
        r.addProperty("pics", s(body, "pics"));
        return new JsonObject();
    }

    private JsonElement deleteReply(JsonObject body, JsonObject me) {
        JsonObject r = own(replies, s(body, "rid"), "user_id", me, "该评论不存在");
        String rid = s(r, "reply_id");
        replies.values().removeIf(x -> s(x, "reply_id").equals(rid) || s(x, "parent_id").equals(rid));
        return new JsonObject();
    }

    private JsonElement myQuestions(JsonObject body, JsonObject me) {
        List<JsonObject> rows = questionRows(q -> s(q, "uid").equals(s(me, "user_id")), me);
        return page(rows, body, "pn", "ps");
    }

    private JsonElement myAnswers(JsonObject body, JsonObject me) {
        boolean answers = "1".equals(s(body, "type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : newestFirst(replies)) {
            if (s(r, "user_id").equals(s(me, "user_id")) && answers == "answer".equals(s(r, "kind"))) {
                JsonObject row = obj("thread_id", s(r, "thread_id"), "title", s(questions.get(s(r, "thread_id")), "title"),
                        "content", s(r, "content"), "ctime", s(r, "ctime"));
                if (!answers) {
                    row.addProperty("parent_id", s(r, "parent_id"));
                    row.addProperty("owner_uid", s(r, "owner_uid"));
                    row.addProperty("owner_name", s(r, "owner_name"));
                    row.addProperty("is_comment", "comment".equals(s(r, "kind")) ? "1" : "0");
                }
                rows.add(row);
            }
        }
        return page(rows, body, "pn", "ps");
    }

    private List<JsonObject> replies(String kind, String qid, String parent) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : replies.values()) {
            if (s(r, "kind").equals(kind) && s(r, "thread_id").equals(qid) && (parent == null || s(r, "parent_id").equals(parent))) {
                list.add(r);
            }
        }
        return list;
    }

    private int likes(String rid) {
        int n = 0;
        for (String like : likes) {
            n += like.endsWith("/" + rid) ? 1 : 0;
        }
        return n;
    }

    private String rank(JsonObject q) {
        return "" + (q.get("views").getAsInt() + replies("answer", s(q, "qid"), null).size());
    }

    private String typeName(String type) {
        int i = Integer.parseInt(type) - 1;
        return i >= 0 && i < askConfig.size() ? s(askConfig.get(i).getAsJsonObject(), "name") : "";
    }

    private String tags(String cid) {
        List<String> names = new ArrayList<>();
        for (String value : cid.split(",")) {
            if (tagNames.containsKey(value)) {
                names.add(tagNames.get(value));
            }
        }
        return String.join(",", names);
    }

    private String displayName(JsonObject item, String uidKey) {
        return "1".equals(s(item, "is_anonymous")) ? "匿名用户" : s(users.get(s(item, uidKey)), "true_name");
    }

    private static String authorType(JsonObject u) {
        return "2".equals(s(u, "user_type")) && "1".equals(s(u, "status")) ? "认证律师" : "";
    }

    private String reported(JsonObject viewer, String kind, String id) {
        return viewer != null && reports.contains(s(viewer, "user_id") + "/" + kind + "/" + id) ? "1" : "0";
    }

    private String page(String name, String kind, String id) {
        return base + "/page/" + name + "?kind=" + kind + "&id=" + id;
    }

    // ---------------------------------------------------------------- system messages

    private void notify(String to, JsonObject from, String type, String title, String content, String... params) {
        if (to.isEmpty() || to.equals(s(from, "user_id"))) {
            return;
        }
        JsonObject p = new JsonObject();
        for (int i = 0; i < params.length; i += 2) {
            p.addProperty(params[i], params[i + 1]);
        }
        sysmsgs.add(obj("to", to, "title", title, "content", content, "create_time", now(), "pic", "", "type", type,
                "params", p.toString(), "link", ""));
    }

    private JsonElement systemMessages(JsonObject body, JsonObject me) {
        List<JsonObject> mine = new ArrayList<>();
        for (int i = sysmsgs.size() - 1; i >= 0; i--) {
            if (s(sysmsgs.get(i), "to").equals(s(me, "user_id"))) {
                mine.add(sysmsgs.get(i));
            }
        }
        JsonObject page = page(mine, body, "page_num", "page_size");
        JsonArray rows = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("rows")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.remove("to");
            row.remove("read");
            rows.add(row);
        }
        if ("1".equals(s(body, "u"))) {
            for (JsonObject m : mine) {
                m.addProperty("read", "1");
            }
        }
        return obj("total", mine.size(), "rows", rows);
    }

    /** has_unread_msg is 1 while one of the user's messages has not been listed with u=1. */
    private JsonElement unread(JsonObject me) {
        for (JsonObject m : sysmsgs) {
            if (s(m, "to").equals(s(me, "user_id")) && !m.has("read")) {
                return obj("has_unread_msg", 1);
            }
        }
        return obj("has_unread_msg", 0);
    }

    // ---------------------------------------------------------------- find, search, contracts

    private boolean matches(JsonObject item, JsonObject body) {
        String city = s(body, "city");
        String skill = s(body, "skill");
        return (city.isEmpty() || city.equals("0") || city.equals(s(item, "city")))
                && (skill.isEmpty() || skill.equals("0") || Arrays.asList(s(item, "skill").split(",")).contains(skill));
    }

    private List<JsonObject> lawyerRows(Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (!authorType(u).isEmpty() && filter.test(u)) {
                rows.add(obj("user_id", s(u, "user_id"), "true_name", s(u, "true_name"), "organiz_name", s(u, "organiz_name"),
                        "avatar", s(u, "avatar"), "city_name", cityName(s(u, "city")), "skill", s(u, "skill")));
            }
        }
        return rows;
    }

    private List<JsonObject> firmRows(Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : firms.values()) {
            if (filter.test(f)) {
                rows.add(obj("office_id", s(f, "office_id"), "organiz_name", s(f, "organiz_name"), "avatar", s(f, "avatar"),
                        "city_name", cityName(s(f, "city")), "skill", s(f, "skill")));
            }
        }
        return rows;
    }

    private JsonElement lawyerDetail(JsonObject body, JsonObject me) {
        JsonObject u = users.get(s(body, "lawyer_id"));
        if (u == null || authorType(u).isEmpty()) {
            throw new Fail(NOT_FOUND, "该律师不存在");
        }
        String id = s(u, "user_id");
        JsonObject lawyer = obj("user_id", id, "true_name", s(u, "true_name"), "avatar", s(u, "avatar"),
                "organiz_name", s(u, "organiz_name"), "city_name", cityName(s(u, "city")), "edu", s(u, "edu"),
                "introduce", s(u, "introduce"), "signature", s(u, "signature"), "skill", s(u, "skill"),
                "sex", s(u, "sex"), "tel_service", s(u, "tel_service"), "mobile", s(u, "mobile"),
                "is_favorite", favorite(me, "lawyer", id) ? "1" : "0", "share_url", page("share", "lawyer", id));
        return obj("exists_meet_order", "0", "lawyer", lawyer);
    }

    private JsonElement firmDetail(JsonObject body, JsonObject me) {
        JsonObject f = find(firms, s(body, "office_id"), "该律所不存在");
        String id = s(f, "office_id");
        JsonObject firm = obj("organiz_name", s(f, "organiz_name"), "avatar", s(f, "avatar"), "city", s(f, "city"),
                "city_name", cityName(s(f, "city")), "introduce", s(f, "introduce"), "address", s(f, "address"),
                "skill", s(f, "skill"), "scale", s(f, "scale"), "mobile", s(f, "mobile"),
                "is_favorite", favorite(me, "lawfirm", id) ? "1" : "0", "share_url", page("share", "lawfirm", id));
        return obj("firm", firm, "exists_meet_order", "0");
    }

    private List<JsonObject> contractRows(Predicate<JsonObject> filter, String rank) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : newestFirst(contracts)) {
            if (filter.test(c)) {
                list.add(c);
            }
        }
        if (rank.equals("3") || rank.equals("4")) {
            list.sort(Comparator.comparingInt((JsonObject c) -> rank.equals("3") ? collects(c) : c.get("downloads").getAsInt())
                    .reversed());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : list) {
            rows.add(obj("id", s(c, "id"), "title", s(c, "title"), "type", s(c, "type")));
        }
        return rows;
    }

    private int collects(JsonObject c) {
        int n = c.get("collects").getAsInt();
        for (String key : favorites.keySet()) {
            n += key.endsWith("/contract/" + s(c, "id")) ? 1 : 0;
        }
        return n;
    }

    private JsonElement contractList(JsonObject body) {
        String type = s(body, "type");
        return page(contractRows(c -> type.isEmpty() || type.equals("0") || type.equals(s(c, "type")), s(body, "rank")),
                body, "pn", "ps");
    }

    private JsonElement contractDetail(JsonObject body, JsonObject me) {
        JsonObject c = find(contracts, s(body, "contract_id"), "该合同不存在");
        String id = s(c, "id");
        return obj("title", s(c, "title"), "type", s(c, "type"), "scan_url", page("contract", "contract", id),
                "url", base + "/files/contract-" + id + ".docx", "share_url", page("share", "contract", id),
                "is_favorite", favorite(me, "contract", id) ? 1 : 0);
    }

    private JsonElement search(JsonObject body, JsonObject me) {
        String wd = s(body, "wd");
        switch (s(body, "type")) {
            case "ask":
                String type = s(body, "type_id");
                String answered = s(body, "has_answer");
                return page(questionRows(q -> (s(q, "title") + s(q, "content")).contains(wd)
                        && (type.isEmpty() || type.equals(s(q, "type")))
                        && (!answered.matches("[01]") || answered.equals("1") == !replies("answer", s(q, "qid"), null).isEmpty()),
                        me), body, "page_num", "page_size");
            case "lawyer":
                return page(lawyerRows(u -> (s(u, "true_name") + s(u, "organiz_name")).contains(wd)), body, "page_num", "page_size");
            case "firm":
                return page(firmRows(f -> s(f, "organiz_name").contains(wd)), body, "page_num", "page_size");
            case "contract":
                return page(contractRows(c -> s(c, "title").contains(wd), ""), body, "page_num", "page_size");
            default:
                throw new Fail(BAD_PARAM, "不支持的搜索类型");
        }
    }

    private String cityName(String code) {
        return cityNames.containsKey(code) ? cityNames.get(code) : "";
    }

    // ---------------------------------------------------------------- cases and orders

    private JsonObject newOrder(String buyer, String desc, String cid, String city) {
        JsonObject o = obj("order_no", "" + ++seq, "buyer", buyer, "seller", "", "desc", desc, "cid", cid, "city", city,
                "state", "2", "create_time", now(), "confirm_time", "");
        orders.put(s(o, "order_no"), o);
        return o;
    }

    private JsonElement caseList(JsonObject body) {
        String cid = s(body, "cid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : newestFirst(orders)) {
            if (s(o, "state").equals("2") && matches(obj("city", s(o, "city"), "skill", s(o, "cid")),
                    obj("city", s(body, "city"), "skill", cid))) {
                rows.add(obj("order_no", s(o, "order_no"), "desc", s(o, "desc"), "cid", s(o, "cid"), "city", s(o, "city")));
            }
        }
        return page(rows, body, "page_num", "page_size");
    }

    private JsonElement caseDetail(JsonObject body) {
        JsonObject o = find(orders, s(body, "order_no"), "该案源不存在");
        JsonObject buyer = users.get(s(o, "buyer"));
        return obj("buyer_user_id", s(o, "buyer"), "buyer_user_name", s(buyer, "true_name"),
                "buyer_user_avatar", s(buyer, "avatar"), "desc", s(o, "desc"), "cid", s(o, "cid"), "city", s(o, "city"));
    }

    private JsonElement createOrder(JsonObject body, JsonObject me) {
        String desc = need(body, "desc", "请输入委托内容");
        String city = need(body, "city", "请选择城市");
        String cid = need(body, "cid", "请选择领域");
        if (!cityNames.containsKey(city)) {
            throw new Fail(BAD_PARAM, "请选择城市");
        }
        return obj("order_no", s(newOrder(s(me, "user_id"), desc, cid, city), "order_no"));
    }

    private JsonElement confirmOrder(JsonObject body, JsonObject me) {
        JsonObject o = find(orders, s(body, "order_no"), "该订单不存在");
        if (authorType(me).isEmpty()) {
            throw new Fail(FORBIDDEN, "只有认证律师可以接单");
        }
        if (!s(o, "state").equals("2") || s(o, "buyer").equals(s(me, "user_id"))) {
            throw new Fail(CONFLICT, "抱歉，订单已被抢或已取消");
        }
        o.addProperty("seller", s(me, "user_id"));
        o.addProperty("state", "3");
        o.addProperty("confirm_time", now());
        notify(s(o, "buyer"), me, "delegation", "您的委托已被受理", s(me, "true_name") + "已接受您的委托",
                "order_no", s(o, "order_no"));
        return new JsonObject();
    }

    private JsonElement orderList(JsonObject body, JsonObject me) {
        String role = "accept".equals(s(body, "tag")) ? "seller" : "buyer";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : newestFirst(orders)) {
            if (s(o, role).equals(s(me, "user_id"))) {
                rows.add(obj("order_no", s(o, "order_no"), "desc", s(o, "desc"), "city", s(o, "city"), "cid", s(o, "cid"),
                        "create_time", s(o, "create_time"), "state", s(o, "state")));
            }
        }
        return page(rows, body, "page_num", "page_size");
    }

    private JsonElement orderDetail(JsonObject body, JsonObject me) {
        JsonObject o = mine(body, me);
        JsonObject buyer = users.get(s(o, "buyer"));
        JsonObject seller = users.get(s(o, "seller"));
        return obj("order_no", s(o, "order_no"), "desc", s(o, "desc"), "city", s(o, "city"), "cid", s(o, "cid"),
                "create_time", s(o, "create_time"), "confirm_time", s(o, "confirm_time"), "state", s(o, "state"),
                "true_name", s(buyer, "true_name"),
                "seller_user_id", seller == null ? "0" : s(seller, "user_id"), "seller_user_name", s(seller, "true_name"),
                "seller_avatar", s(seller, "avatar"), "seller_mobile", s(seller, "mobile"),
                "seller_user_type", s(seller, "user_type"),
                "seller_tel_service", seller == null ? 0 : seller.get("tel_service").getAsInt(),
                "organiz_name", s(seller, "organiz_name"),
                "buyer_user_id", s(o, "buyer"), "buyer_user_name", s(buyer, "true_name"),
                "buyer_avatar", s(buyer, "avatar"), "buyer_mobile", s(buyer, "mobile"));
    }

    private JsonElement closeOrder(JsonObject body, JsonObject me) {
        JsonObject o = mine(body, me);
        if (!s(o, "buyer").equals(s(me, "user_id"))) {
            throw new Fail(FORBIDDEN, "只有委托人可以关闭委托");
        }
        String state = s(o, "state");
        if (!state.equals("2") && !state.equals("3")) {
            throw new Fail(CONFLICT, "该委托已结束");
        }
        o.addProperty("state", state.equals("2") ? "10" : "4");
        notify(s(o, "seller"), me, "delegation", state.equals("2") ? "委托已取消" : "委托已结束", s(o, "desc"),
                "order_no", s(o, "order_no"));
        return new JsonObject();
    }

    private JsonObject mine(JsonObject body, JsonObject me) {
        JsonObject o = find(orders, s(body, "order_no"), "该订单不存在");
        if (!s(o, "buyer").equals(s(me, "user_id")) && !s(o, "seller").equals(s(me, "user_id"))) {
            throw new Fail(FORBIDDEN, "无权查看该委托");
        }
        return o;
    }

    // ---------------------------------------------------------------- favourites

    private boolean favorite(JsonObject me, String type, String pid) {
        return me != null && favorites.containsKey(s(me, "user_id") + "/" + type + "/" + pid);
    }

    private JsonObject favoriteTarget(String type, String pid) {
        switch (type) {
            case "lawyer":
                JsonObject u = users.get(pid);
                return u == null || authorType(u).isEmpty() ? null : u;
            case "lawfirm":
                return firms.get(pid);
            case "question":
                return questions.get(pid);
            case "contract":
                return contracts.get(pid);
            default:
                throw new Fail(BAD_PARAM, "不支持的收藏类型");
        }
    }

    private JsonElement favorite(JsonObject body, JsonObject me, boolean add) {
        String type = s(body, "type");
        String pid = s(body, "pid");
        if (favoriteTarget(type, pid) == null) {
            throw new Fail(NOT_FOUND, "收藏的内容不存在");
        }
        String key = s(me, "user_id") + "/" + type + "/" + pid;
        if (add && favorites.containsKey(key)) {
            throw new Fail(CONFLICT, "已收藏");
        }
        if (!add && favorites.remove(key) == null) {
            throw new Fail(CONFLICT, "尚未收藏");
        }
        if (add) {
            favorites.put(key, now());
        }
        return new JsonObject();
    }

    private JsonElement favoriteList(JsonObject body, JsonObject me) {
        String type = s(body, "type");
        String prefix = s(me, "user_id") + "/" + type + "/";
        List<JsonObject> rows = new ArrayList<>();
        List<String> keys = new ArrayList<>(favorites.keySet());
        Collections.reverse(keys);
        for (String key : keys) {
            JsonObject t = key.startsWith(prefix) ? favoriteTarget(type, key.substring(prefix.length())) : null;
            if (t == null) {
                continue;
            }
            String time = favorites.get(key);
            switch (type) {
                case "question":
                    rows.add(obj("qid", s(t, "qid"), "uid", s(t, "uid"), "title", s(t, "title"), "type", s(t, "type"),
                            "type_name", typeName(s(t, "type")), "tag_name", tags(s(t, "cid")), "pics", s(t, "pics"),
                            "create_time", time, "is_reported", reported(me, "question", s(t, "qid")),
                            "report_url", page("report", "question", s(t, "qid"))));
                    break;
                case "lawyer":
                    rows.add(obj("user_id", s(t, "user_id"), "true_name", s(t, "true_name"), "avatar", s(t, "avatar"),
                            "city_name", cityName(s(t, "city")), "skill", s(t, "skill")));
                    break;
                case "lawfirm":
                    rows.add(obj("office_id", s(t, "office_id"), "organiz_name", s(t, "organiz_name"), "avatar", s(t, "avatar"),
                            "city_name", cityName(s(t, "city")), "skill", s(t, "skill"), "create_time", time));
                    break;
                default:
                    rows.add(obj("id", s(t, "id"), "title", s(t, "title"), "type", s(t, "type"), "create_time", time));
            }
        }
        return type.equals("question") ? page(rows, body, "pn", "ps") : page(rows, body, "page_num", "page_size");
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject page(List<JsonObject> rows, JsonObject body, String pnKey, String psKey) {
        int pn = Math.max(1, number(s(body, pnKey), 1));
        int ps = Math.max(1, number(s(body, psKey), 10));
        JsonArray page = new JsonArray();
        for (int i = (pn - 1) * ps; i < Math.min(rows.size(), pn * ps); i++) {
            page.add(rows.get(i));
        }
        return obj("total", "" + rows.size(), "rows", page);
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<JsonObject> newestFirst(Map<String, JsonObject> map) {
        List<JsonObject> list = new ArrayList<>(map.values());
        Collections.reverse(list);
        return list;
    }

    private static JsonObject find(Map<String, JsonObject> map, String id, String missing) {
        JsonObject item = map.get(id);
        if (item == null) {
            throw new Fail(NOT_FOUND, missing);
        }
        return item;
    }

    private static JsonObject own(Map<String, JsonObject> map, String id, String ownerKey, JsonObject me, String missing) {
        JsonObject item = find(map, id, missing);
        if (!s(item, ownerKey).equals(s(me, "user_id"))) {
            throw new Fail(FORBIDDEN, "只能操作自己发布的内容");
        }
        return item;
    }

    static String need(JsonObject body, String key, String errmsg) {
        String value = s(body, key);
        if (value.trim().isEmpty()) {
            throw new Fail(BAD_PARAM, errmsg);
        }
        return value;
    }

    /** The string value of key, "" when the object, the key or its value is missing or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean
                    ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
