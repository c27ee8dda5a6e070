/*
 * Dialog button handler that finishes SongEditActivity whichever button index arrives in which.
 * The dialog argument is not used.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.SongEditActivity;

public class SongEditCancelListener implements DialogInterface.OnClickListener {

    public final SongEditActivity activity;

    public SongEditCancelListener(SongEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
