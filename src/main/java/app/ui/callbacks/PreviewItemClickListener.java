/*
 * Handles a tap on one theme row in the preview list. It starts the activity's theme change task,
 * but only when the tapped theme is a different object from the application's current theme.
 */
package app.ui.callbacks;

import android.view.View;

import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.PreviewActivity;
import app.slideshow.model.Theme;

public class PreviewItemClickListener implements View.OnClickListener {

    public final PreviewActivity.ThemeAdapter holder;
    public final int position;

    public PreviewItemClickListener(PreviewActivity.ThemeAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is captured at construction, so it has to stay valid for the activity's
        // themes list until the click arrives.
        Theme theme = holder.activity.themes.get(position);
        // Load only when a different item than the current one is picked.
        if (theme != holder.activity.application.theme) {
            // The choice is recorded before the task runs, because the task reads selectedTheme to
            // know which theme to apply.
            holder.activity.selectedTheme = position;
            holder.activity.new ThemeChangeTask().execute();
        }
    }
}
