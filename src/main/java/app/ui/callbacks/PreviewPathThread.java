package app.ui.callbacks;

import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.PreviewActivity;
import app.slideshow.util.FileUtils;

/**
 * Runs FileUtils.deleteThemeFrames on its own thread and reports nothing back when done.
 */
public class PreviewPathThread extends Thread {
    public final PreviewActivity activity;
    public final String themeName;

    public PreviewPathThread(PreviewActivity activity, String themeName) {
        this.activity = activity;
        this.themeName = themeName;
    }

    @Override
    public void run() {
        FileUtils.deleteThemeFrames(themeName);
    }
}
