// Stand-in for the app's backend server, which cannot be had here (see the class comment).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendStandIn.Call;
import backend.BackendStandIn.Fail;
import backend.BackendStandIn.Upload;

/**
 * The endpoints of the backend stand-in (see BackendStandIn) and the state they keep: accounts
 * with their passwords, issued verification codes and tokens; each account's profile, avatar,
 * bound watch, health days, weights and weight plans, QR codes, medals, menstrual settings,
 * feedback sessions, installed and custom watch faces, discover and course plans, free training,
 * exercise records, health reports, coupons and orders; and what the Amazon service desk is sent.
 * Every answer is computed from that state and from what the request carries. Orders are created
 * unpaid and stay unpaid: nothing here takes a payment.
 *
 * The catalogue that no endpoint can create (watch models with their features, firmware, watch
 * apps, banners and notices, watch faces and themes, custom-face templates, discover and course
 * content, songs, membership cards, logos, games, app releases) is written plainly in
 * {@link #seed()}; its files and pictures are generated there and served by the stand-in.
 */
final class BackendRoutes {

    /** Codes the app reads: see MainPresenter, DialPresenter and HttpHandlerImpl. */
    static final int OK = 200;
    static final int BAD_EMAIL = 2;
    static final int EMAIL_TAKEN = 3;
    static final int EMAIL_UNKNOWN = 4;
    static final int USER_EXISTS = 5;
    static final int USER_UNKNOWN = 6;
    static final int CODE_EXPIRED = 7;
    static final int CODE_WRONG = 8;
    static final int WRONG_PASSWORD = 9;
    static final int MODEL_UNKNOWN = 17;
    static final int PHONE_TAKEN = 22;
    static final int PHONE_UNKNOWN = 24;
    static final int TOKEN_INVALID = 402;
    static final int NOT_FOUND = 404;
    static final int CANNOT = 500;

    /** The discover ids (foundId) of the two groups of sleep sounds. */
    static final int WHITE_NOISE = 2;
    static final int MEDITATION = 4;

    /** A course plan's planStatus as the app reads it: 1 in progress, 3 ended early. */
    static final int IN_PLAN = 1;
    static final int ENDED = 3;

    /** How long an issued verification code stays good. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private interface Route {
        Object handle(Call c) throws Fail;
    }

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private final BackendStandIn host;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<Pattern, Route> patternRoutes = new LinkedHashMap<>();

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // address -> {code, issuedAt}
    private int nextId = 1;

    private final List<JsonObject> models = new ArrayList<>();
    private final List<JsonObject> faces = new ArrayList<>();
    private final List<JsonObject> themes = new ArrayList<>();
    private final List<JsonObject> customTemplates = new ArrayList<>();
    private final List<JsonObject> actions = new ArrayList<>();
    private final List<JsonObject> courses = new ArrayList<>();
    private final List<JsonObject> foundPlans = new ArrayList<>();
    private final List<JsonObject> audios = new ArrayList<>();
    private final List<JsonObject> breathings = new ArrayList<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> songs = new ArrayList<>();
    private final List<JsonObject> cards = new ArrayList<>();
    private final List<JsonObject> logos = new ArrayList<>();
    private final List<JsonObject> dialGroups = new ArrayList<>();
    private final List<JsonObject> clockDials = new ArrayList<>();
    private final List<JsonObject> games = new ArrayList<>();
    private final List<JsonObject> funs = new ArrayList<>();
    private final List<JsonObject> watchApps = new ArrayList<>();
    private final List<JsonObject> banners = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final List<JsonObject> appReleases = new ArrayList<>();
    private final List<JsonObject> amazonDesk = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    /** The app's switches served by app/configs, as this server's operator set them. */
    private final Map<String, String> appSettings = new LinkedHashMap<>();
    private final Map<String, List<String>> amazonCodes = new HashMap<>();
    private final List<JsonObject> amazonShops = new ArrayList<>();
    private final List<JsonObject> amazonOrders = new ArrayList<>();

    /** One account and everything the server keeps for it. */
    private static final class Account {
        final int uid;
        String email;
        String phone;
        String password;
        String token;
        int loginType;
        String deviceUniqueId;
        String googleId;
        String facebookId;
        String twitterId;
        String qqOpenid;
        boolean finishBaseSetting;
        final String registerTime;
        final long registerTimestamp;
        final JsonObject profile = new JsonObject();
        JsonObject device;
        final Map<String, Map<String, JsonObject>> health = new HashMap<>();
        final Map<Integer, JsonObject> weights = new LinkedHashMap<>();
        final Map<Integer, JsonObject> weightPlans = new LinkedHashMap<>();
        final List<JsonObject> qrCodes = new ArrayList<>();
        final List<JsonObject> medals = new ArrayList<>();
        JsonObject menstrual;
        final List<JsonObject> feedbackSessions = new ArrayList<>();
        final List<JsonObject> installed = new ArrayList<>();
        final List<JsonObject> customFaces = new ArrayList<>();
        final List<JsonObject> plans = new ArrayList<>();
        final List<JsonObject> coursePlans = new ArrayList<>();
        final List<JsonObject> exercises = new ArrayList<>();
        final List<JsonObject> reports = new ArrayList<>();
        final List<JsonObject> records = new ArrayList<>();
        final List<JsonObject> coupons = new ArrayList<>();
        JsonObject freeTraining;

        Account(int uid, long now) {
            this.uid = uid;
            this.registerTimestamp = now;
            this.registerTime = dateTime(now);
        }
    }

    BackendRoutes(BackendStandIn host) {
        this.host = host;
        seed();
        accountRoutes();
        deviceRoutes();
        healthRoutes();
        contentRoutes();
        watchFaceRoutes();
        payRoutes();
        otherRoutes();
    }

    synchronized void setAppSetting(String key, String value) {
        appSettings.put(key, value);
    }

    /** What the Amazon service desk was sent (fast exchanges and feedback), oldest first. */
    synchronized List<JsonObject> amazonDesk() {
        List<JsonObject> out = new ArrayList<>();
        amazonDesk.forEach(r -> out.add(r.deepCopy()));
        return out;
    }

    Object dispatch(Call c) throws Fail {
        synchronized (this) {
            Route r = routes.get(c.method + " " + c.path);
            if (r == null) {
                for (Map.Entry<Pattern, Route> e : patternRoutes.entrySet()) {
                    Matcher m = e.getKey().matcher(c.method + " " + c.path);
                    if (m.matches()) {
                        for (int i = 1; i <= m.groupCount(); i++) {
                            c.params.add(m.group(i));
                        }
                        r = e.getValue();
                        break;
                    }
                }
            }
            if (r == null) {
                throw new Fail(NOT_FOUND, "no endpoint " + c.method + " " + c.path);
            }
            return r.handle(c);
        }
    }

    private void on(String method, String path, Route route) {
        if (path.contains("{}")) {
            patternRoutes.put(Pattern.compile(Pattern.quote(method + " " + path).replace("{}", "\\E([^/]+)\\Q")), route);
        } else {
            routes.put(method + " " + path, route);
        }
    }

    // ---------------------------------------------------------------- accounts

    private void accountRoutes() {
        on("POST", "login/anonymous", c -> {
            String deviceId = need(c, "deviceUniqueId");
            Account a = find(x -> deviceId.equals(x.deviceUniqueId));
            if (a == null) {
                a = create();
                a.deviceUniqueId = deviceId;
            }
            return signIn(a, 6);
        });
        on("POST", "login/email", c -> {
            String email = email(c);
            Account a = find(x -> email.equalsIgnoreCase(String.valueOf(x.email)));
            if (a == null) {
                throw new Fail(EMAIL_UNKNOWN, "no account with this email");
            }
            checkPassword(a, c.value("password"));
            return signIn(a, 0);
        });
        on("POST", "login/emailCode", c -> {
            String email = email(c);
            Account a = find(x -> email.equalsIgnoreCase(String.valueOf(x.email)));
            if (a == null) {
                throw new Fail(EMAIL_UNKNOWN, "no account with this email");
            }
            useCode(email, c.value("verifyCode"));
            return signIn(a, 11);
        });
        on("POST", "phone/phoneNumber", c -> {
            Account a = phoneAccount(c, true);
            checkPassword(a, c.value("password"));
            return signIn(a, 8);
        });
        on("POST", "phone/verificationCode", c -> {
            Account a = phoneAccount(c, true);
            useCode(phone(c), c.value("verifyCode"));
            return signIn(a, 9);
        });
        on("POST", "phone/oneClickLogin", c -> {
            throw new Fail(CANNOT, "one-click sign-in needs the carrier, which this server cannot reach");
        });
        // Sign-in services: the id the app sends is the key; a token or code would have to be
        // checked with the service itself, which this server cannot reach.
        on("POST", "login/google", c -> {
            if (c.value("googleId") == null) {
                throw new Fail(CANNOT, "cannot check a Google id token here");
            }
            return serviceSignIn(c, "googleId", 7);
        });
        on("POST", "login/facebook", c -> serviceSignIn(c, "facebookId", 3));
        on("POST", "login/twitter", c -> serviceSignIn(c, "twitterId", 4));
        on("POST", "login/qq", c -> serviceSignIn(c, "qqOpenid", 2));
        Route weChat = c -> {
            throw new Fail(CANNOT, "cannot exchange a WeChat code here");
        };
        on("POST", "login/weixin", weChat);
        on("POST", "login/weixin2", weChat);

        on("POST", "phone/sendVerifyCode", c -> {
            String phone = phone(c);
            boolean known = find(x -> phone.equals(x.phone)) != null;
            int type = c.intValue("type", 1);
            if (type == 1 && known) {
                throw new Fail(PHONE_TAKEN, "this phone number is registered");
            }
            if (type != 1 && !known) {
                throw new Fail(PHONE_UNKNOWN, "this phone number is not registered");
            }
            issueCode(phone);
            return null;
        });
        on("POST", "phone/verifyCode", c -> {
            checkCode(phone(c), c.value("verifyCode"));
            return null;
        });
        on("POST", "phone/register", c -> {
            String phone = phone(c);
            if (find(x -> phone.equals(x.phone)) != null) {
                throw new Fail(USER_EXISTS, "this phone number is registered");
            }
            useCode(phone, c.value("verifyCode"));
            Account a = create();
            a.phone = phone;
            a.password = need(c, "password");
            return signIn(a, 8);
        });
        on("POST", "phone/updatePasswd", c -> {
            Account a = phoneAccount(c, true);
            useCode(a.phone, c.value("verifyCode"));
            a.password = need(c, "password");
            return null;
        });
        on("GET", "register/checkEmail", c -> {
            String email = email(c);
            if (find(x -> email.equalsIgnoreCase(String.valueOf(x.email))) != null) {
                throw new Fail(EMAIL_TAKEN, "this email is registered");
            }
            return null;
        });
        on("GET", "register/sendEmailVerifyCode", c -> {
            String email = email(c);
            if (find(x -> email.equalsIgnoreCase(String.valueOf(x.email))) != null) {
                throw new Fail(EMAIL_TAKEN, "this email is registered");
            }
            issueCode(email);
            return null;
        });
        on("POST", "register/email", c -> {
            String email = email(c);
            if (find(x -> email.equalsIgnoreCase(String.valueOf(x.email))) != null) {
                throw new Fail(EMAIL_TAKEN, "this email is registered");
            }
            String password = need(c, "password");
            useCode(email, c.value("verifyCode"));
            Account a = create();
            a.email = email;
            a.password = password;
            return signIn(a, 0);
        });
        on("GET", "user/checkEmail", c -> {
            emailAccount(c);
            return null;
        });
        on("GET", "user/sendEmailVerifyCode", c -> {
            issueCode(emailAccount(c).email);
            return null;
        });
        on("POST", "login/verifyEmailVerificationCode", c -> {
            checkCode(email(c), c.value("verifyCode"));
            return null;
        });
        on("POST", "user/updatePasswordByEmail", c -> {
            Account a = emailAccount(c);
            String password = need(c, "password");
            useCode(a.email, c.value("verifyCode"));
            a.password = password;
            return null;
        });
        on("GET", "user/findCurrentUser", c -> userInfo(user(c)));
        on("POST", "user/updateUser", c -> {
            Account a = user(c);
            for (Map.Entry<String, JsonElement> e : c.body().entrySet()) {
                if (e.getValue().isJsonNull()) {
                    continue;
                }
                if (e.getKey().equals("password")) {
                    if (!e.getValue().getAsString().isEmpty()) {
                        a.password = e.getValue().getAsString();
                    }
                } else {
                    a.profile.add(e.getKey(), e.getValue());
                }
            }
            a.finishBaseSetting = true;
            return null;
        });
        on("POST", "user/uploadImage", c -> {
            Account a = user(c);
            Upload file = upload(c);
            String url = host.keepFile(file.fileName, file.content);
            a.profile.addProperty(c.intValue("type", 1) == 2 ? "coverImage" : "headImage", url);
            JsonObject entry = new JsonObject();
            entry.add("headImage", a.profile.get("headImage"));
            entry.add("coverImage", a.profile.get("coverImage"));
            return entry;
        });
        on("POST", "user/cancelAccount", c -> {
            Account a = user(c);
            accounts.remove(a.uid);
            byToken.remove(a.token);
            return null;
        });
    }

