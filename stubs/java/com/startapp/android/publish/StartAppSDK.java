/*
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): only the members this app calls.
 * It fetches nothing and serves a blank ad.
 */
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
    /**
     * Empty body: nothing is initialized here, unlike StartApp's init.
     */
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
