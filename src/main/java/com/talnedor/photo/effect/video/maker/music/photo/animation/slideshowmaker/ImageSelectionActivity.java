package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.birth.datas.MyApplication;

import app.slideshow.adapter.FolderAdapter;
import app.slideshow.adapter.ImageFolderAdapter;
import app.slideshow.adapter.ImageSelectionAdapter;
import app.slideshow.adapter.ItemClickListener;
import app.slideshow.model.ImageItem;

/**
 * Gallery screen: the folders, the images of the selected folder, and the images taken so far.
 * Done opens ImageEditActivity, or returns to the preview that opened this screen.
 */
public class ImageSelectionActivity extends AppCompatActivity {
    /** The selection screen that is open, for refreshSelection and resetSelection. */
    public static ImageSelectionActivity openScreen;
    /** Set when opened from the preview: at least 3 images stay selected. */
    public boolean minimumRequired;
    public RecyclerView rvFolders, rvImages, rvSelected;
    public FolderAdapter folderAdapter;
    public ImageFolderAdapter imageAdapter;
    public ImageSelectionAdapter selectionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        minimumRequired = getIntent().hasExtra("extra_from_preview");
        openScreen = this;
        rvFolders = findViewById(R.id.rvFolders);
        rvImages = findViewById(R.id.rvImages);
        rvSelected = findViewById(R.id.rvSelected);
        rvFolders.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        rvSelected.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The folder list comes first: it selects the folder whose images the grid shows.
        showFolders();
        imageAdapter = new ImageFolderAdapter(this);
        selectionAdapter = new ImageSelectionAdapter(this);
        // A taken image joins the selected row; a removed one shows its lowered count.
        imageAdapter.clickListener = new ItemClickListener<Object>() {
            @Override
            public void onItemClick(View itemView, Object item) {
                selectionAdapter.notifyDataSetChanged();
            }
        };
        selectionAdapter.listener = new ItemClickListener<Object>() {
            @Override
            public void onItemClick(View itemView, Object item) {
                imageAdapter.notifyDataSetChanged();
            }
        };
        rvImages.setAdapter(imageAdapter);
        rvSelected.setAdapter(selectionAdapter);
    }

    /** A new folder list checks the first folder by name; a tapped folder shows its images. */
    public void showFolders() {
        folderAdapter = new FolderAdapter(this);
        folderAdapter.clickListener = new ItemClickListener<Object>() {
            @Override
            public void onItemClick(View itemView, Object item) {
                imageAdapter.notifyDataSetChanged();
            }
        };
        rvFolders.setAdapter(folderAdapter);
    }

    /** The preview reopens a screen that is still open with a new intent. */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        minimumRequired = intent.hasExtra("extra_from_preview");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (openScreen == this) {
            openScreen = null;
        }
    }

    /** Shows the counts and the selected row as they are now. */
    public void refresh() {
        imageAdapter.notifyDataSetChanged();
        selectionAdapter.notifyDataSetChanged();
    }

    /** The open screen shows the selection as ImageEditActivity left it. */
    public static void refreshSelection() {
        if (openScreen != null) {
            openScreen.refresh();
        }
    }

    /** The open screen starts over: the first folder checked again, the selection as it is now. */
    public static void resetSelection() {
        if (openScreen != null) {
            openScreen.showFolders();
            openScreen.refresh();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_clear) {
            for (ImageItem image : MyApplication.selectedImages) {
                image.count = 0;
            }
            MyApplication.selectedImages.clear();
            refresh();
            return true;
        }
        if (item.getItemId() == R.id.menu_done) {
            // The same minimum as RemoveImageClickListener's notice.
            if (MyApplication.selectedImages.size() < 3) {
                Toast.makeText(this, "Select at least 3 images.", Toast.LENGTH_LONG).show();
            } else if (minimumRequired) {
                setResult(RESULT_OK);
                finish();
            } else {
                startActivity(new Intent(this, ImageEditActivity.class));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
