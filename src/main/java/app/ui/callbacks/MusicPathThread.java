package app.ui.callbacks;

import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.PreviewMusicActivity;
import app.slideshow.util.FileUtils;

/**
 * Runs FileUtils.deleteThemeFrames on its own thread and reports nothing back when it finishes.
 */
public class MusicPathThread extends Thread {
    public final PreviewMusicActivity activity;
    public final String themeName;

    public MusicPathThread(PreviewMusicActivity activity, String themeName) {
        this.activity = activity;
        this.themeName = themeName;
    }

    @Override
    public void run() {
        FileUtils.deleteThemeFrames(themeName);
    }
}
