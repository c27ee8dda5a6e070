/*
 * Checks the screen where a name is typed and a matching song is downloaded. Each test serves a
 * temporary folder over a local HTTP server holding songs/Anna.mp3 and opens a fresh
 * Editor_MakeSong. It then drives the screen through submit and answer and reads the message of
 * the alert dialog that replies to each tap. Saved songs are looked for under external storage in
 * BirthdaySongs/Saved Songs, and the dialog buttons that are pressed decide which screen is
 * started next.
 */
package com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.birth.datas.MyApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Editor_MakeSongTest {
    /**
     * Folder used as the download root; the TemporaryFolder rule deletes it after each test.
     */
    @Rule public TemporaryFolder served = new TemporaryFolder();
    HttpServer server;
    Editor_MakeSong screen;
    /**
     * Bytes of the one song that is served, kept so the saved file can be compared with them byte
     * for byte.
     */
    byte[] anna = TestData.mp3(40);

    @Before
    public void serve() throws Exception {
        Files.write(new File(served.newFolder("songs"), "Anna.mp3").toPath(), anna);
        // The returned server is kept so that stop can shut it down after the test.
        server = TestData.serve(served.getRoot());
        screen = Robolectric.buildActivity(Editor_MakeSong.class).setup().get();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }

    /**
     * Where a downloaded song of the given name is expected; the other screen tests reuse it to
     * place songs before opening their screens.
     */
    static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "BirthdaySongs/Saved Songs/" + name + ".mp3");
    }

    /** Does the action and returns the message of the dialog that answers it. */
    String answer(Runnable action) throws Exception {
        // The latest dialog before the action; the wait needs a different one, so a dialog left
        // over from an earlier step is not taken for the answer.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        // The progress dialog shown during a download is also passed over, so the wait ends on the
        // dialog that reports the outcome.
        TestData.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog() != screen.progressDialog);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Types the name and taps download. */
    String submit(String name) throws Exception {
        ((EditText) screen.findViewById(R.id.entername)).setText(name);
        return answer(() -> screen.findViewById(R.id.download).performClick());
    }

    @Test
    public void knownNameIsSavedUnderNormalisedNameAndOkOpensList() throws Exception {
        // "aNNA" is expected to be stored as Anna, with the first letter upper case and the rest
        // lower case.
        assertEquals("Successfully Song Download !!!", submit("aNNA"));
        assertArrayEquals(anna, Files.readAllBytes(saved("Anna").toPath()));
        TestData.press(BUTTON_POSITIVE);
        Intent list = shadowOf(screen).getNextStartedActivity();
        // OK starts the list screen; building it from that same intent shows Anna as the one saved
        // song.
        assertEquals(Arrays.asList("Anna"), Robolectric.buildActivity(Editor_SongCreation.class, list).setup().get().songNames);

        // A fresh screen given the same name in other letter case finds the saved file and refuses
        // to download it again.
        screen = Robolectric.buildActivity(Editor_MakeSong.class).setup().get();
        assertEquals("Name Already Exists !!!", submit("anna"));
    }

    @Test
    public void emptyNameAsksForItAndUnknownNameOffersListOrStays() throws Exception {
        // An empty name gets a prompt and starts no screen.
        assertEquals("Please Enter Name ??", submit(""));
        assertNull(TestData.next(screen));
        // An unknown name gets a dialog whose No keeps this screen open and whose Yes opens the
        // saved-songs list.
        assertTrue(submit("zed").startsWith("Name Not Found!"));
        TestData.press(BUTTON_NEGATIVE);
        assertNull(TestData.next(screen));
        assertFalse(screen.isFinishing());
        // Its No does not stay on the next dialog.
        submit("");
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).getVisibility());
        submit("zed");
        TestData.press(BUTTON_POSITIVE);
        assertEquals(Editor_SongCreation.class.getName(), TestData.next(screen));
    }

    @Test
    public void aDownloadCutOffLeavesNoFileSoTheNameCanBeTriedAgain() throws Exception {
        // Bob's handler sends headers and the whole body, then throws before the exchange is
        // closed, so the client sees the connection cut.
        server.createContext("/songs/Bob.mp3", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(anna);
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        // The cut-off download is reported like an unknown name and leaves no partial file behind,
        // so the name is not later refused as already existing.
        assertTrue(submit("bob").startsWith("Name Not Found!"));
        assertFalse(saved("Bob").exists());
    }

    @Test
    public void offlineOffersVideoWithoutSongOrTriesAgain() throws Exception {
        // While offline, the dialog's Yes sets selectedIndex to 2 and opens image selection, so a
        // video is made without a song.
        TestData.setOnline(false);
        assertTrue(submit("anna").startsWith("No Internet Connection!"));
        TestData.press(BUTTON_POSITIVE);
        assertEquals(2, MyApplication.selectedIndex);
        assertEquals(ImageSelectionActivity.class.getName(), TestData.next(screen));

        screen = Robolectric.buildActivity(Editor_MakeSong.class).setup().get();
        submit("anna");
        TestData.setOnline(true);
        // Try Again, now online, downloads.
        assertEquals("Successfully Song Download !!!", answer(() -> TestData.press(BUTTON_NEGATIVE)));
        // The success dialog hides the No button that the offline dialog showed.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).getVisibility());
    }
}
