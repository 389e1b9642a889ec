package com.zaltefen.astrochakrascience;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.zaltefen.astrochakrascience.models.ResponseLoginRegister;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.SessionStorage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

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
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
        params.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), email));
        params.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), password));
        ResponseLoginRegister response = MyApplication.getInstance().getApiInterface().login(params).execute().body();
        SessionStorage.saveUserDetail(context, response.getUserInfo());
        return response.getUserInfo();
    }
}
