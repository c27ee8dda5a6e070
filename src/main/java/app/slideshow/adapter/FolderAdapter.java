/*
 * Lists the image buckets held by the shared MyApplication instance, one row per bucket, sorted by
 * name with case ignored. Each row shows the first image of its bucket as a name and thumbnail. A
 * row's checkbox is ticked when its bucket equals app.bucketId, the one selected bucket that
 * ImageFolderAdapter also reads. The constructor seeds that selection with the first sorted
 * bucket. A tap goes through ImageClickListener, which writes the tapped bucket into app.bucketId
 * and rebinds every row.
 */
package app.slideshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.birth.datas.MyApplication;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.slideshow.model.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FolderAdapter extends RecyclerView.Adapter {
    public MyApplication app = MyApplication.instance;
    public ItemClickListener<Object> clickListener;
    /**
     * The bucket keys are copied into a new list once, at construction, so buckets added to
     * imagesByBucket later appear only in a newly built adapter.
     */
    public ArrayList<String> folders = new ArrayList<>(this.app.imagesByBucket.keySet());
    public LayoutInflater inflater;
    public RequestManager requestManager;

    /**
     * Both sides are cast to String, so the list may hold only strings; "apple" sorts before
     * "Banana" because case is ignored.
     */
    public class NameComparator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            return ((String) lhs).compareToIgnoreCase((String) rhs);
        }
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public CheckBox cb;
        public View clickView;
        public View itemView;
        public TextView txName;
        public ImageView txThumb;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.cb = (CheckBox) itemView.findViewById(R.id.cbSelect);
            this.txThumb = (ImageView) itemView.findViewById(R.id.imageView1);
            this.txName = (TextView) itemView.findViewById(R.id.textView1);
            this.clickView = itemView.findViewById(R.id.clickableView);
        }
    }

    public FolderAdapter(Context context) {
        try {
            this.requestManager = Glide.with(context);
            Collections.sort(this.folders, new NameComparator());
            // Sorting first makes the default selection the alphabetically first bucket. With no
            // buckets, get(0) throws, the catch prints it and the inflater stays unset;
            // getItemCount then returns 0, so no row is ever inflated.
            this.app.bucketId = (String) this.folders.get(0);
            this.inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder holder2 = (FolderViewHolder) holder;
        String bucket = (String) this.folders.get(position);
        // Element 0 is read without a size check, so every listed bucket must hold at least one
        // image.
        ImageItem image = (ImageItem) this.app.getImagesForBucket(bucket).get(0);
        holder2.txName.setSelected(true);
        holder2.txName.setText(image.name);
        this.requestManager.load(image.imagePath).into(holder2.txThumb);
        // Only one row can be ticked, because bucketId holds a single name and each row compares
        // against it.
        holder2.cb.setChecked(bucket.equals(this.app.bucketId));
        holder2.clickView.setOnClickListener(new ImageClickListener(this, bucket, image));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(this.inflater.inflate(R.layout.items, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }
}
