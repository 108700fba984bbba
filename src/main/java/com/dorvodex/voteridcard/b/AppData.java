/*
 * Holds app-wide static data: an ordered table of fourteen drawable ids that the dashboard grid
 * reads by position, so its order must match the dashboard item strings, plus shared text, link
 * and interstitial ad fields.
 */
package com.dorvodex.voteridcard.b;

import com.google.android.gms.ads.InterstitialAd;
import com.dorvodex.voteridcard.R;

/**
 * Class for initializing common data for the complete app
 */

public class AppData {

    //Initializing integer array of drawables
    public static int[] drawableIds = new int[]{
            R.drawable.voteridcardstatus,
            R.drawable.searchyourname,
            R.drawable.applyonlineforregistrationnew,
            R.drawable.applyonlineforregistration,
            R.drawable.correctionofentriesinelectoral,
            R.drawable.knowyourbooth,
            R.drawable.knowyourblo,
            R.drawable.linktostateorut,
            R.drawable.votereducationchannel,
            R.drawable.pollingprocess,
            R.drawable.electronicvotingmachines,
            R.drawable.complaint,
            R.drawable.voterlist,
            R.drawable.help
    };

    /**
     * These shared static fields start as null, so any reader must check for null before using
     * them.
     */
    public static String textOne = null;
    public static String textTwo = null;
    public static String moreInfoUrl = null;

    /**
     * Being static, this ad reference outlives any single activity and stays null until some code
     * assigns it.
     */
    public static InterstitialAd interstitialAd = null;
}
