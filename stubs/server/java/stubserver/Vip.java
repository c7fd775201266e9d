/*
 * Membership part of the backend stand-in (see StubServer): the VIP status of each user (nobody is VIP until a paid
 * order or a test's own grantVip call makes them one) and the daily character quota of user.getprocess /
 * user.processconsume.
 */
package stubserver;

import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Vip {
    private static final Map<String, Date[]> MEMBERS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> USED = new ConcurrentHashMap<>();

    private Vip() {
    }

    /** Makes the user VIP for that many more days (from now, or from the end of a membership still running). */
    public static void grantVip(String user, int days) {
        Date now = new Date();
        Date[] old = MEMBERS.get(user);
        Date from = old != null && old[1].after(now) ? old[1] : now;
        MEMBERS.put(user, new Date[]{old != null && old[1].after(now) ? old[0] : now,
                new Date(from.getTime() + days * 86400000L)});
    }

    static void register() {
        StubServer.route("/Svip/SVIP_Existence.aspx", req -> {
            Date[] member = MEMBERS.get(String.valueOf(req.param("User_Phone")));
            boolean vip = member != null && member[1].after(new Date());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return StubServer.Reply.json(Catalogue.map("apistate", "SUCCESS", "Message", vip ? "会员" : "非会员", "Code",
                    Catalogue.map("SVIP_ID", vip ? "1" : "0", "Cre_Datetime", vip ? format.format(member[0]) : "",
                            "Due_Datetime", vip ? format.format(member[1]) : "")));
        });
        StubServer.route("/app/user.getprocess", req -> quota(req, 0));
        StubServer.route("/app/user.processconsume", req -> quota(req, String.valueOf(req.param("text")).length()));
    }

    /** Counts characters per user (or per app when no user is sent) and day; consumes only what is left. */
    private static StubServer.Reply quota(StubServer.Req req, int chars) throws Exception {
        String app = req.param("appname");
        String key = Anchors.param(req, "userid", app) + "/" + Catalogue.now("yyyy-MM-dd");
        int limit = JsonParser.parseString(StubServer.data("prices.json")).getAsJsonObject().get("dailyChars").getAsInt();
        int used = USED.getOrDefault(key, 0);
        boolean enough = used + chars <= limit;
        if (enough) {
            USED.put(key, used += chars);
        }
        return StubServer.Reply.json(Catalogue.map("code", enough ? "200" : "400", "issucc", enough, "msg",
                enough ? "ok" : "今日剩余字数不足", "data", Catalogue.map("appname", app, "UsedNumber", used,
                        "notUsedNumber", limit - used)));
    }
}
