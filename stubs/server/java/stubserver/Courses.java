/*
 * Course part of the backend stand-in (see StubServer): the course list, a course's directory / overview / comments,
 * its teacher's works, comments users add, the courses a user has paid for, and the course banner (courses.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Courses {
    private static final Map<String, JsonArray> COMMENTS = new ConcurrentHashMap<>();

    private Courses() {
    }

    static void register() {
        StubServer.route("/course/GetCourseList", req -> answer(list(req, null)));
        StubServer.route("/course/GetMyCourse", req -> {
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> order : Orders.paid(req.param("account"), "kind", "course")) {
                ids.add(String.valueOf(((JsonObject) order.get("request")).get("courseid")).replace("\"", ""));
            }
            return answer(list(req, ids));
        });
        StubServer.route("/course/GetTeacherWorks", req -> {
            JsonObject course = course(req);
            return answer(course == null ? new JsonArray() : course.get("works"));
        });
        StubServer.route("/course/GetCourseInfo", req -> {
            JsonObject course = course(req);
            if (course == null) {
                return StubServer.Reply.json(Catalogue.map("code", 404, "msg", "没有这门课程"));
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"id", "title", "imgurl", "price", "remark"}) {
                data.add(key, course.get(key));
            }
            String type = Anchors.param(req, "typeid", "1");
            if (type.equals("1")) {
                data.add("directorylist", course.get("directorylist"));
            } else if (type.equals("2")) {
                JsonObject overview = new JsonObject();
                for (String key : new String[]{"teacherAccount", "teacherNickname", "headPortrait", "introduce",
                        "details", "detailsImg"}) {
                    overview.add(key, course.get(key));
                }
                data.add("overview", overview);
            } else {
                JsonArray comments = course.getAsJsonArray("commentlist").deepCopy();
                comments.addAll(COMMENTS.getOrDefault(course.get("id").getAsString(), new JsonArray()));
                data.add("commentlist", comments);
            }
            return answer(data);
        });
        StubServer.route("/course/addComment", req -> {
            JsonObject comment = req.json();
            if (course(req) == null || !comment.has("comments")) {
                return StubServer.Reply.json(Catalogue.map("code", 400, "msg", "评论失败"));
            }
            COMMENTS.computeIfAbsent(req.param("courseid"), k -> new JsonArray()).add(comment);
            return StubServer.Reply.json(Catalogue.map("code", 200, "msg", "评论成功"));
        });
        StubServer.route("/course/banner", req -> StubServer.Reply.json(Catalogue.map("banner",
                JsonParser.parseString(Catalogue.text("courses.json", req)).getAsJsonObject().get("banner"))));
    }

    private static StubServer.Reply answer(Object data) {
        return StubServer.Reply.json(Catalogue.map("code", 200, "msg", "ok", "data", data));
    }

    /** The courses (all, or those whose id is in ids) without their directory, comments and works. */
    private static JsonArray list(StubServer.Req req, List<String> ids) throws Exception {
        JsonArray list = new JsonArray();
        for (JsonElement c : Catalogue.items("courses.json:courses", req)) {
            JsonObject course = c.getAsJsonObject();
            if (ids == null || ids.contains(course.get("id").getAsString())) {
                course.remove("directorylist");
                course.remove("commentlist");
                course.remove("works");
                list.add(course);
            }
        }
        return list;
    }

    private static JsonObject course(StubServer.Req req) throws Exception {
        JsonArray found = Catalogue.filter(Catalogue.items("courses.json:courses", req), req, "courseid=id");
        return req.param("courseid") == null || found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }
}
