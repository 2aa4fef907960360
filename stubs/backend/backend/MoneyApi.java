/*
 * Backend stand-in, grab-lesson, salary, cash, bank card, leave and feedback endpoints. The data
 * (money.json) dates its records by Month (months from this one) and Day (day of that month), so
 * the current month always has some. Salary sums, the salary total and the cash figures are
 * computed from the records; grabbing sets a lesson's TeacherID; cards, cash applications and
 * feedback are kept.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

class MoneyApi {

    /**
     * The four salary lists: endpoint, data key, answer key, amount field, key of its sum, date
     * field (with the time for records that have one), and the row's other field.
     */
    private static final String[][] SALARY = {
            {"ReadBasicSalaryList", "salaryBasic", "BasicSalaryList", "TeachingFee", "BasicSalaryAmount", "ClassTime", "Duration"},
            {"ReadRewardList", "salaryRewards", "RewardList", "Amount", "RewardAmount", "RewardTime", "ChannelName"},
            {"ReadLeaveFineList", "salaryLeaveFines", "LeaveFineList", "FineAmount", "LeaveFineAmount", "ApplyTime", "LeaveDuration"},
            {"ReadPunishFineList", "salaryPunishFines", "PunishFineList", "Amount", "PunishFineAmount", "FineTime", "ChannelName"}};

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");

    static void register(Backend b) {
        b.seed("money.json");

        // --- grab a lesson ---
        b.on("AppnServ/API/BusMana/GrabLesson/ReadCanGrabLesson", req -> {
            b.teacher(req);
            JsonArray list = new JsonArray();
            for (JsonObject lesson : Backend.page(req, b.lessons(null))) list.add(b.lessonView(lesson));
            return list;
        });

        b.on("AppnServ/API/BusMana/GrabLesson/GetGrabLessonDetails", req -> {
            b.teacher(req);
            JsonObject lesson = open(b, req.get("LessonID"));
            JsonObject data = Backend.wrap("LessonInfo", Backend.pick(b.lessonView(lesson), "UserID", "UserName",
                    "MusicInstName", "DispClassTime", "Duration", "SalesTypeName", "UserHeadPortraitFile"));
            data.add("IncomeAmount", lesson.get("IncomeAmount"));
            data.add("MusicScoreList", b.scores(lesson));
            JsonElement prefs = b.data.getAsJsonObject("learningPrefs").get(lesson.get("LessonID").getAsString());
            data.add("LearningPrefList", prefs != null ? prefs : new JsonArray());
            return data;
        });

        b.on("AppnServ/API/BusMana/GrabLesson/OrderGrabbing", req -> {
            JsonObject teacher = b.teacher(req);
            open(b, req.get("LessonID")).add("TeacherID", teacher.get("TeacherID"));
            return new JsonObject();
        });

        // the bundled musicbookdetailteacher.html asks for the score it shows
        b.on("AppnServ/API/Lesson/MusicScore/GetMusicScoreDetails", req -> {
            b.teacher(req);
            return b.score(req.get("MusicScoreID"));
        });

        // --- salary ---
        for (String[] kind : SALARY) {
            b.on("AppnServ/API/UserCenter/SalaryMana/" + kind[0], req -> {
                JsonObject teacher = b.teacher(req);
                JsonArray list = new JsonArray();
                for (JsonObject r : Backend.page(req, records(b, kind[1], teacher, req.get("Month")))) {
                    JsonObject row = Backend.pick(r, kind[3], kind[6]);
                    row.addProperty(kind[5], r.has("Time") ? dateTime(r).format(Backend.MINUTE) : date(r).format(DAY));
                    list.add(row);
                }
                return Backend.wrap(kind[2], list);
            });
        }

        b.on("AppnServ/API/UserCenter/SalaryMana/GetSalarySumData", req -> salarySum(b, b.teacher(req), req.get("Month")));

        // --- bank cards ---
        b.on("AppnServ/API/UserCenter/BankAcc/ReadBankList", req -> Backend.wrap("BankList", b.data.get("banks")));

        b.on("AppnServ/API/UserCenter/BankAcc/ReadBankAcc", req -> {
            JsonObject teacher = b.teacher(req);
            JsonArray list = new JsonArray();
            for (JsonObject card : Backend.page(req, records(b, "bankAccounts", teacher, null))) {
                list.add(Backend.pick(card, "BankAccID", "BankName", "BankAccNum", "BankAccName", "Mobile"));
            }
            return Backend.wrap("BankAccList", list);
        });

        b.on("AppnServ/API/UserCenter/BankAcc/BankAccAdd", req -> {
            JsonObject teacher = b.teacher(req);
            boolean known = false;
            for (JsonElement bank : b.data.getAsJsonArray("banks")) {
                known |= bank.getAsJsonObject().get("BankName").getAsString().equals(req.get("BankName"));
            }
            if (!known) throw new Backend.Fail("不支持该银行");
            for (JsonObject card : records(b, "bankAccounts", teacher, null)) {
                if (card.get("BankAccNum").getAsString().equals(req.get("BankAccNum"))) throw new Backend.Fail("该银行卡已添加");
            }
            JsonObject card = new JsonObject();
            card.addProperty("BankAccID", String.valueOf(Backend.nextId(b.data.getAsJsonArray("bankAccounts"), "BankAccID")));
            card.add("TeacherID", teacher.get("TeacherID"));
            for (String key : new String[]{"BankName", "BankAccNum", "BankAccName", "Mobile"}) card.addProperty(key, req.get(key));
            b.data.getAsJsonArray("bankAccounts").add(card);
            return new JsonObject();
        });

        b.on("AppnServ/API/UserCenter/BankAcc/BankAccDelete", req -> {
            b.data.getAsJsonArray("bankAccounts").remove(card(b, b.teacher(req), req.get("BankAccID")));
            return new JsonObject();
        });

        // --- cash ---
        b.on("AppnServ/API/UserCenter/CashMana/GetCashSumData", req -> {
            JsonObject teacher = b.teacher(req);
            JsonObject data = new JsonObject();
            data.addProperty("TotalSalaryAmount", salaryTotal(b, teacher));
            data.addProperty("CashedAmount", cashed(b, teacher));
            return data;
        });

        // QueryType 0: the applications not yet paid; 1: the paid ones
        b.on("AppnServ/API/UserCenter/CashMana/ReadCashList", req -> {
            JsonObject teacher = b.teacher(req);
            boolean audited = "1".equals(req.get("QueryType"));
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject r : records(b, "cashApplies", teacher, null)) {
                if (r.get("Audited").getAsBoolean() == audited) records.add(0, r);
            }
            JsonArray list = new JsonArray();
            for (JsonObject r : Backend.page(req, records)) {
                JsonObject row = Backend.pick(r, "CashAmount");
                row.addProperty("ApplyTime", dateTime(r).format(Backend.MINUTE));
                if (audited) {
                    row.addProperty("AuditTime", dateTime(r).plusDays(1).format(Backend.MINUTE));
                    row.add("BankAccNote", r.get("BankAccNote"));
                }
                list.add(row);
            }
            return Backend.wrap("CashList", list);
        });

        b.on("AppnServ/API/UserCenter/CashMana/CashApply", req -> {
            JsonObject teacher = b.teacher(req);
            BigDecimal amount;
            try {
                amount = new BigDecimal(req.get("CashAmount"));
            } catch (NumberFormatException e) {
                throw new Backend.Fail("请输入正确金额");
            }
            if (amount.signum() <= 0) throw new Backend.Fail("请输入正确金额");
            JsonObject card = card(b, teacher, req.get("BankAccID"));
            BigDecimal balance = salaryTotal(b, teacher).subtract(cashed(b, teacher));
            if (amount.compareTo(balance) > 0) throw new Backend.Fail("可提现余额不足，当前可提现" + balance.toPlainString() + "元");
            LocalDateTime now = LocalDateTime.now();
            JsonObject r = new JsonObject();
            r.add("TeacherID", teacher.get("TeacherID"));
            r.addProperty("CashAmount", amount);
            String num = card.get("BankAccNum").getAsString();
            r.addProperty("BankAccNote", card.get("BankName").getAsString() + "(尾号" + num.substring(num.length() - 4) + ")");
            r.addProperty("Month", 0);
            r.addProperty("Day", now.getDayOfMonth());
            r.addProperty("Time", now.format(Backend.TIME));
            r.addProperty("Audited", false);
            b.data.getAsJsonArray("cashApplies").add(r);
            return new JsonObject();
        });

        // --- leave ---
        b.on("AppnServ/API/BusMana/LeaveApply/ReadLeaveApplyData", req -> {
            List<JsonObject> records = records(b, "leaveApplies", b.teacher(req), req.get("Month"));
            JsonObject sum = new JsonObject();
            for (String type : new String[]{"Forward", "Temporary", "Urgent", "SickLeave"}) {
                int n = 0;
                for (JsonObject r : records) if (r.get("LeaveType").getAsString().equals(type)) n++;
                sum.addProperty("LeaveApplyNum_" + type, n);
            }
            JsonArray list = new JsonArray();
            for (JsonObject r : Backend.page(req, records)) {
                JsonObject row = Backend.pick(r, "ApplyID", "ApplyStatusName", "ReasonName");
                row.addProperty("DispApplyTime", dateTime(r).format(Backend.MINUTE));
                JsonArray times = new JsonArray();
                for (JsonElement t : r.getAsJsonArray("Times")) {
                    JsonObject time = t.getAsJsonObject();
                    JsonObject item = Backend.pick(time, "LaTimeID", "AffectedLevelName");
                    item.addProperty("DispLeaveApplyTime", date(r).withDayOfMonth(time.get("Day").getAsInt()).format(DAY) + " "
                            + time.get("From").getAsString() + " ~ " + time.get("To").getAsString());
                    times.add(item);
                }
                row.add("LeaveApplyTimeList", times);
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("SumData", sum);
            data.add("LeaveApplyList", list);
            return data;
        });

        // --- feedback ---
        b.on("AppnServ/API/UserCenter/Feedback/ReadFeedbackSubject", req -> {
            b.teacher(req);
            JsonArray list = new JsonArray();
            for (JsonElement s : Backend.page(req, b.data.getAsJsonArray("feedbackSubjects").asList())) {
                list.add(Backend.pick(s.getAsJsonObject(), "SubjectID", "SubjectName"));
            }
            return Backend.wrap("FeedbackSubjectList", list);
        });

        b.on("AppnServ/API/UserCenter/Feedback/ReadFeedbackSubjectOption", req -> {
            b.teacher(req);
            JsonObject subject = b.byId("feedbackSubjects", "SubjectID", req.get("SubjectID"));
            JsonArray list = new JsonArray();
            for (JsonElement o : subject.getAsJsonArray("Options")) {
                JsonObject row = o.getAsJsonObject().deepCopy();
                row.add("SubjectID", subject.get("SubjectID"));
                list.add(row);
            }
            return Backend.wrap("FeedbackSubjectOptionList", list);
        });

        b.on("AppnServ/API/UserCenter/Feedback/FeedbackSubmit", req -> {
            JsonObject teacher = b.teacher(req);
            JsonObject subject = b.byId("feedbackSubjects", "SubjectID", req.get("SubjectID"));
            if (req.get("QuestionDetails").trim().isEmpty()) throw new Backend.Fail("请填写详情");
            JsonArray options = new JsonArray();
            for (JsonElement o : req.json.getAsJsonArray("SubjectOptionList")) {
                String id = o.getAsJsonObject().get("OptionID").getAsString();
                boolean known = false;
                for (JsonElement option : subject.getAsJsonArray("Options")) {
                    known |= option.getAsJsonObject().get("OptionID").getAsString().equals(id);
                }
                if (known) options.add(id);
                else if (!id.isEmpty() || subject.getAsJsonArray("Options").size() > 0) throw new Backend.Fail("至少选择一个问题类型");
            }
            JsonObject feedback = new JsonObject();
            feedback.add("TeacherID", teacher.get("TeacherID"));
            feedback.add("SubjectID", subject.get("SubjectID"));
            feedback.add("OptionIDs", options);
            feedback.addProperty("QuestionDetails", req.get("QuestionDetails"));
            feedback.addProperty("Suggestions", req.get("Suggestions"));
            feedback.addProperty("SubmitTime", LocalDateTime.now().format(Backend.MINUTE));
            b.data.getAsJsonArray("feedbacks").add(feedback);
            return new JsonObject();
        });
    }

    /** A lesson still open for grabbing. */
    private static JsonObject open(Backend b, String lessonId) {
        JsonObject lesson = b.lesson(lessonId);
        if (!lesson.get("TeacherID").isJsonNull()) throw new Backend.Fail("手慢了，该课程已被其他老师抢走");
        return lesson;
    }

    /** A teacher's records of a table, of one month (yyyyMM) or of all for null, oldest first. */
    private static List<JsonObject> records(Backend b, String table, JsonObject teacher, String month) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.data.getAsJsonArray(table)) {
            JsonObject r = e.getAsJsonObject();
            if (!r.get("TeacherID").equals(teacher.get("TeacherID"))) continue;
            if (month == null || date(r).format(MONTH).equals(month)) list.add(r);
        }
        if (list.size() > 0 && list.get(0).has("Day")) list.sort((x, y) -> dateTime(x).compareTo(dateTime(y)));
        return list;
    }

    private static JsonObject card(Backend b, JsonObject teacher, String bankAccId) {
        for (JsonObject card : records(b, "bankAccounts", teacher, null)) {
            if (card.get("BankAccID").getAsString().equals(bankAccId)) return card;
        }
        throw new Backend.Fail("银行卡不存在");
    }

    private static LocalDate date(JsonObject r) {
        return LocalDate.now().withDayOfMonth(1).plusMonths(r.get("Month").getAsInt()).withDayOfMonth(r.get("Day").getAsInt());
    }

    /** A record's date and Time, or its date at midnight when it has no Time. */
    private static LocalDateTime dateTime(JsonObject r) {
        return r.has("Time") ? date(r).atTime(LocalTime.parse(r.get("Time").getAsString())) : date(r).atStartOfDay();
    }

    /** The four sums of a month (null: of all) and their total (base + reward - fines). */
    private static JsonObject salarySum(Backend b, JsonObject teacher, String month) {
        JsonObject sum = new JsonObject();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < SALARY.length; i++) {
            BigDecimal part = sum(records(b, SALARY[i][1], teacher, month), SALARY[i][3]);
            sum.addProperty(SALARY[i][4], part);
            total = i < 2 ? total.add(part) : total.subtract(part);
        }
        sum.addProperty("TotalSalaryAmount", total);
        return sum;
    }

    /** The salary of all months. */
    private static BigDecimal salaryTotal(Backend b, JsonObject teacher) {
        return salarySum(b, teacher, null).get("TotalSalaryAmount").getAsBigDecimal();
    }

    /** Applied for or paid out: what is no longer there to withdraw. */
    private static BigDecimal cashed(Backend b, JsonObject teacher) {
        return sum(records(b, "cashApplies", teacher, null), "CashAmount");
    }

    private static BigDecimal sum(List<JsonObject> records, String field) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject r : records) sum = sum.add(r.get(field).getAsBigDecimal());
        return sum;
    }
}
