/*
 * Plays a looping Lottie animation until Start is tapped; the tap opens LauncherActivity and
 * finishes the splash screen. An object l is created with the fullScreenAds unit id. When its a()
 * check returns false in onCreate, a request is passed to b(), and the same check decides whether
 * e() runs after the tap. A local receiver for ACTION_UPDATE_DATA is registered only between
 * onResume and onPause.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import a.a_2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.talnedor.photo.effect.video.maker.music.photo.animation.callbacks.InitCallback;

import d.e.b.a.a.e_2;
import d.e.b.a.a.l;
import d.e.b.a.a.p;

import java.util.ArrayList;

public class SplashActivity extends Activity {

    public TextView startButton;
    public LottieAnimationView loaderView;
    public l interstitialAd;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        interstitialAd = new l(this);
        interstitialAd.c(getString(R.string.fullScreenAds));
        if (!interstitialAd.a()) {
            // The empty list means no test devices are named in the configuration passed to d1.
            ArrayList<String> testDevices = new ArrayList<>();
            a_2.d1(new p(1, -1, null, testDevices, null));
            a_2.u0(this, new InitCallback(this));
            e_2.a_2 builder = new e_2.a_2();
            e_2 request = new e_2(builder);
            interstitialAd.b(request);
        }


        this.startButton = (TextView) findViewById(R.id.txtStart);
        this.loaderView = (LottieAnimationView) findViewById(R.id.download_loader_view);
        this.loaderView.setAnimation(R.raw.birthday_splash);
        this.loaderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.loaderView.setVisibility(View.VISIBLE);
        this.loaderView.playAnimation();
        this.loaderView.setRepeatCount(LottieDrawable.INFINITE);
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only schedules destruction, so the a() check and the e() call below
                // still run after the launcher has been started.
                SplashActivity.this.startActivity(new Intent(SplashActivity.this.getApplicationContext(), LauncherActivity.class));
                SplashActivity.this.finish();

                if (interstitialAd != null && interstitialAd.a()) {
                    interstitialAd.e();
                }

            }
        });
    }


    @Override
    public void onPause() {
        // Removes the receiver and its action entries from the local broadcast registry
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.updateReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Registers the receiver for ACTION_UPDATE_DATA in the local broadcast registry
        LocalBroadcastManager.getInstance(this).registerReceiver(this.updateReceiver, new IntentFilter("ACTION_UPDATE_DATA"));
        super.onResume();
    }

    /**
     * The field is created at construction, before onResume first registers it. Its onReceive is
     * empty, so ACTION_UPDATE_DATA broadcasts are received but have no effect.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };
}
