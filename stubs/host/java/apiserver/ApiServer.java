// Stand-in for the app's back end (not the real service): a small in-process HTTP server on 127.0.0.1
// that keeps accounts, sessions, devices, collects and history in memory and serves the line
// catalogue, answering every path of com.ixmetro.socket.http.api in the envelopes the app reads.
package apiserver;

import app.common.CryptoUtils;
import app.common.LineReportUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmetro.socket.http.api.GetDevicesApi;
import com.ixmetro.socket.http.api.InitApi;
import com.ixmetro.socket.http.model.IpConfigModel;
import com.ixmetro.socket.http.model.IpNumModel;
import com.ixmetro.socket.http.model.LineCollectModel;
import com.ixmetro.socket.http.model.SnEntity;
import com.ixmetro.socket.http.model.UpdateEntity;
import com.ixmetro.socket.http.model.UserInfoModel;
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
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The API server stand-in. Start it, then point the app at it:
 * {@code LineReportUtil.apiBaseUrl = LineReportUtil.linesBaseUrl = server.baseUrl();}.
 * Requests are form-encoded POSTs (GET works too); the session travels in the {@code zm-session-id}
 * header (or a {@code session_id} field), the device in {@code zm-device-sn}.
 * Replies: {@code HttpData} ({@code code}, {@code ret}, {@code msg}, {@code ret_data}) or, for the line
 * lists and the sn check, {@code HttpResData} ({@code code}, {@code msg}, {@code data}); code and ret
 * are 0 on success, -1 on a refusal (with a message) and code 1001 when the session is unknown.
 */
