/* Stand-in: the SDK's server (a game's server, not rebuilt). A plain HTTP server on 127.0.0.1 that
 * answers each URL of SdkUtil, with accounts, SMS codes, roles and orders kept in memory. It reads the
 * SDK's settings file for its port (from host) and the app key that the signs use. SMS is not sent:
 * the code is printed as "SMS to <phone>: <code>". A password is read from a POST form only.
 * Start: its main, or start(...) from tests. */
package com.dorrivan.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkServerStub {

    public static final String CONFIG = "src/main/assets/dyb_config.properties";

    /** An account of the server. */
    public static class Account {
        public final String name;
        public String pwd;
        public String phone;
        public boolean verified;
        public final String uid;
        public final String token = UUID.randomUUID().toString().replace("-", "");

        Account(String name, String pwd, String uid) {
            this.name = name;
            this.pwd = pwd;
            this.uid = uid;
        }
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The last role each account reported, with its submit type. */
    public final Map<String, Map<String, String>> roles = new ConcurrentHashMap<>();
    public final List<Map<String, String>> orders = new ArrayList<>();
    /** Setting: pay open (1) or closed (0). */
    public volatile int payStatus = 1;
    /** Setting: the configured pay ways as class:id, comma separated, e.g. "sdkalipay:3,sdkwxpay:7". */
    public volatile String payWays;

    private final String appKey;
    private final String host;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();

    private SdkServerStub(Properties config) throws IOException {
        appKey = config.getProperty("app_key");
        host = config.getProperty("host");
        payWays = System.getProperty("stub.payways", "sdkalipay:3");
        URI uri = URI.create(host);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static SdkServerStub start(String configPath) throws IOException {
        Properties config = new Properties();
        try (InputStream in = new FileInputStream(configPath)) {
            config.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return new SdkServerStub(config);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SdkServerStub stub = start(args.length > 0 ? args[0] : CONFIG);
        System.out.println("SDK server stand-in at " + stub.host + " (pay ways " + stub.payWays + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new TreeMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        params.remove("pwd"); // a password counts only from a POST form, never from the address
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            parseForm(body.toString(StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath();
        String answer;
        boolean html = path.equals("/sdk_authentication.php") || path.equals("/sdk_authentication_submit.php")
                || path.equals("/sdk_pay_page.php") || path.equals("/sdk_h5_orders.php");
        try {
            answer = answer(path, params);
        } catch (JSONException | RuntimeException e) {
            answer = "{\"status\":0,\"info\":\"" + e.getMessage() + "\"}";
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "/sdk_authentication.php":
                return authenticationPage(p);
            case "/sdk_authentication_submit.php":
                Account toVerify = login(p.get("uname"), p.get("pwd"));
                boolean filled = !empty(p.get("real_name")) && !empty(p.get("id_number"));
                if (toVerify != null && filled) {
                    toVerify.verified = true;
                }
                return page(toVerify != null && filled ? "认证成功" : "认证失败", p);
            case "/sdk_pay_page.php":
                return page("订单 " + p.get("order_id") + "（此处不收款）", orders.get(Integer.parseInt(p.get("order_id"))));
            case "/sdk_h5_orders.php":
                return page("H5订单（此处不收款）", p);
            case "/sdk_orders.php":
                synchronized (orders) {
                    orders.add(p);
                    return ok("下单成功").put("pay_url", host + "sdk_pay_page.php?order_id=" + (orders.size() - 1)).toString();
                }
            default:
                break;
        }
        if (!signOk(p)) {
            return fail("签名错误");
        }
        switch (path) {
            case "/sdk_guest_register.php":
                return userAnswer(createAccount("guest" + (accounts.size() + 1))).toString();
            case "/sdk_login.php":
                Account account = login(p.get("uname"), p.get("pwd"));
                return account == null ? fail("账号或密码错误") : userAnswer(account).put("pwd", null).toString();
            case "/sdk_check_authentication.php":
                Account checked = login(p.get("uname"), p.get("pwd"));
                return checked == null ? fail("账号或密码错误")
                        : ok("").put("is_authentication", checked.verified ? 1 : 0).toString();
            case "/sdk_send_code.php":
                if (empty(p.get("phone"))) {
                    return fail("请输入手机号");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(p.get("phone"), code);
                System.out.println("SMS to " + p.get("phone") + ": " + code);
                return ok("验证码已发送").toString();
            case "/sdk_phone_login.php":
                if (!useCode(p)) {
                    return fail("验证码错误");
                }
                Account byPhone = findByPhone(p.get("phone"));
                if (byPhone == null) {
                    byPhone = createAccount("p" + p.get("phone"));
                    byPhone.phone = p.get("phone");
                }
                return userAnswer(byPhone).toString();
            case "/sdk_bind_phone.php":
                Account binding = login(p.get("uname"), p.get("pwd"));
                if (binding == null) {
                    return fail("账号或密码错误");
                }
                if (!useCode(p)) {
                    return fail("验证码错误");
                }
                binding.phone = p.get("phone");
                return ok("绑定成功").toString();
            case "/sdk_find_pwd.php":
                if (!useCode(p)) {
                    return fail("验证码错误");
                }
                Account owner = findByPhone(p.get("phone"));
                if (owner == null) {
                    return fail("该手机号未绑定账号");
                }
                owner.pwd = p.get("new_pwd");
                return ok("密码已重置").toString();
            case "/sdk_role.php":
                roles.put(p.get("uname"), p);
                return ok("上报成功").toString();
            case "/sdk_check_pay_way.php":
                return payWayAnswer();
            default:
                return null;
        }
    }

    /** The sign of SdkUtil.signKeySort: the values in key order, empty ones adding nothing, then the app key. */
    private boolean signOk(Map<String, String> p) {
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("sign")) {
                values.append(e.getValue());
            }
        }
        return md5(values + appKey).equals(p.get("sign"));
    }

    private String payWayAnswer() throws JSONException {
        JSONObject answer = ok("").put("pay_status", payStatus);
        JSONArray list = new JSONArray();
        for (String way : payWays.split(",")) {
            if (way.isEmpty()) {
                continue;
            }
            String[] classAndId = way.split(":");
            int id = Integer.parseInt(classAndId[1]);
            list.put(new JSONObject().put("pay_way_class", classAndId[0]).put("pay_way_id", id));
            String key = Map.of("sdkalipay", "ali_h5_pay", "sdkwxpay", "wx_h5_pay", "alipay", "ali_pay",
                    "wxpay", "wx_pay", "ipay", "ipay", "aipayh5", "ipay").get(classAndId[0]);
            if (key != null) {
                answer.put(key, id);
            }
        }
        return answer.put("pay_way_info", list).toString();
    }

    private Account createAccount(String name) {
        StringBuilder pwd = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            pwd.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(random.nextInt(32)));
        }
        Account account = new Account(name, pwd.toString(), String.valueOf(100000 + accounts.size()));
        accounts.put(name, account);
        return account;
    }

    private Account login(String name, String pwd) {
        Account account = name == null ? null : accounts.get(name);
        return account != null && account.pwd.equals(pwd) ? account : null;
    }

    private Account findByPhone(String phone) {
        for (Account account : accounts.values()) {
            if (phone != null && phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private boolean useCode(Map<String, String> p) {
        String code = p.get("code");
        return code != null && codes.remove(p.get("phone"), code);
    }

    private JSONObject userAnswer(Account account) throws JSONException {
        return ok("登录成功").put("uid", account.uid).put("token", account.token)
                .put("uname", account.name).put("pwd", account.pwd);
    }

    private String authenticationPage(Map<String, String> p) {
        return "<html><body><h3>实名认证</h3><form method=\"post\" action=\"sdk_authentication_submit.php\">"
                + "<input type=\"hidden\" name=\"uname\" value=\"" + escape(p.get("uname")) + "\">"
                + "<input type=\"hidden\" name=\"pwd\" value=\"" + escape(p.get("pwd")) + "\">"
                + "真实姓名 <input name=\"real_name\"><br>身份证号 <input name=\"id_number\"><br>"
                + "<input type=\"submit\" value=\"提交\"></form></body></html>";
    }

    private static String page(String title, Map<String, String> fields) {
        StringBuilder html = new StringBuilder("<html><body><h3>" + escape(title) + "</h3><table>");
        if (fields != null) {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (!e.getKey().equals("pwd")) {
                    html.append("<tr><td>").append(escape(e.getKey())).append("</td><td>")
                            .append(escape(e.getValue())).append("</td></tr>");
                }
            }
        }
        return html.append("</table></body></html>").toString();
    }

    private static JSONObject ok(String info) throws JSONException {
        return new JSONObject().put("status", 1).put("info", info);
    }

    private static String fail(String info) throws JSONException {
        return new JSONObject().put("status", 0).put("info", info).toString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String escape(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
