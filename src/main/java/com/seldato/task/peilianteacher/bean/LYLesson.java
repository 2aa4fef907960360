package com.seldato.task.peilianteacher.bean;

import java.io.Serializable;

/**
 * Serializable for passing between screens; Duration is an int here, unlike the beans that keep it
 * as a String.
 */
public class LYLesson implements Serializable {
    public String DateFormat;
    public int Duration;//上课时长
    public String MusicInstImageFile;//乐器图标
    public String MusicInstName;
    public String UserName;//学生信息
    public String UserID;
    public String OverFlag;
    public String ClassTime2;
    public String ChannelID;
    public String TeacherHeadPortraitFile;//老师头像
    public String UserHeadPortraitFile;//学生头像
    public String LessonID;//课程id

    /**
     * Null counts as not ended; any value not ending in "0" counts as ended.
     */
    public boolean isOverFlag() {
        if (OverFlag != null) {
            // "-1" ends in "1", so it also counts as ended.
            return !OverFlag.endsWith("0");
        }
        return false;
    }
        /*UserName	学生姓名
    MusicInstName	乐器名称
    DateFormat	日期
    ClassTime2	上课时间
    Duration	上课时长
    UserHeadPortraitFile	学生头像
    ChannelID	频道ID（开始直播时，需要ChannelID参数，与老师新增的纯文本数据相关联）
    OverFlag	课堂结束标志：0-未结束, 1-正常结束, 2-老师透支超时自动结束, 3-学生透支超时自动结束, 4-正常提前结束, 5-紧急提前结束, 6-密码过期未处理自动结束, -1-同时多人上课*/
}
