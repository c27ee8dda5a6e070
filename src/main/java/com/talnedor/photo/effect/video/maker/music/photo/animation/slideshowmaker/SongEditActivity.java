/*
 * Lets the user trim the slideshow's song between two frame positions. onCreate leaves with a
 * toast when MyApplication.songPath is null. Otherwise it wires the two seek bars, the play button
 * and Save to this activity, prepares a MediaPlayer when one can be made, and starts
 * SongLoadThread. That thread decodes the file into a SoundFile and posts its progress and result
 * through the shared Handler. Seek-bar updates and playback wait until onSongLoaded stores the
 * SoundFile. Save hands the chosen frame range to SongWriteThread, and the static onSongWritten
 * and showWriteError are the two ways the screen ends.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.birth.datas.MyApplication;

import app.audio.SoundFile;
import app.slideshow.model.MusicTrack;
import app.slideshow.util.FileUtils;
import app.ui.callbacks.PlaybackEndListener;
import app.ui.callbacks.SongEditCancelListener;
import app.ui.callbacks.SongWriteThread;

import java.io.File;

/**
 * Trims the slideshow's song (MyApplication.songPath): the user picks a start and an end frame,
 * and Save writes those frames as a new MP3 that becomes the slideshow's MusicTrack.
 */
public class SongEditActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Stays null until SongLoadThread's result is posted back; the seek-bar and play handlers
     * return early while it is null.
     */
    public SoundFile soundFile;
    public ProgressDialog progressDialog;
    /**
     * Created during field initialisation on the UI thread, so runnables posted to it from the
     * loader thread run on the UI thread.
     */
    public Handler handler = new Handler();
    public String path;
    /**
     * Holds the file name without its last extension, which is later passed to SongWriteThread.
     */
    public CharSequence title;
    public MediaPlayer mediaPlayer;
    public SeekBar startBar;
    public SeekBar endBar;
    public TextView startText;
    public TextView endText;
    public ImageView playButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        path = MyApplication.songPath;
        // There is nothing to trim without a song. The return is needed because finish() does not
        // stop the rest of onCreate from running.
        if (path == null) {
            Toast.makeText(this, R.string.no_song, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_song_edit);
        // "Anna.mp3" is shown as "Anna".
        title = new File(path).getName().replaceFirst("\\.[^.]*$", "");
        ((TextView) findViewById(R.id.tvSongTitle)).setText(title);
        startBar = findViewById(R.id.sbStart);
        endBar = findViewById(R.id.sbEnd);
        startText = findViewById(R.id.tvStart);
        endText = findViewById(R.id.tvEnd);
        playButton = findViewById(R.id.ivPlay);
        // One listener, this activity, serves both bars and both buttons; onProgressChanged tells
        // the bars apart by identity and onClick tells the buttons apart by id.
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);

        // Null when the song cannot be played; trimming works without it.
        mediaPlayer = MediaPlayer.create(this, Uri.parse(path));
        if (mediaPlayer != null) {
            // After PlaybackEndListener's own handling, the button is set back to the play icon
            // when the song ends.
            mediaPlayer.setOnCompletionListener(new PlaybackEndListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    super.onCompletion(mp);
                    playButton.setImageResource(R.drawable.mcplay);
                }
            });
        }

        // Horizontal style shows a bar whose default maximum of 100 matches the percent values the
        // loader posts; not cancelable, so the user waits for the load.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getText(R.string.song_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Started last, after every view and the dialog exist, since the runnables it posts use
        // them.
        new SongLoadThread().start();
    }

    /** Reads the song's frames off the UI thread; a file that is no MP3 ends in the error dialog. */
    public class SongLoadThread extends Thread {
        /**
         * Holds the last percent posted, starting at 0. Only changes are posted, so repeated
         * callbacks within the same percent post nothing.
         */
        public int percent;

        @Override
        public void run() {
            try {
                final SoundFile loaded = SoundFile.create(path, new SoundFile.ProgressCallback() {
                    @Override
                    public boolean onProgress(double fractionComplete) {
                        // For example, a fraction of 0.456 gives 45.6, which is truncated to 45.
                        final int now = (int) (fractionComplete * 100);
                        if (now != percent) {
                            percent = now;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Uses the captured final copy now, because percent may have
                                    // moved on by the time this runs.
                                    progressDialog.setProgress(now);
                                }
                            });
                        }
                        return true;
                    }
                });
                // The SoundFile is handed over on the UI thread, since onSongLoaded touches views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSongLoaded(loaded);
                    }
                });
            } catch (final Exception e) {
                progressDialog.dismiss();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Logged under the header ReadError.
                        showWriteError(SongEditActivity.this, "ReadError", getText(R.string.write_error), e);
                    }
                });
            }
        }
    }

    /**
     * Runs on the UI thread; once soundFile is set, the bar, play and save handlers can use it.
     */
    public void onSongLoaded(SoundFile loaded) {
        soundFile = loaded;
        progressDialog.dismiss();
        // Both bars count frames; at first the whole song is kept.
        startBar.setMax(loaded.numFrames);
        endBar.setMax(loaded.numFrames);
        // Each setProgress fires onProgressChanged with soundFile already set. A SeekBar skips the
        // callback when the value does not change, so the showTimes call below covers that case.
        startBar.setProgress(0);
        endBar.setProgress(loaded.numFrames);
        showTimes();
    }

    /**
     * Converts each bar's frame index to milliseconds through the SoundFile and formats it into
     * the labels; it needs soundFile to be set.
     */
    public void showTimes() {
        startText.setText(getString(R.string.song_start, FileUtils.formatDuration(soundFile.framesToMillis(startBar.getProgress()))));
        endText.setText(getString(R.string.song_end, FileUtils.formatDuration(soundFile.framesToMillis(endBar.getProgress()))));
    }

    /**
     * Fires for user drags and for the setProgress calls in this class alike.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (soundFile == null) {
            return;
        }
        // The start stays at or before the end.
        if (seekBar == startBar && progress > endBar.getProgress()) {
            // Pushing the other bar fires this method again for that bar, where the condition is
            // false, so it stops after one round. For example, dragging start to 500 with end at
            // 400 moves end to 500.
            endBar.setProgress(progress);
        } else if (seekBar == endBar && progress < startBar.getProgress()) {
            startBar.setProgress(progress);
        }
        showTimes();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivPlay) {
            // There is nothing to play without a player, and the start position needs
            // framesToMillis, so playback waits for the frames to load.
            if (mediaPlayer == null || soundFile == null) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setImageResource(R.drawable.mcplay);
            } else {
                // Plays from the chosen start.
                mediaPlayer.seekTo(soundFile.framesToMillis(startBar.getProgress()));
                mediaPlayer.start();
                playButton.setImageResource(R.drawable.mcpause);
            }
        } else if (view.getId() == R.id.btnSave) {
            // The range is in frames, with start at or before end by the rule kept in
            // onProgressChanged. The length passed on is the difference converted to milliseconds,
            // e.g. frames 100 to 400 give framesToMillis(300).
            int start = startBar.getProgress();
            int end = endBar.getProgress();
            // Kept in the app's files, not in FileUtils.tempDir, which a theme change empties.
            File outFile = new File(FileUtils.root, "trimmed.mp3");
            // A new dialog is made for saving; the loading one was dismissed in onSongLoaded.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getText(R.string.song_saving));
            progressDialog.setCancelable(false);
            progressDialog.show();
            new SongWriteThread(this, outFile.getAbsolutePath(), start, end, soundFile.framesToMillis(end - start), title).start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playButton.setImageResource(R.drawable.mcplay);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player before super.onDestroy. Setting it to null makes the null checks in
        // onClick and onPause treat it as gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /** The trimmed song becomes the slideshow's song; the preview reloads it (request 101). */
    public static void onSongWritten(SongEditActivity activity, CharSequence title, String path, File outFile, int duration) {
        MusicTrack track = new MusicTrack();
        track.path = outFile.getAbsolutePath();
        track.duration = duration;
        MyApplication.instance.setMusicTrack(track);
        // RESULT_OK set before finish lets the caller tell a saved trim from a back press, which
        // leaves the default cancelled result.
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    /** Logs the failure under header; the dialog's button closes this screen. */
    public static void showWriteError(SongEditActivity activity, String header, CharSequence message, Exception exception) {
        // Sends the message to the log as text, together with the exception's stack trace.
        Log.e(header, String.valueOf(message), exception);
        // Not cancelable, so the OK button is the only way out of the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new SongEditCancelListener(activity))
                .setCancelable(false)
                .show();
    }
}
