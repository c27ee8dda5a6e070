package app.ui.callbacks;

import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.PreviewActivity;
import app.slideshow.util.FileUtils;

/**
 * Runs FileUtils.processPath on its own thread and reports nothing back when done.
 */
public class PreviewPathThread extends Thread {
    public final PreviewActivity activity;
    public final String path;

    public PreviewPathThread(PreviewActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        FileUtils.processPath(path);
    }
}
