package com.talnedor.photo.effect.video.maker.music.photo.animation.callbacks;

import android.app.Activity;

// Ads initialisation callback; the status is ignored.
public class InitCallback implements d.e.b.a.a.x.c_2 {
    public InitCallback(Activity activity) {
    }

    @Override
    public void a(d.e.b.a.a.x.b_2 status) {
    }
}
