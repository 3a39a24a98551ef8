/*
 * Reports whether the system has a connected active network, using the application context so it
 * works without an activity.
 */
package ir.telnotix.behyaab.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ir.telnotix.behyaab.BehyaabApp;

public class ConnectivityHelper {
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) BehyaabApp.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network yields null, which counts as offline.
        return info != null && info.isConnected();
    }
}
