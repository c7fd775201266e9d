/*
 * Catalogue part of the backend stand-in (see StubServer): voices, background music, industry ad templates, text
 * templates, banners, announcements, cases, prices, human-dubbing players and ring samples, read from the data files
 * and filtered by the request; plus the helpers the other parts share.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class Catalogue {
    private Catalogue() {
    }

    static void register() {
        list("/BackMusic.asmx/SelectALL", "music.json", "%");
        list("/Voice.aspx", "voices.json", "%");
        list("/Voice.asmx/SelectALL", "voices.json", "%");
        list("/YL_Index/GetCategoryList", "categories.json", "{\"code\":200,\"msg\":\"ok\",\"data\":%}");
        list("/YL_Index/GetAnlyList2", "hosts.json", "{\"code\":200,\"msg\":\"ok\",\"data\":%}", "categoryId=categoryId");
        list("/Complete.asmx/CompleteSelect", "complete.json", "%", "CompleteClass=CompleteClass");
        list("/api/MusicWordsModel/MessageList", "templates.json", "{\"code\":200,\"msg\":\"请求成功\",\"content\":%}");
        list("/admin/adv/getlist.aspx", "banners.json", "%", "appname=appname");
        list("/Props.aspx", "prices.json:props", "%", "Mobile_Type=Mobile_Type", "Version=Version");
        list("/userinfo/GetPriceList", "prices.json:recharge", "{\"code\":200,\"msg\":\"ok\",\"data\":%}");
        list("/Svip/Android_VIP_Price.aspx", "prices.json:vip", "{\"apistate\":\"SUCCESS\",\"Message\":\"\",\"Code\":%}",
                "PriceType=PriceType", "APP_Name=APP_Name");
        list("/api/UploadBell/selectprice", "prices.json:ring", "{\"code\":1,\"msg\":\"ok\",\"list\":%}");
        list("/api/UploadBell/GetDubbingPlayerprice", "prices.json:madeDub", "{\"list\":%}", "customtype=customtype",
                "level=level");
        list("/api/UploadBell/GetDubbingPlayer", "players.json", "{\"list\":%}", "customtype=CustomType",
                "playerlevel=PlayerLevel");
        list("/api/custom/GetDubbingInfo", "rings.json", "{\"list\":%}", "Id=customid");
        StubServer.route("/api/UploadBell/GetGetDubbingPlayerInfo", req -> {
            JsonArray found = filter(items("players.json", req), req, "playerid=PlayerId");
            JsonObject player = found.size() == 0 ? null : found.get(0).getAsJsonObject();
            return StubServer.Reply.json(map("list", player == null ? null
                    : map("PlayerInfo", player, "VideoInfos", player.get("VideoInfos"))));
        });
        StubServer.route("/api/APPMessage/MessageList", req -> {
            String now = now("yyyy-MM-dd HH:mm:ss");
            JsonArray shown = new JsonArray();
            for (JsonElement m : items("messages.json", req)) {
                JsonObject o = m.getAsJsonObject();
                if (o.get("begintime").getAsString().compareTo(now) <= 0
                        && now.compareTo(o.get("endtime").getAsString()) <= 0) {
                    shown.add(o);
                }
            }
            return StubServer.Reply.json(map("code", 200, "msg", "请求成功", "content", shown));
        });
        StubServer.route("/APPVersion.aspx", req -> {
            JsonArray found = filter(items("versions.json", req), req, "APP_Name=APP_Name");
            return StubServer.Reply.json(found.size() == 0 ? map("APIresult", "FAIL")
                    : map("APIresult", "SUCCESS", "Code", found.get(0)));
        });
        StubServer.route("/CaseFile/Audio_Video.aspx", req -> StubServer.Reply.json(text("cases.json", req)));
        StubServer.route("/orc/PostTencentData", req -> StubServer.Reply.json(text("tencent.json", req)));
    }

    /** A list route: a data file's items, kept where every named parameter that is sent equals the item's field. */
    static void list(String path, String spec, String shape, String... filters) {
        StubServer.route(path, req -> StubServer.Reply.json(
                shape.replace("%", StubServer.GSON.toJson(filter(items(spec, req), req, filters)))));
    }

    /** Filters such as "playerid=PlayerId": request parameter playerid, when sent, must equal the item's PlayerId. */
    static JsonArray filter(JsonArray items, StubServer.Req req, String... filters) {
        JsonArray kept = new JsonArray();
        for (JsonElement item : items) {
            boolean keep = true;
            for (String f : filters) {
                String value = req.param(f.substring(0, f.indexOf('=')));
                JsonElement field = item.getAsJsonObject().get(f.substring(f.indexOf('=') + 1));
                keep &= value == null || value.isEmpty() || field != null && value.equals(field.getAsString());
            }
            if (keep) {
                kept.add(item);
            }
        }
        return kept;
    }

    /** A data file's text with "{res}" made into this host's address, so media links point back to the stand-in. */
    static String text(String file, StubServer.Req req) throws IOException {
        return StubServer.data(file).replace("{res}", "http://" + req.host);
    }

    /** The items of "file.json" (an array) or of "file.json:member" (an array member of its object). */
    static JsonArray items(String spec, StubServer.Req req) throws IOException {
        String[] parts = spec.split(":");
        JsonElement json = JsonParser.parseString(text(parts[0], req));
        return parts.length == 1 ? json.getAsJsonArray() : json.getAsJsonObject().getAsJsonArray(parts[1]);
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
