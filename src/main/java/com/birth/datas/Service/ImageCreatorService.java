package com.birth.datas.Service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.birth.datas.MyApplication;

import app.slideshow.model.Theme;
import app.slideshow.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * Makes the slideshow's frames: 30 for each pair of consecutive selected images, drawn with the
 * transition of the theme named by the "selected_theme" extra at the 480 by 720 size of the frame
 * overlay, and written as JPEG files into that theme's folder. Each path is added to
 * MyApplication.framePaths on the main thread, in order, so the preview plays the frames made so
 * far. A new start stops the generation that runs and begins anew; the service stops itself when
 * done.
 */
public class ImageCreatorService extends Service {
    public static final int FRAMES_PER_IMAGE = 30;
    /** False while frames are being made, true once the last one is in framePaths. */
    public static boolean isFinished;
    public Handler handler = new Handler(Looper.getMainLooper());
    public FrameMaker frameMaker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (frameMaker != null) {
            frameMaker.cancelled = true;
        }
        isFinished = false;
        MyApplication.instance.framePaths.clear();
        frameMaker = new FrameMaker(Theme.valueOf(intent.getStringExtra("selected_theme")), startId);
        frameMaker.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (frameMaker != null) {
            frameMaker.cancelled = true;
        }
        super.onDestroy();
    }

    /** Decodes the image and scales it to cover 480 by 720, centred; the rest is cut off. */
    public static Bitmap loadImage(String path) {
        int width = MyApplication.maxImageWidth;
        int height = MyApplication.maxImageHeight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        Bitmap image = BitmapFactory.decodeFile(path, options);
        Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float scale = Math.max((float) width / image.getWidth(), (float) height / image.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - image.getWidth() * scale) / 2, (height - image.getHeight() * scale) / 2);
        new Canvas(scaled).drawBitmap(image, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        image.recycle();
        return scaled;
    }

    /**
     * One generation of frames, on its own thread. cancelled is set on the main thread: the thread
     * stops at its next frame, and what it already posted is dropped there.
     */
    public class FrameMaker extends Thread {
        public final Theme theme;
        public final int startId;
        public volatile boolean cancelled;

        public FrameMaker(Theme theme, int startId) {
            this.theme = theme;
            this.startId = startId;
        }

        @Override
        public void run() {
            File dir = FileUtils.themeDir(theme.toString());
            dir.mkdirs();
            int count = 0;
            Bitmap from = null;
            try {
                // The selection is read as it is now, so images added while this runs are made too.
                for (int image = 1; image < MyApplication.selectedImages.size() && !cancelled; image++) {
                    if (from == null) {
                        from = loadImage(MyApplication.selectedImages.get(image - 1).imagePath);
                    }
                    Bitmap to = loadImage(MyApplication.selectedImages.get(image).imagePath);
                    Bitmap frame = Bitmap.createBitmap(MyApplication.maxImageWidth, MyApplication.maxImageHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(frame);
                    for (int i = 0; i < FRAMES_PER_IMAGE && !cancelled; i++) {
                        frame.eraseColor(Color.BLACK);
                        theme.draw(canvas, from, to, i / (float) FRAMES_PER_IMAGE);
                        File file = new File(dir, String.format(Locale.US, "frame%05d.jpg", count++));
                        FileOutputStream out = new FileOutputStream(file);
                        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();
                        addFrame(file.getAbsolutePath());
                    }
                    frame.recycle();
                    from.recycle();
                    from = to;
                }
            } catch (Exception e) {
                Log.e("ImageCreatorService", "making frames failed", e);
            }
            if (from != null) {
                from.recycle();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        isFinished = true;
                        stopSelf(startId);
                    }
                }
            });
        }

        public void addFrame(final String path) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        MyApplication.instance.framePaths.add(path);
                    }
                }
            });
        }
    }
}
