/*
 * Keeps one UserPreferences per application context in a static field. Each getter and setter
 * opens the "UserPreferences" file afresh, so the values live in SharedPreferences, not in the
 * object.
 */
package com.dorvodex.voteridcard.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in SharedPreferences
 */
public class UserPreferences {

    private static UserPreferences instance;

    private final Context context;

    private UserPreferences(Context context) {
        this.context = context;
    }

    /**
     * Returns the one instance, bound to the application context
     *
     * @param context any context of the app
     */
    public static synchronized UserPreferences getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The check is by identity: a different application context replaces the instance. Any
        // context passed in is reduced to its application context, so an activity is never stored
        // here.
        if (instance == null || instance.context != appContext) {
            instance = new UserPreferences(appContext);
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Priority of the footer ad: 1 for AdMob, 2 for StartApp; 0 when never set
     */
    public int getAdPriority() {
        return preferences().getInt("ad_priority", 0);
    }

    public void setAdPriority(int adPriority) {
        // apply() writes to disk in the background, but a getAdPriority that follows in the same
        // process already sees the new value.
        preferences().edit().putInt("ad_priority", adPriority).apply();
    }
}
