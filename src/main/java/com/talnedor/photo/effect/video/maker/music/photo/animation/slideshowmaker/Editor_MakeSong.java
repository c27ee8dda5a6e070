/*
 * Takes a typed name, turns it into a capitalized song name, checks whether a matching mp3 already
 * sits in the "Saved Songs" folder on external storage, and downloads it in the background if it
 * does not. Control runs from the download button's click handler to downloadSong, which fills the
 * shared songName and downloadPath fields before starting DownloadSongTask. The task writes the
 * file, and its onPostExecute shows a result dialog that leads on to Editor_SongCreation. A
 * connectivity check gates the ad setup in onCreate and each download attempt, and
 * showNoInternetDialog offers a retry loop or a way on to image selection without a song.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import a.a_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Asks for a name, downloads the song saved under that name into the "Saved Songs" folder, then
 * opens Editor_SongCreation. When offline, the user may go on to ImageSelectionActivity
 * without a song.
 */
public class Editor_MakeSong extends Activity {
    /**
     * Shared by the click handler, downloadSong and DownloadSongTask. It must hold the normalized
     * name before the task starts, because the task builds the output file name from it.
     */
    public static String songName;
    /**
     * Used for the name-check dialogs and the not-found dialog; the click handler replaces it with
     * a fresh instance on every click before setting a message.
     */
    public AlertDialog.Builder builder;
    /**
     * Used by showNoInternetDialog without being recreated, so each call sets its message and both
     * buttons again on the same builder, replacing the earlier ones.
     */
    public AlertDialog.Builder builder1;
    public ImageView downloadBut;
    /**
     * Full URL, the download_url resource string followed by songName and ".mp3"; downloadSong
     * writes it just before starting the task, and doInBackground reads it.
     */
    public String downloadPath;
    /**
     * Refreshed on every click and on each "Try Again", so the value set in onCreate only holds
     * until the first click.
     */
    public boolean haveInternet = true;
    /**
     * The "Saved Songs" directory that downloadSong creates so the task's output file has a parent
     * folder.
     */
    public File songDir;
    public k nativeAd;
    public EditText name_text;
    /**
     * Cancelable neither by back nor by touching outside, so the user waits until onPostExecute
     * dismisses it.
     */
    public ProgressDialog progressDialog;

    // Downloads the song from downloadPath into the "Saved Songs" folder.
    public class DownloadSongTask extends AsyncTask<String, Integer, String> {
        public DownloadSongTask() {
        }

        /**
         * Values published by doInBackground arrive here but only go on to the superclass, so the
         * dialog shows no percentage.
         */
        public void onProgressUpdate(Integer... numArr) {
            super.onProgressUpdate(numArr);
        }

        /**
         * Runs on the UI thread before doInBackground, so the blocking dialog is up for the whole
         * transfer.
         */
        public void onPreExecute() {
            Editor_MakeSong.this.progressDialog.show();
            super.onPreExecute();
        }

        /**
         * Returns null on success and "Name Not Found" after any exception, and onPostExecute
         * tells the outcomes apart by that value alone. The strArr argument is not read; the URL
         * comes from the downloadPath field.
         */
        public String doInBackground(String... strArr) {
            String str;
            File file = null;
            FileOutputStream fileOutputStream = null;
            BufferedInputStream bufferedInputStream = null;
            try {
                URL url = new URL(Editor_MakeSong.this.downloadPath);
                URLConnection openConnection = url.openConnection();
                openConnection.connect();
                // Server-reported size in bytes, used only as the divisor for the progress
                // percentage.
                int contentLength = openConnection.getContentLength();
                bufferedInputStream = new BufferedInputStream(url.openStream());
                String string = Editor_MakeSong.this.getResources().getString(R.string.sdcard_song);
                StringBuilder sb = new StringBuilder();
                sb.append("/");
                sb.append(string);
                sb.append("/Saved Songs/");
                sb.append(Editor_MakeSong.songName);
                sb.append(".mp3");
                // Resolves to the external storage root, "/", the sdcard_song resource, "/Saved
                // Songs/", songName and ".mp3", the same path the click handler tests, so a
                // finished download makes that name count as existing on the next attempt.
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), sb.toString());
                fileOutputStream = new FileOutputStream(file.getAbsolutePath());
                // Copies in 1024-byte chunks and keeps the running byte total in j2.
                byte[] bArr = new byte[1024];
                long j2 = 0;
                while (true) {
                    int read = bufferedInputStream.read(bArr);
                    if (read != -1) {
                        j2 += (long) read;
                        // Share of bytes read so far, as a whole percentage: 512000 of 1024000
                        // bytes gives 0.5 * 100 = 50.
                        publishProgress(new Integer[]{Integer.valueOf((int) ((float) j2 / contentLength * 100.0f))});
                        fileOutputStream.write(bArr, 0, read);
                    } else {
                        // read returns -1 at the end of the stream; the output is flushed and both
                        // streams are closed before null signals success.
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        bufferedInputStream.close();
                        return null;
                    }
                }
            } catch (Exception unused) {
                // Any exception, from connecting, reading or writing, becomes this one marker
                // string. The streams are closed and the partial file removed, so the name can be
                // downloaded again.
                try {
                    // Either stream may still be null here, depending on how far the try block got
                    // before the exception, hence the separate checks.
                    if (bufferedInputStream != null) {
                        bufferedInputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                }
                if (file != null) {
                    file.delete();
                }
                str = "Name Not Found";
            }
            return str;
        }

