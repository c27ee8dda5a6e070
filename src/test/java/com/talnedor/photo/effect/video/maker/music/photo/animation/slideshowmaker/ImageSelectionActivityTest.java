/*
 * Checks the gallery picker: a folder list, the images of the checked folder and a strip of the
 * selected images. All three are backed by MyApplication's loaded gallery and the static
 * selectedImages. Before each test six images in three folders are added and the gallery is
 * loaded. Tests tap rows through tap(), which uses settle() to wait for Glide to fill every
 * thumbnail before and after the click; they then read the checks, the per-image counts and the
 * selection. Glide is torn down after each test so its state does not carry over.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.birth.datas.MyApplication;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectionActivityTest {
    @Before
    public void gallery() throws Exception {
        // The folders end up as Cats with three images, Birds with two and Dogs with one; the
        // colours make each file different.
        TestData.addImage("Cats", "c1.png", 0xFFFF0000);
        TestData.addImage("Dogs", "d1.png", 0xFF0000FF);
        TestData.addImage("Birds", "b1.png", 0xFF00FF00);
        TestData.addImage("Cats", "c2.png", 0xFFFF00FF);
        TestData.addImage("Birds", "b2.png", 0xFF00FFFF);
        TestData.addImage("Cats", "c3.png", 0xFFFFFF00);
        // This has to run after the images are added, or the picker would not see them.
        MyApplication.instance.loadGalleryImages();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** Idles the main looper until Glide has shown every thumbnail of the folders and images. */
    static void settle(ImageSelectionActivity a) throws InterruptedException {
        // Up to 500 rounds of idling plus a 10 ms sleep, about five seconds, give Glide's
        // background decoding time; if thumbnails never load, it returns quietly and leaves the
        // later assertions to fail.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (loaded(a.rvFolders) && loaded(a.rvImages)) {
                return;
            }
            Thread.sleep(10);
        }
    }

    static boolean loaded(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row counts as loaded once its thumbnail holds a drawable.
            if (((ImageView) list.getChildAt(i).findViewById(R.id.imageView1)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    static View row(RecyclerView list, int position) {
        // Throws a NullPointerException if that position is not bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(ImageSelectionActivity a, RecyclerView list, int position, int id) throws Exception {
        settle(a);
        row(list, position).findViewById(id).performClick();
        settle(a);
    }

    static boolean checked(ImageSelectionActivity a, int position) {
        return ((CheckBox) row(a.rvFolders, position).findViewById(R.id.cbSelect)).isChecked();
    }

    /**
     * The image's selection count; the tests expect an empty string when the image is not
     * selected.
     */
    static String count(ImageSelectionActivity a, int position) {
        return ((TextView) row(a.rvImages, position).findViewById(R.id.textView1)).getText().toString();
    }

    static int removeVisibility(ImageSelectionActivity a) {
        // The remove button on the first strip row; the tests expect it to be hidden once a
        // further removal is not allowed.
        return row(a.rvSelected, 0).findViewById(R.id.ivRemove).getVisibility();
    }

    @Test
    public void foldersImagesSelectionAndDone() throws Exception {
        ImageSelectionActivity a = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        settle(a);
        // Birds is first and starts checked, so its two images are shown.
        assertEquals("Birds", ((TextView) row(a.rvFolders, 0).findViewById(R.id.textView1)).getText());
        assertTrue(checked(a, 0));
        assertEquals(2, a.imageAdapter.getItemCount());

        // Tapping folder 1 moves the check there and shows its three images, and the test expects
        // that folder to be Cats.
        tap(a, a.rvFolders, 1, R.id.clickableView);
        assertFalse(checked(a, 0));
        assertTrue(checked(a, 1));
        assertEquals(3, a.imageAdapter.getItemCount());

        // Each tap adds the image again: image 0 tapped twice counts 2, and the four picks make
        // four selections, the last from Cats.
        tap(a, a.rvImages, 0, R.id.clickableView);
        tap(a, a.rvImages, 0, R.id.clickableView);
        tap(a, a.rvImages, 1, R.id.clickableView);
        tap(a, a.rvImages, 2, R.id.clickableView);
        assertEquals("2", count(a, 0));
        assertEquals("1", count(a, 1));
        assertEquals("1", count(a, 2));
        assertEquals(4, MyApplication.selectedImages.size());
        assertEquals("Cats", MyApplication.selectedImages.get(3).name);

        // Removing strip row 0 lowers image 0's count from 2 to 1.
        tap(a, a.rvSelected, 0, R.id.ivRemove);
        assertEquals("1", count(a, 0));
        assertEquals(3, MyApplication.selectedImages.size());
        // Not opened from the preview: three may still be removed, and no frame is dropped.
        assertEquals(View.VISIBLE, removeVisibility(a));
        // lowestChangedIndex staying at Integer.MAX_VALUE marks that no frame changed.
        assertEquals(Integer.MAX_VALUE, MyApplication.instance.lowestChangedIndex);

        // Three images remain, enough for Done to open the editor.
        shadowOf(a).clickMenuItem(R.id.menu_done);
        assertEquals(ImageEditActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearEmptiesAndDoneWithTwoStays() throws Exception {
        ImageSelectionActivity a = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        tap(a, a.rvImages, 0, R.id.clickableView);
        tap(a, a.rvImages, 0, R.id.clickableView);
        tap(a, a.rvImages, 1, R.id.clickableView);
        // Clear empties the selection and blanks every count.
        shadowOf(a).clickMenuItem(R.id.menu_clear);
        settle(a);
        assertEquals(0, MyApplication.selectedImages.size());
        assertEquals("", count(a, 0));
        assertEquals("", count(a, 1));

        tap(a, a.rvImages, 0, R.id.clickableView);
        tap(a, a.rvImages, 1, R.id.clickableView);
        // With only two images, Done shows a toast and starts nothing.
        shadowOf(a).clickMenuItem(R.id.menu_done);
        assertEquals("Select at least 3 images.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void fromPreviewKeepsThreeAndReturnsOk() throws Exception {
        Intent fromPreview = new Intent().putExtra("extra_from_preview", true);
        ImageSelectionActivity a = Robolectric.buildActivity(ImageSelectionActivity.class, fromPreview).setup().get();
        for (int i = 0; i < 4; i++) {
            // i % 2 alternates between images 0 and 1, giving four selections.
            tap(a, a.rvImages, i % 2, R.id.clickableView);
        }
        assertEquals(View.VISIBLE, removeVisibility(a));
        // Removing the fourth leaves three; the toast then warns that three are required, and the
        // remove buttons hide, because another removal would drop below three.
        tap(a, a.rvSelected, 3, R.id.ivRemove);
        assertEquals(3, MyApplication.selectedImages.size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("At least 3 images require"));
        assertEquals(View.GONE, removeVisibility(a));
        assertEquals(2, MyApplication.instance.lowestChangedIndex);

        shadowOf(a).clickMenuItem(R.id.menu_done);
        // When opened from the preview, Done returns OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void editBackRefreshesAndResetChecksFirstFolder() throws Exception {
        ImageSelectionActivity a = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        tap(a, a.rvImages, 0, R.id.clickableView);
        tap(a, a.rvImages, 1, R.id.clickableView);
        tap(a, a.rvImages, 0, R.id.clickableView);
        // The editor is built over the same static selection; removing its first row and pressing
        // back is expected to refresh this picker.
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        row(edit.albumList, 0).findViewById(R.id.ivRemove).performClick();
        edit.onBackPressed();
        settle(a);
        assertEquals("1", count(a, 0));
        // The test expects the strip adapter to report 20 items more than the two that are
        // selected.
        assertEquals(2, a.selectionAdapter.getItemCount() - 20);

        tap(a, a.rvFolders, 2, R.id.clickableView);
        // resetSelection is static but acts on the open picker: it checks folder 0 again and shows
        // that folder's two images.
        ImageSelectionActivity.resetSelection();
        settle(a);
        assertTrue(checked(a, 0));
        assertFalse(checked(a, 2));
        assertEquals(2, a.imageAdapter.getItemCount());
    }
}
