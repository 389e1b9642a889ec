/*
 * Fragment counterpart of the activity base: it shows and dismisses the progress dialog and shows
 * error alerts with a default message. On account deactivation it clears SessionStorage and
 * returns to LoginActivity. Every helper uses getActivity() as its context, so it relies on the
 * fragment being attached.
 */
package com.zaltefen.astrochakrascience.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;

public abstract class BaseFragment extends Fragment {

    public static void clearCache(Context context) {
        SessionStorage.clearAll(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    public void showProgressDialog() {
        try {
            // getActivity() is null once the fragment is detached; the resulting exception is
            // caught and only logged, as in dismissProgressDialog.
            getActivity().runOnUiThread(() -> Utils.progress_show(getActivity()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            Utils.progress_dismiss(getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The context and loadingMessage arguments are not used; only enable chooses between showing
     * and dismissing.
     */
    public void enableLoadingBar(Context context, boolean enable, String loadingMessage) {
        if (enable) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    public void onError(String error) {
        onErrorToast(error);
    }

    public void onErrorToast(String error) {
        // Null or empty text falls back to R.string.msg_default_error.
        if (error != null && !error.isEmpty()) {
            Utils.showErrorAlert(getActivity(), error);
        } else {
            Utils.showErrorAlert(getActivity(), getString(R.string.msg_default_error));
        }
    }

    public void dialogAccountDeactivate(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getString(R.string.text_warning));
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(getString(R.string.btn_ok),
                (dialog, id) -> {
                    dialog.cancel();
                    UserLogoutDeleteAccount();
                });

        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.setOnShowListener(dialog1 -> {
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setTextColor(getResources().getColor(R.color.colorAccent));
        });
        dialog.show();
    }

    /**
     * Clears stored session data and leaves for LoginActivity; unlike the activity version, it
     * does not sign out of Firebase.
     */
    private void UserLogoutDeleteAccount() {
        clearCache(getActivity());

        redirectLogin();
    }

    private void redirectLogin() {

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Only CLEAR_TOP is set here; finishAffinity on the host then finishes it and the
        // activities below it in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finishAffinity();
    }

}
