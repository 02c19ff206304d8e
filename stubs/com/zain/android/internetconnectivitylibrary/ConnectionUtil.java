// Stand-in for InternetConnectivityLibrary's ConnectionUtil, over Android's ConnectivityManager.
package com.zain.android.internetconnectivitylibrary;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

public final class ConnectionUtil {
    private final ConnectivityManager connectivityManager;

    public interface ConnectionStateListener {
        void onAvailable(boolean isAvailable);
    }

    public ConnectionUtil(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** ConnectivityManager.TYPE_MOBILE (0), TYPE_WIFI (1) or another type of the connected network; -1 when offline. */
    public int getActiveNetworkType() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /** Tells the listener each time a network with internet access comes up (true) or goes down (false). */
    public void onInternetStateListener(final ConnectionStateListener listener) {
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        connectivityManager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                listener.onAvailable(true);
            }

            @Override
            public void onLost(Network network) {
                listener.onAvailable(false);
            }
        });
    }
}
