// Part of the stand-in server (stub.server): users and what belongs to them. Sign-up, log-in by
// phone or e-mail, profile, password change and recovery with codes, club cards with bonuses,
// the card questionnaire with SMS codes, and delivery addresses. All kept in memory.
package stub.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static stub.server.StubServer.Fail;
import static stub.server.StubServer.Session;
import static stub.server.StubServer.bool;
import static stub.server.StubServer.integer;
import static stub.server.StubServer.map;
import static stub.server.StubServer.signedIn;
import static stub.server.StubServer.str;
import static stub.server.StubServer.text;
import static stub.server.StubServer.whole;

final class Accounts {

    static final String[] USER_FIELDS = {"name", "lastName", "secondName", "email", "phone", "opt", "optGoal", "urName", "inn"};

    private final StubServer s;
    /** Users by id: the fields of the app's UserData plus password. */
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** The last code sent to a phone or e-mail (by loginKey). */
    final Map<String, String> codes = new HashMap<>();
    /** Club cards: number, phone, birthDay, family, name, patronym, sex, bonus, bonusWait, history, blocked. */
    final List<Map<String, Object>> cards;
    /** Which card each owner (user or guest) has attached. */
    final Map<String, String> attached = new HashMap<>();
    /** Delivery addresses per owner. */
    final Map<String, List<Map<String, Object>>> addresses = new HashMap<>();
    /**
     * The fixed seed makes this stub hand out the same sequence of codes after every start, where
     * a real server's confirmation codes would not repeat from run to run.
     */
    private final Random random = new Random(7);
    private int lastUserId;
    private int lastAddressId;

    Accounts(StubServer s) {
        this.s = s;
        Map<String, Object> content = s.object("content.json");
        for (Map<String, Object> user : Catalog.list(content.get("users"))) {
            users.put(text(user.get("id")), user);
            lastUserId = Math.max(lastUserId, whole(user.get("id")));
        }
        cards = Catalog.list(content.get("cards"));
        for (Map<String, Object> card : cards) card.put("blocked", false);
    }

    void register() {
        s.shop.put("request_login", this::logIn);
        s.shop.put("request_signup", this::signUp);
        s.shop.put("request_userdata", this::userData);
        s.shop.put("request_update_user_data", this::updateUserData);
        s.shop.put("request_change_password", this::changePassword);
        s.shop.put("request_recovery_password", this::recoveryPassword);
        s.shop.put("request_club_card_info", this::cardInfo);
        s.shop.put("request_club_card_check_phone", this::checkPhone);
        s.shop.put("request_club_card_attach", this::attachCard);
        s.shop.put("request_club_card_unlink", this::unlinkCard);
        s.shop.put("request_block_card", this::blockCard);
        s.shop.put("request_card_lock", this::lockCard);
        s.shop.put("request_card_bonus_history", this::bonusHistory);
        s.shop.put("request_questionnaire_data", this::questionnaireData);
        s.shop.put("request_questionnaire_sms", this::questionnaireSms);
        s.shop.put("request_questionnaire_save", this::questionnaireSave);
        s.shop.put("request_address_list", this::addressList);
        s.shop.put("create_address", this::createAddress);
        s.shop.put("request_edit_address", this::editAddress);
        s.shop.put("request_delete_address", this::deleteAddress);
    }

    /** A phone as 11 digits starting with 7, an e-mail in lower case. */
    static String loginKey(String login) {
        if (login == null) return "";
        String trimmed = login.trim().toLowerCase(Locale.ROOT);
        if (trimmed.contains("@")) return trimmed;
        String digits = trimmed.replaceAll("\\D", "");
        if (digits.length() == 10) digits = "7" + digits;
        if (digits.length() == 11 && digits.startsWith("8")) digits = "7" + digits.substring(1);
        return digits;
    }

    static String phoneText(String key) {
        if (key.length() != 11) return key;
        return "+7 (" + key.substring(1, 4) + ") " + key.substring(4, 7) + "-" + key.substring(7, 9) + "-" + key.substring(9);
    }

    /** A user's phone as the app's readers take it (the card attach form's "8 (000) 000-00-00" mask): 8 and ten digits. */
    static String userPhone(String phone) {
        String key = loginKey(phone);
        return key.length() == 11 ? "8" + key.substring(1) : key;
    }