        /**
         * Dismisses the progress dialog before choosing a dialog; any result other than the marker
         * string, normally null, counts as a success.
         */
        public void onPostExecute(String str) {
            AlertDialog.Builder builder;
            Editor_MakeSong.this.progressDialog.dismiss();
            if (str == null || !str.equals("Name Not Found")) {
                Editor_MakeSong.this.builder1 = new AlertDialog.Builder(Editor_MakeSong.this);
                Editor_MakeSong.this.builder1.setMessage("Successfully Song Download !!!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The result goes back on this activity's own start intent: with images
                        // selected, result code 1 plus an extra "a" = 1, otherwise
                        // RESULT_CANCELED; below HONEYCOMB it is result code 1 with no extra.
                        Intent intent = Editor_MakeSong.this.getIntent();
                        if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("a", 1);
                            if (MyApplication.selectedImages.size() != 0) {
                                intent.putExtras(bundle);
                                Editor_MakeSong.this.setResult(1, intent);
                            } else {
                                Editor_MakeSong.this.setResult(RESULT_CANCELED, intent);
                            }
                        } else {
                            Editor_MakeSong.this.setResult(1, intent);
                        }
                        // Whatever result was set, Editor_SongCreation is started and this
                        // activity finishes, so OK on the success dialog always leaves this
                        // screen.
                        Editor_MakeSong.this.startActivity(new Intent(Editor_MakeSong.this, Editor_SongCreation.class));
                        Editor_MakeSong.this.finish();
                    }
                });
                builder = Editor_MakeSong.this.builder1;
            } else {
                // "Yes" goes on to Editor_SongCreation without the named song and closes this
                // activity; "No" only dismisses the dialog, leaving the name field for another
                // try.
                Editor_MakeSong.this.builder.setMessage("Name Not Found! Are you still want to create video with other Birthday Song ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        Editor_MakeSong.this.startActivity(new Intent(Editor_MakeSong.this, Editor_SongCreation.class));
                        Editor_MakeSong.this.finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                builder = Editor_MakeSong.this.builder;
            }
            // Both builders are fields that get reused. A builder keeps a button set for an earlier
            // dialog, so the success dialog starts from a new builder1.
            builder.create().show();
            super.onPostExecute(str);
        }
    }

    // Loads a native ad and shows it in the adsViewMain container.
    public final void loadNativeAd() {
        // The ad unit id comes from the nativeAds string resource.
        String string = getResources().getString(R.string.nativeAds);
        a_2.q(this, "context cannot be null");
        // The builder cast to ml2 gets a load listener, options and an ad listener in turn, and
        // only after all three steps is it turned into adLoader near the end.
        ml2 adLoaderBuilder = (ml2) new tk2(yk2.j.b, this, string, new xa()).b(this, false);
        try {
            adLoaderBuilder.c7(new l5(new k.a_2() {
                @SuppressLint({"InflateParams"})
                public void l(k unifiedNativeAd) {
                    // An ad held from an earlier load has a() called on it before nativeAd is
                    // overwritten with the new one.
                    k oldAd = Editor_MakeSong.this.nativeAd;
                    if (oldAd != null) {
                        oldAd.a();
                    }
                    Editor_MakeSong.this.nativeAd = unifiedNativeAd;
                    FrameLayout frameLayout = (FrameLayout) Editor_MakeSong.this.findViewById(R.id.adsViewMain);
                    frameLayout.setBackgroundColor(Color.WHITE);
                    // Inflated without a parent because it is attached to frameLayout by hand at
                    // the end of this callback.
                    UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) Editor_MakeSong.this.getLayoutInflater().inflate(R.layout.admob_275, null);
                    // Each slot view is registered on the ad view and filled before setNativeAd is
                    // called on it further down.
                    unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.ad_media));
                    unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
                    unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
                    unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
                    unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
                    unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
                    unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
                    ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.e());
                    if (unifiedNativeAd.c() == null) {
                        // INVISIBLE keeps the slot's space. The icon below uses GONE, so its slot
                        // collapses instead.
                        unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.c());
                    }
                    if (unifiedNativeAd.d() == null) {
                        // Same pattern as the body: a missing call-to-action text hides the button
                        // but keeps its space.
                        unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.d());
                    }
                    // The icon is read through the cast to d5 and its field c; when c is null, the
                    // icon slot is set to GONE.
                    d5 nativeAdImpl = (d5) unifiedNativeAd;
                    if (nativeAdImpl.c == null) {
                        unifiedNativeAdView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAdImpl.c.b);
                        unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
                    }
                    if (unifiedNativeAd.g() == null) {
                        unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(unifiedNativeAd.g().floatValue());
                        unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    if (unifiedNativeAd.b() == null) {
                        unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.b());
                        unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    unifiedNativeAdView.setNativeAd(unifiedNativeAd);
                    r methodVideoController = unifiedNativeAd.i();
                    if (methodVideoController.a()) {
                        methodVideoController.b(new AdCallback(Editor_MakeSong.this));
                    }
                    // Clearing the container first means a newly loaded ad replaces the previous
                    // view instead of stacking beside it.
                    frameLayout.removeAllViews();
                    frameLayout.addView(unifiedNativeAdView);
                }
            }));
        } catch (RemoteException e) {
            d.e.b.a.b.l.d_2.V1("Failed to add google native ad listener", e);
        }
        // The video options, with field a set to true, are placed in the native options builder's
        // field e and handed to the loader builder before it is built.
        s.a_2 videoOptionsBuilder = new s.a_2();
        videoOptionsBuilder.a = true;
        s videoOptions = videoOptionsBuilder.a();
        d.e.b.a.a.u.d_2.a_2 nativeOptionsBuilder = new d.e.b.a.a.u.d_2.a_2();
        nativeOptionsBuilder.e = videoOptions;
        d.e.b.a.a.u.d_2 nativeAdOptions = nativeOptionsBuilder.a();
        try {
            adLoaderBuilder.z3(new o2(nativeAdOptions));
        } catch (RemoteException e2) {
            d.e.b.a.b.l.d_2.V1("Failed to specify native ad options", e2);
        }
        try {
            adLoaderBuilder.l6(new uj2(new c_2() {

                // Has an empty body, so calls to it change nothing on this screen.
                public void r(int i) {
                }
            }));
        } catch (RemoteException e3) {
            d.e.b.a.b.l.d_2.V1("Failed to set AdListener.", e3);
        }
        // Each RemoteException in the steps above is only logged, so the method goes on with
        // whatever steps succeeded.
        d_2 adLoader = null;
        try {
            adLoader = new d_2(this, adLoaderBuilder.m7());
        } catch (RemoteException e4) {
            d.e.b.a.b.l.d_2.R1("Failed to build AdLoader.", e4);
        }
        ln2 requestBuilder = new ln2();
        requestBuilder.d.add("TEST_DEVICE_ID_PLACEHOLDER");
        in2 adRequest = new in2(requestBuilder);
        try {
            adLoader.b.Z6(ck2.a(adLoader.a, adRequest));
        } catch (RemoteException e5) {
            d.e.b.a.b.l.d_2.R1("Failed to load ad.", e5);
        }
    }

    @SuppressLint({"RestrictedApi"})
    public void onCreate(Bundle bundle) {
        // Ad setup runs only when some network is connected at creation, and any exception from it
        // is swallowed so the views below still get set up; an offline start loads no ad for this
        // instance.
        super.onCreate(bundle);
        setContentView(R.layout.editor_create_song);
        try {
            if (Editor_MakeSong.isNetworkConnected(this.getApplicationContext())) {
                ArrayList list = new ArrayList<>();
                a_2.d1(new p(1, -1, null, list, null));
                a_2.u0(this, new d.e.b.a.a.x.c_2() {
                    public void a(b_2 initializationStatus) {
                    }
                });
                loadNativeAd();
            }
        } catch (Exception unused) {
        }
        this.name_text = (EditText) findViewById(R.id.entername);
        this.downloadBut = (ImageView) findViewById(R.id.download);
        // The progress dialog and both builders are created before the click listener is set,
        // since onPostExecute and showNoInternetDialog use them without checking for null.
        this.progressDialog = new ProgressDialog(this, R.style.AlertDialogDanger);
        this.progressDialog.setMessage("Fetching Name & Downloading Song...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.builder1 = new AlertDialog.Builder(this);
        this.builder = new AlertDialog.Builder(this);
        this.haveInternet = isNetworkConnected(this);
        this.downloadBut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Connectivity is checked again at click time, because the network may have
                // changed since onCreate.
                Editor_MakeSong.this.haveInternet = Editor_MakeSong.isNetworkConnected(Editor_MakeSong.this);
                try {
                    ((InputMethodManager) Editor_MakeSong.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(Editor_MakeSong.this.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception unused) {
                }
                Editor_MakeSong.this.builder = new AlertDialog.Builder(Editor_MakeSong.this);
                // Empty input leads to "Please Enter Name ??" instead; this check also keeps
                // substring(0, 1) below from being called on an empty string.
                if (!Editor_MakeSong.this.name_text.getText().toString().equals("")) {
                    if (!Editor_MakeSong.this.haveInternet) {
                        Editor_MakeSong.this.showNoInternetDialog();
                        return;
                    }
                    Editor_MakeSong.songName = Editor_MakeSong.this.name_text.getText().toString();
                    // First letter upper case, the rest lower case: "aNNa" becomes "Anna", so
                    // different spellings of one name map to one file and one URL.
                    Editor_MakeSong.songName = Editor_MakeSong.songName.substring(0, 1).toUpperCase() + Editor_MakeSong.songName.substring(1).toLowerCase();
                    StringBuilder sb = new StringBuilder();
                    sb.append(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
                    sb.append(Editor_MakeSong.this.getResources().getString(R.string.sdcard_song));
                    sb.append("/Saved Songs/");
                    sb.append(Editor_MakeSong.songName);
                    sb.append(".mp3");
                    // When the file already exists, nothing is downloaded; the dialog's OK opens
                    // Editor_SongCreation while this activity stays open underneath.
                    if (!new File(sb.toString()).exists()) {
                        Editor_MakeSong.this.downloadSong();
                        return;
                    }
                    Editor_MakeSong.this.builder.setMessage("Name Already Exists !!!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Editor_MakeSong.this.startActivity(new Intent(Editor_MakeSong.this, Editor_SongCreation.class));
                        }
                    });
                } else {
                    Editor_MakeSong.this.builder.setMessage("Please Enter Name ??").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                }
                // Reached only for the "already exists" and empty-name dialogs, because the other
                // branches return earlier.
                Editor_MakeSong.this.builder.create().show();
            }
        });
    }

    public static boolean isNetworkConnected(Context context) {
        // Returns true at the first network that reports connected, and false when none do or the
        // list is empty.
        for (NetworkInfo info : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            if (info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the download URL from the name field and starts DownloadSongTask.
     */
    public void downloadSong() {
        StringBuilder sb = new StringBuilder();
        sb.append("/");
        sb.append(getResources().getString(R.string.sdcard_song));
        sb.append("/Saved Songs/");
        this.songDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), sb.toString());
        // The result of mkdirs is not checked; a folder that already exists is left as it is.
        this.songDir.mkdirs();
        // Normalizes again from the field with the same rule as the click handler, so a "Try
        // Again" from showNoInternetDialog, which bypasses the handler, still gets a capitalized
        // name.
        songName = this.name_text.getText().toString();
        songName = songName.substring(0, 1).toUpperCase() + songName.substring(1).toLowerCase();
        StringBuilder sb2 = new StringBuilder();
        // For the name "Anna" the URL is the download_url resource followed by "Anna.mp3".
        sb2.append(getResources().getString(R.string.download_url));
        sb2.append(songName);
        sb2.append(".mp3");
        this.downloadPath = sb2.toString();
        // A new task object is made on each call, since an AsyncTask instance can be executed only
        // once.
        new DownloadSongTask().execute(new String[]{this.downloadPath});
    }

    public void showNoInternetDialog() {
        // Unlike the other dialogs, this one is cancelable. "Yes" sets MyApplication.selectedIndex
        // to 2 and opens ImageSelectionActivity without a song, then finishes.
        this.builder1.setMessage("No Internet Connection!\nStill You want to Create Birthday Video ?").setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                MyApplication.selectedIndex = 2;
                Intent intent = new Intent(Editor_MakeSong.this, ImageSelectionActivity.class);
                Editor_MakeSong.this.startActivity(intent);
                Editor_MakeSong.this.finish();
            }
        }).setNegativeButton("Try Again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Each "Try Again" checks the network again and either downloads or reopens this
                // same dialog, so the loop lasts until a connection appears or the user picks
                // "Yes".
                Editor_MakeSong.this.haveInternet = Editor_MakeSong.isNetworkConnected(Editor_MakeSong.this);
                if (Editor_MakeSong.this.haveInternet) {
                    Editor_MakeSong.this.downloadSong();
                } else {
                    Editor_MakeSong.this.showNoInternetDialog();
                }
            }
        });
        this.builder1.create().show();
    }

    public void onDestroy() {
        super.onDestroy();
        // When the activity is destroyed, the last ad held in nativeAd gets the same a() call the
        // load listener makes on an ad it replaces.
        k ad = this.nativeAd;
        if (ad != null) {
            ad.a();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home/up button finishes the activity; both branches still return the superclass
        // result.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return super.onOptionsItemSelected(menuItem);
    }

    public void onResume() {
        super.onResume();
    }
}
