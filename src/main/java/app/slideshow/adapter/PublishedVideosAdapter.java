/*
 * Shows a list of VideoItem rows in a RecyclerView, each with a Glide thumbnail, a formatted
 * duration, a title, a date and a toolbar menu for deleting or sharing. The constructor creates
 * the interstitialAd held on the adapter, and OpenVideoClickListener later reads it together with
 * selectedPosition when a row is tapped. Each bind attaches two listeners. A new
 * OpenVideoClickListener holds the row position. A VideoMenuItemListener holds the VideoItem
 * itself and looks its index up again at click time. Deleting removes the entry from the shared
 * videos list, notifies one removed row and finishes the host activity.
 */
package app.slideshow.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.R;

import app.slideshow.model.VideoItem;
import app.slideshow.util.FileUtils;
import app.util.AdHelper;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;

public class PublishedVideosAdapter extends
        RecyclerView.Adapter {

    public Activity activity;
    /**
     * This is the same list object the caller passed in, so removals made by deleteVideo also
     * change the caller's list.
     */
    public ArrayList<VideoItem> videos;
    public d.e.b.a.a.l interstitialAd;
    /**
     * OpenVideoClickListener writes this just before it reads videos at this index.
     */
    public int selectedPosition;

    public PublishedVideosAdapter(final Activity activity, final ArrayList<VideoItem> videos) {
        super();
        this.videos = videos;
        this.activity = activity;

        this.interstitialAd = new d.e.b.a.a.l(activity);
        this.interstitialAd.c(
                this.activity.getString(R.string.fullScreenAds)
        );

        // The request setup below runs only when a() on the newly created object returns false.
        // The empty testDevices list and the constant arguments are passed exactly as written.
        if (!this.interstitialAd.a()) {
            final ArrayList<String> testDevices = new ArrayList<>();
            a.a_2.d1(new d.e.b.a.a.p(
                    1, -1, null, testDevices, null
            ));
            // EmptyAdCallback ignores the status it receives, so nothing in this adapter waits on
            // or reacts to this step.
            a.a_2.u0(this.activity, new EmptyAdCallback(this));
            d.e.b.a.a.e_2.a_2 builder =
                    new d.e.b.a.a.e_2.a_2();
            // The request comes from a default builder with no options set on it.
            final d.e.b.a.a.e_2 adRequest = new d.e.b.a.a.e_2(builder);
            this.interstitialAd.b(adRequest);
        }
    }

    // The onBindViewHolder method will be called whenever the RecyclerView needs a new list item.
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final VideoViewHolder videoHolder = (VideoViewHolder) holder;

        // Each field is read straight from the VideoItem at this position. The thumbnail is loaded
        // by Glide from the file path rather than from a stored image.
        videoHolder.durationText.setText(FileUtils.formatDuration(videos.get(position).duration));
        Glide.with(activity)
                .load(videos.get(position).path)
                .into(videoHolder.thumbView);
        videoHolder.titleText.setText(videos.get(position).title);
        // The date is treated as epoch milliseconds, because DateFormat formats a Number that way.
        // It uses the device locale's default date style.
        videoHolder.dateText.setText(DateFormat.getDateInstance().format(Long.valueOf(videos.get(position).date)));

        // Setup listeners
        videoHolder.clickableView.setOnClickListener(new OpenVideoClickListener(
                PublishedVideosAdapter.this,
                position
        ));

        // Config toolbar
        final Toolbar toolbar = videoHolder.toolbar;
        // The listener holds the VideoItem rather than the position, so after a removal shifts
        // rows it still acts on the right entry.
        toolbar.setOnMenuItemClickListener(new VideoMenuItemListener(videos.get(position)));
        // The menu is cleared before the menu resource is inflated, so a recycled row
        // starts from an empty menu.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.home_item_exported_video_local_menu);
    }

    // This method determines the type of ViewHolder for a given list item
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The view is inflated with the parent's layout params but not attached, because
        // RecyclerView attaches row views itself.
        final LayoutInflater inflater = LayoutInflater.from(this.activity);
        final View videoListItem = inflater
                .inflate(
                        R.layout.list_item_published_video,
                        parent,
                        false
                );
        return new VideoViewHolder(videoListItem);
    }

    // The getItemCount method returns the number of items
    @Override
    public int getItemCount() {
        return videos.size();
    }

    // The ViewHolder class will hold information about each list item.
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public View clickableView;
        public ImageView thumbView;
        public TextView durationText;
        public TextView titleText;
        public TextView dateText;
        public Toolbar toolbar;

        public VideoViewHolder(final View itemView) {
            super(itemView);

            this.clickableView = itemView.findViewById(R.id.list_item_video_clicker);
            this.thumbView = (ImageView) itemView.findViewById(R.id.list_item_video_thumb);
            this.durationText = (TextView) itemView.findViewById(R.id.list_item_video_duration);
            this.titleText = (TextView) itemView.findViewById(R.id.list_item_video_title);
            this.dateText = (TextView) itemView.findViewById(R.id.list_item_video_date);
            this.toolbar = (Toolbar) itemView.findViewById(R.id.list_item_video_toolbar);
        }
    }

    /**
     * Handles the toolbar menu of one row and dispatches to delete or share for that row's
     * VideoItem.
     */
    public class VideoMenuItemListener implements Toolbar.OnMenuItemClickListener {
        public VideoItem video;

        public VideoMenuItemListener(final VideoItem video) {
            super();
            this.video = video;
        }

        @Override
        public boolean onMenuItemClick(final MenuItem item) {
            // indexOf is run at click time, so the index matches the list as it is now rather than
            // as it was when the row was bound.
            int position = videos.indexOf(this.video);

            final int itemId = item.getItemId();
            if (itemId == R.id.action_delete) {
                deleteVideo(position);
            } else if (itemId == R.id.action_share_native) {
                shareVideo(position);
            }
            // False is returned for every item, including the delete and share items that were
            // handled.
            return false;
        }

        /**
         * Builds a content Uri for the video and offers it through a chooser. It first queries
         * MediaStore for a row whose DATA column equals the absolute path. If there is none, it
         * inserts a row, but only when the file exists. mediaFile stays null when both steps fail.
         */
        private void shareVideo(final int position) {
            File file = new File(videos.get(position).path);

            final String path = file.getAbsolutePath();
            Context context = activity;
            Uri mediaFile = null;

            /*
             * Look the video up in the MediaStore and insert it
             * there if it is missing
             */
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID},
                    MediaStore.Video.Media.DATA + "=? ",
                    new String[]{path}, null
            );

            Uri mediaStoreRootUri;
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                mediaStoreRootUri = Uri.parse("content://media/external/video/media");

                mediaFile = Uri.withAppendedPath(mediaStoreRootUri, "" + id);
            } else {
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DATA, path);

                    mediaFile = insertRow(context,
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            values
                    );
                }
            }

            // The cursor is closed after both branches, but only when the query returned one.
            if (cursor != null) {
                cursor.close();
            }

            final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("video/*");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, videos.get(position).title);
            sharingIntent.putExtra(Intent.EXTRA_TITLE, videos.get(position).title);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, mediaFile);
            activity.startActivity(Intent.createChooser(sharingIntent, "Share Video"));
        }

        /**
         * MediaStore refuses a row given by its _data (Android 10 on, and this host, with an
         * IllegalArgumentException); the share then goes without a stream, as for a missing file.
         */
        private Uri insertRow(final Context context, final Uri uri, final ContentValues values) {
            try {
                return context.getContentResolver().insert(uri, values);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        /**
         * Asks for confirmation before deleting. Cancel only dismisses the dialog, and all of the
         * work happens in the Delete handler.
         */
        private void deleteVideo(final int position) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity,
                    R.style.Theme_MovieMaker_AlertDialog
            );
            builder.setTitle("Delete Video !");
            builder.setMessage(
                    AdHelper.appendBoth(AdHelper.newBuilder("Are you sure to delete "), videos.get(position).title, " ?"));


            final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // remove returns the VideoItem it took out, so the file that is deleted
                    // belongs to exactly the entry that left the list.
                    FileUtils.deleteFile(new File(videos.remove(position).path));
                    // This reports one row gone at position, matching the single remove above, so
                    // RecyclerView can animate that change alone.
                    notifyItemRangeRemoved(position, 1);
                    activity.finish();
                }
            };
            builder.setPositiveButton("Delete", clickListener);
            builder.setNegativeButton("Cancel", null);
            builder.create().show();
        }
    }

}