    Map<String, Object> findUser(String login) {
        String key = loginKey(login);
        if (key.isEmpty()) return null;
        for (Map<String, Object> user : users.values())
            if (key.equals(loginKey(text(user.get("phone")))) || key.equals(loginKey(text(user.get("email"))))) return user;
        return null;
    }

    /**
     * The code is only stored under the login key for the later check; this stub sends no SMS or
     * e-mail, although its replies say a code was sent.
     */
    String sendCode(String login) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(loginKey(login), code);
        return code;
    }

    void checkCode(String login, String code) {
        String sent = codes.get(loginKey(login));
        if (sent == null || !sent.equals(code == null ? "" : code.trim())) throw new Fail(3, "Неверный код из СМС");
        codes.remove(loginKey(login));
    }

    /** Signs a session in: a new token pair for the user, keeping the guest's basket. */
    Map<String, Object> signIn(Session session, String userId) {
        Map<String, Object> tokens = s.newSession();
        Session fresh = s.sessions.get((String) tokens.get("accessToken"));
        fresh.userId = userId;
        if (session != null) {
            fresh.guest = session.guest;
            s.baskets.merge(session.guest, fresh.owner());
            String card = attached.remove(session.guest);
            if (card != null && !attached.containsKey(fresh.owner())) attached.put(fresh.owner(), card);
        }
        return tokens;
    }

    /** A new token pair for the same caller, as the card calls hand back in newToken. */
    Map<String, Object> reissue(Session session) {
        Map<String, Object> tokens = s.newSession();
        Session fresh = s.sessions.get((String) tokens.get("accessToken"));
        fresh.userId = session.userId;
        fresh.guest = session.guest;
        return tokens;
    }

    static void checkPassword(String password, String confirm) {
        if (password == null || password.length() < 6) throw new Fail(6, "Пароль должен быть не короче 6 символов");
        if (!password.equals(confirm)) throw new Fail(6, "Пароли не совпадают");
    }

    // ---- Users ----

    private Object logIn(JsonObject p, Session session) {
        String type = str(p, "type");
        String login = str(p, "login");
        Map<String, Object> user = findUser(login);
        boolean wrongKind = user != null && "email".equals(type) != text(login).contains("@");
        if (user == null || wrongKind || !text(user.get("password")).equals(str(p, "password")))
            throw new Fail(1, "Неверный логин или пароль");
        return signIn(session, text(user.get("id")));
    }

    private Object signUp(JsonObject p, Session session) {
        if (!bool(p, "processingPersonalData")) throw new Fail(6, "Необходимо согласие на обработку персональных данных");
        String name = str(p, "name"), email = str(p, "email"), phone = str(p, "phone");
        if (name == null || name.trim().isEmpty()) throw new Fail(6, "Укажите имя");
        if (email == null || !email.contains("@")) throw new Fail(6, "Укажите корректный e-mail");
        checkPassword(str(p, "password"), str(p, "confirmPassword"));
        if ("ur".equals(str(p, "type")) && (str(p, "inn") == null || !str(p, "inn").matches("\\d{10}|\\d{12}")))
            throw new Fail(6, "Укажите корректный ИНН");
        if (findUser(email) != null) throw new Fail(2, "Пользователь с таким e-mail уже зарегистрирован");
        if (phone != null && !phone.trim().isEmpty() && findUser(phone) != null)
            throw new Fail(2, "Пользователь с таким телефоном уже зарегистрирован");
        String id = String.valueOf(++lastUserId);
        Map<String, Object> user = map("id", id, "type", str(p, "type") == null ? "fiz" : str(p, "type"), "name", name.trim(),
                "lastName", "", "secondName", "", "email", email.trim(), "phone", phone == null ? "" : loginKey(phone),
                "password", str(p, "password"), "opt", bool(p, "opt"), "optGoal", text(str(p, "optGoal")),
                "urName", text(str(p, "urName")), "inn", text(str(p, "inn")));
        // The new user signs in afterwards (the app asks to confirm the e-mail first).
        users.put(id, user);
        return map("userId", id, "userLogin", email.trim());
    }

    Map<String, Object> userOf(Session session) {
        return users.get(signedIn(session).userId);
    }

    private Object userData(JsonObject p, Session session) {
        Map<String, Object> user = new LinkedHashMap<>(userOf(session));
        user.remove("password");
        user.put("login", user.get("email"));
        user.put("phone", userPhone(text(user.get("phone"))));
        return user;
    }

    private Object updateUserData(JsonObject p, Session session) {
        Map<String, Object> user = userOf(session);
        String email = str(p, "email");
        if (email != null) {
            Map<String, Object> other = findUser(email);
            if (!email.contains("@")) throw new Fail(6, "Укажите корректный e-mail");
            if (other != null && other != user) throw new Fail(2, "Пользователь с таким e-mail уже зарегистрирован");
        }
        String phone = str(p, "phone");
        if (phone != null) {
            Map<String, Object> other = findUser(phone);
            if (other != null && other != user) throw new Fail(2, "Пользователь с таким телефоном уже зарегистрирован");
        }
        // the form sends the whole name as name: the parts kept from before are not kept beside it
        if (p.has("name")) {
            user.put("lastName", "");
            user.put("secondName", "");
        }
        for (String field : USER_FIELDS) {
            if (!p.has(field)) continue;
            if (field.equals("opt")) user.put(field, bool(p, field));
            else if (field.equals("phone")) user.put(field, loginKey(str(p, field)));
            else user.put(field, text(str(p, field)));
        }
        return null;
    }

    private Object changePassword(JsonObject p, Session session) {
        Map<String, Object> user = userOf(session);
        if (!text(user.get("password")).equals(str(p, "oldPassword"))) throw new Fail(1, "Неверный текущий пароль");
        checkPassword(str(p, "newPassword"), str(p, "newConfirmPassword"));
        user.put("password", str(p, "newPassword"));
        return null;
    }

    private Object recoveryPassword(JsonObject p, Session session) {
        String login = str(p, "login");
        Map<String, Object> user = findUser(login);
        if (user == null) throw new Fail(5, "email".equals(str(p, "type"))
                ? "Пользователь с таким e-mail не найден" : "Пользователь с таким телефоном не найден");
        String code = str(p, "smsCode");
        if (code == null || code.isEmpty()) {
            sendCode(login);
            return map("message", login.contains("@") ? "Код для восстановления пароля отправлен на " + login.trim()
                    : "Код для восстановления пароля отправлен на номер " + phoneText(loginKey(login)));
        }
        String password = str(p, "newPassword");
        String sent = codes.get(loginKey(login));
        if (sent == null || !sent.equals(code.trim())) throw new Fail(3, "Неверный код подтверждения");
        if (password == null || password.isEmpty()) return map("message", "Код подтверждён");
        checkPassword(password, password);
        codes.remove(loginKey(login));
        user.put("password", password);
        return map("message", "Пароль успешно изменён");
    }

    // ---- Club cards ----

    @SuppressWarnings("unchecked")
    Map<String, Object> cardSettings() {
        return (Map<String, Object>) s.catalog.content.get("clubCard");
    }

    Map<String, Object> findCard(String identifier, String kind) {
        for (Map<String, Object> card : cards) {
            if ("card".equals(kind) && text(card.get("number")).equals(identifier == null ? "" : identifier.replaceAll("\\s", ""))) return card;
            if (!"card".equals(kind) && loginKey(text(card.get("phone"))).equals(loginKey(identifier))) return card;
        }
        return null;
    }

    Map<String, Object> cardOf(Session session) {
        if (session == null) return null;
        String number = attached.get(session.owner());
        return number == null ? null : findCard(number, "card");
    }

    /** The bonus the card allows to spend on an order of this sum. */
    double bonusAllowed(Session session, double sum) {
        Map<String, Object> card = cardOf(session);
        if (card == null || (Boolean) card.get("blocked") || sum < StubServer.num(cardSettings().get("minAmount"))) return 0;
        return Math.min(StubServer.num(card.get("bonus")), Math.floor(sum * StubServer.num(cardSettings().get("maxPercent")) / 100));
    }

    /** A card's phone as the app's card screens fill their "8 (000) 000-00-00" fields: 8 and ten digits. */
    static String cardPhone(Map<String, Object> card) {
        return "8" + loginKey(text(card.get("phone"))).substring(1);
    }

    Object cardInfo(JsonObject p, Session session) {
        Map<String, Object> card = cardOf(session);
        Map<String, Object> settings = cardSettings();
        Map<String, Object> info = map("success", true, "cardAttached", card != null, "maxPercent", whole(settings.get("maxPercent")),
                "minAmount", StubServer.num(settings.get("minAmount")), "bonusGrant", 0.0, "bonusWait", 0.0, "cards", new ArrayList<>(),
                "clientInfoComplex", false, "barcodeCard", map());
        if (card == null) return info;
        String number = text(card.get("number"));
        info.put("clientInfoComplex", card.get("family") != null && card.get("birthDay") != null);
        info.put("phone", cardPhone(card));
        info.put("clientName", text(card.get("name")) + " " + text(card.get("family")));
        info.put("bonusGrant", (Boolean) card.get("blocked") ? 0.0 : StubServer.num(card.get("bonus")));
        info.put("bonusWait", StubServer.num(card.get("bonusWait")));
        // The app decodes the barcode picture from Base64 (a PNG), not from an address.
        info.put("barcodeCard", map("number", number, "barcode", number,
                "barcodePic", java.util.Base64.getEncoder().encodeToString(Outside.png(0x20, 0x20, 0x20))));
        info.put("cards", List.of(map("number", number, "virtual", false)));
        return info;
    }

    private Object checkPhone(JsonObject p, Session session) {
        return map("isRegister", findCard(str(p, "phone"), "phone") != null);
    }

    private Object attachCard(JsonObject p, Session session) {
        String kind = str(p, "idenfType");
        Map<String, Object> card = findCard(str(p, "identifier"), kind);
        // Refusals go in the data ({success: false, message}), which is where the app reads them.
        if (card == null) return map("success", false, "message", "card".equals(kind) ? "Карта с таким номером не найдена" : "Карта на этот номер телефона не найдена");
        if ((Boolean) card.get("blocked")) return map("success", false, "message", "Карта заблокирована");
        if (!bool(p, "processingPersonalData")) return map("success", false, "message", "Необходимо согласие на обработку персональных данных");
        String phone = text(card.get("phone"));
        String code = str(p, "smsCode");
        if (code == null || code.isEmpty()) {
            sendCode(phone);
            return map("success", true, "codeConfirm", false, "message", "Код отправлен на номер " + phoneText(loginKey(phone)),
                    "phone", phoneText(loginKey(phone)));
        }
        // A wrong code is answered, not refused: the app reads codeConfirm false and asks again.
        String sent = codes.get(loginKey(phone));
        if (sent == null || !sent.equals(code.trim()))
            return map("success", true, "codeConfirm", false, "message", "Неверный код из СМС", "phone", phoneText(loginKey(phone)));
        codes.remove(loginKey(phone));
        attached.put(session.owner(), text(card.get("number")));
        Map<String, Object> settings = cardSettings();
        return map("success", true, "message", "Карта привязана", "bonusGrant", StubServer.num(card.get("bonus")),
                "maxPercent", whole(settings.get("maxPercent")), "minAmount", whole(settings.get("minAmount")),
                "clientInfoComplex", card.get("family") != null, "codeConfirm", true, "phone", phoneText(loginKey(phone)),
                "newToken", reissue(session));
    }

    private Object unlinkCard(JsonObject p, Session session) {
        if (attached.remove(session.owner()) == null) throw new Fail(5, "Карта не привязана");
        return map("newToken", reissue(session));
    }

    private Object blockCard(JsonObject p, Session session) {
        String identifier = str(p, "identifier");
        Map<String, Object> card = findCard(identifier, "card");
        if (card == null) card = findCard(identifier, "phone");
        if (card == null) return map("success", false, "message", "Карта не найдена");
        if (!text(card.get("birthDay")).equals(text(str(p, "birthDay")).trim()))
            return map("success", false, "message", "Дата рождения не совпадает с данными владельца карты");
        card.put("blocked", true);
        return map("success", true, "message", "Карта " + card.get("number") + " заблокирована");
    }

    private Object lockCard(JsonObject p, Session session) {
        Map<String, Object> card = findCard(str(p, "number"), "card");
        if (card == null) return map("success", false, "message", "Карта не найдена");
        card.put("blocked", true);
        return map("success", true, "message", "Карта " + card.get("number") + " заблокирована");
    }

    private Object bonusHistory(JsonObject p, Session session) {
        Map<String, Object> card = cardOf(session);
        if (card == null) return map("success", false, "message", "Карта не привязана", "tableHTML", "");
        StringBuilder html = new StringBuilder("<table><tr><th>Дата</th><th>Операция</th><th>Бонусы</th></tr>");
        for (Map<String, Object> row : Catalog.list(card.get("history")))
            html.append("<tr><td>").append(row.get("date")).append("</td><td>").append(row.get("text"))
                    .append("</td><td>").append(text(row.get("sum"))).append("</td></tr>");
        html.append("</table>");
        return map("success", true, "message", "", "tableHTML", html.toString());
    }

    private Object questionnaireData(JsonObject p, Session session) {
        Map<String, Object> card = cardOf(session);
        if (card == null) throw new Fail(5, "Карта не привязана");
        return map("phone", cardPhone(card), "family", text(card.get("family")), "name", text(card.get("name")),
                "patronym", text(card.get("patronym")), "birthDate", text(card.get("birthDay")), "sex", text(card.get("sex")));
    }

    private Object questionnaireSms(JsonObject p, Session session) {
        String phone = str(p, "identifier");
        if (loginKey(phone).length() != 11) return map("success", false, "message", "Укажите номер телефона");
        sendCode(phone);
        return map("success", true, "message", "Код отправлен на номер " + phoneText(loginKey(phone)));
    }

    private Object questionnaireSave(JsonObject p, Session session) {
        if (!bool(p, "processingPersonalData")) throw new Fail(6, "Необходимо согласие на обработку персональных данных");
        String phone = str(p, "phone");
        checkCode(phone, str(p, "smsCode"));
        Map<String, Object> card = findCard(phone, "phone");
        boolean created = card == null;
        if (created) {
            card = map("number", String.valueOf(7000000000000L + cards.size() + 1), "phone", loginKey(phone), "bonus", 0.0,
                    "bonusWait", 0.0, "history", new ArrayList<>(), "blocked", false);
            cards.add(card);
        }
        card.put("family", text(str(p, "family")));
        card.put("name", text(str(p, "name")));
        card.put("patronym", text(str(p, "patronym")));
        card.put("birthDay", text(str(p, "birthDate")));
        card.put("sex", text(str(p, "sex")));
        if (bool(p, "autoAttach") || created) attached.put(session.owner(), text(card.get("number")));
        return map("success", true, "message", created ? "Карта оформлена" : "Данные сохранены", "newToken", reissue(session));
    }

    // ---- Addresses ----

    private List<Map<String, Object>> addressesOf(Session session) {
        return addresses.computeIfAbsent(session.owner(), k -> new ArrayList<>());
    }

    private Map<String, Object> address(Session session, int id) {
        for (Map<String, Object> row : addressesOf(session)) if (whole(row.get("id")) == id) return row;
        throw new Fail(5, "Адрес не найден");
    }

    private Object addressList(JsonObject p, Session session) {
        return map("address", new ArrayList<>(addressesOf(session)));
    }

    private Object createAddress(JsonObject p, Session session) {
        String text = str(p, "address");
        if (text == null || text.trim().isEmpty()) throw new Fail(6, "Укажите адрес");
        for (Map<String, Object> row : addressesOf(session))
            if (text.trim().equals(row.get("address"))) return map("addressId", whole(row.get("id")));
        int id = ++lastAddressId;
        addressesOf(session).add(map("id", id, "address", text.trim()));
        return map("addressId", id);
    }

    private Object editAddress(JsonObject p, Session session) {
        String text = str(p, "address");
        if (text == null || text.trim().isEmpty()) throw new Fail(6, "Укажите адрес");
        address(session, integer(p, "id", 0)).put("address", text.trim());
        return null;
    }

    private Object deleteAddress(JsonObject p, Session session) {
        addressesOf(session).remove(address(session, integer(p, "id", 0)));
        return null;
    }
}
