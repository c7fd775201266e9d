/*
 * Turns text into one SSML document for Azure's batch synthesis, in two steps. submit posts the
 * job and hands its id to the listener; request later looks that id up and, once the job reports
 * Succeeded, downloads the mp3 to the cache. Multi-person dubbing joins one voice element per line
 * into the same document, while rate, volume and background music come from the main anchor.
 * Network work runs on TtsHttp's worker, and results come back through the main-thread handler.
 */
package com.jalsator.texttospeechyuanli.tts;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.entry.MicrosoftQueryResponse;
import com.jalsator.texttospeechyuanli.entry.MicrosoftTtsResponse;
import com.jalsator.texttospeechyuanli.entry.MultiPersonDubbingBean;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Microsoft Azure batch synthesis, for anchors of type 2. synthesize submits the text as an SSML job and reports its
 * id (responseMicrosoftId); request(id) later looks the job up and downloads the finished speech (successPath).
 * The anchor's background music goes with the job as background audio.
 */
public class MicrosoftEngineTextToSpeech extends TextToSpeech {

    private static final String URL = "http://tts.microsoft.example/api/texttospeech/3.1/batchsynthesis";

    private final Gson gson = new Gson();

    @Override
    public void synthesize(String text, Anchor anchor, TextToSpeechListener listener) {
        // The same anchor supplies both the speaking voice and the rate and volume.
        submit(anchor, voice(anchor, anchor, text), listener);
    }

    /** One job with each line spoken by its own anchor, at the speed and volume set on anchor. */
    public void synthesizeMultiPerson(Anchor anchor, List<MultiPersonDubbingBean> list, TextToSpeechListener listener) {
        StringBuilder voices = new StringBuilder();
        for (MultiPersonDubbingBean bean : list) {
            // Each line keeps its own speaker's name, role and style but takes rate and volume
            // from anchor, so every voice in the job runs at one speed and loudness.
            voices.append(voice(bean.getAnchor(), anchor, bean.getText()));
        }
        submit(anchor, voices.toString(), listener);
    }

    public void request(String audioId, TextToSpeechListener listener) {
        TtsHttp.WORKER.execute(() -> {
            try {
                Request query = new Request.Builder().url(URL + "/" + audioId).build();
                // This is a single lookup with no waiting: a job that is not yet Succeeded becomes
                // an error carrying its status, and a later request call is needed.
                MicrosoftQueryResponse job = gson.fromJson(TtsHttp.text(TtsHttp.CLIENT.newCall(query)),
                        MicrosoftQueryResponse.class);
                if (!"Succeeded".equals(job.getStatus())) {
                    throw new IOException("synthesis " + job.getStatus());
                }
                // start is sent only once the finished result exists, just before the download
                // begins.
                TtsHttp.MAIN.post(listener::start);
                // The file is named after the job id, so fetching the same id again overwrites the
                // same file.
                String path = TtsHttp.cacheFile("microsoft_" + audioId + ".mp3");
                Request result = new Request.Builder().url(job.getOutputs().getResult()).build();
                TtsHttp.save(TtsHttp.CLIENT.newCall(result), path, null);
                TtsHttp.MAIN.post(() -> listener.successPath(path));
            } catch (Exception e) {
                fail(listener, e);
            }
        });
    }

    /** The SSML voice element for one text: who speaks it, in which role and emotion, how fast and how loud. */
    private static String voice(Anchor speaker, Anchor settings, String text) {
        // The sliders' 0-100 range, with 50 as normal, becomes a signed percent. For example,
        // speed 75 gives rate "+50%" and 20 gives "-60%". Locale.US keeps the digits and sign
        // ASCII.
        return "<voice name=\"" + speaker.getCode() + "\" xml:lang=\"" + language(speaker) + "\" gender=\""
                + gender(speaker) + "\"><mstts:express-as role=\"" + orEmpty(speaker.getVoice()) + "\" style=\""
                + orEmpty(speaker.getStyle_name()) + "\"><prosody rate=\""
                + String.format(Locale.US, "%+d%%", (settings.getSpeed() - 50) * 2) + "\" volume=\""
                + String.format(Locale.US, "%+d%%", (settings.getAnchorVolume() - 50) * 2) + "\">" + escapeXml(text)
                + "</prosody></mstts:express-as></voice>";
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /** Escapes the user's text for SSML; the break tags that pause marks became stay markup. */
    private static String escapeXml(String value) {
        // & is escaped first, so the entities added next are not escaped twice. The lookahead
        // leaves <break and </break as markup, so "a<b <break time=\"500ms\"/>" becomes "a&lt;b
        // <break time=\"500ms\"/>".
        return value == null ? null : value.replace("&", "&amp;").replaceAll("<(?!/?break[ >])", "&lt;");
    }

    private void submit(Anchor anchor, String voices, TextToSpeechListener listener) {
        // Music volume 0-100 becomes a 0-1 fraction, e.g. 30 gives 0.3. Without music the element
        // is left out of the document.
        String background = anchor.isHaveBackMusic() ? "<mstts:backgroundaudio src=\"" + anchor.getBackMusicUrl()
                + "\" volume=\"" + anchor.getMusicVolume() / 100f + "\"/>" : "";
        JsonObject input = new JsonObject();
        input.addProperty("content", "<speak version=\"1.0\" xmlns=\"http://www.w3.org/2001/10/synthesis\""
                + " xmlns:mstts=\"https://www.w3.org/2001/mstts\">" + background + voices + "</speak>");
        JsonArray inputs = new JsonArray();
        inputs.add(input);
        JsonObject properties = new JsonObject();
        properties.addProperty("outputFormat", "audio-24khz-96kbitrate-mono-mp3");
        // Asks the service to join the job's output into one file, which is the single result URL
        // that request downloads.
        properties.addProperty("concatenateResult", true);
        JsonObject body = new JsonObject();
        body.addProperty("displayName", anchor.getName());
        body.addProperty("textType", "SSML");
        body.add("inputs", inputs);
        body.add("properties", properties);
        Request request = new Request.Builder().url(URL)
                .post(RequestBody.create(TtsHttp.JSON, body.toString())).build();
        // start runs on the caller's thread, before the job is sent.
        listener.start();
        TtsHttp.WORKER.execute(() -> {
            try {
                MicrosoftTtsResponse job = gson.fromJson(TtsHttp.text(TtsHttp.CLIENT.newCall(request)),
                        MicrosoftTtsResponse.class);
                // Only the id is reported here, because no audio exists yet.
                TtsHttp.MAIN.post(() -> listener.responseMicrosoftId(job.getId()));
            } catch (Exception e) {
                fail(listener, e);
            }
        });
    }
}
