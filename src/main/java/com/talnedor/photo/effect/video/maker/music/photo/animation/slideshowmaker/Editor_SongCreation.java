/*
 * Shows the songs saved in the app's "Saved Songs" folder as a vertical list and, when a network
 * is present, fills the adsViewMain frame with a native ad. onCreate first tries the ad setup and
 * swallows any exception from it. It then lists the folder into two parallel lists, songFiles and
 * songNames, and hands songNames to SongAdapter. The adapter wires each row's tap and delete
 * button to listeners that get the adapter and the row position. The ad held in nativeAd is
 * swapped out when a new one arrives, and a() is called on it in onDestroy.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.birth.datas.MyApplication;
import com.talnedor.photo.effect.video.maker.music.photo.animation.callbacks.AdCallback;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import d.e.b.a.a.c_2;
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

public class Editor_SongCreation extends Activity {
    public RecyclerView songList;
    public String folderName;
    public ArrayList<String> songNames;
    public ArrayList<File> songFiles;

    /**
     * Holds the ad now on screen and is null until the first one loads. The load callback and
     * onDestroy share it.
     */
    public k nativeAd;
    /**
     * Stays null when the folder is missing or cannot be listed.
     */
    public File[] fileList = null;

    /**
     * Builds a loader for the ad unit named by R.string.nativeAds, registers the callback that
     * renders a loaded ad, sets options, and sends one request. Registering the callback, the
     * options and the listener are each wrapped on their own and only log a RemoteException, so a
     * failure in one of them lets the method go on.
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
                    // Calls a() on any ad already held before the new one takes its place, so only
                    // one is kept.
                    if (Editor_SongCreation.this.nativeAd != null) {
                        Editor_SongCreation.this.nativeAd.a();
                    }
                    Editor_SongCreation.this.nativeAd = nativeAd;
                    FrameLayout frameLayout = (FrameLayout) Editor_SongCreation.this.findViewById(R.id.adsViewMain);
                    frameLayout.setBackgroundColor(Color.WHITE);
                    // Inflated with a null parent, because it is attached to the frame only at the
                    // end of this callback.
                    UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) Editor_SongCreation.this.getLayoutInflater().inflate(R.layout.admob_275, null);
                    unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.ad_media));
                    unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
                    unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
                    unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));

                    unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
                    unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
                    unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
                    ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.e());
                    // INVISIBLE keeps the slot's space when an asset is missing. The icon alone
                    // uses GONE, so the layout closes up without it.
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
                    // The ad is bound only after every asset view has been registered and filled.
                    unifiedNativeAdView.setNativeAd(nativeAd);
                    r videoController = nativeAd.i();
                    // An AdCallback for this activity is registered only when a() returns true.
                    if (videoController.a()) {
                        videoController.b(new AdCallback(Editor_SongCreation.this));
                    }
                    // Clearing first means a later ad replaces the earlier view instead of
                    // stacking next to it.
                    frameLayout.removeAllViews();
                    frameLayout.addView(unifiedNativeAdView);
                }
            }));
        } catch (RemoteException e) {
            d.e.b.a.b.l.d_2.V1("Failed to add google native ad listener", e);
        }
        // Sets flag a on the video options, places the result in field e of the ad options, and
        // passes those to the loader.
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
            // The listener's r(int) has an empty body, so that callback leaves the frame
            // unchanged.
            adLoaderBuilder.l6(new uj2(new c_2() {
                @Override
                public void r(int i) {
                }
            }));
        } catch (RemoteException e3) {
            d.e.b.a.b.l.d_2.V1("Failed to set AdListener.", e3);
        }
        d.e.b.a.a.d_2 adLoader = null;
        try {
            adLoader = new d.e.b.a.a.d_2(this, adLoaderBuilder.m7());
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

    /**
     * The ad part runs first inside a catch-all, so no failure there can stop the song list from
     * being built below.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_song_creation);
        try {
            // Ad setup runs only when Editor_MakeSong reports a connection. Otherwise the frame
            // keeps its layout content.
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
        songNames = new ArrayList<>();
        songFiles = new ArrayList<>();
        songList = (RecyclerView) findViewById(R.id.list1);
        folderName = getResources().getString(R.string.sdcard_song);
        // Resolves to external storage, then the R.string.sdcard_song folder, then Saved Songs.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + folderName + "/", "Saved Songs");
        // If the path is not a directory, both lists stay empty and the adapter reports zero rows.
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error, and the next check covers that. Which files
            // pass depends on SongFileFilter.
            fileList = file.listFiles(new SongFileFilter(this));
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    // songFiles and songNames are filled in the same step, so index i means the
                    // same song in both.
                    songFiles.add(fileList[i]);
                    // Display name without the 4-character extension
                    String name = fileList[i].getName();
                    // For example "Party Mix.mp3" has 13 characters, so substring(0, 9) gives
                    // "Party Mix".
                    songNames.add(name.substring(0, name.length() - 4));
                }
            }
        }
        songList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        songList.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets this same songNames list object, not a copy.
        songList.setAdapter(new SongAdapter(this, songNames));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, but the item still goes to the superclass, whose return value
        // is passed back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adapter over the song titles. Each row shows one title and carries its own tap and delete
     * listeners.
     */
    public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
        /**
         * The activity's own songNames list, as assigned in the constructor.
         */
        public ArrayList<String> songNames;

        public class SongViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout container;
            public Button deleteButton;
            public ImageView thumbnail;
            public TextView titleText;

            public SongViewHolder(View itemView) {
                super(itemView);
                container = (LinearLayout) itemView.findViewById(R.id.maincon);
                thumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
                titleText = (TextView) itemView.findViewById(R.id.audiosongtitle);
                deleteButton = (Button) itemView.findViewById(R.id.dltbtn);
            }
        }

        public SongAdapter(Context context, ArrayList<String> songNames) {
            this.songNames = songNames;
        }

        @Override
        public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates item_song with attachToRoot false, since RecyclerView adds the row view
            // itself.
            return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
        }

        @Override
        public void onBindViewHolder(SongViewHolder holder, final int position) {
            holder.titleText.setText(songNames.get(position));
            // Listeners are built on each bind with the position given at that moment. That
            // position indexes songNames and, because of the parallel fill in onCreate, songFiles
            // too.
            holder.container.setOnClickListener(new SongClickListener(this, position));
            holder.deleteButton.setOnClickListener(new SongDeleteListener(this, position));
        }

        @Override
        public int getItemCount() {
            // Row count is the current size of the shared title list.
            return songNames.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls a() on the ad held at teardown. The field is null when no ad loaded.
        if (nativeAd != null) {
            nativeAd.a();
        }
    }
}
