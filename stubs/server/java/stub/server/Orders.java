// Part of the stand-in server (stub.server): checkout and orders. Delivery and pickup options,
// delivery zones and prices, pay systems, placing orders, the order list and detail, cancelling,
// changing the pay system and payment status. Every payment stays unpaid until a test calls
// StubServer.setPaid(orderId).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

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

/**
 * Serves checkout and order requests from memory, with one handler per request name placed in the
 * shop table by register, so nothing is stored outside this object. Delivery quotes are saved
 * under a new costID, which a later createOrder looks up; if it is missing or unknown, createOrder
 * uses the client's deliveryPrice instead. createOrder validates the buyer and basket, prices
 * items with promocode discounts, spends bonus, may sign up a new user, stores the order and
 * removes its items from baskets. None of the payment handlers marks an order paid; only setPaid
 * and setStatus change its status.
 */
final class Orders {

    static final int OUT_OF_ZONES = 11002;

    private final StubServer s;
    /** Orders by id, in the order placed. */
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** Delivery prices worked out by delivery_price, by costID. */
    final Map<String, Double> costs = new HashMap<>();
    private int lastOrderId = 1000;
    private int lastCostId;

    static final class Order {
        String id;
        String owner;
        String created;
        String statusId = "N";
        String statusChanged;
        boolean paid;
        boolean canceled;
        String cancelReason;
        String paySystemId;
        String inn;
        boolean pickup;
        String deliveryName;
        double deliveryPrice;
        double price;
        double bonusPaid;
        List<Map<String, Object>> basket = new ArrayList<>();
        List<Map<String, Object>> properties = new ArrayList<>();
    }

    Orders(StubServer s) {
        this.s = s;
    }

    void register() {
        s.shop.put("delivery_data", this::deliveryData);
        s.shop.put("pickup_data", this::pickupData);
        s.shop.put("delivery_price", this::deliveryPrice);
        s.shop.put("request_delivery_zones", this::deliveryZones);
        s.shop.put("request_delivery_price_by_coordinate", this::priceByCoordinate);
        s.shop.put("request_delivery_paysystem_data", this::paySystems);
        s.shop.put("request_create_order", this::createOrder);
        s.shop.put("request_orders_list", this::ordersList);
        s.shop.put("request_order_detail", this::orderDetail);
        s.shop.put("request_cancel_order", this::cancelOrder);
        s.shop.put("change_paysystem", this::changePaySystem);
        s.shop.put("request_order_google_pay", this::googlePay);
        s.shop.put("request_order_status_pay", this::statusPay);
        s.shop.put("request_order_sber_pay", this::sberPay);
    }

    Map<String, Object> settings() {
        return s.baskets.settings();
    }

    TimeZone zone() {
        return TimeZone.getTimeZone(s.catalog.timeZone());
    }

