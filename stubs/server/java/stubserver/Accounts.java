/*
 * Account part of the backend stand-in (see StubServer): register, login, password reset and log-off of accounts kept
 * by phone number, SMS codes (kept here, not sent anywhere: a test reads them with smsCode), feedback and the
 * customer-service page.
 */
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class Accounts {
    private static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, Object>>> FEEDBACK = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    /** The last SMS code the stand-in "sent" to this phone number, or null. */
    public static String smsCode(String phone) {
        return CODES.get(phone);
    }

    /** The service staff answers the user's latest feedback (a test's own call; nobody answers otherwise). */
    public static void answerFeedback(String user, String reply) {
        FEEDBACK.get(user).get(0).put("ReTxt", reply);
    }

    static void register() {
        StubServer.route("/UserCreate/Create.aspx", req -> state(missing(req) ? "FAIL"
                : PASSWORDS.putIfAbsent(req.param("User_Phone"), req.param("User_Pwd")) == null ? "SUCCESS"
                : "Account Exist"));
        StubServer.route("/UserLogin/Login.aspx", req -> {
            String stored = PASSWORDS.get(String.valueOf(req.param("User_Phone")));
            String sent = String.valueOf(req.param("User_Pwd"));
            // the login screens send the MD5 of the password that registration sent in plain text
            return state(stored != null && sent.equalsIgnoreCase(md5(stored)) ? "SUCCESS" : "FAIL");
        });
        StubServer.route("/UpdatePwd/EditPwd.aspx", req -> state(missing(req) ? "FAIL"
                : PASSWORDS.replace(req.param("User_Phone"), req.param("User_Pwd")) != null ? "SUCCESS"
                : "Account does not exist"));
        StubServer.route("/LogOffUser/LogOff.aspx", req -> StubServer.Reply.json(
                PASSWORDS.remove(String.valueOf(req.param("User_Phone"))) != null
                        ? Catalogue.map("resultState", "SUCCESS", "Message", "账号已注销")
                        : Catalogue.map("resultState", "FAIL", "Message", "账号不存在")));
        for (String path : new String[]{"/api/sendMsgByDubbing.aspx", "/MobileRing/Peiyinshisendmsg", "/SendSms.aspx",
                "/api/Sendsms/Send"}) {
            StubServer.route(path, Accounts::sms);
        }
        StubServer.route("/Feedback.aspx/Insert", req -> {
            FEEDBACK.computeIfAbsent(String.valueOf(req.param("UserID")), k -> new ArrayList<>()).add(0,
                    Catalogue.map("FeedbackText", req.param("FeedbackText"), "ReTxt", "", "CreDateTime",
                            Catalogue.now("yyyy-MM-dd HH:mm:ss"), "Client_Type", req.param("Client_Type")));
            return StubServer.Reply.json(Catalogue.map("APIresult", "SUCCESS"));
        });
        StubServer.route("/Ret_Feedback.aspx", req -> StubServer.Reply.json(
                FEEDBACK.getOrDefault(String.valueOf(req.param("UserID")), new ArrayList<>())));
        StubServer.route("/h5/kefu/*", Accounts::service);
    }

    /**
     * Keeps a code for the number (the digits of the message the app composed, else a new random 6-digit code) and
     * answers it in "number" and "yzm", which the app compares with what the user types.
     */
    private static StubServer.Reply sms(StubServer.Req req) {
        String phone = null;
        for (String name : new String[]{"tel", "mobiles", "TELMobile", "sign"}) {
            phone = phone != null ? phone : req.param(name);
        }
        if (phone == null || phone.isEmpty()) {
            return StubServer.Reply.json(Catalogue.map("code", "400", "status", "1", "State", "FAIL", "APIresult", "FAIL"));
        }
        String msg = req.param("msg");
        String digits = msg == null ? "" : msg.replaceAll("\\D", "");
        String code = digits.isEmpty() ? String.format("%06d", RANDOM.nextInt(1000000)) : digits;
        CODES.put(phone, code);
        return StubServer.Reply.json(Catalogue.map("code", "200", "status", "0", "State", "SUCCESS", "APIresult",
                "SUCCESS", "number", code, "yzm", code, "returnmsg", "发送成功", "taskid", String.valueOf(System.nanoTime()), "sendtime",
                Catalogue.now("yyyyMMddHHmmss")));
    }

    private static boolean missing(StubServer.Req req) {
        return req.param("User_Phone") == null || req.param("User_Pwd") == null || req.param("User_Phone").isEmpty();
    }

    private static StubServer.Reply state(String state) {
        return StubServer.Reply.json(Catalogue.map("code", "SUCCESS".equals(state) ? "200" : "400", "State", state,
                "CreateState", state));
    }

    /** The chat page kefu-<user>,,<nickname>,,<app>.html: the user's messages so far and a form that sends one. */
    private static StubServer.Reply service(StubServer.Req req) {
        String[] who = req.path.replaceAll(".*/kefu-|\\.html$", "").split(",,", -1);
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>在线客服</title></head><body>")
                .append("<h3>").append(who.length > 2 ? who[2] : "").append(" 在线客服</h3><p>您好，")
                .append(who.length > 1 && !who[1].isEmpty() ? who[1] : who[0]).append("，请留言，客服会尽快回复。</p><ul>");
        for (Map<String, Object> f : FEEDBACK.getOrDefault(who[0], new ArrayList<>())) {
            page.append("<li>").append(f.get("CreDateTime")).append(" ").append(f.get("FeedbackText")).append("</li>");
        }
        return StubServer.Reply.html(page.append("</ul><form action=\"/Feedback.aspx/Insert\"><input name=\"FeedbackText\">")
                .append("<input type=\"hidden\" name=\"UserID\" value=\"").append(who[0])
                .append("\"><input type=\"hidden\" name=\"Client_Type\" value=\"H5\"><button>发送</button></form></body></html>")
                .toString());
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
