/*
 * Runs the whole save path of VideoScreenShowDwn on prepared data, with 60 frame paths of one blue
 * image, three selected images at 2 s each, a red frame overlay and a 200-frame MP3, and waits for
 * its save task to return the output path. The saved MP4 is then opened with mp4parser to check
 * its video and sound tracks, sample counts, durations and the audio's decoder type, and its first
 * video sample is decoded with jcodec's H264Decoder and converted to RGB so that pixel colours
 * show the frame was drawn over the image.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.birth.datas.MyApplication;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.boxes.iso14496.part15.AvcConfigurationBox;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.support.AbstractContainerBox;
import org.mp4parser.tools.Path;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.slideshow.model.ImageItem;
import app.slideshow.model.MusicTrack;
import app.slideshow.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class VideoScreenShowDwnTest {
    /**
     * Creates missing parent folders and writes the bitmap as a PNG at full quality.
     */
    static File png(File file, Bitmap bitmap) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static double seconds(Track track) {
        // Track duration is in timescale units, so dividing by the timescale gives seconds; for
        // example 60000 units at a timescale of 15000 are 4.0 s.
        return track.getDuration() / (double) track.getTrackMetaData().getTimescale();
    }

    /** Three images at 2 s each with a song and a red frame: 60 frames in 4 s, framed, with sound. */
    @Test
    public void savesFramedSlideshowWithSongThenOpensAlbum() throws Exception {
        MyApplication app = MyApplication.instance;
        File dir = app.getCacheDir();
        Bitmap image = Bitmap.createBitmap(480, 720, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        String blue = png(new File(dir, "blue.png"), image).getPath();
        for (int i = 0; i < 60; i++) {
            app.framePaths.add(blue);
        }
        for (int i = 0; i < 3; i++) {
            MyApplication.selectedImages.add(new ImageItem());
        }
        app.secondsPerImage = 2f;
        Bitmap frame = Bitmap.createBitmap(480, 720, Bitmap.Config.ARGB_8888);
        Paint border = new Paint();
        border.setColor(Color.RED);
        border.setStyle(Paint.Style.STROKE);
        // An 80-pixel stroke is centred on the rectangle's edge, so the red border covers 40
        // pixels inside each side of the 480 by 720 frame.
        border.setStrokeWidth(80);
        new Canvas(frame).drawRect(0, 0, 480, 720, border);
        // The overlay goes to FileUtils.frameFile, where the save code reads the frame from.
        png(FileUtils.frameFile, frame);
        app.frameResId = R.drawable.birthdayfrm1;
        MusicTrack song = new MusicTrack();
        song.path = new File(dir, "song.mp3").getPath();
        Files.write(new File(song.path).toPath(), TestData.mp3(200));
        app.musicTrack = song;

        VideoScreenShowDwn activity = Robolectric.buildActivity(VideoScreenShowDwn.class).setup().get();
        // Blocks up to 120 s for the save task; idling afterwards runs what it posted on
        // finishing, such as the progress text and opening the album.
        String path = activity.saveTask.get(120, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("100%", activity.progressText.getText().toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoAlbumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FileUtils.videoDir, new File(path).getParentFile());
        Movie movie = MovieCreator.build(path);
        // Exactly two tracks are expected, video first and sound second, as the following lines
        // read them.
        assertEquals(2, movie.getTracks().size());
        Track video = movie.getTracks().get(0);
        Track audio = movie.getTracks().get(1);
        assertEquals("vide", video.getHandler());
        assertEquals(60, video.getSamples().size());
        // 60 video samples spread over 4.0 s, within 1 ms.
        assertEquals(4.0, seconds(video), 0.001);
        // The song's 200 frames of 26 ms are cut to those that cover the 4 s; its esds says MP3.
        assertEquals("soun", audio.getHandler());
        // 4000 ms divided by 26 ms per frame is about 153.8, so 154 MP3 frames are needed to cover
        // the video, fewer than the song's 200.
        assertEquals(154, audio.getSamples().size());
        ESDescriptorBox esds = Path.getPath((AbstractContainerBox) audio.getSampleEntries().get(0), "esds");
        assertEquals(0x6B, esds.getEsDescriptor().getDecoderConfigDescriptor().getObjectTypeIndication());

        // jcodec's own demuxer takes any esds for AAC, so its decoder gets the first sample itself.
        AvcConfigurationBox avcC = Path.getPath((AbstractContainerBox) video.getSampleEntries().get(0), "avcC");
        H264Decoder decoder = new H264Decoder();
        ByteBuffer sample = video.getSamples().get(0).asByteBuffer();
        // The decoder needs the sequence and picture parameter sets from avcC before the sample's
        // own NAL units.
        List<ByteBuffer> nals = new ArrayList<>(avcC.getSequenceParameterSets());
        nals.addAll(avcC.getPictureParameterSets());
        while (sample.hasRemaining()) {
            ByteBuffer nal = sample.slice();
            // Each NAL unit in the sample starts with a 4-byte length; the limit is set to length
            // plus 4 and the position to 4 so the slice holds just the unit's bytes.
            nal.limit(nal.getInt() + 4).position(4);
            nals.add(nal);
            // Skips past the prefix and the unit, since nal.limit() is the length plus 4, to reach
            // the next length prefix.
            sample.position(sample.position() + nal.limit());
        }
        Picture yuv = decoder.decodeFrameFromNals(nals, Picture.create(480, 720, ColorSpace.YUV420J).getData());
        Picture rgb = Picture.create(480, 720, ColorSpace.RGB);
        ColorUtil.getTransform(yuv.getColor(), ColorSpace.RGB).transform(yuv, rgb);
        assertEquals(480, rgb.getWidth());
        // x = 10 lies inside the 40-pixel red border, while the centre at x = 240 shows the blue
        // image underneath.
        assertColour(rgb, 10, 360, Color.RED);
        assertColour(rgb, 240, 360, Color.BLUE);
    }

    static void assertColour(Picture rgb, int x, int y, int colour) {
        byte[] data = rgb.getPlaneData(0);
        // RGB data is packed three bytes per pixel, row by row, so pixel (x, y) starts at 3 × (y ×
        // width + x).
        int at = 3 * (y * rgb.getWidth() + x);
        int[] want = {Color.red(colour), Color.green(colour), Color.blue(colour)};
        for (int c = 0; c < 3; c++) {
            // Each stored byte is shifted by adding 128 before comparing, and a difference under
            // 40 per channel is allowed for lossy encoding.
            assertTrue("channel " + c + " at " + x + "," + y, Math.abs(data[at + c] + 128 - want[c]) < 40);
        }
    }
}
