/*
 * Runs one synthesis at a time on TtsHttp's worker. init must come first to set appKey and the wav
 * path; each request then fetches a fresh token and posts the JSON body. canceled, call and track
 * are shared with cancelSynthesizer on the caller's thread, which stops a request at any stage and
 * keeps failed from firing for it.
 */
package com.jalsator.texttospeechyuanli.tts;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalsator.texttospeechyuanli.entry.AliTtsResp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Alibaba Cloud intelligent speech (NLS) synthesis: takes a token from the NLS token service, then sends the text
 * with the voice, volume and speech rate to the NLS gateway. A preview streams the answer (16 kHz PCM) straight into
 * an AudioTrack; otherwise the answer is written as a wav file whose path goes to synthesisSuc. The callback is
 * called on a worker thread.
 */
public class AliTtsUtils {

    private static final String TOKEN_URL = "http://nls.ali.example/pop/token";
    private static final String TTS_URL = "http://nls.ali.example/stream/v1/tts";
    /**
     * Used both in the request and for the AudioTrack, so the streamed PCM plays at its true
     * speed.
     */
    private static final int SAMPLE_RATE = 16000;

    private String appKey;
    private String outPath;
    /**
     * volatile because cancelSynthesizer writes these from a different thread than the worker that
     * reads them.
     */
    private volatile boolean canceled;
    private volatile Call call;
    private AudioTrack track;

    public void init(Context context) {
        // The package name is sent as the NLS appkey.
        appKey = context.getPackageName();
        // One fixed file, so every saved synthesis overwrites the previous one.
        outPath = new File(context.getExternalCacheDir(), "pysTemp" + File.separator + "aliTts.wav").getPath();
    }

    /**
     * volume is the change from full volume (-100 to 0) and speed 0-100 with 50 as normal, as the screens' sliders
     * give them; preview plays the speech instead of writing it.
     */
    public void getTokenAndStartSynthesizer(Activity activity, String text, String voice, int volume, int speed,
                                            boolean preview, AliTtsCallBack callBack) {
        // Resets a cancel left over from an earlier request, which would otherwise stop this one.
        canceled = false;
        TtsHttp.WORKER.execute(() -> {
            try {
                Request tokenRequest = new Request.Builder().url(TOKEN_URL)
                        .post(new FormBody.Builder().add("appkey", appKey).build()).build();
                // A missing token throws here and ends in callBack.failed.
                AliTtsResp token = new Gson().fromJson(TtsHttp.text(TtsHttp.CLIENT.newCall(tokenRequest)),
                        AliTtsResp.class);
                JsonObject body = new JsonObject();
                body.addProperty("appkey", appKey);
                body.addProperty("token", token.getToken().getId());
                body.addProperty("text", text);
                body.addProperty("voice", voice);
                body.addProperty("format", preview ? "pcm" : "wav");
                body.addProperty("sample_rate", SAMPLE_RATE);
                // The range -100..0 becomes 0..100: -30 sends 70.
                body.addProperty("volume", 100 + volume);
                // 50 sends 0, 100 sends 500 and 0 sends -500.
                body.addProperty("speech_rate", (speed - 50) * 10);
                // A cancel during the token request stops here, before the synthesis call is made.
                if (canceled) {
                    return;
                }
                call = TtsHttp.CLIENT.newCall(new Request.Builder().url(TTS_URL)
                        .post(RequestBody.create(TtsHttp.JSON, body.toString())).build());
                // started comes before the synthesis call runs, and finished comes only after
                // playback or saving ends.
                callBack.started();
                if (preview) {
                    play(call);
                } else {
                    TtsHttp.save(call, outPath, null);
                    callBack.synthesisSuc(outPath);
                }
                callBack.finished();
            } catch (Exception e) {
                // A cancel makes the call throw; that exception is dropped instead of being
                // reported as a failure.
                if (!canceled) {
                    callBack.failed();
                }
            }
        });
    }

    private void play(Call call) throws IOException {
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                // An HTTP error status throws with its code and body text, ending in failed.
                throw new IOException(response.code() + " " + response.body().string());
            }
            // The smallest buffer AudioTrack accepts also sets the read chunk size.
            int size = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
            track.play();
            byte[] buffer = new byte[size];
            InputStream in = response.body().byteStream();
            // Stops at the end of the stream, where read returns -1, or as soon as canceled is
            // set.
            for (int n; !canceled && (n = in.read(buffer)) > 0; ) {
                track.write(buffer, 0, n);
            }
            // In streaming mode stop() lets what was written play out.
            track.stop();
        }
    }

    public void cancelSynthesizer() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
        // pause and flush need an initialized track; flush drops audio that is queued but not yet
        // played.
        if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.pause();
            track.flush();
        }
    }

    public void release() {
        // Cancels any running request before freeing the track; a later preview makes a new one.
        cancelSynthesizer();
        if (track != null) {
            track.release();
            track = null;
        }
    }

    public interface AliTtsCallBack {
        void started();

        void finished();

        void failed();

        void synthesisSuc(String filePath);
    }
}
