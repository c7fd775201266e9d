/*
 * Upload part of the backend stand-in (see StubServer): multipart uploads of video works (listed again by
 * Video_Select.aspx and shown by the share page), ringback files and human-dubbing resources, kept with their fields.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Uploads {
    private static final Map<String, List<Map<String, Object>>> VIDEOS = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> UPLOADS = new ConcurrentHashMap<>();

    private Uploads() {
    }

    static void register() {
        StubServer.route("/Video_Upload.aspx", req -> {
            Map<String, Object> stored = store(req);
            if (!stored.containsKey("data_file")) {
                return StubServer.Reply.status(400, "no data_file");
            }
            Map<String, Object> video = Catalogue.map("Video_File_Name", stored.get("File_Name"), "Video_File",
                    stored.get("data_file"), "FileURl", stored.get("data_file"));
            VIDEOS.computeIfAbsent(String.valueOf(stored.get("UserName")), k -> new ArrayList<>()).add(0, video);
            return StubServer.Reply.json(video);
        });
        StubServer.route("/Video_Select.aspx", req -> StubServer.Reply.json(
                VIDEOS.getOrDefault(String.valueOf(req.param("MobilePhone")), new ArrayList<>())));
        // a subtitle file: its text in part File, its name in File_Name
        StubServer.route("/Vtt_Upload.aspx", req -> {
            Map<String, Object> stored = store(req);
            String name = String.valueOf(stored.get("File_Name"));
            return StubServer.Reply.json(Catalogue.map("FileURl", "http://" + req.host + Media.store(name,
                    String.valueOf(stored.get("File")).getBytes(StandardCharsets.UTF_8)), "Video_File_Name", name));
        });
        StubServer.route("/Bell_Upload.aspx", req -> kept(req, "data_file"));
        StubServer.route("/UploadVideo.aspx", req -> kept(req, "Mobile_Phone"));
        StubServer.route("/dubbing/play.htm", req -> {
            for (List<Map<String, Object>> videos : VIDEOS.values()) {
                for (Map<String, Object> video : videos) {
                    if (video.get("Video_File_Name").equals(req.param("file"))) {
                        return StubServer.Reply.html("<html><head><meta charset=\"utf-8\"><title>" + req.param("file")
                                + "</title></head><body><video controls src=\"" + video.get("Video_File")
                                + "\"></video></body></html>");
                    }
                }
            }
            return StubServer.Reply.status(404, "no such video");
        });
    }

    /** Keeps an upload that has the required part under a new upload number. */
    private static StubServer.Reply kept(StubServer.Req req, String required) {
        Map<String, Object> stored = store(req);
        if (!stored.containsKey(required)) {
            return StubServer.Reply.json(Catalogue.map("UploadState", "FAIL", "upload_no", ""));
        }
        String no = "UP" + System.currentTimeMillis() + UPLOADS.size();
        UPLOADS.put(no, stored);
        return StubServer.Reply.json(Catalogue.map("UploadState", "SUCCESS", "upload_no", no));
    }

    /** The parts of a multipart body: text fields as text, files kept by Media and given as their URL. */
    private static Map<String, Object> store(StubServer.Req req) {
        Map<String, Object> parts = new LinkedHashMap<>();
        String boundary = "--" + req.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(req.body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            byte[] data = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name.group(1), file.find() ? "http://" + req.host + Media.store(new String(
                    file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), data)
                    : new String(data, StandardCharsets.UTF_8));
        }
        return parts;
    }
}
