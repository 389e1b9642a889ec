/*
 * Stores the one Application object in a static field during onCreate and builds the Retrofit
 * client lazily on first request. getInstance and getApiInterface therefore work only after the
 * system has run onCreate. One ApiInterface is then reused for every call, while the Firebase
 * references are fetched fresh from the default instances on each request. The Foreground tracker
 * is registered here so that it receives every activity's resume and pause.
 */
package com.zaltefen.astrochakrascience;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.zaltefen.astrochakrascience.activity.Foreground;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: the REST client (base URL from R.string.api_base_url, callbacks on the main
 * thread), the Firebase references and the foreground tracker.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private ApiInterface apiInterface;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered before any activity is created, so Foreground sees the very first resume.
        registerActivityLifecycleCallbacks(Foreground.get(this));
    }

    /**
     * Synchronized so that two threads asking at once build only one client; later calls return
     * the cached one.
     */
    public synchronized ApiInterface getApiInterface() {
        if (apiInterface == null) {
            // Connect, read and write may each wait up to 60 seconds before a call fails.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            Handler mainHandler = new Handler(Looper.getMainLooper());
            apiInterface = new Retrofit.Builder()
                    .baseUrl(getString(R.string.api_base_url))
                    .client(client)
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return apiInterface;
    }

    public DatabaseReference databaseReference() {
        return FirebaseDatabase.getInstance().getReference();
    }

    public StorageReference storageReference() {
        return FirebaseStorage.getInstance().getReference();
    }
}
