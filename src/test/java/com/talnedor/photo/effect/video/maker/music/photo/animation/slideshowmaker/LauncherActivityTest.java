/*
 * Checks the home screen. When the media permissions are granted, it loads the gallery into
 * MyApplication.imagesByBucket, and its two buttons open the song screen and the album. When they
 * are not, it requests them, and each button asks again until a granted result loads the gallery.
 * Back opens the exit ads when online and asks for confirmation when offline.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;

import com.birth.datas.MyApplication;
import com.eldarel.home.ads.ExitAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * Both permissions are requested together as one array, and the request is compared against it
     * in this order.
     */
    static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO};

    @Test
    public void grantedLoadsGalleryByBucketAndButtonsOpenScreens() throws Exception {
        File a = TestData.addImage("Birthday", "a.png", Color.RED);
        File b = TestData.addImage("Birthday", "b.png", Color.GREEN);
        File c = TestData.addImage("Party", "c.png", Color.BLUE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        MyApplication app = MyApplication.instance;
        HashSet<String> found = new HashSet<>();
        // Each image is flattened to bucket:name:path so the comparison ignores map and list
        // order; each image's name is expected to equal its folder's name.
        app.imagesByBucket.forEach((bucket, images) -> images.forEach(i -> found.add(bucket + ":" + i.name + ":" + i.imagePath)));
        assertEquals(new HashSet<>(Arrays.asList("Birthday:Birthday:" + a, "Birthday:Birthday:" + b, "Party:Party:" + c)), found);

        // Clearing first makes the button's reload visible, and the stale frame path is expected
        // to be dropped.
        app.imagesByBucket.clear();
        app.framePaths.add("old frame");
        home.findViewById(R.id.imgBirthVideo).performClick();
        assertEquals(Editor_MakeSong.class.getName(), TestData.next(home));
        // The button loads the two buckets, Birthday and Party, again.
        assertEquals(2, app.imagesByBucket.size());
        assertTrue(app.framePaths.isEmpty());
        home.findViewById(R.id.imgBirthCreation).performClick();
        assertEquals(VideoAlbumActivity.class.getName(), TestData.next(home));
    }

    @Test
    public void withoutPermissionButtonsAskAgainAndGrantLoadsGallery() throws Exception {
        TestData.addImage("Birthday", "a.png", Color.RED);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(MEDIA);
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The request is made during setup itself.
        assertArrayEquals(MEDIA, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertTrue(MyApplication.instance.imagesByBucket.isEmpty());

        for (int button : new int[]{R.id.imgBirthVideo, R.id.imgBirthCreation}) {
            ShadowActivity.PermissionsRequest before = shadowOf(home).getLastRequestedPermission();
            home.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each tap makes a new request object.
            assertNotSame(before, shadowOf(home).getLastRequestedPermission());
            // Only the system's permission screen opens.
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next.getAction());
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        // Grant results of 0, which is PackageManager.PERMISSION_GRANTED, for both permissions;
        // the gallery then holds the one Birthday image.
        home.onRequestPermissionsResult(1, MEDIA, new int[]{0, 0});
        assertEquals(1, MyApplication.instance.getImagesForBucket("Birthday").size());
    }

    @Test
    public void backOpensExitAdsOnlineAndAsksOffline() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        home.onBackPressed();
        // Online, back starts ExitAds and finishes the home screen.
        assertEquals(ExitAds.class.getName(), TestData.next(home));
        assertTrue(home.isFinishing());

        // A new home screen is built because the first one is finishing.
        home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestData.setOnline(false);
        home.onBackPressed();
        // Offline, No on the dialog keeps home open; Yes finishes it.
        TestData.press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(TestData.next(home));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        TestData.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }
}
