/*
 * Shows the user's selected images in a two-column grid where they can be reordered by dragging.
 * Each drop onto another cell swaps two adapter entries, lowers the shared
 * MyApplication.lowestChangedIndex and sets MyApplication.isLoading. Opening the screen sets
 * app.dirty, and exitAlbum clears it before it either returns to the caller or opens a preview
 * screen. When the network is connected, onCreate also loads a native ad into the adsViewMain
 * frame and keeps it in currentNativeAd. a() is called on that ad when a newer one replaces it and
 * again in onDestroy.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.birth.datas.MyApplication;
import com.birth.datas.Views.EmptyRecyclerView;
import com.talnedor.photo.effect.video.maker.music.photo.animation.callbacks.AdCallback;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.slideshow.adapter.SelectedImagesAdapter;
import app.util.AdHelper;
import d.e.b.a.a.p;
import d.e.b.a.a.r;
import d.e.b.a.a.s;
import d.e.b.a.a.u.k;
import d.e.b.a.a.x.c_2;
import d.e.b.a.e.a.ck2;
import d.e.b.a.e.a.d5;
import d.e.b.a.e.a.in2;
import d.e.b.a.e.a.l5;
import d.e.b.a.e.a.ln2;
import d.e.b.a.e.a.ml2;
import d.e.b.a.e.a.nk2;
import d.e.b.a.e.a.o2;
import d.e.b.a.e.a.tk2;
import d.e.b.a.e.a.uj2;
import d.e.b.a.e.a.xa;
import d.e.b.a.e.a.yk2;

import java.util.ArrayList;

public class ImageEditActivity extends AppCompatActivity {

    /**
     * Set as the support action bar in onCreate; its title is restored across recreation through
     * the saved-state bundle.
     */
    public Toolbar toolbar;
    public SelectedImagesAdapter adapter;
    public EmptyRecyclerView albumList;
    /**
     * True when the launching intent carries the extra_from_preview key, whatever its value; it
     * switches both done and back to the return-with-result path.
     */
    public boolean fromPreview = false;
    /**
     * Holds only the most recent ad, so the listener can call a() on the one being replaced.
     */
    public k currentNativeAd;
    /**
     * Shared application instance whose dirty flag, lowestChangedIndex and selectedImages this
     * screen reads and writes.
     */
    public MyApplication app;
    public Context context;

    /**
     * Drives drag-to-reorder: getMovementFlags enables drag in all four directions, onMove accepts
     * every target, onMoved changes the data and onSelectedChanged rebinds once the gesture ends.
     */
    public class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Accepting every target lets any two cells trade places; the data itself is swapped
            // only in onMoved.
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // drag flags only, swiping disabled
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            // Swaps using the holders' adapter positions, so the adapter order always follows what
            // the user sees.
            adapter.swapItems(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            // Lowers app.lowestChangedIndex to the lowest position this move touched, and never
            // raises it. With lowestChangedIndex 5, a move from 3 to 1 leaves it at 1.
            app.lowestChangedIndex = Math.min(app.lowestChangedIndex, Math.min(fromPos, toPos));
            // Set on every single move, not once per drag gesture.
            MyApplication.isLoading = true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The whole list is rebound only when the drag ends and the state returns to idle. A
            // drag that crosses several cells gets one refresh, not one per swap.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * One callback instance per activity; onCreate attaches it to the grid through an
     * ItemTouchHelper.
     */
    public ItemTouchHelper.Callback dragCallback = new DragCallback();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_movie_album);
        this.fromPreview = getIntent().hasExtra("extra_from_preview");
        app = MyApplication.instance;
        // Marked dirty on every open. exitAlbum clears it, but a plain back press that does not
        // come from preview leaves it set.
        app.dirty = true;
        context = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator((int) R.drawable.ic_baseline_square_foot_24);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // A fresh start takes the title from resources. After recreation it reads the title that
        // onSaveInstanceState stored under the same actionBarTitle key.
        if (savedInstanceState == null) {
            String title = getResources().getString(R.string.arrange_images);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        } else {
            String title2 = (String) savedInstanceState.getCharSequence("actionBarTitle");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title2);
            }
        }
        this.albumList = (EmptyRecyclerView) findViewById(R.id.rvVideoAlbum);
        // Two columns, scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        this.adapter = new SelectedImagesAdapter(this);
        this.albumList.setLayoutManager(layoutManager);
        this.albumList.setItemAnimator(new DefaultItemAnimator());
        this.albumList.setEmptyView(findViewById(R.id.list_empty));
        this.albumList.setAdapter(this.adapter);
        // Without this attachment the callback never runs and the grid cannot be reordered.
        new ItemTouchHelper(this.dragCallback).attachToRecyclerView(this.albumList);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        try {
            // The ad setup runs only when connected. Any exception thrown inside it is caught and
            // dropped, so the grid works without an ad.
            if (Editor_MakeSong.isNetworkConnected(getApplicationContext())) {
                ArrayList<String> testDeviceIds = new ArrayList<>();
                a.a_2.d1(new p(1, -1, null, testDeviceIds, null));
                a.a_2.u0(this, new c_2() {
                    @Override
                    public void a(d.e.b.a.a.x.b_2 status) {
                    }
                });
                loadNativeAd();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        super.onRestart();
        // Rebinds every item on each resume, so the grid shows the selection's current order and
        // contents.
        RecyclerView.Adapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Falls back to the app_name string when there is no action bar, so the key is always
        // written for onCreate to read back.
        savedInstanceState.putCharSequence("actionBarTitle", getSupportActionBar() != null ? (String) getSupportActionBar().getTitle() : getString(R.string.app_name));
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Leaves the screen after arranging. Coming from preview, it returns RESULT_OK to the caller.
     * Otherwise it routes by MyApplication.selectedIndex: 1 opens PreviewActivity and 2 opens
     * PreviewMusicActivity. Any other value leaves this screen open, with only the dirty flag
     * cleared.
     */
    public final void exitAlbum() {
        // Cleared before any branch, so even the case that leaves this screen open ends with dirty
        // false.
        app.dirty = false;
        if (this.fromPreview) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        int selectedIndex = MyApplication.selectedIndex;
        if (selectedIndex != 1) {
            if (selectedIndex == 2) {
                Intent intent = new Intent(this, PreviewMusicActivity.class);
                // setFlags replaces any existing flags with CLEAR_TASK, and addFlags then adds
                // CLEAR_TOP, so the intent carries both.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing after the start keeps this screen from staying under the preview.
                finish();
            }
            return;
        }
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the ad loader in stages: a loaded listener, video options, an error listener, then
     * build and request. Each stage catches RemoteException and logs its own message, so a failed
     * stage does not stop the ones after it.
     */
    public final void loadNativeAd() {
        String str = getResources().getString(R.string.nativeAds);
        a.a_2.q(this, "context cannot be null");
        nk2 adClient = yk2.j.b;
        ml2 loaderBuilder = (ml2) new tk2(adClient, this, str, new xa()).b(this, false);
        k.a_2 loadedListener = new k.a_2() {

            @Override
            @SuppressLint({"InflateParams"})
            public void l(k nativeAd) {
                // The previous ad gets a() before the field is overwritten, so the activity holds
                // one ad at a time.
                if (currentNativeAd != null) {
                    currentNativeAd.a();
                }
                currentNativeAd = nativeAd;
                FrameLayout frameLayout = findViewById(R.id.adsViewMain);
                frameLayout.setBackgroundColor(Color.WHITE);
                // Inflated without a parent, which is why the lint warning is suppressed; the
                // frame becomes its parent at the end.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.admob_188, null);
                AdHelper.bindAdViews(adView, (MediaView) adView.findViewById(R.id.ad_media), R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action);
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                // When AdHelper.applyText returns null for the headline, the body is hidden.
                // Otherwise the body is made visible and given the ad's c() text.
                if (AdHelper.applyText(nativeAd, (TextView) adView.getHeadlineView()) == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) AdHelper.setBodyVisibility(adView, View.VISIBLE)).setText(nativeAd.c());
                }
                // Missing assets use INVISIBLE, which keeps their space in the layout, while a
                // missing icon uses GONE and takes no space.
                if (nativeAd.d() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    ((Button) AdHelper.setCallToActionVisibility(adView, View.VISIBLE)).setText(nativeAd.d());
                }
                d5 nativeAdImpl = (d5) nativeAd;
                if (nativeAdImpl.c == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    AdHelper.setIcon((ImageView) adView.getIconView(), nativeAdImpl.c.b, adView, View.VISIBLE);
                }
                if (nativeAd.g() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    AdHelper.setRating(nativeAd, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);
                }
                if (nativeAd.b() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    AdHelper.setAdvertiser(nativeAd, (TextView) adView.getAdvertiserView(), adView, View.VISIBLE);
                }
                // Called after every asset view is registered and filled.
                adView.setNativeAd(nativeAd);
                r videoController = nativeAd.i();
                // An AdCallback bound to this activity is attached only when the controller's a()
                // returns true.
                if (videoController.a()) {
                    videoController.b(new AdCallback(ImageEditActivity.this));
                }
                // Clearing the frame first means repeated loads replace the old ad view instead of
                // stacking below it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        try {
            loaderBuilder.c7(new l5(loadedListener));
        } catch (RemoteException e2) {
            d.e.b.a.b.l.d_2.V1("Failed to add google native ad listener", e2);
        }

        // start ad videos muted
        s.a_2 videoBuilder = new s.a_2();
        videoBuilder.a = true;
        s videoOptions = videoBuilder.a();
        d.e.b.a.a.u.d_2.a_2 builder2 = new d.e.b.a.a.u.d_2.a_2();
        builder2.e = videoOptions;
        try {
            loaderBuilder.z3(new o2(builder2.a()));
        } catch (RemoteException e3) {
            d.e.b.a.b.l.d_2.V1("Failed to specify native ad options", e3);
        }

        // The error callback ignores errorCode, so a failed load leaves the frame as it was.
        d.e.b.a.a.c_2 adListener = new d.e.b.a.a.c_2() {
            @Override
            public void r(int errorCode) {
            }
        };
        try {
            loaderBuilder.l6(new uj2(adListener));
        } catch (RemoteException e4) {
            d.e.b.a.b.l.d_2.V1("Failed to set AdListener.", e4);
        }
        d.e.b.a.a.d_2 adLoader = null;
        try {
            adLoader = new d.e.b.a.a.d_2(this, loaderBuilder.m7());
        } catch (RemoteException e5) {
            d.e.b.a.b.l.d_2.R1("Failed to build AdLoader.", e5);
        }

        ln2 requestBuilder = new ln2();
        requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
        in2 adRequest = new in2(requestBuilder);
        try {
            // Sends the request through the built loader. A RemoteException here is logged and
            // nothing is shown.
            adLoader.b.Z6(ck2.a(adLoader.a, adRequest));
        } catch (RemoteException e6) {
            d.e.b.a.b.l.d_2.R1("Failed to load ad.", e6);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        // The shared selection menu is inflated, then menu_clear is removed, so that item never
        // appears on this screen.
        menu.removeItem(R.id.menu_clear);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public View onCreateView(View parent, String name, Context context2, AttributeSet attrs) {
        return super.onCreateView(parent, name, context2, attrs);
    }

    @Override
    public View onCreateView(String name, Context context2, AttributeSet attrs) {
        return super.onCreateView(name, context2, attrs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same call made when a newer ad replaces this one, so the last ad held also gets a() when
        // the screen is destroyed.
        if (currentNativeAd != null) {
            currentNativeAd.a();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the done item exits. The super call still runs afterwards for every item, including
        // done.
        if (item.getItemId() == R.id.menu_done) {
            exitAlbum();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Coming from preview, back acts like done and returns RESULT_OK rather than a plain back
        // result.
        if (this.fromPreview) {
            exitAlbum();
            return;
        }
        try {
            // With at least one image selected, the selection screen is refreshed before the
            // default back runs. Any exception is caught, so back always proceeds.
            if (app.selectedImages.size() > 0) {
                ImageSelectionActivity.refreshSelection();
            }
        } catch (Exception e2) {
        }
        super.onBackPressed();
    }
}
