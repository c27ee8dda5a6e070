/*
 * Handles the remove button on an ImageSelectionAdapter cell. It removes the image at the bound
 * position from the application's selected list and may lower lowestChangedIndex. It then passes
 * the removed item to the adapter's listener, warns when the minimum is reached, and rebinds the
 * whole grid.
 */
package app.slideshow.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import app.slideshow.model.ImageItem;

public class RemoveImageClickListener implements View.OnClickListener {
    public final ImageSelectionAdapter adapter;
    public final ImageItem item;
    public final int position;

    public RemoveImageClickListener(
            final ImageSelectionAdapter adapter,
            final ImageItem item,
            final int position
    ) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        // lowestChangedIndex is lowered only when the activity requires a minimum; e.g. position 2
        // caps it at 1.
        if (adapter.activity.minimumRequired) {
            adapter.app.lowestChangedIndex = Math.min(
                    adapter.app.lowestChangedIndex,
                    Math.max(0, position - 1)
            );
        }
        // The position is the one captured at bind time. The notifyDataSetChanged call at the end
        // rebinds every cell, so each new listener gets an up-to-date position.
        adapter.app.removeImageAt(position);
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, item);
        }
        // hasMinimumImages is checked after the removal, so the toast appears once three or fewer
        // images remain while the activity requires a minimum.
        if (adapter.hasMinimumImages()) {
            Toast.makeText(
                    adapter.activity,
                    "At least 3 images require \n" +
                            "if you want to remove this images than add more images.",
                    Toast.LENGTH_LONG
            ).show();
        }
        adapter.notifyDataSetChanged();
    }
}
