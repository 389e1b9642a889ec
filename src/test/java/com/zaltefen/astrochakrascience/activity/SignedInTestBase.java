package com.zaltefen.astrochakrascience.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltefen.astrochakrascience.AppTestBase;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.expert.PagerAdapter;
import com.zaltefen.astrochakrascience.utils.Constants;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

import apiserver.ApiServer;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Picks a history month as a user does, and reads an account as the server keeps it. */
public abstract class SignedInTestBase extends AppTestBase {

    /** Taps the history's calendar icon; sets the picker to the month (0-based) and confirms unless month is -1. */
    protected static DatePicker pickMonth(View history, int year, int month) {
        history.findViewById(R.id.ivFilter).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        DatePicker picker = (DatePicker) shadowOf(dialog).getView();
        if (month >= 0) {
            picker.updateDate(year, month, 1);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        return picker;
    }

    /** Opens a tab of a history pager, picks June 2024 and waits for its rows. */
    protected static RecyclerView june2024(ViewPager pager, int tab, int rows) {
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View page = ((PagerAdapter) pager.getAdapter()).getItem(tab).getView();
        pickMonth(page, 2024, 5);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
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
}