    /** A new account, which gets a welcome coupon (type 1, for a watch face) good for 30 days. */
    private Account create() {
        Account a = new Account(nextId++, System.currentTimeMillis());
        accounts.put(a.uid, a);
        a.coupons.add(o("id", nextId++, "type", 1, "expirationTime", a.registerTimestamp + 30 * 86_400_000L,
                "usedTime", 0));
        return a;
    }

    private JsonObject signIn(Account a, int loginType) {
        if (a.token != null) {
            byToken.remove(a.token);
        }
        a.token = UUID.randomUUID().toString().replace("-", "");
        a.loginType = loginType;
        byToken.put(a.token, a);
        return userInfo(a);
    }

    private JsonObject serviceSignIn(Call c, String idField, int loginType) throws Fail {
        String id = need(c, idField);
        Account a = find(x -> id.equals(serviceId(x, idField)));
        if (a == null) {
            a = create();
            switch (idField) {
                case "googleId":
                    a.googleId = id;
                    a.profile.addProperty("name", c.value("googleName"));
                    a.profile.addProperty("headImage", c.value("googlePic"));
                    break;
                case "facebookId":
                    a.facebookId = id;
                    break;
                case "twitterId":
                    a.twitterId = id;
                    break;
                default:
                    a.qqOpenid = id;
                    break;
            }
        }
        return signIn(a, loginType);
    }

    private static String serviceId(Account a, String idField) {
        switch (idField) {
            case "googleId":
                return a.googleId;
            case "facebookId":
                return a.facebookId;
            case "twitterId":
                return a.twitterId;
            default:
                return a.qqOpenid;
        }
    }

    private JsonObject userInfo(Account a) {
        JsonObject u = a.profile.deepCopy();
        u.addProperty("uid", a.uid);
        u.addProperty("token", a.token);
        u.addProperty("email", a.email);
        u.addProperty("phone", a.phone);
        u.addProperty("loginType", a.loginType);
        u.addProperty("registerTime", a.registerTime);
        u.addProperty("registerTimestamp", a.registerTimestamp);
        u.addProperty("finishBaseSetting", a.finishBaseSetting);
        u.addProperty("deviceUniqueId", a.deviceUniqueId);
        u.addProperty("googleId", a.googleId);
        u.addProperty("facebookId", a.facebookId);
        u.addProperty("twitterId", a.twitterId);
        u.addProperty("qqOpenid", a.qqOpenid);
        u.add("device", a.device);
        return u;
    }

    private Account user(Call c) throws Fail {
        Account a = byToken.get(c.header("token"));
        if (a == null) {
            throw new Fail(TOKEN_INVALID, "token is not valid");
        }
        return a;
    }

    private interface Test {
        boolean test(Account a);
    }

    private Account find(Test t) {
        for (Account a : accounts.values()) {
            if (t.test(a)) {
                return a;
            }
        }
        return null;
    }

    private static String need(Call c, String name) throws Fail {
        String v = c.value(name);
        if (v == null || v.isEmpty()) {
            throw new Fail(CANNOT, name + " is missing");
        }
        return v;
    }

