/*
 * Checks the screen that orders and trims the chosen images. select() puts new ImageItems into the
 * shared static MyApplication.selectedImages, and open() builds the screen and idles the main
 * looper so the rows bind. The tests then read rows through holder, drag with dragCallback, remove
 * images and check where Done leads. Because selectedImages is static, each test fills it before
 * opening the screen.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.birth.datas.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.slideshow.model.ImageItem;

@RunWith(RobolectricTestRunner.class)
public class ImageEditActivityTest {
    /**
     * Each item gets count 1, as if it had been picked once, and items are added in order, so
     * position i holds names[i].
     */
    static ImageItem[] select(String... names) {
        ImageItem[] items = new ImageItem[names.length];
        for (int i = 0; i < names.length; i++) {
            items[i] = new ImageItem();
            items[i].name = names[i];
            items[i].count = 1;
            MyApplication.selectedImages.add(items[i]);
        }
        return items;
    }

    static ImageEditActivity open(Intent intent) {
        ImageEditActivity a = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        // Runs the queued work so the list rows are bound before their holders are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static RecyclerView.ViewHolder holder(ImageEditActivity a, int position) {
        // Returns null when the row at that position is not laid out.
        return a.albumList.findViewHolderForAdapterPosition(position);
    }

    static String opened(Activity a) {
        // The class name of the next started activity; it throws a NullPointerException when no
        // activity was started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void numbersDragAndDoneOpensPreview() {
        ImageItem[] items = select("a", "b", "c");
        ImageEditActivity a = open(null);
        assertEquals(View.GONE, a.findViewById(R.id.list_empty).getVisibility());
        assertEquals("1", ((TextView) holder(a, 0).itemView.findViewById(R.id.textNumber)).getText());
        assertEquals("3", ((TextView) holder(a, 2).itemView.findViewById(R.id.textNumber)).getText());

        // What ItemTouchHelper calls when the first picture is dragged onto the third place.
        a.dragCallback.onMoved(a.albumList, holder(a, 0), 0, holder(a, 2), 2, 0, 0);
        // Moving position 0 to position 2 shifts the others up, so the order becomes b, c, a.
        assertEquals(items[1], MyApplication.selectedImages.get(0));
        assertEquals(items[2], MyApplication.selectedImages.get(1));
        assertEquals(items[0], MyApplication.selectedImages.get(2));

        shadowOf(a).clickMenuItem(R.id.menu_done);
        assertEquals(PreviewActivity.class.getName(), opened(a));
    }

    @Test
    public void removeShownWhileMoreThanTwo() {
        ImageItem[] items = select("a", "b", "c");
        ImageEditActivity a = open(null);
        View remove = holder(a, 0).itemView.findViewById(R.id.ivRemove);
        // With three images the remove button shows; removing one sets that item's count to 0 and
        // leaves two, and then the button is hidden.
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, MyApplication.selectedImages.size());
        assertEquals(0, items[0].count);
        assertEquals(View.GONE, holder(a, 0).itemView.findViewById(R.id.ivRemove).getVisibility());

        MyApplication.selectedImages.clear();
        // With nothing selected, the empty-list view is shown.
        assertEquals(View.VISIBLE, open(null).findViewById(R.id.list_empty).getVisibility());
    }

    @Test
    public void doneOpensMusicPreviewOrReturnsToPreview() {
        select("a", "b", "c");
        // A selectedIndex of 2 makes Done open PreviewMusicActivity instead of PreviewActivity.
        MyApplication.selectedIndex = 2;
        ImageEditActivity a = open(null);
        shadowOf(a).clickMenuItem(R.id.menu_done);
        assertEquals(PreviewMusicActivity.class.getName(), opened(a));

        // When the screen is opened with extra_from_preview, Done returns RESULT_OK and finishes
        // instead of starting a screen.
        ImageEditActivity fromPreview = open(new Intent().putExtra("extra_from_preview", true));
        shadowOf(fromPreview).clickMenuItem(R.id.menu_done);
        assertEquals(Activity.RESULT_OK, shadowOf(fromPreview).getResultCode());
        assertTrue(fromPreview.isFinishing());
    }
}
