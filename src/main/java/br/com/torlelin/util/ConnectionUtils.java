/*
 * Judges connectivity from the ConnectivityManager's active network alone; no active network
 * counts as offline.
 */
package br.com.torlelin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionUtils {

    /**
     * True when the device has an active network that is connected or connecting.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A network still connecting counts as connected, so callers may start a request before
        // the link is fully up.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
