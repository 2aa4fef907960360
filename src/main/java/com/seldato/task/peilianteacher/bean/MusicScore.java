package com.seldato.task.peilianteacher.bean;

import java.util.List;

/**
 * Score with its content pages in MusicScoreContentList.
 */
public class MusicScore {
    public String MusicScoreID;
    public String MusicScoreName;
    public String MusicBookName;
    public List<MusicScoreContent> MusicScoreContentList;
    /*MusicScoreID 授课明细
    MusicScoreName 乐谱
    MusicBookName 乐谱名称
    MusicScoreContentList 作品*/
}
