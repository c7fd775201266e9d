/*
 * Stand-ins for the cloud speech engines the app's tts wrappers call (Ali NLS, Baidu, iFlytek, Tencent, Volcano,
 * Microsoft batch synthesis): each takes the text with its engine's voice, speed and volume fields and answers real
 * speech made by Speech (espeak-ng). Voices map to espeak voices by language, with a female variant for female voices.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Clouds {
    private static final String BATCH = "/api/texttospeech/3.1/batchsynthesis";

    /** Languages by Chinese or English name or by code, and their espeak voice; anything else is Mandarin. */
    private static final String[][] LANGUAGES = {
            {"粤|广西|广东|cantonese|guangxi|^zh-hk|^yue", "yue"}, {"客家|hakka|^hak", "hak"},
            {"英|english|^en\\b", "en-us"}, {"日|japanese|^ja\\b", "ja"}, {"韩|korean|^ko\\b", "ko"},
            {"法|french|^fr\\b", "fr-fr"}, {"德|german|^de\\b", "de"}, {"西班牙|spanish|^es\\b", "es"},
            {"俄|russian|^ru\\b", "ru"}, {"意大利|italian|^it\\b", "it"}, {"葡萄牙|portuguese|^pt\\b", "pt"},
            {"泰|thai|^th\\b", "th"}, {"越南|vietnamese|^vi\\b", "vi"}, {"阿拉伯|arabic|^ar\\b", "ar"},
            {"印尼|indonesian|^id\\b", "id"}};

    /** Speakers of the older engines by name or number (iFlytek, Ali, Baidu per, Tencent VoiceType). */
    private static final Map<String, String> SPEAKERS = new HashMap<>();
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static final Map<String, byte[]> JOBS = new ConcurrentHashMap<>();

    static {
        String[] speakers = {"xiaoyan", "cmn+f3", "aisxping", "cmn+f3", "aisjiuxu", "cmn", "xiaofeng", "cmn",
                "xiaomei", "yue+f3", "nannan", "cmn+f4", "aisduck", "cmn+f5", "xiaoyun", "cmn+f2", "aiyuan", "cmn+f2",
                "xiaogang", "cmn", "sijia", "cmn+f2", "catherine", "en-us+f3", "0", "cmn+f3", "1", "cmn", "3", "cmn",
                "4", "cmn+f4", "1001", "cmn+f3", "1002", "cmn+f2", "1050", "en-us", "1051", "en-us+f3",
                "101019", "yue+f3"};
        for (int i = 0; i < speakers.length; i += 2) {
            SPEAKERS.put(speakers[i], speakers[i + 1]);
        }
    }

    private Clouds() {
    }

    static void register() {
        StubServer.route("/pop/token", Clouds::aliToken);
        StubServer.route("/stream/v1/tts", Clouds::ali);
        // Every aue but 4 gives wav here, whereas Baidu answers mp3 for its default aue 3; the tok
        // access token is not checked either.
        StubServer.route("/text2audio", req -> audio(speak(req.param("tex"), speaker(req.param("per")),
                num(req.param("spd"), 5) / 5, num(req.param("vol"), 5) / 5,
                "4".equals(req.param("aue")) ? "pcm" : "wav")));
        // Every aue but raw gives wav here, while iFlytek answers mp3 when aue is lame.
        StubServer.route("/v1/service/v1/tts", req -> audio(speak(req.param("text"), speaker(req.param("voice_name")),
                num(req.param("speed"), 50) / 50, num(req.param("volume"), 50) / 50,
                "raw".equals(req.param("aue")) ? "pcm" : "wav")));
        StubServer.route("/tts/TextToVoice", Clouds::tencent);
        StubServer.route("/api/v1/tts", Clouds::volcano);
        StubServer.route(BATCH, Clouds::microsoftCreate);
        StubServer.route(BATCH + "/*", Clouds::microsoftJob);
    }

    /**
     * Any request gets a token here, with no check of the access key and signature that Alibaba
     * Cloud's token service requires; the id is kept in TOKENS so that ali accepts it later.
     */
    private static StubServer.Reply aliToken(StubServer.Req req) {
        String id = UUID.randomUUID().toString().replace("-", "");
        TOKENS.add(id);
        Map<String, Object> token = new HashMap<>();
        token.put("Id", id);
        token.put("UserId", req.param("appkey"));
        token.put("ExpireTime", System.currentTimeMillis() / 1000 + 86400);
        Map<String, Object> answer = new HashMap<>();
        answer.put("RequestId", UUID.randomUUID().toString());
        answer.put("Token", token);
        return StubServer.Reply.json(answer);
    }

    /** Ali NLS: volume 0-100 (50 normal), speech_rate -500 to 500 (0 normal). */
    private static StubServer.Reply ali(StubServer.Req req) throws IOException {
        if (!TOKENS.contains(req.param("token"))) {
            return new StubServer.Reply(403, "application/json", "{\"status\":40000001,\"message\":\"token invalid\"}"
                    .getBytes());
        }
        double rate = num(req.param("speech_rate"), 0);
        // With no format parameter this stub answers wav, while Ali's service defaults to pcm.
        return audio(speak(req.param("text"), speaker(req.param("voice")), rate >= 0 ? 1 + rate / 500 : 1 + rate / 1000,
                num(req.param("volume"), 50) / 50, req.param("format")));
    }

    /** Tencent TextToVoice: Speed -2 to 2, Volume -10 to 10, mp3 in Response.Audio. */
    private static StubServer.Reply tencent(StubServer.Req req) throws IOException {
        JsonObject in = req.json();
        // Codec is ignored and the answer is always mp3, while Tencent returns the wav, mp3 or pcm
        // that Codec asks for; no request signature is checked.
        byte[] mp3 = speak(in.get("Text").getAsString(), speaker(in.get("VoiceType").getAsString()),
                1 + in.get("Speed").getAsDouble() / 4, in.has("Volume") ? 1 + in.get("Volume").getAsDouble() / 10 : 1,
                "mp3");
        JsonObject out = new JsonObject();
        out.addProperty("Audio", Base64.getEncoder().encodeToString(mp3));
        out.addProperty("SessionId", in.get("SessionId").getAsString());
        out.addProperty("RequestId", UUID.randomUUID().toString());
        JsonObject answer = new JsonObject();
        answer.add("Response", out);
        return StubServer.Reply.json(answer.toString());
    }

    /** Volcano: speed_ratio and volume_ratio (1 normal), the voice's language and gender; mp3 in data. */
    private static StubServer.Reply volcano(StubServer.Req req) throws IOException {
        JsonObject in = req.json();
        JsonObject audio = in.getAsJsonObject("audio");
        // No authorization header is checked here, unlike Volcano's service, which rejects a
        // request without a valid token.
        byte[] speech = speak(in.getAsJsonObject("request").get("text").getAsString(),
                espeakVoice(string(audio, "language"), string(audio, "gender")), audio.get("speed_ratio").getAsDouble(),
                audio.get("volume_ratio").getAsDouble(), string(audio, "encoding"));
        JsonObject answer = new JsonObject();
        answer.addProperty("reqid", in.getAsJsonObject("request").get("reqid").getAsString());
        answer.addProperty("code", 3000);
        answer.addProperty("message", "Success");
        answer.addProperty("data", Base64.getEncoder().encodeToString(speech));
        return StubServer.Reply.json(answer.toString());
    }

    /** Microsoft batch synthesis: speaks the job's SSML at once and keeps the mp3 under the job's id. */
    private static StubServer.Reply microsoftCreate(StubServer.Req req) throws IOException {
        String ssml = req.json().getAsJsonArray("inputs").get(0).getAsJsonObject().get("content").getAsString();
        String id = UUID.randomUUID().toString();
        // The speech is made before the reply and the job is reported Succeeded at once, whereas
        // Azure's batch synthesis runs later and first reports NotStarted or Running; only the
        // first of the inputs is spoken, and no subscription key is checked.
        JOBS.put(id, microsoftSpeak(ssml));
        Map<String, Object> job = new HashMap<>();
        job.put("id", id);
        job.put("status", "Succeeded");
        job.put("textType", "SSML");
        return new StubServer.Reply(201, "application/json", StubServer.GSON.toJson(job).getBytes());
    }

    /** GET .../batchsynthesis/{id} is the job, .../{id}/result.mp3 its speech. */
    private static StubServer.Reply microsoftJob(StubServer.Req req) {
        String[] parts = req.path.substring(BATCH.length() + 1).split("/");
        byte[] mp3 = JOBS.get(parts[0]);
        if (mp3 == null) {
            return StubServer.Reply.status(404, "no such synthesis: " + parts[0]);
        }
        if (parts.length > 1) {
            return audio(mp3);
        }
        Map<String, Object> job = new HashMap<>();
        job.put("id", parts[0]);
        job.put("status", "Succeeded");
        // The result points straight at the mp3 here, whereas Azure's result is a zip archive
        // holding the audio.
        job.put("outputs", Collections.singletonMap("result", "http://" + req.host + req.path + "/result.mp3"));
        job.put("properties", Collections.singletonMap("audioSize", mp3.length));
        return StubServer.Reply.json(job);
    }

    /** Each voice element spoken by its own voice, joined in order, with the background audio mixed under it. */
    private static byte[] microsoftSpeak(String ssml) throws IOException {
        List<File> files = new ArrayList<>();
        try {
            List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error"));
            StringBuilder filter = new StringBuilder();
            Matcher voice = Pattern.compile("<voice ([^>]*)>(.*?)</voice>", Pattern.DOTALL).matcher(ssml);
            while (voice.find()) {
                String inner = voice.group(2);
                File part = temp(files, ".wav", cmd);
                Files.write(part.toPath(), speak(inner, espeakVoice(attr(voice.group(1), "xml:lang"),
                        attr(voice.group(1), "gender")), 1 + num(attr(inner, "rate"), 0) / 100,
                        1 + num(attr(inner, "volume"), 0) / 100, "wav"));
                filter.append('[').append(files.size() - 1).append(":a]");
            }
            filter.append("concat=n=").append(files.size()).append(":v=0:a=1");
            Matcher background = Pattern.compile("<mstts:backgroundaudio ([^>]*)>").matcher(ssml);
            if (background.find()) {
                File music = temp(files, ".audio", cmd);
                try (InputStream in = new URL(attr(background.group(1), "src")).openStream()) {
                    Files.copy(in, music.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                filter.append("[s];[").append(files.size() - 1).append(":a]volume=")
                        .append(num(attr(background.group(1), "volume"), 1))
                        .append("[m];[s][m]amix=inputs=2:duration=first:normalize=0");
            }
            File mp3 = File.createTempFile("speech", ".mp3");
            files.add(mp3);
            cmd.addAll(List.of("-filter_complex", filter.toString(), mp3.getPath()));
            Speech.run(cmd.toArray(new String[0]));
            return Files.readAllBytes(mp3.toPath());
        } finally {
            files.forEach(File::delete);
        }
    }

    /** A new temporary file, kept in files for deletion and given to ffmpeg as the next input. */
    private static File temp(List<File> files, String suffix, List<String> cmd) throws IOException {
        File file = File.createTempFile("part", suffix);
        files.add(file);
        cmd.addAll(List.of("-i", file.getPath()));
        return file;
    }

    /**
     * Speaks text at speed and volume factors (1 = normal). Pause marks of every engine ([p500],
     * <break time="0.5s"></break>, <break time="500ms"/>) become SSML breaks; other markup is dropped.
     */
    private static byte[] speak(String text, String voice, double speed, double volume, String format)
            throws IOException {
        String s = text.replaceAll("\\[p(\\d+)]", "<break time=\"$1ms\"/>");
        Matcher seconds = Pattern.compile("<break time=\"([\\d.]+)s\"").matcher(s);
        StringBuffer out = new StringBuffer();
        while (seconds.find()) {
            long ms = Math.round(Double.parseDouble(seconds.group(1)) * 1000);
            seconds.appendReplacement(out, "<break time=\"" + ms + "ms\"");
        }
        s = seconds.appendTail(out).toString().replaceAll("<(?!break )[^>]*>", "")
                .replaceAll("<break time=\"(\\d+)ms\"\\s*/?>", "<break time=\"$1ms\"/>");
        return Speech.synthesize(s.contains("<break") ? "<speak>" + s + "</speak>" : s, voice,
                (int) Math.max(80, Math.min(450, 175 * speed)), (int) Math.max(0, Math.min(200, 100 * volume)),
                format == null ? "wav" : format);
    }

    private static String speaker(String name) {
        return SPEAKERS.getOrDefault(name, "cmn");
    }

    private static String espeakVoice(String language, String gender) {
        String voice = "cmn";
        for (String[] entry : LANGUAGES) {
            if (language != null && Pattern.compile(entry[0], Pattern.CASE_INSENSITIVE).matcher(language).find()) {
                voice = entry[1];
                break;
            }
        }
        return "female".equals(gender) ? voice + "+f3" : voice;
    }

    private static String attr(String tags, String name) {
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(tags);
        return m.find() ? m.group(1) : null;
    }

    private static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    /** A number such as "5", "0.5" or "+20%"; fallback when absent. */
    private static double num(String value, double fallback) {
        return value == null || value.isEmpty() ? fallback : Double.parseDouble(value.replace("%", ""));
    }

    private static StubServer.Reply audio(byte[] data) {
        return new StubServer.Reply(200, "application/octet-stream", data);
    }
}
