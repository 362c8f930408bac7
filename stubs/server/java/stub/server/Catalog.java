// Part of the stand-in server (stub.server): the catalog side of the shop backend. Sections,
// products, prices, stock, filters, stores, promotions, the Black Friday page, solutions and the
// information pages, all answered from stubs/server/data/*.json.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

import static stub.server.StubServer.Fail;
import static stub.server.StubServer.Session;
import static stub.server.StubServer.array;
import static stub.server.StubServer.dbl;
import static stub.server.StubServer.integer;
import static stub.server.StubServer.map;
import static stub.server.StubServer.num;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.str;
import static stub.server.StubServer.text;
import static stub.server.StubServer.whole;

final class Catalog {

    static final String PRICE_MIN = "arrFilter_P1_MIN";
    static final String PRICE_MAX = "arrFilter_P1_MAX";
    static final String IN_STOCK = "arrFilter_STOCK";

    private final StubServer s;
    final List<Map<String, Object>> products;
    final List<Map<String, Object>> sections;
    final List<Map<String, Object>> stores;
    final Map<String, Object> content;
    /** Every value a property takes, in a fixed order: a checkbox's control name holds its index. */
    private final Map<String, List<String>> propertyValues = new LinkedHashMap<>();

    Catalog(StubServer s) {
        this.s = s;
        products = s.data("products.json");
        sections = s.data("sections.json");
        stores = s.data("stores.json");
        content = s.object("content.json");
        for (Map<String, Object> property : list(content.get("properties"))) {
            TreeSet<String> values = new TreeSet<>();
            for (Map<String, Object> p : products) values.add(text(props(p).get(property.get("id"))));
            propertyValues.put(text(property.get("id")), new ArrayList<>(values));
        }
    }

    void register() {
        s.shop.put("request_main_menu", this::mainMenu);
        s.shop.put("request_section", this::topSections);
        s.shop.put("request_header_banner", this::headerBanners);
        s.shop.put("request_product_compilation", this::compilations);
        s.shop.put("request_orders", this::orders);
        s.shop.put("request_catalog_orders", this::catalogOrders);
        s.shop.put("request_get_banners", this::sectionBanners);
        s.shop.put("request_filters", this::filters);
        s.shop.put("order_details", this::productDetails);
        s.shop.put("request_search_fast", this::searchFast);
        s.shop.put("request_markets", this::markets);
        s.shop.put("request_market_info", this::marketInfo);
        s.shop.put("request_action_list", this::actionList);
        s.shop.put("request_action_detail", this::actionDetail);
        s.shop.put("request_solution_sections", this::solutionSections);
        s.shop.put("request_solution_getlist", this::solutionList);
        s.shop.put("request_solution_by_id", this::solutionById);
        s.shop.put("request_sale_page", this::salePage);
        s.shop.put("request_faq", this::faq);
        s.shop.put("request_social_network", this::socialNetworks);
        s.shop.put("request_information", this::information);
        s.shop.put("request_form_question", this::formQuestion);
        s.shop.put("request_send_message", this::sendMessage);
        s.shop.put("request_time", this::time);
        s.shop.put("request_reviews", this::reviews);
        s.shop.put("request_new_review", this::newReview);
    }

