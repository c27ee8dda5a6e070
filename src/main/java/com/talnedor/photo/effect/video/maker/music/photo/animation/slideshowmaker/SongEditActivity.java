package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import android.app.ProgressDialog;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.audio.SoundFile;

import java.io.File;

public class SongEditActivity extends AppCompatActivity {
    public SoundFile soundFile;
    public ProgressDialog progressDialog;
    public Handler handler = new Handler();

    public static void onSongWritten(SongEditActivity activity, CharSequence title, String path, File outFile, int duration) {
    }

    public static void showWriteError(SongEditActivity activity, String header, CharSequence message, Exception exception) {
    }
}
