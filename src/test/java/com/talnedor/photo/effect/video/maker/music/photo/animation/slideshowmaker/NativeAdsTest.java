/*
 * Opens five screens in turn and checks that each one's R.id.adsViewMain holds a
 * UnifiedNativeAdView as its first child, with a headline that shows the expected ad text.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    @Test
    public void eachScreenBindsTheDeliveredAdIntoAdsViewMain() {
        // The player needs a song it can open.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Editor_MakeSongTest.saved("Anna").getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The same intent is passed to every screen; the player needs the song name, and the
        // others are simply given it too.
        Intent song = new Intent().putExtra("downloadedsongname", "Anna");
        for (Class<? extends Activity> screen : Arrays.asList(LauncherActivity.class, Editor_MakeSong.class,
                Editor_SongCreation.class, Editor_SongPlay.class, ImageEditActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen, song).setup().get();
            UnifiedNativeAdView ad = (UnifiedNativeAdView) ((ViewGroup) activity.findViewById(R.id.adsViewMain)).getChildAt(0);
            // The screen's class name is the assertion message, so a failure names the screen.
            assertEquals(screen.getName(), "Stand-in ad", ((TextView) ad.getHeadlineView()).getText().toString());
        }
    }
}
