// Part of the stand-in server (stub.server): the outside services the app calls besides the shop,
// answered from the same data set. Dadata address suggestions and reverse geocoding, Aplaut
// product reviews (read and submit), Diginetica autocomplete and search, a tiny PNG for any
// /upload/ picture and a plain page for any other path (FAQ, information, payment pages).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static stub.server.StubServer.array;
import static stub.server.StubServer.dbl;
import static stub.server.StubServer.integer;
import static stub.server.StubServer.map;
import static stub.server.StubServer.num;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.str;
import static stub.server.StubServer.text;
import static stub.server.StubServer.whole;

/**
 * Answers the app's calls to outside services from the shared catalog data instead of the real
 * ones. register maps each path prefix to a handler wrapped by guard, which turns a
 * RuntimeException into a 400 reply. The address handlers filter and rank the catalog addresses
 * and shape each one through suggestion. The search handlers pick products through matching and
 * shape them through digineticaProduct and category. The review handlers, the payment page and
 * both search handlers lock the StubServer instance while they read shared data, and submitted
 * reviews are appended to the shared reviews list, so later reads include them.
 */
final class Outside {

    private final StubServer s;
    /** Published reviews: productId, author, body, rating, date, email, location, tags. */
    final List<Map<String, Object>> reviews;
    private final byte[] png = png(0xB0, 0xBE, 0xC5);

    Outside(StubServer s) {
        this.s = s;
        reviews = Catalog.list(s.catalog.content.get("reviews"));
    }

    void register(HttpServer http) {
        // Every /upload/ path gets the same one-colour 4×4 PNG, built once in png, whatever
        // picture was asked for; the real site serves the stored image instead.
        http.createContext("/upload/", guard(this::picture));
        http.createContext("/suggestions/api/4_1/rs/suggest/address", guard(this::suggestAddress));
        http.createContext("/suggestions/api/4_1/rs/geolocate/address", guard(this::geolocateAddress));
        http.createContext("/reviews", guard(this::reviews));
        http.createContext("/autocomplete", guard(this::autocomplete));
        http.createContext("/search", guard(this::search));
        http.createContext("/", guard(this::page));
    }

