/*
 * Backend stand-in, account endpoints: SMS codes, login, registration, teacher info, instruments,
 * password and mobile changes, cancelling the account (after which the teacher's logins and tokens
 * are refused). Teachers live in data.teachers; their Password is kept in clear in the data file and
 * compared as the SHA-1 hex the app sends.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

class AccountApi {

    /** The fields of a teacher that GetTeacherInfo answers, with the service's CustServPhone. */
    private static final String[] INFO = {"TeacherName", "Mobile", "Email", "Gender2", "Birthday2",
            "HeadPortraitFile", "TeachingStatus"};

    static void register(Backend b) {
        Random random = new Random();
        for (JsonElement t : b.data.getAsJsonArray("teachers")) {
            JsonObject teacher = t.getAsJsonObject();
            teacher.addProperty("OprPass", Backend.sha1(teacher.remove("Password").getAsString()));
        }

        b.on("AppnServ/API/CommonBus/SMSVerifCodeServ", req -> {
            String mobile = req.get("Mobile");
            String code = String.format("%06d", random.nextInt(1000000));
            b.smsCodes.put(mobile + "|" + req.get("BusTypeKeyVal"), code);
            // what an SMS gateway would send to the phone
            System.out.println("SMS to " + mobile + " [" + req.get("BusTypeKeyVal") + "]: " + code);
            return new JsonObject();
        });

        b.on("AppnServ/API/Teacher/TeacherAc/TeacherLogin", req -> {
            JsonObject teacher = b.teacherBy("Mobile", req.get("Mobile"));
            if ("2".equals(req.get("LoginWay"))) {
                b.checkCode(req.get("Mobile"), "Login", req.get("VerifCodeVal"));
                if (teacher == null) throw new Backend.Fail("该手机号未注册");
            } else if (teacher == null || !teacher.get("OprPass").getAsString().equals(req.get("OprPass"))) {
                throw new Backend.Fail("手机号或密码错误");
            }
            if (teacher.has("Cancelled")) throw new Backend.Fail("该账号已注销");
            return session(b, teacher);
        });

        b.on("AppnServ/API/Teacher/TeacherAc/TeacherReg", req -> {
            if (b.teacherBy("Mobile", req.get("Mobile")) != null) throw new Backend.Fail("该手机号已注册");
            b.checkCode(req.get("Mobile"), "Login", req.get("VerifCodeVal"));
            JsonArray teachers = b.data.getAsJsonArray("teachers");
            JsonObject teacher = new JsonObject();
            teacher.addProperty("TeacherID", Backend.nextId(teachers, "TeacherID"));
            teacher.addProperty("OprPass", req.get("OprPass"));
            teacher.addProperty("MusicInstIDList", req.get("MusicInstIDList"));
            for (String key : INFO) teacher.addProperty(key, "");
            teacher.addProperty("TeacherName", req.get("TeacherName"));
            teacher.addProperty("Mobile", req.get("Mobile"));
            teacher.addProperty("TeachingStatus", "0");
            teacher.add("CertedMusicInstIDs", new JsonArray());
            teachers.add(teacher);
            return session(b, teacher);
        });

        b.on("AppnServ/API/Teacher/TeacherAc/GetTeacherInfo", req -> {
            JsonObject info = Backend.pick(b.teacher(req), INFO);
            info.add("CustServPhone", b.data.get("CustServPhone"));
            return info;
        });

        b.on("AppnServ/API/Teacher/TeacherAc/ReadMusicInstList", req -> b.data.get("musicInstTypes"));

        b.on("AppnServ/API/Teacher/TeacherAc/ReadCertedMusicInst", req -> {
            JsonArray certed = new JsonArray();
            for (JsonElement id : b.teacher(req).getAsJsonArray("CertedMusicInstIDs")) certed.add(b.inst(id.getAsString()));
            return Backend.wrap("MusicInstList", certed);
        });

        b.on("AppnServ/API/UserCenter/Settings/ChangeOprPass", req -> {
            JsonObject teacher = b.teacher(req);
            b.checkCode(teacher.get("Mobile").getAsString(), "ChangeMobile", req.get("VerifCodeVal"));
            teacher.addProperty("OprPass", req.get("NewOprPass"));
            return new JsonObject();
        });

        b.on("AppnServ/API/UserCenter/Settings/OldMobileCodeValCheck", req -> {
            JsonObject teacher = b.teacher(req);
            if (!teacher.get("Mobile").getAsString().equals(req.get("Mobile"))) throw new Backend.Fail("原手机号不正确");
            b.checkCode(req.get("Mobile"), "ChangeMobile", req.get("VerifCodeVal"));
            teacher.addProperty("OldMobileChecked", true);
            return new JsonObject();
        });

        b.on("AppnServ/API/UserCenter/Settings/ChangeMobile", req -> {
            JsonObject teacher = b.teacher(req);
            if (!teacher.has("OldMobileChecked")) throw new Backend.Fail("请先验证原手机号");
            if (b.teacherBy("Mobile", req.get("NewMobile")) != null) throw new Backend.Fail("该手机号已注册");
            b.checkCode(req.get("NewMobile"), "ChangeMobile", req.get("VerifCodeVal"));
            teacher.remove("OldMobileChecked");
            teacher.addProperty("Mobile", req.get("NewMobile"));
            return new JsonObject();
        });

        b.on("AppnServ/API/UserCenter/Settings/CancelAccount", req -> {
            JsonObject teacher = b.teacher(req);
            teacher.addProperty("Cancelled", true);
            b.tokens.values().removeIf(id -> id == teacher.get("TeacherID").getAsInt());
            return new JsonObject();
        });
    }

    private static JsonObject session(Backend b, JsonObject teacher) {
        JsonObject data = new JsonObject();
        data.add("TeacherID", teacher.get("TeacherID"));
        data.addProperty("OpToken", b.login(teacher));
        return data;
    }
}
