package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import android.view.View;

/** Deletes the song's file and takes its row out of the list. */
public class SongDeleteListener implements View.OnClickListener {
    public final Editor_SongCreation.SongAdapter adapter;
    public final int position;

    public SongDeleteListener(Editor_SongCreation.SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Editor_SongCreation activity = (Editor_SongCreation) v.getContext();
        activity.songFiles.remove(position).delete();
        adapter.songNames.remove(position);
        // Every row is rebound, so the positions the listeners hold follow the removal.
        adapter.notifyDataSetChanged();
    }
}
