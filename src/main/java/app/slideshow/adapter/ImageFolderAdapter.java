/*
 * Shows, as a grid, the images of the bucket named by app.bucketId. The list is re-read from
 * app.getImagesForBucket on every count and bind, so a new bucket id takes effect as soon as the
 * adapter is notified. Each cell shows a thumbnail and how many times that image was picked. Taps
 * go to FolderItemClickListener, which raises that count and refreshes the cell.
 */
package app.slideshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.birth.datas.MyApplication;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.slideshow.model.ImageItem;

public class ImageFolderAdapter extends RecyclerView.Adapter {
    public MyApplication app;
    public ItemClickListener<Object> clickListener;
    public LayoutInflater inflater;
    public RequestManager imageLoader;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public View clickView;
        public TextView countText;
        public View itemView;
        public ImageView thumbView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.thumbView = (ImageView) itemView.findViewById(R.id.imageView1);
            this.countText = (TextView) itemView.findViewById(R.id.textView1);
            this.clickView = itemView.findViewById(R.id.clickableView);
        }
    }

    public ImageFolderAdapter(Context context) {
        this.app = MyApplication.instance;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = Glide.with(context);
    }

    @Override
    public int getItemCount() {
        // app.bucketId must already be set, by FolderAdapter's constructor or a folder tap, before
        // the grid is laid out, since the count comes from that bucket.
        return this.app.getImagesForBucket(this.app.bucketId).size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder holder2 = (ImageViewHolder) holder;
        ImageItem item = (ImageItem) this.app.getImagesForBucket(this.app.bucketId).get(position);
        holder2.countText.setSelected(true);
        // A count of 0 shows an empty label instead of "0"; a count of 3 shows "3".
        holder2.countText.setText(item.count == 0 ? "" : String.valueOf(item.count));
        this.imageLoader.load(item.imagePath).into(holder2.thumbView);
        // The position is captured at bind time and later used for notifyItemChanged. The holder
        // is passed so the click can check whether the thumbnail has finished loading.
        holder2.clickView.setOnClickListener(new FolderItemClickListener(this, holder2, item, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(this.inflater.inflate(R.layout.items_by_folder, parent, false));
    }
}
