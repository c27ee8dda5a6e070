package app.slideshow.model;

/** The song the slideshow plays: its file and its length in ms. */
public class MusicTrack {
    public String path;
    public int duration;
}
