// Stand-in for the app's backend (sign-in, SMS codes, VIP, orders, product list, remote config) for local runs and tests; not the real service.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.*;

/** In-memory users, SMS codes, tokens, VIP flags and orders behind a local HTTP server; config served from data files. */
public final class BackendStub {

    /**
     * serializeNulls keeps null fields such as data and sign_type in every body.
     * disableHtmlEscaping sends '=' and '&' in payInfo as they are instead of as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static final class User {
        /**
         * vipValidTime starts as "" so vipStatus always has a string to send. setVip resets it to
         * "" when VIP is turned off.
         */
        String password, userNo, userName, vipValidTime = "";
        boolean isVip, isFVip;
    }

    private static final class Order {
        String phone, productId, outTradeNo;
        /**
         * paid is set by grantVip. renewal records that the order came from order/sign.
         */
        boolean paid, renewal;
    }

    /** A refused request: answered with HTTP 200 and this code/message in the body. */
    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        /**
         * The envelope code sent in place of 200. The HTTP status itself stays 200.
         */
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * The message and payload that call() wraps into the {code, msg, data} envelope.
     */
    private record Ok(String msg, Object data) {
    }

    /**
     * users, codes and tokens are keyed by phone, token maps to phone, and orders are keyed by
     * orderNo. All of these maps and both counters are touched only under the instance lock held
     * by call() or the synchronized helpers.
     */
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService pool;
    /**
     * Relative to the working directory. Volatile because tests set it while server threads read
     * it.
     */
    private volatile Path configDir = Paths.get("stubs", "backend");
    private volatile boolean gradeOpen;
    private volatile boolean configFails;
    private int nextUserNo = 10001;
    private int nextOrderNo = 1;

    private BackendStub() throws IOException {
        // Port 0 lets the system pick a free loopback port. baseUrl reads the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool();
        // Each exchange runs on a pool thread. stop() shuts the pool down.
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendStub start() {
        try {
            return new BackendStub();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend stub", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        // Zero delay stops the server at once, and shutdownNow interrupts handlers still running.
        server.stop(0);
        pool.shutdownNow();
    }

    public void pointAppAtMe() {
        String base = baseUrl();
        System.setProperty("backend.baseUrl", base);
        System.setProperty("controls.host", base.substring(0, base.length() - 1));
        System.setProperty("grade.url", base + "goodReputationGui/findJson?");
    }

    // ---- test helpers ----

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized boolean isVip(String phone) {
        User user = users.get(phone);
        return user != null && user.isVip;
    }

    /** Sets the VIP flag, creating a password-less user for that phone if there is none yet. */
    public synchronized void setVip(String phone, boolean vip) {
        // A user created here has a null password, so password login refuses it while code login
        // works.
        User user = users.computeIfAbsent(phone, p -> newUser(p, null));
        user.isVip = vip;
        // Turning VIP on keeps any existing validity date. Turning it off clears the date.
        user.vipValidTime = vip ? user.vipValidTime : "";
    }

    public void setGradeOpen(boolean open) {
        gradeOpen = open;
    }

    public void setConfigDir(Path dir) {
        configDir = dir;
    }

    public void failConfig(boolean fail) {
        configFails = fail;
    }

    public static String sha256Hex(String text) {
        try {
            // Gives 64 lowercase hex digits, the same form createOrder compares the sign against.
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            // Leading slashes are stripped, so "/user/login" becomes "user/login" and the route
            // becomes "POST user/login".
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String route = ex.getRequestMethod() + " " + path;
            // The body is read for every request, before the branch, so query and body fields are
            // both available.
            Map<String, String> form = readForm(ex);
            String token = ex.getRequestHeaders().getFirst("token");
            // The grade path is answered for any method, with the current open flag and
            // probability 100. Note the string "200" here, not the number call() puts in its
            // envelope.
            if (path.equals("goodReputationGui/findJson")) {
                send(ex, 200, GSON.toJson(json("code", "200", "msg", "ok", "data",
                        json("HAO", json("open", gradeOpen, "probability", 100)))));
            } else if (route.startsWith("GET ") && !route.equals("GET product/list") && !route.equals("GET user/vipStatus")) {
                serveFile(ex, path);
            } else {
                send(ex, 200, GSON.toJson(call(route, form, token)));
            }
        } catch (RuntimeException e) {
            send(ex, 500, GSON.toJson(json("code", 500, "msg", String.valueOf(e))));
        }
    }

    /** Runs one app call and wraps its result (or refusal) as {"code", "msg", "data"}. */
    private synchronized JsonElement call(String route, Map<String, String> form, String token) {
        try {
            Ok ok = switch (route) {
                case "POST user/sendCode" -> sendCode(form.get("phone"));
                case "POST user/loginByCode" -> loginByCode(form.get("phone"), form.get("code"));
                case "POST user/login" -> login(form.get("phone"), form.get("password"));
                case "POST user/register" -> register(form.get("phone"), form.get("code"), form.get("password"));
                case "POST user/resetPassword" -> resetPassword(form.get("phone"), form.get("code"), form.get("password"));
                case "GET user/vipStatus" -> vipStatus(token);
                case "POST user/deleteAccount" -> deleteAccount(token);
                case "GET product/list" -> new Ok("ok", readProducts());
                case "POST order/pay" -> pay(token, form.get("productId"), false);
                case "POST order/sign" -> pay(token, form.get("productId"), true);
                case "POST order/create" -> createOrder(token, form.get("subject"), form.get("sign"));
                case "POST order/notify" -> paidNotice(form.get("orderNo"), form.get("outTradeNo"));
                default -> throw new Refusal(404, "no such endpoint: " + route);
            };
            return json("code", 200, "msg", ok.msg(), "data", ok.data());
        } catch (Refusal r) {
            return json("code", r.code, "msg", r.getMessage(), "data", null);
        }
    }

    /** Form fields from the query string and the url-encoded UTF-8 body (body wins). */
    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        // The query and the body are joined with '&'. Later pairs overwrite earlier ones, so
        // ?phone=1 with body phone=2 gives phone=2. An empty query only adds an empty piece, which
        // is skipped.
        String encoded = Objects.toString(ex.getRequestURI().getRawQuery(), "") + "&"
                + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            // A pair without '=' gives the key with an empty value.
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // URLDecoder also turns '+' into a space.
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is the UTF-8 byte count, not the character count, so non-ASCII messages are
        // sent whole.
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        if (configFails) {
            send(ex, 500, GSON.toJson(json("code", 500, "msg", "config failure switched on")));
            return;
        }
        Path base = configDir.toAbsolutePath().normalize();
        // Normalizing first and then requiring the base prefix rejects paths like ../x.json that
        // lead outside configDir.
        Path file = base.resolve(path).normalize();
        if (!file.startsWith(base) || !file.toString().endsWith(".json") || !Files.isRegularFile(file)) {
            send(ex, 404, GSON.toJson(json("code", 404, "msg", "no config file " + path)));
            return;
        }
        // The file content is sent as it is, without the envelope.
        send(ex, 200, Files.readString(file, StandardCharsets.UTF_8));
    }

    // ---- endpoints (called from call(), lock held) ----

    private Ok sendCode(String phone) {
        require(phone, "phone");
        // A number from 0 to 999999, zero-padded to six digits (42 becomes "000042"). It replaces
        // any earlier code for the phone.
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        // Printed so a manual run can read the code from the console.
        System.out.println("SMS code for " + phone + ": " + code);
        return new Ok("code sent", null);
    }

    private Ok loginByCode(String phone, String code) {
        useCode(phone, code);
        // An unknown phone gets a new password-less user, so code login also signs up.
        return new Ok("login ok", session(phone, users.computeIfAbsent(phone, p -> newUser(p, null))));
    }

    private Ok login(String phone, String password) {
        // A null phone gives the same refusal as a wrong password.
        User user = phone == null ? null : users.get(phone);
        if (user == null || password == null || !password.equals(user.password)) {
            throw new Refusal(400, "wrong phone or password");
        }
        return new Ok("login ok", session(phone, user));
    }

    private Ok register(String phone, String code, String password) {
        // The password and duplicate checks come before useCode, so a refused registration does
        // not use up the code.
        require(password, "password");
        if (users.containsKey(phone)) {
            throw new Refusal(400, "already registered");
        }
        useCode(phone, code);
        users.put(phone, newUser(phone, password));
        return new Ok("registered", json());
    }

    private Ok resetPassword(String phone, String code, String password) {
        require(password, "password");
        // The code is used up before the user lookup, so a reset for an unknown phone still
        // consumes it.
        useCode(phone, code);
        User user = users.get(phone);
        if (user == null) {
            throw new Refusal(404, "unknown user " + phone);
        }
        user.password = password;
        return new Ok("password reset", json());
    }

    private Ok vipStatus(String token) {
        // phoneOf only returns phones with a user, so the user is never null here. The key
        // vipVaildTime is sent with that spelling.
        User user = users.get(phoneOf(token));
        return new Ok("ok", json("isVip", user.isVip, "isFVip", user.isFVip, "vipVaildTime", user.vipValidTime));
    }

    private Ok deleteAccount(String token) {
        String phone = phoneOf(token);
        users.remove(phone);
        // Every token of the phone is dropped, so all of its sessions stop working.
        tokens.values().removeIf(phone::equals);
        return new Ok("account deleted", null);
    }

    private Ok pay(String token, String productId, boolean renewal) {
        Order order = new Order();
        order.phone = phoneOf(token);
        order.productId = productId;
        // 32 hex characters, a UUID without its dashes.
        order.outTradeNo = UUID.randomUUID().toString().replace("-", "");
        order.renewal = renewal;
        JsonObject product = findProduct(productId);
        if (product == null) {
            throw new Refusal(404, "unknown product " + productId);
        }
        // Milliseconds followed by a four-digit counter, so millis 123 with counter 7 gives
        // "1230007". The counter advances only after the product is found.
        String orderNo = String.format("%d%04d", System.currentTimeMillis(), nextOrderNo++);
        orders.put(orderNo, order);
        // Query-string style. The amount is the product's price, or "" when it has none.
        String payInfo = "orderNo=" + orderNo + "&outTradeNo=" + order.outTradeNo + "&productId=" + productId
                + "&amount=" + text(product, "price");
        // Only renewals carry sign_type and sign_info. Otherwise both are sent as null.
        return new Ok(renewal ? "renewal order created" : "order created", json("orderNo", orderNo, "outTradeNo", order.outTradeNo,
                "payInfo", payInfo, "sign_type", renewal ? "pay-to-sign" : null, "sign_info", renewal ? payInfo : null));
    }

    private Ok createOrder(String token, String orderNo, String sign) {
        String phone = phoneOf(token);
        Order order = orderNo == null ? null : orders.get(orderNo);
        // The order must belong to the phone of the token.
        if (order == null || !order.phone.equals(phone)) {
            throw new Refusal(404, "unknown order " + orderNo);
        }
        // The sign is the SHA-256 hex of orderNo followed by outTradeNo, as sha256Hex computes it.
        if (sign == null || !sign.equals(sha256Hex(orderNo + order.outTradeNo))) {
            throw new Refusal(400, "bad sign");
        }
        grantVip(order);
        return new Ok("paid", json("subStatus", "paid"));
    }

    /** The payment service's notice that an order was paid (sent by the PayTask stand-in). */
    private Ok paidNotice(String orderNo, String outTradeNo) {
        // Needs no token. orderNo together with outTradeNo identifies the order.
        Order order = orderNo == null ? null : orders.get(orderNo);
        if (order == null || !order.outTradeNo.equals(outTradeNo)) {
            throw new Refusal(404, "unknown order " + orderNo);
        }
        grantVip(order);
        return new Ok("notified", null);
    }

    private void grantVip(Order order) {
        order.paid = true;
        User user = users.get(order.phone);
        user.isVip = true;
        JsonObject product = findProduct(order.productId);
        String month = product == null ? "" : text(product, "month");
        // A product month made only of digits sets the term ("12" gives today plus 12 months). A
        // missing or other value gives one month. The date is stored as yyyy-MM-dd.
        user.vipValidTime = LocalDate.now().plusMonths(month.matches("\\d+") ? Long.parseLong(month) : 1).toString();
    }

    // ---- helpers ----

    /** A JSON object from alternating keys and values (nulls kept). */
    private static JsonElement json(Object... keysAndValues) {
        // The arguments must come in key/value pairs. A LinkedHashMap keeps their order in the
        // output, and no arguments give {}.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return GSON.toJsonTree(map);
    }

    private static void require(String value, String name) {
        // Blank text is refused like a missing value.
        if (value == null || value.isBlank()) {
            throw new Refusal(400, "missing " + name);
        }
    }

    /** Checks the code against the last one issued for the phone, then uses it up. */
    private void useCode(String phone, String code) {
        require(phone, "phone");
        require(code, "code");
        if (!code.equals(codes.get(phone))) {
            throw new Refusal(400, "wrong code");
        }
        // Removed only after a match, so a code works once, while a wrong guess leaves it valid.
        codes.remove(phone);
    }

    private String phoneOf(String token) {
        if (token == null || token.isBlank()) {
            throw new Refusal(401, "missing token");
        }
        String phone = tokens.get(token);
        // A token whose user is gone is refused like an unknown token.
        if (phone == null || !users.containsKey(phone)) {
            throw new Refusal(401, "unknown token");
        }
        return phone;
    }

    private User newUser(String phone, String password) {
        User user = new User();
        user.password = password;
        user.userNo = String.valueOf(nextUserNo++);
        // Built from the last four digits, so "13800000001" becomes "user0001". Phones of four
        // characters or fewer are used whole.
        user.userName = "user" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
        return user;
    }

    private JsonElement session(String phone, User user) {
        // Each login adds a new token. Earlier tokens stay valid until the account is deleted.
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        return json("token", token, "userName", user.userName, "userNo", user.userNo, "userAvatar", "");
    }

    private JsonArray readProducts() {
        try {
            // Read fresh on every call, so file edits and setConfigDir apply at once. The file
            // must hold a JSON array.
            return JsonParser.parseString(Files.readString(configDir.resolve("products.json"))).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read products.json in " + configDir.toAbsolutePath(), e);
        }
    }

    private JsonObject findProduct(String productId) {
        for (JsonElement element : readProducts()) {
            // A null productId never matches, so pay refuses it as an unknown product.
            if (productId != null && productId.equals(text(element.getAsJsonObject(), "productId"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        // A missing or JSON-null field reads as "", which callers treat as absent.
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
