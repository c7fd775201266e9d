/*
 * Builds the iFlytek form request, and HandlerSpeaker runs it, then plays or saves the result.
 * synthesize always asks for wav and reports 300 with outPath once the file is fully written.
 */
package com.jalsator.texttospeechyuanli.tts;

import android.content.Context;
import android.os.Handler;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * iFlytek online speech synthesis. Voice is the speaker name (e.g. "aisxping"), volume and speed 0-100 with 50 as
 * normal; the text may hold pauses as [p500]. synthesize writes a wav file and then sends 300 (see HandlerSpeaker).
 */
public class IflyTtsSpeakerUtils extends HandlerSpeaker {

    private static final String URL = "http://tts.iflytek.example/v1/service/v1/tts";

    private IflyTtsSpeakerUtils(Context context, Handler handler) {
        super(context, handler);
    }

    public static IflyTtsSpeakerUtils getIflyTtsSpeak(Context context, Handler handler) {
        return new IflyTtsSpeakerUtils(context, handler);
    }

    public void synthesize(String text, String outPath) {
        // pcm false keeps aue at wav. The folders of the caller's outPath are created by TtsHttp's
        // open.
        synthesize(text, outPath, false, 300);
    }

    @Override
    protected Request request(String text, boolean pcm) {
        // voice, volume and speed are whatever the last setParams call stored.
        FormBody body = new FormBody.Builder().add("text", text).add("voice_name", voice).add("volume", volume)
                .add("speed", speed).add("aue", pcm ? "raw" : "wav").build();
        return new Request.Builder().url(URL).post(body).build();
    }
}
