/*
 * Robolectric tests for the ExitAds screen, run against a local HTTP server that serves files from
 * a temporary folder. start writes the given JSON to json_ads/ads_txt1.json when there is any,
 * starts the server through TestData.serve, builds the activity and waits until its adapter is
 * set. The tests cover a served list, a missing or broken list, and offline mode with its two
 * buttons.
 */
package com.eldarel.home.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.LauncherActivity;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.R;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.TestData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ExitAdsTest {
    /**
     * JUnit deletes this folder after each test; the server serves from its root.
     */
    @Rule public TemporaryFolder served = new TemporaryFolder();
    HttpServer server;

    @After
    public void stop() {
        // Stops the server with no delay. The null check covers the offline test, which never
        // starts one.
        if (server != null) server.stop(0);
    }

    /** Serves the list (none if null); the exit screen once its grid is set. */
    ExitAds start(String json) throws Exception {
        if (json != null) {
            Files.write(new File(served.newFolder("json_ads"), "ads_txt1.json").toPath(), json.getBytes("UTF-8"));
        }
        server = TestData.serve(served.getRoot());
        ExitAds exit = Robolectric.buildActivity(ExitAds.class).setup().get();
        // Waits because the list loads asynchronously. The wait also ends for a missing or broken
        // list, which the second test relies on.
        TestData.await(() -> exit.adapter != null);
        return exit;
    }

    @Test
    public void servedListShowsOneIconPerAppAndTapOpensStorePage() throws Exception {
        ExitAds exit = start("{\"Applications\": [{\"Icon\": \"a.png\", \"Package\": \"org.example.one\"},"
                + " {\"Icon\": \"b.png\", \"Package\": \"org.example.two\"}]}");
        assertEquals(2, exit.gvAds.getChildCount());
        // Taps the second icon, so the intent should name org.example.two.
        exit.gvAds.getChildAt(1).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.example.two", store.getDataString());
    }

    @Test
    public void missingOrMalformedListLeavesGridEmpty() throws Exception {
        assertEquals(0, start(null).gvAds.getCount());
        // Stopped by hand before start replaces the field, since the @After method only stops the
        // last server.
        server.stop(0);
        // Serves a list cut off mid-entry, which must also leave the grid empty.
        assertEquals(0, start("{\"Applications\": [{\"Icon\": ").gvAds.getCount());
    }

    @Test
    public void offlineHidesGridAndHeaderAndButtonsLeave() {
        // No server is started; with the device offline, the grid and header are hidden.
        TestData.setOnline(false);
        ExitAds exit = Robolectric.buildActivity(ExitAds.class).setup().get();
        assertEquals(View.GONE, exit.gvAds.getVisibility());
        assertEquals(View.GONE, exit.txtHeadersAds.getVisibility());
        exit.findViewById(R.id.imageViewBacktoApps).performClick();
        assertEquals(LauncherActivity.class.getName(), TestData.next(exit));
        // A fresh activity is built to test the exit button on its own.
        exit = Robolectric.buildActivity(ExitAds.class).setup().get();
        exit.findViewById(R.id.imageViewExitApps).performClick();
        assertTrue(exit.isFinishing());
    }
}
