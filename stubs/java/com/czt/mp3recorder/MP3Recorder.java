// Stand-in for MP3Recorder (com.czt.mp3recorder): no microphone or encoder; start() creates the
// file and stop() fills it with silent MPEG-1 Layer III frames as long as the recording ran.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {

    private final File mRecordFile;
    private long mStartTime;
    private boolean mRecording;

    public MP3Recorder(File recordFile) {
        mRecordFile = recordFile;
    }

    public void start() throws IOException {
        if (mRecording) {
            return;
        }
        new FileOutputStream(mRecordFile).close();
        mStartTime = System.currentTimeMillis();
        mRecording = true;
    }

    public void stop() {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        // 128 kbit/s, 44.1 kHz, mono frames of 417 bytes; 1152 samples each, about 38 a second.
        long frames = Math.max(1, (System.currentTimeMillis() - mStartTime) * 441 / 11520);
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC4;
        try (FileOutputStream out = new FileOutputStream(mRecordFile)) {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
