/*
 * Tests CheckTypeIntentService end to end. serve starts a JDK HttpServer on loopback port 8099
 * that answers every path with one fixed status and body. check runs the service intent that
 * MainActivity started on the test thread, then drains the main looper so queued work such as the
 * broadcast's delivery runs. footerAd reads the footer's second child, the ad beside the logo. One
 * test follows a good answer into the saved values and the footer; the other feeds failures and
 * expects nothing to change.
 */
package com.dorvodex.voteridcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvodex.voteridcard.user.CheckTypeIntentService;
import com.dorvodex.voteridcard.user.UserPreferences;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.Banner;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Runs the account type check against a server on this machine, at the port of account_server_url. */
@RunWith(RobolectricTestRunner.class)
public class CheckTypeIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(int status, String body) throws IOException {
        // Stopping first lets one test call serve several times, each time rebinding port 8099
        // with a new answer.
        stopServer();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8099), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Sending the exact byte length as the response length lets the client read the body
            // to its end and stop.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    private void check(Intent intent) {
        Robolectric.buildIntentService(CheckTypeIntentService.class, intent).create().handleIntent();
        // handleIntent calls onHandleIntent directly, so the server is contacted synchronously.
        // Idling afterwards lets the activity's BannerChange handling run before the asserts.
        MainActivityTest.idle();
    }

    private static View footerAd(MainActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.footer_logo).getParent()).getChildAt(1);
    }

    private String savedAccountType() {
        return app.getSharedPreferences("CheckAccount", Context.MODE_PRIVATE).getString("account_type", null);
    }

    @Test
    public void savesTheAnswerAndTheFooterFollowsIt() throws IOException {
        serve(200, "{\"account_type\":\"1\",\"ad_priority\":1}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MainActivityTest.idle();
        // Nothing is saved before the check, and an unset priority gives the StartApp Banner. The
        // check must then switch the footer to an AdView.
        assertTrue(footerAd(activity) instanceof Banner);

        check(shadowOf(app).getNextStartedService());
        assertEquals("1", savedAccountType());
        assertEquals(1, UserPreferences.getInstance(app).getAdPriority());
        assertEquals("BannerChange", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(footerAd(activity) instanceof AdView);
        assertEquals(View.VISIBLE, footerAd(activity).getVisibility());

        controller.destroy();
        // No receiver may stay registered after destroy, so the activity must unregister its
        // BannerChange receiver.
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void keepsWhatWasSavedWhenTheServerFails() throws IOException {
        MainActivity activity = MainActivityTest.start();
        Intent intent = shadowOf(app).getNextStartedService();
        // No server is listening yet in this test, so this first run fails to connect. The next
        // two runs get a 500 and then a 200 whose body is not JSON.
        check(intent);
        serve(500, "{\"account_type\":\"1\",\"ad_priority\":1}");
        check(intent);
        serve(200, "Not Found");
        check(intent);

        assertNull(savedAccountType());
        // The 2 was saved by the footer setup during start, which turns an unset priority into
        // StartApp's. It still being 2 shows that none of the three runs wrote anything.
        assertEquals(2, UserPreferences.getInstance(app).getAdPriority());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertTrue(footerAd(activity) instanceof Banner);
    }
}
