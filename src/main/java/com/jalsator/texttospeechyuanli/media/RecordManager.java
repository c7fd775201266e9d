/*
 * Drives one MediaRecorder at a time. prepareAudio stops any earlier recording, records into a
 * fixed file and tells the listener; getMaxAmplitude reads the level while it runs; release stops
 * and frees it. Each new recording overwrites the last file.
 */
package com.jalsator.texttospeechyuanli.media;

import android.media.MediaRecorder;

import com.jalsator.texttospeechyuanli.MyApplication;

import java.io.File;

/**
 * Records the microphone (MediaRecorder, AAC) into the video tools' record file, cache/pysTemp/videoEdit/record/
 * record.aac (Constants.TEMP_VIDEO_RECORD_PATH). getMaxAmplitude gives the level for the voice line.
 */
public class RecordManager {

    private static RecordManager instance;

    private MediaRecorder recorder;
    private AudioStageListener listener;

    public static RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public void setOnAudioStageListener(AudioStageListener listener) {
        this.listener = listener;
    }

    /** Starts recording; false when the recorder cannot start (no permission or no microphone). */
    public boolean prepareAudio() {
        File file = new File(MyApplication.getContext().getExternalCacheDir(),
                "pysTemp/videoEdit/record/record.aac".replace('/', File.separatorChar));
        // The folders must exist before the recorder opens its output file.
        file.getParentFile().mkdirs();
        release();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, format, encoder, output file, prepare,
            // start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On failure the recorder is freed and left null, so getMaxAmplitude gives 0.
            release();
            return false;
        }
        if (listener != null) {
            listener.wellPrepared();
        }
        return true;
    }

    /** The loudest level since the last call, in decibels (0 to about 90). */
    public double getMaxAmplitude() {
        int amplitude = recorder == null ? 0 : recorder.getMaxAmplitude();
        // Raw peaks run up to 32767. A peak of 1000 gives 20 × 3 = 60, and 0 or 1 gives 0, so
        // log10 never sees zero.
        return amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
    }

    public void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Nothing was recorded yet.
            }
            recorder.release();
            recorder = null;
        }
    }

    public interface AudioStageListener {
        void wellPrepared();
    }
}
