/*
 * Handles a tap on one image cell of the bucket grid. If the cell's thumbnail has no drawable yet,
 * it shows a toast and stops. Otherwise it appends the image to app.selectedImages and raises its
 * count. It then rebinds that cell so the new count shows, and forwards the tap to the adapter's
 * listener when one is set.
 */
package app.slideshow.adapter;

import android.view.View;
import android.widget.Toast;

import app.slideshow.model.ImageItem;

public class FolderItemClickListener implements View.OnClickListener {
    public final ImageFolderAdapter adapter;
    public final ImageFolderAdapter.ImageViewHolder viewHolder;
    public final int position;
    public final ImageItem item;

    public FolderItemClickListener(ImageFolderAdapter adapter, ImageFolderAdapter.ImageViewHolder imageViewHolder, ImageItem imageItem, int i) {
        this.adapter = adapter;
        this.viewHolder = imageViewHolder;
        item = imageItem;
        position = i;
    }

    @Override
    public void onClick(View view) {

            if (viewHolder.thumbView.getDrawable() == null) {
                Toast.makeText(adapter.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
                return;
            }
            // No duplicate check is made, so tapping the same image twice adds it twice and leaves
            // its count at 2.
            adapter.app.selectedImages.add(item);
            ImageItem selected = item;
            selected.count++;
            adapter.notifyItemChanged(position);
            if (adapter.clickListener != null) {
                adapter.clickListener.onItemClick(view, item);
            }


    }
}
