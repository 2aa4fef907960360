package com.seldato.task.peilianteacher.bean;

/**
 * One instrument category within a MusicInstType.
 */
public class MusicInst {
    public String MusicInstID;
    public String MusicInstName;
    public String MusicScoreGradeName;
    /*MusicInstID	乐器分类ID
    MusicInstName	乐器分类名称
    MusicScoreGradeName	考级名称*/
}
