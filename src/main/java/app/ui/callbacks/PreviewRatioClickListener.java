package app.ui.callbacks;

import android.view.View;

import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.PreviewActivity;

public class PreviewRatioClickListener implements View.OnClickListener {

    public final PreviewActivity.DurationAdapter holder;
    public final float ratio;

    public PreviewRatioClickListener(PreviewActivity.DurationAdapter holder, float ratio) {
        this.holder = holder;
        this.ratio = ratio;
    }

    @Override
    public void onClick(View v) {
        // The same ratio goes to the activity and to the application scale factor, so the two match
        // after every click.
        holder.activity.secondsPerImage = ratio;
        holder.activity.application.secondsPerImage = ratio;
        // All rows are rebound before playback resumes, even if playback was paused.
        holder.notifyDataSetChanged();
        holder.activity.slideshowController.resumePlayback();
    }
}
