/*
 * Stand-in for the app's web pages and splash ad (part of the backend stand-in, see StubServer): the user-agreement,
 * privacy and membership policy pages, and GET api/APPMessage/GetWelcomeAd with the ad picture it names.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class Pages {
    private Pages() {
    }

    static void register() {
        StubServer.route("/api/APPMessage/GetWelcomeAd", Pages::welcomeAd);
        StubServer.route("/ad/*", req -> StubServer.Reply.html(page("广告", "本页是启动广告链接的页面：" + req.path)));
        StubServer.route("/user/yhxy.html", req -> policy("user_agreement.txt", req));
        StubServer.route("/user/yhxy-en.html", req -> policy("user_agreement.txt", req));
        StubServer.route("/twz/pys.html", req -> policy("privacy_policy.txt", req));
        StubServer.route("/twz/vip_service.html", req -> policy("vip_service.txt", req));
        StubServer.route("/conditions_overleaf.html", req -> policy("privacy_policy.txt", req));
        StubServer.route("/img/*", Pages::image);
    }

    /** The ad of the app named in app_name, from ads.json; an app without an ad gets empty fields. */
    private static StubServer.Reply welcomeAd(StubServer.Req req) throws IOException {
        JsonObject ads = StubServer.GSON.fromJson(StubServer.data("ads.json"), JsonObject.class);
        String app = req.query.get("app_name");
        Map<String, String> reply = new LinkedHashMap<>();
        JsonObject ad = app != null && ads.has(app) ? ads.getAsJsonObject(app) : null;
        reply.put("File_Path", ad == null ? "" : "http://" + req.host + "/img/" + ad.get("image").getAsString());
        reply.put("Src", ad == null ? "" : "http://" + req.host + "/ad/" + ad.get("page").getAsString());
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply policy(String file, StubServer.Req req) throws IOException {
        String app = req.query.getOrDefault("appname", "");
        String text = StubServer.data(file).replace("{app}", app);
        return StubServer.Reply.html(page(text.substring(0, text.indexOf('\n')), text));
    }

    private static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><pre>" + text
                + "</pre></body></html>";
    }

    /** A plain placeholder picture: a solid PNG whose colour comes from its name, 320x480 unless /img/WxH/… */
    static StubServer.Reply image(StubServer.Req req) throws IOException {
        String name = req.path.substring(req.path.indexOf("/img/") + 5);
        int width = 320;
        int height = 480;
        java.util.regex.Matcher size = java.util.regex.Pattern.compile("^(\\d+)x(\\d+)/").matcher(name);
        if (size.find()) {
            width = Integer.parseInt(size.group(1));
            height = Integer.parseInt(size.group(2));
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StubServer.Reply(200, "image/png", out.toByteArray());
    }
}
