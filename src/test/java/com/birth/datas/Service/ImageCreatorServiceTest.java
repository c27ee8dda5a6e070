/*
 * Robolectric tests for ImageCreatorService's frame making. selectThreeImages fills
 * MyApplication.selectedImages with solid red, green and blue test images. The test starts the
 * service with one theme and restarts it with another before the first run ends. It waits on both
 * frameMaker threads and drains the main looper, then checks the frames in framePaths: their
 * count, their folder, their 480 by 720 size and the colour of a middle frame. run and
 * assert480By720 are shared helpers.
 */
package com.birth.datas.Service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.birth.datas.MyApplication;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.TestData;

import app.slideshow.model.ImageItem;
import app.slideshow.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageCreatorServiceTest {
    /** Puts red, green and blue images into the selection. */
    public static void selectThreeImages() throws Exception {
        // Cleared first, since the selection is static and would otherwise keep images from
        // earlier calls.
        MyApplication.selectedImages.clear();
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            ImageItem item = new ImageItem();
            // The file name is the colour's int value, e.g. -65536.png for red.
            item.imagePath = TestData.addImage("Cam", color + ".png", color).getPath();
            MyApplication.selectedImages.add(item);
        }
    }

    /** Runs the service as startService would; waits for its frames. */
    public static void run(Intent intent) throws Exception {
        // startCommand(0, 1) passes flags 0 and start id 1. Joining frameMaker waits for the
        // worker, and idling the main looper runs whatever it posted there.
        Robolectric.buildService(ImageCreatorService.class, intent).create().startCommand(0, 1).get().frameMaker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the size; gives the type. */
    public static String assert480By720(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so the size and type are known without decoding the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Comparing one string shows both dimensions in a failure message.
        assertEquals(480 + "x" + 720, options.outWidth + "x" + options.outHeight);
        return options.outMimeType;
    }

    @Test
    public void makesThirtyFramesPerPairOfImagesWithTheLatestTheme() throws Exception {
        selectThreeImages();
        Intent slide = new Intent().putExtra("selected_theme", "SLIDE");
        ServiceController<ImageCreatorService> service = Robolectric.buildService(ImageCreatorService.class, slide).create().startCommand(0, 1);
        Thread slideMaker = service.get().frameMaker;
        // A new start stops the generation that runs.
        service.withIntent(new Intent().putExtra("selected_theme", "FADE")).startCommand(0, 2);
        // The first thread is joined too, so it cannot still be writing frames when the checks
        // run.
        slideMaker.join();
        service.get().frameMaker.join();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> frames = MyApplication.instance.framePaths;
        // Three images make two pairs, red to green and green to blue, at 30 frames each.
        assertEquals(60, frames.size());
        for (String path : frames) {
            assertEquals(FileUtils.themeDir("FADE"), new File(path).getParentFile());
            assert480By720(path);
        }
        assertTrue(ImageCreatorService.isFinished);
        // Frame 15 is halfway from the red image to the green one, so neither of them.
        int middle = BitmapFactory.decodeFile(frames.get(15)).getPixel(240, 360);
        // The delta of 20 allows for blending and compression, while a pure red or green frame
        // would miss 128 by more than 100.
        assertEquals(128, Color.red(middle), 20);
        assertEquals(128, Color.green(middle), 20);
    }
}