    /** A malformed request gets a 400 with the reason instead of a dropped connection. */
    private HttpHandler guard(HttpHandler handler) {
        return exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                s.respond(exchange, 400, map("message", "Неверный запрос: " + e));
            }
        };
    }

    // ---- Pictures and pages ----

    private void picture(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, png);
    }

    private void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String title = "Страница";
        for (Map<String, Object> row : Catalog.list(s.catalog.content.get("information")))
            if (path.equals("/" + row.get("path"))) title = text(row.get("name"));
        Map<?, ?> faq = (Map<?, ?>) s.catalog.content.get("faq");
        if (path.equals("/" + faq.get("path"))) title = text(faq.get("name"));
        String text = path;
        if (path.startsWith("/payment/")) {
            // The card payment page: it shows the order and its state; paying is up to the test (setPaid).
            String id = first(query(exchange), "ORDER_ID", "");
            synchronized (s) {
                Orders.Order order = s.orders.orders.get(id);
                title = "Оплата заказа № " + id;
                text = order == null ? "Заказ не найден"
                        : "Сумма к оплате: " + text(order.price) + " ₽. " + (order.paid ? "Заказ оплачен." : "Заказ не оплачен.");
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        send(exchange, 200, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A 4×4 PNG of one colour, written by hand (zlib + CRC). */
    static byte[] png(int r, int g, int b) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < 4; y++) {
                raw.write(0);
                for (int x = 0; x < 4; x++) {
                    raw.write(r);
                    raw.write(g);
                    raw.write(b);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            byte[] buffer = new byte[256];
            int length = deflater.deflate(buffer);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 4, 0, 0, 0, 4, 8, 2, 0, 0, 0});
            byte[] idat = new byte[length];
            System.arraycopy(buffer, 0, idat, 0, length);
            chunk(out, "IDAT", idat);
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject body(HttpExchange exchange) throws IOException {
        String text = StubServer.read(exchange.getRequestBody());
        JsonElement element = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** Query parameters; a repeated name keeps every value. */
    static Map<String, List<String>> query(HttpExchange exchange) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return out;
    }

    static String first(Map<String, List<String>> query, String name, String otherwise) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? otherwise : values.get(0);
    }

    // ---- Dadata ----

    Map<String, Object> suggestion(Map<String, Object> a) {
        String street = a.get("street") == null ? null : text(a.get("street"));
        String house = a.get("house") == null ? null : text(a.get("house"));
        String value = text(a.get("city")) + (street == null ? "" : ", " + street) + (house == null ? "" : ", д " + house);
        String region = text(a.get("region"));
        String unrestricted = text(a.get("postal")) + ", " + (region.equals(a.get("city")) ? "" : region + ", ") + value;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("postal_code", a.get("postal"));
        data.put("region", region.replaceFirst("^(г|обл) ", "").replaceFirst(" (обл)$", ""));
        data.put("region_kladr_id", a.get("regionKladr"));
        data.put("city_with_type", a.get("city"));
        data.put("city_kladr_id", a.get("cityKladr"));
        data.put("street_with_type", street);
        data.put("house", house);
        data.put("geo_lat", a.get("lat"));
        data.put("geo_lon", a.get("lon"));
        return map("value", value, "unrestricted_value", unrestricted, "data", data);
    }

    static String words(String text) {
        return text.toLowerCase(Locale.ROOT).replace('ё', 'е').replaceAll("[,.]", " ");
    }

    private void suggestAddress(HttpExchange exchange) throws IOException {
        JsonObject p = body(exchange);
        String q = words(text(str(p, "query")));
        // Only query, count and locations_boost are read. Restrictions such as locations or
        // bounds, which the real suggestion service applies, are ignored here, and locations_boost
        // only moves matching cities to the front.
        int count = integer(p, "count", 10);
        Set<String> boost = new LinkedHashSet<>();
        for (JsonElement e : array(p, "locations_boost")) boost.add(str(e.getAsJsonObject(), "kladr_id"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> a : Catalog.list(s.catalog.content.get("addresses"))) {
            String value = words(text(suggestion(a).get("value")));
            boolean all = !q.trim().isEmpty();
            for (String word : q.trim().split("\\s+"))
                if (!word.isEmpty() && !word.matches("г|ул|д|дом|улица|город") && !value.contains(word)) all = false;
            if (all) found.add(a);
        }
        found.sort(Comparator.comparingInt(a -> boost.contains(text(a.get("cityKladr"))) ? 0 : 1));
        List<Map<String, Object>> suggestions = new ArrayList<>();
        for (Map<String, Object> a : found.subList(0, Math.min(count, found.size()))) suggestions.add(suggestion(a));
        s.respond(exchange, 200, map("suggestions", suggestions));
    }

    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dy = (lat2 - lat1) * 111_000, dx = (lon2 - lon1) * 111_000 * Math.cos(Math.toRadians(lat1));
        return Math.sqrt(dx * dx + dy * dy);
    }

    private void geolocateAddress(HttpExchange exchange) throws IOException {
        JsonObject p = body(exchange);
        double lat = dbl(p, "lat", 0), lon = dbl(p, "lon", 0);
        double radius = dbl(p, "radius_meters", 500);
        int count = integer(p, "count", 10);
        List<Map<String, Object>> near = new ArrayList<>();
        for (Map<String, Object> a : Catalog.list(s.catalog.content.get("addresses")))
            if (a.get("house") != null && meters(lat, lon, num(a.get("lat")), num(a.get("lon"))) <= radius) near.add(a);
        near.sort(Comparator.comparingDouble(a -> meters(lat, lon, num(a.get("lat")), num(a.get("lon")))));
        List<Map<String, Object>> suggestions = new ArrayList<>();
        for (Map<String, Object> a : near.subList(0, Math.min(count, near.size()))) suggestions.add(suggestion(a));
        s.respond(exchange, 200, map("suggestions", suggestions));
    }

    // ---- Aplaut reviews ----

    List<Map<String, Object>> reviewsOf(int productId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> review : reviews) if (whole(review.get("productId")) == productId) rows.add(review);
        rows.sort(Comparator.comparing(r -> text(((Map<?, ?>) r).get("date"))).reversed());
        return rows;
    }

    private void reviews(HttpExchange exchange) throws IOException {
        synchronized (s) {
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) submitReview(exchange);
            else readReviews(exchange);
        }
    }

    private void readReviews(HttpExchange exchange) throws IOException {
        Map<String, List<String>> q = query(exchange);
        int productId = Integer.parseInt(first(q, "product_id", "0"));
        int perPage = Math.max(1, Integer.parseInt(first(q, "per_page", "10")));
        int page = Math.max(1, Integer.parseInt(first(q, "page", "1")));
        List<Map<String, Object>> all = reviewsOf(productId);
        double sum = 0;
        for (Map<String, Object> r : all) sum += num(r.get("rating"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : all.subList(Math.min(all.size(), (page - 1) * perPage), Math.min(all.size(), page * perPage)))
            rows.add(map("author", map("name", r.get("author")), "body", r.get("body"), "rating", whole(r.get("rating")),
                    "created_at", r.get("date")));
        s.respond(exchange, 200, map("reviews", rows,
                "product", map("reviews_count", all.size(), "rating", all.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", sum / all.size())),
                "meta", map("current_page", page, "total_pages", Math.max(1, (all.size() + perPage - 1) / perPage))));
    }

    private void submitReview(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Any non-empty Authorization header is accepted and the token itself is never checked,
        // unlike the real review service, which rejects a token it does not know.
        if (auth == null || auth.trim().isEmpty()) {
            s.respond(exchange, 401, map("errors", map("content_hash", List.of(map("error", "unauthorized", "message", "Нет токена доступа")))));
            return;
        }
        JsonObject review = obj(body(exchange), "review");
        String text = str(review, "body");
        int rating = integer(review, "rating", 0);
        String error = null;
        if (rating < 1 || rating > 5) error = "Поставьте оценку от 1 до 5";
        else if (text == null || text.trim().length() < 3) error = "Напишите текст отзыва";
        else if (str(review, "author_name") == null || str(review, "author_name").trim().isEmpty()) error = "Укажите имя";
        else if (s.catalog.product(str(review, "product_id")) == null) error = "Товар не найден";
        for (Map<String, Object> r : reviews)
            if (error == null && text.trim().equals(r.get("body")) && whole(r.get("productId")) == integer(review, "product_id", 0))
                error = "Такой отзыв уже отправлен";
        if (error != null) {
            s.respond(exchange, 422, map("errors", map("content_hash", List.of(map("error", "invalid", "message", error)))));
            return;
        }
        String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT).format(new Date());
        List<String> tags = new ArrayList<>();
        for (JsonElement e : array(review, "tags")) tags.add(e.getAsString());
        reviews.add(map("productId", integer(review, "product_id", 0), "author", str(review, "author_name").trim(),
                "body", text.trim(), "rating", rating, "date", date));
        s.respond(exchange, 201, map("review", map("rating", rating, "body", text.trim(), "created_at", date,
                "author_name", str(review, "author_name").trim(), "author_email", str(review, "author_email"),
                "product_id", str(review, "product_id"), "location_name", str(review, "location_name"), "tags", tags)));
    }

    // ---- Diginetica ----

    Map<String, Object> digineticaProduct(Map<String, Object> p, double score) {
        Map<String, Object> section = s.catalog.section(p.get("sectionId"));
        return map("id", whole(p.get("id")), "available", Catalog.stockTotal(p) > 0, "name", p.get("name"),
                "brand", text(Catalog.props(p).get("brand")), "price", num(p.get("price")),
                "oldPrice", num(p.get("oldPrice")), "score", score, // 0: no discount
                "link_url", s.url() + s.catalog.link(p), "image_url", s.url() + s.catalog.picture(p, 1),
                "categories", List.of(category(section, true)),
                "attributes", map("unit", List.of(text(p.get("measure"))), "link_url", s.url() + s.catalog.link(p), "image_url", s.url() + s.catalog.picture(p, 1)));
    }

    Map<String, Object> category(Map<String, Object> section, boolean direct) {
        return map("id", whole(section.get("id")), "name", section.get("name"), "direct", direct,
                "link_url", s.url() + "catalog/" + text(section.get("id")) + "/",
                "image_url", s.url() + "upload/sections/" + text(section.get("id")) + ".png");
    }

    List<Map<String, Object>> matching(String st) {
        List<Map<String, Object>> found = new ArrayList<>();
        if (st.trim().isEmpty()) return found;
        for (Map<String, Object> p : s.catalog.products) if (Catalog.matchesWords(p, st)) found.add(p);
        return found;
    }

    private void autocomplete(HttpExchange exchange) throws IOException {
        Map<String, List<String>> q = query(exchange);
        String st = first(q, "st", "");
        int size = Integer.parseInt(first(q, "productsSize", "20"));
        List<Map<String, Object>> found;
        List<Map<String, Object>> sts = new ArrayList<>();
        List<Map<String, Object>> categories = new ArrayList<>();
        synchronized (s) {
            found = matching(st);
            boolean zero = found.isEmpty();
            if (zero) for (Map<String, Object> p : s.catalog.products) if ("HIT".equals(p.get("hit"))) found.add(p);
            Map<String, Integer> phrases = new LinkedHashMap<>();
            for (Map<String, Object> p : found) {
                String name = text(p.get("name")).toLowerCase(Locale.ROOT);
                String phrase = name.split("\\s+")[0] + (name.split("\\s+").length > 1 ? " " + name.split("\\s+")[1] : "");
                phrases.merge(phrase, 1, Integer::sum);
            }
            for (Map.Entry<String, Integer> e : phrases.entrySet()) sts.add(map("st", e.getKey(), "amount", e.getValue()));
            Set<Integer> seen = new LinkedHashSet<>();
            for (Map<String, Object> p : found)
                if (seen.add(whole(p.get("sectionId")))) categories.add(category(s.catalog.section(p.get("sectionId")), true));
            List<Map<String, Object>> products = new ArrayList<>();
            for (Map<String, Object> p : found.subList(0, Math.min(size, found.size()))) products.add(digineticaProduct(p, 1.0));
            s.respond(exchange, 200, map("query", st, "totalHits", zero ? 0 : found.size(), "zeroQueries", zero, "sts", sts,
                    "taps", new ArrayList<>(), "products", products, "categories", categories,
                    "facets", new ArrayList<>(), "selectedFacets", new ArrayList<>()));
        }
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, List<String>> q = query(exchange);
        String st = first(q, "st", "");
        int size = Integer.parseInt(first(q, "size", "200"));
        int offset = Integer.parseInt(first(q, "offset", "0"));
        String sort = first(q, "sort", "DEFAULT");
        Map<String, Set<String>> chosen = new LinkedHashMap<>();
        double priceFrom = 0, priceTo = Double.MAX_VALUE;
        for (String filter : q.getOrDefault("filter", List.of())) {
            int colon = filter.indexOf(':');
            if (colon < 0) continue;
            String name = filter.substring(0, colon);
            String[] values = filter.substring(colon + 1).split(";");
            if (name.equals("price")) {
                if (values.length > 0 && !values[0].isEmpty() && !values[0].equals("null")) priceFrom = Double.parseDouble(values[0]);
                if (values.length > 1 && !values[1].isEmpty() && !values[1].equals("null")) priceTo = Double.parseDouble(values[1]);
                continue;
            }
            for (String v : values) if (!v.isEmpty()) chosen.computeIfAbsent(name, k -> new LinkedHashSet<>()).add(v);
        }
        synchronized (s) {
            List<Map<String, Object>> found = matching(st);
            List<Map<String, Object>> kept = new ArrayList<>();
            for (Map<String, Object> p : found) {
                double price = num(p.get("price"));
                if (price < priceFrom || price > priceTo) continue;
                if (chosen.containsKey("brands") && !chosen.get("brands").contains(text(Catalog.props(p).get("brand")))) continue;
                if (chosen.containsKey("categories") && !chosen.get("categories").contains(text(p.get("sectionId")))) continue;
                kept.add(p);
            }
            if (sort.equals("PRICE_ASC")) kept.sort(Comparator.comparingDouble(p -> num(p.get("price"))));
            if (sort.equals("PRICE_DESC")) kept.sort(Comparator.comparingDouble(p -> -num(p.get("price"))));
            if (sort.startsWith("POPULAR") || sort.startsWith("RATING")) kept.sort(Comparator.comparingDouble(p -> -num(p.get("rating"))));
            List<Map<String, Object>> facets = new ArrayList<>();
            List<Map<String, Object>> selected = new ArrayList<>();
            // Only brands and categories facets are built, and only those filter names and price
            // narrow the results; any other filter name is collected in chosen but changes
            // nothing, unlike the real search, which also offers facets on other product
            // attributes.
            facet(facets, selected, "brands", found, p -> text(Catalog.props(p).get("brand")), p -> text(Catalog.props(p).get("brand")), chosen);
            facet(facets, selected, "categories", found, p -> text(p.get("sectionId")),
                    p -> text(s.catalog.section(p.get("sectionId")).get("name")), chosen);
            List<Map<String, Object>> products = new ArrayList<>();
            List<Map<String, Object>> shown = kept.subList(Math.min(kept.size(), offset), Math.min(kept.size(), offset + size));
            // The score is a fixed number set by position on the page (1.0, 0.99, 0.98 and so on),
            // not a relevance score as the real search returns.
            for (int i = 0; i < shown.size(); i++) products.add(digineticaProduct(shown.get(i), 1.0 - i * 0.01));
            Set<Integer> seen = new LinkedHashSet<>();
            List<Map<String, Object>> categories = new ArrayList<>();
            for (Map<String, Object> p : kept)
                if (seen.add(whole(p.get("sectionId")))) categories.add(category(s.catalog.section(p.get("sectionId")), true));
            s.respond(exchange, 200, map("query", st, "totalHits", kept.size(), "zeroQueries", found.isEmpty(),
                    "products", products, "facets", facets, "selectedFacets", selected, "sts", new ArrayList<>(),
                    "taps", new ArrayList<>(), "categories", categories));
        }
    }

    private static void facet(List<Map<String, Object>> facets, List<Map<String, Object>> selected, String name,
                              List<Map<String, Object>> products, java.util.function.Function<Map<String, Object>, String> id,
                              java.util.function.Function<Map<String, Object>, String> label, Map<String, Set<String>> chosen) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (Map<String, Object> p : products) {
            counts.merge(id.apply(p), 1, Integer::sum);
            names.put(id.apply(p), label.apply(p));
        }
        List<Map<String, Object>> values = new ArrayList<>();
        List<Map<String, Object>> picked = new ArrayList<>();
        Set<String> on = chosen.getOrDefault(name, Set.of());
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> value = map("id", e.getKey(), "name", names.get(e.getKey()), "value", e.getValue(),
                    "pictureUrl", "", "selected", on.contains(e.getKey()), "children", new ArrayList<>());
            values.add(value);
            if (on.contains(e.getKey())) picked.add(value);
        }
        if (values.isEmpty()) return;
        facets.add(map("name", name, "dataType", "DISTINCT", "values", values));
        if (!picked.isEmpty()) selected.add(map("name", name, "dataType", "DISTINCT", "values", picked));
    }
}
