package com.seldato.task.peilianteacher.bean;

/**
 * Pre-class data for a lesson; all values, including Duration, are Strings.
 */
public class LYLessonMessage {
        /*课前数据
UserID	学生ID
UserName	学生姓名
MusicInstID	乐器ID
MusicInstName	乐器名称
ClassTime2	上课时间
Duration	上课时长
ChannelID	直播频道*/

    public String ChannelID;
    public String MusicInstID;
    public String MusicInstName;
    public String UserName;
    public String ClassTime2;
    public String Duration;
    public String UserID;
    public String LessonID;



}
