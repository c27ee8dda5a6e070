/*
 * Lists the saved videos. loadVideos scans FileUtils.videoDir for names ending in .mp4 and builds
 * a VideoItem for each, with its path, name, modification time and a length read from the MP4
 * movie header. It then sorts the items newest first. onCreate hands that list to
 * PublishedVideosAdapter on a vertical list and shows the empty view only when the list holds
 * nothing.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.slideshow.adapter.PublishedVideosAdapter;
import app.slideshow.model.VideoItem;
import app.slideshow.util.FileUtils;

/** The saved videos (the .mp4 files of FileUtils.videoDir), newest first. */
public class VideoAlbumActivity extends AppCompatActivity {
    public BottomFade videoList;
    public View emptyView;
    public ArrayList<VideoItem> videos;
    public PublishedVideosAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_album);
        videoList = findViewById(R.id.rvVideoList);
        emptyView = findViewById(R.id.tvNoVideos);
        // Loaded once per creation, so files saved later appear only when the screen is created
        // again.
        videos = loadVideos();
        adapter = new PublishedVideosAdapter(this, videos);
        videoList.setLayoutManager(new LinearLayoutManager(this));
        videoList.setAdapter(adapter);
        emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives an empty list when the folder is missing or unreadable, since listFiles then returns
     * null.
     */
    public static ArrayList<VideoItem> loadVideos() {
        ArrayList<VideoItem> videos = new ArrayList<>();
        File[] files = FileUtils.videoDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // The suffix check is case sensitive, so Clip.MP4 is skipped.
                if (!file.getName().endsWith(".mp4")) {
                    continue;
                }
                VideoItem video = new VideoItem();
                video.path = file.getAbsolutePath();
                video.title = file.getName();
                video.date = file.lastModified();
                // The length from the movie header; a file that is no MP4 keeps 0.
                try (IsoFile isoFile = new IsoFile(file)) {
                    MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
                    // The header duration is in timescale units. For example, 90000 over a
                    // timescale of 600 gives 150000 ms. Multiplying by 1000 before dividing keeps
                    // the fractional second.
                    video.duration = header.getDuration() * 1000 / header.getTimescale();
                } catch (Exception e) {
                    Log.w("VideoAlbumActivity", "no movie header in " + file, e);
                }
                // Added to the list even when the header could not be read.
                videos.add(video);
            }
        }
        Collections.sort(videos, new Comparator<VideoItem>() {
            @Override
            public int compare(VideoItem a, VideoItem b) {
                // Comparing b to a gives descending dates, newest first; Long.compare avoids the
                // overflow a subtraction cast to int could hit.
                return Long.compare(b.date, a.date);
            }
        });
        return videos;
    }
}
