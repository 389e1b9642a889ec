/*
 * Routes each POST to /api/<name> to one method of Accounts or Orders, after checking the api key
 * and access token, and answers the returned JsonObject as UTF-8 JSON. A Req.Fail becomes its own
 * status code and body, and any other runtime exception becomes a 500. One Store holds all state.
 * Requests arrive on daemon threads but run one at a time under the server's lock, which the test
 * helpers otp, pushes, endCall and reset share.
 */
package apiserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stand-in for the app's own REST server, which can't be had: serves every call of ApiInterface (multipart posts to
 * /api/...) on this machine from in-memory state seeded by seed.json. Runs alone (main) or in-process from tests.
 */
public final class ApiServer {
    /** The port of the app's R.string.api_base_url (http://localhost:18080/). */
    public static final int DEFAULT_PORT = 18080;
    private static final Map<Integer, ApiServer> RUNNING = new HashMap<>();
    private static final Set<String> NO_LOGIN = Set.of("login", "register", "forgot_password");
    private static final Set<String> GUEST = Set.of("agent_list", "agent_list_featured", "banners", "profile_detail");

    private final int port;
    private final HttpServer http;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private Store store = Store.load();

    private ApiServer(int port) throws IOException {
        this.port = port;
        Accounts a = new Accounts();
        Orders o = new Orders();
        routes.put("login", a::login);
        routes.put("register", a::register);
        routes.put("forgot_password", a::forgotPassword);
        routes.put("profile_detail", a::profileDetail);
        routes.put("update_profile", a::updateProfile);
        routes.put("change_password", a::changePassword);
        routes.put("device_token_update", a::deviceToken);
        routes.put("update_online_status", a::onlineStatus);
        routes.put("update_call_online_status", a::callOnlineStatus);
        routes.put("update_report_online_status", a::reportOnlineStatus);
        routes.put("send_mobile_otp", a::sendOtp);
        routes.put("verify_mobile_otp", a::verifyOtp);
        routes.put("contact_us", a::contactUs);
        routes.put("notifications", a::notifications);
        routes.put("agent_list", a::agentList);
        routes.put("agent_list_featured", a::agentListFeatured);
        routes.put("banners", a::banners);
        routes.put("wallet_history", o::walletHistory);
        routes.put("recharge_plans", o::rechargePlans);
        routes.put("coupon_code_list", o::coupons);
        routes.put("wallet_recharge_request", o::rechargeRequest);
        routes.put("save_wallet_recharge_transaction", o::saveTransaction);
        routes.put("send_chat_request", o::sendChatRequest);
        routes.put("send_call_request", o::sendCallRequest);
        routes.put("chat_request_accept_reject_agent", o::acceptReject);
        routes.put("chat_session_started", o::chatStarted);
        routes.put("chat_session_status", o::chatStatus);
        routes.put("chat_session_end", o::chatEnd);
        routes.put("review_on_chat_session", o::reviewChat);
        routes.put("review_on_call_session", o::reviewCall);
        routes.put("chat_session_history", o::chatHistory);
        routes.put("call_session_history", o::callHistory);
        routes.put("manual_report_types", o::reportTypes);
        routes.put("send_manual_report_request", o::sendReportRequest);
        routes.put("manual_report_history", o::reportHistory);
        routes.put("manual_report_messages", o::reportMessages);
        routes.put("send_message_on_manual_report", o::sendReportMessage);
        routes.put("review_on_manual_report", o::reviewReport);
        // The server binds only to the loopback address, so it answers this machine alone.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server on a port; when one already runs there in this process, it is reset and returned. */
    public static synchronized ApiServer start(int port) {
        ApiServer running = RUNNING.get(port);
        if (running != null) {
            running.reset();
            return running;
        }
        try {
            ApiServer server = new ApiServer(port);
            RUNNING.put(port, server);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        synchronized (ApiServer.class) {
            RUNNING.remove(port);
        }
        http.stop(0);
    }

    /** Forgets every change: the state is the seed's again. */
    public synchronized void reset() {
        store = Store.load();
    }

    /** The last OTP sent to a phone number and not yet used, or null. */
    public synchronized String otp(String phone) {
        return store.otps.get(phone);
    }

    /** The push messages sent so far: "to" (the account id), "device_token", the message's fields and "data", the FCM data value under the key "data". */
    public synchronized List<Map<String, String>> pushes() {
        return new ArrayList<>(store.pushes);
    }

    /** What the telephone provider reports when a requested call ends: it is billed like a chat, or missed at 0 s. */
    public synchronized void endCall(String callId, int seconds) {
        JsonObject call = Store.byId(store.calls, callId);
        if (call == null || !Store.str(call, "status").equals("queued"))
            throw new IllegalStateException("No queued call " + callId);
        call.addProperty("start_time", Store.now());
        if (seconds > 0)
            store.finish(call, seconds, "completed");
        else
            call.addProperty("status", "no-answer");
    }

    public int port() {
        return port;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] out;
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/uploads/") && store.uploads.containsKey(path.substring(9))) {
                out = store.uploads.get(path.substring(9));
                exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            } else {
                out = call(exchange, path).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Req.Fail f) {
            code = f.code;
            out = f.body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = Req.result(false, "Server error: " + e).toString().getBytes(StandardCharsets.UTF_8);
        }
        if (!exchange.getResponseHeaders().containsKey("Content-Type"))
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private JsonObject call(HttpExchange exchange, String path) throws IOException {
        String name = path.startsWith("/api/") ? path.substring(5) : "";
        Function<Req, JsonObject> route = routes.get(name);
        if (route == null || !exchange.getRequestMethod().equals("POST"))
            throw new Req.Fail(404, Req.result(false, "No such call: " + exchange.getRequestMethod() + " " + path));
        Multipart form = new Multipart(exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
        synchronized (this) {
            Req r = new Req(store, form, exchange.getRequestHeaders().getFirst("Host"));
            authorize(name, r);
            return route.apply(r);
        }
    }

    /**
     * The api key (every call but the session status the push handler asks for) and the access token: an unknown token
     * is 401 with "error", a deactivated account 403 with active false. Guests may browse astrologers and banners.
     */
    private void authorize(String name, Req r) {
        if (name.equals("chat_session_status"))
            return;
        if (!store.apiKey.equals(r.p("api_key")))
            throw new Req.Fail(403, Req.result(false, "Invalid api key"));
        if (NO_LOGIN.contains(name) || (GUEST.contains(name) && r.p("access_token").isEmpty()))
            return;
        JsonObject user = store.byToken(r.p("access_token"));
        if (user == null) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "Your session has expired, please log in again");
            throw new Req.Fail(401, error);
        }
        if ("0".equals(Store.str(user, "status"))) {
            JsonObject inactive = Req.result(false, "Your account has been deactivated, please contact support");
            inactive.addProperty("active", false);
            throw new Req.Fail(403, inactive);
        }
        r.me = user;
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("REST server stand-in on http://localhost:" + server.port() + "/ (Ctrl+C stops it)");
    }
}
