/*
 * Prints the start screen instead of asserting anything. It builds MainActivity through its whole
 * start-up, runs the account check service the activity started, and drains the main looper. It
 * then writes the toolbar title, the numbered dashboard titles and the class of each visible
 * footer child to standard output.
 */
package com.dorvodex.voteridcard;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvodex.voteridcard.user.CheckTypeIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: Robolectric plays the host and starts the app as Android would, then this
 * prints what the screen shows. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The host starts the account type check service that the activity asked for.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // An answer from the account server is saved and broadcast here, before anything is
        // printed. If no server answers, the check only logs and the footer keeps its first
        // choice.
        Robolectric.buildIntentService(CheckTypeIntentService.class, service).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.titletext)).getText());
        GridView grid = activity.findViewById(R.id.dashgrid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh item view, so titles are read
            // even for items the grid has not laid out.
            View item = grid.getAdapter().getView(i, null, grid);
            System.out.println("  " + (i + 1) + ". " + ((TextView) item.findViewById(R.id.title)).getText());
        }
        ViewGroup footer = (ViewGroup) activity.findViewById(R.id.footer_logo).getParent();
        for (int i = 0; i < footer.getChildCount(); i++) {
            if (footer.getChildAt(i).getVisibility() == View.VISIBLE) {
                System.out.println("Footer shows: " + footer.getChildAt(i).getClass().getName());
            }
        }
    }
}
