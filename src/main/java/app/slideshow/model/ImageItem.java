package app.slideshow.model;

/** One gallery image: its bucket name, its file, and how many times it is selected. */
public class ImageItem {
    public String name;
    public String imagePath;
    public int count;
}
