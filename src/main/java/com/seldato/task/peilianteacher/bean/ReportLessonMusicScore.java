package com.seldato.task.peilianteacher.bean;

import java.util.List;

/**
 * Per-score report section holding its pictures and rating items.
 */
public class ReportLessonMusicScore {
    public String MusicScoreID;
    public String MusicScoreName;
    public List<AftClsOdrPic> AftClsOdrPicList;
    public List<Comment> AftClsOdrCommentList;
        /*MusicScoreID	课程列表所属乐谱内容ID
    MusicScoreName	课程列表所属乐谱内容	乐谱内容名称
    AftClsOdrPicList	乐谱完成图片
    AftClsOdrCommentList	点评项目*/
}
