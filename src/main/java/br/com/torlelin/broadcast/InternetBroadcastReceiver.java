/*
 * Reacts to each broadcast it receives by writing a verbose log line and querying the system
 * connectivity service for the active network.
 */
package br.com.torlelin.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

public class InternetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Used as the log tag.
     */
    private final String NETWORK_STATUS = "Status da Conexao";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.v(NETWORK_STATUS, "Status da conexao foi alterado");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        cm.getActiveNetworkInfo();

    }

}
