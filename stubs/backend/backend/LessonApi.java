/*
 * Backend stand-in, lesson endpoints: schedule, lesson details, textbooks, scores, requirements,
 * messages, and the check before entering the live classroom.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.UUID;

class LessonApi {

    static void register(Backend b) {
        // 只能在上课当天进入教室，课程结束后不能再进
        b.on("AppnServ/API/Lesson/LiveMana/EnterLiveClsRoomCheck", req -> {
            JsonObject teacher = b.teacher(req);
            JsonObject lesson = b.lesson(req.get("LessonID"));
            if (!lesson.get("TeacherID").equals(teacher.get("TeacherID"))) throw new Backend.Fail("不是您的课程");
            if (!"0".equals(lesson.get("OverFlag").getAsString())) throw new Backend.Fail("课程已结束");
            if (lesson.get("Day").getAsInt() != 0) throw new Backend.Fail("未到上课时间");
            JsonObject view = b.lessonView(lesson);
            JsonObject data = new JsonObject();
            for (String key : new String[]{"ChannelID", "MusicInstID", "MusicInstName", "ClassTime", "Duration", "UserName"}) {
                data.add(key, view.get(key));
            }
            data.addProperty("LiveToken", UUID.randomUUID().toString());
            // the teacher joins the channel with the teacher's own id
            data.add("UserID", teacher.get("TeacherID"));
            return data;
        });
    }
}