    // ---- Data helpers ----

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object value) {
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> props(Map<String, Object> product) {
        return (Map<String, Object>) product.get("props");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> stock(Map<String, Object> product) {
        return (Map<String, Object>) product.get("stock");
    }

    Map<String, Object> product(Object id) {
        int wanted = whole(id);
        for (Map<String, Object> p : products) if (whole(p.get("id")) == wanted) return p;
        return null;
    }

    Map<String, Object> productOrFail(Object id) {
        Map<String, Object> p = product(id);
        if (p == null) throw new Fail(404, "Товар не найден");
        return p;
    }

    Map<String, Object> section(Object id) {
        for (Map<String, Object> row : sections) if (whole(row.get("id")) == whole(id)) return row;
        return null;
    }

    /** A section and all sections under it. */
    boolean inSection(Map<String, Object> product, int sectionId) {
        Map<String, Object> section = section(product.get("sectionId"));
        while (section != null) {
            if (whole(section.get("id")) == sectionId) return true;
            section = section(section.get("parentId"));
        }
        return false;
    }

    static double stockTotal(Map<String, Object> product) {
        double total = 0;
        for (Object quantity : stock(product).values()) total += num(quantity);
        return total;
    }

    /** Relative to the shop's base URL, which the app puts in front. */
    String picture(Map<String, Object> product, int index) {
        return "upload/iblock/" + text(product.get("id")) + "_" + index + ".png";
    }

    String link(Map<String, Object> product) {
        return "catalog/" + text(product.get("sectionId")) + "/" + product.get("code") + "/";
    }

    static Object oldPrice(Map<String, Object> product) {
        return product.get("oldPrice");
    }

    static int discount(Map<String, Object> product) {
        Object old = oldPrice(product);
        if (old == null) return 0;
        return (int) Math.round((num(old) - num(product.get("price"))) / num(old) * 100);
    }

    static List<Map<String, Object>> labels(Map<String, Object> product) {
        List<Map<String, Object>> labels = new ArrayList<>();
        if ("HIT".equals(product.get("hit"))) labels.add(map("color", "#E53935", "name", "Хит"));
        if ("NEW".equals(product.get("hit"))) labels.add(map("color", "#43A047", "name", "Новинка"));
        if (oldPrice(product) != null) labels.add(map("color", "#FB8C00", "name", "-" + discount(product) + "%"));
        return labels;
    }

    List<Map<String, Object>> properties(Map<String, Object> product) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> property : list(content.get("properties")))
            rows.add(map("name", property.get("name"), "value", text(props(product).get(property.get("id")))));
        rows.add(map("name", "Вес, кг", "value", text(num(product.get("weight")) / 1000))); // weights are kept in grams
        return rows;
    }

    /** A product as every product list of the app reads it (catalog, main, compilation, search). */
    Map<String, Object> item(Map<String, Object> p) {
        double total = stockTotal(p);
        Map<String, Object> item = map(
                "id", whole(p.get("id")), "name", p.get("name"), "code", p.get("code"), "link", link(p),
                "picture", picture(p, 1), "price", num(p.get("price")), "oldPrice", oldPrice(p),
                "measure", p.get("measure"), "label", labels(p), "rating", whole(p.get("rating")),
                "rating_count", whole(p.get("ratingCount")), "inStock", total > 0, "bonus", whole(p.get("bonus")),
                "article", p.get("article"), "weight", p.get("weight"), "measureRatio", 1, "maxQuantity", total,
                "fromShowcase", false, "fixPrice", false, "hasYandexDelivery", true, "discount", discount(p),
                "is_low_price", false, "is_sale", oldPrice(p) != null,
                "priceTag", map("measure", p.get("measure"), "price", num(p.get("price")), "oldPrice", oldPrice(p)));
        item.put("property", properties(p));
        return item;
    }

    static Map<String, Object> page(List<Map<String, Object>> rows, JsonObject nav, int defaultSize) {
        int size = Math.max(1, integer(nav, "pageSize", defaultSize));
        int number = Math.max(1, integer(nav, "pageNum", 1));
        int count = Math.max(1, (rows.size() + size - 1) / size);
        int from = Math.min(rows.size(), (number - 1) * size);
        List<Map<String, Object>> pageRows = new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
        return map("rows", pageRows, "nav", map("pageCount", count, "pageNumber", number,
                "recordCount", String.valueOf(rows.size()), "pageSize", size));
    }

    /** The products a filter map selects: the keys the app sends from its filter screens. */
    List<Map<String, Object>> select(Map<String, JsonElement> filter) {
        Map<String, List<String>> checked = new HashMap<>();
        for (String key : filter.keySet()) {
            if (!key.startsWith("arrFilter_") || key.equals(PRICE_MIN) || key.equals(PRICE_MAX) || key.equals(IN_STOCK)) continue;
            JsonElement on = filter.get(key);
            String value = on == null || on.isJsonNull() ? "" : on.isJsonPrimitive() ? on.getAsString() : "Y";
            if (value.isEmpty() || value.equals("N") || value.equals("false")) continue;
            String rest = key.substring("arrFilter_".length());
            int cut = rest.lastIndexOf('_');
            if (cut < 0) continue;
            List<String> values = propertyValues.get(rest.substring(0, cut));
            int index = Integer.parseInt(rest.substring(cut + 1));
            if (values != null && index < values.size())
                checked.computeIfAbsent(rest.substring(0, cut), k -> new ArrayList<>()).add(values.get(index));
        }
        JsonObject f = new JsonObject();
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) f.add(e.getKey(), e.getValue());
        List<String> ids = new ArrayList<>();
        for (JsonElement id : array(f, "id")) ids.add(id.getAsString());
        String search = str(f, "search");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : products) {
            if (integer(f, "sectionId", 0) != 0 && !inSection(p, integer(f, "sectionId", 0))) continue;
            if (!ids.isEmpty() && !ids.contains(text(p.get("id")))) continue;
            if (str(f, "propertyHitValue") != null && !str(f, "propertyHitValue").equals(p.get("hit"))) continue;
            if (str(f, "PROPERTY_CHERNAYA_PYATNITSA") != null && integer(f, "PROPERTY_CHERNAYA_PYATNITSA", 0) != whole(p.get("bf"))) continue;
            if (search != null && !matchesWords(p, search)) continue;
            if (StubServer.bool(f, IN_STOCK) && stockTotal(p) <= 0) continue;
            if (num(p.get("price")) < dbl(f, PRICE_MIN, 0) || num(p.get("price")) > dbl(f, PRICE_MAX, Double.MAX_VALUE)) continue;
            boolean all = true;
            for (Map.Entry<String, List<String>> c : checked.entrySet())
                if (!c.getValue().contains(text(props(p).get(c.getKey())))) all = false;
            if (all) rows.add(p);
        }
        return rows;
    }

    static boolean matchesWords(Map<String, Object> p, String query) {
        String haystack = (p.get("name") + " " + p.get("article") + " " + props(p).values()).toLowerCase(Locale.ROOT).replace('ё', 'е');
        for (String word : query.toLowerCase(Locale.ROOT).replace('ё', 'е').trim().split("\\s+"))
            if (!word.isEmpty() && !haystack.contains(word)) return false;
        return true;
    }

    static void sort(List<Map<String, Object>> rows, String field, String direction) {
        if (field == null || field.isEmpty()) return;
        Comparator<Map<String, Object>> order;
        String f = field.toLowerCase(Locale.ROOT);
        if (f.contains("price")) order = Comparator.comparingDouble(p -> num(p.get("price")));
        else if (f.contains("name")) order = Comparator.comparing(p -> text(p.get("name")));
        else if (f.contains("rating")) order = Comparator.comparingDouble(p -> num(p.get("rating")));
        else if (f.contains("discount") || f.contains("sale")) order = Comparator.comparingInt(Catalog::discount);
        else order = Comparator.comparingDouble(p -> -stockTotal(p));
        if (direction != null && direction.toLowerCase(Locale.ROOT).startsWith("desc")) order = order.reversed();
        rows.sort(order);
    }

    List<Map<String, Object>> items(List<Map<String, Object>> rows) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : rows) items.add(item(p));
        return items;
    }

    Map<String, Object> listed(JsonObject params, int defaultSize) {
        List<Map<String, Object>> rows = select(obj(params, "filter").entrySet().stream()
                .collect(LinkedHashMap::new, (m, e) -> m.put(e.getKey(), e.getValue()), Map::putAll));
        JsonObject sort = obj(params, "sort");
        sort(rows, str(sort, "field"), str(sort, "sort"));
        Map<String, Object> page = page(rows, obj(params, "nav"), defaultSize);
        page.put("rows", items(list(page.get("rows"))));
        return page;
    }

    // ---- Handlers ----

    private Object mainMenu(JsonObject p, Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : sections)
            rows.add(map("id", text(row.get("id")), "name", row.get("name"), "parentId", whole(row.get("parentId")) == 0 ? new ExplicitNull() : text(row.get("parentId")),
                    "icon", "upload/icons/" + row.get("icon") + ".png")); // the app puts the base URL before it
        return map("rows", rows);
    }

    /** A null that goes out as "key": null: the catalog tells a top section by its null parentId. */
    @JsonAdapter(ExplicitNull.Writer.class)
    static final class ExplicitNull {
        static final class Writer extends TypeAdapter<ExplicitNull> {
            @Override public void write(JsonWriter out, ExplicitNull value) throws IOException {
                boolean serializeNulls = out.getSerializeNulls();
                out.setSerializeNulls(true);
                out.nullValue();
                out.setSerializeNulls(serializeNulls);
            }

            @Override public ExplicitNull read(JsonReader in) throws IOException {
                in.skipValue();
                return null;
            }
        }
    }

    private Object topSections(JsonObject p, Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : sections)
            if (whole(row.get("parentId")) == 0)
                rows.add(map("id", text(row.get("id")), "name", row.get("name"),
                        "picture", "upload/sections/" + text(row.get("id")) + ".png"));
        return map("rows", rows);
    }

    /** A banner as the app reads it: type is what a tap opens (product, section, action, link), target its id. */
    private Map<String, Object> banner(Map<String, Object> row) {
        String[] target = text(row.get("target")).split(":", 2);
        return map("id", row.get("id"), "name", row.get("name"), "type", target.length > 1 ? target[0] : row.get("type"),
                "target", target[target.length - 1], "picture", "upload/banners/" + row.get("id") + ".png");
    }

    private Object headerBanners(JsonObject p, Session session) {
        String type = str(p, "type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : list(content.get("banners")))
            if (type == null || type.equals(row.get("type"))) rows.add(banner(row));
        return map("rows", rows);
    }

    private Object sectionBanners(JsonObject p, Session session) {
        String sectionId = str(p, "sectionid");
        String productId = str(p, "productid");
        Map<String, Object> product = productId == null || productId.isEmpty() ? null : product(productId);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : list(content.get("banners"))) {
            int bannerSection = whole(row.get("sectionId"));
            if (bannerSection == 0) continue;
            boolean forSection = sectionId != null && !sectionId.isEmpty() && whole(sectionId) == bannerSection;
            boolean forProduct = product != null && inSection(product, bannerSection);
            if (forSection || forProduct) rows.add(banner(row));
        }
        return map("rows", rows);
    }

    private Object compilations(JsonObject p, Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : list(content.get("compilations"))) {
            JsonObject filter = new JsonObject();
            filter.addProperty("propertyHitValue", text(c.get("hit")));
            JsonObject params = new JsonObject();
            params.add("filter", filter);
            rows.add(map("filter", map("propertyHitValue", c.get("hit")), "name", c.get("name"), "sort", c.get("sort"),
                    "product", listed(params, 10)));
        }
        return map("rows", rows);
    }

    private Object orders(JsonObject p, Session session) {
        return listed(p, 20);
    }

    private Object catalogOrders(JsonObject p, Session session) {
        return listed(p, 20);
    }

    private Object filters(JsonObject p, Session session) {
        String sectionId = str(p, "sectionId");
        List<String> wanted = new ArrayList<>();
        for (JsonElement e : array(p, "properties")) wanted.add(e.getAsString());
        List<Map<String, Object>> inSection = new ArrayList<>();
        for (Map<String, Object> product : products)
            if (sectionId == null || sectionId.isEmpty() || whole(sectionId) == 0 || inSection(product, whole(sectionId)))
                inSection.add(product);
        double min = Double.MAX_VALUE, max = 0;
        for (Map<String, Object> product : inSection) {
            min = Math.min(min, num(product.get("price")));
            max = Math.max(max, num(product.get("price")));
        }
        if (inSection.isEmpty()) min = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(map("id", "PRICE", "name", "Цена", "displayType", "PRICE", "values", List.of(map(
                "min", map("controlName", PRICE_MIN, "value", text((double) (long) Math.floor(min))),
                "max", map("controlName", PRICE_MAX, "value", text((double) (long) Math.ceil(max)))))));
        rows.add(map("id", "STOCK", "name", "Наличие", "displayType", "SWITCH", "values", List.of(map(
                "controlName", IN_STOCK, "value", "Y", "name", "Только в наличии", "select", false, "disabled", false))));
        for (Map<String, Object> property : list(content.get("properties"))) {
            String id = text(property.get("id"));
            if (!wanted.isEmpty() && !wanted.contains(id)) continue;
            List<String> all = propertyValues.get(id);
            List<Map<String, Object>> values = new ArrayList<>();
            for (int i = 0; i < all.size(); i++) {
                int count = 0;
                for (Map<String, Object> product : inSection) if (all.get(i).equals(text(props(product).get(id)))) count++;
                if (count == 0) continue;
                values.add(map("id", id + "_" + i, "controlName", "arrFilter_" + id + "_" + i, "name", all.get(i),
                        "value", "Y", "checkhed", false, "disabled", false));
            }
            rows.add(map("id", id, "name", property.get("name"), "displayType", "F", "values", values));
        }
        return map("rows", rows);
    }

    private Object productDetails(JsonObject p, Session session) {
        Map<String, Object> product = null;
        if (p.has("id")) product = product(str(p, "id"));
        String article = str(p, "article");
        String code = str(p, "code");
        for (Map<String, Object> row : products) {
            if (article != null && article.equals(row.get("article"))) product = row;
            if (code != null && (code.equals(row.get("barcode")) || code.equals(row.get("article")))) product = row;
        }
        if (product == null) throw new Fail(404, "Товар не найден");
        Map<String, Object> data = item(product);
        List<String> pictures = new ArrayList<>();
        for (int i = 1; i <= whole(product.get("pictures")); i++) pictures.add(picture(product, i));
        data.put("id", text(product.get("id")));
        data.put("picture", pictures);
        data.put("detailText", product.get("text"));
        data.put("updatePriceDate", today());
        data.put("measureIn", product.get("measure"));
        data.put("timeZone", content.get("settings") == null ? "Europe/Moscow" : ((Map<?, ?>) content.get("settings")).get("timeZone"));
        Map<String, Object> section = section(product.get("sectionId"));
        data.put("section", map("id", text(section.get("id")), "name", section.get("name")));
        data.put("quantityCounter", List.of(map("measure", product.get("measure"), "ratio", 1.0, "price", num(product.get("price")))));
        data.put("detailPriceTag", List.of(data.get("priceTag")));
        List<Map<String, Object>> storeRows = new ArrayList<>();
        for (Map<String, Object> store : stores) {
            storeRows.add(map("id", whole(store.get("id")), "name", store.get("name"), "schedule", store.get("workMode"),
                    "quantity", whole(stock(product).get(text(store.get("id")))), "updateDate", today(),
                    "shop", map("timeOpen", store.get("timeOpen"), "timeClose", store.get("timeClose")),
                    "measure", product.get("measure")));
        }
        data.put("store", storeRows);
        List<Map<String, Object>> also = new ArrayList<>();
        for (Object id : (List<?>) product.get("also")) {
            Map<String, Object> other = product(id);
            if (other != null) {
                Map<String, Object> item = item(other);
                item.put("id", text(other.get("id")));
                also.add(item);
            }
        }
        data.put("notForgetBuy", also);
        data.put("recommendation", also.isEmpty() ? List.of() : List.of(map("name", "С этим товаром покупают", "product", also)));
        boolean stocked = stockTotal(product) > 0;
        data.put("getting", map("delivery", map("date", stocked ? "завтра" : "под заказ", "price", "от 500 ₽"),
                "pickup", map("date", stocked ? "сегодня" : "под заказ", "price", "бесплатно")));
        List<Map<String, Object>> reviews = s.outside.reviewsOf(whole(product.get("id")));
        List<Map<String, Object>> reviewRows = new ArrayList<>();
        for (int i = 0; i < reviews.size(); i++) {
            Map<String, Object> r = reviews.get(i);
            reviewRows.add(map("id", String.valueOf(i + 1), "author", r.get("author"), "rating", text(r.get("rating")),
                    "text", r.get("body"), "date", text(r.get("date")).substring(0, 10)));
        }
        data.put("review", map("rows", reviewRows, "nav", map("pageCount", 1, "pageNumber", 1,
                "recordCount", String.valueOf(reviewRows.size()), "pageSize", Math.max(1, reviewRows.size()))));
        return data;
    }

    /** The shop's own review list (an older call): the same reviews the review service holds. */
    private Object reviews(JsonObject p, Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> all = s.outside.reviewsOf(integer(p, "productId", 0));
        for (int i = 0; i < all.size(); i++) {
            Map<String, Object> r = all.get(i);
            rows.add(map("id", i + 1, "author", r.get("author"), "text", r.get("body"), "rating", whole(r.get("rating")),
                    "date", text(r.get("date")).substring(0, 10)));
        }
        return page(rows, obj(p, "nav"), 10);
    }

    private Object newReview(JsonObject p, Session session) {
        Map<String, Object> product = productOrFail(str(p, "productId"));
        int rating = integer(p, "rating", 0);
        String body = str(p, "text");
        if (!StubServer.bool(p, "processingPersonalData")) throw new Fail(6, "Необходимо согласие на обработку персональных данных");
        if (rating < 1 || rating > 5) throw new Fail(6, "Поставьте оценку от 1 до 5");
        if (body == null || body.trim().length() < 3) throw new Fail(6, "Напишите текст отзыва");
        if (str(p, "name") == null || str(p, "name").trim().isEmpty()) throw new Fail(6, "Укажите имя");
        s.outside.reviews.add(map("productId", whole(product.get("id")), "author", str(p, "name").trim(), "body", body.trim(),
                "rating", rating, "date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT).format(new Date())));
        return null;
    }

    private Object searchFast(JsonObject p, Session session) {
        String query = str(p, "query") == null ? "" : str(p, "query");
        List<Map<String, Object>> sectionRows = new ArrayList<>();
        for (Map<String, Object> section : sections)
            if (!query.trim().isEmpty() && text(section.get("name")).toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT)))
                sectionRows.add(map("id", whole(section.get("id")), "name", section.get("name")));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> product : products)
            if (!query.trim().isEmpty() && matchesWords(product, query)) found.add(product);
        return map("section", map("rows", sectionRows), "product", map("total", found.size(), "rows", items(found)));
    }

    Map<String, Object> market(Map<String, Object> store) {
        List<String> pictures = new ArrayList<>();
        for (int i = 1; i <= whole(store.get("pictures")); i++) pictures.add("upload/stores/" + text(store.get("id")) + "_" + i + ".png");
        return map("id", text(store.get("id")), "name", store.get("name"), "address", store.get("address"),
                "phone", store.get("phone"), "workMode", store.get("workMode"), "assortment", store.get("assortment"),
                "area", store.get("area"), "picture", pictures, "routes", store.get("routes"), "geoPoint", store.get("geoPoint"),
                "timeOpen", store.get("timeOpen"), "timeClose", store.get("timeClose"),
                "link", "shops/" + text(store.get("id")) + "/", "timeZone", timeZone());
    }

    String timeZone() {
        return text(((Map<?, ?>) content.get("settings")).get("timeZone"));
    }

    private Object markets(JsonObject p, Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> store : stores) rows.add(market(store));
        return map("rows", rows, "timeZone", timeZone());
    }

    Map<String, Object> store(Object id) {
        for (Map<String, Object> store : stores) if (whole(store.get("id")) == whole(id)) return store;
        return null;
    }

    private Object marketInfo(JsonObject p, Session session) {
        Map<String, Object> store = store(str(p, "storeId"));
        if (store == null) throw new Fail(404, "Магазин не найден");
        return market(store);
    }

    private Map<String, Object> action(int id) {
        for (Map<String, Object> a : list(content.get("actions"))) if (whole(a.get("id")) == id) return a;
        throw new Fail(404, "Акция не найдена");
    }

    private Object actionList(JsonObject p, Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : list(content.get("actions")))
            rows.add(map("id", whole(a.get("id")), "name", a.get("name"), "picture", "upload/actions/" + text(a.get("id")) + ".png",
                    "dateStart", a.get("dateStart"), "dateEnd", a.get("dateEnd")));
        return map("rows", page(rows, obj(p, "nav"), 10).get("rows"));
    }

    private Object actionDetail(JsonObject p, Session session) {
        Map<String, Object> a = action(integer(p, "id", 0));
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Object id : (List<?>) a.get("products")) shown.add(product(id));
        List<Map<String, Object>> sectionRows = new ArrayList<>();
        for (Object id : (List<?>) a.get("sections")) {
            Map<String, Object> section = section(id);
            sectionRows.add(map("id", whole(section.get("id")), "name", section.get("name"),
                    "picture", "upload/sections/" + text(section.get("id")) + ".png"));
        }
        return map("id", whole(a.get("id")), "name", a.get("name"), "picture", "upload/actions/" + text(a.get("id")) + ".png",
                "dateStart", a.get("dateStart"), "dateEnd", a.get("dateEnd"), "detailText", a.get("detailText"),
                "conditionsText", a.get("conditionsText"), "products", items(shown), "sections", sectionRows);
    }

    private Object solutionSections(JsonObject p, Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : list(content.get("solutionSections")))
            rows.add(map("id", whole(row.get("id")), "name", row.get("name"), "picture", "upload/solutions/section_" + text(row.get("id")) + ".png"));
        return map("rows", rows);
    }

    private Object solutionList(JsonObject p, Session session) {
        int sectionId = integer(p, "sectionId", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : list(content.get("solutions")))
            if (whole(row.get("sectionId")) == sectionId)
                rows.add(map("id", whole(row.get("id")), "name", row.get("name"), "picture", "upload/solutions/" + text(row.get("id")) + "_day.png"));
        return map("rows", rows);
    }

    private Object solutionById(JsonObject p, Session session) {
        int id = integer(p, "id", 0);
        for (Map<String, Object> row : list(content.get("solutions"))) {
            if (whole(row.get("id")) != id) continue;
            List<Map<String, Object>> points = new ArrayList<>();
            for (Map<String, Object> point : list(row.get("products"))) {
                Map<String, Object> item = item(product(point.get("id")));
                item.put("id", text(point.get("id")));
                points.add(map("product", item, "point", map("x", whole(point.get("x")), "y", whole(point.get("y")))));
            }
            return map("id", id, "name", row.get("name"), "pictureDay", "upload/solutions/" + id + "_day.png",
                    "pictureNight", "upload/solutions/" + id + "_night.png", "product", points);
        }
        throw new Fail(404, "Решение не найдено");
    }

    @SuppressWarnings("unchecked")
    private Object salePage(JsonObject p, Session session) {
        Map<String, Object> page = new LinkedHashMap<>((Map<String, Object>) content.get("salePage"));
        if (!text(page.get("code")).equals(str(p, "code"))) throw new Fail(404, "Страница распродажи не найдена");
        int saleProperty = whole(page.remove("saleProperty"));
        List<Map<String, Object>> onSale = new ArrayList<>();
        for (Map<String, Object> product : products) if (whole(product.get("bf")) == saleProperty) onSale.add(product);
        List<Map<String, Object>> saleSections = new ArrayList<>();
        int sort = 0;
        for (Map<String, Object> section : sections) {
            if (whole(section.get("parentId")) != 0) continue;
            int count = 0;
            for (Map<String, Object> product : onSale) if (inSection(product, whole(section.get("id")))) count++;
            if (count > 0) saleSections.add(map("id", whole(section.get("id")), "name", section.get("name"),
                    "code", "section_" + text(section.get("id")), "sort", ++sort * 100, "count", count));
        }
        page.put("id", whole(page.get("id")));
        page.put("banner_picture", "upload/sale/" + page.get("code") + ".png");
        page.put("sections", saleSections);
        page.put("filter", map("PROPERTY_CHERNAYA_PYATNITSA", saleProperty));
        page.put("products_total_count", onSale.size());
        return map("page", page);
    }

    private Object faq(JsonObject p, Session session) {
        Map<?, ?> faq = (Map<?, ?>) content.get("faq");
        return map("name", faq.get("name"), "link", s.url() + faq.get("path"));
    }

    private Object socialNetworks(JsonObject p, Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : list(content.get("social")))
            rows.add(map("id", row.get("id"), "name", row.get("name"), "link", row.get("link"),
                    "picture", "upload/social/" + row.get("id") + ".png"));
        return map("rows", rows);
    }

    private Object information(JsonObject p, Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : list(content.get("information")))
            rows.add(map("name", row.get("name"), "link", s.url() + row.get("path")));
        return map("rows", rows);
    }

    @SuppressWarnings("unchecked")
    private Object formQuestion(JsonObject p, Session session) {
        Map<String, Object> forms = (Map<String, Object>) content.get("forms");
        String type = str(p, "type");
        Object form = forms.get(type);
        if (form == null) form = forms.get("question");
        return form;
    }

    /** Messages sent through the question forms, for tests to read. */
    final List<Map<String, Object>> messages = new ArrayList<>();

    private Object sendMessage(JsonObject p, Session session) {
        String name = str(p, "name"), contact = str(p, "contact"), message = str(p, "message");
        if (name == null || name.trim().isEmpty()) throw new Fail(6, "Укажите имя");
        if (contact == null || contact.trim().isEmpty()) throw new Fail(6, "Укажите контакт для ответа");
        if (message == null || message.trim().isEmpty()) throw new Fail(6, "Введите текст сообщения");
        messages.add(map("formType", str(p, "formType"), "name", name, "questionTheme", str(p, "questionTheme"),
                "contactType", integer(p, "contactType", 0), "contact", contact, "entityId", str(p, "entityId"), "message", message));
        return null;
    }

    /** The shop's clock in milliseconds since the epoch; 0 follows the machine's. */
    long now;

    private Object time(JsonObject p, Session session) {
        Date now = new Date(this.now == 0 ? System.currentTimeMillis() : this.now);
        // the date, then the time: the app compares the part after the space with "16:00:00"
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone(timeZone()));
        return map("timeStamp", (int) (now.getTime() / 1000), "timeString", format.format(now));
    }

    String today() {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone(timeZone()));
        return format.format(new Date());
    }
}
