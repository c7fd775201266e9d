/*
 * Sends one TextToVoice request per startTTs on the worker pool. It decodes the Base64 audio from
 * the JSON Response into a fixed mp3 in the cache, then hands that file to the controller on the
 * main thread. init must run first, since it sets the output path and creates the controller, and
 * TencentSpUtils must already hold credentials. Every speech writes the same file, and a new play
 * stops the previous one, so the old speech's listener gets its stop.
 */
package com.jalsator.texttospeechyuanli.tts;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Tencent Cloud speech synthesis (TextToVoice) with the credentials from TencentSpUtils: the text (plain or SSML)
 * goes with the voice type and speed (-2 to 2), the mp3 answer is written to the cache and played by the
 * controller, which reports to the listener on the main thread.
 */
public class TencentTTsUtils {

    private static final String URL = "http://tts.tencent.example/tts/TextToVoice";

    private int voiceType;
    private int voiceSpeed;
    private String outPath;
    private TtsController mTtsController;

    public void init(Context context) {
        // The pysTemp folder is created by TtsHttp.write when needed.
        outPath = new File(context.getExternalCacheDir(), "pysTemp" + File.separator + "tencentTts.mp3").getPath();
        mTtsController = new TtsController();
    }

    public void setVoiceType(int voiceType) {
        this.voiceType = voiceType;
    }

    public void setVoiceSpeed(int voiceSpeed) {
        this.voiceSpeed = voiceSpeed;
    }

    public TtsController getmTtsController() {
        return mTtsController;
    }

    public void startTTs(String text, TencentTTsListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty("Text", text);
        // Each request gets a fresh random session id.
        body.addProperty("SessionId", UUID.randomUUID().toString());
        body.addProperty("VoiceType", voiceType);
        body.addProperty("Speed", voiceSpeed);
        body.addProperty("Codec", "mp3");
        Request request = new Request.Builder().url(URL).header("X-TC-Action", "TextToVoice")
                .header("Authorization", "TC3-HMAC-SHA256 Credential=" + TencentSpUtils.getBean().getTencent_SecretId())
                .post(RequestBody.create(TtsHttp.JSON, body.toString())).build();
        TtsHttp.WORKER.execute(() -> {
            try {
                // An HTTP error or an Error object inside Response both become exceptions, and
                // both end in listener.stop.
                JsonObject answer = JsonParser.parseString(TtsHttp.text(TtsHttp.CLIENT.newCall(request)))
                        .getAsJsonObject().getAsJsonObject("Response");
                if (answer.has("Error")) {
                    throw new IOException(answer.getAsJsonObject("Error").get("Message").getAsString());
                }
                TtsHttp.write(outPath, Base64.decode(answer.get("Audio").getAsString(), Base64.DEFAULT));
                // The text's length in characters sets the scale that returnProgress reports on.
                TtsHttp.MAIN.post(() -> mTtsController.play(outPath, text.length(), listener));
            } catch (Exception e) {
                // A failure carries no message to the listener, only stop.
                TtsHttp.MAIN.post(listener::stop);
            }
        });
    }

    /**
     * Plays one speech file and tells the listener how far it got, in characters of the text.
     */
    public static class TtsController {

        private MediaPlayer player;
        private TencentTTsListener listener;

        void play(String path, int length, TencentTTsListener listener) {
            // Stopping the old player here calls the previous listener's stop before the new
            // listener is stored.
            stop();
            this.listener = listener;
            player = new MediaPlayer();
            try {
                player.setDataSource(path);
                player.prepare();
            } catch (IOException | RuntimeException e) {
                // Because this.listener is already set, a file that will not play still ends with
                // the listener's stop, and start is never called.
                stop();
                return;
            }
            player.setOnCompletionListener(mp -> stop());
            player.start();
            listener.start();
            listener.returnPath(path);
            // Each tick checks that it still belongs to this player. These ticks are never
            // removed, so after stop or a new play they end by themselves.
            final MediaPlayer current = player;
            TtsHttp.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (player == current && player.getDuration() > 0) {
                        // Play time is scaled to characters. For example, 4,000 of 10,000 ms with
                        // a 50-character text reports 20.
                        listener.returnProgress(player.getCurrentPosition() * length / player.getDuration());
                        TtsHttp.MAIN.postDelayed(this, 200);
                    }
                }
            });
        }

        public void pause() {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }

        public void stop() {
            if (player != null) {
                player.release();
                player = null;
                // The listener hears stop only when a player existed, so calling stop twice
                // reports once.
                listener.stop();
            }
        }
    }
}
