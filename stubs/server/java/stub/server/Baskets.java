// Part of the stand-in server (stub.server): baskets, favourites (basket rows with delay=true),
// compare lists and promo codes, per user or guest, kept in memory.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.server.StubServer.Fail;
import static stub.server.StubServer.Session;
import static stub.server.StubServer.array;
import static stub.server.StubServer.bool;
import static stub.server.StubServer.dbl;
import static stub.server.StubServer.integer;
import static stub.server.StubServer.map;
import static stub.server.StubServer.num;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.str;
import static stub.server.StubServer.text;
import static stub.server.StubServer.whole;

final class Baskets {

    private final StubServer s;
    /** Basket rows per owner: basketId, productId, quantity, delay. */
    final Map<String, List<Map<String, Object>>> rows = new HashMap<>();
    /** Compared product ids per owner. */
    final Map<String, Set<Integer>> compare = new HashMap<>();
    private int lastBasketId = 1000;

    Baskets(StubServer s) {
        this.s = s;
    }

    void register() {
        s.shop.put("request_basket_orders", this::basketOrders);
        s.shop.put("request_add_order_to_basket", this::addOrder);
        s.shop.put("request_add_all_order_to_basket", this::addAll);
        s.shop.put("request_remove_order_from_basket", this::removeOrder);
        s.shop.put("request_remove_all_order_from_basket", this::removeAll);
        s.shop.put("request_remove_some_orders_from_basket", this::removeSome);
        s.shop.put("request_change_basket_order_quantity", this::changeQuantity);
        s.shop.put("request_check_basket_order", this::checkOrder);
        s.shop.put("request_favorite_orders", this::moveOrder);
        s.shop.put("request_order_data", this::orderData);
        s.shop.put("request_minimal_order", this::minimalOrder);
        s.shop.put("request_get_recommended", this::recommended);
        s.shop.put("request_promocode", this::promocode);
        s.shop.put("request_add_compare", this::addCompare);
        s.shop.put("request_delete_compare", this::deleteCompare);
        s.shop.put("request_add_multiple_compare", this::addMultipleCompare);
        s.shop.put("request_delete_multiple_compare", this::deleteMultipleCompare);
        s.shop.put("request_compare_ids", this::compareIds);
        s.shop.put("request_compare_orders_list", this::compareList);
    }

