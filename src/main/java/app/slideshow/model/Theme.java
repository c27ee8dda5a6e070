package app.slideshow.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.R;

/** The slideshow's themes, each a transition between two images of the same size. */
public enum Theme {
    FADE("Fade", R.drawable.theme_fade) {
        @Override
        public void draw(Canvas canvas, Bitmap from, Bitmap to, float progress) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(from, 0, 0, paint);
            paint.setAlpha(Math.round(255 * progress));
            canvas.drawBitmap(to, 0, 0, paint);
        }
    },
    SLIDE("Slide", R.drawable.theme_slide) {
        @Override
        public void draw(Canvas canvas, Bitmap from, Bitmap to, float progress) {
            float offset = canvas.getWidth() * progress;
            canvas.drawBitmap(from, -offset, 0, null);
            canvas.drawBitmap(to, canvas.getWidth() - offset, 0, null);
        }
    };

    public final String title;
    private final int thumbnail;

    Theme(String title, int thumbnail) {
        this.title = title;
        this.thumbnail = thumbnail;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    /** Draws the picture at progress (0 to 1) of the way from one image to the next. */
    public abstract void draw(Canvas canvas, Bitmap from, Bitmap to, float progress);
}
