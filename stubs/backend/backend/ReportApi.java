/*
 * Backend stand-in, after-class report endpoints and file upload. The report template (performance
 * items, grades, comments with their options) and the reports written so far come from report.json;
 * a lesson's report is data.reports[LessonID]: PublishStatus 0/1, Performs (PerformID → GradeID),
 * Scores (MusicScoreID → Comments (CommentID → option ids) and Pictures (URLs)) and RecordFile.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

class ReportApi {

    static void register(Backend b) {
        b.seed("report.json");

        // 老师已上完的课，按月份（ClassTime=yyyyMM）和发送状态，新的在前，分页
        b.on("AppnServ/API/Lesson/AftClsOdr/ReadAftClsOdr", req -> {
            JsonObject teacher = b.teacher(req);
            String status = req.get("PublishStatus");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject lesson : b.lessons(teacher.get("TeacherID").getAsInt())) {
                JsonObject view = b.lessonView(lesson);
                if (!"1".equals(lesson.get("OverFlag").getAsString())
                        || !view.get("DateFormat").getAsString().startsWith(req.get("ClassTime"))
                        || !status.equals(report(b, lesson).get("PublishStatus").getAsString())) continue;
                JsonObject row = Backend.pick(view, "LessonID", "UserID", "UserName", "ClassTime", "Duration", "UserHeadPortraitFile");
                row.addProperty("PublishStatusName", "1".equals(status) ? "已发送" : "未发送");
                List<String> names = new ArrayList<>();
                for (JsonElement id : lesson.getAsJsonArray("MusicScoreIDs")) {
                    names.add(b.byId("musicScores", "MusicScoreID", id.getAsString()).get("MusicScoreName").getAsString());
                }
                row.addProperty("MusicScoreNote", "练习曲目：" + String.join("、", names));
                rows.add(0, row);
            }
            return Backend.array(Backend.page(req, rows));
        });

        b.on("AppnServ/API/Lesson/AftClsOdr/ReadAftClsOdrDetails", req -> {
            JsonObject lesson = b.ownLesson(req);
            JsonObject report = report(b, lesson);
            JsonObject data = new JsonObject();
            JsonArray scores = new JsonArray();
            for (JsonElement id : lesson.getAsJsonArray("MusicScoreIDs")) {
                JsonObject item = Backend.pick(b.byId("musicScores", "MusicScoreID", id.getAsString()), "MusicScoreID", "MusicScoreName");
                JsonObject saved = report.getAsJsonObject("Scores").getAsJsonObject(id.getAsString());
                JsonArray pictures = new JsonArray();
                if (saved != null) {
                    for (JsonElement url : saved.getAsJsonArray("Pictures")) {
                        JsonObject picture = new JsonObject();
                        picture.add("PictureFile", url);
                        pictures.add(picture);
                    }
                }
                item.add("AftClsOdrPicList", pictures);
                JsonArray comments = new JsonArray();
                for (JsonElement c : b.data.getAsJsonArray("reportComments")) {
                    JsonObject comment = c.getAsJsonObject().deepCopy();
                    JsonElement value = saved == null ? null : saved.getAsJsonObject("Comments").get(comment.get("CommentID").getAsString());
                    comment.addProperty("SelectValue", value == null ? "" : value.getAsString());
                    comments.add(comment);
                }
                item.add("AftClsOdrCommentList", comments);
                scores.add(item);
            }
            data.add("LessonMusicScoreList", scores);

            JsonArray records = new JsonArray();
            if (!report.get("RecordFile").getAsString().isEmpty()) {
                JsonObject record = new JsonObject();
                record.add("RecordID", lesson.get("LessonID"));
                record.add("RecordFile", report.get("RecordFile"));
                records.add(record);
            }
            data.add("AftClsOdrRecordList", records);

            data.add("AftClsOdrPerformGradeList", b.data.get("reportGrades"));
            // the app shows the name of the grade whose GradeID is the SelectValue
            JsonArray performs = b.urls(b.data.getAsJsonArray("reportPerforms"), "ImageFile");
            for (JsonElement p : performs) {
                JsonElement grade = report.getAsJsonObject("Performs").get(p.getAsJsonObject().get("PerformID").getAsString());
                p.getAsJsonObject().addProperty("SelectValue", grade == null ? "" : grade.getAsString());
            }
            data.add("AftClsOdrPerformList", performs);
            return data;
        });

        // 保存草稿（PublishFlag 0）或发送（1）；发送后不能再改
        b.on("AppnServ/API/Lesson/AftClsOdr/AftClsOdrUpdate", req -> {
            JsonObject lesson = b.ownLesson(req);
            if (report(b, lesson).get("PublishStatus").getAsInt() == 1) throw new Backend.Fail("陪练单已发送，不能修改");
            JsonObject report = new JsonObject();
            report.addProperty("PublishStatus", "1".equals(req.get("PublishFlag")) ? 1 : 0);
            JsonObject performs = new JsonObject();
            for (JsonElement e : req.json.getAsJsonArray("AftClsOdrPerformList")) {
                performs.add(e.getAsJsonObject().get("PerformID").getAsString(), e.getAsJsonObject().get("SelectValue"));
            }
            report.add("Performs", performs);
            JsonObject scores = new JsonObject();
            for (JsonElement e : req.json.getAsJsonArray("MusicScoreDataList")) {
                JsonObject comments = new JsonObject();
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("AftClsOdrCommentList")) {
                    comments.add(c.getAsJsonObject().get("CommentID").getAsString(), c.getAsJsonObject().get("SelectValue"));
                }
                JsonArray pictures = new JsonArray();
                for (JsonElement p : e.getAsJsonObject().getAsJsonArray("AftClsOdrPicList")) {
                    if (p.getAsJsonObject().has("PictureFile")) pictures.add(p.getAsJsonObject().get("PictureFile"));
                }
                JsonObject score = new JsonObject();
                score.add("Comments", comments);
                score.add("Pictures", pictures);
                scores.add(e.getAsJsonObject().get("MusicScoreID").getAsString(), score);
            }
            report.add("Scores", scores);
            JsonArray records = req.json.getAsJsonArray("AftClsOdrRecordList");
            JsonElement record = records == null || records.size() == 0 ? null : records.get(0).getAsJsonObject().get("RecordFile");
            report.addProperty("RecordFile", record == null || record.isJsonNull() ? "" : record.getAsString());
            b.data.getAsJsonObject("reports").add(lesson.get("LessonID").getAsString(), report);
            return new JsonObject();
        });

        // 上传的文件存在内存里，由 Backend.serve 在返回的地址上提供
        b.on("AppnServ/API/CommonBus/FileUploadServ.ashx", req -> {
            if (req.file == null) throw new Backend.Fail("没有上传文件");
            String name = req.fileName == null ? "" : req.fileName;
            String path = "files/" + UUID.randomUUID() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            b.files.put(path, req.file);
            JsonObject url = new JsonObject();
            url.addProperty("FileUrl", b.abs(path));
            return Backend.wrap("FileUrlList", Backend.array(Collections.singletonList(url)));
        });
    }

    /** The lesson's report, or an empty unsent one. */
    private static JsonObject report(Backend b, JsonObject lesson) {
        JsonObject report = b.data.getAsJsonObject("reports").getAsJsonObject(lesson.get("LessonID").getAsString());
        if (report != null) return report;
        report = new JsonObject();
        report.addProperty("PublishStatus", 0);
        report.add("Performs", new JsonObject());
        report.add("Scores", new JsonObject());
        report.addProperty("RecordFile", "");
        return report;
    }
}
