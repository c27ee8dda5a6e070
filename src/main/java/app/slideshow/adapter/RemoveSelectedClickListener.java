/*
 * Handles the remove button in SelectedImagesAdapter. It lowers lowestChangedIndex, raises the
 * global isLoading flag and removes the bound image from the application list. It then passes the
 * removed item to the adapter's listener and rebinds every row.
 */
package app.slideshow.adapter;

import android.view.View;

import com.birth.datas.MyApplication;

import app.slideshow.model.ImageItem;

public class RemoveSelectedClickListener implements View.OnClickListener {
    public final SelectedImagesAdapter adapter;
    public final int position;
    public final ImageItem item;

    public RemoveSelectedClickListener(final SelectedImagesAdapter adapter, final int position, final ImageItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        // Caps lowestChangedIndex at position - 1, never below 0; e.g. position 5 caps it at 4, and
        // position 0 or 1 caps it at 0.
        adapter.app.lowestChangedIndex = Math.min(
                adapter.app.lowestChangedIndex,
                Math.max(0, position - 1)
        );
        // isLoading is set before the list changes, so it is already true when the listener runs.
        MyApplication.isLoading = true;
        adapter.app.removeImageAt(position);
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, this.item);
        }
        adapter.notifyDataSetChanged();
    }
}
