package com.seldato.task.peilianteacher.bean;

/**
 * Lesson summary; DispClassTime arrives already formatted, and Duration is in minutes.
 */
public class LessonInfo {
    public String UserID;
    public String UserName;
    public String MusicInstName;
    public String DispClassTime;
    public String Duration;
    public String SalesTypeName;
    public String UserHeadPortraitFile;
    /*UserID	学生ID
    UserName	学生姓名
    MusicInstName	乐器名称
    DispClassTime	上课时间，格式: 2018-08-13 15:30，已转换为绝对格式；
    Duration	单次课时时长（分钟）
    SalesTypeName	订单类型
    UserHeadPortraitFile	头像文件*/
}
