package app.slideshow.adapter;

import android.view.View;

import app.slideshow.model.ImageItem;

/**
 * Selecting a folder stores its bucket id before the listener runs, so the listener already sees
 * the new selection.
 */
public class ImageClickListener implements View.OnClickListener {
    public final ImageItem image;
    public final String bucketId;
    public final FolderAdapter adapter;

    public ImageClickListener(FolderAdapter folderAdapter, String str, ImageItem imageItem) {
        this.adapter = folderAdapter;
        this.bucketId = str;
        this.image = imageItem;
    }

    @Override
    public void onClick(View view) {
        this.adapter.app.bucketId = this.bucketId;
        if (this.adapter.clickListener != null) {
            this.adapter.clickListener.onItemClick(view, this.image);
        }
        // Runs whether or not a listener is set, so the check moves to the tapped folder.
        this.adapter.notifyDataSetChanged();
    }
}
