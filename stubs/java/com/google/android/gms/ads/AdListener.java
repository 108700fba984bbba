/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt here): only the members this app calls.
 * It fetches nothing and serves a blank ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
