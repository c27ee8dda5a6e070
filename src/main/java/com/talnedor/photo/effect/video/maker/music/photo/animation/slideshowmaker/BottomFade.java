package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class BottomFade extends RecyclerView {
    // Only the bottom edge fades; the top edge never does.
    public float getTopFadingEdgeStrength() {
        return 0.0f;
    }

    /**
     * Two-argument constructor, the one called when this view is inflated from a layout file.
     */
    public BottomFade(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
