/*
 * Plays a preview of a slideshow whose frames are generated in the background by
 * ImageCreatorService into application.framePaths. SlideshowController is a Handler runnable that
 * calls advanceFrame on every tick; advanceFrame loads the frame at currentPosition into
 * previewImageView, moves the seek bar and time labels, and rewinds at the end. A looping
 * MediaPlayer plays the chosen music; loadMusic builds it from application.musicTrack, which
 * MusicCopyThread fills. The edit buttons open other activities with request codes 101 (music),
 * 102 (images) and 103 (edit mode). onActivityResult then reloads music or restarts the service
 * and playback. State shared with the service and other screens lives on MyApplication:
 * framePaths, lowestChangedIndex, musicTrack, needsReload, dirty and isLoading.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.slideshow.adapter.ItemClickListener;
import app.slideshow.adapter.SelectedImagesAdapter;
import app.slideshow.model.ImageItem;
import app.slideshow.model.MusicTrack;
import app.slideshow.model.Theme;
import app.slideshow.util.FileUtils;
import app.ui.callbacks.PreviewDismissListener;
import app.ui.callbacks.PreviewItemClickListener;
import app.ui.callbacks.PreviewPathThread;
import app.ui.callbacks.PreviewRatioClickListener;
import app.ui.callbacks.PreviewSheetCallback;
import app.util.AdHelper;

import com.birth.datas.MyApplication;
import com.birth.datas.Service.ImageCreatorService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The activity is itself the click listener for every edit button and the change listener for
 * timeSeekBar. It holds all preview state in public fields that its inner classes and the
 * app.ui.callbacks helpers read and write directly.
 */
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * The dialog listeners and advanceFrame share it. It is created in onCreate and read
     * without a null check in onClick, onOptionsItemSelected, ConfirmExitListener and
     * advanceFrame.
     */
    public ProgressDialog loadingDialog;
    /**
     * Set to MyApplication.instance at the start of onCreate; every inner class reads the shared
     * state through it.
     */
    public MyApplication application;
    public View play_pause;
    public ImageView previewImageView;
    public ImageView frameImageView;
    public RecyclerView rvSelectedImages, rvTheme, rvDuration, rvFrame;
    public TextView endTimeView, currentTimeView;
    public MediaPlayer mediaPlayer;
    public SeekBar timeSeekBar;
    public Toolbar toolbar;
    public BottomSheetBehavior<View> sheetBehavior;
    public LinearLayout llEdit;
    /**
     * imageItems is assigned the application's own selectedImages list, not a copy. selectedImages
     * is a snapshot of imageItems taken just before ImageSelectionActivity opens, and case 102 of
     * onActivityResult compares it with the new list.
     */
    public ArrayList<ImageItem> imageItems, selectedImages = new ArrayList<>();
    public SelectedImagesAdapter imagesAdapter;
    public ThemeAdapter themeAdapter;
    public app.slideshow.adapter.ThemeAdapter frameAdapter;
    /**
     * Seconds-per-image choices listed by DurationAdapter; only the row equal to secondsPerImage
     * is checked.
     */
    public Float[] ratios = {1.0f, 1.5f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f};
    /**
     * Created while the activity is constructed on the main thread, so every posted tick runs on
     * the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * Playback position in seek-bar units, 30 per image, so 4 images span 0 to 90. advanceFrame
     * and onProgressChanged both write it.
     */
    public int currentPosition = 0;
    /**
     * Filled from Theme.values() by the ThemeAdapter constructor; ThemeChangeTask reads the entry
     * at selectedTheme.
     */
    public ArrayList<Theme> themes;

    public Context context;

    /**
     * Copied from MyApplication.songPath in onCreate and read by MusicCopyThread as the source
     * file.
     */
    public String musicPath;
    public int selectedTheme;

    /**
     * Created and shown in ThemeChangeTask.onPreExecute and dismissed in its onPostExecute.
     */
    public ProgressDialog themeDialog;
    public ItemTouchHelper.Callback dragCallback;
    public RequestManager requestManager;
    public RequestManager base_context;
    public RequestManager fallback_context;

    public LayoutInflater inflater;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. While it is true,
     * onProgressChanged clamps the bar and seeks the music, and advanceFrame leaves the bar's
     * progress alone.
     */
    public boolean userSeeking = false;
    public SlideshowController slideshowController = new SlideshowController();
    /**
     * Replaced in onCreate by application.secondsPerImage.
     */
    public float secondsPerImage = 2.0f;
    /**
     * frameWidth and frameHeight are set at the end of onCreate; FrameTarget scales every frame to
     * this size.
     */
    public int frameWidth;
    public int frameHeight;

    /**
     * The drag callback is built here, before onCreate, but it reads imagesAdapter and application
     * only during a drag, after onCreate has assigned both.
     */
    public PreviewActivity() {
        this.dragCallback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // drag flags for up, down, start and end
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Accepts every move; the reorder itself happens in onMoved.
                return true;
            }

            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPosition, RecyclerView.ViewHolder target, int toPosition, int x, int y) {
                // Swaps the two items by their current adapter positions, so the list follows each
                // step of the drag.
                imagesAdapter.swapItems(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // Keeps the lowest index touched by any drag since lowestChangedIndex was last reset
                // to Integer.MAX_VALUE. Example: lowestChangedIndex 7 and a move from 4 to 2 leave 2.
                application.lowestChangedIndex = Math.min(application.lowestChangedIndex, Math.min(fromPosition, toPosition));
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int state) {
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };
    }

    /**
     * Glide only allows clearDiskCache off the main thread, hence the separate thread.
     */
    public class CacheClearThread extends Thread {
        @Override
        public void run() {
            Glide.get(PreviewActivity.this).clearDiskCache();
        }
    }

    /**
     * Handles the dialog's "Yes" button from onBackPressed. It resets the selection screen,
     * cancels notification 1001, snapshots the current images, opens ImageSelectionActivity with
     * request code 102 and finishes this activity.
     */
    public class ConfirmExitListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            MyApplication.cacheMemory = true;
            ImageSelectionActivity.resetSelection();
            MyApplication.isLoading = true;
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1001);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            MyApplication.isLoading = true;
            application.dirty = true;
            // The snapshot is refilled from imageItems so that case 102 has the list as it was
            // before selection.
            selectedImages.clear();
            selectedImages.addAll(imageItems);
            Intent intent = new Intent(PreviewActivity.this, ImageSelectionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra("extra_from_preview", true);
            PreviewActivity.this.startActivityForResult(intent, 102);
            PreviewActivity.this.finish();
        }
    }

    /**
     * Lists one row per entry of ratios; a click is handed to PreviewRatioClickListener with that
     * row's value.
     */
    public class DurationAdapter extends RecyclerView.Adapter {
        public PreviewActivity activity = PreviewActivity.this;

        @Override
        public int getItemCount() {
            return PreviewActivity.this.ratios.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DurationViewHolder durationViewHolder = (DurationViewHolder) viewHolder;
            float ratio = PreviewActivity.this.ratios[position];
            // Example: the ratio 2.5 shows as "2.5 Second".
            durationViewHolder.label.setText(String.format("%.1f Second", ratio));
            // Exact float comparison; it works because secondsPerImage normally comes from the
            // same fixed values, such as 2.0.
            durationViewHolder.label.setChecked(ratio == PreviewActivity.this.secondsPerImage);
            durationViewHolder.label.setOnClickListener(new PreviewRatioClickListener(this, ratio));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new DurationViewHolder(inflater.inflate(R.layout.duration_list_item, viewGroup, false));
        }
    }

    public class DurationViewHolder extends RecyclerView.ViewHolder {
        public CheckedTextView label;

        @SuppressLint("ResourceType")
        public DurationViewHolder(View view) {
            super(view);
            // The duration row layout must contain a CheckedTextView with the platform id text1.
            this.label = (CheckedTextView) view.findViewById(android.R.id.text1);
        }
    }

    /**
     * Glide target for advanceFrame's loads. It scales the bitmap to the preview size with
     * filtering off and shows it in previewImageView.
     */
    public class FrameTarget extends SimpleTarget {

        @Override
        public void onResourceReady(Object resource, Transition transition) {
            Bitmap bitmap = (Bitmap) resource;
            int width = PreviewActivity.this.frameWidth;
            previewImageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, PreviewActivity.this.frameHeight, false));
        }
    }

    /**
     * Whenever the images adapter reports a click, recomputes the seek-bar length from the current
     * image count; 5 images give a max of 120.
     */
    public class ImagesChangedListener implements ItemClickListener<Object> {
        @Override
        public void onItemClick(View view2, Object item) {
            timeSeekBar.setMax((imageItems.size() - 1) * 30);
        }
    }

    public class MusicCopyThread extends Thread {
        /**
         * Runs off the UI thread because it copies a file and prepares a player synchronously. Any
         * exception is swallowed and ReloadRunnable is posted either way. After a failure
         * application.musicTrack keeps its old value, and loadMusic leaves the current player
         * alone if that value is null.
         */
        @Override
        public void run() {
            try {
                // Creates the temp directory if needed and removes any earlier temp.mp3, so the
                // copy always starts from an empty file.
                FileUtils.tempDir.mkdirs();
                File file = new File(FileUtils.tempDir, "temp.mp3");
                if (file.exists()) {
                    FileUtils.deleteFile(file);
                }
                File sourceFile = new File(musicPath);
                InputStream inputStream = new FileInputStream(sourceFile);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                inputStream.close();
                fileOutputStream.close();
                // Preparing synchronously throws if the copied file cannot be decoded, which skips
                // the musicTrack update below.
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(file.getAbsolutePath());
                player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
                player.prepare();
                final MusicTrack musicTrack = new MusicTrack();
                musicTrack.path = file.getAbsolutePath();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer preparedPlayer) {
                        musicTrack.duration = preparedPlayer.getDuration();
                        preparedPlayer.pause();
                    }
                });
                // The player only proves that the copy plays; loadMusic makes the one that plays.
                player.release();
                // needsReload false together with a new musicTrack means the next loadMusic builds
                // a player from the copied file.
                application.needsReload = false;
                application.musicTrack = musicTrack;
            } catch (Exception unused) {
            }
            // Always posted, success or not, so playback resumes on the UI thread once the copy
            // attempt ends.
            runOnUiThread(new ReloadRunnable());
        }
    }

    /**
     * Used for the "No" button; the dialog closes on its own and nothing else happens.
     */
    public class NoOpDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
        }
    }

    /**
     * Builds a fresh player from application.musicTrack and then resumes playback, which starts
     * that player and restarts the tick chain.
     */
    public class ReloadRunnable implements Runnable {
        @Override
        public void run() {
            try {
                PreviewActivity.reloadMusic(PreviewActivity.this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            slideshowController.resumePlayback();
        }
    }

    /**
     * Posted by ThemeChangeTask so that restartPlayback, which touches views, runs on the UI
     * thread.
     */
    public class RestartRunnable implements Runnable {
        @Override
        public void run() {
            try {
                slideshowController.restartPlayback();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public class ServiceRestartRunnable implements Runnable {
        @Override
        public void run() {
            // Starts the creator service from a reset state: framePaths empty and lowestChangedIndex
            // back to Integer.MAX_VALUE. onActivityResult uses the same reset.
            MyApplication.isLoading = false;
            application.framePaths.clear();
            application.lowestChangedIndex = Integer.MAX_VALUE;
            // Starts the service with the saved theme, as every other start of ImageCreatorService
            // in this activity does.
            Intent intent = new Intent(getApplicationContext(), ImageCreatorService.class);
            intent.putExtra("selected_theme", application.getSavedTheme());
            startService(intent);
        }
    }

    /**
     * The tick runnable and the play/pause state. A tick reposts itself only while paused is
     * false, and resumePlayback is the only place that starts a new chain.
     */
    public class SlideshowController implements Runnable {
        public boolean paused;

        public SlideshowController() {
            paused = false;
        }

        /**
         * Paired with the 1-to-0 fade in resumePlayback: the play/pause icon shows while it fades
         * and is hidden at the end.
         */
        public class FadeOutListener implements Animation.AnimationListener {
            @Override
            public void onAnimationEnd(Animation animation) {
                PreviewActivity.this.play_pause.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                PreviewActivity.this.play_pause.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Paired with the 0-to-1 fade in pausePlayback, which leaves the icon visible.
         */
        public class FadeInListener implements Animation.AnimationListener {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                PreviewActivity.this.play_pause.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Pending ticks are not removed here. A tick already posted still runs once, sees paused
         * and does not post again.
         */
        public void pausePlayback() {
            this.paused = true;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // setFillAfter keeps the icon at full alpha after the fade.
            Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            play_pause.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new FadeInListener());
        }

        public void resumePlayback() {
            paused = false;
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            // Starts the tick chain anew, so there is never more than one.
            handler.removeCallbacks(this);
            // Tick delay is secondsPerImage times 50 ms; 2.0 seconds per image gives 100 ms
            // between frames.
            handler.postDelayed(this, (long) Math.round(secondsPerImage * 50.0f));
            Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new FadeOutListener());
            play_pause.startAnimation(alphaAnimation);
            // A hidden edit panel is shown again and dirty cleared. The creator service is started
            // again only when it reports isFinished.
            if (llEdit.getVisibility() != View.VISIBLE) {
                llEdit.setVisibility(View.VISIBLE);
                application.dirty = false;
                if (ImageCreatorService.isFinished) {
                    Intent intent = new Intent(getApplicationContext(), ImageCreatorService.class);
                    intent.putExtra("selected_theme", application.getSavedTheme());
                    startService(intent);
                }
            }
            // Resuming also closes an expanded bottom sheet.
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }

        /**
         * Leaves the controller paused at position 0 with a fresh player. advanceFrame calls this
         * on reaching the end, so the preview stops there until something calls resumePlayback.
         */
        public void restartPlayback() throws IOException {
            pausePlayback();
            currentPosition = 0;
            if (mediaPlayer != null) {
                // A stopped MediaPlayer cannot start again without prepare, so loadMusic replaces
                // it. When application.musicTrack is null, the stopped player is kept.
                mediaPlayer.stop();
            }
            loadMusic();
            // setProgress triggers onProgressChanged, which writes the same 0 back into
            // currentPosition.
            timeSeekBar.setProgress(currentPosition);
        }

        /**
         * paused is checked after the frame is drawn, so a restart inside advanceFrame ends the
         * chain on that tick.
         */
        @Override
        public void run() {
            tickFrame(PreviewActivity.this);
            if (!paused) {
                handler.postDelayed(this, (long) Math.round(secondsPerImage * 50.0f));
            }
        }
    }

    /**
     * Lists every Theme with its thumbnail and title and checks the one equal to
     * application.theme. The constructor also fills the activity's themes list.
     */
    public class ThemeAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;
        public PreviewActivity activity;

        public ThemeAdapter(PreviewActivity activity) {
            themes = new ArrayList<>(Arrays.asList(Theme.values()));
            this.inflater = LayoutInflater.from(activity);
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return themes.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
            Theme theme = themes.get(position);
            Glide.with(getApplicationContext()).load(theme.getThumbnail()).into(holder.thumbView);
            holder.titleView.setText(theme.title);
            // Theme values are compared by identity, which is sufficient for enum constants.
            holder.checkBox.setChecked(theme == application.theme);
            // The click handler gets this adapter and the row position.
            holder.clickableView.setOnClickListener(new PreviewItemClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ThemeViewHolder(this.inflater.inflate(R.layout.movie_theme_animation_items, viewGroup, false));
        }

        public class ThemeViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;
            public View clickableView;
            public View itemView;
            public ImageView thumbView;
            public TextView titleView;

            public ThemeViewHolder(View view) {
                super(view);
                this.checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
                this.thumbView = (ImageView) view.findViewById(R.id.ivThumb);
                this.titleView = (TextView) view.findViewById(R.id.tvThemeName);
                this.clickableView = view.findViewById(R.id.clickableView);
                this.itemView = view;
            }
        }
    }

    /**
     * Changes the theme. onPreExecute and onPostExecute show and dismiss themeDialog on the UI
     * thread. doInBackground runs on a worker thread and posts every view change back with
     * runOnUiThread.
     */
    public class ThemeChangeTask extends AsyncTask<Void, Void, Void> {
        @Override
        @SuppressLint("ShowToast")
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (themeDialog != null) {
                themeDialog.dismiss();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            themeDialog = new ProgressDialog(PreviewActivity.this, R.style.AlertDialogDanger);
            themeDialog.setMessage("Please wait...theme changing.");
            themeDialog.setCanceledOnTouchOutside(false);
            themeDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // The path thread is given the old theme's name before application.theme is replaced.
            String previousName = application.theme.toString();
            newPathThread(previousName).start();

            application.framePaths.clear();
            // selectedTheme must already index a valid entry of themes here.
            application.theme = themes.get(selectedTheme);
            String name = application.theme.toString();
            // The new theme's name is persisted under "current_theme" in the "theme" preferences.
            SharedPreferences.Editor edit = application.getSharedPreferences("theme", MODE_PRIVATE).edit();
            edit.putString("current_theme", name);
            edit.apply();
            try {
                MyApplication.isLoading = false;
                application.framePaths.clear();
                // Stops the tick chain; Handler.removeCallbacks may be called from any thread.
                handler.removeCallbacks(slideshowController);
                // The views are the UI thread's: playback restarts and resumes there, in this order.
                runOnUiThread(new RestartRunnable());
                new CacheClearThread().start();
                FileUtils.clearTempFiles();
                base_context = Glide.with(getApplicationContext());
                fallback_context = Glide.with(getApplicationContext());
                // needsReload true means the music came from the music screen and the player is
                // already built, so only resume is needed. Otherwise MusicCopyThread copies the
                // song and resumes through ReloadRunnable.
                if (application.needsReload) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            slideshowController.resumePlayback();
                        }
                    });
                } else {
                    new MusicCopyThread().start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even if the block above threw, so generation always restarts with the new
            // theme.
            Intent intent = new Intent(application, ImageCreatorService.class);
            intent.putExtra("selected_theme", application.getSavedTheme());
            application.startService(intent);
            return null;
        }
    }

    /**
     * Returns the thread unstarted; ThemeChangeTask starts it.
     */
    public Thread newPathThread(String themeName) {
        return new PreviewPathThread(this, themeName);
    }

    public View.OnClickListener newDismissListener(Dialog dialog) {
        return new PreviewDismissListener(this, dialog);
    }

    /**
     * Static entry point used by ReloadRunnable; it only calls loadMusic.
     */
    public static void reloadMusic(PreviewActivity activity) throws IOException {
        activity.loadMusic();
    }

    /**
     * Static entry point used by SlideshowController.run; it only calls advanceFrame.
     */
    public static void tickFrame(PreviewActivity activity) {
        activity.advanceFrame();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        application.dirty = false;
        // dirty is cleared for every result.
        if (resultCode != RESULT_OK) {
            try {
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            } catch (Exception unused) {
            }

        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Music chosen. needsReload true tells later ThemeChangeTask runs not to copy
                // songPath again. The new player is built at once, and resumePlayback starts it.
                case 101:
                    application.needsReload = true;
                    currentPosition = 0;
                    try {
                        loadMusic();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        slideshowController.resumePlayback();
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                case 102:
                    // Counts as changed when images were removed or a path differs at any index of
                    // the snapshot. Example: snapshot [a, b] and new list [a, c] differ at index
                    // 1. The loop stays in range because it runs only when the snapshot is not
                    // longer than the new list.
                    boolean changed = selectedImages.size() > application.selectedImages.size();
                    if (!changed) {
                        int index = 0;
                        while (true) {
                            if (index >= selectedImages.size()) {
                                break;
                            } else if (!selectedImages.get(index).imagePath.equals(application.selectedImages.get(index).imagePath)) {
                                changed = true;
                                break;
                            } else {
                                index++;
                            }
                        }
                    }
                    if (changed) {
                        MyApplication.isLoading = true;
                        // On a change, the service is stopped and playback rewinds.
                        // ServiceRestartRunnable starts the service again 1000 ms later with
                        // cleared framePaths.
                        stopService(new Intent(getApplicationContext(), ImageCreatorService.class));
                        try {
                            slideshowController.restartPlayback();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        timeSeekBar.postDelayed(new ServiceRestartRunnable(), 1000L);
                        int length = (int) ((imageItems.size() - 1) * secondsPerImage);
                        imageItems = application.selectedImages;
                        // Example: 4 images give a max of 90.
                        timeSeekBar.setMax((imageItems.size() - 1) * 30);
                        endTimeView.setText(String.format("%02d:%02d", length / 60, length % 60));
                        return;
                    }
                    // For an unchanged list, generation restarts only if the service has finished,
                    // and the position rewinds with it.
                    if (ImageCreatorService.isFinished) {
                        MyApplication.isLoading = false;
                        application.framePaths.clear();
                        application.lowestChangedIndex = Integer.MAX_VALUE;
                        Intent intent2 = new Intent(getApplicationContext(), ImageCreatorService.class);
                        intent2.putExtra("selected_theme", application.getSavedTheme());
                        startService(intent2);
                        currentPosition = 0;
                        timeSeekBar.setProgress(0);
                    }
                    int length2 = (int) ((imageItems.size() - 1) * secondsPerImage);
                    imageItems = application.selectedImages;
                    timeSeekBar.setMax(30 * (imageItems.size() - 1));
                    endTimeView.setText(String.format("%02d:%02d", length2 / 60, length2 % 60));
                    return;
                // Returned from the edit screen: playback always rewinds, and the service restarts
                // with a cleared state if it has finished or is no longer running.
                case 103:
                    try {
                        slideshowController.restartPlayback();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (ImageCreatorService.isFinished || !MyApplication.isServiceRunning(application, ImageCreatorService.class)) {
                        MyApplication.isLoading = false;
                        application.framePaths.clear();
                        application.lowestChangedIndex = Integer.MAX_VALUE;
                        Intent intent3 = new Intent(getApplicationContext(), ImageCreatorService.class);
                        intent3.putExtra("selected_theme", application.getSavedTheme());
                        startService(intent3);
                    }
                    currentPosition = 0;
                    timeSeekBar.setProgress(0);
                    imageItems = application.selectedImages;
                    int length3 = (int) ((imageItems.size() - 1) * secondsPerImage);
                    // Example: 3 images at 2.0 seconds give a max of 60 and an end time of
                    // "00:04".
                    timeSeekBar.setMax((application.selectedImages.size() - 1) * 30);
                    endTimeView.setText(String.format("%02d:%02d", length3 / 60, length3 % 60));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in three steps. First the sheet is handled when it is expanded.
        // Next a hidden edit panel is shown again. Only then does a Yes/No dialog ask before
        // leaving, and No does nothing.
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (llEdit.getVisibility() != View.VISIBLE) {
            llEdit.setVisibility(View.VISIBLE);
            application.dirty = false;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_MovieMaker_AlertDialog);
            builder.setMessage("Are you sure want to go back without save ?");
            // The labels are the reverse of the button roles: the positive button reads "No" and
            // does nothing, and the negative button reads "Yes" and leaves.
            builder.setPositiveButton("No", new NoOpDialogListener());
            builder.setNegativeButton("Yes", new ConfirmExitListener());
            builder.create().show();
        }
    }

    @Override
    public void onClick(View view) {

        // Each case returns at once; an id with no case does nothing.
        switch (view.getId()) {
            // The duration list sits in the bottom sheet, so this only expands the sheet.
            case R.id.ibAddDuration:
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            case R.id.ibAddImages:
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // dirty and the selectedImages snapshot are set before the selection screen opens,
                // so case 102 can detect the change on return.
                MyApplication.isLoading = true;
                application.dirty = true;
                selectedImages.clear();
                selectedImages.addAll(imageItems);
                Intent intent = new Intent(this, ImageSelectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.putExtra("extra_from_preview", true);
                startActivityForResult(intent, 102);
                return;
            case R.id.ibAddMusic:
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The sheet is expanded while the music screen is open; a non-OK result hides it
                // again in onActivityResult.
                Intent intent2 = new Intent(this, SongEditActivity.class);
                startActivityForResult(intent2, 101);
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            case R.id.ibEditMode:
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                application.dirty = true;
                // Playback pauses before the edit screen opens; case 103 restarts it.
                slideshowController.pausePlayback();
                Intent intent1 = new Intent(this, ImageEditActivity.class).putExtra("extra_from_preview", true);
                startActivityForResult(intent1, 103);
                return;
            case R.id.ivBack:
                onBackPressed();
                return;
            // Tapping the preview toggles between pause and resume.
            case R.id.video_clicker:
                if (slideshowController.paused) {
                    slideshowController.resumePlayback();
                    return;
                } else {
                    slideshowController.pausePlayback();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

        this.application = MyApplication.instance;
        // framePaths is emptied and the creator service started before super.onCreate runs.
        this.application.framePaths.clear();
        MyApplication.isLoading = false;
        Intent intent = new Intent(getApplicationContext(), ImageCreatorService.class);
        intent.putExtra("selected_theme", this.application.getSavedTheme());
        startService(intent);
        super.onCreate(bundle);
        setContentView(R.layout.activity_preview);
        // Read once here; MusicCopyThread copies from this path later.
        this.musicPath = MyApplication.songPath;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context = this;
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_baseline_square_foot_24);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // A fresh start uses the preview string as title; a restore uses the title saved by
        // onSaveInstanceState.
        if (bundle == null) {
            String string = getResources().getString(R.string.preview);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(string);
            }
        } else {
            String str = (String) bundle.getCharSequence("actionBarTitle");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(str);
            }
        }
        this.previewImageView = (ImageView) findViewById(R.id.previewImageView1);
        this.timeSeekBar = (SeekBar) findViewById(R.id.sbPlayTime);
        this.endTimeView = (TextView) findViewById(R.id.tvEndTime);
        this.currentTimeView = (TextView) findViewById(R.id.tvTime);
        this.llEdit = (LinearLayout) findViewById(R.id.llEdit);
        this.play_pause = findViewById(R.id.ivPlayPause);
        this.frameImageView = (ImageView) findViewById(R.id.ivFrame);
        // -1 means no frame overlay is set.
        if (this.application.frameResId != -1) {
            this.frameImageView.setImageResource(this.application.frameResId);
        }
        this.rvSelectedImages = (RecyclerView) findViewById(R.id.rvSelectedImages);
        this.rvTheme = (RecyclerView) findViewById(R.id.rvThemes);
        this.rvFrame = (RecyclerView) findViewById(R.id.rvFrame);
        this.rvDuration = (RecyclerView) findViewById(R.id.rvDuration);

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        secondsPerImage = this.application.secondsPerImage;
        this.inflater = LayoutInflater.from(this);
        this.requestManager = Glide.with(this);
        // From here imageItems and application.selectedImages are the same list object.
        this.imageItems = (application = MyApplication.instance).selectedImages;
        // Example: 5 images give a max of 120 and an end time of 8 seconds at 2.0 seconds per
        // image, shown as "00:08".
        timeSeekBar.setMax((imageItems.size() - 1) * 30);
        int length = (int) ((imageItems.size() - 1) * secondsPerImage);
        endTimeView.setText(String.format("%02d:%02d", length / 60, length % 60));
        themeAdapter = new ThemeAdapter(this);
        // This horizontal manager is used for rvSelectedImages further down.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        this.rvTheme.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        AdHelper.applyItemAnimator(this.rvTheme);
        this.rvTheme.setAdapter(this.themeAdapter);
        this.imagesAdapter = new SelectedImagesAdapter(this);
        this.rvSelectedImages.setLayoutManager(linearLayoutManager);
        AdHelper.applyItemAnimator(this.rvSelectedImages);
        this.rvSelectedImages.setAdapter(this.imagesAdapter);
        new ItemTouchHelper(this.dragCallback).attachToRecyclerView(this.rvSelectedImages);
        this.rvDuration.setHasFixedSize(true);
        this.rvDuration.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.rvDuration.setAdapter(new DurationAdapter());
        this.frameAdapter = new app.slideshow.adapter.ThemeAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        this.rvFrame.setLayoutManager(gridLayoutManager);
        AdHelper.applyItemAnimator(this.rvFrame);
        this.rvFrame.setAdapter(this.frameAdapter);
        // Shows the first selected image until generated frames arrive; this needs at least one
        // selected image.
        this.requestManager.load(this.application.selectedImages.get(0).imagePath).into(this.previewImageView);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        this.sheetBehavior = behavior;
        PreviewSheetCallback sheetCallback = new PreviewSheetCallback(this);
        // sheetCallback becomes the only callback of the behavior.
        behavior.setBottomSheetCallback(sheetCallback);
        // resumePlayback runs again just below. It removes any pending tick first, so only one
        // tick chain exists.
        if (this.application.needsReload) {
            this.slideshowController.resumePlayback();
        } else {
            new MusicCopyThread().start();
        }
        slideshowController.resumePlayback();
        findViewById(R.id.ibAddImages).setOnClickListener(this);
        findViewById(R.id.video_clicker).setOnClickListener(this);
        timeSeekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.ibAddMusic).setOnClickListener(this);
        findViewById(R.id.ibAddDuration).setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ibEditMode).setOnClickListener(this);
        imagesAdapter.listener = new ImagesChangedListener();
        // The dimension is converted from pixels to a dp count and then subtracted from the screen
        // width in pixels. Example: widthPixels 1080 and dimension2 180 give frameWidth 900 and
        // frameHeight 1350.
        int dimension2 = (int) (getResources().getDimension(R.dimen._180sdp) / getResources().getDisplayMetrics().density);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.frameWidth = displayMetrics.widthPixels - dimension2;
        findViewById(R.id.previewseekbar).getLayoutParams().width = this.frameWidth;
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.scaleRelLayout);
        // preview keeps a 480:720 aspect ratio
        this.frameHeight = this.frameWidth * 720 / 480;
        relativeLayout.getLayoutParams().height = this.frameHeight;
        relativeLayout.getLayoutParams().width = this.frameWidth;
        // The first tick is posted with a delay on this same main thread, so loadingDialog exists
        // before any tick reads it.
        try {
            if (this.sheetBehavior != null) {
                this.sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            loadingDialog = new ProgressDialog(this, R.style.AlertDialogDanger);
            loadingDialog.setMessage("Please wait theme changing...");
            loadingDialog.setIndeterminate(false);
            loadingDialog.setCancelable(false);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the selection menu without its clear item.
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        menu.removeItem(R.id.menu_clear);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, name, context, attributeSet);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(name, context, attributeSet);
    }

    /**
     * Pending ticks are removed before the player is released, so no tick runs against a released
     * player.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(slideshowController);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Only the done item is handled here; every item still falls through to the superclass
        // result.
        if (itemId == R.id.menu_done) {
            boolean serviceRunning = false;
            // Searches the running services for ImageCreatorService to find out if frames are
            // still being generated.
            Iterator<ActivityManager.RunningServiceInfo> it = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (ImageCreatorService.class.getName().equals(it.next().service.getClassName())) {
                    serviceRunning = true;
                    break;
                }
            }
            // While generation runs, a dialog asks the user to wait. If the loading dialog is
            // showing, a toast is shown instead. Otherwise playback pauses and the export screen
            // opens in place of this one.
            if (serviceRunning) {
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(R.layout.mydia);
                TextView textView = (TextView) dialog.findViewById(R.id.text_dialog);
                textView.setText("Please wait...until video preview loading completely.");
                ((Button) dialog.findViewById(R.id.btn_dialog)).setOnClickListener(newDismissListener(dialog));
                dialog.show();
            } else if (loadingDialog.isShowing()) {
                Toast.makeText(getApplicationContext(), "Please wait while loading...", Toast.LENGTH_LONG).show();
            } else {
                try {
                    if (this.slideshowController != null) {
                        this.slideshowController.pausePlayback();
                    }
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.pause();
                    }
                    Intent intent = new Intent(this, VideoScreenShowDwn.class);
                    startActivity(intent);
                    finish();
                } catch (Exception unused) {
                }
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the tick chain after at most one more tick.
        slideshowController.pausePlayback();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for programmatic setProgress calls too, so advanceFrame and restartPlayback keep
        // currentPosition in step with the bar.
        currentPosition = progress;
        if (userSeeking) {
            // A drag cannot pass the frames already generated: dragging to 80 with 50 frames sets
            // 50. The nested setProgress enters this method again with the clamped value.
            seekBar.setProgress(Math.min(progress, seekBar.getSecondaryProgress()));
            advanceFrame();
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                try {
                    // Maps the position to music time: position 45 at 2.0 seconds per image is
                    // 3000 ms, wrapped by the track length.
                    mediaPlayer.seekTo((int) (this.currentPosition / 30.0f * secondsPerImage * 1000.0f) % mediaPlayer.getDuration());
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The title is saved under "actionBarTitle", the key onCreate reads back after a restore.
        bundle.putCharSequence("actionBarTitle", getSupportActionBar() != null ? (String) getSupportActionBar().getTitle() : getString(R.string.app_name));
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.userSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.userSeeking = false;
    }

    public final void loadMusic() throws IOException {
        // When application.musicTrack is null, the current player, if any, is left untouched.
        MusicTrack musicTrack = this.application.musicTrack;
        if (musicTrack != null) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                // The old player is reset and released before it is replaced.
                mediaPlayer.reset();
                this.mediaPlayer.release();
            }
            this.mediaPlayer = MediaPlayer.create(this, Uri.parse(musicTrack.path));
            // The new player is not started here; resumePlayback or advanceFrame starts it.
            // Looping repeats the track for as long as the slideshow runs.
            this.mediaPlayer.setLooping(true);
        }
    }

    /**
     * Called from each tick and from onProgressChanged, all on the main thread.
     */
    public final synchronized void advanceFrame() {
        try {
            // Reaching the bar's max rewinds to 0 and leaves playback paused.
            if (this.currentPosition >= this.timeSeekBar.getMax()) {
                this.currentPosition = 0;
                this.slideshowController.restartPlayback();
            } else {
                // The first tick past position 0 closes the loading dialog and starts the music if
                // it is not playing.
                if (this.currentPosition > 0 && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    if (this.mediaPlayer != null && !this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.start();
                    }
                }
                // Secondary progress is the count of frames generated so far in framePaths.
                this.timeSeekBar.setSecondaryProgress(this.application.framePaths.size());
                // Nothing is drawn and the position stays put until a frame exists at the current
                // progress, so playback waits for the service. The modulo runs only when framePaths
                // is non-empty, because its size exceeds a non-negative progress. Example:
                // position 10 with 8 frames shows frame 2.
                if (this.timeSeekBar.getProgress() < this.timeSeekBar.getSecondaryProgress()) {
                    this.currentPosition = this.currentPosition % this.application.framePaths.size();
                    RequestBuilder request = this.requestManager.asBitmap();
                    request.load(this.application.framePaths.get(this.currentPosition));
                    ((RequestBuilder) ((RequestBuilder) request.signature(new MediaStoreSignature("image/*", System.currentTimeMillis(), 0)))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)).into(new FrameTarget());
                    // The position moves on only after a frame has been requested, so a skipped
                    // tick leaves it unchanged.
                    int position = ++this.currentPosition;
                    if (!this.userSeeking) {
                        this.timeSeekBar.setProgress(position);
                    }
                    // Example: position 60 at 2.0 seconds per image is 4 seconds, shown as
                    // "00:04".
                    int elapsed = (int) (this.currentPosition / 30.0f * secondsPerImage);
                    this.currentTimeView.setText(String.format("%02d:%02d", elapsed / 60, elapsed % 60));
                    int total = (int) ((this.imageItems.size() - 1) * secondsPerImage);
                    this.endTimeView.setText(String.format("%02d:%02d", total / 60, total % 60));
                }
            }
        } catch (Exception unused) {
            // Any failure rebuilds requestManager from Glide.with(this) and skips this frame.
            this.requestManager = Glide.with(this);
        }
    }
}
