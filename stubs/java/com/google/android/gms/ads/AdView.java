/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt here): only the members this app calls.
 * It fetches nothing and serves a blank ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The blank ad arrives on the main thread after this call, as a real one answers later. */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    // This always reports success, while AdMob may call onAdFailedToLoad instead.
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
