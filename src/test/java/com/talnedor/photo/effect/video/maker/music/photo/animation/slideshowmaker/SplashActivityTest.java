/*
 * Checks that SplashActivity is the app's launcher entry, that its start button opens
 * LauncherActivity and finishes the splash, and that its interstitial ad is ready after setup and
 * is shown on start, as seen from the log the ad code writes.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherActivityStartsAndStartOpensHome() {
        // Limiting the launcher intent to this package makes resolveActivity answer with the app's
        // own launcher activity, whatever else is installed.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(SplashActivity.class.getName(), launcher.activityInfo.name);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.txtStart).performClick();

        // Takes the next activity started without a result; the splash must also be finishing so
        // back does not return to it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void interstitialLoadsAndIsShownOnStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.interstitialAd.a());
        splash.findViewById(R.id.txtStart).performClick();
        // Showing the ad is seen only through its log, so the test looks for a message mentioning
        // interstitial under that tag.
        assertTrue(ShadowLog.getLogsForTag("AdsStandIn").stream().anyMatch(log -> log.msg.contains("interstitial")));
    }
}
