/*
 * Answers whether the device has a connected active network, through ConnectivityManager.
 */
package com.jalsator.texttospeechyuanli.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * True when a network connection is up.
     */
    public static boolean isNetworkEnabled(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, read as offline; being connected does not prove a server
        // is reachable.
        return info != null && info.isConnected();
    }
}
