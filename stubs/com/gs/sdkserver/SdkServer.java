// Stand-in for the SDK's HTTP server (login, account, config, pay-info, heartbeat and web pages), run in-process on loopback.
package com.gs.sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every request in one envelope: {"code":0,"message":"ok","data":{...}}; code 0 is success.
 * Codes the client branches on: -101 invalid or expired access key, 200007 human check needed,
 * 800011 account pending revoke (data uid, access_key, id_token), 800027 guest upgrade to a sign-in
 * that already has an account. Mail, SMS and image-captcha codes
 * are written to System.out, where a user would read them from mail or SMS.
 */
public final class SdkServer {

    public static final int OK = 0;
    public static final int INVALID_KEY = -101;
    public static final int BAD_SIGN = 100001;
    public static final int MISSING_PARAM = 100002;
    public static final int UNKNOWN_GAME = 100003;
    public static final int UNKNOWN_ACCOUNT = 200001;
    public static final int WRONG_PASSWORD = 200002;
    public static final int EMAIL_TAKEN = 200003;
    public static final int WRONG_CODE = 200004;
    public static final int EMAIL_NOT_VERIFIED = 200005;
    public static final int ALREADY_LINKED = 200006;
    public static final int RECAPTCHA_NEEDED = 200007;
    public static final int TEL_TAKEN = 200008;
    public static final int NOT_TOURIST = 200009;
    public static final int PENDING_REVOKE = 800011;
    public static final int ROLE_CONFLICT = 800027;
    public static final int UNKNOWN_ARCHIVE = 300001;

    private static final int MAX_WRONG_PASSWORDS = 3;
    private static final Pattern EVENT_ID = Pattern.compile("\"event_id\":\"([^\"]*)\"");
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private static HttpServer server;
    private static String base;
    private static State state;
    private static final Map<String, String> appKeys = new HashMap<>();
    private static final Map<String, Object> configs = new LinkedHashMap<>();
    private static final List<Map<String, Object>> notices = new ArrayList<>();
    private static final Map<String, String> featureFlags = new LinkedHashMap<>();
    private static long accessKeyLifetimeMs = 30L * 24 * 3600 * 1000;
    private static long bindingCheckMs = Long.MAX_VALUE;

    private SdkServer() {
    }

    /** Starts on 127.0.0.1:port with empty state; games registered before the start stay registered. */
    public static synchronized void start(int port) throws IOException {
        close();
        state = new State();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", SdkServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        log("listening on " + base);
    }

    /** Stops the server and forgets the registered games, so the next start signs nothing until a game is added. */
    public static synchronized void stop() {
        close();
        appKeys.clear();
    }

    private static void close() {
        if (server != null) {
            server.stop(0);
            server = null;
            log("stopped");
        }
    }

    /** Registers a game and its app key; once any game is known, /gapi and /papi requests must carry a valid sign. */
    public static synchronized void addApp(String gameId, String appKey) {
        appKeys.put(gameId, appKey);
    }

    /** A value the server sends on /gapi/client/config (for example config_payment_verification_google); is_new_ui also sets the login A/B test answer. */
    public static synchronized void putConfig(String key, Object value) {
        configs.put(key, value);
    }

    /** An announcement on /sdk/overseas/notice/list from now on. */
    public static synchronized void addNotice(String title, String content) {
        notices.add(mapOf("title", title, "content", content));
    }

    /** A feature flag on /sdk-hot-deploy/featureFlag/client/config from now on. */
    public static synchronized void putFeatureFlag(String key, String value) {
        featureFlags.put(key, value);
    }

    /** The ids (merchant_id, app_id, server_id, uid, mid) of each online-time heartbeat since the start. */
    public static synchronized List<Map<String, String>> heartbeats() {
        return new ArrayList<>(state.heartbeats);
    }

    /** The bodies (JSON batches of events) posted to the track report path since the start. */
    public static synchronized List<String> trackReports() {
        return new ArrayList<>(state.trackReports);
    }

    public static synchronized void setAccessKeyLifetime(long millis) {
        accessKeyLifetimeMs = millis;
    }

    /** How long a bound e-mail or phone stays proven; after that bind.info asks its owner to check it (state 2). */
    public static synchronized void setBindingCheckInterval(long millis) {
        bindingCheckMs = millis;
    }

    // ------------------------------------------------------------------ state

    private static final class Account {
        String uid;
        String uName;
        String email;
        String pwdHash;
        String tel;
        int countryId;
        boolean tourist;
        boolean revokePending;
        int wrongPasswords;
        long regTime = System.currentTimeMillis();
        final Map<String, String> sns = new HashMap<>();   // channel_type -> id at that channel
        final List<Map<String, Object>> roles = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
        final List<Map<String, Object>> archives = new ArrayList<>();   // cloud saves, "content" in Base64
    }

    private static final class Key {
        String uid;
        long expiresAt;
    }

    private static final class Code {
        String code;
        String target;      // e-mail or phone
        String type;
        String pwdHash;     // registration password, for e-mail sign-up
        String accessKey;   // guest upgrade / bind
        int countryId;
        boolean verified;
        boolean declined;   // guardian consent refused
        long expiresAt;
    }

    private static final class State {
        final Map<String, Account> accounts = new LinkedHashMap<>();
        final Map<String, Key> keys = new HashMap<>();
        final Map<String, Code> mailTickets = new HashMap<>();
        final Map<String, Code> mailLinks = new HashMap<>();
        final Map<String, Code> smsTickets = new HashMap<>();
        final Map<String, Code> imgCaptchas = new HashMap<>();
        final Map<String, String> recaptchaTickets = new HashMap<>();
        final Map<String, String> deviceGuests = new HashMap<>();
        final Map<String, Object> agreementStatus = new HashMap<>();
        final Map<String, Long> proven = new HashMap<>();   // e-mail or phone -> when its owner last opened a mail link or used an SMS code
        int nextUid = 100001;
        int nextArchive = 1;
        final List<String> trackReports = new ArrayList<>();
        final List<Map<String, String>> heartbeats = new ArrayList<>();
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ HTTP

