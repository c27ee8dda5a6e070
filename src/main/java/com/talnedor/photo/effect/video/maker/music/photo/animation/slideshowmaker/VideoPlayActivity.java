/*
 * Plays one video. onCreate sets up a VideoView with a MediaController for pausing and seeking,
 * loads the path from the intent and starts playback at once.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/** Plays the video whose path is in EXTRA_TEXT. */
public class VideoPlayActivity extends AppCompatActivity {
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videoView = findViewById(R.id.vvVideo);
        videoView.setMediaController(new MediaController(this));
        // The caller must put a file path string in EXTRA_TEXT.
        videoView.setVideoPath(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        videoView.start();
    }
}
