/*
 * Backend stand-in, live classroom endpoints: the lesson's details for the classroom, the signs
 * for marking mistakes, and the mistakes marked during class.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class ClassroomApi {

    static void register(Backend b) {
        b.seed("classroom.json");

        // 课堂用的课程信息：学生、头像、本课乐谱（每页一张图）和示范视频
        b.on("AppnServ/API/Lesson/LiveMana/GetLiveLessonDetails", req -> {
            JsonObject lesson = b.ownLesson(req);
            JsonObject data = Backend.pick(b.lessonView(lesson), "UserID", "UserName", "UserHeadPortraitFile", "TeacherHeadPortraitFile");
            data.add("MusicScoreList", b.scores(lesson));
            data.add("LessonTextBookList", b.urls(lesson.getAsJsonArray("TextBooks"), "MediaFile"));
            return data;
        });

        b.on("AppnServ/API/Lesson/LiveMana/ReadLiveTeachSign", req -> {
            b.ownLesson(req);
            return Backend.wrap("LiveTeachSignList", b.urls(b.data.getAsJsonArray("liveTeachSigns"), "SignImageFile"));
        });

        // 课上标记的错误，记在课程的乐谱下
        b.on("AppnServ/API/Lesson/LiveMana/LessonPracMistSubmit", req -> {
            JsonObject lesson = b.ownLesson(req);
            String scoreId = req.get("MusicScoreID");
            String mistName = req.get("MistName");
            if (!lesson.getAsJsonArray("MusicScoreIDs").contains(new JsonPrimitive(scoreId))) throw new Backend.Fail("乐谱不属于本课程");
            b.byId("liveTeachSigns", "SignName", mistName);
            JsonObject mistake = new JsonObject();
            mistake.add("LessonID", lesson.get("LessonID"));
            mistake.addProperty("MusicScoreID", scoreId);
            mistake.addProperty("MistName", mistName);
            b.data.getAsJsonArray("lessonMistakes").add(mistake);
            return new JsonObject();
        });
    }
}