    private static final class Reply {
        final int code;
        final String message;
        final Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    private static Reply ok(Object data) {
        return new Reply(OK, "ok", data == null ? new LinkedHashMap<>() : data);
    }

    private static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/log/collector/api/report")) {
                String batch = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                synchronized (SdkServer.class) {
                    state.trackReports.add(batch);
                }
                List<String> events = new ArrayList<>();
                Matcher m = EVENT_ID.matcher(batch);
                while (m.find()) {
                    events.add(m.group(1));
                }
                log(path + " -> 0 ok, events " + String.join(", ", events));
                send(ex, 200, "application/json; charset=utf-8", json(mapOf("code", OK, "message", "ok",
                        "data", new LinkedHashMap<>())).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equals(ex.getRequestMethod())) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            }
            if (path.endsWith(".jpg")) {
                // /icon/RRGGBB.jpg: an icon for the feature flags, one square of that colour
                byte[] jpeg = path.matches("/icon/\\p{XDigit}{6}\\.jpg")
                        ? CaptchaImage.icon(Integer.parseInt(path.substring(6, 12), 16)) : captchaJpeg(path);
                send(ex, jpeg == null ? 404 : 200, "image/jpeg", jpeg == null ? new byte[0] : jpeg);
                return;
            }
            String page = page(path, p);
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Reply reply;
            synchronized (SdkServer.class) {
                Reply bad = checkSign(path, p);
                reply = bad != null ? bad : route(path, p, ex);
            }
            if (reply == null) {
                log(path + " -> 404");
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("code", reply.code);
            env.put("message", reply.message);
            env.put("data", reply.data);
            log(path + " -> " + reply.code + " " + reply.message);
            send(ex, 200, "application/json; charset=utf-8", json(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("error " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The request sign as CommonParamsInterceptor makes it: values in key order (item_name, item_desc left out) + app key, MD5 hex. */
    private static Reply checkSign(String path, Map<String, String> p) {
        if (appKeys.isEmpty() || !(path.startsWith("/gapi/") || path.startsWith("/papi/"))) {
            return null;
        }
        String appKey = appKeys.get(p.get("game_id"));
        if (appKey == null) {
            return fail(UNKNOWN_GAME, "unknown game");
        }
        List<String> names = new ArrayList<>(p.keySet());
        names.remove("sign");
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            if (!n.equalsIgnoreCase("item_name") && !n.equalsIgnoreCase("item_desc")) {
                sb.append(p.get(n));
            }
        }
        if (!md5(sb + appKey).equals(p.get("sign"))) {
            return fail(BAD_SIGN, "bad sign");
        }
        return null;
    }

    // ------------------------------------------------------------------ routes

    private static Reply route(String path, Map<String, String> p, HttpExchange ex) {
        switch (path) {
            // config
            case "/gapi/client/config":
                return config();
            case "/gapi/client/configV2":
                return configV2(p);
            case "/gapi/client/sync_agreement_status":
                state.agreementStatus.put(p.getOrDefault("udid", ""), p.get("agreement_data"));
                return ok(null);
            case "/sdk/overseas/config":
                return commonConfig();
            case "/sdk/login/ui/abTest":
                return abTest(p);
            case "/gapi/client/country/list":
                return countryList();
            case "/sdk-hot-deploy/featureFlag/client/config":
                return ok(mapOf("dataMap", new LinkedHashMap<>(featureFlags)));
            case "/netcheck/config/safe":
                // the addresses to probe: this server, by URL and by host:port
                return ok(mapOf("configs", List.of(mapOf("host", base),
                        mapOf("host", base.substring("http://".length())))));
            case "/sdk/api/location":
                return location(ex);
            case "/gapi/client/activate":
                return ok(null);
            case "/papi/client/pay/info":
                return ok(mapOf("pay_area", "US", "currency", "USD"));
            case "/sdk/overseas/notice/list":
                return ok(mapOf("list", new ArrayList<>(notices)));
            // captcha and codes
            case "/gapi/client/img/captcha":
                return imgCaptcha();
            case "/gapi/client/gb/mail.send":
            case "/gapi/client/gk/mail.send":
            case "/gapi/client/blank/mail.send":
                return mailSend(p);
            case "/gapi/client/mail.check":
                return mailCheck(p);
            case "/mail/verify":
                return mailVerify(p);
            case "/gapi/client/passport/sms.send":
            case "/gapi/client/passport/captcha/init":
                return smsSend(p);
            case "/gapi/client/passport/sms.check":
            case "/gapi/client/passport/sms.verify":
                return smsCheck(p);
            case "/web/recaptcha/verify":
                return recaptchaVerify(p);
            // login
            case "/gapi/client/login":
                return login(p);
            case "/gapi/client/passport/sms.login":
                return smsLogin(p);
            case "/gapi/client/tourist.login":
                return touristLogin(p);
            case "/gapi/client/passport/quick.login":
                return quickLogin(p);
            case "/gapi/client/cache.login":
                return cacheLogin(p);
            case "/gapi/client/sns.login":
                return snsLogin(p);
            case "/gapi/client/restore.account":
                return restore(p);
            case "/gapi/client/logout":
                state.keys.remove(p.get("access_key"));
                return ok(null);
            // account
            case "/gapi/client/query.user.detail":
                return userDetail(p);
            case "/gapi/client/account/bind.info":
                return bindInfo(p);
            case "/gapi/client/sns.bind.account":
                return snsBind(p, false);
            case "/gapi/client/tour.bind.sns":
                return snsBind(p, true);
            case "/gapi/client/passport/sms.bind":
                return smsBind(p);
            case "/gapi/client/tour.bind.account":
                return tourBindAccount(p);
            case "/gapi/client/passport/sms.reset.pwd":
                return smsResetPwd(p);
            case "/gapi/client/reset.email":
                return resetEmail(p);
            case "/gapi/client/change.password":
                return changePassword(p);
            case "/gapi/client/account/binding.guide":
                return withUser(p, a -> ok(mapOf("show", a.email == null && a.tel == null)));
            case "/gapi/client/revoke.account/config":
                return ok(mapOf("revoke_apply_notice", "Your account will be deleted after 15 days unless you log in again and restore it.",
                        "revoke_apply_success_message", "Deletion request received"));
            case "/gapi/client/revoke.account":
                return withUser(p, a -> {
                    a.revokePending = true;
                    log("account " + a.uid + " pending deletion");
                    return ok(null);
                });
            // roles
            case "/gapi/client/notify.zone":
            case "/gapi/client/create.role":
                return withUser(p, a -> {
                    a.roles.add(mapOf("role_id", p.get("role_id"), "role_name", p.get("role_name"),
                            "cp_server_id", p.get("cp_server_id"), "cp_server_name", p.get("cp_server_name")));
                    return ok(null);
                });
            // orders
            case "/gapi/client/add.order":
                return addOrder(p);
            case "/gapi/client/query.history.order":
                return withUser(p, a -> ok(mapOf("orders", a.orders, "next_page_token", "")));
            // messages
            case "/sdk/message/query_message_list":
                return withUser(p, a -> messageList(a, p.getOrDefault("message_id", "0")));
            case "/sdk/message/query_message_content":
                return withUser(p, a -> {
                    for (Map<String, Object> m : a.messages) {
                        if (String.valueOf(m.get("message_id")).equals(p.get("message_id"))) {
                            m.put("is_read", 1);
                            return ok(m);
                        }
                    }
                    return fail(MISSING_PARAM, "no such message");
                });
            case "/sdk/message/read_all_message":
                return withUser(p, a -> {
                    for (Map<String, Object> m : a.messages) {
                        m.put("is_read", 1);
                    }
                    return ok(null);
                });
            case "/sdk/message/show_red_dot":
                return withUser(p, a -> {
                    boolean unread = false;
                    for (Map<String, Object> m : a.messages) {
                        unread |= Integer.valueOf(0).equals(m.get("is_read"));
                    }
                    return ok(mapOf("show_red_dot", unread));
                });
            case "/apppush/client/devicetoken/save":
                return ok(null);
            // cloud saves
            case "/cloud-storage/api/common/file/upload":
                return withUser(p, a -> {
                    Map<String, Object> archive = mapOf("archive_id", "ar" + state.nextArchive++,
                            "file_name", p.getOrDefault("file_name", ""), "archive_desc", p.getOrDefault("archive_desc", ""),
                            "archive_time", Long.parseLong(p.getOrDefault("archive_time", "0")),
                            "archive_slot", p.getOrDefault("archive_slot", ""), "content", p.getOrDefault("content", ""));
                    a.archives.add(archive);
                    return ok(mapOf("archive_id", archive.get("archive_id")));
                });
            case "/cloud-storage/api/archive/list":
                return withUser(p, a -> {
                    List<Object> list = new ArrayList<>();
                    for (Map<String, Object> archive : a.archives) {
                        Map<String, Object> info = new LinkedHashMap<>(archive);
                        info.remove("content");
                        list.add(info);
                    }
                    return ok(mapOf("archives", list));
                });
            case "/cloud-storage/api/archive/download":
                return withUser(p, a -> {
                    Map<String, Object> archive = archiveOf(a, p.get("archive_id"));
                    return archive == null ? fail(UNKNOWN_ARCHIVE, "no such archive") : ok(mapOf("content", archive.get("content")));
                });
            case "/cloud-storage/api/archive/delete":
                return withUser(p, a -> {
                    Map<String, Object> archive = archiveOf(a, p.get("archive_id"));
                    return archive == null || !a.archives.remove(archive) ? fail(UNKNOWN_ARCHIVE, "no such archive") : ok(null);
                });
            // data collection: the logged-in player's online-time heartbeat
            case "/app/global/time/heartbeat":
            case "/heartbeat/app/global/time/heartbeat":
                return heartbeat(p);
            default:
                return null;
        }
    }

    private static Reply heartbeat(Map<String, String> p) {
        Map<String, String> ids = new LinkedHashMap<>();
        for (String k : List.of("merchant_id", "app_id", "server_id", "uid", "mid")) {
            if (isEmpty(p.get(k))) {
                return fail(MISSING_PARAM, "missing " + k);
            }
            ids.put(k, p.get(k));
        }
        state.heartbeats.add(ids);
        log("heartbeat of uid " + ids.get("uid") + " (mid " + ids.get("mid") + ") on server " + ids.get("server_id"));
        return ok(null);
    }

    // ------------------------------------------------------------------ config

    private static Reply config() {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("config_email_list", List.of("@gmail.com", "@yahoo.com", "@outlook.com", "@hotmail.com"));
        d.put("config_user_agreement_url", base + "/userAgreement.html?type=3");
        d.put("config_user_privacy_url", base + "/userAgreement.html?type=4");
        d.put("config_platform_terms_of_service", base + "/userAgreement.html?type=3");
        d.put("config_platform_privacy", base + "/userAgreement.html?type=4");
        d.put("config_tourist_login_switch", "1");
        d.put("config_customer_service_center_url", base + "/web/customer-service");
        d.put("config_enable_message_view", "1");     // user center: messages
        d.put("config_account_revoke_switch", "1");   // user center: delete account
        d.put("config_enable_apple_login", "1");      // the login bar's sign-in buttons
        d.put("config_enable_facebook_login", "1");
        d.put("config_enable_twitter_login", "1");
        d.putAll(configs);
        return ok(d);
    }

    private static Reply configV2(Map<String, String> p) {
        String region = p.getOrDefault("region_code", "US");
        int group = "US".equals(region) ? 1 : 2;
        String version = "1";
        List<Object> items = new ArrayList<>();
        items.add(mapOf("agreement_id", 1, "agreement_type", 3, "must_select", 1, "show_content", "User Agreement",
                "agreement_detail_url", base + "/userAgreement.html?type=3&region_group_id=" + group));
        items.add(mapOf("agreement_id", 2, "agreement_type", 4, "must_select", 1, "show_content", "Privacy Policy",
                "agreement_detail_url", base + "/userAgreement.html?type=4&region_group_id=" + group));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("current", mapOf("region_group_id", group, "region_code", region, "version", version));
        d.put("agreement_config", List.of(mapOf("region_group_id", group, "version", version, "data", items)));
        d.put("availability_region", List.of(
                mapOf("region_code", "US", "region_group_id", 1, "name", "United States"),
                mapOf("region_code", "JP", "region_group_id", 2, "name", "Japan",
                        "under_age_limited", 13, "under_age", 18, "auth_strategy", 3)));
        d.put("under_age_switch", true);
        return ok(d);
    }

    private static Reply commonConfig() {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("notification_push_count", 1);
        d.put("notification_push_interval", 24);
        return ok(d);
    }

    private static Reply abTest(Map<String, String> p) {
        String udid = p.getOrDefault("udid", "");
        int group = (udid.hashCode() & 1);
        return ok(mapOf("is_new_ui", configs.getOrDefault("is_new_ui", true), "ab_test_info", mapOf("exp_id", "login_ui", "group_id", String.valueOf(group), "hit_exp", true)));
    }

    private static final Object[][] COUNTRIES = {
            {1, "1", "United States"}, {2, "81", "Japan"}, {3, "82", "Korea"}, {4, "44", "United Kingdom"},
            {5, "49", "Germany"}, {6, "33", "France"}, {7, "886", "Taiwan"}, {8, "852", "Hong Kong"}};

    private static Reply countryList() {
        List<Object> list = new ArrayList<>();
        for (Object[] c : COUNTRIES) {
            list.add(mapOf("country_id", c[0], "country_code", c[1], "country_name", c[2]));
        }
        return ok(mapOf("country_list", list, "default_country", list.get(0)));
    }

    private static String countryCode(int id) {
        for (Object[] c : COUNTRIES) {
            if (c[0].equals(id)) {
                return (String) c[1];
            }
        }
        return "";
    }

    private static Reply location(HttpExchange ex) {
        InetAddress a = ex.getRemoteAddress().getAddress();
        boolean lan = a.isLoopbackAddress() || a.isSiteLocalAddress() || a.isLinkLocalAddress();
        // "局域网" (local network) is the value the client tests for an address with no geocode.
        return ok(mapOf("country", lan ? "局域网" : "", "province", "", "city", ""));
    }

    // ------------------------------------------------------------------ codes

    private static Reply imgCaptcha() {
        Code c = new Code();
        c.code = digits(4);
        c.expiresAt = System.currentTimeMillis() + CODE_LIFETIME_MS;
        String t = token();
        state.imgCaptchas.put(t, c);
        log("image captcha " + t + ": " + c.code);
        return ok(mapOf("img_url", base + "/gapi/client/img/captcha/" + t + ".jpg", "img_token", t));
    }

    private static boolean takeImgCaptcha(String imgToken, String answer) {
        Code c = imgToken == null ? null : state.imgCaptchas.remove(imgToken);
        return c != null && c.expiresAt > System.currentTimeMillis() && c.code.equalsIgnoreCase(answer);
    }

    private static Reply mailSend(Map<String, String> p) {
        String email = p.get("email");
        String type = p.getOrDefault("email_type", "0");
        if (isEmpty(email)) {
            return fail(MISSING_PARAM, "email required");
        }
        email = email.trim().toLowerCase();
        Account owner = byEmail(email);
        Code c = new Code();
        c.target = email;
        c.type = type;
        switch (type) {
            case "0":   // sign-up
            case "2":   // guest upgrade
                if (owner != null) {
                    return fail(EMAIL_TAKEN, "This e-mail is already registered");
                }
                String pwd = pwd(p);
                if (isEmpty(pwd)) {
                    return fail(MISSING_PARAM, "password required");
                }
                if ("2".equals(type)) {
                    Account guest = userOf(p.get("access_key"));
                    if (guest == null) {
                        return fail(INVALID_KEY, "Login expired, please log in again");
                    }
                    if (!guest.tourist) {
                        return fail(NOT_TOURIST, "Not a guest account");
                    }
                    c.accessKey = p.get("access_key");
                }
                c.pwdHash = hashPwd(pwd);
                break;
            case "1":   // forgotten password
                if (!takeImgCaptcha(p.get("img_token"), p.get("captcha"))) {
                    return fail(WRONG_CODE, "Wrong image code");
                }
                if (owner == null) {
                    return fail(UNKNOWN_ACCOUNT, "Account not found");
                }
                break;
            case "4":   // link to the logged-in account; email_befor_ticket: the confirmed mail of the address it replaces
            case "5": { // a mail to the address already linked
                Account me = userOf(p.get("access_key"));
                if (me == null) {
                    return fail(INVALID_KEY, "Login expired, please log in again");
                }
                if ("5".equals(type) ? owner != me : owner != null) {
                    return "5".equals(type) ? fail(UNKNOWN_ACCOUNT, "This is not the linked e-mail")
                            : fail(EMAIL_TAKEN, "This e-mail is already registered");
                }
                if ("4".equals(type)) {
                    Code before = state.mailTickets.get(p.getOrDefault("email_befor_ticket", ""));
                    if (me.email != null && (before == null || !"5".equals(before.type) || !before.verified || userOf(before.accessKey) != me)) {
                        return fail(WRONG_CODE, "Please verify the linked e-mail first");
                    }
                    if (isEmpty(pwd(p))) {
                        return fail(MISSING_PARAM, "password required");
                    }
                    c.pwdHash = hashPwd(pwd(p));
                }
                c.accessKey = p.get("access_key");
                break;
            }
            default:    // guardian certification and other confirmations
                break;
        }
        c.code = token();
        c.expiresAt = System.currentTimeMillis() + CODE_LIFETIME_MS;
        String ticket = token();
        state.mailTickets.put(ticket, c);
        state.mailLinks.put(c.code, c);
        log("mail to " + email + ": confirm by opening " + base + "/mail/verify?code=" + c.code);
        return ok(mapOf("email_ticket", ticket));
    }

    /** The link in the mail: marks the mail as confirmed. */
    private static Reply mailVerify(Map<String, String> p) {
        Code c = state.mailLinks.remove(p.getOrDefault("code", ""));
        if (c == null || c.expiresAt < System.currentTimeMillis()) {
            return fail(WRONG_CODE, "Link invalid or expired");
        }
        c.verified = true;
        c.declined = "1".equals(p.get("decline"));
        state.proven.put(c.target, System.currentTimeMillis());
        return ok(null);
    }

    private static Reply mailCheck(Map<String, String> p) {
        Code c = state.mailTickets.get(p.getOrDefault("email_ticket", ""));
        String email = p.getOrDefault("email", "").trim().toLowerCase();
        if (c == null || !c.target.equals(email) || !c.type.equals(p.getOrDefault("email_type", c.type))) {
            return fail(WRONG_CODE, "Verification invalid, please send the e-mail again");
        }
        if (!c.verified) {
            return fail(EMAIL_NOT_VERIFIED, "Please open the link in the e-mail first");
        }
        switch (c.type) {
            case "0": {
                state.mailTickets.remove(p.get("email_ticket"));
                if (byEmail(email) != null) {
                    return fail(EMAIL_TAKEN, "This e-mail is already registered");
                }
                Account a = newAccount(false);
                a.email = email;
                a.uName = email;
                a.pwdHash = c.pwdHash;
                return ok(userData(a, true));
            }
            case "2": {
                state.mailTickets.remove(p.get("email_ticket"));
                Account a = userOf(c.accessKey);
                if (a == null) {
                    return fail(INVALID_KEY, "Login expired, please log in again");
                }
                a.email = email;
                a.uName = email;
                a.pwdHash = c.pwdHash;
                a.tourist = false;
                return ok(userData(a, false, c.accessKey));
            }
            case "4": {
                state.mailTickets.remove(p.get("email_ticket"));
                Account a = userOf(c.accessKey);
                if (a == null) {
                    return fail(INVALID_KEY, "Login expired, please log in again");
                }
                if (byEmail(email) != null && byEmail(email) != a) {
                    return fail(EMAIL_TAKEN, "This e-mail is already registered");
                }
                a.email = email;
                a.pwdHash = c.pwdHash;
                a.tourist = false;
                log("e-mail " + email + " linked to account " + a.uid);
                return ok(userData(a, false, c.accessKey));
            }
            case "3":   // guardian consent; 1 given, 2 refused (sent as decimals, as the client reads them)
                return ok(mapOf("authorization_state", c.declined ? 2.0 : 1.0));
            default:
                // type 1 keeps the ticket for reset.email
                return ok(mapOf("email_ticket", p.get("email_ticket")));
        }
    }

    private static Reply smsSend(Map<String, String> p) {
        String tel = p.get("tel");
        if (isEmpty(tel)) {
            return fail(MISSING_PARAM, "phone number required");
        }
        Code c = new Code();
        c.target = tel.trim();
        c.countryId = parseInt(p.get("country_id"), 1);
        c.type = p.getOrDefault("type", "0");
        c.code = digits(6);
        c.expiresAt = System.currentTimeMillis() + CODE_LIFETIME_MS;
        String ticket = token();
        state.smsTickets.put(ticket, c);
        log("SMS to +" + countryCode(c.countryId) + " " + c.target + ": code " + c.code);
        return ok(mapOf("sms_ticket", ticket));
    }

    /** The SMS ticket when its code matches; a wrong code leaves the ticket for another try. */
    private static Code smsCode(Map<String, String> p) {
        Code c = state.smsTickets.get(p.getOrDefault("sms_ticket", ""));
        if (c == null || c.expiresAt < System.currentTimeMillis() || !c.code.equals(p.get("sms_code"))) {
            return null;
        }
        c.verified = true;
        state.proven.put(c.target, System.currentTimeMillis());
        return c;
    }

    private static Reply smsCheck(Map<String, String> p) {
        return smsCode(p) == null ? fail(WRONG_CODE, "Wrong verification code") : ok(mapOf("sms_ticket", p.get("sms_ticket")));
    }

    private static Reply recaptchaVerify(Map<String, String> p) {
        if (!takeImgCaptcha(p.get("img_token"), p.get("captcha"))) {
            return fail(WRONG_CODE, "Wrong image code");
        }
        String ticket = token();
        state.recaptchaTickets.put(ticket, ticket);
        log("security check passed: ticket " + ticket);
        return ok(mapOf("ticket", ticket));
    }

    private static boolean takeRecaptcha(Map<String, String> p) {
        String t = p.get("ticket");
        return t != null && state.recaptchaTickets.remove(t) != null;
    }

    private static Reply recaptchaNeeded() {
        return new Reply(RECAPTCHA_NEEDED, "Please complete the security check",
                mapOf("url", base + "/web/recaptcha", "type", "middle"));
    }

    // ------------------------------------------------------------------ login

    private static Reply login(Map<String, String> p) {
        String name = p.getOrDefault("username", "").trim();
        Account a = name.contains("@") ? byEmail(name.toLowerCase()) : byTel(name);
        if (a == null || a.pwdHash == null) {
            return fail(UNKNOWN_ACCOUNT, "Account not found");
        }
        if (a.wrongPasswords >= MAX_WRONG_PASSWORDS && !takeRecaptcha(p)) {
            return recaptchaNeeded();
        }
        if (!a.pwdHash.equals(hashPwd(pwd(p)))) {
            a.wrongPasswords++;
            return fail(WRONG_PASSWORD, "Wrong password");
        }
        a.wrongPasswords = 0;
        return loggedIn(a, false);
    }

    private static Reply smsLogin(Map<String, String> p) {
        Code c = smsCode(p);
        if (c == null) {
            return fail(WRONG_CODE, "Wrong verification code");
        }
        state.smsTickets.remove(p.get("sms_ticket"));
        Account a = byTel(c.target);
        boolean created = a == null;
        if (created) {
            a = newAccount(false);
            a.tel = c.target;
            a.countryId = c.countryId;
            a.uName = c.target;
        }
        return loggedIn(a, created);
    }

    private static Reply touristLogin(Map<String, String> p) {
        Account a = newAccount(true);
        state.deviceGuests.put(device(p), a.uid);
        return loggedIn(a, true);
    }

    /** Logs in the last account of this device (factors, else udid), or makes a guest. */
    private static Reply quickLogin(Map<String, String> p) {
        String uid = state.deviceGuests.get(device(p));
        Account a = uid == null ? null : state.accounts.get(uid);
        boolean created = a == null;
        if (created) {
            a = newAccount(true);
            state.deviceGuests.put(device(p), a.uid);
        }
        return loggedIn(a, created);
    }

    private static Reply cacheLogin(Map<String, String> p) {
        String key = p.get("access_key");
        Account a = userOf(key);
        if (a == null) {
            return fail(INVALID_KEY, "Login expired, please log in again");
        }
        if (a.revokePending) {
            return pendingRevoke(a);
        }
        return ok(userData(a, false, key));
    }

    private static Reply snsLogin(Map<String, String> p) {
        String channel = p.get("channel_type");
        String id = snsId(p);
        if (isEmpty(channel) || isEmpty(id)) {
            return fail(MISSING_PARAM, "sign-in token required");
        }
        Account a = bySns(channel, id);
        boolean created = a == null;
        if (created) {
            a = newAccount(false);
            a.sns.put(channel, id);
        }
        return loggedIn(a, created);
    }

    private static Reply restore(Map<String, String> p) {
        Account a = userOf(p.get("access_key"));
        if (a == null || !a.uid.equals(p.get("uid"))) {
            return fail(INVALID_KEY, "Login expired, please log in again");
        }
        a.revokePending = false;
        log("account " + a.uid + " restored");
        return ok(userData(a, false, p.get("access_key")));
    }

    private static Reply loggedIn(Account a, boolean created) {
        if (a.revokePending) {
            return pendingRevoke(a);
        }
        return ok(userData(a, created));
    }

    private static Reply pendingRevoke(Account a) {
        String key = newKey(a);
        return new Reply(PENDING_REVOKE, "This account is pending deletion",
                mapOf("uid", a.uid, "access_key", key, "id_token", idToken(a)));
    }

    // ------------------------------------------------------------------ account

    private interface UserOp {
        Reply run(Account a);
    }

    private static Reply withUser(Map<String, String> p, UserOp op) {
        Account a = userOf(p.get("access_key"));
        return a == null ? fail(INVALID_KEY, "Login expired, please log in again") : op.run(a);
    }

    private static Map<String, Object> archiveOf(Account a, String archiveId) {
        for (Map<String, Object> archive : a.archives) {
            if (archive.get("archive_id").equals(archiveId)) {
                return archive;
            }
        }
        return null;
    }

    private static Reply userDetail(Map<String, String> p) {
        return withUser(p, a -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("uid", a.uid);
            d.put("u_name", a.uName);
            d.put("is_tourist", a.tourist);
            d.put("email", a.email == null ? "" : a.email);
            d.put("email_display_name", mask(a.email));
            d.put("tel", a.tel == null ? "" : a.tel);
            d.put("tel_display_name", mask(a.tel));
            d.put("country_id", a.countryId);
            d.put("country_code", countryCode(a.countryId));
            d.put("empty_pwd", a.pwdHash == null);
            d.put("reg_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(a.regTime)));
            List<Object> third = new ArrayList<>();
            for (String ch : a.sns.keySet()) {
                third.add(mapOf("channel_type", ch));
            }
            d.put("third_accounts", third);
            return ok(d);
        });
    }

    private static Reply bindInfo(Map<String, String> p) {
        return withUser(p, a -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("email", a.email == null ? "" : a.email);
            d.put("email_display_name", mask(a.email));
            d.put("email_effective_state", a.email == null ? 0 : proven(a.email) ? 1 : 2);
            d.put("tel", a.tel == null ? "" : a.tel);
            d.put("tel_display_name", mask(a.tel));
            d.put("tel_effective_state", a.tel == null ? 0 : proven(a.tel) ? 1 : 2);
            d.put("google_effective_state", a.sns.containsKey("1") ? 1 : 0);
            d.put("facebook_effective_state", a.sns.containsKey("2") ? 1 : 0);
            d.put("twitter_effective_state", a.sns.containsKey("3") ? 1 : 0);
            d.put("apple_effective_state", a.sns.containsKey("4") ? 1 : 0);
            d.put("country_id", a.countryId);
            d.put("country_code", countryCode(a.countryId));
            return ok(d);
        });
    }

    private static Reply snsBind(Map<String, String> p, boolean touristOnly) {
        return withUser(p, a -> {
            if (touristOnly && !a.tourist) {
                return fail(NOT_TOURIST, "Not a guest account");
            }
            String channel = p.get("channel_type");
            String id = snsId(p);
            if (isEmpty(channel) || isEmpty(id)) {
                return fail(MISSING_PARAM, "sign-in token required");
            }
            Account other = bySns(channel, id);
            if (other != null && other != a) {
                // a guest upgrade names the conflict by the other account's roles
                return touristOnly ? fail(ROLE_CONFLICT, "This account already has a role")
                        : fail(ALREADY_LINKED, "This account is already linked to another user");
            }
            a.sns.put(channel, id);
            a.tourist = false;
            return ok(userData(a, false, p.get("access_key")));
        });
    }

    private static Reply smsBind(Map<String, String> p) {
        return withUser(p, a -> {
            Code c = smsCode(p);
            if (c == null) {
                return fail(WRONG_CODE, "Wrong verification code");
            }
            Account other = byTel(c.target);
            if (other != null && other != a) {
                return fail(TEL_TAKEN, "This phone number is already bound");
            }
            state.smsTickets.remove(p.get("sms_ticket"));
            a.tel = c.target;
            a.countryId = c.countryId;
            a.tourist = false;
            return ok(userData(a, false, p.get("access_key")));
        });
    }

    /** Messages newest first, a page after the cursor id ("0": from the newest), with totals and the newest one's content. */
    private static Reply messageList(Account a, String cursor) {
        List<Map<String, Object>> newest = new ArrayList<>(a.messages);
        Collections.reverse(newest);
        List<Map<String, Object>> page = new ArrayList<>();
        int read = 0;
        boolean after = "0".equals(cursor);
        for (Map<String, Object> m : newest) {
            read += Integer.valueOf(1).equals(m.get("is_read")) ? 1 : 0;
            if (after && page.size() < 10) {
                page.add(m);
            }
            after |= String.valueOf(m.get("message_id")).equals(cursor);
        }
        Map<String, Object> d = mapOf("list", page, "read_total", read, "unread_total", newest.size() - read, "validity_days", 30);
        if ("0".equals(cursor) && !page.isEmpty()) {
            d.put("default_message", page.get(0));
        }
        return ok(d);
    }

    /**
     * Guest upgrade. With an email_ticket: an e-mail confirmed through mail.send type 2 (the same work
     * as mail.check). Without: the guest is joined to an existing e-mail account (email, pwd); its
     * roles move there unless both have roles (800027), and the guest account ends.
     */
    private static Reply tourBindAccount(Map<String, String> p) {
        if (!p.containsKey("email_ticket")) {
            return withUser(p, guest -> {
                Account a = byEmail(p.getOrDefault("email", "").trim().toLowerCase());
                if (!guest.tourist) {
                    return fail(NOT_TOURIST, "Not a guest account");
                }
                if (a == null || a.pwdHash == null) {
                    return fail(UNKNOWN_ACCOUNT, "Account not found");
                }
                if (!a.pwdHash.equals(hashPwd(pwd(p)))) {
                    return fail(WRONG_PASSWORD, "Wrong password");
                }
                if (!a.roles.isEmpty() && !guest.roles.isEmpty()) {
                    return fail(ROLE_CONFLICT, "Both accounts have game roles");
                }
                a.roles.addAll(guest.roles);
                state.accounts.remove(guest.uid);
                state.keys.values().removeIf(k -> k.uid.equals(guest.uid));
                log("guest " + guest.uid + " joined to " + a.uid);
                return ok(userData(a, false));
            });
        }
        Map<String, String> q = new HashMap<>(p);
        q.put("email_type", "2");
        return mailCheck(q);
    }

    private static Reply smsResetPwd(Map<String, String> p) {
        Code c = smsCode(p);
        if (c == null) {
            return fail(WRONG_CODE, "Wrong verification code");
        }
        Account a = byTel(c.target);
        if (a == null) {
            return fail(UNKNOWN_ACCOUNT, "Account not found");
        }
        if (isEmpty(pwd(p))) {
            return fail(MISSING_PARAM, "password required");
        }
        state.smsTickets.remove(p.get("sms_ticket"));
        setPassword(a, pwd(p));
        return ok(null);
    }

    private static Reply resetEmail(Map<String, String> p) {
        Code c = state.mailTickets.get(p.getOrDefault("email_ticket", ""));
        if (c == null || !"1".equals(c.type) || !c.verified) {
            return fail(WRONG_CODE, "Verification invalid, please send the e-mail again");
        }
        Account a = byEmail(c.target);
        if (a == null) {
            return fail(UNKNOWN_ACCOUNT, "Account not found");
        }
        if (isEmpty(pwd(p))) {
            return fail(MISSING_PARAM, "password required");
        }
        state.mailTickets.remove(p.get("email_ticket"));
        setPassword(a, pwd(p));
        return ok(null);
    }

    private static Reply changePassword(Map<String, String> p) {
        return withUser(p, a -> {
            if (a.pwdHash != null && !a.pwdHash.equals(hashPwd(p.get("old_pwd")))) {
                return fail(WRONG_PASSWORD, "Wrong password");
            }
            if (isEmpty(pwd(p))) {
                return fail(MISSING_PARAM, "password required");
            }
            setPassword(a, pwd(p));
            return ok(null);
        });
    }

    private static void setPassword(Account a, String pwd) {
        a.pwdHash = hashPwd(pwd);
        a.wrongPasswords = 0;
        // a new password ends every session of the account
        state.keys.values().removeIf(k -> k.uid.equals(a.uid));
        log("password of " + a.uid + " changed");
    }

    private static Reply addOrder(Map<String, String> p) {
        return withUser(p, a -> {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("order_no", "BS" + System.currentTimeMillis() + digits(4));
            o.put("out_trade_no", p.get("out_trade_no"));
            o.put("product_id", p.get("product_id"));
            o.put("pay_amount", p.get("pay_amount"));
            o.put("create_time", System.currentTimeMillis() / 1000);
            o.put("status", 0);     // unpaid: no payment channel reports here
            a.orders.add(o);
            return ok(o);
        });
    }

    // ------------------------------------------------------------------ helpers

    private static Account newAccount(boolean tourist) {
        Account a = new Account();
        a.uid = String.valueOf(state.nextUid++);
        a.tourist = tourist;
        a.uName = tourist ? "Guest" + a.uid : a.uid;
        a.messages.add(mapOf("message_id", 1, "title", "Welcome",
                "content", "Account " + a.uid + " was created.", "create_time", a.regTime / 1000, "is_read", 0));
        state.accounts.put(a.uid, a);
        log("new account " + a.uid + (tourist ? " (guest)" : ""));
        return a;
    }

    private static String newKey(Account a) {
        Key k = new Key();
        k.uid = a.uid;
        k.expiresAt = System.currentTimeMillis() + accessKeyLifetimeMs;
        String key = token();
        state.keys.put(key, k);
        return key;
    }

    /** The account behind a key, or null when the key is unknown or expired. */
    private static Account userOf(String key) {
        Key k = key == null ? null : state.keys.get(key);
        if (k == null) {
            return null;
        }
        if (k.expiresAt <= System.currentTimeMillis()) {
            state.keys.remove(key);
            return null;
        }
        return state.accounts.get(k.uid);
    }

    private static Map<String, Object> userData(Account a, boolean created) {
        return userData(a, created, newKey(a));
    }

    private static Map<String, Object> userData(Account a, boolean created, String key) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uid", a.uid);
        d.put("u_name", a.uName);
        d.put("face", "");
        d.put("s_face", "");
        d.put("access_key", key);
        d.put("expires", state.keys.get(key).expiresAt / 1000);
        d.put("refresh_token", md5("refresh" + key));
        d.put("id_token", idToken(a));
        d.put("is_new_user", created ? 1 : 0);
        d.put("is_tourist", a.tourist);
        d.put("mid", "m" + a.uid);
        return d;
    }

    private static String idToken(Account a) {
        return md5("id" + a.uid);
    }

    private static Account byEmail(String email) {
        for (Account a : state.accounts.values()) {
            if (email.equals(a.email)) {
                return a;
            }
        }
        return null;
    }

    private static Account byTel(String tel) {
        for (Account a : state.accounts.values()) {
            if (tel.equals(a.tel)) {
                return a;
            }
        }
        return null;
    }

    private static boolean proven(String target) {
        return System.currentTimeMillis() - state.proven.getOrDefault(target, 0L) < bindingCheckMs;
    }

    private static Account bySns(String channel, String id) {
        for (Account a : state.accounts.values()) {
            if (id.equals(a.sns.get(channel))) {
                return a;
            }
        }
        return null;
    }

    /** The id a sign-in provider vouches for; this stand-in takes it from the token the client got from that provider. */
    private static String snsId(Map<String, String> p) {
        String t = p.get("third_access_token");
        return isEmpty(t) ? p.get("google_code") : t;
    }

    private static String device(Map<String, String> p) {
        String f = p.get("factors");
        return isEmpty(f) ? p.getOrDefault("udid", "") : f;
    }

    private static String pwd(Map<String, String> p) {
        String v = p.get("pwd");
        return v != null ? v : p.get("password");
    }

    private static String hashPwd(String pwd) {
        return pwd == null ? "" : md5("pwd:" + pwd);
    }

    private static String mask(String s) {
        if (s == null) {
            return "";
        }
        int at = s.indexOf('@');
        int keep = at > 0 ? Math.min(2, at) : Math.min(3, s.length());
        int end = at > 0 ? at : Math.max(keep, s.length() - 2);
        StringBuilder sb = new StringBuilder(s.substring(0, keep));
        for (int i = keep; i < end; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(end)).toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static Map<String, Object> mapOf(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(Character.forDigit((x >> 4) & 15, 16)).append(Character.forDigit(x & 15, 16));
        }
        return sb.toString();
    }

    private static void log(String s) {
        System.out.println("[sdk-server] " + s);
    }

    // ------------------------------------------------------------------ JSON

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        writeJson(o, sb);
        return sb.toString();
    }

