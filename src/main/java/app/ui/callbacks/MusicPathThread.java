package app.ui.callbacks;

import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.PreviewMusicActivity;
import app.slideshow.util.FileUtils;

/**
 * Runs FileUtils.processPath on its own thread and reports nothing back when it finishes.
 */
public class MusicPathThread extends Thread {
    public final PreviewMusicActivity activity;
    public final String path;

    public MusicPathThread(PreviewMusicActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        FileUtils.processPath(path);
    }
}
