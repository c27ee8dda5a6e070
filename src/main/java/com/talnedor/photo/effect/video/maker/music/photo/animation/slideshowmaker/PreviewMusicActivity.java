/*
 * Adapts PreviewActivity for a slideshow with a chosen song by swapping in the Music* listeners.
 * After the parent's onCreate has built the screen, the theme, frame and duration lists get new
 * adapters. Each adapter binds its rows as the parent's does and then replaces the row's click
 * listener. The bottom sheet callback is replaced as well. newPathThread and newDismissListener
 * are overridden to return MusicPathThread and MusicDismissListener, so anything obtained through
 * them uses the music versions.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.slideshow.adapter.MusicThemeAdapter;
import app.ui.callbacks.MusicDismissListener;
import app.ui.callbacks.MusicItemClickListener;
import app.ui.callbacks.MusicPathThread;
import app.ui.callbacks.MusicRatioClickListener;
import app.ui.callbacks.MusicSheetCallback;

/**
 * The preview for a slideshow made without the name song (MyApplication.selectedIndex 2): the
 * preview screen itself, with the theme, frame and duration lists and the sheet run through the
 * Music* listeners.
 */
public class PreviewMusicActivity extends PreviewActivity {

    /**
     * Binds each theme row as ThemeAdapter does, then gives its clickable view a listener that
     * carries this adapter and the row position.
     */
    public class MusicAdapter extends ThemeAdapter {
        public MusicAdapter() {
            super(PreviewMusicActivity.this);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The super call fills the holder first; a view holds only one click listener, so the
            // one set next replaces any listener the super call set.
            super.onBindViewHolder(viewHolder, position);
            ((ThemeViewHolder) viewHolder).clickableView.setOnClickListener(new MusicItemClickListener(this, position));
        }
    }

    /**
     * Uses the same pattern for the duration rows: the label's listener gets the entry of ratios
     * at this row, so position must stay within that array.
     */
    public class DurationAdapter extends PreviewActivity.DurationAdapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            ((DurationViewHolder) viewHolder).label.setOnClickListener(new MusicRatioClickListener(this, ratios[position]));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Stored in the inherited themeAdapter field as well as set on rvTheme, so the field and
        // the list hold the same adapter.
        themeAdapter = new MusicAdapter();
        rvTheme.setAdapter(themeAdapter);
        rvFrame.setAdapter(new MusicThemeAdapter(this));
        rvDuration.setAdapter(new DurationAdapter());
        // Each setter here runs after super.onCreate, so these adapters and this callback are the
        // ones left in place.
        sheetBehavior.setBottomSheetCallback(new MusicSheetCallback(this));
    }

    @Override
    public Thread newPathThread(String themeName) {
        return new MusicPathThread(this, themeName);
    }

    @Override
    public View.OnClickListener newDismissListener(Dialog dialog) {
        return new MusicDismissListener(this, dialog);
    }
}
