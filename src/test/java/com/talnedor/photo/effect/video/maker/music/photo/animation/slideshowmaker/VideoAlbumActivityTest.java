/*
 * Tests the album of saved videos: small MP4 files are encoded with jcodec and registered in
 * MediaStore under FileUtils.videoFolder, then VideoAlbumActivity is built and its RecyclerView
 * rows are checked and used. Covered are the order of rows and their titles and durations, playing
 * a row in VideoPlayActivity, the empty view, sharing through a chooser with or without a
 * MediaStore stream, and deleting a video. Rows are reached through
 * findViewHolderForAdapterPosition, so the list must be laid out, which album() makes sure of by
 * idling after setup.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import app.slideshow.adapter.PublishedVideosAdapter;
import app.slideshow.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class VideoAlbumActivityTest {
    static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    static String path(Uri uri) {
        // Reads the DATA column, the file path MediaStore assigned to the row; the file may not
        // exist yet at that point.
        try (Cursor cursor = resolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /** A 4 s MP4 (four frames at 1 fps) in MediaStore's row under FileUtils.videoFolder, as saving makes it. */
    static Uri saveVideo(String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        // The row is placed in the same relative folder the app saves to, so the album finds it as
        // one of its own.
        values.put(MediaStore.Video.Media.RELATIVE_PATH, FileUtils.videoFolder);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        Uri uri = resolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The parent folders are created because MediaStore only returns the path and does not
        // make the file.
        File file = new File(path(uri));
        file.getParentFile().mkdirs();
        // Four frames at 1 frame per second give a 4 s video, which the album shows as 00:04.
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 1);
        for (int i = 0; i < 4; i++) {
            encoder.encodeNativeFrame(Picture.create(16, 16, ColorSpace.RGB));
        }
        encoder.finish();
        return uri;
    }

    static VideoAlbumActivity album() {
        VideoAlbumActivity activity = Robolectric.buildActivity(VideoAlbumActivity.class).setup().get();
        // Idling after setup runs work posted during creation, so the rows exist before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static PublishedVideosAdapter.VideoViewHolder row(VideoAlbumActivity album, int position) {
        return (PublishedVideosAdapter.VideoViewHolder) album.videoList.findViewHolderForAdapterPosition(position);
    }

    static Intent share(VideoAlbumActivity album) {
        // Runs the row's share menu item directly; the started chooser wraps the real send intent
        // in EXTRA_INTENT.
        row(album, 0).toolbar.getMenu().performIdentifierAction(R.id.action_share_native, 0);
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void listsVideosNewestFirstAndPlaysTheTappedOne() throws Exception {
        // A modified time of 1000000 ms is far older than the new file's, so old.mp4 must be
        // listed second.
        new File(path(saveVideo("old.mp4"))).setLastModified(1000000L);
        String newest = path(saveVideo("new.mp4"));
        VideoAlbumActivity album = album();

        assertEquals(View.GONE, album.emptyView.getVisibility());
        assertEquals(2, album.adapter.getItemCount());
        // Row 0 shows the newest file's name, confirming newest-first order.
        assertEquals(new File(newest).getName(), row(album, 0).titleText.getText().toString());
        assertEquals("00:04", row(album, 0).durationText.getText().toString());
        row(album, 0).clickableView.performClick();
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the file path as EXTRA_TEXT, not a content URI.
        assertEquals(newest, play.getStringExtra(Intent.EXTRA_TEXT));

        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        assertEquals(newest, shadowOf(player.videoView).getVideoPath());
        // START means the video view was told to play as soon as the screen set up.
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
    }

    @Test
    public void showsTheEmptyViewWithoutVideos() {
        // No videos were saved, so the empty view must be visible.
        assertEquals(View.VISIBLE, album().emptyView.getVisibility());
    }

    @Test
    public void sharesTheVideosMediaStoreRow() throws Exception {
        Uri uri = saveVideo("shared.mp4");
        Intent send = share(album());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is the exact URI of the row saveVideo inserted, found from the file the album
        // lists.
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** MediaStore refuses a row given by _data: the chooser still opens, with no stream. */
    @Test
    public void sharesAVideoWithoutRowWithoutStream() throws Exception {
        File saved = new File(path(saveVideo("saved.mp4")));
        // Moving the file leaves its row pointing at the old path, so the listed file has no
        // matching row.
        Files.move(saved.toPath(), new File(saved.getParentFile(), "copied.mp4").toPath());
        Intent send = share(album());
        // With no row found the chooser still opens, as share() checks, but the send intent
        // carries no stream.
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheFileAndItsRowThenFinishes() throws Exception {
        File file = new File(path(saveVideo("deleted.mp4")));
        VideoAlbumActivity album = album();
        row(album, 0).toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(file.exists());
        assertEquals(0, album.adapter.getItemCount());
        // Deleting the only video empties the list and the screen finishes.
        assertTrue(album.isFinishing());
    }
}
