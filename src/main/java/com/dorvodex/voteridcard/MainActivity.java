/*
 * Hosts one content frame and swaps screens into it, keeping the toolbar title and back arrow in
 * step through backTarget. On start it restores or creates the dashboard and checks the network.
 * It asks for storage permissions on API 23 and later and starts the account-type service. It also
 * ties the footer ad to "BannerChange" broadcasts and, for account type "0", preloads an
 * interstitial. Screens opened through showFragment get a URL from the all_urls array and are
 * counted in navCount. Once two are counted, each one tries to show the interstitial. Back first
 * walks the static WebView's history, then returns to the dashboard, then falls through to the
 * default handling.
 */
package com.dorvodex.voteridcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvodex.voteridcard.b.AppData;
import com.dorvodex.voteridcard.b.AppHelper;
import com.dorvodex.voteridcard.user.CheckTypeIntentService;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity  {
    TextView titleText;
    ImageView backButton;
    /**
     * Sets where Back leads: null means the default Back handling, and "a" means return to the
     * dashboard. It also decides whether the toolbar back arrow is visible.
     */
    String backTarget;
    private Fragment currentFragment;
    /**
     * When non-null, onKeyDown sends the Back key to this WebView's history before any screen
     * change. Nothing in this class assigns it.
     */
    public static WebView webView;
    private AdRequest adRequest;
    String accountType;
    /**
     * Counts navigations made through showFragment. At 2 or more, showAdIfDue tries an
     * interstitial, and the count returns to 0 only when one is actually shown.
     */
    int navCount=0;


    /****************************
     * RunTime Permission Codes
     * *************************/
    String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Holds the missing permissions in read-then-write order. onRequestPermissionsResult depends
     * on that same order to find each permission's result.
     */
    List<String> pendingPermissions = new ArrayList<>();
    /**
     * Both flags start true, so a permission that was already held, and therefore never requested,
     * counts as granted.
     */
    boolean readGranted = true;
    boolean writeGranted = true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        // The toolbar must be set up before the restore block, because updateBackButton reads
        // backButton.
        setupToolbar();
        if (savedInstanceState != null) {
            //Restore the fragment's instance
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
            backTarget = savedInstanceState.getString("backTarget");
            updateBackButton();
        }
        // On a fresh start, or when no fragment was saved, the dashboard is shown.
        if (currentFragment == null) {
            currentFragment = new DashboardFragment();
        }
        titleText.setText(getString(R.string.app_name));
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment).commit();
        if (!AppHelper.isInternetAvailable(this)) {
            AppHelper.showAlertDialog(MainActivity.this, "Internet Not Available");
        }

        // Storage permissions are requested at runtime only from API 23. Below that, no request is
        // made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            if (!hasStoragePermissions()) {
                requestStoragePermissions();
            }
        }

        // Starting the account type check service
        startService(new Intent(MainActivity.this, CheckTypeIntentService.class));



        // Broadcast Receiver
         bannerFilter = new IntentFilter("BannerChange");
         // Any "BannerChange" broadcast re-runs the footer ad setup for this activity.
         bannerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppHelper.setupFooterAd(MainActivity.this);
            }
        };
        registerReceiver(bannerReceiver, bannerFilter);


        // The footer ad is also set up right away, so it does not wait for a first broadcast.
        AppHelper.setupFooterAd(MainActivity.this);
        //======= Loading Account Type ===========
        loadAccountType();
    }

    /**
     * Returns true only when both permissions are held. It also appends each missing permission
     * to pendingPermissions, so it must run before requestStoragePermissions.
     */
    private boolean hasStoragePermissions() {
        int readPermisson = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");

        if (readPermisson != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
        }

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }

        return readPermisson == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[pendingPermissions.size()]), 200);
    }

    /**
     * Handles only request code 200, which requestStoragePermissions sends. Each flag is read at
     * the index its permission had in pendingPermissions, which matches grantResults because the
     * request array was built from that list. For example, if only write was missing,
     * pendingPermissions is [WRITE], grantResults[0] decides writeGranted, and readGranted stays
     * true. An empty grantResults changes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 200: {
                if (grantResults.length > 0) {
                    Log.d("Result",String.valueOf(grantResults));
                    if (pendingPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                        readGranted = grantResults[pendingPermissions.indexOf("android.permission.READ_EXTERNAL_STORAGE")] == PackageManager.PERMISSION_GRANTED;
                    }
                    if (pendingPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        writeGranted = grantResults[pendingPermissions.indexOf("android.permission.WRITE_EXTERNAL_STORAGE")] == PackageManager.PERMISSION_GRANTED;
                    }

                    Log.d("Result",String.valueOf(readGranted));
                    Log.d("Result",String.valueOf(writeGranted));

                    if (readGranted && writeGranted) {
                        AppHelper.showToast(MainActivity.this, "Permission Granted");
                    } else {
                        AppHelper.showToast(MainActivity.this, "Permission Denied, App Will Not Work Properly.");
                        // When write was denied and the system would show a rationale for reading
                        // storage, a dialog offers to ask again for both permissions. OK
                        // re-requests with code 200, so this method runs again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!writeGranted) {
                                if (shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                                    showConfirmDialog("You need to allow access to the permissions.",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                        requestPermissions(
                                                                storagePermissions,
                                                                200);
                                                    }
                                                }
                                            });
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Cancel always closes the activity; only OK runs the caller's listener.
     */
    private void showConfirmDialog(String message,
                                   DialogInterface.OnClickListener okClickListener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", okClickListener)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
    }

    /**
     * A missing "account_type" reads as "0", which is the only value that preloads an interstitial
     * here.
     */
    private void loadAccountType() {
        // After Loading MainActivity
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("CheckAccount", MODE_PRIVATE);
        accountType = sharedPreferences.getString("account_type", "0");
        if (accountType.equalsIgnoreCase("0")) {
            loadInterstitialAd();
        }
    }

    /**
     * Creates the shared interstitial in AppData and starts loading it. The close listener
     * requests a fresh ad so one is ready for the next show. Any exception during setup is
     * swallowed, and the app continues without the ad.
     */
    private void loadInterstitialAd() {
        try {
            AppData.interstitialAd = new InterstitialAd(this);
            adRequest = new AdRequest.Builder().build();
            AppData.interstitialAd.setAdUnitId(getResources().getString(R.string.str_interstitial_ads_key));
            AppData.interstitialAd.loadAd(adRequest);
            AppData.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AppData.interstitialAd.loadAd(adRequest);
                }
            });

        } catch (Exception ignored) {

        }
    }

    /**
     * The preference is read again on every call, so a change to account_type after startup takes
     * effect. "1" never shows an ad, and any other value shows one only if it has finished
     * loading. While no ad is loaded, navCount keeps growing, so each later navigation tries
     * again.
     */
    private void showInterstitialAd() {
        try {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("CheckAccount", MODE_PRIVATE);
            String accountType = sharedPreferences.getString("account_type", "0");
            if (accountType.equalsIgnoreCase("1")) {
                // Do Nothing
            } else {
                if (AppData.interstitialAd.isLoaded()) {
                    AppData.interstitialAd.show();
                    navCount=0;
                    AppData.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AppData.interstitialAd.loadAd(adRequest);
                        }
                    });
                }
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * The action bar's own title is hidden and titleText is used instead, so each screen change
     * sets titleText itself.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleText = toolbar.findViewById(R.id.titletext);
        backButton = toolbar.findViewById(R.id.back);
        updateBackButton();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * INVISIBLE, unlike GONE, keeps the arrow's space in the toolbar layout.
     */
    private void updateBackButton() {
        if (backTarget == null) {
            backButton.setVisibility(View.INVISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                AppHelper.shareApp(MainActivity.this);
                break;
            case R.id.moreapps:
                AppHelper.rateApp(MainActivity.this);
                break;
            // More Info goes into the same frame, and backTarget "a" makes both Back and the arrow
            // return to the dashboard. The superclass is still called afterwards, and its result
            // is returned.
            case R.id.moreinfo:
                titleText.setText("More Info");
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MoreInfoFragment()).commit();
                backTarget = "a"; // Back Target is Dashboard
                updateBackButton();
                break;

        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a caller-supplied fragment with a "URL" argument resolved from pos. getUrl must run
     * before updateBackButton because it sets backTarget and counts the navigation. Arguments are
     * attached before the commit, since they must be set before the fragment is added.
     */
    public void showFragment(Fragment f, String title, int pos) {
        titleText.setText(title);
        Bundle args = new Bundle();
        args.putString("URL", getUrl(pos, title));
        currentFragment = f;
        currentFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, f).commit();
        updateBackButton();
        showAdIfDue();
    }

    private void showAdIfDue() {
        if (navCount>=2){
            showInterstitialAd();
        }
    }

    /**
     * For pos 0 to 13, returns that entry of the all_urls array (for example, pos 3 gives
     * all_urls[3]) and sets backTarget to "a". Any other pos returns null and leaves backTarget
     * unchanged, but the navigation is still counted.
     */
    private String getUrl(int pos, String title) {
        String url = null;
        navCount+=1;
        if(pos>=0 && pos<=13){
            // Setting back target to all views
            backTarget="a";
            switch (pos){
                case 0: url = getResources().getStringArray(R.array.all_urls)[0]; break;
                case 1: url = getResources().getStringArray(R.array.all_urls)[1]; break;
                case 2: url = getResources().getStringArray(R.array.all_urls)[2]; break;
                case 3: url = getResources().getStringArray(R.array.all_urls)[3]; break;
                case 4: url = getResources().getStringArray(R.array.all_urls)[4]; break;
                case 5: url = getResources().getStringArray(R.array.all_urls)[5]; break;
                case 6: url = getResources().getStringArray(R.array.all_urls)[6]; break;
                case 7: url = getResources().getStringArray(R.array.all_urls)[7]; break;
                case 8: url = getResources().getStringArray(R.array.all_urls)[8]; break;
                case 9: url = getResources().getStringArray(R.array.all_urls)[9]; break;
                case 10: url = getResources().getStringArray(R.array.all_urls)[10]; break;
                case 11: url = getResources().getStringArray(R.array.all_urls)[11]; break;
                case 12: url = getResources().getStringArray(R.array.all_urls)[12]; break;
                case 13: url = getResources().getStringArray(R.array.all_urls)[13]; break;

            }
        }
        return url;
    }

    // ================ WebView back navigation
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here only while the WebView has history to go back to. At its first
        // page, the key falls through to the default key handling.
        if ((webView != null) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Created and registered in onCreate, and unregistered in onDestroy.
     */
    BroadcastReceiver bannerReceiver;
    IntentFilter bannerFilter;



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the screen that is shown, which currentFragment may no longer be after Back.
        getSupportFragmentManager().putFragment(outState, "mContent", getSupportFragmentManager().findFragmentById(R.id.content_frame));
        // Saving backTarget keeps the arrow visibility and Back behaviour across recreation, since
        // onCreate reads it back.
        outState.putString("backTarget", backTarget);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(bannerReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
       handleBackPress();
    }

    /**
     * Screens are swapped with replace and no back stack, so for "a" Back builds a new dashboard
     * and resets the title and arrow itself. A null target uses the default Back handling. Any
     * other non-null value matches no case, and Back then does nothing.
     */
    private void handleBackPress() {
        if(backTarget!=null){
            Log.d("BackOption",backTarget);
            switch (backTarget){
                case "a":
                    // Setting Dashboard as back
                    titleText.setText(getString(R.string.app_name));
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new DashboardFragment()).commit();
                    backTarget=null;
                    updateBackButton();
                    break;

            }
        }else{
            Log.d("BackOption","Null");
            super.onBackPressed();
        }

    }
}
