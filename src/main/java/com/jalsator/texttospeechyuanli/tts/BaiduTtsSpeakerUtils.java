/*
 * Builds the Baidu form request, and HandlerSpeaker runs it, then plays or saves the audio.
 * synthesize always writes raw PCM to one fixed cache file, so each call overwrites the last
 * result, and it reports completion with 302.
 */
package com.jalsator.texttospeechyuanli.tts;

import android.content.Context;
import android.os.Handler;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Baidu online speech synthesis. Voice is the speaker number (per), volume and speed 0-9 with 5 as normal.
 * synthesize writes 16 kHz PCM to cache/pysTemp/daiduTts.pcm (Constants.DEST_BAIDU_TTS, which callers convert to
 * wav) and then sends 302 (see HandlerSpeaker).
 */
public class BaiduTtsSpeakerUtils extends HandlerSpeaker {

    private static final String URL = "http://tsn.baidu.example/text2audio";

    private final String pcmPath;

    private BaiduTtsSpeakerUtils(Context context, Handler handler) {
        super(context, handler);
        // This is one fixed path per instance. TtsHttp's open creates the pysTemp folder before
        // the first write.
        pcmPath = new File(context.getExternalCacheDir(), "pysTemp" + File.separator + "daiduTts.pcm").getPath();
    }

    public static BaiduTtsSpeakerUtils getBaiduTtsSpeakerUtils(Context context, Handler handler) {
        return new BaiduTtsSpeakerUtils(context, handler);
    }

    public void synthesize(String text) {
        // pcm true makes request send aue 4. HandlerSpeaker sends 302 with pcmPath only after
        // every byte is written.
        synthesize(text, pcmPath, true, 302);
    }

    @Override
    protected Request request(String text, boolean pcm) {
        // aue 4 is 16 kHz PCM, 6 is wav.
        FormBody body = new FormBody.Builder().add("tex", text).add("per", voice).add("vol", volume).add("spd", speed)
                .add("aue", pcm ? "4" : "6").add("lan", "zh").add("ctp", "1").build();
        return new Request.Builder().url(URL).post(body).build();
    }
}
