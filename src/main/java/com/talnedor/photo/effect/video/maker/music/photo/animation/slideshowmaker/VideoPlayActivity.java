package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import androidx.appcompat.app.AppCompatActivity;

public class VideoPlayActivity extends AppCompatActivity {
}
