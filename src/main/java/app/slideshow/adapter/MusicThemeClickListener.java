/*
 * Applies a tapped frame in PreviewMusicActivity. Tapping the frame already in use does nothing.
 * Otherwise the frame view is cleared (for -1) or set to the drawable, and frameResId is updated.
 * For a real frame it also refreshes the old and new rows, then scales the drawable and writes it
 * as a PNG to FileUtils.frameFile.
 */
package app.slideshow.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.PreviewMusicActivity;

import app.slideshow.util.BitmapScaler;
import app.slideshow.util.FileUtils;

import java.io.FileOutputStream;

public class MusicThemeClickListener implements View.OnClickListener {
    public final int themeId;
    public final MusicThemeAdapter adapter;
    public final int position;

    public MusicThemeClickListener(MusicThemeAdapter adapter, int themeId, int position) {
        this.adapter = adapter;
        this.themeId = themeId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
            PreviewMusicActivity activity = adapter.activity;
            // Re-tapping the current frame skips both the view update and the file write.
            if (themeId != activity.application.frameResId) {
                ImageView frameImageView = activity.frameImageView;
                if (themeId == -1) {
                    frameImageView.setImageDrawable(null);
                } else {
                    frameImageView.setImageResource(themeId);
                }
                activity.application.frameResId = themeId;
                // Picking the no-frame entry stops after the view is cleared and frameResId
                // becomes -1; selectedPosition and frameFile keep their earlier values.
                if (themeId != -1) {
                    // frameResId is already updated when these rows rebind, so the old row unticks
                    // and the tapped row ticks, because the adapter compares each row's id with
                    // frameResId.
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    adapter.notifyItemChanged(position);
                    adapter.selectedPosition = position;
                    FileUtils.prepareFile(FileUtils.frameFile);
                    // Any exception while decoding, scaling or writing is swallowed. The view and
                    // frameResId are already changed by then, so the on-screen choice stands even
                    // if frameFile was not written.
                    try {
                        Bitmap frame = BitmapFactory.decodeResource(adapter.activity.getResources(), themeId);
                        // The decoded drawable and the sizes 480 and 720 are passed to
                        // BitmapScaler.scale, and the result replaces the local reference before
                        // it is written out.
                        frame = BitmapScaler.scale(frame, 480, 720);
                        FileOutputStream fos = new FileOutputStream(FileUtils.frameFile);
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        frame.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                        // Recycling comes after compress and close, because the pixels must still
                        // be there while the PNG is written.
                        frame.recycle();
                        System.gc();
                    } catch (Exception e11) {
                    }
                }
            }

    }
}
