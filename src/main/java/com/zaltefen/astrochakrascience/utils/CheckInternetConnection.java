/*
 * Reports whether an active network exists and is connected; a missing ConnectivityManager and no
 * active network both give false.
 */
package com.zaltefen.astrochakrascience.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternetConnection {

    public static boolean isInternetConnection(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;

        if (connectivityManager != null) {
            activeNetwork = connectivityManager.getActiveNetworkInfo();
        }

        // Connected means a network link exists, which does not prove that internet hosts are
        // reachable.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
