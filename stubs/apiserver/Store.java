package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/** The stand-in server's state, in memory and loaded from seed.json: accounts, sessions, reports, wallets and lists. */
final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> PRIVATE = List.of("password", "wallet_balance", "wallet_minutes", "featured");

    final String apiKey;
    final double minBalance;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final List<JsonObject> chats, calls, reports, replies, txns, banners, plans, coupons, reportTypes, notifications;
    final List<JsonObject> contacts = new ArrayList<>();
    final Map<String, String> otps = new HashMap<>();
    final List<Map<String, String>> pushes = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private int sequence = 1000;

    private Store(JsonObject seed) {
        apiKey = seed.get("api_key").getAsString();
        minBalance = seed.get("min_balance").getAsDouble();
        for (JsonObject u : list(seed, "users"))
            users.put(str(u, "id"), u);
        chats = sessions(list(seed, "chats"), "end");
        calls = sessions(list(seed, "calls"), "completed");
        reports = list(seed, "reports");
        replies = list(seed, "replies");
        txns = list(seed, "transactions");
        banners = list(seed, "banners");
        banners.forEach(b -> uploads.put(str(b, "banner"), picture(uploads.size())));
        plans = list(seed, "plans");
        coupons = list(seed, "coupons");
        reportTypes = list(seed, "report_types");
        notifications = list(seed, "notifications");
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null)
                throw new IllegalStateException("apiserver/seed.json is not on the class path");
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A seeded banner's picture: a plain JPEG in one of six hues. */
    private static byte[] picture(int index) {
        BufferedImage image = new BufferedImage(720, 280, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(index / 6f, 0.45f, 0.85f);
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (seed.has(key))
            for (JsonElement e : seed.getAsJsonArray(key))
                list.add(e.getAsJsonObject());
        return list;
    }

    /** Seeded sessions: the prices of their astrologer, the amounts of the seconds they lasted; a chat's Firebase id as the app makes it. */
    private List<JsonObject> sessions(List<JsonObject> seeded, String endStatus) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject seed : seeded) {
            JsonObject s = session(users.get(str(seed, "user_id")), users.get(str(seed, "agent_id")), str(seed, "created_at"));
            s.addProperty("start_time", str(seed, "created_at"));
            s.addProperty("status", endStatus);
            if (endStatus.equals("end")) {
                s.addProperty("chat_type", "normal");
                long user = num(s, "user_id"), agent = num(s, "agent_id");
                s.addProperty("firebase_chat_id", Math.min(user, agent) + "_astrochat_" + Math.max(user, agent) + "/" + str(s, "id"));
            }
            seed.entrySet().forEach(e -> s.add(e.getKey(), e.getValue()));
            if (s.has("seconds")) {
                long seconds = s.remove("seconds").getAsLong();
                settle(s, seconds, (int) Math.max(1, (seconds + 59) / 60));
            }
            list.add(s);
        }
        return list;
    }

    int nextId() {
        return ++sequence;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double dbl(JsonObject o, String key) {
        String v = str(o, key);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int num(JsonObject o, String key) {
        return (int) dbl(o, key);
    }

    /** An amount as text: whole amounts without decimals ("150"), others with two at most ("52.5"). */
    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static JsonObject byId(List<JsonObject> list, String id) {
        return list.stream().filter(o -> str(o, "id").equals(id)).findFirst().orElse(null);
    }

    /** Whether a record was created in the month "MM-yyyy" (all months when empty). */
    static boolean inMonth(JsonObject o, String monthYear) {
        String[] p = monthYear.split("-");
        return p.length != 2 || str(o, "created_at").startsWith(p[1] + "-" + p[0]);
    }

    JsonObject byToken(String token) {
        return token.isEmpty() ? null : users.values().stream().filter(u -> token.equals(str(u, "access_token"))).findFirst().orElse(null);
    }

    /** The account whose email (any case) or phone is the given one. */
    JsonObject findUser(String emailOrPhone) {
        return users.values().stream().filter(u -> emailOrPhone.equalsIgnoreCase(str(u, "email")) || emailOrPhone.equals(str(u, "phone")))
                .findFirst().orElse(null);
    }

    static boolean isAgent(JsonObject u) {
        return "3".equals(str(u, "role_id"));
    }

    static String name(JsonObject u) {
        return (str(u, "first_name") + " " + str(u, "last_name")).trim();
    }

    Stream<JsonObject> agents() {
        return users.values().stream().filter(u -> isAgent(u) && !"0".equals(str(u, "status")));
    }

    /** An account as the app reads it; others than its owner get no token, contact or device details. */
    JsonObject view(JsonObject u, boolean own) {
        JsonObject v = u.deepCopy();
        PRIVATE.forEach(v::remove);
        if (!own) {
            v.addProperty("access_token", "");
            Stream.of("email", "phone", "device_id", "device_token").forEach(v::remove);
        }
        if (isAgent(u))
            v.addProperty("rating", rating(str(u, "id")));
        return v;
    }

    private Stream<JsonObject> rated(String agentId) {
        return Stream.concat(chats.stream(), calls.stream()).filter(s -> agentId.equals(str(s, "agent_id")) && !str(s, "rating").isEmpty());
    }

    private String rating(String agentId) {
        return String.format(Locale.ROOT, "%.1f", rated(agentId).mapToDouble(s -> dbl(s, "rating")).average().orElse(0));
    }

    /** An astrologer's rated sessions, newest first, each with its reviewer. */
    JsonArray reviews(String agentId) {
        return array(rated(agentId).sorted(Comparator.comparing((JsonObject s) -> str(s, "created_at")).reversed()).map(s -> {
            JsonObject v = strip(s);
            v.add("user_detail", view(users.get(str(s, "user_id")), false));
            return v;
        }).collect(Collectors.toList()));
    }

    private static JsonObject strip(JsonObject s) {
        JsonObject v = s.deepCopy();
        v.remove("started_ms");
        return v;
    }

    /** A chat or call session with both parties; a chat carries its user's token, which the astrologer's app uses. */
    JsonObject sessionView(JsonObject s, boolean userToken) {
        JsonObject v = strip(s);
        v.add("user_detail", view(users.get(str(s, "user_id")), userToken));
        v.add("agent_detail", view(users.get(str(s, "agent_id")), false));
        return v;
    }

    JsonObject reportView(JsonObject r) {
        JsonObject v = r.deepCopy();
        v.add("report_type", byId(reportTypes, str(r, "report_type_id")));
        v.add("agent", view(users.get(str(r, "agent_id")), false));
        v.add("user", view(users.get(str(r, "user_id")), false));
        return v;
    }

    /** A new session between a user and an astrologer at the astrologer's prices. */
    JsonObject session(JsonObject user, JsonObject agent, String createdAt) {
        JsonObject s = new JsonObject();
        int price = num(agent, "price"), admin = num(agent, "admin_charge");
        s.addProperty("id", String.valueOf(nextId()));
        s.addProperty("user_id", str(user, "id"));
        s.addProperty("agent_id", str(agent, "id"));
        s.addProperty("price_per_minute", String.valueOf(price));
        s.addProperty("admin_charge", String.valueOf(admin));
        s.addProperty("agent_charge", String.valueOf(price - admin));
        s.addProperty("created_at", createdAt);
        s.addProperty("updated_at", createdAt);
        return s;
    }

    /** Writes a session's duration, end time and amounts for the minutes billed. */
    private static void settle(JsonObject s, long seconds, int minutes) {
        boolean promo = "promotional".equals(str(s, "chat_type"));
        int charged = promo ? 0 : minutes * num(s, "price_per_minute");
        int agentGets = promo ? num(s, "agent_promo_chat_charge") : minutes * num(s, "agent_charge");
        s.addProperty("duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        s.addProperty("end_time", LocalDateTime.parse(str(s, "start_time"), TIME).plusSeconds(seconds).format(TIME));
        s.addProperty("price_charged", String.valueOf(charged));
        s.addProperty("admin_received", String.valueOf(Math.max(0, charged - agentGets)));
        s.addProperty("agent_received", String.valueOf(agentGets));
    }

    /**
     * Ends a running session: bills whole minutes (at least one, at most what the wallet pays for, from the free minutes
     * for a promotional chat), debits the user and credits the astrologer.
     */
    void finish(JsonObject s, long seconds, String status) {
        JsonObject user = users.get(str(s, "user_id")), agent = users.get(str(s, "agent_id"));
        boolean promo = "promotional".equals(str(s, "chat_type"));
        int minutes = (int) Math.max(1, (seconds + 59) / 60);
        minutes = Math.min(minutes, promo ? num(user, "wallet_minutes") : (int) (dbl(user, "wallet_balance") / Math.max(1, num(s, "price_per_minute"))));
        settle(s, seconds, minutes);
        s.addProperty("status", status);
        s.addProperty("updated_at", now());
        int charged = num(s, "price_charged"), agentGets = num(s, "agent_received");
        credit(user, -charged, promo ? -minutes : 0);
        credit(agent, agentGets, 0);
        String order = (s.has("chat_type") ? "CHAT" : "CALL") + str(s, "id");
        if (charged > 0)
            transaction(user, "debit", charged, "wallet", "success", order);
        if (agentGets > 0)
            transaction(agent, "credit", agentGets, "wallet", "success", order);
    }

    void credit(JsonObject u, double amount, int minutes) {
        u.addProperty("wallet_balance", dbl(u, "wallet_balance") + amount);
        u.addProperty("wallet_minutes", num(u, "wallet_minutes") + minutes);
    }

    /** Records a wallet transaction; a null order id gets a new one. */
    JsonObject transaction(JsonObject u, String type, double amount, String mode, String status, String orderId) {
        JsonObject t = new JsonObject();
        t.addProperty("user_id", str(u, "id"));
        t.addProperty("txn_order_id", orderId == null ? "ORD" + System.currentTimeMillis() + nextId() : orderId);
        t.addProperty("payment_mode", mode);
        t.addProperty("payment_status", status);
        t.addProperty("transaction_type", type);
        t.addProperty("transaction_by", "user");
        t.addProperty("amount", money(amount));
        t.addProperty("minutes", "0");
        t.addProperty("extra_talk_time", "0");
        t.addProperty("created_at", now());
        txns.add(t);
        return t;
    }

    /** Sends a push message to an account's device, kept in the outbox that tests read; "data" is the FCM data value the app parses. */
    void push(String to, String notifyType, String title, String message, String key, JsonObject payload) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("to", to);
        p.put("device_token", str(users.get(to), "device_token"));
        p.put("notify_type", notifyType);
        p.put("title", title);
        p.put("message", message);
        if (key != null)
            p.put(key, payload.toString());
        JsonObject data = new JsonObject();
        Stream.of("notify_type", "title", "message").forEach(k -> data.addProperty(k, p.get(k)));
        if (key != null)
            data.add(key, payload);
        p.put("data", data.toString());
        pushes.add(p);
    }
}
