/*
 * Tests AppHelper.setupFooterAd on a started MainActivity. The saved priority picks the ad placed
 * as the footer's second child: 1 gives an AdMob AdView, 2 a StartApp Banner. Any other value is
 * treated as 2 and saved as 2.
 */
package com.dorvodex.voteridcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.dorvodex.voteridcard.b.AppHelper;
import com.dorvodex.voteridcard.user.UserPreferences;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FooterAdTest {

    /** Sets the footer up with the given saved priority and returns the ad put beside the logo. */
    private static View setUp(MainActivity activity, int priority) {
        UserPreferences.getInstance(activity).setAdPriority(priority);
        AppHelper.setupFooterAd(activity);
        ViewGroup footer = (ViewGroup) activity.findViewById(R.id.footer_logo).getParent();
        // setUp runs twice in one test, so each call must replace the earlier ad rather than add
        // another one.
        assertEquals("the logo and one ad", 2, footer.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.footer_logo).getVisibility());
        // The logo is still visible right after setup. The tests below find it GONE only after the
        // main looper has run.
        MainActivityTest.idle();
        return footer.getChildAt(1);
    }

    @Test
    public void priorityPicksTheAdThatReplacesTheLogo() {
        MainActivity activity = MainActivityTest.start();
        View ad = setUp(activity, 1);
        assertTrue(ad instanceof AdView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.footer_logo).getVisibility());

        ad = setUp(activity, 2);
        assertTrue(ad instanceof Banner);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.footer_logo).getVisibility());
    }

    @Test
    public void unknownPrioritiesBecomeStartAppAndAreSaved() {
        MainActivity activity = MainActivityTest.start();
        for (int priority : new int[]{0, 3}) {
            assertTrue(setUp(activity, priority) instanceof Banner);
            assertEquals(2, UserPreferences.getInstance(activity).getAdPriority());
        }
    }
}
