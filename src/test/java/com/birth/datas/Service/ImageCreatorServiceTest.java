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
        MyApplication.selectedImages.clear();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            ImageItem item = new ImageItem();
            item.imagePath = TestData.addImage("Cam", "i" + i + ".png", colors[i]).getPath();
            MyApplication.selectedImages.add(item);
        }
    }

    /** Runs the service as startService(intent) would, and waits until its frames are in. */
    public static ImageCreatorService run(Intent intent) throws Exception {
        ImageCreatorService service = Robolectric.buildService(ImageCreatorService.class, intent).create().startCommand(0, 1).get();
        service.frameMaker.join();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    public static Intent start(String theme) {
        return new Intent().putExtra("selected_theme", theme);
    }

    @Test
    public void makesThirtyFramesPerPairOfImagesWithTheTheme() throws Exception {
        selectThreeImages();
        run(start("FADE"));
        List<String> frames = MyApplication.instance.bucketIds;
        assertEquals(60, frames.size());
        for (String path : frames) {
            assertEquals(FileUtils.themeDir("FADE"), new File(path).getParentFile());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            assertEquals(480, options.outWidth);
            assertEquals(720, options.outHeight);
        }
        assertTrue(ImageCreatorService.isFinished);
        // Frame 0 is the red image; frame 15 is halfway to the green one, so neither of them.
        int first = BitmapFactory.decodeFile(frames.get(0)).getPixel(240, 360);
        int middle = BitmapFactory.decodeFile(frames.get(15)).getPixel(240, 360);
        assertTrue(Color.red(first) > 240 && Color.green(first) < 15);
        assertTrue(Color.red(middle) < 200 && Color.green(middle) > 60);
    }

    @Test
    public void aNewStartStopsTheRunningGeneration() throws Exception {
        selectThreeImages();
        ServiceController<ImageCreatorService> controller = Robolectric.buildService(ImageCreatorService.class, start("FADE")).create().startCommand(0, 1);
        Thread fade = controller.get().frameMaker;
        controller.withIntent(start("SLIDE")).startCommand(0, 2);
        fade.join();
        controller.get().frameMaker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60, MyApplication.instance.bucketIds.size());
        for (String path : MyApplication.instance.bucketIds) {
            assertEquals(FileUtils.themeDir("SLIDE"), new File(path).getParentFile());
        }
    }
}
