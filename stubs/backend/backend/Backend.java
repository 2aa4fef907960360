/*
 * Stand-in for the app's backend server (NetWork.host), which cannot be had: a small HTTP server on
 * a free loopback port (the JDK's com.sun.net.httpserver and Gson). It keeps its state in memory,
 * seeded from the data file backend.json, and answers at the paths the app posts to with the
 * envelope the app reads: {"RetCode":0,"RetMsg":"","Data":...}, or a non-zero RetCode with RetMsg.
 * Each area of the app registers its endpoints from its own class (AccountApi, ...), which may seed
 * its own keys from a data file of its own.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Backend {

    /** One request: its form or JSON fields as strings, the JSON body, an uploaded file. */
    public static class Req {
        public final Map<String, String> p = new HashMap<>();
        public JsonObject json = new JsonObject();
        public byte[] file;
        public String fileName;

        public String get(String key) {
            String v = p.get(key);
            if (v == null) throw new Fail("缺少参数" + key);
            return v;
        }
    }

    /** An answer with a non-zero RetCode; its message is the RetMsg. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    public interface Api {
        JsonElement handle(Req req);
    }

    private final HttpServer server;
    private final Map<String, Api> apis = new HashMap<>();
    /** The seeded and changed state, as the data file's JSON. */
    public final JsonObject data;
    /** OpToken → TeacherID of each login. */
    final Map<String, Integer> tokens = new HashMap<>();
    /** "mobile|BusTypeKeyVal" → the last SMS code sent. */
    public final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    public Backend() throws IOException {
        data = new JsonObject();
        seed("backend.json");
        AccountApi.register(this);
        HomeApi.register(this);
        LessonApi.register(this);
        ReportApi.register(this);
        MoneyApi.register(this);
        ClassroomApi.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
    }

    /** Starts a server; url() then answers its base URL, e.g. http://127.0.0.1:41234/ */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds the keys of a data file (a resource next to backend.json) to the data. */
    void seed(String file) {
        try (InputStream in = Backend.class.getResourceAsStream("/" + file)) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) data.add(e.getKey(), e.getValue());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void on(String path, Api api) {
        apis.put(path, api);
    }

    // --- helpers for the areas ---

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("RetCode", 0);
        o.addProperty("RetMsg", "");
        o.add("Data", data);
        return o;
    }

    /** The teacher whose TeacherID and OpToken came with the request. */
    JsonObject teacher(Req req) {
        Integer id = tokens.get(req.p.get("OpToken"));
        if (id == null || !String.valueOf(id).equals(req.p.get("TeacherID"))) throw new Fail("登录已失效，请重新登录");
        return teacherBy("TeacherID", String.valueOf(id));
    }

    JsonObject teacherBy(String key, String value) {
        for (JsonElement t : data.getAsJsonArray("teachers")) {
            if (t.getAsJsonObject().get(key).getAsString().equals(value)) return t.getAsJsonObject();
        }
        return null;
    }

    String login(JsonObject teacher) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, teacher.get("TeacherID").getAsInt());
        return token;
    }

    /** Checks and uses up the SMS code sent to a mobile for a business type. */
    void checkCode(String mobile, String busType, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile + "|" + busType))) throw new Fail("验证码错误");
        smsCodes.remove(mobile + "|" + busType);
    }

    /** A file of the data as an absolute URL at this server, e.g. files/avatar.png. */
    String abs(String file) {
        return url() + file;
    }

    /** Copies of the items with their field key made an absolute URL. */
    JsonArray urls(JsonArray items, String key) {
        JsonArray copies = new JsonArray();
        for (JsonElement item : items) {
            JsonObject copy = item.getAsJsonObject().deepCopy();
            copy.addProperty(key, abs(copy.get(key).getAsString()));
            copies.add(copy);
        }
        return copies;
    }

    JsonObject byId(String table, String key, String id) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Fail("未找到" + id);
    }

    JsonObject lesson(String lessonId) {
        return byId("lessons", "LessonID", lessonId);
    }

    JsonObject inst(String musicInstId) {
        for (JsonElement type : data.getAsJsonArray("musicInstTypes")) {
            for (JsonElement inst : type.getAsJsonObject().getAsJsonArray("MusicInstList")) {
                if (inst.getAsJsonObject().get("MusicInstID").getAsString().equals(musicInstId)) return inst.getAsJsonObject();
            }
        }
        throw new Fail("未找到" + musicInstId);
    }

    /** A music score with absolute URLs of its page images. */
    JsonObject score(String musicScoreId) {
        JsonObject score = byId("musicScores", "MusicScoreID", musicScoreId).deepCopy();
        score.add("MusicScoreContentList", urls(score.getAsJsonArray("MusicScoreContentList"), "MusicScoreFile"));
        return score;
    }

    /** The music scores of a lesson, as score() gives them. */
    JsonArray scores(JsonObject lesson) {
        JsonArray scores = new JsonArray();
        for (JsonElement id : lesson.getAsJsonArray("MusicScoreIDs")) scores.add(score(id.getAsString()));
        return scores;
    }

    /** The lesson of the request's LessonID, which must be the logged-in teacher's. */
    JsonObject ownLesson(Req req) {
        JsonObject teacher = teacher(req);
        JsonObject lesson = lesson(req.get("LessonID"));
        if (!lesson.get("TeacherID").equals(teacher.get("TeacherID"))) throw new Fail("不是您的课程");
        return lesson;
    }

    /** The lessons of a teacher, or the open ones (TeacherID null) for teacherId null, by time. */
    List<JsonObject> lessons(Integer teacherId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("lessons")) {
            JsonElement owner = e.getAsJsonObject().get("TeacherID");
            if (teacherId == null ? owner.isJsonNull() : !owner.isJsonNull() && owner.getAsInt() == teacherId) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparing((JsonObject l) -> l.get("Day").getAsInt()).thenComparing(l -> l.get("Time").getAsString()));
        return list;
    }

    /**
     * A lesson with the fields the app reads about it: the student's, the instrument's and the
     * time texts, the lesson's Day being days from today.
     */
    JsonObject lessonView(JsonObject lesson) {
        JsonObject v = new JsonObject();
        JsonObject student = byId("students", "UserID", lesson.get("UserID").getAsString());
        for (String key : new String[]{"UserID", "UserName", "Age", "Gender"}) v.add(key, student.get(key));
        v.addProperty("UserHeadPortraitFile", abs(student.get("UserHeadPortraitFile").getAsString()));
        v.addProperty("TeacherHeadPortraitFile", abs("files/avatar.png"));
        for (String key : new String[]{"LessonID", "MusicInstID", "Duration", "OverFlag", "SalesTypeName", "IncomeAmount"}) {
            v.add(key, lesson.get(key));
        }
        String instId = lesson.get("MusicInstID").getAsString();
        v.add("MusicInstName", inst(instId).get("MusicInstName"));
        v.addProperty("MusicInstImageFile", abs(data.getAsJsonObject("musicInstImages").get(instId).getAsString()));
        LocalDateTime start = LocalDate.now().plusDays(lesson.get("Day").getAsInt()).atTime(LocalTime.parse(lesson.get("Time").getAsString()));
        String times = start.format(TIME) + "-" + start.plusMinutes(lesson.get("Duration").getAsInt()).format(TIME);
        String day = start.format(DateTimeFormatter.ofPattern("M月d日"));
        v.addProperty("DateFormat", start.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        v.addProperty("ClassTime", start.format(MINUTE));
        v.addProperty("ClassTime2", day + " " + times);
        v.addProperty("DispClassTime", day + " " + WEEK[start.getDayOfWeek().getValue() - 1]);
        v.addProperty("DispClassTime2", times);
        v.addProperty("ChannelID", "ch" + lesson.get("LessonID").getAsString());
        return v;
    }

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An answer object holding one value, e.g. {"NewsList": [...]}. */
    static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** A new object with the given fields of another. */
    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) o.add(key, from.get(key));
        return o;
    }

    /** One more than the highest numeric key of a table's rows. */
    static int nextId(JsonArray table, String key) {
        int id = 0;
        for (JsonElement e : table) id = Math.max(id, e.getAsJsonObject().get(key).getAsInt());
        return id + 1;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** The page PageNo (from 1, of PageSize items) when the request asks for one, else all. */
    static <T> List<T> page(Req req, List<T> all) {
        if (!req.p.containsKey("PageNo")) return all;
        int size = Integer.parseInt(req.get("PageSize"));
        int from = Math.min(all.size(), (Integer.parseInt(req.get("PageNo")) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // --- HTTP ---

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("files/")) {
            InputStream in = Backend.class.getResourceAsStream("/" + path);
            byte[] file = in != null ? readAll(in) : files.get(path);
            if (file != null) {
                send(ex, 200, "application/octet-stream", file);
                return;
            }
        }
        Api api = apis.get(path);
        if (api == null) {
            send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject answer;
        try {
            answer = ok(api.handle(parse(ex.getRequestHeaders().getFirst("Content-Type"), body)));
        } catch (Fail f) {
            answer = new JsonObject();
            answer.addProperty("RetCode", 1);
            answer.addProperty("RetMsg", f.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static Req parse(String type, byte[] body) {
        Req req = new Req();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type == null) type = "";
        if (type.startsWith("application/json")) {
            req.json = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : req.json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) req.p.put(e.getKey(), e.getValue().getAsString());
            }
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(req, body, type.substring(type.indexOf("boundary=") + 9));
        } else if (!text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                req.p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return req;
    }

    private static void parseMultipart(Req req, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                req.fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                req.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                req.p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
