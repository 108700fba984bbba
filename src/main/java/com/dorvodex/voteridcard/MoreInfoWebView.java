/*
 * Shows one web page in a WebView whose link clicks stay inside it, with a progress bar visible
 * from the first load until a page finishes. The page loads only when NetworkChecker reports a
 * connection; otherwise an alert is shown instead. A certificate error stops the load and shows a
 * dialog whose OK button closes the screen. Any exception during setup is ignored, and the footer
 * ad is set up afterwards in every case.
 */
package com.dorvodex.voteridcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dorvodex.voteridcard.b.AppData;
import com.dorvodex.voteridcard.b.AppHelper;
import com.dorvodex.voteridcard.b.NetworkChecker;

/**
 * A full-screen page that loads AppData.moreInfoUrl in a WebView, with JavaScript and zoom enabled.
 */
public class MoreInfoWebView extends Activity  {


    WebView webView;
    ProgressBar progressBar;
    NetworkChecker networkChecker;
    String url;
    int retryCount = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.moreinfo_webview);
        webView = findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        networkChecker = new NetworkChecker(getApplicationContext());
        webView.setWebViewClient(new WebViewClient());
        // A wide viewport with overview mode fits desktop-width pages to the screen, and built-in
        // zoom lets the user enlarge them.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        progressBar = findViewById(R.id.progressBar2);
        // The URL is read once at creation, so later changes to AppData.moreInfoUrl do not affect
        // a page that is already open.
        url= AppData.moreInfoUrl;
        try {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the link here and returning true keeps navigation inside this
                    // WebView.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
                    // Cancelling refuses the connection, so nothing from the page is shown; the
                    // dialog explains why. For SSL_EXPIRED, the text reads "The certificate has
                    // expired. The page cannot be loaded." A code not listed keeps the generic
                    // "Certificate error." prefix.
                    handler.cancel();
                    progressBar.setVisibility(View.GONE);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(MoreInfoWebView.this);
                    final AlertDialog dialog = builder.create();
                    String message = "Certificate error.";
                    switch (error.getPrimaryError()) {
                        case SslError.SSL_NOTYETVALID:
                            message = "The certificate is not yet valid.";
                            break;
                        case SslError.SSL_EXPIRED:
                            message = "The certificate has expired.";
                            break;
                        case SslError.SSL_IDMISMATCH:
                            message = "The certificate Hostname mismatch.";
                            break;
                        case SslError.SSL_UNTRUSTED:
                            message = "The certificate authority is not trusted.";
                            break;
                    }
                    message += " The page cannot be loaded.";

                    // Tell the user that the page was not loaded because of the certificate error
                    dialog.setTitle("SSL Certificate Error");
                    dialog.setMessage(message);

                    dialog.setButton(
                            DialogInterface.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    finish();
                                }
                            });

                    dialog.show();

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The bar is made visible only before the first load, so link loads that
                    // follow run without it.
                    progressBar.setVisibility(View.GONE);
                }
            });

            // The connection is checked only once, here; nothing reloads the page if the network
            // comes back later.
            if (networkChecker.isConnected()) {

                progressBar.setVisibility(View.VISIBLE);
                webView.loadUrl(url);

            } else {

                AppHelper.showAlertDialog(MoreInfoWebView.this, "Internet Not Available");
            }
        } catch (Exception ignored) {

        }
        AppHelper.setupFooterAd(MoreInfoWebView.this);
    }

    View.OnClickListener noopClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {

        }
    };



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {

            Intent intent = new Intent(MoreInfoWebView.this, MoreInfoFragment.class);
            startActivity(intent);
            overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
            // Finish Activity
            finish();

        }
    };

}
