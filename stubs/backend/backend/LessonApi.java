/*
 * Backend stand-in, lesson endpoints: schedule, lesson details, textbooks, scores, requirements,
 * messages, and the check before entering the live classroom. The textbook catalogue and works,
 * the students' requirements per lesson and the education messages are seeded from lesson.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class LessonApi {

    static void register(Backend b) {
        b.seed("lesson.json");

        b.on("AppnServ/API/Lesson/LessonSchedule/ReadLessonSchedule", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject lesson : b.lessons(b.teacher(req).get("TeacherID").getAsInt())) {
                JsonObject view = b.lessonView(lesson);
                if (("-1".equals(req.get("ClassDate")) || view.get("DateFormat").getAsString().equals(req.get("ClassDate")))
                        && ("-1".equals(req.get("MusicInstID")) || view.get("MusicInstID").getAsString().equals(req.get("MusicInstID")))) {
                    list.add(view);
                }
            }
            return list;
        });

        b.on("AppnServ/API/Lesson/LessonMana/GetLessonDetails", req -> {
            JsonObject lesson = b.ownLesson(req);
            JsonObject data = new JsonObject();
            data.add("LessonInfo", b.lessonView(lesson));
            data.add("LessonTextBookList", b.urls(lesson.getAsJsonArray("TextBooks"), "MediaFile"));
            return data;
        });

        // JSON body: {"LessonID": .., "TextBookList": [{"TextBookID": ..}, ..]}
        b.on("AppnServ/API/Lesson/LessonMana/LessonTextBookBatchDelete", req -> {
            JsonArray books = b.ownLesson(req).getAsJsonArray("TextBooks");
            for (JsonElement item : req.json.getAsJsonArray("TextBookList")) {
                String id = item.getAsJsonObject().get("TextBookID").getAsString();
                boolean found = false;
                for (int i = books.size() - 1; i >= 0; i--) {
                    if (books.get(i).getAsJsonObject().get("TextBookID").getAsString().equals(id)) {
                        books.remove(i);
                        found = true;
                    }
                }
                if (!found) throw new Backend.Fail("教材不存在或已删除");
            }
            return new JsonObject();
        });

        b.on("AppnServ/API/Lesson/LiveMana/ReadLessonReq", req -> {
            JsonObject lesson = b.ownLesson(req);
            JsonObject lessonReq = b.data.getAsJsonObject("lessonReqs").getAsJsonObject(lesson.get("LessonID").getAsString());
            if (lessonReq == null) {
                lessonReq = new JsonObject();
                lessonReq.addProperty("LessonReqTextCont", "");
                lessonReq.add("LessonReqSubjectList", new JsonArray());
            }
            return Backend.wrap("LessonReq", lessonReq);
        });

        b.on("AppnServ/API/Lesson/LiveMana/ReadLessonMusicScore", req -> b.scores(b.ownLesson(req)));

        b.on("AppnServ/API/Lesson/TextBook/ReadTextBookCatalog", req -> {
            b.teacher(req);
            return b.data.get("textBookCatalogs");
        });

        // CatalogID "-1" = every catalogue (the search), else a catalogue without sub-catalogues or a sub-catalogue
        b.on("AppnServ/API/Lesson/TextBook/ReadTextBookOpus", req -> {
            b.teacher(req);
            String catalog = req.get("CatalogID");
            String name = req.p.getOrDefault("TextBookOpusName", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("textBookOpuses")) {
                JsonObject work = e.getAsJsonObject();
                if (("-1".equals(catalog) || work.get("CatalogID").getAsString().equals(catalog))
                        && work.get("TextBookOpusName").getAsString().contains(name)) {
                    found.add(work);
                }
            }
            return Backend.wrap("TextBookOpusList", b.urls(Backend.array(Backend.page(req, found)), "ImageFile"));
        });

        // 待上课程：the teacher's lessons not yet over, from today on
        b.on("AppnServ/API/UserCenter/MessageCenter/ReadLessonMessage", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject lesson : b.lessons(b.teacher(req).get("TeacherID").getAsInt())) {
                if ("0".equals(lesson.get("OverFlag").getAsString()) && lesson.get("Day").getAsInt() >= 0) {
                    list.add(b.lessonView(lesson));
                }
            }
            return Backend.wrap("LessonMessageList", Backend.array(Backend.page(req, list)));
        });

        b.on("AppnServ/API/UserCenter/MessageCenter/ReadEduMessage", req -> {
            JsonElement teacherId = b.teacher(req).get("TeacherID");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("eduMessages")) {
                if (e.getAsJsonObject().get("TeacherID").equals(teacherId)) list.add(e.getAsJsonObject());
            }
            return Backend.wrap("EduMessageList", Backend.array(Backend.page(req, list)));
        });

        // 只能在上课当天进入教室，课程结束后不能再进
        b.on("AppnServ/API/Lesson/LiveMana/EnterLiveClsRoomCheck", req -> {
            JsonObject lesson = b.ownLesson(req);
            if (!"0".equals(lesson.get("OverFlag").getAsString())) throw new Backend.Fail("课程已结束");
            if (lesson.get("Day").getAsInt() != 0) throw new Backend.Fail("未到上课时间");
            JsonObject data = Backend.pick(b.lessonView(lesson), "ChannelID", "MusicInstID", "MusicInstName", "ClassTime", "Duration", "UserName");
            data.addProperty("LiveToken", UUID.randomUUID().toString());
            // the teacher joins the channel with the teacher's own id
            data.add("UserID", lesson.get("TeacherID"));
            return data;
        });
    }
}
