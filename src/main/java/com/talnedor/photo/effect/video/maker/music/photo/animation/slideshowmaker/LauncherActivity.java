/*
 * Shows the launcher screen and wires its two image buttons, which open the video editor and the
 * album screen. When a network connection is present, it also requests a native ad and inflates
 * the result into the adsViewMain frame. Both buttons and the permission callback check the shared
 * PermissionChecker, and the gallery is loaded into the MyApplication singleton only once no
 * permission is reported as required. The current ad is kept in nativeAd, and a() is called on it
 * when a newer one replaces it or the activity is destroyed. Back press goes to ExitAds when
 * online, or asks for confirmation when offline.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Debug;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AdHelper;
import com.birth.datas.MyApplication;
import com.talnedor.photo.effect.video.maker.music.photo.animation.callbacks.AdCallback;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.eldarel.home.ads.ExitAds;
import com.slideshow.utils.permission.PermissionChecker;

import d.e.b.a.a.d_2;
import d.e.b.a.a.p;
import d.e.b.a.a.r;
import d.e.b.a.a.s;
import d.e.b.a.a.u.k;
import d.e.b.a.e.a.ck2;
import d.e.b.a.e.a.d5;
import d.e.b.a.e.a.in2;
import d.e.b.a.e.a.l5;
import d.e.b.a.e.a.ln2;
import d.e.b.a.e.a.ml2;
import d.e.b.a.e.a.nk2;
import d.e.b.a.e.a.o2;
import d.e.b.a.e.a.tk2;
import d.e.b.a.e.a.uj2;
import d.e.b.a.e.a.xa;
import d.e.b.a.e.a.yk2;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LauncherActivity extends AppCompatActivity {

    public PermissionChecker permissionChecker;


    public ImageView birthVideoButton, creationButton;
    public MyApplication app;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout_new);

        // A failure anywhere in this block, including a null action bar, is caught silently. The
        // buttons below are still wired, but every ad step after the failing line is skipped.
        try {

            getSupportActionBar().hide();

            if (Editor_MakeSong.isNetworkConnected(this.getApplicationContext())) {

                // The list is passed empty, so the configuration built on the next line names no
                // test devices.
                ArrayList<String> testDevices = new ArrayList<>();

                a.a_2.d1(new p(1, -1, null, testDevices, null));

                a.a_2.u0(this, new d.e.b.a.a.x.c_2() {
                    @Override
                    public void a(d.e.b.a.a.x.b_2 event) {

                    }
                });

                loadNativeAd();
            }

        } catch (Exception e) {

        }

        birthVideoButton = (ImageView) findViewById(R.id.imgBirthVideo);
        creationButton = (ImageView) findViewById(R.id.imgBirthCreation);

        permissionChecker = new PermissionChecker(this);

        // If permission is already held, the gallery loads now. Otherwise the result arrives in
        // onRequestPermissionsResult, which loads the gallery once permission is granted.
        if (!permissionChecker.isPermissionRequired()) {
            MyApplication.instance.loadGalleryImages();
        } else {
            permissionChecker.requestPermission();
        }

        birthVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before opening the editor, the previous session's state in the singleton is
                // cleared. The frame paths and selected images are emptied, the bucket grouping is
                // nulled, the loading flag is reset and the music track is cleared, and only then
                // is the gallery loaded again.
                if (!permissionChecker.isPermissionRequired()) {

                    app = MyApplication.instance;
                    app.framePaths.clear();
                    app.imagesByBucket = null;
                    app.selectedImages.clear();
                    System.gc();
                    app.loadGalleryImages();
                    MyApplication.isLoading = false;
                    MyApplication.instance.setMusicTrack(null);
                    activityStart(Editor_MakeSong.class);

                } else {
                    permissionChecker.requestPermission();
                }
            }
        });


        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!permissionChecker.isPermissionRequired()) {
                    // The album screen needs the same permission but leaves the singleton's state
                    // untouched.
                    activityStart(VideoAlbumActivity.class);
                } else {
                    permissionChecker.requestPermission();
                }

            }
        });

    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {

        super.onRequestPermissionsResult(i, strArr, iArr);
        // The request code and the granted array are ignored. The checker is asked again, so a
        // denial simply leaves the gallery unloaded until a button triggers another request.
        if (!permissionChecker.isPermissionRequired()) {
            MyApplication.instance.loadGalleryImages();
        }

    }


    @Override
    public void onResume() {
        MyApplication.logFreeMemory();

        // Byte counts divided by 1,048,576 give mebibytes, so 52,428,800 bytes logs as 50.00MB.
        // The format object always prints exactly two fraction digits.
        double allocated = Debug.getNativeHeapAllocatedSize() / 1.048576E06;
        double total = Debug.getNativeHeapSize() / 1.048576E06;
        double free = Debug.getNativeHeapFreeSize() / 1.048576E06;
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        String nativeHeapInfo = AdHelper.newBuilder("debug.heap native: allocated ").append(format.format(allocated)).append("MB of ").append(format.format(total)).append("MB (").append(format.format(free)).append("MB free)").toString();
        Log.d("tag", "debug. =================================");
        Log.d("tag", nativeHeapInfo);

        // These values are divided as longs before formatting, so fractions are truncated. For
        // example, 52,953,088 bytes (50.5 MiB) logs as 50.00MB rather than 50.50MB.
        String javaHeapInfo = "debug.memory: allocated: " + format.format(Runtime.getRuntime().totalMemory() / 1048576) + "MB of " + format.format(Runtime.getRuntime().maxMemory() / 1048576) + "MB (" + format.format(Runtime.getRuntime().freeMemory() / 1048576) + "MB free)";
        Log.d("tag", javaHeapInfo);

        super.onResume();

    }

    private void activityStart(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));

    }


    /**
     * Stays null until the first ad arrives, and it is never set when offline or when loading
     * fails.
     */
    public k nativeAd;

    // Builds the native ad loader and shows the loaded ad in adsViewMain
    public final void loadNativeAd() {

        // The ad unit id comes from the nativeAds string resource.
        String openId = getResources().getString(R.string.nativeAds);
        a.a_2.q(this, "context cannot be null");
        nk2 adClientFactory = yk2.j.b;
        xa adapterCreator = new xa();

        // The listener, the options and the error listener are attached to this builder in turn,
        // and then m7 builds from it. Each step catches its own RemoteException and logs it, so a
        // failed step does not stop the later ones.
        ml2 loaderBuilder = (ml2) new tk2(adClientFactory, this, openId, adapterCreator).b(this, false);

        k.a_2 nativeAdListener = new k.a_2() {
            @SuppressLint("InflateParams")
            @Override
            public void l(k nativeAd)

            {
                // The previously held ad gets a() before the reference is overwritten; otherwise
                // it could not be reached again.
                if (LauncherActivity.this.nativeAd != null) {
                    LauncherActivity.this.nativeAd.a();
                }

                LauncherActivity.this.nativeAd = nativeAd;


                FrameLayout backgroundLayout = (FrameLayout) findViewById(R.id.adsViewMain);
                backgroundLayout.setBackgroundColor(Color.WHITE);

                UnifiedNativeAdView adView = null;
                // The ad view is inflated without a parent and only attached to the frame at the
                // end, once every asset view is filled.
                adView = (UnifiedNativeAdView) LauncherActivity.this.getLayoutInflater().inflate(R.layout.admob_275, null);

                AdHelper.bindAdViews(adView, (MediaView) adView.findViewById(R.id.ad_media), R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action);
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                // INVISIBLE keeps a hidden asset's space in the layout. The icon below uses
                // GONE, which collapses its space instead.
                if (AdHelper.applyText(nativeAd, (TextView) adView.getHeadlineView()) == null)
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                else
                    ((TextView) AdHelper.setBodyVisibility(adView, 0)).setText(nativeAd.c());

                // Each optional asset follows the same rule: null hides its view, and otherwise
                // the view is filled and made visible (0 is View.VISIBLE).
                if (nativeAd.d() == null)
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                else
                    ((Button) AdHelper.setCallToActionVisibility(adView, 0)).setText(nativeAd.d());

                if (((d5) nativeAd).c == null)
                    adView.getIconView().setVisibility(View.GONE);
                else {
                    AdHelper.setIcon((ImageView) adView.getIconView(), ((d5) nativeAd).c.b, adView, View.VISIBLE);
                }

                if (nativeAd.g() == null)
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                else
                    AdHelper.setRating(nativeAd, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);

                if (nativeAd.b() == null)
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                else
                    AdHelper.setAdvertiser(nativeAd, (TextView) adView.getAdvertiserView(), adView, View.VISIBLE);
                // The ad is handed to the view only after all asset views are registered and
                // filled.
                adView.setNativeAd(nativeAd);


                r videoController = nativeAd.i();

                // The AdCallback bound to this activity is registered through b() only when the
                // controller's a() returns true.
                if (videoController.a()) {
                    videoController.b(new AdCallback(LauncherActivity.this));
                }

                // Clearing the frame first keeps only the newest ad view in it when ads load more
                // than once.
                backgroundLayout.removeAllViews();
                backgroundLayout.addView(adView);


            }
        };
        try {
            loaderBuilder.c7(new l5(nativeAdListener));
        } catch (RemoteException e) {
            d.e.b.a.b.l.d_2.V1("Failed to add google native ad listener", e);

        }
        // Setting field a to true gives the first options object. That object goes into the second
        // builder's e field, and the resulting options reach the loader through o2.
        s.a_2 builder = new s.a_2();
        builder.a = true;
        s nativeAdOptions = builder.a();
        d.e.b.a.a.u.d_2.a_2 builder2 = new d.e.b.a.a.u.d_2.a_2();
        builder2.e = nativeAdOptions;
        d.e.b.a.a.u.d_2 nativeAdOptions2 = builder2.a();
        try {
            loaderBuilder.z3(new o2(nativeAdOptions2));
        } catch (RemoteException e2) {
            d.e.b.a.b.l.d_2.V1("Failed to specify native ad options", e2);
        }

        d.e.b.a.a.c_2 adListener = new d.e.b.a.a.c_2() {
            @Override
            public void r(int mLoadErrorCode) {
            }
        };

        try {
            loaderBuilder.l6(new uj2(adListener));
        } catch (RemoteException mInitializationError) {
            d.e.b.a.b.l.d_2.V1("Failed to set AdListener.", mInitializationError);
        }

        // adLoader stays null if m7 throws. The load call below would then throw a
        // NullPointerException, which is not caught here; it ends up in onCreate's catch, since
        // loadNativeAd is called inside that try.
        d_2 adLoader = null;
        try {
            adLoader = new d_2(this, loaderBuilder.m7());
        } catch (RemoteException e) {
            d.e.b.a.b.l.d_2.R1("Failed to build AdLoader.", e);
        }

        ln2 builder3 = new ln2();
        // A fixed id string is added to the builder's d list before the request is built.
        builder3.d.add("B3EEABB8EE11C2BE770B684D95219ECB");

        in2 adRequest = new in2(builder3);

        try {
            adLoader.b.Z6(ck2.a(adLoader.a, adRequest));
        } catch (RemoteException e) {
            d.e.b.a.b.l.d_2.R1("Failed to load ad.", e);
        }

    }


    public AlertDialog.Builder exitDialogBuilder;


    @Override
    public void onBackPressed() {

        try {
            // When online, ExitAds is started with CLEAR_TASK and CLEAR_TOP flags and this
            // activity finishes at once, without a dialog.
            if (Editor_MakeSong.isNetworkConnected(this.getApplicationContext())) {

                Intent intent = new Intent(this, ExitAds.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                // When offline, a confirmation dialog is shown. Yes finishes the activity, No only
                // dismisses the dialog, and because the dialog is cancelable, back or an outside
                // tap also dismisses it.
                exitDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogDanger);
                exitDialogBuilder.setMessage("Are you sure want to exit this application?");
                exitDialogBuilder.setCancelable(true);
                exitDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SuppressLint("InlinedApi")
                            public void onClick(
                                    DialogInterface dialog, int id) {

                                finish();

                            }
                        });
                exitDialogBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {


                            }
                        });
                exitDialogBuilder.create().show();

            }
        } catch (Exception e) {


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad is null if it never loaded, so the check avoids calling a() on nothing.
        if (nativeAd != null) {
            nativeAd.a();
        }

    }


}
