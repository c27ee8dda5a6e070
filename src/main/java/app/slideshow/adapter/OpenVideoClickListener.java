/*
 * Opens the tapped row's video in VideoPlayActivity and then shows the adapter's interstitial. It
 * works on the PublishedVideosAdapter it was given: it first writes selectedPosition, then reads
 * the video at that index, so the path passed as EXTRA_TEXT comes from the position captured when
 * the row was bound.
 */
package app.slideshow.adapter;

import android.content.Intent;
import android.view.View;

import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.VideoPlayActivity;

public class OpenVideoClickListener implements View.OnClickListener {
    public final PublishedVideosAdapter adapter;
    public final int position;

    public OpenVideoClickListener(final PublishedVideosAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        adapter.selectedPosition = this.position;
        final Intent intent = new Intent(adapter.activity, VideoPlayActivity.class);
        // NEW_TASK with CLEAR_TOP means that if a VideoPlayActivity is already on the stack, the
        // activities above it are closed rather than another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Intent.EXTRA_TEXT, adapter.videos.get(adapter.selectedPosition).path);
        adapter.activity.startActivity(intent);
        // Show the interstitial once it has finished loading
        final d.e.b.a.a.l interstitialAd = adapter.interstitialAd;
        if (interstitialAd != null && interstitialAd.a()) {
            adapter.interstitialAd.e();
        }
    }
}
