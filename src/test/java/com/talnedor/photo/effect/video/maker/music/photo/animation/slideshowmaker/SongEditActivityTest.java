/*
 * Tests the song trimming screen end to end: a generated MP3 of 104-byte, 26 ms frames is written
 * to app storage and registered with ShadowMediaPlayer, the screen is opened from the preview's
 * music button, and the trimmed bytes, the result, the new track and the preview's player are
 * checked. A second test drives the failure paths, a file that is not an MP3 and a write range
 * past the song's end, each of which must show the write_error dialog and finish the screen.
 * Worker threads post back to the main looper, so waitFor keeps idling it while polling.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.birth.datas.MyApplication;

import app.slideshow.model.ImageItem;
import app.slideshow.util.FileUtils;
import app.ui.callbacks.PlaybackEndListener;
import app.ui.callbacks.SongWriteThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SongEditActivityTest {
    /**
     * Writes the bytes under the app's files folder, makes the file the current song, and gives
     * the media player shadow a 2600 ms duration for it, which is 100 frames of 26 ms.
     */
    static File song(String name, byte[] data) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), data);
        MyApplication.songPath = file.getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(2600, 0));
        return file;
    }

    /** The worker threads post to the main looper. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s; each round idles the main looper so results
        // posted from the worker threads can arrive.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the error dialog, checks it says write_error, and presses its button. */
    static void pressErrorButton(SongEditActivity edit) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message view is compared with the string resource, so any other dialog text
        // fails here.
        assertEquals(edit.getText(R.string.write_error), ((TextView) dialog.findViewById(android.R.id.message)).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing the button must finish the screen; a dialog that only closes fails this check.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void trimmedSongPlaysInThePreview() throws Exception {
        // 100 frames of 104 bytes, 10400 bytes in all.
        byte[] mp3 = TestData.mp3(100);
        song("Anna.mp3", mp3);
        ImageItem image = new ImageItem();
        image.imagePath = TestData.addImage("Party", "a.png", Color.RED).getPath();
        MyApplication.selectedImages.add(image);
        File trimmed = new File(FileUtils.root, "trimmed.mp3");
        // The trimmed file's duration comes only from this registered media info; the test does
        // not compute it from the bytes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(trimmed.getPath()), new ShadowMediaPlayer.MediaInfo(1044, 0));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();

        preview.findViewById(R.id.ibAddMusic).performClick();
        Intent intent = shadowOf(preview).getNextStartedActivityForResult().intent;
        SongEditActivity edit = Robolectric.buildActivity(SongEditActivity.class, intent).setup().get();
        // soundFile is set once the worker thread has read the song; the bars are moved only after
        // that.
        waitFor(() -> edit.soundFile != null);
        assertTrue(shadowOf(edit.mediaPlayer).getOnCompletionListener() instanceof PlaybackEndListener);
        // Bars are in frames: 20 to 60 keeps 40 frames, bytes 2080 to 6240 of the source.
        edit.startBar.setProgress(20);
        edit.endBar.setProgress(60);
        edit.findViewById(R.id.btnSave).performClick();
        waitFor(edit::isFinishing);

        // The saved file must be exactly those bytes, from the first byte of frame 20 up to, not
        // including, frame 60.
        assertArrayEquals(Arrays.copyOfRange(mp3, 20 * 104, 60 * 104), Files.readAllBytes(trimmed.toPath()));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // musicTrack.duration must equal the 1044 ms registered for the trimmed file, so it was
        // read from the player rather than copied from the source song.
        assertEquals(1044, MyApplication.instance.musicTrack.duration);
        // Hands the OK result to the preview through its shadow, as the platform would when the
        // editor finishes.
        shadowOf(preview).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(DataSource.toDataSource(trimmed.getPath()), shadowOf(preview.mediaPlayer).getDataSource());
        assertTrue(preview.mediaPlayer.isPlaying());
    }

    @Test
    public void noMp3OrRangePastTheEndEndsInWriteError() throws Exception {
        // Text bytes contain no MP3 frame, so reading the song fails and the screen shows the
        // error on its own.
        song("notes.mp3", "no song here".getBytes());
        pressErrorButton(Robolectric.buildActivity(SongEditActivity.class).setup().get());

        song("Anna.mp3", TestData.mp3(100));
        SongEditActivity edit = Robolectric.buildActivity(SongEditActivity.class).setup().get();
        waitFor(() -> edit.soundFile != null);
        File out = new File(FileUtils.root, "past.mp3");
        // The range 90 to 110 runs past the song's 100 frames; run() is called on the test thread,
        // so the error is posted before pressErrorButton starts waiting.
        new SongWriteThread(edit, out.getPath(), 90, 110, 520, "Anna").run();
        pressErrorButton(edit);
        // Failing must leave no partial output file behind.
        assertFalse(out.exists());
    }
}
