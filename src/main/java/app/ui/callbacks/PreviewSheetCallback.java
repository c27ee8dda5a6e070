/*
 * Reacts to state changes of the preview bottom sheet. When the sheet becomes fully expanded, it
 * pauses the activity's slideshow controller. Other states and slide movement are ignored.
 */
package app.ui.callbacks;

import android.view.View;

import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.PreviewActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class PreviewSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final PreviewActivity activity;

    public PreviewSheetCallback(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        switch (newState) {
            // Pause playback once the sheet is fully expanded.
            case BottomSheetBehavior.STATE_EXPANDED: {
                // The check skips pausePlayback when the controller is already paused, so the
                // pause is never applied twice.
                if (!activity.slideshowController.paused) {
                    activity.slideshowController.pausePlayback();
                }
            }
            break;
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
