package app.ads;

/** The screen that shows the promoted apps' grid. */
public interface AdsListener {
}
