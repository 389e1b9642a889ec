package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** One call to the stand-in server: its form fields and files, the caller (null for a guest) and the state. */
final class Req {
    final Store s;
    final Map<String, String> fields;
    final Map<String, byte[]> files;
    final String host;
    JsonObject me;

    Req(Store s, Multipart form, String host) {
        this.s = s;
        this.fields = form.fields;
        this.files = form.files;
        this.host = host;
    }

    /** A field's trimmed value, "" when it was not sent. */
    String p(String key) {
        String v = fields.get(key);
        return v == null ? "" : v.trim();
    }

    /** The first of these fields that was sent. */
    String first(String... keys) {
        for (String key : keys)
            if (!p(key).isEmpty())
                return p(key);
        return "";
    }

    String need(String key, String message) {
        if (p(key).isEmpty())
            throw fail(message);
        return p(key);
    }

    String myId() {
        return Store.str(me, "id");
    }

    static JsonObject result(boolean status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok(String message) {
        return result(true, message);
    }

    static JsonObject ok(String message, JsonElement data) {
        JsonObject o = result(true, message);
        o.add("data", data);
        return o;
    }

    /** A broken rule: HTTP 200 with status false and the message. */
    static Fail fail(String message) {
        return new Fail(200, result(false, message));
    }

    /** An answer other than the call's own: an error status with its JSON body. */
    static final class Fail extends RuntimeException {
        final int code;
        final JsonObject body;

        Fail(int code, JsonObject body) {
            super(body.toString(), null, false, false);
            this.code = code;
            this.body = body;
        }
    }
}
