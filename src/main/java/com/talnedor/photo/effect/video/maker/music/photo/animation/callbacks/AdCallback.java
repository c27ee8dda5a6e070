package com.talnedor.photo.effect.video.maker.music.photo.animation.callbacks;

import android.app.Activity;

import d.e.b.a.a.r;

// Video lifecycle callback for a native ad; keeps the activity that showed the ad.
public class AdCallback extends r.a_2 {
    public final Activity activity;

    public AdCallback(Activity activity) {
        this.activity = activity;
    }
}
