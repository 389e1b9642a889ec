package com.zaltefen.astrochakrascience;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltefen.astrochakrascience.models.ResponseLoginRegister;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.SessionStorage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Runs each test against a fresh REST server stand-in on the app's base URL, with no one logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;
    protected Context context;

    @Before
    public void startServer() {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        context = RuntimeEnvironment.getApplication();
        new SessionStorage(context);
        SessionStorage.clearAll(context);
        // A phone always has an Android id; the app sends it as device_id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @AfterClass
    public static void stopServer() {
        if (server != null)
            server.stop();
        server = null;
    }

    /** Runs the main looper (where the app's network answers arrive) until the condition holds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through the app's API, as LoginActivity does, and keeps the user in the session. */
    protected UserInfoModel login(String email, String password) throws Exception {
        ResponseLoginRegister response = body(api().login(params("email", email, "password", password)));
        SessionStorage.saveUserDetail(context, response.getUserInfo());
        return response.getUserInfo();
    }

    /** Sets this account's chat status on the server, as its owner's other device would. */
    protected static void setOnlineStatus(String token, String status) {
        serverCall("update_online_status", token, "online_status", status);
    }

    /** The account of this access token as the server keeps it (device and statuses included). */
    protected static JsonObject serverAccount(String token) {
        return serverCall("profile_detail", token).getAsJsonObject("data");
    }

    /** Posts a call to the server as another device of this account would, with fields given as name, value. */
    protected static JsonObject serverCall(String call, String token, String... fields) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("api_key", Constants.API_KEY).addFormDataPart("access_token", token);
        for (int i = 0; i < fields.length; i += 2)
            form.addFormDataPart(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url("http://localhost:" + ApiServer.DEFAULT_PORT + "/api/" + call).post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected static HashMap<String, RequestBody> params(String... keyValues) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
        for (int i = 0; i < keyValues.length; i += 2)
            params.put(keyValues[i], RequestBody.create(MediaType.parse("multipart/form-data"), keyValues[i + 1]));
        return params;
    }

    protected static ApiInterface api() {
        return MyApplication.getInstance().getApiInterface();
    }

    protected static <T> T body(Call<T> call) {
        try {
            return call.execute().body();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
