package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import standin.FileServer;

/** Data the tests put where the app finds it: gallery images, served files, MP3 songs. */
public class TestData {
    /** Adds a 48 by 72 image of one colour to MediaStore in that bucket; returns its file. */
    public static File addImage(String bucket, String name, int color) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + bucket + "/");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The host's provider names every bucket after the first folder; a device names it after
        // the image's own folder, as this does.
        ContentValues bucketName = new ContentValues();
        bucketName.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        RuntimeEnvironment.getApplication().getContentResolver().update(uri, bucketName, null, null);
        File file;
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(48, 72, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Serves the folder's files at the stand_in_server setting's port. */
    public static HttpServer serve(File folder) throws IOException {
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.stand_in_server)).getPort();
        return FileServer.start(folder, port);
    }

    /**
     * An MP3 of that many frames (MPEG-1 layer III, 32 kbit/s, 44.1 kHz: 104 bytes, 26 ms each);
     * frame i carries i in its data, so frames tell apart.
     */
    public static byte[] mp3(int frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            byte[] frame = new byte[104];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x10;
            frame[3] = (byte) 0xC4;
            frame[40] = (byte) i;
            frame[41] = (byte) (i >> 8);
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    /** Runs the main looper until done holds, at most 10 s (AsyncTasks run on other threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Connects or disconnects every network the device knows. */
    public static void setOnline(boolean on) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            Shadows.shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(on ? DetailedState.CONNECTED
                    : DetailedState.DISCONNECTED, info.getType(), 0, true, on ? State.CONNECTED : State.DISCONNECTED));
        }
    }

    /** The class name of the next screen the activity started, null for none. */
    public static String next(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Presses that button of the latest platform AlertDialog and runs what it posted. */
    public static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
