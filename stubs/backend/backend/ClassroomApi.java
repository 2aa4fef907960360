/*
 * Backend stand-in, live classroom endpoints: the lesson's details for the classroom, the signs
 * for marking mistakes, and the mistakes marked during class.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ClassroomApi {

    static void register(Backend b) {
        b.seed("classroom.json");

        // 课堂用的课程信息：学生、头像、本课乐谱（每页一张图）和示范视频
        b.on("AppnServ/API/Lesson/LiveMana/GetLiveLessonDetails", req -> {
            JsonObject lesson = b.ownLesson(req);
            JsonObject view = b.lessonView(lesson);
            JsonObject data = new JsonObject();
            for (String key : new String[]{"UserID", "UserName", "UserHeadPortraitFile", "TeacherHeadPortraitFile"}) {
                data.add(key, view.get(key));
            }
            JsonArray scores = new JsonArray();
            for (JsonElement id : lesson.getAsJsonArray("MusicScoreIDs")) {
                JsonObject score = b.byId("musicScores", "MusicScoreID", id.getAsString()).deepCopy();
                for (JsonElement content : score.getAsJsonArray("MusicScoreContentList")) {
                    JsonObject c = content.getAsJsonObject();
                    c.addProperty("MusicScoreFile", b.abs(c.get("MusicScoreFile").getAsString()));
                }
                scores.add(score);
            }
            data.add("MusicScoreList", scores);
            JsonArray books = new JsonArray();
            for (JsonElement book : lesson.getAsJsonArray("TextBooks")) {
                JsonObject copy = book.getAsJsonObject().deepCopy();
                copy.addProperty("MediaFile", b.abs(copy.get("MediaFile").getAsString()));
                books.add(copy);
            }
            data.add("LessonTextBookList", books);
            return data;
        });

        b.on("AppnServ/API/Lesson/LiveMana/ReadLiveTeachSign", req -> {
            b.ownLesson(req);
            JsonArray signs = new JsonArray();
            for (JsonElement sign : b.data.getAsJsonArray("liveTeachSigns")) {
                JsonObject copy = sign.getAsJsonObject().deepCopy();
                copy.addProperty("SignImageFile", b.abs(copy.get("SignImageFile").getAsString()));
                signs.add(copy);
            }
            JsonObject data = new JsonObject();
            data.add("LiveTeachSignList", signs);
            return data;
        });

        // 课上标记的错误，记在课程的乐谱下
        b.on("AppnServ/API/Lesson/LiveMana/LessonPracMistSubmit", req -> {
            JsonObject lesson = b.ownLesson(req);
            String scoreId = req.get("MusicScoreID");
            String mistName = req.get("MistName");
            boolean ofLesson = false;
            for (JsonElement id : lesson.getAsJsonArray("MusicScoreIDs")) ofLesson |= id.getAsString().equals(scoreId);
            if (!ofLesson) throw new Backend.Fail("乐谱不属于本课程");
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
