/*
 * Anchor part of the backend stand-in (see StubServer): app/anchor.classify, anchorlist, anchorxq, add and myworks,
 * from the anchors in anchors.json (each with its emotions and roles) and the works users submit.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Anchors {
    private static final Map<String, JsonArray> WORKS = new ConcurrentHashMap<>();
    /** Set by a test for the anchor list to fail, as when the backend is down. */
    public static volatile boolean listDown;

    private Anchors() {
    }

    static void register() {
        StubServer.route("/app/anchor.classify", req -> {
            Map<String, Object> seen = new LinkedHashMap<>();
            for (JsonElement a : Catalogue.items("anchors.json", req)) {
                JsonObject o = a.getAsJsonObject();
                seen.putIfAbsent(o.get("classify").getAsString(), Catalogue.map("classify", o.get("classify"),
                        "englishclassify", o.get("englishclassify")));
            }
            return ok(seen.values());
        });
        StubServer.route("/app/anchor.anchorlist", req -> {
            if (listDown) {
                return StubServer.Reply.status(500, "anchor list down");
            }
            String type = req.param("type");
            JsonArray kept = new JsonArray();
            for (JsonElement a : Catalogue.filter(Catalogue.items("anchors.json", req), req, "classify=classify")) {
                JsonObject o = a.getAsJsonObject();
                if (type == null || "0".equals(type) || type.equals(o.get("type").getAsString())) {
                    o.addProperty("rolecount", o.remove("roles").getAsJsonArray().size());
                    o.addProperty("emotioncount", o.remove("emotions").getAsJsonArray().size());
                    kept.add(o);
                }
            }
            return page(kept, req);
        });
        StubServer.route("/app/anchor.anchorxq", req -> {
            JsonArray found = Catalogue.filter(Catalogue.items("anchors.json", req), req, "code=code");
            if (req.param("code") == null || found.size() == 0) {
                return StubServer.Reply.json(Catalogue.map("code", "404", "issucc", false, "msg", "没有这个主播"));
            }
            JsonObject anchor = found.get(0).getAsJsonObject();
            return ok(Catalogue.map("emotionList", anchor.get("emotions"), "roleList", anchor.get("roles")));
        });
        StubServer.route("/app/anchor.add", req -> {
            WORKS.computeIfAbsent(user(req), k -> new JsonArray()).add(req.json());
            return ok(null);
        });
        StubServer.route("/app/anchor.myworks", req -> page(WORKS.getOrDefault(user(req), new JsonArray()), req));
    }

    private static String user(StubServer.Req req) {
        String user = req.param("userid");
        return user != null ? user : String.valueOf(req.param("account"));
    }

    /** The app's single-result answer (AppResponse). */
    static StubServer.Reply ok(Object data) {
        return StubServer.Reply.json(Catalogue.map("code", "200", "issucc", true, "msg", "ok", "data", data));
    }

    /** The app's paged answer (AppPageResponse): page pageindex (from 1) of pagesize items, and the total count. */
    static StubServer.Reply page(JsonArray all, StubServer.Req req) {
        int index = Integer.parseInt(param(req, "pageindex", "1"));
        int size = Integer.parseInt(param(req, "pagesize", "10"));
        JsonArray items = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < Math.min(all.size(), index * size); i++) {
            items.add(all.get(i));
        }
        return StubServer.Reply.json(Catalogue.map("code", "200", "issucc", true, "msg", "ok", "page", index,
                "count", all.size(), "items", items));
    }

    static String param(StubServer.Req req, String name, String otherwise) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? otherwise : value;
    }
}
