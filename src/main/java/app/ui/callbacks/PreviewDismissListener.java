/*
 * Closes the dialog it was given when the view it is attached to is clicked. It also keeps the
 * preview activity, which the click handler does not use.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.view.View;

import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.PreviewActivity;

public class PreviewDismissListener implements View.OnClickListener {

    public final Dialog dialog;
    public final PreviewActivity activity;

    public PreviewDismissListener(PreviewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
