package com.dorvodex.voteridcard.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Class for checking internet connectivity
 */

public class NetworkChecker {

    //context of the current activity window
    Context context;

    //ConnectivityManager
    ConnectivityManager connectivityManager;

    //NetworkInfo
    NetworkInfo networkInfo;

    //last connection state read from an active network
    boolean connected;

    /**
     * Constructor initializing the conetxt
     * @param context context
     */
    public NetworkChecker (Context context){
        this.context = context;
    }

    /**
     * Method to check whether network is available or not
     * @return returns boolean of internet availability
     */
    public boolean isConnected () {
        // The service and network info are read again on every call, so the answer reflects the
        // current state.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isAvailable;
        // No active network means offline.
        if (networkInfo == null) {
            isAvailable = false;
        }
        else {
            // A network that is still connecting counts as available. The connected field keeps
            // its previous value when there is no active network.
            connected = networkInfo.isConnectedOrConnecting();
            isAvailable = connected;
        }
        return isAvailable;
    }
}