    private static String email(Call c) throws Fail {
        String email = c.value("email");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            throw new Fail(BAD_EMAIL, "not an email address");
        }
        return email.trim();
    }

    private Account emailAccount(Call c) throws Fail {
        String email = email(c);
        Account a = find(x -> email.equalsIgnoreCase(String.valueOf(x.email)));
        if (a == null) {
            throw new Fail(EMAIL_UNKNOWN, "no account with this email");
        }
        return a;
    }

    private static String phone(Call c) throws Fail {
        String nation = c.value("nationCode");
        return (nation == null ? "" : nation) + need(c, "phone");
    }

    private Account phoneAccount(Call c, boolean mustExist) throws Fail {
        String phone = phone(c);
        Account a = find(x -> phone.equals(x.phone));
        if (a == null && mustExist) {
            throw new Fail(PHONE_UNKNOWN, "this phone number is not registered");
        }
        return a;
    }

    private static void checkPassword(Account a, String password) throws Fail {
        if (a.password == null || !a.password.equals(password)) {
            throw new Fail(WRONG_PASSWORD, "wrong password");
        }
    }

    private void issueCode(String address) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(address, new String[]{code, String.valueOf(System.currentTimeMillis())});
        host.mail(address, code);
    }

    private void checkCode(String address, String code) throws Fail {
        String[] issued = codes.get(address);
        if (issued == null || code == null || !issued[0].equals(code.trim())) {
            throw new Fail(CODE_WRONG, "wrong verification code");
        }
        if (System.currentTimeMillis() - Long.parseLong(issued[1]) > CODE_LIFETIME_MS) {
            throw new Fail(CODE_EXPIRED, "the verification code has expired");
        }
    }

    private void useCode(String address, String code) throws Fail {
        checkCode(address, code);
        codes.remove(address);
    }

    // ---------------------------------------------------------------- watch models and binding

    private void deviceRoutes() {
        on("POST", "device/bind", c -> {
            Account a = user(c);
            JsonObject model = model(c.intValue("number", -1));
            JsonObject device = new JsonObject();
            device.addProperty("uid", a.uid);
            device.addProperty("devicePlan", c.intValue("devicePlan", model.get("devicePlan").getAsInt()));
            device.addProperty("number", model.get("number").getAsInt());
            device.add("name", model.get("name"));
            device.addProperty("mac", c.value("mac"));
            device.addProperty("sessionKey", c.value("sessionKey"));
            a.device = device;
            return model;
        });
        on("GET", "device/unbind", c -> {
            user(c).device = null;
            return null;
        });
        on("POST", "device/auth", c -> {
            user(c);
            String mac = need(c, "mac");
            return sha256(mac + "|" + c.value("nonce") + "|" + c.value("number") + "|" + c.value("time"));
        });
        on("GET", "adapter/findByDevicePlanAndNumber", c -> model(c.intValue("number", -1)));
        on("GET", "adapter/findByUpdateTime", c -> {
            long since = millis(c.value("updateTime"));
            JsonArray list = new JsonArray();
            for (JsonObject m : models) {
                if (millis(m.get("updateTime").getAsString()) > since) {
                    list.add(m);
                }
            }
            return list;
        });
        on("POST", "adapter/snCheck", c -> {
            model(c.intValue("number", -1));
            if (need(c, "sn").length() < 6) {
                throw new Fail(CANNOT, "serial number too short");
            }
            return null;
        });
        on("GET", "firmware/checkUpdate", c -> {
            JsonObject firmware = model(c.intValue("number", -1)).getAsJsonObject("firmware");
            return firmware;
        });
        on("GET", "adapter/banners", c -> ofModel(banners, c));
        on("GET", "adapter/watchApps", c -> ofModel(watchApps, c));
        on("GET", "app/notice", c -> ofModel(notices, c));
        on("GET", "adapter/games", c -> {
            JsonArray list = new JsonArray();
            int type = c.intValue("type", 0);
            for (JsonObject g : games) {
                if (type == 0 || g.get("type").getAsInt() == type) {
                    list.add(g);
                }
            }
            return list;
        });
    }

    /** The entries of a list made for the watch model that the request names by its number. */
    private static JsonArray ofModel(List<JsonObject> list, Call c) {
        JsonArray out = new JsonArray();
        int number = c.intValue("number", -1);
        for (JsonObject o : list) {
            if (o.get("adapterId").getAsInt() == number) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject model(int number) throws Fail {
        for (JsonObject m : models) {
            if (m.get("number").getAsInt() == number) {
                return m;
            }
        }
        throw new Fail(MODEL_UNKNOWN, "no watch model " + number);
    }

    // ---------------------------------------------------------------- health, weight, QR, medals

    private static final String[] HEALTH = {
            "heart", "bloodoxygen", "bloodpressure", "bloodglucose", "temperature", "sleep", "sport", "step"};

    private void healthRoutes() {
        for (String kind : HEALTH) {
            on("POST", kind + "/add", c -> {
                Account a = user(c);
                Map<String, JsonObject> days = a.health.computeIfAbsent(kind, k -> new LinkedHashMap<>());
                JsonArray list = c.json != null && c.json.isJsonArray() ? c.json.getAsJsonArray() : new JsonArray();
                if (c.json != null && c.json.isJsonObject()) {
                    list.add(c.json);
                }
                for (JsonElement e : list) {
                    JsonObject day = e.getAsJsonObject().deepCopy();
                    day.addProperty("uid", a.uid);
                    day.addProperty("updateTime", dateTime(System.currentTimeMillis()));
                    String key = day.has("dateTime") ? day.get("dateTime").getAsString() : String.valueOf(days.size());
                    if (kind.equals("sport") && day.has("type")) {
                        key += "|" + day.get("type").getAsString();
                    }
                    days.put(key, day);
                }
                return null;
            });
            on("POST", kind + "/findByUpdateTime", c -> {
                Account a = user(c);
                long since = millis(c.value("updateTime"));
                JsonArray out = new JsonArray();
                for (JsonObject day : a.health.getOrDefault(kind, Collections.emptyMap()).values()) {
                    if (millis(day.get("updateTime").getAsString()) > since) {
                        out.add(day);
                    }
                }
                return out;
            });
        }
        on("POST", "sport/uploadImage", c -> {
            user(c);
            Upload file = upload(c);
            return host.keepFile(file.fileName, file.content);
        });
        on("POST", "weight/upload", c -> {
            Account a = user(c);
            JsonObject w = new JsonObject();
            int id = nextId++;
            w.addProperty("id", id);
            w.addProperty("weight", c.intValue("weight", 0));
            w.addProperty("recordTime", c.longValue("recordTime", System.currentTimeMillis()));
            a.weights.put(id, w);
            return id;
        });
        on("POST", "weight/getAll", c -> {
            Account a = user(c);
            long from = c.longValue("startTime", 0);
            long to = c.longValue("endTime", Long.MAX_VALUE);
            JsonArray out = new JsonArray();
            for (JsonObject w : a.weights.values()) {
                long t = w.get("recordTime").getAsLong();
                if (t >= from && t <= to) {
                    out.add(w);
                }
            }
            return out;
        });
        on("POST", "weight/del", c -> {
            if (user(c).weights.remove(c.intValue("id", -1)) == null) {
                throw new Fail(NOT_FOUND, "no such weight record");
            }
            return null;
        });
        on("POST", "weight/addPlan", c -> {
            Account a = user(c);
            int id = nextId++;
            JsonObject p = c.body().deepCopy();
            p.addProperty("planId", id);
            p.addProperty("planStatus", 0);
            p.addProperty("actualEndTime", 0);
            p.addProperty("finalWeight", 0);
            a.weightPlans.put(id, p);
            return id;
        });
        on("POST", "weight/getPlanList", c -> {
            JsonArray out = new JsonArray();
            user(c).weightPlans.values().forEach(out::add);
            return out;
        });
        on("POST", "weight/endPlan", c -> {
            Account a = user(c);
            JsonObject p = a.weightPlans.get(c.intValue("planId", -1));
            if (p == null) {
                throw new Fail(NOT_FOUND, "no such weight plan");
            }
            long now = System.currentTimeMillis();
            JsonObject last = null;
            for (JsonObject w : a.weights.values()) {
                if (w.get("recordTime").getAsLong() <= now
                        && (last == null || w.get("recordTime").getAsLong() >= last.get("recordTime").getAsLong())) {
                    last = w;
                }
            }
            p.addProperty("actualEndTime", now);
            p.addProperty("planStatus", 1);
            p.addProperty("finalWeight", last == null ? 0 : last.get("weight").getAsInt());
            return null;
        });
        on("POST", "qrcode/add", c -> {
            Account a = user(c);
            JsonObject q = qrCode(need(c, "qrCodeText"), c.intValue("width", 100), c.intValue("height", 100));
            q.addProperty("type", c.intValue("type", 0));
            q.addProperty("remark", c.value("remark"));
            a.qrCodes.removeIf(x -> x.get("type").getAsInt() == q.get("type").getAsInt());
            a.qrCodes.add(q);
            return q;
        });
        on("POST", "qrcode/query", c -> {
            JsonArray out = new JsonArray();
            String type = c.value("type");
            for (JsonObject q : user(c).qrCodes) {
                if (type == null || q.get("type").getAsString().equals(type)) {
                    out.add(q);
                }
            }
            return out;
        });
        on("POST", "qrcode/clear", c -> {
            String type = c.value("type");
            user(c).qrCodes.removeIf(q -> type == null || q.get("type").getAsString().equals(type));
            return null;
        });
        on("POST", "medal/upload", c -> {
            Account a = user(c);
            JsonArray list = c.json != null && c.json.isJsonArray() ? c.json.getAsJsonArray() : new JsonArray();
            for (JsonElement e : list) {
                JsonObject m = e.getAsJsonObject();
                a.medals.removeIf(x -> x.get("type").equals(m.get("type")) && x.get("iconId").equals(m.get("iconId")));
                a.medals.add(m);
            }
            return null;
        });
        on("POST", "medal/getAll", c -> {
            JsonArray out = new JsonArray();
            user(c).medals.forEach(out::add);
            return out;
        });
        on("POST", "menstrualCycle/add", c -> {
            user(c).menstrual = c.body().deepCopy();
            return null;
        });
        on("POST", "menstrualCycle/query", c -> {
            JsonObject m = user(c).menstrual;
            if (m == null) {
                throw new Fail(NOT_FOUND, "no menstrual settings yet");
            }
            return m;
        });
        on("POST", "health/report/upload", c -> {
            Account a = user(c);
            JsonObject report = c.body().deepCopy();
            report.addProperty("id", nextId++);
            a.reports.add(0, report);
            return null;
        });
        on("POST", "health/report/query", c -> {
            Account a = user(c);
            int maxTimes = 10;
            JsonObject out = new JsonObject();
            out.add("list", page(a.reports, c.intValue("currentPage", 1), c.intValue("pageSize", 20)));
            out.addProperty("totalCount", a.reports.size());
            out.addProperty("times", a.reports.size());
            out.addProperty("maxTimes", maxTimes);
            out.addProperty("full", a.reports.size() >= maxTimes);
            return out;
        });
        on("POST", "weather/day", this::weather);
        on("POST", "weather/day1", this::weather);
    }

    /**
     * Today's weather and the week's days at "location" (longitude,latitude, taken to two decimals
     * as weather services take it), in "unit" m (Celsius) or i (Fahrenheit). The stand-in has no
     * weather source: it works each day out from the sun's course there, in the place's own zone
     * (an hour per 15 degrees of longitude): sunrise and sunset, and from the sun's height at noon
     * the day's temperatures (10 degrees Celsius around 32 sin(height) - 5), humidity, UV index and
     * sky (icon 0 sunny, 1 overcast, 2 rain, 3 snow; iconCode the weather-service code). Pressure and
     * altitude are those of sea level: the stand-in keeps no map of the ground.
     */
    private Object weather(Call c) throws Fail {
        user(c);
        double lon;
        double lat;
        try {
            String[] at = c.value("location").split(",");
            lon = Math.round(Double.parseDouble(at[0]) * 100) / 100.0;
            lat = Math.round(Double.parseDouble(at[1]) * 100) / 100.0;
        } catch (RuntimeException e) {
            throw new Fail(CANNOT, "location is not longitude,latitude");
        }
        boolean fahrenheit = "i".equals(c.value("unit"));
        int zone = (int) Math.round(lon / 15);
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneOffset.ofHours(zone));
        JsonObject out = new JsonObject();
        JsonArray daily = new JsonArray();
        for (int i = 0; i < 7; i++) {
            java.time.LocalDate date = now.toLocalDate().plusDays(i);
            double declination = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (date.getDayOfYear() - 81) / 365.0);
            double latitude = Math.toRadians(lat);
            // Unlike almanac times, this takes the sun's centre on the horizon, and the noon below
            // is mean solar noon, so refraction and the equation of time are left out and sunrise
            // or sunset can be several minutes off. Where the product here passes 1 or -1, the
            // clamp makes halfDay 0 or 12 even though the sun in fact neither rises nor sets. At
            // latitude 70 in late December, -tan(70°) times tan(-23.4°) is about 1.19, so sunrise
            // and sunset both read as noon.
            double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, -Math.tan(latitude) * Math.tan(declination))))) / 15;
            double noon = 12 + zone - lon / 15;
            double height = Math.sin(Math.PI / 2 - Math.abs(latitude - declination));
            int mean = (int) Math.round(32 * height - 5);
            int humidity = (int) Math.round(90 - 40 * Math.max(0, height));
            int icon = mean + 5 <= 0 ? 3 : humidity >= 80 ? 2 : humidity >= 65 ? 1 : 0;
            JsonObject day = new JsonObject();
            day.addProperty("date", date.toString());
            day.addProperty("tempMin", degrees(mean - 5, fahrenheit));
            day.addProperty("tempMax", degrees(mean + 5, fahrenheit));
            day.addProperty("icon", icon);
            day.addProperty("iconCode", String.valueOf(new int[]{100, 104, 305, 400}[icon]));
            day.addProperty("pressure", "1013");
            day.addProperty("uvIndex", String.valueOf((int) Math.round(12 * Math.pow(Math.max(0, height), 2.5))));
            day.addProperty("sunrise", clock(noon - halfDay));
            day.addProperty("sunset", clock(noon + halfDay));
            day.addProperty("humidity", String.valueOf(humidity));
            daily.add(day);
            if (i == 0) {
                // the hour's temperature: lowest at 3 in the morning, highest at 3 in the afternoon
                double hour = now.getHour() + now.getMinute() / 60.0;
                int temp = (int) Math.round(mean - 5 * Math.cos(2 * Math.PI * (hour - 3) / 24));
                for (String key : day.keySet()) {
                    out.addProperty(key, day.get(key).getAsString());
                }
                out.remove("date");
                out.addProperty("temp", String.valueOf(degrees(temp, fahrenheit)));
                out.addProperty("altitude", "0");
            }
        }
        out.add("daily", daily);
        return out;
    }

    private static int degrees(int celsius, boolean fahrenheit) {
        return fahrenheit ? (int) Math.round(celsius * 9 / 5.0 + 32) : celsius;
    }

    /** "HH:mm" of an hour of the day. */
    private static String clock(double hours) {
        int minutes = (int) Math.round(((hours % 24) + 24) % 24 * 60) % (24 * 60);
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /** A QR code as the watch takes it: one bit per pixel, rows first, Base64, with a byte sum. */
    private static JsonObject qrCode(String text, int width, int height) throws Fail {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException | IllegalArgumentException e) {
            throw new Fail(CANNOT, "cannot encode this text as a QR code");
        }
        byte[] bits = new byte[(width * height + 7) / 8];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    int i = y * width + x;
                    bits[i / 8] |= (byte) (0x80 >> (i % 8));
                }
            }
        }
        int sum = 0;
        for (byte b : bits) {
            sum = (sum + (b & 0xFF)) & 0xFFFF;
        }
        JsonObject q = new JsonObject();
        q.addProperty("qrCodeText", text);
        q.addProperty("width", width);
        q.addProperty("height", height);
        q.addProperty("buffer", Base64.getEncoder().encodeToString(bits));
        q.addProperty("checkSum", sum);
        return q;
    }

    // ---------------------------------------------------------------- discover, courses, music

    private void contentRoutes() {
        on("GET", "found/tab", c -> {
            // the discover home pages by type: 1 sleep sounds of one group (style 1 meditation,
            // 2 white noise), 2 breathing, 3 plans, 4 member plans, 5 actions
            JsonArray tabs = new JsonArray();
            tabs.add(tab(1, "Meditation", 1, MEDITATION, 1));
            tabs.add(tab(2, "White noise", 1, WHITE_NOISE, 2));
            tabs.add(tab(3, "Breathing", 2, 0, 1));
            tabs.add(tab(4, "Plans", 3, 0, 1));
            tabs.add(tab(5, "Actions", 5, 0, 1));
            return tabs;
        });
        on("GET", "found/index", c -> discoverIndex());
        on("GET", "found/tabDetail", c -> {
            int type = c.intValue("type", 0);
            int group = c.intValue("typeUnionId", 0);
            List<JsonObject> source = new ArrayList<>();
            if (type == 1) {
                audios.stream().filter(a -> a.get("foundId").getAsInt() == group).forEach(source::add);
            } else if (type == 2) {
                source.addAll(breathings);
            } else if (type == 3 || type == 4) {
                foundPlans.stream().filter(p -> p.get("free").getAsBoolean() == (type == 3)).forEach(source::add);
            }
            JsonArray list = new JsonArray();
            for (JsonObject o : source) {
                JsonObject info = new JsonObject();
                // a plan opens by its discover id, a sound or a breathing exercise by its own id
                info.add("id", type == 3 || type == 4 ? o.get("foundId") : o.get("id"));
                info.add("img", o.has("img") ? o.get("img") : o.get("coverImg") != null ? o.get("coverImg") : o.get("headImg"));
                info.add("title", o.get("title"));
                info.add("subtitle", o.get("subtitle"));
                info.add("duration", o.get("duration"));
                info.add("week", o.get("week"));
                info.add("day", o.get("day"));
                info.add("free", o.get("free"));
                list.add(info);
            }
            JsonObject bean = new JsonObject();
            bean.add("list", page(toList(list), c.intValue("currentPage", 1), c.intValue("pageSize", 20)));
            return bean;
        });
        on("POST", "found/queryPage", c -> {
            List<JsonObject> all = new ArrayList<>();
            all.add(entry(articles.get(0).get("foundId").getAsInt(), 1, "Health knowledge", articles.get(0).get("img")));
            all.add(entry(WHITE_NOISE, 2, "White noise", audios.get(0).get("img")));
            for (JsonObject p : foundPlans) {
                all.add(entry(p.get("foundId").getAsInt(), 3, p.get("title").getAsString(), p.get("headImg")));
            }
            JsonObject out = new JsonObject();
            out.add("list", page(all, c.intValue("currentPage", 1), c.intValue("pageSize", 20)));
            return out;
        });
        on("GET", "found/breathing/queryDetail", c -> byId(breathings, "id", c.intValue("id", -1)));
        on("POST", "found/audio/queryPage", c -> {
            int foundId = c.intValue("foundId", -1);
            JsonArray list = new JsonArray();
            for (JsonObject a : audios) {
                if (foundId < 0 || a.get("foundId").getAsInt() == foundId) {
                    list.add(a);
                }
            }
            JsonObject out = new JsonObject();
            out.add("group", list.size() == 0 ? null : list.get(0).getAsJsonObject().get("group"));
            out.add("list", list);
            return out;
        });
        on("POST", "found/audio/queryDetail", c -> byId(audios, "id", c.intValue("id", -1)));
        on("POST", "found/imageText/queryList", c -> {
            JsonObject category = new JsonObject();
            category.addProperty("categoryTitle", "Health knowledge");
            JsonArray list = new JsonArray();
            articles.forEach(list::add);
            category.add("imageTextList", list);
            JsonArray out = new JsonArray();
            out.add(category);
            return out;
        });
        on("POST", "found/imageText/queryDetail", c -> byId(articles, "id", c.intValue("id", -1)));
        // the discover tab's "fun" page: short clips opened as web pages, the first also as a banner
        on("GET", "found/haveFun/banner", c -> {
            JsonArray out = new JsonArray();
            out.add(o("img", funs.get(0).get("img"), "link", funs.get(0).get("link"), "type", 2));
            return out;
        });
        on("GET", "found/haveFun/list", c -> {
            JsonObject out = new JsonObject();
            out.add("list", page(funs, Math.max(1, c.intValue("currentPage", 1)), c.intValue("pageSize", 20)));
            return out;
        });

        // discover plans the user joins
        on("POST", "found/plan/queryDetail", c -> {
            Account a = user(c);
            JsonObject found = byId(foundPlans, "foundId", c.intValue("foundId", -1));
            return planDetail(found, currentPlan(a, found.get("foundId").getAsInt()));
        });
        on("POST", "found/plan/generate", c -> {
            Account a = user(c);
            JsonObject found = byId(foundPlans, "foundId", c.intValue("foundId", -1));
            a.plans.removeIf(p -> p.get("foundId").equals(found.get("foundId")) && p.get("status").getAsInt() == 0);
            JsonObject plan = new JsonObject();
            plan.addProperty("planId", nextId++);
            plan.add("foundId", found.get("foundId"));
            plan.add("title", found.get("title"));
            plan.addProperty("startTime", c.longValue("startTimestamp", System.currentTimeMillis()));
            plan.addProperty("noticeTime", c.longValue("noticeTime", 0));
            plan.add("array", c.body().has("array") ? c.body().get("array") : new JsonArray());
            plan.addProperty("status", 0);
            plan.addProperty("actualEndTime", 0);
            a.plans.add(plan);
            int current = 0;
            for (JsonObject p : a.plans) {
                current += p.get("status").getAsInt() == 0 ? 1 : 0;
            }
            return current; // the number of plans the user is in now
        });
        on("POST", "found/plan/modifyNoticeTime", c -> {
            ownPlan(c).addProperty("noticeTime", c.longValue("noticeTime", 0));
            return null;
        });
        on("POST", "found/plan/terminate", c -> {
            JsonObject plan = ownPlan(c);
            plan.addProperty("status", 1);
            plan.addProperty("actualEndTime", System.currentTimeMillis());
            return null;
        });
        on("POST", "found/plan/current", c -> {
            Account a = user(c);
            JsonArray out = new JsonArray();
            for (JsonObject p : a.plans) {
                if (p.get("status").getAsInt() == 0) {
                    out.add(planDetail(byId(foundPlans, "foundId", p.get("foundId").getAsInt()), p));
                }
            }
            return out;
        });
        on("POST", "found/plan/history", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : user(c).plans) {
                if (p.get("status").getAsInt() != 0) {
                    list.add(p);
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
        on("POST", "found/plan/details", c -> {
            JsonObject plan = ownPlan(c);
            return planDetail(byId(foundPlans, "foundId", plan.get("foundId").getAsInt()), plan);
        });
        on("POST", "found/plan/extras", c -> {
            JsonObject found = byId(foundPlans, "foundId", c.intValue("foundId", foundPlans.get(0).get("foundId").getAsInt()));
            // food advice first, exercise advice second
            JsonArray out = new JsonArray();
            for (String kind : new String[]{"foodAdvice", "exerciseAdvice"}) {
                JsonObject extra = new JsonObject();
                extra.add("itemList", found.get(kind));
                out.add(extra);
            }
            return out;
        });
        on("POST", "found/plan/record/upload", c -> {
            user(c).records.add(c.body().deepCopy());
            return null;
        });

        // courses and actions
        on("POST", "action/queryByExample", c -> {
            String type = c.value("actionType");
            String parts = c.value("parts");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : actions) {
                boolean typeOk = type == null || type.isEmpty() || type.equals(a.get("actionType").getAsString());
                boolean partOk = parts == null || parts.isEmpty()
                        || (("," + parts + ",").contains("," + a.get("whichPart").getAsInt() + ","));
                if (typeOk && partOk) {
                    found.add(a);
                }
            }
            return pageBean(found, c.intValue("currentPage", 1), c.intValue("pageSize", 20));
        });
        on("POST", "action/queryDetails", c -> byId(actions, "actionId", c.intValue("actionId", -1)));
        on("POST", "course/queryDetails", c -> byId(courses, "courseId", c.intValue("courseId", -1)));
        on("POST", "course/recommend", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject course : courses) {
                if (course.get("homeRecommended").getAsBoolean()) {
                    out.add(course);
                }
            }
            return out;
        });
        Route search = c -> pageBean(coursesFor(c), c.intValue("currentPage", 1), c.intValue("pageSize", 20));
        on("POST", "course/queryAllList", search);
        on("POST", "course/queryByExample", search);
        on("POST", "course/generate", c -> {
            // the user's free training: the first course that fits the filter, kept for the sport tab
            List<JsonObject> found = coursesFor(c);
            if (found.isEmpty()) {
                throw new Fail(NOT_FOUND, "no course fits this filter");
            }
            Account a = user(c);
            a.freeTraining = found.get(0);
            return a.freeTraining;
        });
        on("POST", "exercise/upload", c -> {
            JsonObject record = c.body().deepCopy();
            record.addProperty("id", nextId++);
            if (!record.has("actualEndTime")) {
                record.addProperty("actualEndTime", System.currentTimeMillis());
            }
            Account a = user(c);
            a.exercises.add(0, record);
            return a.exercises.size(); // the finish screen shows it as the user's training count
        });
        on("POST", "exercise/history", c -> {
            JsonArray out = new JsonArray();
            user(c).exercises.forEach(out::add);
            return out;
        });
        on("POST", "weeklyPlan/21DayPlan", c -> {
            Account a = user(c);
            for (JsonObject p : a.coursePlans) {
                if (p.get("planStatus").getAsInt() == IN_PLAN) {
                    p.addProperty("planStatus", ENDED);
                    p.addProperty("actualEndTime", System.currentTimeMillis());
                }
            }
            a.coursePlans.add(coursePlan(nextId++, c));
            return null;
        });
        on("POST", "weeklyPlan/revise", c -> {
            Account a = user(c);
            JsonObject old = ownCoursePlan(c);
            a.coursePlans.set(a.coursePlans.indexOf(old), coursePlan(old.get("planId").getAsInt(), c));
            return null;
        });
        on("POST", "weeklyPlan/terminate", c -> {
            JsonObject p = ownCoursePlan(c);
            p.addProperty("planStatus", ENDED);
            p.addProperty("actualEndTime", System.currentTimeMillis());
            return null;
        });
        on("POST", "weeklyPlan/details", c -> ownCoursePlan(c));
        on("POST", "weeklyPlan/history", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : user(c).coursePlans) {
                if (p.get("planStatus").getAsInt() != IN_PLAN) {
                    list.add(p);
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
        on("POST", "weeklyPlan/index", c -> {
            Account a = user(c);
            JsonObject out = new JsonObject();
            for (JsonObject p : a.coursePlans) {
                if (p.get("planStatus").getAsInt() == IN_PLAN) {
                    out.add("planDTO", p);
                }
            }
            // the free training the user last chose, the catalogue's first course before that
            out.add("freeTraining", a.freeTraining != null ? a.freeTraining : courses.get(0));
            out.add("exerciseTogether", courses.get(courses.size() - 1));
            for (String type : new String[]{"timing", "count"}) {
                for (JsonObject action : actions) {
                    if (action.get("actionType").getAsString().equals(type)) {
                        out.add(type.equals("timing") ? "miniHabitsTimingDTO" : "miniHabitsCountsDTO", action);
                        break;
                    }
                }
            }
            JsonArray recommended = new JsonArray();
            courses.forEach(recommended::add);
            out.add("recommendedCourse", recommended);
            return out;
        });

        on("POST", "watchMusic/query", c -> {
            String keyword = c.value("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : songs) {
                if (keyword == null || keyword.isEmpty()
                        || s.get("songName").getAsString().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))
                        || s.get("author").getAsString().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                    found.add(s);
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", page(found, c.intValue("currentPage", 1), c.intValue("pageSize", 20)));
            return out;
        });
    }

    /** The user's plan in progress made from this discover plan, or null. */
    private static JsonObject currentPlan(Account a, int foundId) {
        for (JsonObject p : a.plans) {
            if (p.get("foundId").getAsInt() == foundId && p.get("status").getAsInt() == 0) {
                return p;
            }
        }
        return null;
    }

    /**
     * A discover plan as the plan screens read it. Without a plan of the user's, its days are
     * the plan's training days in order (week x day of them); with one, they are the dated days
     * the user chose when joining, rest days ("offDay" "true") without contents.
     */
    private static JsonObject planDetail(JsonObject found, JsonObject plan) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"foundId", "title", "headImg", "introduceImgList", "week", "day", "minute", "free", "number"}) {
            d.add(k, found.get(k));
        }
        d.addProperty("inPlan", plan != null && plan.get("status").getAsInt() == 0);
        d.addProperty("planId", plan == null ? 0 : plan.get("planId").getAsInt());
        d.addProperty("noticeTime", plan == null ? 0 : plan.get("noticeTime").getAsLong());
        JsonArray days = new JsonArray();
        if (plan == null) {
            int total = found.get("week").getAsInt() * found.get("day").getAsInt();
            for (int i = 0; i < total; i++) {
                days.add(planDay(0, false, found));
            }
        } else {
            for (JsonElement e : plan.getAsJsonArray("array")) {
                JsonObject w = e.getAsJsonObject();
                days.add(planDay(w.get("date").getAsLong(), w.has("offDay") && w.get("offDay").getAsBoolean(), found));
            }
        }
        d.add("planList", days);
        return d;
    }

    private static JsonObject planDay(long date, boolean offDay, JsonObject found) {
        JsonObject day = new JsonObject();
        day.addProperty("date", date);
        day.addProperty("offDay", String.valueOf(offDay));
        day.add("contentList", offDay ? new JsonArray() : found.getAsJsonArray("contentList").deepCopy());
        return day;
    }

    private JsonObject ownPlan(Call c) throws Fail {
        Account a = user(c);
        int id = c.intValue("planId", -1);
        for (JsonObject p : a.plans) {
            if (p.get("planId").getAsInt() == id || id < 0 && p.get("status").getAsInt() == 0) {
                return p;
            }
        }
        throw new Fail(NOT_FOUND, "no such plan");
    }

    private JsonObject ownCoursePlan(Call c) throws Fail {
        Account a = user(c);
        int id = c.intValue("planId", -1);
        for (JsonObject p : a.coursePlans) {
            if (p.get("planId").getAsInt() == id || id < 0 && p.get("planStatus").getAsInt() == IN_PLAN) {
                return p;
            }
        }
        throw new Fail(NOT_FOUND, "no such course plan");
    }

    /**
     * A 21-day course plan from its settings: one day per entry of "array", rest days empty, the
     * training days taking the courses that fit the plan's filter in turn.
     */
    private JsonObject coursePlan(int planId, Call c) throws Fail {
        JsonObject setting = c.body();
        List<JsonObject> fitting = coursesFor(c);
        if (fitting.isEmpty()) {
            throw new Fail(NOT_FOUND, "no course fits this plan");
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("planId", planId);
        long start = setting.has("startTimestamp") ? setting.get("startTimestamp").getAsLong() : System.currentTimeMillis();
        long end = setting.has("endTimestamp") ? setting.get("endTimestamp").getAsLong() : start + 21 * 86_400_000L;
        plan.addProperty("startTimestamp", start);
        plan.addProperty("endTimestamp", end);
        plan.addProperty("startTime", start);
        plan.addProperty("endTime", end);
        plan.addProperty("actualEndTime", 0);
        plan.addProperty("planStatus", IN_PLAN);
        plan.add("setting", setting.deepCopy());
        JsonArray days = new JsonArray();
        JsonArray weeks = setting.has("array") ? setting.getAsJsonArray("array") : new JsonArray();
        int n = 0;
        for (JsonElement e : weeks) {
            JsonObject w = e.getAsJsonObject();
            boolean off = w.has("offDay") && w.get("offDay").getAsBoolean();
            JsonObject day = new JsonObject();
            day.add("date", w.get("date"));
            day.addProperty("offDay", off);
            if (!off) {
                JsonObject course = fitting.get(n++ % fitting.size());
                for (String k : new String[]{"courseTitle", "courseHeader", "courseId", "courseType"}) {
                    day.add(k, course.get(k));
                }
            }
            days.add(day);
        }
        plan.add("planDetail", days);
        return plan;
    }

    /**
     * The catalogue's courses that fit the filter a request carries (coach sex, course type,
     * difficulty and duration, each a comma-separated choice, or none). A duration word is a band
     * of ten minutes: "one" under 10 minutes, "two" under 20 and so on, "six" 50 and more.
     */
    private List<JsonObject> coursesFor(Call c) {
        String[] bands = {"one", "two", "three", "four", "five", "six"};
        String duration = c.value("duration");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject course : courses) {
            String band = bands[Math.min(course.get("courseDuration").getAsInt() / 600, 5)];
            if (matches(course, c, "courseType") && matches(course, c, "courseDifficulty") && matches(course, c, "coachSex")
                    && (duration == null || duration.isEmpty() || ("," + duration + ",").contains("," + band + ","))) {
                found.add(course);
            }
        }
        return found;
    }

    /** Whether the object's field is one of the comma-separated values asked for (or none is asked). */
    private static boolean matches(JsonObject o, Call c, String field) {
        String want = c.value(field);
        return want == null || want.isEmpty() || !o.has(field)
                || ("," + want + ",").contains("," + o.get(field).getAsString() + ",");
    }

    private JsonObject discoverIndex() {
        JsonObject index = new JsonObject();
        JsonObject head = new JsonObject();
        head.add("healthHeadLine", articles.get(0).get("foundId"));
        index.add("index", head);
        JsonArray banners = new JsonArray();
        JsonObject banner = new JsonObject();
        banner.add("backgroundImg", foundPlans.get(0).get("headImg"));
        banner.add("title", foundPlans.get(0).get("title"));
        banner.add("subtitle", foundPlans.get(0).get("subtitle"));
        banner.addProperty("type", 5);
        banner.add("typeUnionId", foundPlans.get(0).get("foundId"));
        banners.add(banner);
        index.add("banner", banners);
        JsonObject actionBean = section(5, 0);
        JsonArray byPart = new JsonArray();
        Map<Integer, JsonArray> parts = new LinkedHashMap<>();
        for (JsonObject a : actions) {
            parts.computeIfAbsent(a.get("whichPart").getAsInt(), k -> new JsonArray()).add(a);
        }
        for (Map.Entry<Integer, JsonArray> e : parts.entrySet()) {
            JsonObject part = new JsonObject();
            part.addProperty("part", e.getKey());
            part.add("actionList", e.getValue());
            byPart.add(part);
        }
        actionBean.add("list", byPart);
        index.add("action", actionBean);
        index.add("whiteNoise", listSection(1, WHITE_NOISE, audiosOf(WHITE_NOISE)));
        JsonArray course = new JsonArray();
        courses.forEach(course::add);
        index.add("course", course);
        List<JsonObject> free = new ArrayList<>();
        List<JsonObject> members = new ArrayList<>();
        foundPlans.forEach(p -> (p.get("free").getAsBoolean() ? free : members).add(p));
        index.add("memberPlan", listSection(4, 0, members));
        index.add("plan", listSection(3, 0, free));
        index.add("breathing", listSection(2, 0, breathings));
        index.add("meditation", listSection(1, MEDITATION, audiosOf(MEDITATION)));
        JsonArray news = new JsonArray();
        articles.forEach(news::add);
        index.add("healthHeadline", news);
        return index;
    }

    private static JsonObject section(int type, int typeUnionId) {
        JsonObject s = new JsonObject();
        s.addProperty("type", type);
        s.addProperty("typeUnionId", typeUnionId);
        return s;
    }

    private static JsonObject listSection(int type, int typeUnionId, List<JsonObject> items) {
        JsonObject s = section(type, typeUnionId);
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        s.add("list", list);
        return s;
    }

    private static JsonObject tab(int id, String title, int type, int typeUnionId, int styleType) {
        JsonObject t = section(type, typeUnionId);
        t.addProperty("id", id);
        t.addProperty("title", title);
        t.addProperty("styleType", styleType);
        return t;
    }

    private List<JsonObject> audiosOf(int group) {
        List<JsonObject> out = new ArrayList<>();
        audios.stream().filter(a -> a.get("foundId").getAsInt() == group).forEach(out::add);
        return out;
    }

    private static JsonObject entry(int id, int type, String title, JsonElement img) {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("type", type);
        e.addProperty("title", title);
        e.add("backgroundImg", img);
        e.addProperty("free", true);
        return e;
    }

    // ---------------------------------------------------------------- watch faces

    private void watchFaceRoutes() {
        on("GET", "watchFace/adapter/{}/{}", c -> facesFor(c, Integer.parseInt(c.params.get(1)), f -> true));
        on("GET", "watchFace/{}", c -> {
            JsonObject face = byId(faces, "id", Integer.parseInt(c.params.get(0)));
            return withBought(c, face);
        });
        on("GET", "watchFace/mine", c -> {
            Account a = user(c);
            boolean free = Boolean.parseBoolean(c.value("free"));
            JsonArray out = new JsonArray();
            for (JsonObject f : a.installed) {
                if (f.get("free").getAsBoolean() == free) {
                    out.add(f);
                }
            }
            return out;
        });
        on("GET", "watchFace/theme", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject theme : themes) {
                JsonObject shown = themeFor(c, theme);
                if (shown.getAsJsonArray("watchFaces").size() > 0) {
                    out.add(shown);
                }
            }
            return out;
        });
        on("GET", "watchFace/theme/{}", c -> themeFor(c, byId(themes, "id", Integer.parseInt(c.params.get(0)))));
        on("GET", "watchFace/banners", c -> new JsonArray());
        on("GET", "watchFace/custom", c -> {
            JsonArray out = new JsonArray();
            customTemplates.forEach(out::add);
            return out;
        });
        on("POST", "watchFace/custom/create", c -> {
            Account a = user(c);
            if (c.uploads.isEmpty()) {
                throw new Fail(CANNOT, "no file");
            }
            JsonObject face = new JsonObject();
            int id = nextId++;
            face.addProperty("id", id);
            face.addProperty("templateId", c.intValue("id", 0));
            face.addProperty("devicePlan", c.intValue("devicePlan", 0));
            face.addProperty("number", c.intValue("number", 0));
            JsonArray images = new JsonArray();
            String file = null;
            for (Upload u : c.uploads) {
                String url = host.keepFile(u.fileName, u.content);
                if (file == null) {
                    file = url;
                } else {
                    images.add(url);
                }
            }
            face.addProperty("file", file);
            face.add("images", images);
            a.customFaces.add(face);
            return face;
        });
        on("GET", "watchFace/dynamic", c -> facesFor(c, c.intValue("number", -1), f -> f.get("dynamic").getAsBoolean()));
        on("GET", "watchFace/nonFree", c -> facesFor(c, c.intValue("number", -1), f -> !f.get("free").getAsBoolean()));
        on("GET", "watchFace/hot", c -> sorted(facesFor(c, c.intValue("number", -1), f -> true), "installs"));
        on("GET", "watchFace/new", c -> {
            JsonArray list = sorted(facesFor(c, c.intValue("number", -1), f -> true), "id");
            JsonArray out = new JsonArray();
            int limit = c.intValue("limit", list.size());
            for (int i = 0; i < list.size() && i < limit; i++) {
                out.add(list.get(i));
            }
            return out;
        });
        on("GET", "watchFace/dynamicPage", c -> pageBean(toList(facesFor(c, c.intValue("number", -1), f -> f.get("dynamic").getAsBoolean())), c.intValue("currentPage", 1), c.intValue("pageSize", 20)));
        on("GET", "watchFace/nonFreePage", c -> pageBean(toList(facesFor(c, c.intValue("number", -1), f -> !f.get("free").getAsBoolean())), c.intValue("currentPage", 1), c.intValue("pageSize", 20)));
        on("GET", "watchFace/hotPage", c -> pageBean(toList(sorted(facesFor(c, c.intValue("number", -1), f -> true), "installs")), c.intValue("currentPage", 1), c.intValue("pageSize", 20)));
        on("GET", "watchFace/newPage", c -> pageBean(toList(sorted(facesFor(c, c.intValue("number", -1), f -> true), "id")), c.intValue("currentPage", 1), c.intValue("pageSize", 20)));
        on("POST", "watchFace/install/upload", c -> {
            Account a = user(c);
            JsonObject face = byId(faces, "id", c.intValue("watchFaceId", -1));
            face.addProperty("installs", face.get("installs").getAsInt() + 1);
            a.installed.removeIf(f -> f.get("id").equals(face.get("id")));
            a.installed.add(0, face);
            return null;
        });
        on("GET", "clockDial/findByClockDials", c -> {
            JsonArray out = new JsonArray();
            int number = c.intValue("number", -1);
            for (JsonObject d : clockDials) {
                if (d.get("adapterId").getAsInt() == number) {
                    out.add(d);
                }
            }
            return out;
        });
        on("POST", "clockDial/upload", c -> {
            user(c);
            Upload file = upload(c);
            JsonObject out = new JsonObject();
            out.addProperty("id", nextId++);
            out.addProperty("file", host.keepFile(file.fileName, file.content));
            return out;
        });
        on("POST", "clockDial/upgrade", c -> {
            user(c);
            return byId(clockDials, "id", c.intValue("id", -1)).get("upgradeFile").getAsString();
        });
        on("GET", "watch/logos", c -> {
            JsonArray out = new JsonArray();
            logos.forEach(out::add);
            return out;
        });
        on("GET", "acdg/list", c -> {
            JsonArray out = new JsonArray();
            dialGroups.forEach(out::add);
            return out;
        });
        on("GET", "acd/list", c -> {
            String group = c.value("groupId");
            JsonArray out = new JsonArray();
            for (JsonObject d : clockDials) {
                if (group == null || d.get("groupId").getAsString().equals(group)) {
                    out.add(d);
                }
            }
            return out;
        });
    }

    private interface FaceTest {
        boolean test(JsonObject face);
    }

    private JsonArray facesFor(Call c, int number, FaceTest test) {
        JsonArray out = new JsonArray();
        for (JsonObject f : faces) {
            if ((number < 0 || f.get("number").getAsInt() == number) && test.test(f)) {
                out.add(withBought(c, f));
            }
        }
        return out;
    }

    /** A theme with only the faces made for the asking watch model. */
    private static JsonObject themeFor(Call c, JsonObject theme) {
        int number = c.intValue("number", -1);
        JsonObject shown = theme.deepCopy();
        JsonArray list = new JsonArray();
        for (JsonElement e : theme.getAsJsonArray("watchFaces")) {
            if (e.getAsJsonObject().get("number").getAsInt() == number) {
                list.add(withBought(c, e.getAsJsonObject()));
            }
        }
        shown.add("watchFaces", list);
        return shown;
    }

    /** A face as this user sees it: paid faces are never bought here, free ones always. */
    private static JsonObject withBought(Call c, JsonObject face) {
        JsonObject f = face.deepCopy();
        f.addProperty("buyed", f.get("free").getAsBoolean());
        return f;
    }

    private static JsonArray sorted(JsonArray list, String field) {
        List<JsonObject> items = toList(list);
        items.sort(Comparator.comparingLong((JsonObject o) -> o.get(field).getAsLong()).reversed());
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    // ---------------------------------------------------------------- payments: always unpaid

    private void payRoutes() {
        Route createFaceOrder = c -> {
            Account a = user(c);
            JsonObject face = byId(faces, "id", c.intValue("watchFaceId", -1));
            if (face.get("free").getAsBoolean()) {
                throw new Fail(CANNOT, "this watch face is free");
            }
            String tradeNo = c.value("outTradeNo");
            JsonObject order = tradeNo == null || tradeNo.isEmpty() ? null : findOrder(tradeNo);
            if (order == null) {
                order = newOrder(a, payType(c));
                order.add("watchFace", face);
                order.add("amount", face.get("amount"));
            }
            return payInfo(order);
        };
        on("POST", "pay/alipay/create", createFaceOrder);
        on("POST", "pay/wx/create", createFaceOrder);
        on("POST", "pay/paypal/create", createFaceOrder);
        // the state of a face order or a membership order
        Route syncState = c -> {
            user(c);
            JsonObject order = findOrder(need(c, "outTradeNo"));
            if (order == null) {
                throw new Fail(NOT_FOUND, "no such order");
            }
            JsonObject status = new JsonObject();
            status.add("status", order.get("payStatus"));
            return status;
        };
        on("POST", "pay/syncState", syncState);
        on("POST", "pay/couponBuy", c -> {
            user(c);
            throw new Fail(CANNOT, "no coupon to pay with");
        });
        on("POST", "pay/{}/orders", c -> {
            Account a = user(c);
            if (!String.valueOf(a.uid).equals(c.params.get(0))) {
                throw new Fail(TOKEN_INVALID, "these orders are not this user's");
            }
            int number = c.intValue("number", -1);
            JsonArray out = new JsonArray();
            for (JsonObject o : orders) {
                if (o.get("uid").getAsInt() == a.uid && o.has("watchFace")
                        && o.getAsJsonObject("watchFace").get("number").getAsInt() == number) {
                    out.add(o);
                }
            }
            return out;
        });
        on("POST", "pay/{}/watchFaces", c -> {
            // the app's download record: the faces this user installed on the asking watch model
            Account a = user(c);
            JsonArray out = new JsonArray();
            for (JsonObject f : a.installed) {
                if (f.get("number").getAsInt() == c.intValue("number", -1)) {
                    out.add(withBought(c, f));
                }
            }
            return out;
        });
        on("GET", "membershipCard/getMembershipCard", c -> {
            user(c);
            JsonObject none = new JsonObject();
            none.addProperty("membershipType", 0);
            none.addProperty("endTime", "");
            none.addProperty("vipValidityTime", 0);
            JsonObject total = new JsonObject();
            total.add("appMember", none);
            total.add("watchFaceMember", none.deepCopy());
            return total;
        });
        Route cardList = c -> {
            JsonArray out = new JsonArray();
            cards.forEach(out::add);
            return out;
        };
        on("POST", "membershipCard/membershipCardList", cardList);
        on("POST", "membershipCard/regionCardList", cardList);
        Route createVipOrder = c -> {
            Account a = user(c);
            JsonObject card = byId(cards, "id", c.intValue("membershipCardId", -1));
            JsonObject order = newOrder(a, payType(c));
            order.add("card", card);
            order.add("amount", card.get("cardDiscountAmount"));
            JsonObject info = payInfo(order);
            info.add("orderId", order.get("outTradeNo"));
            return info;
        };
        on("POST", "vipPay/alipay/create", createVipOrder);
        on("POST", "vipPay/wx/create", createVipOrder);
        on("POST", "vipPay/paypal/create", createVipOrder);
        on("POST", "vipPay/syncState", syncState);
        on("GET", "coupon/list", c -> {
            // the user's coupons of a type in one state: 1 usable, 2 used, 3 expired
            long now = System.currentTimeMillis();
            int type = c.intValue("type", 1);
            int status = c.intValue("status", 1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject coupon : user(c).coupons) {
                int state = coupon.get("usedTime").getAsLong() > 0 ? 2 : coupon.get("expirationTime").getAsLong() < now ? 3 : 1;
                if (coupon.get("type").getAsInt() == type && state == status) {
                    found.add(coupon);
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", page(found, c.intValue("currentPage", 1), c.intValue("pageSize", 20)));
            return out;
        });
    }

    /** The pay type an order keeps, by the create endpoint it came through (the app reads "WechatPay"). */
    private static String payType(Call c) {
        return c.path.contains("/wx/") ? "WechatPay" : c.path.contains("paypal") ? "PayPal" : "Alipay";
    }

    private JsonObject newOrder(Account a, String payType) {
        JsonObject order = new JsonObject();
        order.addProperty("uid", a.uid);
        order.addProperty("outTradeNo", "T" + System.currentTimeMillis() + nextId++);
        order.addProperty("payType", payType);
        order.addProperty("payStatus", "NOTPAY");
        order.addProperty("createTime", dateTime(System.currentTimeMillis()));
        orders.add(order);
        return order;
    }

    private JsonObject findOrder(String tradeNo) {
        for (JsonObject o : orders) {
            if (o.get("outTradeNo").getAsString().equals(tradeNo)) {
                return o;
            }
        }
        return null;
    }

    /** What a payment SDK needs to start paying this order; the order stays unpaid here. */
    private static JsonObject payInfo(JsonObject order) {
        JsonObject info = new JsonObject();
        String tradeNo = order.get("outTradeNo").getAsString();
        info.addProperty("outTradeNo", tradeNo);
        info.addProperty("orderInfo", "out_trade_no=" + tradeNo + "&total_amount=" + order.get("amount"));
        info.addProperty("prepayid", "prepay-" + tradeNo);
        info.addProperty("noncestr", tradeNo.substring(tradeNo.length() - 8));
        info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        info.addProperty("wxpackage", "Sign=WXPay");
        info.addProperty("sign", sha256(tradeNo));
        return info;
    }

    // ---------------------------------------------------------------- app settings, feedback, Amazon

    private void otherRoutes() {
        on("POST", "app/help/config", c -> {
            JsonObject config = new JsonObject();
            config.addProperty("userManual", page("manual.html", "User manual"));
            config.addProperty("healthScience", page("health.html", "Health knowledge"));
            for (String off : new String[]{"quickHelpSwitch", "adCourseEndInterstitials", "adSportLogDetailInterstitials",
                    "adCoursePlayPauseBanner", "adFoundListBanner", "adAppColdStart", "adAppWarmStart", "watchFaceCoupon"}) {
                config.addProperty(off, "0");
            }
            // the membership screen reads the two-for-one offer as JSON: this one ended long ago
            config.addProperty("memberTwoForOne", "{\"twoForOneEndTime\":0}");
            return config;
        });
        // the switches in the values the app compares ("Y" is on): the features the app offers
        // are on; membership is off, so a watch's face entry opens the face store, not the
        // membership market; the short videos would come from a video cloud (channel
        // "JIGUANG_VAAS") that this server is not
        for (String on : new String[]{"discoverMusic", "exerciseCourse", "dialMarket", "sport", "found"}) {
            appSettings.put(on, "Y");
        }
        appSettings.put("discoverVideo", "");
        appSettings.put("member", "N");
        on("POST", "app/configs", c -> {
            JsonObject config = new JsonObject();
            JsonArray keys = c.body().has("keys") ? c.body().getAsJsonArray("keys") : new JsonArray();
            for (JsonElement k : keys) {
                String key = k.getAsString();
                if (key.endsWith("Url") || key.equals("userManual") || key.equals("healthScience")) {
                    config.addProperty(key, page(key + ".html", key));
                } else if (appSettings.containsKey(key)) {
                    config.addProperty(key, appSettings.get(key));
                }
            }
            config.addProperty("timestamp", System.currentTimeMillis());
            return config;
        });
        on("POST", "app/checkUpdate", c -> {
            // the newest release for the asking platform if it is newer than the asking app's
            // version, else number 0; a version's number is its digits ("1.1.0" is 110)
            JsonObject newest = o("number", 0, "content", "");
            int asking = versionNumber(c.value("version"));
            for (JsonObject release : appReleases) {
                int number = versionNumber(release.get("version").getAsString());
                if (release.get("platform").getAsString().equalsIgnoreCase(String.valueOf(c.value("platform")))
                        && number > asking && number > newest.get("number").getAsInt()) {
                    newest = o("number", number, "content", release.get("content"));
                }
            }
            return newest;
        });
        on("POST", "feedback/upload", c -> {
            user(c);
            Upload file = upload(c);
            return host.keepFile(file.fileName, file.content);
        });
        on("POST", "feedback/newAdd", c -> {
            Account a = user(c);
            JsonObject body = c.body();
            int sessionId = body.has("sessionId") && !body.get("sessionId").isJsonNull() ? body.get("sessionId").getAsInt() : 0;
            JsonObject session = null;
            for (JsonObject s : a.feedbackSessions) {
                if (s.get("sessionId").getAsInt() == sessionId) {
                    session = s;
                }
            }
            if (session == null) {
                session = new JsonObject();
                session.addProperty("sessionId", nextId++);
                session.add("items", new JsonArray());
                a.feedbackSessions.add(0, session);
            }
            long now = System.currentTimeMillis();
            JsonObject item = new JsonObject();
            item.add("content", body.get("content"));
            StringBuilder imgs = new StringBuilder();
            if (body.has("imgs") && body.get("imgs").isJsonArray()) {
                for (JsonElement i : body.getAsJsonArray("imgs")) {
                    imgs.append(imgs.length() == 0 ? "" : ",").append(i.getAsString());
                }
            }
            item.addProperty("imgs", imgs.toString());
            item.addProperty("createTime", now);
            item.addProperty("userType", 1);
            for (String k : new String[]{"contact", "extraInfo", "log"}) {
                item.add(k, body.get(k));
            }
            session.getAsJsonArray("items").add(item);
            session.add("content", body.get("content"));
            session.addProperty("lastTime", now);
            session.addProperty("replied", false);
            return null;
        });
        on("GET", "feedback/queryFeedbackList", c -> {
            List<JsonObject> sessions = new ArrayList<>();
            for (JsonObject s : user(c).feedbackSessions) {
                JsonObject info = s.deepCopy();
                info.remove("items");
                sessions.add(info);
            }
            JsonObject out = new JsonObject();
            out.add("list", page(sessions, c.intValue("currentPage", 1), c.intValue("pageSize", 20)));
            return out;
        });
        on("GET", "feedback/queryFeedback", c -> {
            for (JsonObject s : user(c).feedbackSessions) {
                if (s.get("sessionId").getAsInt() == c.intValue("sessionId", -1)) {
                    return s.getAsJsonArray("items");
                }
            }
            throw new Fail(NOT_FOUND, "no such feedback");
        });
        on("GET", "feedback/getRepliedCount", c -> {
            int replies = 0;
            for (JsonObject s : user(c).feedbackSessions) {
                for (JsonElement i : s.getAsJsonArray("items")) {
                    replies += i.getAsJsonObject().get("userType").getAsInt() != 1 ? 1 : 0;
                }
            }
            return replies;
        });

        on("POST", "amz-api/mac/clicks", c -> {
            user(c);
            return null;
        });
        on("GET", "amz-api/mac/verify", c -> {
            for (JsonObject shop : amazonShops) {
                if (shop.get("mac").getAsString().equalsIgnoreCase(need(c, "mac"))) {
                    return o("amzShopId", shop.get("amzShopId"), "amzMerchantId", shop.get("amzMerchantId"));
                }
            }
            throw new Fail(NOT_FOUND, "this watch was not sold through Amazon");
        });
        on("POST", "amz-api/order/verify", c -> {
            user(c);
            return amazonOrder(c);
        });
        on("POST", "amz-api/email/code/get", c -> {
            user(c);
            String email = email(c);
            issueCode(email);
            amazonCodes.computeIfAbsent(email, k -> new ArrayList<>()).add(host.codeSentTo(email));
            return null;
        });
        on("POST", "amz-api/email/code/verify", c -> {
            user(c);
            String email = email(c);
            String code = c.value("code");
            List<String> sent = amazonCodes.getOrDefault(email, Collections.emptyList());
            if (code == null || !sent.contains(code)) {
                throw new Fail(CODE_WRONG, "wrong verification code");
            }
            useCode(email, code);
            return null;
        });
        Route keep = c -> {
            Account a = user(c);
            amazonOrder(c); // an exchange or feedback is taken for a known order of the shop only
            JsonObject request = c.body().deepCopy();
            request.addProperty("kind", c.path.contains("exchange") ? "exchange" : "feedback");
            request.addProperty("uid", a.uid);
            amazonDesk.add(request);
            return null;
        };
        on("POST", "amz-api/fast-exchange/add", keep);
        on("POST", "amz-api/feedback/add", keep);
        on("POST", "amz-api/image/upload", c -> {
            user(c);
            Upload file = upload(c);
            return host.keepFile(file.fileName, file.content);
        });
    }

    /** The Amazon order that the request names, sold by the shop and merchant it names. */
    private JsonObject amazonOrder(Call c) throws Fail {
        String orderId = need(c, "orderId");
        for (JsonObject order : amazonOrders) {
            if (order.get("orderId").getAsString().equals(orderId.trim())
                    && order.get("amzShopId").getAsString().equals(c.value("amzShopId"))
                    && order.get("amzMerchantId").getAsString().equals(c.value("amzMerchantId"))) {
                return order;
            }
        }
        throw new Fail(NOT_FOUND, "no Amazon order " + orderId);
    }

    private static int versionNumber(String version) {
        try {
            return Integer.parseInt(String.valueOf(version).replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String page(String name, String title) {
        String html = "<html><body><h1>" + title + "</h1></body></html>";
        return host.keepFile(name, html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    private static Upload upload(Call c) throws Fail {
        if (c.uploads.isEmpty()) {
            throw new Fail(CANNOT, "no file");
        }
        return c.uploads.get(0);
    }

    private static JsonObject byId(List<JsonObject> list, String field, int id) throws Fail {
        for (JsonObject o : list) {
            if (o.has(field) && o.get(field).getAsInt() == id) {
                return o;
            }
        }
        throw new Fail(NOT_FOUND, "no " + field + " " + id);
    }

    private static JsonArray ints(int... values) {
        JsonArray out = new JsonArray();
        for (int v : values) {
            out.add(v);
        }
        return out;
    }

    private static List<JsonObject> toList(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * Math.max(size, 1));
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** A page in the app's paging shape: pageNum, isNextPage ("Y"/"N") and list. */
    private static JsonObject pageBean(List<JsonObject> all, int page, int size) {
        JsonObject out = new JsonObject();
        out.addProperty("pageNum", page);
        out.addProperty("isNextPage", page * size < all.size() ? "Y" : "N");
        out.add("list", page(all, page, size));
        return out;
    }

    private static final String SHANGHAI = "Asia/Shanghai";

    static String dateTime(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone(SHANGHAI));
        return f.format(new Date(millis));
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" (or just a number) value; 0 when absent. */
    private static long millis(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException notNumber) {
            SimpleDateFormat f = new SimpleDateFormat(value.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.ROOT);
            f.setTimeZone(TimeZone.getTimeZone(SHANGHAI));
            try {
                return f.parse(value).getTime();
            } catch (ParseException e) {
                return 0;
            }
        }
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- the catalogue

    private JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            obj.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v instanceof Number
                    ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return obj;
    }

    /** A plain picture of one colour, served by the stand-in. */
    private String picture(String name, int rgb) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        return png(name, img);
    }

    /**
     * A custom template's front image, which the app lays over the wearer's photo: clear but for
     * a band of the colour (where the time goes) at the top or the bottom.
     */
    private String overlay(String name, int rgb, boolean top) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int y = top ? 4 : 48; y < (top ? 16 : 60); y++) {
            for (int x = 8; x < 56; x++) {
                img.setRGB(x, y, 0xff000000 | rgb);
            }
        }
        return png(name, img);
    }

    /** Keeps the image as a PNG file under the name and returns its address. */
    private String png(String name, java.awt.image.BufferedImage img) {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return host.keepFile(name + ".png", out.toByteArray());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A file of the given size whose bytes follow from its name, with its MD5. */
    private JsonObject file(String name, int size) {
        byte[] content = content(name, size);
        String md5;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            md5 = hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return o("url", host.keepFile(name, content), "size", size, "md5", md5);
    }

    /**
     * A song whose sound (of the given size) follows an ID3v2 tag: its 10-byte header ("ID3",
     * version 4.0, no flags, the size of the tag's body in four 7-bit bytes) and a body of padding.
     */
    private JsonObject taggedSong(String name, int size, int body) {
        byte[] song = new byte[10 + body + size];
        song[0] = 'I';
        song[1] = 'D';
        song[2] = '3';
        song[3] = 4;
        // The ID3v2 standard spreads the 28-bit tag size over bytes 6 to 9, seven bits each, but
        // this stub fills only bytes 8 and 9 and leaves 6 and 7 at 0. The size is therefore right
        // only for a body under 16384 bytes. With the 300-byte body used in seed, byte 8 is 2 and
        // byte 9 is 44, since 2 times 128 plus 44 is 300.
        song[8] = (byte) (body >> 7 & 0x7F);
        song[9] = (byte) (body & 0x7F);
        System.arraycopy(content(name, size), 0, song, 10 + body, size);
        return o("url", host.keepFile(name, song), "size", song.length);
    }

    /** The bytes of a generated file: its name repeated, each round one higher. */
    private static byte[] content(String name, int size) {
        byte[] content = new byte[size];
        byte[] seed = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < size; i++) {
            content[i] = (byte) (seed[i % seed.length] + i / seed.length);
        }
        return content;
    }

    /**
     * A firmware as a Nordic DFU package: a zip of the application image (application.bin), its
     * init packet (application.dat) and the manifest.json that names them. The init packet is the
     * Secure DFU init command in protobuf form: Packet {command {op_code INIT, init {fw_version,
     * hw_version 52, sd_req [0xFFFE], type APPLICATION, app_size, hash {SHA256, digest}}}}.
     */
    private static byte[] dfuPackage(byte[] image, String version) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(image);
            byte[] init = proto(1, Integer.parseInt(version.replace(".", "")), 2, 52, 3, proto(0xFFFE), 4, 0,
                    7, image.length, 8, proto(1, 3, 2, digest));
            byte[] dat = proto(1, proto(1, 1, 2, init));
            java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
                String manifest = "{\"manifest\":{\"application\":{\"bin_file\":\"application.bin\","
                        + "\"dat_file\":\"application.dat\"}}}";
                String[] names = {"manifest.json", "application.dat", "application.bin"};
                byte[][] entries = {manifest.getBytes(java.nio.charset.StandardCharsets.UTF_8), dat, image};
                for (int i = 0; i < names.length; i++) {
                    out.putNextEntry(new java.util.zip.ZipEntry(names[i]));
                    out.write(entries[i]);
                }
            }
            return zip.toByteArray();
        } catch (java.io.IOException | java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Protobuf fields from pairs of field number and value: a number is a varint, bytes are
     * length-delimited. A lone number is a bare varint (one element of a packed list).
     */
    private static byte[] proto(Object... fields) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        if (fields.length == 1) {
            varint(out, (Integer) fields[0]);
        }
        for (int i = 0; i + 1 < fields.length; i += 2) {
            boolean bytes = fields[i + 1] instanceof byte[];
            varint(out, (Integer) fields[i] << 3 | (bytes ? 2 : 0));
            if (bytes) {
                byte[] value = (byte[]) fields[i + 1];
                varint(out, value.length);
                out.write(value, 0, value.length);
            } else {
                varint(out, (Integer) fields[i + 1]);
            }
        }
        return out.toByteArray();
    }

    private static void varint(java.io.ByteArrayOutputStream out, int value) {
        // The int is taken as unsigned 32 bits, so a negative value takes five bytes where
        // protobuf's int32 encoding takes ten; every value written in this file is non-negative.
        // For 0xFFFE (65534) the loop writes 0xFE and 0xFF, and the final write adds 3.
        while ((value & ~0x7F) != 0) {
            out.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    /** An action as a course holds it: done for the given number of rounds, with its calories. */
    private static JsonObject courseAction(JsonObject action, int rounds) {
        JsonObject a = action.deepCopy();
        boolean count = "count".equals(a.get("actionType").getAsString());
        a.addProperty("totalPlayingTime", a.get("actionDuration").getAsInt() * rounds);
        a.addProperty("totalActionCounts", count ? a.get("actionCounts").getAsInt() * rounds : 0);
        a.addProperty("courseCal", a.get("cal").getAsInt() * rounds);
        return a;
    }

    /**
     * Models 102 and 103, watches of the ATK link (mode 10): watch music from the catalogue and
     * the phone, watch apps (from the app market; model 103's are built into the watch, which
     * ext.appStore lists), games, Alexa, the face market and custom faces. Their ext gives the
     * app the watch's memory map: the face region (atkDial) and, in each watch app's
     * package, the app's slot. A package is what AtkOtaTransfer reads: per part a 1024-byte header
     * (flag, start, end, transfer type, function, flags, attribute, page size, size: four bytes
     * each, little-endian), then the part's bytes ending in their MD5, padded to 4096 bytes.
     */
    private void atkModel(JsonObject model) {
        for (String feature : new String[]{"application", "game", "alexa", "dialClassify"}) {
            model.addProperty(feature, true);
        }
        model.addProperty("watchMusic", 2);
        model.addProperty("ext", "{\"atkDial\":{\"enable\":true,\"startAddr\":2097152,\"endAddr\":3145728},"
                + "\"watch\":{\"enable\":true,\"width\":240,\"height\":240,\"type\":\"square\",\"corners\":0,\"dial\":\"photo_album\"}"
                + (model.get("number").getAsInt() == 103 ? ",\"appStore\":[4,6]}" : "}"));
        for (int number : new int[]{3, 9}) {
            byte[] part = content("watch-app-" + number + ".bin", 3000);
            try {
                part = java.util.Arrays.copyOf(part, part.length + 16);
                System.arraycopy(MessageDigest.getInstance("MD5").digest(java.util.Arrays.copyOf(part, 3000)), 0, part, 3000, 16);
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            java.nio.ByteBuffer pkg = java.nio.ByteBuffer.allocate(1024 + 4096).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            int start = 0x100000 + number * 0x10000; // the app's slot in the watch's flash
            pkg.putInt(0).putInt(start).putInt(start + 0x10000).putInt(1).putInt(0).putInt(0).putInt(0).putInt(16)
                    .putInt(part.length);
            pkg.position(1024);
            pkg.put(part);
            watchApps.add(o("adapterId", model.get("number").getAsInt(), "number", number,
                    "file", host.keepFile("watch-app-" + number + ".pkg", pkg.array())));
        }
    }

    /** Watch models, faces and the other lists that nothing in the API can create. */
    private void seed() {
        String now = dateTime(System.currentTimeMillis());
        int[][] modelIds = {{8, 100}, {9, 101}, {10, 102}, {10, 103}}; // devicePlan, number
        for (int[] m : modelIds) {
            // the app orders a model's stored answers by updateTime read as milliseconds
            JsonObject model = o("number", m[1], "devicePlan", m[0], "planType", m[0], "name", "Watch " + m[1],
                    "createTime", now, "updateTime", String.valueOf(System.currentTimeMillis()));
            for (String feature : new String[]{"fwUpdate", "findBracelet", "messagerNotification", "alarm",
                    "sedentaryReminder", "targetReachingReminder", "music", "photo", "wristScreen", "reset", "heart",
                    "bloodpressure", "bloodoxygen", "sport", "sleep", "weatherForecast", "notDisturbMode", "dialCenter",
                    "drinkingWaterReminder", "goalSetting", "menstrualAssistant", "appFound", "appMember",
                    "appWatchFaceNonFree", "appHaveFun", "nfc", "bluetoothCall", "application", "game", "alexa",
                    "bloodglucose", "temperature", "ecg"}) {
                model.addProperty(feature, true);
            }
            model.addProperty("watchMusic", 1);
            // the app reads ext as a JSON text: QR code types (1 payment, 2 contact) and their
            // bitmap, the custom face's screen, and (model 100) the watch apps the watch can take;
            // without appStore the watch-apps entry lists this model's apps from adapter/watchApps
            JsonObject ext = o("qrCode", o("list", ints(1, 2), "width", 80, "height", 80, "maxPacketSize", 165),
                    "watch", o("enable", true, "width", 240, "height", 240, "type", "square", "corners", 40,
                            "dial", "photo_album"));
            if (m[1] == 100) {
                ext.add("appStore", ints(1, 2, 3));
            }
            model.addProperty("ext", ext.toString());
            model.addProperty("maxContact", 20);
            model.addProperty("newDialCenter", 1);
            // firmware row and upgrade screen level 1 (the Nordic DFU upgrade)
            model.addProperty("newFwUpdate", 1);
            // model 101's faces come from the watch-face market; model 100's from its dial screen
            model.addProperty("dialClassify", m[1] == 101);
            String version = m[1] == 100 ? "1.5.0" : "1.0.0";
            String fw = host.keepFile("firmware-" + m[1] + ".zip", dfuPackage(content("firmware-" + m[1] + ".bin", 5120), version));
            model.add("firmware", o("version", version, "name", "Watch " + m[1] + " firmware", "description",
                    "Firmware " + version, "devicePlan", m[0], "number", m[1], "file", fw, "forceUpdate", false));
            models.add(model);
            if (m[1] >= 102) {
                atkModel(model);
            } else {
                for (int app = 1; app <= 3; app++) {
                    watchApps.add(o("adapterId", m[1], "number", app, "file",
                            file("watch-app-" + m[1] + "-" + app + ".bin", 1024).get("url")));
                }
            }
            banners.add(o("adapterId", m[1], "pic", picture("banner-" + m[1], 0x2266aa),
                    "link", page("banner-" + m[1] + ".html", "Watch " + m[1] + " tips")));
            notices.add(o("adapterId", m[1], "title", "Firmware " + version, "content", "Firmware " + version
                    + " is out for Watch " + m[1] + ".", "releaseTime", System.currentTimeMillis()));
        }
        int faceId = 1;
        for (JsonObject model : models) {
            int number = model.get("number").getAsInt();
            for (int i = 0; i < 3; i++) {
                String no = number + "-" + (i + 1);
                JsonObject f = file("face-" + no + ".bin", 2048 + i * 512);
                boolean free = i < 2;
                faces.add(o("id", faceId++, "no", no, "name", "Face " + no, "dynamic", i == 1,
                        "preview", picture("face-" + no, 0x203040 + i * 0x202020), "type", "normal",
                        "file", f.get("url"), "fileSize", f.get("size"), "md5", f.get("md5"), "free", free,
                        "amount", free ? 0 : 600, "usdAmount", free ? 0 : 99, "currency", "$", "installs", 0,
                        "pos_index", i, "updateTime", now, "devicePlan", model.get("devicePlan"), "number", number,
                        "flag", 0, "couponType", 0));
            }
        }
        JsonArray freeFaces = new JsonArray();
        JsonArray paidFaces = new JsonArray();
        for (JsonObject f : faces) {
            (f.get("free").getAsBoolean() ? freeFaces : paidFaces).add(f);
        }
        themes.add(o("id", 1, "no", "T1", "themeName", "Classic", "cnName", "经典", "enName", "Classic",
                "watchFaces", freeFaces));
        themes.add(o("id", 2, "no", "T2", "themeName", "Premium", "cnName", "精品", "enName", "Premium",
                "watchFaces", paidFaces));
        // one time style (group 1) at the top and at the bottom of the face
        String[] places = {"top", "bottom"};
        for (int i = 0; i < places.length; i++) {
            customTemplates.add(o("id", i + 1, "type", "time", "preview", picture("custom-preview", 0x334455),
                    "frontImage1", overlay("custom-hands-" + places[i], 0xffffff, i == 0),
                    "frontImage2", overlay("custom-digits-" + places[i], 0xeeeeee, i == 0),
                    "bgWidth", 240, "bgHeight", 240, "thumbWidth", 120, "thumbHeight", 120, "location", places[i],
                    "groupNo", "1"));
        }

        String[] parts = {"chest", "legs"}; // the app's body parts 2 and 5
        // a timing action lasts actionDuration seconds; a count action does actionCounts moves
        // in actionDuration seconds; cal is in small calories (the app shows cal / 1000 as kcal)
        for (int i = 0; i < 4; i++) {
            boolean timed = i % 2 == 0;
            actions.add(o("actionId", i + 1, "actionTitle", "Action " + (i + 1), "actionThumbnail",
                    picture("action-" + (i + 1), 0x406080), "actionVideoURL", file("action-" + (i + 1) + ".mp4", 1024).get("url"),
                    "actionType", timed ? "timing" : "count", "actionDuration", timed ? 30 : 24,
                    "actionCounts", timed ? 0 : 12, "restTime", 10, "exerciseType", i < 2 ? "strength" : "aerobic",
                    "whichPart", i < 2 ? 2 : 5, "cal", 5000 + i * 1000, "precautions", new JsonArray(), "partName", parts[i / 2]));
        }
        // a course holds its actions with how long (or how many times) each is done in it
        for (int i = 0; i < 2; i++) {
            JsonArray warmUp = new JsonArray();
            warmUp.add(courseAction(actions.get(i), 2));
            JsonArray main = new JsonArray();
            main.add(courseAction(actions.get(i + 2), 3));
            int duration = 0;
            int cal = 0;
            for (JsonArray part : new JsonArray[]{warmUp, main}) {
                for (JsonElement e : part) {
                    duration += e.getAsJsonObject().get("totalPlayingTime").getAsInt();
                    cal += e.getAsJsonObject().get("courseCal").getAsInt();
                    e.getAsJsonObject().remove("courseCal");
                }
            }
            courses.add(o("courseId", i + 1, "courseTitle", "Course " + (i + 1), "courseHeader",
                    picture("course-" + (i + 1), 0x605040), "courseType", i + 1, "courseDifficulty", "L" + (i + 1),
                    "coachSex", i == 0 ? "male" : "female", "cal", cal, "courseDuration", duration,
                    "homeRecommended", i == 0, "warmUpDetail", warmUp, "mainBodyDetail", main,
                    "extrudeDetail", new JsonArray()));
        }
        // a discover plan: "day" training days in each of its "week" weeks, each day's contents
        // (type 1 a course, 2 an action, 3 sleep music) taken from the catalogue
        JsonArray foodAdvice = new JsonArray();
        foodAdvice.add(o("title", "Dinner", "content", "Eat light three hours before bed."));
        JsonArray exerciseAdvice = new JsonArray();
        exerciseAdvice.add(o("title", "Stretch", "content", "Stretch for ten minutes after training."));
        JsonObject planCourse = courses.get(0);
        JsonArray contents = new JsonArray();
        contents.add(o("id", planCourse.get("courseId"), "type", 1, "title", planCourse.get("courseTitle"),
                "backgroundImg", planCourse.get("courseHeader"), "desc", "Today's training"));
        JsonArray intro = new JsonArray();
        intro.add(picture("plan-intro", 0x708050));
        foundPlans.add(o("foundId", 1, "title", "Fit in 2 weeks", "subtitle", "Ten minutes a day",
                "headImg", picture("plan-1", 0x304070), "backgroundImg", picture("plan-1-bg", 0x304070),
                "introduceImgList", intro, "week", 2, "day", 5, "minute", 10, "free", true, "number", 0,
                "contentList", contents, "foodAdvice", foodAdvice, "exerciseAdvice", exerciseAdvice));
        String[][] sounds = {{"Rain", "White noise"}, {"Ocean waves", "White noise"}, {"Body scan", "Meditation"}};
        for (int i = 0; i < sounds.length; i++) {
            audios.add(o("id", i + 1, "foundId", i < 2 ? WHITE_NOISE : MEDITATION, "title", sounds[i][0],
                    "img", picture("audio-" + (i + 1), 0x223366), "audioFile", file("audio-" + (i + 1) + ".mp3", 2048).get("url"),
                    "free", true, "group", sounds[i][1], "duration", 300 + i * 60, "planId", 0));
        }
        breathings.add(o("id", 1, "title", "4-7-8 breathing", "subtitle", "Calm down", "coverImg",
                picture("breath-1", 0x336699), "free", true, "member", false, "inhaleTime", 4, "holdTime", 7,
                "exhaleTime", 8, "detail", o("intro", "Breathe in for 4, hold for 7, out for 8.", "notice", "Sit upright."),
                "inhaleAudio", file("inhale.mp3", 512).get("url"), "exhaleAudio", file("exhale.mp3", 512).get("url"),
                "holdAudio", file("hold.mp3", 512).get("url")));
        articles.add(o("id", 1, "foundId", 3, "title", "Why sleep matters", "img", picture("article-1", 0x996633),
                "content", "<p>Sleep restores the body.</p>"));
        for (int i = 0; i < 2; i++) {
            // the second song opens with an ID3v2 tag, as most mp3 files do
            JsonObject f = i == 0 ? file("song-1.mp3", 4096) : taggedSong("song-2.mp3", 4096, 300);
            songs.add(o("songName", "Song " + (i + 1), "author", "Band " + (i + 1), "file", f.get("url"),
                    "fileSize", f.get("size")));
        }
        cards.add(o("id", 1, "cardName", "Monthly", "cardAmount", 30.0, "cardDiscountAmount", 25.0, "currency", "$",
                "discountType", 1, "discountDesc", "-16%", "sort", 2));
        cards.add(o("id", 2, "cardName", "Yearly", "cardAmount", 300.0, "cardDiscountAmount", 300.0, "currency", "$",
                "discountType", 0, "discountDesc", "", "sort", 1));
        // a watch sold through an Amazon shop, and an order of that shop
        amazonShops.add(o("mac", "C0:11:22:33:44:A3", "amzShopId", 7001, "amzMerchantId", 9001));
        amazonOrders.add(o("orderId", "113-4567890-1234567", "amzShopId", 7001, "amzMerchantId", 9001,
                "country", "United States", "state", "WA", "city", "Seattle", "postcode", "98109"));
        logos.add(o("name", "Watch", "logo", picture("logo-watch", 0x111111)));
        appReleases.add(o("platform", "Android", "version", "1.1.0", "content", "Version 1.1.0: a faster sync."));
        dialGroups.add(o("id", 1, "cnName", "经典", "enName", "Classic"));
        for (int i = 0; i < 2; i++) {
            JsonObject f = file("clock-dial-" + (i + 1) + ".bin", 2048);
            clockDials.add(o("id", i + 1, "groupId", 1, "adapterId", 100, "name", "Dial " + (i + 1),
                    "displayImage", picture("clock-dial-" + (i + 1), 0x445566), "appDisplayImage",
                    picture("clock-dial-app-" + (i + 1), 0x445566), "upgradeFile", f.get("url"), "dynamic", i == 1,
                    "backgroundWidth", 240, "backgroundHeight", 240, "thumbnailWidth", 120, "thumbnailHeight", 120,
                    "editable", false));
        }
        for (int i = 0; i < 2; i++) {
            games.add(o("gid", i + 1, "gname", "Game " + (i + 1), "title", "Game " + (i + 1), "type", i + 1,
                    "vertical", 1, "header", picture("game-" + (i + 1), 0x994433), "background",
                    picture("game-bg-" + (i + 1), 0x443399), "detail", "A small game",
                    "resourceUrl", page("game-" + (i + 1) + ".html", "Game " + (i + 1))));
        }
        String[] clips = {"Dancing cat", "Tiny pianist"};
        for (int i = 0; i < clips.length; i++) {
            funs.add(o("img", picture("fun-" + (i + 1), 0x336633), "desc", clips[i],
                    "link", page("fun-" + (i + 1) + ".html", clips[i]), "duration", 95 + i * 30));
        }
    }
}
