package com.seldato.task.peilianteacher.bean;

/**
 * One performance rating row; SelectValue picks comment or video handling.
 */
public class LYConduct {
    public String PerformID;
    public String PerformName;
    public String ImageFile;
    public String SelectValue;
    public String SelectShowValue;
        /*PerformID 完成度评级
    PerformName 完成度评级表现项
    ImageFile 完成度评级图标
    SelectValue	选择值：comment - 点评, lvxian - 录像
    SelectShowValue	注释*/
}
