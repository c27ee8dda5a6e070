/*
 * Plays one saved song picked by name from the intent, shows its progress on a seek bar with mm:ss
 * labels, and lets the user pause, resume, or move on to picking images. onCreate prepares the
 * player synchronously and closes the screen if that fails. playState is shared by the play
 * button, the completion listener, onBackPressed, onPause and onResume, and it decides whether
 * onResume starts the player. updateProgress reposts progressTask on handler every 100 ms from
 * onCreate until onDestroy removes it, just before the player is released. A native ad is loaded
 * into adsViewMain when a network is present.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.birth.datas.MyApplication;
import com.talnedor.photo.effect.video.maker.music.photo.animation.callbacks.AdCallback;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import d.e.b.a.a.c_2;
import d.e.b.a.a.d_2;
import d.e.b.a.a.p;
import d.e.b.a.a.r;
import d.e.b.a.a.s;
import d.e.b.a.a.u.k;
import d.e.b.a.a.x.b_2;
import d.e.b.a.e.a.ck2;
import d.e.b.a.e.a.d5;
import d.e.b.a.e.a.in2;
import d.e.b.a.e.a.l5;
import d.e.b.a.e.a.ln2;
import d.e.b.a.e.a.ml2;
import d.e.b.a.e.a.o2;
import d.e.b.a.e.a.tk2;
import d.e.b.a.e.a.uj2;
import d.e.b.a.e.a.xa;
import d.e.b.a.e.a.yk2;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class Editor_SongPlay extends AppCompatActivity {
    public String displayName;
    public TextView exportButton;
    public SeekBar seekBar;
    public ImageView playButton;
    public MediaPlayer mediaPlayer;
    /**
     * Created during field setup, so it posts to the thread that builds the activity, which for an
     * activity is the main thread.
     */
    public Handler handler = new Handler();
    /**
     * Set in onCreate and reused by the completion listener and openImageSelection.
     */
    public File songFile;
    public TextView titleText;
    public TextView totalTimeText;
    public TextView currentTimeText;
    public String songName;
    /**
     * The ad on screen. The load callback replaces it, and onDestroy calls a() on it.
     */
    public k nativeAd;
    /**
     * 0 means playing or due to play, and 1 means paused by the user, finished or stopped by Back.
     * Because the field starts at 0, onResume starts playback as soon as the screen first appears.
     */
    public int playState = 0;
    /**
     * Runs updateProgress, which posts this same task again. The loop ends only when onDestroy
     * calls removeCallbacks.
     */
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            Editor_SongPlay.this.updateProgress();
        }
    };

    /**
     * Same loading steps as the song list screen, rendered into the admob_188 layout. Each step
     * that can throw RemoteException is caught and logged on its own.
     */
    public final void loadNativeAd() {
        String adUnitid = getResources().getString(R.string.nativeAds);
        a.a_2.q(this, "context cannot be null");
        ml2 adLoaderBuilder = (ml2) new tk2(yk2.j.b, this, adUnitid, new xa()).b(this, false);
        try {
            adLoaderBuilder.c7(new l5(new k.a_2() {
                @Override
                @SuppressLint("InflateParams")
                public void l(k nativeAd) {
                    // Calls a() on the ad held before, then keeps the new one.
                    if (Editor_SongPlay.this.nativeAd != null) {
                        Editor_SongPlay.this.nativeAd.a();
                    }
                    Editor_SongPlay.this.nativeAd = nativeAd;
                    FrameLayout frameLayout = (FrameLayout) Editor_SongPlay.this.findViewById(R.id.adsViewMain);
                    frameLayout.setBackgroundColor(Color.WHITE);
                    UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) Editor_SongPlay.this.getLayoutInflater().inflate(R.layout.admob_188, null);
                    unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.ad_media));
                    unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
                    unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
                    unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));

                    unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
                    unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
                    unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
                    ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.e());
                    // Missing assets are set INVISIBLE so their space is kept. A missing icon is
                    // set GONE.
                    if (nativeAd.c() == null) {
                        unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.c());
                    }
                    if (nativeAd.d() == null) {
                        unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.d());
                    }
                    if (((d5) nativeAd).c == null) {
                        unifiedNativeAdView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(((d5) nativeAd).c.b);
                        unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
                    }
                    if (nativeAd.g() == null) {
                        unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.g().floatValue());
                        unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    if (nativeAd.b() == null) {
                        unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.b());
                        unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    unifiedNativeAdView.setNativeAd(nativeAd);
                    r videoController = nativeAd.i();
                    if (videoController.a()) {
                        videoController.b(new AdCallback(Editor_SongPlay.this));
                    }
                    // Replaces whatever the frame held, so only the newest ad view remains.
                    frameLayout.removeAllViews();
                    frameLayout.addView(unifiedNativeAdView);
                }
            }));
        } catch (RemoteException e) {
            d.e.b.a.b.l.d_2.V1("Failed to add google native ad listener", e);
        }
        s.a_2 videoOptionsBuilder = new s.a_2();
        videoOptionsBuilder.a = true;
        s videoOptions = videoOptionsBuilder.a();
        d.e.b.a.a.u.d_2.a_2 adOptionsBuilder = new d.e.b.a.a.u.d_2.a_2();
        adOptionsBuilder.e = videoOptions;
        try {
            adLoaderBuilder.z3(new o2(adOptionsBuilder.a()));
        } catch (RemoteException e2) {
            d.e.b.a.b.l.d_2.V1("Failed to specify native ad options", e2);
        }
        try {
            // The r(int) callback is empty, so it changes nothing on screen.
            adLoaderBuilder.l6(new uj2(new c_2() {
                @Override
                public void r(int i) {
                }
            }));
        } catch (RemoteException e3) {
            d.e.b.a.b.l.d_2.V1("Failed to set AdListener.", e3);
        }
        d_2 adLoader = null;
        try {
            adLoader = new d_2(this, adLoaderBuilder.m7());
        } catch (RemoteException e4) {
            d.e.b.a.b.l.d_2.R1("Failed to build AdLoader.", e4);
        }
        // The request carries one fixed string added to the builder's list d.
        ln2 requestBuilder = new ln2();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        in2 adRequest = new in2(requestBuilder);
        try {
            adLoader.b.Z6(ck2.a(adLoader.a, adRequest));
        } catch (RemoteException e5) {
            d.e.b.a.b.l.d_2.R1("Failed to load ad.", e5);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_songplayed);
        try {
            // Hiding the bar shares its try with the ad setup, so an exception here also skips the
            // ad load. The catch swallows it and the player setup below still runs.
            getSupportActionBar().hide();
            if (Editor_MakeSong.isNetworkConnected(getApplicationContext())) {
                a.a_2.d1(new p(1, -1, null, new ArrayList(), null));
                a.a_2.u0(this, new d.e.b.a.a.x.c_2() {
                    @Override
                    public void a(b_2 initializationStatus) {
                    }
                });
                loadNativeAd();
            }
        } catch (Exception e) {
        }
        MyApplication.instance.loadGalleryImages();
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        playButton = (ImageView) findViewById(R.id.playpuase);
        totalTimeText = (TextView) findViewById(R.id.totaltime);
        titleText = (TextView) findViewById(R.id.songtitle);
        exportButton = (TextView) findViewById(R.id.exportvideo);
        currentTimeText = (TextView) findViewById(R.id.currenttime);
        mediaPlayer = new MediaPlayer();
        // The extra is the song's base name. If it is absent, string concatenation puts the text
        // null into the path.
        songName = getIntent().getStringExtra("downloadedsongname");
        String folderName = getResources().getString(R.string.sdcard_song);
        // The path is external storage, then the R.string.sdcard_song folder, then Saved Songs,
        // then the name with .mp3 appended.
        this.songFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + folderName + "/Saved Songs/" + songName + ".mp3");
        try {
            String name = this.songFile.getName();
            // Strips the four characters of .mp3 added above, so displayName equals songName. For
            // example "Party Mix" becomes "Party Mix.mp3" and then "Party Mix" again.
            displayName = name.substring(0, name.length() - 4);
            titleText.setText("Happy Birthday : " + displayName);
            mediaPlayer.setDataSource(this.songFile.getAbsolutePath());
            // prepare is synchronous. If the file is missing or unreadable, the catch says so and
            // closes the screen, as the player cannot play.
            mediaPlayer.prepare();
            // The bar's range is the duration in milliseconds, so positions from the player map
            // onto it directly.
            seekBar.setMax(mediaPlayer.getDuration());
            // Starts the 100 ms refresh loop. Playback itself begins in onResume, so the first
            // reading is taken before the song starts.
            updateProgress();
        } catch (Exception e2) {
            Toast.makeText(this, "This song can't be played", Toast.LENGTH_SHORT).show();
            finish();
            // Returning skips wiring the buttons and listeners to a player that never prepared.
            return;
        }
        // Splits the duration into whole minutes and leftover seconds. For example 185000 ms gives
        // 3 minutes and 185 - 180 = 5 seconds, shown as 03:05.
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes((long) mediaPlayer.getDuration());
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds((long) mediaPlayer.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) mediaPlayer.getDuration())));
        totalTimeText.setText(formatTime(minutes) + ":" + formatTime(seconds));
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State 0 means the song is running, so a tap pauses it and shows the play icon.
                // From state 1 a tap starts it and shows the pause icon.
                if (playState == 0) {
                    playButton.setImageResource(R.drawable.mcplay);
                    mediaPlayer.pause();
                    playState = 1;
                    return;
                }
                playButton.setImageResource(R.drawable.mcpause);
                mediaPlayer.start();
                playState = 0;
            }
        });
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageSelection(Editor_SongPlay.this);
            }
        });
        // On completion the player is reset and prepared again from the same file, so the next
        // play tap starts from the beginning. State 1 keeps onResume from starting it on its own.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playButton.setImageResource(R.drawable.mcplay);
                playState = 1;
                Editor_SongPlay.this.mediaPlayer.reset();
                // Reload the song so it can be played again
                try {
                    Editor_SongPlay.this.mediaPlayer.setDataSource(songFile.getAbsolutePath());
                    Editor_SongPlay.this.mediaPlayer.prepare();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Passes the song path to the next screen through MyApplication.songPath. It clears
     * isLoading and the music track before starting ImageSelectionActivity.
     */
    public static void openImageSelection(Editor_SongPlay activity) {
        MyApplication.isLoading = false;
        MyApplication.instance.setMusicTrack(null);
        Intent intent = new Intent(activity, ImageSelectionActivity.class);
        // songPath is set before startActivity, so it is in place when the next screen starts.
        MyApplication.songPath = activity.songFile.getAbsolutePath();
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Once stopped, the player would need prepare again
        // before it could start, and state 1 keeps onPause from pausing it.
        mediaPlayer.stop();
        playState = 1;
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a running song is paused, and playState stays at 0, so onResume restarts it. A song
        // the user paused (state 1) stays paused across the trip.
        if (playState == 0) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts only from state 0, which onPause leaves unchanged, so coming back to the screen
        // resumes the song unless the user paused it. The icon is set to match.
        if (playState != 1) {
            playButton.setImageResource(R.drawable.mcpause);
            mediaPlayer.start();
            playState = 0;
        }
    }

    /**
     * Pads to two digits: 5 becomes "05", while 12 and 100 stay as they are.
     */
    public String formatTime(int number) {
        if (number >= 10) {
            return String.valueOf(number);
        }
        return "0" + String.valueOf(number);
    }

    /**
     * Sets the bar and the elapsed label from the player's position, then schedules progressTask
     * again in 100 ms. For example 65432 ms gives 1 minute and 65 - 60 = 5 seconds, shown as
     * 01:05.
     */
    public void updateProgress() {
        seekBar.setProgress(mediaPlayer.getCurrentPosition());
        int currentMinutes = (int) TimeUnit.MILLISECONDS.toMinutes((long) mediaPlayer.getCurrentPosition());
        int currentSeconds = (int) (TimeUnit.MILLISECONDS.toSeconds((long) mediaPlayer.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) mediaPlayer.getCurrentPosition())));
        currentTimeText.setText(formatTime(currentMinutes) + ":" + formatTime(currentSeconds));
        handler.postDelayed(progressTask, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending task before release keeps updateProgress from reading a released
        // player.
        handler.removeCallbacks(progressTask);
        mediaPlayer.release();
        if (nativeAd != null) {
            // Calls a() on the held ad, if one loaded.
            nativeAd.a();
        }
    }
}