    String now(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, new Locale("ru"));
        format.setTimeZone(zone());
        return format.format(new Date());
    }

    // ---- Delivery and pickup ----

    List<Map<String, Object>> days() {
        List<Map<String, Object>> days = new ArrayList<>();
        Calendar day = Calendar.getInstance(zone());
        SimpleDateFormat format = new SimpleDateFormat("d MMMM, EE", new Locale("ru"));
        format.setTimeZone(zone());
        for (int i = 0; i < 7; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            days.add(map("name", format.format(day.getTime()), "controlName", "day", "value", i, "selected", i == 0));
        }
        return days;
    }

    List<Map<String, Object>> times() {
        List<Map<String, Object>> times = new ArrayList<>();
        boolean first = true;
        for (Map<String, Object> t : Catalog.list(s.catalog.content.get("deliveryTimes"))) {
            times.add(map("name", t.get("name"), "controlName", "time", "value", whole(t.get("value")), "selected", first));
            first = false;
        }
        return times;
    }

    boolean opened(Map<String, Object> store) {
        String time = now("HH:mm");
        return time.compareTo(text(store.get("timeOpen"))) >= 0 && time.compareTo(text(store.get("timeClose"))) < 0;
    }

    /** Pickup stores with the requested products they hold fewer of than asked. */
    List<Map<String, Object>> pickupStores(Iterable<JsonElement> basket) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> store : s.catalog.stores) {
            List<Map<String, Object>> few = new ArrayList<>();
            for (JsonElement e : basket) {
                JsonObject item = e.getAsJsonObject();
                Map<String, Object> product = s.catalog.productOrFail(str(item, "productId"));
                double there = num(Catalog.stock(product).get(text(store.get("id"))));
                if (there < dbl(item, "quantity", 1))
                    few.add(map("productId", whole(product.get("id")), "maxQuantityInStore", there));
            }
            rows.add(map("id", text(store.get("id")), "name", store.get("name") + ", " + store.get("address"),
                    "schedule", store.get("workMode"), "products", few, "isOpened", opened(store)));
        }
        return rows;
    }

    private Object deliveryData(JsonObject p, Session session) {
        return map("deliveryId", text(settings().get("deliveryId")), "time", times(), "day", days(),
                "customDayShift", "1", "customDayInterval", "14", "hasYandexDelivery", false,
                "store", pickupStores(array(p, "basket")));
    }

    private Object pickupData(JsonObject p, Session session) {
        double sum = s.baskets.sum(array(p, "basket"));
        double minimal = num(settings().get("minimalOrder"));
        return map("orderAvailable", map("available", sum >= minimal, "notEnoughAmount", (int) Math.max(0, Math.ceil(minimal - sum)),
                        "minimalSum", (int) minimal),
                "deliveryId", text(settings().get("pickupId")), "store", pickupStores(array(p, "basket")),
                "time", times(), "day", days());
    }

    static boolean inside(List<?> polygon, double lat, double lon) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            List<?> a = (List<?>) polygon.get(i), b = (List<?>) polygon.get(j);
            double ai = num(a.get(0)), aj = num(a.get(1)), bi = num(b.get(0)), bj = num(b.get(1));
            if ((aj > lon) != (bj > lon) && lat < (bi - ai) * (lon - aj) / (bj - aj) + ai) in = !in;
        }
        return in;
    }

    /** The first (innermost) zone that holds the point, or null. */
    Map<String, Object> zoneAt(double lat, double lon) {
        for (Map<String, Object> zone : Catalog.list(s.catalog.content.get("zones")))
            if (inside((List<?>) zone.get("coordinates"), lat, lon)) return zone;
        return null;
    }

    double weight(Iterable<JsonElement> basket) {
        double weight = 0;
        for (JsonElement e : basket) {
            JsonObject item = e.getAsJsonObject();
            weight += num(s.catalog.productOrFail(str(item, "productId")).get("weight")) * dbl(item, "quantity", 1);
        }
        return weight / 1000; // products weigh in grams, the zones price by the kilogram
    }

    double price(Map<String, Object> zone, double weight, double sum) {
        if (sum >= num(settings().get("freeDeliveryFrom"))) return 0;
        return Math.round(num(zone.get("price")) + num(zone.get("perKg")) * weight);
    }

    private Object deliveryPrice(JsonObject p, Session session) {
        JsonObject address = obj(p, "address");
        String lat = str(address, "geo_lat"), lon = str(address, "geo_lon");
        Map<String, Object> zone = lat == null || lon == null ? null : zoneAt(Double.parseDouble(lat), Double.parseDouble(lon));
        if (zone == null)
            return map("serviceStatus", "error", "result", "Адрес вне зоны доставки", "deliveryServiceId", "");
        double price = price(zone, weight(array(p, "basket")), s.baskets.sum(array(p, "basket")));
        String costId = "cost-" + (++lastCostId);
        costs.put(costId, price);
        return map("serviceStatus", "success", "result", text(price), "deliveryServiceId", text(zone.get("id")), "costID", costId);
    }

    private Object deliveryZones(JsonObject p, Session session) {
        List<Map<String, Object>> zones = new ArrayList<>();
        for (Map<String, Object> zone : Catalog.list(s.catalog.content.get("zones"))) {
            List<Map<String, Object>> points = new ArrayList<>();
            for (Object point : (List<?>) zone.get("coordinates"))
                points.add(map("lat", num(((List<?>) point).get(0)), "lon", num(((List<?>) point).get(1))));
            zones.add(map("id", whole(zone.get("id")), "name", zone.get("name"), "strokeColor", zone.get("strokeColor"),
                    "fillColor", zone.get("fillColor"), "coordinates", points,
                    "price", map("courier", text(zone.get("price")), "unloading", "Разгрузка по договорённости")));
        }
        return map("zones", zones, "city", map("geoPoint", s.catalog.content.get("cityCenter")),
                "rulesUrl", s.url() + settings().get("rulesPath"));
    }

    private Object priceByCoordinate(JsonObject p, Session session) {
        JsonObject point = obj(p, "geoPoint");
        Map<String, Object> zone = zoneAt(dbl(point, "lat", 0), dbl(point, "lon", 0));
        if (zone == null) throw new Fail(OUT_OF_ZONES, "Адрес вне зоны доставки");
        return map("price", price(zone, integer(p, "weight", 0), 0));
    }

    Map<String, Object> paySystem(String id) {
        for (Map<String, Object> system : Catalog.list(s.catalog.content.get("paySystems")))
            if (text(system.get("id")).equals(id)) return system;
        throw new Fail(6, "Выберите способ оплаты");
    }

    private Object paySystems(JsonObject p, Session session) {
        boolean pickup = bool(p, "collectedMyself") || text(settings().get("pickupId")).equals(str(p, "deliveryId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> system : Catalog.list(s.catalog.content.get("paySystems")))
            if ((Boolean) system.get(pickup ? "pickup" : "delivery"))
                rows.add(map("id", system.get("id"), "name", system.get("name"), "selected", rows.isEmpty()));
        return map("paySystem", rows);
    }

    // ---- Orders ----

    private Object createOrder(JsonObject p, Session session) {
        JsonObject buyer = obj(p, "buyer");
        String name = str(buyer, "name"), phone = str(buyer, "phone"), email = str(buyer, "email");
        if (array(p, "basket").size() == 0) throw new Fail(6, "Корзина пуста");
        if (name == null || name.trim().isEmpty()) throw new Fail(6, "Укажите имя покупателя");
        if (Accounts.loginKey(phone).length() != 11) throw new Fail(6, "Укажите телефон покупателя");
        Map<String, Object> system = paySystem(str(p, "paySystem"));
        String inn = str(p, "inn");
        if (Boolean.TRUE.equals(system.get("inn")) && (inn == null || !inn.matches("\\d{10}|\\d{12}")))
            throw new Fail(6, "Укажите корректный ИНН");
        boolean pickup = bool(p, "collectedMyself") || text(settings().get("pickupId")).equals(str(p, "delivery")) || str(p, "store") != null;
        Map<String, Object> store = pickup ? s.catalog.store(str(p, "store")) : null;
        if (pickup && store == null) throw new Fail(6, "Выберите магазин для самовывоза");
        if (!pickup && (str(p, "address") == null || str(p, "address").trim().isEmpty())) throw new Fail(6, "Укажите адрес доставки");
        Order order = new Order();
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : array(p, "basket")) ids.add(whole(str(e.getAsJsonObject(), "productId")));
        Map<String, Double> discounted = new HashMap<>();
        String promocode = str(p, "promocode");
        if (promocode != null && !promocode.trim().isEmpty())
            for (Map<String, Object> d : s.baskets.discounts(promocode, ids, Boolean.TRUE.equals(system.get("online"))))
                discounted.put(text(d.get("productId")), num(d.get("discountPrice")));
        double sum = 0;
        for (JsonElement e : array(p, "basket")) {
            JsonObject item = e.getAsJsonObject();
            Map<String, Object> product = s.catalog.productOrFail(str(item, "productId"));
            double quantity = dbl(item, "quantity", 1);
            Baskets.checkStock(product, quantity);
            double price = discounted.getOrDefault(text(product.get("id")), num(product.get("price")));
            sum += price * quantity;
            Map<String, Object> shown = s.catalog.item(product);
            shown.put("id", text(product.get("id")));
            order.basket.add(map("basketId", String.valueOf(order.basket.size() + 1), "productId", text(product.get("id")),
                    "quantity", quantity, "price", price, "product", shown));
        }
        sum = Math.round(sum * 100) / 100.0;
        if (sum < num(settings().get("minimalOrder")))
            throw new Fail(6, "Минимальная сумма заказа " + text(settings().get("minimalOrder")) + " ₽");
        double delivery = 0;
        if (!pickup) {
            String costId = str(p, "costID");
            delivery = costId != null && costs.containsKey(costId) ? costs.get(costId) : dbl(p, "deliveryPrice", 0);
        }
        double bonus = 0;
        if (bool(p, "useBonus")) {
            bonus = Math.min(dbl(p, "bonusPay", 0), s.accounts.bonusAllowed(session, sum));
            Map<String, Object> card = s.accounts.cardOf(session);
            if (bonus > 0) card.put("bonus", num(card.get("bonus")) - bonus);
        }
        // Whose order: the signed-in user, a known buyer, or a new user made from the buyer.
        Map<String, Object> tokens = null;
        boolean created = false;
        String userId = session.userId;
        if (userId == null) {
            Map<String, Object> known = email != null && email.contains("@") ? s.accounts.findUser(email) : null;
            if (known == null) known = s.accounts.findUser(phone);
            if (known == null) {
                JsonObject signUp = new JsonObject();
                signUp.addProperty("type", "fiz");
                signUp.addProperty("name", name);
                signUp.addProperty("email", email != null && email.contains("@") ? email : Accounts.loginKey(phone) + "@example.ru");
                signUp.addProperty("phone", phone);
                signUp.addProperty("password", "order-" + (lastOrderId + 1));
                signUp.addProperty("confirmPassword", "order-" + (lastOrderId + 1));
                signUp.addProperty("processingPersonalData", true);
                Map<?, ?> made = (Map<?, ?>) s.shop.get("request_signup").handle(signUp, null);
                userId = text(made.get("userId"));
                created = true;
                tokens = s.accounts.signIn(session, userId);
            } else {
                // A known buyer's order goes to their account; they see it once signed in.
                userId = text(known.get("id"));
            }
        }
        order.id = String.valueOf(++lastOrderId);
        order.owner = "user-" + userId;
        order.created = now("dd.MM.yyyy HH:mm:ss");
        order.statusChanged = order.created;
        order.paySystemId = text(system.get("id"));
        order.inn = inn;
        order.pickup = pickup;
        order.deliveryName = pickup ? "Самовывоз" : "Доставка";
        order.deliveryPrice = delivery;
        order.bonusPaid = bonus;
        order.price = Math.round((sum + delivery - bonus) * 100) / 100.0;
        order.properties.add(map("id", "1", "name", "Покупатель", "value", name.trim()));
        order.properties.add(map("id", "2", "name", "Телефон", "value", Accounts.phoneText(Accounts.loginKey(phone))));
        if (email != null && !email.isEmpty()) order.properties.add(map("id", "3", "name", "E-mail", "value", email));
        order.properties.add(pickup
                ? map("id", "4", "name", "Магазин", "value", store.get("name") + ", " + store.get("address"))
                : map("id", "4", "name", "Адрес доставки", "value", str(p, "address")));
        String day = str(p, "customDay") != null ? str(p, "customDay") : dayName(integer(p, "day", 0));
        order.properties.add(map("id", "5", "name", pickup ? "Дата самовывоза" : "Дата доставки", "value", day));
        if (str(p, "orderComment") != null) order.properties.add(map("id", "6", "name", "Комментарий", "value", str(p, "orderComment")));
        if (promocode != null && !promocode.isEmpty()) order.properties.add(map("id", "7", "name", "Промокод", "value", promocode.toUpperCase(Locale.ROOT)));
        orders.put(order.id, order);
        // The ordered products leave the basket of whoever ordered them.
        for (String who : new String[]{session.owner(), order.owner})
            s.baskets.of(who).removeIf(r -> !(Boolean) r.get("delay") && ids.contains(whole(r.get("productId"))));
        return map("orderId", order.id, "createdNewUser", created, "userId", userId, "newToken", tokens, "order", row(order));
    }

    String dayName(int index) {
        List<Map<String, Object>> days = days();
        return text(days.get(Math.max(0, Math.min(days.size() - 1, index))).get("name"));
    }

    String statusName(Order order) {
        if (order.canceled) return "Отменен"; // the spelling the order detail matches
        switch (order.statusId) {
            case "P": return "Оплачен, формируется к отправке";
            case "F": return "Выполнен";
            default: return isOnline(order) && !order.paid ? "Принят, ожидается оплата" : "Принят";
        }
    }

    boolean isOnline(Order order) {
        return Boolean.TRUE.equals(paySystem(order.paySystemId).get("online"));
    }

    /** An order as the order list and detail read it (orders_list.RowsItem). */
    Map<String, Object> row(Order order) {
        Map<String, Object> system = paySystem(order.paySystemId);
        boolean online = isOnline(order);
        boolean open = !order.paid && !order.canceled && !"F".equals(order.statusId);
        List<String> others = new ArrayList<>();
        for (Map<String, Object> other : Catalog.list(s.catalog.content.get("paySystems")))
            if (!text(other.get("id")).equals(order.paySystemId) && (Boolean) other.get(order.pickup ? "pickup" : "delivery"))
                others.add(text(other.get("id")));
        List<Map<String, Object>> properties = new ArrayList<>(order.properties);
        if (order.cancelReason != null) properties.add(map("id", "8", "name", "Причина отмены", "value", order.cancelReason));
        return map(
                "order", map("id", order.id, "payed", order.paid, "canceled", order.canceled, "createDate", order.created,
                        "price", order.price, "statusId", order.canceled ? "C" : order.statusId, "statusName", statusName(order),
                        "statusChangeDate", order.statusChanged, "allowedForChangePaySystem", open,
                        "allowedForPayment", open && online, "property", properties),
                "basket", order.basket,
                "delivery", List.of(map("id", order.id + "-1", "number", order.id + "/1", "deliveryId",
                        whole(settings().get(order.pickup ? "pickupId" : "deliveryId")), "name", order.deliveryName,
                        "price", order.deliveryPrice, "statusId", order.canceled ? "C" : order.statusId, "statusName", statusName(order))),
                "payment", List.of(map("id", order.id + "-1", "number", order.id + "/1", "name", system.get("name"), "paid", order.paid,
                        "actionURL", online ? "payment/?ORDER_ID=" + order.id : "", "sum", order.price,
                        "isCash", Boolean.TRUE.equals(system.get("cash")), "paySystemId", order.paySystemId,
                        "allowedForPaymentOnline", open && online, "canChangedTo", others)));
    }

    List<Map<String, Object>> paySystemNames() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> system : Catalog.list(s.catalog.content.get("paySystems")))
            rows.add(map("id", system.get("id"), "name", system.get("name")));
        return rows;
    }

    Order own(Session session, String id) {
        Order order = orders.get(id == null ? "" : id.trim());
        if (order == null || session == null || !order.owner.equals(session.owner())) throw new Fail(5, "Заказ не найден");
        return order;
    }

    private Object ordersList(JsonObject p, Session session) {
        StubServer.signedIn(session);
        String status = str(obj(p, "filter"), "status");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order order : orders.values()) {
            if (!order.owner.equals(session.owner())) continue;
            boolean complete = !order.canceled && "F".equals(order.statusId);
            boolean active = !order.canceled && !complete;
            if ("active".equals(status) && !active || "canceled".equals(status) && !order.canceled || "complete".equals(status) && !complete) continue;
            rows.add(0, row(order));
        }
        return map("rows", rows, "paysystem", paySystemNames());
    }

    private Object orderDetail(JsonObject p, Session session) {
        return map("order", row(own(session, str(p, "id"))), "paysystem", paySystemNames());
    }

    private Object cancelOrder(JsonObject p, Session session) {
        Order order = own(session, str(p, "orderId"));
        if (order.canceled) throw new Fail(9, "Заказ уже отменён");
        if (order.paid) throw new Fail(9, "Оплаченный заказ нельзя отменить в приложении, позвоните нам");
        if ("F".equals(order.statusId)) throw new Fail(9, "Выполненный заказ нельзя отменить");
        String reason = str(p, "reason_canceled");
        int reasonId = integer(p, "reason_canceled_id", 0);
        for (Map<String, Object> known : Catalog.list(s.catalog.content.get("cancelReasons")))
            if (whole(known.get("id")) == reasonId && (reason == null || reason.trim().isEmpty())) reason = text(known.get("name"));
        if (reason == null || reason.trim().isEmpty()) throw new Fail(6, "Укажите причину отмены");
        order.canceled = true;
        order.cancelReason = reason.trim();
        order.statusChanged = now("dd.MM.yyyy HH:mm:ss");
        if (order.bonusPaid > 0) {
            Map<String, Object> card = s.accounts.cardOf(session);
            if (card != null) card.put("bonus", num(card.get("bonus")) + order.bonusPaid);
        }
        return map("orderId", Integer.parseInt(order.id));
    }

    private Object changePaySystem(JsonObject p, Session session) {
        Order order = own(session, str(p, "orderId"));
        if (order.paid || order.canceled) throw new Fail(9, "Способ оплаты этого заказа изменить нельзя");
        Map<String, Object> system = paySystem(str(p, "newSystemId"));
        if (!(Boolean) system.get(order.pickup ? "pickup" : "delivery")) throw new Fail(6, "Этот способ оплаты недоступен для заказа");
        String inn = str(p, "inn");
        if (Boolean.TRUE.equals(system.get("inn")) && (inn == null || !inn.matches("\\d{10}|\\d{12}")))
            throw new Fail(6, "Укажите корректный ИНН");
        order.paySystemId = text(system.get("id"));
        order.inn = inn;
        return null;
    }

    Order byNumber(String number) {
        Order order = orders.get(number == null ? "" : number.trim());
        if (order == null) throw new Fail(5, "Заказ не найден");
        return order;
    }

    private Object googlePay(JsonObject p, Session session) {
        Order order = byNumber(str(p, "orderNumber"));
        if (order.paid) throw new Fail(9, "Заказ уже оплачен");
        if (order.canceled) throw new Fail(9, "Заказ отменён");
        String token = str(p, "paymentToken");
        if (token == null || token.isEmpty()) throw new Fail(6, "Нет данных платежа");
        if (Math.abs(dbl(p, "amount", 0) - order.price) > 0.01) throw new Fail(6, "Сумма платежа не совпадает с суммой заказа");
        // a plain card (PAN_ONLY, no device cryptogram) is confirmed on its bank's 3-D Secure page first
        if (token.contains("PAN_ONLY"))
            return map("orderId", order.id, "acsUrl", s.url() + "acs/?ORDER_ID=" + order.id, "paReq", "pareq-" + order.id,
                    "termUrl", s.url() + "payment/rest/finish3ds.do");
        return map("orderId", order.id, "transactionId", "tx-" + order.id);
    }

    private Object statusPay(JsonObject p, Session session) {
        Order order = byNumber(str(p, "orderId"));
        if (order.paid)
            return map("actionCode", 0, "actionCodeDescription", "Платёж успешно проведён", "errorCode", 0,
                    "errorMessage", "Успешно", "cardAuthInfo", map("maskedPan", "411111**1111"));
        return map("actionCode", -100, "actionCodeDescription", "Заказ не оплачен", "errorCode", 0, "errorMessage", "Заказ не оплачен");
    }

    private Object sberPay(JsonObject p, Session session) {
        Order order = byNumber(str(p, "orderNumber"));
        if (order.paid) throw new Fail(9, "Заказ уже оплачен");
        return map("orderId", order.id, "formUrl", s.url() + "payment/?ORDER_ID=" + order.id,
                "externalParams", map("sbolDeepLink", "sberpay://invoicing/v2?bankInvoiceId=inv-" + order.id,
                        "sbolBankInvoiceId", "inv-" + order.id, "sbolInactive", false));
    }

    void setPaid(String orderId) {
        Order order = byNumber(orderId);
        order.paid = true;
        order.statusId = "P";
        order.statusChanged = now("dd.MM.yyyy HH:mm:ss");
    }

    void setStatus(String orderId, String statusId) {
        Order order = byNumber(orderId);
        order.statusId = statusId;
        order.statusChanged = now("dd.MM.yyyy HH:mm:ss");
    }

    List<Map<String, Object>> allRows() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order order : orders.values()) rows.add(row(order));
        return rows;
    }
}
