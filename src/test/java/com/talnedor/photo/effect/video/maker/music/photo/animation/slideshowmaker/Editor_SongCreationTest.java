/*
 * Checks the saved-songs list. Songs are written into the saved folder, where the screen lists the
 * .mp3 files by name without extension. A row's delete button removes that row's file, and tapping
 * a row opens the player with the song name as an extra.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Editor_SongCreationTest {
    /**
     * Finds the laid-out row whose title is exactly name, and fails the test when no row matches.
     */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.audiosongtitle)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void listsSavedSongsDeletesAndOpensOne() throws Exception {
        File folder = Editor_MakeSongTest.saved("Anna").getParentFile();
        folder.mkdirs();
        // cover.jpg is there to show that files that are not mp3 are left out, which is why two
        // rows are expected.
        for (String name : new String[]{"Anna.mp3", "Ben.mp3", "cover.jpg"}) {
            Files.write(new File(folder, name).toPath(), TestData.mp3(4));
        }
        Editor_SongCreation songs = Robolectric.buildActivity(Editor_SongCreation.class).setup().get();
        RecyclerView list = songs.findViewById(R.id.list1);
        assertEquals(2, list.getChildCount());

        row(list, "Ben").findViewById(R.id.dltbtn).performClick();
        // Runs the posted work so the list rebinds after the delete before its rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertFalse(new File(folder, "Ben.mp3").exists());
        assertTrue(new File(folder, "Anna.mp3").exists());

        row(list, "Anna").performClick();
        Intent play = shadowOf(songs).getNextStartedActivity();
        assertEquals(Editor_SongPlay.class.getName(), play.getComponent().getClassName());
        // The player reads the song name from the extra "downloadedsongname".
        assertEquals("Anna", play.getStringExtra("downloadedsongname"));
    }
}
