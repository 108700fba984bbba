/*
 * Tests MoreInfoWebView, which loads AppData.moreInfoUrl. setPage sets that static before every
 * test because the activity reads it when it starts. Online, the activity shows progressBar2 and
 * loads the page in webView1. Offline, it loads nothing and shows the "Internet Not Available"
 * alert. An SSL error cancels the load, hides the progress bar, explains the error in an
 * AlertDialog, and finishes the activity when OK is pressed.
 */
package com.dorvodex.voteridcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvodex.voteridcard.b.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreInfoWebViewTest {
    private static final String PAGE = "https://voters.eci.gov.in/";

    @Before
    public void setPage() {
        AppData.moreInfoUrl = PAGE;
    }

    private static MoreInfoWebView start() {
        return Robolectric.buildActivity(MoreInfoWebView.class).setup().get();
    }

    @Test
    public void onlineShowsProgressAndLoadsTheChosenPage() {
        MoreInfoWebView activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar2).getVisibility());
        assertEquals(PAGE, shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void offlineLoadsNothingAndShowsTheAlert() {
        MainActivityTest.goOffline();
        MoreInfoWebView activity = start();
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // Equal window tokens mean the alert is attached to this activity's window, not to another
        // context.
        assertSame("alert sits on the activity's window", activity.getWindow().getAttributes().token, alert.getWindow().getAttributes().token);
        assertEquals("Internet Not Available", ((TextView) alert.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void sslErrorCancelsTheLoadAndTellsWhy() {
        MoreInfoWebView activity = start();
        WebView webView = activity.findViewById(R.id.webView1);
        final boolean[] cancelled = {false};
        // Records a call to cancel(), the only handler method the test checks.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        // Calls the client the activity installed directly, as the WebView would when a
        // certificate check fails.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler,
                new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, PAGE));
        assertTrue(cancelled[0]);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar2).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // SSL_EXPIRED must give exactly this text, which the test pins.
        assertEquals("The certificate has expired. The page cannot be loaded.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivityTest.idle();
        assertTrue(activity.isFinishing());
    }
}
