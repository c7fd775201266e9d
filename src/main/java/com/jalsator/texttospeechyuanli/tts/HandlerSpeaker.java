/*
 * Runs one engine request at a time per instance. speak and synthesize first stop the previous
 * call and player, then build the engine's request and run it on TtsHttp's worker pool. speak
 * downloads wav to a per-class cache file and plays it on the main thread with progress ticks.
 * synthesize writes to the caller's path and reports a percent as bytes arrive. The call field is
 * shared between the worker and stop, so a cancelled call neither plays nor reports a failure.
 */
package com.jalsator.texttospeechyuanli.tts;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

/**
 * The speaker behind IflyTtsSpeakerUtils and BaiduTtsSpeakerUtils: sends the text with the voice, volume and speed
 * given to setParams to the engine's cloud, then plays the answer (speak) or writes it to a file (synthesize).
 * Results go to the caller's Handler: 200 playing, 301 play progress (Integer percent), 202 played, 203 play failed;
 * 201 synthesis progress (Integer percent), the engine's own "written" code, 400 synthesis failed. Every message
 * carries an obj (the file, where there is no percent), as VideoDubFragment's handler drops messages without one.
 */
abstract class HandlerSpeaker {

    private final Context context;
    private final Handler handler;
    protected String voice;
    protected String volume;
    protected String speed;
    private Call call;
    private MediaPlayer player;

    HandlerSpeaker(Context context, Handler handler) {
        // The application context is kept, so the instance does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    /** The engine's request for text; pcm asks for 16 kHz mono 16-bit PCM instead of wav. */
    protected abstract Request request(String text, boolean pcm);

    public void setParams(String voice, String volume, String speed) {
        this.voice = voice;
        this.volume = volume;
        this.speed = speed;
    }

    public void speak(String text) {
        stop();
        // The local copy lets the worker check this exact call for cancellation even after a later
        // speak has replaced this.call.
        Call call = this.call = TtsHttp.CLIENT.newCall(request(text, false));
        // There is one fixed file per subclass, e.g. cache/BaiduTtsSpeakerUtils.wav, so a new
        // speak overwrites the previous audio.
        String path = new File(context.getCacheDir(), getClass().getSimpleName() + ".wav").getPath();
        TtsHttp.WORKER.execute(() -> {
            try {
                TtsHttp.save(call, path, null);
                // Playback is posted to the main thread, where the progress ticks and stop's
                // removeCallbacks also run.
                TtsHttp.MAIN.post(() -> play(call, path));
            } catch (IOException e) {
                // A failure caused by stop's cancel stays silent; only other errors send 203.
                if (!call.isCanceled()) {
                    handler.obtainMessage(203, path).sendToTarget();
                }
            }
        });
    }

    protected void synthesize(String text, String outPath, boolean pcm, int written) {
        stop();
        Call call = this.call = TtsHttp.CLIENT.newCall(request(text, pcm));
        TtsHttp.WORKER.execute(() -> {
            try {
                // Percent updates come only when the answer has a known length, and each one
                // arrives as an Integer obj of a 201 message.
                TtsHttp.save(call, outPath, percent -> handler.obtainMessage(201, percent).sendToTarget());
                handler.obtainMessage(written, outPath).sendToTarget();
            } catch (IOException e) {
                if (!call.isCanceled()) {
                    handler.obtainMessage(400, outPath).sendToTarget();
                }
            }
        });
    }

    private void play(Call call, String path) {
        // stop may have run between the download and this post; returning here keeps a dropped
        // speech from playing.
        if (call.isCanceled()) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            // Releases the half-built player, so the progress tick, pause and resume all see null.
            stop();
            handler.obtainMessage(203, path).sendToTarget();
            return;
        }
        player.setOnCompletionListener(mp -> {
            stop();
            handler.obtainMessage(202, path).sendToTarget();
        });
        player.start();
        handler.obtainMessage(200, path).sendToTarget();
        // Sends the first 301 at once; the runnable then reposts itself every 200 ms.
        progress.run();
    }

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Ticking ends by itself once stop has nulled the player. For example, at 3,000 ms of
            // a 12,000 ms clip it sends 25.
            if (player != null && player.getDuration() > 0) {
                handler.obtainMessage(301, player.getCurrentPosition() * 100 / player.getDuration()).sendToTarget();
                TtsHttp.MAIN.postDelayed(this, 200);
            }
        }
    };

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void stop() {
        if (call != null) {
            call.cancel();
        }
        // The pending tick is removed before the release, so it never queries a released player.
        TtsHttp.MAIN.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void release() {
        stop();
    }
}
