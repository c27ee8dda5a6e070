/*
 * Checks the player screen for a saved song. ShadowMediaPlayer is told that the song's file lasts
 * 185 s, so the title, total and running times, the play/pause toggle, export, back handling and a
 * missing file can all be checked without real audio. play() writes the file, registers its media
 * info and returns the set-up controller, so a test can drive later lifecycle steps itself.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.birth.datas.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Editor_SongPlayTest {
    /**
     * The resource id the button's drawable was made from, used to tell the play icon from the
     * pause icon.
     */
    static int icon(ImageView button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** The player screen on a saved song "Anna" of 185 s. */
    static ActivityController<Editor_SongPlay> play() throws Exception {
        File song = Editor_MakeSongTest.saved("Anna");
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), TestData.mp3(40));
        // Media info is keyed by the absolute path, so the screen has to open this same path;
        // 185000 ms is shown as 03:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(185000, 0));
        return Robolectric.buildActivity(Editor_SongPlay.class, new Intent().putExtra("downloadedsongname", "Anna")).setup();
    }

    @Test
    public void playsSongWithTitleTimesToggleAndExport() throws Exception {
        Editor_SongPlay player = play().get();
        File song = Editor_MakeSongTest.saved("Anna");

        assertEquals("Happy Birthday : Anna", player.titleText.getText().toString());
        assertEquals("03:05", player.totalTimeText.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
        // Advancing the main looper by 65.5 s lets the progress updates run, and the elapsed 65 s
        // shows as 01:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65500));
        assertEquals("01:05", player.currentTimeText.getText().toString());

        player.playButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.mcplay, icon(player.playButton));
        player.playButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.mcpause, icon(player.playButton));

        // Export opens image selection and leaves the song's absolute path in
        // MyApplication.songPath.
        player.findViewById(R.id.exportvideo).performClick();
        assertEquals(ImageSelectionActivity.class.getName(), TestData.next(player));
        assertEquals(song.getAbsolutePath(), MyApplication.songPath);
    }

    @Test
    public void backWhilePlayingStopsAndFreesThePlayer() throws Exception {
        ActivityController<Editor_SongPlay> screen = play();
        Editor_SongPlay player = screen.get();
        // As on a device, a call the player's state does not allow throws.
        shadowOf(player.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        player.onBackPressed();
        assertTrue(player.isFinishing());
        // After the finish, the rest of the lifecycle is run; the player must end in the END
        // state, released, and progressTask must no longer be queued on the handler.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
        assertFalse(player.handler.hasCallbacks(player.progressTask));
    }

    @Test
    public void aMissingSongSaysSoAndClosesTheScreen() {
        // A device runs only onCreate and onDestroy for a screen that finishes in onCreate.
        Editor_SongPlay player = Robolectric.buildActivity(Editor_SongPlay.class,
                new Intent().putExtra("downloadedsongname", "Nobody")).create().get();
        // The screen must finish inside onCreate and show a toast when the named song has no file.
        assertTrue(player.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
