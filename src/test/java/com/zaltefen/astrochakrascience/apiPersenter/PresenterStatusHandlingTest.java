/*
 * Runs WalletHistoryPresenter against a JDK HttpServer on the port of R.string.api_base_url, so
 * the presenter's real HTTP client reaches a server whose reply each test sets. The server records
 * each request's path and body in requests. Recorder turns every listener callback into a short
 * string. walletHistory makes one call and waits until three events exist, idling the main looper
 * between checks so that callbacks posted there run. The expected lists fix the order as loader
 * on, loader off, then the outcome; on network failure the toast comes between the two loader
 * events.
 */
package com.zaltefen.astrochakrascience.apiPersenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.listener.WalletHistoryListener;
import com.zaltefen.astrochakrascience.models.ResponseWalletHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The presenters' status rules (200, 402, error bodies, deactivation, network failure), through
 * WalletHistoryPresenter against a local server on the port of R.string.api_base_url.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterStatusHandlingTest {

    private Context context;
    private HttpServer server;
    /**
     * Volatile because the server handler reads code and body on its own thread, while the test
     * thread writes them before each call.
     */
    private volatile int code;
    private volatile String body;
    /**
     * Each entry is "path body"; entries are added on the server thread under a lock on the list
     * itself.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * One Recorder serves every call in a test; walletHistory clears its events before each call.
     */
    private final Recorder view = new Recorder();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Only the port is taken from the configured base URL; the server itself binds to
        // localhost.
        int port = URI.create(context.getString(R.string.api_base_url)).getPort();
        // A backlog of 0 lets HttpServer use the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            // The body is read in full before replying; a multipart body includes each part's
            // headers, which is what lets the checks look for name="api_key".
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                synchronized (requests) {
                    requests.add(exchange.getRequestURI().getPath() + " " + bytes.toString(StandardCharsets.UTF_8));
                }
            }
            // The length sent is the UTF-8 byte count, because sendResponseHeaders takes a fixed
            // byte length and non-ASCII text would differ from the character count.
            byte[] answer = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void okBodyReachesTheViewAndLoaderGoesOff() {
        // avl_balance arrives as the string "150.5" and is expected to reach onSuccess unchanged.
        List<String> events = walletHistory(200, "{\"status\":true,\"message\":\"ok\",\"avl_balance\":\"150.5\",\"data\":[{}]}");

        assertEquals(Arrays.asList("loading true", "loading false", "success 150.5"), events);
        // The recorded request is the failure message, so a wrong path shows what was actually
        // sent.
        assertTrue(requests.get(0), requests.get(0).startsWith("/api/wallet_history "));
        assertTrue(requests.get(0).contains("name=\"api_key\""));
    }

    @Test
    public void paymentRequiredIsSuccessWithNull() {
        // For 402 the presenter reports success with a null response, and the message in the body
        // is ignored.
        assertEquals(Arrays.asList("loading true", "loading false", "success null"),
                walletHistory(402, "{\"message\":\"ignored\"}"));
    }

    @Test
    public void errorBodyGoesToOnErrorWithErrorBeforeMessage() {
        // The text comes from message, but error wins when both keys exist ("Wrong" over "Other");
        // a body that is not JSON, or has neither key, gives null.
        assertEquals("error Bad input", last(walletHistory(400, "{\"message\":\"Bad input\"}")));
        assertEquals("error Wrong", last(walletHistory(422, "{\"error\":\"Wrong\",\"message\":\"Other\"}")));
        assertEquals("error null", last(walletHistory(500, "not json")));
        assertEquals("error null", last(walletHistory(400, "{}")));
    }

    @Test
    public void deactivationOn401WithErrorOrActiveFalse() {
        // Deactivation follows either a 401 with an error key or a 403 whose body has active false
        // (then message is used); a 401 carrying only message is an ordinary error.
        assertEquals("deactivate Account blocked", last(walletHistory(401, "{\"error\":\"Account blocked\"}")));
        assertEquals("deactivate Off", last(walletHistory(403, "{\"active\":false,\"message\":\"Off\"}")));
        assertEquals("error Expired", last(walletHistory(401, "{\"message\":\"Expired\"}")));
    }

    @Test
    public void networkFailureToastsAndHidesLoader() {
        // With the server stopped before the call, no HTTP status comes back at all, and the
        // presenter toasts the check-internet string instead.
        server.stop(0);

        assertEquals(Arrays.asList("loading true", "toast " + context.getString(R.string.msg_check_internet_connection), "loading false"),
                walletHistory(200, "{}"));
    }

    @Test
    public void statusUpdateWithoutViewIsStillSent() {
        // This presenter gets no view, so there are no listener events to wait on; the reply is
        // set directly and the test waits for the request to arrive.
        code = 200;
        body = "{\"status\":true,\"message\":\"done\"}";
        HashMap<String, RequestBody> params = params();
        params.put("online_status", RequestBody.create(MediaType.parse("multipart/form-data"), "offline"));

        new DeviceTokenUpdatePresenter().update_online_status(context, false, params);
        waitFor(() -> requests.size() == 1);
        // Runs whatever the presenter has posted to the main thread while no view is attached.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(requests.get(0), requests.get(0).startsWith("/api/update_online_status "));
        assertTrue(requests.get(0).contains("offline"));
    }

    /**
     * Uses a fresh presenter on every call. It returns a copy of the events, so the next call's
     * clear leaves lists already returned unchanged.
     */
    private List<String> walletHistory(int code, String body) {
        this.code = code;
        this.body = body;
        view.events.clear();
        WalletHistoryPresenter presenter = new WalletHistoryPresenter();
        presenter.setView(view);
        presenter.walletHistory(context, true, params());
        // Callbacks posted to the main looper run only when Robolectric idles it, so each check
        // idles first; otherwise waitFor would give up after 10 seconds.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return view.done();
        });
        return new ArrayList<>(view.events);
    }

    private static HashMap<String, RequestBody> params() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), "key"));
        return params;
    }

    /**
     * Polls every 10 ms for up to 10 seconds and then fails with "no callback"; an interrupt also
     * fails the test.
     */
    private static void waitFor(Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.get()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("no callback");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Gives the outcome event, which is the last one when an HTTP reply arrived; throws if the
     * list is empty.
     */
    private static String last(List<String> events) {
        return events.get(events.size() - 1);
    }

    private static class Recorder implements WalletHistoryListener {
        final List<String> events = new ArrayList<>();

        /**
         * Three events mark a finished call: two loader changes and one outcome of any kind.
         */
        boolean done() {
            return events.size() >= 3;
        }

        @Override
        public void onSuccess(ResponseWalletHistory response) {
            // A null response is recorded as "success null", which keeps it apart from a real
            // balance.
            events.add("success " + (response == null ? null : response.getAvl_balance()));
        }

        @Override
        public void enableLoadingBar(Context context, boolean enable, String loadingMessage) {
            // Only the flag is kept; the context and the loading message are dropped.
            events.add("loading " + enable);
        }

        @Override
        public void onErrorToast(String message) {
            events.add("toast " + message);
        }

        @Override
        public void onError(String message) {
            events.add("error " + message);
        }

        @Override
        public void dialogAccountDeactivate(String message) {
            events.add("deactivate " + message);
        }
    }
}
