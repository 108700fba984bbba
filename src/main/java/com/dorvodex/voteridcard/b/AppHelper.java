/*
 * Offers stateless static helpers that screens call for connectivity checks, short messages,
 * sharing, alert dialogs, opening the store and footer banners. The footer path is the least
 * obvious: setupFooterAd reads an ad priority from UserPreferences, normalises it to 1 or 2 and
 * writes it back. It then puts a hidden AdMob or StartApp banner in the slot after the footer logo
 * and hands it to the matching loader. Each loader keeps the logo visible until its ad arrives,
 * swaps visibility on success and restores the logo on failure.
 */
package com.dorvodex.voteridcard.b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dorvodex.voteridcard.R;
import com.dorvodex.voteridcard.user.UserPreferences;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;

/**
 * Helper class for functional operations
 */

public class AppHelper {

    /**
     * Method to check internet availability
     * @param context current context window
     * @return true if connected else false
     */
    public static boolean isInternetAvailable(Context context){
        // A fresh checker is made per call; it returns false when there is no active network,
        // otherwise the network's connected-or-connecting state.
        return new NetworkChecker(context).isConnected();
    }

    /**
     * Shows Toast with given text
     *
     * @param text text to be shown
     */
    public static void showToast(Context context, String text){
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a plain-text ACTION_SEND intent with a fixed subject and body; exceptions from
     * starting it, such as no app that can share, are only printed.
     */
    public static void shareApp(Context context){
        try {
            String body = "Dear Reader,\n" +
                    "        Please don’t waste time in searching details about Voter Id Card on google. Get all the details about Voter Id Card in one place. Download Voter Id Card app and save time and enjoy benefits of this app.\n\n" +
                    "DOWNLOAD VOTER ID CARD MOBILE APP\n\n" +
                    "For Android : https://play.google.com/store/apps/details?id=com.dorvodex.voteridcard&hl=en\n\n" +
                    "For iOS (iTunes): Coming Soon";
            String sub = "Voter ID Card Application";
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
            // Wrapping in a chooser shows the app picker every time, even if the user has set a
            // default share target.
            context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows custom dialog to show alert
     * @param context current context
     * @param text text to be displayed
     */
    public static void showAlertDialog(final Context context, String text){
        // The title is removed and the window background made transparent, so only the custom
        // layout's own background shows.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The content view must be set before findViewById, otherwise the description and ok views
        // would be null.
        dialog.setContentView(R.layout.dialog_custom_alert);
        TextView description = dialog.findViewById(R.id.description);
        description.setText(text);

        TextView ok = dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling dismisses the dialog, which is the only way out besides the back key.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Method for opening the publisher's page on google play
     * @param context current activity window
     */
    public static void rateApp(Context context){
        // Connectivity is checked first so that, when offline, the user gets a toast instead of
        // the store opening with nothing to load.
        boolean isInternetConnected = new NetworkChecker(context).isConnected();
        if(isInternetConnected){
            try {
                // A market: link needs a store app; without one startActivity throws, and the
                // exception is only printed.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Apps+Ltd")));
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            Toast.makeText(context, "Internet Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Initialize footer add to the activity
     * @param activity Activity to initialize footer
     */
    public static void setupFooterAd(final Activity activity){
        // The whole setup sits in a try so that a failure here does not crash the calling
        // activity; the logo then stays as it is.
        try {
            UserPreferences preferences = UserPreferences.getInstance(activity);
            int currentPriority = preferences.getAdPriority();
            Log.d("Type ", currentPriority+"");
            // Any stored value other than 1 or 2 becomes 2; for example, a stored 0 or 5 gives 2,
            // and a stored 1 stays 1.
            if(currentPriority == 0){
                currentPriority = 2;
            }else if(currentPriority == 1 || currentPriority == 2){

            }else{
                currentPriority = 2;
            }
            // Writing the value back means the next call reads an already normalised priority.
            preferences.setAdPriority(currentPriority);
            //admob start app load banner
            final ImageView footerLogo = activity.findViewById(R.id.footer_logo);
            // The slot at index 1 of the logo's parent holds the ad; removing whatever sits there
            // keeps repeated calls from stacking banners.
            final ViewGroup parent = (ViewGroup) footerLogo.getParent();
            //Set footer logo as default
            footerLogo.setVisibility(View.VISIBLE);
            if(parent.getChildCount() > 1){
                Log.d("Hiding", "" + parent.getChildAt(1));
                parent.removeViewAt(1);
            }
            // Both ad views are built on every call, but only the one that matches the priority is
            // added to the layout.
            final AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(activity.getResources().getString(R.string.str_banner_ads_key));
            final Banner banner = new Banner(activity);

            // Both start hidden, so the logo fills the footer until an ad actually loads.
            adView.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
            Log.d("Type ", currentPriority+"");
            // A priority of 1 selects AdMob and 2 selects StartApp; after normalisation no other
            // value reaches this point.
            if(currentPriority == 1){
                parent.addView(adView, 1);
                loadAdmobFooter(adView, footerLogo);
            }else if(currentPriority == 2){
                parent.addView(banner, 1);
                loadStartAppFooter(banner, footerLogo);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void loadAdmobFooter(final AdView adView, final ImageView footerLogo) {
        Log.d("Hiding ", "Load Admob");
        // The logo acts as a placeholder while the request is pending.
        footerLogo.setVisibility(View.VISIBLE);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("Hiding", "Hiding Footer in Admob");
                // On success the logo is hidden and the banner shown in its place.
                footerLogo.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // On failure the logo comes back and the empty banner is hidden, so the footer
                // never stays blank.
                footerLogo.setVisibility(View.VISIBLE);
                adView.setVisibility(View.GONE);
            }
        });
    }

    public static void loadStartAppFooter(final Banner banner, final ImageView footerLogo) {
        Log.d("Hiding ", "From StartApp");
        // As with AdMob, the logo stays visible until the banner reports an ad.
        footerLogo.setVisibility(View.VISIBLE);
        // Create listener to catch Banner events
        BannerListener bannerListener = new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                Log.d("Hiding", "Hiding Footer in StartApp");
                footerLogo.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                footerLogo.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View view) {

            }
        };

        // The listener must be attached for the receive and fail callbacks to toggle visibility;
        // without it the banner would stay hidden.
        banner.setBannerListener(bannerListener);
    }
}
