package com.seldato.task.peilianteacher.bean;

import java.util.List;

/**
 * Instrument type grouping its MusicInst categories.
 */
public class MusicInstType {
    public String MusicInstTypeID;
    public String MusicInstTypeName;
    public List<MusicInst> MusicInstList;
    /*MusicInstTypeID	乐器类型ID
    MusicInstTypeName	乐器类型名称
    MusicInstList	乐器分类*/
}
