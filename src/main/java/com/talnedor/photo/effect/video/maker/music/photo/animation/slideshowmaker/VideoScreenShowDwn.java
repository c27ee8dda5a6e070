/*
 * Turns the generated frame images into a saved MP4 on an AsyncTask. doInBackground draws each
 * frame, plus the overlay when there is one, onto a single reused ARGB bitmap. It converts that
 * bitmap into a jcodec RGB Picture and encodes the sequence to a temporary H.264 file. It then
 * reopens the file with mp4parser, adds the song clipped by cutToLength and writes the result into
 * a new MediaStore entry. Progress reaches the UI through publishProgress. onPostExecute opens
 * VideoAlbumActivity on success or shows a toast on failure, and finishes in both cases.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.birth.datas.MyApplication;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;
import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;
import org.mp4parser.muxer.tracks.MP3TrackImpl;
import org.mp4parser.tools.Path;

import java.io.File;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.util.ArrayList;

import app.slideshow.util.FileUtils;

/**
 * Saves the slideshow as an MP4 video: the frames made so far (MyApplication.framePaths, 30 for each
 * change of image) with the chosen frame overlay over each, at 30 frames per seconds-per-image, and
 * the slideshow's song cut to the video's length. The video goes to MediaStore under
 * FileUtils.videoFolder; then the album of saved videos opens.
 */
