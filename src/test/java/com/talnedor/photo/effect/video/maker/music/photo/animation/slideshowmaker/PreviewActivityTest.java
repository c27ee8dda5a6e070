/*
 * Runs every preview check twice through the parameterized runner, once on PreviewActivity and
 * once on PreviewMusicActivity. open() selects three images, writes a song and points
 * MyApplication.songPath at it, and registers a 2.6 s duration for the player's copy in
 * FileUtils.tempDir. It then builds the screen, runs the service intent the screen started and
 * waits for the media player. The tests read the slideshow ticks queued on the main looper's
 * message queue, the seek bar, the theme, frame and duration lists, and Done.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import static com.birth.datas.Service.ImageCreatorServiceTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.birth.datas.MyApplication;
import com.birth.datas.Service.ImageCreatorService;

import app.slideshow.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.function.BooleanSupplier;

/** The preview's jobs, run in PreviewActivity and in its twin PreviewMusicActivity. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PreviewActivityTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Each run is named by its screen class through {0}.
        return Arrays.asList(new Object[][]{{PreviewActivity.class}, {PreviewMusicActivity.class}});
    }

    @ParameterizedRobolectricTestRunner.Parameter
    public Class<? extends PreviewActivity> screen;

    /** Opens the screen on three images and a song; runs the service it starts. */
    public static PreviewActivity open(Class<? extends PreviewActivity> screen) throws Exception {
        selectThreeImages();
        File song = new File(MyApplication.instance.getFilesDir(), "song.mp3");
        Files.write(song.toPath(), TestData.mp3(100));
        MyApplication.songPath = song.getPath();
        File copy = new File(FileUtils.tempDir, "temp.mp3");
        // The player is expected to open the copy in tempDir, not the song at songPath, so the
        // 2600 ms duration is keyed by the copy's path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(copy.getPath()), new ShadowMediaPlayer.MediaInfo(2600, 0));
        PreviewActivity activity = Robolectric.buildActivity(screen).setup().get();
        // Robolectric records started services without running them, so the recorded intent is
        // passed to run.
        run(shadowOf(MyApplication.instance).getNextStartedService());
        waitFor(() -> activity.mediaPlayer != null);
        return activity;
    }

    public static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 500 rounds of a 20 ms sleep plus 20 ms of main-looper time, failing the test when
        // they run out; the sleep lets background threads work, and the idle runs what they
        // posted.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 500);
            Thread.sleep(20);
            idle(20);
        }
    }

    /** The ticks queued, as times from since: one per tick chain. */
    public static String ticks(PreviewActivity activity, long since) {
        String ticks = "";
        // Walks the main queue's private message list through its fields mMessages and next. For
        // each message whose callback is slideshowController, it appends a space and that
        // message's due time minus since: " 100" is one tick due 100 ms later, and "" means no
        // tick is queued.
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
            ticks += m.getCallback() == activity.slideshowController ? " " + (m.getWhen() - since) : "";
        }
        return ticks;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static View row(RecyclerView list, int row, int id) {
        // Measuring and laying out at 2000 by 2000 makes the list bind a holder for the row before
        // it is looked up.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 2000);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void playsTheFramesWithTheLoopingSong() throws Exception {
        PreviewActivity activity = open(screen);
        // The seek bar is expected to span 60 frames, and the end time to read 00:04.
        assertEquals(60, activity.timeSeekBar.getMax());
        assertEquals("00:04", activity.endTimeView.getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying() && activity.mediaPlayer.isLooping());
        // The screen plays one tick chain, though the open resumes playback more than once.
        assertEquals(1, ticks(activity, 0).split(" ").length - 1);
        // A tap pauses, another resumes.
        activity.findViewById(R.id.video_clicker).performClick();
        idle(1000);
        // After a pause, a second passes with no tick queued and the player stopped.
        assertEquals("", ticks(activity, 0));
        assertFalse(activity.mediaPlayer.isPlaying());
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.video_clicker).performClick();
        // Resuming queues one tick 100 ms ahead.
        assertEquals(" 100", ticks(activity, now));
        // A pause and resume before the next tick also leave one chain.
        now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.video_clicker).performClick();
        activity.findViewById(R.id.video_clicker).performClick();
        assertEquals(" 100", ticks(activity, now));
        assertTrue(activity.mediaPlayer.isPlaying());
        // Seeking stops at the frames made so far; frame 45 is half green, half blue.
        MyApplication.instance.framePaths.subList(50, 60).clear();
        activity.advanceFrame();
        activity.onStartTrackingTouch(activity.timeSeekBar);
        activity.timeSeekBar.setProgress(55);
        assertEquals(50, activity.timeSeekBar.getProgress());
        activity.timeSeekBar.setProgress(45);
        activity.onStopTrackingTouch(activity.timeSeekBar);
        // Waits until the pixel at (10, 10) has a blue value above 100, meaning frame 45 is shown.
        waitFor(() -> Color.blue(((BitmapDrawable) activity.previewImageView.getDrawable()).getBitmap().getPixel(10, 10)) > 100);
    }

    @Test
    public void anotherThemeDropsTheOldFramesAndMakesItsOwn() throws Exception {
        PreviewActivity activity = open(screen);
        row(activity.rvTheme, 1, R.id.clickableView).performClick();
        // Choosing theme 1 is expected to delete the FADE frame folder and start the service
        // again; running that service makes 60 SLIDE frames, and playback moves on.
        waitFor(() -> !FileUtils.themeDir("FADE").exists() && shadowOf(MyApplication.instance).peekNextStartedService() != null);
        run(shadowOf(MyApplication.instance).getNextStartedService());
        assertEquals(60, FileUtils.themeDir("SLIDE").list().length);
        waitFor(() -> activity.timeSeekBar.getProgress() > 0);
    }

    @Test
    public void aFrameIsLaidOverThePreviewAndWrittenAsPng() throws Exception {
        PreviewActivity activity = open(screen);
        row(activity.rvFrame, 1, R.id.clickableView).performClick();
        assertNotNull(activity.frameImageView.getDrawable());
        // A preview opened later shows the frame still chosen.
        assertNotNull(open(screen).frameImageView.getDrawable());
        // The helper is expected to return the frame file's MIME type, which must be PNG, and row
        // 0 then clears the overlay.
        assertEquals("image/png", assert480By720(FileUtils.frameFile.getPath()));
        row(activity.rvFrame, 0, R.id.clickableView).performClick();
        assertNull(activity.frameImageView.getDrawable());
    }

    @Test
    public void secondsPerImageSetTheTicksTheTimesAndTheNextStart() throws Exception {
        PreviewActivity activity = open(screen);
        activity.findViewById(R.id.ibAddDuration).performClick();
        idle(1000);
        // Opening the duration sheet pauses the slideshow.
        assertTrue(activity.slideshowController.paused);
        // The open sheet shows a whole theme, frame and duration on the screen.
        for (RecyclerView list : new RecyclerView[]{activity.rvTheme, activity.rvFrame, activity.rvDuration}) {
            Rect shown = new Rect();
            // A true result with the full height means the first row of each list is not cut off.
            assertTrue(list.getChildAt(0).getGlobalVisibleRect(shown) && shown.height() == list.getChildAt(0).getHeight());
        }
        View seconds = row(activity.rvDuration, 4, android.R.id.text1);
        long now = SystemClock.uptimeMillis();
        seconds.performClick();
        // Duration row 4 reschedules the tick 150 ms ahead; the new end time 00:06 is kept for a
        // preview opened later.
        assertEquals(" 150", ticks(activity, now));
        idle(1000);
        assertEquals("00:06", activity.endTimeView.getText().toString());
        assertEquals("00:06", open(screen).endTimeView.getText().toString());
    }

    @Test
    public void doneWaitsForTheServiceThenSavesTheVideo() throws Exception {
        PreviewActivity activity = open(screen);
        ActivityManager manager = activity.getSystemService(ActivityManager.class);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, ImageCreatorService.class);
        // Reporting ImageCreatorService as running makes Done show a dialog that btn_dialog
        // closes; with no services running, Done opens VideoScreenShowDwn and finishes.
        shadowOf(manager).setServices(Arrays.asList(running));
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(manager).setServices(Arrays.asList());
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertEquals(VideoScreenShowDwn.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
