package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import androidx.appcompat.app.AppCompatActivity;

public class ImageSelectionActivity extends AppCompatActivity {
    public boolean minimumRequired;

    public static void refreshSelection() {
    }

    public static void resetSelection() {
    }
}
