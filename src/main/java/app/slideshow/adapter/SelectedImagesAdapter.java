package app.slideshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.birth.datas.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.R;

import app.slideshow.model.ImageItem;


/**
 * Shows app.selectedImages in list order, numbered from 1, with a remove button on each row.
 */
public class SelectedImagesAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public MyApplication app;
    public RequestManager glide;
    public ItemClickListener<Object> listener;

    public SelectedImagesAdapter(final Context activity) {
        this.app = MyApplication.instance;
        this.inflater = LayoutInflater.from(activity);
        this.glide = Glide.with(activity);
    }

    @Override
    public int getItemCount() {
        return app.selectedImages.size();
    }

    // The onBindViewHolder method will be called whenever the
    // RecyclerView needs a new row element.

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final SelectedViewHolder viewHolder = (SelectedViewHolder) holder;
        viewHolder.itemView.setVisibility(View.VISIBLE);

        final ImageItem item;
        // A position past the end of the list gets an empty ImageItem instead of throwing.
        if (app.selectedImages.size() <= position) {
            item = new ImageItem();
        } else {
            item = app.selectedImages.get(position);
        }

        this.glide.load(item.imagePath)
                .into(viewHolder.thumbView);

        // The remove button shows only while more than two images are selected.
        if (getItemCount() <= 2) {
            viewHolder.removeView.setVisibility(View.GONE);
        } else {
            viewHolder.removeView.setVisibility(View.VISIBLE);
        }

        // Numbers are 1-based, so position 0 shows "1".
        viewHolder.numberText.setText(String.valueOf(position + 1));
        // The listener keeps this bind's position and item, so every rebind replaces it.
        viewHolder.removeView.setOnClickListener(
                new RemoveSelectedClickListener(
                        SelectedImagesAdapter.this,
                        position,
                        item
                )
        );


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        final View view = inflater.inflate(R.layout.grid_selected_item, parent, false);
        final RecyclerView.ViewHolder holder = new SelectedViewHolder(view);
        view.setVisibility(View.VISIBLE);
        return holder;
    }


    /**
     * Moves the entry in the shared list itself, so every user of app.selectedImages sees the
     * new order, as the move notified: from 0 to 2, [a, b, c] becomes [b, c, a].
     */
    public synchronized void swapItems(final int first, final int second) {
        app.selectedImages.add(second, app.selectedImages.remove(first));
        notifyItemMoved(first, second);
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class SelectedViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView thumbView;
        public ImageView removeView;
        public TextView numberText;

        public SelectedViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            numberText = (TextView) itemView.findViewById(R.id.textNumber);
            // The number label starts invisible; binding only sets its text.
            numberText.setVisibility(View.INVISIBLE);
            thumbView = (ImageView) itemView.findViewById(R.id.ivThumb);
            removeView = (ImageView) itemView.findViewById(R.id.ivRemove);
        }
    }
}
