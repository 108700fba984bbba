/*
 * Runs once per start on the IntentService worker thread: a GET to account_server_url, a full read
 * of the body, JSON parsing, two saves, then the broadcast. Both values are stored before
 * "BannerChange" is sent, so a receiver reacting to it already reads the new ones.
 */
package com.dorvodex.voteridcard.user;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.dorvodex.voteridcard.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the account server for the account type and the footer ad's priority, saves both, and
 * sends "BannerChange" so that the open screen sets its footer ad up again. When the server can't
 * be reached or answers something else, what was saved stays and nothing is sent.
 */
public class CheckTypeIntentService extends IntentService {

    public CheckTypeIntentService() {
        super("CheckTypeIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getString(R.string.account_server_url)).openConnection();
            // Connecting and reading are each capped at 10 seconds. An unreachable or stalled
            // server therefore ends in an exception caught below, instead of holding the worker
            // thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.d("CheckType", "Server answered " + connection.getResponseCode());
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // Any of these cases throws before anything is saved, and the catch below only
                // logs it: the body isn't JSON, a key is missing, or ad_priority can't be read as
                // an int.
                JSONObject answer = new JSONObject(body.toString("UTF-8"));
                String accountType = answer.getString("account_type");
                int adPriority = answer.getInt("ad_priority");
                // MainActivity reads the account type under this name and key.
                getSharedPreferences("CheckAccount", MODE_PRIVATE).edit()
                        .putString("account_type", accountType).apply();
                UserPreferences.getInstance(this).setAdPriority(adPriority);
                sendBroadcast(new Intent("BannerChange"));
            } finally {
                // Runs on every path, including the early return for a status other than 200.
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.d("CheckType", "Account type not checked: " + e);
        }
    }
}