    private static void writeJson(Object o, StringBuilder sb) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                writeJson(String.valueOf(e.getKey()), sb);
                sb.append(':');
                writeJson(e.getValue(), sb);
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object e : (List<?>) o) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                writeJson(e, sb);
            }
            sb.append(']');
        } else {
            String s = o.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    // ------------------------------------------------------------------ pages

    private static byte[] captchaJpeg(String path) {
        String t = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
        Code c;
        synchronized (SdkServer.class) {
            c = state.imgCaptchas.get(t);
        }
        return c == null ? null : CaptchaImage.jpeg(c.code);
    }

    private static String page(String path, Map<String, String> p) {
        switch (path) {
            case "/userAgreement.html":
            case "/useragreement.html":
                return html("4".equals(p.get("type")) ? "Privacy Policy" : "User Agreement",
                        "<p>Terms for game " + esc(p.getOrDefault("game_id", "")) + ", region group "
                                + esc(p.getOrDefault("region_group_id", "-")) + ".</p>");
            case "/web/notice":
                return html("Notice", "<p>No notices.</p>");
            case "/web/questionnaire":
                return html("Questionnaire", "<p>Questionnaire for role " + esc(p.getOrDefault("role_id", ""))
                        + " on server " + esc(p.getOrDefault("cp_server_id", "")) + "</p>"
                        + "<form><textarea name='answer'></textarea></form>");
            case "/web/customer-service":
                return html("Customer service", "<p>Questions about your account or the game: write to us here.</p>");
            case "/web/cashier":
                // Shows the order it is given; no payment channel is connected, so it never reports a payment.
                return html("Cashier", "<div id='order'>Waiting for order...</div>"
                        + "<p>No payment method is available.</p>"
                        + "<script>function onGetParams(s){document.getElementById('order').innerText="
                        + "decodeURIComponent(s);}"
                        // asks the app for the order, as a cashier does on load
                        + "var b=window.gsSdkBridge;if(b){b.onGetParams();}</script>");
            case "/web/recaptcha":
                return html("Security check", "<p>Type the code in the picture.</p>"
                        + "<p>Use /gapi/client/img/captcha for a picture, then POST img_token and captcha to /web/recaptcha/verify;"
                        + " the ticket it returns is passed to recaptchaSuccess.</p>");
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }
}
