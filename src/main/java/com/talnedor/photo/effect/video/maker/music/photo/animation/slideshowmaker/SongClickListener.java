/*
 * Handles taps on a row of the saved-songs list. On a tap it reads the song name at its stored
 * position from the adapter and starts Editor_SongPlay with that name in the "downloadedsongname"
 * extra.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import android.content.Intent;
import android.view.View;

/** Opens the player for the tapped song. */
public class SongClickListener implements View.OnClickListener {
    public final Editor_SongCreation.SongAdapter adapter;
    public final int position;

    public SongClickListener(Editor_SongCreation.SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), Editor_SongPlay.class);
        // The name is looked up at tap time, so the list must still hold this position.
        intent.putExtra("downloadedsongname", adapter.songNames.get(position));
        v.getContext().startActivity(intent);
    }
}
