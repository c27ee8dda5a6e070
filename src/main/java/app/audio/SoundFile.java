package app.audio;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * An MP3 file read as its MPEG audio frames. Each frame's header gives its length, so the frames
 * are found one after another from the start of the file (after an ID3v2 tag, if any); reading
 * stops at the first bytes that are no frame header or at a cut-off frame.
 */
public class SoundFile {
    public interface ProgressCallback {
        /** Returning false stops reading; create then returns null. */
        boolean onProgress(double fractionComplete);
    }

    /** Bit rates in kbit/s by bit-rate index: MPEG-1 layers I, II, III, then MPEG-2/2.5 layer I, layers II and III. */
    static final int[][] BIT_RATES = {
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160},
    };
    /** Sample rates by sample-rate index, for MPEG-1, MPEG-2 and MPEG-2.5. */
    static final int[][] SAMPLE_RATES = {{44100, 48000, 32000}, {22050, 24000, 16000}, {11025, 12000, 8000}};

    /** The whole file; frame i is data[frameOffsets[i]] up to frameOffsets[i + 1]. */
    public byte[] data;
    public int[] frameOffsets;
    public int numFrames;
    /** Of the first frame. */
    public int sampleRate;
    public int samplesPerFrame;

    public static SoundFile create(String path, ProgressCallback callback) throws IOException {
        File file = new File(path);
        SoundFile soundFile = new SoundFile();
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        }
        soundFile.data = data;
        int pos = 0;
        // ID3v2: "ID3", version (2 bytes), flags, size in four 7-bit bytes; a footer adds 10 bytes.
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            pos = 10 + ((data[6] & 0x7F) << 21 | (data[7] & 0x7F) << 14 | (data[8] & 0x7F) << 7 | (data[9] & 0x7F));
            if ((data[5] & 0x10) != 0) {
                pos += 10;
            }
        }
        int[] offsets = new int[256];
        int count = 0;
        while (pos + 4 <= data.length) {
            int length = soundFile.frameLength(data, pos, count == 0);
            if (length <= 0 || pos + length > data.length) {
                break;
            }
            if (count + 1 == offsets.length) {
                int[] grown = new int[offsets.length * 2];
                System.arraycopy(offsets, 0, grown, 0, count);
                offsets = grown;
            }
            offsets[count++] = pos;
            pos += length;
            if (!callback.onProgress((double) pos / data.length)) {
                return null;
            }
        }
        if (count == 0) {
            throw new IOException("No MP3 frames in " + path);
        }
        offsets[count] = pos;
        soundFile.frameOffsets = offsets;
        soundFile.numFrames = count;
        return soundFile;
    }

    /**
     * The length in bytes of the frame whose 4-byte header starts at pos, or 0 when those bytes
     * are no MPEG audio frame header. The first frame also sets the sample rate and samples per frame.
     */
    int frameLength(byte[] data, int pos, boolean first) {
        int b1 = data[pos + 1] & 0xFF;
        int b2 = data[pos + 2] & 0xFF;
        // 11 sync bits.
        if ((data[pos] & 0xFF) != 0xFF || (b1 & 0xE0) != 0xE0) {
            return 0;
        }
        int version = (b1 >> 3) & 3; // 0: MPEG-2.5, 1: reserved, 2: MPEG-2, 3: MPEG-1
        int layer = 4 - ((b1 >> 1) & 3); // 4 (bits 00) is reserved
        int bitRateIndex = b2 >> 4;
        int sampleRateIndex = (b2 >> 2) & 3;
        int padding = (b2 >> 1) & 1;
        // Free-format (index 0) frames do not tell their length.
        if (version == 1 || layer == 4 || bitRateIndex == 0 || bitRateIndex == 15 || sampleRateIndex == 3) {
            return 0;
        }
        boolean mpeg1 = version == 3;
        int bitRate = 1000 * BIT_RATES[mpeg1 ? layer - 1 : Math.min(layer, 2) + 2][bitRateIndex];
        int rate = SAMPLE_RATES[mpeg1 ? 0 : version == 2 ? 1 : 2][sampleRateIndex];
        int samples = layer == 1 ? 384 : layer == 3 && !mpeg1 ? 576 : 1152;
        if (first) {
            sampleRate = rate;
            samplesPerFrame = samples;
        }
        if (layer == 1) {
            // Layer I counts in 4-byte slots.
            return (12 * bitRate / rate + padding) * 4;
        }
        return samples / 8 * bitRate / rate + padding;
    }

    /** Length in ms of that many frames. */
    public int framesToMillis(int frames) {
        return (int) ((long) frames * samplesPerFrame * 1000 / sampleRate);
    }

    /** Writes frames startFrame to startFrame + numFrames - 1 as an MP3; a range not inside the song fails. */
    public void writeFile(File file, int startFrame, int numFrames) throws IOException {
        if (startFrame < 0 || numFrames <= 0 || startFrame + numFrames > this.numFrames) {
            throw new IOException("Frames " + startFrame + " to " + (startFrame + numFrames)
                    + " are not within the song's " + this.numFrames + " frames");
        }
        int from = frameOffsets[startFrame];
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data, from, frameOffsets[startFrame + numFrames] - from);
        }
    }
}
