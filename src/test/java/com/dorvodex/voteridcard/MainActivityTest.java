/*
 * Drives MainActivity through Robolectric. start builds it through resume and idles the main
 * looper. Each test then clicks grid items, the back view, menu items or dialog buttons, and
 * checks the title, back visibility, loaded URL, started intents, toasts and permission requests.
 * idle, goOffline and start are shared with the other test classes. The app keeps state in statics
 * (MainActivity.webView and AppData fields), which these tests read directly.
 */
package com.dorvodex.voteridcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvodex.voteridcard.b.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs everything queued on the main looper, such as fragment transactions and posted
     * callbacks, so the asserts see the settled screen.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null active network counts as offline, as the "Internet Not Available" alert and toast in
     * the offline tests show.
     */
    static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.titletext)).getText().toString();
    }

    private static int backVisibility(MainActivity activity) {
        return activity.findViewById(R.id.back).getVisibility();
    }

    private static void openPage(MainActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.dashgrid);
        // Uses the grid's laid-out child at that position, so only items the grid has actually
        // created can be opened this way.
        grid.getChildAt(position).performClick();
        idle();
    }

    private static void pressBackButton(MainActivity activity) {
        activity.findViewById(R.id.back).performClick();
        idle();
    }

    @Test
    public void startsOnTheDashboard() {
        MainActivity activity = start();
        assertEquals(app.getString(R.string.app_name), title(activity));
        // On the dashboard the back view is INVISIBLE rather than GONE, so it keeps its space in
        // the toolbar.
        assertEquals(View.INVISIBLE, backVisibility(activity));
        // The title is shown in the custom titletext view, so the action bar's own title flag must
        // be off.
        assertEquals("title shown once", 0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        GridView grid = activity.findViewById(R.id.dashgrid);
        String[] titles = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            titles[i] = ((TextView) item.findViewById(R.id.title)).getText().toString();
        }
        // 14 is the size of dashborad_items, and the grid shows every entry in the array's order.
        assertEquals(14, titles.length);
        assertArrayEquals(app.getResources().getStringArray(R.array.dashborad_items), titles);
    }

    @Test
    public void tappingAnItemOpensItsPage() {
        MainActivity activity = start();
        openPage(activity, 4);
        assertEquals(app.getResources().getStringArray(R.array.dashborad_items)[4], title(activity));
        assertEquals(View.VISIBLE, backVisibility(activity));
        // A grid position maps to the entry at the same index of all_urls, loaded in the WebView
        // that WebViewFragment published.
        assertEquals(app.getResources().getStringArray(R.array.all_urls)[4],
                shadowOf(MainActivity.webView).getLastLoadedUrl());
    }

    @Test
    public void backStepsThroughThePageThenReturnsToTheDashboardThenLeaves() {
        MainActivity activity = start();
        openPage(activity, 1);
        WebView page = MainActivity.webView;
        // Two history entries make canGoBack true, so the first back key goes back inside the page
        // instead of leaving it.
        shadowOf(page).pushEntryToHistory(page.getUrl());
        shadowOf(page).pushEntryToHistory("https://eci.gov.in/link");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown returns true when it consumed the back key by calling goBack exactly once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(page.canGoBack());

        // The toolbar back view returns to the dashboard. The page fragment's onDestroyView then
        // clears MainActivity.webView.
        pressBackButton(activity);
        assertEquals(app.getString(R.string.app_name), title(activity));
        assertEquals(View.INVISIBLE, backVisibility(activity));
        assertNull(MainActivity.webView);
        assertEquals(14, ((GridView) activity.findViewById(R.id.dashgrid)).getAdapter().getCount());
        assertFalse(activity.isFinishing());

        // On the dashboard the system back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreationKeepsTheOpenPageAndItsBackTarget() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        openPage(controller.get(), 2);
        // recreate() saves and restores state, so the WebViewFragment comes back with its "URL"
        // argument and loads the same page again.
        MainActivity activity = controller.recreate().get();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof WebViewFragment);
        assertEquals(app.getResources().getStringArray(R.array.all_urls)[2], shadowOf(MainActivity.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, backVisibility(activity));
        pressBackButton(activity);
        // After recreation the back view must still lead to the dashboard rather than finish the
        // activity.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashboardFragment);
        assertFalse(activity.isFinishing());
        activity = controller.recreate().get();
        idle();
        // A second recreate checks that the restored dashboard is not replaced by the page again.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashboardFragment);
    }

    @Test
    public void interstitialShowsOnTheSecondPageForAccountTypeZeroOnly() {
        MainActivity activity = start();
        // For an account type other than "1", start already loads the interstitial.
        assertTrue(AppData.interstitialAd.isLoaded());
        openPage(activity, 0);
        pressBackButton(activity);
        assertTrue(AppData.interstitialAd.isLoaded());
        // navCount counts page opens since the last ad. The first open only raises it to 1, and no
        // ad shows.
        assertEquals(1, activity.navCount);

        ((GridView) activity.findViewById(R.id.dashgrid)).getChildAt(1).performClick();
        // The second open shows the ad, after which isLoaded reads false, and navCount resets to
        // 0. After idle(), the close callback loads a new ad.
        assertFalse("shown", AppData.interstitialAd.isLoaded());
        assertEquals(0, activity.navCount);
        idle();
        assertTrue("loaded again after closing", AppData.interstitialAd.isLoaded());

        // The account check may turn the account into type "1": then no ad shows.
        app.getSharedPreferences("CheckAccount", Context.MODE_PRIVATE).edit().putString("account_type", "1").commit();
        // With type "1" saved, two more opens raise navCount to 2 without showing the ad. This
        // shows the type is read at each open, not only at start.
        pressBackButton(activity);
        openPage(activity, 2);
        pressBackButton(activity);
        openPage(activity, 3);
        assertTrue(AppData.interstitialAd.isLoaded());
        assertEquals(2, activity.navCount);
    }

    @Test
    public void accountTypeOneLoadsNoInterstitial() {
        // Clearing the static shared with other tests means the null below can only come from
        // start skipping the interstitial.
        AppData.interstitialAd = null;
        app.getSharedPreferences("CheckAccount", Context.MODE_PRIVATE).edit().putString("account_type", "1").commit();
        start();
        assertNull(AppData.interstitialAd);
    }

    @Test
    public void moreInfoListsEntriesThatOpenInMoreInfoWebView() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.moreinfo);
        idle();
        assertEquals("More Info", title(activity));
        assertEquals(View.VISIBLE, backVisibility(activity));
        // Opening More Info from the menu does not count toward the interstitial.
        assertEquals(0, activity.navCount);

        // The list is the fragment's root view, the only child put in content_frame.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0);
        shadowOf(list).performItemClick(1);
        // The tapped entry's URL travels through the static AppData.moreInfoUrl, not through the
        // intent.
        assertEquals(app.getResources().getStringArray(R.array.moreinfo_urls)[1], AppData.moreInfoUrl);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreInfoWebView.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareStartsAChooserForPlainText() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Voter ID Card Application", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("DOWNLOAD VOTER ID CARD MOBILE APP"));
    }

    @Test
    public void moreAppsOpensTheMarketOnlineAndToastsOffline() {
        MainActivity activity = start();
        // Activities started during start-up are cleared, so the next one read is the market
        // intent.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).clickMenuItem(R.id.moreapps);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());

        goOffline();
        shadowOf(activity).clickMenuItem(R.id.moreapps);
        // Offline, the menu item starts no activity and only shows a toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineAtStartShowsTheAlertThatOkCloses() {
        goOffline();
        start();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Internet Not Available", ((TextView) alert.findViewById(R.id.description)).getText().toString());
        // The OK view inside the alert's custom layout dismisses it.
        alert.findViewById(R.id.ok).performClick();
        assertFalse(alert.isShowing());
    }

    @Test
    public void storagePermissionsAreRequestedAndAnswered() {
        MainActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Code 200 is what onRequestPermissionsResult matches on. When neither permission is
        // granted, both go in one request.
        assertEquals(200, request.requestCode);
        assertArrayEquals(new String[]{READ, WRITE}, request.requestedPermissions);

        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{granted, granted});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());

        // Any denied entry gives the denied toast. Without a rationale, no dialog is shown.
        activity.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{granted, denied});
        assertEquals("Permission Denied, App Will Not Work Properly.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyTheMissingPermissionIsRequestedAndMatchedByIndex() {
        // With READ already granted, only WRITE is requested. The single result at index 0 must
        // then be matched to WRITE, not to READ.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        MainActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
        activity.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedWithRationaleAsksAgainOnOkAndClosesOnCancel() {
        MainActivity activity = start();
        // A rationale for READ makes a denial show an AlertDialog. OK requests both permissions
        // again with code 200, and Cancel finishes the activity.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        String[] asked = first.requestedPermissions;
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        activity.onRequestPermissionsResult(200, asked, denied);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(200, again.requestCode);
        assertArrayEquals(new String[]{READ, WRITE}, again.requestedPermissions);
        assertFalse(activity.isFinishing());

        activity.onRequestPermissionsResult(200, asked, denied);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
