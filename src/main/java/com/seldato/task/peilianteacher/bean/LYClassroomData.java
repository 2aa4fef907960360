package com.seldato.task.peilianteacher.bean;

import java.io.Serializable;

/**
 * Serializable so it can pass between screens; with no serialVersionUID, changing the fields
 * changes the stream identity.
 */
public class LYClassroomData implements Serializable {
        /*课前数据
UserID	学生ID
UserName	学生姓名
MusicInstID	乐器ID
MusicInstName	乐器名称
ClassTime	上课时间
Duration	上课时长
LiveToken	直播的Token
ChannelID	直播频道*/
    public String ChannelID;
    public String MusicInstID;
    public String MusicInstName;
    public String UserName;
    public String ClassTime;
    public String Duration;
    public String LiveToken;
    /**
     * UserID is a long here, while the other beans keep it as a String.
     */
    public long UserID;
}