public class VideoScreenShowDwn extends AppCompatActivity {
    public ProgressBar progressBar;
    public TextView progressText;
    public SaveVideoTask saveTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_save);
        progressBar = findViewById(R.id.pbSaveVideo);
        progressText = findViewById(R.id.tvSaveProgress);
        saveTask = new SaveVideoTask();
        saveTask.execute();
    }

    /** Encodes and muxes off the UI thread; gives the saved file's path, or null when saving failed. */
    public class SaveVideoTask extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... params) {
            MyApplication application = MyApplication.instance;
            // Copied so the loop works on a fixed list even if framePaths changes while encoding.
            ArrayList<String> frames = new ArrayList<>(application.framePaths);
            int width = MyApplication.maxImageWidth;
            int height = MyApplication.maxImageHeight;
            // The preview shows 30 frames in secondsPerImage seconds; the rate is kept in tenths.
            int tenths = Math.round(application.secondsPerImage * 10);
            // Holds the sound-free video; the finally block deletes it whether saving succeeds or
            // fails.
            File videoOnly = new File(FileUtils.tempDir, "video.mp4");
            FileUtils.prepareFile(videoOnly);
            Movie movie = null;
            try {
                // With frameResId -1 no overlay is drawn; otherwise the overlay is decoded once
                // from FileUtils.frameFile and reused for every frame.
                Bitmap overlay = application.frameResId != -1
                        ? BitmapFactory.decodeFile(FileUtils.frameFile.getPath()) : null;
                // One bitmap, canvas, pixel array and Picture are reused for every frame, so
                // memory does not grow with the frame count.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                Rect bounds = new Rect(0, 0, width, height);
                int[] pixels = new int[width * height];
                Picture picture = Picture.create(width, height, ColorSpace.RGB);
                // Holds three bytes per pixel in R, G, B order, filled by the loop below.
                byte[] rgb = picture.getPlaneData(0);

                FileChannelWrapper channel = NIOUtils.writableChannel(videoOnly);
                try {
                    // The rate is 300/tenths frames per second, that is 30 frames in tenths/10
                    // seconds. With 2.5 s per image, tenths is 25 and the rate is 12 fps.
                    SequenceEncoder encoder = new SequenceEncoder(channel, Rational.R(300, tenths),
                            Format.MOV, Codec.H264, null);
                    for (int i = 0; i < frames.size(); i++) {
                        // Black is painted first, so a frame that fails to decode, or an image
                        // with transparency, shows black instead of the previous frame.
                        canvas.drawColor(Color.BLACK);
                        Bitmap image = BitmapFactory.decodeFile(frames.get(i));
                        if (image != null) {
                            // Stretched into the full bounds whatever its own size; recycling
                            // right after drawing frees its pixels before the next decode.
                            canvas.drawBitmap(image, null, bounds, paint);
                            image.recycle();
                        }
                        if (overlay != null) {
                            canvas.drawBitmap(overlay, null, bounds, paint);
                        }
                        // jcodec's RGB picture holds each channel as its value less 128.
                        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                        for (int p = 0; p < pixels.length; p++) {
                            // For example, a red channel of 255 is stored as 127 and 0 is stored
                            // as -128.
                            rgb[3 * p] = (byte) (((pixels[p] >> 16) & 0xff) - 128);
                            rgb[3 * p + 1] = (byte) (((pixels[p] >> 8) & 0xff) - 128);
                            rgb[3 * p + 2] = (byte) ((pixels[p] & 0xff) - 128);
                        }
                        // Encoded before the next iteration overwrites the shared Picture.
                        encoder.encodeNativeFrame(picture);
                        // Gives percent done, e.g. after 3 of 60 frames it is 300/60 = 5.
                        publishProgress((i + 1) * 100 / frames.size());
                    }
                    // finish writes out what remains. The channel is closed in the finally below
                    // even when encoding throws.
                    encoder.finish();
                } finally {
                    NIOUtils.closeQuietly(channel);
                }

                // Reopens the sound-free file as a Movie so that a song track can be added beside
                // its video track.
                movie = MovieCreator.build(videoOnly.getPath());
                // A music track set on the application wins over the original song path; with
                // neither, the video stays silent.
                String song = application.musicTrack != null ? application.musicTrack.path : MyApplication.songPath;
                if (song != null) {
                    Track mp3 = new MP3TrackImpl(new FileDataSourceImpl(song));
                    // MP3TrackImpl leaves its esds bytes read to their end: the box would be written empty.
                    ESDescriptorBox esds = Path.getPath((AudioSampleEntry) mp3.getSampleEntries().get(0), "esds");
                    esds.getData().rewind();
                    // The video length in seconds is frames × tenths / 300, e.g. 60 frames at 25
                    // tenths give 5.0 s. Dividing by 300.0 keeps the fraction.
                    movie.addTrack(cutToLength(mp3, frames.size() * tenths / 300.0));
                }

                ContentValues values = new ContentValues();
                // A millisecond timestamp names each save.
                values.put(MediaStore.Video.Media.DISPLAY_NAME, "Video_" + System.currentTimeMillis() + ".mp4");
                // RELATIVE_PATH places the file under FileUtils.videoFolder in shared storage;
                // this column exists from Android 10 (API 29).
                values.put(MediaStore.Video.Media.RELATIVE_PATH, FileUtils.videoFolder);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                // The movie is built and written straight into the MediaStore entry's stream,
                // which try-with-resources closes.
                try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                    new DefaultMp4Builder().build(movie).writeContainer(Channels.newChannel(out));
                }
                // Reads the DATA column back so the task's result is a file path.
                try (Cursor cursor = getContentResolver().query(uri,
                        new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
                    cursor.moveToFirst();
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                // Returning null makes onPostExecute show the failure toast.
                Log.e("VideoScreenShowDwn", "saving the video failed", e);
                return null;
            } finally {
                if (movie != null) {
                    // Tracks hold open file sources. Each is closed in its own try, so one failure
                    // does not stop the rest from closing.
                    for (Track track : movie.getTracks()) {
                        try {
                            track.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Runs after success and failure alike, including after the return inside the try.
                videoOnly.delete();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the UI thread with the percent sent by publishProgress.
            progressBar.setProgress(values[0]);
            progressText.setText(values[0] + "%");
        }

        @Override
        protected void onPostExecute(String path) {
            if (path == null) {
                Toast.makeText(getApplicationContext(), "The video could not be saved", Toast.LENGTH_LONG).show();
            } else {
                startActivity(new Intent(VideoScreenShowDwn.this, VideoAlbumActivity.class));
            }
            // The screen finishes in both cases, so Back from the album does not return to it.
            finish();
        }
    }

    /** The song's first samples that cover the video's length, or the whole song when it is shorter. */
    public static Track cutToLength(Track song, double seconds) {
        // The target end is in the song's timescale units; for example, 5.0 s at a timescale of
        // 44100 gives 220500.
        long end = Math.round(seconds * song.getTrackMetaData().getTimescale());
        long[] durations = song.getSampleDurations();
        long time = 0;
        int count = 0;
        // Takes whole samples until their summed durations reach end, so the clip can run past it
        // by less than one sample. With samples of 1152 units, 220500 is reached after 192
        // samples, which total 221184.
        while (count < durations.length && time < end) {
            time += durations[count++];
        }
        return new ClippedTrack(song, 0, count);
    }
}
