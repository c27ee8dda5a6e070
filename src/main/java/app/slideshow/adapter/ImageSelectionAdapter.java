package app.slideshow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.birth.datas.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.ImageSelectionActivity;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.R;

import app.slideshow.model.ImageItem;

/**
 * Adapter for the gridView in {@link ImageSelectionActivity}
 */
public class ImageSelectionAdapter extends RecyclerView.Adapter {


    /**
     * When false, twenty placeholder slots follow the real images.
     */
    public boolean noPlaceholders = false;
    public MyApplication app;
    public LayoutInflater inflater;
    public ImageSelectionActivity activity;
    public RequestManager glide;
    public ItemClickListener<Object> listener;

    public ImageSelectionAdapter(final ImageSelectionActivity activity) {
        this.activity = activity;
        this.app = MyApplication.instance;
        this.inflater = LayoutInflater.from(activity);
        this.glide = Glide.with(activity);
    }

    @Override
    public int getItemCount() {
        // Item count is the image count plus twenty unless noPlaceholders is set; e.g. 5 images
        // give 25 items, or 5 with noPlaceholders.
        int r = app.selectedImages.size();
        if (!noPlaceholders) {
            r += 20;
        }
        return r;
    }

    /**
     * Return the view type of the item at position for the purposes of view recycling.
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * <code>position</code>.
     */
    @Override
    public int getItemViewType(final int position) {
        // Type 0 is a real image; type 1 is an empty placeholder slot past the end of the list.
        if (noPlaceholders || position < this.app.selectedImages.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    // The onBindViewHolder method will be called whenever the
    // RecyclerView needs a new row element.

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ImageViewHolder viewHolder = (ImageViewHolder) holder;
        final int type = this.getItemViewType(position);
        // Placeholders are INVISIBLE rather than GONE, so they keep their layout space.
        if (type == 1) {
            viewHolder.itemView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
            final ImageItem item;
            // A position past the end of the list falls back to an empty ImageItem.
            if (app.selectedImages.size() <= position) {
                item = new ImageItem();
            } else {
                item = app.selectedImages.get(position);
            }

            this.glide.load(item.imagePath)
                    .into(viewHolder.thumbView);

            // The remove button is hidden while the minimum is enforced and three or fewer images
            // remain.
            if (hasMinimumImages()) {
                viewHolder.removeView.setVisibility(View.GONE);
            } else {
                viewHolder.removeView.setVisibility(View.VISIBLE);
            }

            viewHolder.removeView.setOnClickListener(
                    new RemoveImageClickListener(
                            ImageSelectionAdapter.this,
                            item,
                            position
                    )
            );
        }
    }

    /**
     * True only when the activity requires a minimum and at most three images are selected; e.g. 3
     * images give true, 4 give false.
     */
    public final boolean hasMinimumImages() {
        return this.app.selectedImages.size() <= 3 &&
                this.activity.minimumRequired;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        // Both view types use the same layout; placeholders differ only in visibility.
        final View view = inflater.inflate(R.layout.grid_selected_item, parent, false);
        final RecyclerView.ViewHolder holder = new ImageViewHolder(view);

        final int vt = this.getItemViewType(type);
        if (vt == 1) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView thumbView;
        public ImageView removeView;
        public View clickableView;

        public ImageViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.thumbView = (ImageView) itemView.findViewById(R.id.ivThumb);
            this.removeView = (ImageView) itemView.findViewById(R.id.ivRemove);
            this.clickableView = itemView.findViewById(R.id.clickableView);
        }
    }
}
