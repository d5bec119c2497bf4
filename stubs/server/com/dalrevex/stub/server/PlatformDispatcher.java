// Stand-in for the platform server: answers each path of the SDK's Retrofit services in the Resp envelope, from the request and what PlatformServer keeps.
package com.dalrevex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Routes on the request path alone. API answers are HTTP 200 with
 * {"errCode":0,"message":"ok","data":...}; a refusal is a non-zero errCode with a message and no
 * data (codes below). No payment completes here: verify and order/fixed refuse an order that is
 * not paid. Outside the envelope: "/" (a JSON status, for HttpDiag), /netdiag/config (the diagnosis
 * config), /pages/* (a tiny HTML page) and /loginOut (the websocket). An unknown path is HTTP 404
 * with errCode 404.
 * <p>
 * The user comes from the "Authorization: gt &lt;token&gt;" header. Request signatures are not
 * checked and SMS codes are not compared (any non-empty code passes).
 */
class PlatformDispatcher extends Dispatcher {

    /**
     * Refusal codes go into the envelope's errCode and never collide with 0 (ok) or 404 (unknown
     * path). require raises 1001, config 1002, the JSON-text parses and ageOf 1003, and user()
     * 2001. checkPassword raises 2002 and 2003, while registration, binding and setPhone raise
     * 2004. Phone checks raise 2005, order lookups 3001, verify/fixed 3002 and canLogin 4001.
     */
    static final int MISSING_PARAM = 1001;
    static final int UNKNOWN_GAME = 1002;
    static final int INVALID_PARAM = 1003;
    static final int NOT_SIGNED_IN = 2001;
    static final int NO_ACCOUNT = 2002;
    static final int WRONG_PASSWORD = 2003;
    static final int ALREADY_TAKEN = 2004;
    static final int PHONE_MISMATCH = 2005;
    static final int NO_ORDER = 3001;
    static final int NOT_PAID = 3002;
    static final int MINOR_REFUSED = 4001;

    /** The keys of the UnionUser bean; a user is sent with only these. */
    private static final String[] USER_KEYS = {"user_id", "token", "user_type", "avatar", "email", "nick",
            "open_id", "username", "adult", "authentication", "age", "source_token", "source_type"};

    /**
     * Holds the users, tokens, orders, roles and kept reports that the handlers read and change.
     * Each API path reaches it only inside the synchronized (s) block in dispatch.
     */
    private final PlatformServer s;
    /**
     * Unseeded, so usernames, passwords and SMS codes differ between runs.
     */
    private final Random random = new Random();

    PlatformDispatcher(PlatformServer server) {
        this.s = server;
    }

