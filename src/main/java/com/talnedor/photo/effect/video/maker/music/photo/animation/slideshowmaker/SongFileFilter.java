/*
 * A FileFilter that keeps regular files whose names end in .mp3 in any letter case, so Song.MP3
 * passes and a folder named x.mp3 does not.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import java.io.File;
import java.io.FileFilter;

/** Accepts the .mp3 files of the saved-songs folder. */
public class SongFileFilter implements FileFilter {
    public final Editor_SongCreation activity;

    public SongFileFilter(Editor_SongCreation activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().toLowerCase().endsWith(".mp3");
    }
}