    List<Map<String, Object>> of(String owner) {
        return rows.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    /** A guest's rows join the user's when the guest signs in. */
    void merge(String from, String to) {
        if (from == null || from.equals(to)) return;
        List<Map<String, Object>> moved = rows.remove(from);
        if (moved != null)
            for (Map<String, Object> row : moved) {
                Map<String, Object> same = find(to, whole(row.get("productId")), (Boolean) row.get("delay"));
                if (same == null) of(to).add(row);
                else if (!(Boolean) row.get("delay")) same.put("quantity", num(same.get("quantity")) + num(row.get("quantity")));
            }
        Set<Integer> compared = compare.remove(from);
        if (compared != null) compare.computeIfAbsent(to, k -> new LinkedHashSet<>()).addAll(compared);
    }

    Map<String, Object> find(String owner, int productId, boolean delay) {
        for (Map<String, Object> row : of(owner))
            if (whole(row.get("productId")) == productId && (Boolean) row.get("delay") == delay) return row;
        return null;
    }

    Map<String, Object> byBasketId(String owner, int basketId) {
        for (Map<String, Object> row : of(owner)) if (whole(row.get("basketId")) == basketId) return row;
        throw new Fail(5, "Товар не найден в корзине");
    }

    static void checkStock(Map<String, Object> product, double quantity) {
        double total = Catalog.stockTotal(product);
        if (total <= 0) throw new Fail(8, "Товара «" + product.get("name") + "» нет в наличии");
        if (quantity > total)
            throw new Fail(8, "Доступно только " + text(total) + " " + product.get("measure") + " товара «" + product.get("name") + "»");
    }

    /** Adds to a row (or makes one); favourites hold one row per product and no quantity check. */
    Map<String, Object> put(String owner, int productId, double quantity, boolean delay, boolean add) {
        Map<String, Object> product = s.catalog.productOrFail(productId);
        if (quantity <= 0) quantity = 1;
        Map<String, Object> row = find(owner, productId, delay);
        double wanted = row == null || !add ? quantity : num(row.get("quantity")) + quantity;
        if (!delay) checkStock(product, wanted);
        if (row == null) {
            // one row per product, as the app keeps it: into the basket it leaves the favourites, and back
            Map<String, Object> other = find(owner, productId, !delay);
            if (other != null) of(owner).remove(other);
            row = map("basketId", ++lastBasketId, "productId", productId, "quantity", wanted, "delay", delay);
            of(owner).add(row);
        } else if (!delay) {
            row.put("quantity", wanted);
        }
        return row;
    }

    /** A basket row as the app reads it (AddBasketOrderItem). */
    Map<String, Object> row(Map<String, Object> row) {
        Map<String, Object> p = s.catalog.product(row.get("productId"));
        Map<String, Object> item = s.catalog.item(p);
        item.put("id", text(p.get("id")));
        double quantity = num(row.get("quantity"));
        double price = num(p.get("price"));
        return map("basketId", whole(row.get("basketId")), "quantity", quantity, "productId", whole(p.get("id")),
                "price", price, "oldPrice", p.get("oldPrice") == null ? price : num(p.get("oldPrice")),
                "cost", Math.round(price * quantity * 100) / 100.0, "bonus", (int) Math.round(num(p.get("bonus")) * quantity),
                "product", item, "weight", p.get("weight"), "measureRatio", 1, "maxQuantity", Catalog.stockTotal(p),
                "fromShowcase", false, "fixPrice", false, "hasYandexDelivery", true);
    }

    List<Map<String, Object>> shown(String owner, boolean delay) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : of(owner)) if ((Boolean) r.get("delay") == delay) out.add(row(r));
        return out;
    }

    Map<String, Object> both(String owner) {
        return map("basket", map("rows", shown(owner, false)), "delay", map("rows", shown(owner, true)));
    }

    Map<String, Object> both(String owner, Object basketId) {
        Map<String, Object> data = both(owner);
        data.put("basketId", basketId);
        return data;
    }

    // ---- Basket and favourites ----

    private Object basketOrders(JsonObject p, Session session) {
        return both(session.owner());
    }

    private Object addOrder(JsonObject p, Session session) {
        Map<String, Object> row = put(session.owner(), integer(p, "productId", 0), dbl(p, "quantity", 1), bool(p, "delay"), true);
        return both(session.owner(), row.get("basketId"));
    }

    private Object addAll(JsonObject p, Session session) {
        List<Map<String, Object>> results = new ArrayList<>();
        Object lastId = 0;
        for (JsonElement e : array(p, "basket")) {
            JsonObject item = e.getAsJsonObject();
            try {
                Map<String, Object> row = put(session.owner(), integer(item, "productId", 0), dbl(item, "quantity", 1), bool(item, "delay"), true);
                lastId = row.get("basketId");
                results.add(map("success", true, "data", map("basketId", row.get("basketId"))));
            } catch (Fail fail) {
                results.add(map("success", false, "data", map("basketId", 0), "error", map("id", fail.id, "name", fail.getMessage())));
            }
        }
        Map<String, Object> data = both(session.owner(), lastId);
        data.put("rows", results);
        return data;
    }

    private Object removeOrder(JsonObject p, Session session) {
        Map<String, Object> row = byBasketId(session.owner(), integer(p, "itemId", 0));
        of(session.owner()).remove(row);
        return both(session.owner(), row.get("basketId"));
    }

    private Object removeAll(JsonObject p, Session session) {
        boolean delay = bool(p, "delay");
        of(session.owner()).removeIf(r -> (Boolean) r.get("delay") == delay);
        return both(session.owner());
    }

    private Object removeSome(JsonObject p, Session session) {
        boolean delay = bool(p, "delay");
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonElement e : array(p, "delete")) ids.add(e.getAsInt());
        of(session.owner()).removeIf(r -> (Boolean) r.get("delay") == delay && ids.contains(whole(r.get("basketId"))));
        return both(session.owner(), 0);
    }

    private Object changeQuantity(JsonObject p, Session session) {
        Map<String, Object> row = byBasketId(session.owner(), integer(p, "itemId", 0));
        double quantity = dbl(p, "quantity", 1);
        if (quantity <= 0) {
            of(session.owner()).remove(row);
        } else {
            if (!(Boolean) row.get("delay")) checkStock(s.catalog.product(row.get("productId")), quantity);
            row.put("quantity", quantity);
        }
        return both(session.owner(), row.get("basketId"));
    }

    /** An older call: moves a basket row to the favourites (delay=true) or back. */
    private Object moveOrder(JsonObject p, Session session) {
        Map<String, Object> row = byBasketId(session.owner(), integer(p, "itemId", 0));
        boolean delay = bool(p, "delay");
        if ((Boolean) row.get("delay") != delay) {
            of(session.owner()).remove(row);
            put(session.owner(), whole(row.get("productId")), num(row.get("quantity")), delay, true);
        }
        return both(session.owner());
    }

    private Object checkOrder(JsonObject p, Session session) {
        Map<String, Object> row = find(session.owner(), integer(p, "id", 0), false);
        if (row == null) return map("found", false);
        return map("found", true, "item", map("id", whole(row.get("basketId")), "productId", text(row.get("productId")),
                "quantity", num(row.get("quantity")), "delay", false));
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> settings() {
        return (Map<String, Object>) s.catalog.content.get("settings");
    }

    /** The sum of a requested basket (productId, quantity items) at today's prices. */
    double sum(Iterable<JsonElement> basket) {
        double sum = 0;
        for (JsonElement e : basket) {
            JsonObject item = e.getAsJsonObject();
            sum += num(s.catalog.productOrFail(str(item, "productId")).get("price")) * dbl(item, "quantity", 1);
        }
        return Math.round(sum * 100) / 100.0;
    }

    private Object orderData(JsonObject p, Session session) {
        double sum = sum(array(p, "basket"));
        double minimal = num(settings().get("minimalOrder"));
        double deliveryMin = num(settings().get("deliveryMinSum"));
        boolean allow = sum >= minimal;
        List<String> missing = new ArrayList<>();
        for (JsonElement e : array(p, "basket")) {
            Map<String, Object> product = s.catalog.product(str(e.getAsJsonObject(), "productId"));
            if (Catalog.stockTotal(product) < dbl(e.getAsJsonObject(), "quantity", 1)) missing.add(text(product.get("name")));
        }
        if (!missing.isEmpty()) allow = false;
        String message = !missing.isEmpty() ? "Недостаточно товара в наличии: " + String.join(", ", missing)
                : allow ? "" : "Минимальная сумма заказа " + text(minimal) + " ₽";
        // The order level forbids ordering only where the shop takes no orders at all (the app then
        // empties the basket); a small sum or a short stock is told per delivery way below.
        return map("order", map("allowOrder", true, "allowOrderMessage", ""),
                "delivery", List.of(
                        map("id", whole(settings().get("pickupId")), "name", "Самовывоз", "hide", false, "minSum", (int) minimal,
                                "allowOrder", allow, "allowOrderMessage", message),
                        map("id", whole(settings().get("deliveryId")), "name", "Доставка", "hide", false, "minSum", (int) deliveryMin,
                                "allowOrder", allow && sum >= deliveryMin,
                                "allowOrderMessage", allow && sum < deliveryMin ? "Доставка от " + text(deliveryMin) + " ₽" : message)));
    }

    private Object minimalOrder(JsonObject p, Session session) {
        return map("limit", num(settings().get("minimalOrder")));
    }

    private Object recommended(JsonObject p, Session session) {
        Set<Integer> inBasket = new LinkedHashSet<>();
        Set<Integer> picked = new LinkedHashSet<>();
        for (Map<String, Object> row : of(session.owner())) if (!(Boolean) row.get("delay")) inBasket.add(whole(row.get("productId")));
        for (int id : inBasket)
            for (Object also : (List<?>) s.catalog.product(id).get("also")) if (!inBasket.contains(whole(also))) picked.add(whole(also));
        if (picked.isEmpty())
            for (Map<String, Object> product : s.catalog.products)
                if ("HIT".equals(product.get("hit")) && !inBasket.contains(whole(product.get("id")))) picked.add(whole(product.get("id")));
        List<Map<String, Object>> products = new ArrayList<>();
        for (int id : picked) products.add(s.catalog.product(id));
        Map<String, Object> page = Catalog.page(products, obj(p, "nav"), 20);
        page.put("rows", s.catalog.items(Catalog.list(page.get("rows"))));
        return page;
    }

    // ---- Promo codes ----

    Map<String, Object> promo(String code) {
        for (Map<String, Object> promo : Catalog.list(s.catalog.content.get("promoCodes")))
            if (text(promo.get("code")).equalsIgnoreCase(code == null ? "" : code.trim())) return promo;
        throw new Fail(4, "Промокод не найден");
    }

    /** Discount rows of a promo code for these products; fails the way the app shows it. */
    List<Map<String, Object>> discounts(String code, Iterable<Integer> productIds, boolean onlinePay) {
        Map<String, Object> promo = promo(code);
        if ((Boolean) promo.get("onlineOnly") && !onlinePay) throw new Fail(4, "Промокод действует только при оплате онлайн");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int id : productIds) {
            Map<String, Object> product = s.catalog.product(id);
            if (product == null) continue;
            boolean fits = ((List<?>) promo.get("sections")).isEmpty();
            for (Object section : (List<?>) promo.get("sections")) if (s.catalog.inSection(product, whole(section))) fits = true;
            if (!fits) continue;
            double percent = num(promo.get("percent"));
            double price = num(product.get("price"));
            rows.add(map("productId", text(id), "discountPercent", text(percent),
                    "discountPrice", Math.round(price * (100 - percent)) / 100.0));
        }
        if (rows.isEmpty()) throw new Fail(4, "Промокод не действует на товары в корзине");
        return rows;
    }

    private Object promocode(JsonObject p, Session session) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : array(p, "product")) ids.add(e.getAsInt());
        try {
            return map("serviceStatus", "success", "discount", discounts(str(p, "promocode"), ids, bool(p, "onlinePay")));
        } catch (Fail fail) {
            // a refused code: no discounts and the reason in data.error, where the app reads it
            return map("serviceStatus", "error", "discount", new ArrayList<>(), "error", fail.getMessage());
        }
    }

    // ---- Compare ----

    Set<Integer> compared(Session session) {
        return compare.computeIfAbsent(session.owner(), k -> new LinkedHashSet<>());
    }

    private Object addCompare(JsonObject p, Session session) {
        compared(session).add(whole(s.catalog.productOrFail(str(p, "id")).get("id")));
        return null;
    }

    private Object deleteCompare(JsonObject p, Session session) {
        if (!compared(session).remove(integer(p, "id", 0))) throw new Fail(5, "Товара нет в сравнении");
        return null;
    }

    private Object addMultipleCompare(JsonObject p, Session session) {
        for (JsonElement e : array(p, "id")) compared(session).add(whole(s.catalog.productOrFail(e.getAsString()).get("id")));
        return null;
    }

    private Object deleteMultipleCompare(JsonObject p, Session session) {
        for (JsonElement e : array(p, "id")) compared(session).remove(e.getAsInt());
        return null;
    }

    private Object compareIds(JsonObject p, Session session) {
        return map("productsId", new ArrayList<>(compared(session)));
    }

    private Object compareList(JsonObject p, Session session) {
        Set<Integer> ids = new LinkedHashSet<>(compared(session));
        JsonObject filter = obj(p, "filter");
        if (filter.has("id") && filter.get("id").isJsonArray() && array(filter, "id").size() > 0) {
            Set<Integer> wanted = new LinkedHashSet<>();
            for (JsonElement e : array(filter, "id")) wanted.add(e.getAsInt());
            // the ids asked for: a guest's compare list is kept on the device only
            ids = wanted;
        }
        List<Map<String, Object>> products = new ArrayList<>();
        for (int id : ids) if (s.catalog.product(id) != null) products.add(s.catalog.product(id));
        Map<String, Object> page = Catalog.page(products, obj(p, "nav"), 20);
        page.put("rows", s.catalog.items(Catalog.list(page.get("rows"))));
        return page;
    }
}
