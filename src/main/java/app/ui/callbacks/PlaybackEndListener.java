/*
 * Stamps PlaybackState.lastCompletionTime with the current wall-clock milliseconds whenever a
 * MediaPlayer finishes.
 */
package app.ui.callbacks;

import android.media.MediaPlayer;

public class PlaybackEndListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        PlaybackState.lastCompletionTime = System.currentTimeMillis();
    }
}
