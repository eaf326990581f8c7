/*
 * Reports whether the device has a connected network, using the application instance so no
 * activity is needed.
 */
package net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lordabex.easyuninstaller.App;

public final class ConnectivityChecker {
    private ConnectivityChecker() {
    }

    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network gives false, as does one that exists but is not connected.
        return network != null && network.isConnected();
    }
}
