// Stand-in for the shop's backend and the outside services the app calls (Dadata, Aplaut reviews,
// Diginetica search), none of which can be had here: one small HTTP server on 127.0.0.1 that
// answers the app's own request and response shapes from a small data set (stubs/server/data) and
// the state it keeps in memory. Start: StubServer.start(port) in tests, or main(port).
// This file: HTTP, the /api/ envelope, tokens and the test hooks. The shop's calls are answered by
// Catalog, Accounts, Baskets and Orders; Dadata, Aplaut, Diginetica and pictures by Outside.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {

    /** One shop call: the params of its envelope key and the caller's session give its data. */
    interface Handler {
        Object handle(JsonObject params, Session session);
    }

    /** A refusal the app shows: it goes out as {success: false, error: {id, name}}. */
    static final class Fail extends RuntimeException {
        final int id;

        Fail(int id, String name) {
            super(name);
            this.id = id;
        }
    }

    /** What a token stands for: an anonymous device or a signed-in user. */
    static final class Session {
        final String accessToken;
        final String refreshToken;
        String userId;
        /** The guest's own key for basket, favourites, compare list: kept across refresh and log-in. */
        String guest;
        /** An expired access token fails every request until the app refreshes it. */
        boolean expired;

        Session(String accessToken, String refreshToken) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
        }

        /** Whose basket, favourites and compare list this session sees. */
        String owner() {
            return userId != null ? "user-" + userId : guest;
        }
    }

    final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    final Map<String, Handler> shop = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** The app's minimal supported version, as the update check reads it; tests may raise it. */
    public volatile String minimalVersion = "1.0.0";
    private final HttpServer http;
    private int tokens;

    final Catalog catalog;
    final Accounts accounts;
    final Baskets baskets;
    final Orders orders;
    final Outside outside;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::shopCall);
        registerShop();
        catalog = new Catalog(this);
        accounts = new Accounts(this);
        baskets = new Baskets(this);
        orders = new Orders(this);
        outside = new Outside(this);
        catalog.register();
        accounts.register();
        baskets.register();
        orders.register();
        outside.register(http);
    }

    // ---- Hooks for tests ----
    // The data set at a glance: user ivan@example.ru / +7 900 000-00-01, password 123456, whose
    // phone also has club card 7000000000001 (born 01.01.1980, 350 bonus); card 7000000000002
    // (+7 900 000-00-02) has no questionnaire filled in yet; promo codes SALE10,
    // TOOLS15 (tools only), ONLINE5 (online payment only); product 103 is out of stock; delivery
    // zone 1 covers central Moscow (500 ₽), zone 2 the region (1200 ₽ + 2 ₽/kg); pay system "8"
    // pays by card online, "28" Google Pay, "29" SberPay, "1" cash, "24" invoice (needs an INN); a Google
    // Pay token of a plain card (authMethod PAN_ONLY) is sent to 3-D Secure first.

    /** The last code sent by SMS (or e-mail) to this phone or e-mail address, or null. */
    public synchronized String lastSmsCode(String login) {
        return accounts.codes.get(Accounts.loginKey(login));
    }

    /** Marks an order paid: its payment status then answers paid. */
    public synchronized void setPaid(String orderId) {
        orders.setPaid(orderId);
    }

    /** Lets every access token issued so far expire, as the shop does after an hour. */
    public synchronized void expireTokens() {
        for (Session session : sessions.values()) session.expired = true;
    }

    /** Moves an order on: "N" accepted, "P" paid, "F" done (shown under complete orders). */
    public synchronized void setOrderStatus(String orderId, String statusId) {
        orders.setStatus(orderId, statusId);
    }

    /** Sets the shop's clock (the city time the app asks for) to [millis] since the epoch. */
    public synchronized void setNow(long millis) {
        catalog.now = millis;
    }

    /** Messages sent through the question forms, oldest first. */
    public synchronized List<Map<String, Object>> sentMessages() {
        return new ArrayList<>(catalog.messages);
    }

    /** The orders placed so far, newest last, as the order list shows them. */
    public synchronized List<Map<String, Object>> placedOrders() {
        return orders.allRows();
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server on " + server.url());
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app's settings point at, ending in '/'. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void registerShop() {
        shop.put("request_token", (p, s) -> newSession());
        shop.put("refresh_token", (p, s) -> {
            String refresh = p.has("refreshToken") ? p.get("refreshToken").getAsString() : "";
            for (Session old : new ArrayList<>(sessions.values())) {
                if (old.refreshToken.equals(refresh)) {
                    sessions.remove(old.accessToken);
                    Map<String, Object> data = newSession();
                    Session fresh = sessions.get((String) data.get("accessToken"));
                    fresh.userId = old.userId;
                    fresh.guest = old.guest;
                    return data;
                }
            }
            throw new Fail(401, "Токен обновления не найден");
        });
        shop.put("request_minimal_version", (p, s) -> map("android", minimalVersion, "ios", minimalVersion));
        shop.put("request_city_list", (p, s) -> {
            List<Map<String, Object>> rows = data("cities.json");
            for (Map<String, Object> row : rows) row.put("domain", url());
            return map("rows", rows);
        });
    }

    Map<String, Object> newSession() {
        tokens++;
        Session session = new Session("access-" + tokens, "refresh-" + tokens);
        session.guest = "guest-" + tokens;
        sessions.put(session.accessToken, session);
        return map("accessToken", session.accessToken, "refreshToken", session.refreshToken,
                "tokenType", "Bearer", "expiresIn", 3600);
    }

    /** POST /api/: {data: {token}, query: {key: {method, params}}} -> {answer: {key: ...}, data: {success}}. */
    private void shopCall(HttpExchange exchange) throws IOException {
        JsonObject body;
        try {
            body = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
        } catch (RuntimeException e) {
            respond(exchange, 400, map("message", "Неверный запрос: " + e.getMessage()));
            return;
        }
        JsonObject data = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
        String token = data.has("token") && !data.get("token").isJsonNull() ? data.get("token").getAsString() : "";
        JsonObject query = body.has("query") ? body.getAsJsonObject("query") : new JsonObject();
        Session session = sessions.get(token);
        if (session != null && session.expired) session = null;
        boolean open = query.has("request_token") || query.has("refresh_token");
        Map<String, Object> answer = new LinkedHashMap<>();
        synchronized (this) {
            for (Map.Entry<String, JsonElement> entry : query.entrySet()) {
                if (session == null && !open) break;
                JsonObject call = entry.getValue().isJsonObject() ? entry.getValue().getAsJsonObject() : new JsonObject();
                JsonObject params = call.has("params") && call.get("params").isJsonObject()
                        ? call.getAsJsonObject("params") : new JsonObject();
                answer.put(entry.getKey(), answer(entry.getKey(), params, session));
            }
        }
        // An unknown or expired token fails the whole request, which makes the app refresh it.
        respond(exchange, 200, map("answer", answer, "data", map("success", session != null || open)));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> answer(String key, JsonObject params, Session session) {
        Handler handler = shop.get(key);
        if (handler == null) return map("success", false, "error", map("id", 404, "name", "Неизвестный запрос " + key));
        try {
            // Some of the app's models spell the flag "succsess": both keys go out.
            Object data = handler.handle(params, session);
            Map<String, Object> answer = map("success", true, "succsess", true, "data", data);
            // The Sber Pay answer is read without the data level.
            if (key.equals("request_order_sber_pay")) answer.putAll((Map<String, Object>) data);
            return answer;
        } catch (Fail fail) {
            return map("success", false, "succsess", false, "error", map("id", fail.id, "name", fail.getMessage()));
        } catch (RuntimeException e) {
            return map("success", false, "succsess", false, "error", map("id", 500, "name", "Ошибка сервера: " + e));
        }
    }

    /** A fresh copy of a data file, so handlers may change what they return. */
    List<Map<String, Object>> data(String file) {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + file)) {
            return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException(file, e);
        }
    }

    /** A fresh copy of a data file holding one object. */
    Map<String, Object> object(String file) {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + file)) {
            return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException(file, e);
        }
    }

    /** Turns a request value (Gson tree) into plain maps, lists, strings, numbers. */
    Object plain(JsonElement element) {
        return element == null ? null : gson.fromJson(element, Object.class);
    }

    static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int integer(JsonObject p, String key, int otherwise) {
        String value = str(p, key);
        if (value == null || value.isEmpty()) return otherwise;
        return (int) Double.parseDouble(value);
    }

    static double dbl(JsonObject p, String key, double otherwise) {
        String value = str(p, key);
        if (value == null || value.isEmpty()) return otherwise;
        return Double.parseDouble(value.replace(',', '.'));
    }

    static boolean bool(JsonObject p, String key) {
        String value = str(p, key);
        return "true".equalsIgnoreCase(value) || "Y".equals(value) || "1".equals(value);
    }

    static JsonArray array(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static double num(Object value) {
        if (value == null) return 0;
        if (value instanceof Number) return ((Number) value).doubleValue();
        String s = value.toString().replace(',', '.');
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    static int whole(Object value) {
        return (int) Math.round(num(value));
    }

    static String text(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) return String.valueOf(((Double) value).longValue());
        return value == null ? "" : value.toString();
    }

    /** The caller must be signed in. */
    static Session signedIn(Session session) {
        if (session == null || session.userId == null) throw new Fail(401, "Необходимо авторизоваться");
        return session;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    void respond(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
