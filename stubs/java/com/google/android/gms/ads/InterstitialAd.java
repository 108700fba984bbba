/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt here): only the members this app calls.
 * It fetches nothing and serves a blank ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The blank ad is loaded on the main thread after this call. */
    public void loadAd(AdRequest adRequest) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This sets the flag without calling onAdLoaded, which AdMob calls once a load
                // succeeds.
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad, which the user then closes. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    // Only onAdClosed fires here; AdMob calls onAdOpened first.
                    adListener.onAdClosed();
                }
            }
        });
    }
}
