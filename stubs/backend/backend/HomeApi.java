/*
 * Backend stand-in, home tab, 教务 and 我的 tab endpoints (today's lessons, news, teaching figures).
 * News live in data.news (home.json), newest first by ReleaseTime.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeApi {

    static void register(Backend b) {
        b.seed("home.json");

        b.on("AppnServ/API/Lesson/LessonSchedule/ReadTodayLesson", req -> {
            List<JsonElement> today = new ArrayList<>();
            for (JsonObject lesson : b.lessons(b.teacher(req).get("TeacherID").getAsInt())) {
                if (lesson.get("Day").getAsInt() == 0) today.add(b.lessonView(lesson));
            }
            return Backend.array(Backend.page(req, today));
        });

        b.on("AppnServ/API/EduCenter/NewMana/ReadNewsList", req -> {
            List<JsonElement> news = news(b);
            news = news.subList(0, Math.min(news.size(), Integer.parseInt(req.get("ReqNum"))));
            return Backend.wrap("NewsList", Backend.array(news));
        });

        b.on("AppnServ/API/EduCenter/NewMana/ReadAllNewsList", req -> Backend.wrap("NewsList", Backend.array(Backend.page(req, news(b)))));

        // the bundled page newsdetail.html asks for one news item (Title, Publisher, ReleaseTime, Profile)
        b.on("AppnServ/API/EduCenter/NewMana/GetNewsContent", req -> b.byId("news", "NewsID", req.get("NewsID")));

        // 已上完的课（OverFlag 为 1）按上课日期计入本月、本年，正式课与体验课分开
        b.on("AppnServ/API/UserCenter/TeachingSumData/GetTeachingSumData", req -> {
            LocalDate today = LocalDate.now();
            int[] counts = new int[4];
            for (JsonObject lesson : b.lessons(b.teacher(req).get("TeacherID").getAsInt())) {
                LocalDate day = today.plusDays(lesson.get("Day").getAsInt());
                if (!"1".equals(lesson.get("OverFlag").getAsString()) || day.getYear() != today.getYear()) continue;
                int kind = "正式课".equals(lesson.get("SalesTypeName").getAsString()) ? 0 : 2;
                counts[kind + 1]++;
                if (day.getMonth() == today.getMonth()) counts[kind]++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("MonthAccumLessonNum_Formal", counts[0]);
            data.addProperty("YearAccumLessonNum_Formal", counts[1]);
            data.addProperty("MonthAccumLessonNum_Experience", counts[2]);
            data.addProperty("YearAccumLessonNum_Experience", counts[3]);
            return data;
        });
    }

    /** The news with absolute image URLs, newest first. */
    private static List<JsonElement> news(Backend b) {
        List<JsonElement> news = new ArrayList<>(b.urls(b.data.getAsJsonArray("news"), "ImageFile").asList());
        news.sort(Comparator.comparing((JsonElement n) -> n.getAsJsonObject().get("ReleaseTime").getAsString()).reversed());
        return news;
    }
}
