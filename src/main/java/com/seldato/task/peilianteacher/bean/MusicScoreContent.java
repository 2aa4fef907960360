package com.seldato.task.peilianteacher.bean;

/**
 * One page or file of a score's content.
 */
public class MusicScoreContent {
    public String MusicScoreContID;
    public String MusicScoreFile;
        /*MusicScoreContID	乐谱内容ID
    MusicScoreFile	乐谱文件*/
}
