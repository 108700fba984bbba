/*
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): only the members this app calls.
 * It fetches nothing and serves a blank ad.
 */
package com.startapp.android.publish.banner;

import android.app.Activity;
import android.view.View;

public class Banner extends View {
    private BannerListener bannerListener;

    public Banner(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /** Once attached to a window, the blank ad arrives on the main thread. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (bannerListener != null) {
                    // This always reports an ad; StartApp may call onFailedToReceiveAd or onClick,
                    // which this stub never does.
                    bannerListener.onReceiveAd(Banner.this);
                }
            }
        });
    }
}
