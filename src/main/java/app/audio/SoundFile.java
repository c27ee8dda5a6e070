package app.audio;

import java.io.File;
import java.io.IOException;

public class SoundFile {
    public interface ProgressCallback {
        boolean onProgress(double fractionComplete);
    }

    public static SoundFile create(String path, ProgressCallback callback) throws IOException {
        return null;
    }

    public void writeFile(File file, int startFrame, int numFrames) throws IOException {
    }
}
