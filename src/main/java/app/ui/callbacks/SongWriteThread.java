/*
 * Writes a trimmed segment of the editor's loaded sound file to a path on a worker thread. It then
 * reloads the written file through SoundFile.create and dismisses the progress dialog. Finally, it
 * posts either the success callback or an error report to the activity's handler, so that UI work
 * runs on the handler's thread. The start, end and duration values are taken as given and are not
 * checked.
 */
package app.ui.callbacks;

import app.audio.SoundFile;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.R;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.SongEditActivity;

import java.io.File;

public class SongWriteThread extends Thread {
    public final SongEditActivity activity;
    public final String path;
    public final int start;
    public final int end;
    public final int duration;
    public final CharSequence title;

    public SongWriteThread(SongEditActivity activity, String path, int start, int end, int duration, CharSequence title) {
        this.activity = activity;
        this.path = path;
        this.start = start;
        this.end = end;
        this.duration = duration;
        this.title = title;
    }

    @Override
    public void run() {
        final File outFile = new File(path);
        try {
            // The third argument is a length, not an end point. For example, start 100 and end 350
            // write 250 units beginning at 100.
            activity.soundFile.writeFile(outFile, start, end - start);

            // Reading the new file back makes any unreadable output raise an exception here, and
            // that exception goes to the error branch.
            SoundFile.create(path, new ProgressListener());

            activity.progressDialog.dismiss();
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    SongEditActivity.onSongWritten(activity, title, path, outFile, duration);
                }
            });
        } catch (final Exception e) {
            activity.progressDialog.dismiss();
            CharSequence message = null;
            Exception exception = null;
            // Running out of disk space is detected only by an exact match on the exception
            // message. In that case no exception object is passed on; every other failure passes a
            // generic write message together with the exception.
            if ("No space left on device".equals(e.getMessage())) {
                message = activity.getResources().getText(R.string.no_space_error);
            } else {
                message = activity.getResources().getText(R.string.write_error);
                exception = e;
            }
            // Final copies are made because the anonymous Runnable below can capture only final
            // locals.
            final CharSequence finalMessage = message;
            final Exception finalException = exception;

            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    SongEditActivity.showWriteError(activity, "WriteError", finalMessage, finalException);
                }
            });
        }
    }

    /**
     * Progress listener for the reload step. It keeps no state and returns true for every fraction
     * it receives.
     */
    public class ProgressListener implements SoundFile.ProgressCallback {
        @Override
        public boolean onProgress(double fractionComplete) {
            return true;
        }
    }

}
