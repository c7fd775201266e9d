/*
 * Media part of the backend stand-in (see StubServer): the files the app plays or shows, made on request and kept
 * (speech from espeak-ng, music tones and colour videos from ffmpeg, placeholder pictures from Pages.image), the
 * files users upload, and long-speech synthesis (ali/processPOSTRequest makes the file that userInfo/GetFileList lists).
 */
package stubserver;

import com.google.gson.JsonElement;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

final class Media {
    private static final Map<String, byte[]> MADE = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, Object>>> LONG_SPEECH = new ConcurrentHashMap<>();

    private Media() {
    }

    static void register() {
        StubServer.route("/peiyin/*", Pages::image);
        StubServer.route("/files/*", req -> MADE.containsKey(req.path)
                ? new StubServer.Reply(200, type(req.path), MADE.get(req.path)) : StubServer.Reply.status(404, req.path));
        StubServer.route("/music/*", req -> made(req, () -> {
            int seconds = 10;
            for (JsonElement m : Catalogue.items("music.json", req)) {
                if (("/" + m.getAsJsonObject().get("BackMusicURL").getAsString()).equals(req.path)) {
                    seconds = m.getAsJsonObject().get("duration").getAsInt();
                }
            }
            return ffmpeg("mp3", "-f", "lavfi", "-i", "sine=frequency=" + (220 + (req.path.hashCode() & 0x1ff))
                    + ":duration=" + seconds);
        }));
        StubServer.route("/video/*", req -> made(req, () -> ffmpeg("mp4", "-f", "lavfi", "-i", "color=c=0x"
                + String.format("%06x", req.path.hashCode() & 0xffffff) + ":s=640x360:d=5", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=5", "-pix_fmt", "yuv420p", "-shortest")));
        // /speech/<espeak voice>/<text>.<mp3|wav>
        StubServer.route("/speech/*", req -> made(req, () -> {
            String[] parts = req.path.split("/", 4);
            String text = parts[3].substring(0, parts[3].lastIndexOf('.'));
            return Speech.synthesize(text, parts[2], 160, 100, req.path.substring(req.path.lastIndexOf('.') + 1));
        }));
        StubServer.route("/DubMaster/*", req -> req.path.endsWith(".png") ? Pages.image(req) : sample(req));
        StubServer.route("/ali/processPOSTRequest", req -> {
            String text = Anchors.param(req, "text", "");
            String format = Anchors.param(req, "format", "mp3");
            if (text.isEmpty() || req.param("account") == null) {
                return StubServer.Reply.json(Catalogue.map("code", 400, "msg", "参数错误"));
            }
            byte[] audio = Speech.synthesize(text, "cmn", 80 + 2 * Integer.parseInt(Anchors.param(req, "speech_rate",
                    "50")), Integer.parseInt(Anchors.param(req, "volume", "100")), format);
            LONG_SPEECH.computeIfAbsent(req.param("account") + "/" + req.param("appname"), k -> new ArrayList<>())
                    .add(0, Catalogue.map("addtime", Catalogue.now("yyyy-MM-dd HH:mm:ss"), "filepath", "http://"
                            + req.host + store(System.currentTimeMillis() + "." + format, audio), "remark",
                            text.substring(0, Math.min(20, text.length())), "status", 1));
            return StubServer.Reply.json(Catalogue.map("code", 200, "msg", "ok", "data", new ArrayList<>()));
        });
        StubServer.route("/userInfo/GetFileList", req -> StubServer.Reply.json(Catalogue.map("code", 200, "msg", "ok",
                "data", LONG_SPEECH.getOrDefault(req.param("userid") + "/" + req.param("appname"), new ArrayList<>()))));
    }

    /** Keeps a file and returns the path it is served at. */
    static String store(String name, byte[] data) {
        String path = "/files/" + MADE.size() + "/" + name;
        MADE.put(path, data);
        return path;
    }

    /** An anchor's emotion sample, .../huoshan/other_<code>_<emotion>.wav or .../weiruan/<code>_<emotion>.wav. */
    private static StubServer.Reply sample(StubServer.Req req) throws Exception {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1).replaceFirst("^other_", "");
        String code = name.substring(0, Math.max(0, name.lastIndexOf('_')));
        String emotion = name.substring(name.lastIndexOf('_') + 1, name.lastIndexOf('.'));
        for (JsonElement a : Catalogue.items("anchors.json", req)) {
            if (a.getAsJsonObject().get("code").getAsString().equals(code)) {
                String language = a.getAsJsonObject().get("englishlanguage").getAsString();
                String voice = language.equals("English") ? "en-us" : language.equals("Japanese") ? "ja"
                        : language.equals("Cantonese") ? "yue" : "cmn";
                String female = "女".equals(a.getAsJsonObject().get("sex").getAsString()) ? "+f3" : "";
                return made(req, () -> Speech.synthesize(a.getAsJsonObject().get("name").getAsString() + " " + emotion,
                        voice + female, 160, 100, "wav"));
            }
        }
        return StubServer.Reply.status(404, "no anchor " + code);
    }

    private static StubServer.Reply made(StubServer.Req req, Callable<byte[]> maker) throws Exception {
        byte[] data = MADE.get(req.path);
        if (data == null) {
            data = maker.call();
            MADE.put(req.path, data);
        }
        return new StubServer.Reply(200, type(req.path), data);
    }

    /** Runs ffmpeg with the inputs and options given and returns the output file of that format. */
    private static byte[] ffmpeg(String format, String... args) throws Exception {
        File out = File.createTempFile("media", "." + format);
        try {
            List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
            cmd.addAll(Arrays.asList(args));
            cmd.add(out.getPath());
            Speech.run(cmd.toArray(new String[0]));
            return Files.readAllBytes(out.toPath());
        } finally {
            out.delete();
        }
    }

    private static String type(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        return ext.equals("mp3") ? "audio/mpeg" : ext.equals("wav") ? "audio/wav" : ext.equals("mp4") ? "video/mp4"
                : ext.equals("png") ? "image/png" : "application/octet-stream";
    }
}
