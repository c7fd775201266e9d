/*
 * Posts one JSON request carrying the anchor's voice settings and the text. On the worker it
 * decodes the Base64 audio in the answer into a new, time-stamped mp3 under the cache. start is
 * called before the request is sent, and the listener then gets either successPath or error on the
 * main thread.
 */
package com.jalsator.texttospeechyuanli.tts;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsator.texttospeechyuanli.entry.Anchor;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * ByteDance Volcano Engine speech synthesis, for anchors of type 1: the text goes with the anchor's voice, emotion,
 * language, speed and volume to the engine's HTTP API, and the mp3 it answers is written to the cache.
 */
public class VolcanoEngineTextToSpeech extends TextToSpeech {

    private static final String URL = "http://tts.volcano.example/api/v1/tts";

    @Override
    public void synthesize(String text, Anchor anchor, TextToSpeechListener listener) {
        JsonObject audio = new JsonObject();
        audio.addProperty("voice_type", anchor.getCode());
        audio.addProperty("emotion", anchor.getStyle_name());
        audio.addProperty("language", language(anchor));
        audio.addProperty("gender", gender(anchor));
        audio.addProperty("encoding", "mp3");
        // The sliders give 0-100 with 50 as normal; the engine takes ratios with 1 as normal.
        audio.addProperty("speed_ratio", anchor.getSpeed() / 50f);
        // For example, volume 75 sends 1.5 and 25 sends 0.5.
        audio.addProperty("volume_ratio", anchor.getAnchorVolume() / 50f);
        JsonObject request = new JsonObject();
        // Every call gets a new random request id.
        request.addProperty("reqid", UUID.randomUUID().toString());
        request.addProperty("text", text);
        request.addProperty("operation", "query");
        JsonObject body = new JsonObject();
        body.add("audio", audio);
        body.add("request", request);
        Call call = TtsHttp.CLIENT.newCall(new Request.Builder().url(URL)
                .post(RequestBody.create(TtsHttp.JSON, body.toString())).build());
        listener.start();
        TtsHttp.WORKER.execute(() -> {
            try {
                JsonObject answer = JsonParser.parseString(TtsHttp.text(call)).getAsJsonObject();
                // Any code other than 3000 counts as failure, with the engine's message as the
                // error. A missing field also throws and lands in the same catch.
                if (answer.get("code").getAsInt() != 3000) {
                    throw new IOException(answer.get("message").getAsString());
                }
                // The millisecond time in the name keeps each result apart, so files build up
                // under tts/.
                String path = TtsHttp.cacheFile("volcano_" + System.currentTimeMillis() + ".mp3");
                TtsHttp.write(path, Base64.decode(answer.get("data").getAsString(), Base64.DEFAULT));
                TtsHttp.MAIN.post(() -> listener.successPath(path));
            } catch (Exception e) {
                fail(listener, e);
            }
        });
    }
}
