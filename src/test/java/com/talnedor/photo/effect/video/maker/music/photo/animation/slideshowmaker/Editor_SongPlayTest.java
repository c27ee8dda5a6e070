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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Editor_SongPlayTest {
    static int icon(ImageView button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsSongWithTitleTimesToggleAndExport() throws Exception {
        File song = Editor_MakeSongTest.saved("Anna");
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), TestData.mp3(40));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(185000, 0));
        Editor_SongPlay player = Robolectric.buildActivity(Editor_SongPlay.class,
                new Intent().putExtra("downloadedsongname", "Anna")).setup().get();

        assertEquals("Happy Birthday : Anna", player.titleText.getText().toString());
        assertEquals("03:05", player.totalTimeText.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65500));
        assertEquals("01:05", player.currentTimeText.getText().toString());

        player.playButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.mcplay, icon(player.playButton));
        player.playButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.mcpause, icon(player.playButton));

        player.findViewById(R.id.exportvideo).performClick();
        assertEquals(ImageSelectionActivity.class.getName(), TestData.next(player));
        assertEquals(song.getAbsolutePath(), MyApplication.savedTheme);
    }
}
