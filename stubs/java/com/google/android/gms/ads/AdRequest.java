/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt here): only the members this app calls.
 * It fetches nothing and serves a blank ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
