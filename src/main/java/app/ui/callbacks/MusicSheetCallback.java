/*
 * Reacts to state changes of the music preview bottom sheet. When the sheet settles fully
 * expanded, it pauses the activity's slideshow controller. Every other state, and every slide
 * offset, is ignored.
 */
package app.ui.callbacks;

import android.view.View;

import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.PreviewMusicActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MusicSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final PreviewMusicActivity activity;

    public MusicSheetCallback(PreviewMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        switch (newState) {
            // Pause playback once the sheet is fully expanded.
            case BottomSheetBehavior.STATE_EXPANDED: {
                // The paused flag is checked so that pausePlayback is not called again on a
                // slideshow that is already paused.
                if (!activity.slideshowController.paused) {
                    activity.slideshowController.pausePlayback();
                }
            }
            break;
        }
    }

    /**
     * Intermediate slide positions cause no work; only settled states matter.
     */
    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
