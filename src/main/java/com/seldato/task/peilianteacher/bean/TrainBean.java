package com.seldato.task.peilianteacher.bean;

/**
 * Training-record row; PublishStatusName is display text, not a flag.
 */
public class TrainBean {
    public String LessonID;
    public String UserID;
    public String UserName;
    public String PublishStatusName;
    public String ClassTime;
    public String Duration;
    public String MusicScoreNote;
    public String UserHeadPortraitFile;
        /*LessonID	课程ID
    UserID	学生ID
    UserName	学生姓名
    PublishStatusName	点评提交状态：已提交、未提交
    ClassTime	课程时间
    Duration	时长
    MusicScoreNote	乐谱渠道点评内容（跟家长的沟通）
    UserHeadPortraitFile	学生头像*/
}
