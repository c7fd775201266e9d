/*
 * Order and balance part of the backend stand-in (see StubServer): Alipay / WeChat orders for VIP, recharge, text,
 * human dubbing, ringback and courses are created and kept unpaid (only a test's own payAll call pays them); the
 * balance with its records and deductions; payment records and human-dubbing orders computed from the paid orders.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Orders {
    private static final List<Map<String, Object>> ORDERS = new CopyOnWriteArrayList<>();
    private static final Map<String, List<Map<String, Object>>> RECORDS = new ConcurrentHashMap<>();

    private Orders() {
    }

    /**
     * Pays every unpaid order of the user, as the payment platform's notice would: a VIP order grants the plan its
     * price names, a recharge order adds its price to the balance. Returns how many orders were paid.
     */
    public static synchronized int payAll(String user) throws Exception {
        int paid = 0;
        for (Map<String, Object> order : ORDERS) {
            if (user.equals(order.get("UserName")) && Integer.valueOf(0).equals(order.get("state"))) {
                order.put("state", 1);
                order.put("Payment", order.get("Amount"));
                paid++;
                if ("vip".equals(order.get("kind"))) {
                    for (JsonElement plan : JsonParser.parseString(StubServer.data("prices.json")).getAsJsonObject()
                            .getAsJsonArray("vip")) {
                        if (plan.getAsJsonObject().get("Price").getAsDouble() == (double) order.get("Amount")) {
                            Vip.grantVip(user, plan.getAsJsonObject().get("days").getAsInt());
                            break;
                        }
                    }
                } else if ("recharge".equals(order.get("kind"))) {
                    change(user, (double) order.get("Amount"));
                }
            }
        }
        return paid;
    }

    /**
     * Stands in for the players finishing the user's paid human-dubbing orders: each gets its text spoken, as the
     * result (mp3) and as the voice alone (wav), and shows as done. Returns how many orders were finished.
     */
    public static synchronized int deliverAll(String user) throws Exception {
        int done = 0;
        for (Map<String, Object> order : paid(user, "kind", "human")) {
            if (!order.containsKey("uploadUrl")) {
                String text = ((JsonObject) order.get("request")).get("Contents").getAsString();
                for (String[] file : new String[][]{{"uploadUrl", "mp3"}, {"noVoice", "wav"}}) {
                    order.put(file[0], Media.store(order.get("OrderNo") + "." + file[1],
                            Speech.synthesize(text, "cmn", 160, 100, file[1])));
                }
                done++;
            }
        }
        return done;
    }

    static void register() {
        String[][] kinds = {{"/Alipay_TxtToVoice/CreateOrder", "text"}, {"/WeChat_TxtToVoice/CreateOrder", "text"},
                {"/Alipay_NewTxtToVoice/CreateOrder", "recharge"}, {"/WeChat_NewTxtToVoice/CreateOrder", "recharge"},
                {"/Alipay_PeiyinAddVip/VipCreateOrder", "vip"}, {"/WeChat_PeiyinAddVip/VipCreateOrder", "vip"},
                {"/Alipay_RealDubbing/CreateOrder", "human"}, {"/Webchat_RealDubbing/CreateOrder", "human"},
                {"/Alipay_UploadBell/CreateOrder", "bell"}, {"/WeChat_UploadBell/CreateOrder", "bell"},
                {"/courseAliPay/CreateOrder", "course"}, {"/peiyinshiWX/PayCreateOrder", "course"}};
        for (String[] kind : kinds) {
            StubServer.route(kind[0], req -> create(req, kind[1]));
        }
        StubServer.route("/OredSelect.aspx", req -> StubServer.Reply.json(paid(req.param("UserName"), "state", 1)));
        StubServer.route("/api/UploadBell/GetAllDubbing", req -> dubbing(req, "真人配音-上传彩铃"));
        StubServer.route("/api/UploadBell/GetVideoDubbing", req -> dubbing(req, "真人配音-视频彩铃"));
        StubServer.route("/userinfo/GetuserInfo", req -> StubServer.Reply.json(Catalogue.map("code", 200, "msg", "ok",
                "data", RECORDS.getOrDefault(String.valueOf(req.param("userid")), new ArrayList<>()))));
        StubServer.route("/userinfo/userInfoModel", req -> {
            String user = String.valueOf(req.param("userid"));
            List<Map<String, Object>> records = RECORDS.getOrDefault(user, new ArrayList<>());
            double amount = Double.parseDouble(Anchors.param(req, "amount", "0"));
            boolean enough = !records.isEmpty() && Double.parseDouble((String) records.get(0).get("amount")) >= amount;
            if (enough) {
                change(user, -amount);
            }
            return StubServer.Reply.json(Catalogue.map("code", enough ? 200 : 400, "msg", enough ? "扣费成功" : "余额不足"));
        });
    }

    /** A new unpaid order of the user (UserId, else UserName) for the price sent; answers with what the pay SDK takes. */
    private static StubServer.Reply create(StubServer.Req req, String kind) {
        JsonObject body = req.json();
        String user = Anchors.param(req, "UserId", Anchors.param(req, "UserName", ""));
        String price = Anchors.param(req, "price", "");
        if (user.isEmpty() || !price.matches("\\d+(\\.\\d+)?")) {
            return StubServer.Reply.json(Catalogue.map("code", 0, "msg", user.isEmpty() ? "请先登录" : "价格有误"));
        }
        String no = Anchors.param(req, "order_no", "PY" + System.currentTimeMillis() + ORDERS.size());
        String task = Anchors.param(req, "TaskName", kind);
        String payType = req.path.toLowerCase().contains("ali") ? "支付宝" : "微信";
        Map<String, Object> order = Catalogue.map("OrderId", ORDERS.size() + 1, "OrderNo", no, "UserName", user,
                "TaskName", task, "TaskId", kind, "Amount", Double.parseDouble(price), "Payment", 0.0, "PayType", payType,
                "state", 0, "CreDatetime", Catalogue.now("yyyy-MM-dd HH:mm:ss"), "kind", kind, "request", body);
        ORDERS.add(order);
        // The body string holds only the trade number, amount and subject, with no app_id or sign,
        // unlike a real Alipay app-pay order string, which carries both. The prepay_id is built
        // from the order number here, while a real one comes from WeChat Pay's order API.
        return StubServer.Reply.json(Catalogue.map("code", 1, "msg", "ok", "body", "out_trade_no=" + no
                + "&total_amount=" + price + "&subject=" + task, "prepay_id", "wx" + no));
    }

    /** The user's paid orders whose field has that value, newest first. */
    static List<Map<String, Object>> paid(String user, String field, Object value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : ORDERS) {
            if (order.get("UserName").equals(user) && order.get("state").equals(1) && value.equals(order.get(field))) {
                list.add(0, order);
            }
        }
        return list;
    }

    /** Paid human-dubbing orders as the app's order list: accepted by the players until deliverAll finishes them. */
    private static StubServer.Reply dubbing(StubServer.Req req, String task) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> order : paid(req.param("user_Id"), "TaskName", task)) {
            JsonObject body = (JsonObject) order.get("request");
            list.add(Catalogue.map("name", order.get("TaskName"), "contents", body.has("Contents")
                    ? body.get("Contents").getAsString() : "", "credatetime", order.get("CreDatetime"), "dubbingState",
                    order.containsKey("uploadUrl") ? "已完成" : "已接单", "payment", order.get("Payment"), "username",
                    body.has("UserName") ? body.get("UserName").getAsString() : "", "imgUrl", "http://" + req.host
                    + "/img/order/" + order.get("OrderNo") + ".png", "uploadUrl", url(req, order.get("uploadUrl")),
                    "noVoice", url(req, order.get("noVoice"))));
        }
        return StubServer.Reply.json(Catalogue.map("orderList", list));
    }

    private static String url(StubServer.Req req, Object path) {
        return path == null ? "" : "http://" + req.host + path;
    }

    /** Changes the balance and keeps a record of it (newest first: its amount is the balance now). */
    private static void change(String user, double by) throws Exception {
        List<Map<String, Object>> records = RECORDS.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>());
        double balance = (records.isEmpty() ? 0 : Double.parseDouble((String) records.get(0).get("amount"))) + by;
        int cale = JsonParser.parseString(StubServer.data("prices.json")).getAsJsonObject().get("cale").getAsInt();
        records.add(0, Catalogue.map("addtime", Catalogue.now("yyyy/MM/dd HH:mm:ss"), "amount",
                String.format(Locale.ROOT, "%.2f", balance), "cale", cale));
    }
}
