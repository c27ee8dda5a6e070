package app.slideshow.util;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's working files: each theme's frames in a folder of its own, the chosen frame overlay,
 * and a temporary folder for the copied song.
 */
public class FileUtils {
    public static File root;
    public static File tempDir;
    public static File frameFile;
    /** MediaStore's RELATIVE_PATH of the saved videos. */
    public static final String videoFolder = Environment.DIRECTORY_MOVIES + "/Birthday Slideshow/";
    /** The saved videos' folder: where MediaStore puts a video saved under videoFolder. */
    public static File videoDir;

    /** Called once the application knows its storage. */
    public static void setRoot(File dir) {
        root = dir;
        tempDir = new File(dir, "temp");
        frameFile = new File(dir, "frame.png");
        videoDir = new File(Environment.getExternalStorageDirectory(), videoFolder);
    }

    /** The folder holding the frames made with the theme of that name. */
    public static File themeDir(String themeName) {
        return new File(root, "frames/" + themeName);
    }

    /** Makes the file's folder and removes an old copy, so the file can be written anew. */
    public static void prepareFile(File file) {
        file.getParentFile().mkdirs();
        if (file.exists()) {
            file.delete();
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static void clearTempFiles() {
        File[] files = tempDir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
    }

    /** 65432 ms gives "01:05". */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Drops the frames made with the theme of that name. */
    public static void deleteThemeFrames(String themeName) {
        deleteFile(themeDir(themeName));
    }
}