public final class ApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Latest app version the version check knows (the current app: no update). */
    public int latestVersion = LineReportUtil.getVersionCode();
    public String latestVersionName = LineReportUtil.getVersionName();
    /** Whether an update to latestVersion is forced (exec_type "3"). */
    public boolean forceUpdate;

    private final Catalogue catalogue;
    private final Map<String, Account> accounts = new LinkedHashMap<>(); // by lower-case e-mail
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(); // e-mail -> last code sent
    private HttpServer server;
    private int nextId = 1;

    /** One account with its single device. */
    private static final class Account {
        int id;
        String email, password, name = "", deviceSn = "", platform = "android", proxyStatus = "0";
        int ipNum = 100, dayNum = 20, staticNum = 5; // remaining IPs per type: popular, long, static
        long created, lastLogin, lastPing;
        Catalogue.Line line; // the line assigned to the device
        final Map<String, LineCollectModel> collects = new LinkedHashMap<>(); // by line ip
        final Map<String, Map<String, LineCollectModel>> history = new HashMap<>(); // type -> ip -> entry
    }

    /** One request: normalised path, form and query fields, headers, caller address. */
    private static final class Req {
        final String path;
        final Map<String, String> form = new HashMap<>();
        final HttpExchange ex;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            // "host/" + "/api/x" gives "//api/x": any number of slashes counts as one, none leads.
            path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            parse(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            parse(new String(body.toByteArray(), StandardCharsets.UTF_8));
        }

        private void parse(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        /** A form field, "" when absent. */
        String get(String key) {
            String v = form.get(key);
            return v == null ? "" : v;
        }

        String header(String key) {
            String v = ex.getRequestHeaders().getFirst(key);
            return v == null ? "" : v;
        }

        String remoteIp() {
            return ex.getRemoteAddress().getAddress().getHostAddress();
        }
    }

    public ApiServer() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/apiserver/lines.txt");
        if (in == null) {
            throw new IOException("apiserver/lines.txt not on the classpath");
        }
        catalogue = new Catalogue(in);
    }

    /** Starts on a free port. */
    public synchronized ApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** e.g. "http://127.0.0.1:41234/" - the value for LineReportUtil.apiBaseUrl and linesBaseUrl. */
    public String baseUrl() {
        InetSocketAddress a = server.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/";
    }

    /** The last e-mail code sent to this address (also printed), or null. */
    public synchronized String codeFor(String email) {
        return codes.get(email.toLowerCase(Locale.ROOT));
    }

    /** Adds an account as register would; false if the e-mail is taken. */
    public synchronized boolean addAccount(String email, String password) {
        if (accounts.containsKey(email.toLowerCase(Locale.ROOT))) {
            return false;
        }
        Account a = new Account();
        a.id = nextId++;
        a.email = email.toLowerCase(Locale.ROOT);
        a.password = password;
        a.created = System.currentTimeMillis() / 1000;
        a.line = catalogue.pick("1", a.id - 1);
        accounts.put(a.email, a);
        return true;
    }

    // --- Transport ---

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            Req r = new Req(ex);
            String page = page(r.path);
            if (page != null) {
                type = "text/html; charset=utf-8";
                body = page;
            } else {
                JsonObject reply = route(r);
                if (reply == null) {
                    status = 404;
                    reply = envelope(-1, "No such api: " + r.path, "ret_data", null);
                }
                body = reply.toString();
            }
        } catch (Exception e) {
            status = 500;
            body = envelope(-1, "Server error: " + e, "ret_data", null).toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The small web pages the config points at (pay, agreement, privacy, download), else null. */
    private String page(String path) {
        String title;
        switch (path) {
            case "pay/popular": title = "Buy popular IPs"; break;
            case "pay/long": title = "Buy long-term IPs"; break;
            case "pay/static": title = "Buy static IPs"; break;
            case "agreement": title = "User agreement"; break;
            case "privacy": title = "Privacy policy"; break;
            case "download": title = "Download version " + latestVersionName; break;
            default: return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>Page of the local API server stand-in.</p></body></html>";
    }

    private synchronized JsonObject route(Req r) {
        switch (r.path) {
            case "api/socks/register": return register(r);
            case "api/send_email_code": return sendCode(r);
            case "api/socks/forget_pass": return forgetPass(r);
            case "api/socks/set_pass": return setPass(r);
            case "api/mobile/login": return login(r);
            case "api/mobile/logout": return logout(r);
            case "api/socks/config": return ok(config());
            case "api/mobile/check_version": return ok(version(r));
            case "api/mobile/get_device": return getDevice(r);
            case "api/client/save_device": return saveDevice(r);
            case "api/socks/get_ip": return ipNums(r);
            case "api/get_line_list": return lines(r, "1");
            case "api/get_static_ip_list": return lines(r, "3");
            case "api/client/user_static": return staticLines(r);
            case "api/client/batch_save_collect_line": return saveCollects(r);
            case "api/client/get_collect_line": return getCollects(r);
            case "api/client/batch_save_todaylist": return saveHistory(r);
            case "api/client/get_todaylist": return getHistory(r);
            case "api/sn_is_exist": return checkSn(r);
            default: return null;
        }
    }

    // --- Envelopes ---

    /** HttpData / HttpResData: code and ret 0 on success, -1 on a refusal, 1001 = not logged in. */
    private static JsonObject envelope(int code, String msg, String key, Object payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("ret", code == 0 ? 0 : -1);
        o.addProperty("msg", msg);
        o.addProperty("timestamp", System.currentTimeMillis() / 1000);
        if (payload != null) {
            o.add(key, GSON.toJsonTree(payload));
        }
        return o;
    }

    private static JsonObject ok(Object retData) {
        return envelope(0, "ok", "ret_data", retData);
    }

    private static JsonObject fail(String msg) {
        return envelope(-1, msg, "ret_data", null);
    }

    /** Not logged in; list replies still carry an empty list so callers that read it do not fail. */
    private static JsonObject expired(String key, Object empty) {
        return envelope(1001, "Please log in again", key, empty);
    }

    private static JsonObject data(Object data) {
        return envelope(0, "ok", "data", data);
    }

    private static JsonObject dataFail(String msg) {
        return envelope(-1, msg, "data", new JsonArray());
    }

    // --- Accounts ---

    /** The session id: the session_id field, else the zm-session-id header. */
    private static String sessionId(Req r) {
        String sid = r.get("session_id");
        return sid.isEmpty() ? r.header("zm-session-id") : sid;
    }

    private Account session(Req r) {
        return sessions.get(sessionId(r));
    }

    private JsonObject register(Req r) {
        String email = r.get("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("Please enter a valid e-mail address");
        }
        if (r.get("password").isEmpty()) {
            return fail("Please enter a password");
        }
        if (!addAccount(email, r.get("password"))) {
            return fail("This e-mail is already registered");
        }
        accounts.get(email.toLowerCase(Locale.ROOT)).name = r.get("name");
        return ok(null);
    }

    private JsonObject sendCode(Req r) {
        String email = r.get("email").toLowerCase(Locale.ROOT);
        if (email.isEmpty()) {
            return fail("Please enter your e-mail address");
        }
        if (r.get("type").equals("rst_forget") && !accounts.containsKey(email)) {
            return fail("No account with this e-mail");
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        codes.put(email, code);
        System.out.println("[apiserver] e-mail code for " + email + " (" + r.get("type") + "): " + code);
        return ok(null);
    }

    private JsonObject forgetPass(Req r) {
        String email = r.get("email").toLowerCase(Locale.ROOT);
        Account a = accounts.get(email);
        if (a == null) {
            return fail("No account with this e-mail");
        }
        if (r.get("code").isEmpty() || !r.get("code").equals(codes.get(email))) {
            return fail("Wrong verification code");
        }
        if (r.get("password").isEmpty()) {
            return fail("Please enter a password");
        }
        codes.remove(email);
        a.password = r.get("password");
        return ok(null);
    }

    private JsonObject setPass(Req r) {
        Account a = session(r);
        if (a == null) {
            return expired("ret_data", null);
        }
        if (!a.password.equals(r.get("password"))) {
            return fail("The old password is wrong");
        }
        if (r.get("new_password").isEmpty()) {
            return fail("Please enter a new password");
        }
        a.password = r.get("new_password");
        return ok(null);
    }

    private JsonObject login(Req r) {
        String user = r.get("username").isEmpty() ? r.get("name") : r.get("username");
        Account a = accounts.get(user.toLowerCase(Locale.ROOT));
        if (a == null || !a.password.equals(r.get("password"))) {
            return fail("Wrong e-mail or password");
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, a);
        a.lastLogin = System.currentTimeMillis() / 1000;
        if (!r.header("zm-device-sn").isEmpty()) {
            a.deviceSn = r.header("zm-device-sn"); // one device per account: the last one to log in
        }
        if (!r.header("zm-platform").isEmpty()) {
            a.platform = r.header("zm-platform");
        }
        if (!r.get("name").isEmpty()) {
            a.name = r.get("name");
        }
        UserInfoModel m = new UserInfoModel();
        m.session_id = sid;
        m.ip = r.remoteIp();
        UserInfoModel.UserInfo i = m.new UserInfo();
        i.id = String.valueOf(a.id);
        i.username = a.email;
        i.email = a.email;
        i.phone = "";
        i.pwd = CryptoUtils.encode(a.password);
        i.ip_nums = String.valueOf(a.ipNum);
        i.day_ip_nums = String.valueOf(a.dayNum);
        i.popular_port = String.valueOf(Catalogue.POPULAR_PORT);
        i.long_port = String.valueOf(Catalogue.LONG_PORT);
        i.static_port = String.valueOf(Catalogue.STATIC_PORT);
        i.eu_proxy_domain = proxyDomain("eu");
        i.as_proxy_domain = proxyDomain("as");
        i.na_proxy_domain = proxyDomain("na");
        m.info = i;
        return ok(m);
    }

    /** The regional proxy host: a name on this machine (RFC 6761 *.localhost). */
    private static String proxyDomain(String region) {
        return region + ".localhost";
    }

    private JsonObject logout(Req r) {
        return sessions.remove(sessionId(r)) == null ? expired("ret_data", null) : ok(null);
    }

    /** InitApi.InitBean and IpConfigModel in one object: both read api/socks/config. */
    private JsonObject config() {
        String base = baseUrl();
        InitApi.InitBean init = new InitApi.InitBean();
        init.setAgreementUrl(base + "agreement");
        init.setPrivacyUrl(base + "privacy");
        init.setAndroidDownloadUrl(base + "download");
        IpConfigModel pay = new IpConfigModel();
        pay.setWebPayPopular(base + "pay/popular");
        pay.setWebPayLong(base + "pay/long");
        pay.setWebPayStatic(base + "pay/static");
        JsonObject o = GSON.toJsonTree(init).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : GSON.toJsonTree(pay).getAsJsonObject().entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** exec_type: "2" = up to date (no dialog), "1" = optional update, "3" = forced update. */
    private UpdateEntity version(Req r) {
        int current;
        try {
            current = Integer.parseInt(r.get("version"));
        } catch (NumberFormatException e) {
            current = 0;
        }
        UpdateEntity u = new UpdateEntity();
        u.version = String.valueOf(latestVersion);
        u.show_version = latestVersionName;
        u.exec_type = current >= latestVersion ? "2" : forceUpdate ? "3" : "1";
        u.force_update = forceUpdate ? "1" : "0";
        u.desc = current >= latestVersion ? "You have the latest version." : "A new version is available.";
        u.down_url = baseUrl() + "download";
        u.download_path = u.down_url;
        u.website_domain = baseUrl();
        return u;
    }

    // --- Device and IP counts ---

    private JsonObject getDevice(Req r) {
        Account a = session(r);
        if (a == null) {
            return expired("ret_data", null);
        }
        if (!a.deviceSn.isEmpty() && !r.header("zm-device-sn").isEmpty() && !a.deviceSn.equals(r.header("zm-device-sn"))) {
            // The account was logged in on another device since: this one is refused, with its own IP.
            GetDevicesApi.DeviceBean mine = new GetDevicesApi.DeviceBean();
            mine.ip = r.remoteIp();
            return envelope(-1, "This account is in use on another device", "ret_data", mine);
        }
        a.lastPing = System.currentTimeMillis() / 1000;
        return ok(device(a, r.remoteIp()));
    }

    private JsonObject saveDevice(Req r) {
        Account a = session(r);
        if (a == null) {
            return expired("ret_data", null);
        }
        if (!a.deviceSn.isEmpty() && !a.deviceSn.equals(r.get("device_sn"))) {
            return fail("This device is not the account's device");
        }
        if (!r.get("proxy_status").matches("[01]")) {
            return fail("proxy_status must be 0 or 1");
        }
        a.proxyStatus = r.get("proxy_status");
        return ok(device(a, r.remoteIp()));
    }

    private GetDevicesApi.DeviceBean device(Account a, String ip) {
        Catalogue.Line l = a.line;
        GetDevicesApi.Info i = new GetDevicesApi.Info();
        i.id = String.valueOf(a.id);
        i.uid = String.valueOf(a.id);
        i.username = a.email;
        i.email = a.email;
        i.name = a.name;
        i.device_sn = a.deviceSn;
        i.mobile_type = a.platform;
        i.session_id = CryptoUtils.md5(a.email + l.ip + a.deviceSn);
        i.proxy_status = a.proxyStatus;
        i.online_status = sessions.containsValue(a) ? "1" : "0";
        i.time_type = l.type;
        i.out_ip = l.ip;
        i.country_code = l.country;
        i.st_code = l.state;
        i.city_code = l.city;
        i.isp_code = l.isp;
        i.zip_code = l.postal;
        i.ip_sn = CryptoUtils.encode(l.sn);
        i.server_ip = CryptoUtils.encode(l.server);
        i.domain = proxyDomain(l.region());
        i.port = String.valueOf(l.port());
        i.remark = "";
        i.create_time = time(a.created);
        i.last_login_time = time(a.lastLogin);
        i.last_ping_time = time(a.lastPing);
        GetDevicesApi.DeviceBean d = new GetDevicesApi.DeviceBean();
        d.ip = ip;
        d.balance = String.valueOf(a.ipNum);
        d.day_balance = String.valueOf(a.dayNum);
        d.static_balance = String.valueOf(a.staticNum);
        d.info = i;
        return d;
    }

    private static String time(long seconds) {
        return seconds == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(seconds * 1000));
    }

    private JsonObject ipNums(Req r) {
        Account a = session(r);
        if (a == null) {
            return expired("ret_data", null);
        }
        IpNumModel n = new IpNumModel();
        n.setIpNum(a.ipNum);
        n.setIpDayNum(a.dayNum);
        n.setStaticIpNums(a.staticNum);
        return ok(n);
    }

    // --- Lines ---

    /** The account of a CryptoUtils-encoded name, or null. */
    private Account byEncodedName(String user) {
        try {
            return accounts.get(CryptoUtils.decode(user).toLowerCase(Locale.ROOT));
        } catch (RuntimeException e) {
            return null; // not an encoded value
        }
    }

    /** The lines host authenticates by user (CryptoUtils-encoded name) and pwd (as login gave it). */
    private Account byCredentials(String user, String pwd) {
        Account a = byEncodedName(user);
        try {
            return a != null && a.password.equals(CryptoUtils.decode(pwd)) ? a : null;
        } catch (RuntimeException e) {
            return null; // not an encoded value
        }
    }

    /** get_line_list (popular, type "1") and get_static_ip_list (long, type "3"): the first num lines. */
    private JsonObject lines(Req r, String type) {
        if (byCredentials(r.get("user"), r.get("pwd")) == null) {
            return dataFail("Unknown user or wrong password");
        }
        return data(catalogue.select(type, r.form, 0, number(r.get("num"), 30)));
    }

    /** user_static: static lines (type "6"), page (from 1) of size lines. */
    private JsonObject staticLines(Req r) {
        if (session(r) == null) {
            return expired("data", new JsonArray());
        }
        int size = number(r.get("size"), 50);
        int page = Math.max(1, number(r.get("page"), 1));
        return data(catalogue.select("6", r.form, (page - 1) * size, size));
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** sn_is_exist: sn is a comma-separated list of plain SNs; one SnEntity per SN, in order. */
    private JsonObject checkSn(Req r) {
        if (byEncodedName(r.get("user_name")) == null) {
            return dataFail("Unknown user");
        }
        List<SnEntity> out = new ArrayList<>();
        for (String sn : r.get("sn").split(",", -1)) {
            SnEntity e = new SnEntity();
            e.setSn(sn);
            e.setExist(catalogue.hasSn(sn) ? 1 : 0);
            out.add(e);
        }
        return data(out);
    }

    // --- Collects and history ---

    private static JsonArray parseArray(String data) {
        try {
            return JsonParser.parseString(data).getAsJsonArray();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** batch_save_collect_line: entries with status 1 are stored (by line_ip), -1 removed. */
    private JsonObject saveCollects(Req r) {
        Account a = session(r);
        if (a == null) {
            return expired("ret_data", null);
        }
        JsonArray arr = parseArray(r.get("data"));
        if (arr == null) {
            return fail("data must be a JSON array");
        }
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            String ip = str(o, "line_ip");
            if (ip.isEmpty()) {
                return fail("line_ip missing");
            }
            if (str(o, "status").equals("1")) {
                LineCollectModel m = new LineCollectModel();
                m.setId(nextId++);
                m.setUserId(a.id);
                m.setLineIp(ip);
                m.setStatus(1);
                m.setCreateTime(number(str(o, "create_time"), (int) (System.currentTimeMillis() / 1000)));
                m.setLineInfo(str(o, "line_info"));
                m.setRemark(str(o, "remark"));
                a.collects.put(ip, m);
            } else {
                a.collects.remove(ip);
            }
        }
        return ok(String.valueOf(a.collects.size()));
    }

    private JsonObject getCollects(Req r) {
        Account a = session(r);
        return a == null ? expired("ret_data", new JsonArray()) : ok(new ArrayList<>(a.collects.values()));
    }

    /**
     * batch_save_todaylist: entries kept per type and ip (a repeat updates the entry). An ip new to the
     * account uses one IP of the line's time type (from the encoded line's ip_time_type).
     */
    private JsonObject saveHistory(Req r) {
        Account a = session(r);
        if (a == null) {
            return expired("ret_data", null);
        }
        JsonArray arr = parseArray(r.get("data"));
        if (arr == null) {
            return fail("data must be a JSON array");
        }
        Map<String, LineCollectModel> list = a.history.get(r.get("type"));
        if (list == null) {
            a.history.put(r.get("type"), list = new LinkedHashMap<>());
        }
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            String ip = str(o, "ip");
            String timeType;
            try {
                timeType = str(JsonParser.parseString(CryptoUtils.decode(str(o, "line"))).getAsJsonObject(), "ip_time_type");
            } catch (RuntimeException ex) {
                return fail("line must be an encoded line");
            }
            if (!inHistory(a, ip)) {
                use(a, timeType);
            }
            LineCollectModel m = list.remove(ip);
            if (m == null) {
                m = new LineCollectModel();
                m.setId(nextId++);
                m.setUserId(a.id);
                m.setLineIp(ip);
                m.setStatus(1);
            }
            m.setCreateTime(number(str(o, "create_time"), (int) (System.currentTimeMillis() / 1000)));
            m.setLine(str(o, "line"));
            m.setStrPort(str(o, "port"));
            m.setPort(str(o, "port").matches("\\d+") ? Integer.valueOf(str(o, "port")) : null);
            m.setSession(str(o, "session"));
            list.put(ip, m); // most recent last
        }
        return ok(String.valueOf(list.size()));
    }

    private static boolean inHistory(Account a, String ip) {
        for (Map<String, LineCollectModel> list : a.history.values()) {
            if (list.containsKey(ip)) {
                return true;
            }
        }
        return false;
    }

    /** Uses one IP of a time type: "1" popular, "3" long, "6" static; never below 0. */
    private static void use(Account a, String timeType) {
        if (timeType.equals("1")) {
            a.ipNum = Math.max(0, a.ipNum - 1);
        } else if (timeType.equals("3")) {
            a.dayNum = Math.max(0, a.dayNum - 1);
        } else if (timeType.equals("6")) {
            a.staticNum = Math.max(0, a.staticNum - 1);
        }
    }

    /** get_todaylist: the type's entries, most recent first. */
    private JsonObject getHistory(Req r) {
        Account a = session(r);
        if (a == null) {
            return expired("ret_data", new JsonArray());
        }
        Map<String, LineCollectModel> list = a.history.get(r.get("type"));
        List<LineCollectModel> out = list == null ? new ArrayList<>() : new ArrayList<>(list.values());
        Collections.reverse(out);
        return ok(out);
    }
}
