/*
 * Callback through which an adapter passes a clicked view and the item behind it.
 */
package app.slideshow.adapter;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View itemView, T item);
}
