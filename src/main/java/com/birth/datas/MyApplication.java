package com.birth.datas;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import app.slideshow.model.ImageItem;
import app.slideshow.model.MusicTrack;
import app.slideshow.model.Theme;
import app.slideshow.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Application state shared by the screens: the gallery grouped by bucket, the selection, the
 * frames made so far and the slideshow's theme, seconds per image, frame overlay and song.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    /** 1: with the name song, 2: without it. */
    public static int selectedIndex = 1;
    /** Path of the song chosen for the slideshow. */
    public static String songPath;
    public static ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public static boolean isLoading;
    public static boolean cacheMemory;
    public static int maxImageWidth = 480;
    public static int maxImageHeight = 720;

    public HashMap<String, ArrayList<ImageItem>> imagesByBucket = new HashMap<>();
    public String bucketId;
    /** Paths of the frames made so far, in playing order. */
    public ArrayList<String> framePaths = new ArrayList<>();
    public int lowestChangedIndex = Integer.MAX_VALUE;
    public boolean dirty;
    public boolean needsReload;
    public Theme theme;
    /** Seconds per image. */
    public float secondsPerImage = 2.0f;
    /** Drawable id of the frame overlay, -1 for none. */
    public int frameResId = -1;
    public MusicTrack musicTrack;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileUtils.setRoot(getExternalFilesDir(null));
        theme = Theme.valueOf(getSavedTheme());
    }

    public String getSavedTheme() {
        return getSharedPreferences("theme", MODE_PRIVATE).getString("current_theme", Theme.values()[0].toString());
    }

    public void setMusicTrack(MusicTrack track) {
        musicTrack = track;
    }

    /** Reads the device's images from MediaStore into imagesByBucket, one list per bucket name. */
    public void loadGalleryImages() {
        HashMap<String, ArrayList<ImageItem>> buckets = new HashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.imagePath = cursor.getString(0);
                item.name = cursor.getString(1);
                if (item.imagePath == null || item.name == null) {
                    continue;
                }
                ArrayList<ImageItem> images = buckets.get(item.name);
                if (images == null) {
                    images = new ArrayList<>();
                    buckets.put(item.name, images);
                }
                images.add(item);
            }
            cursor.close();
        }
        imagesByBucket = buckets;
    }

    public ArrayList<ImageItem> getImagesForBucket(String bucket) {
        ArrayList<ImageItem> images = imagesByBucket == null ? null : imagesByBucket.get(bucket);
        return images == null ? new ArrayList<ImageItem>() : images;
    }

    /** Takes the image at index i out of the selection and lowers how often it counts as taken. */
    public void removeImageAt(int index) {
        ImageItem item = selectedImages.remove(index);
        if (item.count > 0) {
            item.count--;
        }
    }

    public static void logFreeMemory() {
        Runtime runtime = Runtime.getRuntime();
        Log.d("tag", "free memory: " + runtime.freeMemory() / 1048576 + "MB of " + runtime.maxMemory() / 1048576 + "MB");
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
