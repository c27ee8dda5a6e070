/*
 * Drives PreviewActivity under Robolectric: each test gets a fresh activity from
 * PreviewActivityTest.open, clicks its buttons, feeds results back through onActivityResult, and
 * checks the shared MyApplication state, the services started or stopped, the bottom sheet and the
 * seek bar. The helpers read started screens and services from the shadows' queues, which hand
 * each intent out once, so the checks must follow the order in which the actions happened. Static
 * fields such as MyApplication.selectedImages and ImageCreatorService.isFinished are set directly
 * to reach the branches under test.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import static android.app.Activity.RESULT_OK;
import static com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.PreviewActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.birth.datas.MyApplication;
import com.birth.datas.Service.ImageCreatorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The buttons and their results, back, and advanceFrame's branches. */
@RunWith(RobolectricTestRunner.class)
public class PreviewButtonsTest {
    /**
     * Replaced before every test, so no test sees clicks, results or dialogs left by another.
     */
    public PreviewActivity activity;

    @Before
    public void open() throws Exception {
        // PreviewActivityTest.open builds the activity with its data in place; idle and its other
        // statically imported members come from the same class.
        activity = PreviewActivityTest.open(PreviewActivity.class);
    }

    /**
     * Clicks the button, then takes the next activity started for result and checks both its class
     * and its request code; the intent is returned so callers can check its extras.
     */
    public Intent opened(int button, Class<?> screen, int requestCode) {
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Class name and request code are joined into one string, so a failure shows both values
        // at once, for example "…SongEditActivity101" against what was started.
        assertEquals(screen.getName() + requestCode, started.intent.getComponent().getClassName() + started.requestCode);
        return started.intent;
    }

    public Intent service() {
        // Services are started through the application, not the activity, so its shadow holds the
        // queue; null means no service was started since the last call.
        return shadowOf(MyApplication.instance).getNextStartedService();
    }

    @Test
    public void eachButtonOpensItsScreenAndWhatComesBackIsApplied() {
        opened(R.id.ibAddMusic, SongEditActivity.class, 101);
        activity.onActivityResult(101, RESULT_OK, null);
        // A music result only marks the application for reload; no service is expected from it.
        assertTrue(activity.application.needsReload);
        // Back from editing: the finished service makes the frames anew.
        opened(R.id.ibEditMode, ImageEditActivity.class, 103);
        activity.onActivityResult(103, RESULT_OK, null);
        assertNotNull(service());
        // The same images while the service runs: it goes on.
        assertTrue(opened(R.id.ibAddImages, ImageSelectionActivity.class, 102).getBooleanExtra("extra_from_preview", false));
        // Marking the service as unfinished makes the activity take the running-service branch for
        // the same selection.
        ImageCreatorService.isFinished = false;
        activity.onActivityResult(102, RESULT_OK, null);
        // null here proves that branch started nothing new.
        assertNull(service());
        // One image fewer: the service stops and starts again a second later.
        opened(R.id.ibAddImages, ImageSelectionActivity.class, 102);
        // Removing an image makes the selection differ from what the service is working on, which
        // is what leads to the stop and delayed restart.
        MyApplication.selectedImages.remove(1);
        activity.onActivityResult(102, RESULT_OK, null);
        assertNotNull(shadowOf(MyApplication.instance).getNextStoppedService());
        // The restart is posted one second later, so the service queue stays empty until this time
        // has passed.
        idle(1000);
        assertNotNull(service());
        assertEquals(30, activity.timeSeekBar.getMax());
        // Cancelled: the sheet closes.
        activity.findViewById(R.id.ibAddDuration).performClick();
        // Result code 0 is RESULT_CANCELED; the duration button opened the sheet, and a cancelled
        // result hides it again after the delay.
        activity.onActivityResult(101, 0, null);
        idle(1000);
        assertEquals(5, activity.sheetBehavior.getState());
    }

    @Test
    public void backClosesTheSheetThenShowsTheEditBarThenAsks() {
        // Opens the sheet so the first back press has something to close.
        activity.findViewById(R.id.ibAddDuration).performClick();
        idle(1000);
        activity.onBackPressed();
        idle(1000);
        assertEquals(5, activity.sheetBehavior.getState());
        // Hiding the edit bar sets up the second branch: with no open sheet, back shows the bar
        // again instead of asking.
        activity.llEdit.setVisibility(View.GONE);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.llEdit.getVisibility());
        // Each answer presses back again, which now opens the exit dialog because the sheet is
        // closed and the bar is visible.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Choosing to leave starts the image selection screen with request code 102 and finishes
        // the preview.
        assertEquals(102, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertTrue(activity.isFinishing());
    }

    /** Back, then the dialog's button (No is positive, Yes negative). */
    public void answer(int button) {
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // idle(0) runs what the button's click posted before the caller checks the result.
        idle(0);
    }

    @Test
    public void advanceFrameDrawsWaitsAndRewinds() {
        // Playback is paused and idled first, so only the direct advanceFrame calls below move the
        // position.
        activity.slideshowController.pausePlayback();
        idle(1000);
        // Past frame 0 the loading dialog closes and the song starts.
        activity.loadingDialog.show();
        activity.currentPosition = 1;
        // From position 1 the next frame exists, so the dialog closes, the song starts and the bar
        // moves to 2.
        activity.advanceFrame();
        assertFalse(activity.loadingDialog.isShowing());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(2, activity.timeSeekBar.getProgress());
        // No frame made yet here: it stays.
        MyApplication.instance.framePaths.subList(2, 60).clear();
        activity.advanceFrame();
        assertEquals(2, activity.timeSeekBar.getProgress());
        // At the end: back to 0, paused.
        activity.slideshowController.paused = false;
        activity.currentPosition = 60;
        activity.advanceFrame();
        assertEquals(0, activity.timeSeekBar.getProgress());
        assertTrue(activity.slideshowController.paused);
    }
}
