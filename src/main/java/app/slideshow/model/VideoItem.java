package app.slideshow.model;

/** A saved video: its file, title, length in ms and date in ms since the epoch. */
public class VideoItem {
    public String path;
    public String title;
    public long duration;
    public long date;
}
