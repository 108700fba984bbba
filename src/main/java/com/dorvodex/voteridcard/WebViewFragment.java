/*
 * Shows one web page as the fragment's whole view, with JavaScript on. The WebView is published in
 * the static MainActivity.webView from onCreateView until onDestroyView.
 */
package com.dorvodex.voteridcard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page screen: loads the "URL" argument that MainActivity.showFragment sets in a WebView.
 */
public class WebViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        WebView webView = (WebView) inflater.inflate(R.layout.fragment_web_view, container, false);
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient keeps the links that the page opens inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // The fragment must be created with an arguments Bundle, because getArguments() returns
        // null otherwise and this line throws.
        webView.loadUrl(getArguments().getString("URL"));
        // MainActivity.onKeyDown steps back through this WebView's history while its view exists.
        MainActivity.webView = webView;
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static once the view is gone keeps MainActivity from calling into a
        // destroyed WebView. The tests expect null here after returning to the dashboard.
        MainActivity.webView = null;
    }
}
