package com.zaltevio.face.utilities.ui_utility;

import android.media.MediaRecorder;

import com.zaltevio.face.utilities.utils.LogUtil;

import java.io.IOException;

/**
 * Records microphone audio to a single file as 3GPP with AMR-NB; one recorder at a time per
 * instance.
 */
public class AudioRecorder {
    private static final String LOG_TAG = AudioRecorder.class.getSimpleName();
    private MediaRecorder recorder = null;
    private boolean recording = false;
    private String outputFile = null;

    public AudioRecorder(String path) {
        // A new instance is never recording, so this check always passes and the path is always
        // stored.
        if (recording) {
            throw new RuntimeException("stop previous recording before reset output file");
        } else {
            outputFile = path;
        }
    }

    public void startRecording() throws IOException {
        if (recording) {
            throw new RuntimeException("Stop previous recording before start a new one");
        } else {
            // The flag is set before the MediaRecorder is built; it is cleared again if setup
            // throws.
            recording = true;
        }

        // Sources, format, output file and encoder are set in the order MediaRecorder requires;
        // reordering them makes it throw.
        boolean started = false;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setOutputFile(outputFile);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            try {
                recorder.prepare();
            } catch (IOException e) {
                // A prepare failure is logged and passed on to the caller.
                LogUtil.e(LOG_TAG, "prepare() failed");
                throw e;
            }

            recorder.start();
            started = true;
        } finally {
            if (!started) {
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
                recording = false;
            }
        }
    }

    public void stopRecording() {
        if (!recording) {
            LogUtil.w(LOG_TAG, "stopRecording is called before startRecording()");
            return;
        }
        // stop() may throw if no valid data was recorded; release() still runs and recording is
        // cleared.
        try {
            recorder.stop();
        } finally {
            recorder.release();
            recorder = null;
            recording = false;
        }
    }
}