    /** A refusal: its code and message become the envelope's errCode and message. */
    private static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Answers in three tiers. /loginOut and /pages/ are built without taking the lock. "/" and
     * /netdiag/config return bare JSON under the lock. Every other path goes through handle and is
     * wrapped in the envelope: a Fail becomes HTTP 200 with its code, and a null from handle
     * becomes HTTP 404 with errCode 404.
     */
    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        // The websocket path gets an upgrade rather than an envelope. Every text frame from the
        // client is handed to the server's keepWsMessage.
        if (path.equals("/loginOut")) {
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    s.keepWsMessage(text);
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    // Answers the client's close frame so the connection ends.
                    webSocket.close(code, reason);
                }
            });
        }
        if (path.startsWith("/pages/")) {
            // The rest of the encoded path is used as is for both the title and the heading. For
            // example, /pages/vip gives a page titled vip.
            String name = path.substring("/pages/".length());
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                            + "</title></head><body><h1>" + name + "</h1><p>Platform page " + name
                            + ".</p></body></html>");
        }
        // Taking the lock on s serialises these requests, so the handlers below can read and
        // change its maps without any further locking.
        synchronized (s) {
            if (path.equals("/")) {
                JsonObject status = new JsonObject();
                status.addProperty("status", "ok");
                return json(200, status);
            }
            if (path.equals("/netdiag/config")) {
                // The diagnosis data is sent as stored, without the errCode/message envelope.
                return json(200, s.data("diagnosis"));
            }
            // A blank, non-JSON or non-object body reads as an empty object. Handlers then see
            // missing fields, and require refuses them with MISSING_PARAM instead of an exception
            // escaping.
            JsonObject body = readBody(request);
            try {
                // token is null when there is no Authorization header. Only the handlers that call
                // user(token) refuse a missing token; the others ignore it.
                JsonElement data = handle(path, request, url, body, token(request));
                if (data == null) {
                    return envelope(404, 404, "no such path: " + path, null);
                }
                return envelope(200, 0, "ok", data);
            } catch (Fail f) {
                // Refusals still carry HTTP 200, so a client must read errCode rather than the
                // status to tell success from failure.
                return envelope(200, f.code, f.getMessage(), null);
            }
        }
    }

    /** Answers one API path; null means the path is not served. */
    private JsonElement handle(String path, RecordedRequest request, HttpUrl url, JsonObject body, String token) throws Fail {
        switch (path) {
            // ---- ConfigService ----
            case "/api/v1/game2":
                return config(body);
            case "/api/v1/updateApp":
                return new JsonObject();
            case "/pt/game/integrationConfig": {
                JsonObject out = new JsonObject();
                // The query parameters are echoed back. A parameter that is absent comes back as
                // JSON null.
                out.addProperty("entity_type", url.queryParameter("entity_type"));
                out.addProperty("code", url.queryParameter("code"));
                return out;
            }
            // ---- AuthService ----
            case "/api/v1/login":
                return login(body);
            case "/api/v1/partnerLogin": {
                String uuid = require(body, "uuid");
                // Partner accounts are keyed partner_<uuid>. The code becomes source_type only
                // when the account is first created; a later login leaves it unchanged.
                return signIn(findOrCreate("partner_" + uuid, "partner", str(body, "code")));
            }
            case "/api/v1/visitorLogin": {
                // One visitor per device (h-device-id header); without one, a new visitor each time.
                String device = request.getHeader("h-device-id");
                String account = "visitor_" + (device == null || device.isEmpty() ? String.valueOf(s.nextUserId) : device);
                return signIn(findOrCreate(account, "visitor", null));
            }
            case "/api/v1/smsLogin":
                return smsLogin(body);
            case "/api/v1/tokenRefresh":
                // Issues a new token to the caller. signIn drops the presented token, so the old
                // token fails with NOT_SIGNED_IN afterwards.
                return signIn(user(token));
            case "/api/v1/third/login":
                return thirdLogin(body);
            case "/api/v1/registerCommon":
                return registerCommon(body);
            case "/api/v1/logOut": {
                JsonObject user = user(token);
                // Removing the token and blanking it on the user means that a later signIn finds
                // no old token to drop.
                s.tokens.remove(token);
                user.addProperty("token", "");
                return new JsonObject();
            }
            // ---- UserService ----
            case "/api/v1/getUserInfo":
                return userInfo(user(token));
            case "/user/v1/userCenter/info": {
                JsonObject user = user(token);
                JsonObject out = userInfo(user);
                // The same fields as getUserInfo, plus user_id, nick and avatar taken from the
                // stored user.
                out.addProperty("user_id", str(user, "user_id"));
                out.addProperty("nick", str(user, "nick"));
                out.addProperty("avatar", str(user, "avatar"));
                return out;
            }
            case "/api/v1/authenticate":
                return authenticate(user(token), body);
            case "/api/v1/binding":
                return bind(user(token), body);
            case "/api/v1/checkBind":
                return checkBind(url.queryParameter("type"), url.queryParameter("open_user_info"));
            case "/api/v1/verifyPhoneCode": {
                JsonObject user = user(token);
                String phone = require(body, "phone");
                // The code only has to be present. The phone must equal the bound one, so a user
                // with no phone always gets PHONE_MISMATCH.
                require(body, "code");
                if (!phone.equals(str(user, "phone"))) {
                    throw new Fail(PHONE_MISMATCH, "phone " + phone + " is not the bound phone");
                }
                JsonObject out = new JsonObject();
                out.addProperty("phone", phone);
                return out;
            }
            case "/api/v1/changePhone":
                return changePhone(user(token), body);
            case "/api/v1/cnChangePassword": {
                // Needs no token: checkPassword verifies the old password by username. Any refusal
                // there stops the request before the new password is stored.
                JsonObject user = checkPassword(require(body, "username"), require(body, "password"));
                user.addProperty("password", require(body, "newPassword"));
                return new JsonObject();
            }
            case "/api/v1/randomUsername": {
                String name;
                // Draws again until the name is not an existing account key. Names range from
                // goat100000 to goat999999.
                do {
                    name = "goat" + (100000 + random.nextInt(900000));
                } while (s.users.containsKey(name));
                JsonObject out = new JsonObject();
                out.addProperty("userName", name);
                // The password is at most the first 8 base-36 digits of a random long. Neither the
                // name nor the password is stored or reserved here.
                out.addProperty("password", Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8));
                return out;
            }
            case "/api/v1/userRole": {
                JsonObject user = user(token);
                // A copy of the body is tagged with the caller's user_id and appended to s.roles.
                // Any user_id already in the body is overwritten.
                JsonObject role = body.deepCopy();
                role.addProperty("user_id", str(user, "user_id"));
                s.roles.add(role);
                return new JsonObject();
            }
            case "/api/v1/sendSms": {
                require(body, "phone");
                JsonObject sms = body.deepCopy();
                // The generated six-digit code is kept with the request copy in s.smsSent.
                // smsLogin, binding and phone checks only require that a code was sent and never
                // compare it with this value.
                sms.addProperty("code", String.valueOf(100000 + random.nextInt(900000)));
                s.smsSent.add(sms);
                return new JsonObject();
            }
            case "/api/v1/canDeleteAccount":
                return deletion(user(token));
            case "/api/v1/deleteAccount": {
                JsonObject user = user(token);
                // delete_time is the current time in seconds plus regret_days days. For example,
                // regret_days 7 at time 1000 gives 1000 + 7 × 86400 = 605800. Calling the path
                // again pushes the time forward.
                long regretDays = s.data("regret_days").getAsLong();
                user.addProperty("delete_time", System.currentTimeMillis() / 1000 + regretDays * 86400);
                return deletion(user);
            }
            case "/user/v1/redDot": {
                JsonObject out = new JsonObject();
                out.addProperty("has_vip", false);
                out.addProperty("vip_red_dot", false);
                out.addProperty("vip_url", s.url() + "/pages/vip");
                out.addProperty("customer_red_dot", false);
                return out;
            }
            // All three paths only record a copy of the body, tagged with the path, in s.reports.
            case "/user/v1/clickVip":
            case "/api/v1/ad/report":
            case "/api/v1/report1":
                return keepReport(path, body);
            // ---- OrderService ----
            case "/api/v1/order":
                return createOrder(user(token), body);
            case "/api/v1/order/mock": {
                // The order is looked up by the order_id query parameter. A platform parameter,
                // when given, replaces the stored one in pay_way.
                JsonObject order = s.orders.get(url.queryParameter("order_id"));
                if (order == null) {
                    throw new Fail(NO_ORDER, "no order " + url.queryParameter("order_id"));
                }
                return mediaOrder(order, url.queryParameter("platform"));
            }
            case "/api/v1/order/mockUser": {
                // Collects every stored order whose user_id is the caller's, in the iteration
                // order of s.orders.
                String userId = str(user(token), "user_id");
                JsonArray list = new JsonArray();
                for (JsonObject order : s.orders.values()) {
                    if (userId.equals(str(order, "user_id"))) {
                        list.add(mediaOrder(order, url.queryParameter("platform")));
                    }
                }
                JsonObject out = new JsonObject();
                out.add("orders", list);
                return out;
            }
            case "/api/v1/order/query":
                // Any order is found, whatever its status. A copy is returned, so the stored order
                // is not sent out directly.
                return findOrder(body).deepCopy();
            case "/api/v1/verify":
            case "/api/v1/order/fixed": {
                JsonObject order = findOrder(body);
                // createOrder stores status "created" and nothing in this dispatcher changes it.
                // These two paths therefore refuse with NOT_PAID until the stored order in
                // s.orders is marked paid.
                if (!"paid".equals(str(order, "status"))) {
                    throw new Fail(NOT_PAID, "order " + str(order, "orderId") + " is not paid");
                }
                // Only order/fixed marks the order fixed; verify leaves it as it is.
                if (path.endsWith("fixed")) {
                    order.addProperty("fixed", true);
                }
                // An extend value is stored only when the body carries a non-empty one, so an
                // earlier value survives a request that sends none.
                if (str(body, "extend") != null && !str(body, "extend").isEmpty()) {
                    order.addProperty("extend", str(body, "extend"));
                }
                return order.deepCopy();
            }
            // ---- AddictionService ----
            case "/api/v1/canLogin": {
                JsonObject user = user(token);
                // Refuses only an authenticated minor. A user who has not authenticated passes.
                if (user.get("authentication").getAsBoolean() && !user.get("adult").getAsBoolean()) {
                    throw new Fail(MINOR_REFUSED, "minors cannot log in now");
                }
                JsonObject out = new JsonObject();
                out.addProperty("can_login", true);
                return out;
            }
            // ---- MsgService, ADService, CustomerService, logs ----
            case "/api/v2/userIdentity":
                // Stores the parsed body object itself, not a copy.
                s.registrations.add(body);
                return new JsonObject();
            case "/api/v1/ad/positions":
                return new JsonArray();
            case "/api/comment/unread":
                // The data field is the bare JSON literal false, not an object.
                return JsonParser.parseString("false");
            case "/sdklog/v1/":
                s.logs.add(body);
                return new JsonObject();
            case "/sdkhblog/v1/":
                s.heartbeats.add(body);
                return new JsonObject();
            default:
                // A path not listed here gives null, which dispatch turns into HTTP 404.
                return null;
        }
    }

    /**
     * Looks gameKey up in the games object of the server data. The game's JSON is returned as
     * stored, without copying it.
     */
    private JsonElement config(JsonObject body) throws Fail {
        String gameKey = require(body, "gameKey");
        JsonElement game = s.data("games").getAsJsonObject().get(gameKey);
        if (game == null) {
            throw new Fail(UNKNOWN_GAME, "unknown game key: " + gameKey);
        }
        return game;
    }

    private JsonElement login(JsonObject body) throws Fail {
        return signIn(checkPassword(require(body, "account"), require(body, "password")));
    }

    /**
     * Signs in whoever holds the phone. If nobody does, it creates an account named after the
     * number with that phone bound. The SMS code only has to be non-empty.
     */
    private JsonElement smsLogin(JsonObject body) throws Fail {
        String phone = require(body, "mobile");
        require(body, "smsCode");
        JsonObject user = byPhone(phone);
        if (user == null) {
            user = findOrCreate(phone, "phone", null);
            user.addProperty("phone", phone);
        }
        return signIn(user);
    }

    /** open_user_info is the channel's JSON (uid, token, time, sessid); the user is keyed "type_uid". */
    private JsonElement thirdLogin(JsonObject body) throws Fail {
        // Example: type oasis with uid ab12 gives account oasis_ab12, with user_type and
        // source_type oasis. open_id and source_token are rewritten on every login.
        String type = require(body, "type");
        JsonObject info;
        try {
            // parseString throws on text that is not JSON, and getAsJsonObject throws on a
            // non-object. Both are RuntimeExceptions and become INVALID_PARAM.
            info = JsonParser.parseString(require(body, "open_user_info")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(INVALID_PARAM, "open_user_info is not a JSON object");
        }
        String uid = require(info, "uid");
        JsonObject user = findOrCreate(type + "_" + uid, type, type);
        user.addProperty("open_id", uid);
        user.addProperty("source_token", str(info, "token") == null ? "" : str(info, "token"));
        return signIn(user);
    }

    private JsonElement registerCommon(JsonObject body) throws Fail {
        // A name that is already taken is refused before any user is created. The new user is
        // signed in at once and receives a token.
        String account = require(body, "userName");
        String password = require(body, "password");
        if (s.users.containsKey(account)) {
            throw new Fail(ALREADY_TAKEN, "account " + account + " already exists");
        }
        JsonObject user = s.newUser(account, "common");
        user.addProperty("password", password);
        return signIn(user);
    }

    /** data is a JSON string with realName and idCard; the age comes from the 18-digit id's birth date. */
    private JsonElement authenticate(JsonObject user, JsonObject body) throws Fail {
        JsonObject id;
        try {
            // Bad JSON, or JSON that is not an object, becomes INVALID_PARAM, just as in
            // thirdLogin.
            id = JsonParser.parseString(require(body, "data")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(INVALID_PARAM, "data is not a JSON object");
        }
        String realName = require(id, "realName");
        String idCard = require(id, "idCard");
        int age = ageOf(idCard);
        // Overwrites any earlier real-name data. adult is true exactly when age >= 18.
        user.addProperty("real_name", realName);
        user.addProperty("id_card", idCard);
        user.addProperty("authentication", true);
        user.addProperty("age", age);
        user.addProperty("adult", age >= 18);
        return publicUser(user);
    }

    /**
     * One path for every binding; the body's keys tell which: oneKeyToken (taken as the phone
     * number it stands for), account + password, phone + smsCode, or a wechat code. A visitor
     * becomes the bound kind of user.
     */
    private JsonElement bind(JsonObject user, JsonObject body) throws Fail {
        String userType;
        // The branches are tried in this order, so a body with both account and phone takes the
        // account branch.
        if (body.has("oneKeyToken")) {
            setPhone(user, require(body, "oneKeyToken"));
            userType = "phone";
        } else if (body.has("account")) {
            String account = require(body, "account");
            String password = require(body, "password");
            // The name may be the user's own, so binding the same account again only replaces the
            // password.
            if (s.users.containsKey(account) && s.users.get(account) != user) {
                throw new Fail(ALREADY_TAKEN, "account " + account + " already exists");
            }
            // The old key is removed before the user is put under the new one, so each user stays
            // under one account name in s.users.
            s.users.remove(str(user, "account"));
            user.addProperty("account", account);
            user.addProperty("username", account);
            user.addProperty("password", password);
            s.users.put(account, user);
            userType = "common";
        } else if (body.has("phone")) {
            String phone = require(body, "phone");
            require(body, "smsCode");
            setPhone(user, phone);
            userType = "phone";
        } else if ("wechat".equals(str(body, "type"))) {
            // The bound value is "wx_" plus the code; for example, code abc binds wx_abc. A code
            // already bound to another user is refused.
            String wechat = "wx_" + require(body, "code");
            for (JsonObject other : s.users.values()) {
                if (other != user && wechat.equals(str(other, "wechat"))) {
                    throw new Fail(ALREADY_TAKEN, "this wechat is bound to another user");
                }
            }
            user.addProperty("wechat", wechat);
            userType = "wechat";
        } else {
            throw new Fail(MISSING_PARAM, "nothing to bind");
        }
        // Only a visitor changes type. For example, a common user who binds a phone stays common.
        if ("visitor".equals(str(user, "user_type"))) {
            user.addProperty("user_type", userType);
        }
        return publicUser(user);
    }

    /**
     * Scans every user. For types other than phone and wechat, the value is matched against the
     * account key as thirdLogin builds it: type oasis with value ab12 checks for oasis_ab12. A
     * null value never matches a phone or a wechat.
     */
    private JsonElement checkBind(String type, String value) {
        boolean bound = false;
        for (Map.Entry<String, JsonObject> e : s.users.entrySet()) {
            JsonObject user = e.getValue();
            if ("phone".equals(type)) {
                bound |= value != null && value.equals(str(user, "phone"));
            } else if ("wechat".equals(type)) {
                bound |= value != null && value.equals(str(user, "wechat"));
            } else {
                bound |= e.getKey().equals(type + "_" + value);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("bind", bound);
        return out;
    }

    private JsonElement changePhone(JsonObject user, JsonObject body) throws Fail {
        // Both SMS codes only have to be present. The old phone must be the bound one, and
        // setPhone refuses a new phone held by another user.
        String oldPhone = require(body, "oldPhone");
        require(body, "oldCode");
        String newPhone = require(body, "newPhone");
        require(body, "newCode");
        if (!oldPhone.equals(str(user, "phone"))) {
            throw new Fail(PHONE_MISMATCH, "phone " + oldPhone + " is not the bound phone");
        }
        setPhone(user, newPhone);
        JsonObject out = new JsonObject();
        out.addProperty("phone", newPhone);
        return out;
    }

    /** The received fields plus orderId, amount, skuDesc (the product id), status and user_id. */
    private JsonElement createOrder(JsonObject user, JsonObject body) throws Fail {
        String skuId = require(body, "skuId");
        String amount = require(body, "amount");
        JsonObject order = body.deepCopy();
        // The id is GT, then the time in milliseconds, then the counter padded to at least 4
        // digits. For example, time 123 with counter 7 gives GT1230007. The counter is increased
        // after it is used.
        String orderId = String.format(Locale.US, "GT%d%04d", System.currentTimeMillis(), s.nextOrder++);
        order.addProperty("orderId", orderId);
        order.addProperty("amount", amount);
        // skuDesc is set to the skuId, overwriting any skuDesc in the body.
        order.addProperty("skuDesc", skuId);
        order.addProperty("status", "created");
        order.addProperty("user_id", str(user, "user_id"));
        s.orders.put(orderId, order);
        return order.deepCopy();
    }

    /** By tradeNo (the server's orderId) or else outTradeNo (the game's cpOrderId). */
    private JsonObject findOrder(JsonObject body) throws Fail {
        String tradeNo = str(body, "tradeNo");
        String outTradeNo = str(body, "outTradeNo");
        // tradeNo is tried first. A tradeNo that matches no order falls through to the cpOrderId
        // scan, which returns the first match in iteration order.
        if (tradeNo != null && s.orders.containsKey(tradeNo)) {
            return s.orders.get(tradeNo);
        }
        for (JsonObject order : s.orders.values()) {
            if (outTradeNo != null && outTradeNo.equals(str(order, "cpOrderId"))) {
                return order;
            }
        }
        // When both keys are present, the message names the tradeNo.
        throw new Fail(NO_ORDER, "no order " + (tradeNo != null ? tradeNo : outTradeNo));
    }

    /** An order in the QueryOrderByMedia shape. */
    private static JsonObject mediaOrder(JsonObject order, String platform) {
        JsonObject out = new JsonObject();
        out.addProperty("order_id", str(order, "orderId"));
        out.addProperty("sku_id", str(order, "skuId"));
        out.addProperty("sku_desc", str(order, "skuDesc"));
        // A platform query parameter wins over the stored platform. Fields the order lacks become
        // JSON null.
        out.addProperty("pay_way", platform != null ? platform : str(order, "platform"));
        out.addProperty("amount", str(order, "amount"));
        out.addProperty("currency", str(order, "currency"));
        out.addProperty("status", str(order, "status"));
        return out;
    }

    private JsonObject userInfo(JsonObject user) {
        JsonObject out = new JsonObject();
        // goat carries the username. phone is "" when none is bound, weChat tells whether a wechat
        // is bound, and auth_status is 1 or 0.
        out.addProperty("goat", str(user, "username"));
        out.addProperty("phone", str(user, "phone") == null ? "" : str(user, "phone"));
        out.addProperty("weChat", user.has("wechat"));
        out.addProperty("auth_status", user.get("authentication").getAsBoolean() ? 1 : 0);
        out.addProperty("is_auto_report_account", false);
        out.addProperty("has_vip", false);
        out.addProperty("has_red_dot", false);
        out.addProperty("vip_url", s.url() + "/pages/vip");
        return out;
    }

    private JsonObject deletion(JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("regret_time", s.data("regret_days").getAsInt());
        // delete_time is 0 until a deletion has been asked for.
        out.addProperty("delete_time", user.has("delete_time") ? user.get("delete_time").getAsLong() : 0);
        return out;
    }

    private JsonElement keepReport(String path, JsonObject body) {
        JsonObject report = body.deepCopy();
        report.addProperty("path", path);
        s.reports.add(report);
        return new JsonObject();
    }

    // ---- users and tokens ----

    /** Gives the user a fresh token (its old one stops working) and returns it as UnionUser JSON. */
    private JsonObject signIn(JsonObject user) {
        // Dropping the previous token keeps at most one live token per user in s.tokens.
        String old = str(user, "token");
        if (old != null && !old.isEmpty()) {
            s.tokens.remove(old);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        s.tokens.put(token, user);
        return publicUser(user);
    }

    private JsonObject user(String token) throws Fail {
        // A missing token, or one not in s.tokens (unknown or already replaced), gives
        // NOT_SIGNED_IN.
        JsonObject user = token == null ? null : s.tokens.get(token);
        if (user == null) {
            throw new Fail(NOT_SIGNED_IN, "not signed in: token missing or invalid");
        }
        return user;
    }

    private JsonObject findOrCreate(String account, String userType, String sourceType) {
        // An existing user is returned unchanged, so sourceType is applied only at creation.
        JsonObject user = s.users.get(account);
        if (user == null) {
            user = s.newUser(account, userType);
            if (sourceType != null) {
                user.addProperty("source_type", sourceType);
            }
        }
        return user;
    }

    private JsonObject checkPassword(String account, String password) throws Fail {
        JsonObject user = s.users.get(account);
        // Accounts made without a password (visitor, phone, partner, third-party) report
        // NO_ACCOUNT, not WRONG_PASSWORD.
        if (user == null || !user.has("password")) {
            throw new Fail(NO_ACCOUNT, "no account " + account);
        }
        if (!password.equals(str(user, "password"))) {
            throw new Fail(WRONG_PASSWORD, "wrong password");
        }
        return user;
    }

    private JsonObject byPhone(String phone) {
        // Returns the first user in iteration order whose phone matches.
        for (JsonObject user : s.users.values()) {
            if (phone.equals(str(user, "phone"))) {
                return user;
            }
        }
        return null;
    }

    private void setPhone(JsonObject user, String phone) throws Fail {
        JsonObject holder = byPhone(phone);
        // Setting the phone the user already holds is allowed.
        if (holder != null && holder != user) {
            throw new Fail(ALREADY_TAKEN, "phone " + phone + " is bound to another user");
        }
        user.addProperty("phone", phone);
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject out = new JsonObject();
        // Only USER_KEYS are sent, so password, phone, real_name and id_card never leave the
        // server. A key the user lacks is added as JSON null.
        for (String key : USER_KEYS) {
            out.add(key, user.get(key));
        }
        return out;
    }

    /** Age in whole years from the birth date (yyyyMMdd) at positions 6-13 of an 18-character id. */
    private static int ageOf(String idCard) throws Fail {
        // 17 digits and then a digit, X or x. Any other length or character is refused.
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            throw new Fail(INVALID_PARAM, "invalid id card number");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing refuses impossible dates such as month 13 or day 32 instead of
        // rolling them over.
        format.setLenient(false);
        Date birth;
        try {
            birth = format.parse(idCard.substring(6, 14));
        } catch (ParseException e) {
            throw new Fail(INVALID_PARAM, "invalid id card number");
        }
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        Calendar now = Calendar.getInstance();
        // A birth date in the future is refused.
        if (born.after(now)) {
            throw new Fail(INVALID_PARAM, "invalid id card number");
        }
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // One year is taken off while this year's birthday, by day of year, has not yet come.
        // Example: a year difference of 20, with today's day of year 100 and the birth day of year
        // 200, gives 19.
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    // ---- request and response plumbing ----

    private static String token(RecordedRequest request) {
        String auth = request.getHeader("Authorization");
        if (auth == null || auth.isEmpty()) {
            return null;
        }
        // "gt abc" gives abc. Any other non-empty header is used whole as the token.
        return auth.startsWith("gt ") ? auth.substring(3) : auth;
    }

    private static JsonObject readBody(RecordedRequest request) {
        String text = request.getBody().readUtf8();
        // A blank body gives an empty object, the same as a body that cannot be parsed.
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing key or JSON null gives null. Numbers and booleans come back as their text; for
        // example, 5 gives "5".
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String require(JsonObject o, String key) throws Fail {
        String v = str(o, key);
        // An empty string counts as missing.
        if (v == null || v.isEmpty()) {
            throw new Fail(MISSING_PARAM, key + " is required");
        }
        return v;
    }

    private static MockResponse envelope(int status, int errCode, String message, JsonElement data) {
        JsonObject resp = new JsonObject();
        resp.addProperty("errCode", errCode);
        resp.addProperty("message", message);
        // Refusals pass null, so they carry only errCode and message, with no data key.
        if (data != null) {
            resp.add("data", data);
        }
        return json(status, resp);
    }

    private static MockResponse json(int status, JsonElement body) {
        // The body's JSON text is sent with the given status and a UTF-8 JSON content type.
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }
}
