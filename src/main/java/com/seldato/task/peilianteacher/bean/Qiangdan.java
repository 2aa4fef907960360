package com.seldato.task.peilianteacher.bean;

/**
 * Open lesson offer; both DispClassTime and DispClassTime2 are held as display strings.
 */
public class Qiangdan {
        /*UserID	学生ID
    UserName	学生姓名
    MusicInstName	乐器名称
    DispClassTime2	上课时间（格式：8月5日 周日 9:00）
    Duration	单次课时间长（分钟）
    IncomeAmount 老师收益*/

    public String UserID;
    public String UserName;
    public String MusicInstName;
    public String DispClassTime2;
    public String Duration;
    public String IncomeAmount;
    public String MusicInstID;
    public String LessonID;
    public String DispClassTime;
}
