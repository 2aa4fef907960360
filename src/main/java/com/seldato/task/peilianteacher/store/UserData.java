/*
 * Plain data holder that UserDefault fills with Gson from the stored teacher JSON, so the public
 * field names must match the JSON keys exactly. Two helpers derive a never-null mobile number and
 * a formal-status flag from those fields.
 */
package com.seldato.task.peilianteacher.store;

public class UserData {
    public String TeacherName;     //: 教师姓名
    public String Mobile;      //: 联系手机
    public String Email;      //: 电子邮箱
    public String Gender2;    //教师性别描述
    public String Birthday2;   //教师出生日期描述
    public String HeadPortraitFile;    //头像图片文件存储路径
    public String CustServPhone;   //客服电话
    public String TeachingStatus;   //1为正式老师状态

    public String getTeacherName() {
        return TeacherName;
    }

    private String safeMobile;
    public String getSafeMobile() {
        // A missing mobile comes back as an empty string instead of null.
        if (Mobile != null) return Mobile;
        return "";
    }

    public boolean isformal() {
        // Only the exact string "1" returns true; null or any other value returns false.
        return TeachingStatus != null && TeachingStatus.equals("1");
    }
}
